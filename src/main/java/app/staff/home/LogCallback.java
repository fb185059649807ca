/*
 * Callback that only logs a request's outcome under the "http" tag: the code and body on success,
 * the code and an error body otherwise, and a fixed line on transport failure.
 */
package app.staff.home;

import android.util.Log;

import java.io.IOException;

public class LogCallback implements okhttp3.Callback {

    public final StaffInfoPresenter presenter;

    public LogCallback(StaffInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        // isSuccessful covers codes 200 to 299. Any other code, such as 404, takes the error
        // branch, where the body is still read and logged.
        if (response.isSuccessful()) {
            String body = response.body().string();
            Log.i("http", response.code() + " , body " + body);
        } else {
            Log.i("http", response.code() + " error : body " + response.body().string());
        }
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        Log.i("http", "onFailure");
    }
}
