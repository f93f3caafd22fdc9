/*
 * Each run of this starter schedules NotificationWorkManager as periodic work every 12 hours, and
 * that work runs only while a network is connected. The work is enqueued under a unique name equal
 * to the notification worker's class name. With the KEEP policy, later starter runs leave an
 * already scheduled request in place, so enqueuing the starter again does not restart the 12-hour
 * cycle.
 */
package com.jalsavan.batterycharginganimation.notification.workmanager

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit

class NotificationWorkStart(context: Context, params: WorkerParameters) :
    Worker(context, params) {
    override fun doWork(): Result {

        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        val notificationWorkRequest = PeriodicWorkRequest.Builder(
            NotificationWorkManager::class.java,
            12, TimeUnit.HOURS
        ).addTag(NotificationWorkManager::class.java.name)
            .setConstraints(constraints)
            .build()

        // The same class name is used as both tag and unique name, so either one can look up or
        // cancel this work.
        WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork(
            NotificationWorkManager::class.java.name,
            ExistingPeriodicWorkPolicy.KEEP,
            notificationWorkRequest
        )

        return Result.success()
    }
}
