package pl.lorvetix.android.bpt;

import android.content.Context;
import android.content.Intent;

import pl.lorvetix.android.bpt.util.AuthStore;

/**
 * The app's screens as intents. Each carries the screen's action and the extras "action_id"
 * (R.id.action_*, also the id of the screen's home grid button), "title_res", "icon_res" and
 * "extra_authorized_only" (the screen needs a signed-in user).
 */
public final class MenuItems {

    /**
     * The drawer rows, in order. The account entry follows them (see getAccountItem).
     */
    public static final Intent[] mainMenu = {
            item("pl.lorvetix.android.bpt.ACTION_HOME", R.id.action_home, R.string.title_activity_home, R.drawable.menu_icon_home, false),
            item("pl.lorvetix.android.bpt.ACTION_CHECKOUTS", R.id.action_checkouts, R.string.menu_checkouts, R.drawable.menu_icon_checkouts, true),
            item("pl.lorvetix.android.bpt.ACTION_RETURNS", R.id.action_returns, R.string.menu_returns, R.drawable.menu_icon_returns, true),
            item("pl.lorvetix.android.bpt.ACTION_WISHLIST", R.id.action_wishlist, R.string.menu_wishlist, R.drawable.menu_icon_wishlist, true),
            item("pl.lorvetix.android.bpt.ACTION_VOUCHERS", R.id.action_vouchers, R.string.menu_vouchers, R.drawable.menu_icon_vouchers, true),
            item("pl.lorvetix.android.bpt.ACTION_CLUB", R.id.action_club, R.string.menu_club, R.drawable.ic_club_active, false),
            item("pl.lorvetix.android.bpt.ACTION_ACTIONS", R.id.action_actions, R.string.menu_actions, R.drawable.menu_icon_actions, false),
            item("pl.lorvetix.android.bpt.ACTION_NOTIFICATIONS", R.id.action_notifications, R.string.menu_notifications, R.drawable.ic_notofication, false),
            item("pl.lorvetix.android.bpt.ACTION_USER", R.id.action_user, R.string.menu_user, R.drawable.menu_icon_user, true),
            item("pl.lorvetix.android.bpt.ACTION_CONTACT", R.id.action_contact, R.string.menu_contact, R.drawable.menu_icon_contact, false),
            item("pl.lorvetix.android.bpt.ACTION_REVIEW", R.id.action_review, R.string.menu_review, R.drawable.menu_icon_review, false),
            item("pl.lorvetix.android.bpt.ACTION_SETTINGS", R.id.action_settings, R.string.menu_settings, R.drawable.menu_icon_settings, false),
            item("pl.lorvetix.android.bpt.ACTION_ABOUT", R.id.action_about, R.string.menu_about, R.drawable.menu_icon_about, false)
    };

    private static final Intent login = item("pl.lorvetix.android.bpt.ACTION_LOGIN", R.id.action_login, R.string.menu_login, R.drawable.menu_icon_login, false);

    private static final Intent logout = item("pl.lorvetix.android.bpt.ACTION_LOGOUT", R.id.action_logout, R.string.menu_logout, R.drawable.menu_icon_logout, false);

    private MenuItems() {
    }

    private static Intent item(String action, int actionId, int titleRes, int iconRes, boolean authorizedOnly) {
        return new Intent(action)
                .putExtra("action_id", actionId)
                .putExtra("title_res", titleRes)
                .putExtra("icon_res", iconRes)
                .putExtra("extra_authorized_only", authorizedOnly);
    }

    /**
     * A new intent for the screen with this action id (login and logout included), or null for
     * an unknown id.
     */
    public static Intent findByActionId(int actionId) {
        for (Intent item : mainMenu) {
            if (item.getIntExtra("action_id", 0) == actionId) {
                return new Intent(item);
            }
        }
        if (actionId == R.id.action_login) {
            return new Intent(login);
        }
        if (actionId == R.id.action_logout) {
            return new Intent(logout);
        }
        return null;
    }

    /**
     * Sign in while signed out, sign out while signed in.
     */
    public static Intent getAccountItem(Context context) {
        return new Intent(AuthStore.isLoggedIn(context) ? logout : login);
    }
}
