/*
 * Robolectric tests that drive the charging-animation screens end to end: the six-card carousel,
 * the preview-and-apply flow, the animation screen the service launches, and the photo screen.
 * Each test starts from cleared preferences, touch mode, a locked keyguard and a 64 %
 * charging-on-AC reading. It then pushes new readings through TestSupport.sendStickyBattery and
 * checks that the visible views follow them. Preferences written before an activity is built
 * decide what it shows, and preferences read after a click show what it stored. Posted work runs
 * only when a test advances Robolectric's paused main looper, which is why the helpers idle after
 * most steps.
 */
package com.jalsavan.batterycharginganimation

import android.app.Activity
import android.app.Application
import android.app.KeyguardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.BatteryManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import app.battery2.BatteryFragment
import app.binding.BatteryAnimationBinding
import app.binding.LayoutPhotoAnimationScreenBinding
import app.dialogs.AppConstants
import app.filter.BatteryAnimationAdapter
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.activities.AddChargingAnimationActivity
import com.jalsavan.batterycharginganimation.activities.ChargingAnimationActivity
import com.jalsavan.batterycharginganimation.activities.PreViewActivity
import com.jalsavan.batterycharginganimation.service.ChargingStatusListenerService
import com.jalsavan.batterycharginganimation.view.discretescrollview.DiscreteScrollView
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChargingAnimationTest {
    private val charging = BatteryManager.BATTERY_STATUS_CHARGING

    @Before
    fun setUp() {
        // Stored animation types and names from an earlier test would otherwise decide which
        // layout the next test shows, so every test starts with nothing selected.
        AppPref.instance.sharedPreferences.edit().clear().commit()
        // A phone that is tapped is in touch mode (no view holds focus there).
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        // The animation screen comes up over the lock screen (Robolectric's unlocked keyguard
        // refuses the screen's null dismiss callback, which a device accepts).
        shadowOf(TestSupport.context().getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        // The baseline reading that the "64%" and "64 %" assertions below depend on, and the
        // reason the service test finds the phone already charging.
        TestSupport.sendStickyBattery(64, charging, BatteryManager.BATTERY_PLUGGED_AC)
    }

    /**
     * Runs posted work due within 100 ms of fake time; the swipe test needs a longer idle so its
     * fling and snap can settle.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun carousel(activity: Activity) = activity.findViewById<DiscreteScrollView>(R.id.wpChargingAnimation)

    /** Binds every card through the carousel's own adapter. */
    private fun cards(activity: Activity): List<BatteryAnimationBinding> {
        // A fresh holder is created for every position instead of reading attached children,
        // because the carousel lays out only the cards near its centre.
        val rv = carousel(activity)
        val adapter = rv.adapter as BatteryAnimationAdapter
        return (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(rv, 0)
            // Binding goes through the adapter itself, so the returned binding shows exactly what
            // the adapter sets for that position right now, including the level text and the
            // selection colour.
            adapter.bindViewHolder(holder, position)
            holder.binding
        }
    }

    /**
     * List order follows layout number, so index i is layout i + 1; card p is expected to show
     * only index p.
     */
    private fun roots(card: BatteryAnimationBinding) = listOf(card.layoutOne.root, card.layoutTwo.root,
        card.layoutThree.root, card.layoutFour.root, card.layoutFive.root, card.layoutSix.root)

    /**
     * Cards format the level as "64%" and the full screens as "64 %", so callers compare exact
     * strings.
     */
    private fun level(view: View) = view.findViewById<TextView>(R.id.levelText).text.toString()

    /**
     * Masking off the alpha byte leaves 0xRRGGBB for comparison with layoutColours; the cast
     * throws if the background is not a plain colour.
     */
    private fun bg(view: View) = (view.background as ColorDrawable).color and 0xFFFFFF

    /**
     * Expected background of each layout, indexed by layout number minus one; a stored "4" expects
     * layoutColours[3] and a stored "6" expects layoutColours[5].
     */
    private val layoutColours = listOf(0x0D1B2A, 0x1B5E20, 0x311B92, 0x000000, 0x004D40, 0x4A0E0E)

    @Test
    fun carouselShowsSixLiveCardsAndTapOpensPreview() {
        // setup() carries the activity through create, start, resume and visible, so the carousel
        // is measured and laid out before it is read.
        val activity = Robolectric.buildActivity(ChargingAnimationActivity::class.java).setup().get()
        val cards = cards(activity)
        // The six-entry roots list and the 0..5 range below both assume this count is six.
        assertEquals(AppConstants.maxAnimationCount, cards.size)
        cards.forEachIndexed { position, card ->
            assertEquals(listOf(position), (0..5).filter { roots(card)[it].visibility == View.VISIBLE })
            assertEquals("64%", level(roots(card)[position]))
        }
        // A reading sent after launch must show up when card 3 is bound again, so bound cards
        // follow the latest reading rather than the one at launch.
        TestSupport.sendStickyBattery(71, charging, BatteryManager.BATTERY_PLUGGED_AC)
        assertEquals("71%", level(roots(cards(activity)[3])[3]))

        // Position 1 sits beside the centred card and is attached, so !! holds; the click starts
        // the preview for a result.
        carousel(activity).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(PreViewActivity::class.java.name, started.component!!.className)
        // The extra carries the tapped adapter position; the -1 default makes a missing extra fail
        // the check.
        assertEquals(1, started.getIntExtra(AppConstants.fragmentPositionExtra, -1))
    }

    /** The adapter position of the card centred in the carousel, or null when none is. */
    private fun centred(rv: DiscreteScrollView) = (0 until rv.childCount).map { rv.getChildAt(it) }
        .singleOrNull { abs((it.left + it.right) / 2 - rv.width / 2) <= 1 }?.let { rv.getChildAdapterPosition(it) }

    @Test
    fun firstCardOpensCentredAndASwipedCardStaysCentredThroughBatteryUpdates() {
        val rv = carousel(Robolectric.buildActivity(ChargingAnimationActivity::class.java).setup().get())
        // At launch the first card is the centred one.
        assertEquals(0, centred(rv))
        // The swipe is built by hand: down at 90 % of the width, ten moves of 8 % each 10 ms
        // apart, and up at 10 % after 110 ms, which is a fast 80 % leftward fling (0.9 − 10 × 0.08
        // = 0.1).
        val t0 = SystemClock.uptimeMillis()
        val y = rv.height / 2f
        rv.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, rv.width * 0.9f, y, 0))
        for (i in 1..10) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + i * 10, MotionEvent.ACTION_MOVE, rv.width * (0.9f - i * 0.08f), y, 0))
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 110, MotionEvent.ACTION_UP, rv.width * 0.1f, y, 0))
        // Two seconds of fake time let the fling and the snap animation finish before the centred
        // card is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val swiped = centred(rv)
        // Any card past the first counts, since the exact landing card depends on fling speed.
        assertTrue(swiped != null && swiped > 0)
        // A battery update after the swipe must leave the same card centred, not scroll back to
        // the first.
        TestSupport.sendStickyBattery(65, charging, BatteryManager.BATTERY_PLUGGED_AC)
        idle()
        assertEquals(swiped, centred(rv))
    }

    @Test
    fun previewApplyStoresTheChoiceAndTheCarouselScrollsToIt() {
        // Both other types are switched on first, so the checks after apply prove it turns them
        // off.
        AppPref.instance.setValue(AppConstants.doodleAnimationTypeKey, AppConstants.enabledValue)
        AppPref.instance.setValue(AppConstants.photoAnimationTypeKey, AppConstants.enabledValue)
        val list = Robolectric.buildActivity(ChargingAnimationActivity::class.java).setup().get()
        carousel(list).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val opened = shadowOf(list).nextStartedActivityForResult.intent

        // The preview is built from the exact intent the carousel sent, so it sees position 1.
        val preview = Robolectric.buildActivity(PreViewActivity::class.java, opened).setup().get()
        idle()
        val fragment = preview.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as BatteryFragment
        val shown = fragment.requireView()
        // Position 1 shows layout two, hence layoutColours[1].
        assertEquals(layoutColours[1], bg(shown))
        // Robolectric hands the sticky reading over inside registerReceiver (a device posts it), so
        // the screen is checked with the next reading.
        TestSupport.sendStickyBattery(65, charging, BatteryManager.BATTERY_PLUGGED_AC)
        assertEquals("65 %", level(shown))

        preview.findViewById<View>(R.id.btnApply).performClick()
        val prefs = AppPref.instance.sharedPreferences
        // Apply stores the layout number as a string: position 1 becomes "2" (position plus one).
        assertEquals("2", prefs.getString("CURRENT_CHARGING_ANIMATION", null))
        assertEquals(AppConstants.enabledValue, prefs.getString(AppConstants.chargingAnimationTypeKey, null))
        assertEquals(AppConstants.disabledValue, prefs.getString(AppConstants.doodleAnimationTypeKey, null))
        assertEquals(AppConstants.disabledValue, prefs.getString(AppConstants.photoAnimationTypeKey, null))
        // The action is the package name joined to a string resource; the preview must have sent
        // it on apply.
        val removeAction = preview.packageName + preview.getString(R.string.action_remove_doodle_animation)
        assertTrue(shadowOf(preview.application).broadcastIntents.any { it.action == removeAction })
        assertTrue(preview.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(preview).resultCode)

        // Robolectric does not pass results between separately built activities, so the preview's
        // result is handed to the carousel by hand.
        shadowOf(list).receiveResult(opened, Activity.RESULT_OK, shadowOf(preview).resultIntent)
        idle()
        val rv = carousel(list)
        val centre = rv.findViewHolderForAdapterPosition(1)!!.itemView
        // The chosen card must end up centred to within one pixel.
        assertEquals(rv.width / 2f, (centre.left + centre.right) / 2f, 1f)
        val colours = cards(list).map { it.cardView.cardBackgroundColor.defaultColor }
        // After apply the stored card is coloured yellow and every other card cyan.
        assertEquals(List(6) { if (it == 1) Color.YELLOW else Color.CYAN }, colours)
    }

    /**
     * The first child of android.R.id.content is the root of the layout the activity set as its
     * content.
     */
    private fun content(activity: Activity): View =
        activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    @Test
    fun serviceOpensTheStoredAnimationWithLiveValuesAndUnpluggingClosesIt() {
        TestSupport.initWorkManager()
        AppPref.instance.setValue(AppConstants.chargingAnimationTypeKey, AppConstants.enabledValue)
        // Stored layout "4" is expected to show layoutColours[3].
        AppPref.instance.setValue("CURRENT_CHARGING_ANIMATION", "4")
        // With the charging reading from setUp, starting the service launches the animation
        // screen, which is read back from the application's started activities.
        Robolectric.buildService(ChargingStatusListenerService::class.java).create().startCommand(0, 1)
        val intent = shadowOf(TestSupport.context() as Application).nextStartedActivity
        assertEquals(AddChargingAnimationActivity::class.java.name, intent.component!!.className)

        // The screen is built from the intent the service started.
        val screen = Robolectric.buildActivity(AddChargingAnimationActivity::class.java, intent).setup().get()
        assertEquals(layoutColours[3], bg(content(screen)))
        assertEquals("64 %", level(content(screen)))
        // A new reading keeps the same layout and updates only the values it shows.
        TestSupport.sendStickyBattery(66, charging, BatteryManager.BATTERY_PLUGGED_AC)
        assertEquals(layoutColours[3], bg(content(screen)))
        assertEquals("66 %", level(content(screen)))
        assertEquals(screen.getString(R.string.charging),
            content(screen).findViewById<TextView>(R.id.statusText).text.toString())
        assertEquals("Li-ion", content(screen).findViewById<TextView>(R.id.technologyText).text.toString())

        // Idling lets the power-disconnected receiver run before isFinishing is read.
        screen.sendBroadcast(Intent(Intent.ACTION_POWER_DISCONNECTED))
        idle()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun photoTypeShowsTheEditedImageClockAndStoredWaves() {
        // A tiny 8×8 JPEG at this path is enough to check that the photo screen loads a drawable
        // from the stored path.
        val image = File(TestSupport.context().filesDir, "images/TEMP/AfterEditingImage.jpg")
        image.parentFile!!.mkdirs()
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        AppPref.instance.setValue(AppConstants.photoAnimationTypeKey, AppConstants.enabledValue)
        AppPref.instance.setValue("CURRENT_IMAGE_ANIMATION", image.path)
        // Wave settings that are read back below as alpha, velocity and scaleY.
        AppPref.instance.setValue("WAVE_OPACITY", 0.5f)
        AppPref.instance.setValue("WAVE_SPEED", 2f)
        AppPref.instance.setValue("WAVE_HEIGHT", 0.7f)

        val screen = Robolectric.buildActivity(AddChargingAnimationActivity::class.java).setup().get()
        // The time is taken before and after idling, so the clock text may match either and a
        // minute rollover in between does not fail the test.
        val before = Date()
        idle()
        val photo = LayoutPhotoAnimationScreenBinding.bind(content(screen))
        assertNotNull(photo.ivEditedImagePhotoAnimation.drawable)
        val clock = listOf(before, Date()).map { SimpleDateFormat("hh : mm a").format(it) }
        assertTrue(photo.tvTimePhotoAnimation.text.toString() in clock)
        val date = listOf(before, Date()).map { SimpleDateFormat("EEE | d - MMM - yyyy").format(it) }
        assertTrue(photo.tvWavesScreenDatePhotoAnimation.text.toString() in date)
        // 36 % to go at the stored two minutes a percent
        assertEquals("1 h 12 m", photo.tvRemainTimePhotoAnimation.text.toString())
        val waves = photo.waveHeaderPhotoAnimation
        assertEquals(listOf(0.5f, 2f, 0.7f), listOf(waves.alpha, waves.velocity, waves.scaleY))

        // Unplugged, the screen closes and its clock stops (a running clock keeps the screen alive).
        screen.sendBroadcast(Intent(Intent.ACTION_POWER_DISCONNECTED))
        // 300 ms of fake time lets the disconnect receiver finish the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(screen.isFinishing)
        // The clock text is blanked and a second is run; a clock still ticking would have written
        // it again.
        photo.tvTimePhotoAnimation.text = ""
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("", photo.tvTimePhotoAnimation.text.toString())
    }

    @Test
    fun animationScreenPicksTheLayoutByStoredTypeAndName() {
        AppPref.instance.setValue(AppConstants.chargingAnimationTypeKey, AppConstants.enabledValue)
        AppPref.instance.setValue(AppConstants.photoAnimationTypeKey, AppConstants.enabledValue)
        // With both the charging and photo flags on, the expected background is layout six's, so
        // the stored number decides the layout here.
        AppPref.instance.setValue("CURRENT_CHARGING_ANIMATION", "6")
        val six = Robolectric.buildActivity(AddChargingAnimationActivity::class.java).setup().get()
        assertEquals(layoutColours[5], bg(content(six)))

        // A doodle name in the shared key is not a layout number; the screen falls back to layout
        // one and still shows the level.
        AppPref.instance.setValue("CURRENT_CHARGING_ANIMATION", "Doodle07.json")
        val unknown = Robolectric.buildActivity(AddChargingAnimationActivity::class.java).setup().get()
        assertEquals(layoutColours[0], bg(content(unknown)))
        assertEquals("64 %", level(content(unknown)))
    }
}
