/*
 * Placement codes read from the sm_adsPlace layout attribute; Normal is the default.
 */
package app.ads.nativead.view;

public enum AdPlacement {
    Normal(0),
    Exit(1),
    Message(2);

    public final int value;

    AdPlacement(int value) {
        this.value = value;
    }
}
