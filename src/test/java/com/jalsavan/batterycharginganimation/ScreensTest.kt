package com.jalsavan.batterycharginganimation

import android.app.Activity
import android.content.Intent
import android.os.BatteryManager.*
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.common.module.storage.AppPref
import com.common.module.utils.writeDataToFile
import com.jalsavan.batterycharginganimation.activities.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The settings, battery-info and promotion screens. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun settingRowsOpenTheirTargets() {
        val a = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        a.click(R.id.llTotalBatteryInfo)
        assertEquals(BatteryInfoActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        a.click(R.id.llShareApp)
        val share = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        @Suppress("DEPRECATION") val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains(a.packageName))
        a.click(R.id.llPrivacy)
        assertEquals(a.getString(R.string.privacy_policy_url), shadowOf(a).nextStartedActivity.dataString)

        a.click(R.id.llCheckUpdate)
        val box = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvLater).parent.parent as android.view.ViewGroup
        assertEquals(listOf("Check for Update", "Check whether a newer version of the app is available."),
            (0..1).map { (box.getChildAt(it) as TextView).text.toString() })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvUpdateNow).performClick()
        assertEquals(a.getString(R.string.no_update_available), ShadowToast.getTextOfLatestToast())

        a.click(R.id.llInApp)
        assertFalse(AppPref.instance.getValue(AppPref.REMOVE_ADS_KEY, false)!!)
        assertFalse(a.isFinishing)
        a.click(R.id.ivBackFromSetting)
        assertTrue(a.isFinishing)
    }

    @Test
    fun batteryInfoShowsTheBroadcastsValues() {
        TestSupport.sendStickyBattery(80, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC)
        val a = Robolectric.buildActivity(BatteryInfoActivity::class.java).setup().get()
        assertEquals(listOf("80%", "20%", "Li-ion", "Good", "30 °C", "4.2  V", "AC", "Charging"),
            listOf(R.id.tvLevelValueInfoActivity, R.id.tvRemainingValueInfoActivity, R.id.tvLiPolyValueInfoActivity, R.id.tvHealthValueInfoActivity,
                R.id.tvTemperatureValueInfoActivity, R.id.tvVoltageValueInfoActivity, R.id.tvChargerValueInfoActivity, R.id.tvStatusValueInfoActivity)
                .map { a.text(it) })
        assertTrue(a.text(R.id.tvConnectInfoActivity).startsWith(a.getString(R.string.full_charge_in)))

        TestSupport.sendStickyBattery(30)
        assertEquals(a.getString(R.string.current_battery_level) + "30%", a.text(R.id.tvConnectInfoActivity))
        TestSupport.sendStickyBattery(100, BATTERY_STATUS_FULL, BATTERY_PLUGGED_AC)
        assertEquals(a.getString(R.string.battery_full_charged), a.text(R.id.tvConnectInfoActivity))
        a.click(R.id.ivBackFromBatteryInfoActivity)
        assertTrue(a.isFinishing)
    }

    @Test
    fun demoShowsTheStoredPromotionOpensItsLinkAndSkipsToMain() {
        writeDataToFile(TestSupport.context(), """{"changeStatus":{"description":"A new app",
            "buttonText":"Name##Go","playStoreUrl":"https://example.org/app"}}""")
        val a = Robolectric.buildActivity(DemoActivity::class.java).setup().get()
        assertEquals(listOf("A new app", "Name", "Go"),
            listOf(R.id.tvDescription, R.id.tvName, R.id.tvNavigate).map { a.text(it) })
        a.click(R.id.tvNavigate)
        val link = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://example.org/app", link.action to link.dataString)
        a.click(R.id.tvSkip)
        val main = shadowOf(a).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(main.getBooleanExtra("comeFromDemo", false))
        assertTrue(a.isFinishing)
    }
}
