/*
 * Reads the survey status response into a new SessionInfo on the fragment and sends code 3.
 * Handler case 3 shows the survey only for status 0 and hides its layout otherwise.
 */
package app.staff.home;

import android.os.Message;

import app.staff.model.SessionInfo;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusCallback implements okhttp3.Callback {
    public final StaffHomeFragment host;

    public StatusCallback(StaffHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        try {
            String responseData = response.body().string();
            JSONObject object = new JSONObject(responseData);
            // A missing status throws after the new SessionInfo is set, so the fragment holds an
            // empty one and no message is sent.
            StaffHomeFragment.setSurveyInfo(host, new SessionInfo());
            // Handler case 3 treats status 0 as an open survey.
            StaffHomeFragment.getSurveyInfo(host).setStatus(object.getInt("status"));
            // Only an open survey's createTime, id and title are read. Other statuses need none of
            // those keys and send a message with just the status set.
            if (object.getInt("status") == 0) {
                StaffHomeFragment.getSurveyInfo(host).setCreateTime(object.getString("createTime"));
                StaffHomeFragment.getSurveyInfo(host).setId(object.getInt("id"));
                StaffHomeFragment.setSurveyParameterId(host, object.getInt("id"));
                StaffHomeFragment.getSurveyInfo(host).setTitle(object.getString("title"));
            }
            final Message message = Message.obtain();
            message.what = 3;
            message.obj = StaffHomeFragment.getSurveyInfo(host);
            StaffHomeFragment.getHandler(host).sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
    }
}
