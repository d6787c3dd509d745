// Stand-in for the old Decoder.BASE64Decoder jar (not served by any registry): only the members this app calls.
package Decoder;

import android.util.Base64;

import java.io.IOException;

public class BASE64Decoder {

    /**
     * Decodes Base64 text; line breaks and other whitespace in it are skipped.
     */
    public byte[] decodeBuffer(String buffer) throws IOException {
        try {
            return Base64.decode(buffer.replaceAll("\\s", ""), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
