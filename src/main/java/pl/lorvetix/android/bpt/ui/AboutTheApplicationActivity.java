package pl.lorvetix.android.bpt.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import pl.lorvetix.android.bpt.util.TrackingUrls;

/**
 * Informacje o aplikacji
 *
 */
public class AboutTheApplicationActivity extends BaseActivity {

    /**
     * Layout click handler. The clicked view's own text is the address; it is passed through the
     * tracking URL builder before a browser opens it. Views that are not TextViews are ignored.
     */
    public void linkWWW(View view) {
        if (view instanceof TextView) {
            String uri = ((TextView) view).getText().toString();
            uri = TrackingUrls.buildTrackingUrl(this, uri);
            Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(browseIntent);
        }
    }

    @Override
    protected String getActionName() {
        return "pl.lorvetix.android.bpt.ACTION_ABOUT";
    }

    @Override
    protected boolean shouldShowWelcome() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If setup in super.onCreate already finished the activity, nothing else is set up.
        if (isFinishing()) {
            return;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected Fragment createContentFragment() {
        return new AboutTheApplicationFragment();
    }
}
