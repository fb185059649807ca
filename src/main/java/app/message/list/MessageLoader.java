package app.message.list;

import android.os.Message;

import app.model.EmergencyMessage;
import airport.flight.helper.AppUtils;

import com.tallevia.airport.mskymf.activity.messageTwo.MessageTwoActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one page of 10 articles, either notifications or news depending on the activity flag,
 * and hands them to the handler, which appends them to the shared list on the UI thread.
 */
public class MessageLoader extends Thread {

	public final MessageTwoActivity activity;
	public final int page;

	public MessageLoader(final MessageTwoActivity activity, final int page) {
		super();

		this.activity = activity;
		this.page = page;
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
			contentJsonObject.put("pageNumber", this.page);
			contentJsonObject.put("pageSize", 10);
			contentJsonObject.put("urlKey", MessageTwoActivity.getFromNotifications(this.activity) ? "notifications" : "news");

			jsonObject.put("cont", contentJsonObject);

			final String resultString = AppUtils.postJson("https://api.portal.example/data", jsonObject.toString());
			final JSONObject resultJsonObject = new JSONObject(resultString);
			final String listString = new JSONObject(resultJsonObject.getString("cont")).getString("list");
			// The page's array is stored on the activity because MessageHandler checks its length
			// to detect the end of the list.
			MessageTwoActivity.setDataArray(this.activity, new JSONArray(listString));
			final List<EmergencyMessage> pageMessages = new ArrayList<EmergencyMessage>();
			for (int index = 0; index < MessageTwoActivity.getDataArray(this.activity).length(); index++) {
				final JSONObject tempJsonObject = MessageTwoActivity.getDataArray(this.activity).getJSONObject(index);
				final EmergencyMessage emergencyMessage = new EmergencyMessage(tempJsonObject.getString("title"), tempJsonObject.getString("content"),
						tempJsonObject.getString("publishTime"), tempJsonObject.getInt("articleID"));
				// Messages accumulate across pages, for example page 2 adds items 11 to 20 after
				// the first 10; the handler adds them, where the shown list's adapter is told.
				pageMessages.add(emergencyMessage);
			}

			final Message messageToParent = Message.obtain();
			messageToParent.what = 0;
			messageToParent.obj = pageMessages;
			MessageTwoActivity.getHandler(this.activity).sendMessage(messageToParent);
		} catch (final IOException e) {
			e.printStackTrace();
			// The toast, the footer and the dialog belong to the UI thread, so they are handled
			// there and this thread ends.
			MessageTwoActivity.getHandler(this.activity).post(new LoadFailedRunnable(this.activity));
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
