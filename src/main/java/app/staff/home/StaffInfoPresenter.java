/*
 * Builds the staff personal-center screen. onCreateView wires the views, reads the saved session
 * id, attaches two badges and sends the first server queries; onResume reads the session again and
 * repeats the badge queries. Each query is a POST carrying the session id, sent with OkHttp's
 * enqueue, so the method returns at once and the reply goes to a separate callback class
 * constructed with this presenter. Clicks branch on whether a session id is stored: without one
 * they show a login toast or open the login screen, and with one they open web pages, the image
 * picker or a logout dialog. A picked image is shown, encoded as Base64 PNG and uploaded as JSON.
 */
package app.staff.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;

import app.staff.ui.TabIndicator;

import com.tallevia.airport.mskymf.activity.staffcenter.CircleImageView;
import com.tallevia.airport.mskymf.activity.staffcenter.StaffLoginActivity;
import com.tallevia.airport.mskymf.activity.staffcenter.staffragment.StaffHomeWebViewActivity;
import com.tallevia.baiyun.airportairline.R;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class StaffInfoPresenter extends Fragment implements View.OnClickListener
{
    public ImageView leftButton;
    public TextView logOutView;
    public CircleImageView headPortrait;
    public TextView titleView;
    public SharedPreferences userPrefs;
    public TextView consultView;
    public TextView messageView;
    public TabIndicator consultBadge;
    public TabIndicator messageBadge;
    public TextView usernameView;
    /**
     * Only touched through getAvatarData and setAvatarData; the upload in this class builds its
     * own Base64 string instead.
     */
    public String avatarData;
    public String loginName;
    public String userName;
    public String userData;
    /**
     * Raw reply bodies; within this class they are read and written only through the static
     * accessors below.
     */
    public String countsResponse;
    public String messageStatusResponse;
    public String usernameResponse;
    public String logoutResponse;
    /**
     * Feature rows; each opens a different web page when logged in, or the login screen when not.
     */
    public RelativeLayout consultLayout;
    public RelativeLayout applyLayout;
    public RelativeLayout suggestLayout;
    public RelativeLayout teasingLayout;
    public RelativeLayout collectLayout;
    public RelativeLayout cateLayout;
    public RelativeLayout bazaarLayout;
    public RelativeLayout salaryLayout;
    public RelativeLayout messageLayout;
    /**
     * Empty string when no login is stored, since "" is the getString default. Every request posts
     * it, and onClick treats "" as logged out.
     */
    public String sessionId;
    /**
     * Content URI of the last picked image; set only in onActivityResult.
     */
    public Uri imageUri;

    public final String keyUsername = "username";
    /**
     * SharedPreferences key for the session id, read in onCreateView and onResume.
     */
    public final String keySessionId = "sessionid";
    public final String keyPassword = "password";
    public SharedPreferences.Editor prefsEditor;
    /**
     * Created with the fragment object itself, before onCreateView, so getHandler never returns
     * null.
     */
    public Handler handler = new StaffInfoHandler(this);

    /**
     * These static accessors take the presenter explicitly so the callback and listener classes
     * can reach its fields.
     */
    public static SharedPreferences.Editor setPrefsEditor(StaffInfoPresenter presenter, SharedPreferences.Editor editor)
    {
        // Like the other value setters here, it returns what it stored, so a caller can assign and
        // use the value in one expression.
        presenter.prefsEditor = editor;
        return editor;
    }

    /**
     * Compresses the bitmap to PNG in memory, where the quality of 100 has no effect because PNG
     * is lossless, then returns Base64 text. DEFAULT flags wrap the output in lines of 76
     * characters; for example, a 3,000-byte PNG becomes 4,000 Base64 characters plus newlines.
     */
    @SuppressLint("NewApi")
    public static String encodeBitmapBase64(Bitmap image)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        //字节转换为字符串
        return android.util.Base64.encodeToString(b, android.util.Base64.DEFAULT);
    }

    public static String getAvatarData(StaffInfoPresenter presenter)
    {
        return presenter.avatarData;
    }

    public static String setAvatarData(StaffInfoPresenter presenter, String data)
    {
        presenter.avatarData = data;
        return data;
    }

    public static SharedPreferences.Editor getPrefsEditor(StaffInfoPresenter presenter)
    {
        return presenter.prefsEditor;
    }

    public static void runQueryLogout(StaffInfoPresenter presenter, String url)
    {
        presenter.queryLogout(url);
    }

    public static Handler getHandler(StaffInfoPresenter presenter)
    {
        return presenter.handler;
    }

    public static String setLoginName(StaffInfoPresenter presenter, String name)
    {
        presenter.loginName = name;
        return name;
    }

    public static SharedPreferences getUserPrefs(StaffInfoPresenter presenter)
    {
        return presenter.userPrefs;
    }

    public static String setUserName(StaffInfoPresenter presenter, String name)
    {
        presenter.userName = name;
        return name;
    }

    public static String getLoginName(StaffInfoPresenter presenter)
    {
        return presenter.loginName;
    }

    public static String setUserData(StaffInfoPresenter presenter, String data)
    {
        presenter.userData = data;
        return data;
    }

    public static TabIndicator getConsultBadge(StaffInfoPresenter presenter)
    {
        return presenter.consultBadge;
    }

    public static String getUserName(StaffInfoPresenter presenter)
    {
        return presenter.userName;
    }

    public static TextView getUsernameView(StaffInfoPresenter presenter)
    {
        return presenter.usernameView;
    }

    public static CircleImageView getHeadPortrait(StaffInfoPresenter presenter)
    {
        return presenter.headPortrait;
    }

    public static String getUserData(StaffInfoPresenter presenter)
    {
        return presenter.userData;
    }

    public static TabIndicator getMessageBadge(StaffInfoPresenter presenter)
    {
        return presenter.messageBadge;
    }

    public static String getCountsResponse(StaffInfoPresenter presenter)
    {
        return presenter.countsResponse;
    }

    public static void setCountsResponse(StaffInfoPresenter presenter, String response)
    {
        presenter.countsResponse = response;
    }

    public static String getMessageStatusResponse(StaffInfoPresenter presenter)
    {
        return presenter.messageStatusResponse;
    }

    public static void setMessageStatusResponse(StaffInfoPresenter presenter, String response)
    {
        presenter.messageStatusResponse = response;
    }

    public static String getUsernameResponse(StaffInfoPresenter presenter)
    {
        return presenter.usernameResponse;
    }

    public static void setUsernameResponse(StaffInfoPresenter presenter, String response)
    {
        presenter.usernameResponse = response;
    }

    public static String getLogoutResponse(StaffInfoPresenter presenter)
    {
        return presenter.logoutResponse;
    }

    public static void setLogoutResponse(StaffInfoPresenter presenter, String response)
    {
        presenter.logoutResponse = response;
    }

    /**
     * After the base onResume(), the consult count and the message status are queried again so both
     * badges are refreshed.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        // Read again, so a login or logout made while this screen was away is used
        sessionId = userPrefs.getString(keySessionId, "");
        // Logout is offered only when some session id is stored, so length 0 hides it.
        logOutView.setVisibility((sessionId.length() > 0) ? View.VISIBLE : View.GONE);

        queryConsultCount("https://www.staffportal.example/employee_services/api/staffwish/myconsreplycounts");
        refreshMessageStatus();
    }

    public final void refreshMessageStatus()
    {
        // Reads the sessionId field as it stands, so it must be called after onCreateView or
        // onResume has set it.
        Log.e("data","1111");
        String url = "https://www.staffportal.example/employee_services/api/prove/getMessageStatusByUserId";
        FormBody formBody = new FormBody
                .Builder()
                .add("sessionid", sessionId)
                .build();
        Request.Builder builder = new Request.Builder();
        Request request = builder
                .post(formBody)
                .url(url)
                .build();

        OkHttpClient mOkHttpClient = new OkHttpClient();
        // The reply arrives on an OkHttp worker thread, so no view can be touched directly in the
        // callback.
        mOkHttpClient.newCall(request).enqueue(new BadgeCallback(this));
    }

    /**
     * Order matters: userPrefs and sessionId are read before the first query, because every query
     * posts sessionId, and both badges are built before queryConsultCount is sent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.staff_fragment_my, container, false);
        logOutView = (TextView) view.findViewById(R.id.staffmy_logOut);
        leftButton = (ImageView) view.findViewById(R.id.staff_title_leftButton);
        headPortrait = (CircleImageView) view.findViewById(R.id.staffmy_headPortrait);
        titleView = (TextView) view.findViewById(R.id.staff_title_title);
        titleView.setText("个人中心");
        consultView = (TextView) view.findViewById(R.id.staffmy_consultTV);
        messageView = (TextView) view.findViewById(R.id.staffmy_messageTV);
        usernameView = (TextView) view.findViewById(R.id.staffmy_username);
        // Private "userInfo" preferences are shared by name with the search fragment, which reads
        // the same sessionid key.
        userPrefs = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        sessionId = userPrefs.getString(keySessionId, "");
        logOutView.setVisibility((sessionId.length() > 0) ? View.VISIBLE : View.GONE);
        // Both badges get the same text size, margin and orange background, and each attaches to
        // its row's text view.
        consultBadge = new TabIndicator(getActivity());
        consultBadge.setTextSize(12);
        consultBadge.setBadgeMargin(5);
        consultBadge.setBadgeBackground(10, Color.rgb(250, 128, 10));
        consultBadge.setTargetView(consultView);

        messageBadge = new TabIndicator(getActivity());
        messageBadge.setTextSize(12);
        messageBadge.setBadgeMargin(5);
        messageBadge.setBadgeBackground(10, Color.rgb(250, 128, 10));
        messageBadge.setTargetView(messageView);

        // Sent even with an empty session id, while the login-user query below is skipped in that
        // case.
        queryConsultCount("https://www.staffportal.example/employee_services/api/staffwish/myconsreplycounts");

        // The username is looked up only here, not again on resume.
        if (!sessionId.equals(""))
        {
            queryLoginUser("https://www.staffportal.example/employee_services/api/member/getLoginUser");
        }

        // Every clickable view, rows included, reports to this fragment's onClick, which switches
        // on the view id.
        logOutView.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        headPortrait.setOnClickListener(this);

        consultLayout = (RelativeLayout) view.findViewById(R.id.staffmy_consulting);
        suggestLayout = (RelativeLayout) view.findViewById(R.id.staffmy_suggest);
        teasingLayout = (RelativeLayout) view.findViewById(R.id.staffmy_teasing);
        collectLayout = (RelativeLayout) view.findViewById(R.id.staffmy_collect);
        applyLayout = (RelativeLayout) view.findViewById(R.id.staffmy_apply);
        cateLayout = (RelativeLayout) view.findViewById(R.id.staffmy_cate);
        bazaarLayout = (RelativeLayout) view.findViewById(R.id.staffmy_bazaar);
        salaryLayout = (RelativeLayout) view.findViewById(R.id.staffmy_salary);
        messageLayout = (RelativeLayout) view.findViewById(R.id.staffmy_message);
        consultLayout.setOnClickListener(this);
        suggestLayout.setOnClickListener(this);
        teasingLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        applyLayout.setOnClickListener(this);
        cateLayout.setOnClickListener(this);
        bazaarLayout.setOnClickListener(this);
        salaryLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);

        return view;
    }

    /**
     * This handles the avatar picker result. The picked image is shown in the avatar view once it
     * is decoded, then uploaded. If decoding fails, the error is only printed, and neither the
     * avatar view nor the server gets the image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the picker started from the avatar click; other codes and
        // cancelled picks are ignored.
        if (requestCode == 1)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                // The picker's result intent carries the chosen image as a content URI.
                imageUri = data.getData();
                try
                {
                    // The full bitmap is decoded only to be re-encoded for upload; Glide loads the
                    // URI separately for display.
                    Bitmap image = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
                    Glide.with(getActivity()).load(imageUri).into(headPortrait);
                    // The "png" file type matches the PNG encoding done by encodeBitmapBase64.
                    uploadIcon("https://www.staffportal.example/employee_services/api/icon/iconUpLoad", "png", encodeBitmapBase64(image));
                } catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends icon, fileType and sessionid as one JSON object and lets LogCallback handle the reply.
     * The request is tagged with the host activity.
     */
    public void uploadIcon(String url, String fileType, String icon)
    {
        OkHttpClient client = new OkHttpClient();
        JSONObject dataJson = new JSONObject();
        try
        {
            dataJson.put("icon", icon);
            dataJson.put("fileType", fileType);
            dataJson.put("sessionid", sessionId);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        // With no charset in the media type, OkHttp encodes the text as UTF-8 and adds that
        // charset to the content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), dataJson.toString());
        Request.Builder builder = new Request.Builder();
        Request request = builder
                .url(url)
                .post(body)
                .tag(getActivity())
                .build();
        // newBuilder keeps the plain client's settings and changes only the connect timeout to
        // 5,000 ms; read and write timeouts stay at OkHttp's defaults, and the other queries keep
        // every default.
        OkHttpClient.Builder clientBuilder = client.newBuilder();
        //设置超时时间
        clientBuilder.connectTimeout(5 * 1000, TimeUnit.MILLISECONDS);
        OkHttpClient httpClient = clientBuilder.build();

        httpClient.newCall(request).enqueue(new LogCallback(this));
    }

    /**
     * This uses the same form request as the other queries, but the reply goes to LogoutCallback.
     * runQueryLogout forwards here.
     */
    public final void queryLogout(String url)
    {
        FormBody formBody = new FormBody
                .Builder()
                .add("sessionid", sessionId)
                .build();
        Request.Builder builder = new Request.Builder();
        Request request = builder
                .post(formBody)
                .url(url)
                .build();

        OkHttpClient mOkHttpClient = new OkHttpClient();
        mOkHttpClient.newCall(request).enqueue(new LogoutCallback(this));
    }

    /**
     * The URL is passed in, though both callers use the same consult-reply-count endpoint;
     * CountCallback gets the reply.
     */
    public final void queryConsultCount(String url)
    {
        FormBody formBody = new FormBody
                .Builder()
                .add("sessionid", sessionId)
                .build();
        Request.Builder builder = new Request.Builder();
        Request request = builder
                .post(formBody)
                .url(url)
                .build();

        OkHttpClient mOkHttpClient = new OkHttpClient();
        mOkHttpClient.newCall(request).enqueue(new CountCallback(this));
    }

    /**
     * Same request shape as queryConsultCount; called only from onCreateView and only when a
     * session id is stored.
     */
    public final void queryLoginUser(String url)
    {
        FormBody formBody = new FormBody
                .Builder()
                .add("sessionid", sessionId)
                .build();
        Request.Builder builder = new Request.Builder();
        Request request = builder
                .post(formBody)
                .url(url)
                .build();

        OkHttpClient mOkHttpClient = new OkHttpClient();
        mOkHttpClient.newCall(request).enqueue(new UsernameCallback(this));
    }

    /**
     * Logged out: the avatar and logout views show a login toast, each feature row opens the login
     * screen, and the back button finishes the activity. Logged in: back finishes, the avatar
     * opens the image picker, logout asks for confirmation, and each row opens the web page
     * activity with type 1 and its own id.
     */
    @Override
    public void onClick(View v)
    {
        // sessionId is refreshed only in onCreateView and onResume, so a login made on another
        // screen counts here once this fragment resumes.
        if (sessionId.equals(""))
        {
            Intent intent;
            switch (v.getId())
            {
                case R.id.staffmy_headPortrait:
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.staffmy_logOut:
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.staffmy_apply:
                case R.id.staffmy_bazaar:
                case R.id.staffmy_cate:
                case R.id.staffmy_collect:
                case R.id.staffmy_consulting:
                case R.id.staffmy_message:
                case R.id.staffmy_salary:
                case R.id.staffmy_suggest:
                case R.id.staffmy_teasing:
                    intent = new Intent(getActivity(), StaffLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
                // Last case of the switch, so it needs no break.
                case R.id.staff_title_leftButton:
                    getActivity().finish();
            }
        } else
        {
            Intent intent;
            switch (v.getId())
            {
                case R.id.staff_title_leftButton:
                    getActivity().finish();
                    break;
                case R.id.staffmy_headPortrait:
                    // Any image type may be picked, and request code 1 is what onActivityResult
                    // checks.
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, 1);
                    break;
                case R.id.staffmy_logOut:
                    // The dialog only asks; this click sends no request, and the listeners built
                    // with this presenter handle the two buttons.
                    new AlertDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("您确定要退出吗？")
                            .setNegativeButton("取消", new CancelDialogListener(this))
                            .setPositiveButton("确定", new LogoutDialogListener(this))
                            .show();
                    break;
                // Row ids for the web page activity are consulting 0, suggest 1, teasing 2,
                // collect 3, apply 4, cate 5, salary 6, bazaar 7 and message 8; the cases below
                // are not in id order.
                case R.id.staffmy_consulting:
                    intent = new Intent(getActivity(), StaffHomeWebViewActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("id", 0);
                    startActivity(intent);
                    break;
                case R.id.staffmy_teasing:
                    intent = new Intent(getActivity(), StaffHomeWebViewActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("id", 2);
                    startActivity(intent);
                    break;
                case R.id.staffmy_suggest:
                    intent = new Intent(getActivity(), StaffHomeWebViewActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("id", 1);
                    startActivity(intent);
                    break;
                case R.id.staffmy_collect:
                    intent = new Intent(getActivity(), StaffHomeWebViewActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("id", 3);
                    startActivity(intent);
                    break;
                case R.id.staffmy_apply:
                    intent = new Intent(getActivity(), StaffHomeWebViewActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("id", 4);
                    startActivity(intent);
                    break;
                case R.id.staffmy_cate:
                    intent = new Intent(getActivity(), StaffHomeWebViewActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("id", 5);
                    startActivity(intent);
                    break;
                case R.id.staffmy_bazaar:
                    intent = new Intent(getActivity(), StaffHomeWebViewActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("id", 7);
                    startActivity(intent);
                    break;
                case R.id.staffmy_salary:
                    intent = new Intent(getActivity(), StaffHomeWebViewActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("id", 6);
                    startActivity(intent);
                    break;
                case R.id.staffmy_message:
                    intent = new Intent(getActivity(), StaffHomeWebViewActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("id", 8);
                    startActivity(intent);
                    break;
            }
        }
    }
}
