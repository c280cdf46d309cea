// Stand-in for the support library's FragmentActivity under its obfuscated name, written from
// its callers (LogOutActivity, the v7 `e`, Fragment.c()): a platform Activity, whose own
// fragment manager holds the fragments.
package android.support.v4.app;

import android.app.Activity;

/**
 * An activity with fragments.
 */
public class i extends Activity {

    /** The fragment manager. */
    public FragmentManager f() {
        return new FragmentManager(getFragmentManager());
    }

    /** invalidateOptionsMenu. */
    public void d() {
        invalidateOptionsMenu();
    }
}
