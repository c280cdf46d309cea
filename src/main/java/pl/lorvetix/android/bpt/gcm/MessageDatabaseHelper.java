/*
 * Creates and migrates the SQLite database "notifications" that backs GcmContentProvider, at
 * schema version 2. A fresh install runs createSql, which already includes expiration_date. An
 * upgrade to version 2 instead adds that column with alterSql and keeps existing rows.
 */
package pl.lorvetix.android.bpt.gcm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class MessageDatabaseHelper extends SQLiteOpenHelper {

    /**
     * date_received and read default to the insert time (UTC text) and 0, so inserts need not
     * supply them. type, title and subtitle are NOT NULL, so a message missing any of them is not
     * stored.
     */
    public final String createSql =
            "CREATE TABLE " + MessagesContract.TABLE_NAME + "( " +
                    MessagesContract.Columns._ID + " integer primary key autoincrement, " +
                    MessagesContract.Columns.TYPE + " TEXT NOT NULL, " +
                    MessagesContract.Columns.TITLE + " TEXT NOT NULL, " +
                    MessagesContract.Columns.SUBTITLE + " TEXT NOT NULL, " +
                    MessagesContract.Columns.DATE_RECEIVED + " DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP, " +
                    MessagesContract.Columns.READ + " INTEGER NOT NULL DEFAULT 0, " +
                    MessagesContract.Columns.EXPIRATION_DATE + " DATETIME " +
                    ")";

    public final String dropSql = "DROP TABLE IF EXISTS " + MessagesContract.TABLE_NAME;

    public final String alterSql = "ALTER TABLE " + MessagesContract.TABLE_NAME + " ADD COLUMN " + MessagesContract.Columns.EXPIRATION_DATE + " DATETIME";

    public MessageDatabaseHelper(final Context context) {
        super(context, "notifications", null, 2);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        Log.d(GcmContentProvider.TAG, String.format("upgrade db from %d to %d", oldVersion, newVersion));
        // Any other target version drops the table and recreates it, which loses every stored
        // message.
        if (newVersion == 2) {
            db.execSQL(alterSql);
        } else {
            db.execSQL(dropSql);
            onCreate(db);
        }
    }
}
