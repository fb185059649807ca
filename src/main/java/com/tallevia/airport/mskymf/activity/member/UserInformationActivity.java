/*
 * Displays a profile passed as a JSON string in the "Userdata" intent extra. The phone and
 * identity card fields are decrypted, the age is derived from the birth date inside the identity
 * number, and phone, id and passport are masked before display. Plate data comes from a background
 * thread that gets this activity and works through the static accessors and the handler built with
 * the instance. That fetch runs in onCreate and again in each onResume after the three plate rows
 * are hidden. The plate text and edit button open the plate screen with openId, plate_number and
 * the decrypted phone, and the exit button blanks the stored login data.
 */
package com.tallevia.airport.mskymf.activity.member;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import app.login.net.UserInfoDialogListener;
import app.login.net.UserInfoFetchThread;
import app.login.net.UserInfoHandler;
import airport.flight.helper.IntentNavigator;

import com.tallevia.baiyun.airportairline.R;

import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInformationActivity extends Activity implements View.OnClickListener {
    // ----------------------------------控件名称申明---------------------------------
    public TextView nameTextView;
    public TextView tab_name;
    public ImageView tab_goback;
    public TextView sexTextView;
    public TextView ageTextView;
    public TextView addressTextView;
    public ImageView headPortraitView;
    public Button exit;
    public TextView telTextView;
    public TextView idTextView;
    public TextView plateText;
    public TextView passportTextView;
    public LinearLayout ll_plate_1;
    public LinearLayout ll_plate_2;
    public LinearLayout ll_plate_3;
    public LinearLayout ll_toast;

    public Button btn_xiu;

    public TextView plate1;
    public TextView plate2;
    public TextView plate3;

    public JSONObject jsonObject;


    public SharedPreferences userInfo;
    public SharedPreferences.Editor editor;

    public String unionId;
    public String openId;
    /**
     * Starts as "" so the plate screen gets an empty string, not null, until setPlateNumber stores
     * a value.
     */
    public String plate_number = "";
    /**
     * Holds the decrypted phone. It is null when decryption fails, or when parsing stops before it
     * is reached.
     */
    public String clientPhone;
    public String responseData;

    @SuppressLint("HandlerLeak")
    public Handler handler = new UserInfoHandler(this);

    public static String getUnionId(UserInformationActivity a) {
        return a.unionId;
    }

    public static String getResponseData(UserInformationActivity a) {
        return a.responseData;
    }

    public static void setResponseData(UserInformationActivity a, String responseData) {
        a.responseData = responseData;
    }

    public static Handler getHandler(UserInformationActivity a) {
        return a.handler;
    }

    public static void setPlateNumber(UserInformationActivity a, String plateNumber) {
        a.plate_number = plateNumber;
    }

    public static TextView getPlate1Text(UserInformationActivity a) {
        return a.plate1;
    }

    public static TextView getPlate2Text(UserInformationActivity a) {
        return a.plate2;
    }

    public static TextView getPlate3Text(UserInformationActivity a) {
        return a.plate3;
    }

    public static LinearLayout getPlate1Layout(UserInformationActivity a) {
        return a.ll_plate_1;
    }

    public static LinearLayout getPlate2Layout(UserInformationActivity a) {
        return a.ll_plate_2;
    }

    public static LinearLayout getPlate3Layout(UserInformationActivity a) {
        return a.ll_plate_3;
    }

    /**
     * Returns whole years, not months. The difference is counted from year and month only and then
     * divided by 12 with truncation, so days never count. For example, c1 = 2024-01 and c2 =
     * 1990-03 give 34*12 + 0 - 2 = 406 months, and 406/12 = 33.
     */
    public static int monthsBetween(Calendar c1, Calendar c2) {
        int months = (c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR)) * 12
                + c1.get(Calendar.MONTH)
                - c2.get(Calendar.MONTH);
        return months / 12;
    }

    /**
     * Base64-decodes msg, then decrypts it with AES in CBC mode with PKCS5 padding, using a key
     * and an IV built from string constants. The result is rebuilt with the platform default
     * charset, and any failure returns null.
     */
    public static String decrypt(String msg) {
        try {
            String key = "AES_KEY_16_BYTES";
            byte[] raw = key.getBytes("ASCII");

            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(
                    "AES_KEY_16_BYTES".getBytes()));

            byte[] encrypted = Base64.decode(msg, Base64.DEFAULT);
            // The inner catch handles failures of the decryption itself, such as bad padding from
            // wrong input. The outer one covers cipher setup and malformed Base64.
            try {
                byte[] original = cipher.doFinal(encrypted);
                return new String(original);
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }

        } catch (Exception e) {
            System.out.println(e.toString());
            return null;
        }

    }

    /**
     * Reads the birth date from characters 6-9 (year), 10-11 (month) and 12-13 (day). For example,
     * digits 19900315 there give 1990, month index 2 and day 15. Input shorter than 14 characters
     * throws StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    public static int calculateAge(String identityNumber) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();

        System.out.println(identityNumber.substring(12, 14));
        // 身份证中的月份从1开始，Calendar的月份从0开始
        c1.set(Integer.parseInt(identityNumber.substring(6, 10)),
                Integer.parseInt(identityNumber.substring(10, 12)) - 1,
                Integer.parseInt(identityNumber.substring(12, 14)));

        // Now is passed first and the birth date second, so a past birth date gives a positive
        // age.
        return monthsBetween(c2, c1);
    }

    /**
     * Each call starts a new fetch thread, with no check for one already running.
     */
    public final void getUserData() {
        new UserInfoFetchThread(this).start();
    }

    public final void findViews() {
        tab_name = (TextView) findViewById(R.id.tab_name);
        tab_goback = (ImageView) findViewById(R.id.tab_goback);
        nameTextView = (TextView) findViewById(R.id.user_name);
        sexTextView = (TextView) findViewById(R.id.user_sex);
        ageTextView = (TextView) findViewById(R.id.user_age);
        addressTextView = (TextView) findViewById(R.id.user_address);
        headPortraitView = (ImageView) findViewById(R.id.user_headPortrait);
        telTextView = (TextView) findViewById(R.id.user_tel);
        idTextView = (TextView) findViewById(R.id.user_id);
        passportTextView = (TextView) findViewById(R.id.user_passport);
        exit = (Button) findViewById(R.id.user_btn_exit);

        ll_plate_1 = (LinearLayout) findViewById(R.id.user_ll_plate_1);
        ll_plate_2 = (LinearLayout) findViewById(R.id.user_ll_plate_2);
        ll_plate_3 = (LinearLayout) findViewById(R.id.user_ll_plate_3);

        plateText = (TextView) findViewById(R.id.user_plate);

        plate1 = (TextView) findViewById(R.id.user_plate_1);
        plate2 = (TextView) findViewById(R.id.user_plate_2);
        plate3 = (TextView) findViewById(R.id.user_plate_3);

        btn_xiu = (Button) findViewById(R.id.user_btn_xiu);
        ll_toast = (LinearLayout) findViewById(R.id.user_ll_toast);
    }

    public final void addListeners() {
        tab_goback.setOnClickListener(this);
        exit.setOnClickListener(this);
        plateText.setOnClickListener(this);
        btn_xiu.setOnClickListener(this);
        ll_toast.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_goback:
                finish();
                break;
            case R.id.user_btn_exit:
                // Blanks "Userdata" and "openId" in the same preferences file the suggestion
                // screen reads openId from. commit writes synchronously, so the values are stored
                // before the screen closes.
                userInfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                editor = userInfo.edit();
                editor.putString("Userdata", "");
                editor.putString("openId", "");
                editor.commit();
                finish();
                break;
            case R.id.user_ll_toast:
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("请联系客服更新个人信息，客服微信号：example-service（推荐），也可致电13800000000进行更新。")
                        .setCancelable(false)
                        .setNegativeButton("取消", new UserInfoDialogListener(this))
                        .show();
                break;
            case R.id.user_plate:
            // The plate text and the edit button share this branch and pass the current
            // plate_number, which stays "" until a fetch sets it.
            case R.id.user_btn_xiu:
                IntentNavigator.startMePlate(this, openId, plate_number, clientPhone);
                break;


        }

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_user_information);
        findViews();
        addListeners();

        tab_name.setText("基本信息");

        Intent it = getIntent();
        // 通过getStringExtra()获取传过来的用户信息
        String datas = it.getStringExtra("Userdata");
        Log.e("Userdata", datas);

        try {
            jsonObject = new JSONObject(datas);
            // Shows a placeholder while loading, and skipMemoryCache makes each load bypass
            // Glide's memory cache for this URL.
            DrawableTypeRequest<String> imageRequest = Glide.with(this).load(jsonObject.getString("imgUrl"));
            imageRequest.placeholder(R.drawable.staffmy_headportrait);
            imageRequest.skipMemoryCache(true);
            imageRequest.into(headPortraitView);
            nameTextView.setText(jsonObject.getString("clientName"));
            // Only 0 shows male; any other integer shows female.
            if (jsonObject.getInt("clientSex") == 0) {
                sexTextView.setText("男");
            } else {
                sexTextView.setText("女");
            }

            unionId = jsonObject.getString("unionId");
            openId = jsonObject.getString("openId");

            //获取车牌号
            getUserData();

            clientPhone = decrypt(jsonObject.getString("clientPhone"));
            // Keeps the first 3 characters and everything from index 7, for example "12345678901"
            // becomes "123****8901". A null or shorter value throws and is caught below.
            String phone = clientPhone.substring(0, 3) + "****" + clientPhone.substring(7);
            telTextView.setText(phone);
            addressTextView.setText(jsonObject.getString("clientAddress"));
            String id = decrypt(jsonObject.getString("clientIdentityCard"));
            // The age is computed before masking, because masking overwrites id.
            int age = calculateAge(id);
            ageTextView.setText(age + "");
            // For an 18-character id, the first 6 characters, 8 stars and the last 4 characters
            // give 18 characters again.
            id = id.substring(0, 6) + "********" + id.substring(14);
            idTextView.setText(id.trim());
            String passport = jsonObject.getString("clientPassportNumber");
            // Replaces the last 4 characters, so "E12345678" becomes "E1234****". Fewer than 4
            // characters throws.
            passport = passport.substring(0, passport.length() - 4) + "****";
            passportTextView.setText(passport);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The rows are hidden before each refetch. On first display onCreate and onResume both
        // run, so two fetches start.
        ll_plate_1.setVisibility(View.GONE);
        ll_plate_2.setVisibility(View.GONE);
        ll_plate_3.setVisibility(View.GONE);
        getUserData();
    }

}
