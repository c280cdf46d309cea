/*
 * Listens for connectivity broadcasts for an ErrorViewFragment and calls its RetryListener's
 * retry() whenever NetworkUtil.isActiveNetworkCapability reports true.
 */
package pl.lorvetix.android.bpt.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pl.lorvetix.android.bpt.util.NetworkUtil;

class ConnectivityReceiver extends BroadcastReceiver {
    final ErrorViewFragment fragment;

    ConnectivityReceiver(final ErrorViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onReceive(final Context context, final Intent intent) {
        if (NetworkUtil.isActiveNetworkCapability(context))
            fragment.activityListener.retry();
    }
}
