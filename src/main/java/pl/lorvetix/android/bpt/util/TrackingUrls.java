package pl.lorvetix.android.bpt.util;

import android.content.Context;
import android.net.Uri;

import pl.lorvetix.android.bpt.R;

/**
 * Turns the shop addresses the app holds into full web addresses.
 */
public final class TrackingUrls {

    private TrackingUrls() {
    }

    /**
     * A full address ("http://...") is kept; a shop path ("/moje-konto/register?nl=false") is put
     * after R.string.web_address; a bare host ("www.example.pl") gets the scheme of
     * R.string.web_address. Null stays null.
     */
    public static String buildTrackingUrl(Context context, String pathOrUrl) {
        if (pathOrUrl == null || Uri.parse(pathOrUrl).getScheme() != null) {
            return pathOrUrl;
        }
        String webAddress = context.getString(R.string.web_address);
        if (pathOrUrl.startsWith("/")) {
            return webAddress + pathOrUrl;
        }
        return Uri.parse(webAddress).getScheme() + "://" + pathOrUrl;
    }
}
