/*
 * Opens the promotions screen through its menu entry and checks each outcome against the fake
 * server. When the server has a current promotion, its banner is fetched from a density-specific
 * path. Tapping the banner area copies the promo code to the clipboard and shows a toast, and the
 * check area opens the promotion's web address. An empty promotion list shows the empty view. A
 * server error replaces the content with ErrorFragment. Leaving while the data loads still lets
 * the screen load and reveal on return.
 */
package pl.lorvetix.android.bpt.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pl.lorvetix.android.bpt.Fixtures;
import pl.lorvetix.android.bpt.MenuItems;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.Screens;
import pl.lorvetix.android.bpt.ShopServerRule;

@RunWith(RobolectricTestRunner.class)
public class GlobalActionActivityTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    private static GlobalActionActivity openPromotions() {
        // The explicit type argument lets get() return a GlobalActionActivity without a cast.
        return Screens.<GlobalActionActivity>open(MenuItems.findByActionId(R.id.action_actions)).get();
    }

    @Test
    public void promotionShowsImageCopiesCodeAndOpensItsAddress() {
        GlobalActionActivity screen = openPromotions();
        final ImageView banner = (ImageView) screen.findViewById(R.id.fragment_global_action_banner_ImageView);
        // A drawable on the banner is the sign that the image request has completed.
        Screens.waitUntil(() -> banner.getDrawable() != null);
        // the unexpired promotion, its [dpi] replaced
        assertEquals("/img/action-xhdpi.png", shop.server.images().get(0));

        // Tapping the clickable area puts the promotion's code on the clipboard.
        screen.findViewById(R.id.fragment_global_action_clickable_area_LinearLayout).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("LATO25", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The same message written with a Unicode escape for the Polish letter, so the assertion
        // does not depend on the source file's encoding.
        assertEquals("Kod promocyjny LATO25 zosta\u0142 skopiowany do schowka.", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.fragment_global_action_check_LinearLayout).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The expected URL is the shop's web_address resource with the promotion's path appended.
        assertEquals(screen.getString(R.string.web_address) + "/promocje/lato/", view.getDataString());
    }

    @Test
    public void leftWhileLoadingLoadsAndRevealsOnReturn() {
        // The test only needs some animation to have been recorded on the check area's shadow; its
        // kind is not checked.
        View check = Fixtures.leftAndReturned(shop.server, R.id.action_actions)
                .findViewById(R.id.fragment_global_action_check_LinearLayout);
        // the reveal fades the open-URL area in
        Screens.waitUntil(() -> !shadowOf(check).getAnimations().isEmpty());
    }

    @Test
    public void noPromotionShowsTheEmptyView() {
        // Empties the server's promotion list before the screen asks for it.
        shop.server.clear("actions");
        GlobalActionActivity screen = openPromotions();
        final View empty = screen.findViewById(R.id.fragment_global_action_empty);
        Screens.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        // With no promotion, the banner, the check area and the progress bar must all be gone, not
        // just invisible.
        assertEquals(View.GONE, screen.findViewById(R.id.fragment_global_action_banner_ImageView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.fragment_global_action_check_LinearLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.fragment_global_action_progress_ProgressBar).getVisibility());
    }

    @Test
    public void serverErrorShowsTheErrorPage() {
        // The failure is queued before opening, so the very first /global/action request gets it.
        shop.server.failNext("/global/action", 500);
        final GlobalActionActivity screen = openPromotions();
        // Screens.content returns the fragment currently shown in the activity.
        Screens.waitUntil(() -> Screens.content(screen) instanceof ErrorFragment);
    }
}
