package app.login.net;

import android.content.DialogInterface;

import com.tallevia.airport.mskymf.activity.member.MePlateActivity;

/**
 * Confirm button of the unbind dialog; it starts the token request that leads to the deletion.
 */
public class PlateUnbindListener implements DialogInterface.OnClickListener {
    public final MePlateActivity activity;

    public PlateUnbindListener(MePlateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startTokenThread();
    }
}
