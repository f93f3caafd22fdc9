/*
 * Holds app-wide settings as one singleton: keys for intent extras and saved preferences, fixed
 * limits, and fields that other code changes while the app runs (batteryLevel, screenWidth,
 * screenHeight, adFree). The three directory paths are built once, in init, the first time the
 * object is used. So BaseApplication.instance must already be set by then.
 */
package app.dialogs

import com.jalsavan.batterycharginganimation.application.BaseApplication
import com.module.R
import java.io.File

object AppConstants {
    val appExternalDir: String
    val appDirWithSeparator: String
    val tempDir: String
    val imagesFolder = "images"

    val afterEditingImageName = "AfterEditingImage.jpg"
    private val appName = "Battery Charging Animation"
    val chargingStatusChannelId = "ChargingStatusChannel"

    val lowBatteryLevel = 9
    var batteryLevel = 0
    val maxAnimationCount = 6
    val chargingAnimationTypeKey = "CHARGING_ANIMATION_TYPE_SELECTED"
    val doodleAnimationTypeKey = "DOODLE_ANIMATION_TYPE_SELECTED"
    val photoAnimationTypeKey = "PHOTO_ANIMATION_TYPE_SELECTED"
    private val imageRequestCode = 222
    val selectedImagePathExtra = "SELECTED_IMAGE_PATH_INTENT_EXTRA_NAME"
    val launchedFromNotifExtra = "launchedFromNotif"
    val fragmentPositionExtra = "INTENT_PASSING_POSITION_OF_SELECTED_FRAGMENT"
    val alarmBatteryLevelExtra = "INTENTBATTERYLEVELFORSETIMAGEONALARMSCREEN"
    /**
     * Stays 0 until other code sets it. The dialogs size themselves from this value, so a 0 here
     * gives them a width of 0.
     */
    var screenWidth = 0
    var screenHeight = 0
    val enabledValue = "1"
    val disabledValue = "0"
    val adDataFileName = "adDataFile"
    var adFree = false



    init {
        // Uses the first external files directory plus the app name with spaces removed. For
        // example, "/x/files" and "Foo Bar" give "/x/files/FooBar", then "/x/files/FooBar/" and
        // "/x/files/FooBar/.temp".
        appExternalDir =
            BaseApplication.instance.getExternalFilesDirs(null)[0].absolutePath+
                File.separator+ BaseApplication.instance.getString(R.string.app_name).replace(" ", "")
        appDirWithSeparator = appExternalDir+ File.separator
        tempDir = appExternalDir+ File.separator+ ".temp"
    }
}
