/*
 * Every row and the back icon share this activity as their click listener, and onClick picks the
 * action by view id. A row starts another screen, calls an AppUtils helper, shows a dialog or a
 * message, or starts BaseActivity's purchase. This screen supplies no completion listener, so a
 * purchase stores its flags and the list does not redraw.
 */
package com.jalsavan.batterycharginganimation.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import androidx.appcompat.app.AlertDialog
import app.binding.ActivitySettingsBinding
import app.dialogs.ActivityHelper
import app.dialogs.AppUtils
import app.dialogs.showUpdateCheckDialog
import com.jalsavan.batterycharginganimation.R
import com.module.utils.showRateAppDialog

/**
 * The settings list: each row opens what its name says, and the back icon closes the screen.
 */
class SettingActivity : BaseActivity(), OnClickListener {

    private lateinit var binding: ActivitySettingsBinding

    override fun inflateLayout(): Int? {
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The content view comes from the binding, so no layout id is returned.
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setClickListeners reads binding, which only inflateLayout assigns.
        super.onCreate(savedInstanceState)
        setClickListeners()
        // Ads load after the listeners, into the container inside the rlAds layout.
        ActivityHelper.loadAds(this, binding.rlAds.adContainer)
    }

    private fun setClickListeners() {
        binding.ivBackFromSetting.setOnClickListener(this)
        binding.llTotalBatteryInfo.setOnClickListener(this)
        binding.llRateApp.setOnClickListener(this)
        binding.llShareApp.setOnClickListener(this)
        binding.llPrivacy.setOnClickListener(this)
        binding.llCheckUpdate.setOnClickListener(this)
        binding.llInApp.setOnClickListener(this)
        binding.llConsent.setOnClickListener(this)
        binding.llLicenses.setOnClickListener(this)
    }

    /**
     * The licenses are one string resource in a plain dialog with only an OK button.
     */
    private fun showLicensesDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.open_source_licenses)
            .setMessage(R.string.open_source_licenses_list)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * The suppression covers onBackPressed, which newer Android versions deprecate.
     */
    @Suppress("DEPRECATION")
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBackFromSetting -> {
                onBackPressed()
            }

            R.id.llTotalBatteryInfo -> {
                // A plain startActivity, so isLaunching is left as it was.
                startActivity(Intent(this, BatteryInfoActivity::class.java))
            }

            R.id.llRateApp -> {
                // The rate flow opens only from the dialog's callback, so dismissing the dialog
                // does nothing.
                showRateAppDialog(this) {
                    AppUtils.rateApp(this)
                }
            }

            R.id.llShareApp -> {
                AppUtils.shareApp(this)
            }

            R.id.llPrivacy -> {
                AppUtils.openUrl(this, getString(R.string.privacy_policy_url))
            }

            R.id.llCheckUpdate -> {
                showUpdateCheckDialog()
            }

            R.id.llInApp -> {
                startPurchase()
            }

            R.id.llConsent -> {
                // The ad stand-in shows no ads, so there is no ad consent to change.
                showMessage(getString(R.string.consent_not_required), true)
            }

            R.id.llLicenses -> {
                showLicensesDialog()
            }
        }
    }
}
