/*
 * Ties BaseActivity to NetworkService. On connect it unwraps the binder, stores the service and
 * the bound flag on the activity and notifies the service. On disconnect it clears both.
 */
package pl.lorvetix.android.bpt.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import pl.lorvetix.android.bpt.net.LocalBinder;

class NetworkServiceConnection implements ServiceConnection {

    final BaseActivity activity;

    NetworkServiceConnection(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds only for a binder from the service in this process.
        LocalBinder binder = (LocalBinder) service;
        this.activity.networkService = binder.getService();
        activity.serviceBound = true;
        activity.networkService.onBound();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.networkService = null;
        activity.serviceBound = false;
    }
}
