package pl.lorvetix.android.bpt.ui;

import android.content.Intent;

/**
 * Implemented by hosts that react to a drawer selection. The item is a menu Intent like those
 * NavigationDrawerAdapter supplies.
 */
public interface NavigationDrawerCallbacks {
    /**
     * Called when an item in the navigation drawer is selected.
     */
    void onDrawerItemSelected(Intent item);
}
