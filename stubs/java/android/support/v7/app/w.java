// Stand-in for the support library's AlertDialog.Builder under its obfuscated name, written from
// its caller bpt/ui/BaseActivity: the platform android.app.AlertDialog.Builder.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds and shows a message dialog with a positive and a negative button.
 */
public class w extends AlertDialog.Builder {

    public w(Context context) {
        super(context);
    }

    /** setCancelable. */
    public w a(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /** setMessage. */
    public w b(CharSequence message) {
        setMessage(message);
        return this;
    }

    /** setPositiveButton. */
    public w a(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    /** setNegativeButton. */
    public w b(CharSequence text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }

    /** Shows the dialog. */
    public AlertDialog c() {
        return show();
    }
}
