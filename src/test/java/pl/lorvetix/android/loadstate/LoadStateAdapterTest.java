package pl.lorvetix.android.loadstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadStateAdapterTest {

    private final List<String> heard = new ArrayList<>();
    private final StateListener listener = (owner, oldState, newState) -> heard.add(oldState + ">" + newState);

    /** Its load finishes when the test says so. */
    static class Held extends LoadStateAdapter {
        LoadCallback callback;

        @Override
        protected void startLoading(LoadCallback callback) {
            this.callback = callback;
        }
    }

    private static void assertRefused(LoadStateAdapter adapter, LoadState state) {
        try {
            adapter.setState(state);
            fail(adapter.getState() + " > " + state + " allowed");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void loadMovesThroughLoadingAndFinalStatesStay() {
        LoadStateAdapter plain = new LoadStateAdapter() { };
        plain.setStateListener(listener);
        assertEquals(0, plain.getItemCount());
        assertRefused(plain, LoadState.CONTENT_LOADED);
        plain.load();
        assertEquals(List.of("INITIAL>LOADING", "LOADING>EMPTY"), heard);
        assertEquals(1, plain.getItemCount()); // the empty row
        plain.load();
        plain.setState(LoadState.EMPTY);
        assertEquals(2, heard.size());
        assertRefused(plain, LoadState.LOADING);
        assertRefused(plain, LoadState.CONTENT_LOADED);

        Held held = new Held();
        held.load();
        assertEquals(1, held.getItemCount()); // the loading row
        held.callback.onLoadFinished(true);
        assertEquals(LoadState.CONTENT_LOADED, held.getState());
        assertEquals(0, held.getItemCount());

        Held failed = new Held();
        failed.load();
        failed.setState(LoadState.ERROR);
        assertEquals(1, failed.getItemCount()); // the error row
        failed.showError = false;
        assertEquals(0, failed.getItemCount());
        assertRefused(failed, LoadState.EMPTY);
    }

    @Test
    public void compositeIsLoadingUntilEveryChildHasFinished() {
        CompositeAdapter composite = new CompositeAdapter();
        LoadStateAdapter first = new LoadStateAdapter() { };
        LoadStateAdapter second = new LoadStateAdapter() { };
        composite.addAdapter(first);
        composite.addAdapter(second, 1);
        composite.setStateListener(listener);

        composite.changeChildState(first, LoadState.LOADING);
        composite.changeChildState(second, LoadState.LOADING);
        assertEquals(LoadState.LOADING, composite.getState());
        assertEquals(1, composite.getItemCount()); // its own loading row
        first.setState(LoadState.ERROR);
        assertEquals(LoadState.LOADING, composite.getState());
        second.setState(LoadState.EMPTY);
        assertEquals(List.of("INITIAL>LOADING", "LOADING>CONTENT_LOADED"), heard);
        // only the second child shows its empty row
        assertEquals(1, composite.getItemCount());
    }
}
