/*
 * Holds the five views of one notification row, found by id once when the row is created, so that
 * binding a row needs no lookups. NotificationsActivity's adapter keeps it as the row view's tag.
 */
package pl.lorvetix.android.bpt.ui;

import android.view.View;
import android.widget.TextView;

import pl.lorvetix.android.bpt.R;

class NotificationViewHolder {
    TextView titleView, subtitleView;
    TextView typeView, dateView;
    View unreadIndicator;

    public NotificationViewHolder(View v) {
        titleView = (TextView) v.findViewById(R.id.note_center);
        subtitleView = (TextView) v.findViewById(R.id.note_center_lower);
        typeView = (TextView) v.findViewById(R.id.note_left_top);
        dateView = (TextView) v.findViewById(R.id.note_left_bottom);
        unreadIndicator = v.findViewById(R.id.unread_indicator);
    }
}
