/*
 * Both methods have empty default bodies, so an implementer overrides only the callback it needs.
 */
package app.listeners

import app.model.BatteryInfo

/**
 * Hears the values that BatteryReceiver reads from each battery broadcast, and the end of a
 * screen's start-up (BaseActivity calls onComplete once the screen is created).
 */
interface CompletionListener {
    fun onBatteryInfoChanged(batteryInfo: BatteryInfo) {}

    fun onComplete() {}
}
