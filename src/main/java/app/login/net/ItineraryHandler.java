/*
 * Turns the stored journey reply into the itinerary list on the handler's looper thread after
 * ItineraryFetchThread sends message 0. The text is parsed and its result object is checked for an
 * expired login. Otherwise each element of the cont array becomes an AddressInfo whose fields are
 * reused for journey data. The filled list is wrapped in an ItineraryAdapter and set on the
 * activity's list view, and messages other than 0 are ignored.
 */
package app.login.net;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import airport.flight.helper.AppUtils;
import airport.flight.helper.IntentNavigator;
import app.model.AddressInfo;

import com.tallevia.airport.mskymf.activity.member.MyItineraryActivity;
import com.tallevia.baiyun.airportairline.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItineraryHandler extends Handler {
    public final MyItineraryActivity activity;

    public ItineraryHandler(MyItineraryActivity activity) {
        /*
            我的行程界面 消息通信
         */
        super();
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == 0) {
            try {
                // The raw response text is kept by the fetch thread.
                JSONObject responseJson = new JSONObject(MyItineraryActivity.getRawReply(activity));
                AppUtils.logLong("222",MyItineraryActivity.getRawReply(activity));

                // result and cont are read with getString and parsed again, which accepts both a
                // nested JSON value and the same JSON sent as a quoted string.
                JSONObject statusJson = new JSONObject(responseJson.getString("result"));

                // A rspcode of "502" is treated as an expired login: the login screen opens and
                // the list is not rebuilt.
                if (statusJson.getString("rspcode").equals("502")) {
                    // 失效的情况下跳转到登录
                    IntentNavigator.startLogin  (activity);
                    Toast.makeText(activity, "登录已失效，请重新登录", Toast.LENGTH_LONG).show();
                } else {
                    // 行程信息 JSON 格式为数组
                    JSONArray items = new JSONArray(responseJson.getString("cont"));

                    // 实例化行程信息集合类对象；
                    MyItineraryActivity.setItineraryItems(activity, new ArrayList<AddressInfo>());
                    // An empty cont array yields an empty list, which still replaces the adapter
                    // and clears the screen.
                    for (int i = 0; i < items.length(); i++) {
                        // getJSONObject and every getString below throw when an element or key is
                        // missing; the partly filled list is already stored, but no adapter is
                        // set, so the screen keeps its old rows.
                        JSONObject item = items.getJSONObject(i);

                        // 实例化存储行程项的对象；
                        MyItineraryActivity.setItineraryItem(activity, new AddressInfo());
                        // This mapping must match what ItineraryAdapter reads back: departure sits
                        // in address, arrival in province, the airline code in name and the flight
                        // number in city.
                        MyItineraryActivity.getItineraryItem(activity).setCity(item.getString("AIRLINE_NO"));
                        MyItineraryActivity.getItineraryItem(activity).setProvince(item.getString("ARRIVAL"));
                        MyItineraryActivity.getItineraryItem(activity).setDistrict(item.getString("CABIN"));
                        MyItineraryActivity.getItineraryItem(activity).setAddress(item.getString("DEPARTURE"));
                        MyItineraryActivity.getItineraryItem(activity).setPostcode(item.getString("ETNO"));
                        MyItineraryActivity.getItineraryItem(activity).setCountry(item.getString("NAME_CN"));
                        MyItineraryActivity.getItineraryItem(activity).setEmail(item.getString("OPERATION"));
                        MyItineraryActivity.getItineraryItem(activity).setMobile(item.getString("OPERATION_TIME"));
                        MyItineraryActivity.getItineraryItem(activity).setCompany(item.getString("SEAT_NO"));
                        MyItineraryActivity.getItineraryItem(activity).setName(item.getString("AIRLINE_CODE"));

                        //并存储行程项数据；
                        MyItineraryActivity.getItineraryItems(activity).add(MyItineraryActivity.getItineraryItem(activity));
                    }
                    // 初始化行程数据加载器；
                    MyItineraryActivity.setItineraryAdapter(activity,
                            new ItineraryAdapter(activity, R.layout.my_itnerary_item, MyItineraryActivity.getItineraryItems(activity)));
                    //绑定数据加载器至列表对象；
                    MyItineraryActivity.getItineraryList(activity).setAdapter(MyItineraryActivity.getItineraryAdapter(activity));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
