/*
 * AdapterListFragment shows its progress view while isEmptyState() returns true.
 */
package pl.lorvetix.android.bpt.ui;

import android.widget.BaseAdapter;

public abstract class StatefulAdapter extends BaseAdapter {
	
    public abstract boolean isEmptyState();
}
