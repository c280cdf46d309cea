/*
 * Signs in as one of the two test-server accounts, opens the client screen from its menu item and
 * checks the values it shows. The data arrives after the screen opens, so each test waits until
 * the customer number is filled before it reads the other fields. Gender is shown by making one of
 * two views visible and the other gone. The loop over field ids checks that the listed inputs are
 * disabled.
 */
package pl.lorvetix.android.bpt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.lorvetix.android.bpt.Fixtures;
import pl.lorvetix.android.bpt.MenuItems;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.Screens;
import pl.lorvetix.android.bpt.ShopServerRule;

/**
 * The client's details, opened from the menu as a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    @Test
    public void showsTheClientReadOnly() {
        Fixtures.signIn("jan@example.pl", "haslo123");
        final Activity activity = Screens.open(MenuItems.findByActionId(R.id.action_user)).get();
        // The user menu item opens UserActivity.
        assertTrue(activity instanceof UserActivity);
        // Only the customer number is polled; the other fields are read right after and are
        // expected to be filled by then.
        Screens.waitUntil(() -> text(activity, R.id.input_customer_no).length() > 0);

        assertEquals("12345678", text(activity, R.id.input_customer_no));
        assertEquals("Jan Kowalski", text(activity, R.id.input_name));
        // The street preview joins the house and apartment numbers with "/". Ewa's address has no
        // apartment, so hers shows as "Polna 5".
        assertEquals("Lipowa 12/3", text(activity, R.id.preview_street));
        assertEquals("00-950", text(activity, R.id.input_postcode));
        assertEquals("Warszawa", text(activity, R.id.input_city));
        // The birth date is shown as dd/MM/yyyy, and left empty when the client has none.
        assertEquals("12/03/1985", text(activity, R.id.input_birthdate));
        assertEquals("600100200", text(activity, R.id.input_phone));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gender_male).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gender_female).getVisibility());
        // preview_street is not in the list, so it is not checked for being disabled.
        for (int id : new int[] {R.id.input_customer_no, R.id.input_name, R.id.input_postcode, R.id.input_city,
                R.id.input_birthdate, R.id.input_phone, R.id.input_gender, R.id.gender_male}) {
            assertFalse(activity.findViewById(id).isEnabled());
        }
    }

    @Test
    public void missingApartmentBirthDateAndOtherGenderShowAsSuch() {
        Fixtures.signIn("ewa@example.pl", "tajne456");
        final Activity activity = Screens.open(MenuItems.findByActionId(R.id.action_user)).get();
        Screens.waitUntil(() -> text(activity, R.id.input_customer_no).length() > 0);

        assertEquals("Polna 5", text(activity, R.id.preview_street));
        assertEquals("", text(activity, R.id.input_birthdate));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gender_female).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gender_male).getVisibility());
    }

    /**
     * Assumes the view with the id is a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
