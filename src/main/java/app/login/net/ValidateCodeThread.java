/*
 * Background thread that requests an image validation code for this device id, stores the reply's
 * cont text as the image data and sends what 2 so the handler decodes and shows it. An IO failure
 * shows a network toast on the UI thread. A JSON failure is only logged and no message is sent, so
 * the image view keeps what it already showed.
 */
package app.login.net;

import android.os.Message;

import airport.flight.helper.AppUtils;

import com.tallevia.airport.mskymf.activity.member.loginActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateCodeThread extends Thread {

	public final loginActivity activity;

	public ValidateCodeThread(final loginActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void run() {
		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("msgname", "GetValidateCodeReq");
			jsonObject.put("transactionid", "123456");
			jsonObject.put("msgsender", "android");
			jsonObject.put("timestamp", "20180725111700");

			final JSONObject contentJsonObject = new JSONObject();
			contentJsonObject.put("ieme", loginActivity.getDeviceId(this.activity));

			jsonObject.put("cont", contentJsonObject);

			final String resultString = AppUtils.postJson("https://api.portal.example/data", jsonObject.toString());
			final JSONObject resultJsonObject = new JSONObject(resultString);
			loginActivity.setValidateImageData(this.activity, resultJsonObject.getString("cont"));

			final Message messageToParent = Message.obtain();
			messageToParent.what = 2;
			loginActivity.getHandler(this.activity).sendMessage(messageToParent);
		} catch (final IOException e) {
			e.printStackTrace();
			this.activity.runOnUiThread(new NetworkErrorToast(this.activity));
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
