package pl.lorvetix.android.bpt.ui.view;

/**
 * Used by BetterEditText.validate. A field without a validator also yields 0.
 */
public interface Validator {
    // returns 0 if valid
    public int validate(CharSequence value);
}
