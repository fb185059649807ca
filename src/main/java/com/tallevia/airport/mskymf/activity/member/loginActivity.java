/*
 * Runs an SMS-code login screen. On creation it takes the telephony device id, or a random UUID if
 * that throws, and requests an image verification code on a background thread. Asking for an SMS
 * code needs a number that passes the pattern check and a 4-character image code. Logging in sends
 * the number and SMS code on another thread. Those threads, the handler built with the instance
 * and the dialog's button listener get this activity and share its replies, device id, image data,
 * preferences and views through static accessors.
 */
package com.tallevia.airport.mskymf.activity.member;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.login.net.EnableButtonListener;
import app.login.net.LoginHandler;
import app.login.net.LoginThread;
import app.login.net.SmsCodeThread;
import app.login.net.ValidateCodeThread;

import com.tallevia.baiyun.airportairline.R;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class loginActivity extends Activity implements View.OnClickListener {
    // ----------------------------------控件名称申明---------------------------------
    public TextView tab_name;
    public ImageView tab_goback;
    public EditText et_tel, et_code, et_validate;
    public TextView tv_getcode;
    public TextView tv_login;

    public ImageView iv_validate;

    public String loginReply;
    public String smsReply;
    public String loginRspcode;
    public int times = 0;

    public SharedPreferences userInfo;
    public SharedPreferences.Editor editor;


    /**
     * Set once in onCreate, before the first image code request.
     */
    public String deviceId;
    public String validateImageData;

    /**
     * Returns false for null or empty input without compiling the pattern.
     */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        boolean isValid = false;
        // 判断手机号是否合法
        if (TextUtils.isEmpty(phoneNumber)) {
            return isValid;
        }
        // The pattern takes a 3-digit prefix plus exactly 8 digits, anchored, so 11 digits in all.
        // For example, "15012345678" matches, while "15412345678" fails because 15 must be
        // followed by a digit other than 4, and a 10-digit number fails.
        String expression = "^((13[0-9])|(17[3,5-8])|(166)|(14[5-9])|19[1,8-9]|(15[^4,\\D])|(18[0-9]))\\d{8}$";
        CharSequence inputStr = phoneNumber;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Starts a new thread per call, from onCreate and on each tap of the image.
     */
    public final void getVerifyCode() {
        new ValidateCodeThread(this).start();
    }

    public final void loginByCode(String mobile, String verifyCode) {
        new LoginThread(this, mobile, verifyCode).start();
    }

    public final void getSMSCode(String mobile, String imageCode) {
        new SmsCodeThread(this, mobile, imageCode).start();
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new LoginHandler(this);

    public static Handler getHandler(loginActivity a) {
        return a.handler;
    }

    public static String getDeviceId(loginActivity a) {
        return a.deviceId;
    }

    public static String getSmsReply(loginActivity a) {
        return a.smsReply;
    }

    public static void setSmsReply(loginActivity a, String value) {
        a.smsReply = value;
    }

    public static String getLoginReply(loginActivity a) {
        return a.loginReply;
    }

    public static void setLoginReply(loginActivity a, String value) {
        a.loginReply = value;
    }

    public static String getLoginRspcode(loginActivity a) {
        return a.loginRspcode;
    }

    public static void setLoginRspcode(loginActivity a, String value) {
        a.loginRspcode = value;
    }

    /**
     * Lets code holding only the activity open the not-registered dialog.
     */
    public static void showNotRegisteredDialog(loginActivity a) {
        a.ShowDialog();
    }

    public static String getValidateImageData(loginActivity a) {
        return a.validateImageData;
    }

    public static void setValidateImageData(loginActivity a, String value) {
        a.validateImageData = value;
    }

    public static TextView getGetCodeText(loginActivity a) {
        return a.tv_getcode;
    }

    public static EditText getCodeEdit(loginActivity a) {
        return a.et_code;
    }

    public static SharedPreferences getUserPrefs(loginActivity a) {
        return a.userInfo;
    }

    public static void setUserPrefs(loginActivity a, SharedPreferences value) {
        a.userInfo = value;
    }

    public static SharedPreferences.Editor getPrefsEditor(loginActivity a) {
        return a.editor;
    }

    public static void setPrefsEditor(loginActivity a, SharedPreferences.Editor value) {
        a.editor = value;
    }

    public static TextView getLoginButton(loginActivity a) {
        return a.tv_login;
    }

    public static ImageView getValidateImage(loginActivity a) {
        return a.iv_validate;
    }

    public final void findViews() {
        tab_goback = (ImageView) findViewById(R.id.tab_goback);
        tab_name = (TextView) findViewById(R.id.tab_name);

        tv_getcode = (TextView) findViewById(R.id.login_tv_getcode);
        tv_login = (TextView) findViewById(R.id.login_tv_login);

        et_tel = (EditText) findViewById(R.id.login_et_tel);
        et_code = (EditText) findViewById(R.id.login_et_code);
        et_validate = (EditText) findViewById(R.id.login_et_validate);

        iv_validate = (ImageView) findViewById(R.id.login_iv_validate);

    }

    public final void addListeners() {
        tab_goback.setOnClickListener(this);
        tv_getcode.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        iv_validate.setOnClickListener(this);
    }

    public final void ShowDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity.this);
        builder.setTitle("提示");
        builder.setMessage("该用户未进行注册，请关注【示例航旅】公众号进行注册并绑定手机");

        // The positive button's listener is handed this activity.
        builder.setPositiveButton("确定", new EnableButtonListener(loginActivity.this));

        builder.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_goback:
                finish();
                break;

            case R.id.login_tv_getcode:
                // Both inputs are trimmed here. The login branch below uses the number and code as
                // typed.
                String phone = et_tel.getText().toString().trim();
                String code = et_validate.getText().toString().trim();
                if (!isPhoneNumberValid(phone)) {
                    Toast.makeText(loginActivity.this, "您输入的号码有误，请重新输入", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the length is checked. Any 4 characters pass to the SMS request.
                    if (code.length() != 4) {
                        Toast.makeText(loginActivity.this, "图形验证码输入错误", Toast.LENGTH_SHORT).show();
                    } else {
                        //获取短信验证码
                        getSMSCode(phone, code);
                    }
                }
                break;

            case R.id.login_tv_login:
                String mobile = et_tel.getText().toString();
                String smsCode = et_code.getText().toString();
                // This one fixed number skips the empty checks and disables the login button when
                // the request starts. Other numbers need only non-empty fields, and the pattern
                // check is not applied on this path.
                if (mobile.equals("13900000000")) {
                    loginByCode(mobile, smsCode);
                    tv_login.setEnabled(false);
                } else {
                    if (TextUtils.isEmpty(mobile)) {
                        Toast.makeText(loginActivity.this, "您输入的号码有误，请重新输入", Toast.LENGTH_SHORT).show();
                    } else {
                        if (TextUtils.isEmpty(smsCode)) {
                            Toast.makeText(loginActivity.this, "您输入的验证码有误，请重新输入", Toast.LENGTH_SHORT).show();
                        } else {
                            loginByCode(mobile, smsCode);
                        }
                    }
                }
                break;

            case R.id.login_iv_validate:
                // There is no break here, so control falls into default, which only breaks.
                getVerifyCode();
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        findViews();
        addListeners();
        tab_name.setText("登录");

        try {
            final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            // If getDeviceId throws, for example a SecurityException without phone-state
            // permission, a fresh random UUID is used instead. Either path then requests one image
            // code.
            deviceId = tm.getDeviceId();
            getVerifyCode();

        } catch (Exception e) {
            deviceId = UUID.randomUUID().toString();
            getVerifyCode();
        }


    }

}
