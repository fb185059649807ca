/*
 * Runs on its own thread because postJson blocks. It builds a QryArticleDetailReq request for one
 * article id and posts it, then parses the reply's cont object into an EmergencyMessage. It stores
 * that on the activity and sends what 0 to the activity's handler, which shows it on the UI
 * thread. If the request or the parsing throws, the stack trace is printed and nothing is sent.
 */
package app.message.html;

import android.os.Message;

import app.model.EmergencyMessage;
import airport.flight.helper.AppUtils;

import com.tallevia.airport.mskymf.activity.messageTwo.MessageHtmlActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one article by its id and hands it to the activity's handler (what 0).
 */
public class MessageHtmlLoader extends Thread {

	public final MessageHtmlActivity activity;
	public final int articleID;

	public MessageHtmlLoader(final MessageHtmlActivity activity, final int articleID) {
		super();

		this.activity = activity;
		this.articleID = articleID;
	}

	@Override
	public void run() {
		final JSONObject jsonObject = new JSONObject();
		try {
			// The envelope fields are fixed strings; only articleID inside cont changes from call
			// to call.
			jsonObject.put("msgname", "QryArticleDetailReq");
			jsonObject.put("transactionid", "123456");
			jsonObject.put("msgsender", "android");
			jsonObject.put("timestamp", "20180725111700");

			final JSONObject contentJsonObject = new JSONObject();
			contentJsonObject.put("articleID", this.articleID);

			jsonObject.put("cont", contentJsonObject);

			final String resultString = AppUtils.postJson("https://api.portal.example/data", jsonObject.toString());
			final JSONObject resultJsonObject = new JSONObject(resultString);
			// The cont field holds the article itself: articleID, title, content and publishTime.
			final JSONObject tempJsonObject = new JSONObject(resultJsonObject.getString("cont"));
			// getString and getInt throw JSONException when a key is missing, which skips both the
			// store and the send below.
			final EmergencyMessage emergencyMessage = new EmergencyMessage(tempJsonObject.getString("title"), tempJsonObject.getString("content"),
					tempJsonObject.getString("publishTime"), tempJsonObject.getInt("articleID"));
			// The message must be stored before what 0 is sent, because the handler reads it back
			// from the activity rather than from the Message.
			MessageHtmlActivity.setMessage(this.activity, emergencyMessage);

			final Message messageToParent = Message.obtain();
			messageToParent.what = 0;
			MessageHtmlActivity.getHandler(this.activity).sendMessage(messageToParent);
		} catch (final IOException e) {
			e.printStackTrace();
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
