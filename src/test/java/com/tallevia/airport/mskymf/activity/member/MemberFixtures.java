package com.tallevia.airport.mskymf.activity.member;

import android.content.Context;

import airport.flight.helper.AppUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Sign-in for the member tests: codes read from the stand-in's log, the login stored as the app does. */
final class MemberFixtures {
    private MemberFixtures() {
    }

    /** The last code or token the stand-in logged under prefix ("sms code for 13800138000"). */
    static String issued(String prefix) {
        // Null when nothing was logged under prefix.
        List<String> all = allIssued(prefix);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /**
     * A line counts only if it is prefix followed by ": ", e.g. "sms code for 13800138000: 4821"
     * gives "4821"; results are in log order, oldest first.
     */
    static List<String> allIssued(String prefix) {
        List<String> codes = new ArrayList<>();
        for (String line : log()) {
            if (line.startsWith(prefix + ": ")) {
                codes.add(line.substring(prefix.length() + 2));
            }
        }
        return codes;
    }

    /** Whether the stand-in logged a line containing text (requests: "200 GET host/path"). */
    static boolean logged(String text) {
        return log().stream().anyMatch(line -> line.contains(text));
    }

    /**
     * Reads the whole log on every call, relative to the working directory; a missing file throws
     * UncheckedIOException.
     */
    static List<String> log() {
        try {
            return Files.readAllLines(Paths.get("target/backend.log"), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static JSONObject post(String msgname, JSONObject cont) throws Exception {
        JSONObject request = new JSONObject().put("msgname", msgname).put("transactionid", "123456")
                .put("msgsender", "android").put("timestamp", "20180725111700").put("cont", cont);
        return new JSONObject(AppUtils.postJson("https://api.portal.example/data", request.toString()));
    }

    /** Logs mobile in at the stand-in (image code, SMS code, login) and stores it as LoginHandler does. */
    static JSONObject signIn(String mobile) throws Exception {
        // The device id is derived from mobile, so each phone gets its own image-code lines in the
        // log.
        String ieme = "fixture-" + mobile;
        post("GetValidateCodeReq", new JSONObject().put("ieme", ieme));
        post("SendMsmCodeReq", new JSONObject().put("mobile", mobile).put("ieme", ieme)
                .put("vcode", issued("image code for ieme " + ieme)));
        JSONObject data = post("UserLoginReq", new JSONObject().put("mobile", mobile)
                .put("code", issued("sms code for " + mobile))).getJSONObject("cont").getJSONObject("data");
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putString("Userdata", data.toString()).putString("openId", data.getString("openId")).commit();
        return data;
    }

    /**
     * Writes only openId, without Userdata, for screens that need nothing more.
     */
    static void signInAs(String openId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putString("openId", openId).commit();
    }
}
