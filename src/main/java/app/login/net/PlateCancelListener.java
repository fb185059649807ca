/*
 * Dialog button listener whose onClick body is empty, so a press here changes no state and only
 * the dialog's own handling applies.
 */
package app.login.net;

import android.content.DialogInterface;

import com.tallevia.airport.mskymf.activity.member.MePlateActivity;

public class PlateCancelListener implements DialogInterface.OnClickListener {
    public final MePlateActivity activity;

    public PlateCancelListener(MePlateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
