/*
 * Covers the battery alarm from settings to ringing: the settings screen reached from the main
 * screen's alert card, the ringtone list that plays, stops and selects tones, and the alarm screen
 * that plays a tone at a set volume, tints the level bar and closes on a plug change.
 * TonesProvider answers for the media authority, and setUp records every data source the shadow
 * MediaPlayer opens in played. The players are private fields, which the tests read by reflection.
 */
package com.jalsavan.batterycharginganimation

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Color
import android.media.AudioManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.activities.AlarmScreenActivity
import com.jalsavan.batterycharginganimation.activities.BatteryAlertActivity
import com.jalsavan.batterycharginganimation.activities.ListAlarmToneActivity
import com.jalsavan.batterycharginganimation.activities.MainActivity
import com.jalsavan.batterycharginganimation.service.AlarmScreenWorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.TimeUnit

/** The device's ringtones as MediaStore lists them (internal audio). */
class TonesProvider : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, sel: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(projection).apply {
            // Only internal-audio queries get rows; any other URI gets an empty cursor with the
            // asked columns. Each row puts 1, 2 or 3 in _id and the title in every other column,
            // so Beta is media/2.
            if (uri.toString().startsWith("content://media/internal")) listOf("Alpha", "Beta", "Gamma").forEachIndexed { i, t ->
                addRow(projection!!.map { if (it == "_id") i + 1 else t })
            }
        }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, sel: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, sel: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class BatteryAlarmTest {
    private val played = mutableListOf<DataSource>()
    /**
     * Beta's URI under the provider's numbering.
     */
    private val tone2 = "content://media/internal/audio/media/2"

    @Before
    fun setUp() {
        AppPref.instance.sharedPreferences.edit().clear().commit()
        TestSupport.initWorkManager()
        Robolectric.setupContentProvider(TonesProvider::class.java, "media")
        // Every source the shadow player opens is recorded and reported as 60 seconds long.
        ShadowMediaPlayer.setMediaInfoProvider { played.add(it); ShadowMediaPlayer.MediaInfo(60000, 0) }
        // The alarm shows over the lock screen (an unlocked shadow keyguard rejects a null callback).
        shadowOf(TestSupport.context().getSystemService(android.app.KeyguardManager::class.java)).setKeyguardLocked(true)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * The raw stored value, or null when the key was never written.
     */
    private fun pref(key: String): Any? = AppPref.instance.sharedPreferences.all[key]

    @Test
    fun alertCardOpensSettingsThatStoreEachControl() {
        TestSupport.sendStickyBattery(50)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.clBatteryAlert).performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(BatteryAlertActivity::class.java.name, open.component!!.className)
        val controller = Robolectric.buildActivity(BatteryAlertActivity::class.java, open).setup()
        val a = controller.get()
        val toneLabel = a.findViewById<TextView>(R.id.tvAlarmtonePath)
        // No tone has been chosen yet, so the default tone text shows.
        assertEquals(a.getString(R.string.battery_alert_default_tone), toneLabel.text.toString())

        // The level bar stores progress + 1: 84 is saved and shown as 85 %; the other controls
        // store their value or spinner index as set.
        a.findViewById<SeekBar>(R.id.sbBatteryLevel).progress = 84
        a.findViewById<SeekBar>(R.id.sbVolume).progress = 60
        a.findViewById<Spinner>(R.id.spRepeatMode).setSelection(4)
        a.findViewById<Spinner>(R.id.spSnooze).setSelection(2)
        a.findViewById<View>(R.id.swPlayInSilent).performClick()
        a.findViewById<View>(R.id.swScreenStatus).performClick()
        // 100 ms of looper time lets pending callbacks, such as the spinner selections, store
        // their values before the preferences are read.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        assertEquals(listOf(85, 60, 4, 2, true, true), listOf(AppPref.ALARM_BATTERY_LEVEL, AppPref.ALARM_VOLUME,
            AppPref.REPEAT_COUNT, AppPref.SNOOZE_VALUE, AppPref.PLAY_IN_SILENT, AppPref.SCREEN_STATUS).map { pref(it) })
        assertEquals("85 %", a.findViewById<TextView>(R.id.tvBatteryLevelForAlarmLevel).text.toString())

        a.findViewById<View>(R.id.rlAlarmTone).performClick()
        assertEquals(ListAlarmToneActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // The list screen is not run; the chosen name is written directly, and pause then resume
        // makes the screen read it again.
        AppPref.instance.setValue(AppPref.SELECTED_ALARM_TONE_NAME, "Beta")
        controller.pause().resume()
        assertEquals("Beta", toneLabel.text.toString())
        a.findViewById<View>(R.id.ivBackFromBatteryAlert).performClick()
        assertTrue(a.isFinishing)
    }

    private fun rows(a: ListAlarmToneActivity): List<View> {
        // Idles first so the list is loaded and bound; only the rows laid out now are returned, so
        // callers fetch them again after each click.
        idle()
        val list = a.findViewById<RecyclerView>(R.id.rvListRingTone)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun icon(row: View) =
        shadowOf(row.findViewById<ImageView>(R.id.playButton).drawable).createdFromResId

    @Test
    fun toneListPlaysStopsAndConfirmsATone() {
        val a = Robolectric.buildActivity(ListAlarmToneActivity::class.java).setup().get()
        var r = rows(a)
        assertEquals(listOf("Alpha", "Beta", "Gamma"), r.map { it.findViewById<TextView>(R.id.toneName).text.toString() })
        // Play on Beta opens only tone2 and shows pause on that row alone.
        r[1].findViewById<View>(R.id.playButton).performClick()
        r = rows(a)
        assertEquals(listOf(DataSource.toDataSource(tone2)), played)
        assertEquals(listOf(R.drawable.ic_play, R.drawable.ic_pause, R.drawable.ic_play), r.map { icon(it) })
        // Starting Gamma turns Beta's icon back to play: one tone plays at a time.
        r[2].findViewById<View>(R.id.playButton).performClick()
        r = rows(a)
        assertEquals(listOf(R.drawable.ic_play, R.drawable.ic_play, R.drawable.ic_pause), r.map { icon(it) })
        // A second press on the playing row stops it.
        r[2].findViewById<View>(R.id.playButton).performClick()
        assertEquals(R.drawable.ic_play, icon(rows(a)[2]))

        // Clicking the row itself, not its play button, selects the tone, stores name and path,
        // and closes the list.
        r[1].performClick()
        assertEquals("Beta", pref(AppPref.SELECTED_ALARM_TONE_NAME))
        assertEquals(tone2, pref(AppPref.SELECTED_ALARM_TONE_PATH))
        assertTrue(a.isFinishing)
        // A fresh list puts the selected tone first and colours its name cyan.
        val first = rows(Robolectric.buildActivity(ListAlarmToneActivity::class.java).setup().get())[0]
            .findViewById<TextView>(R.id.toneName)
        assertEquals("Beta", first.text.toString())
        assertEquals(Color.CYAN, first.currentTextColor)
    }

    /** A failed tone leaves the list's player usable for the next one. */
    @Test
    fun toneThatFailsToLoadDoesNotStopOthersPlaying() {
        val a = Robolectric.buildActivity(ListAlarmToneActivity::class.java).setup().get()
        // Opening Alpha's URI as a data source now throws IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource("content://media/internal/audio/media/1"),
            java.io.IOException("bad file"))
        rows(a)[0].findViewById<View>(R.id.playButton).performClick()
        rows(a)[1].findViewById<View>(R.id.playButton).performClick()
        // Beta still reaches the playing state after Alpha failed.
        assertEquals(R.drawable.ic_pause, icon(rows(a)[1]))
    }

    @Test
    fun aTonePlayingWhenTheListIsDestroyedIsReleased() {
        val controller = Robolectric.buildActivity(ListAlarmToneActivity::class.java).setup()
        rows(controller.get())[1].findViewById<View>(R.id.playButton).performClick()
        val player = ListAlarmToneActivity::class.java.getDeclaredField("mediaPlayer")
            .apply { isAccessible = true }.get(controller.get()) as android.media.MediaPlayer
        assertTrue(player.isPlaying)
        controller.pause().stop().destroy()
        // Destroying the list while a tone plays leaves the player released, in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
    }

    /**
     * State of the first request under tags 0 and 1.
     */
    private fun pendingAlarms(): List<WorkInfo.State> = (0..1).map {
        WorkManager.getInstance(TestSupport.context()).getWorkInfosByTag("CHARGING_ALARM_ALERT_WORK_$it").get()[0].state
    }

    private fun enqueueAlarms() = (0..1).forEach {
        // Ten-minute delays keep both requests enqueued until the alarm screen cancels them.
        WorkManager.getInstance(TestSupport.context()).enqueue(OneTimeWorkRequestBuilder<AlarmScreenWorkManager>()
            .addTag("CHARGING_ALARM_ALERT_WORK_$it").setInitialDelay(10, TimeUnit.MINUTES).build())
    }

    private fun alarmScreen(): AlarmScreenActivity {
        AppPref.instance.setValue(AppPref.REPEAT_COUNT, 1)
        enqueueAlarms()
        val controller = Robolectric.buildActivity(AlarmScreenActivity::class.java)
        // The instance exists before its lifecycle runs, so the maximum volume of 15 is in place
        // before setup starts the screen.
        shadowOf(audio(controller.get())).setStreamMaxVolume(15)
        return controller.setup().get().also { idle() }
    }

    private fun playing(a: AlarmScreenActivity) = AlarmScreenActivity::class.java.getDeclaredField("alarmPlayer")
        .apply { isAccessible = true }.get(a).let { (it as android.media.MediaPlayer).isPlaying }

    private fun audio(a: AlarmScreenActivity) = a.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private fun volumes(a: AlarmScreenActivity) =
        listOf(AudioManager.STREAM_ALARM, AudioManager.STREAM_MUSIC).map { audio(a).getStreamVolume(it) }

    private fun tint(a: AlarmScreenActivity) = a.findViewById<ProgressBar>(R.id.pbBatteryProgress).progressTintList!!.defaultColor

    @Test
    fun alarmScreenPlaysChosenToneAndUnplugClosesIt() {
        TestSupport.sendStickyBattery(85, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC)
        AppPref.instance.setValue(AppPref.SELECTED_ALARM_TONE_PATH, tone2)
        val a = alarmScreen()
        assertEquals(listOf(DataSource.toDataSource(tone2)), played)
        assertTrue(playing(a))
        assertEquals(listOf(12, 12), volumes(a)) // 80 % of 15
        assertEquals("85 %", a.findViewById<TextView>(R.id.tvAlarmScreenBatteryLevel).text.toString())
        // 85 % falls in the 81-90 colour band.
        assertEquals(a.getColor(R.color.color_for_level_81_90), tint(a))
        // Plugged in, so the message asks to unplug.
        assertEquals(a.getString(R.string.Remove_the_charging_to_stop_alarm),
            a.findViewById<TextView>(R.id.tvRemoveChargingMessage).text.toString())

        // Unplugging cancels the pending alarms and closes the screen.
        a.sendBroadcast(Intent(Intent.ACTION_POWER_DISCONNECTED))
        idle()
        assertEquals(listOf(WorkInfo.State.CANCELLED, WorkInfo.State.CANCELLED), pendingAlarms())
        assertTrue(a.isFinishing)
    }

    @Test
    fun closingTheAlarmGivesTheUsersVolumesBack() {
        val controller = Robolectric.buildActivity(AlarmScreenActivity::class.java)
        val audio = audio(controller.get())
        shadowOf(audio).setStreamMaxVolume(15)
        // The user's own volumes, set before the screen starts.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 3, 0)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0)
        val a = controller.setup().get()
        assertEquals(listOf(12, 12), volumes(a))
        a.findViewById<View>(R.id.btnCloseCloseAlert).performClick()
        assertTrue(a.isFinishing)
        // The volumes come back on pause, after the close button has finished the screen.
        controller.pause()
        assertEquals(listOf(3, 9), volumes(a))
    }

    @Test
    fun alarmScreenDefaultToneSilentModeBandsAndPlugIn() {
        // Level 10, unplugged, no tone chosen and the ringer silent.
        TestSupport.sendStickyBattery(10)
        (TestSupport.context().getSystemService(Context.AUDIO_SERVICE) as AudioManager).ringerMode =
            AudioManager.RINGER_MODE_SILENT
        val a = alarmScreen()
        // With no chosen path, the system default ringtone URI is played.
        assertEquals(listOf(DataSource.toDataSource("content://settings/system/ringtone")), played)
        // Silent mode without PLAY_IN_SILENT mutes both streams.
        assertEquals(listOf(0, 0), volumes(a))
        assertEquals(a.getString(R.string.Connect_with_Charger_to_stop_alarm),
            a.findViewById<TextView>(R.id.tvRemoveChargingMessage).text.toString())
        // The tint follows each new sticky broadcast while the screen is open; band edges map as
        // listed, and -1, outside every band, gets the 61-70 colour.
        mapOf(10 to R.color.color_for_level_0_10, 11 to R.color.color_for_level_11_20, 30 to R.color.color_for_level_21_30,
            91 to R.color.color_for_level_91_100, 100 to R.color.color_for_level_91_100, -1 to R.color.color_for_level_61_70
        ).forEach { (level, color) ->
            TestSupport.sendStickyBattery(level)
            assertEquals("level $level", a.getColor(color), tint(a))
        }
        // The alarm rang unplugged, so plugging in is what cancels and closes it.
        a.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        idle()
        assertEquals(listOf(WorkInfo.State.CANCELLED, WorkInfo.State.CANCELLED), pendingAlarms())
        assertTrue(a.isFinishing)

        AppPref.instance.setValue(AppPref.PLAY_IN_SILENT, true)
        AppPref.instance.setValue(AppPref.ALARM_VOLUME, 50)
        // PLAY_IN_SILENT overrides silent mode: 50 % of 15 is 7.5, kept as 7.
        assertEquals(listOf(7, 7), volumes(alarmScreen()))
    }
}
