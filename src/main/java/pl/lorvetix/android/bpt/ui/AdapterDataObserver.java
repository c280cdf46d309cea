/*
 * Forwards every adapter change or invalidation to the owning list fragment so it can recompute
 * which view is shown.
 */
package pl.lorvetix.android.bpt.ui;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {
    final AdapterListFragment owner;

    AdapterDataObserver(AdapterListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        owner.updateViewState();
    }

    @Override
    public void onInvalidated() {
        owner.updateViewState();
    }
}
