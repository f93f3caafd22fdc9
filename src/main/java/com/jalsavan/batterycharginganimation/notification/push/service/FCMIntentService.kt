/*
 * Turns incoming Firebase push messages into local notifications. onMessageReceived fills
 * channelId and notificationId, then sendOtherNotification reads them. It picks the tap intent
 * from BaseApplication.adsAllowed and posts the notification through AppUtils, unless the
 * REMOVE_ADS_KEY preference is true.
 */
package com.jalsavan.batterycharginganimation.notification.push.service

import android.content.Intent
import com.common.module.storage.AppPref
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.jalsavan.batterycharginganimation.activities.SplashActivity
import com.jalsavan.batterycharginganimation.application.BaseApplication
import app.dialogs.AppUtils
import java.util.Date
import java.util.Random

class FCMIntentService : FirebaseMessagingService() {

    /**
     * Both fields are set for each message before sendOtherNotification reads them.
     */
    private var channelId: String? = null
    private var notificationId: Int = 0

    private fun sendOtherNotification(message: RemoteMessage) {
        // Data-only messages carry no notification payload and produce nothing.
        if (message.notification == null) return
        val title = message.notification?.title
        val description = message.notification?.body

        var intent: Intent
        var isAdAllowed = true
        // Reading the companion can fail if BaseApplication's class initialisation failed; then
        // the default true is kept.
        try {
            isAdAllowed = BaseApplication.adsAllowed
        } catch (e: ExceptionInInitializerError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }


        if (isAdAllowed) {
            intent = Intent(applicationContext, SplashActivity::class.java)
        } else {
            // An empty Intent names no target activity.
            intent = Intent()
        }


        // The !! throws if the stored value comes back null.
        if (!AppPref.instance.getValue("REMOVE_ADS_KEY", false)!!) {
            // The local copy lets the null check smart-cast the mutable field.
            val channelId = channelId
            if (channelId != null && title != null && description != null) {
                AppUtils.showNotification(
                    this@FCMIntentService, channelId, notificationId,
                    title,
                    description,
                    intent
                )
            }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        channelId = this.packageName + "PUSH"

        // Seconds modulo Int.MAX_VALUE, so messages in different seconds get different ids and
        // messages in the same second get the same id.
        notificationId = try {
            (Date().time / 1000L % Int.MAX_VALUE).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            Random().nextInt(8999) + 10
        }

        sendOtherNotification(message)
    }

    /**
     * Only the base behaviour runs; the token is not stored here.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)

    }

}
