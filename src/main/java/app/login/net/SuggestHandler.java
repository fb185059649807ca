/*
 * Turns the stored feedback reply into the feedback list after SuggestFetchThread sends message 0.
 * The text is parsed, and an rspcode of "502" in its result object opens the login screen with an
 * expired-login Toast. Otherwise each element of the cont array becomes a ContactInfo, and the
 * list goes into a SuggestAdapter on the activity's list view. Other what values are ignored.
 */
package app.login.net;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import airport.flight.helper.AppUtils;
import airport.flight.helper.IntentNavigator;
import app.model.ContactInfo;

import com.tallevia.airport.mskymf.activity.member.MySuggestActivity;
import com.tallevia.baiyun.airportairline.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestHandler extends Handler {
    public final MySuggestActivity activity;

    public SuggestHandler(MySuggestActivity activity) {
        super();
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == 0) {
            try {
                JSONObject responseJson = new JSONObject(MySuggestActivity.getSuggestText(activity));
                AppUtils.logLong("222",MySuggestActivity.getSuggestText(activity));

                JSONObject statusJson = new JSONObject(responseJson.getString("result"));
                if (statusJson.getString("rspcode").equals("502")) {
                    IntentNavigator.startLogin(activity);
                    Toast.makeText(activity, "登录已失效，请重新登录", Toast.LENGTH_LONG).show();
                } else {
                    // 返回数据的类型变为数组；
                    MySuggestActivity.setSuggestArray(activity, new JSONArray(responseJson.getString("cont")));

                    // 实例化反馈信息集合类对象；
                    MySuggestActivity.setSuggestList(activity, new ArrayList<ContactInfo>());
                    // The array stays stored on the activity because SuggestItemClickListener
                    // reads details from it by position. Elements are added in array order, so row
                    // i matches element i, and an empty array shows an empty list.
                    for (int i = 0; i < MySuggestActivity.getSuggestArray(activity).length(); i++) {
                        JSONObject item = MySuggestActivity.getSuggestArray(activity).getJSONObject(i);

                        MySuggestActivity.setSuggestItem(activity, new ContactInfo());
                        // A missing key throws into the catch after the array and the partial list
                        // are stored but before the adapter is replaced, so the old rows stay on
                        // screen.
                        MySuggestActivity.getSuggestItem(activity).setName(item.getString("CONTACT"));
                        MySuggestActivity.getSuggestItem(activity).setPhone(item.getString("CONTENT"));
                        MySuggestActivity.getSuggestItem(activity).setEmail(item.getString("FEEDBACKTYPE"));

                        //并存储反馈项数据；
                        MySuggestActivity.getSuggestList(activity).add(MySuggestActivity.getSuggestItem(activity));
                    }
                    MySuggestActivity.setAdapter(activity,
                            new SuggestAdapter(activity, R.layout.my_suggest_item, MySuggestActivity.getSuggestList(activity)));

                    //绑定数据加载器至列表对象；
                    MySuggestActivity.getSuggestListView(activity).setAdapter(MySuggestActivity.getAdapter(activity));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
