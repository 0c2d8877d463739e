package app.support;

import android.os.Build;

public enum Position {

    START,
    CENTER,
    END;

    /**
     * Set to true in the static block, so it reads true whenever any constant of the enum is used.
     */
    public static final boolean initialized;

    static {
        // The SDK level is read but does not affect the flag
        int sdk = Build.VERSION.SDK_INT;
        initialized = true;
    }

    Position() {
    }
}
