/*
 * Lists stored push notifications. getAdapter queries the messages content provider for entries
 * that have not expired, newest first, and wraps the cursor in a CursorAdapter that fills
 * NotificationViewHolder rows. The adapter and its cursor are kept in a field for the life of the
 * activity, and onDestroy closes the cursor. When the activity stops while finishing, every unread
 * entry is marked read. The list UI itself comes from NotificationsFragment.
 */
package pl.lorvetix.android.bpt.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.gcm.MessagesContract;

public class NotificationsActivity extends BaseActivity implements AdapterProvider {

    private ListAdapter adapter;


    @Override
    public ListAdapter getAdapter() {
        // Later calls return the same adapter, so the query runs only on the first call.
        if (adapter != null) {
            return adapter;
        }

        String[] projection = new String[]{
                "_id",
                "type",
                "title",
                "subtitle",
                "date_received",
                "read",
                "expiration_date"
        };
        // odfiltrowujemy wygasle powiadomienia
        String selection = String.format(" %1$s > CURRENT_TIMESTAMP OR %1$s IS NULL ",
                "expiration_date");
        // The selection keeps rows whose expiration_date is later than the database's
        // CURRENT_TIMESTAMP, or is NULL. %1$s puts the column name in both places.
        Cursor cursor = getContentResolver()
                .query(MessagesContract.contentUri, projection, selection, null, "date_received DESC");

        // Passing true makes the adapter watch the cursor for content changes and requery it, so
        // later updates to the provider can show up in the list.
        adapter = new CursorAdapter(this, cursor, true) {
            private CharSequence formatDate(String value) {
                String formatted = "";

                try {
                    // Text in the stored year-month-day hours:minutes:seconds form is shown as
                    // day-month-year without the time. Text that fails to parse yields an empty
                    // string.
                    DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = inputFormat.parse(value);
                    DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
                    formatted = outputFormat.format(date);

                } catch (ParseException e) {
                    // niepoprawna data - zwracamy pusty napis
                }

                return formatted;
            }

            // Only "parcel" and "promotion" map to a label. Any other type gives 0, shown as no text.
            private int getTypeLabel(String type) {
                int labelRes = 0;
                if ("parcel".equals(type)) {
                    labelRes = R.string.notifications_type_parcel;
                } else if ("promotion".equals(type)) {
                    labelRes = R.string.notifications_type_promotion;
                }
                return labelRes;
            }


            @Override
            public View newView(Context context, Cursor cursor, ViewGroup parent) {
                // The holder is created once per inflated row. bindView then reads it back from
                // the tag when the row is reused.
                View view = LayoutInflater.from(context).inflate(R.layout.view_notification_entry, parent, false);
                view.setTag(new NotificationViewHolder(view));
                return view;
            }

            @Override
            public void bindView(View view, Context context, Cursor cursor) {
                // Column indexes are looked up by name each time a row is bound, so they do not
                // depend on the order of the projection.
                int titleInd = cursor.getColumnIndex("title");
                int subtitleInd = cursor.getColumnIndex("subtitle");
                int typeInd = cursor.getColumnIndex("type");
                int dateInd = cursor.getColumnIndex("date_received");
                int readInd = cursor.getColumnIndex("read");
                int expDateInd = cursor.getColumnIndex("expiration_date");

                Log.d("GCMAAAAAA", cursor.getString(dateInd) + " <=>" + cursor.getString(expDateInd));


                NotificationViewHolder holder = (NotificationViewHolder) view.getTag();

                // ukryjmy strzalke
                View arrow = view.findViewById(R.id.arrow);
                arrow.setVisibility(View.INVISIBLE);

                // pokazuj podswietlenie tylko dla nieprzeczytanych
                boolean read = cursor.getInt(readInd) > 0;
                holder.unreadIndicator.setVisibility(read ? View.INVISIBLE : View.VISIBLE);

                holder.titleView.setText(cursor.getString(titleInd));
                holder.subtitleView.setText(cursor.getString(subtitleInd));
                int typeLabel = getTypeLabel(cursor.getString(typeInd));
                // A type with no label gives 0, and the view then gets null text instead of a
                // lookup of resource 0.
                holder.typeView.setText(typeLabel != 0 ? context.getText(typeLabel) : null);
                holder.dateView.setText(formatDate(cursor.getString(dateInd)));


            }
        };

        return adapter;
    }


    /**
     * Closing the cursor also removes the adapter's content observer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cursor exists only once getAdapter has run, so there is nothing to close before
        // that.
        if (adapter != null) {
            ((CursorAdapter) adapter).getCursor().close();
        }
    }

    @Override
    protected Fragment createContentFragment() {
        return new NotificationsFragment();
    }


    @Override
    protected boolean shouldShowWelcome() {
        return false;
    }

    @Override
    protected String getActionName() {
        return "pl.lorvetix.android.bpt.ACTION_NOTIFICATIONS";
    }


    @Override
    protected void onStop() {
        super.onStop();

        ContentValues values = new ContentValues();
        values.put("read", 1);

        // jesli to finish, to potwierdzaj ze powiadomienie bylo pokazane
        if (isFinishing()) {
            // Every row whose read value is "0" is set to 1. This runs only when the activity is
            // finishing, so a rotation or a move to the background leaves unread flags as they
            // are.
            getContentResolver().update(MessagesContract.contentUri, values, "read = ?", new String[]{"0"});
        }

    }
}
