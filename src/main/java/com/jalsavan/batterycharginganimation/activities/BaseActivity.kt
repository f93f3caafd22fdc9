/*
 * The companion holds flags for the whole process, shared by every screen: they survive screen
 * changes but not process death. onStart runs on every screen's return to the front, so
 * IS_APP_OPEN is written again each time. openActivity, loadServerAdData and startPurchase are
 * helpers that screens call. startPurchase calls the same completion listener again, so a screen
 * can redraw after a purchase.
 */
package com.jalsavan.batterycharginganimation.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.jalsavan.batterycharginganimation.datalayers.serverad.ServerAdLoader
import app.listeners.CompletionListener
import app.module.main.toolbar.ToolbarConfig
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.datalayers.serverad.OnAdLoaded
import billing.BillingClientStandIn
import com.jalsavan.batterycharginganimation.service.ChargingStatusListenerService

/**
 * The screens' common start: the layout hook runs first in onCreate (a screen sets its binding's
 * view there and returns null, or returns a layout id for setContentView), and the screen's
 * listener hears onComplete once the screen is created.
 */
abstract class BaseActivity : AppCompatActivity() {

    class LaunchState {
        var count = 0
        var flag = false
    }

    companion object {
        /** Set while this app opens another screen for a result, so that return is no app launch. */
        var isLaunching = false
        val launchState = LaunchState()
        var appOpenAdAllowed = true
            private set
        var locked = false
            private set

        fun setAppOpenAdAllowed(allowed: Boolean) {
            appOpenAdAllowed = allowed
        }

        fun setLocked(isLocked: Boolean) {
            locked = isLocked
        }
    }

    open fun inflateLayout(): Int? = null

    open fun getBatteryInfoListener(): CompletionListener? = null

    open fun getToolbarConfig(): ToolbarConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A subclass that sets a binding's view inside the hook returns null, so setContentView
        // runs only for a layout id.
        inflateLayout()?.let { setContentView(it) }
    }

    /** A screen of the app in front: IS_APP_OPEN is set and a shown doodle overlay is hidden. */
    override fun onStart() {
        super.onStart()
        AppPref.instance.setValue(AppPref.IS_APP_OPEN, true)
        // Both getInstance and the overlay may be null, so nothing happens when the service is not
        // running or has no overlay.
        ChargingStatusListenerService.getInstance()?.getOverlayView()?.visibility = View.GONE
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        getBatteryInfoListener()?.onComplete()
    }

    fun openActivity(intent: Intent) {
        // isLaunching is set before the start, and nothing here clears it again.
        isLaunching = true
        startActivity(intent)
    }

    fun showMessage(message: String, isShort: Boolean) {
        Toast.makeText(this, message, if (isShort) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
    }

    /** Loads the server-ad data for a screen that waits for it; the screen hears adLoad. */
    fun loadServerAdData(activity: Activity) {
        // Only an activity that implements OnAdLoaded loads; any other returns silently. The
        // activity serves as both the context and the listener.
        if (activity is OnAdLoaded) ServerAdLoader.load(activity, activity)
    }

    /** The remove-ads purchase; the flags that it stores decide what onComplete then shows. */
    fun startPurchase() {
        BillingClientStandIn.purchase(this, AppPref.REMOVE_ADS_KEY) { purchased, pending ->
            AppPref.instance.setValue(AppPref.IS_PURCHASE_PENDING, pending)
            // The pending flag above is written on every result, but REMOVE_ADS_KEY is only ever
            // set to true here and never cleared.
            if (purchased) AppPref.instance.setValue(AppPref.REMOVE_ADS_KEY, true)
            // A screen with no listener stores the flags but redraws nothing.
            getBatteryInfoListener()?.onComplete()
        }
    }
}
