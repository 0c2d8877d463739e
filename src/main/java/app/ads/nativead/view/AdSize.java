/*
 * Ad sizes keyed by an int code; fromValue maps 1 to Medium and throws IllegalArgumentException
 * for any code other than 0 or 1.
 */
package app.ads.nativead.view;

public enum AdSize {
    Banner(0),
    Medium(1);

    public final int value;

    AdSize(int value) {
        this.value = value;
    }

    public static AdSize fromValue(int value) {
        for (AdSize size: values()) {
            if (size.value == value) {
                return size;
            }
        }

        throw new IllegalArgumentException();
    }
}
