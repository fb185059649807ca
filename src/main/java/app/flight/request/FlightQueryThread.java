/*
 * Runs on a background thread to fetch one day's flights for the list screen, store them in the
 * activity's shared state and notify its Handler. It builds a JSON request that searches either by
 * flight number or by departure and arrival codes, posts it, and re-parses the reply's "cont" text
 * as an array. The full array is saved for the tab. The first row's route is put at the front of a
 * de-duplicated search history in SharedPreferences. Each row whose task is "W/Z" becomes a
 * FlightDetail in that tab's list and is appended to a comma-joined row string. Last, a
 * FlightListAdapter and a has-flights flag are set for the tab, and a message whose what equals
 * queryType is sent.
 */
package app.flight.request;

import android.os.Message;
import android.view.View;

import com.tallevia.airport.mskymf.activity.flight.flightListViewActivity;
import com.tallevia.baiyun.airportairline.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.model.FlightDetail;
import airport.flight.helper.AppUtils;
import airport.flight.helper.AviationDataLoader;
import airport.flight.helper.FlightTextHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*****************************
 * 获取符合条件的航班信息
 * queryType: 0:昨日tab 1:今日tab 2:明日tab
 */
public class FlightQueryThread extends Thread {
    /**
     * Every piece of state this thread reads or writes goes through this activity's static
     * accessors, including its lists, row strings, adapters, preferences and Handler; once
     * started, run() changes them from this thread, not the UI thread.
     */
    public final flightListViewActivity activity;      //Activity
    /**
     * Sent unchanged as the request body's "flightdate" value.
     */
    public final String flightDate;                    //航班日期
    /**
     * Chooses which tab's saved array, list, row string, adapter and dayHasFlights slot are
     * written, and becomes the Handler message's what; a value outside 0–2 skips every
     * tab-specific step but still sends a message.
     */
    public final int queryType;                        //0:昨日tab 1:今日tab 2:明日tab

    /**
     * 构造器
     * @param activity    Activity
     * @param flightDate 航班日期
     * @param queryType     QueryType：0:昨日tab 1:今日tab 2:明日tab
     */
    public FlightQueryThread(flightListViewActivity activity, String flightDate, int queryType) {
        this.activity = activity;
        this.flightDate = flightDate;
        this.queryType = queryType;
    }

