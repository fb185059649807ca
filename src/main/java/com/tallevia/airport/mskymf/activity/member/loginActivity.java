package com.tallevia.airport.mskymf.activity.member;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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

    public String pwd;
    public String phone;
    public String openId;
    public int times = 0;

    public SharedPreferences userInfo;
    public SharedPreferences.Editor editor;


    public String deviceId;
    public String pwd3;

    public static boolean isPhoneNumberValid(String phoneNumber) {
        boolean isValid = false;
        // 判断手机号是否合法
        if (TextUtils.isEmpty(phoneNumber)) {
            return isValid;
        }
        String expression = "^((13[0-9])|(17[3,5-8])|(166)|(14[5-9])|19[1,8-9]|(15[^4,\\D])|(18[0-9]))\\d{8}$";
        CharSequence inputStr = phoneNumber;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    public final void getVerifyCode() {
        new ValidateCodeThread(this).start();
    }

    public final void loginByCode(String up, String pp) {
        new LoginThread(this, up, pp).start();
    }

    public final void getSMSCode(String up, String sp) {
        new SmsCodeThread(this, up, sp).start();
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new LoginHandler(this);

    public static Handler getHandler(loginActivity a) {
        return a.handler;
    }

    public static String getDeviceId2(loginActivity a) {
        return a.deviceId;
    }

    public static String getCachedPhone(loginActivity a) {
        return a.phone;
    }

    public static void setCachedPhone(loginActivity a, String value) {
        a.phone = value;
    }

    public static String getCachedCode(loginActivity a) {
        return a.pwd;
    }

    public static void setCachedCode(loginActivity a, String value) {
        a.pwd = value;
    }

    public static String getPendingPhone(loginActivity a) {
        return a.openId;
    }

    public static void setPendingPhone(loginActivity a, String value) {
        a.openId = value;
    }

    public static void showNotRegisteredDialog(loginActivity a) {
        a.ShowDialog();
    }

    public static String getPendingCode(loginActivity a) {
        return a.pwd3;
    }

    public static void setPendingCode(loginActivity a, String value) {
        a.pwd3 = value;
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
                String phone = et_tel.getText().toString().trim();
                String code = et_validate.getText().toString().trim();
                if (!isPhoneNumberValid(phone)) {
                    Toast.makeText(loginActivity.this, "您输入的号码有误，请重新输入", Toast.LENGTH_SHORT).show();
                } else {
                    if (code.length() != 4) {
                        Toast.makeText(loginActivity.this, "图形验证码输入错误", Toast.LENGTH_SHORT).show();
                    } else {
                        //获取短信验证码
                        getSMSCode(phone, code);
                    }
                }
                break;

            case R.id.login_tv_login:
                String up = et_tel.getText().toString();
                String sp = et_code.getText().toString();
                if (up.equals("13900000000")) {
                    loginByCode(up, sp);
                    tv_login.setEnabled(false);
                } else {
                    if (TextUtils.isEmpty(up)) {
                        Toast.makeText(loginActivity.this, "您输入的号码有误，请重新输入", Toast.LENGTH_SHORT).show();
                    } else {
                        if (TextUtils.isEmpty(sp)) {
                            Toast.makeText(loginActivity.this, "您输入的验证码有误，请重新输入", Toast.LENGTH_SHORT).show();
                        } else {
                            loginByCode(up, sp);
                        }
                    }
                }
                break;

            case R.id.login_iv_validate:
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
            final TelephonyManager tm = (TelephonyManager) getSystemService("phone");

            deviceId = tm.getDeviceId();
            getVerifyCode();

        } catch (Exception e) {
            deviceId = UUID.randomUUID().toString();
            getVerifyCode();
        }


    }

}
