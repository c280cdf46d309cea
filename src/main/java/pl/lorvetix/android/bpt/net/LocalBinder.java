/*
 * NetworkService.onBind returns this, so a client in the same process can reach the service object
 * directly.
 */
package pl.lorvetix.android.bpt.net;

import android.os.Binder;

public class LocalBinder extends Binder {

    final NetworkService service;

    public LocalBinder(NetworkService service) {
        super();
        this.service = service;
    }

    public NetworkService getService() {
        return service;
    }
}
