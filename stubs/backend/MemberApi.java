/*
 * Part of the backend stand-in (see BackendServer): the member services: image and SMS codes,
 * login, profile, plates, token and account deletion, itinerary, feedback. Users are those of
 * data.json; a deleted user is gone until the stand-in restarts. The codes and tokens it issues
 * go to the log only. The phone and id card go out AES-encrypted, as the app decrypts them.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberApi {
    /** The users that exist now, by openId. */
    static final Map<String, JSONObject> USERS = new ConcurrentHashMap<>();
    /** The plates of each openId. */
    static final Map<String, JSONArray> PLATES = new ConcurrentHashMap<>();
    /** The image code issued to each device (ieme), the SMS code sent to each mobile. */
    static final Map<String, String> IMAGE_CODES = new ConcurrentHashMap<>();
    static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    /** How many SMS codes each mobile got today ("date mobile"). */
    static final Map<String, Integer> SMS_SENT = new ConcurrentHashMap<>();
    static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
    static final String REVIEW_PHONE = "13900000000";
    static final int SMS_PER_DAY = 10;
    /** The key and IV of the app's decrypt (AES-128-CBC). */
    static final byte[] AES_KEY = "AES_KEY_16_BYTES".getBytes(StandardCharsets.US_ASCII);
    static final SecureRandom RANDOM = new SecureRandom();

    static void register() throws Exception {
        JSONArray users = BackendServer.data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            USERS.put(users.getJSONObject(i).getString("openId"), users.getJSONObject(i));
            PLATES.put(users.getJSONObject(i).getString("openId"), users.getJSONObject(i).getJSONArray("carCodes"));
        }
        BackendServer.MESSAGES.put("GetValidateCodeReq", MemberApi::imageCode);
        BackendServer.MESSAGES.put("SendMsmCodeReq", MemberApi::smsCode);
        BackendServer.MESSAGES.put("UserLoginReq", MemberApi::login);
        BackendServer.MESSAGES.put("personalJourneyReq", request -> listOf(request, "itineraries"));
        BackendServer.MESSAGES.put("myFeedbackReq", request -> listOf(request, "feedback"));
        BackendServer.PATHS.put("/user-service/getWxClientInfoByUnionId", MemberApi::clientInfo);
        BackendServer.PATHS.put("/user-service/updateUserCarCode", MemberApi::updatePlates);
        BackendServer.PATHS.put("/oauth/oauth/access_token", MemberApi::accessToken);
        BackendServer.PATHS.put("/account-service/wx/memberactivity/deleteUserByMobile", MemberApi::deleteUser);
    }

    /** Whether openId belongs to a user that exists. */
    static boolean exists(String openId) {
        return openId != null && USERS.containsKey(openId);
    }

    static JSONObject userWith(String key, String value) {
        for (JSONObject user : USERS.values()) {
            if (user.optString(key).equals(value)) {
                return user;
            }
        }
        return null;
    }

    static String random(String alphabet, int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return code.toString();
    }

    static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"), new IvParameterSpec(AES_KEY));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** GetValidateCodeReq: a new 4-character code for the device, as a Base64 PNG. */
    static Object imageCode(BackendServer.Request request) throws Exception {
        String ieme = request.cont == null ? "" : request.cont.optString("ieme");
        String code = random("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 4);
        IMAGE_CODES.put(ieme, code);
        BackendServer.log("image code for ieme " + ieme + ": " + code);
        return new JSONObject().put("cont", Base64.getEncoder().encodeToString(BackendServer.image("code-" + code)));
    }

    /** SendMsmCodeReq: msg 0 (sent), -2 (wrong image code) or -1 (not sent: daily limit reached). */
    static Object smsCode(BackendServer.Request request) throws Exception {
        String mobile = request.cont.optString("mobile");
        String expected = IMAGE_CODES.get(request.cont.optString("ieme"));
        int msg;
        String day = LocalDate.now() + " " + mobile;
        if (expected == null || !expected.equalsIgnoreCase(request.cont.optString("vcode"))) {
            msg = -2;
        } else if (SMS_SENT.merge(day, 1, Integer::sum) > SMS_PER_DAY) {
            msg = -1;
        } else {
            String code = random("0123456789", 6);
            SMS_CODES.put(mobile, code);
            BackendServer.log("sms code for " + mobile + ": " + code);
            msg = 0;
        }
        return new JSONObject().put("cont", new JSONObject().put("msg", msg));
    }

    /** UserLoginReq: the user record (202 for an unknown mobile); the review phone takes any code. */
    static Object login(BackendServer.Request request) throws Exception {
        String mobile = request.cont.optString("mobile");
        String code = request.cont.optString("code");
        JSONObject user = userWith("mobile", mobile);
        if (user == null) {
            return BackendServer.envelope("202", "该用户未注册");
        }
        if (!mobile.equals(REVIEW_PHONE) && (code.isEmpty() || !code.equals(SMS_CODES.get(mobile)))) {
            return BackendServer.envelope("1", "验证码错误");
        }
        SMS_CODES.remove(mobile);
        JSONObject data = new JSONObject();
        for (String key : new String[] {"openId", "unionId", "wxClientId", "clientName", "clientSex", "imgUrl",
                "levelName", "bonus", "growthValue", "clientAddress", "clientPassportNumber"}) {
            data.put(key, user.get(key));
        }
        data.put("clientPhone", encrypt(mobile));
        data.put("clientIdentityCard", encrypt(user.getString("identityCard")));
        return BackendServer.envelope("0", new JSONObject().put("data", data));
    }

    /** personalJourneyReq and myFeedbackReq: the items of openId in data key; 502 for no user. */
    static Object listOf(BackendServer.Request request, String key) throws Exception {
        String openId = request.cont.optString("openId");
        if (!exists(openId)) {
            return BackendServer.envelope("502", "登录已失效");
        }
        JSONArray all = BackendServer.data.getJSONArray(key);
        JSONArray items = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("openId").equals(openId)) {
                JSONObject item = new JSONObject(all.getJSONObject(i).toString());
                item.remove("openId");
                items.put(item);
            }
        }
        return BackendServer.envelope("0", items);
    }

    /** getWxClientInfoByUnionId: the client's record with its plates; data is empty for no user. */
    static Object clientInfo(BackendServer.Request request) throws Exception {
        JSONObject user = userWith("unionId", String.valueOf(request.query.get("unionId")));
        JSONObject data = new JSONObject();
        if (user != null) {
            for (String key : new String[] {"unionId", "openId", "wxClientId", "clientName", "levelName"}) {
                data.put(key, user.get(key));
            }
            data.put("carCodes", PLATES.get(user.getString("openId")));
        }
        return new JSONObject().put("code", user == null ? 404 : 200).put("data", data);
    }

    /** updateUserCarCode: stores the comma-separated carCode as the plates of openId. */
    static Object updatePlates(BackendServer.Request request) throws Exception {
        String openId = request.json == null ? null : request.json.optString("openId");
        if (!exists(openId)) {
            return new JSONObject().put("code", 404).put("msg", "用户不存在");
        }
        JSONArray plates = new JSONArray();
        for (String plate : request.json.optString("carCode").split(",")) {
            if (!plate.isEmpty()) {
                plates.put(plate);
            }
        }
        PLATES.put(openId, plates);
        return new JSONObject().put("code", 200).put("msg", "保存成功");
    }

    /** oauth/access_token: a token for a client account of data "oauth" (password grant). */
    static Object accessToken(BackendServer.Request request) throws Exception {
        JSONObject body = request.json == null ? new JSONObject() : request.json;
        JSONArray accounts = BackendServer.data.getJSONArray("oauth");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            boolean match = body.optString("grant_type").equals("password");
            for (String key : account.keySet()) {
                match &= account.getString(key).equals(body.optString(key));
            }
            if (match) {
                String token = random("0123456789abcdef", 32);
                TOKENS.add(token);
                BackendServer.log("access token for " + account.getString("client_id") + ": " + token);
                return new JSONObject().put("access_token", token).put("token_type", "bearer").put("expires_in", 7200);
            }
        }
        return new JSONObject().put("error", "invalid_client").put("error_description", "Bad credentials");
    }

    /** deleteUserByMobile: with a valid token, removes the user of that mobile (status 200). */
    static Object deleteUser(BackendServer.Request request) throws Exception {
        if (!TOKENS.contains(String.valueOf(request.query.get("access_token")))) {
            return new JSONObject().put("status", "401").put("msg", "access_token无效");
        }
        JSONObject user = userWith("mobile", String.valueOf(request.query.get("mobile")));
        if (user == null) {
            return new JSONObject().put("status", "404").put("msg", "用户不存在");
        }
        USERS.remove(user.getString("openId"));
        PLATES.remove(user.getString("openId"));
        return new JSONObject().put("status", "200").put("msg", "注销成功");
    }
}
