/*
 * Shifts one child adapter's positions and view types into a composite's global range by adding
 * this slot's offset and view-type base.
 */
package pl.lorvetix.android.loadstate;

class AdapterSlot {
	LoadStateAdapter adapter;
	int offset = 0;
	int viewType = 0;

	AdapterSlot(LoadStateAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * A child with no items gives offset - 1, so no position falls inside the slot.
	 */
	int getLastPosition() {
		return offset + adapter.getItemCount() - 1;
	}

	int toLocalPosition(int globalPosition) {
		return globalPosition - offset;
	}

	int toLocalViewType(int globalViewType) {
		return globalViewType - viewType;
	}

	int toGlobalPosition(int localPosition) {
		return offset + localPosition;
	}
}
