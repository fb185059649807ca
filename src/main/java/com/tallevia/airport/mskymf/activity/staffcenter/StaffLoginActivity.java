/*
 * Staff login screen. In onCreate it finds the views; if the device is online and the "userInfo"
 * preferences hold a username longer than one character, it fills both fields with the saved
 * values, posts them and disables both login buttons. postLogin and loginWithDefaultAccount each
 * send an asynchronous OkHttp form POST to loginUrl. Their results go to a LoginCallback or a
 * VisitorLoginCallback built with this activity. The static accessors give code holding an
 * activity reference access to the response, session id, preferences, editor, handler and
 * password.
 */
package com.tallevia.airport.mskymf.activity.staffcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.staff.ui.LoginCallback;
import app.staff.ui.LoginResultHandler;
import app.staff.ui.VisitorLoginCallback;

import airport.flight.helper.AppUtils;

import com.tallevia.baiyun.airportairline.R;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 员工中心-登录页面
 * <p/>
 * 实现员工登入功能
 */
public class StaffLoginActivity extends Activity implements View.OnClickListener {
    /**
     * 员工登录URL
     */
    public final String loginUrl = "https://www.staffportal.example/employee_services/api/member/login";
    /**
     * 用于获取用户登录信息的key
     */
    public final String usernameKey = "username";
    public final String sessionIdKey = "sessionid";
    public final String passwordKey = "password";

    /**
     * 控件声明
     */
    public ImageView backButton, showPwdButton, gobackButton;
    /**
     * Both inputs are read and trimmed at the start of every click, not only on login clicks.
     */
    public EditText usernameInput, passwordInput;
    public TextView loginButton, visitorButton;

    /**
     *   保存密码相关
     */
    public String username, password, sessionId, loginResponse;
    public Intent intent;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * passwordVisible starts true and is flipped on each eye tap; while it is true, the next tap
     * switches the field to plain text.
     */
    public boolean passwordVisible = true, loginInProgress = false;
    /**
     * Built once per activity instance with this activity and exposed through getHandler.
     */
    public Handler handler = new LoginResultHandler(this);

    /**
     * These static accessors take the activity as an argument, so any holder of a reference can
     * read or replace these fields.
     */
    public static String getLoginResponse(StaffLoginActivity activity) {
        return activity.loginResponse;
    }

    public static void setLoginResponse(StaffLoginActivity activity, String loginResponse) {
        activity.loginResponse = loginResponse;
    }

    public static String getSessionId(StaffLoginActivity activity) {
        return activity.sessionId;
    }

    public static void setSessionId(StaffLoginActivity activity, String sessionId) {
        activity.sessionId = sessionId;
    }

    public static SharedPreferences getPrefs(StaffLoginActivity activity) {
        return activity.prefs;
    }

    public static void setPrefs(StaffLoginActivity activity, SharedPreferences prefs) {
        activity.prefs = prefs;
    }

    public static SharedPreferences.Editor getPrefsEditor(StaffLoginActivity activity) {
        return activity.prefsEditor;
    }

    public static void setPrefsEditor(StaffLoginActivity activity, SharedPreferences.Editor prefsEditor) {
        activity.prefsEditor = prefsEditor;
    }

    public static Handler getHandler(StaffLoginActivity activity) {
        return activity.handler;
    }

    public static String getPassword(StaffLoginActivity activity) {
        return activity.password;
    }
    /**
     * 初始化界面
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff_login);

        // Must run first: both branches below and bindClickListeners use the view fields it
        // assigns.
        findViews();
        //如果无网络，登录界面为空
        if (AppUtils.isNetworkConnected(this)) {
            //如果获取到之前登录信息，则自动登录
            prefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            // A missing key yields the empty string, so a first launch skips auto-login.
            String username = prefs.getString(usernameKey, "");
            String password = prefs.getString(passwordKey, "");
            // A length above one is needed: an empty or one-character saved name such as "a" does
            // not log in, while "ab" does.
            if (username.length() > 1) {
                usernameInput.setText(username);
                passwordInput.setText(password);
                // The saved password is sent as stored, with no empty check, unlike the manual
                // login path.
                postLogin(loginUrl, username, password);
                // Disabling both buttons stops a second request while the automatic one is
                // pending; nothing in this class enables them again.
                loginButton.setEnabled(false);
                visitorButton.setEnabled(false);
            }
        } else {
            // prefs is assigned only in the online branch, so after an offline start it stays null
            // and getPrefs returns null.
            usernameInput.setText("");
            passwordInput.setText("");
        }
        // Bound after either branch, so back, eye and goback work even offline.
        bindClickListeners();
    }

    /**
     * 页面控件绑定点击事件监听器
     */
    public final void bindClickListeners() {
        backButton.setOnClickListener(this);
        showPwdButton.setOnClickListener(this);
        visitorButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        gobackButton.setOnClickListener(this);
    }

