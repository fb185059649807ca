/*
 * Posts an image list query for the appRollingImage album on a background thread and appends each
 * entry's full image URL and jump URL to two comma-terminated strings held by the activity.
 * Message 0 then lets the handler save both strings to preferences; on an I/O or JSON error
 * nothing is sent.
 */
package welcome;

import android.os.Message;

import airport.flight.helper.AppUtils;

import com.tallevia.airport.mskymf.activity.WelcomeActivity;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageListThread extends Thread {
	public final WelcomeActivity activity;

    public ImageListThread(WelcomeActivity activity) {
        this.activity = activity;
    }

    //子线程获取网络中的内容
    @Override
    public void run() {
        JSONObject json = new JSONObject();// 主json包
        try {
            json.put("msgname", "QryImageListReq");
            json.put("transactionid", "123456");
            json.put("msgsender", "android");
            json.put("timestamp", "20180725111700");
            // 请求数据
            JSONObject jsonSession = new JSONObject();
            jsonSession.put("albumKey", "appRollingImage");
            json.put("cont", jsonSession);

            String responseBody = AppUtils.postJson("https://www.service.example/inf/data", json.toString());
            JSONObject njson = new JSONObject(responseBody);
            // 图片列表json串
            String contString = njson.getString("cont");
            final JSONArray jsonArray = new JSONArray(contString);// 解析出其他子节点
            int arraySize = jsonArray.length();
            JSONObject imageJson = null;

            // A missing imageUrl or jumpUrl throws partway through, leaving the strings partly
            // extended and sending no message.
            for (int i = 0; i < arraySize; i++) {
                // 图片数据
                imageJson = jsonArray.getJSONObject(i);
                // 以逗号结尾拼接图片地址和跳转地址
                String imgUrl = "https://www.service.example/image/" + imageJson.getString("imageUrl");
                // Both strings grow together, so the Nth image URL pairs with the Nth jump URL.
                // For example, entries a.png and b.png add the image base URL plus "a.png," and
                // then the image base URL plus "b.png,". Each is appended to the value the
                // activity already held, leaving a trailing comma.
                WelcomeActivity.setImgUrls(activity, WelcomeActivity.getImgUrls(activity) + imgUrl + ",");
                WelcomeActivity.setJumpUrls(activity, WelcomeActivity.getJumpUrls(activity) + imageJson.getString("jumpUrl") + ",");
            }
            // 通知主线程
            Message message = Message.obtain();
            message.what = 0;

            WelcomeActivity.getHandler(activity).sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
