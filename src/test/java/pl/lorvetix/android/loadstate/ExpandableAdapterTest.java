/*
 * Robolectric tests for ExpandableAdapter, using Section, which has a toggle row followed by a
 * fixed number of content rows and creates no views. An unpinned section starts collapsed, showing
 * only the toggle row, and tapping that row inserts or removes the content rows. A pinned section
 * stays open and ignores taps on its toggle row, and calling setPinned in either direction opens a
 * collapsed section. The row events are recorded to check what observers are told.
 */
package pl.lorvetix.android.loadstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExpandableAdapterTest {

    /** A section with a toggle row and a number of content rows; it makes no views. */
    static class Section extends ExpandableAdapter {
        /**
         * The number of content rows shown when the section is open.
         */
        final int content;

        Section(int content) {
            this.content = content;
        }

        /** Loaded: LOADING, then CONTENT_LOADED. */
        Section loaded() {
            // Goes through LOADING first because the state must pass through it before
            // CONTENT_LOADED.
            setState(LoadState.LOADING);
            setState(LoadState.CONTENT_LOADED);
            return this;
        }

        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
            // The tests never lay out views, so the holders can be null.
            return null;
        }

        @Override
        protected RecyclerView.ViewHolder createToggleViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        protected void bindToggleViewHolder(RecyclerView.ViewHolder holder) {
        }

        @Override
        protected int getContentCount() {
            return content;
        }
    }

    @Test
    public void unpinnedToggleRowExpandsAndCollapses() {
        Section section = new Section(2).loaded();
        LoadStateAdapterTest.Recorder recorder = new LoadStateAdapterTest.Recorder(section, false);
        // Loaded and collapsed, the section shows only its toggle row.
        assertEquals(1, section.getItemCount());

        assertTrue(section.onTapItem(0, null));
        assertEquals(3, section.getItemCount());
        // The toggle row has view type 1 and content rows have view type 2.
        assertEquals(1, section.getItemViewType(0));
        assertEquals(2, section.getItemViewType(2));
        // content rows are left to the subclass
        assertFalse(section.onTapItem(2, null));

        assertTrue(section.onTapItem(0, null));
        assertEquals(1, section.getItemCount());
        // Each tap first redraws the toggle row, then inserts or removes the two content rows
        // starting at position 1.
        assertEquals(Arrays.asList("changed 0+1", "inserted 1+2", "changed 0+1", "removed 1+2"), recorder.events);
    }

    @Test
    public void pinnedSectionStaysOpenAndPinningOpensIt() {
        Section pinned = new Section(2);
        // Pinned before loading, so the section is already open when it loads.
        pinned.setPinned(true);
        pinned.loaded();
        LoadStateAdapterTest.Recorder recorder = new LoadStateAdapterTest.Recorder(pinned, false);
        assertEquals(3, pinned.getItemCount());
        // The toggle tap is still consumed, but it changes no rows and sends no events.
        assertTrue(pinned.onTapItem(0, null));
        assertEquals(3, pinned.getItemCount());
        assertTrue(recorder.events.isEmpty());

        // setPinned either way opens a collapsed section; unpinned, the toggle row works again
        Section collapsed = new Section(1).loaded();
        // Unpinning a collapsed section still opens it: 1 toggle row + 1 content row = 2 rows.
        collapsed.setPinned(false);
        assertEquals(2, collapsed.getItemCount());
        // Once unpinned, the toggle row collapses the section again.
        collapsed.onTapItem(0, null);
        assertEquals(1, collapsed.getItemCount());
    }
}