    /**
     * Everything after postJson needs the reply to be a JSON object whose "cont" value parses as
     * an array of objects; otherwise a JSONException jumps to the catch, and later steps such as
     * building the adapter are skipped.
     */
    @Override
    public void run() {
        //生成请求包
        JSONObject request = new JSONObject();
        // Only IOException and JSONException are caught. On either one the tab's message is still
        // sent, so the tab shows what was loaded and the dialog closes.
        try {
            // The header fields are fixed literals on every call; only the "cont" body changes
            // with the flight date and the search mode.
            request.put("msgname", "QryAppFlightInfoReq");//功能号
            request.put("transactionid", "123456");//流水号
            request.put("msgsender", "ios");//消息发送者标识
            request.put("timestamp", "20180725151913"); //消息发送时间戳
            JSONObject jsonCont = new JSONObject();
            //航班日期
            jsonCont.put("flightdate", this.flightDate);
            //是否为单个航班查询
            if (flightListViewActivity.isIfgoneflight(activity)) {
                //航班号
                jsonCont.put("flightnumber", flightListViewActivity.getFlightNumber(activity));
            } else {
                //出发机场三字码
                jsonCont.put("fromcity", flightListViewActivity.getDepartNumber(activity));
                //到达机场三字码
                jsonCont.put("tocity", flightListViewActivity.getArriveNumber(activity));
            }

            //生成请求体
            request.put("cont", jsonCont);
            //发送请求包，获取返回信息   发送json
            String json = AppUtils.postJson("https://www.airport.example/flight-api/data", request.toString());
            //解析返回包的消息体
            JSONObject responseJO = new JSONObject(json);
            // "cont" is read as text and parsed into a JSONArray twice below; if the key is
            // absent, getString throws JSONException.
            json = responseJO.getString("cont");
            // The log tag is queryType as a string, e.g. "1" for the today tab.
            AppUtils.logLong(queryType + "", json);
            // The whole array is stored before any filtering, so the saved tab data hold rows of
            // every flight task, not only "W/Z".
            switch (queryType) {
                case 0:
                    //保存从服务器获得的昨日的航班数据
                    flightListViewActivity.setPastData(activity, new JSONArray(json));break;
                case 1:
                    //保存从服务器获得的今日的航班数据
                    flightListViewActivity.setTodayData(activity, new JSONArray(json));break;
                case 2:
                    //保存从服务器获得的明日的航班数据
                    flightListViewActivity.setFutureData(activity, new JSONArray(json));break;
                // Any other queryType stores no array.
                default:
                    break;
            }

            //json数组
            JSONArray jsonArray = new JSONArray(json);
            // A single helper is reused for every row; it is only needed to trim the airport names
            // for the history entry built from row 0.
            FlightTextHelper textHelper = new FlightTextHelper();
            // Every row gets a fresh FlightDetail as the current flight, but only "W/Z" rows are
            // filled in and added to a list, so each added entry is a distinct object.
            for (int i = 0; i < jsonArray.length(); i++) {
                // If an element is not a JSON object, getJSONObject throws and the remaining rows
                // and the adapter step are skipped.
                JSONObject data = jsonArray.getJSONObject(i);
                //保存当前航班
                flightListViewActivity.setCurrentFlight(activity, new FlightDetail());

                //创建飞机航线信息帮助类
                AviationDataLoader dataLoader = new AviationDataLoader();
                // Only row 0 updates the history, so a result with many flights records one route.
                // The first letter of the English city name goes to findAirportName, e.g.
                // "Beijing" gives "B". Math.min keeps substring from failing on an empty name,
                // which passes "".
                if (i == 0) {
                    //获得航线：始末城市名
                    String savedHistory = textHelper.trimAirportSuffix(dataLoader.findAirportName(data.getString("orgCity"), data.getString("orgCityEn").substring(0, Math.min(1, data.getString("orgCityEn").length())), activity)) + "-" +
                            textHelper.trimAirportSuffix(dataLoader.findAirportName(data.getString("dstCity"), data.getString("dstCityEn").substring(0, Math.min(1, data.getString("dstCityEn").length())), activity));
                    //获得航线：始末机场三字码
                    String savedTLD = data.getString("orgCity") + "-" + data.getString("dstCity");

                    //sharedPreferences对象实例化，起名为userInfo，并将其赋值给userPreferences
                    flightListViewActivity.setPreference(activity, activity.getSharedPreferences("userInfo", activity.MODE_PRIVATE));
                    //获取存储的航班历史信息（航线的始末城市名）
                    String history = flightListViewActivity.getPreference(activity).getString("flightHistory", "");
                    //获取存储的航班历史信息TLD（航线始末机场三字码）
                    String TLD = flightListViewActivity.getPreference(activity).getString("flightTLD", "");

                    // 去重
                    if (!history.equals("") && history != null) {
                        //新的航班的city信息放在历史信息最前面
                        history = savedHistory + "," + history;
                        //新的航班的ICAO信息放在历史信息最前面
                        TLD = savedTLD + "," + TLD;

                        // The two lists are paired by position, so both stored strings must hold
                        // the same number of comma-separated items. Example: stored history
                        // "Beijing-Shanghai,Guangzhou-Wuhan" and a new route "Guangzhou-Wuhan"
                        // give "Guangzhou-Wuhan,Beijing-Shanghai,Guangzhou-Wuhan". After
                        // de-duplication this becomes "Guangzhou-Wuhan,Beijing-Shanghai", with the
                        // code pairs reordered the same way.
                        String historyItems[] = history.split(",");
                        String TLDs[] = TLD.split(",");
                        List<String> newList = new ArrayList<>();
                        List<String> newTLD = new ArrayList<>();
                        for (int m = 0; m < historyItems.length; m++) {
                            // Duplicates are found by the city-name text only; the code entry at
                            // the same index is kept or dropped with it, so two routes with equal
                            // names but different codes collapse to the first one.
                            if (!newList.contains(historyItems[m])) {//判断里面是否含有指定的对象
                                newList.add(historyItems[m]);
                                newTLD.add(TLDs[m]);
                            }
                        }
                        String[] newStr = newList.toArray(new String[newList.size()]);//将List转化成Array
                        String[] newTLDs = newTLD.toArray(new String[newTLD.size()]);

                        // Each item is added with a leading comma; the extra first comma is cut
                        // off by substring(1) below.
                        String joinedHistory = "";//缓存
                        String joinedTLD = "";//缓存
                        for (int m = 0; m < newStr.length; m++) {
                            joinedHistory += "," + newStr[m];
                            joinedTLD += "," + newTLDs[m];
                        }

                        // history was non-empty, so newStr has at least one item and joinedHistory
                        // is never empty here.
                        savedHistory = joinedHistory.substring(1);
                        savedTLD = joinedTLD.substring(1);
                    }

                    //保存去重后的历史记录
                    flightListViewActivity.setEditor(activity, flightListViewActivity.getPreference(activity).edit());
                    // With no stored history, the branch above is skipped and the single new route
                    // and its code pair are written as they are.
                    flightListViewActivity.getEditor(activity).putString("flightHistory", savedHistory);
                    flightListViewActivity.getEditor(activity).putString("flightTLD", savedTLD);
                    // commit() writes synchronously on this thread before the row loop continues.
                    flightListViewActivity.getEditor(activity).commit();
                }

                //只处理航班任务为“W/Z”的航班
                if (data.getString("flightTask").equals("W/Z")) {
                    //更新航班计数
                    flightListViewActivity.incrementFlightCount(activity);
                    //航班计划起飞时间
                    flightListViewActivity.getCurrentFlight(activity).setSetoffTimePlan(data.getString("setoffTimePlan"));
                    //航班实际起飞时间
                    flightListViewActivity.getCurrentFlight(activity).setSetoffTimeAct(data.getString("setoffTimeAct"));
                    //登机口
                    flightListViewActivity.getCurrentFlight(activity).setBoardingGate(data.getString("boardingGate"));
                    //实际到达时间
                    flightListViewActivity.getCurrentFlight(activity).setArriTimeAct(data.getString("arriTimeAct"));
                    //航班ID
                    flightListViewActivity.getCurrentFlight(activity).setFlightId(data.getInt("flightId"));
                    //进出港类型
                    flightListViewActivity.getCurrentFlight(activity).setDepOrArr(data.getString("depOrArr"));
                    //航班号
                    flightListViewActivity.getCurrentFlight(activity).setFlightNo(data.getString("flightNo"));
                    //航站楼
                    flightListViewActivity.getCurrentFlight(activity).setTerminal(data.getString("terminal"));
                    //中文始发地
                    flightListViewActivity.getCurrentFlight(activity).setOrgCityZh(data.getString("orgCityZh"));
                    // Every field is read with getString or getInt, so a row that lacks any of
                    // these keys throws JSONException and stops the whole load, including the rows
                    // after it.
                    flightListViewActivity.getCurrentFlight(activity).setTmp(data.getString("tmp"));
                    //英文目的地
                    flightListViewActivity.getCurrentFlight(activity).setDstCityEn(data.getString("dstCityEn"));
                    //航空公司
                    flightListViewActivity.getCurrentFlight(activity).setAirline(data.getString("airline"));
                    flightListViewActivity.getCurrentFlight(activity).setCondCode(data.getString("condCode"));
                    //出发机场三字码
                    flightListViewActivity.getCurrentFlight(activity).setOrgCity(data.getString("orgCity"));
                    //飞机型号
                    flightListViewActivity.getCurrentFlight(activity).setPlaneModel(data.getString("planeModle"));
                    //计划到达时间
                    flightListViewActivity.getCurrentFlight(activity).setArriTimePlan(data.getString("arriTimePlan"));
                    //值机柜台
                    flightListViewActivity.getCurrentFlight(activity).setCheckInCounter(data.getString("checkInCounter"));
                    //行李转盘
                    flightListViewActivity.getCurrentFlight(activity).setBaggageTable(data.getString("baggageTable"));
                    //目的机场三字码
                    flightListViewActivity.getCurrentFlight(activity).setDstCity(data.getString("dstCity"));
                    //英文出发地
                    flightListViewActivity.getCurrentFlight(activity).setOrgCityEn(data.getString("orgCityEn"));
                    //国内/国际标志
                    flightListViewActivity.getCurrentFlight(activity).setDomesticOrIntl(data.getString("domesticOrIntl"));
                    //航班日期
                    flightListViewActivity.getCurrentFlight(activity).setFlightDate(data.getString("flightDate"));
                    //航班任务
                    flightListViewActivity.getCurrentFlight(activity).setFlightTask(data.getString("flightTask"));
                    //航班状态中文
                    flightListViewActivity.getCurrentFlight(activity).setFlightStatusCn(data.getString("flightStatusCn"));
                    //航班状态英文
                    flightListViewActivity.getCurrentFlight(activity).setFlightStatusEn(data.getString("flightStatusEn"));
                    //中文目的地
                    flightListViewActivity.getCurrentFlight(activity).setDstCityZh(data.getString("dstCityZh"));
                    //航空公司信息
                    String[] airlineInfo = dataLoader.loadAirlineInfo(data.getString("airline"), activity);
                    // Index 0 is used as the airline name and index 1 as the logo, so
                    // loadAirlineInfo must return at least two entries.
                    flightListViewActivity.getCurrentFlight(activity).setAirlineName(airlineInfo[0]);
                    flightListViewActivity.getCurrentFlight(activity).setAirlineLogo(airlineInfo[1]);
                    //获取出发城市的机场名称：例如北京-首都
                    flightListViewActivity.getCurrentFlight(activity).setOrgAirport(dataLoader.findAirportName(data.getString("orgCity"), data.getString("orgCityEn").substring(0, Math.min(1, data.getString("orgCityEn").length())), activity));
                    //获取目的地机场名称
                    flightListViewActivity.getCurrentFlight(activity).setDstAirport(dataLoader.findAirportName(data.getString("dstCity"), data.getString("dstCityEn").substring(0, Math.min(1, data.getString("dstCityEn").length())), activity));

                    // 将所有的航班解析数据放到航班链表List<FlightDetail>：昨日flight、今日flight、明日flight
                    switch (queryType) {
                        // The list entry and its row text are appended together, so the row string
                        // holds the same filtered rows as the list.
                        case 0: {
                            //将当前航班数据添加到昨日的航班列表
                            flightListViewActivity.getPastList(activity).add(flightListViewActivity.getCurrentFlight(activity));
                            // Each kept row adds a comma and then its JSON text; from an empty
                            // start, two rows give ",{...},{...}".
                            flightListViewActivity.setPastRows(activity, flightListViewActivity.getPastRows(activity) + "," + data.toString());
                            break;
                        }
                        case 1: {
                            //将当前航班数据添加到今日的航班列表
                            flightListViewActivity.getTodayList(activity).add(flightListViewActivity.getCurrentFlight(activity));
                            flightListViewActivity.setTodayRows(activity, flightListViewActivity.getTodayRows(activity) + "," + data.toString());
                            break;
                        }
                        case 2: {
                            //将当前航班数据添加到明日的航班列表
                            flightListViewActivity.getFutureList(activity).add(flightListViewActivity.getCurrentFlight(activity));
                            flightListViewActivity.setFutureRows(activity, flightListViewActivity.getFutureRows(activity) + "," + data.toString());
                            break;
                        }
                        default:
                            break;
                    }
                }
            }

            // The adapter is rebuilt over the tab's full list, and its last argument matches the
            // tab index.
            switch (queryType) {
                case 0: {
                    //有无航班标志：0 无航班； 1 有航班
                    flightListViewActivity.setPastAdapter(activity, new FlightListAdapter(activity, R.layout.flight_listview_item, flightListViewActivity.getPastList(activity), 0));
                    // The flag comes from the filtered list, so a day whose rows are all non-"W/Z"
                    // is marked as having no flights.
                    if (flightListViewActivity.getPastList(activity).size() > 0) {
                        flightListViewActivity.getDayHasFlights(activity)[0] = 1;
                    } else {
                        flightListViewActivity.getDayHasFlights(activity)[0] = 0;
                    }
                    // A length above 5 is taken to mean that rows were appended. substring(1)
                    // drops the first character, the leading comma, and the brackets turn the rest
                    // into array text, e.g. ",{a},{b}" becomes "[{a},{b}]".
                    if (flightListViewActivity.getPastRows(activity).length() > 5) {
                        flightListViewActivity.setPastJSONArray(activity, new JSONArray("[" + flightListViewActivity.getPastRows(activity).substring(1) + "]"));
                    }
                    //Callback 回调函数
                    flightListViewActivity.getPastAdapter(activity).setAttentionListener(new AttentionToggleCallback(this));
                    break;
                }
                // Same steps as the yesterday tab, applied to the today list, row string, adapter
                // and slot 1.
                case 1: {
                    //有无航班标志：0 无航班； 1 有航班
                    flightListViewActivity.setTodayAdapter(activity, new FlightListAdapter(activity, R.layout.flight_listview_item, flightListViewActivity.getTodayList(activity), 1));
                    if (flightListViewActivity.getTodayList(activity).size() > 0) {
                        flightListViewActivity.getDayHasFlights(activity)[1] = 1;
                    } else {
                        flightListViewActivity.getDayHasFlights(activity)[1] = 0;
                    }
                    if (flightListViewActivity.getTodayRows(activity).length() > 5) {
                        flightListViewActivity.setTodayJSONArray(activity, new JSONArray("[" + flightListViewActivity.getTodayRows(activity).substring(1) + "]"));
                    }
                    // The callback gets this thread instance, the same as for the other tabs.
                    flightListViewActivity.getTodayAdapter(activity).setAttentionListener(new AttentionToggleCallback(this));
                    break;
                }
                // Same steps again for the tomorrow list, row string, adapter and slot 2.
                case 2: {
                    //有无航班标志：0 无航班； 1 有航班
                    flightListViewActivity.setFutureAdapter(activity, new FlightListAdapter(activity, R.layout.flight_listview_item, flightListViewActivity.getFutureList(activity), 2));
                    if (flightListViewActivity.getFutureList(activity).size() > 0) {
                        flightListViewActivity.getDayHasFlights(activity)[2] = 1;
                    } else {
                        flightListViewActivity.getDayHasFlights(activity)[2] = 0;
                    }
                    if (flightListViewActivity.getFutureRows(activity).length() > 5) {
                        flightListViewActivity.setFutureJSONArray(activity, new JSONArray("[" + flightListViewActivity.getFutureRows(activity).substring(1) + "]"));
                    }
                    flightListViewActivity.getFutureAdapter(activity).setAttentionListener(new AttentionToggleCallback(this));
                    break;
                }
                default:
                    break;
            }

            //Handler 消息
            Message msg = Message.obtain();
            // Using what = queryType lets one Handler tell which tab finished loading.
            msg.what = queryType;
            //Handler 消息发送
            flightListViewActivity.getHandler(activity).sendMessage(msg);

            //异常信息的捕获
        } catch (IOException e) {
            e.printStackTrace();
            // The Handler gets the same what value as on success, with lists and flags left as far
            // as they got before the failure.
            flightListViewActivity.getHandler(activity).sendEmptyMessage(queryType);
        } catch (JSONException e) {
            e.printStackTrace();
            flightListViewActivity.getHandler(activity).sendEmptyMessage(queryType);
        }
    }
}
