package app.util.codec;

import android.util.Base64;

/**
 * Decodes standard padded Base64 text; line breaks and other whitespace are skipped. Bad input
 * throws IllegalArgumentException.
 */
public class Base64Decoder {

    public byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
