/*
 * A home screen button built from an inflated layout whose first child is the icon image and whose
 * second is the label text, both optionally set from XML attributes. The view places its children
 * itself. Whenever its size changes it computes bounds for the icon, centered horizontally and
 * ending at the vertical middle unless top padding pushes it lower. It also computes bounds for
 * the label, placed just below the icon at the left padding and moved up if it would cross the
 * bottom padding. onLayout only applies those stored bounds.
 */
package pl.lorvetix.android.bpt.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import pl.lorvetix.android.bpt.R;

public class  HomePageButtonView extends FrameLayout {
    private static final String TAG = HomePageButtonView.class.getSimpleName();
    private ImageView icon;
    private TextView label;
    private Rect iconBounds = new Rect(0, 0 , 0, 0 );
    private Rect labelBounds = new Rect(0, 0 , 0, 0 );

    public HomePageButtonView(Context context) {
        this(context, null);
    }

    public HomePageButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.homePageButtonStyle);
    }

    public HomePageButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attaching to this view makes the layout's children direct children here, which the
        // index-based lookups below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_home_button, this, true);
        icon = (ImageView) getChildAt(0);
        label = (TextView) getChildAt(1);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomePageButtonView);
        try {
            // Index 0 is the icon drawable and index 1 is the label string. A missing attribute
            // leaves the inflated layout's value in place.
            Drawable iconDrawable = typedArray.getDrawable(0);
            if ( iconDrawable != null ) {
                icon.setImageDrawable(iconDrawable);
            }

            String labelText = typedArray.getString(1);
            if ( labelText != null ) {
                label.setText(labelText);
            }
        } finally {
            typedArray.recycle();
        }

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Uses the bounds cached by onSizeChanged, which the framework calls during layout, before
        // onLayout, when the frame size changes. Until then both rectangles are empty.
        icon.layout(iconBounds.left, iconBounds.top, iconBounds.right, iconBounds.bottom);
        label.layout(labelBounds.left, labelBounds.top, labelBounds.right, labelBounds.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if ( w!= oldw || h != oldh ) {
            final int widthCenter = w / 2;
            final int heightCenter = h / 2;

            int heightIcon = icon.getMeasuredHeight();
            int widthIcon = icon.getMeasuredWidth();

            // Example: a height of 200 with a 64-pixel icon gives top = max(padding, 36), so the
            // icon's bottom sits at the vertical center, 100, unless the top padding is more than
            // 36.
            int top = Math.max(getPaddingTop(), heightCenter - heightIcon);
            int left = widthCenter - widthIcon/2;

            iconBounds = new Rect(left, top, (left + widthIcon), (top + heightIcon));

            int heightLabel = label.getMeasuredHeight();
            int widthLabel = label.getMeasuredWidth();

            // The label sits directly under the icon, but is raised when it would otherwise cross
            // the bottom padding.
            int bottom = Math.min(h - getPaddingBottom(), iconBounds.bottom + heightLabel);

            labelBounds = new Rect(left = getPaddingLeft(), bottom - heightLabel, left + widthLabel, bottom);
        }
    }
}
