package pl.lorvetix.android.bpt;

import android.app.Application;

import pl.lorvetix.android.bpt.net.ApiClient;

/**
 * Named in the manifest; sets up the process-wide ApiClient on the main thread before any screen
 * asks for it.
 */
public class BptApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApiClient.init(this, null);
    }
}
