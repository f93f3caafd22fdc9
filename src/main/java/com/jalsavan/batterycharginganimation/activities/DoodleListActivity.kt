/*
 * Shows a list of fifteen Lottie doodle animations, lets the user pick one and stores the choice
 * in shared preferences. onCreate sets up the layout through inflateLayout and loads ads. It then
 * makes sure at least one animation type is enabled, builds the adapter and marks the stored
 * doodle. A pick goes through applyDoodle, which opens the opacity dialog only while the
 * isApplying guard is clear, and selectDoodle, which saves the choice, disables the photo and
 * charging types and sends a broadcast when the service flag is set.
 */
package com.jalsavan.batterycharginganimation.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.R
import app.binding.DoodleListBinding
import app.dialogs.ActivityHelper
import app.dialogs.AppConstants
import app.dialogs.showDoodleOpacityDialog
import app.filter.DoodleAdapter
import app.listeners.BatteryInfoListener

class DoodleListActivity : BaseActivity(), BatteryInfoListener, View.OnClickListener {

    /**
     * Guards applyDoodle: once true, further calls open no dialog until setApplying(false) is
     * called.
     */
    private var isApplying = false
    private lateinit var doodleListAdapter: DoodleAdapter
    private lateinit var binding: DoodleListBinding

    override fun inflateLayout(): Int? {
        // The binding is created here and set as the content view, and null is returned in place
        // of a layout id.
        binding = DoodleListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return null
    }

    override fun getBatteryInfoListener(): BatteryInfoListener {
        return this
    }

    /**
     * Loads the banner and the other ads again each time the battery listener reports completion.
     */
    override fun onComplete() {
        setupAds()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init reads binding, so it must run after inflateLayout has set it.
        init()

        // When no animation type is enabled, fall back to the doodle animation
        val photoAnimationType = AppPref.getInstance().sharedPreferences.getString(
            AppConstants.photoAnimationTypeKey,
            AppConstants.disabledValue
        )
        // Each check runs only when the one before it read disabled, and a missing key counts as
        // disabled. For example, photo disabled, doodle disabled and charging enabled writes
        // nothing.
        if (photoAnimationType == AppConstants.disabledValue) {
            val doodleAnimationType = AppPref.getInstance().sharedPreferences.getString(
                AppConstants.doodleAnimationTypeKey,
                AppConstants.disabledValue
            )
            if (doodleAnimationType == AppConstants.disabledValue) {
                val chargingAnimationType = AppPref.getInstance().sharedPreferences.getString(
                    AppConstants.chargingAnimationTypeKey,
                    AppConstants.disabledValue
                )
                if (chargingAnimationType == AppConstants.disabledValue) {
                    AppPref.getInstance().setValue(
                        AppConstants.doodleAnimationTypeKey,
                        AppConstants.enabledValue
                    )
                }
            }
        }

        // Fifteen zero-padded asset names, Doodle01.json to Doodle15.json, are passed to the
        // adapter in this order.
        val files = ArrayList<String>()
        files.add("Doodle01.json")
        files.add("Doodle02.json")
        files.add("Doodle03.json")
        files.add("Doodle04.json")
        files.add("Doodle05.json")
        files.add("Doodle06.json")
        files.add("Doodle07.json")
        files.add("Doodle08.json")
        files.add("Doodle09.json")
        files.add("Doodle10.json")
        files.add("Doodle11.json")
        files.add("Doodle12.json")
        files.add("Doodle13.json")
        files.add("Doodle14.json")
        files.add("Doodle15.json")
        doodleListAdapter = DoodleAdapter(this, files)
        binding.animationList.adapter = doodleListAdapter
        // Runs only after the adapter is attached to the list.
        doodleListAdapter.loadSelectedDoodle()
    }

    private fun init() {
        setupAds()
        setClickListeners()
    }

    private fun setupAds() {
        ActivityHelper.loadBannerAd(this, binding.adsContainer.adContainer)
        ActivityHelper.loadAds(this)
    }

    private fun restartChargingService() {
        // Defaults to false, so when no flag is stored no broadcast is sent.
        val isServiceRunning =
            AppPref.getInstance().sharedPreferences.getBoolean(AppPref.CHARGING_ANIMATION_SERVICE, false)
        if (isServiceRunning) {
            // The action string is the package name followed directly by the app name string, with
            // no separator.
            sendBroadcast(Intent().setAction(packageName + getString(R.string.app_name)))
        }
    }

    private fun setClickListeners() {
        binding.backImage.setOnClickListener(this)
    }

    fun playLottieAnimation(lottieAnimationView: LottieAnimationView) {
        lottieAnimationView.playAnimation()
    }

    fun applyDoodle(doodleItem: String) {
        if (!isApplying) {
            isApplying = true
            showDoodleOpacityDialog(
                this,
                doodleItem
            )
        }
    }

    /**
     * The only way for other classes to clear the isApplying guard.
     */
    fun setApplying(isApplying: Boolean) {
        this.isApplying = isApplying
    }

    /**
     * Stores the chosen file name and leaves doodle as the only enabled type of the three. All
     * preference writes happen before the broadcast and the adapter refresh.
     */
    fun selectDoodle(doodleItem: String) {
        AppPref.getInstance().setValue(AppPref.CURRENT_ANIMATION, doodleItem)
        AppPref.getInstance().setValue(
            AppConstants.doodleAnimationTypeKey,
            AppConstants.enabledValue
        )
        AppPref.getInstance().setValue(
            AppConstants.photoAnimationTypeKey,
            AppConstants.disabledValue
        )
        AppPref.getInstance().setValue(
            AppConstants.chargingAnimationTypeKey,
            AppConstants.disabledValue
        )
        restartChargingService()
        // Rebinds every row, then calls loadSelectedDoodle again for the new choice.
        doodleListAdapter.notifyDataSetChanged()
        doodleListAdapter.loadSelectedDoodle()
        showMessage(getString(R.string.doodle_applied_successfully), true
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        // These helper calls run after the default back handling.
        ActivityHelper.handleBackPress(this)
        ActivityHelper.applyExitAnimation(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only a view with this id triggers the broadcast check and back navigation. Any other
            // id, or a null view, is ignored.
            R.id.ivBackFromPhotoAnimation -> {
                restartChargingService()
                onBackPressed()
            }
        }
    }
}
