/*
 * Wraps the platform permission check and request, and builds the dialog that asks for the overlay
 * permission.
 */
package utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.jalsavan.batterycharginganimation.R

object PermissionHelper {
    fun hasPermissions(activity: Activity, permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }

    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        // The answer arrives later in the activity's onRequestPermissionsResult with the same
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    fun showOverlayPermissionDialog(context: Context, onEnable: () -> Unit, onCancel: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(R.string.overlay_permission_title)
            .setMessage(R.string.overlay_permission_message)
            .setCancelable(false)
            .setPositiveButton(R.string.enable) { _, _ -> onEnable() }
            .setNegativeButton(R.string.cancel) { _, _ -> onCancel() }
            .show()
    }
}
