// Stand-in for the support library's CursorAdapter, written from its caller
// bpt/ui/NotificationsActivity: the platform android.widget.CursorAdapter.
package android.support.v4.widget;

import android.content.Context;
import android.database.Cursor;

/**
 * A list adapter over the rows of a cursor; subclasses make and bind the row views.
 */
public abstract class CursorAdapter extends android.widget.CursorAdapter {

    /** With autoRequery true the cursor is queried again when its content changes. */
    public CursorAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
    }
}
