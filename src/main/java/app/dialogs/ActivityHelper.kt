/*
 * Routes the screens' ad requests to AdStandIn and handles leaving a screen. Both container calls,
 * loadAds with a view and loadBannerAd, go through setupAdsContainer, so the AdHelper check
 * applies to each. The three single-argument calls all request an interstitial.
 */
package app.dialogs

import android.app.Activity
import android.content.Intent
import android.view.View
import ads.AdStandIn
import com.jalsavan.batterycharginganimation.activities.MainActivity
import utils.AdHelper

/** The screens' ad calls (handed to the ad stand-in, which shows no ad) and their way back. */
object ActivityHelper {
    fun loadAds(activity: Activity, container: View) {
        setupAdsContainer(activity, container)
    }

    fun loadAds(activity: Activity) {
        AdStandIn.loadInterstitial(activity)
    }

    fun preloadAds(activity: Activity) {
        AdStandIn.loadInterstitial(activity)
    }

    fun loadInterstitial(activity: Activity) {
        AdStandIn.loadInterstitial(activity)
    }

    fun loadBannerAd(activity: Activity, container: View) {
        setupAdsContainer(activity, container)
    }

    /** Leaves the screen; a screen with nothing below it goes back to the home screen. */
    fun handleBackPress(activity: Activity) {
        // Starting MainActivity before finish keeps the task from ending when this screen was its
        // only activity.
        if (activity.isTaskRoot) activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }

    @Suppress("DEPRECATION")
    fun applyExitAnimation(activity: Activity) {
        // The fade pair takes effect only when called right after finish or startActivity.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /** Hides the ad container once ads are removed; otherwise it gets a banner. */
    fun setupAdsContainer(activity: Activity, container: View) {
        if (AdHelper.shouldShowAds()) AdStandIn.loadBanner(activity, container)
        else container.visibility = View.GONE
    }
}
