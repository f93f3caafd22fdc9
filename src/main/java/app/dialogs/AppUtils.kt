/*
 * Gathers app-wide helpers. initApp copies the stored remove-ads flag into AppConstants.adFree and
 * records whether the store installed the app. The notification helpers pair a SplashActivity
 * intent with a channel and a PendingIntent keyed by the notification id. The remaining helpers
 * check services and connectivity, or launch store, share and view intents; openUrl swallows
 * launch failures.
 */
package app.dialogs

import android.app.ActivityManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.R
import com.jalsavan.batterycharginganimation.activities.SplashActivity

object AppUtils {
    /** Minutes before the reminder notifications are first scheduled: 12 hours, their period. */
    private const val WORK_INTERVAL_MINUTES = 12 * 60L

    /** The stored purchase decides whether the app runs ad-free; store installs may buy it. */
    @Suppress("DEPRECATION")
    fun initApp(application: Application) {
        // This runs only at start-up, so a later change to REMOVE_ADS_KEY reaches adFree on the
        // next initApp call.
        AppConstants.adFree = AppPref.instance.getValue(AppPref.REMOVE_ADS_KEY, false)!!
        // Stores true only when the installer package equals the store's; a null installer stores
        // false.
        AppPref.instance.setValue(
            AppPref.IS_FROM_PLAY_STORE,
            application.packageManager.getInstallerPackageName(application.packageName) == "com.android.vending"
        )
    }

    @Suppress("DEPRECATION")
    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // On recent Android versions getRunningServices lists only the caller's own services,
        // matched here by fully qualified class name.
        return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClass.name }
    }

    fun createNotificationIntent(context: Context): Intent =
        Intent(context, SplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

    fun showNotification(
        context: Context, channelId: String, id: Int, title: String, message: String, intent: Intent
    ) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist from Android 8; repeating the call with an existing id keeps one channel
        // and may update its name to this title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // Using id as the request code gives each notification id its own PendingIntent;
        // FLAG_UPDATE_CURRENT lets a repeat with the same id carry the new intent's extras.
        val pendingIntent = PendingIntent.getActivity(
            context, id, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(message)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        manager.notify(id, notification)
    }

    /**
     * 12 * 60 = 720 minutes.
     */
    fun getWorkIntervalMinutes(): Long = WORK_INTERVAL_MINUTES

    /** The ad-free purchase needs a connection to the store. */
    fun isAdFreeEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or one with no capabilities, counts as offline; otherwise only
        // INTERNET is checked, not whether the connection is validated.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    fun rateApp(context: Context) {
        openUrl(context, "market://details?id=" + context.packageName)
    }

    fun shareApp(context: Context) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(
            Intent.EXTRA_TEXT,
            context.getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + context.packageName
        )
        // NEW_TASK lets the chooser start from a non-activity context such as the application.
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun openUrl(context: Context, url: String) {
        try {
            // An exception, for example when no app handles the scheme, is printed and ignored, so
            // rateApp and other callers do not see it.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
