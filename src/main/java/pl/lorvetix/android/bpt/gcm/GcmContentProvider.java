/*
 * Serves the messages table of the local SQLite notification store through a ContentProvider. URIs
 * are matched into two codes: 1 for the messages table and 2 for a single row addressed as
 * messages/<number>. Query, update and delete accept both forms; insert accepts only the table
 * form. Changes that touch rows notify observers of the table URI. Every returned cursor watches
 * that same URI, so cursors learn of changes to any row.
 */
package pl.lorvetix.android.bpt.gcm;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

public class GcmContentProvider extends ContentProvider {

    public static final String TAG = GcmContentProvider.class.getSimpleName();

    private static final UriMatcher uriMatcher = new UriMatcher(1);

    private SQLiteOpenHelper dbHelper;

    static {
        uriMatcher.addURI(MessagesContract.AUTHORITY, "messages", 1);
        uriMatcher.addURI(MessagesContract.AUTHORITY, "messages/#", 2);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int match = uriMatcher.match(uri);
        Log.d(TAG, "uri " + uri);
        int deleted = 0;
        // For a row URI the caller's selection and arguments are ignored and the id is bound as a
        // parameter, so messages/7 deletes only the row with _id 7.
        if (match == 2) {
            String _id = uri.getLastPathSegment();
            deleted = db.delete(MessagesContract.TABLE_NAME, MessagesContract.Columns._ID + " = ?", new String[]{_id});

        } else if (match == 1) {
            deleted = db.delete(MessagesContract.TABLE_NAME, selection, selectionArgs);
        } else {
            throw new IllegalArgumentException("illegal uri for delete " + uri);
        }
        // Observers are notified only when at least one row was removed, so a delete that matched
        // nothing triggers no requery.
        if (deleted > 0) {
            getContext().getContentResolver().notifyChange(MessagesContract.contentUri, null);
        }
        return deleted;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uriMatcher.match(uri) != 1) {
            throw new IllegalArgumentException("illegal uri for insert " + uri);
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id = db.insert(MessagesContract.TABLE_NAME, null, values);
        getContext().getContentResolver().notifyChange(MessagesContract.contentUri, null);
        // ContentUris.withAppendedId turns a new id of 7 into the table URI followed by /7, the
        // same row form that query, update and delete accept.
        return ContentUris.withAppendedId(MessagesContract.contentUri, id);
    }

    @Override
    public boolean onCreate() {
        // SQLiteOpenHelper opens the database lazily on the first getWritableDatabase call, so
        // creating the helper here does no disk work.
        dbHelper = new MessageDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A row URI reads its own row, as in delete; the table URI reads with the caller's filter.
        if (uriMatcher.match(uri) == 2) {
            selection = MessagesContract.Columns._ID + " = ?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
        }
        Cursor cursor = db.query(MessagesContract.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);

        // The cursor registers the table URI rather than the requested one, so notifications from
        // any insert, update or delete reach it.
        cursor.setNotificationUri(getContext().getContentResolver(), MessagesContract.contentUri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        // Any URI other than the two known forms updates nothing, returns 0 and sends no
        // notification.
        int match = uriMatcher.match(uri);
        if (match == 2) {
            // A row URI updates its own row, as in delete.
            count = db.update(MessagesContract.TABLE_NAME, values, MessagesContract.Columns._ID + " = ?", new String[]{uri.getLastPathSegment()});
        } else if (match == 1) {
            count = db.update(MessagesContract.TABLE_NAME, values, selection, selectionArgs);
        }
        if (count > 0) {
            getContext().getContentResolver().notifyChange(MessagesContract.contentUri, null);
        }
        return count;
    }
}
