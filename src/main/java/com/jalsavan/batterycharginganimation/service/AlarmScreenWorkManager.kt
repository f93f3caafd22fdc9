/*
 * Reads the current battery level and, for work tagged with the charging alarm string, opens
 * AlarmScreenActivity showing an icon that matches that level. doWork passes the sticky battery
 * broadcast to a BatteryReceiver that has this worker as its listener. The icon is then chosen
 * from whatever onBatteryInfoChanged has stored in batteryInfo when the intent is built. The work
 * always reports success.
 */
package com.jalsavan.batterycharginganimation.service

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.battery.BatteryReceiver
import app.dialogs.AppConstants
import app.listeners.BatteryInfoListener
import app.model.BatteryInfo
import com.jalsavan.batterycharginganimation.R
import com.jalsavan.batterycharginganimation.activities.AlarmScreenActivity

class AlarmScreenWorkManager(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams), BatteryInfoListener {
    override fun doWork(): Result {

        // The repeats of this alarm stay enqueued: a plug change on the alarm screen and the
        // service switch cancel them. The icon follows the level of the sticky battery broadcast.
        applicationContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            ?.let { BatteryReceiver(applicationContext, this).onReceive(applicationContext, it) }

        // Matching uses contains, not equality, so any tag that includes the alert string counts,
        // and each matching tag starts the activity once.
        tags.forEach {
            if (it.contains(applicationContext.getString(R.string.charging_alarm_alert_work))) {
                applicationContext.startActivity(
                    Intent(applicationContext, AlarmScreenActivity::class.java)
                        .putExtra(
                            AppConstants.alarmBatteryLevelExtra, getBatteryLevelIcon(
                                batteryInfo.level
                            )
                        )
                        .setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
                )
            }
        }

        return Result.success()
    }

    /**
     * Holds a default BatteryInfo until onBatteryInfoChanged is called. doWork reads whatever is set at
     * that point.
     */
    private var batteryInfo = BatteryInfo()
    override fun onBatteryInfoChanged(batteryInfo: BatteryInfo) {
        this.batteryInfo = batteryInfo
    }

    /**
     * Maps a level to one of five drawables in bands of 20. For example, 55 falls in 41..60 and
     * gives level_41_60. A level outside 0..100, such as -1, falls through to level_0_20.
     */
    private fun getBatteryLevelIcon(batteryLevel: Int): Int {
        when {
            batteryLevel in 0..20 ->
                return R.drawable.level_0_20


            batteryLevel in 21..40 ->
                return R.drawable.level_21_40

            batteryLevel in 41..60 ->
                return R.drawable.level_41_60

            batteryLevel in 61..80 ->
                return R.drawable.level_61_80

            batteryLevel in 81..100 ->
                return R.drawable.level_81_100
        }
        return R.drawable.level_0_20
    }
}
