/*
 * A grid container with a fixed count of two rows that gives every child an equally sized cell.
 * The column count is derived from the number of children. Measuring forces each child to exactly
 * the cell size, and layout places children row by row from the top left, inside the padding.
 */
package pl.lorvetix.android.bpt.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class HomeGridView extends ViewGroup {

    private int rowCount = 2;

    public HomeGridView(Context context) {
        super(context);
    }

    public HomeGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int getColumnCount() {
      // For example, 5 children in 2 rows gives ceil(2.5) = 3 columns; with no children, 1.
      return  Math.max(1, (int) Math.ceil((double) getChildCount() / rowCount));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r-l - getPaddingRight() - getPaddingLeft();
        final int height = b-t - getPaddingBottom() - getPaddingTop();

        int columns = getColumnCount();
        int rows = rowCount;

        for (int i = 0, n = getChildCount(); i<n; i++) {
           // Children fill each row from left to right: with 5 children and 3 columns, child 4
           // lands in column 1 of row 1. Cell sizes use integer division, so a width of 301 over 3
           // columns gives 100-pixel cells and the leftover pixel stays empty.
           int col = i % columns;
           int row = i / columns;

           View child = getChildAt(i);
            if ( child == null ) break;

           child.layout(col*(width/columns) + getPaddingLeft(), row*(height/rows) + getPaddingTop(),
                           (col+1)*(width/columns) + getPaddingLeft(), (row+1)*(height/rows) + getPaddingTop());
        }

     }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets only this view's own size from the specs. The children are measured
        // separately below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // The cell size matches the one used in onLayout. For example, a 600-pixel width with 20
        // pixels of padding on each side and 3 columns measures each child exactly 186 pixels
        // wide.
        int width = (widthSize - getPaddingRight() - getPaddingLeft()) / getColumnCount();
        int height = (heightSize - getPaddingBottom() - getPaddingTop()) / rowCount;

        for (int i =0, n = getChildCount(); i<n; i++) {
            View child = getChildAt(i);
            if ( child != null ) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setChildrenClickListener(OnClickListener listener) {
        // Only children present at call time get the listener; children added later do not.
        for (int i =0, n = getChildCount(); i<n; i++) {
            View child = getChildAt(i);
            if ( child != null ) {
                child.setOnClickListener(listener);
            }
        }
    }
}
