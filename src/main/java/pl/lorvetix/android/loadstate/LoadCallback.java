/*
 * Reports a finished load: in LoadStateAdapter.load, true leads to CONTENT_LOADED and false to
 * EMPTY.
 */
package pl.lorvetix.android.loadstate;

public interface LoadCallback {
	void onLoadFinished(boolean contentLoaded);
}
