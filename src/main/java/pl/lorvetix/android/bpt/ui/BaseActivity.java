/*
 * Base for screens that share the navigation-drawer layout. It gates entry behind login, fills the
 * fragment container with a subclass's content fragment or an offline page, and routes drawer
 * picks, back presses and the Menu key. Drawer selections go through handleIntent, which sends
 * logged-out users to the login action with request code 13. onActivityResult then starts the
 * intent that login returns. NetworkService is bound in onStart and unbound in onStop through
 * NetworkServiceConnection, which fills networkService and serviceBound. Network errors from
 * subclasses arrive at handleError.
 */
package pl.lorvetix.android.bpt.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import java.net.HttpURLConnection;

import org.a.a_2;

import pl.lorvetix.android.bpt.MenuItems;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.net.AuthFailureError;
import pl.lorvetix.android.bpt.net.NetworkService;
import pl.lorvetix.android.bpt.util.AuthStore;
import pl.lorvetix.android.bpt.util.NetworkUtil;

public abstract class BaseActivity extends android.support.v7.app.AppCompatActivity implements NavigationDrawerCallbacks, RetryListener {
    private static final String TAG = BaseActivity.class.getSimpleName();
    private NavigationDrawerFragment drawerFragment;
    protected DrawerLayout drawerLayout;

    protected NetworkService networkService;
    /**
     * Set to true only by NetworkServiceConnection once connected, and checked in onStop so
     * unbindService runs only for a live binding.
     */
    boolean serviceBound;

    /**
     * One connection object per activity, reused for every bind and unbind pair.
     */
    private ServiceConnection serviceConnection = new NetworkServiceConnection(this);


    /**
     * Used to store the last screen title. For use in {@link #setupActionBar()}.
     */
    private CharSequence title;
    protected Toolbar toolbar;

    public void setScreenTitle(int titleId) {
        setScreenTitle(getString(titleId));
    }

    /**
     * Hook for subclasses to add menu items. It does nothing by default and is called only while
     * the drawer is closed.
     */
    protected void onPrepareMenu(Menu menu) {
    }

    /**
     * An AuthFailureError, or an error whose networkResponse.statusCode equals 401, leads to logout and then home. Other
     * errors replace the content with ErrorFragment unless isErrorState() returns true.
     */
    public void handleError(com.android.volley.VolleyError error) {
        if (!"release".equals("debug")) {
            a_2.a()
                    .d()
                    .a("Activity", getClass().getSimpleName())
                    .a("VolleyError", String.valueOf(error))
                    .a("ignored", "" + String.valueOf(isErrorState()))
                    .a(error)
                    .a("displayErrorPage")
                    .b();
        }
        // An auth failure goes to logout with home as the follow-up intent, plus the
        // estra_is_error flag that the plain 401 branch leaves out.
        if (error instanceof AuthFailureError) {
            Intent logoutIntent = new Intent(MenuItems.findByActionId(R.id.action_logout));
            logoutIntent.putExtra(Intent.EXTRA_INTENT, MenuItems.findByActionId(R.id.action_home));
            logoutIntent.putExtra("estra_is_error", true);
            startActivity(logoutIntent);
        } else if (error.networkResponse != null && error.networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            Intent logoutIntent = new Intent(MenuItems.findByActionId(R.id.action_logout));
            logoutIntent.putExtra(Intent.EXTRA_INTENT, MenuItems.findByActionId(R.id.action_home));
            startActivity(logoutIntent);
        } else if (!isErrorState()) {
            // The isErrorState check keeps the error page from replacing content when the subclass
            // reports it is already in an error state.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new ErrorFragment()).commit();
        }
    }

    /**
     * See {@link BaseActivity#setScreenTitle}. Used to set the
     * indicate correct title while interacting with
     * Navigation Drawer.
     */
    public void setScreenTitle(CharSequence title) {
        this.title = title;
        // Invalidating the menu makes onCreateOptionsMenu run again, and that call applies the
        // stored title through setupActionBar.
        supportInvalidateOptionsMenu();
    }

    public void setDrawerEnabled(boolean enabled) {
        drawerFragment.setToggleEnabled(enabled);
    }

    @Override
    public void onDrawerItemSelected(Intent intent) {
        handleIntent(intent);
    }

