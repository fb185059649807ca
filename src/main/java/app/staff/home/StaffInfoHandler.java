/*
 * Applies the bodies that the network callbacks stored on the presenter to the staff info screen,
 * running on this handler's looper thread rather than the network thread. The message code picks
 * which stored body to parse: 1 is the pending count for the consult badge, 2 the username and
 * avatar, 3 the message count and 0 the logout reply. Bodies are read back from the presenter, not
 * from msg.obj, so a callback must store its body before sending. Malformed JSON in any branch is
 * printed and that update is skipped.
 */
package app.staff.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bumptech.glide.Glide;

import com.tallevia.airport.mskymf.activity.staffcenter.StaffLoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class StaffInfoHandler extends Handler {

    public final StaffInfoPresenter presenter;

    public StaffInfoHandler(StaffInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                try {
                    // getInt throws when "counts" is missing or not numeric; the catch then leaves
                    // the badge unchanged.
                    int pendingProcessedCount = new JSONObject(StaffInfoPresenter.getCountsResponse(presenter)).getInt("counts");
                    StaffInfoPresenter.getConsultBadge(presenter).setBadgeCount(pendingProcessedCount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    Log.e("UsernameResult", StaffInfoPresenter.getUsernameResponse(presenter));
                    JSONObject userJson = new JSONObject(StaffInfoPresenter.getUsernameResponse(presenter));
                    String username = userJson.getString("username");
                    String icon = userJson.getString("icon");
                    StaffInfoPresenter.getUsernameView(presenter).setText(username);
                    // Only icon names longer than five characters are loaded. An empty or short
                    // value such as "abc" (3 characters) keeps the current portrait.
                    if (icon.length() > 5) {
                        // The image URL is the fixed image base path with the icon name appended.
                        Glide.with(presenter.getActivity())
                                .load("https://www.staff-portal.example/employee-image/" + icon)
                                .into(StaffInfoPresenter.getHeadPortrait(presenter));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    JSONObject statusJson = new JSONObject(StaffInfoPresenter.getMessageStatusResponse(presenter));
                    // Checking the raw text first guards getInt, so a reply without "count" leaves
                    // the badge as it is instead of throwing.
                    if (StaffInfoPresenter.getMessageStatusResponse(presenter).contains("count")) {
                        int count = statusJson.getInt("count");
                        StaffInfoPresenter.getMessageBadge(presenter).setBadgeCount(count);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 0:
                try {
                    JSONObject logoutJson = new JSONObject(StaffInfoPresenter.getLogoutResponse(presenter));
                    String message = logoutJson.optString("message");
                    // A fresh editor is taken from the presenter's prefs. The username, password
                    // and sessionid entries are overwritten with empty strings, and commit writes
                    // them synchronously before the screen is left.
                    StaffInfoPresenter.setPrefsEditor(presenter, StaffInfoPresenter.getUserPrefs(presenter).edit());
                    StaffInfoPresenter.getPrefsEditor(presenter).putString("username", "");
                    StaffInfoPresenter.getPrefsEditor(presenter).putString("password", "");
                    StaffInfoPresenter.getPrefsEditor(presenter).putString("sessionid", "");
                    StaffInfoPresenter.getPrefsEditor(presenter).commit();
                    // The current activity is finished and the login screen is started, so back
                    // navigation cannot return here.
                    presenter.getActivity().finish();
                    Intent intent = new Intent(presenter.getActivity(), StaffLoginActivity.class);
                    presenter.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
