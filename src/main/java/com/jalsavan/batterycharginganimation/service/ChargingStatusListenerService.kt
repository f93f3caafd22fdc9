/*
 * Runs as a foreground service that keeps a battery-status notification current and reacts to
 * charging events either by launching a full-screen animation activity or by drawing a Lottie
 * overlay window over other apps. onStartCommand reads the sticky battery intent, posts the
 * foreground notification, picks the visual from preferences, then registers the broadcast
 * receivers. After that, each BatteryReceiver callback into onBatteryInfoChanged replaces the
 * cached BatteryInfo, reposts the notification and runs the alarm check. The alarm check schedules
 * WorkManager jobs at most once per battery level, using preference flags as a latch. The
 * overlay's lifetime is tracked by overlayView and windowManager, which showChargingOverlay sets
 * and removeOverlayView clears, and a static instance lets other code reach the overlay and
 * battery state.
 */
package com.jalsavan.batterycharginganimation.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.R
import com.jalsavan.batterycharginganimation.activities.AddChargingAnimationActivity
import com.jalsavan.batterycharginganimation.activities.SplashActivity

import app.battery.BatteryReceiver
import app.binding.LayoutLockScreenAnimationBinding
import app.dialogs.AppConstants
import app.listeners.CompletionListener
import app.model.BatteryInfo

import java.util.concurrent.TimeUnit

/**
 * Implements CompletionListener so the BatteryReceiver it registers can push each parsed
 * BatteryInfo back through onBatteryInfoChanged.
 */
class ChargingStatusListenerService : Service(), CompletionListener {

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever no
         * service instance is alive and callers must handle that.
         */
        @SuppressLint("StaticFieldLeak")
        private var serviceInstance: ChargingStatusListenerService? = null

