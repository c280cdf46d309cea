/*
 * Robolectric tests for the wishlist screen, opened signed in through the fixtures against the
 * fake shop server. Row texts are read with the helpers shared from CheckoutsActivityTest. The
 * first test checks an available row whose image is loaded from the server, an unavailable row
 * that is disabled and drawn dimmed, and the view intent that opening a product starts. The others
 * cover a load cancelled by leaving the screen and then sent again, the empty view, and a failed
 * load that ends on the error page.
 */
package pl.lorvetix.android.bpt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.lorvetix.android.bpt.ui.CheckoutsActivityTest.row;
import static pl.lorvetix.android.bpt.ui.CheckoutsActivityTest.texts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import pl.lorvetix.android.bpt.Fixtures;
import pl.lorvetix.android.bpt.MenuItems;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.Screens;
import pl.lorvetix.android.bpt.ShopServerRule;

@RunWith(RobolectricTestRunner.class)
public class WishlistActivityTest {

    /**
     * A fresh fake server for each test; it also records which image paths were requested.
     */
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    @Test
    public void wishlistRowsImagesAndOpeningAProduct() {
        // Signs in as a user whose wishlist holds one available product and one unavailable
        // product.
        Activity activity = Fixtures.openSignedIn(R.id.action_wishlist, "jan@example.pl", "haslo123");
        ListView list = (ListView) activity.findViewById(R.id.invoice_list);
        View available = row(list, 0);
        // Only the first five texts are compared: name, catalogue number, colour, size and price.
        assertEquals(List.of("Kurtka pikowana z kapturem", "Nr kat.: 912111", "czarny", "Rozmiar: L", "199.99 zł"),
                texts(available).subList(0, 5));
        // the image address with [size] replaced, loaded into the row
        Screens.waitUntil(() -> shop.server.images().contains("/img/product-912111-xhdpi.png")
                && ((ImageView) available.findViewById(R.id.view_wishlist_entry_image_ImageView)).getDrawable() instanceof BitmapDrawable);

        // unavailable: drawn disabled with the info text, no size "0", no arrow
        View unavailable = row(list, 1);
        // The adapter reports position 1 as disabled, so the list does not treat it as clickable.
        assertFalse(list.getAdapter().isEnabled(1));
        // The unavailable row has no size line and ends with the availability notice.
        assertEquals(List.of("Szal wełniany", "Nr kat.: 912259", "bordowy", "39.99 zł", "Produkt niedostępny"), texts(unavailable));
        // The name uses the plain list text colour, which is the dimmed look of an unavailable
        // row.
        assertEquals(activity.getColor(R.color.text_invoice_list),
                ((TextView) unavailable.findViewById(R.id.view_wishlist_entry_name_TextView)).getCurrentTextColor());

        // Clicks row 0 as the list would, passing position 0 and id 0.
        list.performItemClick(available, 0, 0);
        // The product is opened by starting an activity, and Robolectric's shadow keeps that
        // intent for the test to inspect.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://www.example.pl/produkt/kurtka-pikowana-912111/", opened.getDataString());
    }

    @Test
    public void aLoadCancelledByLeavingIsSentAgainOnReturn() {
        // The fixture opens the screen, leaves it while the load is pending, and comes back; the
        // load must then be sent again.
        Activity activity = Fixtures.openLeftAndReturned(shop.server, R.id.action_wishlist, "jan@example.pl", "haslo123");
        // Both wishlist entries are shown, so the resent load completed.
        assertEquals(2, ((ListView) activity.findViewById(R.id.invoice_list)).getCount());
    }

    @Test
    public void anEmptyWishlistShowsItsOwnEmptyView() {
        // This fixture user has an empty wishlist.
        Activity activity = Fixtures.openSignedIn(R.id.action_wishlist, "ewa@example.pl", "tajne456");
        assertTrue(activity.findViewById(R.id.empty).isShown());
        // The empty view shows only the wishlist-specific string.
        assertEquals(List.of(activity.getString(R.string.wishlist_empty)), texts(activity.findViewById(R.id.empty)));
    }

    @Test
    public void aFailedLoadShowsTheServerErrorPage() {
        Fixtures.signIn("jan@example.pl", "haslo123");
        // Only the wishlist request fails, with status 500.
        shop.server.failNext("/client/wishlist", 500);
        Activity activity = Screens.open(MenuItems.findByActionId(R.id.action_wishlist)).get();
        Screens.waitUntil(() -> Screens.content(activity) instanceof ErrorFragment);
        // The error page uses the generic server error string.
        assertEquals(activity.getString(R.string.login_error_server),
                ((TextView) activity.findViewById(R.id.error_message)).getText().toString());
        // The progress view is no longer in the layout once the error page replaces the content.
        assertEquals(null, activity.findViewById(R.id.progress));
        // Exactly one report for the single failure.
        assertEquals(1, ShadowLog.getLogsForTag("ErrorReporter").size());
    }
}
