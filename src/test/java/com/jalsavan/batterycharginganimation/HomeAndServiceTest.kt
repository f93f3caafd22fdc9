/*
 * Checks the launcher, the home screen and the switch that starts and stops the charging service,
 * using Robolectric shadows of the application, dialogs, settings, build and network. Before each
 * test, setUp readies WorkManager, grants the notification permission, stores an ad server URL and
 * sends a sticky battery broadcast at 45. Clicks go through a helper that idles the main looper,
 * so posted work has run before a test reads activities, services, dialogs or preferences. Started
 * activities and services come off the shadow's queues one at a time, so each check reads the next
 * one in order.
 */
package com.jalsavan.batterycharginganimation

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.dialogs.AppConstants
import billing.BillingClientStandIn
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.activities.*
import com.jalsavan.batterycharginganimation.datalayers.serverad.ServerAdLoader
import com.jalsavan.batterycharginganimation.service.AlarmScreenWorkManager
import com.jalsavan.batterycharginganimation.service.ChargingStatusListenerService
import com.module.activities.ExitActivity
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSettings

/** The launcher, the home screen and its service switch. */
@RunWith(RobolectricTestRunner::class)
class HomeAndServiceTest {
    /**
     * A getter, so each use shadows the current application.
     */
    private val app get() = shadowOf(TestSupport.context() as android.app.Application)

    @Before
    fun setUp() {
        // WorkManager has to be set up before any activity or the switch asks for its instance.
        TestSupport.initWorkManager()
        app.grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AppPref.instance.setValue(ServerAdLoader.AD_SERVER_URL, "http://localhost:1/")
        // The home screen takes its battery level from this sticky broadcast.
        TestSupport.sendStickyBattery(45)
    }

