/*
 * Copies the display's pixel size into SCREEN_WIDTH and AppConstants; SCREEN_WIDTH stays 0 until
 * setBaseWindowDimensions runs.
 */
package com.common.module.utils

import android.app.Application
import app.dialogs.AppConstants

/** The screen width in pixels; dialogs take nine tenths of it. */
var SCREEN_WIDTH = 0

fun setBaseWindowDimensions(context: Application) {
    val metrics = context.resources.displayMetrics
    SCREEN_WIDTH = metrics.widthPixels
    AppConstants.screenWidth = metrics.widthPixels
    AppConstants.screenHeight = metrics.heightPixels
}
