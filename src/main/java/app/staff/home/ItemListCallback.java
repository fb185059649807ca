/*
 * Parses the news list response into NoticeItem objects appended to the fragment's news list, then
 * sends code 1. That handler case fills the five news slots and the id and classify arrays by
 * index. It runs on okhttp's callback thread and only touches the fragment's fields.
 */
package app.staff.home;

import android.os.Message;

import app.staff.model.NoticeItem;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListCallback implements okhttp3.Callback {
    public final StaffHomeFragment host;

    public ItemListCallback(StaffHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        try {
            String responseData = response.body().string();
            JSONObject object = new JSONObject(responseData);
            // The body must be an object whose data field holds the array. A missing field, or any
            // entry lacking id, createTime, classify, title, fileType, fileUrl or classifyName,
            // throws JSONException and no message is sent; items appended before that point stay
            // in the list.
            JSONArray array = new JSONArray(object.getString("data"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemObject = array.getJSONObject(i);
                StaffHomeFragment.setNewsItem(host, new NoticeItem());
                StaffHomeFragment.getNewsItem(host).setId(itemObject.getInt("id"));
                String date = itemObject.getString("createTime");
                // A date with a dash is cut to characters 5 to 9, which for a yyyy-MM-dd value is
                // MM-dd. A date without a dash is kept whole.
                if (date.contains("-")) {
                    date = date.substring(5, 10);
                }
                StaffHomeFragment.getNewsItem(host).setShortDate(date);
                StaffHomeFragment.getNewsItem(host).setClassify(itemObject.getString("classify"));
                StaffHomeFragment.getNewsItem(host).setTitle(itemObject.getString("title"));
                StaffHomeFragment.getNewsItem(host).setFileType(itemObject.getString("fileType"));
                StaffHomeFragment.getNewsItem(host).setImageUrl("https://www.staff-portal.example/employee-image/" + itemObject.getString("fileUrl"));
                StaffHomeFragment.getNewsItem(host).setClassifyName(itemObject.getString("classifyName"));
                StaffHomeFragment.getNewsItems(host).add(StaffHomeFragment.getNewsItem(host));
            }
            final Message message = Message.obtain();
            message.what = 1;
            message.obj = StaffHomeFragment.getNewsItems(host);
            StaffHomeFragment.getHandler(host).sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
    }
}
