package pl.lorvetix.android.bpt.ui.view;

/**
 * Listener interface that is called when EditText changes their error state.
 */
public interface ErrorStateListener {
    /**
     * Called after the field's error flag has changed and its drawable state has been refreshed.
     */
    public void onErrorStateChanged(BetterEditText source);
}
