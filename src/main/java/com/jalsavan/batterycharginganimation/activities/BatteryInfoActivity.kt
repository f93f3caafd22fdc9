/*
 * Shows battery and device details that refresh whenever the system broadcasts a battery change.
 * init registers a BatteryReceiver, which calls onBatteryInfoChanged with a new BatteryInfo. That
 * method replaces the stored snapshot, sets the status line and animation for the charging state,
 * then redraws every field through updateViews. Until the first broadcast arrives, the fields show
 * a default BatteryInfo; onDestroy unregisters the receiver and onComplete reloads the ad
 * container.
 */
package com.jalsavan.batterycharginganimation.activities

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import app.battery.BatteryReceiver
import app.binding.BatteryInfoActivityBinding
import app.dialogs.ActivityHelper
import com.jalsavan.batterycharginganimation.R
import app.model.BatteryInfo
import app.listeners.BatteryInfoListener
import app.listeners.CompletionListener

class BatteryInfoActivity :BaseActivity(), BatteryInfoListener, CompletionListener,  OnClickListener {

    private  lateinit var  binding : BatteryInfoActivityBinding
    private var batteryInfo = BatteryInfo()
    private lateinit var batteryInfoReceiver: BatteryReceiver

    override fun getBatteryInfoListener(): CompletionListener {
        return this
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    fun init() {
        setClickListeners()
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the current battery state is delivered
        // soon after registering, without waiting for a change.
        registerBatteryReceiver()
        // Runs before any broadcast, so the first draw uses the default BatteryInfo values.
        updateViews()
        ActivityHelper.loadAds(this, binding.adsLayout.adContainer)
    }

    private fun registerBatteryReceiver() {
        batteryInfoReceiver = BatteryReceiver(this, this)
        this.registerReceiver(batteryInfoReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    private fun updateViews() {
        binding.tvLevelValueInfo.text = "${batteryInfo.level}%"
        // Shown as the complement of the level: level 72 gives 28%.
        binding.tvRemainingValueInfo.text = "${100 - batteryInfo.level}%"
        binding.tvLiPolyValueInfo.text = batteryInfo.technology
        binding.tvHealthValueInfo.text = batteryInfo.healthText
        binding.tvTemperatureValueInfo.text = "${batteryInfo.temperature / 10} °C"
        // Float division keeps the fraction: 4123 shows as 4.123 V.
        binding.tvVoltageValueInfo.text = "${batteryInfo.voltage / 1000f}  V"
        binding.tvChargerValueInfo.text = batteryInfo.pluggedText
        binding.tvModelValueInfo.text = Build.MODEL
        binding.tvStatusValueInfo.text = batteryInfo.statusText
        binding.tvAndroidVersionValueInfo.text = Build.VERSION.SDK_INT.toString()
        binding.tvBuildIdValueInfo.text = Build.ID
    }


    private fun setClickListeners() {
        binding.ivBackFromBatteryInfo.setOnClickListener(this)
    }

    /**
     * Assigns binding and sets the content view here, so this must have run before onCreate calls
     * init, which reads binding.
     */
    override fun inflateLayout(): Int? {
        binding = BatteryInfoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return null
    }

    override fun onBatteryInfoChanged(batteryInfo: BatteryInfo) {
        this.batteryInfo = batteryInfo
        // Statuses other than these four leave the status line and animation as they were, though
        // updateViews below still refreshes the fields.
        when (batteryInfo.status) {
            BatteryManager.BATTERY_STATUS_CHARGING -> {
                binding.tvConnectInfo.text = "${getString(R.string.full_charge_in)}${batteryInfo.remainingTime}"
                binding.lavBatteryInfo.playAnimation()
            }

            BatteryManager.BATTERY_STATUS_DISCHARGING -> {
                binding.tvConnectInfo.text = "${getString(R.string.current_battery_level)}${batteryInfo.level}%"
                binding.lavBatteryInfo.pauseAnimation()
            }

            BatteryManager.BATTERY_STATUS_FULL -> {
                binding.tvConnectInfo.text = resources.getString(R.string.battery_full_charged)
                binding.lavBatteryInfo.pauseAnimation()
            }

            BatteryManager.BATTERY_STATUS_NOT_CHARGING -> {
                binding.tvConnectInfo.text = "${getString(R.string.current_battery_level)}${batteryInfo.level}%"
                binding.lavBatteryInfo.pauseAnimation()
            }
        }

        // Redraws after the snapshot is replaced, so every field reflects the new broadcast.
        updateViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guarded because unregisterReceiver throws if the receiver is not registered, and reading
        // batteryInfoReceiver throws if registration never ran.
        try{
            this.unregisterReceiver(batteryInfoReceiver)
        }catch (e : Exception){
            e.stackTrace
        }
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.ivBackFromBatteryInfoActivity->{
                onBackPressed()
            }
        }
    }

    override fun onComplete() {
        ActivityHelper.loadAds(this, binding.adsLayout.adContainer)
    }


}
