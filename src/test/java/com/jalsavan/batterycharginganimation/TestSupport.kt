package com.jalsavan.batterycharginganimation

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import org.robolectric.Shadows.shadowOf

/** Shared set-up for the tests: the test WorkManager and the device's battery broadcast. */
object TestSupport {
    fun context(): Context = RuntimeEnvironment.getApplication()

    /** Starts the manifest's start-up provider (process lifecycle, WorkManager), as a device does. */
    fun startProviders() {
        Robolectric.setupContentProvider(
            InitializationProvider::class.java, "com.jalsavan.batterycharginganimation.androidx-startup"
        )
    }

    fun initWorkManager() {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context(), Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
    }

    fun batteryIntent(
        level: Int, status: Int = BatteryManager.BATTERY_STATUS_DISCHARGING, plugged: Int = 0,
        health: Int = BatteryManager.BATTERY_HEALTH_GOOD
    ): Intent = Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, level)
        .putExtra(BatteryManager.EXTRA_SCALE, 100)
        .putExtra(BatteryManager.EXTRA_STATUS, status)
        .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
        .putExtra(BatteryManager.EXTRA_HEALTH, health)
        .putExtra(BatteryManager.EXTRA_TEMPERATURE, 300)
        .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
        .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")

    @Suppress("DEPRECATION")
    fun sendStickyBattery(level: Int, status: Int = BatteryManager.BATTERY_STATUS_DISCHARGING, plugged: Int = 0) {
        context().sendStickyBroadcast(batteryIntent(level, status, plugged))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    fun idleUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
