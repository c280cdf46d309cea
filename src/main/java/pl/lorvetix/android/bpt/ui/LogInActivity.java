package pl.lorvetix.android.bpt.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.util.AuthStore;
import pl.lorvetix.android.bpt.util.GcmRegistry;
import pl.lorvetix.android.bpt.util.TrackingUrls;

/**
 * Logowanie użytkownika
 *
 */
public class LogInActivity extends android.support.v7.app.AppCompatActivity {
    private static final String TAG = LogInActivity.class.getSimpleName();

    static boolean isValidEmail(String login) {
        return !TextUtils.isEmpty(login) && login.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}$");
    }

    /**
     * Returns RESULT_OK with the original intent. It then starts the follow-up intent from
     * "extra_next_intent" if one was given, and refreshes push registration before finishing.
     */
    final void finishLogin() {
        setResult(RESULT_OK, getIntent());

        Intent nextIntent = getIntent().getParcelableExtra("extra_next_intent");
        if (nextIntent != null) {
            startActivity(nextIntent);
        }

        if (GcmRegistry.isPlayServicesAvailable(this)) {
            if (!GcmRegistry.isRegistered(this)) {
                GcmRegistry.startRegistration(this);
            } else {
                GcmRegistry.syncRegistration(this);
            }
        }

        finish();
    }

    protected void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, String.format("parent activity: %s", getParent()));
        // If already signed in, finishLogin finishes the activity, so the isFinishing check below
        // skips building the form.
        if (AuthStore.isLoggedIn(this)) {
            finishLogin(); // logged in already
        }

        if (isFinishing()) {
            return;
        }

        setContentView(R.layout.activity_single_fragment);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitleTextAppearance(this, R.style.BPT_TextAppearance);
        setSupportActionBar(toolbar);

        hideKeyboard(toolbar);

        // The form fragment is added only on a fresh start. After recreation the restored fragment
        // is already present.
        if (savedInstanceState == null) {
            LogInFragment loginFormFragment = new LogInFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, loginFormFragment, "log_in_form").commit();
        }
    }

    public void registerOnWWW(View view) {
        // Relative sign-up path; it is expanded into a full tracking URL before opening in a
        // browser.
        final String signUpPath = "/moje-konto/register?nl=false";
        final String trackingUrl = TrackingUrls.buildTrackingUrl(this, signUpPath);
        final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(trackingUrl));
        startActivity(intent);
    }

    public void resetPassword(View view) {
       	// The keyboard is hidden first, then the reset-password form slides into the fragment
       	// container.
       	hideKeyboard(view);
       	
        getSupportFragmentManager().beginTransaction().setCustomAnimations(
                R.anim.slide_in_right, 
                R.anim.slide_out_left, 
                R.anim.slide_in_left,
                R.anim.slide_out_right)
        	.replace(R.id.fragment_container, new ResetPasswordFragment())
        	.addToBackStack("reset password")
        	.commit();
    }
}
