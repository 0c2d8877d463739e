// Stand-in for the Google Mobile Ads SDK's AdRequest; also holds this stand-in's test switch.
package com.google.android.gms.ads;

public class AdRequest {
    /** Set by a test: every load of this SDK's stand-ins then reports onAdFailedToLoad(ERROR_CODE_NO_FILL). */
    public static boolean fail = false;
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
