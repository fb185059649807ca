/*
 * Static helpers for a flight app. Lookup tables turn gate codes, check-in counter letters and
 * numeric area codes into wait times, parking labels and area labels. Flight records from a server
 * are reshaped into another JSON layout. Blocking GET and JSON POST calls, asset reading, long
 * logging, network checks, a privacy dialog and a mini program launch make up the rest. Two of the
 * lookups use getLastCharCode to turn a letter into its alphabet position. showPrivacyDialog fills
 * the static preferences and editor, so getEditor returns null until that method has run.
 */
package airport.flight.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
    /**
     * Content type for postJson bodies; its charset part makes OkHttp encode the JSON string as
     * UTF-8.
     */
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * This field and the editor below are reassigned by each showPrivacyDialog call and stay null
     * before the first one; the dialog's agree button writes through the editor.
     */
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor preferencesEditor;

    /**
     * Hands out the editor last created by showPrivacyDialog, or null if that method has not run
     * yet.
     */
    public static SharedPreferences.Editor getEditor() {
        return preferencesEditor;
    }

    /**
     * Returns a wait text for a gate code or "-" when no rule matches. With terminal 0 the code must
     * be exactly four characters; characters 2-4 are parsed as a number, so "A105" gives 105. A
     * non-numeric tail throws NumberFormatException.
     */
    public static String getQueueWaitText(int terminal, String gate) {
        String waitText = "-";
        // Terminal 0 needs a code of exactly four characters; shorter or longer codes keep "-".
        if (terminal == 0) {
            if (gate.length() == 4) {
                int gateNumber = Integer.parseInt(gate.substring(1, 4));
                // contains checks the whole code, but characters 2-4 were just parsed as digits,
                // so only the first character can be "A". "A110" gives 110 and 约12分钟, "B230" gives
                // 230 and 约5分钟, and "B105" matches no case in the second table and stays "-".
                if (gate.contains("A")) {
                    switch (gateNumber) {
                        case 101:
                        case 102:
                        case 103:
                        case 104:
                        case 105:
                        case 106:
                        case 107:
                        case 108:
                        case 109:
                        case 110:
                        case 111:
                        case 112:
                            waitText = "约12分钟";
                            break;
                        case 113:
                        case 114:
                        case 115:
                        case 116:
                        case 117:
                        case 118:
                        case 119:
                        case 120:
                        case 121:
                        case 122:
                        case 123:
                            waitText = "约5分钟";
                            break;
                        case 124:
                        case 125:
                        case 126:
                        case 127:
                        case 128:
                        case 129:
                        case 130:
                        case 131:
                        case 132:
                        case 133:
                            waitText = "约8分钟";
                            break;
                    }
                } else {
                    switch (gateNumber) {
                        case 201:
                        case 202:
                        case 203:
                        case 204:
                        case 205:
                        case 206:
                        case 207:
                        case 208:
                        case 209:
                        case 210:
                        case 211:
                        case 212:
                        case 213:
                        case 215:
                        case 216:
                        case 217:
                        case 218:
                        case 219:
                        case 220:
                        case 221:
                        case 222:
                        case 223:
                            waitText = "约10分钟";
                            break;
                        case 224:
                        case 225:
                        case 226:
                        case 227:
                        case 228:
                        case 229:
                        case 230:
                        case 231:
                        case 232:
                        case 233:
                        case 234:
                        case 235:
                            waitText = "约5分钟";
                            break;
                    }
                }
            }
        } else if (terminal == 1 && gate.length() > 1) {
            Integer.parseInt(gate.substring(1, gate.length()));
            if (gate.contains("A")) {
                getLastCharCode(gate);
                waitText = "约20分钟";
            } else {
                getLastCharCode(gate);
                waitText = "约15分钟";
            }
        }
        return waitText;
    }

    /**
     * Decodes the stream as GBK and rebuilds it line by line, so every line, the last one
     * included, ends in "\n", and "\r\n" breaks come out as "\n". An IOException part-way returns
     * what was read before it. The stream is not closed here; readAssetText closes it.
     */
    public static String readStream(InputStream is) {
        InputStreamReader inputStreamReader;
        try {
            inputStreamReader = new InputStreamReader(is, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            inputStreamReader = null;
        }
        BufferedReader reader;
        reader = new BufferedReader(inputStreamReader);
        StringBuffer buffer;
        buffer = new StringBuffer("");
        try {
            String str;
            while ((str = reader.readLine()) != null) {
                buffer.append(str);
                buffer.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    /**
     * Only the first character of checkInCounter is used, turned into its alphabet position, so "C12"
     * gives 3. A null isT1 throws on unboxing. An empty string or "-" returns "-", as does any
     * position not listed.
     */
    public static String getParkingForCounter(Boolean isT1, String checkInCounter) {
        String result = "-";
        // Both checks run before substring, because an empty string would make substring(0, 1)
        // throw.
        if (!checkInCounter.equals("-") && !checkInCounter.equals("")) {
            int letterIndex = getLastCharCode(checkInCounter.substring(0, 1));
            if (isT1) {
                // Positions 3-7 are the letters C-G and 8-14 are H-N, so on T1 "D05" gives
                // "P1/P2/P5" and "K20" gives "P3/P4".
                switch (letterIndex) {
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        result = "P1/P2/P5";
                        break;
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        result = "P3/P4";
                        break;
                }
            } else {
                // Outside T1, "E" (5) gives P7, "H" (8) gives P8 and "P" (16) gives P6.
                switch (letterIndex) {
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        result = "P7";
                        break;
                    case 7:
                    case 8:
                    case 10:
                        result = "P8";
                        break;
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 16:
                    case 17:
                        result = "P6";
                        break;
                }
            }
        }
        return result;
    }

    /**
     * The Long is formatted as epoch milliseconds in the device's default time zone, so 0 gives ""
     * instead of a 1970 date; a null argument throws when it is unboxed for the comparison.
     */
    public static String formatDateTime(Long timeDate) {
        String time = "";
        if (timeDate != 0 && !timeDate.equals("")) {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timeDate);
        }
        return time;
    }

    /**
     * Reads a flight record and writes a new object under the keys the rest of the app uses. A
     * missing required key, such as fid, flightNo, a scheduled date or an airport code, makes
     * getLong or getString throw JSONException. That exception is caught, so the method returns ""
     * instead of partial JSON. Optional keys have their own try blocks with fallbacks.
     */
    public static String buildFlightInfoJson(String json) {
        String shareFlightNoListStr;
        String jsonStr = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject newJo = new JSONObject();
            newJo.put("setoffTimePlan", formatDateTime(jsonObject.getLong("depScheduledDate")));
            newJo.put("arriTimePlan", formatDateTime(jsonObject.getLong("arrScheduledDate")));
            newJo.put("flightId", jsonObject.getString("fid"));

            try {
                // Only the first code is kept, wrapped as the text of a one-element array:
                // "CZ1,MU2" becomes ["CZ1"]. It is put as a string, so toString escapes its quotes
                // instead of nesting an array; a missing key leaves "".
                String[] shareFlightNoList = jsonObject.getString("shareFlightNo").split(",");
                shareFlightNoListStr = "[\"" + shareFlightNoList[0] + "\"]";
            } catch (Exception ex) {
                shareFlightNoListStr = "";
            }
            newJo.put("shareFlight", shareFlightNoListStr);
            newJo.put("flightNo", jsonObject.getString("flightNo"));
            // Arrivals into 广州 report the arrival terminal and an empty check-in counter. Every
            // other flight reports the departure terminal and a check-in counter.
            if (jsonObject.getString("arrCity").contains("广州")) {
                newJo.put("boardingGate", "");
                newJo.put("terminal", jsonObject.getString("arrTerminal"));
                newJo.put("checkInCounter", "");
            } else {
                newJo.put("boardingGate", "");
                newJo.put("terminal", jsonObject.getString("depTerminal"));
                try {
                    newJo.put("checkInCounter", jsonObject.getString("checkInCounter"));
                } catch (Exception ex) {
                    newJo.put("checkInCounter", "");
                }
            }
            try {
                newJo.put("dstCityEn", jsonObject.getString("arrCityEnglishName"));
            } catch (Exception ex) {
                // A missing English city name falls back to "A", not to an empty string.
                newJo.put("dstCityEn", "A");
            }
            try {
                newJo.put("orgCityEn", jsonObject.getString("depCityEnglishName"));
            } catch (Exception ex) {
                newJo.put("orgCityEn", "A");
            }
            newJo.put("airline", jsonObject.getString("airlineCode"));
            newJo.put("orgCity", jsonObject.getString("depAirportCode"));
            newJo.put("baggageTable", "");
            newJo.put("dstCity", jsonObject.getString("arrAirportCode"));
            // flightDate comes from the scheduled arrival time and is formatted the same way as
            // arriTimePlan.
            newJo.put("flightDate", formatDateTime(jsonObject.getLong("arrScheduledDate")));
            // The Chinese status is copied only when the English status is neither empty nor the
            // literal text "null"; otherwise flightStatusCn is left empty.
            if (!jsonObject.getString("flightStateEn").equals("") && !jsonObject.getString("flightStateEn").equals("null") && jsonObject.getString("flightStateEn") != null) {
                newJo.put("flightStatusCn", jsonObject.getString("flightState"));
            } else {
                newJo.put("flightStatusCn", "");
            }
            jsonStr = newJo.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * Returns the whole asset as GBK text through readStream, or null when the asset cannot be
     * opened or read; try-with-resources closes the stream either way.
     */
    public static String readAssetText(String fileName, Context context) {
        try (InputStream is = context.getAssets().open(fileName)) {
            return readStream(is);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Type 0 is the first-run consent prompt and appears only while "pianoVer" in the "userInfo"
     * preferences is still 0. Any other type shows the same text again with only a cancel button.
     */
    public static void showPrivacyDialog(final Activity activity, int type) {
        preferences = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        int pianoVer = preferences.getInt("pianoVer", 0);
        String rulesStr = readAssetText("rulesString.txt", activity);
        if (type == 0) {
            if (pianoVer != 0) {
                return;
            }
            // The dialog is not cancelable, so back or an outside tap cannot dismiss it; the user
            // has to agree or decline.
            new AlertDialog.Builder(activity)
                    .setTitle("隐私政策和用户条例")
                    .setMessage(rulesStr)
                    .setCancelable(false)
                    .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // commit writes synchronously, so the flag is stored before the dialog
                            // closes and the prompt does not show again.
                            getEditor().putInt("pianoVer", 1).commit();
                        }
                    })
                    .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining closes the activity and stores nothing, so the prompt
                            // comes back next time.
                            activity.finish();
                        }
                    })
                    .show();
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle("隐私政策和用户条例")
                    .setMessage(rulesStr)
                    .setCancelable(false)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // The handler is empty, so this button only dismisses the dialog.
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        }
    }

    /**
     * Builds an API handle for the configured app id on every call, then sends a request to open
     * the release build of the mini program whose user name is user, at page path.
     */
    public static void launchMiniProgram(Context context, String user, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = user;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    // Logs long text in chunks of 3 KB so logcat does not truncate it
    public static void logLong(String tag, String str) {
        // A null or empty tag or message logs nothing.
        if (tag == null || tag.length() == 0 || str == null
                || str.length() == 0)
            return;
        // The 3 * 1024 limit counts chars, not bytes, and every piece is logged at error level. A
        // 7000-char string logs 3072, then 3072, then the last 856 chars after the loop; a string
        // of exactly 3072 chars logs once.
        if (str.length() > 3 * 1024) {
            while (str.length() > 3 * 1024) {
                String chunk = str.substring(0, 3 * 1024);
                // Only the leading chunk is cut off, so repeated 3 KB blocks are all logged.
                str = str.substring(3 * 1024);
                Log.e(tag, chunk);
            }
        }
        Log.e(tag, str);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm;
        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // Returns true only when there is an active network that reports both isConnected and
            // state CONNECTED; no manager or no active network gives false.
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    static public int getSdkVersion() {
        try {
            // Build.VERSION.SDK holds the API level as a string; a non-numeric value gives 0.
            return Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // Maps comma-separated numeric codes to area codes; unknown codes are skipped
    public static String mapFlightCodes(String str) {
        String flightCodeStr = "";
        int value;
        // An empty input or the text "null" skips the mapping and ends as "-".
        if (str.equals("") || str.equals("null")) {
        } else {
            String[] arr = str.split(",");
            for (int i = 0; i < arr.length; i++) {
                // Each item must be a plain integer; " 2" with a space, or any letter, throws
                // NumberFormatException.
                value = Integer.parseInt(arr[i]);
                switch (value) {
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                    case 9:
                        flightCodeStr = flightCodeStr + "E1";
                        break;
                    case 2:
                    case 4:
                    case 6:
                    case 8:
                        flightCodeStr = flightCodeStr + "W1";
                        break;
                    case 10:
                    case 12:
                    case 14:
                    case 16:
                        flightCodeStr = flightCodeStr + "W2";
                        break;
                    case 15:
                    case 17:
                    case 19:
                    case 21:
                        flightCodeStr = flightCodeStr + "E3";
                        break;
                    case 18:
                    case 20:
                    case 22:
                        flightCodeStr = flightCodeStr + "W3";
                        break;
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                    case 37:
                    case 38:
                    case 39:
                    case 40:
                    case 41:
                        flightCodeStr = flightCodeStr + "50,51";
                        break;
                    case 42:
                    case 43:
                    case 44:
                    case 45:
                    case 46:
                    case 47:
                    case 48:
                    case 49:
                    case 50:
                    case 51:
                        flightCodeStr = flightCodeStr + "52,53";
                        break;
                    // continue skips the comma append below, so unknown codes leave no trace.
                    default:
                        continue;
                }
                // Every mapped group ends with a comma that is trimmed afterwards: "1,2,99,31"
                // builds "E1,W1,50,51," and returns "E1,W1,50,51".
                flightCodeStr = flightCodeStr + ",";
            }
        }
        // If nothing was mapped the string is still empty and "-" is returned instead.
        if (flightCodeStr.length() > 0) {
            value = flightCodeStr.length();
            flightCodeStr = flightCodeStr.substring(0, value - 1);
        } else {
            flightCodeStr = "-";
        }
        return flightCodeStr;
    }

    /**
     * Blocks until the response arrives, so it must run off Android's main thread. A new client
     * with Ipv4FirstDnsResolver is built on each call. A 2xx response returns the whole body as
     * text. Any other status closes the response and throws IOException with its description, and
     * network failures throw from execute.
     */
    public static String postJson(String url, String json) throws IOException {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.dns(new Ipv4FirstDnsResolver());
        OkHttpClient client = builder.build();
        RequestBody body = RequestBody.create(jsonMediaType, json);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(body);
        Request request = requestBuilder.build();
        Response response = client.newCall(request).execute();
        if (response.isSuccessful()) {
            // string() reads the body fully and closes the response.
            return response.body().string();
        } else {
            response.close();
            throw new IOException("Unexpected code " + response);
        }
    }

    /**
     * Each known code adds a leading comma, and the first comma is then replaced by "/": "W1,E3,X"
     * builds ",B3,A7" and returns "/B3,A7". Unknown items, such as "50", "51" or "-" from
     * mapFlightCodes, are dropped, and if none match the result is "".
     */
    public static String mapCodesToLabels(String str) {
        String[] arr = str.split(",");
        String result = "";
        for (int i = 0; i < arr.length; i++) {
            String value = arr[i];
            if (value.equals("W1")) {
                result = result + "," + "B3";
            } else if (value.equals("W2")) {
                result = result + "," + "B5";
            } else if (value.equals("W3")) {
                result = result + "," + "B13";
            } else if (value.equals("E1")) {
                result = result + "," + "A4";
            } else if (value.equals("E3")) {
                result = result + "," + "A7";
            } else {
            }
        }
        if (result.length() > 0) {
            result = result.substring(1);
            result = "/" + result;
        }
        return result;
    }

    /**
     * GET counterpart of postJson, with the same per-call client, blocking call and status
     * handling.
     */
    public static String fetchUrl(String url) throws IOException {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.dns(new Ipv4FirstDnsResolver());
        OkHttpClient client = builder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.get();
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        Response response = client.newCall(request).execute();
        if (response.isSuccessful()) {
            return response.body().string();
        } else {
            response.close();
            throw new IOException("Unexpected code " + response);
        }
    }

    // Value of the last byte minus 64, i.e. the alphabet position of an upper-case letter (A = 1)
    public static int getLastCharCode(String str) {
        byte[] bytes = str.getBytes();
        int lastByte = 0;
        for (int i = 0; i < bytes.length; i++) {
            lastByte = bytes[i];
        }
        return lastByte - 64;
    }
}
