/*
 * Tests the About screen opened from the menu. It checks the version label and the mail link span,
 * and that tapping the www label starts a view intent for the address with a scheme added. The two
 * buttons swap in the privacy-policy and terms fragments, and Up pops each one back to the About
 * fragment. The main looper is idled after every click so that fragment transactions have run
 * before the shown content is checked. findText locates the www label by its exact text, because
 * the test checks the label by what it shows.
 */
package pl.lorvetix.android.bpt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.lorvetix.android.bpt.MenuItems;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.Screens;

/** About: version, mail link, the privacy-policy and terms pages, the www address. */
@RunWith(RobolectricTestRunner.class)
public class AboutTheApplicationActivityTest {

    @Test
    public void aboutShowsVersionMailAndOpensTheWebsite() {
        Activity about = Screens.open(MenuItems.findByActionId(R.id.action_about)).get();
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.versionText)).getText().toString());
        TextView email = (TextView) about.findViewById(R.id.emailText);
        // The first URLSpan of the mail text holds the mailto link with a preset subject.
        URLSpan[] links = ((Spanned) email.getText()).getSpans(0, email.length(), URLSpan.class);
        assertEquals("mailto:kontakt@example.com?subject=Aplikacja mobilna", links[0].getURL());

        // the www address is a bare host: it opens with the scheme of the shop's web address
        findText(about.getWindow().getDecorView(), "www.example.pl").performClick();
        // getNextStartedActivity takes the intent the click started and removes it from the
        // shadow's record.
        Intent browser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.pl", browser.getDataString());
    }

    @Test
    public void policyAndTermsOpenAndUpReturns() {
        Activity about = Screens.open(MenuItems.findByActionId(R.id.action_about)).get();

        // aboutButton2 opens the privacy policy and aboutButton1 the terms, as the checks below
        // show.
        about.findViewById(R.id.aboutButton2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.content(about) instanceof PrivacyPolicyFragment);
        // On a sub-page the home item pops the back stack instead of working the drawer.
        shadowOf(about).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.content(about) instanceof AboutTheApplicationFragment);

        about.findViewById(R.id.aboutButton1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.content(about) instanceof TermsOfUseFragment);
        TextView terms = (TextView) about.findViewById(R.id.termOfUseText);
        URLSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), URLSpan.class);
        assertEquals("mailto:kontakt@example.com?subject=Aplikacja mobilna", links[0].getURL());
        shadowOf(about).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.content(about) instanceof AboutTheApplicationFragment);
        // Both sub-pages were popped, so no back-stack entry is left.
        assertEquals(0, ((FragmentActivity) about).getSupportFragmentManager().getBackStackEntryCount());

        // Up only went back; on About the home item works the drawer again
        NavigationDrawerFragment drawer = (NavigationDrawerFragment)
                ((FragmentActivity) about).getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        assertFalse(drawer.isDrawerOpen());
        shadowOf(about).clickMenuItem(android.R.id.home);
        // settle lets the drawer finish opening before its state is read.
        Screens.settle(about);
        assertTrue(drawer.isDrawerOpen());
    }


    /**
     * Depth-first search in child order. It returns the first view whose whole text equals the
     * given string, or null when none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
