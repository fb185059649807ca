package airport.flight.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /** Every request of the app goes through postJson: the stand-in answers from its flight table. */
    @Test
    public void postJsonGetsTheDaysFlightsOfOneTerminalAndDirection() throws Exception {
        TestSupport.awaitBackend();
        JSONObject cont = new JSONObject().put("terminal", "T2").put("depOrArr", 2).put("day", 0).put("type", "W/Z");
        JSONObject request = new JSONObject().put("msgname", "QryFlightDefaultListReq").put("transactionid", "123456")
                .put("msgsender", "android").put("timestamp", "20180725111700").put("cont", cont);

        JSONArray flights = new JSONArray(new JSONObject(
                AppUtils.postJson("https://flightdata.example/inf/data", request.toString())).getString("cont"));

        assertEquals(3, flights.length());
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        for (int i = 0; i < flights.length(); i++) {
            JSONObject flight = flights.getJSONObject(i);
            assertEquals("T2", flight.getString("terminal"));
            assertEquals("2", flight.getString("depOrArr"));
            assertEquals(today, flight.getString("flightDate"));
            assertTrue(flight.getString("arriTimePlan").startsWith(today));
        }
    }
}
