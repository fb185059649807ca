/*
 * Looks up display data in two JSON asset files: an airport name by city code, preferring one
 * named group, and an airline's Chinese name, logo and English name by airline code. Each call
 * reopens and reparses its file, and nothing is kept between calls. Both methods catch every
 * exception, print it and return whatever they had found so far, so callers get empty strings
 * instead of an error.
 */
package airport.flight.helper;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONObject;

public class AviationDataLoader {

    /**
     * The result is the AIRPORT_CN of a city whose CITY_CODE equals cityCode. The search looks
     * first inside the record whose name equals groupName, then across every record's cities, but
     * only if the first pass left the string empty.
     */
    public String findAirportName(String cityCode, String groupName, Context context) {
        String airportName = "";
        try {
            InputStream inputStream = context.getAssets().open("AIRPORT_INFO.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            // readLine strips line breaks, so the lines are joined with no separator before
            // parsing.
            String line = bufferedReader.readLine();
            while (line != null) {
                stringBuilder.append(line);
                line = bufferedReader.readLine();
            }
            bufferedReader.close();
            inputStreamReader.close();

            JSONArray airportArray = new JSONObject(stringBuilder.toString()).getJSONArray("RECORDS");
            for (int i = 0; i < airportArray.length(); i++) {
                if (groupName.equals(airportArray.getJSONObject(i).getString("name"))) {
                    JSONArray cityArray = airportArray.getJSONObject(i).getJSONArray("cities");
                    for (int j = 0; j < cityArray.length(); j++) {
                        JSONObject cityObject = cityArray.getJSONObject(j);
                        // There is no break, so when several cities match, the last one wins.
                        if (cityCode.equals(cityObject.getString("CITY_CODE"))) {
                            airportName = cityObject.getString("AIRPORT_CN");
                        }
                    }
                }
            }
            // Example: when cityCode exists only under a different group, the first pass leaves
            // the name empty and this pass finds it there.
            if (airportName.equals("") || airportName == null) {
                for (int i = 0; i < airportArray.length(); i++) {
                    JSONArray cityArray = airportArray.getJSONObject(i).getJSONArray("cities");
                    for (int j = 0; j < cityArray.length(); j++) {
                        JSONObject cityObject = cityArray.getJSONObject(j);
                        if (cityCode.equals(cityObject.getString("CITY_CODE"))) {
                            airportName = cityObject.getString("AIRPORT_CN");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A missing asset, a record lacking a key that is read, or a null argument ends up
            // here; a missing key stops the search at that record, so later records go unchecked.
            e.printStackTrace();
        }
        return airportName;
    }

    public String[] loadAirlineInfo(String airlineCode, Context context) {
        // The slots hold CN_NAME, LOGO and EN_NAME in that order and stay empty when no record
        // matches; the last matching record wins.
        String[] airlineDetails = {"", "", ""};
        try {
            InputStream inputStream = context.getAssets().open("AIRLINE_INFO.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line = bufferedReader.readLine();
            while (line != null) {
                stringBuilder.append(line);
                line = bufferedReader.readLine();
            }
            bufferedReader.close();
            inputStreamReader.close();

            JSONArray airlineArray = new JSONObject(stringBuilder.toString()).getJSONArray("RECORDS");
            for (int i = 0; i < airlineArray.length(); i++) {
                JSONObject record = airlineArray.getJSONObject(i);
                if (airlineCode.equals(record.getString("AIRLINE_CODE"))) {
                    airlineDetails[0] = record.getString("CN_NAME");
                    // A record lacking LOGO or EN_NAME throws after the earlier slots were
                    // written, which leaves a partly filled array.
                    airlineDetails[1] = record.getString("LOGO");
                    airlineDetails[2] = record.getString("EN_NAME");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return airlineDetails;
    }
}
