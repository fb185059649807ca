/*
 * Turns a banner list response into LoginResult items on the host fragment, then sends code 0 to
 * its handler. Handler case 0 builds the banner URL list from those items. This runs on the thread
 * okhttp calls back on, so it only fills the fragment's fields and leaves the views to the
 * handler.
 */
package app.staff.home;

import android.os.Message;
import android.util.Log;

import app.staff.model.LoginResult;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerListCallback implements okhttp3.Callback {
    public final StaffHomeFragment host;

    public BannerListCallback(StaffHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        try {
            String responseData = response.body().string();
            // The body must be a top-level JSON array. A non-array body, or an entry without
            // sequences, id, fileUrl or title, throws JSONException and no message is sent, but
            // entries appended before the bad one stay in the list.
            JSONArray array = new JSONArray(responseData);
            Log.e("fileUrl", responseData);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // Each entry gets a new LoginResult that becomes the fragment's current item and
                // is then appended. The list is not cleared here, so a second response adds to the
                // first.
                StaffHomeFragment.setBannerItem(host, new LoginResult());
                StaffHomeFragment.getBannerItem(host).setSequences(object.getString("sequences"));
                StaffHomeFragment.getBannerItem(host).setId(object.getInt("id"));
                // fileUrl is appended to a fixed image base, so handler case 0 can hand imageUrl
                // straight to the banner view.
                StaffHomeFragment.getBannerItem(host).setImageUrl("https://www.staff-portal.example/employee-image/" + object.getString("fileUrl"));
                StaffHomeFragment.getBannerItem(host).setTitle(object.getString("title"));
                StaffHomeFragment.getBannerItems(host).add(StaffHomeFragment.getBannerItem(host));
            }
            final Message message = Message.obtain();
            message.what = 0;
            message.obj = StaffHomeFragment.getBannerItems(host);
            StaffHomeFragment.getHandler(host).sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
    }
}
