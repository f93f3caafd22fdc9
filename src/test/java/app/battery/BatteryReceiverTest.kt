/*
 * Calls BatteryReceiver.onReceive directly with battery intents built by TestSupport and keeps the
 * BatteryInfo that reaches the listener. It checks the texts for status, plug type, health and
 * level, the remaining-time estimate, and that a broadcast without the technology extra is
 * dropped.
 */
package app.battery

import android.os.BatteryManager
import app.listeners.CompletionListener
import app.model.BatteryInfo
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.R
import com.jalsavan.batterycharginganimation.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BatteryReceiverTest {
    private val context = TestSupport.context()
    /**
     * Null until the listener runs; every delivered broadcast replaces it.
     */
    private var info: BatteryInfo? = null
    private val receiver = BatteryReceiver(context, object : CompletionListener {
        override fun onBatteryInfoChanged(batteryInfo: BatteryInfo) {
            info = batteryInfo
        }
    })

    @Test
    fun statusPluggedAndHealthTexts() {
        receiver.onReceive(context, TestSupport.batteryIntent(40, BatteryManager.BATTERY_STATUS_CHARGING,
            BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_HEALTH_OVERHEAT))
        assertEquals(context.getString(R.string.charging), info!!.statusText)
        assertEquals(BatteryManager.BATTERY_STATUS_CHARGING, info!!.status)
        assertEquals(context.getString(R.string.USB), info!!.pluggedText)
        assertEquals(context.getString(R.string.overheat), info!!.healthText)
        assertEquals("40", info!!.levelText)

        // A second broadcast to the same receiver shows that the texts follow each new intent.
        receiver.onReceive(context, TestSupport.batteryIntent(40, BatteryManager.BATTERY_STATUS_FULL,
            BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_HEALTH_DEAD))
        assertEquals(context.getString(R.string.full), info!!.statusText)
        assertEquals(context.getString(R.string.AC), info!!.pluggedText)
        assertEquals(context.getString(R.string.dead), info!!.healthText)

        // Unknown codes keep the default text.
        receiver.onReceive(context, TestSupport.batteryIntent(40, 99, 99, 99))
        assertEquals(context.getString(R.string.no_charger_connected), info!!.statusText)
        assertEquals(context.getString(R.string.no_charger_connected), info!!.healthText)
    }

    @Test
    fun remainingTimeEstimate() {
        // First broadcast: the stored default of two minutes per percent, 60 % left.
        receiver.onReceive(context, TestSupport.batteryIntent(40))
        // 60 % left x 120,000 ms per percent = 7,200,000 ms, shown as 2 h.
        assertEquals("2 h", info!!.remainingTime)
        // A rise measures the time per percent and stores it.
        Thread.sleep(5)
        receiver.onReceive(context, TestSupport.batteryIntent(41))
        // The measured value is kept in preferences under CALCULATING_BATTERY_TIME; 120000 is only
        // the fallback when nothing is stored.
        assertTrue(AppPref.instance.getValue<Long>("CALCULATING_BATTERY_TIME", 120000L)!! < 120000L)
        assertEquals("0 m", info!!.remainingTime)
        // At full level the fixed text replaces the estimate.
        receiver.onReceive(context, TestSupport.batteryIntent(100))
        assertEquals(context.getString(R.string.full_charged), info!!.remainingTime)
    }

    @Test
    fun broadcastWithoutTechnologyReachesNoListener() {
        // Without EXTRA_TECHNOLOGY the listener is never called, so info stays null.
        receiver.onReceive(context, TestSupport.batteryIntent(40).apply { removeExtra(BatteryManager.EXTRA_TECHNOLOGY) })
        assertNull(info)
    }
}
