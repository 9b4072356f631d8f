/*
 * Click listener for the update dialog's buttons, chosen by action: 0 dismisses the dialog, and
 * any other value records the update-click event and passes the dialog to an ActionCallback.
 */
package app.update;

import app.fragment.ActionCallback;

import android.view.View;

public final class UpdateDialogClickListener implements View.OnClickListener {
    public final int action;
    public final UpdateDialog dialog;

    public UpdateDialogClickListener(UpdateDialog updateDialog, int action) {
        this.action = action;
        this.dialog = updateDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                break;
            default:
                app.ads4.AdConfig.trackEvent("scAppUpdateDialog_Update_CLICK", null, new ActionCallback(this.dialog, 6), 6);
                break;
        }
    }
}
