/*
 * Serves a CompositeAdapter's rows in CONTENT_LOADED. It sums the children's counts and routes
 * each global position or view type to the owning slot, converting it to the child's local value.
 * Each override casts the owner to CompositeAdapter.
 */
package pl.lorvetix.android.loadstate;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class ContentDelegate extends StateDelegate {

	protected ContentDelegate() {}

	public int countItems(CompositeAdapter owner) {
		int count = 0;
		for (AdapterSlot slot : owner.slots) {
			count += slot.adapter.getItemCount();
		}

		return count;
	}

	/**
	 * Child type 1 at global position 4, in a slot at offset 3 with base 200, becomes 201;
	 * createViewHolder reverses this to that slot and local type 1.
	 */
	public int getItemViewType(CompositeAdapter owner, int position) {
		final AdapterSlot slot = owner.findSlotByPosition(position);
		final int viewType = slot.adapter.getItemViewType(slot.toLocalPosition(position));
		return slot.viewType + viewType;
	}

	@Override
	public int countItems(LoadStateAdapter owner) {
		return countItems((CompositeAdapter) owner);
	}

	@Override
	public int getItemViewType(LoadStateAdapter owner, int position) {
		return getItemViewType((CompositeAdapter) owner, position);
	}

	public RecyclerView.ViewHolder createViewHolder(CompositeAdapter owner, ViewGroup parent, int viewType) {
		final AdapterSlot slot = owner.findSlotByViewType(viewType);
		return slot.adapter.onCreateViewHolder(parent, slot.toLocalViewType(viewType));
	}

	@Override
	public RecyclerView.ViewHolder createViewHolder(LoadStateAdapter owner, ViewGroup parent, int viewType) {
		return createViewHolder((CompositeAdapter) owner, parent, viewType);
	}

	public void bindViewHolder(CompositeAdapter owner, RecyclerView.ViewHolder holder, int position) {
		final AdapterSlot slot = owner.findSlotByPosition(position);
		// The child binds with its local position, here 4 - 3 = 1.
		slot.adapter.onBindViewHolder(holder, slot.toLocalPosition(position));
	}

	@Override
	public void bindViewHolder(LoadStateAdapter owner, RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((CompositeAdapter) owner, holder, position);
	}
}
