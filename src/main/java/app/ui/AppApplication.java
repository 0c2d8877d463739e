/*
 * Sets up the process: multidex first, then the base setup, then the XOR key, and schedules
 * MessageCenterReceiver once services are ready.
 */
package app.ui;

import com.altaro.statusvideo.reciever.MessageCenterReceiver;

import app.ads.AppUtils;
import app.ads.BaseApplication;
import app.config.XorDecoder;

public class AppApplication extends BaseApplication {

    @Override
    public void onServicesReady() {

        AppUtils.scheduleMessageCenter(this, MessageCenterReceiver.class);

    }

    @Override
    public void onCreate() {

        // Runs before super.onCreate so that classes in secondary dex files are available to the
        // base setup.
        androidx.multidex.MultiDex.install(getApplicationContext());
        super.onCreate();

        XorDecoder.loadKey(this);

    }

}
