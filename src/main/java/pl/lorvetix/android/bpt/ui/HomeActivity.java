package pl.lorvetix.android.bpt.ui;

import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import pl.lorvetix.android.bpt.MenuItems;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.gcm.MessagesContract;
import pl.lorvetix.android.bpt.util.ImageLoader;

/**
 * <p/>
 * Home page activity
 */
public class HomeActivity extends BaseActivity {

    /**
     * The Handler is created during construction, so onChange runs on the main thread. When the
     * messages provider changes, the unread query is re-run. After onDestroy closes the cursor,
     * this is skipped.
     */
    private ContentObserver cursorObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Log.d("NOTIFY", "content changes " + selfChange);
            if (unreadCursor != null && !unreadCursor.isClosed()) {
                unreadCursor.requery();
            }
        }
    };

    /**
     * Fires after the requery delivers new rows and refreshes the badge. It is null-checked
     * because onDestroy clears the cursor.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            Log.d("NOTIFY", "powiadomeinei o zmianie ilosci nieprzeczytanych");
            if (unreadCursor != null) {
                updateUnreadCount();
            }
        }

        @Override
        public void onInvalidated() {
            Log.d("NOTIFY", "powiadomeinei o uniewaznieniu zapytania o ilosc nieprzeczytanych nieprzeczytanych");
        }
    };

    private TextView unreadCountView;
    private View indicatorView;

    Cursor unreadCursor;
    ImageLoader imageLoader;


    /**
     * Requires unreadCursor and unreadCountView to be set. At 0 unread the badge is INVISIBLE, so
     * it keeps its space. For 3 unread it shows "3", is made visible and pulses.
     */
    final void updateUnreadCount() {
        final int unread = unreadCursor.getCount();
        unreadCountView.setText("" + unread);
        int indicatorVisibility = unread == 0 ? View.INVISIBLE : View.VISIBLE;
        unreadCountView.setVisibility(indicatorVisibility);
        if (indicatorVisibility == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.request_attention);
            unreadCountView.startAnimation(animation);
        }
    }

    @Override
    protected boolean isErrorState() {
        return true;
    }

    @Override
    protected void onPrepareMenu(Menu menu) {
    }

    @Override
    protected Fragment createContentFragment() {
        return new HomeFragment();
    }

    @Override
    protected String getActionName() {
        return "pl.lorvetix.android.bpt.ACTION_HOME";
    }

    @Override
    protected boolean shouldShowWelcome() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }

        final android.support.v7.app.ActionBar bar = getSupportActionBar();

        // Inflated without a parent because it is attached to the action bar as a custom view.
        // Tapping it opens the notifications screen.
        indicatorView = LayoutInflater.from(this).inflate(R.layout.view_notification_indicator, null);
        indicatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleIntent(MenuItems.findByActionId(R.id.action_notifications));
            }
        });
        unreadCountView = (TextView) indicatorView.findViewById(R.id.unread_count);

        final android.support.v7.app.ActionBar.LayoutParams params = new android.support.v7.app.ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
        bar.setCustomView(indicatorView, params);
        // show custom view
        bar.setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM, android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);

        // Expands to "read = ? AND (expiration_date > CURRENT_TIMESTAMP OR expiration_date IS
        // NULL)". With the argument "0" it selects unread messages that have not expired or have
        // no expiry. Only _id is fetched because only the row count is used.
        final String unreadQuery = String.format("%1$s = ? AND (%2$s > CURRENT_TIMESTAMP OR %2$s IS NULL)", "read", "expiration_date");
        unreadCursor = getContentResolver().query(MessagesContract.contentUri, new String[]{"_id"},
                unreadQuery, new String[]{"0"}, null);

        // The badge is filled before the observers are registered, so the initial count shows
        // without waiting for a change.
        updateUnreadCount();

        // The content observer triggers requery, and the data set observer then updates the badge.
        unreadCursor.registerContentObserver(cursorObserver);
        unreadCursor.registerDataSetObserver(dataSetObserver);

        imageLoader = new ImageLoader(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cursor is closed once and then set to null, so later observer callbacks skip it.
        if (unreadCursor != null && !unreadCursor.isClosed()) {
            unreadCursor.close();
            unreadCursor = null;
        }
    }
}