        fun getInstance(): ChargingStatusListenerService? {
            return serviceInstance
        }
    }

    /**
     * Non-null only after showChargingOverlay has run and until removeOverlayView clears it;
     * showChargingOverlay treats a non-null value as the sign that an earlier overlay must be
     * removed first.
     */
    private var windowManager: WindowManager? = null
    private var overlayView: View? = null
    /**
     * Assigned only in showChargingOverlay; being lateinit, reading it before the first overlay is
     * shown would throw.
     */
    private lateinit var layoutParams: LayoutParams
    /**
     * Sticky battery intent returned when batteryChangedReceiver is registered in onStartCommand;
     * later broadcasts do not refresh it.
     */
    private var batteryStatus: Intent? = null
    /**
     * True for both CHARGING and FULL status, so the overlay and activity paths that test it also
     * run on a full battery while plugged in.
     */
    private var isCurrentlyCharging = false
    private var handler: Handler? = null
    private lateinit var batteryInfoReceiver: BatteryReceiver
    private var notificationManager: NotificationManager? = null
    /**
     * Shared by startForeground and every notify call, so each update replaces the one ongoing
     * notification instead of adding another.
     */
    private val notificationId = 1010
    private var statusConstant = "1"
    /**
     * Holds a default BatteryInfo until the first BatteryReceiver callback, so on a first start
     * the foreground notification is built from these default values.
     */
    private var batteryInfo = BatteryInfo()

    /**
     * Picks the reaction to plug and unplug events from three preference keys checked in a fixed
     * order, photo then charging then doodle, so only the first enabled mode acts.
     */
    private val powerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_POWER_CONNECTED -> {
                    if (AppConstants.enabledValue == AppPref.instance.sharedPreferences.getString(
                            AppConstants.photoAnimationTypeKey,
                            AppConstants.disabledValue
                        )
                    ) {
                        startAddChargingAnimationActivity()
                    } else if (AppConstants.enabledValue == AppPref.instance.sharedPreferences.getString(
                            AppConstants.chargingAnimationTypeKey,
                            AppConstants.disabledValue
                        )
                    ) {
                        startAddChargingAnimationActivity()
                    } else if (AppConstants.enabledValue == AppPref.instance.sharedPreferences.getString(
                            AppConstants.doodleAnimationTypeKey,
                            AppConstants.disabledValue
                        )
                    ) {
                        // Doodle mode draws the overlay directly instead of launching an activity;
                        // showChargingOverlay removes any earlier overlay before adding a new one.
                        showChargingOverlay()
                    }
                }

                Intent.ACTION_POWER_DISCONNECTED -> {
                    try {
                        // An exception here is swallowed so the notification repost below still
                        // runs.
                        if (AppConstants.enabledValue == AppPref.instance.sharedPreferences.getString(
                                AppConstants.doodleAnimationTypeKey,
                                AppConstants.disabledValue
                            )
                        ) {
                            removeOverlayView()
                        }
                    } catch (e: Exception) {

                    }
                }
            }
            // Runs for both plug actions and reposts from the cached batteryInfo;
            // onBatteryInfoChanged reposts again once fresh battery state arrives.
            val notification: Notification = buildNotification()
            notificationManager?.notify(notificationId, notification)
        }
    }

    /**
     * Listens for a custom action built from the package name plus the app_name string; the
     * overlay is rebuilt and then hidden or shown according to IS_APP_OPEN.
     */
    private val appOpenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == packageName + getString(R.string.app_name)) {
                // Tests the cached status for CHARGING only, so a FULL battery skips this path
                // even though isCurrentlyCharging would be true.
                if (batteryInfo.status == BatteryManager.BATTERY_STATUS_CHARGING) {
                    // Removing first keeps a second overlay window from being stacked;
                    // showOverlayIfCharging then adds one back only if isCurrentlyCharging.
                    removeOverlayView()
                    showOverlayIfCharging()
                    val isAppOpen = AppPref.instance.sharedPreferences.getBoolean(AppPref.IS_APP_OPEN, false)
                    if (isAppOpen) {
                        overlayView?.visibility = View.GONE
                    } else {
                        overlayView?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Registered in onStartCommand to obtain the sticky batteryStatus intent; each later broadcast
     * only reruns the alarm check.
     */
    private val batteryChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Intent.ACTION_BATTERY_CHANGED) {
                handleBatteryChanged()
            }
        }
    }

    private val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON -> {
                    // Both screen on and screen off launch the animation activity while the cached
                    // status is CHARGING; startAddChargingAnimationActivity still suppresses the
                    // launch when doodle mode is enabled.
                    if (batteryInfo.status == BatteryManager.BATTERY_STATUS_CHARGING) {
                        startAddChargingAnimationActivity()
                    }
                }
            }
        }
    }

    private val alarmReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The launch action removes the overlay; the remove action brings it back only when
            // the cached status is CHARGING and doodle mode is enabled.
            if (intent?.action == getString(R.string.action_alarm_screen_launch)) {
                removeOverlayView()
            } else if (intent?.action == getString(R.string.action_alarm_screen_remove)) {
                if (batteryInfo.status == BatteryManager.BATTERY_STATUS_CHARGING) {
                    if (AppConstants.enabledValue == AppPref.instance.sharedPreferences.getString(
                            AppConstants.doodleAnimationTypeKey,
                            AppConstants.disabledValue
                        )
                    ) {
                        showOverlayIfCharging()
                    }
                }
            }
        }
    }

    /**
     * Lets other components drop the doodle overlay by broadcasting the package-prefixed action.
     */
    private val removeDoodleReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == packageName + getString(R.string.action_remove_doodle_animation)) {
                removeOverlayView()
            }
        }
    }

    /**
     * Refuses to launch while doodle mode is enabled, so this path never starts the activity
     * alongside the overlay.
     */
    private fun startAddChargingAnimationActivity() {
        if (AppConstants.enabledValue != AppPref.instance.sharedPreferences.getString(
                AppConstants.doodleAnimationTypeKey,
                AppConstants.disabledValue
            )
        ) {
            startActivity(
                Intent(this, AddChargingAnimationActivity::class.java).apply {
                    // A service has no activity task of its own, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
        }
    }

    /**
     * Title comes from level thresholds and status, body from health, voltage and temperature.
     * Examples: level 50 discharging gives "Battery Level : 50% "; level 10 charging gives an
     * empty title; level 95 charging gives the almost-full text; level 95 not charging gives an
     * empty title. A FULL status overrides whatever title was chosen.
     */
    private fun buildNotification(): Notification {
        val statusMessage: String
        val batteryLevelMessage: String

        // Battery level message
        statusMessage = if (batteryInfo.level <= 15) {
            // At 15% or below a title appears only while discharging.
            if (batteryInfo.status == BatteryManager.BATTERY_STATUS_DISCHARGING) {
                // Create the low battery level message
                "Battery Low : ${batteryInfo.level}% Connect Charging"
            } else {
                ""  // No message for low battery while not discharging
            }
        } else if (batteryInfo.level < 90) {
            // Normal battery level message
            "Battery Level : ${batteryInfo.level}% "
        } else if (batteryInfo.status == BatteryManager.BATTERY_STATUS_CHARGING) {
            // For high battery when charging
            "Battery Level Almost Full : ${batteryInfo.level}%"
        } else {
            ""  // Don't show any charging status message if battery is nearly full but not charging
        }
        // The divisions treat voltage as millivolts and temperature as tenths of a degree, so 4200
        // shows as 4.2 V and 315 as 31.5 °C; the full-charge time is appended only while charging.
        batteryLevelMessage = if (batteryInfo.status == BatteryManager.BATTERY_STATUS_CHARGING) "Health : ${batteryInfo.healthText} | Voltage : ${batteryInfo.voltage.toFloat() / 1000} V | Temperature : ${batteryInfo.temperature.toFloat() / 10} °C \nCharging Status : ${batteryInfo.statusText} | Full charging in : ${batteryInfo.remainingTime}"
        else "Health : ${batteryInfo.healthText} | Voltage : ${batteryInfo.voltage.toFloat() / 1000} V | Temperature : ${batteryInfo.temperature.toFloat() / 10} °C \nCharging Status : ${batteryInfo.statusText}"
        // Tapping opens SplashActivity; FLAG_IMMUTABLE satisfies the mutability flag recent
        // Android versions require on PendingIntents, and FLAG_ONE_SHOT lets it be used once.
        val contentIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, SplashActivity::class.java),
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        // Uses the channel created in startForegroundNotification; setOnlyAlertOnce keeps the
        // frequent reposts under notificationId from alerting again, and the notification is
        // marked ongoing.
        return NotificationCompat.Builder(this, AppConstants.chargingStatusChannelId)
            .setContentTitle(if (batteryInfo.status == BatteryManager.BATTERY_STATUS_FULL) "Battery Full Charged" else statusMessage)
            .setContentText(batteryLevelMessage)
            .setSubText(null)
            .setColor(Color.WHITE)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(contentIntent)
            .setOnlyAlertOnce(true)
            .setVibrate(longArrayOf(0L))
            .setOngoing(true)
            .setContentIntent(contentIntent)
            .setStyle(NotificationCompat.BigTextStyle())
            .build()
    }

    /**
     * Decides whether to schedule the charge alarm. ALARM_WORK_MANAGER_WORKING is a once-per-level
     * latch: scheduleAlarmWork sets it and records LAST_ALERT_CHARGE_LEVEL, and it is cleared here
     * as soon as the cached level differs from that record.
     */
    private fun handleBatteryChanged() {
        val level = (batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1))
        val scale: Int? = (batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1))
        val batteryPct: Float? = scale?.let { level?.div(it.toFloat()) }
        val batteryAlarmLevel =
            AppPref.instance.sharedPreferences.getInt(AppPref.ALARM_BATTERY_LEVEL, 100)
        val batteryLevel = batteryInfo.level
        val lastAlertLevel = AppPref.instance.sharedPreferences.getInt(AppPref.LAST_ALERT_CHARGE_LEVEL, -1)

        // Example: alarm level 80 fires at 80; while updates keep reporting 80 the latch stays set
        // and nothing is rescheduled; at 81 the latch clears, so the alarm can fire again if the
        // level returns to 80.
        if (batteryLevel != lastAlertLevel) {
            AppPref.instance.setValue(AppPref.ALARM_WORK_MANAGER_WORKING, false)
        }

        val alarmWorkerWorking = AppPref.instance.sharedPreferences.getBoolean(AppPref.ALARM_WORK_MANAGER_WORKING, false)

        if (!alarmWorkerWorking) {
            if (batteryInfo.level == batteryAlarmLevel) {
                // Any alarm level other than 100 fires whatever the charging state; 100 also
                // requires isCurrentlyCharging.
                if (batteryAlarmLevel != 100) {
                    scheduleAlarmWork()
                } else {
                    if (isCurrentlyCharging) {
                        scheduleAlarmWork()
                    }
                }
            }
        }
    }

    /**
     * Registering a null receiver returns the current sticky ACTION_BATTERY_CHANGED intent without
     * subscribing, giving a one-off status read. A missing intent or extra yields -1, counted as
     * not charging; FULL counts as charging.
     */
    private fun isBatteryCharging(): Boolean {
        val batteryFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val batteryStatus = applicationContext.registerReceiver(null, batteryFilter)
        val status = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
    }

    /**
     * Cancels the first alarm job and the repeat jobs by the same tag table scheduleAlarmWork
     * uses, where index i holds the tag of the i-th repeat and REPEAT_COUNT gives how many repeats
     * to cancel.
     */
    private fun cancelAlarmWork() {
        val chargingAlarmAlertWork = arrayOf(
            getString(R.string.CHARGING_ALARM_ALERT_WORK_0),
            getString(R.string.CHARGING_ALARM_ALERT_WORK_1),
            getString(R.string.CHARGING_ALARM_ALERT_WORK_2),
            getString(R.string.CHARGING_ALARM_ALERT_WORK_3),
            getString(R.string.CHARGING_ALARM_ALERT_WORK_4)
        )

        WorkManager.getInstance(applicationContext).cancelAllWorkByTag(chargingAlarmAlertWork[0])
        val repeatCount = AppPref.instance.sharedPreferences.getInt(AppPref.REPEAT_COUNT, 0)
        for (repeatWorkCount in 1..repeatCount) {
            WorkManager.getInstance(applicationContext)
                .cancelAllWorkByTag(chargingAlarmAlertWork[repeatWorkCount])
        }
    }

    private fun startForegroundNotification() {
        // notificationManager stays null until here, so notify calls made through ?. before this
        // point do nothing.
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android O; IMPORTANCE_LOW posts without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(AppConstants.chargingStatusChannelId, name, importance)
            notificationManager?.createNotificationChannel(channel)
        }

        val notification: Notification = buildNotification()
        // From Android 14 a foreground service passes its type when starting, and the type given
        // must be among those declared for the service in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(
                notificationId,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
            )
        } else {
            startForeground(notificationId, notification)
        }
    }

    /**
     * Registers six receivers. Receivers for the app's own custom actions take an explicit export
     * flag from Android 13, hence the RECEIVER_EXPORTED branches.
     */
    private fun registerReceivers() {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(
            powerReceiver,
            filter,
            RECEIVER_EXPORTED
        )
        else registerReceiver(powerReceiver, filter)

        val screenFilter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
        }
        // Screen on and off are system broadcasts, which is why this receiver is registered
        // without an export flag.
        registerReceiver(screenReceiver, screenFilter)

        // The service is passed both as the context and as the CompletionListener, whose
        // onBatteryInfoChanged replaces batteryInfo. The receiver of an earlier start goes first.
        if (::batteryInfoReceiver.isInitialized) unregisterReceiver(batteryInfoReceiver)
        batteryInfoReceiver = BatteryReceiver(this, this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(
            batteryInfoReceiver,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED),
            RECEIVER_EXPORTED
        )
        else registerReceiver(batteryInfoReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

        val appOpenFilter = IntentFilter().apply {
            // Must be built the same way as the action appOpenReceiver compares against, or the
            // receiver never matches.
            addAction(packageName + getString(R.string.app_name))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(
            appOpenReceiver,
            appOpenFilter,
            RECEIVER_EXPORTED
        )
        else registerReceiver(appOpenReceiver, appOpenFilter)

        val alarmFilter = IntentFilter().apply {
            addAction(getString(R.string.action_alarm_screen_launch))
            addAction(getString(R.string.action_alarm_screen_remove))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(
            alarmReceiver,
            alarmFilter,
            RECEIVER_EXPORTED
        )
        else registerReceiver(alarmReceiver, alarmFilter)

        val removeAnimationFilter = IntentFilter().apply {
            addAction(packageName + getString(R.string.action_remove_doodle_animation))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(
            removeDoodleReceiver,
            removeAnimationFilter,
            RECEIVER_EXPORTED
        )
        else registerReceiver(removeDoodleReceiver, removeAnimationFilter)
    }

    private fun updateRemoteViews() {
        val remoteViews =
            RemoteViews(packageName, R.layout.layout_charging_service_notification)
        try {
            if (isCurrentlyCharging) {
                remoteViews.setTextViewText(
                    R.id.tvBatteryLevel,
                    getString(R.string.full_charge_approx_in) + batteryInfo.remainingTime
                )
            } else {
                remoteViews.setTextViewText(
                    R.id.tvBatteryLevel,
                    getString(R.string.current_battery_level) + batteryInfo.level + getString(R.string.percentage)
                )
            }
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    /**
     * Enqueues one immediate alarm job plus REPEAT_COUNT delayed repeats, each under its own tag
     * so cancelAlarmWork can remove them. The latch and LAST_ALERT_CHARGE_LEVEL are written first
     * so handleBatteryChanged does not schedule again at this level.
     */
    private fun scheduleAlarmWork() {
        val chargingAlarmAlertWork = arrayOf(
            getString(R.string.CHARGING_ALARM_ALERT_WORK_0),
            getString(R.string.CHARGING_ALARM_ALERT_WORK_1),
            getString(R.string.CHARGING_ALARM_ALERT_WORK_2),
            getString(R.string.CHARGING_ALARM_ALERT_WORK_3),
            getString(R.string.CHARGING_ALARM_ALERT_WORK_4)
        )

        AppPref.instance.setValue(AppPref.ALARM_WORK_MANAGER_WORKING, true)
        val batteryLevel = batteryInfo.level
        AppPref.instance.setValue(AppPref.LAST_ALERT_CHARGE_LEVEL, batteryLevel)
        val alarmWorkRequest =
            OneTimeWorkRequestBuilder<AlarmScreenWorkManager>().addTag(chargingAlarmAlertWork[0])
                .setInitialDelay(10, TimeUnit.MILLISECONDS).build()
        WorkManager.getInstance(applicationContext).enqueue(alarmWorkRequest)

        val repeatCount = AppPref.instance.sharedPreferences.getInt(AppPref.REPEAT_COUNT, 0)
        val snoozeValue = AppPref.instance.sharedPreferences.getInt(AppPref.SNOOZE_VALUE, 0)
        // Repeat i waits (SNOOZE_VALUE + 1) × 5 × i minutes; with snooze 1 and two repeats they
        // run 10 and 20 minutes after scheduling. The tag table has five entries, covering repeats
        // 1 to 4.
        for (repeatWorkCount in 1..repeatCount) {
            val alarmWorkRequestRepeated =
                OneTimeWorkRequestBuilder<AlarmScreenWorkManager>().addTag(chargingAlarmAlertWork[repeatWorkCount])
                    .setInitialDelay(
                        snoozeValue.plus(1)
                            .times(5)
                            .times(
                                repeatWorkCount
                            ).toLong(), TimeUnit.MINUTES
                    ).build()
            WorkManager.getInstance(applicationContext).enqueue(alarmWorkRequestRepeated)
        }
    }

    /**
     * Replaces the cached battery state and reposts the notification under the same id, then
     * runs the alarm check on the fresh state.
     */
    override fun onBatteryInfoChanged(batteryInfo: BatteryInfo) {
        // The cache must be replaced first, because buildNotification and handleBatteryChanged
        // read batteryInfo rather than the argument.
        this.batteryInfo = batteryInfo
        isCurrentlyCharging = batteryInfo.status == BatteryManager.BATTERY_STATUS_CHARGING || batteryInfo.status == BatteryManager.BATTERY_STATUS_FULL
        val notification: Notification = buildNotification()
        notificationManager?.notify(notificationId, notification)
        handleBatteryChanged()
    }

    /**
     * Attaches the Lottie overlay as a system window, which needs the app's draw-over-other-apps
     * permission. Any existing overlay is removed first so only one window is attached. The
     * animation file comes from CURRENT_ANIMATION, defaulting to Doodle01.json, and the opacity
     * from SELECTED_DOODLE_OPACITY, defaulting to fully opaque.
     */
    fun showChargingOverlay() {
        if (windowManager != null) {
            removeOverlayView()
        }

        val viewBinding = LayoutLockScreenAnimationBinding.inflate(LayoutInflater.from(this))
        val lottieView = viewBinding.lottieCurrentAnimation
        val currentAnimation = AppPref.instance.sharedPreferences.getString(AppPref.CURRENT_ANIMATION, "Doodle01.json")
        lottieView.setAnimation(currentAnimation)
        overlayView = viewBinding.constraintRoot
        // Before Android O overlays use TYPE_PHONE; from O apps must use TYPE_APPLICATION_OVERLAY.
        // Both branches set the same flags: the window sits bottom-centred 100 pixels above the
        // bottom edge, is neither focusable nor touchable so input passes through to apps beneath,
        // and keeps the screen on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.TYPE_PHONE,
                LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON or LayoutParams.FLAG_BLUR_BEHIND or LayoutParams.FLAG_NOT_FOCUSABLE or LayoutParams.FLAG_NOT_TOUCHABLE or LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING or LayoutParams.FLAG_KEEP_SCREEN_ON or LayoutParams.FLAG_LAYOUT_IN_SCREEN or LayoutParams.FLAG_LAYOUT_NO_LIMITS or LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT
            )
            lottieView.alpha = AppPref.instance.sharedPreferences.getFloat(AppPref.SELECTED_DOODLE_OPACITY, 1.0f)
            layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            layoutParams.x = 0
            layoutParams.y = 100
            windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
            windowManager?.addView(overlayView, layoutParams)
        } else {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.TYPE_APPLICATION_OVERLAY,
                LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON or LayoutParams.FLAG_BLUR_BEHIND or LayoutParams.FLAG_NOT_FOCUSABLE or LayoutParams.FLAG_NOT_TOUCHABLE or LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING or LayoutParams.FLAG_KEEP_SCREEN_ON or LayoutParams.FLAG_LAYOUT_IN_SCREEN or LayoutParams.FLAG_LAYOUT_NO_LIMITS or LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT
            )
            lottieView.alpha = AppPref.instance.sharedPreferences.getFloat(AppPref.SELECTED_DOODLE_OPACITY, 1.0f)
            layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            layoutParams.x = 0
            layoutParams.y = 100
            windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
            windowManager?.addView(overlayView, layoutParams)
        }
        // The overlay is attached even while the app is open, only hidden with GONE, so a later
        // app-open broadcast can toggle it.
        val isAppOpen = AppPref.instance.sharedPreferences.getBoolean(AppPref.IS_APP_OPEN, false)
        if (isAppOpen) {
            overlayView?.visibility = View.GONE
        } else {
            overlayView?.visibility = View.VISIBLE
        }
    }

    /**
     * Used by receivers and onStartCommand so that the overlay is drawn only while charging or
     * full.
     */
    private fun showOverlayIfCharging() {
        if (isCurrentlyCharging) {
            showChargingOverlay()
        }
    }

    private fun startAddAnimationIfCharging() {
        if (isCurrentlyCharging) {
            startAddChargingAnimationActivity()
        }
    }

    private fun startAnimationIfCharging() {
        if (isCurrentlyCharging) {
            startAddChargingAnimationActivity()
        }
    }

    /**
     * Started-only service; binding returns null.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        serviceInstance = this
    }

    /**
     * The instance is cleared first so getInstance stops returning a service that is shutting
     * down. Overlay removal, alarm cancellation and all unregister calls share one try block, so
     * the first call that throws ends the sequence.
     */
    override fun onDestroy() {
        serviceInstance = null
        try {
            removeOverlayView()
            cancelAlarmWork()
            unregisterReceiver(powerReceiver)
            unregisterReceiver(batteryChangedReceiver)
            unregisterReceiver(screenReceiver)
            unregisterReceiver(batteryInfoReceiver)
            unregisterReceiver(appOpenReceiver)
            unregisterReceiver(alarmReceiver)
            unregisterReceiver(removeDoodleReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Each start removes any overlay, re-reads the sticky battery intent and re-enters the
     * foreground. The animation choice follows the same photo, charging, doodle priority as
     * powerReceiver but acts only if already charging. START_NOT_STICKY means the system does not
     * recreate the service after killing it.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        removeOverlayView()
        handler = Handler(mainLooper)
        val batteryIntentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        batteryStatus = registerReceiver(batteryChangedReceiver, batteryIntentFilter)
        // isCurrentlyCharging is assigned here and refreshed by onBatteryInfoChanged on every
        // battery update, so it follows the live state.
        isCurrentlyCharging = isBatteryCharging()
        startForegroundNotification()

        if (AppConstants.enabledValue == AppPref.instance.sharedPreferences.getString(AppConstants.photoAnimationTypeKey, AppConstants.disabledValue)) {
            startAnimationIfCharging()
        } else if (AppConstants.enabledValue == AppPref.instance.sharedPreferences.getString(AppConstants.chargingAnimationTypeKey, AppConstants.disabledValue)) {
            startAddAnimationIfCharging()
        } else if (AppConstants.enabledValue == AppPref.instance.sharedPreferences.getString(AppConstants.doodleAnimationTypeKey, AppConstants.disabledValue)) {
            showOverlayIfCharging()
        }

        registerReceivers()
        updateRemoteViews()
        // Runs the alarm check once on the current cached state; later checks come from battery
        // updates.
        handleBatteryChanged()

        return START_NOT_STICKY
    }

    /**
     * Reached through getInstance by other components; null when no overlay is attached.
     */
    fun getOverlayView(): View? {
        return overlayView
    }

    fun getBatteryInfo(): BatteryInfo {
        return batteryInfo
    }

    override fun stopService(name: Intent?): Boolean {
        return super.stopService(name)
    }

    /**
     * Detaches only when both the view and the window manager are set, then clears windowManager
     * so the next showChargingOverlay fetches it again.
     */
    fun removeOverlayView() {
        try {
            if (overlayView != null) {
                if (windowManager != null) {
                    // removeView throws if the view is not attached to this window manager; the
                    // catch keeps callers running.
                    windowManager!!.removeView(overlayView)
                    overlayView = null
                }
            }
            windowManager = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
