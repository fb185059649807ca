/*
 * Acts on code 0 after a suggestion is submitted, reading the stored response body from
 * StaffVoiceSuggest; other codes are ignored.
 */
package app.staff.home;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tallevia.airport.mskymf.activity.staffcenter.staffragment.StaffVoiceSuggest;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceSuggestHandler extends Handler {
    public final StaffVoiceSuggest activity;

    public VoiceSuggestHandler(StaffVoiceSuggest activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            try {
                JSONObject object = new JSONObject(StaffVoiceSuggest.getSubmitResponse(activity));
                String message = object.getString("message");
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                // The server's message is toasted either way. Only the fixed success text closes
                // the screen; any other text sets the submitted flag back to 0.
                if (message.equals("操作成功")) {
                    activity.finish();
                } else {
                    StaffVoiceSuggest.setSubmitted(activity, 0);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
