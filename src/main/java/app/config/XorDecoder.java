/*
 * Decodes a Base64 payload by XOR with a repeating key, then keeps the first half of the result as
 * UTF-8 text. The key is one shared static field that loadKey overwrites from a raw resource, so
 * loadKey must run before decodePayload for that key to apply.
 */
package app.config;

import android.content.Context;
import android.util.Base64;

import com.altaro.statusvideo.R;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class XorDecoder {

    /**
     * Read by decodePayload at each call and replaced by loadKey.
     */
    public static String key = "11111";

    public static String decodePayload(byte[] bytesPayload) {

        byte[] base64Decode = Base64.decode(bytesPayload, Base64.DEFAULT);

        String text = null, keyString = key;

        byte[] bytText = new byte[base64Decode.length];

        byte[] bytKey = keyString.getBytes();

        int textBytesLen = base64Decode.length;
        int keyBytesLen = keyString.getBytes().length;

        // The key position starts at the payload length modulo the key length.
        int m = textBytesLen % keyBytesLen;

        // Example: 13 decoded bytes and a 5-byte key start m at 3, so the key indices run 3, 4, 0,
        // 1, 2, 3, and so on, wrapping at the key length.
        for (int i = 0; i < base64Decode.length; ++i) {

            byte x = (byte) (base64Decode[i] ^ bytKey[m]);
            bytText[i] = x;
            m = m + 1;
            if (m >= keyBytesLen) {
                m = 0;
            }

        }

        // Only the first half of the decoded bytes is kept.
        byte[] newBy = new byte[bytText.length / 2];
        // With 13 XORed bytes, 13 / 2 gives 6, so bytes 0 to 5 are kept and the odd last byte is
        // dropped.
        System.arraycopy(bytText, 0, newBy, 0, newBy.length);

        try {
            text = new String(newBy, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        } finally {
            // Returning from finally yields text, or null if UTF-8 decoding failed, and discards
            // any exception raised in the try.
            return text;
        }
    }

    public static void loadKey(Context context) {

        String textFinal = null;
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.key);
            // available() sizes the buffer and one read fills it; the whole resource is taken as
            // the key text.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);

            try {
                textFinal = new String(buffer, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                textFinal = "1";
            }

        } catch (Exception e) {

        }
        // If opening or reading throws, textFinal is still null here and key becomes null.
        key = textFinal;
    }

}