    /**
     * 使用游客账号登录
     */
    public final void loginWithDefaultAccount(String url) {
        //设置内容
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        // Same form shape as postLogin but with fixed values; the VisitorLoginCallback receives
        // only the activity, no credentials.
        bodyBuilder.add("username", "123");
        bodyBuilder.add("password", "<visitor-password>");
        FormBody body = bodyBuilder.build();
        //创建一个Request
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.post(body);
        requestBuilder.url(url);
        final Request request = requestBuilder.build();
        //new Call对象并加入队列，由回调处理登录结果
        new OkHttpClient().newCall(request).enqueue(new VisitorLoginCallback(this));
    }

    /**
     * 发送POST请求到服务端，登入验证
     * @param loginUrl 登录URL
     * @param username  用户名
     * @param password  用户密码
     */
    public final void postLogin(String loginUrl, String username, String password) {
        //设置内容
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        // The form keys "username" and "password" are what the endpoint reads; the values go in
        // untrimmed exactly as passed.
        bodyBuilder.add("username", username);
        bodyBuilder.add("password", password);
        FormBody body = bodyBuilder.build();
        //创建一个Request
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.post(body);
        requestBuilder.url(loginUrl);
        // A new OkHttpClient serves each call; enqueue returns at once and OkHttp invokes
        // LoginCallback later on a background thread.
        final Request request = requestBuilder.build();
        //new Call对象并加入队列，由回调处理登录结果
        new OkHttpClient().newCall(request).enqueue(new LoginCallback(this, username, password));
    }

    /**
     * 寻找页面控件
     */
    public final void findViews() {
        // Each cast must match the widget type in staff_login, or a ClassCastException is thrown
        // at startup.
        backButton = (ImageView) findViewById(R.id.staff_login_back);
        showPwdButton = (ImageView) findViewById(R.id.staff_login_seePwd);
        usernameInput = (EditText) findViewById(R.id.staff_login_user);
        passwordInput = (EditText) findViewById(R.id.staff_login_pwd);
        loginButton = (TextView) findViewById(R.id.staff_login_btn);
        visitorButton = (TextView) findViewById(R.id.staff_login_visitor);
        gobackButton = (ImageView) findViewById(R.id.staff_login_goback);
    }

    @Override
    public void onClick(View v) {
        password = passwordInput.getText().toString().trim();
        username = usernameInput.getText().toString().trim();
        intent = new Intent();
        switch (v.getId()) {
            //返回键响应
            case R.id.staff_login_goback:
                finish();
                break;

            //显示密码开关按钮
            case R.id.staff_login_seePwd:
                //根据密码可视状态，更换图标，并显示
                if (passwordVisible) {
                    //更换图标
                    showPwdButton.setImageResource(R.drawable.login_display);
                    //设置显示
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    // Restores the masked icon and the dot transformation when the text was
                    // showing.
                    showPwdButton.setImageResource(R.drawable.login_display2);
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //更新状态
                passwordVisible = !passwordVisible;
                passwordInput.postInvalidate();
                // Changing the transformation resets the cursor, so it is moved back to the end;
                // for a six-character password the selection lands at index 6.
                Editable etext = passwordInput.getText();
                if (etext instanceof Spannable) {
                    Selection.setSelection(etext, etext.length());
                }
                break;
            //游客登录
            case R.id.staff_login_visitor:
                // Visitor login has no network check and does not disable any button.
                loginWithDefaultAccount(loginUrl);
                break;

            //登录按钮
            case R.id.staff_login_btn:
                //检查网络是否连接
                if (AppUtils.isNetworkConnected(this)) {
                    // Both trimmed values must be non-empty; otherwise the tap silently does
                    // nothing, with no message.
                    if (!username.equals("") && !password.equals("")) {
                        postLogin(loginUrl, username, password);
                    }
                } else {
                    // The toast appears only when offline, never for empty fields.
                    Toast.makeText(StaffLoginActivity.this, "请检查网络是否链接", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

}
