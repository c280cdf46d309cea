/*
 * Robolectric tests for the base LoadStateAdapter, whose rows follow its load state and its show
 * flags. Recorder is also used by the composite and expandable tests: it logs row notifications
 * and, if asked, state changes, all in order. The tests check that a load with no loader of its
 * own ends EMPTY and that EMPTY cannot be left. They also check the row count for each state, and
 * that a show flag is read each time the count is taken.
 */
package pl.lorvetix.android.loadstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadStateAdapterTest {

    /** Writes down an adapter's row notifications and state changes, in order. */
    static class Recorder extends RecyclerView.AdapterDataObserver implements StateListener {
        /**
         * Row events look like "inserted 0+1" (start and count); state changes look like
         * "INITIAL>LOADING".
         */
        final List<String> events = new ArrayList<String>();

        /**
         * Registers as a data observer; when states is true it also becomes the adapter's state
         * listener.
         */
        Recorder(LoadStateAdapter adapter, boolean states) {
            adapter.registerAdapterDataObserver(this);
            if (states) {
                adapter.setStateListener(this);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            events.add("changed " + positionStart + "+" + itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            events.add("inserted " + positionStart + "+" + itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            events.add("removed " + positionStart + "+" + itemCount);
        }

        @Override
        public void onStateChanged(LoadStateAdapter owner, LoadState oldState, LoadState newState) {
            events.add(oldState + ">" + newState);
        }
    }

    @Test
    public void loadWithNothingToLoadEndsEmptyAndEmptyIsFinal() {
        // An anonymous subclass that overrides nothing, so the base load behaviour applies.
        LoadStateAdapter adapter = new LoadStateAdapter() { };
        Recorder recorder = new Recorder(adapter, true);

        // Without an overridden startLoading, the load ends before this call returns, with no
        // content.
        adapter.load();

        assertEquals(LoadState.EMPTY, adapter.getState());
        // The single row is the empty-state row.
        assertEquals(1, adapter.getItemCount());
        // each switch drops the old state's rows, then inserts the new state's rows
        assertEquals(Arrays.asList("removed 0+0", "inserted 0+1", "INITIAL>LOADING",
                "removed 0+1", "inserted 0+1", "LOADING>EMPTY"), recorder.events);

        recorder.events.clear();
        // A repeated load and a repeated EMPTY are both ignored and fire no events.
        adapter.load();
        adapter.setState(LoadState.EMPTY);
        assertTrue(recorder.events.isEmpty());
        try {
            // Going from EMPTY back to LOADING must throw IllegalStateException and keep the
            // state.
            adapter.setState(LoadState.LOADING);
            fail("EMPTY > LOADING");
        } catch (IllegalStateException expected) {
            assertEquals(LoadState.EMPTY, adapter.getState());
        }
    }

    @Test
    public void rowsFollowTheStateAndItsShowFlag() {
        final LoadCallback[] pending = new LoadCallback[1];
        LoadStateAdapter adapter = new LoadStateAdapter() {
            @Override
            protected void startLoading(LoadCallback callback) {
                // Keeps the callback without calling it, so the adapter stays LOADING until the
                // test finishes the load.
                pending[0] = callback;
            }
        };
        // Before any load the adapter is INITIAL and shows no rows.
        assertEquals(0, adapter.getItemCount());
        adapter.load();
        assertEquals(LoadState.LOADING, adapter.getState());
        assertEquals(1, adapter.getItemCount());
        // Finishing with true means content was found, so the state becomes CONTENT_LOADED.
        pending[0].onLoadFinished(true);
        assertEquals(LoadState.CONTENT_LOADED, adapter.getState());
        // the base adapter has no content rows of its own
        assertEquals(0, adapter.getItemCount());

        LoadStateAdapter quiet = new LoadStateAdapter() { };
        // With both flags off, neither the loading state nor the error state shows a row.
        quiet.showLoading = false;
        quiet.showError = false;
        quiet.setState(LoadState.LOADING);
        assertEquals(0, quiet.getItemCount());
        quiet.setState(LoadState.ERROR);
        assertEquals(0, quiet.getItemCount());
        // Turning showError on gives the error row at once, without a new setState, because the
        // count reads the flag each time.
        quiet.showError = true;
        assertEquals(1, quiet.getItemCount());
    }
}
