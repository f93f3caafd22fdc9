/*
 * Robolectric tests of the doodle list, its opacity dialog, and how a doodle apply and a charging
 * apply clear each other's selection. Setup clears preferences, turns on touch mode and sends a 50
 * % reading. Helpers find a doodle's Lottie view by adapter position, open the dialog by tapping
 * one, and drag the dialog's seek bar with made-up touch events. Selection is read back three
 * ways: stored preferences, the bordered background drawable on doodle items, and the colours of
 * the charging carousel's cards.
 */
package com.jalsavan.batterycharginganimation

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.binding.DoodleItemBinding
import app.dialogs.AppConstants
import app.filter.BatteryAnimationAdapter
import app.filter.DoodleAdapter
import com.airbnb.lottie.LottieAnimationView
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.activities.ChargingAnimationActivity
import com.jalsavan.batterycharginganimation.activities.DoodleListActivity
import com.jalsavan.batterycharginganimation.activities.PreViewActivity
import com.jalsavan.batterycharginganimation.activities.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DoodleTest {
    private val prefs get() = AppPref.instance.sharedPreferences

    @Before
    fun setUp() {
        prefs.edit().clear().commit()
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        TestSupport.sendStickyBattery(50)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun grid(activity: Activity) = activity.findViewById<RecyclerView>(R.id.rvDoodleAnimations)

    /**
     * The !! fails if the position is not laid out; only the first six positions are read this
     * way.
     */
    private fun doodle(activity: Activity, position: Int): LottieAnimationView =
        DoodleItemBinding.bind(grid(activity).findViewHolderForAdapterPosition(position)!!.itemView).lottieDoodleAnimation

    /** Taps a doodle and returns the opacity dialog it opens. */
    private fun openDialog(activity: Activity, position: Int): Dialog {
        // The tap shows the dialog on a posted step, so the looper is idled before the newest
        // dialog is taken.
        doodle(activity, position).performClick()
        idle()
        return ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }
    }

    /** Drags the opacity bar's thumb to the given share of its track and lets go. */
    private fun drag(bar: SeekBar, share: Float) {
        // x is the left padding plus the share of the track between the paddings; down, move and
        // up all land on that x at one time, so the thumb jumps straight there.
        val x = bar.paddingLeft + share * (bar.width - bar.paddingLeft - bar.paddingRight)
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEach {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, it, x, bar.height / 2f, 0))
        }
    }

    @Test
    fun listShowsFifteenDoodlesAndOkAppliesTheChosenOne() {
        // The service flag and the other two types are set first, so the checks after OK prove the
        // apply switches those types off.
        AppPref.instance.setValue("CHARGING_ANIMATION_SERVICE", true)
        AppPref.instance.setValue(AppConstants.chargingAnimationTypeKey, AppConstants.enabledValue)
        AppPref.instance.setValue(AppConstants.photoAnimationTypeKey, AppConstants.enabledValue)
        val activity = Robolectric.buildActivity(DoodleListActivity::class.java).setup().get()
        idle()
        // Fifteen items, and each asset Doodle01.json to Doodle15.json must open; open throws if
        // one is missing.
        assertEquals(15, (grid(activity).adapter as DoodleAdapter).itemCount)
        (1..15).forEach { activity.assets.open("Doodle%02d.json".format(it)).close() }

        val dialog = openDialog(activity, 2)
        val bar = dialog.findViewById<SeekBar>(R.id.sbDoodleOpacity)
        drag(bar, 0.4f)
        // A 0.4 share gives progress 40, and the preview alpha follows as progress / 100.
        assertEquals(40, bar.progress)
        assertEquals(0.4f, dialog.findViewById<View>(R.id.lavDialogDoodleSelect).alpha, 0.001f)
        dialog.findViewById<View>(R.id.tvOkButton).performClick()
        idle()

        assertFalse(dialog.isShowing)
        // Tapping position 2 stores "Doodle03.json", the position plus one written with two
        // digits.
        assertEquals("Doodle03.json", prefs.getString("CURRENT_CHARGING_ANIMATION", null))
        assertEquals(0.4f, prefs.getFloat("SELECTED_DOODLE_OPACITY", 1f), 0.001f)
        assertEquals(AppConstants.enabledValue, prefs.getString(AppConstants.doodleAnimationTypeKey, null))
        assertEquals(AppConstants.disabledValue, prefs.getString(AppConstants.chargingAnimationTypeKey, null))
        assertEquals(AppConstants.disabledValue, prefs.getString(AppConstants.photoAnimationTypeKey, null))
        // The action is the package name joined to the app_name string.
        val serviceAction = activity.packageName + activity.getString(R.string.app_name)
        assertTrue(shadowOf(activity.application).broadcastIntents.any { it.action == serviceAction })
        // Only the applied doodle gets the bordered background.
        assertEquals(listOf(2), borderedDoodles(activity))

        // Back finishes the list and starts MainActivity.
        activity.findViewById<View>(R.id.ivBackFromPhotoAnimation).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun opacityHasAFloorOfFivePercentAndTheDialogReopensWithIt() {
        val activity = Robolectric.buildActivity(DoodleListActivity::class.java).setup().get()
        idle()
        val first = openDialog(activity, 0)
        // A drag to zero leaves progress 0, but the alpha and the stored opacity are clamped to
        // 0.05.
        drag(first.findViewById(R.id.sbDoodleOpacity), 0f)
        assertEquals(0, first.findViewById<SeekBar>(R.id.sbDoodleOpacity).progress)
        assertEquals(0.05f, first.findViewById<View>(R.id.lavDialogDoodleSelect).alpha, 0.0001f)
        assertEquals(0.05f, prefs.getFloat("SELECTED_DOODLE_OPACITY", 1f), 0.0001f)
        first.findViewById<View>(R.id.tvCancelButton).performClick()
        idle()
        assertFalse(first.isShowing)

        // Another doodle opens a new dialog, seeded from the stored 0.05, so its bar reads 0
        // again.
        val again = openDialog(activity, 1)
        assertTrue(again !== first)
        assertEquals(0, again.findViewById<SeekBar>(R.id.sbDoodleOpacity).progress)
        assertEquals(0.05f, again.findViewById<View>(R.id.lavDialogDoodleSelect).alpha, 0.0001f)
    }

    private fun cardColours(activity: Activity): List<Int> {
        val carousel = activity.findViewById<RecyclerView>(R.id.wpChargingAnimation)
        val adapter = carousel.adapter as BatteryAnimationAdapter
        // As with the charging tests, every card is bound through a fresh holder so cards that are
        // not laid out are included too.
        return (0 until adapter.itemCount).map {
            val holder = adapter.createViewHolder(carousel, 0)
            adapter.bindViewHolder(holder, it)
            holder.binding.cardView.cardBackgroundColor.defaultColor
        }
    }

    /**
     * The shadow records which resource a drawable was made from, which tells bordered items apart
     * from plain ones.
     */
    private fun borderedDoodles(activity: Activity) = (0 until 6).filter {
        shadowOf(doodle(activity, it).background).createdFromResId == R.drawable.drawable_doodle_background_with_border
    }

    @Test
    fun eachApplyLeavesOnlyItsOwnTypeSelected() {
        val doodles = Robolectric.buildActivity(DoodleListActivity::class.java).setup().get()
        idle()
        // Applying doodle 0 with the default opacity.
        openDialog(doodles, 0).findViewById<View>(R.id.tvOkButton).performClick()
        idle()
        assertEquals(listOf(0), borderedDoodles(doodles))

        // A doodle apply leaves no charging card selected (the shared key now holds a doodle name).
        val carousel = Robolectric.buildActivity(ChargingAnimationActivity::class.java).setup().get()
        idle()
        // All cyan means no charging card is marked selected.
        assertEquals(List(6) { Color.CYAN }, cardColours(carousel))

        carousel.findViewById<RecyclerView>(R.id.wpChargingAnimation)
            .findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val opened = shadowOf(carousel).nextStartedActivityForResult.intent
        val preview = Robolectric.buildActivity(PreViewActivity::class.java, opened).setup().get()
        preview.findViewById<View>(R.id.btnApply).performClick()
        // The result is delivered by hand; the apply clears the doodle flag and marks card 1
        // yellow.
        shadowOf(carousel).receiveResult(opened, Activity.RESULT_OK, shadowOf(preview).resultIntent)
        assertEquals(AppConstants.disabledValue, prefs.getString(AppConstants.doodleAnimationTypeKey, null))
        assertEquals(List(6) { if (it == 1) Color.YELLOW else Color.CYAN }, cardColours(carousel))

        // A charging apply leaves no doodle selected, and the list does not switch doodles back on.
        val after = Robolectric.buildActivity(DoodleListActivity::class.java).setup().get()
        idle()
        // No doodle item is bordered after the charging apply.
        assertEquals(emptyList<Int>(), borderedDoodles(after))
        assertEquals(AppConstants.disabledValue, prefs.getString(AppConstants.doodleAnimationTypeKey, null))
        assertEquals(AppConstants.enabledValue, prefs.getString(AppConstants.chargingAnimationTypeKey, null))
    }
}
