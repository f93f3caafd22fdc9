package app.listeners

import app.model.BatteryInfo

/** A screen or worker that is handed the battery values. */
interface BatteryInfoListener : CompletionListener {
    fun setBatteryInfo(batteryInfo: BatteryInfo) {}
}
