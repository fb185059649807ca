/*
 * Dialog button listener that takes no action when clicked. By contrast, LogoutDialogListener
 * starts the logout request.
 */
package app.staff.home;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public final StaffInfoPresenter presenter;

    public CancelDialogListener(StaffInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // no-op
    }
}
