// Stand-in for the support library's RecyclerView, written from its callers
// (pl/lorvetix/android/loadstate/*, bpt/ui/VouchersFragment and the ui adapters and holders).
// A small real one on the platform's ScrollView: a vertical scrolling list that makes and binds
// a holder for every row of its Adapter and makes them again after each notify. Nested: Adapter
// (`a(observer)` register; notify `a(pos, n)` changed, `b(pos, n)` inserted, `c(pos, n)`
// removed, `c(pos)` changed), ViewHolder (its view is `a`), AdapterDataObserver and
// OnItemTouchListener.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * Shows the adapter's rows one under another. The rows are made at the next layout after
 * setAdapter or a notify, when the list's height is known: a row view may take its size from
 * the parent it is made for, which is this list.
 */
public class RecyclerView extends ScrollView {

    private final LinearLayout rows;
    private final ArrayList<OnItemTouchListener> touchListeners = new ArrayList<OnItemTouchListener>();
    private OnItemTouchListener activeTouchListener;
    private Adapter adapter;
    private boolean rowsStale;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Rows are always laid out vertically, one under another.
     */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
    }

    /**
     * Rows change without animation here.
     */
    public void setItemAnimator(ab itemAnimator) {
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.a(new AdapterDataObserver() {

            @Override
            public void a(int positionStart, int itemCount) {
                rowsChanged();
            }

            @Override
            public void b(int positionStart, int itemCount) {
                rowsChanged();
            }

            @Override
            public void c(int positionStart, int itemCount) {
                rowsChanged();
            }
        });
        rowsChanged();
    }

    private void rowsChanged() {
        rowsStale = true;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (rowsStale) {
            rowsStale = false;
            makeRows();
            rows.measure(MeasureSpec.makeMeasureSpec(r - l - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Drops the old rows, then makes and binds a holder for each position.
     */
    private void makeRows() {
        rows.removeAllViews();
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            // The row was inflated for this list; its margins and size go over to the row layout.
            ViewGroup.LayoutParams params = holder.a.getLayoutParams();
            if (params instanceof MarginLayoutParams) {
                rows.addView(holder.a, new LinearLayout.LayoutParams((MarginLayoutParams) params));
            } else {
                rows.addView(holder.a);
            }
        }
    }

    /**
     * The adapter position of a row view, or -1 when it is not a row of this list.
     */
    public int c(View child) {
        return rows.indexOfChild(child);
    }

    /**
     * The row under the point (in this list's coordinates), or null.
     */
    public View findChildViewUnder(float x, float y) {
        float rowsX = x + getScrollX() - rows.getLeft();
        float rowsY = y + getScrollY() - rows.getTop();
        for (int i = rows.getChildCount() - 1; i >= 0; i--) {
            View child = rows.getChildAt(i);
            if (rowsX >= child.getLeft() && rowsX <= child.getRight() && rowsY >= child.getTop() && rowsY <= child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Adds a listener that sees the touch events of this list before its rows do.
     */
    public void a(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    /**
     * Offers the event to the touch listeners; the first one that takes it gets the rest of the
     * gesture through its onTouchEvent.
     */
    private boolean offerToTouchListeners(MotionEvent e) {
        for (OnItemTouchListener listener : touchListeners) {
            if (listener.onInterceptTouchEvent(this, e)) {
                activeTouchListener = listener;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            activeTouchListener = null;
        }
        return offerToTouchListeners(e) || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (activeTouchListener != null) {
            activeTouchListener.onTouchEvent(this, e);
            return true;
        }
        // The down event was offered in onInterceptTouchEvent already.
        if (e.getActionMasked() != MotionEvent.ACTION_DOWN && offerToTouchListeners(e)) {
            return true;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        for (OnItemTouchListener listener : touchListeners) {
            listener.onRequestDisallowInterceptTouchEvent(disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /**
     * Gives the rows of a list: how many, of which view type, and a bound holder for each.
     */
    public static abstract class Adapter {

        private final ArrayList<AdapterDataObserver> observers = new ArrayList<AdapterDataObserver>();

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        /**
         * Registers an observer of the notifications below.
         */
        public void a(AdapterDataObserver observer) {
            observers.add(observer);
        }

        /**
         * itemCount rows from positionStart changed.
         */
        public final void a(int positionStart, int itemCount) {
            for (AdapterDataObserver observer : new ArrayList<AdapterDataObserver>(observers)) {
                observer.a(positionStart, itemCount);
            }
        }

        /**
         * itemCount rows were inserted at positionStart.
         */
        public final void b(int positionStart, int itemCount) {
            for (AdapterDataObserver observer : new ArrayList<AdapterDataObserver>(observers)) {
                observer.b(positionStart, itemCount);
            }
        }

        /**
         * itemCount rows were removed from positionStart.
         */
        public final void c(int positionStart, int itemCount) {
            for (AdapterDataObserver observer : new ArrayList<AdapterDataObserver>(observers)) {
                observer.c(positionStart, itemCount);
            }
        }

        /**
         * The row at position changed.
         */
        public final void c(int position) {
            a(position, 1);
        }
    }

    /**
     * Holds the view of one row, {@code a}.
     */
    public static abstract class ViewHolder {

        public final View a;

        public ViewHolder(View itemView) {
            this.a = itemView;
        }
    }

    /**
     * Hears an adapter's notifications: {@code a} changed, {@code b} inserted, {@code c} removed.
     */
    public static abstract class AdapterDataObserver {

        public void a(int positionStart, int itemCount) {
        }

        public void b(int positionStart, int itemCount) {
        }

        public void c(int positionStart, int itemCount) {
        }
    }

    /**
     * Sees a list's touch events before its rows; returning true from onInterceptTouchEvent takes
     * the rest of the gesture.
     */
    public interface OnItemTouchListener {

        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }
}
