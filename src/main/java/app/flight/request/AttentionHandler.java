/*
 * Runs on the handler's thread after a follow-list reply has been stored on
 * FlightAttentionActivity, and turns that reply into the list shown on screen. For message 0 it
 * clears the activity's item list and parses reply.cont.list into a JSONArray saved on the
 * activity. It then builds one FlightItem per entry, installs a new AttentionAdapter on the
 * activity's list view and closes the loading dialog. AttentionRequestThread posts this message
 * after its request finishes.
 */
package app.flight.request;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.tallevia.airport.mskymf.activity.flight.FlightAttentionActivity;
import com.tallevia.baiyun.airportairline.R;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.FlightItem;
import airport.flight.helper.AppUtils;

public class AttentionHandler extends Handler {
    public final FlightAttentionActivity activity;
    public AttentionHandler(FlightAttentionActivity activity) {
        this.activity=activity;
    }
    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            // 显示数据
            try {
                // Empties the shared list in place, so the same List object is refilled rather
                // than replaced.
                FlightAttentionActivity.getAttentionItems(activity).removeAll(FlightAttentionActivity.getAttentionItems(activity));
                JSONObject rootObj = new JSONObject(FlightAttentionActivity.getFocusListReply(activity));
                // cont and list are read with getString and parsed again, so they work whether
                // they arrive as nested JSON or as JSON text.
                JSONObject contObj = new JSONObject(rootObj.getString("cont"));
                // The array is kept on the activity because AttentionItemClickListener reads it by
                // row position, and its order matches the items added below.
                FlightAttentionActivity.setAttentionJson(activity,new JSONArray(contObj.getString("list")));
                for (int i = 0; i < FlightAttentionActivity.getAttentionJson(activity).length(); i++) {
                    JSONObject attentionObj = FlightAttentionActivity.getAttentionJson(activity).getJSONObject(i);
                    // 遍历获取的关注数据
                    FlightAttentionActivity.setAttentionItem(activity,new FlightItem());
                    // 设置"航班号"
                    FlightAttentionActivity.getAttentionItem(activity).setFlightNo(attentionObj.getString("flightNo"));
                    // 设置"公司名"
                    FlightAttentionActivity.getAttentionItem(activity).setAirlineName(attentionObj.getString("airlineChineseName"));
                    // 设置"到站机场"
                    FlightAttentionActivity.getAttentionItem(activity).setArrAirport(attentionObj.getString("arrAirport"));
                    // 设置"起飞机场"
                    FlightAttentionActivity.getAttentionItem(activity).setDepAirport(attentionObj.getString("depAirport"));
                    // 设置"起飞城市"
                    FlightAttentionActivity.getAttentionItem(activity).setDepCity(attentionObj.getString("depCity"));
                    // 设置"到站城市"
                    FlightAttentionActivity.getAttentionItem(activity).setArrCity(attentionObj.getString("arrCity"));
                    // 设置"航班状态"

                    if (attentionObj.getString("flightStateEn").equals("") || attentionObj.getString("flightStateEn").equals("null") || attentionObj.getString("flightStateEn") == null) {
                        // When flightStateEn is empty or the text "null", the shown state is
                        // blank; otherwise the Chinese flightState is used, e.g. flightStateEn
                        // "Arrived" with flightState "到达" shows 到达.
                        FlightAttentionActivity.getAttentionItem(activity).setFlightState("");
                    } else {
                        FlightAttentionActivity.getAttentionItem(activity).setFlightState(attentionObj.getString("flightState"));
                    }
                    // 设置"到达时间"
                    FlightAttentionActivity.getAttentionItem(activity).setArrTime(AppUtils.formatDateTime(attentionObj.getLong("arrScheduledDate")));
                    // 设置"出发时间"
                    FlightAttentionActivity.getAttentionItem(activity).setDepTime(AppUtils.formatDateTime(attentionObj.getLong("depScheduledDate")));
                    // 设置"航空公司代码"
                    FlightAttentionActivity.getAttentionItem(activity).setAirlineCode(attentionObj.getString("airlineCode"));
                    // A missing key in any entry jumps to the catch. Earlier entries stay in the
                    // list, later ones are dropped, and no new adapter is installed.
                    FlightAttentionActivity.getAttentionItems(activity).add(FlightAttentionActivity.getAttentionItem(activity));
                }

                // 将关注数据加载到view列表
                FlightAttentionActivity.setAttentionAdapter(activity,new AttentionAdapter(activity, R.layout.attention_item, FlightAttentionActivity.getAttentionItems(activity)));
                FlightAttentionActivity.getAttentionList(activity).setAdapter(FlightAttentionActivity.getAttentionAdapter(activity));
                // The dialog is cancelled on both success and failure, so a failed parse still
                // removes the loading indicator.
                FlightAttentionActivity.getLoadingDialog(activity).cancel();
            } catch (Exception e) {
                FlightAttentionActivity.getLoadingDialog(activity).cancel();
            }
        }
    }
}
