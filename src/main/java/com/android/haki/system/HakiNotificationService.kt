/*
 * Turns each received Firebase Cloud Messaging message into a local notification on the "news"
 * channel. It uses the payload's notification title and body, or fixed fallback texts when they
 * are absent. On Android O and later, it registers the channel built by NotificationChannels
 * before posting. The app's launcher icon is converted into a bitmap for the large icon. Any
 * exception while building or posting is printed, and the message is then dropped.
 */
package com.android.haki.system

import app.download.NotificationChannels

import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O

import androidx.core.app.NotificationCompat
import com.example.app.R

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

open class HakiNotificationService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Title and text of the received notification
        val title = remoteMessage.getNotification()?.getTitle()
        val text = remoteMessage.getNotification()?.getBody()

        try {
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Notification channels exist only from API 26. Creating a channel with an existing id
            // does not reset it, so this can run on every message.
            if (SDK_INT >= O) {
                NotificationChannels.noOp()
                val newsChannel: NotificationChannel =
                    NotificationChannels.createNewsChannel()

                notificationManager.createNotificationChannel(newsChannel)
            }

            val application = applicationContext
            val packageManager = application.getPackageManager()
            var applicationIcon = packageManager.getApplicationIcon(application.getApplicationInfo())
            val bitmap: Bitmap
            // A BitmapDrawable already holds a bitmap. Any other drawable is drawn into a new
            // ARGB_8888 bitmap at its intrinsic size.
            if (applicationIcon is BitmapDrawable) {
                bitmap = applicationIcon.getBitmap()
            } else {
                bitmap = Bitmap.createBitmap(applicationIcon.intrinsicWidth, applicationIcon.intrinsicHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                applicationIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight())
                applicationIcon.draw(canvas)
            }

            // On API 26 and later, the notification appears only if a channel with id "news"
            // exists. Below that, the id is ignored.
            val notifyBuilder = NotificationCompat.Builder(this, "news")

            // A small icon is drawn from its alpha alone: the white notification shape is the small
            // icon, and the app's icon shows as the large one.
            notifyBuilder.setSmallIcon(R.drawable.ic_launcher_notification)
            notifyBuilder.setLargeIcon(bitmap)

            notifyBuilder.setContentTitle(title ?: "New Notification")
            notifyBuilder.setContentText(text ?: "You have a new message.")
            notifyBuilder.setAutoCancel(true)
            notifyBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)

            // The fixed id 0 makes each new message replace the previous notification instead of
            // adding another.
            notificationManager.notify(0, notifyBuilder.build())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
