/*
 * Robolectric tests for CompositeAdapter, which joins child LoadStateAdapters into one list. Rows
 * is a child whose loaded content is a fixed number of rows, where row p has view type p. The
 * first test shows the composite's state staying LOADING until every child has finished, and shows
 * child row events not being forwarded. The second maps composite positions to children: each
 * child's view types are offset by 100 times its slot, numbered from 1 in order of adding. Taps
 * are routed to the child that covers the position.
 */
package pl.lorvetix.android.loadstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompositeAdapterTest {

    /** A child with a number of loaded rows; row p has view type p. */
    static class Rows extends LoadStateAdapter {
        /**
         * The number of content rows this child reports once CONTENT_LOADED.
         */
        final int rows;

        Rows(int rows) {
            this.rows = rows;
        }

        @Override
        protected StateDelegate createDelegate(LoadState state) {
            // Every state other than CONTENT_LOADED keeps the base adapter's delegate.
            if (state != LoadState.CONTENT_LOADED) {
                return super.createDelegate(state);
            }
            return new StateDelegate() {
                @Override
                public int countItems(LoadStateAdapter owner) {
                    return rows;
                }

                @Override
                public int getItemViewType(LoadStateAdapter owner, int position) {
                    return position;
                }
            };
        }
    }

    @Test
    public void stateIsLoadingUntilEveryChildFinished() {
        CompositeAdapter composite = new CompositeAdapter();
        LoadStateAdapter[] children = {new Rows(1), new Rows(1), new Rows(1)};
        for (LoadStateAdapter child : children) {
            composite.addAdapter(child);
        }
        // True means the recorder also logs the composite's state changes, not only its row
        // events.
        LoadStateAdapterTest.Recorder recorder = new LoadStateAdapterTest.Recorder(composite, true);

        for (LoadStateAdapter child : children) {
            child.setState(LoadState.LOADING);
        }
        children[0].setState(LoadState.CONTENT_LOADED);
        children[1].setState(LoadState.ERROR);
        // Child 2 is still loading, so the composite stays LOADING even though the others
        // finished, one of them with an error.
        assertEquals(LoadState.LOADING, composite.getState());
        children[2].setState(LoadState.EMPTY);

        // Once all children have finished and one has content, the composite counts as loaded.
        assertEquals(LoadState.CONTENT_LOADED, composite.getState());
        // no child was shown with a loading, error or empty row: their flags were not given
        assertEquals(1, composite.getItemCount());
        // the children's own row changes before that were not passed on
        assertEquals(Arrays.asList("removed 0+0", "inserted 0+1", "INITIAL>LOADING",
                "removed 0+1", "inserted 0+1", "LOADING>CONTENT_LOADED"), recorder.events);
    }

    @Test
    public void slotsPlaceEachChildsRowsAndViewTypesAfterThePrevious() {
        // Children are added in slots 1 to 5, so their view types start at 100, 200, 300, 400 and
        // 500.
        CompositeAdapter composite = new CompositeAdapter();
        Rows first = new Rows(2);
        ExpandableAdapterTest.Section section = new ExpandableAdapterTest.Section(2);
        Rows empty = new Rows(0);
        Rows hidden = new Rows(0);
        Rows last = new Rows(1);
        composite.addAdapter(first);
        composite.addAdapter(section);
        // The second argument is the flag that lets this child show its empty row.
        composite.addAdapter(empty, 1);
        composite.addAdapter(hidden);
        composite.addAdapter(last);
        List<LoadStateAdapter> children = Arrays.asList(first, section, empty, hidden, last);
        for (LoadStateAdapter child : children) {
            child.setState(LoadState.LOADING);
        }
        first.setState(LoadState.CONTENT_LOADED);
        section.setState(LoadState.CONTENT_LOADED);
        empty.setState(LoadState.EMPTY);
        hidden.setState(LoadState.EMPTY);
        last.setState(LoadState.CONTENT_LOADED);

        // the empty child shows its empty row (flag 1), the hidden one covers no position
        assertEquals(Arrays.asList(100, 101, 201, 300, 500), viewTypes(composite));

        LoadStateAdapterTest.Recorder recorder = new LoadStateAdapterTest.Recorder(composite, false);
        // Position 2 is the section's toggle row, after the first child's two rows. Tapping it
        // expands the section, and the section's own events are shifted by 2.
        assertTrue(composite.onTapItem(2, null));
        assertEquals(Arrays.asList("changed 2+1", "inserted 3+2"), recorder.events);
        // The two new content rows have the section's content type 2, so they show as 202.
        assertEquals(Arrays.asList(100, 101, 201, 202, 202, 300, 500), viewTypes(composite));
        // Position 4 is a section content row, which the section leaves unhandled.
        assertFalse(composite.onTapItem(4, null));
        try {
            // The list now holds 7 rows (0 to 6), so position 7 has no child and must throw
            // without changing the state.
            composite.onTapItem(7, null);
            fail("no child covers position 7");
        } catch (IllegalArgumentException expected) {
            assertEquals(LoadState.CONTENT_LOADED, composite.getState());
        }
    }

    /**
     * Reads the composite's view type at every position, from 0 up to its item count.
     */
    private static List<Integer> viewTypes(CompositeAdapter composite) {
        List<Integer> types = new ArrayList<Integer>();
        for (int position = 0; position < composite.getItemCount(); position++) {
            types.add(composite.getItemViewType(position));
        }
        return types;
    }
}
