package pl.lorvetix.android.bpt.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state, read from the active network of the ConnectivityManager.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * True when a request can be sent: the active network is connected or still connecting.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * True when there is an active network that is available and connected; used to decide
     * whether to retry after an offline error.
     */
    public static boolean isActiveNetworkCapability(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable() && info.isConnected();
    }
}
