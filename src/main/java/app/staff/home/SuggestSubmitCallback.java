/*
 * Result callback for the voice suggestion screen that is also the Runnable posted back to that
 * screen's UI thread. onResponse and onFailure run on the network thread, record whether the
 * submit succeeded and hand off to run. run shows a toast, then either finishes the screen or
 * resets its submitted state.
 */
package app.staff.home;

import android.util.Log;
import android.widget.Toast;

import com.tallevia.airport.mskymf.activity.staffcenter.staffragment.StaffVoiceSuggest;

import java.io.IOException;

public class SuggestSubmitCallback implements okhttp3.Callback, Runnable {

    public final StaffVoiceSuggest suggest;
    /**
     * Written on the network thread before runOnUiThread and read in run. It stays false on
     * failure or on a reply outside 2xx.
     */
    public boolean succeeded;

    public SuggestSubmitCallback(StaffVoiceSuggest suggest) {
        this.suggest = suggest;
    }

    // Runs on the network thread; the toasts are shown on the UI thread (run)
    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        if (response.isSuccessful()) {
            String body = response.body().string();
            Log.i("http", response.code() + " , body " + body);
            // Success is judged by whether the body contains a marker string, not by the status
            // code alone.
            succeeded = body.contains("成功");
        } else {
            response.close();
        }
        suggest.runOnUiThread(this);
    }

    @Override
    public void run() {
        if (!succeeded) {
            Toast.makeText(suggest, "提交失败", Toast.LENGTH_SHORT).show();
            // Only the failure path sets the screen's submitted value back to 0; the success path
            // finishes the screen instead.
            StaffVoiceSuggest.setSubmitted(suggest, 0);
        } else {
            suggest.finish();
            Toast.makeText(suggest, "提交成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        suggest.runOnUiThread(this);
    }
}
