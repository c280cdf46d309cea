/*
 * An EditText that carries two custom drawable states, error and form-active, so a state-aware
 * background can style it, and that can compare its text against a baseline and run a pluggable
 * Validator. When attached to a window it searches its ancestors for a FieldGroupListener and
 * registers with it. FormRowLinearLayout, as such a group, installs itself as the field's
 * ErrorStateListener, so later setError changes reach the group. Detaching unregisters the field
 * again, so a group only tracks fields that are currently in a window.
 */
package pl.lorvetix.android.bpt.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

import pl.lorvetix.android.bpt.R;

public class BetterEditText extends EditText {
    private static final int[] ERROR_STATE = { R.attr.state_error };
    private static final int[] FORM_ACTIVE_STATE = { R.attr.state_form_active };

    private boolean error;
    private boolean formActive;
    private ErrorStateListener errorStateListener;
    private Validator validator;
    private CharSequence startText;
    private FieldGroupListener parentListener;

    public BetterEditText(Context context) {
        this(context, null);
    }

    public BetterEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public BetterEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Index 0 of the BetterEditText styleable is read as the initial error flag, and the array
        // is recycled in finally even if reading throws. No listener exists yet at this point, so
        // this setError notifies nobody.
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.BetterEditText);
        assert attributes != null;

        try {
            setError(attributes.getBoolean(0, false));
        } finally {
            attributes.recycle();
        }
    }

    // Walks up the view hierarchy to the nearest parent that groups form fields.
    private FieldGroupListener findParentListener() {
        View v = this;
        ViewParent vp;

        do {
            vp = v.getParent();
            // Reaching the root (a null parent) returns null through the cast. A parent that is
            // not a View, as at the top of a window's hierarchy, also ends the search with null.
            if ( vp==null || vp instanceof FieldGroupListener) {
                return (FieldGroupListener) vp;
            } else if ( vp instanceof  View)  {
                v = (View) vp;
            } else {
                return null;
            }
        } while ( true );
    }

    public boolean isTextChanged() {
        // TextUtils.equals compares content, so typing the original text back counts as unchanged.
        // Before setStartText is called the baseline is null, which differs from any text, even
        // empty text.
        return !TextUtils.equals(startText, getText());
    }

    public int validate() {
        // With no validator the field counts as valid, because 0 is the valid code.
        if ( validator == null ) return 0;
        else return validator.validate(getText());
    }

    public boolean isError() {
        return error;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        parentListener = findParentListener();
        if ( parentListener != null ) {
            parentListener.onFieldAttached(this);
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Two extra slots are reserved so that both custom states can be merged into the array
        // without running out of room.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
        if (error) {
            mergeDrawableStates(drawableState, ERROR_STATE);
        }

        if ( formActive ) {
            mergeDrawableStates(drawableState, FORM_ACTIVE_STATE);
        }
        return drawableState;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if ( parentListener != null ) {
            parentListener.onFieldDetached(this);
        }
    }

    public void setError(boolean error) {
        // The listener is told only of real changes, so setting the same value again causes no
        // redraw and no callback.
        if (this.error != error) {
            this.error = error;
            refreshDrawableState();
            if ( errorStateListener != null ) {
                errorStateListener.onErrorStateChanged(this);
            }
        }
    }

    public void setErrorStateListener(ErrorStateListener errorStateListener) {
        this.errorStateListener = errorStateListener;
    }

    public void setFormActive(boolean formActive) {
        this.formActive = formActive;
        refreshDrawableState();
    }

    public void setStartText(CharSequence text) {
        // Null becomes an empty string, so the baseline matches an empty field and isTextChanged
        // stays false.
        if ( text == null ) text = "";
        setText(text);
        startText = text;
    }

    public void setValidator(Validator validator) {
        this.validator = validator;
    }

}
