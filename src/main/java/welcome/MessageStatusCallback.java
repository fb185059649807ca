package welcome;

import android.os.Message;

import com.tallevia.airport.mskymf.activity.MainActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Receives the unread-message status ({"count":n}) on OkHttp's worker thread and hands the raw
 * reply to the activity's handler as message 1.
 */
public class MessageStatusCallback implements Callback {
    public final MainActivity activity;

    public MessageStatusCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        MainActivity.setMessageStatus(activity, response.body().string());
        Message message = Message.obtain();
        message.what = 1;
        MainActivity.getHandler(activity).sendMessage(message);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }
}
