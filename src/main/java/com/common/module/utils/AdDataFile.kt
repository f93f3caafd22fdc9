/*
 * Keeps the server-ad JSON as one file in the app's private files directory, and each write
 * replaces the whole file.
 */
package com.common.module.utils

import android.content.Context
import app.dialogs.AppConstants
import java.io.File

/** The server-ad JSON that the last load stored, or null before any load. */
fun readDataFromFile(context: Context): String? {
    val file = File(context.filesDir, AppConstants.adDataFileName)
    return if (file.exists()) file.readText() else null
}

fun writeDataToFile(context: Context, data: String) {
    // writeText overwrites, so only the latest answer is kept.
    File(context.filesDir, AppConstants.adDataFileName).writeText(data)
}
