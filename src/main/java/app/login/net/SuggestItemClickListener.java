/*
 * Opens the details of a tapped feedback row. It reads the element at the same position from the
 * array SuggestHandler stored and passes its contact, content and feedback type to
 * startSuggestDetails.
 */
package app.login.net;

import android.view.View;
import android.widget.AdapterView;

import airport.flight.helper.IntentNavigator;

import com.tallevia.airport.mskymf.activity.member.MySuggestActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestItemClickListener implements AdapterView.OnItemClickListener {
    public final MySuggestActivity activity;

    public SuggestItemClickListener(MySuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // 将当前位置的反馈元素对象提取；
            JSONObject item = MySuggestActivity.getSuggestArray(activity).getJSONObject(position);

            // 打开对应的反馈详情
            IntentNavigator.startSuggestDetails(
                activity,
                item.getString("CONTACT"),
                item.getString("CONTENT"),
                item.getString("FEEDBACKTYPE"));
        } catch (JSONException e) {
            // A missing key or an out-of-range position ends here, so the tap opens nothing.
            e.printStackTrace();
        }
    }
}
