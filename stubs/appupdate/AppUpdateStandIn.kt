/*
 * Stand-in for the app store's in-app update service: it never finds an update.
 */
package appupdate

import android.content.Context

object AppUpdateStandIn {
    fun isUpdateAvailable(context: Context): Boolean = false
}
