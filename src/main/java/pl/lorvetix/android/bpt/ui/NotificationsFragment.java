/*
 * Shows the notification list that the host activity supplies through AdapterListFragment. It adds
 * a menu action that deletes all entries after a confirmation dialog, and it clears this app's
 * status bar notifications whenever the screen resumes or pauses. Tapping an entry of a known type
 * marks it read, starts the matching menu screen and finishes the host activity.
 */
package pl.lorvetix.android.bpt.ui;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import pl.lorvetix.android.bpt.MenuItems;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.gcm.MessagesContract;

public class NotificationsFragment extends AdapterListFragment {

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.notifications, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == R.id.action_delete) {

            // The delete runs through the application context captured here, because the dialog
            // button may be pressed after the fragment is detached, when getActivity would be
            // null.
            final Context appContext = getActivity().getApplicationContext();

            new AlertDialog.Builder(getActivity())
                    .setCancelable(true)
                    .setMessage(getString(R.string.notifications_dialog_confirm))
                    .setPositiveButton(getString(R.string.notifications_dialog_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // A null selection removes every row the messages provider holds.
                            appContext.getContentResolver().delete(MessagesContract.contentUri, null, null);
                        }
                    })
                    .setNegativeButton(getString(R.string.notifications_dialog_no), null)
                    .show();

        } else {
            // Any other menu item is handed to the base class.
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }


    @Override
    public void onResume() {
        super.onResume();

        NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // All notifications posted by this app are removed, so none stay in the status bar while
        // the list is on screen.
        nm.cancelAll();
    }

    @Override
    public void onPause() {
        super.onPause();

        NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // For a CursorAdapter, getItem returns the cursor moved to this position, so the reads
        // below come from the tapped row.
        Cursor cursor = (Cursor) adapterView.getAdapter().getItem(position);

        Intent item = null;

        String type = cursor.getString(cursor.getColumnIndex("type"));
        // "parcel" leads to the checkouts action and "promotion" to the actions one. Any other
        // type is only logged, and the tap then does nothing.
        if ("parcel".equals(type)) {
            item = MenuItems.findByActionId(R.id.action_checkouts);
        } else if ("promotion".equals(type)) {
            item = MenuItems.findByActionId(R.id.action_actions);
        } else {
            Log.d("NA", String.format("nienany typ powiadomienia %s", type));
        }

        if (item != null) {
            // powiadomienie sprawdzone
            ContentValues values = new ContentValues();
            values.put("read", 1);

            String[] args = new String[]{cursor.getInt(cursor.getColumnIndex("_id")) + ""};
            // Only the tapped row is marked read, matched by its _id.
            getActivity().getContentResolver().update(MessagesContract.contentUri, values, "_id= ?", args);

            startActivity(item);
            // Finishing the host makes NotificationsActivity.onStop see isFinishing, so the
            // remaining unread entries are marked read as well.
            getActivity().finish();
        }
    }
}
