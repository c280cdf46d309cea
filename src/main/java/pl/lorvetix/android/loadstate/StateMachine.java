/*
 * Tracks the load state, starting at INITIAL. It allows only INITIAL to LOADING and LOADING to
 * EMPTY, ERROR or CONTENT_LOADED.
 */
package pl.lorvetix.android.loadstate;

import java.util.EnumMap;
import java.util.EnumSet;

public class StateMachine {

	private LoadState state;
	private EnumMap<LoadState, EnumSet<LoadState>> transitions;

	public StateMachine() {
		state = LoadState.INITIAL;
		transitions = new EnumMap<LoadState, EnumSet<LoadState>>(LoadState.class);
		transitions.put(LoadState.INITIAL, EnumSet.of(LoadState.LOADING));
		transitions.put(LoadState.LOADING, EnumSet.of(LoadState.EMPTY, LoadState.ERROR, LoadState.CONTENT_LOADED));
	}

	public LoadState getState() {
		return state;
	}

	public boolean isTransitionAllowed(LoadState newState) {
		EnumSet<LoadState> allowedStates = transitions.get(state);
		// States with no entry, such as EMPTY, allow no transition.
		return allowedStates != null && allowedStates.contains(newState);
	}

	public void setState(LoadState newState) {
		// Does not check the transition; LoadStateAdapter.setState calls isTransitionAllowed
		// first.
		state = newState;
	}
}
