/*
 * Part of the backend stand-in (see BackendServer): the flight table of data.json, dated around
 * today, as the flight board asks for it, and the followed flights of each openId (seeded from
 * data.json, then kept in memory).
 */
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlightApi {
    /** The followed flight ids of each openId. */
    static final Map<String, Set<Integer>> FOLLOWS = new ConcurrentHashMap<>();

    static void register() throws Exception {
        BackendServer.MESSAGES.put("QryFlightDefaultListReq", FlightApi::defaultList);
        BackendServer.MESSAGES.put("flightFocusReq", FlightApi::follow);
        BackendServer.MESSAGES.put("flightUnfocusReq", FlightApi::follow);
        BackendServer.MESSAGES.put("flightFocusListReq", FlightApi::followList);
        BackendServer.MESSAGES.put("QryAppFlightInfoReq", FlightApi::search);
        BackendServer.MESSAGES.put("CityWeatherTodayReq", FlightApi::weather);
        JSONObject follows = BackendServer.data.getJSONObject("follows");
        for (Iterator<String> keys = follows.keys(); keys.hasNext();) {
            String openId = keys.next();
            JSONArray ids = follows.getJSONArray(openId);
            for (int i = 0; i < ids.length(); i++) {
                followsOf(openId).add(ids.getInt(i));
            }
        }
    }

    static Set<Integer> followsOf(String openId) {
        return FOLLOWS.computeIfAbsent(openId, k -> new ConcurrentSkipListSet<>());
    }

    static JSONObject flight(int flightId) throws Exception {
        JSONArray flights = BackendServer.data.getJSONArray("flights");
        for (int i = 0; i < flights.length(); i++) {
            if (flights.getJSONObject(i).getInt("flightId") == flightId) {
                return flights.getJSONObject(i);
            }
        }
        return null;
    }

    /** flightFocusReq and flightUnfocusReq: adds or removes fid in the follows of openId. */
    static Object follow(BackendServer.Request request) throws Exception {
        String openId = request.cont.optString("openId");
        boolean focus = request.json.getString("msgname").equals("flightFocusReq");
        JSONObject flight = flight(request.cont.optInt("fid", -1));
        JSONObject reply = new JSONObject();
        if (!MemberApi.exists(openId)) {
            reply.put("result", new JSONObject().put("rspcode", "502").put("rspdesc", "登录已失效，请重新登录"));
        } else if (flight == null) {
            reply.put("result", new JSONObject().put("rspcode", "404").put("rspdesc", "航班不存在"));
        } else {
            if (focus) {
                followsOf(openId).add(flight.getInt("flightId"));
            } else {
                followsOf(openId).remove(flight.getInt("flightId"));
            }
            reply.put("result", new JSONObject().put("rspcode", "0").put("rspdesc", focus ? "关注成功" : "取消关注"));
        }
        return reply;
    }

    /** flightFocusListReq: the followed flights of openId, in the shape of the follow lists. */
    static Object followList(BackendServer.Request request) throws Exception {
        String openId = request.cont.optString("openId");
        if (!MemberApi.exists(openId)) {
            return BackendServer.envelope("502", new JSONObject().put("list", new JSONArray()));
        }
        JSONObject cities = BackendServer.data.getJSONObject("cities");
        JSONArray list = new JSONArray();
        for (int flightId : followsOf(openId)) {
            JSONObject row = row(flight(flightId));
            JSONArray org = cities.getJSONArray(row.getString("orgCity"));
            JSONArray dst = cities.getJSONArray(row.getString("dstCity"));
            JSONObject item = new JSONObject();
            item.put("fid", String.valueOf(flightId));
            item.put("flightNo", row.getString("flightNo"));
            item.put("airlineCode", row.getString("airline"));
            item.put("airlineChineseName", BackendServer.data.getJSONObject("airlines").getString(row.getString("airline")));
            item.put("depAirportCode", row.getString("orgCity"));
            item.put("arrAirportCode", row.getString("dstCity"));
            item.put("depAirport", org.getString(2));
            item.put("arrAirport", dst.getString(2));
            item.put("depCity", org.getString(0));
            item.put("arrCity", dst.getString(0));
            item.put("depCityEnglishName", org.getString(1));
            item.put("arrCityEnglishName", dst.getString(1));
            item.put(row.getInt("depOrArr") == 1 ? "depTerminal" : "arrTerminal", row.getString("terminal"));
            item.put("checkInCounter", row.getString("checkInCounter"));
            item.put("shareFlightNo", new JSONArray(row.optString("shareFlight", "[]").isEmpty() ? "[]" : row.getString("shareFlight")).join(",").replace("\"", ""));
            item.put("flightState", row.getString("flightStatusCn"));
            item.put("flightStateEn", row.getString("flightStatusEn"));
            item.put("depScheduledDate", millis(row.getString("setoffTimePlan")));
            item.put("arrScheduledDate", millis(row.getString("arriTimePlan")));
            item.put("isShare", row.getString("shareFlight").isEmpty() ? 0 : 1);
            item.put("isStop", row.optInt("isStop", 0));
            list.put(item);
        }
        return BackendServer.envelope("0", new JSONObject().put("list", list));
    }

    private static long millis(String dateTime) {
        return LocalDateTime.parse(dateTime.replace(' ', 'T')).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The flights of one day (0 is today), terminal, direction (1 departures, 2 arrivals) and task (type). */
    static Object defaultList(BackendServer.Request request) throws Exception {
        JSONObject cont = request.cont;
        JSONArray rows = new JSONArray();
        JSONArray flights = BackendServer.data.getJSONArray("flights");
        for (int i = 0; i < flights.length(); i++) {
            JSONObject flight = flights.getJSONObject(i);
            if (flight.getInt("day") == cont.optInt("day", 0)
                    && flight.getString("terminal").equals(cont.getString("terminal"))
                    && flight.getInt("depOrArr") == cont.getInt("depOrArr")
                    && flight.getString("flightTask").equals(cont.optString("type"))) {
                rows.put(row(flight));
            }
        }
        return BackendServer.envelope("0", rows);
    }

    /** QryAppFlightInfoReq: the flights (every task) of one date with one flight number, or from one airport to another. */
    static Object search(BackendServer.Request request) throws Exception {
        JSONObject cont = request.cont;
        JSONArray rows = new JSONArray();
        JSONArray flights = BackendServer.data.getJSONArray("flights");
        for (int i = 0; i < flights.length(); i++) {
            JSONObject row = row(flights.getJSONObject(i));
            boolean match = cont.has("flightnumber")
                    ? row.getString("flightNo").equals(cont.getString("flightnumber"))
                    : row.getString("orgCity").equals(cont.optString("fromcity")) && row.getString("dstCity").equals(cont.optString("tocity"));
            if (match && row.getString("flightDate").equals(cont.optString("flightdate"))) {
                rows.put(row);
            }
        }
        return BackendServer.envelope("0", rows);
    }

    /** CityWeatherTodayReq: today's weather at one airport (data "weather"); none for an unknown code. */
    static Object weather(BackendServer.Request request) throws Exception {
        JSONObject weather = BackendServer.data.getJSONObject("weather").optJSONObject(request.cont.optString("cityszm"));
        return weather == null ? BackendServer.envelope("404", new JSONObject()) : BackendServer.envelope("0", weather);
    }

    /** A flight of the table with every key that the app's lists and details read. */
    static JSONObject row(JSONObject flight) throws Exception {
        JSONObject cities = BackendServer.data.getJSONObject("cities");
        String date = LocalDate.now().plusDays(flight.getInt("day")).toString();
        JSONArray org = cities.getJSONArray(flight.getString("orgCity"));
        JSONArray dst = cities.getJSONArray(flight.getString("dstCity"));
        String status = flight.getString("flightStatusCn");
        JSONObject row = new JSONObject(flight.toString());
        row.remove("day");
        row.put("flightDate", date);
        row.put("orgCityZh", org.getString(0));
        row.put("orgCityEn", org.getString(1));
        row.put("dstCityZh", dst.getString(0));
        row.put("dstCityEn", dst.getString(1));
        row.put("flightStatusEn", BackendServer.data.getJSONObject("statuses").optString(status, ""));
        for (String key : new String[] {"setoffTimePlan", "setoffTimeAct", "arriTimePlan", "arriTimeAct"}) {
            row.put(key, flight.isNull(key) ? JSONObject.NULL : date + " " + flight.getString(key) + ":00");
        }
        boolean departure = flight.getInt("depOrArr") == 1;
        int minutes = Integer.parseInt(flight.getString("setoffTimePlan").substring(0, 2)) * 60
                + Integer.parseInt(flight.getString("setoffTimePlan").substring(3));
        row.put("startCheckInTime", departure ? date + " " + clock(minutes - 180) : JSONObject.NULL);
        row.put("endCheckInTime", departure ? date + " " + clock(minutes - 45) : JSONObject.NULL);
        return row;
    }

    private static String clock(int minutes) {
        int m = Math.max(minutes, 0);
        return String.format("%02d:%02d:00", m / 60, m % 60);
    }
}
