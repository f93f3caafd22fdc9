/*
 * Keeps one counter of started activities and turns three system signals into AdCallback calls. It
 * works only once it is registered both as activity lifecycle callbacks and as component
 * callbacks. Each start raises the count and each stop lowers it; reaching zero, a
 * TRIM_MEMORY_UI_HIDDEN trim and onLowMemory each map to one callback method.
 */
package appstate

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle

/**
 * Counts the started activities. The app's UI leaving the screen is reported twice, once when
 * the last activity stops and once when the system trims the hidden UI; low memory is reported as
 * a failure.
 */
class ActivityCounter(private val callback: AdCallback) :
    Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    private var startedActivities = 0

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
    }

    override fun onActivityStopped(activity: Activity) {
        // The > 0 guard keeps the count from going negative when a stop arrives for an activity
        // started before registration. For example, count 1 and a stop gives 0 and one
        // onAdDismissed; a further stop leaves 0 and calls nothing.
        if (startedActivities > 0 && --startedActivities == 0) callback.onAdDismissed()
    }

    override fun onTrimMemory(level: Int) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) callback.onAdDismissed()
    }

    @Deprecated("Deprecated in Java")
    override fun onLowMemory() {
        callback.onAdFailed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {}
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
