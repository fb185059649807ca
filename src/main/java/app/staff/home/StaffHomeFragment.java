package app.staff.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import app.staff.ui.HttpGetter;
import app.staff.ui.TabIndicator;
import app.staff.model.LoginResult;
import app.staff.model.NoticeItem;
import app.staff.model.SessionInfo;
import app.staff.model.StaffProfile;
import airport.flight.helper.AppUtils;

import com.tallevia.airport.mskymf.activity.staffcenter.MyBannerView;
import com.tallevia.airport.mskymf.activity.staffcenter.SDAdaptiveTextView;
import com.tallevia.airport.mskymf.activity.staffcenter.StaffLoginActivity;
import com.tallevia.airport.mskymf.activity.staffcenter.staffragment.StaffHomeWebViewActivity;
import com.tallevia.airport.mskymf.activity.staffcenter.staffragment.StaffVoiceSuggest;
import com.tallevia.baiyun.airportairline.R;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
Staff service home page: banner, shortcut grid, latest news, staff voice and survey sections.
*/
public class StaffHomeFragment extends Fragment implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    // Staff type (0 for a visitor), read from the "tab" argument of the fragment in R.id.staff_fragment
    public int staffType;

    public View rootView;
    public TextView titleView;
    public ImageView leftButton;
    public SDAdaptiveTextView voiceAnswerText;
    // Shortcut button grid and its adapter
    public GridView midButtonGrid;
    public GridButtonAdapter gridAdapter;

    // ----- Top area ----- //
    public MyBannerView bannerView;
    // Shown instead of the banner when there is only one banner image
    public ImageView singleBannerImage;
    public ImageView iconView;

    //   -----middle area -----//
    // Icons and labels of the shortcut grid buttons
    public int[] gridIcons = {R.drawable.staff_tab01,
            R.drawable.staff_tab_02, R.drawable.staff_tab_03,
            R.drawable.staff_tab_04, R.drawable.staff_tab_05,
            R.drawable.staff_tab_06, R.drawable.staff_tab_07,
            R.drawable.staff_tab_08, R.drawable.staff_tab_09,
            R.drawable.staff_tab_10, R.drawable.staff_tab_11,
            R.drawable.staff_tab_12, R.drawable.staff_tab_13,
            R.drawable.staff_tab_14};
    public String[] gridNames = {"办事指南", "一卡通", "餐厅服务", "在线办理", "工资查询",
            "新闻资讯", "业务推广", "政策解读", "员工集市", "招聘信息", "员工心声", "问卷调查", "关于我们",
            "更多类目"};
    public String[] bigImageUrls = new String[5];
    public String[] shortcutNames = {"政策解读", "业务推广", "招聘信息", "关于我们", "问卷调查"};

    // ----- Bottom area ----- //

    // ----1-news----//

    // Layouts of the five latest news items
    public RelativeLayout newsLayout1;
    public RelativeLayout newsLayout2;
    public RelativeLayout newsLayout3;
    public RelativeLayout newsLayout4;
    public RelativeLayout newsLayout5;

    public List<LoginResult> bannerItems;
    public TabIndicator tabIndicator;
    public String sessionId;

    public SessionInfo surveyInfo;
    public NoticeItem newsItem;
    public List<NoticeItem> newsItems;
    public List<String> bannerUrls = new ArrayList<String>();
    public String cachedText;
    public String classifyListJson;
    public String countsResponse;
    public int unreadCount = 0;
    public StaffProfile lastWish;
    public LoginResult bannerItem;
    public LinearLayout surveyLayout;
    public int surveyParameterId;
    public int employeeParameterId;
    public String employeeType;
    public String classifyName;
    public String newsImageUrl;
    public String titleText;
    public String timeText;

    // Properties for the 5 hotnews items
    public ImageView newsImage1;
    public ImageView newsImage2;
    public ImageView newsImage3;
    public ImageView newsImage4;
    public ImageView newsImage5;

    public TextView newsLabel1;
    public TextView newsLabel2;
    public TextView newsLabel3;
    public TextView newsLabel4;
    public TextView newsLabel5;

    public TextView newsTime1;
    public TextView newsTime2;
    public TextView newsTime3;
    public TextView newsTime4;
    public TextView newsTime5;

    public SDAdaptiveTextView newsText1;
    public SDAdaptiveTextView newsText2;
    public SDAdaptiveTextView newsText3;
    public SDAdaptiveTextView newsText4;
    public SDAdaptiveTextView newsText5;


    // ----4 staff voice----//
    public ImageView homeIcon1;
    public TextView hotMoreLink;
    public LinearLayout employeeInspireLayout;

    // ----4-employee ask part----//
    public ImageView voiceIconAsk;
    public ImageView voiceIconAnswer;
    public ImageView homeIcon2;
    public TextView consultTipText;
    public RelativeLayout consultingLayout;
    public RelativeLayout suggestLayout;
    public RelativeLayout complaintLayout;
    public String[] parameterIds = new String[5];
    public String[] classifyCodes = new String[5];

    // ----4-employee ask part(answer)----//
    public TextView voiceAskText;
    public TextView voiceTimeText;
    public LinearLayout askLayout;

    // ----5 Questionnaire----//
    public ImageView homeIcon3;
    public TextView surveyTime;
    public TextView surveyHeadline;
    public TextView surveyMore;
    public TextView thinkStaffMore;
    public TextView joinSurvey;

    @SuppressLint("HandlerLeak")
    public Handler handler = new HomeMessageHandler(this);

    public static GridButtonAdapter getGridAdapter(StaffHomeFragment host) {
        return host.gridAdapter;
    }

    public static void setGridAdapter(StaffHomeFragment host, GridButtonAdapter value) {
        host.gridAdapter = value;
    }

    public static String[] getGridNames(StaffHomeFragment host) {
        return host.gridNames;
    }

    public static List<String> getBannerUrls(StaffHomeFragment host) {
        return host.bannerUrls;
    }

    public static void setBannerUrls(StaffHomeFragment host, List<String> value) {
        host.bannerUrls = value;
    }

    public static MyBannerView getBannerView(StaffHomeFragment host) {
        return host.bannerView;
    }

    public static String getCachedText(StaffHomeFragment host) {
        return host.cachedText;
    }

    public static String[] getClassifyCodes(StaffHomeFragment host) {
        return host.classifyCodes;
    }

    public static TextView getConsultTipText(StaffHomeFragment host) {
        return host.consultTipText;
    }

    public static Handler getHandler(StaffHomeFragment host) {
        return host.handler;
    }

    public static ImageView getIconView(StaffHomeFragment host) {
        return host.iconView;
    }

    public static void setIconView(StaffHomeFragment host, ImageView value) {
        host.iconView = value;
    }

    public static String getNewsImageUrl(StaffHomeFragment host) {
        return host.newsImageUrl;
    }

    public static void setNewsImageUrl(StaffHomeFragment host, String value) {
        host.newsImageUrl = value;
    }

    public static String getTitleText(StaffHomeFragment host) {
        return host.titleText;
    }

    public static void setTitleText(StaffHomeFragment host, String value) {
        host.titleText = value;
    }

    public static GridView getMidButtonGrid(StaffHomeFragment host) {
        return host.midButtonGrid;
    }

    public static ImageView getNewsImage1(StaffHomeFragment host) {
        return host.newsImage1;
    }

    public static ImageView getNewsImage2(StaffHomeFragment host) {
        return host.newsImage2;
    }

    public static ImageView getNewsImage3(StaffHomeFragment host) {
        return host.newsImage3;
    }

    public static ImageView getNewsImage4(StaffHomeFragment host) {
        return host.newsImage4;
    }

    public static ImageView getNewsImage5(StaffHomeFragment host) {
        return host.newsImage5;
    }

    public static TextView getNewsLabel1(StaffHomeFragment host) {
        return host.newsLabel1;
    }

    public static TextView getNewsLabel2(StaffHomeFragment host) {
        return host.newsLabel2;
    }

    public static TextView getNewsLabel3(StaffHomeFragment host) {
        return host.newsLabel3;
    }

    public static TextView getNewsLabel4(StaffHomeFragment host) {
        return host.newsLabel4;
    }

    public static TextView getNewsLabel5(StaffHomeFragment host) {
        return host.newsLabel5;
    }

    public static List<LoginResult> getBannerItems(StaffHomeFragment host) {
        return host.bannerItems;
    }

    public static SDAdaptiveTextView getNewsText1(StaffHomeFragment host) {
        return host.newsText1;
    }

    public static SDAdaptiveTextView getNewsText2(StaffHomeFragment host) {
        return host.newsText2;
    }

    public static SDAdaptiveTextView getNewsText3(StaffHomeFragment host) {
        return host.newsText3;
    }

    public static SDAdaptiveTextView getNewsText4(StaffHomeFragment host) {
        return host.newsText4;
    }

    public static SDAdaptiveTextView getNewsText5(StaffHomeFragment host) {
        return host.newsText5;
    }

    public static TextView getNewsTime1(StaffHomeFragment host) {
        return host.newsTime1;
    }

    public static TextView getNewsTime2(StaffHomeFragment host) {
        return host.newsTime2;
    }

    public static TextView getNewsTime3(StaffHomeFragment host) {
        return host.newsTime3;
    }

    public static TextView getNewsTime4(StaffHomeFragment host) {
        return host.newsTime4;
    }

    public static TextView getNewsTime5(StaffHomeFragment host) {
        return host.newsTime5;
    }

    public static String[] getParameterIds(StaffHomeFragment host) {
        return host.parameterIds;
    }

    public static String[] getBigImageUrls(StaffHomeFragment host) {
        return host.bigImageUrls;
    }

    public static String getCountsResponse(StaffHomeFragment host) {
        return host.countsResponse;
    }

    public static void setCountsResponse(StaffHomeFragment host, String value) {
        host.countsResponse = value;
    }

    public static int getUnreadCount(StaffHomeFragment host) {
        return host.unreadCount;
    }

    public static void setUnreadCount(StaffHomeFragment host, int value) {
        host.unreadCount = value;
    }

    public static LoginResult getBannerItem(StaffHomeFragment host) {
        return host.bannerItem;
    }

    public static void setBannerItem(StaffHomeFragment host, LoginResult value) {
        host.bannerItem = value;
    }

    public static String[] getShortcutNames(StaffHomeFragment host) {
        return host.shortcutNames;
    }

    public static ImageView getSingleBannerImage(StaffHomeFragment host) {
        return host.singleBannerImage;
    }

    public static String getClassifyListJson(StaffHomeFragment host) {
        return host.classifyListJson;
    }

    public static TextView getSurveyHeadline(StaffHomeFragment host) {
        return host.surveyHeadline;
    }

    public static String getClassifyName(StaffHomeFragment host) {
        return host.classifyName;
    }

    public static void setClassifyName(StaffHomeFragment host, String value) {
        host.classifyName = value;
    }

    public static NoticeItem getNewsItem(StaffHomeFragment host) {
        return host.newsItem;
    }

    public static void setNewsItem(StaffHomeFragment host, NoticeItem value) {
        host.newsItem = value;
    }

    public static List<NoticeItem> getNewsItems(StaffHomeFragment host) {
        return host.newsItems;
    }

    public static LinearLayout getSurveyLayout(StaffHomeFragment host) {
        return host.surveyLayout;
    }

    public static TextView getSurveyTime(StaffHomeFragment host) {
        return host.surveyTime;
    }

    public static String getTimeText(StaffHomeFragment host) {
        return host.timeText;
    }

    public static void setTimeText(StaffHomeFragment host, String value) {
        host.timeText = value;
    }

    public static TabIndicator getTabIndicator(StaffHomeFragment host) {
        return host.tabIndicator;
    }

    public static StaffProfile getLastWish(StaffHomeFragment host) {
        return host.lastWish;
    }

    public static void setLastWish(StaffHomeFragment host, StaffProfile value) {
        host.lastWish = value;
    }

    public static SDAdaptiveTextView getVoiceAnswerText(StaffHomeFragment host) {
        return host.voiceAnswerText;
    }

    public static TextView getVoiceAskText(StaffHomeFragment host) {
        return host.voiceAskText;
    }

    public static ImageView getVoiceIconAnswer(StaffHomeFragment host) {
        return host.voiceIconAnswer;
    }

    public static ImageView getVoiceIconAsk(StaffHomeFragment host) {
        return host.voiceIconAsk;
    }

    public static TextView getVoiceTimeText(StaffHomeFragment host) {
        return host.voiceTimeText;
    }

    public static SessionInfo getSurveyInfo(StaffHomeFragment host) {
        return host.surveyInfo;
    }

    public static void setSurveyInfo(StaffHomeFragment host, SessionInfo value) {
        host.surveyInfo = value;
    }

    public static void setEmployeeParameterId(StaffHomeFragment host, int value) {
        host.employeeParameterId = value;
    }

    public static void setEmployeeType(StaffHomeFragment host, String value) {
        host.employeeType = value;
    }

    public static void setSurveyParameterId(StaffHomeFragment host, int value) {
        host.surveyParameterId = value;
    }


    //----outside-----//

    @Override
    public void onResume() {
        super.onResume();
        loadUnreadCounts();

        // Refresh banner autoplay
        bannerView.stopAutoPlay();
        bannerView.startAutoPlay();
    }

    /*
    Loads the unread counts from the server
     */
    public final void loadUnreadCounts() {
        FormBody body = new FormBody.Builder().add("sessionid", sessionId).build();
        Request.Builder builder = new Request.Builder();
        builder.post(body).url("https://staff-portal.example/employee_services/api/member/bpallcounts");
        Request request = builder.build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new HomeCountCallback(this));
    }


    /**
     * Builds the whole home page. sessionId must be set before any request below, because the
     * loaders add it to their form bodies.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.staff_fragment_home, container,
                false);
        SharedPreferences sp = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // An empty string means no login. openClassify reads this value again from preferences
        // instead of using this field.
        sessionId = sp.getString("sessionid", "");
        midButtonGrid = (GridView) rootView.findViewById(R.id.staff_mid_button_gv);

        tabIndicator = new TabIndicator(getActivity());
        tabIndicator.setStyle(10, Color.rgb(250, 128, 10));

        // Transparent selector for the grid buttons
        midButtonGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Initiate and populate the grid-buttons
        gridAdapter = new GridButtonAdapter(getActivity());
        midButtonGrid.setAdapter(gridAdapter);
        midButtonGrid.setOnItemClickListener(this);

        // Reads the "tab" argument from the fragment hosted in R.id.staff_fragment, not from this
        // fragment's own arguments. That fragment and its arguments must exist, or this throws
        // NullPointerException. Later visibility and click branches treat 0 specially.
        staffType = getFragmentManager()
                .findFragmentById(R.id.staff_fragment)
                .getArguments().getInt("tab");
        System.out.println(staffType);

        // 标题
        titleView = (TextView) rootView.findViewById(R.id.staff_title_title);
        titleView.setText("员工服务中心");

        leftButton = (ImageView) rootView.findViewById(R.id.staff_title_leftButton);
        leftButton.setOnClickListener(this);

        // ----1 Banner----//
        bannerView = (MyBannerView) rootView
                .findViewById(R.id.staff_homeFragment_banner);
        singleBannerImage = (ImageView) rootView
                .findViewById(R.id.staff_homeFragment_banner_2);
        bannerItems = new ArrayList<>();
        loadBanner();


        // 线程策略
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        // 判断网络是否连通
        if (AppUtils.isNetworkConnected(getActivity())) {
            // 网络连通，在后台线程下载数据，由 handler 的 7 号消息显示
            new BannerUrlsThread(this).start();
        } else {
            // 网络没有连通，显示本地轮播图
            int[] imgs = new int[]{R.drawable.staff_home_banner_1,
                    R.drawable.staff_home_banner_1};
            bannerView.showResourceBanners(getActivity(), imgs);
        }

        // 员工心声 更多
        thinkStaffMore = (TextView) rootView
                .findViewById(R.id.staff_think_staff_more);
        // 问卷调查 更多
        surveyMore = (TextView) rootView
                .findViewById(R.id.staff_wenjuan_diaocha_more);

        thinkStaffMore.setOnClickListener(this);
        surveyMore.setOnClickListener(this);
        // 延时任务
        new Handler().postDelayed(new GridIconScaler(this), 500);
        // Load unread count
        loadUnreadCounts();


        //-----4 最新动态-----//

        // 动图
        homeIcon1 = (ImageView) rootView.findViewById(R.id.staff_home_iv_1);
        Glide.with(getActivity()).load(R.drawable.staff_home_dong_1).into(homeIcon1);

        // more link
        hotMoreLink = (TextView) rootView.findViewById(R.id.staff_hot_staff_more);
        hotMoreLink.setOnClickListener(this);

        // 最新动态条目点击
        newsLayout1 = (RelativeLayout) rootView.findViewById(R.id.hotnews_1_rl);
        newsLayout2 = (RelativeLayout) rootView.findViewById(R.id.hotnews_2_rl);
        newsLayout3 = (RelativeLayout) rootView.findViewById(R.id.hotnews_3_rl);
        newsLayout4 = (RelativeLayout) rootView.findViewById(R.id.hotnews_4_rl);
        newsLayout5 = (RelativeLayout) rootView.findViewById(R.id.hotnews_5_rl);

        newsLayout1.setOnClickListener(this);
        newsLayout2.setOnClickListener(this);
        newsLayout3.setOnClickListener(this);
        newsLayout4.setOnClickListener(this);
        newsLayout5.setOnClickListener(this);

        newsItems = new ArrayList<>();

        //  -----hot news content-----//
        newsImage1 = (ImageView) rootView.findViewById(R.id.hotnews_1_iv);
        newsImage2 = (ImageView) rootView.findViewById(R.id.hotnews_2_iv);
        newsImage3 = (ImageView) rootView.findViewById(R.id.hotnews_3_iv);
        newsImage4 = (ImageView) rootView.findViewById(R.id.hotnews_4_iv);
        newsImage5 = (ImageView) rootView.findViewById(R.id.hotnews_5_iv);

        newsLabel1 = (TextView) rootView.findViewById(R.id.hotnews_1_label);
        newsLabel2 = (TextView) rootView.findViewById(R.id.hotnews_2_label);
        newsLabel3 = (TextView) rootView.findViewById(R.id.hotnews_3_label);
        newsLabel4 = (TextView) rootView.findViewById(R.id.hotnews_4_label);
        newsLabel5 = (TextView) rootView.findViewById(R.id.hotnews_5_label);

        newsTime1 = (TextView) rootView.findViewById(R.id.hotnews_1_time);
        newsTime2 = (TextView) rootView.findViewById(R.id.hotnews_2_time);
        newsTime3 = (TextView) rootView.findViewById(R.id.hotnews_3_time);
        newsTime4 = (TextView) rootView.findViewById(R.id.hotnews_4_time);
        newsTime5 = (TextView) rootView.findViewById(R.id.hotnews_5_time);

        newsText1 = (SDAdaptiveTextView) rootView.findViewById(R.id.hotnews_1_tv);
        newsText2 = (SDAdaptiveTextView) rootView.findViewById(R.id.hotnews_2_tv);
        newsText3 = (SDAdaptiveTextView) rootView.findViewById(R.id.hotnews_3_tv);
        newsText4 = (SDAdaptiveTextView) rootView.findViewById(R.id.hotnews_4_tv);
        newsText5 = (SDAdaptiveTextView) rootView.findViewById(R.id.hotnews_5_tv);

        loadLatestNews();


        //--4-others--//
        // 员工心声
        employeeInspireLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_yuangongxinsheng);

        employeeInspireLayout.setOnClickListener(this);

        // --4-ask header--//
        // ask
        voiceIconAsk = (ImageView) rootView.findViewById(R.id.staff_voice_icon_wen);
        // answer
        voiceIconAnswer = (ImageView) rootView.findViewById(R.id.staff_voice_icon_da);

        // 动图
        homeIcon2 = (ImageView) rootView.findViewById(R.id.staff_home_iv_2);
        Glide.with(getActivity()).load(R.drawable.staff_home_dong_2).into(homeIcon2);

        consultTipText = (TextView) rootView.findViewById(R.id.tv_zixun_tupian);

        // --4-ask content--//
        // 提问文字
        voiceAskText = (TextView) rootView.findViewById(R.id.staff_voice_tv_ask);

        // 提问时间
        voiceTimeText = (TextView) rootView.findViewById(R.id.staff_voice_tv_time);

        // --4-ask footer--//
        // Ask-buttons
        consultingLayout = (RelativeLayout) rootView
                .findViewById(R.id.staff_voice_img_consulting);
        suggestLayout = (RelativeLayout) rootView
                .findViewById(R.id.staff_voice_img_suggest);
        complaintLayout = (RelativeLayout) rootView
                .findViewById(R.id.staff_voice_img_tucao);
        consultingLayout.setOnClickListener(this);
        suggestLayout.setOnClickListener(this);
        complaintLayout.setOnClickListener(this);

        // Ask answer text
        voiceAnswerText = (SDAdaptiveTextView) rootView.findViewById(R.id.staff_voice_tv_answer);

        askLayout = (LinearLayout) rootView.findViewById(R.id.staff_employee_ask);
        // 根据tab决定是否显示员工提问区域
        if (staffType == 0) {
            askLayout.setVisibility(View.INVISIBLE);
            askLayout.getLayoutParams().height = 0;
        } else {
            askLayout.setVisibility(View.VISIBLE);
            loadLastWish();
        }

        // --5-----Questionnaire -----//
        surveyLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_wenjuandiaocha);

        homeIcon3 = (ImageView) rootView.findViewById(R.id.staff_home_iv_3);
        Glide.with(getActivity()).load(R.drawable.staff_home_dong_3).into(homeIcon3);

        surveyTime = (TextView) rootView.findViewById(R.id.staff_home_wenjuan_diaocha_time);
        surveyHeadline = (TextView) rootView.findViewById(R.id.staff_home_wenjuan_diaocha_headline);
        joinSurvey = (TextView) rootView.findViewById(R.id.wenjuan_jion);

        joinSurvey.setOnClickListener(this);
        loadSurvey();
        return rootView;
    }

    public final void loadLastWish() {
        // 获取最新一条员工心声
        FormBody body = new FormBody.Builder().build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.post(body).url("https://staff-portal.example/employee_services/api/staffwish/lastNewStaffWish");
        Request request = requestBuilder.build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new QuestionDetailCallback(this));
    }

    // 根据不同的classifyCode得到对应的文字
    public final String classifyLabel(String classifyCode) {
        if (classifyCode.equals("CKY00301")) {
            return "咨询";
        } else if (classifyCode.equals("CKY00302")) {
            return "建议";
        } else if (classifyCode.equals("CKY00303")) {
            return "吐槽";
        } else {
            return "";
        }
    }

    //load latest
    public final void loadLatestNews() {
        // 请求最新动态列表（前5条）
        FormBody.Builder paramsBuilder = new FormBody.Builder();
        paramsBuilder.add("sessionid", sessionId);
        paramsBuilder.add("pageNo", "0");
        paramsBuilder.add("pageSize", "5");
        FormBody body = paramsBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();

        requestBuilder.post(body).url("https://staff-portal.example/employee_services/api/latestnews/latestnewsList");
        Request request = requestBuilder.build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new ItemListCallback(this));
    }

    // 请求地址并解析返回数组中每一项的 fileUrl
    public final List<String> parseFileUrls(String url) {
        List<String> imageUrls = new ArrayList<String>();
        String value = HttpGetter.fetch(url);
        JSONArray array;
        try {
            array = new JSONArray(value);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                if (obj != null) {
                    imageUrls.add("https://www.staff-portal.example/employee-image/" + obj.getString("fileUrl"));
                } else {
                    // Any null element makes the activity finish, but the loop keeps going over
                    // the remaining elements.
                    Toast.makeText(getActivity(), "请检查网络状态",
                            Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imageUrls;
    }

    // 根据下标进入最新动态列表页
    public final void openClassify(int index) {
        Intent intent = new Intent();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String sessionId = sharedPreferences.getString("sessionid", "");
        String classifyCode = classifyCodes[index];
        // A slot the news list has not filled opens nothing
        if (classifyCode == null) {
            return;
        }
        // Code CKY00601 requires a session. Without one the user is sent to the login screen and
        // this activity is closed.
        if (classifyCode.equals("CKY00601") && sessionId.equals("")) {
            intent.setClass(getActivity(), StaffLoginActivity.class);
            startActivity(intent);
            getActivity().finish();
        } else {
            if (classifyCode.equals("CKY00601")) {
                // Keeps the first 6 characters, so "CKY00601" is sent as "CKY006".
                classifyCode = classifyCode.substring(0, 6);
            }
            intent.putExtra("type", 2);
            intent.putExtra("id", 0);
            intent.putExtra("parameterId", Integer.parseInt(parameterIds[index]));
            intent.putExtra("parameterClassify", classifyCode);
            intent.setClass(getActivity(), StaffHomeWebViewActivity.class);
            startActivity(intent);
        }
    }

    // Get the latest survey item
    public final void loadSurvey() {
        FormBody body = new FormBody.Builder().add("sessionid", sessionId).build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.post(body).url("https://staff-portal.example/employee_services/api/survey/surveyHomePage");

        // 构建问卷调查的网络请求
        Request request = requestBuilder.build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new StatusCallback(this));
    }

    // 获取首页轮播图列表
    public final void loadBanner() {
        FormBody.Builder paramsBuilder = new FormBody.Builder();
        paramsBuilder.add("ablumKey", "home");
        FormBody body = paramsBuilder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.post(body).url("https://staff-portal.example/employee_services/api/image/carouseImgList");
        Request request = requestBuilder.build();
        //获取轮播图片列表
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new BannerListCallback(this));
    }

    // Click event handler for the various buttons on home view
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.staff_think_staff_more:
                intent.putExtra("type", 0);
                intent.putExtra("id", 10);
                intent.setClass(getActivity(), StaffHomeWebViewActivity.class);
                startActivity(intent);
                break;
            case R.id.staff_wenjuan_diaocha_more:
                // Type 0 is treated as not logged in: survey entries go to login with CLEAR_TOP
                // instead of opening the survey list.
                if (staffType == 0) {
                    intent.setClass(getActivity(), StaffLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    intent.putExtra("type", 0);
                    intent.putExtra("id", 11);
                    intent.putExtra("classifyName", "满意度调查");
                    intent.setClass(getActivity(), StaffHomeWebViewActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_yuangongxinsheng:
                intent.putExtra("type", 2);
                intent.putExtra("id", 2);
                // employeeType and employeeParameterId are only set once the staff-wish data has
                // loaded. A tap before that opens nothing.
                if (employeeType == null) {
                    break;
                }
                intent.putExtra("type2", employeeType);
                intent.putExtra("parameterId", employeeParameterId);
                intent.setClass(getActivity(), StaffHomeWebViewActivity.class);
                startActivity(intent);
                break;
            case R.id.staff_voice_img_consulting:
                intent.putExtra("type", 0);
                intent.putExtra("id", 2);
                intent.setClass(getActivity(), StaffVoiceSuggest.class);
                startActivity(intent);
                break;
            case R.id.staff_voice_img_tucao:
                intent.putExtra("type", 0);
                intent.putExtra("id", 1);
                intent.setClass(getActivity(), StaffVoiceSuggest.class);
                startActivity(intent);
                break;
            case R.id.staff_voice_img_suggest:
                intent.putExtra("type", 0);
                intent.putExtra("id", 0);
                intent.setClass(getActivity(), StaffVoiceSuggest.class);
                startActivity(intent);
                break;
            case R.id.wenjuan_jion:
                if (staffType == 0) {
                    intent.setClass(getActivity(), StaffLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    intent.putExtra("type", 2);
                    intent.putExtra("id", 1);
                    intent.putExtra("parameterId", surveyParameterId);
                    intent.setClass(getActivity(), StaffHomeWebViewActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.staff_title_leftButton:
                getActivity().finish();
                break;
            // 最新动态
            case R.id.hotnews_1_rl:
                openClassify(0);
                break;
            case R.id.hotnews_2_rl:
                openClassify(1);
                break;
            case R.id.hotnews_3_rl:
                openClassify(2);
                break;
            case R.id.hotnews_4_rl:
                openClassify(3);
                break;
            case R.id.hotnews_5_rl:
                openClassify(4);
                break;
            // 最新动态 更多
            case R.id.staff_hot_staff_more:
                intent.putExtra("type", 0);
                intent.putExtra("id", 14);
                intent.setClass(getActivity(), StaffHomeWebViewActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position 1 (the "一卡通" shortcut) is not available yet. Every other position is passed
        // straight through as the page id, so the order of gridIcons and gridNames decides which
        // page each button opens.
        if (position == 1) {
            // 1000 is passed where Toast expects LENGTH_SHORT or LENGTH_LONG. Any value other than
            // 0 is treated as long.
            Toast.makeText(getActivity(), "敬请期待", 1000).show();
        } else {
            //根据点击的哪一个button跳转子页面
            Intent intent = new Intent();
            intent.putExtra("type", 0);
            intent.putExtra("id", position);
            intent.setClass(getActivity(), StaffHomeWebViewActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Feeds the shortcut grid. Its count comes from gridIcons, so gridNames must have at least as
     * many entries, or getView throws ArrayIndexOutOfBounds.
     */
    final class GridButtonAdapter extends BaseAdapter {
        public Context context;

        public GridButtonAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return gridIcons.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; onItemClick relies on position only.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflates with a null parent, so layout params from the item's root XML are
                // dropped and the GridView supplies its own.
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.staff_banner_item, null);
                holder.icon = (ImageView) convertView
                        .findViewById(R.id.staff_banner_item_icon);
                holder.label = (TextView) convertView
                        .findViewById(R.id.staff_banner_tiem_text);
                convertView.setTag(holder);
            } else {
                // Recycled views reuse their holder, so each icon and label is set again on every
                // bind.
                holder = (ViewHolder) convertView.getTag();
            }
            holder.icon.setImageResource(gridIcons[position]);
            holder.label.setText(gridNames[position]);

            return convertView;
        }

        class ViewHolder {
            public ImageView icon;
            public TextView label;
        }
    }

}
