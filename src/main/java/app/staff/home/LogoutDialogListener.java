/*
 * Dialog button listener that starts logout by passing the fixed logout endpoint to the
 * presenter's query method. The dialog and button index are ignored.
 */
package app.staff.home;

import android.content.DialogInterface;

public class LogoutDialogListener implements DialogInterface.OnClickListener {

    public final StaffInfoPresenter presenter;

    public LogoutDialogListener(StaffInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        StaffInfoPresenter.runQueryLogout(presenter, "https://www.staff-portal.example/employee_services/api/member/logout");
    }
}
