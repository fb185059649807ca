/*
 * Turns each posted message code into view updates on the StaffHomeFragment it holds, on the
 * thread of the Looper it was created on. The okhttp callbacks in this package store their parsed
 * results in the fragment's fields from their own thread and send codes 0 to 4. For those codes
 * this handler reads the fields back rather than msg.obj; only code 7 takes its list from msg.obj.
 * Codes 0 and 7 share the banner URL list, and whichever puts a URL in it first wins. Codes
 * outside 0 to 7 are ignored.
 */
package app.staff.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bumptech.glide.Glide;

import com.tallevia.airport.mskymf.activity.staffcenter.staffragment.StaffHomeWebViewActivity;
import com.tallevia.baiyun.airportairline.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies the results posted by the home page's network callbacks to its views.
 */
public class HomeMessageHandler extends Handler {
    public final StaffHomeFragment host;

    public HomeMessageHandler(StaffHomeFragment host) {
        this.host = host;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        switch (what) {
            case 0:
                // When the list of BannerUrlsThread (what 7) has already shown banners, this list
                // is not used, so the banner is filled once.
                if (StaffHomeFragment.getBannerUrls(host).size() > 0) {
                    break;
                }
                // Copies each item's imageUrl, already prefixed in BannerListCallback, into the
                // shared URL list. Each pass also leaves that item as the fragment's current
                // banner item.
                for (int i = 0; i < StaffHomeFragment.getBannerItems(host).size(); i++) {
                    StaffHomeFragment.setBannerItem(host, StaffHomeFragment.getBannerItems(host).get(i));
                    String imageUrl = StaffHomeFragment.getBannerItem(host).getImageUrl();
                    StaffHomeFragment.getBannerUrls(host).add(imageUrl);
                }
                // With no items this still hands an empty list to the banner view, and because the
                // URL list stays empty a later code 7 can still fill it.
                StaffHomeFragment.getBannerView(host).showImageUrls(host.getActivity(), StaffHomeFragment.getBannerUrls(host));
                break;

            case 1:
                // Each item stores its id and classify code at index i, so parameterIds and
                // classifyCodes need one slot per item. Only indices 0 to 4 also get time, label
                // and image views; further items change just the arrays and the fragment's current
                // fields.
                for (int i = 0; i < StaffHomeFragment.getNewsItems(host).size(); i++) {
                    StaffHomeFragment.setNewsItem(host, StaffHomeFragment.getNewsItems(host).get(i));
                    StaffHomeFragment.setNewsImageUrl(host, StaffHomeFragment.getNewsItem(host).getImageUrl());
                    StaffHomeFragment.setTitleText(host, StaffHomeFragment.getNewsItem(host).getTitle());
                    StaffHomeFragment.setTimeText(host, StaffHomeFragment.getNewsItem(host).getShortDate());
                    StaffHomeFragment.setClassifyName(host, StaffHomeFragment.getNewsItem(host).getClassifyName());

                    // The int id is kept as its decimal string, so 42 becomes "42".
                    StaffHomeFragment.getParameterIds(host)[i] = StaffHomeFragment.getNewsItem(host).getId() + "";
                    StaffHomeFragment.getClassifyCodes(host)[i] = StaffHomeFragment.getNewsItem(host).getClassify();
                    if (i == 0) {
                        StaffHomeFragment.getNewsTime1(host).setText(StaffHomeFragment.getTimeText(host));
                        StaffHomeFragment.getNewsLabel1(host).setText(StaffHomeFragment.getClassifyName(host));
                        Glide.with(host.getActivity()).load(StaffHomeFragment.getNewsImageUrl(host)).into(StaffHomeFragment.getNewsImage1(host));
                    } else if (i == 1) {
                        StaffHomeFragment.getNewsTime2(host).setText(StaffHomeFragment.getTimeText(host));
                        StaffHomeFragment.getNewsLabel2(host).setText(StaffHomeFragment.getClassifyName(host));
                        Glide.with(host.getActivity()).load(StaffHomeFragment.getNewsImageUrl(host)).into(StaffHomeFragment.getNewsImage2(host));
                    } else if (i == 2) {
                        StaffHomeFragment.getNewsTime3(host).setText(StaffHomeFragment.getTimeText(host));
                        StaffHomeFragment.getNewsLabel3(host).setText(StaffHomeFragment.getClassifyName(host));
                        Glide.with(host.getActivity()).load(StaffHomeFragment.getNewsImageUrl(host)).into(StaffHomeFragment.getNewsImage3(host));
                    } else if (i == 3) {
                        StaffHomeFragment.getNewsTime4(host).setText(StaffHomeFragment.getTimeText(host));
                        StaffHomeFragment.getNewsLabel4(host).setText(StaffHomeFragment.getClassifyName(host));
                        Glide.with(host.getActivity()).load(StaffHomeFragment.getNewsImageUrl(host)).into(StaffHomeFragment.getNewsImage4(host));
                    } else if (i == 4) {
                        StaffHomeFragment.getNewsTime5(host).setText(StaffHomeFragment.getTimeText(host));
                        StaffHomeFragment.getNewsLabel5(host).setText(StaffHomeFragment.getClassifyName(host));
                        Glide.with(host.getActivity()).load(StaffHomeFragment.getNewsImageUrl(host)).into(StaffHomeFragment.getNewsImage5(host));
                    }
                    // Posted once per item to the first title view's queue, so the titles are set
                    // on a later pass of that view's thread. See HomeTitleUpdater for what happens
                    // with fewer than five items.
                    StaffHomeFragment.getNewsText1(host).post(new HomeTitleUpdater(this));
                }
                break;

            case 2:
                String questionText = StaffHomeFragment.getLastWish(host).getQuestion();
                StaffHomeFragment.setTimeText(host, StaffHomeFragment.getLastWish(host).getPublishTime());
                String answerText = StaffHomeFragment.getLastWish(host).getAnswer();
                StaffHomeFragment.getVoiceAskText(host).setText(questionText);
                StaffHomeFragment.getVoiceTimeText(host).setText(StaffHomeFragment.getTimeText(host));
                // The icon pair is picked by comparing the label text. Two fixed labels each have
                // their own pair, and every other label falls to the last pair.
                if (StaffHomeFragment.getLastWish(host).getClassifyLabel().equals("建议")) {
                    StaffHomeFragment.getVoiceIconAsk(host).setImageResource(R.drawable.staff_home_icon_jy);
                    StaffHomeFragment.getVoiceIconAnswer(host).setImageResource(R.drawable.staff_home_icon_fk);
                } else if (StaffHomeFragment.getLastWish(host).getClassifyLabel().equals("咨询")) {
                    StaffHomeFragment.getVoiceIconAsk(host).setImageResource(R.drawable.staff_home_icon_wen);
                    StaffHomeFragment.getVoiceIconAnswer(host).setImageResource(R.drawable.staff_home_icon_da);
                } else {
                    StaffHomeFragment.getVoiceIconAsk(host).setImageResource(R.drawable.staff_home_icon_tucao);
                    StaffHomeFragment.getVoiceIconAnswer(host).setImageResource(R.drawable.staff_home_icon_fk);
                }
                // The answer goes through HomeTextUpdater on the answer view's queue, while the
                // question, time and label are set at once.
                StaffHomeFragment.getVoiceAnswerText(host).post(new HomeTextUpdater(this, answerText));
                StaffHomeFragment.getConsultTipText(host).setText(StaffHomeFragment.getLastWish(host).getClassifyLabel());
                break;

            case 3:
                // For a nonzero status StatusCallback never sets createTime or title, but these
                // values are only shown in the status 0 branch.
                StaffHomeFragment.setTimeText(host, StaffHomeFragment.getSurveyInfo(host).getCreateTime());
                StaffHomeFragment.setTitleText(host, StaffHomeFragment.getSurveyInfo(host).getTitle());

                if (StaffHomeFragment.getSurveyInfo(host).getStatus() == 0) {
                    StaffHomeFragment.getSurveyTime(host).setText(StaffHomeFragment.getTimeText(host));
                    StaffHomeFragment.getSurveyHeadline(host).setText(StaffHomeFragment.getTitleText(host));
                } else {
                    StaffHomeFragment.getSurveyLayout(host).setVisibility(View.GONE);
                }
                break;

            case 4:
                try {
                    // Parses the raw body stored by HomeCountCallback; a body without "counts" throws
                    // and leaves the badge unchanged.
                    JSONObject obj = new JSONObject(StaffHomeFragment.getCountsResponse(host));
                    StaffHomeFragment.setUnreadCount(host, obj.getInt("counts"));
                    StaffHomeFragment.getTabIndicator(host).setBadgeCount(StaffHomeFragment.getUnreadCount(host));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 5:
                try {
                    // classifyListJson must be a top-level JSON array whose entries each hold
                    // bigImageUrl, title and classifyName; bigImageUrls and shortcutNames need one
                    // slot per entry. A parse failure stops the loop partway and skips the adapter
                    // setup below, so the grid keeps its earlier adapter.
                    JSONArray array = new JSONArray(StaffHomeFragment.getClassifyListJson(host));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        StaffHomeFragment.getBigImageUrls(host)[i] = object.getString("bigImageUrl");
                        // Grid names are written from index 3 upward, so that array needs at
                        // least three more slots than the JSON array has entries.
                        StaffHomeFragment.getGridNames(host)[i + 3] = object.getString("title");
                        StaffHomeFragment.getShortcutNames(host)[i] = object.getString("classifyName");
                    }

                    StaffHomeFragment.getMidButtonGrid(host).setSelector(new ColorDrawable(Color.TRANSPARENT));
                    // A new adapter is built on every code 5, and the fragment itself receives the
                    // grid's item clicks.
                    StaffHomeFragment.setGridAdapter(host, host.new GridButtonAdapter(host.getActivity()));
                    StaffHomeFragment.getMidButtonGrid(host).setAdapter(StaffHomeFragment.getGridAdapter(host));
                    StaffHomeFragment.getMidButtonGrid(host).setOnItemClickListener(host);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 6:
                try {
                    // cachedText must be a JSON object holding birthday, loginTime and
                    // lastBirthdayTipDay. loginTime must have at least ten characters and is cut
                    // to them, its yyyy-MM-dd part.
                    JSONObject staffCache = new JSONObject(StaffHomeFragment.getCachedText(host));
                    String birthday = staffCache.getString("birthday");
                    String loginTime = staffCache.getString("loginTime").substring(0, 10);
                    String lastBirthdayTipDay = staffCache.getString("lastBirthdayTipDay");
                    Intent webActivityIntent = new Intent();

                    // A non-empty last tip day means a tip was shown before; the else branch shows
                    // the tip when a birthday is present and today is that day.
                    if (!lastBirthdayTipDay.equals("") && lastBirthdayTipDay.length() > 0) {
                        // When a tip day is recorded but there is no birthday, nothing is shown.
                        if (birthday.equals("") && birthday.length() <= 0) {
                            break;
                        }
                        // The birthday is read as yyyy-MM-dd: year at 0 to 3, month at 5 to 6, day
                        // at 8 to 9.
                        int inputYear = Integer.parseInt(birthday.substring(0, 4));
                        int inputMonth = Integer.parseInt(birthday.substring(5, 7));
                        int inputDay = Integer.parseInt(birthday.substring(8, 10));

                        int currentYear = Integer.parseInt(loginTime.substring(0, 4));
                        // Month and day keep the birthday's zero padding, e.g. "2020-03-05", so the
                        // string comparison with loginTime below matches on the day itself.
                        String thisYearBirthday = currentYear + birthday.substring(4, 10);
                        // currentYear + 1 is summed as ints before the string is appended, so a
                        // login year of 2021 gives 2022 followed by the birthday's -MM-dd.
                        String nextyearBirthday = currentYear + 1 + birthday.substring(4, 10);

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date dateBeginning = sdf.parse(thisYearBirthday);
                        Date dateEnd = sdf.parse(nextyearBirthday);
                        Date loginDate = sdf.parse(loginTime);

                        // First case: the login day is this year's birthday and the tip was not
                        // already shown on that same day.
                        if (thisYearBirthday.equals(loginTime) && !loginTime.equals(lastBirthdayTipDay)) {
                            webActivityIntent.putExtra("type", 0);
                            webActivityIntent.putExtra("id", 10);
                            webActivityIntent.setClass(host.getActivity(), StaffHomeWebViewActivity.class);
                            host.startActivity(webActivityIntent);
                        } else if (lastBirthdayTipDay.equals("") && lastBirthdayTipDay.length() <= 0) {
                            // skip
                        } else {
                            Date lastTipDate = sdf.parse(lastBirthdayTipDay);
                            // Second case: the last tip came before this year's birthday and the
                            // login falls after it, up to and including next year's birthday. A
                            // tip missed on the day itself is then shown at a later login in that
                            // span.
                            if (lastTipDate.getTime() < dateBeginning.getTime() && loginDate.getTime() > dateBeginning.getTime() && loginDate.getTime() <= dateEnd.getTime()) {
                                webActivityIntent.putExtra("type", 0);
                                webActivityIntent.putExtra("id", 10);
                                webActivityIntent.setClass(host.getActivity(), StaffHomeWebViewActivity.class);
                                host.startActivity(webActivityIntent);
                            }
                        }
                    } else {
                        // With no recorded tip day, the tip shows only when the login's -MM-dd
                        // equals the birthday's. loginTime.substring(4) is exactly that part,
                        // because loginTime was cut to ten characters.
                        if (birthday.equals("") && birthday.length() <= 0 || !loginTime.substring(4).equals(birthday.substring(4, 10))) {
                            break;
                        }
                        webActivityIntent.putExtra("type", 0);
                        webActivityIntent.putExtra("id", 10);
                        webActivityIntent.setClass(host.getActivity(), StaffHomeWebViewActivity.class);
                        host.startActivity(webActivityIntent);
                    }
                    break;
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 7:
                // The list of BannerUrlsThread, unless message 0 has already filled the banner. A
                // single URL is shown in a plain ImageView and the carousel is hidden. Zero URLs
                // (empty reply or a JSON parse failure) fall into the else branch and give the
                // carousel an empty list.
                if (StaffHomeFragment.getBannerUrls(host).size() > 0) {
                    break;
                }
                // The message's own list becomes the shared URL list, so once it holds a URL a
                // later code 0 is skipped.
                StaffHomeFragment.setBannerUrls(host, (List<String>) msg.obj);
                if (StaffHomeFragment.getBannerUrls(host).size() == 1) {
                    // 只有一张轮播图时特殊处理
                    Glide.with(host.getActivity()).load(StaffHomeFragment.getBannerUrls(host).get(0)).into(StaffHomeFragment.getSingleBannerImage(host));
                    StaffHomeFragment.getBannerView(host).setVisibility(View.GONE);
                    StaffHomeFragment.getSingleBannerImage(host).setVisibility(View.VISIBLE);
                } else {
                    // 将轮播图的地址集合传递给bannerView
                    StaffHomeFragment.getBannerView(host).showImageUrls(host.getActivity(), StaffHomeFragment.getBannerUrls(host));
                    StaffHomeFragment.getBannerView(host).setVisibility(View.VISIBLE);
                    StaffHomeFragment.getSingleBannerImage(host).setVisibility(View.GONE);
                }
                break;
        }
    }
}
