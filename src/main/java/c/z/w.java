package c.z;

import android.util.Base64;

import app.ads.AppUtils;
import app.config.AesConfig;

import com.altaro.statusvideo.network.RemoteIpServices;

import java.util.Arrays;

import javax.crypto.Cipher;

/**
 * The app's API protocol: AES/CBC/NoPadding on AesConfig's key and IV. encrypt pads the UTF-8
 * text with spaces to a multiple of 16 bytes and returns Base64 without line breaks; decrypt
 * reverses it and trims the padding, so decrypt(encrypt(text)) gives the text back.
 */
public class w {

    /**
     * The IP-info service, built once by MainActivity.
     */
    public static RemoteIpServices ipService;

    /**
     * The download file name (without extension) for an online id: the id's MD5 in hex.
     */
    public static String downloadFileName(String idOnline) {
        return AppUtils.md5(idOnline);
    }

    public static String encrypt(String text) throws Exception {
        byte[] bytes = text.getBytes("UTF-8");
        byte[] padded = Arrays.copyOf(bytes, (bytes.length + 15) / 16 * 16);
        Arrays.fill(padded, bytes.length, padded.length, (byte) ' ');
        Cipher cipher = new AesConfig().cipher;
        cipher.init(Cipher.ENCRYPT_MODE, AesConfig.secretKeySpec, AesConfig.ivSpec);
        return Base64.encodeToString(cipher.doFinal(padded), Base64.NO_WRAP);
    }

    public static String decrypt(String data) throws Exception {
        Cipher cipher = new AesConfig().cipher;
        cipher.init(Cipher.DECRYPT_MODE, AesConfig.secretKeySpec, AesConfig.ivSpec);
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8").trim();
    }
}
