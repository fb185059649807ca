/*
 * Checks the plate entries on a worker thread and, when all are valid, saves them in one request.
 * The first getPlateCount entries are joined into a comma list, and each code is matched against
 * the activity's plate pattern. Any mismatch only shows a Toast. Otherwise the list is posted with
 * the openId, the parsed reply is stored with setUpdateReply, and message 0 tells the handler to
 * show its msg.
 */
package app.login.net;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import airport.flight.helper.AppUtils;

import com.tallevia.airport.mskymf.activity.member.MePlateActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CarPlateUploadThread extends Thread {
    public final MePlateActivity activity;

    public CarPlateUploadThread(MePlateActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        JSONObject params = new JSONObject();
        //判断车牌号是否有效
        try {
            String carCodes = "";
            // Empty entries are skipped so no blank code sits between commas; for example, entries
            // "A", "" and "B" with a count of 3 give "A,B".
            for (int i = 0; i < MePlateActivity.getPlateCount(activity); i++) {
                if (!MePlateActivity.getPlateCodes(activity)[i].equals("")) {
                    if (carCodes.equals("")) {
                        carCodes = MePlateActivity.getPlateCodes(activity)[i];
                    } else {
                        carCodes += "," + MePlateActivity.getPlateCodes(activity)[i];
                    }
                }
            }
            // If every entry is empty, there is no plate to check and "" is saved.
            String[] array = carCodes.isEmpty() ? new String[0] : carCodes.split(",");
            for (int i = 0; i < array.length; i++) {
                // Each code is replaced by the text "true" or "false", so for "A,B" with only B
                // invalid the array becomes ["true", "false"] and the join below reads
                // "true@false".
                array[i] = "" + MePlateActivity.getPlatePattern(activity).matcher(array[i]).matches();
            }
            if (String.join("@", array).contains("false")) {
                // The Toast is shown on the main thread, so this worker thread ends after it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "请输入正确的车牌号", Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                params.put("openId", MePlateActivity.getOpenId(activity));
                params.put("carCode", carCodes);
                Log.e("carCode", params.toString());
                String result = AppUtils.postJson
                        ("https://api.service-hub.example/user-service/updateUserCarCode", params.toString());

                // new JSONObject throws if the reply is not a JSON object, so no message 0 is sent
                // and the error Toast shows instead.
                MePlateActivity.setUpdateReply(activity, new JSONObject(result));
                Message msg = Message.obtain();
                msg.what = 0;
                MePlateActivity.getHandler(activity).sendMessage(msg);
            }
        } catch (IOException e) {
            e.printStackTrace();
            activity.runOnUiThread(new NetworkErrorToast(activity));
        } catch (JSONException e) {
            e.printStackTrace();
            activity.runOnUiThread(new NetworkErrorToast(activity));
        }
    }
}
