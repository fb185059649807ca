/*
 * Screen for writing a suggestion, complaint or consultation. The "id" extra sets the title, the
 * hint and a length cap of 1000, 500 or 400 characters, and a VoiceSuggestTextWatcher is attached
 * with this activity. On submit, the content field, which this class writes only through
 * setContent, is URL-encoded. It is then posted as JSON with the type's dictionary id and the
 * stored session id. The submitted flag allows one submission per screen unless it is reset
 * through setSubmitted.
 */
package com.tallevia.airport.mskymf.activity.staffcenter.staffragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.staff.home.SuggestSubmitCallback;
import app.staff.home.VoiceSuggestHandler;
import app.staff.home.VoiceSuggestTextWatcher;

import com.tallevia.baiyun.airportairline.R;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 员工中心-员工建议、吐槽、咨询、反馈、提交页面
 */
public class StaffVoiceSuggest extends Activity implements View.OnClickListener {

    /*声明页面控件*/
    public ImageView goBackButton;
    public TextView titleView, countView, submitButton;
    public EditText inputView;
    public String submitResponse, content;
    public SharedPreferences prefs;
    public final String contentKey = "content";
    /**
     * submitted is 0 until a send is attempted and 1 afterwards; maxLength stays 0 if the id
     * matches no type.
     */
    public int wordCount, maxLength, suggestType, submitted = 0;
    /**
     * Built once per instance with this activity and reachable only through this field.
     */
    public Handler handler = new VoiceSuggestHandler(this);

    /**
     * These static accessors give a holder of the activity read or write access to the fields
     * named in each method.
     */
    public static void setSubmitted(StaffVoiceSuggest activity, int submitted) {
        activity.submitted = submitted;
    }

    public static String getSubmitResponse(StaffVoiceSuggest activity) {
        return activity.submitResponse;
    }

    public static String getContent(StaffVoiceSuggest activity) {
        return activity.content;
    }

    public static void setContent(StaffVoiceSuggest activity, String content) {
        activity.content = content;
    }

    public static EditText getInputView(StaffVoiceSuggest activity) {
        return activity.inputView;
    }

    public static int getWordCount(StaffVoiceSuggest activity) {
        return activity.wordCount;
    }

    public static void setWordCount(StaffVoiceSuggest activity, int wordCount) {
        activity.wordCount = wordCount;
    }

    public static int getMaxLength(StaffVoiceSuggest activity) {
        return activity.maxLength;
    }

    public static TextView getCountView(StaffVoiceSuggest activity) {
        return activity.countView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff_voice_suggest);
        bindViews();
        //根据intent传来的id来判断当前是哪种类型的文章
        suggestType = getIntent().getIntExtra("id", 0);
        // For any id other than 0–2, maxLength stays 0, so the LengthFilter below accepts no
        // characters.
        if (suggestType == 0) {
            titleView.setText("我要建议");
            inputView.setHint("\t\t请输入您的建议");
            maxLength = 1000;
        } else if (suggestType == 1) {
            titleView.setText("我要吐槽");
            inputView.setHint("\t\t请输入您的吐槽");
            maxLength = 500;
        } else if (suggestType == 2) {
            titleView.setText("我要咨询");
            inputView.setHint("\t\t请输入您的咨询");
            maxLength = 400;
        }
        //设置输入长度，若超出限制无法输入
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // The counter starts at the full cap, for example 500 for type 1.
        countView.setText("还可以输入" + maxLength + "个字");
        //对输入框进行监听
        inputView.addTextChangedListener(new VoiceSuggestTextWatcher(this));
        submitButton.setOnClickListener(this);
        goBackButton.setOnClickListener(this);
    }

    /**
     * 绑定页面控件
     */
    public final void bindViews() {
        goBackButton = (ImageView) findViewById(R.id.staff_voice_suggest_goback);
        submitButton = (TextView) findViewById(R.id.staff_voice_suggest_submit);
        titleView = (TextView) findViewById(R.id.staff_voice_suggest_title);
        countView = (TextView) findViewById(R.id.staff_voice_suggest_count);
        inputView = (EditText) findViewById(R.id.staff_voice_suggest_input);
    }

    /**
     * 发送提交信息
     */
    public final void submitSuggestion(String url, String dictName, int dictID, String strSubmit) {

        // The session comes from preferences at send time; if none is stored, an empty string is
        // sent.
        prefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String sessionId = prefs.getString("sessionid", "");
        OkHttpClient okHttpClient = new OkHttpClient();
        JSONObject suggestionJson = new JSONObject();
        try {
            suggestionJson.put("contents", strSubmit);
            suggestionJson.put("dict_detail_id", dictID);
            suggestionJson.put("sessionid", sessionId);
        } catch (JSONException e) {
            // If a put fails, the JSON still goes out with the keys set so far.
            e.printStackTrace();
        }

        MediaType mediaType = MediaType.parse("application/json");

        // The body is the JSON text, labelled application/json.
        RequestBody requestBody = RequestBody.create(mediaType, suggestionJson.toString());
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(requestBody);
        // The tag attaches this activity to the request, where request.tag() can read it.
        builder.tag(this);
        Request request = builder.build();

        //超时时间5000毫秒
        OkHttpClient.Builder clientBuilder = okHttpClient.newBuilder();
        // newBuilder shares the base client's setup and overrides only the 5-second connect
        // timeout; read and write timeouts keep OkHttp's defaults.
        clientBuilder.connectTimeout(5000L, TimeUnit.MILLISECONDS);
        clientBuilder.build().newCall(request).enqueue(new SuggestSubmitCallback(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.staff_voice_suggest_goback:
                finish();
                break;

            //点击提交
            case R.id.staff_voice_suggest_submit:
                // Nothing is sent once submitted is 1 or while content is null or empty.
                if (submitted == 0 && content != null && content.length() > 0) {
                    String strSubmit = content;
                    try {
                        // URL encoding turns a space into "+" and each non-ASCII byte into a %XX
                        // triple, so "a b" becomes "a+b".
                        strSubmit = URLEncoder.encode(content);
                        // The encoded text is pure ASCII, so reading its UTF-8 bytes as ISO-8859-1
                        // returns the same characters.
                        strSubmit = new String(strSubmit.getBytes("UTF-8"), "ISO-8859-1");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (suggestType == 0) {
                        submitSuggestion("https://www.staffportal.example/employee_services/api/staffwish/save/", "CKY00301", 1, strSubmit);
                    } else if (suggestType == 1) {
                        submitSuggestion("https://www.staffportal.example/employee_services/api/staffwish/save/", "CKY00302", 2, strSubmit);
                    } else if (suggestType == 2) {
                        submitSuggestion("https://www.staffportal.example/employee_services/api/staffwish/save/", "CKY00303", 3, strSubmit);
                    }
                    // Set as soon as the request is queued, before any response, so repeated taps
                    // do nothing.
                    submitted = 1;
                }
                break;
            default:
                break;
        }

    }
}
