/*
 * Sets up process-wide state when the app starts and tracks whether it is in the foreground.
 * onCreate stores the singleton, starts the lifecycle watcher, initialises preferences and
 * utilities, registers an activity counter and observes the process lifecycle. Going to the
 * background or closing clears the open flag and may reshow the charging service's overlay.
 * Process stop and ad dismissals raise BaseActivity's launch flag.
 */
package com.jalsavan.batterycharginganimation.application

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import appstate.ActivityCounter
import appstate.AdCallback
import appstate.AppLifecycleWatcher
import com.common.module.storage.AppPref
import com.common.module.utils.setBaseWindowDimensions
import com.jalsavan.batterycharginganimation.activities.BaseActivity
import com.jalsavan.batterycharginganimation.service.ChargingStatusListenerService
import app.dialogs.AppConstants
import app.dialogs.AppUtils
import java.util.Date
import java.util.Random

class BaseApplication : MultiDexApplication(), LifecycleEventObserver {

    private var lifecycleWatcher: AppLifecycleWatcher? = null

    companion object {
        /**
         * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
         */
        lateinit var instance: BaseApplication
        /**
         * Read by the push service to decide whether a notification opens SplashActivity.
         */
        var adsAllowed = true

        /**
         * Looks up the service instance again when it runs, so nothing happens if the service or
         * its overlay view is gone by then.
         */
        private fun showServiceView() {
            ChargingStatusListenerService.getInstance()?.getOverlayView()?.visibility = View.VISIBLE
        }
    }

    private fun registerCallbacks() {
        // One ActivityCounter receives both activity lifecycle and component callbacks, and
        // reports ad results back through ActivityCounterCallback.
        val callback = ActivityCounter(ActivityCounterCallback())
        registerActivityLifecycleCallbacks(callback)
        registerComponentCallbacks(callback)
    }

    private fun startWatcher() {
        lifecycleWatcher = AppLifecycleWatcher(this).apply {
            // Going to the background and closing are handled the same way.
            this.addListener(object : AppLifecycleWatcher.WatcherCallback {
                override fun onAppBackground() {
                    markAppClosed()
                }

                override fun onAppClosed() {
                    markAppClosed()
                }
            })
        }

        // A failure to start is only logged, leaving lifecycleWatcher assigned but not started.
        try {
            lifecycleWatcher?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Every second call resets the counter and raises the launch flag.
    private class ActivityCounterCallback : AdCallback {
        override fun onAdDismissed() {
            BaseActivity.launchState.run {
                // Starting from count 0, the first call makes count 1, and the second sets flag
                // and returns count to 0.
                if (count > 0) {
                    flag = true
                    count = 0
                } else {
                    count += 1
                }
            }
        }

        override fun onAdFailed() {
            //dummy
        }
    }


    private fun markAppClosed() {
        AppPref.instance.apply {
            // The open flag is cleared before any check, so it is written even when the service is
            // not running.
            setValue(AppPref.IS_APP_OPEN, false)
            if (AppUtils.isServiceRunning(
                    this@BaseApplication,
                    ChargingStatusListenerService::class.java
                )
            ) {
                val doodleType = AppPref.instance.getValue(
                    AppConstants.doodleAnimationTypeKey,
                    AppConstants.disabledValue
                )
                if (doodleType == AppConstants.enabledValue) {
                    // Posting defers the visibility change to the overlay view's UI-thread queue;
                    // if the view is null, nothing is posted.
                    ChargingStatusListenerService.getInstance()?.getOverlayView()?.post {
                        showServiceView()
                    }
                }
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // ProcessLifecycleOwner sends ON_STOP once the last activity stops, so the launch flag
            // is raised whenever the app leaves the foreground, unless ads are off.
            Lifecycle.Event.ON_STOP -> {
                if (!AppConstants.adFree) BaseActivity.launchState.flag = true
            }
            else -> {}
        }
    }

    /*Generates an id from the current time in seconds, falling back to a random value*/
    fun generateId(): Int {
        var id: Int
        try {
            // Milliseconds become whole seconds, then wrap modulo Int.MAX_VALUE; for example,
            // 5,000,123 ms gives 5000.
            id = ((Date().time / 1000L % Int.MAX_VALUE).toInt())
        } catch (e: Exception) {
            e.printStackTrace()
            val rand = Random()
            // nextInt(8999) yields 0 to 8998, so the fallback id falls between 10 and 9008.
            id = rand.nextInt(8999) + 10
        }
        return id
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        startWatcher()
        MultiDex.install(this)
        AppPref.initialize(this)
        AppUtils.initApp(this)
        setBaseWindowDimensions(this)
        AppPref.instance.setValue(AppPref.NATIVE_ADS_CODE, "ca-app-pub-0000000000000000/0000000000")
        registerCallbacks()
        // Registering this observer is what delivers onStateChanged.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }
}
