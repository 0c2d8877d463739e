/*
 * Holds one native ad configuration in a public, mutable field.
 */
package app.ads.model;

import app.ads.nativead.view.NativeAdConfig;

public class AdWrapper {
    public  NativeAdConfig adConfig;
}
