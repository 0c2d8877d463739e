/*
 * Static, mutable settings shared across the app: server URLs, request path fragments, string keys
 * and names, and one in-memory string map.
 */
package app.config;

import java.util.HashMap;
import java.util.Map;

public class ApiConfig {

    public static String baseUrl = "http://api.sampleapp.example";
    public static String statsUrl = "http://stats.sampleapp.example";
    public static String commentUrl = "http://api.sampleapp.example/comment";
    public static String countryPath ="/netherlands" ;
    public static String  submitPlayPath ="/submitplay" ;
    public static String  submitDoPath ="/submitdo" ;
    public static String viewCategoryName = "View_category";
    public static String abcListKey="abc_list";
    public static String txtExtension="txt";
    public static String abcListCacheKey="abc_list";
    public  static  String acsKey="acs";
    public  static  String appName="sampleapp";
    /**
     * Lives only as long as the process and starts empty on each launch.
     */
    public static Map<String, String> cache = new HashMap<>();


}
