/*
 * In CONTENT_LOADED the adapter shows a toggle row at position 0. When expanded or pinned,
 * getContentCount item rows follow it. Tapping the toggle flips expansion unless the adapter is
 * pinned.
 */
package pl.lorvetix.android.loadstate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class ExpandableAdapter extends LoadStateAdapter {

	private boolean expanded, pinned;

	/**
	 * Order matters here. Expanding sets the flag before reading the new count, and collapsing
	 * reads the count before clearing it. With 4 items, the rows at positions 1 to 4 are inserted
	 * or removed. Outside CONTENT_LOADED no such rows exist, so only the flag changes.
	 */
	private void setExpanded(boolean value) {
		if (expanded != value) {
			if (getState() == LoadState.CONTENT_LOADED) {
				notifyItemChanged(0);
				if (value) {
					expanded = true;
					notifyItemRangeInserted(1, getItemCount() - 1);
				} else {
					final int count = getItemCount();
					expanded = false;
					notifyItemRangeRemoved(1, count - 1);
				}
			} else {
				expanded = value;
			}
		}
	}

	private boolean isUnpinned() {
		return !pinned;
	}

	final boolean isVisible() {
		return pinned || expanded;
	}

	@Override
	protected StateDelegate createDelegate(LoadState state) {
		switch (state) {
			case CONTENT_LOADED:
				return new ExpandableDelegate();
			default:
				return super.createDelegate(state);
		}
	}

	@Override
	protected boolean onTapItem(int position, View view) {
		// Taps on the toggle are always consumed, even when pinning blocks the change.
		if (position == 0) {
			if (isUnpinned()) {
				setExpanded(!expanded);
			}
			return true;
		}
		return false;
	}

	protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent);

	protected abstract RecyclerView.ViewHolder createToggleViewHolder(ViewGroup parent);

	protected abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

	protected abstract void bindToggleViewHolder(RecyclerView.ViewHolder holder);

	protected abstract int getContentCount();

	public void setPinned(boolean value) {
		this.pinned = value;
		// Either value leaves the adapter expanded.
		if (!expanded) {
			setExpanded(true);
		}
	}
}
