/*
 * Shared names for the messages store: the provider authority, the table and its columns, and the
 * table content URI, built from the base authority URI plus the table name. The column constants
 * serve both as SQL column names and as ContentValues keys.
 */
package pl.lorvetix.android.bpt.gcm;

import android.net.Uri;

public class MessagesContract {

    public static final String AUTHORITY = "pl.lorvetix.android.bpt.provider.gcm";
    public static final String BASE_URI_STRING = "content://" + AUTHORITY;
    public static final String TABLE_NAME = "messages";

    public static class Columns {
        public static final String _ID = "_id";
        public static final String TYPE = "type";
        public static final String TITLE = "title";
        public static final String SUBTITLE = "subtitle";
        public static final String DATE_RECEIVED = "date_received";
        public static final String READ = "read";
        public static final String EXPIRATION_DATE = "expiration_date";
    }

    private static final Uri baseUri = Uri.parse(BASE_URI_STRING);
    public static final Uri contentUri = baseUri.buildUpon().appendPath(TABLE_NAME).build();

}
