/*
 * Shows a tracking page for a package number taken from the arguments, inside a WebView with
 * JavaScript and zoom enabled. onCreate() accepts only a string of exactly 20 or 24 digits; for
 * anything else it shows a toast and finishes the activity. onActivityCreated() then builds the
 * URL from the stored number and loads it. The two lengths lead to different pages. In the
 * 24-digit case the number is not part of the URL, so it is also copied to the clipboard and a
 * toast is shown.
 */
package pl.lorvetix.android.bpt.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.util.ClipboardHelper;

public class PackageTrackingFragment extends Fragment {

    private String packageNumber;
    private WebView webView;

    /**
     * Chooses the page by length alone. A 20-digit number is appended to the query URL. A 24-digit
     * number is copied to the clipboard and a search page is returned. Any other length returns
     * null. Each call in the 24-digit case repeats the clipboard copy and the toast.
     */
    private String buildTrackingUrl() {

        if (packageNumber.length() == 20) {

            return "http://emonitoring.poczta-polska.pl/?numer=" + packageNumber;

        } else if (packageNumber.length() == 24)
        {
            ClipboardHelper.copyToClipboard(getActivity(), packageNumber,"numer przesyłki");
            ToastHelper.show(getActivity(), R.string.tracking_toast);
            return "http://paczkomaty.pl/pl/znajdz-paczke";
        }

        return null;
    }

    /**
     * A method to verify if the package number is in the right format.
     * It would accept both tracking numbers from Poczta Polska (20 digits) and
     * from inPost (24 digits).
     *
     * @return True is package number is in the right format. False if not.
     */

    private boolean isValidPackageNumber(String packageNo) {

        // The anchored patterns reject letters, spaces and any other length; for example, a
        // 22-digit string matches neither pattern.
        return (packageNo != null && (packageNo.matches("^\\d{20}$") || packageNo.matches("^\\d{24}$")));

    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_package_tracking, container, false);

        if (rootView != null) {
            webView = (WebView) rootView.findViewById(R.id.tracking_page);

            final WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
        }

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up in the action bar finishes the whole activity rather than navigating within it.
        if (item.getItemId() == android.R.id.home)
            getActivity().finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        final String packageNo = args != null ? args.getString("EXTRA_PACKAGE_NO") : null;

        if (isValidPackageNumber(packageNo)) {
            packageNumber = packageNo;
        }
        else {
            ToastHelper.show(getActivity(),"nieprawidłowy format paczki");
            getActivity().finish();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        android.support.v7.app.AppCompatActivity activity = (android.support.v7.app.AppCompatActivity) getActivity();
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A null URL leaves the WebView blank instead of loading a page; so does an invalid
        // number, which onCreate() left unset.
        final String url = packageNumber != null ? buildTrackingUrl() : null;

        Log.d("TRACK", "url: " + url);

        if (url != null)
            webView.loadUrl(url);
    }
}
