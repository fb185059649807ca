/*
 * Fetches amenity lists on a background thread by posting the same JSON envelope twice to the data
 * endpoint, with only the terminal inside cont changing, and fills the activity's shared lists
 * through its static accessors. Each response's cont value is read as text and parsed again as an
 * array. Every entry is copied field by field into a fresh NewsItem that passes through the
 * activity's selected-item slot. Whether an entry is kept depends on the activity's all mode or on
 * its TYPE matching WIFI. The handler acts only on message 0, which is sent on the success path
 * and from either catch.
 */
package amenities;

import android.os.Message;

import app.model.NewsItem;
import airport.flight.helper.AppUtils;

import com.tallevia.airport.mskymf.activity.amenities.AmenitiesActivity;
import com.tallevia.baiyun.airportairline.R;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads amenities for T1 and then T2 off the main thread. T1 entries go to the all-items list and
 * the first adapter, and T2 entries go to the second tab list. Message 0 is sent when both
 * requests succeed, and also when either fails, so the loading dialog closes.
 */
public class AmenitiesLoadThread extends Thread {
	public final AmenitiesActivity activity;

    public AmenitiesLoadThread(AmenitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The envelope fields are fixed values; the T2 request below rebuilds them identically.
        JSONObject json = new JSONObject();// 主json包
        try {
            json.put("msgname", "QryAmenitiesListReq");
            json.put("transactionid", "123456");
            json.put("msgsender", "android");
            json.put("timestamp", "20180725111700");
            // 请求数据
            JSONObject jsonSession = new JSONObject();
            jsonSession.put("terminal", "T1");
            json.put("cont", jsonSession);

            // postJson blocks this thread; an IOException here skips everything after it,
            // including the T2 request, and goes to the catch.
            String responseBody = AppUtils.postJson("https://www.service.example/inf/data", json.toString());
            JSONObject njson = new JSONObject(responseBody);
            // 设施列表json串
            String contString = njson.getString("cont");
            final JSONArray jsonArray = new JSONArray(contString);// 解析出其他子节点
            int arraySize = jsonArray.length();
            JSONObject itemJson = null;

            // Entries are handled in array order, so list order follows the order of the response.
            for (int i = 0; i < arraySize; i++) {
                // 设施数据
                itemJson = jsonArray.getJSONObject(i);
                // 新的一条内容
                AmenitiesActivity.setSelectedItem(activity, new NewsItem());

                // 全部显示
                if (AmenitiesActivity.isAllMode(activity)) {
                    // Any missing key throws JSONException and ends the whole run; entries already
                    // added stay in the lists, and message 0 is still sent from the catch.
                    AmenitiesActivity.getSelectedItem(activity).setContents(itemJson.getString("CONTENTS"));
                    AmenitiesActivity.getSelectedItem(activity).setDetails(itemJson.getString("DETAILES"));
                    // getInt takes a number or a numeric string; other text throws JSONException.
                    AmenitiesActivity.getSelectedItem(activity).setId(itemJson.getInt("ID"));
                    AmenitiesActivity.getSelectedItem(activity).setLanguageType(itemJson.getString("LANGUAGE_TYPE"));
                    AmenitiesActivity.getSelectedItem(activity).setLogo(itemJson.getString("LOGO"));
                    AmenitiesActivity.getSelectedItem(activity).setName(itemJson.getString("NAME"));
                    AmenitiesActivity.getSelectedItem(activity).setSorts(itemJson.getString("SORTS"));
                    AmenitiesActivity.getSelectedItem(activity).setTag(itemJson.getString("TAG"));
                    AmenitiesActivity.getSelectedItem(activity).setTerminal(itemJson.getString("TERMINAL"));
                    AmenitiesActivity.getSelectedItem(activity).setType(itemJson.getString("TYPE"));

                    // Entries are appended and this run never clears the list, so a repeated run
                    // adds to what is already there.
                    AmenitiesActivity.getAllItems(activity).add(AmenitiesActivity.getSelectedItem(activity));
                }
                // 仅显示WIFI
                else if (itemJson.getString("TYPE").contains("WIFI")) {
                    // The copied fields are the same as in the all-mode branch; only the test that
                    // admits the entry differs.
                    AmenitiesActivity.getSelectedItem(activity).setContents(itemJson.getString("CONTENTS"));
                    AmenitiesActivity.getSelectedItem(activity).setDetails(itemJson.getString("DETAILES"));
                    AmenitiesActivity.getSelectedItem(activity).setId(itemJson.getInt("ID"));
                    AmenitiesActivity.getSelectedItem(activity).setLanguageType(itemJson.getString("LANGUAGE_TYPE"));
                    AmenitiesActivity.getSelectedItem(activity).setLogo(itemJson.getString("LOGO"));
                    AmenitiesActivity.getSelectedItem(activity).setName(itemJson.getString("NAME"));
                    AmenitiesActivity.getSelectedItem(activity).setSorts(itemJson.getString("SORTS"));
                    AmenitiesActivity.getSelectedItem(activity).setTag(itemJson.getString("TAG"));
                    AmenitiesActivity.getSelectedItem(activity).setTerminal(itemJson.getString("TERMINAL"));
                    AmenitiesActivity.getSelectedItem(activity).setType(itemJson.getString("TYPE"));

                    AmenitiesActivity.getAllItems(activity).add(AmenitiesActivity.getSelectedItem(activity));
                }
            }
            // The first adapter is built before the T2 request and wraps the live all-items list.
            // If T2 fails, message 0 still attaches it.
            AmenitiesActivity.setFirstAdapter(activity,
                    new AmenitiesAdapter(activity, R.layout.amenities_item, AmenitiesActivity.getAllItems(activity)));

            // 请求第二个航站楼的内容
            JSONObject json1 = new JSONObject();// 主json包
            json1.put("msgname", "QryAmenitiesListReq");
            json1.put("transactionid", "123456");
            json1.put("msgsender", "android");
            json1.put("timestamp", "20180725111700");
            // 请求数据
            JSONObject jsonSession1 = new JSONObject();
            jsonSession1.put("terminal", "T2");
            json1.put("cont", jsonSession1);

            // This response is parsed and filtered by the same rules as the T1 response.
            String responseBody1 = AppUtils.postJson("https://www.service.example/inf/data", json1.toString());
            JSONObject njson1 = new JSONObject(responseBody1);
            // 设施列表json串
            String contString1 = njson1.getString("cont");
            final JSONArray jsonArray1 = new JSONArray(contString1);// 解析出其他子节点
            int arraySize1 = jsonArray1.length();
            JSONObject itemJson1 = null;

            for (int i = 0; i < arraySize1; i++) {
                // 设施数据
                itemJson1 = jsonArray1.getJSONObject(i);
                // 新的一条内容
                AmenitiesActivity.setSelectedItem(activity, new NewsItem());

                // 全部显示
                if (AmenitiesActivity.isAllMode(activity)) {
                    AmenitiesActivity.getSelectedItem(activity).setContents(itemJson1.getString("CONTENTS"));
                    AmenitiesActivity.getSelectedItem(activity).setDetails(itemJson1.getString("DETAILES"));
                    AmenitiesActivity.getSelectedItem(activity).setId(itemJson1.getInt("ID"));
                    AmenitiesActivity.getSelectedItem(activity).setLanguageType(itemJson1.getString("LANGUAGE_TYPE"));
                    AmenitiesActivity.getSelectedItem(activity).setLogo(itemJson1.getString("LOGO"));
                    AmenitiesActivity.getSelectedItem(activity).setName(itemJson1.getString("NAME"));
                    AmenitiesActivity.getSelectedItem(activity).setSorts(itemJson1.getString("SORTS"));
                    AmenitiesActivity.getSelectedItem(activity).setTag(itemJson1.getString("TAG"));
                    AmenitiesActivity.getSelectedItem(activity).setTerminal(itemJson1.getString("TERMINAL"));
                    AmenitiesActivity.getSelectedItem(activity).setType(itemJson1.getString("TYPE"));
                    // No adapter is built for this list here; only the first adapter exists when
                    // message 0 arrives.
                    AmenitiesActivity.getSecondTabItems(activity).add(AmenitiesActivity.getSelectedItem(activity));
                }
                // 仅显示WIFI
                else if (itemJson1.getString("TYPE").contains("WIFI")) {
                    AmenitiesActivity.getSelectedItem(activity).setContents(itemJson1.getString("CONTENTS"));
                    AmenitiesActivity.getSelectedItem(activity).setDetails(itemJson1.getString("DETAILES"));
                    AmenitiesActivity.getSelectedItem(activity).setId(itemJson1.getInt("ID"));
                    AmenitiesActivity.getSelectedItem(activity).setLanguageType(itemJson1.getString("LANGUAGE_TYPE"));
                    AmenitiesActivity.getSelectedItem(activity).setLogo(itemJson1.getString("LOGO"));
                    AmenitiesActivity.getSelectedItem(activity).setName(itemJson1.getString("NAME"));
                    AmenitiesActivity.getSelectedItem(activity).setSorts(itemJson1.getString("SORTS"));
                    AmenitiesActivity.getSelectedItem(activity).setTag(itemJson1.getString("TAG"));
                    AmenitiesActivity.getSelectedItem(activity).setTerminal(itemJson1.getString("TERMINAL"));
                    AmenitiesActivity.getSelectedItem(activity).setType(itemJson1.getString("TYPE"));
                    AmenitiesActivity.getSecondTabItems(activity).add(AmenitiesActivity.getSelectedItem(activity));
                }
            }

            // 通知主线程
            Message message = Message.obtain();
            message.what = 0;
            AmenitiesActivity.getHandler(activity).sendMessage(message);
        } catch (IOException e) {
            // A failure in either request still sends message 0: the dialog closes and what was
            // loaded is shown.
            e.printStackTrace();
            // If T1 fails before the first adapter is set, the handler attaches whatever first
            // adapter the activity held before this run.
            AmenitiesActivity.getHandler(activity).sendEmptyMessage(0);
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse error is handled the same way as an I/O error.
            AmenitiesActivity.getHandler(activity).sendEmptyMessage(0);
        }
    }
}
