/*
 * Counts created and started activities separately, but only after start registers it with the
 * Application; before that no count changes. A stop that takes the started count to 0 reports
 * background, and a destroy that takes the created count to 0 reports closed. Listeners are called
 * in the order they were added, on the main thread where lifecycle callbacks arrive.
 */
package appstate

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tells its listeners when the app goes to the background (no activity started any more) and
 * when it is closed (no activity left).
 */
class AppLifecycleWatcher(private val application: Application) : Application.ActivityLifecycleCallbacks {

    interface WatcherCallback {
        fun onAppBackground()

        fun onAppClosed()
    }

    private val listeners = ArrayList<WatcherCallback>()
    private var startedActivities = 0
    private var createdActivities = 0

    fun addListener(listener: WatcherCallback) {
        listeners.add(listener)
    }

    fun start() {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        createdActivities++
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
    }

    override fun onActivityStopped(activity: Activity) {
        // The decrement happens before the configuration check, so a rotation still lowers the
        // count and the recreated activity's start raises it again. For example, with two screens
        // started, stopping one gives 1 and nothing is reported; stopping the second gives 0 and
        // calls onAppBackground.
        if (startedActivities > 0 && --startedActivities == 0 && !activity.isChangingConfigurations) {
            listeners.forEach { it.onAppBackground() }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (createdActivities > 0 && --createdActivities == 0 && !activity.isChangingConfigurations) {
            listeners.forEach { it.onAppClosed() }
        }
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