    private fun home(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Idles after the click so that anything the click posted has run.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Takes the next started activity off the shadow's queue; null when nothing was started.
     */
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity?.component?.className
    /**
     * Reads the AppCompat alert title of the latest dialog; when there is no title view, the
     * result is the text "null", not a null.
     */
    private fun dialogTitle() = ShadowDialog.getLatestDialog()
        .findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString()
    /**
     * Gives the active network the internet capability and returns the ConnectivityManager, so a
     * test can take that capability away later.
     */
    private fun online(a: Activity) = a.getSystemService(ConnectivityManager::class.java).also { cm ->
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }
    /**
     * Animation type flags are stored as strings, and "0" is returned when a flag is unset.
     */
    private fun type(key: String) = AppPref.instance.getValue(key, "0")

    @Test
    fun launcherSplashOpensMainActivityAfterItsDelay() {
        val launch = TestSupport.context().packageManager.getLaunchIntentForPackage(TestSupport.context().packageName)
        assertEquals(SplashActivity::class.java.name, launch!!.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Nothing is started until main-looper time moves on; two seconds of it are enough for the
        // splash to open MainActivity and finish.
        assertNull(shadowOf(splash).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(MainActivity::class.java.name, started(splash))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun showsTheBatteryPercentageFromTheStickyBroadcast() {
        val a = home()
        // The label puts a space before the percent sign, while the bar gets the bare level.
        assertEquals("45 %", a.findViewById<TextView>(R.id.tvBatteryPercentage).text.toString())
        assertEquals(45, a.findViewById<android.widget.ProgressBar>(R.id.progressBar).progress)
    }

    @Test
    fun switchWithoutOverlayAccessAsksFirstAndStartsTheServiceOnceGranted() {
        ShadowSettings.setCanDrawOverlays(false)
        val a = home()
        a.click(R.id.swBatteryService)
        // Without overlay permission the switch only asks: a dialog appears and no service is
        // started yet.
        assertEquals(a.getString(R.string.overlay_permission_title), dialogTitle())
        assertNull(app.peekNextStartedService())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick()
        idle()
        val ask = shadowOf(a).nextStartedActivity
        // The positive button sends the user to the system's overlay settings.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.action)
        ShadowSettings.setCanDrawOverlays(true)
        // Overlays are allowed before the settings screen returns, and that return is what starts
        // the service and stores the switch as on.
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, null)
        assertEquals(ChargingStatusListenerService::class.java.name, app.nextStartedService.component!!.className)
        assertTrue(AppPref.instance.getValue(AppPref.CHARGING_ANIMATION_SERVICE, false)!!)
    }

    @Test
    fun switchOnStartsTheServiceAndOffStopsItAndCancelsTheAlarmWorkOfItsRepeats() {
        ShadowSettings.setCanDrawOverlays(true)
        val ctx = TestSupport.context()
        val wm = WorkManager.getInstance(ctx)
        // Five alarm work tags; each request waits an hour, so it stays ENQUEUED unless it is
        // cancelled.
        val tags = listOf(R.string.CHARGING_ALARM_ALERT_WORK_0, R.string.CHARGING_ALARM_ALERT_WORK_1,
            R.string.CHARGING_ALARM_ALERT_WORK_2, R.string.CHARGING_ALARM_ALERT_WORK_3,
            R.string.CHARGING_ALARM_ALERT_WORK_4).map { ctx.getString(it) }
        tags.forEach {
            wm.enqueue(OneTimeWorkRequestBuilder<AlarmScreenWorkManager>().addTag(it).setInitialDelay(1, TimeUnit.HOURS).build())
        }
        // With REPEAT_COUNT at 2, stopping cancels tags 0 through 2 and leaves 3 and 4 enqueued,
        // which is REPEAT_COUNT + 1 requests in all.
        AppPref.instance.setValue(AppPref.REPEAT_COUNT, 2)
        val a = home()
        a.click(R.id.swBatteryService)
        assertEquals(ChargingStatusListenerService::class.java.name, app.nextStartedService.component!!.className)
        assertTrue(AppPref.instance.getValue(AppPref.CHARGING_ANIMATION_SERVICE, false)!!)

        a.click(R.id.swBatteryService)
        assertEquals(ChargingStatusListenerService::class.java.name, app.nextStoppedService.component!!.className)
        assertFalse(AppPref.instance.getValue(AppPref.CHARGING_ANIMATION_SERVICE, true)!!)
        val c = WorkInfo.State.CANCELLED
        // Each tag holds exactly one request, so single() fails if anything enqueued under a tag
        // again.
        assertEquals(listOf(c, c, c, WorkInfo.State.ENQUEUED, WorkInfo.State.ENQUEUED),
            tags.map { wm.getWorkInfosByTag(it).get().single().state })
    }

    @Test
    fun startingTheServiceEnablesDoodleOnlyWhenNoAnimationTypeIsEnabled() {
        ShadowSettings.setCanDrawOverlays(true)
        val a = home()
        // No type is enabled yet, so starting the service turns doodle on.
        a.click(R.id.swBatteryService)
        assertEquals(AppConstants.enabledValue, type(AppConstants.doodleAnimationTypeKey))
        for (enabled in listOf(AppConstants.chargingAnimationTypeKey, AppConstants.photoAnimationTypeKey)) {
            // Each round turns the switch off, clears doodle and charging, enables one other type
            // and turns the switch back on; doodle must stay "0". The key is the failure message.
            a.click(R.id.swBatteryService)
            AppPref.instance.setValue(AppConstants.doodleAnimationTypeKey, "0")
            AppPref.instance.setValue(AppConstants.chargingAnimationTypeKey, "0")
            AppPref.instance.setValue(enabled, "1")
            a.click(R.id.swBatteryService)
            assertEquals(enabled, "0", type(AppConstants.doodleAnimationTypeKey))
        }
    }

    @Test
    fun cardsOpenTheirScreens() {
        val a = home()
        a.click(R.id.clChargingAnimation)
        assertEquals(ChargingAnimationActivity::class.java.name, started(a))
        a.click(R.id.clDoodleAnimation)
        assertEquals(DoodleListActivity::class.java.name, started(a))
        a.click(R.id.clBatteryAlert)
        assertEquals(BatteryAlertActivity::class.java.name, started(a))
    }

    @Test
    fun toolbarRatesOpensSettingsAndBackOpensExit() {
        val a = home()
        a.click(R.id.ivRateHome)
        // The rate icon shows the rate dialog instead of starting an activity.
        assertEquals(a.getString(com.module.R.string.rate_app_title), dialogTitle())
        a.click(R.id.ivEnd)
        assertEquals(SettingActivity::class.java.name, started(a))
        // Back on the home screen opens the exit screen.
        @Suppress("DEPRECATION") a.onBackPressed()
        assertEquals(ExitActivity::class.java.name, started(a))
    }

    @Test
    fun removeAdsBuysOnlineStoringNothingWhenUnpaidAndShowsTheInternetDialogOffline() {
        // The remove-ads icon is visible only because IS_FROM_PLAY_STORE is set here.
        AppPref.instance.setValue(AppPref.IS_FROM_PLAY_STORE, true)
        val a = home()
        val cm = online(a)
        val icon = a.findViewById<View>(R.id.ivInApp)
        assertEquals(View.VISIBLE, icon.visibility)
        a.click(R.id.ivInApp)
        assertEquals(a.getString(com.module.R.string.remove_ads_title), dialogTitle())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick()
        // The purchase comes back unpaid, so REMOVE_ADS_KEY stays false and the icon stays.
        idle()
        assertFalse(AppPref.instance.getValue(AppPref.REMOVE_ADS_KEY, false)!!)
        assertEquals(View.VISIBLE, icon.visibility)

        // Null capabilities leave the active network without internet; the same tap then shows the
        // internet dialog, recognised by its close button.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, null)
        a.click(R.id.ivInApp)
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.ivClose))
    }

    @Test
    fun removeAdsCardBuysLikeTheIconAndIsHiddenOnceAdsAreRemovedOrOffTheStore() {
        // While IS_FROM_PLAY_STORE is unset, the card is hidden.
        assertEquals(View.GONE, home().findViewById<View>(R.id.clAdsFree).visibility)
        AppPref.instance.setValue(AppPref.IS_FROM_PLAY_STORE, true)
        val a = home().also { online(it) }
        val card = a.findViewById<View>(R.id.clAdsFree)
        assertEquals(View.VISIBLE, card.visibility)
        a.click(R.id.clAdsFree)
        assertEquals(a.getString(com.module.R.string.remove_ads_title), dialogTitle())
        // The billing answer is set to purchased only around this click and reset in finally, so
        // later tests see an unpaid answer even if the click throws.
        BillingClientStandIn.setAnswerForTest(isPurchased = true, isPending = false)
        try {
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick()
            idle()
        } finally {
            BillingClientStandIn.setAnswerForTest(isPurchased = false, isPending = false)
        }
        // A paid purchase stores REMOVE_ADS_KEY and hides both the card and the icon.
        assertTrue(AppPref.instance.getValue(AppPref.REMOVE_ADS_KEY, false)!!)
        assertEquals(View.GONE, card.visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.ivInApp).visibility)
    }

    @Test
    fun autoStartDialogOpensTheManufacturersSettings() {
        // The auto-start icon depends on the manufacturer: the first one gets its own auto-start
        // screen, the second gets the app's details settings on a package: URI, and the third gets
        // no icon. A new home screen is built after each change.
        ShadowBuild.setManufacturer("Xiaomi")
        var a = home()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ivIconForMi).visibility)
        a.click(R.id.ivIconForMi)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvAllow).performClick()
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity", started(a))

        ShadowBuild.setManufacturer("Realme")
        a = home()
        a.click(R.id.ivIconForMi)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvAllow).performClick()
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals("package:" + a.packageName, intent.dataString)

        ShadowBuild.setManufacturer("Google")
        assertEquals(View.GONE, home().findViewById<View>(R.id.ivIconForMi).visibility)
    }
}
