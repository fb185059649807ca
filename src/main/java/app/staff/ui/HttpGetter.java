package app.staff.ui;

import d.G;
import d.L;
import d.P;

import java.io.IOException;

public class HttpGetter {
    public static String fetch(String url) {
        G client = new G();
        d.L.a_2 builder = new L.a_2();
        builder.b(url);
        d.g call = client.a(builder.a());
        try {
            P response = call.execute();
            if (response.f()) {
                return response.a().f();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
