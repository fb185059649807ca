/*
 * Part of the backend stand-in (see BackendServer): the staff centre: staff sign-in (accounts of
 * data.json, sessions in memory, each issued session written to the log), counts, news, banners,
 * survey, wishes, avatar, favourites.
 */
package backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class StaffApi {
    static final String API = "/employee_services/api/";
    /** The signed-in staff account of each session id. */
    static final Map<String, JSONObject> SESSIONS = new ConcurrentHashMap<>();
    /** The uploaded avatar file of each username. */
    static final Map<String, String> AVATARS = new ConcurrentHashMap<>();
    /** The favourites of each username (seeded from its account). */
    static final Map<String, JSONArray> FAVORITES = new ConcurrentHashMap<>();
    /** Every wish, oldest first: the data's, then those saved; the last one is the latest. */
    static final List<JSONObject> WISHES = new ArrayList<>();
    /** dict_detail_id of staffwish/save/ to the classify code (1 建议, 2 吐槽, 3 咨询). */
    static final String[] CLASSIFY = {"", "CKY00302", "CKY00303", "CKY00301"};

    static void register() throws Exception {
        BackendServer.PATHS.put(API + "member/login", StaffApi::login);
        BackendServer.PATHS.put(API + "prove/getMessageStatusByUserId", StaffApi::messageStatus);
        BackendServer.PATHS.put(API + "staffwish/myconsreplycounts", r -> counts(r, "replyCounts"));
        BackendServer.PATHS.put(API + "member/bpallcounts", r -> counts(r, "bpCounts"));
        BackendServer.PATHS.put(API + "image/carouseImgList", StaffApi::banners);
        BackendServer.PATHS.put(API + "staffwish/lastNewStaffWish", StaffApi::lastWish);
        BackendServer.PATHS.put(API + "latestnews/latestnewsList", StaffApi::news);
        BackendServer.PATHS.put(API + "survey/surveyHomePage", StaffApi::survey);
        BackendServer.PATHS.put(API + "member/getLoginUser", StaffApi::loginUser);
        BackendServer.PATHS.put(API + "icon/iconUpLoad", StaffApi::iconUpload);
        BackendServer.PATHS.put(API + "member/logout", StaffApi::logout);
        BackendServer.PATHS.put(API + "member/myfavoritesclear", StaffApi::clearFavorites);
        BackendServer.PATHS.put(API + "staffwish/save/", StaffApi::saveWish);
        JSONArray wishes = staff().getJSONArray("wishes");
        for (int i = 0; i < wishes.length(); i++) {
            WISHES.add(wishes.getJSONObject(i));
        }
    }

    static JSONObject staff() throws Exception {
        return BackendServer.data.getJSONObject("staff");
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
        JSONArray accounts = staff().getJSONArray("accounts");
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

    /** myconsreplycounts, bpallcounts: the account's count of that key (0 without a session). */
    static Object counts(BackendServer.Request request, String key) throws Exception {
        JSONObject account = account(request);
        return new JSONObject().put("counts", account == null ? 0 : account.optInt(key, 0));
    }

    /** image/carouseImgList (GET or POST ablumKey=home): the banners of the data. */
    static Object banners(BackendServer.Request request) throws Exception {
        return staff().getJSONArray("banners");
    }

    /** staffwish/lastNewStaffWish: the latest wish with its answer (a pending text while none). */
    static Object lastWish(BackendServer.Request request) throws Exception {
        JSONObject wish;
        synchronized (WISHES) {
            wish = WISHES.get(WISHES.size() - 1);
        }
        JSONObject question = new JSONObject().put("id", wish.getInt("id")).put("contents", wish.getString("contents"))
                .put("publish_time", wish.getString("publish_time"));
        JSONObject answer = new JSONObject().put("classify", wish.getString("classify"))
                .put("contents", wish.optString("answer", staff().getString("pendingAnswer")));
        return new JSONObject().put("question", question).put("answer", answer);
    }

    /** latestnews/latestnewsList: page pageNo of pageSize news, newest first. */
    static Object news(BackendServer.Request request) throws Exception {
        JSONArray all = staff().getJSONArray("news");
        int size = Integer.parseInt(request.form.getOrDefault("pageSize", "5"));
        int from = Integer.parseInt(request.form.getOrDefault("pageNo", "0")) * size;
        JSONArray page = new JSONArray();
        for (int i = from; i < all.length() && i < from + size; i++) {
            page.put(all.getJSONObject(i));
        }
        return new JSONObject().put("data", page);
    }

    /** survey/surveyHomePage: the open survey (status 0), or status 1 for an account that took it. */
    static Object survey(BackendServer.Request request) throws Exception {
        JSONObject account = account(request);
        if (account != null && account.optBoolean("surveyDone")) {
            return new JSONObject().put("status", 1);
        }
        return new JSONObject(staff().getJSONObject("survey").toString()).put("status", 0);
    }

    /** member/getLoginUser: the account's name and its uploaded avatar file ("" before one). */
    static Object loginUser(BackendServer.Request request) throws Exception {
        JSONObject account = account(request);
        if (account == null) {
            return new JSONObject().put("message", "请先登录");
        }
        String username = account.getString("username");
        return new JSONObject().put("username", account.getString("name")).put("icon", AVATARS.getOrDefault(username, ""));
    }

    /** icon/iconUpLoad (JSON icon in base64, fileType, sessionid): stores the avatar of the account. */
    static Object iconUpload(BackendServer.Request request) throws Exception {
        JSONObject account = account(request);
        byte[] icon = Base64.getMimeDecoder().decode(request.json.getString("icon"));
        if (account == null || icon.length == 0) {
            return new JSONObject().put("message", "上传失败");
        }
        String file = "avatar-" + account.getString("username") + "-" + UUID.randomUUID().toString().substring(0, 8)
                + "." + request.json.getString("fileType");
        AVATARS.put(account.getString("username"), file);
        BackendServer.log("staff avatar " + file + " (" + icon.length + " bytes)");
        return new JSONObject().put("message", "上传成功").put("icon", file);
    }

    /** member/logout: ends the session. */
    static Object logout(BackendServer.Request request) throws Exception {
        String sessionId = request.form.get("sessionid");
        boolean ended = sessionId != null && SESSIONS.remove(sessionId) != null;
        return new JSONObject().put("message", ended ? "退出成功" : "未登录");
    }

    /** member/myfavoritesclear: empties the account's favourites and tells how many went. */
    static Object clearFavorites(BackendServer.Request request) throws Exception {
        JSONObject account = account(request);
        if (account == null) {
            return new JSONObject().put("message", "请先登录");
        }
        JSONArray favorites = FAVORITES.get(account.getString("username"));
        if (favorites == null) {
            favorites = account.optJSONArray("favorites");
        }
        int cleared = favorites == null ? 0 : favorites.length();
        FAVORITES.put(account.getString("username"), new JSONArray());
        return new JSONObject().put("message", "清空成功").put("cleared", cleared);
    }

    /** staffwish/save/ (JSON contents URL-encoded, dict_detail_id, sessionid): a new wish, the latest. */
    static Object saveWish(BackendServer.Request request) throws Exception {
        JSONObject account = account(request);
        String contents = URLDecoder.decode(request.json.optString("contents", ""), StandardCharsets.UTF_8).trim();
        int dict = request.json.optInt("dict_detail_id");
        if (account == null || contents.isEmpty() || dict < 1 || dict > 3) {
            return new JSONObject().put("message", account == null ? "请先登录" : "提交内容有误");
        }
        synchronized (WISHES) {
            WISHES.add(new JSONObject().put("id", 500 + WISHES.size() + 1).put("contents", contents)
                    .put("classify", CLASSIFY[dict]).put("username", account.getString("username"))
                    .put("publish_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        }
        return new JSONObject().put("message", "操作成功");
    }
}
