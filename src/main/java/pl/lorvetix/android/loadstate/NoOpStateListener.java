/*
 * Ignores every state change; LoadStateAdapter uses it as NO_LISTENER.
 */
package pl.lorvetix.android.loadstate;

class NoOpStateListener implements StateListener {
	@Override
	public void onStateChanged(LoadStateAdapter owner, LoadState oldState, LoadState newState) { }
}
