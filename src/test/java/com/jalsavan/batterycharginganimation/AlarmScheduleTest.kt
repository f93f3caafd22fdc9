/*
 * Drives ChargingStatusListenerService with sticky battery broadcasts and checks the WorkManager
 * requests it enqueues: one alarm at once plus REPEAT_COUNT repeats, each under its own tag from
 * CHARGING_ALARM_ALERT_WORK_0 to _4. It also runs AlarmScreenWorkManager to check the screen and
 * icon it opens. Preferences are cleared and WorkManager re-initialised before each test, so every
 * count starts at zero.
 */
package com.jalsavan.batterycharginganimation

import android.app.Application
import android.app.KeyguardManager
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.widget.ImageView
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.dialogs.AppConstants
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.activities.AlarmScreenActivity
import com.jalsavan.batterycharginganimation.service.AlarmScreenWorkManager
import com.jalsavan.batterycharginganimation.service.ChargingStatusListenerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class AlarmScheduleTest {
    private val context = TestSupport.context()
    private val charging = BatteryManager.BATTERY_STATUS_CHARGING

    @Before
    fun setUp() {
        AppPref.instance.sharedPreferences.edit().clear().commit()
        TestSupport.initWorkManager()
    }

    private fun alarms(n: Int): List<WorkInfo> =
        WorkManager.getInstance(context).getWorkInfosByTag("CHARGING_ALARM_ALERT_WORK_$n").get()

    /** The enqueued alarms per tag 0..4. */
    private fun counts() = (0..4).map { alarms(it).size }

    private fun startService(level: Int, status: Int = BatteryManager.BATTERY_STATUS_DISCHARGING) {
        // The sticky broadcast goes out first so the service finds the level when it starts;
        // idling the main looper runs the work it posted.
        TestSupport.sendStickyBattery(level, status)
        Robolectric.buildService(ChargingStatusListenerService::class.java).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun alarmWithRepeatsAt(level: Int = 80) {
        AppPref.instance.setValue(AppPref.ALARM_BATTERY_LEVEL, level)
        AppPref.instance.setValue(AppPref.REPEAT_COUNT, 2)
        AppPref.instance.setValue(AppPref.SNOOZE_VALUE, 1)
        // Starting one percent below the level schedules nothing, so the next broadcast is the
        // arrival at the level.
        startService(level - 1)
        assertEquals(listOf(0, 0, 0, 0, 0), counts())
        TestSupport.sendStickyBattery(level)
    }

    @Test
    fun serviceSchedulesAlarmAndRepeatsAtTheChosenLevel() {
        alarmWithRepeatsAt()
        // REPEAT_COUNT 2 fills tags 0, 1 and 2 once each; tags 3 and 4 stay empty.
        assertEquals(listOf(1, 1, 1, 0, 0), counts())
        // (SNOOZE_VALUE + 1) x 5 x n minutes after the first, which comes at once.
        assertEquals(listOf(10L, 600_000L, 1_200_000L), (0..2).map { alarms(it)[0].initialDelayMillis })
    }

    @Test
    fun firstAlarmOpensTheAlarmScreenWithTheLevelsIconAndLeavesItsRepeatsToAPlugChange() {
        alarmWithRepeatsAt(30)
        // Only the first alarm's delay is marked as met, so only it runs; the repeats stay
        // enqueued.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setInitialDelayMet(alarms(0)[0].id)
        assertEquals(listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.ENQUEUED), (1..2).map { alarms(it)[0].state })
        val started = shadowOf(context as Application).nextStartedActivity
        assertEquals(AlarmScreenActivity::class.java.name, started.component!!.className)
        // The worker starts the screen from outside any activity, so the intent carries
        // FLAG_ACTIVITY_NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)

        shadowOf(context.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }
        val screen = Robolectric.buildActivity(AlarmScreenActivity::class.java, started).setup().get()
        // Level 30 falls in the 21 to 40 band.
        assertEquals(R.drawable.level_21_40, shadowOf(screen.findViewById<ImageView>(R.id.ivBatteryImage).drawable).createdFromResId)
        // Plugging in while the alarm screen is open cancels both pending repeats.
        screen.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(WorkInfo.State.CANCELLED, WorkInfo.State.CANCELLED), (1..2).map { alarms(it)[0].state })
    }

    @Test
    fun alarmComesOncePerArrivalAtTheLevel() {
        alarmWithRepeatsAt()
        TestSupport.sendStickyBattery(80, charging)
        assertEquals(listOf(1, 1, 1, 0, 0), counts())
        TestSupport.sendStickyBattery(81, charging)
        // Going above the level and back re-arms the alarm, so each tag now holds two requests.
        TestSupport.sendStickyBattery(80)
        assertEquals(listOf(2, 2, 2, 0, 0), counts())
    }

    @Test
    fun fullBatteryAlarmOnlyWhileCharging() {
        AppPref.instance.setValue(AppPref.REPEAT_COUNT, 4)
        // No ALARM_BATTERY_LEVEL is stored; at 100 % while discharging nothing is scheduled.
        startService(100)
        assertEquals(listOf(0, 0, 0, 0, 0), counts())
        TestSupport.sendStickyBattery(100, charging)
        assertEquals(listOf(1, 1, 1, 1, 1), counts())
        // The last repeat: 4 x 5 minutes with the first snooze entry.
        assertEquals(1_200_000L, alarms(4)[0].initialDelayMillis)
    }

    @Test
    fun workerIconBandsAndOnlyAlarmTagsOpenTheScreen() {
        val app = shadowOf(context as Application)
        // Builds the worker with the given tag directly, runs doWork synchronously and returns the
        // activity it started, or null; nextStartedActivity removes what it returns, so each run
        // sees only its own start.
        fun run(level: Int, tag: String = "CHARGING_ALARM_ALERT_WORK_3"): Intent? {
            TestSupport.sendStickyBattery(level)
            val worker = TestListenableWorkerBuilder<AlarmScreenWorkManager>(context).setTags(listOf(tag)).build()
            assertEquals(ListenableWorker.Result.success(), worker.doWork())
            return app.nextStartedActivity
        }
        // Bands are 0-20, 21-40, 41-60, 61-80 and 81-100; level 101 lies outside them all and gets
        // the 0-20 icon.
        mapOf(20 to R.drawable.level_0_20, 21 to R.drawable.level_21_40, 60 to R.drawable.level_41_60,
            61 to R.drawable.level_61_80, 100 to R.drawable.level_81_100, 101 to R.drawable.level_0_20
        ).forEach { (level, icon) ->
            assertEquals("level $level", icon, run(level)!!.getIntExtra(AppConstants.alarmBatteryLevelExtra, 0))
        }
        // A worker under any other tag still succeeds but starts nothing.
        assertNull(run(50, "OTHER_WORK"))
    }
}
