/*
 * Formats flight text for display: it shortens airport names, colours a status view and splits a
 * date-time string.
 */
package airport.flight.helper;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.tallevia.baiyun.airportairline.R;

public class FlightTextHelper {

    public String trimAirportSuffix(String airportName) {
        int endIndex = airportName.length();
        // Either four-character marker cuts the last four characters, whether or not the marker
        // sits at the end; otherwise the two-character marker cuts the last two.
        if (airportName.contains("国家机场") || airportName.contains("国际机场")) {
            endIndex -= 4;
            return airportName.substring(0, endIndex);
        }
        if (airportName.contains("机场")) {
            endIndex -= 2;
            return airportName.substring(0, endIndex);
        }
        return airportName;
    }

    public void applyStatusStyle(String status, TextView statusView, Context context) {
        int statusColor;
        // Two statuses use home_text_1, four use red, two use orange, and any other value is shown
        // in black; the text itself is set unchanged.
        if (status.equals("到达") || status.equals("起飞")) {
            statusColor = context.getResources().getColor(R.color.home_text_1);
        } else if (status.equals("备降") || status.equals("取消") || status.equals("延误") || status.equals("登机结束")) {
            statusColor = context.getResources().getColor(R.color.red);
        } else if (status.equals("正在值机") || status.equals("催促登机")) {
            statusColor = context.getResources().getColor(R.color.orange);
        } else {
            statusColor = context.getResources().getColor(R.color.black);
        }
        statusView.setTextColor(statusColor);
        statusView.setText(status);
    }

    public String extractDate(String dateTime) {
        try {
            // A null or too-short input throws inside the try and comes back unchanged; for a
            // yyyy-MM-dd HH:mm:ss value the result is yyyy-MM-dd.
            if (!dateTime.equals("") && dateTime != null) {
                return dateTime.substring(0, 10);
            }
        } catch (Exception e) {
        }
        return dateTime;
    }

    public String extractTime(String dateTime) {
        try {
            if (!dateTime.equals("") && dateTime != null) {
                // This takes characters 11 to 15, so the same layout gives HH:mm; inputs shorter
                // than 16 characters come back unchanged.
                return dateTime.substring(11, 16);
            }
        } catch (Exception e) {
        }
        return dateTime;
    }
}
