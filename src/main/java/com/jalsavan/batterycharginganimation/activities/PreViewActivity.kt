/*
 * Shows a full-screen preview of the charging animation whose index arrives in the intent, feeds
 * it live battery readings, and records it as the active animation when Apply is pressed. Setup
 * loads an interstitial, registers a BatteryReceiver for ACTION_BATTERY_CHANGED, attaches a
 * BatteryFragment for the index, and wires the click handlers. The receiver calls
 * onBatteryInfoChanged, which stores the reading and forwards it to the fragment. onDestroy
 * unregisters the receiver.
 */
package com.jalsavan.batterycharginganimation.activities

import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.R
import app.binding.ActivityPreviewBinding
import app.battery2.BatteryFragment
import app.listeners.BatteryInfoListener
import app.listeners.CompletionListener
import app.model.BatteryInfo
import app.battery.BatteryReceiver
import app.dialogs.ActivityHelper
import app.dialogs.AppConstants

class PreViewActivity : BaseActivity(), BatteryInfoListener, View.OnClickListener, CompletionListener {

    private lateinit var binding: ActivityPreviewBinding
    lateinit var batteryInfo: BatteryInfo
    private var currentIndex = 0
    private lateinit var batteryInfoReceiver: BatteryReceiver
    private lateinit var batteryFragment: BatteryFragment

    override fun getBatteryInfoListener(): BatteryInfoListener? =
        this


    override fun inflateLayout(): Int? {
        // Android requires requestWindowFeature to run before any setContentView. In this class,
        // onCreate sets the content only after super.onCreate returns.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        return null
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    private fun init() {
        ActivityHelper.loadInterstitial(this)
        registerBatteryReceiver()
        setupFragment()
        setupClickListeners()
    }

    private fun sendRemoveDoodleBroadcast() {
        this.sendBroadcast(Intent(packageName + getString(R.string.action_remove_doodle_animation)))
    }

    private fun setupFragment() {

        val typedValue = TypedValue()
        // Converts the theme's action bar height to pixels and uses it as the toolbar title's top
        // margin. If the attribute does not resolve, the margin stays unchanged.
        if (theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            val actionBarHeight = TypedValue.complexToDimensionPixelSize(
                typedValue.data,
                resources.displayMetrics
            )

            binding.tbMain.titleMarginTop = actionBarHeight
        }



        // Defaults to -1 when the extra is absent.
        currentIndex = intent.getIntExtra(AppConstants.fragmentPositionExtra, -1)

        batteryFragment = BatteryFragment(currentIndex)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainerView, batteryFragment)
            .commit()
    }

    private fun registerBatteryReceiver() {
        batteryInfoReceiver = BatteryReceiver(
            this,
            this
        )
        registerReceiver(batteryInfoReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    private fun setupClickListeners() {
        binding.ivBackFromPriView.setOnClickListener(this)
        binding.btnApply.setOnClickListener(this)
    }

    override fun onBatteryInfoChanged(batteryInfo: BatteryInfo) {
        this.batteryInfo = batteryInfo
        try {
            // Any exception from the fragment update is logged and kept inside this callback.
            batteryFragment.updateBatteryInfo(batteryInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        try {
            unregisterReceiver(batteryInfoReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBackFromPriView -> {
                onBackPressed()
            }
            R.id.btnApply -> {
                // Saved one-based as text. Index 2 is stored as "3", and the -1 default is stored
                // as "0".
                AppPref.getInstance().setValue(AppPref.CURRENT_ANIMATION, (currentIndex + 1).toString())
                // The action string is the package name followed by the string resource.
                sendRemoveDoodleBroadcast()
                // Of the three animation-type keys, only the charging one is left enabled.
                AppPref.getInstance()
                    .setValue(AppConstants.doodleAnimationTypeKey, AppConstants.disabledValue)
                AppPref.getInstance()
                    .setValue(AppConstants.photoAnimationTypeKey, AppConstants.disabledValue)
                AppPref.getInstance()
                    .setValue(AppConstants.chargingAnimationTypeKey, AppConstants.enabledValue)

                val intent = Intent(this, ChargingAnimationActivity::class.java)
                // Carries the text "RESULT_OK" as the data URI along with the RESULT_OK code.
                intent.data = Uri.parse("RESULT_OK")
                setResult(RESULT_OK, intent)

                // setResult runs first so that the result is attached when this activity finishes.
                onBackPressed()
            }
        }
    }

    override fun onComplete() {
        // Loads a new interstitial.
        ActivityHelper.loadInterstitial(this)
    }

}
