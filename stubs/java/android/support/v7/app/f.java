// Stand-in for the support library's ActionBarDrawerToggle under its obfuscated name, written from
// its caller bpt/ui/NavigationDrawerFragment: the action bar's home item opens and closes the
// start drawer of a DrawerLayout. The platform action bar shows its own Up indicator.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

/**
 * Ties the action bar's home item to the drawer. The open and close description ids of the
 * constructor are not used.
 */
public class f implements DrawerLayout.DrawerListener {

    private final DrawerLayout drawerLayout;
    private boolean indicatorEnabled = true;

    public f(Activity activity, DrawerLayout drawerLayout, int openRes, int closeRes) {
        this.drawerLayout = drawerLayout;
    }

    /** The drawer has opened; subclasses add to it. */
    @Override
    public void a(View drawerView) {
    }

    /** The drawer has closed; subclasses add to it. */
    @Override
    public void b(View drawerView) {
    }

    /** Whether the home item works the drawer; when false it is left to others. */
    public void a(boolean enabled) {
        indicatorEnabled = enabled;
    }

    /** syncState: nothing to bring in line, the home item has no drawer state of its own. */
    public void a() {
    }

    /** Opens or closes the drawer on the home item, and then says it handled the item. */
    public boolean a(MenuItem item) {
        if (indicatorEnabled && item.getItemId() == android.R.id.home) {
            if (drawerLayout.f(Gravity.START)) {
                drawerLayout.e(Gravity.START);
            } else {
                drawerLayout.d(Gravity.START);
            }
            return true;
        }
        return false;
    }

    /** onConfigurationChanged: nothing depends on the configuration. */
    public void a(Configuration newConfig) {
    }
}
