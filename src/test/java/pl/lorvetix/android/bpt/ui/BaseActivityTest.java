/*
 * Tests behaviour that drawer screens share. The drawer lists the main menu plus an account row,
 * whose action depends on whether the user is signed in. The menu key and the home item toggle the
 * drawer. Back closes an open drawer, or else asks before closing the app. A screen started
 * offline shows an error view until a retry or a connectivity broadcast finds the network. The
 * helpers press keys, read and click drawer rows through the adapter, and switch the shadow
 * ConnectivityManager between connected and disconnected Wi-Fi.
 */
package pl.lorvetix.android.bpt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowNetworkInfo;

import pl.lorvetix.android.bpt.MenuItems;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.Screens;
import pl.lorvetix.android.bpt.ShopServerRule;
import pl.lorvetix.android.bpt.util.AuthCallback;
import pl.lorvetix.android.bpt.util.AuthStore;

/**
 * The drawer, the menu key, Back, and the offline error view every drawer screen shares.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /**
     * A down and up pair makes a full key press; settle then lets the drawer animation finish
     * before its state is read.
     */
    private static void pressMenuKey(BaseActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        Screens.settle(activity);
    }

    /** The drawer's list; the fragment's root takes the id of its tag. */
    private static ListView drawerList(BaseActivity activity) {
        return (ListView) activity.findViewById(R.id.navigation_drawer);
    }

    private static String rowText(ListView list, int position) {
        // The row view is built straight from the adapter with no recycled view, so its text can
        // be read even when the row is off screen.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    private static void clickRow(ListView list, int position) {
        // The position is passed as both the position and the id of the clicked row.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * The online case is connected Wi-Fi with the available flag set; the offline case is
     * disconnected Wi-Fi with the flag cleared.
     */
    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void drawerListsMenuAndAccountAndOpensTheChosenScreen() {
        HomeActivity home = HomeActivityTest.openHome();
        ListView list = drawerList(home);
        // One row per main-menu entry, plus the account row at index mainMenu.length.
        assertEquals(MenuItems.mainMenu.length + 1, list.getAdapter().getCount());
        assertEquals(home.getString(R.string.menu_settings), rowText(list, 11));
        assertEquals(home.getString(R.string.menu_login), rowText(list, MenuItems.mainMenu.length));

        clickRow(list, 11);
        assertEquals("pl.lorvetix.android.bpt.ACTION_SETTINGS", shadowOf(home).getNextStartedActivity().getAction());
        // Choosing a screen starts it and finishes the current one.
        assertTrue(home.isFinishing());

        // signed out, the account entry opens the sign-in screen, which brings the user back here
        home = HomeActivityTest.openHome();
        list = drawerList(home);
        clickRow(list, MenuItems.mainMenu.length);
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals("pl.lorvetix.android.bpt.ACTION_LOGIN", login.getAction());
        // The sign-in intent carries the home intent as EXTRA_INTENT so that sign-in can lead back
        // to home.
        assertEquals("pl.lorvetix.android.bpt.ACTION_HOME", ((Intent) login.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // signed in, it asks to sign out
        final boolean[] done = {false};
        // A real sign-in against the fake server; the callback only flags success for the wait
        // below.
        AuthStore.login(home, "jan@example.pl", "haslo123", new AuthCallback() {
            public boolean isStopped() { return false; }
            public void onSuccess() { done[0] = true; }
            public void onUnauthorized() { }
            public void onError() { }
        });
        Screens.waitUntil(() -> done[0]);
        // Home is reopened so that the drawer is built in the signed-in state.
        home = HomeActivityTest.openHome();
        list = drawerList(home);
        assertEquals(home.getString(R.string.menu_logout), rowText(list, MenuItems.mainMenu.length));
        clickRow(list, MenuItems.mainMenu.length);
        // Signing out first asks for confirmation in a dialog.
        assertEquals(home.getString(R.string.logout_message),
                Screens.message(Screens.latestDialog()));
    }

    @Test
    public void menuKeyTogglesDrawerAndBackClosesItOrAsksToCloseTheApp() {
        HomeActivity home = HomeActivityTest.openHome();
        DrawerLayout drawerLayout = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        View drawer = home.findViewById(R.id.navigation_drawer);
        assertFalse(drawerLayout.isDrawerOpen(drawer));
        pressMenuKey(home);
        assertTrue(drawerLayout.isDrawerOpen(drawer));
        pressMenuKey(home);
        assertFalse(drawerLayout.isDrawerOpen(drawer));
        // so does the action bar's home button
        home.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        Screens.settle(home);
        assertTrue(drawerLayout.isDrawerOpen(drawer));
        home.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        Screens.settle(home);
        assertFalse(drawerLayout.isDrawerOpen(drawer));

        // The drawer is opened so that the first Back press has something to close.
        pressMenuKey(home);
        home.onBackPressed();
        Screens.settle(home);
        assertFalse(drawerLayout.isDrawerOpen(drawer));
        assertFalse(home.isFinishing());

        // With the drawer closed, Back asks to confirm closing the app; the negative button keeps
        // the activity and the positive one finishes it.
        home.onBackPressed();
        AlertDialog dialog = Screens.latestDialog();
        assertEquals(home.getString(R.string.close_confirm), Screens.message(dialog));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the button's handler before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());

        home.onBackPressed();
        Screens.latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void offlineStartShowsErrorViewAndRetryBringsContent() {
        // The network is taken offline before opening, so the screen starts on the error view.
        setOnline(false);
        final BaseActivity screen = Screens.<BaseActivity>open(MenuItems.findByActionId(R.id.action_actions)).get();
        assertTrue(Screens.content(screen) instanceof ErrorViewFragment);

        // still offline, retry does nothing
        screen.findViewById(R.id.error_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.content(screen) instanceof ErrorViewFragment);

        setOnline(true);
        // Once online, a retry loads the content asynchronously, hence the wait.
        screen.findViewById(R.id.error_action).performClick();
        Screens.waitUntil(() -> Screens.content(screen) instanceof GlobalActionFragment);
    }

    @Test
    public void connectivityBroadcastOnceOnlineBringsContent() {
        setOnline(false);
        final BaseActivity screen = Screens.<BaseActivity>open(MenuItems.findByActionId(R.id.action_actions)).get();
        // A broadcast while still offline leaves the error view in place.
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.content(screen) instanceof ErrorViewFragment);

        setOnline(true);
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.waitUntil(() -> Screens.content(screen) instanceof GlobalActionFragment);
        // a screen that does not welcome shows its content offline
        setOnline(false);
        HomeActivity home = HomeActivityTest.openHome();
        // Home shows its fragment at once even when offline.
        assertTrue(Screens.content(home) instanceof HomeFragment);
    }
}
