package welcome;

import android.content.pm.PackageManager;
import android.os.Message;

import airport.flight.helper.AppUtils;

import com.tallevia.airport.mskymf.activity.MainActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs off the main thread to ask the server for the current app version, keeps the reply's cont
 * in the activity's versionInfo, then hands it to the activity's handler as message 0.
 */
public class VersionCheckThread extends Thread {
    public final MainActivity activity;

    public VersionCheckThread(MainActivity activity) {
        this.activity = activity;
    }

    //子线程获取网络中的内容
    @Override
    public void run() {
        JSONObject json = new JSONObject();// 主json包
        try {
            json.put("msgname", "QryAppVersionReq");
            json.put("transactionid", "123456");
            json.put("msgsender", "android");
            json.put("timestamp", "20180725111700");
            // 请求数据：平台和当前安装的版本号
            JSONObject jsonSession = new JSONObject();
            jsonSession.put("platform", "android");
            jsonSession.put("versionName", activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
            json.put("cont", jsonSession);

            String responseBody = AppUtils.postJson("https://www.service.example/inf/data", json.toString());
            JSONObject njson = new JSONObject(responseBody);
            // 保存应答中的cont：forceType, upgradeType, url, message
            MainActivity.setVersionInfo(activity, new JSONObject(njson.getString("cont")));
            //通知主线程
            Message message = Message.obtain();
            message.what = 0;
            MainActivity.getHandler(activity).sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
