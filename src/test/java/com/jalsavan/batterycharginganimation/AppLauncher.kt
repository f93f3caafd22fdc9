/*
 * Plays the device's part for one app start: posts a sticky battery broadcast from system
 * properties, runs SplashActivity until it starts the next screen, opens MainActivity with that
 * intent, prints every visible text and saves the drawn window as a PNG. It asserts nothing; its
 * output is the printed lines and the picture.
 */
package com.jalsavan.batterycharginganimation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.BatteryManager
import android.os.Looper
import android.widget.TextView
import com.jalsavan.batterycharginganimation.activities.MainActivity
import com.jalsavan.batterycharginganimation.activities.SplashActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app under Robolectric, playing the device's part only: the battery broadcast
 * (-Dbattery.level, -Dbattery.status) and following SplashActivity to MainActivity.
 * Run: mvn -B test -Dtest=AppLauncher -Dbattery.level=42 -Dbattery.status=charging
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {
    @Test
    fun start() {
        val level = System.getProperty("battery.level", "42").toInt()
        // Any other word, or no property, gives discharging.
        val status = when (System.getProperty("battery.status", "discharging")) {
            "charging" -> BatteryManager.BATTERY_STATUS_CHARGING
            "full" -> BatteryManager.BATTERY_STATUS_FULL
            "not_charging" -> BatteryManager.BATTERY_STATUS_NOT_CHARGING
            else -> BatteryManager.BATTERY_STATUS_DISCHARGING
        }
        TestSupport.startProviders()
        TestSupport.sendStickyBattery(level, status,
            if (status == BatteryManager.BATTERY_STATUS_DISCHARGING) 0 else BatteryManager.BATTERY_PLUGGED_AC)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Five seconds of looper time lets the splash screen's delayed hand-off run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val next = shadowOf(splash).nextStartedActivity
        println("SplashActivity started ${next.component?.className}")

        // Built from the splash screen's intent, so its extras reach MainActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = main.window.decorView
        val texts = ArrayList<String>()
        // Walks the view tree depth-first and keeps the non-blank texts of shown TextViews in tree
        // order.
        fun collect(view: android.view.View) {
            if (view is TextView && view.isShown && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(root)
        println("MainActivity shows: " + texts.joinToString(" | "))

        // Sized from the laid-out decor view: 360 x 640 dp at xhdpi (2 px per dp) is about 720 x
        // 1280 px.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Relative to the working directory; mkdirs creates target/screenshots when missing, and
        // PNG ignores the quality value 100.
        val out = File("target/screenshots/main_activity.png")
        out.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${out.absolutePath}")
    }
}
