/*
 * Dialog button listener for the user information screen whose onClick body is empty, so a press
 * changes no state here.
 */
package app.login.net;

import android.content.DialogInterface;

import com.tallevia.airport.mskymf.activity.member.UserInformationActivity;

public class UserInfoDialogListener implements DialogInterface.OnClickListener {
    public final UserInformationActivity activity;

    public UserInfoDialogListener(UserInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
