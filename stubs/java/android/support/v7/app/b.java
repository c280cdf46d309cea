// Stand-in for the support library's ActionBar.LayoutParams under its obfuscated name, written
// from its caller bpt/ui/HomeActivity: the platform android.app.ActionBar.LayoutParams.
package android.support.v7.app;

import android.app.ActionBar;

/**
 * Size and gravity of an action bar's custom view.
 */
public class b extends ActionBar.LayoutParams {

    public b(int width, int height, int gravity) {
        super(width, height, gravity);
    }
}
