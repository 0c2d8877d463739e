// Stand-in for the Vungle SDK's Vungle: init and loads complete on the main looper (or report an
// error while fail is set); a play reports start, then end, and uses the loaded ad up.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    /** Set by a test: init and loads then report onError. */
    public static boolean fail = false;
    public static boolean initialized;
    public static final Set<String> loaded = new HashSet<>();

    public static void init(String appId, Context context, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                callback.onError(new RuntimeException("init failed"));
                return;
            }
            initialized = true;
            callback.onSuccess();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean canPlayAd(String id) {
        return loaded.contains(id);
    }

    public static void loadAd(String id, LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail || !initialized) {
                callback.onError(id, new RuntimeException(fail ? "no fill" : "not initialized"));
                return;
            }
            loaded.add(id);
            callback.onAdLoad(id);
        });
    }

    public static void playAd(String id, Object adConfig, PlayAdCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (!loaded.remove(id)) {
            handler.post(() -> callback.onError(id, new RuntimeException("no ad loaded")));
            return;
        }
        handler.post(() -> callback.onAdStart(id));
        handler.post(() -> callback.onAdEnd(id, true, false));
    }
}
