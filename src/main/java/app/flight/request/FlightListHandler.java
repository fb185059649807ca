/*
 * Applies results on the flight list screen, on the handler's looper thread, using state that
 * other code stored on flightListViewActivity before sending a what code. Day cases swap in an
 * adapter filled elsewhere, set the date label and cancel the loading dialog. Follow-list, follow
 * and unfollow cases cancel the dialog first, then parse a stored reply. They rewrite the
 * comma-led fids string both on the activity and under userInfo/fids in SharedPreferences, and the
 * follow and unfollow cases also notify the adapter of the day on screen.
 */
package app.flight.request;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tallevia.airport.mskymf.activity.flight.flightListViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Drives the flight list screen. What values 0 to 2 switch the list to yesterday, today or
 * tomorrow, 3 takes the follow list, and 4 and 5 handle follow and unfollow replies.
 */
public class FlightListHandler extends Handler {
    /**
     * Activity whose static accessors supply every adapter, date label, stored reply, fid and fids
     * value used below.
     */
    public final flightListViewActivity activity;
    /**
     * Built with Handler's no-argument constructor, so it attaches to the looper of the creating
     * thread.
     */
    public FlightListHandler(flightListViewActivity activity) {
        this.activity = activity;
    }


    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Values outside 0 to 5 are ignored.
        switch (msg.what) {
            case 0:
                flightListViewActivity.getFlightListView(activity).setAdapter(flightListViewActivity.getPastAdapter(activity));
                flightListViewActivity.getDateView(activity).setText(flightListViewActivity.getYesterdayDate(activity));
                // showDay receives the stored dayIndex, not the case number. The label and adapter
                // match what it shows only if dayIndex was set to this day before the message was
                // sent.
                flightListViewActivity.showDay(activity, flightListViewActivity.getDayIndex(activity));
                flightListViewActivity.getDialog(activity).cancel();
                break;
            case 1:
                flightListViewActivity.getFlightListView(activity).setAdapter(flightListViewActivity.getTodayAdapter(activity));
                flightListViewActivity.getDateView(activity).setText(flightListViewActivity.getTodayDate(activity));
                flightListViewActivity.showDay(activity, flightListViewActivity.getDayIndex(activity));
                flightListViewActivity.getDialog(activity).cancel();
                break;
            case 2:
                flightListViewActivity.getFlightListView(activity).setAdapter(flightListViewActivity.getFutureAdapter(activity));
                flightListViewActivity.getDateView(activity).setText(flightListViewActivity.getTomorrowDate(activity));
                flightListViewActivity.showDay(activity, flightListViewActivity.getDayIndex(activity));
                flightListViewActivity.getDialog(activity).cancel();
                break;
            // The follow-list reply that ListFocusListThread stored: its fids (",a,b") become the
            // list's own and are stored, as FlightFidsHandler does for the search screen.
            case 3:
                try {
                    // Cancelled before parsing, so the dialog closes even when the reply is bad
                    // and the empty catch swallows the error.
                    flightListViewActivity.getDialog(activity).cancel();
                    JSONObject focusListRoot = new JSONObject(flightListViewActivity.getFocusListReply(activity));
                    JSONArray focusList = new JSONArray(new JSONObject(focusListRoot.getString("cont")).getString("list"));
                    String focusFids = "";
                    for (int i = 0; i < focusList.length(); i++) {
                        // An empty list gives the empty string, which still replaces the saved
                        // fids, so no follow entries means no saved ids.
                        focusFids += "," + focusList.getJSONObject(i).getString("fid");
                    }
                    flightListViewActivity.setFids(activity, focusFids);
                    flightListViewActivity.setPreference(activity, activity.getSharedPreferences("userInfo", activity.MODE_PRIVATE));
                    flightListViewActivity.setEditor(activity, flightListViewActivity.getPreference(activity).edit());
                    flightListViewActivity.getEditor(activity).putString("fids", focusFids);
                    flightListViewActivity.getEditor(activity).commit();
                } catch (Exception e) {
                }
                break;
            case 4:
                try {
                    // As in case 3, the dialog is closed before anything can throw.
                    flightListViewActivity.getDialog(activity).cancel();
                    JSONObject focusReply = new JSONObject(flightListViewActivity.getFocusReply(activity));
                    JSONObject focusResult =
                            new JSONObject(focusReply.getString("result"));
                    // Only rspcode "0" changes fids. Any other code just shows rspdesc.
                    if (focusResult.getString("rspcode").equals("0")) {
                        Toast.makeText(activity, "关注成功", Toast.LENGTH_SHORT).show();
                        //修改数据在本地存储
                        //拼接字符串
                        flightListViewActivity.setFids(activity, flightListViewActivity.getFids(activity) + "," + flightListViewActivity.getFid(activity));
                        //读取fids并赋值在本地
                        flightListViewActivity.setPreference(activity, activity.getSharedPreferences("userInfo", activity.MODE_PRIVATE));
                        // A fresh editor from userInfo is kept on the activity, and commit writes
                        // fids synchronously on this thread.
                        flightListViewActivity.setEditor(activity, flightListViewActivity.getPreference(activity).edit());
                        System.out.println(flightListViewActivity.getFids(activity));
                        flightListViewActivity.getEditor(activity).putString("fids", flightListViewActivity.getFids(activity));
                        flightListViewActivity.getEditor(activity).commit();
                        // Only the today and tomorrow adapters are notified. dayIndex 0 and any
                        // other value refresh nothing.
                        switch (flightListViewActivity.getDayIndex(activity)) {
                            case 0:
                                break;
                            case 1:
                                flightListViewActivity.getTodayAdapter(activity).notifyDataSetChanged();
                                break;
                            case 2:
                                flightListViewActivity.getFutureAdapter(activity).notifyDataSetChanged();
                                break;
                        }
                    } else {
                        Toast.makeText(activity, focusResult.getString("rspdesc"),
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                }
                break;
            // This is the unfollow reply.
            case 5:
                try {
                    flightListViewActivity.getDialog(activity).cancel();
                    // The reply is parsed the same two-level way as in case 4: first the outer
                    // object, then its result text.
                    JSONObject unfocusReply = new JSONObject(flightListViewActivity.getUnfocusReply(activity));
                    JSONObject cancelFocusResult = new JSONObject(unfocusReply.getString("result"));
                    if (cancelFocusResult.getString("rspcode").equals("0")) {
                        Toast.makeText(activity, "取消关注", Toast.LENGTH_SHORT).show();
                        //修改数据在本地存储
                        flightListViewActivity.setFidssplit(activity, flightListViewActivity.getFids(activity).split(","));
                        String cancelFocusFid = "";
                        // A matching id is blanked inside the shared fid array, and each entry left
                        // that is not empty is kept with a leading comma. For example, ",5,7" with
                        // id 5 becomes ",7".
                        for (int i = 0; i < flightListViewActivity.getFidssplit(activity).length; i++) {
                            // The loop runs to the end, so every copy of getFid is removed, not
                            // just the first.
                            if (flightListViewActivity.getFidssplit(activity)[i].equals(flightListViewActivity.getFid(activity))) {
                                flightListViewActivity.getFidssplit(activity)[i] = "";
                            }
                            if (!flightListViewActivity.getFidssplit(activity)[i].equals("")) {
                                cancelFocusFid += "," + flightListViewActivity.getFidssplit(activity)[i];
                            }
                        }
                        //读取fids并赋值在本地
                        flightListViewActivity.setPreference(activity, activity.getSharedPreferences("userInfo", activity.MODE_PRIVATE));
                        flightListViewActivity.setEditor(activity, flightListViewActivity.getPreference(activity).edit());
                        // When no id remains, the empty string is saved.
                        flightListViewActivity.getEditor(activity).putString("fids", cancelFocusFid);
                        System.out.println(cancelFocusFid);
                        // setFids updates the activity copy that case 4 appends to, and commit
                        // then writes the editor.
                        flightListViewActivity.setFids(activity, cancelFocusFid);
                        flightListViewActivity.getEditor(activity).commit();
                        // Same day-dependent refresh as in case 4.
                        switch (flightListViewActivity.getDayIndex(activity)) {
                            case 0:
                                break;
                            case 1:
                                flightListViewActivity.getTodayAdapter(activity).notifyDataSetChanged();
                                break;
                            case 2:
                                flightListViewActivity.getFutureAdapter(activity).notifyDataSetChanged();
                                break;
                        }
                    } else {
                        // On a non-zero rspcode, fids stay as they were.
                        Toast.makeText(activity, cancelFocusResult.getString("rspdesc"), Toast.LENGTH_SHORT)
                                .show();
                    }

                } catch (Exception e) {
                }
                break;
        }
    }
}
