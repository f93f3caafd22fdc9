/*
 * Shows a full-screen battery alarm that turns the screen on over the lock screen, shows the live
 * battery level and loops an alarm tone. onCreate runs initScreen, which sets the window flags,
 * registers a battery receiver and a power receiver, then picks the animation and message from the
 * charging state and starts the tone. playAlarmTone saves the alarm and music volumes before
 * overriding them, and restoreVolumes puts them back when the alarm is torn down. Plugging in or
 * unplugging cancels the queued alarm work and closes the screen. onPause and onDestroy stop the
 * player, release it and unregister the receivers.
 */
package com.jalsavan.batterycharginganimation.activities

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.work.WorkManager
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.R
import app.battery.BatteryReceiver
import app.dialogs.AppConstants
import app.binding.LayoutFullChargingAlertBinding
import app.listeners.BatteryInfoListener
import app.listeners.CompletionListener
import app.model.BatteryInfo

class AlarmScreenActivity : BaseActivity(), BatteryInfoListener, CompletionListener,
    View.OnClickListener {
    /**
     * Starts as a default BatteryInfo and is replaced on each onBatteryInfoChanged; initScreen and
     * setupAlarmViews draw its level before any update arrives.
     */
    private var batteryInfo: BatteryInfo = BatteryInfo()
    private var powerConnected = false
    private lateinit var binding: LayoutFullChargingAlertBinding

    private lateinit var batteryInfoReceiver: BatteryReceiver
    private val handler = Handler()
    /**
     * Created up front, reset before each play and released on teardown; a released player can't
     * be reused, so the fallback path swaps in a new instance.
     */
    private var alarmPlayer: MediaPlayer = MediaPlayer()
    // The alarm and music volumes from before the alarm, given back when it ends.
    private var userVolumes: List<Int>? = null

    override fun getBatteryInfoListener(): BatteryInfoListener = this

    /**
     * The layout comes from view binding and is set here directly; null is returned in place of a
     * layout id.
     */
    override fun inflateLayout(): Int? {
        binding = LayoutFullChargingAlertBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return null
    }

    /**
     * Stores the info, retints the bar and writes the level as text; with "%s %s", level 57
     * becomes "57 %".
     */
    override fun onBatteryInfoChanged(batteryInfo: BatteryInfo) {
        this.batteryInfo = batteryInfo
        updateBatteryLevel(batteryInfo.level)
        binding.alarmScreenBatteryLevelText.text = String.format(
            "%s %s",
            batteryInfo.level.toString(),
            "%"
        )
    }

    override fun onComplete() {
    }
    /**
     * Each tag is cancelled through WorkManager, which is looked up with the application context.
     */
    fun cancelAlarmWork(){

        val alarmWorkTags = arrayOf(
            this.getString(R.string.CHARGING_ALARM_ALERT_WORK_0),
            this.getString(R.string.CHARGING_ALARM_ALERT_WORK_1),
            this.getString(R.string.CHARGING_ALARM_ALERT_WORK_2),
            this.getString(R.string.CHARGING_ALARM_ALERT_WORK_3),
            this.getString(R.string.CHARGING_ALARM_ALERT_WORK_4)
        )
        // Entry 0 is always cancelled. Entries 1..REPEAT_COUNT follow, so REPEAT_COUNT must stay at
        // most 4, the last index of this five-entry array.
        WorkManager.getInstance(this.applicationContext).cancelAllWorkByTag(alarmWorkTags[0])
        // A missing preference reads as 0, so only entry 0 is cancelled; with 2, entries 0, 1 and
        // 2 are cancelled.
        val repeatCount = AppPref.instance.sharedPreferences.getInt(AppPref.REPEAT_COUNT, 0)
        if (1 <= repeatCount) {
            for (i in 1..repeatCount) {
                WorkManager.getInstance(this.applicationContext).cancelAllWorkByTag(alarmWorkTags[i])
            }
        }

    }
    /**
     * Inner so it can set powerConnected and call finish(); registered by registerPowerReceiver
     * and unregistered in onDestroy.
     */
    inner class PowerStateReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Any change in power state, plugging in or unplugging, ends the alarm the same way:
            // the alarm work is cancelled and the screen closes.
            when(intent?.action){
                Intent.ACTION_POWER_CONNECTED->{
                    powerConnected = true
                    cancelAlarmWork()
                    finish()
                }
                Intent.ACTION_POWER_DISCONNECTED->{
                    powerConnected = false
                    cancelAlarmWork()
                    finish()
                }
            }
        }
    }

    private val powerReceiver: PowerStateReceiver = PowerStateReceiver()

    /**
     * Runs from onCreate: window flags come first, and both receivers are registered before the
     * tone starts, so a power change during playback can end the alarm.
     */
    private fun initScreen() {
        setupWindowFlags()
        registerBatteryReceiver()
        BaseActivity.setLocked(false)
        registerPowerReceiver()
        updateBatteryLevel(batteryInfo.level)
        // The icon that the alarm work hands on, or the layout's when there is none.
        binding.batteryImage.setImageResource(intent.getIntExtra(AppConstants.alarmBatteryLevelExtra, R.drawable.level_81_100))
        setupAlarmViews()
    }
    /**
     * Passing a null receiver returns the last sticky battery intent without registering anything;
     * with no intent, or no status (-1), the result is false.
     */
    private fun isCharging(): Boolean {
        val batteryFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val batteryStatus = applicationContext.registerReceiver(null, batteryFilter)
        batteryStatus?.also {
            val status: Int = it.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
             // FULL counts as charging, so a full battery still on the charger gets the message
             // about removing the charger.
             return status == BatteryManager.BATTERY_STATUS_CHARGING || status ==
                    BatteryManager.BATTERY_STATUS_FULL
        }
        return false
    }
    private fun registerPowerReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        registerReceiver(powerReceiver, filter)
    }

    /**
     * Wraps finishIfScreenDisabled for the handler; onPause and onDestroy remove it from the
     * handler's queue.
     */
    private val stopAlarmTask = Runnable { finishIfScreenDisabled() }

    private fun finishIfScreenDisabled() {
        try {
            if (alarmPlayer.isPlaying) {
                alarmPlayer.stop()
            }
            // isPlaying throws IllegalStateException on a released player; that is printed and
            // ignored, and the volumes are still restored below.
            alarmPlayer.release()
        }catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        restoreVolumes()
        // A missing SCREEN_STATUS reads as false, so by default the activity finishes; with it
        // set, the screen stays up with no tone.
        val screenStatus = AppPref.instance.sharedPreferences.getBoolean(AppPref.SCREEN_STATUS, false)
        if (!screenStatus) {
            finish()
        }
    }

    /**
     * Charging shows the "remove the charger" message and not charging shows "connect the
     * charger"; either change ends the alarm through PowerStateReceiver.
     */
    private fun setupAlarmViews() {
        val charging = isCharging()
        if (charging) {
            binding.chargingAnimation.setAnimation("battery_alert_out.json")
            binding.removeChargingMessageText.text=resources.getString(R.string.Remove_the_charging_to_stop_alarm)
        }else {
            binding.chargingAnimation.setAnimation("battery_alert_in.json")
            binding.removeChargingMessageText.text=resources.getString(R.string.Connect_with_Charger_to_stop_alarm)
        }
        updateBatteryLevel(batteryInfo.level)
        val defaultRingtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE).toString()
        // Since a default is passed, getString returns null only if null itself was stored under
        // the key.
        val tonePath = AppPref.instance.sharedPreferences.getString(AppPref.SELECTED_ALARM_TONE_PATH,  defaultRingtone)
        binding.closeButton.setOnClickListener(this)
        playAlarmTone(tonePath!!.toUri())
    }

    private fun playAlarmTone(data: Uri) {

        // Sent before playback starts; onPause and onDestroy send the matching remove action.
        val hideScreen = Intent()
        hideScreen.action = getString(R.string.action_alarm_screen_launch)
        sendBroadcast(hideScreen)

        var volumeLevelPercent=AppPref.instance.sharedPreferences.getInt(AppPref.ALARM_VOLUME, 80)
        // maps the stored percentage onto the stream's own volume range
        val mappedVolumeLevel = { stream: Int -> volumeLevelPercent * (getSystemService(AUDIO_SERVICE) as AudioManager).getStreamMaxVolume(stream) / 100 }
        // Returns the player to the idle state so setDataSource can be called on it.
        alarmPlayer.reset()
        try {
            alarmPlayer.setDataSource(this, data)
        }catch (e: Exception){
            alarmPlayer.release()
            e.printStackTrace()
            // A tone that can no longer be read gives way to the default ringtone.
            val defaultRingtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            // Comparing with the default ends the recursion: if the default ringtone also fails,
            // the method returns and no tone plays.
            if (data != defaultRingtone) {
                alarmPlayer = MediaPlayer()
                playAlarmTone(defaultRingtone)
            }
            return
        }

        // Up to API 21 the legacy stream type routes the tone to the alarm stream; later versions
        // say the same through USAGE_ALARM attributes.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            alarmPlayer.setAudioStreamType(AudioManager.STREAM_ALARM)
        } else {
            alarmPlayer.setAudioAttributes(
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(
                    AudioAttributes.USAGE_ALARM).build())
        }
        try{
            // prepare() is synchronous; on failure the method returns before any volume is saved
            // or changed, so restoreVolumes has nothing to put back.
            alarmPlayer.prepare()
        }catch (e: Exception){
            e.printStackTrace()
            return
        }
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // Stored in alarm, music order, which restoreVolumes destructures; taken before the
        // changes below so they can be undone.
        userVolumes = listOf(audioManager.getStreamVolume(AudioManager.STREAM_ALARM), audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
        // In silent or vibrate mode the tone still plays, but both streams drop to 0 unless
        // PLAY_IN_SILENT is set; flag 0 shows no volume UI for the change.
        if(audioManager.ringerMode!= AudioManager.RINGER_MODE_NORMAL) {
           val playInSilent = AppPref.instance.sharedPreferences.getBoolean(AppPref.PLAY_IN_SILENT, false)
            if(playInSilent.not()) {
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0)
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
            }else{
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, mappedVolumeLevel(AudioManager.STREAM_ALARM), 0)
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mappedVolumeLevel(AudioManager.STREAM_MUSIC), 0)
            }
        }else{
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, mappedVolumeLevel(AudioManager.STREAM_ALARM), 0)
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mappedVolumeLevel(AudioManager.STREAM_MUSIC), 0)
        }
        // Looping keeps the tone sounding until the player is stopped.
        alarmPlayer.isLooping=true
        alarmPlayer.start()

    }

    /**
     * Restores the saved volumes once and clears them, so a second call, such as from onPause
     * after finishIfScreenDisabled, changes nothing.
     */
    private fun restoreVolumes() {
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        userVolumes?.let { (alarm, music) ->
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarm, 0)
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, music, 0)
        }
        userVolumes = null
    }

    private fun registerBatteryReceiver() {
        batteryInfoReceiver = BatteryReceiver(this, this)
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        registerReceiver(batteryInfoReceiver, filter)
    }

    /**
     * The bar is tinted in steps of ten: 55 falls in 51..60, and any value outside 0..100, such as
     * -1, gets the 61..70 color.
     */
    private fun updateBatteryLevel(newLevel: Int) {
        binding.batteryProgress.progress=newLevel
        val colorId = when (newLevel) {
            in 0..10 -> R.color.color_for_level_0_10
            in 11..20 -> R.color.color_for_level_11_20
            in 21..30 -> R.color.color_for_level_21_30
            in 31..40 -> R.color.color_for_level_31_40
            in 41..50 -> R.color.color_for_level_41_50
            in 51..60 -> R.color.color_for_level_51_60
            in 61..70 -> R.color.color_for_level_61_70
            in 71..80 -> R.color.color_for_level_71_80
            in 81..90 -> R.color.color_for_level_81_90
            in 91..100 -> R.color.color_for_level_91_100
            else -> R.color.color_for_level_61_70
        }
        binding.batteryProgress.progressTintList =  ColorStateList.valueOf(ContextCompat.getColor(this, colorId))
    }

    private fun setupWindowFlags() {
        // From API 27 the activity methods replace the deprecated window flags;
        // requestDismissKeyguard asks the system to dismiss the lock screen, with no callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(this, null)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        // KEEP_SCREEN_ON is added only when SCREEN_STATUS is true, the same setting that makes
        // finishIfScreenDisabled leave the activity open.
        val screenStatus = AppPref.instance.sharedPreferences.getBoolean(AppPref.SCREEN_STATUS, false)
        if(screenStatus){
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Only a view with id btnCloseCloseAlert is handled, and it goes through onBackPressed to
     * close the screen.
     */
    override fun onClick(view: View?) {
        when(view?.id){
        R.id.btnCloseCloseAlert->{
            onBackPressed()
        }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is requested on every version except API 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT  // lock Orientation to portrait
        }
        initScreen()
    }

    override fun onDestroy() {
        // onPause has already released the player and unregistered the battery receiver. The inner
        // catch takes the player's IllegalStateException and the outer catch anything else, so the
        // power receiver is still unregistered and super.onDestroy still runs.
        try {

            val showScreen = Intent()
            showScreen.action = getString(R.string.action_alarm_screen_remove)
            sendBroadcast(showScreen)

            try{
                if (alarmPlayer.isPlaying) {
                    alarmPlayer.stop()
                }
                alarmPlayer.release()
            }catch (e: IllegalStateException) {
                e.printStackTrace()
            }
            unregisterReceiver(batteryInfoReceiver)

        }catch (e: Exception){}
        handler.removeCallbacks(stopAlarmTask, 10)
        unregisterReceiver(powerReceiver)
        super.onDestroy()
    }

    /**
     * Leaving the screen ends the alarm: the remove broadcast goes out, playback stops and battery
     * updates stop; the power receiver stays registered until onDestroy.
     */
    override fun onPause() {
        try {
            val showScreen = Intent()
            showScreen.action = getString(R.string.action_alarm_screen_remove)
            sendBroadcast(showScreen)

            try{
                if (alarmPlayer.isPlaying) {
                    alarmPlayer.stop()
                }
                alarmPlayer.release()
            }catch (e: IllegalStateException) {
                e.printStackTrace()
            }
            unregisterReceiver(batteryInfoReceiver)
        }catch (e: Exception){}
        // Outside the try, so the volumes come back even when the teardown above throws.
        restoreVolumes()
        handler.removeCallbacks(stopAlarmTask, 10)
        super.onPause()
    }
}
