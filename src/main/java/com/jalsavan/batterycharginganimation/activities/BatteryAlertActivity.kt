/*
 * Each setup method reads the stored value with a default, puts it on its control, and only then
 * attaches the listener that writes changes back, so opening the screen writes no new value. There
 * is no save step: leaving the screen keeps whatever was last set. The tone row opens
 * ListAlarmToneActivity, and onResume shows the chosen name on return. Ads load into the layout's
 * ad container at the end of init.
 */
package com.jalsavan.batterycharginganimation.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SeekBar
import android.widget.Spinner
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.R
import app.binding.ActivityBatteryAlertBinding
import app.dialogs.ActivityHelper

/**
 * The battery-alarm settings. Every control writes its AppPref key as soon as it changes, in the
 * type and scale its readers use: ALARM_BATTERY_LEVEL (Int, 1..100) and REPEAT_COUNT / SNOOZE_VALUE
 * (Int spinner positions) by ChargingStatusListenerService; ALARM_VOLUME (Int percent 0..100),
 * PLAY_IN_SILENT and SCREEN_STATUS (Boolean) by AlarmScreenActivity.
 */
class BatteryAlertActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityBatteryAlertBinding

    /**
     * The binding's view is set here, so returning null stops BaseActivity from calling
     * setContentView again, and binding is ready before init.
     */
    override fun inflateLayout(): Int? {
        binding = ActivityBatteryAlertBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init must follow super.onCreate, because that is where inflateLayout assigns binding.
        init()
    }

    private fun init() {
        setupBatteryLevel()
        setupVolume()
        // REPEAT_COUNT indexes the five alarm work tags, so the repeat entries are positions 0..4.
        // SNOOZE_VALUE n spaces the repeats (n + 1) × 5 minutes apart.
        setupSpinner(binding.repeatModeSpinner, R.array.battery_alert_repeat_entries, AppPref.REPEAT_COUNT)
        setupSpinner(binding.snoozeSpinner, R.array.battery_alert_snooze_entries, AppPref.SNOOZE_VALUE)
        setupSwitches()
        binding.alarmToneLayout.setOnClickListener(this)
        binding.backFromBatteryAlertIcon.setOnClickListener(this)
        ActivityHelper.loadAds(this, binding.adsLayout.adContainer)
    }

    /**
     * The alarm fires when the battery level equals the stored value, so the bar runs 0..99 and
     * stores progress + 1 (1..100). The service's default is 100.
     */
    private fun setupBatteryLevel() {
        // For example, a stored level of 80 puts the bar at 79, and dragging it to the end (99)
        // stores 100.
        binding.batteryLevelSeekBar.max = 99
        val level = AppPref.instance.getValue(AppPref.ALARM_BATTERY_LEVEL, 100)!!
        binding.batteryLevelSeekBar.progress = level - 1
        binding.batteryLevelForAlarmLevelLabel.text = getString(R.string.battery_alert_percent, level)
        binding.batteryLevelSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Every step writes at once, so the last position is what the service reads.
                AppPref.instance.setValue(AppPref.ALARM_BATTERY_LEVEL, progress + 1)
                binding.batteryLevelForAlarmLevelLabel.text =
                    getString(R.string.battery_alert_percent, progress + 1)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    /**
     * The alarm screen reads the volume as a percentage (default 80) and maps it onto the stream.
     */
    private fun setupVolume() {
        // Unlike the level bar, the progress is the stored value itself: a stored 80 puts the bar
        // at 80 of 100.
        binding.volumeSeekBar.max = 100
        val volume = AppPref.instance.getValue(AppPref.ALARM_VOLUME, 80)!!
        binding.volumeSeekBar.progress = volume
        binding.volumeForAlarmLevelLabel.text = getString(R.string.battery_alert_percent, volume)
        binding.volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                AppPref.instance.setValue(AppPref.ALARM_VOLUME, progress)
                binding.volumeForAlarmLevelLabel.text = getString(R.string.battery_alert_percent, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    /**
     * The spinner's position is the stored Int.
     */
    private fun setupSpinner(spinner: Spinner, entries: Int, key: String) {
        val adapter = ArrayAdapter.createFromResource(this, entries, R.layout.battery_alert_spinner_item)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        // The stored Int is used directly as a position, and false places it without animating.
        spinner.setSelection(AppPref.instance.getValue(key, 0)!!, false)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A Spinner can report its first position once it is laid out; that only writes
                // back the value already stored.
                AppPref.instance.setValue(key, position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun setupSwitches() {
        // Both switches start off when nothing is stored.
        binding.playInSilentSwitch.isChecked = AppPref.instance.getValue(AppPref.PLAY_IN_SILENT, false)!!
        binding.playInSilentSwitch.setOnCheckedChangeListener { _, isChecked ->
            AppPref.instance.setValue(AppPref.PLAY_IN_SILENT, isChecked)
        }
        binding.screenStatusSwitch.isChecked = AppPref.instance.getValue(AppPref.SCREEN_STATUS, false)!!
        binding.screenStatusSwitch.setOnCheckedChangeListener { _, isChecked ->
            AppPref.instance.setValue(AppPref.SCREEN_STATUS, isChecked)
        }
    }

    /**
     * The tone list stores the chosen tone and closes, so the name is read again here.
     */
    override fun onResume() {
        super.onResume()
        // With no stored name, the default tone's label is shown.
        binding.alarmTonePathLabel.text = AppPref.instance.getValue<String>(AppPref.SELECTED_ALARM_TONE_NAME)
            ?: getString(R.string.battery_alert_default_tone)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlAlarmTone -> {
                // This is a plain startActivity, not openActivity, so isLaunching is left as it
                // was.
                startActivity(Intent(this, ListAlarmToneActivity::class.java))
            }
            R.id.ivBackFromBatteryAlert -> {
                onBackPressed()
            }
        }
    }
}
