/*
 * Background thread that asks the server to send an SMS code, passing the mobile number, the image
 * code the user typed and the device id under ieme. The reply's cont text is stored as the SMS
 * reply before what 0 is sent, so the handler parses this round's answer. On an IO or JSON failure
 * a reply of msg -1 is stored instead, and what 0 is still sent.
 */
package app.login.net;

import android.os.Message;

import airport.flight.helper.AppUtils;

import com.tallevia.airport.mskymf.activity.member.loginActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsCodeThread extends Thread {

	public final loginActivity activity;
	public final String mobile;
	public final String imageCode;

	public SmsCodeThread(final loginActivity activity, final String mobile, final String imageCode) {
		super();

		this.activity = activity;
		this.mobile = mobile;
		this.imageCode = imageCode;
	}

	@Override
	public void run() {
		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("msgname", "SendMsmCodeReq");
			jsonObject.put("transactionid", "123456");
			jsonObject.put("msgsender", "android");
			jsonObject.put("timestamp", "20180725111700");

			final JSONObject contentJsonObject = new JSONObject();
			contentJsonObject.put("mobile", this.mobile);
			contentJsonObject.put("vcode", this.imageCode);
			contentJsonObject.put("ieme", loginActivity.getDeviceId(this.activity));

			jsonObject.put("cont", contentJsonObject);

			final String resultString = AppUtils.postJson("https://api.portal.example/data", jsonObject.toString());
			final JSONObject resultJsonObject = new JSONObject(resultString);
			// cont must itself be JSON text holding an integer msg field, because the handler
			// reads it with getInt.
			loginActivity.setSmsReply(this.activity, resultJsonObject.getString("cont"));

			final Message messageToParent = Message.obtain();
			messageToParent.what = 0;
			loginActivity.getHandler(this.activity).sendMessage(messageToParent);
		} catch (final IOException e) {
			e.printStackTrace();
			// A failed request or reply is handed on as msg -1, so the SMS failure is shown.
			loginActivity.setSmsReply(this.activity, "{\"msg\":-1}");
			loginActivity.getHandler(this.activity).sendEmptyMessage(0);
		} catch (final JSONException e) {
			e.printStackTrace();
			loginActivity.setSmsReply(this.activity, "{\"msg\":-1}");
			loginActivity.getHandler(this.activity).sendEmptyMessage(0);
		}
	}
}
