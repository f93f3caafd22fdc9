package app.listeners

/** A screen or worker that is handed the battery values (onBatteryInfoChanged). */
interface BatteryInfoListener : CompletionListener
