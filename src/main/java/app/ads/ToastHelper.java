/*
 * Shows short toasts through one lazily built shared instance.
 */
package app.ads;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static ToastHelper instance;
    public Context context;

    public ToastHelper(Context context) {
        this.context = context;
    }

    public static ToastHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so toasts can be shown from any caller without
            // keeping its activity alive.
            instance = new ToastHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void show(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
