/*
 * Robolectric tests of ChargingStatusListenerService: the foreground notification it posts, and
 * what it opens when power comes and goes, depending on which of three animation type flags is
 * set. Each test initialises WorkManager and allows overlays, then starts the service with start()
 * and sends broadcasts with send(); both idle the main looper so posted work has run before
 * anything is checked. Photo and charging types start AddChargingAnimationActivity. The doodle
 * type instead adds a window overlay, which a disconnect or the remove-doodle broadcast takes away
 * again. The notification's title and text are read back by id and checked against level and
 * status thresholds.
 */
package com.jalsavan.batterycharginganimation

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.BatteryManager.*
import android.os.Looper
import android.view.WindowManager
import app.dialogs.AppConstants
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.activities.AddChargingAnimationActivity
import com.jalsavan.batterycharginganimation.service.ChargingStatusListenerService
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

/** The charging service: its notification, and what it opens when power comes and goes. */
@RunWith(RobolectricTestRunner::class)
class ChargingServiceTest {
    private val ctx get() = TestSupport.context()
    private val app get() = shadowOf(ctx as android.app.Application)
    private val nm get() = ctx.getSystemService(NotificationManager::class.java)

    @Before
    fun setUp() {
        TestSupport.initWorkManager()
        // Without overlay permission the doodle overlay could not be added to the window manager.
        ShadowSettings.setCanDrawOverlays(true)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * The service is built with an explicit intent, run through onStartCommand, and then the
     * looper is idled.
     */
    private fun start(): ChargingStatusListenerService =
        Robolectric.buildService(ChargingStatusListenerService::class.java, Intent(ctx, ChargingStatusListenerService::class.java))
            .create().startCommand(0, 1).get().also { idle() }

    private fun enable(key: String) {
        // Writes "1" to the chosen key and "0" to the others, so exactly one type is on.
        listOf(AppConstants.photoAnimationTypeKey, AppConstants.chargingAnimationTypeKey, AppConstants.doodleAnimationTypeKey)
            .forEach { AppPref.instance.setValue(it, if (it == key) "1" else "0") }
    }

    private fun send(action: String) = ctx.sendBroadcast(Intent(action)).also { idle() }
    /**
     * The views the service added through its own WindowManager, as tracked by Robolectric's
     * shadow.
     */
    private fun overlays(s: ChargingStatusListenerService) =
        Shadow.extract<ShadowWindowManagerImpl>(s.getSystemService(WindowManager::class.java)).views
    /**
     * Reads notification 1010, the foreground id asserted below, as a title-to-text pair.
     */
    private fun shown(): Pair<String, String> = shadowOf(nm).getNotification(1010).extras.let {
        it.getCharSequence(Notification.EXTRA_TITLE).toString() to it.getCharSequence(Notification.EXTRA_TEXT).toString()
    }

    @Test
    fun startPostsTheForegroundNotificationOnItsChannelWithTheBatteryInfo() {
        // Only a level is given here; the expected text below reads "Discharging".
        TestSupport.sendStickyBattery(50)
        val s = start()
        assertEquals(AppConstants.chargingStatusChannelId, shadowOf(s).lastForegroundNotification.channelId)
        assertEquals(1010, shadowOf(s).lastForegroundNotificationId)
        assertNotNull(nm.getNotificationChannel(AppConstants.chargingStatusChannelId))
        // The title keeps a trailing space, and the text puts health, voltage and temperature on
        // one line and the charging status after a newline.
        assertEquals("Battery Level : 50% " to
            "Health : Good | Voltage : 4.2 V | Temperature : 30.0 °C \nCharging Status : Discharging", shown())
    }

    @Test
    fun powerConnectedOpensTheAnimationScreenOrAddsTheDoodleOverlayWhichDisconnectRemoves() {
        TestSupport.sendStickyBattery(50)
        val s = start()
        // Photo and charging each open the screen; the key is used as the assertion message so a
        // failure names the type.
        for (key in listOf(AppConstants.photoAnimationTypeKey, AppConstants.chargingAnimationTypeKey)) {
            enable(key)
            send(Intent.ACTION_POWER_CONNECTED)
            assertEquals(key, AddChargingAnimationActivity::class.java.name, app.nextStartedActivity?.component?.className)
        }
        enable(AppConstants.doodleAnimationTypeKey)
        send(Intent.ACTION_POWER_CONNECTED)
        // The doodle type starts no activity, and its overlay is the only window the service has
        // added.
        assertNull(app.nextStartedActivity)
        assertEquals(listOf(s.getOverlayView()), overlays(s))
        send(Intent.ACTION_POWER_DISCONNECTED)
        assertNull(s.getOverlayView())
        assertTrue(overlays(s).isEmpty())

        // A reconnect adds the overlay again, and the remove-doodle action, built as package name
        // plus string, removes it.
        send(Intent.ACTION_POWER_CONNECTED)
        assertEquals(1, overlays(s).size)
        send(ctx.packageName + ctx.getString(R.string.action_remove_doodle_animation))
        assertTrue(overlays(s).isEmpty())
    }

    @Test
    fun startWhileChargingOpensTheScreenOrTheOverlayByTypeAndNothingWhenNotCharging() {
        // Starting while already charging follows the same per-type branches as a connect
        // broadcast.
        TestSupport.sendStickyBattery(50, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC)
        for (key in listOf(AppConstants.photoAnimationTypeKey, AppConstants.chargingAnimationTypeKey)) {
            enable(key)
            val s = start()
            assertEquals(key, AddChargingAnimationActivity::class.java.name, app.nextStartedActivity?.component?.className)
            assertNull(s.getOverlayView())
        }
        enable(AppConstants.doodleAnimationTypeKey)
        val doodle = start()
        assertNull(app.nextStartedActivity)
        assertEquals(listOf(doodle.getOverlayView()), overlays(doodle))

        // With a discharging reading, starting opens nothing whatever type is set.
        TestSupport.sendStickyBattery(50)
        enable(AppConstants.chargingAnimationTypeKey)
        start()
        assertNull(app.nextStartedActivity)
    }

    @Test
    fun notificationTitleAndTextFollowLevelAndStatus() {
        TestSupport.sendStickyBattery(50)
        start()
        fun at(level: Int, status: Int): Pair<String, String> {
            // Discharging readings are sent unplugged (0) and the others on AC; the notification
            // is read after the service has redrawn it.
            TestSupport.sendStickyBattery(level, status, if (status == BATTERY_STATUS_DISCHARGING) 0 else BATTERY_PLUGGED_AC)
            return shown()
        }
        // Worked thresholds: 15 discharging warns low, 10 charging gives an empty title, 89
        // charging shows the level, 90 discharging is empty, 90 charging is almost full and 100
        // full is fully charged.
        assertEquals("Battery Low : 15% Connect Charging", at(15, BATTERY_STATUS_DISCHARGING).first)
        assertEquals("", at(10, BATTERY_STATUS_CHARGING).first)
        assertEquals("Battery Level : 89% ", at(89, BATTERY_STATUS_CHARGING).first)
        assertEquals("", at(90, BATTERY_STATUS_DISCHARGING).first)
        val charging = at(90, BATTERY_STATUS_CHARGING)
        assertEquals("Battery Level Almost Full : 90%", charging.first)
        assertTrue(charging.second, charging.second.startsWith(
            "Health : Good | Voltage : 4.2 V | Temperature : 30.0 °C \nCharging Status : Charging | Full charging in : "))
        val full = at(100, BATTERY_STATUS_FULL)
        assertEquals("Battery Full Charged", full.first)
        // A full battery drops the time-to-full part of the text.
        assertFalse(full.second.contains("Full charging in"))
    }
}
