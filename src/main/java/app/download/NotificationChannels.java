/*
 * Static helpers that build notification channels with fixed ids, names and importance levels, set
 * a channel's description or vibration, and pass job constraints and foreground-service starts
 * through to platform calls. Each factory returns a new channel object and nothing here registers
 * it, so a caller must hand it to NotificationManager for it to appear.
 */
package app.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;

public abstract class NotificationChannels {
    public static NotificationChannel createImportantChannel() {
        // The platform stores user settings by channel id, so renaming an id makes a new channel.
        return new NotificationChannel("important_channel", "Android Remote Debugger", NotificationManager.IMPORTANCE_LOW);
    }

    /**
     * Changes only the passed object, so it has to happen before the channel is registered to take
     * effect.
     */
    public static void disableVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(false);
    }

    public static NotificationChannel createPlatformChannel() {
        // Once a channel is created, a later importance change in code does not alter it.
        return new NotificationChannel("haki_notification_channel", "Nimbus Notifications", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void setPlatformChannelDescription(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("Notifications from Nimbus platform");
    }

    public static NotificationChannel createNewsChannel() {
        return new NotificationChannel("news", "News", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void noOp() {
    }

    public static void setUpdateChannelDescription(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("Notification for new app updates.");
    }

    /**
     * With true, the scheduler holds jobs built from this builder while the battery is low; false
     * removes that constraint.
     */
    public static void requireBatteryNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }

    /**
     * The started service must call startForeground shortly after, or the platform stops the app
     * with an error.
     */
    public static void startForegroundNotificationService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    public static NotificationChannel createUpdateChannel() {
        // The only high-importance channel here.
        return new NotificationChannel("haki_update_channel", "New Update", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void setDebuggerChannelDescription(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("Android Remote Debugger");
    }

    /**
     * Like the battery rule, true holds the job while free storage is low.
     */
    public static void requireStorageNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }
}
