/*
 * Turns what codes sent by the login worker threads into UI changes, on the looper of the thread
 * that built the handler: 0 handles the SMS code reply, 1 the login reply and 2 the image code.
 * Each worker stores its reply in the activity before sending, so the cases read those stored
 * values and not fields of msg.
 */
package app.login.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.widget.Toast;

import com.tallevia.airport.mskymf.activity.member.loginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHandler extends Handler {

	public final loginActivity activity;

	public LoginHandler(final loginActivity activity) {
		super();

		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 0:
			try {
				// The SMS reply body is read from the activity's smsReply field, which
				// SmsCodeThread fills before posting what 0.
				final JSONObject replyJsonObject = new JSONObject(loginActivity.getSmsReply(this.activity));
				// getInt throws if msg is missing or not a number; the catch only logs, so neither
				// a toast nor a countdown follows.
				final int msgInt = replyJsonObject.getInt("msg");
				switch (msgInt) {
				case 0:
					// The countdown runs 60000 ms in 1000 ms ticks, 60 ticks in all, on the
					// get-code text, while focus moves to the code field for the SMS code.
					new CodeCountdownTimer(this.activity, loginActivity.getGetCodeText(this.activity), 60000, 1000).start();
					loginActivity.getCodeEdit(this.activity).setFocusable(true);
					loginActivity.getCodeEdit(this.activity).setFocusableInTouchMode(true);
					loginActivity.getCodeEdit(this.activity).requestFocus();
					break;
				case -2:
					Toast.makeText(this.activity, "图形验证码输入错误", Toast.LENGTH_SHORT).show();
					break;
				case -1:
					Toast.makeText(this.activity, "短信发送失败，请稍后再试", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			} catch (final JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			// Any rspcode other than "0" is a refused login: "202" opens the not-registered
			// dialog, and anything else shows the stored reply text as a toast.
			if (!loginActivity.getLoginRspcode(this.activity).equals("0")) {
				if (loginActivity.getLoginRspcode(this.activity).equals("202")) {
					loginActivity.showNotRegisteredDialog(this.activity);
				} else {
					Toast.makeText(this.activity, loginActivity.getLoginReply(this.activity), Toast.LENGTH_SHORT).show();
				}
				// The review phone's login button, disabled while it logs in, is free again.
				loginActivity.getLoginButton(this.activity).setEnabled(true);
				break;
			}
			try {
				final JSONObject replyJsonObject = new JSONObject(loginActivity.getLoginReply(this.activity));
				final String dataString = replyJsonObject.getString("data");
				final JSONObject dataJsonObject = new JSONObject(dataString);
				// Only a login with rspcode "0" gets here; data is saved as it stands under
				// Userdata with its openId copied out, and commit writes before finish closes the
				// activity.
				loginActivity.setUserPrefs(this.activity, this.activity.getSharedPreferences("userInfo", Activity.MODE_PRIVATE));
				loginActivity.setPrefsEditor(this.activity, loginActivity.getUserPrefs(this.activity).edit());
				loginActivity.getPrefsEditor(this.activity).putString("Userdata", dataString);
				loginActivity.getPrefsEditor(this.activity).putString("openId", dataJsonObject.getString("openId"));
				loginActivity.getPrefsEditor(this.activity).commit();
				loginActivity.getLoginButton(this.activity).setEnabled(true);
				this.activity.finish();
			} catch (final JSONException e1) {
				e1.printStackTrace();
			}
			break;
		case 2:
			// The image code data is a Base64 image. If decodeByteArray cannot decode the bytes,
			// the bitmap is null and the image view is cleared.
			final byte[] imageArray = Base64.decode(loginActivity.getValidateImageData(this.activity), Base64.DEFAULT);
			final Bitmap bitmap = BitmapFactory.decodeByteArray(imageArray, 0, imageArray.length);
			loginActivity.getValidateImage(this.activity).setImageBitmap(bitmap);
			break;
		default:
			break;
		}
	}
}
