/*
 * Dialog click listener that re-enables the login activity's login button whichever dialog button
 * was pressed, since the value of which is ignored.
 */
package app.login.net;

import android.content.DialogInterface;

import com.tallevia.airport.mskymf.activity.member.loginActivity;

public class EnableButtonListener implements DialogInterface.OnClickListener {

	public final loginActivity activity;
	
	public EnableButtonListener(final loginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		loginActivity.getLoginButton(this.activity).setEnabled(true);
	}
}
