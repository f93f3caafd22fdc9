/*
 * Copies a file into AppConstants.tempDir and returns the copy's absolute path, or null after
 * printing any failure.
 */
package app.dialogs

import android.content.Context
import java.io.File

object AdDataStorage {
    /** Copies the cropped image into the app's temp folder; the editor works on the copy. */
    fun copyImageToTemp(context: Context, path: String): String? {
        return try {
            val dir = File(AppConstants.tempDir)
            dir.mkdirs()
            // The copy keeps the source's file name, so a second file with the same name replaces
            // the first.
            val target = File(dir, File(path).name)
            File(path).copyTo(target, overwrite = true)
            target.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
