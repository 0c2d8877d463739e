/*
 * Holds the two-entry CircleButton array and the indexes 0 and 1 that pick its entries.
 */
package app.styleable;

public final class CircleButtonStyleable {
    public static final int CircleButton_cb_color = 0;
    public static final int CircleButton_cb_pressedRingWidth = 1;
    public static final int[] CircleButton = {
            2130968691,
            2130968692
    };
}
