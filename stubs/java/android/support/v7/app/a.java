// Stand-in for the support library's ActionBar under its obfuscated name, written from its
// callers (bpt/ui/BaseActivity, HomeActivity, NavigationDrawerFragment and the fragments that
// show Up): a wrapper over the platform android.app.ActionBar.
package android.support.v7.app;

import android.app.ActionBar;
import android.view.View;

/**
 * The action bar of an activity `e`.
 */
public class a {

    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    /** setDisplayHomeAsUpEnabled. */
    public void a(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** setDisplayShowTitleEnabled. */
    public void b(boolean showTitle) {
        bar.setDisplayShowTitleEnabled(showTitle);
    }

    /** setHomeButtonEnabled. */
    public void c(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    /** Title from a string resource. */
    public void a(int titleRes) {
        bar.setTitle(titleRes);
    }

    /** Title. */
    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    /** Custom view, placed by the layout params. */
    public void a(View view, b params) {
        bar.setCustomView(view, params);
    }

    /** setDisplayOptions: the options under the mask. */
    public void a(int options, int mask) {
        bar.setDisplayOptions(options, mask);
    }
}
