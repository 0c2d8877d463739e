package app.ads;

/**
 * Control-server settings for the more-apps list and the message centre. Mutable public statics.
 */
public class ApiConfig {

    public static String moreUrl = "http://more.example";
    public static String messageUrl = "http://message.example";
    public static String signKey = "signkey";
}
