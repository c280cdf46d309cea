package pl.lorvetix.android.loadstate;

/**
 * Allowed transitions are defined in StateMachine. ERROR, EMPTY and CONTENT_LOADED allow none, so
 * they are final.
 */
public enum LoadState {

	// adapter's initial state, without any content
	// transitions to: LOADING
	INITIAL,

	// adapter is loading in background
	// transitions to: EMPTY, CONTENT_LOADED or ERROR
	LOADING,

	// error state (error has occurred during loading)
	ERROR,

	// successfully loaded state but empty adapter
	EMPTY,

	// anything's been loaded and adapter is not empty
	CONTENT_LOADED
}
