/*
 * Merges child LoadStateAdapters into one list, each held in an AdapterSlot with a global start
 * offset and a view-type base that grows by 100 per slot. In CONTENT_LOADED, ContentDelegate
 * routes each row to the child that owns its position. Children report state changes to
 * onStateChanged, which lays the slots out again and derives the composite's own state. Each
 * child's SlotObserver forwards its item changes, and taps go to the owning child with a local
 * position.
 */
package pl.lorvetix.android.loadstate;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;

public class CompositeAdapter extends LoadStateAdapter implements StateListener {

	private static final String TAG = CompositeAdapter.class.getSimpleName();

	ArrayList<AdapterSlot> slots = new ArrayList<>();

	/**
	 * A slot starts right after the previous one: a previous slot at offset 0 with 3 items and
	 * base 100 gives offset 3 and base 200. Child view types must stay below 100 to map back to
	 * their slot.
	 */
	private void layoutSlot(AdapterSlot slot, AdapterSlot prevSlot) {
		if (prevSlot == null) {
			slot.viewType = 100;
		} else {
			slot.offset = prevSlot.getLastPosition() + 1;
			slot.viewType = prevSlot.viewType + 100;
		}
	}

	/**
	 * Any LOADING child makes the composite LOADING. If every child has finished (content, empty
	 * or error), the composite is CONTENT_LOADED; otherwise it is INITIAL.
	 */
	private void recomputeState() {
		LoadState newState;

		int finishedCount = 0;
		int loadingCount = 0;

		final LoadState oldComposedState = getState();

		for (AdapterSlot slot : slots) {
			LoadState state = slot.adapter.getState();
			if (state == LoadState.LOADING) {
				loadingCount++;
			} else if (state == LoadState.CONTENT_LOADED || state == LoadState.EMPTY || state == LoadState.ERROR) {
				finishedCount++;
			}
		}

		if (loadingCount > 0) {
			newState = LoadState.LOADING;
		} else if (finishedCount == slots.size()) {
			newState = LoadState.CONTENT_LOADED;
		} else {
			newState = LoadState.INITIAL;
		}

		if (oldComposedState != newState) {
			setState(newState);
		}
	}

	@Override
	protected StateDelegate createDelegate(LoadState state) {
		switch (state) {
			case CONTENT_LOADED:
				return new ContentDelegate();
			default:
				return super.createDelegate(state);
		}
	}

	public void addAdapter(LoadStateAdapter adapter) {
		addAdapter(adapter, 0);
	}

	public void addAdapter(LoadStateAdapter adapter, int flags) {

		// flag bits: 1 - show empty, 2 - show loading, 4 - show error
		adapter.showEmpty = (flags & 1) != 0;
		adapter.showLoading = (flags & 2) != 0;
		adapter.showError = (flags & 4) != 0;

		final AdapterSlot slot = new AdapterSlot(adapter);

		AdapterSlot prevSlot;
		if (slots.size() > 0) {
			prevSlot = slots.get(slots.size() - 1);
		} else {
			prevSlot = null;
		}

		layoutSlot(slot, prevSlot);

		// From here on, the child's state changes call onStateChanged, and its item changes reach
		// SlotObserver.
		adapter.registerAdapterDataObserver(new SlotObserver(this, slot));
		adapter.setStateListener(this);

		adapter.showLoading = false;

		slots.add(slot);
	}

	protected void changeChildState(LoadStateAdapter childAdapter, LoadState newState) {
		childAdapter.setState(newState);
	}

	@Override
	public void onStateChanged(LoadStateAdapter owner, LoadState oldState, LoadState newState) {

		// A child that switched state has also changed its row count, so offsets are recomputed
		// before anything reads them.
		relinkSlots();

		// in nested mode each time simple adapter state changes we have to re-validate composing adapter state
		// and, if necessary, change it

		LoadState oldComposedState = getState();
		recomputeState();

		LoadState newComposedState = getState();
		Log.d(TAG, String.format("updateComposedState old: %s -> new %s", oldComposedState, newComposedState));

	}

	@Override
	protected boolean onTapItem(int position, View view) {

		final AdapterSlot slot = findSlotByPosition(position);

		return slot.adapter.onTapItem(slot.toLocalPosition(position), view);
	}

	AdapterSlot findSlotByPosition(int position) {
		for (AdapterSlot slot : slots) {
			// A slot with no items never matches. With offsets 0 and 3, position 4 falls in the
			// second slot.
			if (position >= slot.offset && position <= slot.getLastPosition()) {
				return slot;
			}
		}

		throw new IllegalArgumentException(String.format("adapter not found for %d", position));
	}

	@Override
	public void load() {
		// Acts only from the composite's INITIAL state; the composite's own state then follows the
		// children through onStateChanged.
		if (canTransitionTo(LoadState.LOADING)) {
			for (AdapterSlot slot : slots) {
				slot.adapter.load();
			}
		}
	}

	AdapterSlot findSlotByViewType(int viewType) {
		for (AdapterSlot slot : slots) {
			// Matches the half-open range [base, base + 100), so 203 maps to the slot with base
			// 200.
			if (slot.viewType <= viewType && viewType - slot.viewType < 100) {
				return slot;
			}
		}

		throw new IllegalArgumentException(String.format("adapter not found for viewType %d", viewType));
	}

	protected void relinkSlots() {
		AdapterSlot prevSlot = null;
		for (AdapterSlot slot : slots) {
			layoutSlot(slot, prevSlot);
			prevSlot = slot;
		}
	}
}
