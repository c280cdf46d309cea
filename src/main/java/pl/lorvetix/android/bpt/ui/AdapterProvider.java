/*
 * Lets a host activity hand its list adapter to fragments.
 */
package pl.lorvetix.android.bpt.ui;

import android.widget.ListAdapter;

public interface AdapterProvider {
    ListAdapter getAdapter();
}
