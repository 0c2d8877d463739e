/*
 * Answers whether the device has a connected active network, through one shared instance built
 * lazily on the application context.
 */
package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {

    public static NetworkChecker instance;
    public Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public static NetworkChecker getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkChecker(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null with no default network, which counts as not
        // connected.
        return info != null && info.isConnected();
    }
}
