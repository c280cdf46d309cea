package pl.lorvetix.android.bpt.ui;

import android.support.v4.app.Fragment;

import pl.lorvetix.android.bpt.util.AuthStore;

/**
 * Kontakt
 *
 */
public class ContactActivity extends BaseActivity {

    @Override
    protected Fragment createContentFragment() {
        // The fragment is picked from the login state at the moment this is called: the member
        // form or the guest form.
        return AuthStore.isLoggedIn(this) 
                ? new ContactLoggedInFragment()
                : new ContactGuestFragment();
    }

    @Override
    protected String getActionName() {
        return "pl.lorvetix.android.bpt.ACTION_CONTACT";
    }

    @Override
    protected boolean shouldShowWelcome() {
        return AuthStore.isLoggedIn(this);
    }
}
