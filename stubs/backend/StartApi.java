/*
 * Part of the backend stand-in (see BackendServer): the travellers' app shell: the image albums
 * (banners and airline logos), the version check, the staff message status, the web pages.
 */
package backend;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartApi {

    static void register() {
        BackendServer.MESSAGES.put("QryImageListReq", StartApi::imageList);
        BackendServer.MESSAGES.put("QryAppVersionReq", StartApi::appVersion);
        BackendServer.PATHS.put("/portal-web/h5/cityList", StartApi::cityList);
    }

    /** The images of one album of data.json. */
    static Object imageList(BackendServer.Request request) throws Exception {
        JSONArray album = BackendServer.data.getJSONObject("albums")
                .optJSONArray(request.cont.getString("albumKey"));
        return BackendServer.envelope("0", album == null ? new JSONArray() : album);
    }

    /**
     * QryAppVersionReq: the newest release of data "versions" (oldest first) above the installed
     * versionName; the upgrade is forced when any release above it is marked forced. Both types
     * "0" when the installed version is the newest.
     */
    static Object appVersion(BackendServer.Request request) throws Exception {
        String installed = request.cont.getString("versionName");
        JSONArray versions = BackendServer.data.getJSONArray("versions");
        JSONObject newest = null;
        boolean forced = false;
        for (int i = 0; i < versions.length(); i++) {
            JSONObject release = versions.getJSONObject(i);
            if (compare(release.getString("versionName"), installed) > 0) {
                newest = release;
                forced |= release.getBoolean("forced");
            }
        }
        JSONObject cont = new JSONObject().put("forceType", forced ? "1" : "0")
                .put("upgradeType", newest == null ? "0" : "1")
                .put("url", newest == null ? "" : newest.getString("url"))
                .put("message", newest == null ? "" : newest.getString("message"));
        return BackendServer.envelope("0", cont);
    }

    /** Compares dotted version names number by number ("1.10" is above "1.9"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** The airport picker page (AllWebView page 6): each airport of data "cities" calls app.delivery(city, code). */
    static Object cityList(BackendServer.Request request) throws Exception {
        JSONObject cities = BackendServer.data.getJSONObject("cities");
        StringBuilder body = new StringBuilder("<ul>");
        for (Iterator<String> codes = cities.keys(); codes.hasNext();) {
            String code = codes.next();
            JSONArray city = cities.getJSONArray(code);
            body.append("<li><a href=\"javascript:void(0)\" onclick=\"app.delivery('").append(city.getString(0))
                    .append("','").append(code).append("')\">").append(city.getString(0)).append(' ')
                    .append(city.getString(2)).append(' ').append(code).append("</a></li>");
        }
        return BackendServer.page("选择机场", body.append("</ul>").toString());
    }
}
