/*
 * Shows up to three bound plate codes from the stored profile reply once UserInfoFetchThread sends
 * message 0. The reply's data object is checked for carCodes and its text is stored with
 * setPlateNumber. Each of the first three codes is written into its own plate row, which is made
 * visible. Rows beyond the codes received are left as they were.
 */
package app.login.net;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.tallevia.airport.mskymf.activity.member.UserInformationActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoHandler extends Handler {
    public final UserInformationActivity activity;

    public UserInfoHandler(UserInformationActivity activity) {
        super();
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == 0) {
            try {
                Log.e("infoData", UserInformationActivity.getResponseData(activity));

                JSONObject jsonObject = new JSONObject(UserInformationActivity.getResponseData(activity));

                JSONObject dataObject = jsonObject.getJSONObject("data");
                // The test is on the serialized text of data, so it passes whenever carCodes
                // appears anywhere in it, as a key or in a value; without it nothing changes on
                // screen.
                if (dataObject.toString().contains("carCodes")) {
                    UserInformationActivity.setPlateNumber(activity, dataObject.toString());

                    // 最多展示三个车牌
                    JSONArray array = new JSONArray(dataObject.getString("carCodes"));
                    // carCodes was read with getString and parsed, so an array or the same array
                    // as a quoted string both work. Indices 3 and above match no case in the
                    // switch and are skipped, so four codes show only the first three.
                    for (int i = 0; i < array.length(); i++) {
                        switch (i) {
                            case 0:
                                UserInformationActivity.getPlate1Text(activity).setText(array.get(i).toString());
                                UserInformationActivity.getPlate1Layout(activity).setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                UserInformationActivity.getPlate2Text(activity).setText(array.get(i).toString());
                                UserInformationActivity.getPlate2Layout(activity).setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                UserInformationActivity.getPlate3Text(activity).setText(array.get(i).toString());
                                UserInformationActivity.getPlate3Layout(activity).setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
