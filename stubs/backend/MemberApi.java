/*
 * Part of the backend stand-in (see BackendServer): the member services: image and SMS codes,
 * login, profile, plates, token and account deletion, itinerary, feedback. Users are those of
 * data.json; a deleted user is gone until the stand-in restarts.
 */
package backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberApi {
    /** The users that exist now, by openId. */
    static final Map<String, JSONObject> USERS = new ConcurrentHashMap<>();

    static void register() throws Exception {
        JSONArray users = BackendServer.data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            USERS.put(users.getJSONObject(i).getString("openId"), users.getJSONObject(i));
        }
    }

    /** Whether openId belongs to a user that exists. */
    static boolean exists(String openId) {
        return openId != null && USERS.containsKey(openId);
    }
}
