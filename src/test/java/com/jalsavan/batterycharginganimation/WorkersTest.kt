package com.jalsavan.batterycharginganimation

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.common.module.storage.AppPref
import com.google.firebase.messaging.RemoteMessage
import com.jalsavan.batterycharginganimation.activities.MainActivity
import com.jalsavan.batterycharginganimation.activities.SplashActivity
import com.jalsavan.batterycharginganimation.datalayers.serverad.ServerAdLoader
import com.jalsavan.batterycharginganimation.notification.push.service.FCMIntentService
import com.jalsavan.batterycharginganimation.notification.workmanager.NotificationWorkManager
import com.jalsavan.batterycharginganimation.notification.workmanager.NotificationWorkStart
import java.util.concurrent.TimeUnit
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The reminder work that the home screen schedules, and push messages. */
@RunWith(RobolectricTestRunner::class)
class WorkersTest {
    private val ctx get() = TestSupport.context()
    private val wm get() = WorkManager.getInstance(ctx)
    private val driver get() = WorkManagerTestInitHelper.getTestDriver(ctx)!!
    private val posted get() = shadowOf(ctx.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun setUp() {
        TestSupport.initWorkManager()
    }

    private fun reminderWork() = wm.getWorkInfosForUniqueWork(NotificationWorkManager::class.java.name).get().single()
    private fun Notification.texts() = extras.getCharSequence(Notification.EXTRA_TITLE).toString() to
        extras.getCharSequence(Notification.EXTRA_TEXT).toString()
    private fun Notification.opens() = shadowOf(contentIntent).savedIntent.component?.className

    @Test
    fun homeScreenStartsTheUniqueTwelveHourReminderWorkAfterTwelveHours() {
        shadowOf(ctx as android.app.Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AppPref.instance.setValue(ServerAdLoader.AD_SERVER_URL, "http://localhost:1/")
        TestSupport.sendStickyBattery(50)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val start = wm.getWorkInfosByTag(NotificationWorkStart::class.java.name).get().single()
        assertEquals(TimeUnit.HOURS.toMillis(12), start.initialDelayMillis)
        assertTrue(wm.getWorkInfosForUniqueWork(NotificationWorkManager::class.java.name).get().isEmpty())
        driver.setInitialDelayMet(start.id)

        val reminder = reminderWork()
        assertEquals(WorkInfo.State.ENQUEUED, reminder.state)
        assertEquals(TimeUnit.HOURS.toMillis(12), reminder.periodicityInfo!!.repeatIntervalMillis)
        wm.enqueue(OneTimeWorkRequestBuilder<NotificationWorkStart>().build())
        assertEquals(reminder.id, reminderWork().id)
    }

    @Test
    fun reminderWorkPostsTheNotificationUnlessAdsWereRemoved() {
        AppPref.instance.setValue(AppPref.REMOVE_ADS_KEY, true)
        wm.enqueue(OneTimeWorkRequestBuilder<NotificationWorkStart>().build())
        val id = reminderWork().id
        driver.setAllConstraintsMet(id)
        assertTrue(posted.isEmpty())

        AppPref.instance.setValue(AppPref.REMOVE_ADS_KEY, false)
        driver.setPeriodDelayMet(id)
        driver.setAllConstraintsMet(id)
        val n = posted.single()
        assertEquals(ctx.getString(R.string.app_name) to ctx.getString(R.string.notification_description), n.texts())
        assertEquals(ctx.packageName + "ANDROID", n.channelId)
        assertEquals(SplashActivity::class.java.name, n.opens())
    }

    @Test
    fun pushMessageWithANotificationPayloadIsPostedUnlessAdsWereRemoved() {
        val fcm = Robolectric.buildService(FCMIntentService::class.java).create().get()
        fun message(vararg data: Pair<String, String>) = RemoteMessage.Builder("app@fcm.googleapis.com")
            .apply { data.forEach { addData(it.first, it.second) } }.build()
        val push = message("gcm.n.e" to "1", "gcm.n.title" to "Hello", "gcm.n.body" to "News")

        fcm.onMessageReceived(message("title" to "Hello"))
        AppPref.instance.setValue(AppPref.REMOVE_ADS_KEY, true)
        fcm.onMessageReceived(push)
        assertTrue(posted.isEmpty())

        AppPref.instance.setValue(AppPref.REMOVE_ADS_KEY, false)
        fcm.onMessageReceived(push)
        val n = posted.single()
        assertEquals("Hello" to "News", n.texts())
        assertEquals(ctx.packageName + "PUSH", n.channelId)
        assertEquals(SplashActivity::class.java.name, n.opens())
    }
}
