/*
 * Ad themes keyed by an int code; fromValue maps 1 to Dark and throws IllegalArgumentException for
 * any code other than 0 or 1.
 */
package app.ads.nativead.view;

public enum AdTheme {
    Light(0),
    Dark(1);

    public final int value;

    AdTheme(int value) {
        this.value = value;
    }

    public static AdTheme fromValue(int value) {
        for (AdTheme theme: values()) {
            if (theme.value == value) {
                return theme;
            }
        }

        throw new IllegalArgumentException();
    }
}
