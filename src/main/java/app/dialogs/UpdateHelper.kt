/*
 * Opens the app's store page through AppUtils.rateApp when AppUpdateStandIn reports an update;
 * otherwise shows a short no-update toast.
 */
package app.dialogs

import android.content.Context
import android.widget.Toast
import appupdate.AppUpdateStandIn
import com.jalsavan.batterycharginganimation.R

object UpdateHelper {
    fun launchUpdate(context: Context) {
        if (AppUpdateStandIn.isUpdateAvailable(context)) AppUtils.rateApp(context)
        else Toast.makeText(context, R.string.no_update_available, Toast.LENGTH_SHORT).show()
    }
}
