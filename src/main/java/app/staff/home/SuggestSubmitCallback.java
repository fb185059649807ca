package app.staff.home;

import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.tallevia.airport.mskymf.activity.staffcenter.staffragment.StaffVoiceSuggest;

import java.io.IOException;

public class SuggestSubmitCallback implements okhttp3.Callback {

    public final StaffVoiceSuggest suggest;

    public SuggestSubmitCallback(StaffVoiceSuggest suggest) {
        this.suggest = suggest;
    }

    // Runs on the network thread, which gets its own Looper so the toasts can be shown
    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        if (response.isSuccessful()) {
            String body = response.body().string();
            Looper.prepare();
            Log.i("http", response.code() + " , body " + body);
            if (!body.contains("成功")) {
                Toast.makeText(suggest, "提交失败", Toast.LENGTH_SHORT).show();
                StaffVoiceSuggest.setSubmitted(suggest, 0);
            } else {
                suggest.finish();
                Toast.makeText(suggest, "提交成功", Toast.LENGTH_SHORT).show();
            }
        } else {
            Looper.prepare();
            Toast.makeText(suggest, "提交失败", Toast.LENGTH_SHORT).show();
            StaffVoiceSuggest.setSubmitted(suggest, 0);
        }
        Looper.loop();
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        Looper.prepare();
        Toast.makeText(suggest, "提交失败", Toast.LENGTH_SHORT).show();
        StaffVoiceSuggest.setSubmitted(suggest, 0);
        Looper.loop();
    }
}
