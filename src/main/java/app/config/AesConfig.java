/*
 * Holds a fixed AES key and IV built from static text and, per instance, an AES/CBC cipher object
 * that is not yet initialised.
 */
package app.config;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesConfig {

    public static String ivText = "IV_PLACEHOLDER16";
    public static String keyText = "KEYPLACEHOLDER16";

    public static final IvParameterSpec ivSpec = new IvParameterSpec(ivText.getBytes());
    public static final SecretKeySpec secretKeySpec = new SecretKeySpec(keyText.getBytes(), "AES");
    public Cipher cipher;

    public AesConfig() {
        try {
            // With NoPadding, any input must be a multiple of 16 bytes; if the lookup throws,
            // cipher stays null.
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (Exception ignored) {
        }
    }


}
