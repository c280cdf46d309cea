/*
 * Drives the messages provider only through a ContentResolver and counts observer calls on the
 * table URI. Inserts return row URIs with consecutive ids, and a row URI limits delete, query and
 * update to its own row. Insert on a row URI and delete on an unknown URI throw
 * IllegalArgumentException, while update on an unknown URI returns 0.
 */
package pl.lorvetix.android.bpt.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GcmContentProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Rows differ only by title, so a title identifies its row in the checks below.
     */
    private Uri insert(String title) {
        ContentValues values = new ContentValues();
        values.put("type", "parcel");
        values.put("title", title);
        values.put("subtitle", "s");
        return resolver.insert(MessagesContract.contentUri, values);
    }

    /**
     * Rows are sorted by title and their titles joined with no separator, so "bc" means exactly
     * the rows b and c.
     */
    private String titles(Uri uri, String selection) {
        Cursor cursor = resolver.query(uri, new String[]{"title"}, selection, null, "title");
        StringBuilder titles = new StringBuilder();
        while (cursor.moveToNext()) {
            titles.append(cursor.getString(0));
        }
        cursor.close();
        return titles.toString();
    }

    @Test
    public void tableAndRowUris() {
        // The array lets the anonymous observer change the count. With notifyForDescendants false,
        // only changes reported on the table URI itself are counted, and the counts below show
        // that row-URI operations report there too.
        final int[] changes = {0};
        resolver.registerContentObserver(MessagesContract.contentUri, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changes[0]++;
            }
        });
        assertEquals("content://pl.lorvetix.android.bpt.provider.gcm/messages", MessagesContract.contentUri.toString());

        Uri first = insert("a");
        Uri second = insert("b");
        assertEquals(ContentUris.withAppendedId(MessagesContract.contentUri, ContentUris.parseId(first) + 1), second);
        assertEquals(2, changes[0]);

        // a row URI deletes, reads and updates its own row whatever the selection says
        assertEquals(1, resolver.delete(first, "title = ?", new String[]{"b"}));
        assertEquals("b", titles(MessagesContract.contentUri, null));
        assertEquals(3, changes[0]);
        Uri third = insert("c");
        assertEquals("c", titles(third, null));
        ContentValues read = new ContentValues();
        read.put("read", 1);
        assertEquals(1, resolver.update(third, read, null, null));
        assertEquals("c", titles(MessagesContract.contentUri, "read = 1"));
        // Two inserts, one delete, one more insert and one update give five calls.
        assertEquals(5, changes[0]);

        // the table URI tells observers only when rows went away
        assertEquals(0, resolver.delete(MessagesContract.contentUri, "title = ?", new String[]{"x"}));
        assertEquals(5, changes[0]);
        // Both remaining rows, b and c, are updated, and this time observers are told: the count
        // goes from 5 to 6.
        assertEquals(2, resolver.update(MessagesContract.contentUri, read, null, null));
        assertEquals(6, changes[0]);

        Uri other = Uri.parse(MessagesContract.BASE_URI_STRING + "/other");
        // An unknown path gives 0 rows on update, while delete on the same URI below throws.
        assertEquals(0, resolver.update(other, read, null, null));
        try {
            resolver.insert(second, new ContentValues());
            fail("insert on a row URI");
        } catch (IllegalArgumentException expected) {
        }
        try {
            resolver.delete(other, null, null);
            fail("delete on an unknown URI");
        } catch (IllegalArgumentException expected) {
        }
        assertEquals("bc", titles(MessagesContract.contentUri, null));
    }
}
