// Stand-in for the Facebook Audience Network SDK's AdSettings: holds the test switch of this stand-in.
package com.facebook.ads;

public class AdSettings {
    /** Set by a test: every load of this SDK's stand-ins then reports an AdError. */
    public static boolean fail = false;
}
