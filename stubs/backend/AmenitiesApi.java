/*
 * Part of the backend stand-in (see BackendServer): the amenities of each terminal, and the pages
 * that their CONTENTS links name.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

public class AmenitiesApi {

    static void register() {
        BackendServer.MESSAGES.put("QryAmenitiesListReq", AmenitiesApi::list);
        BackendServer.PATHS.put("/amenities/page", AmenitiesApi::page);
    }

    /** QryAmenitiesListReq: the amenities of cont.terminal, the array as text under "cont". */
    static Object list(BackendServer.Request request) throws Exception {
        JSONArray amenities = BackendServer.data.getJSONArray("amenities");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < amenities.length(); i++) {
            if (amenities.getJSONObject(i).getString("TERMINAL").equals(request.cont.optString("terminal"))) {
                rows.put(amenities.getJSONObject(i));
            }
        }
        return BackendServer.envelope("0", rows.toString());
    }

    /** GET /amenities/page?id=ID: the page of one amenity, with its name and details. */
    static Object page(BackendServer.Request request) throws Exception {
        JSONArray amenities = BackendServer.data.getJSONArray("amenities");
        for (int i = 0; i < amenities.length(); i++) {
            JSONObject amenity = amenities.getJSONObject(i);
            if (String.valueOf(amenity.getInt("ID")).equals(request.query.get("id"))) {
                return BackendServer.page(amenity.getString("NAME"), "<h3>" + amenity.getString("NAME")
                        + "</h3><p>" + (amenity.isNull("DETAILES") ? "" : amenity.getString("DETAILES")) + "</p>");
            }
        }
        return BackendServer.page("便利设施", "<p>暂无该设施的信息</p>");
    }
}
