package pl.lorvetix.android.bpt.ui;

import android.content.Intent;
import android.os.Bundle;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.gcm.MessagesContract;
import pl.lorvetix.android.bpt.net.ApiClient;
import pl.lorvetix.android.bpt.util.AuthStore;
import pl.lorvetix.android.bpt.util.GcmRegistry;

/**
 * Log out activity
 */
public class LogOutActivity extends android.support.v4.app.FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Authorization is cleared before push registration is synced, so the sync runs with no
        // stored login. The API cache is then emptied.
        AuthStore.clearAuthorization(this);
        GcmRegistry.syncRegistration(this);
        ApiClient.getInstance().clearCache();

        // removes parcel messages
        String selection = "type" + " = ?";
        // Deletes only messages whose type is "parcel"; other messages stay.
        getContentResolver().delete(MessagesContract.contentUri, selection, new String[]{"parcel"});

        // The extra chooses the error or the normal logout message; if it is missing, the normal
        // one is used.
        boolean logoutIsError = getIntent().getBooleanExtra("estra_is_error", false);
        int message = logoutIsError
                ? R.string.logout_complete_error_message
                : R.string.logout_complete_message;
        ToastHelper.show(this, message);

        // Optional follow-up activity. This screen finishes either way.
        Intent next = getIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        if (next != null) {
            startActivity(next);
        }
        finish();
    }
}
