/*
 * Stand-in for the ad network SDK (banner, native, interstitial and app-open ads). It loads and
 * shows no ad: an ad container stays empty and is hidden, an interstitial never becomes ready.
 */
package ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup

object AdStandIn {
    fun loadBanner(activity: Activity, container: View) {
        (container as? ViewGroup)?.removeAllViews()
        container.visibility = View.GONE
    }

    /** Whether an interstitial is ready to show: never. */
    fun loadInterstitial(activity: Activity): Boolean = false
}
