/*
 * Background thread that fetches the first page of ten notification articles, appends each one as
 * an EmergencyMessage to the activity's message list, and then sends what 0 so the handler shows
 * the list. The list is filled on this thread before the message is sent. On an IO or JSON failure
 * the handler is not told, and any messages already added stay in the list without an adapter.
 */
package app.message.emergency;

import android.os.Message;

import app.model.EmergencyMessage;
import airport.flight.helper.AppUtils;

import com.tallevia.airport.mskymf.activity.message.MessageActivity;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmergencyLoader extends Thread {

	public final MessageActivity activity;

	public EmergencyLoader(final MessageActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void run() {
		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("msgname", "QryArticleListReq");
			jsonObject.put("transactionid", "123456");
			jsonObject.put("msgsender", "android");
			jsonObject.put("timestamp", "20180725111700");

			final JSONObject contentJsonObject = new JSONObject();
			contentJsonObject.put("pageNumber", 1);
			contentJsonObject.put("pageSize", 10);
			contentJsonObject.put("urlKey", "notifications");

			jsonObject.put("cont", contentJsonObject);

			final String resultString = AppUtils.postJson("https://api.portal.example/data", jsonObject.toString());
			final JSONObject resultJsonObject = new JSONObject(resultString);
			// cont is read as text and parsed again, and its list field is parsed a third time
			// into the array; an empty list still sends what 0 with no rows added.
			final String listString = new JSONObject(resultJsonObject.getString("cont")).getString("list");
			final JSONArray array = new JSONArray(listString);
			for (int index = 0; index < array.length(); index++) {
				final JSONObject tempJsonObject = array.getJSONObject(index);
				final EmergencyMessage emergencyMessage = new EmergencyMessage(tempJsonObject.getString("title"), tempJsonObject.getString("content"),
						tempJsonObject.getString("publishTime"), tempJsonObject.getInt("articleID"));
				MessageActivity.getMessages(this.activity).add(emergencyMessage);
			}

			final Message messageToParent = Message.obtain();
			messageToParent.what = 0;
			MessageActivity.getHandler(this.activity).sendMessage(messageToParent);
		} catch (final IOException e) {
			e.printStackTrace();
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
