/*
 * Blocking GET helper that returns the body text for a 2xx reply and null for any other status or
 * an I/O error. It must run off the UI thread.
 */
package app.staff.ui;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class HttpGetter {
    public static String fetch(String url) {
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        okhttp3.Call call = client.newCall(builder.build());
        try {
            // execute blocks the calling thread until the reply arrives.
            Response response = call.execute();
            if (response.isSuccessful()) {
                return response.body().string();
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
