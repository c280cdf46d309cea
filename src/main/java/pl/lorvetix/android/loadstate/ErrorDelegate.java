/*
 * Shows a single row in the ERROR state only when the owner's showError flag is set, built from
 * the owner's createErrorView.
 */
package pl.lorvetix.android.loadstate;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class ErrorDelegate extends StateDelegate {

	protected ErrorDelegate() {}

	@Override
	public int countItems(LoadStateAdapter owner) {
		return owner.showError ? 1 : 0;
	}

	@Override
	public RecyclerView.ViewHolder createViewHolder(LoadStateAdapter owner, ViewGroup parent, int viewType) {
		return new StateViewHolder(owner.createErrorView(parent));
	}
}
