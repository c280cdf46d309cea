/*
 * Drives a RecyclerView list from a load state. A StateMachine holds the state, and createDelegate
 * gives each state a StateDelegate that supplies row count, view types, holders and binding.
 * setState checks the transition, swaps the delegate with remove and insert notifications, then
 * tells the StateListener. load moves INITIAL to LOADING and runs startLoading, whose callback
 * ends in CONTENT_LOADED or EMPTY. As an item touch listener, the adapter also turns single taps
 * on clickable rows into onTapItem calls.
 */
package pl.lorvetix.android.loadstate;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public abstract class LoadStateAdapter extends RecyclerView.Adapter implements RecyclerView.OnItemTouchListener {

	public static final StateListener NO_LISTENER = new NoOpStateListener();

	// true if view in state 'loading' should be visible to the user
	protected boolean showLoading = true;

	// true if view in state 'empty' should be visible to the user
	protected boolean showEmpty = true;

	// true if view in state 'error' should be visible to the user
	protected boolean showError = true;

	private StateMachine stateMachine;
	private StateListener stateListener;
	private GestureDetectorCompat gestureDetector;
	protected StateDelegate delegate;

	public LoadStateAdapter() {
		this.stateListener = NO_LISTENER;
		this.stateMachine = new StateMachine();
		// Runs from the constructor, so a subclass override sees INITIAL before the subclass's own
		// fields are initialized.
		this.delegate = createDelegate(getState());
	}

	private void switchDelegate(StateDelegate newDelegate) {
		final StateDelegate oldDelegate = delegate;
		delegate = newDelegate;
		// The removed count comes straight from the old delegate. Leaving LOADING with showLoading
		// set removes 1 row; entering content with 5 rows then inserts 5.
		notifyItemRangeRemoved(0, oldDelegate.countItems(getOwner()));
		notifyItemRangeInserted(0, newDelegate.countItems(getOwner()));
	}

	@Override
	public int getItemCount() {
		return delegate.countItems(getOwner());
	}

	@Override
	public int getItemViewType(int position) {
		return delegate.getItemViewType(getOwner(), position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return delegate.createViewHolder(getOwner(), parent, viewType);
	}

	protected View createEmptyView(ViewGroup parent) {
		return LayoutInflater.from(parent.getContext()).inflate(LayoutResources.la_view_default_empty, parent, false);
	}

	protected StateDelegate createDelegate(LoadState state) {
		switch (state) {
			case INITIAL:
				return new InitialDelegate();
			case LOADING:
				return new LoadingDelegate();
			case EMPTY:
				return new EmptyDelegate();
			case CONTENT_LOADED:
				// In the base adapter content shows no rows; CompositeAdapter and
				// ExpandableAdapter replace this case.
				return new InitialDelegate();
			case ERROR:
				return new ErrorDelegate();
			default:
				throw new IllegalStateException(String.format("not implemented delegate for state %s!", state));
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		delegate.bindViewHolder(getOwner(), holder, position);
	}

	public void setStateListener(StateListener stateListener) {
		// null falls back to NO_LISTENER, so setState can always call the listener.
		this.stateListener = (stateListener != null) ? stateListener : NO_LISTENER;
	}

	protected void startLoading(LoadCallback callback) {
		// Reports no content at once, which load turns into EMPTY. Overrides may call the callback
		// later. A second call with a different result throws, because EMPTY and CONTENT_LOADED
		// allow no further transitions.
		callback.onLoadFinished(false);
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallow) {

	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

		if (gestureDetector == null) {
			// Built on first touch from the RecyclerView's context. Returning true from
			// onSingleTapUp makes onTouchEvent report a tap.
			gestureDetector = new GestureDetectorCompat(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {

				@Override
				public boolean onSingleTapUp(MotionEvent event) {
					return true;
				}
			});
		}

		View child = rv.findChildViewUnder(e.getX(), e.getY());
		if (child != null && child.isClickable()) {
			final int position = rv.getChildAdapterPosition(child);
			if (gestureDetector.onTouchEvent(e)) {
				Log.d("RV", String.format("tap gesture detected on position %d, itemView.clickable=%s", position, child.isClickable()));
				onTapItem(position, child);
			}
		}

		return false;
	}

	protected boolean onTapItem(int position, View view) {
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {

	}

	protected boolean canTransitionTo(LoadState newState) {
		return stateMachine.isTransitionAllowed(newState);
	}

	public void setState(LoadState newState) {
		// Setting the current state again does nothing. The machine is updated before the delegate
		// swap, so observers of the notifications see the new state, and the listener runs last.
		if (newState != getState()) {
			if (canTransitionTo(newState)) {
				LoadState oldState = this.stateMachine.getState();
				stateMachine.setState(newState);
				switchDelegate(createDelegate(newState));
				stateListener.onStateChanged(this, oldState, newState);
			} else {
				throw new IllegalStateException(String.format("illegal transition from %s to %s", getState(), newState));
			}
		}
	}

	protected View createLoadingView(ViewGroup parent) {

		final int parentHeight = parent.getHeight();
		final int parentPadding = parent.getPaddingTop() + parent.getPaddingBottom();
		// Parent height 800 with padding 16 at the top and bottom gives a loading row 768 pixels
		// tall, filling the visible area.
		final int availableHeight = parentHeight - parentPadding;

		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.la_view_default_loading, parent, false);
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.height = availableHeight;
		view.setLayoutParams(layoutParams);

		return view;
	}

	public void load() {
		// Only INITIAL allows LOADING, so any later call does nothing.
		if (canTransitionTo(LoadState.LOADING)) {

			setState(LoadState.LOADING);

			startLoading(new LoadCallback() {
				@Override
				public void onLoadFinished(boolean contentLoaded) {
					if (contentLoaded) {
						setState(LoadState.CONTENT_LOADED);
					} else {
						setState(LoadState.EMPTY);
					}
				}
			});

		}
	}

	protected View createErrorView(ViewGroup parent) {
		return LayoutInflater.from(parent.getContext()).inflate(LayoutResources.la_view_default_error, parent, false);
	}

	protected LoadStateAdapter getOwner() {
		return this;
	}

	public LoadState getState() {
		return stateMachine.getState();
	}
}
