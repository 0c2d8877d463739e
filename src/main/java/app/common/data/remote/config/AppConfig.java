/*
 * Static configuration shared across the app: a palette of color resource ids, endpoint URL
 * strings, key strings, a request parameter name and a data path. Every field is public and, apart
 * from colors, non-final, so any code can reassign it. ivSpec and secretKeySpec start out null and
 * have to be set before anything uses them.
 */
package app.common.data.remote.config;

import app.res.ColorIds;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AppConfig {

    /**
     * Eight color resource ids, in a fixed order for lookup by index.
     */
    public static final int[] colors = new int[]{
            ColorIds.md_red_300,
            ColorIds.md_pink_300,
            ColorIds.md_blue_300,
            ColorIds.md_green_300,
            ColorIds.md_cyan_300,
            ColorIds.md_purple_300,
            ColorIds.md_deep_purple_300,
            ColorIds.md_orange_300
    };

    public static String aesKey = "YOUR_AES_KEY";
    public static String privateKey = "privatekey";
    public static String homepageUrl = "http://homepage.example";
    public static String smlUrl = "http://sml.example";
    public static String updateUrl = "http://update.example";
    public static String inforUrl = "http://infor.example";
    public static String paramCtrlKey = "data";

    public static String dataPath = "data";
    /**
     * These hold the cipher IV and key specs and stay null until assigned.
     */
    public static IvParameterSpec ivSpec;
    public static SecretKeySpec secretKeySpec;
}
