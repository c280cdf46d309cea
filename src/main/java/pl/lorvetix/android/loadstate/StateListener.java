/*
 * Called after an adapter's state and rows have switched, with both states.
 */
package pl.lorvetix.android.loadstate;

public interface StateListener {
	void onStateChanged(LoadStateAdapter owner, LoadState oldState, LoadState newState);
}
