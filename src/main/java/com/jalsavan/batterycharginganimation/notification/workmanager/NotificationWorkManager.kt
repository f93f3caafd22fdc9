/*
 * Posts one notification each time WorkManager runs this worker, unless the REMOVE_ADS_KEY
 * preference is true. The notification uses the app name as its title, the notification
 * description string as its text and a tap intent built by AppUtils. The run reports success
 * whether or not anything was shown, so a periodic request keeps repeating.
 */
package com.jalsavan.batterycharginganimation.notification.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.dialogs.AppUtils
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.R
import com.jalsavan.batterycharginganimation.application.BaseApplication

class NotificationWorkManager(val context: Context, params: WorkerParameters) :
    Worker(context, params) {
    override fun doWork(): Result {
        val channelId = context.packageName + "ANDROID"
        val contentIntent = AppUtils.createNotificationIntent(context)
        val title = context.resources.getString(R.string.app_name)
        val description =
            context.resources.getString(R.string.notification_description)

        val removeAds =
            AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)

        if (removeAds.not()) {
            // The notification id comes from BaseApplication.generateId, so the application object
            // must be a BaseApplication for this cast to hold.
            AppUtils.showNotification(
                context, channelId, (applicationContext as BaseApplication).generateId(),
                title, description, contentIntent
            )
        }
        return Result.success()
    }
}
