/*
 * A row layout that collects the BetterEditText fields attached anywhere below it and shows its
 * error icon child whenever at least one of them is in error. Fields register through
 * onFieldAttached, which also makes this row their error listener, so each change from setError
 * triggers a recount over the registered fields.
 */
package pl.lorvetix.android.bpt.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.LinkedHashSet;

import pl.lorvetix.android.bpt.R;

public class FormRowLinearLayout extends LinearLayout implements ErrorStateListener, FieldGroupListener {
    /**
     * An insertion-ordered set, so a field that is registered twice is still counted once.
     */
    private LinkedHashSet<BetterEditText> editTexts = new LinkedHashSet<>();
    private View errorIcon;

    public FormRowLinearLayout(Context context) {
        this(context, null);
    }

    public FormRowLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormRowLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    @Override
    public void onErrorStateChanged(BetterEditText betterEditText) {
        if ( errorIcon != null ) {
            int errorCount = 0;
            for (BetterEditText editText : editTexts) {
                if (editText.isError()) errorCount ++;
            }
            // INVISIBLE keeps the icon's space, so the row does not shift as errors come and go.
            errorIcon.setVisibility(errorCount > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // The other addView variants and layout inflation all end up in this overload, so any
        // child with the error_icon id is captured here.
        if ( child.getId() == R.id.error_icon ) {
            errorIcon = child;
        }
    }

    @Override
    public void onFieldAttached(BetterEditText addedField) {
        editTexts.add(addedField);
        addedField.setErrorStateListener(this);
    }

    @Override
    public void onFieldDetached(BetterEditText detachedField) {
        editTexts.remove(detachedField);
        detachedField.setErrorStateListener(null);
    }

}
