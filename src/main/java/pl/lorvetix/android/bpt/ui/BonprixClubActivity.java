package pl.lorvetix.android.bpt.ui;

import android.support.v4.app.Fragment;

import pl.lorvetix.android.bpt.util.AuthStore;

public class BonprixClubActivity extends BaseActivity {
    @Override
    protected Fragment createContentFragment() {
        return new ClubFragment();
    }

    @Override
    protected String getActionName() {
        return "pl.lorvetix.android.bpt.ACTION_CLUB";
    }

    /**
     * The welcome header is shown only while the auth store reports a signed-in user, checked each
     * time.
     */
    @Override
    protected boolean shouldShowWelcome() {
        return AuthStore.isLoggedIn(this);
    }
}
