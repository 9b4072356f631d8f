/*
 * Handles an UpdateInfo delivered to the update manager, in one of two modes fixed at
 * construction. Mode 0 resumes an update whose availability is 3 and otherwise clears the shared
 * updateInProgress flag. Any other mode starts the update flow only when availability is 2 and a
 * pending intent exists. Start failures are logged and reported to Crashlytics but not rethrown,
 * and every path returns UnitResult.
 */
package app.update;

import results.UnitResult;

import android.app.Activity;
import android.app.PendingIntent;

import appupdate.UpdateInfo;
import appupdate.UpdateLauncher;
import appupdate.UpdateOptions;

import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.ktx.Firebase;

public final class UpdateResultHandler implements callbacks.Callback {
    public final int mode;
    public final AppUpdateManager owner;
    public final Activity activity;

    public UpdateResultHandler(AppUpdateManager appUpdateManager, UpdateLauncher updateLauncher, Activity activity, int mode) {
        this.mode = mode;
        this.owner = appUpdateManager;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object result) {
        UnitResult unitResult;
        switch (this.mode) {
            case 0:
                Activity resumeActivity = this.activity;
                // The result must be an UpdateInfo; anything else fails this cast with
                // ClassCastException.
                UpdateInfo resumeInfo = (UpdateInfo) result;
                if (resumeInfo.availability == 3) {
                    this.owner.logger().debug("Update in progress, resuming...");
                    try {
                        UpdateLauncher.startUpdateFlow(resumeInfo, resumeActivity);
                    }
                    catch (Exception e) {
                        // On failure, updateInProgress is left as it was.
                        this.owner.logger().error(e);
                        FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException(e);
                    }
                } else {
                    this.owner.logger().debug("No update in progress");
                    // The flag is static, so this clears it for every AppUpdateManager, not just
                    // owner.
                    AppUpdateManager.updateInProgress = false;
                }
                unitResult = UnitResult.INSTANCE;
                break;
            default:
                Activity updateActivity = this.activity;
                UpdateInfo updateInfo = (UpdateInfo) result;
                if (updateInfo.availability == 2) {
                    UpdateOptions.defaults();
                    PendingIntent pendingIntent = updateInfo.pendingIntent;
                    // The flow starts only when the pending intent is non-null; otherwise the case
                    // is logged the same as no update.
                    if ((pendingIntent == null ? null : pendingIntent) != null) {
                        this.owner.logger().debug("Update available, starting immediate update flow...");
                        try {
                            UpdateLauncher.startUpdateFlow(updateInfo, updateActivity);
                            // Both flags are set only after startUpdateFlow returns; if it throws,
                            // neither changes.
                            this.owner.updateStarted = true;
                            AppUpdateManager.updateInProgress = true;
                            this.owner.logger().debug("Immediate update flow started");
                        }
                        catch (Exception e) {
                            this.owner.logger().error(e);
                            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException(e);
                        }
                    } else {
                        this.owner.logger().debug("No update available");
                    }
                } else {
                    // Any availability other than 2 also ends here without touching either flag.
                    this.owner.logger().debug("No update available");
                }
                unitResult = UnitResult.INSTANCE;
                break;
        }
        return unitResult;
    }
}
