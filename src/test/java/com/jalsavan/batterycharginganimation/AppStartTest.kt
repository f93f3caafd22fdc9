/*
 * Checks the app-wide open flag: a screen that starts sets IS_APP_OPEN, and the last screen
 * stopping clears it and sets BaseActivity.launchState.flag. With the doodle animation enabled,
 * the overlay of ChargingStatusListenerService is hidden while a screen is in front and shown
 * again once none is.
 */
package com.jalsavan.batterycharginganimation

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import app.dialogs.AppConstants
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.activities.BaseActivity
import com.jalsavan.batterycharginganimation.activities.SettingActivity
import com.jalsavan.batterycharginganimation.application.BaseApplication
import com.jalsavan.batterycharginganimation.service.ChargingStatusListenerService
import com.module.activities.ExitActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appStartsAndGoingToTheBackgroundClearsAppOpen() {
        TestSupport.startProviders()
        assertTrue(TestSupport.context() is BaseApplication)
        // Start-up has stored a positive screen size.
        assertTrue(AppConstants.screenWidth > 0 && AppConstants.screenHeight > 0)
        // Both values start opposite to what the stop should leave, so the asserts prove the stop
        // changed them.
        AppPref.instance.setValue(AppPref.IS_APP_OPEN, true)
        BaseActivity.launchState.flag = false

        Robolectric.buildActivity(ExitActivity::class.java).setup().pause().stop()
        // Two seconds of looper time lets work delayed after the stop run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertFalse(AppPref.instance.getValue(AppPref.IS_APP_OPEN, true)!!)
        assertTrue(BaseActivity.launchState.flag)
    }

    @Test
    fun aScreenInFrontHidesTheDoodleOverlayAndTheLastScreenStoppedShowsItAgain() {
        val ctx = TestSupport.context()
        TestSupport.initWorkManager()
        // Overlay permission granted, charger connected and doodle enabled, so the service creates
        // its overlay.
        ShadowSettings.setCanDrawOverlays(true)
        TestSupport.sendStickyBattery(50, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC)
        AppPref.instance.setValue(AppConstants.doodleAnimationTypeKey, AppConstants.enabledValue)
        val service = Robolectric.buildService(ChargingStatusListenerService::class.java,
            Intent(ctx, ChargingStatusListenerService::class.java)).create().startCommand(0, 1).get()
        // ActivityManager now lists the service as running while the screens start and stop.
        shadowOf(ctx.getSystemService(ActivityManager::class.java)).setServices(listOf(ActivityManager.RunningServiceInfo()
            .apply { this.service = ComponentName(ctx, ChargingStatusListenerService::class.java) }))
        val overlay = service.getOverlayView()!!
        assertEquals(View.VISIBLE, overlay.visibility)

        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup()
        // Setting up a screen (create, start, resume) marks the app open and hides the overlay.
        assertTrue(AppPref.instance.getValue(AppPref.IS_APP_OPEN, false)!!)
        assertEquals(View.GONE, overlay.visibility)

        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AppPref.instance.getValue(AppPref.IS_APP_OPEN, true)!!)
        assertEquals(View.VISIBLE, overlay.visibility)
    }
}
