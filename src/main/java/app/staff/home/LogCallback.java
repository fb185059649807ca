package app.staff.home;

import android.util.Log;

import java.io.IOException;

public class LogCallback implements d.h {

    public final StaffInfoPresenter presenter;

    public LogCallback(StaffInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(d.g call, d.P response) throws IOException {
        if (response.f()) {
            String body = response.a().f();
            Log.i("http", response.g() + " , body " + body);
        } else {
            Log.i("http", response.g() + " error : body " + response.a().f());
        }
    }

    @Override
    public void a(d.g call, IOException e) {
        Log.i("http", "onFailure");
    }
}
