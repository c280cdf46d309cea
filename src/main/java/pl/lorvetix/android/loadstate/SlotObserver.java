/*
 * Forwards one child's item changes to the composite, shifted by the slot offset, but only while
 * the composite is CONTENT_LOADED.
 */
package pl.lorvetix.android.loadstate;

import android.support.v7.widget.RecyclerView;

class SlotObserver extends RecyclerView.AdapterDataObserver {

	final CompositeAdapter owner;
	AdapterSlot slot;

	public SlotObserver(CompositeAdapter owner, AdapterSlot slot) {
		this.owner = owner;
		this.slot = slot;
	}

	@Override
	public void onItemRangeChanged(int positionStart, int itemCount) {
		if (owner.getState() == LoadState.CONTENT_LOADED) {
			owner.notifyItemRangeChanged(slot.toGlobalPosition(positionStart), itemCount);
		}
	}

	@Override
	public void onItemRangeInserted(int positionStart, int itemCount) {
		if (owner.getState() == LoadState.CONTENT_LOADED) {
			// Relinking first moves later slots to their new offsets. A child at offset 3
			// inserting 2 items at 1 becomes a composite insert of 2 items at 4.
			owner.relinkSlots();
			owner.notifyItemRangeInserted(slot.toGlobalPosition(positionStart), itemCount);
		}
	}

	@Override
	public void onItemRangeRemoved(int positionStart, int itemCount) {
		if (owner.getState() == LoadState.CONTENT_LOADED) {
			owner.relinkSlots();
			owner.notifyItemRangeRemoved(slot.toGlobalPosition(positionStart), itemCount);
		}
	}
}
