/*
 * Turns each battery broadcast into a BatteryInfo and hands it to the CompletionListener.
 * onReceive maps the intent's status, plug and health codes to localized text. It reads the design
 * capacity by reflection and asks getRemainingTimeText for a charge-time estimate. That estimate
 * combines a per-percent duration kept in AppPref, which outlives this receiver, with the level
 * and time of the last level rise held in this instance's fields. Until the level rises between
 * broadcasts, the stored or default duration drives formatRemainingTime.
 */
package app.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.R
import app.listeners.CompletionListener
import app.model.BatteryInfo

class BatteryReceiver(private val hostContext: Context, private val listener: CompletionListener) :
    BroadcastReceiver() {
    /**
     * Time of the broadcast that set lastLevel; the next level rise is timed from here.
     */
    private var lastUpdateMillis: Long = 0
    /**
     * -1 means no baseline yet, so the first broadcast below 100 only records the level and time.
     */
    private var lastLevel = -1

    // Reads the design capacity through the hidden PowerProfile class
    private fun readBatteryCapacity(context: Context): Double {
        var capacity: Double
        try {
            val powerProfile: Any = Class.forName("com.android.internal.os.PowerProfile")
                .getConstructor(Context::class.java)
                .newInstance(context)
            capacity =
                Class.forName("com.android.internal.os.PowerProfile").getMethod("getBatteryCapacity")
                    .invoke(powerProfile) as Double
        } catch (e: Exception) {
            e.printStackTrace()
            // Any reflection failure yields 0.0, so the capacity text then shows 0 followed by the
            // mAh suffix.
            capacity = 0.0
        }
        return capacity
    }

    /**
     * ms is the per-percent charge duration, and the result is that duration times the percent
     * still missing. With the default 120000 ms at level 40, 120000 × 60 = 7,200,000 ms, which is
     * 2 h and 0 m, so the text is "2 h".
     */
    private fun formatRemainingTime(ms: Long, level: Int): String {
        var ms = ms
        // Durations under one minute are raised to one minute, so the estimate is never below (100
        // - level) minutes.
        if (ms < 1000 * 60) {
            ms = 1000 * 60
        }

        val totalMs = (ms * (100 - level))
        val hours = (totalMs / (1000 * 60 * 60)).toInt()
        val minutes = (totalMs % (1000 * 60 * 60) / (1000 * 60)).toInt()
        return if (hours > 0 && minutes > 0) {
            "$hours h $minutes m"
        } else if (hours > 0) {
            "$hours h"
        } else {
            "$minutes m"
        }
    }

    private fun getRemainingTimeText(level: Float, context: Context): String {
        var remainingMs: Long = AppPref.instance.getValue<Long>(AppPref.CALCULATING_BATTERY_TIME, 120000L)!!
        // Computed up front so that every path that measures no new rise, including an exception,
        // returns the stored estimate.
        var remainingTime = formatRemainingTime(remainingMs, level.toInt())
        try {
            // At 100% the full-charge text replaces any estimate, and the baseline is left
            // unchanged.
            if (level >= 100) {
                return context.getString(R.string.full_charged)
            }
            val currentTimeMs: Long = System.currentTimeMillis()

            if (lastLevel == -1) {
                lastLevel = level.toInt()
                lastUpdateMillis = currentTimeMs
                return remainingTime
            } else if (level > lastLevel) {
                // Time the last level step took; its per-percent share is stored for the estimate
                remainingMs = (currentTimeMs - lastUpdateMillis)
                // Example: with a baseline of 50% at t and 52% now at t + 180000 ms, 180000 / 2 =
                // 90000 ms per percent is stored. Then 48 × 90000 = 4,320,000 ms, which gives "1 h
                // 12 m".
                AppPref.instance.setValue(AppPref.CALCULATING_BATTERY_TIME, (remainingMs / (level - lastLevel)).toLong())
                val deltaLevel = (level - lastLevel).toFloat()
                if (deltaLevel > 0) {
                    // Uses the elapsed time just measured rather than the stored value, and
                    // repeats formatRemainingTime's hour and minute split without its one-minute
                    // floor.
                    val deltaMs = (100 - level) * (remainingMs / deltaLevel)
                    val remainingHours = (deltaMs / (1000 * 60 * 60)).toInt()
                    val remainingMinutes = (deltaMs % (1000 * 60 * 60) / (1000 * 60)).toInt()
                    remainingTime = if (remainingHours > 0 && remainingMinutes > 0) {
                        "$remainingHours h $remainingMinutes m"
                    } else if (remainingHours > 0) {
                        "$remainingHours h"
                    } else {
                        "$remainingMinutes m"
                    }
                    // The baseline moves only on a rise, so after a falling or unchanged level the
                    // next rise is timed from the last rise.
                    lastLevel = level.toInt()
                    lastUpdateMillis = currentTimeMs
                }
            }
        } catch (e: Exception) {
        }
        return remainingTime
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            val temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)
            val voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1)
            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            // Each matching check below overwrites this default, and a code that matches none
            // keeps the no-charger text.
            var strStatus = context.getString(R.string.no_charger_connected)
            if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                strStatus = context.getString(R.string.charging)
            }
            if (status == BatteryManager.BATTERY_STATUS_DISCHARGING) {
                strStatus = context.getString(R.string.discharging)
            }
            if (status == BatteryManager.BATTERY_STATUS_FULL) {
                strStatus = context.getString(R.string.full)
            }
            if (status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
                strStatus = context.getString(R.string.no_charging)
            }

            if (status == BatteryManager.BATTERY_STATUS_UNKNOWN) {
                strStatus = context.getString(R.string.unknown)
            }
            // Only AC and USB are mapped; any other plug value shows the no-charger text.
            val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
            var strPlugged = context.getString(R.string.no_charger_connected)
            if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
                strPlugged = context.getString(R.string.AC)
            }

            if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
                strPlugged = context.getString(R.string.USB)
            }


            val health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1)
            var strHealth = context.getString(R.string.no_charger_connected)
            if (health == BatteryManager.BATTERY_HEALTH_COLD) {
                strHealth = context.getString(R.string.cold)
            }

            if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
                strHealth = context.getString(R.string.dead)
            }
            if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
                strHealth = context.getString(R.string.good)
            }
            if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
                strHealth = context.getString(R.string.over_voltage)
            }
            if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
                strHealth = context.getString(R.string.overheat)
            }
            if (health == BatteryManager.BATTERY_HEALTH_UNKNOWN) {
                strHealth = context.getString(R.string.unknown)
            }
            if (health == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE) {
                strHealth = context.getString(R.string.unspecified_failure)
            }

            val levelText = "$level"

            val info = BatteryInfo().apply {
                setLevel(level)
                setTemperature(temperature)
                setVoltage(voltage)
                setStatus(status)
                setStatusText(strStatus)
                setPluggedText(strPlugged)
                setLevelText(levelText)
                setHealthText(strHealth)
                // Capacity is read through hostContext on every broadcast, not through the
                // broadcast's own context.
                setCapacityText("${readBatteryCapacity(hostContext).toInt()}${context.getString(R.string.mAh)}")
                // A missing technology extra throws here, and the catch then skips the listener
                // for this broadcast.
                setTechnology(intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)!!)
                // Runs last and moves the rise baseline as a side effect.
                setRemainingTime(getRemainingTimeText(level.toFloat(), context))
            }
            listener.onBatteryInfoChanged(info)
        } catch (e: Exception) {
        }
    }
}
