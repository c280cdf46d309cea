/*
 * A single-choice row of CheckedTextView segments. Clicking an unchecked segment unchecks every
 * other segment and checks the clicked one. Clicking the checked segment does nothing, so once a
 * choice is made the user can't clear it. The id passed to setStartCheckedId is kept as a
 * baseline, so isCheckedChanged can report whether the choice moved. Disabling the control hides
 * every unchecked segment and leaves only the chosen one visible, but disabled.
 */
package pl.lorvetix.android.bpt.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

public class SegmentedControl extends LinearLayout implements View.OnClickListener {
    private int startCheckedId;

    public SegmentedControl(Context context) {
        this(context, null);
    }

    public SegmentedControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentedControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    private void updateViewState(View v) {
        // An enabled control shows every child. A disabled one shows a child only if it is a
        // checked CheckedTextView.
        if ( isEnabled() ) {
            v.setVisibility(VISIBLE);
            v.setEnabled(true);
        } else {
            if ( v instanceof  CheckedTextView ) {
                if ( ((CheckedTextView)v).isChecked() ) {
                    v.setVisibility(VISIBLE);
                    v.setEnabled(false);
                } else {
                    v.setVisibility(GONE);
                    v.setEnabled(false);
                }
            } else {
                v.setVisibility(GONE);
                v.setEnabled(false);
            }
        }
    }
    public boolean isCheckedChanged() {
        // getCheckedId returns 0 when nothing is checked, so a baseline of 0 matches an empty
        // selection.
        return startCheckedId != getCheckedId();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every child passes through this overload, so rejecting other types here keeps the casts
        // in onClick valid.
        if ( !(child instanceof CheckedTextView) ) {
            throw new IllegalStateException("segmented control children can't be of class " + child.getClass().getName() + ", use CheckedTextView instead");
        }

        super.addView(child, index, params);
        child.setOnClickListener(this);
    }
    protected void uncheckAll() {
        for (int i=0, n= getChildCount(); i<n; i++) {
            View v =  getChildAt(i);
            if ( v instanceof  CheckedTextView ) {
                CheckedTextView ctv = (CheckedTextView) v;
                if ( ctv.isChecked() ) {
                    ctv.toggle();
                    updateViewState(ctv);
                }
            }
        }
    }

    public int getCheckedId() {
        // The first checked child wins. A checked child with no id reports View.NO_ID.
        for (int i=0, n= getChildCount(); i<n; i++) {
            View v =  getChildAt(i);
            if ( v instanceof  CheckedTextView ) {
                CheckedTextView ctv = (CheckedTextView) v;
                if ( ctv.isChecked() ) {
                    return ctv.getId();
                }
            }
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        CheckedTextView ctv = (CheckedTextView) v;
        // Clicks on the already checked segment are ignored, which keeps one segment checked.
        if ( !ctv.isChecked() ) {
            uncheckAll();
            ctv.toggle();
        }
    }

    public void setChecked(int id) {
        // An id that matches no CheckedTextView leaves the selection untouched.
        View view = findViewById(id);
        if ( view instanceof CheckedTextView ) {
            CheckedTextView ctv = (CheckedTextView) view;
            if ( !ctv.isChecked() ) {
                uncheckAll();
                ctv.toggle();
                updateViewState(view);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i =0, n = getChildCount(); i<n; i++) {
            View v = getChildAt(i);
            if ( v!=null ) {
                updateViewState(v);
            }

        }
    }

    /**
     * The baseline is stored before checking, so when the id exists isCheckedChanged is false
     * right after this call.
     */
    public void setStartCheckedId(int id) {
        startCheckedId = id;
        setChecked(id);
    }

}
