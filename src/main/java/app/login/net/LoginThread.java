/*
 * Background thread that posts a login request with the mobile number and verify code, stores the
 * reply's cont text and its rspcode in the activity, then sends what 1 to the activity's handler.
 * Both values are stored before the message is sent, so the handler reads this round's values. On
 * an IO or JSON failure it stores rspcode "-1" and a fixed reply text instead, so the handler
 * still runs once and re-enables the button.
 */
package app.login.net;

import android.os.Message;

import airport.flight.helper.AppUtils;

import com.tallevia.airport.mskymf.activity.member.loginActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginThread extends Thread {

	public final loginActivity activity;
	public final String mobile;
	public final String verifyCode;
	
	public LoginThread(final loginActivity activity, final String mobile, final String verifyCode) {
		super();
		
		this.activity = activity;
		this.mobile = mobile;
		this.verifyCode = verifyCode;
	}

	@Override
	public void run() {
		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("msgname", "UserLoginReq");
			jsonObject.put("transactionid", "123456");
			jsonObject.put("msgsender", "android");
			jsonObject.put("timestamp", "20180725111700");

			final JSONObject contentJsonObject = new JSONObject();
			contentJsonObject.put("mobile", this.mobile);
			contentJsonObject.put("code", this.verifyCode);

			jsonObject.put("cont", contentJsonObject);

			final String resultString = AppUtils.postJson("https://api.portal.example/data", jsonObject.toString());
			final JSONObject resultJsonObject = new JSONObject(resultString);
			loginActivity.setLoginReply(this.activity, resultJsonObject.getString("cont"));
			
			// The result field is read as text and parsed again to reach rspcode; for example a
			// result of {"rspcode":"0"} marks a successful login.
			final JSONObject statusJsonObject = new JSONObject(resultJsonObject.getString("result"));
			loginActivity.setLoginRspcode(this.activity, statusJsonObject.getString("rspcode"));

			final Message messageToParent = Message.obtain();
			messageToParent.what = 1;
			loginActivity.getHandler(this.activity).sendMessage(messageToParent);
		} catch (final IOException e) {
			e.printStackTrace();
			// A failed request or reply is handed on as a refused login, whose toast tells the user.
			loginActivity.setLoginReply(this.activity, "请检查网络是否链接");
			loginActivity.setLoginRspcode(this.activity, "-1");
			loginActivity.getHandler(this.activity).sendEmptyMessage(1);
		} catch (final JSONException e) {
			e.printStackTrace();
			loginActivity.setLoginReply(this.activity, "请检查网络是否链接");
			loginActivity.setLoginRspcode(this.activity, "-1");
			loginActivity.getHandler(this.activity).sendEmptyMessage(1);
		}
	}
}
