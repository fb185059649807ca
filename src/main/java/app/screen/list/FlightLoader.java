/*
 * Fetches one flight list on a background thread and hands the result to the screen. run posts a
 * QryFlightDefaultListReq JSON request and stores the returned array on the fragment. It then
 * turns each element into a FlightRecord, appends it to the list chosen by listType, and posts a
 * Message whose what is listType to the fragment's handler. ScreenHandler then installs the
 * adapter and closes the progress dialog. listType 1 to 4 selects T1 departures, T1 arrivals, T2
 * departures and T2 arrivals, the same numbering ScreenHandler switches on.
 */
package app.screen.list;

import android.os.Message;

import airport.flight.helper.AppUtils;
import app.model.FlightRecord;

import com.tallevia.airport.mskymf.activity.screen.ScreenFragment;
import com.tallevia.baiyun.airportairline.R;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:航班加载器
 */
public class FlightLoader extends Thread {
    /**
     * Screen whose JSON arrays, flight lists, adapters and handler this loader fills; it is
     * reached only through ScreenFragment's static accessors.
     */
    public final ScreenFragment fragment;
    public final String terminal;
    /**
     * Sent unchanged in the request body; unlike listType it plays no part in where the results
     * are stored.
     */
    public final int depOrArr;
    /**
     * Selects the array setter, the list the rows go to and the message code. A value outside 1 to
     * 4 stores nothing, yet the message is still sent and ScreenHandler ignores it.
     */
    public final int listType;

    public FlightLoader(ScreenFragment fragment, String terminal, int depOrArr, int listType) {
        this.fragment = fragment;
        this.terminal = terminal;
        this.depOrArr = depOrArr;
        this.listType = listType;
    }


    @Override
    public void run() {
        JSONObject rootJson = new JSONObject();
        try {
            String url = "https://flightdata.example/inf/data";
            rootJson.put("msgname", "QryFlightDefaultListReq");
            rootJson.put("transactionid", "123456");
            rootJson.put("msgsender", "android");
            rootJson.put("timestamp", "20180725111700" );

            JSONObject contJson = new JSONObject();
            contJson.put("terminal", terminal);
            contJson.put("depOrArr", depOrArr);
            contJson.put("day", 0);
            contJson.put("type", "W/Z");

            rootJson.put("cont", contJson);
            // Blocking network call, made on the loader's own thread; an IOException from it skips
            // all storing and goes straight to the empty message.
            String responseBody = AppUtils.postJson(url, rootJson.toString());

            JSONObject responseObj = new JSONObject(responseBody);
            // The cont value is read as text and parsed again as an array, so the response's cont
            // must hold array text; a missing key throws JSONException.
            JSONArray data = new JSONArray(responseObj.getString("cont"));
            // The raw array is stored before any row is parsed, so ItemClickListener can map a
            // list position to the same index here. Row i matches element i only while every
            // earlier element has parsed into a row.
            switch (listType) {
                case 1:
                    ScreenFragment.setT1DepartJson(fragment, data);
                    break;
                case 2:
                    ScreenFragment.setT1ArriveJson(fragment, data);
                    break;
                case 3:
                    ScreenFragment.setT2DepartJson(fragment, data);
                    break;
                case 4:
                    ScreenFragment.setT2ArriveJson(fragment, data);
                    break;
                default:
                    break;
            }
            // Any missing key makes getString or getInt throw. The whole load then stops, its
            // message is still sent, and rows added up to that point stay in the list.
            for (int i = 0; i < data.length(); i++) {
               JSONObject json = data.getJSONObject(i);

                // Each record passes through the fragment's selected-flight slot before being read
                // back and appended, so when the loop ends that slot holds the last parsed flight.
                ScreenFragment.setSelectedFlight(fragment,new FlightRecord());
                FlightRecord flight = ScreenFragment.getSelectedFlight(fragment);
                flight.setSetoffTimePlan(json.getString("setoffTimePlan"));
                flight.setSetoffTimeAct(json.getString("setoffTimeAct"));
                flight.setBoardingGate(json.getString("boardingGate"));
                flight.setArriTimeAct(json.getString("arriTimeAct"));
                flight.setFlightId(json.getInt("flightId"));
                flight.setDepOrArr(json.getString("depOrArr"));
                flight.setFlightNo(json.getString("flightNo")); // 航班号
                flight.setTerminal(json.getString("terminal"));
                flight.setOrgCityZh(json.getString("orgCityZh"));
                flight.setTmp(json.getString("tmp"));
                flight.setDstCityEn(json.getString("dstCityEn"));
                flight.setAirline(json.getString("airline"));
                flight.setCondCode(json.getString("condCode"));
                flight.setOrgCity(json.getString("orgCity"));
                flight.setPlaneModel(json.getString("planeModle"));
                flight.setArriTimePlan(json.getString("arriTimePlan"));
                flight.setCheckInCounter(json.getString("checkInCounter"));
                flight.setBaggageTable(json.getString("baggageTable"));
                flight.setDstCity(json.getString("dstCity"));
                flight.setOrgCityEn(json.getString("orgCityEn"));
                flight.setDomesticOrIntl(json.getString("domesticOrIntl"));
                flight.setFlightDate(json.getString("flightDate"));
                flight.setFlightTask(json.getString("flightTask"));
                flight.setFlightStatusCn(json.getString("flightStatusCn"));
                flight.setFlightStatusEn(json.getString("flightStatusEn"));
                flight.setDstCityZh(json.getString("dstCityZh"));
                flight.setStartCheckInTime(json.getString("startCheckInTime"));
                flight.setEndCheckInTime(json.getString("endCheckInTime"));

                switch (listType) {
                    case 1:
                        ScreenFragment.getT1DepartFlights(fragment).add(ScreenFragment.getSelectedFlight(fragment));
                        break;
                    case 2:
                        ScreenFragment.getT1ArriveFlights(fragment).add(ScreenFragment.getSelectedFlight(fragment));
                        break;
                    case 3:
                        ScreenFragment.getT2DepartFlights(fragment).add(ScreenFragment.getSelectedFlight(fragment));
                        break;
                    case 4:
                        ScreenFragment.getT2ArriveFlights(fragment).add(ScreenFragment.getSelectedFlight(fragment));
                        break;
                    default:
                        break;
                }
            }

            // This always builds the T1 departure adapter from the T1 departure list;
            // ScreenHandler's case 1 installs it, while cases 2 to 4 build their own adapters.
            ScreenFragment.setT1DepartAdapter(fragment, new FullFlightAdapter(fragment.getActivity(), R.layout.screen_item, ScreenFragment.getT1DepartFlights(fragment)));
            // The Message carries only listType in what; the handler reads the lists and adapters
            // from the fragment itself.
            Message msg = Message.obtain();
            msg.what = listType;
            ScreenFragment.getHandler(fragment).sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
            // sendEmptyMessage gives the same what as the success path, so the handler cannot tell
            // a failed load from an empty one.
            ScreenFragment.getHandler(fragment).sendEmptyMessage(listType);
        } catch (JSONException e) {
            e.printStackTrace();
            ScreenFragment.getHandler(fragment).sendEmptyMessage(listType);
        }
    }
}
