/*
 * Limits text entry to ASCII letters and digits, and reports a password variation as the field's
 * input type.
 */
package app.flight.request;

import android.text.InputType;
import android.text.method.DigitsKeyListener;

import com.tallevia.airport.mskymf.activity.flight.FlightActivity;

public class AlphanumericKeyListener extends DigitsKeyListener {
    public final FlightActivity activity;

    public AlphanumericKeyListener(FlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }

    @Override
    public char[] getAcceptedChars() {
        // DigitsKeyListener checks typed and pasted text against this set and drops any other
        // character.
        return "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890".toCharArray();
    }
}
