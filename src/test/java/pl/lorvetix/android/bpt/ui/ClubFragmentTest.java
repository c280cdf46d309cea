/*
 * Opens the club screen through its menu entry and checks what it shows in three cases: an account
 * the fake server reports as active, one it reports as expired, and no signed-in account. Any
 * sign-in through Fixtures must happen before openClub, so the screen loads with that account.
 * Each test first waits for a view to become visible, because the status arrives asynchronously.
 * Only then does it read the text, the layout visibility, the status background colour or the
 * intent started by the join button.
 */
package pl.lorvetix.android.bpt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
 * The club screen, opened from the menu: active, inactive and signed-out branches.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubFragmentTest {

    /**
     * Supplies the fake shop server that the screen talks to; JUnit requires a rule field to be
     * public.
     */
    @Rule
    public ShopServerRule shop = new ShopServerRule();

    @Test
    public void activeMemberSeesThePaidUntilDate() {
        Fixtures.signIn("jan@example.pl", "haslo123");
        final Activity activity = openClub();
        final TextView status = (TextView) activity.findViewById(R.id.statusText);
        // The status view becomes visible only once the server's answer is applied, so reading its
        // text earlier would read the empty placeholder.
        Screens.waitUntil(() -> status.getVisibility() == View.VISIBLE);

        assertEquals("Aktywne członkostwo w klubie\nOpłacone do: 01-06-2030", status.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activeLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.inactiveLayout).getVisibility());
        // the last paid day is the day before the expiry date
        String info = ((TextView) activity.findViewById(R.id.activeClubInfo)).getText().toString();
        // The status line shows 01-06-2030, but the info text must name 31-05-2030r. Passing info
        // as the assertion message prints the whole text if the check fails.
        assertTrue(info, info.contains("31-05-2030r."));
        // background() reads the colour from the ColorDrawable behind the status line.
        assertEquals(activity.getResources().getColor(R.color.green), background(activity));
    }

    @Test
    public void otherStatusShowsTheExpiredLineBenefitsAndJoinLink() {
        Fixtures.signIn("ewa@example.pl", "tajne456");
        final Activity activity = openClub();
        final TextView status = (TextView) activity.findViewById(R.id.statusText);
        Screens.waitUntil(() -> status.getVisibility() == View.VISIBLE);

        assertEquals("Nieaktywne członkostwo w klubie\nWygasło: 01-01-2024", status.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.activeLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.inactiveLayout).getVisibility());
        assertEquals(activity.getResources().getColor(R.color.orange), background(activity));

        activity.findViewById(R.id.joinButton).performClick();
        // getNextStartedActivity removes the intent it returns, so this is the intent started by
        // the join click.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.example.pl/ext/2947/klub-example?nl=false", view.getDataString());
    }

    @Test
    public void signedOutSeesTheInactiveLayoutWithoutAStatusLine() {
        // There is no sign-in here. The test waits on the inactive layout because the status view
        // stays hidden in this branch.
        Activity activity = openClub();
        Screens.waitUntil(() -> activity.findViewById(R.id.inactiveLayout).getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, activity.findViewById(R.id.statusBGLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.activeLayout).getVisibility());
        // Only checks that the join button is wired; where it leads is covered by the
        // expired-member test.
        assertTrue(activity.findViewById(R.id.joinButton).hasOnClickListeners());
    }

    @Test
    public void leftWhileLoadingLoadsOnReturn() {
        Fixtures.signIn("jan@example.pl", "haslo123");
        // Signed in as the active account, the test only requires that the status line still
        // appears in the activity the helper hands back.
        View status = Fixtures.leftAndReturned(shop.server, R.id.action_club).findViewById(R.id.statusText);
        Screens.waitUntil(() -> status.getVisibility() == View.VISIBLE);
    }

    private static Activity openClub() {
        Activity activity = Screens.open(MenuItems.findByActionId(R.id.action_club)).get();
        assertTrue(activity instanceof BonprixClubActivity);
        return activity;
    }

    private static int background(Activity activity) {
        // Throws ClassCastException if the background is not a plain colour drawable.
        return ((ColorDrawable) activity.findViewById(R.id.statusBGLayout).getBackground()).getColor();
    }
}
