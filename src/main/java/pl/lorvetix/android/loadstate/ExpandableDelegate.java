/*
 * Lays out an ExpandableAdapter in CONTENT_LOADED as view type 1 for the toggle at position 0 and
 * type 2 for every later row. Each row is created and bound through the owner's abstract methods.
 * Overrides cast the owner to ExpandableAdapter.
 */
package pl.lorvetix.android.loadstate;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class ExpandableDelegate extends StateDelegate {

	protected ExpandableDelegate() {}

	public int countItems(ExpandableAdapter owner) {
		// Collapsed and unpinned leaves only the toggle; otherwise 3 content items give 4 rows.
		return owner.isVisible() ? 1 + owner.getContentCount() : 1;
	}

	public int getItemViewType(ExpandableAdapter owner, int position) {
		switch (position) {
			case 0:
				return 1;
			default:
				return 2;
		}
	}

	@Override
	public int countItems(LoadStateAdapter owner) {
		return countItems((ExpandableAdapter) owner);
	}

	@Override
	public int getItemViewType(LoadStateAdapter owner, int position) {
		return getItemViewType((ExpandableAdapter) owner, position);
	}

	public RecyclerView.ViewHolder createViewHolder(ExpandableAdapter owner, ViewGroup parent, int viewType) {
		switch (viewType) {
			case 1:
				return owner.createToggleViewHolder(parent);
			case 2:
				return owner.createItemViewHolder(parent);
		}
		// Any view type other than 1 or 2 gets no holder.
		return null;
	}

	@Override
	public RecyclerView.ViewHolder createViewHolder(LoadStateAdapter owner, ViewGroup parent, int viewType) {
		return createViewHolder((ExpandableAdapter) owner, parent, viewType);
	}

	public void bindViewHolder(ExpandableAdapter owner, RecyclerView.ViewHolder holder, int position) {
		if (getItemViewType(owner, position) == 1) {
			owner.bindToggleViewHolder(holder);
		} else {
			// The adapter position is passed unchanged, so the first content item arrives as
			// position 1.
			owner.bindItemViewHolder(holder, position);
		}
	}

	@Override
	public void bindViewHolder(LoadStateAdapter owner, RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((ExpandableAdapter) owner, holder, position);
	}
}
