/*
 * Turns worker-thread results into updates of the flight details screen, on the handler's looper
 * thread. Each worker first stores its raw reply or weather data on the activity and then sends a
 * what code, and the matching case reads that stored value back. Codes 0 and 1 fill the origin and
 * destination weather views from the one shared JSON object, with 0 chaining the destination
 * query. Codes 2 and 3 apply follow and unfollow replies, and 4 applies the follow list. Follow
 * state lives in three places kept in step here: the activity's followed flag, the attention
 * button's text and colour, and a comma-led fids string saved under userInfo/fids in
 * SharedPreferences.
 */
package app.flight.request;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tallevia.airport.mskymf.activity.flight.flightDeatailsActivity;
import com.tallevia.baiyun.airportairline.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlightDetailsHandler extends Handler {
    /**
     * Details activity whose static accessors expose the shared JSON data, stored reply strings,
     * followed flag, fids string and views that every case uses.
     */
    public final flightDeatailsActivity activity;
    /**
     * Uses Handler's no-argument constructor, so it binds to the looper of the creating thread,
     * which must have one.
     */
    public FlightDetailsHandler(flightDeatailsActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A what outside 0 to 4 matches no case and is ignored.
        switch (msg.what) {
            case 0:
                try {
                    // getInt throws JSONException when condDayCode is absent, jumping to the
                    // catch. When the key is present the object is not empty, so the views are
                    // filled.
                    if (flightDeatailsActivity.getJsonData(activity).getInt("condDayCode") != 0
                            || flightDeatailsActivity.getJsonData(activity).length() > 0) {
                        // The drawable name is built from the code, so condDayCode 3 looks up
                        // weather_3. A code with no such drawable gets getDrawableId's default,
                        // weather_999.
                        flightDeatailsActivity.getWeatherIcon1(activity).setImageDrawable(
                                activity.getResources().getDrawable(
                                        activity.getDrawableId("weather_"
                                                + flightDeatailsActivity.getJsonData(activity).getInt(
                                                "condDayCode"))));
                        flightDeatailsActivity.getCondDayCn1(activity).setText(flightDeatailsActivity.getJsonData(activity).getString(
                                "condDayCn"));
                        // Min and max are joined as text, so tmpMin 18 and tmpMax 26 show as
                        // 18°C~26°C.
                        flightDeatailsActivity.getTmp1(activity).setText(
                                flightDeatailsActivity.getJsonData(activity).getString("tmpMin") + "°C~"
                                        + flightDeatailsActivity.getJsonData(activity).getString("tmpMax") + "°C");
                    }
                    // then load the weather of the destination city, answered with what = 1
                    flightDeatailsActivity.runCityWeatherThread(activity, flightDeatailsActivity.getFlightInfo(activity).getString("dstCity"), 1);
                } catch (JSONException e) {
                    // Landing here also skips the destination query, so the second weather block
                    // is never requested.
                    e.printStackTrace();
                }
                break;
            // Sent by the destination query started in case 0. The shared JSON data now holds that
            // city's weather and fills the second set of views, and any failure is dropped
            // silently with nothing after it.
            case 1:
                try {
                    if (flightDeatailsActivity.getJsonData(activity).getInt("condDayCode") != 0
                            || flightDeatailsActivity.getJsonData(activity).length() > 0) {
                        flightDeatailsActivity.getWeatherIcon2(activity).setImageDrawable(
                                activity.getResources().getDrawable(
                                        activity.getDrawableId("weather_"
                                                + flightDeatailsActivity.getJsonData(activity).getInt(
                                                "condDayCode"))));
                        flightDeatailsActivity.getCondDayCn2(activity).setText(flightDeatailsActivity.getJsonData(activity).getString(
                                "condDayCn"));
                        flightDeatailsActivity.getTmp2(activity).setText(
                                flightDeatailsActivity.getJsonData(activity).getString("tmpMin") + "°C~"
                                        + flightDeatailsActivity.getJsonData(activity).getString("tmpMax") + "°C");
                    }
                } catch (Exception e) {
                }
                break;
            // This is the reply from DetailsFocusThread. The result string is nested JSON, so it is
            // parsed twice: once for the outer object and again for the result text.
            case 2:
                try {
                    JSONObject focusReply = new JSONObject(flightDeatailsActivity.getFocusReply(activity));
                    JSONObject focusResult = new JSONObject(focusReply.getString("result"));
                    // Only rspcode "0" counts as success. Any other code shows the server's
                    // rspdesc and leaves the followed flag, button and fids as they were.
                    if (focusResult.getString("rspcode").equals("0")) {
                        Toast.makeText(activity, "关注成功", Toast.LENGTH_SHORT).show();
                        flightDeatailsActivity.getAttention(activity).setText("取消关注");
                        flightDeatailsActivity.getAttention(activity)
                                .setBackgroundColor(
                                        activity.getResources().getColor(R.color.home_text_2));
                        //进行布尔值置为true
                        flightDeatailsActivity.setFollowed(activity,true);
                        //修改数据在本地存储
                        //拼接字符串
                        flightDeatailsActivity.setFids(activity,flightDeatailsActivity.getFids(activity) + "," + flightDeatailsActivity.getFlightId(activity));
                        //读取fids并赋值在本地
                        flightDeatailsActivity.setPreferences(activity,activity.getSharedPreferences("userInfo", activity.MODE_PRIVATE));
                        // A new editor is taken from the userInfo preferences each time and kept
                        // on the activity. The commit below writes fids synchronously on this
                        // thread, under the same key case 3 rewrites.
                        flightDeatailsActivity.setEditor(activity,flightDeatailsActivity.getPreferences(activity).edit());
                        System.out.println(flightDeatailsActivity.getFids(activity));
                        flightDeatailsActivity.getEditor(activity).putString("fids",flightDeatailsActivity.getFids(activity));
                        flightDeatailsActivity.getEditor(activity).commit();
                    } else {
                        Toast.makeText(activity, focusResult.getString("rspdesc"),
                                Toast.LENGTH_SHORT).show();
                    }
                    // Reached on both the success and the rspdesc branch, so the loading dialog
                    // closes whatever the server answered.
                    flightDeatailsActivity.getLoadingDialog(activity).cancel();
                } catch (Exception e) {
                    flightDeatailsActivity.getLoadingDialog(activity).cancel();
                }
                break;
            // This is the reply from DetailsUnfocusThread. The id is removed locally only after rspcode
            // is "0".
            case 3:
                try {
                    // Parsed the same two-level way as the follow reply in case 2.
                    JSONObject unfocusReply = new JSONObject(flightDeatailsActivity.getUnfocusReply(activity));
                    JSONObject cancelFocusResult = new JSONObject(unfocusReply.getString("result"));
                    if (cancelFocusResult.getString("rspcode").equals("0")) {
                        Toast.makeText(activity, "取消关注", Toast.LENGTH_SHORT).show();
                        flightDeatailsActivity.getAttention(activity).setText("关注航班");
                        flightDeatailsActivity.getAttention(activity)
                                .setBackgroundColor(
                                        activity.getResources().getColor(R.color.bg_2));
                        //进行布尔值置为fasle
                        flightDeatailsActivity.setFollowed(activity,false);
                        //修改数据在本地存储
                        String cancelFocusFids[] = flightDeatailsActivity.getFids(activity).split(",");
                        // The list is rebuilt with a leading comma, and the removed id and empty
                        // slots are left out. For example, ",12,34" with id 12 becomes ",34".
                        String cancelFocusFid = "";
                        // The loop does not stop at a match, so every copy of the id is dropped.
                        // The empty first piece that split gives for a leading comma is skipped by
                        // the empty check.
                        for (int i = 0; i < cancelFocusFids.length; i++) {
                            if (cancelFocusFids[i]
                                    .equals(flightDeatailsActivity.getFlightId(activity))) {
                                cancelFocusFids[i] = "";
                            }
                            if (!cancelFocusFids[i].equals("")) {
                                cancelFocusFid += "," + cancelFocusFids[i];
                            }
                        }
                        //读取fids并赋值在本地
                        flightDeatailsActivity.setPreferences(activity,activity.getSharedPreferences("userInfo", activity.MODE_PRIVATE));
                        flightDeatailsActivity.setEditor(activity,flightDeatailsActivity.getPreferences(activity).edit());
                        // The rebuilt string goes both into the editor and, through setFids, into
                        // the activity copy that case 2 appends to. If no id remains it is the
                        // empty string, which is still saved.
                        flightDeatailsActivity.getEditor(activity).putString("fids", cancelFocusFid);
                        System.out.println(cancelFocusFid);
                        flightDeatailsActivity.setFids(activity,cancelFocusFid);
                        flightDeatailsActivity.getEditor(activity).commit();
                    } else {
                        Toast.makeText(activity,
                                cancelFocusResult.getString("rspdesc"), Toast.LENGTH_SHORT)
                                .show();
                    }
                    flightDeatailsActivity.getLoadingDialog(activity).cancel();
                } catch (Exception e) {
                    flightDeatailsActivity.getLoadingDialog(activity).cancel();
                }
                break;
            // This is the reply from DetailsFocusListThread. Any entry whose fid equals this flight marks
            // it as followed. Nothing here clears the flag when no entry matches.
            case 4:
                try {
                    // getString returns cont and then list as text, which is parsed again into an
                    // object and then into an array of follow entries.
                    JSONObject focusList = new JSONObject(flightDeatailsActivity.getFocusListReply(activity));
                    JSONObject focusListContent = new JSONObject(focusList.getString("cont"));
                    JSONArray focusListArray = new JSONArray(focusListContent.getString("list"));
                    for (int i = 0; i < focusListArray.length(); i++) {
                        JSONObject object = focusListArray.getJSONObject(i);
                        if (object.getString("fid").equals(flightDeatailsActivity.getFlightId(activity))) {
                            //进行布尔值置为true
                            flightDeatailsActivity.setFollowed(activity,true);
                            flightDeatailsActivity.getAttention(activity).setText("取消关注");
                            flightDeatailsActivity.getAttention(activity)
                                    .setBackgroundColor(
                                            activity.getResources().getColor(R.color.home_text_2));
                        }
                    }
                    // Cancelled only after the whole list has been checked, and also in the catch,
                    // so a missing or malformed reply still closes the dialog.
                    flightDeatailsActivity.getLoadingDialog(activity).cancel();
                } catch (Exception e) {
                    flightDeatailsActivity.getLoadingDialog(activity).cancel();
                }
                break;
        }
    }
}