    protected void handleIntent(Intent intent) {
        // Picking the screen that is already open does nothing, so the activity is not restarted.
        if (getActionName().equals(intent.getAction())) {
            // nie pozwol do ponownego otwarcia tego activity
            return;
        }
        // Logout needs confirmation, and the positive button runs LogoutClickListener.
        if (R.id.action_logout == intent.getIntExtra("action_id", 0)) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setCancelable(true)
                    .setMessage(getString(R.string.logout_message))
                    .setPositiveButton(getString(R.string.logout_yes), new LogoutClickListener(this))
                    .setNegativeButton(getString(R.string.logout_no), null)
                    .show();
        } else if (R.id.action_login == intent.getIntExtra("action_id", 0)) {
            // The current intent goes along as EXTRA_INTENT, so after a successful login
            // onActivityResult restarts this same screen.
            Intent action = new Intent("pl.lorvetix.android.bpt.ACTION_LOGIN");
            action.putExtra(Intent.EXTRA_INTENT, getIntent());
            startActivityForResult(action, 13);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            // The extra defaults to true, so an intent without it needs login. Example: no extra
            // and a logged-out user sends the user to login, and the target is kept as
            // EXTRA_INTENT.
            boolean shouldRedirectToLogin = intent.getBooleanExtra("extra_authorized_only", true) && !AuthStore.isLoggedIn(BaseActivity.this);
            if (shouldRedirectToLogin) {
                Intent action = new Intent("pl.lorvetix.android.bpt.ACTION_LOGIN");
                action.putExtra(Intent.EXTRA_INTENT, intent);
                startActivityForResult(action, 13);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                // Starts the target and finishes this screen, so drawer navigation does not pile
                // screens on the back stack.
                startActivity(intent);
                finish();
            }
        }
    }

    protected abstract Fragment createContentFragment();

    /**
     * Must match the action of this screen's intent, because handleIntent compares the two to
     * ignore reselection.
     */
    protected abstract String getActionName();

    public void logOut(View view) {
    }

    /**
     * With the default true, a first launch without a network shows ErrorViewFragment instead of
     * the content.
     */
    protected boolean shouldShowWelcome() {
        return true;
    }

    /**
     * Used by onCreate only when the launching intent has no extra_authorized_only value.
     */
    protected boolean isAuthorizedOnly() {
        return true;
    }

    @Override
    public void retry() {
        // Swaps in a fresh content fragment with a fade, for example after an error page.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.fragment_container, createContentFragment())
                .commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request code 13 with RESULT_OK counts. The returned EXTRA_INTENT, if any,
        // replaces this screen.
        if (13 == requestCode && resultCode == Activity.RESULT_OK) {
            Intent intent = data.getParcelableExtra(Intent.EXTRA_INTENT);
            if (intent != null) {
                finish();
                startActivity(intent);
            }
        }
        Log.d(TAG, String.format("onActivityResult %d, data: %s", resultCode, data));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. At the root of the fragment back stack it asks before
        // exiting. Otherwise it pops a fragment.
        if (drawerFragment.isDrawerOpen()) {
            drawerFragment.closeDrawer();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setCancelable(true)
                    .setMessage(getString(R.string.close_confirm))
                    .setPositiveButton(getString(R.string.close_yes), new ExitClickListener(this))
                    .setNegativeButton(getString(R.string.close_no), null)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An extra on the intent overrides isAuthorizedOnly. If login is needed, login is started
        // with this intent under extra_next_intent and the activity finishes.
        boolean loginRequired = getIntent().getBooleanExtra("extra_authorized_only", isAuthorizedOnly()) && !AuthStore.isLoggedIn(this);
        if (loginRequired) {
            startActivity(new Intent("pl.lorvetix.android.bpt.ACTION_LOGIN").putExtra("extra_next_intent", getIntent()));

            finish();
        }
        // A finishing activity skips layout and fragment setup entirely.
        if (!isFinishing()) {
            setContentView(R.layout.activity_with_nav_drawer);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitleTextAppearance(this, R.style.BPT_TextAppearance);
            setSupportActionBar(toolbar);
            drawerFragment = (NavigationDrawerFragment)
                    getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
            title = getTitle();
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            // The drawer fragment comes from the inflated layout and must be set up before
            // onCreateOptionsMenu queries isDrawerOpen.
            drawerFragment.setUp(R.id.navigation_drawer, drawerLayout);
            // Only on a fresh start: on recreation the fragment manager restores the existing
            // fragment, and adding another would stack a duplicate.
            if (savedInstanceState == null) {
                if (!NetworkUtil.isConnected(this) && shouldShowWelcome()) {
                    getSupportFragmentManager().beginTransaction().add(
                            R.id.fragment_container, new ErrorViewFragment()).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, createContentFragment()).commit();
                }
            }
        }

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // While the drawer is open the page's own menu and title are skipped, and the base result
        // is returned.
        if (!drawerFragment.isDrawerOpen()) {
            onPrepareMenu(menu);
            setupActionBar();
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    /** The Menu key goes to onKeyDown/onKeyUp, not to the toolbar's overflow menu. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            // Event.dispatch sends the Menu key straight to this activity's onKeyDown and onKeyUp,
            // using the decor view's dispatcher state to keep down and up pairs matched.
            return event.dispatch(this, getWindow().getDecorView().getKeyDispatcherState(), this);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Each release of the Menu key toggles the left drawer and consumes the event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binds on every start. BIND_AUTO_CREATE creates the service if needed, and the connection
        // fills in the fields later.
        bindService(new Intent(this, NetworkService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the flag right away keeps a second stop from unbinding twice.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    public void setupActionBar() {
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        // Reapplies the last title stored by setScreenTitle, or the activity title set in
        // onCreate.
        actionBar.setTitle(title);
    }

    protected boolean isErrorState() {
        // By default an error never counts as already shown, so handleError always swaps in
        // ErrorFragment for non-auth errors.
        return false;
    }
}
