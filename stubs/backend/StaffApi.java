/*
 * Part of the backend stand-in (see BackendServer): the staff centre: staff sign-in (accounts of
 * data.json, sessions in memory, each issued session written to the log), counts, news, banners,
 * survey, wishes, avatar, favourites.
 */
package backend;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class StaffApi {
    static final String API = "/employee_services/api/";
    /** The signed-in staff account of each session id. */
    static final Map<String, JSONObject> SESSIONS = new ConcurrentHashMap<>();

    static void register() {
        BackendServer.PATHS.put(API + "member/login", StaffApi::login);
        BackendServer.PATHS.put(API + "prove/getMessageStatusByUserId", StaffApi::messageStatus);
    }

    /** The account of the request's session, or null. */
    static JSONObject account(BackendServer.Request request) {
        String sessionId = request.form.get("sessionid");
        if (sessionId == null && request.json != null) {
            sessionId = request.json.optString("sessionid", null);
        }
        return sessionId == null ? null : SESSIONS.get(sessionId);
    }

    /** member/login: status 9 with a new session for a known account and password, else 10. */
    static Object login(BackendServer.Request request) throws Exception {
        JSONArray accounts = BackendServer.data.getJSONObject("staff").getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (account.getString("username").equals(request.form.get("username"))
                    && account.getString("password").equals(request.form.get("password"))) {
                String sessionId = UUID.randomUUID().toString().replace("-", "");
                SESSIONS.put(sessionId, account);
                BackendServer.log("staff session " + sessionId + " for " + account.getString("username"));
                return new JSONObject().put("status", "9").put("message", "登录成功").put("sessionid", sessionId);
            }
        }
        return new JSONObject().put("status", "10").put("message", "用户名或密码错误");
    }

    /** prove/getMessageStatusByUserId: the unread messages of the session's account (0 without one). */
    static Object messageStatus(BackendServer.Request request) throws Exception {
        JSONObject account = account(request);
        return new JSONObject().put("count", account == null ? 0 : account.getInt("unreadMessages"));
    }
}
