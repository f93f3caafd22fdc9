/*
 * Ads are shown unless the stored REMOVE_ADS_KEY flag is true; an unset flag reads as false. Both
 * loaders hand the container to the same loadBanner call.
 */
package utils

import android.app.Activity
import android.view.ViewGroup
import ads.AdStandIn
import com.common.module.storage.AppPref

object AdHelper {
    fun shouldShowAds(): Boolean = !AppPref.instance.getValue(AppPref.REMOVE_ADS_KEY, false)!!

    fun loadNativeAd(activity: Activity, container: ViewGroup) {
        AdStandIn.loadBanner(activity, container)
    }

    fun loadBannerAd(activity: Activity, container: ViewGroup) {
        AdStandIn.loadBanner(activity, container)
    }
}
