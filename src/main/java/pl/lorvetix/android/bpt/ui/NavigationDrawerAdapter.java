/*
 * Feeds the navigation drawer list from MenuItems. There is one row for each mainMenu entry and
 * one more, last row for the account item, which is built from the stored context. Each row is an
 * Intent, and its "icon_res" and "title_res" int extras give the row's icon and title.
 */
package pl.lorvetix.android.bpt.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import pl.lorvetix.android.bpt.MenuItems;
import pl.lorvetix.android.bpt.R;

class NavigationDrawerAdapter extends BaseAdapter {

    private Context context;

    public NavigationDrawerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Positions below mainMenu.length index the static array, and any other position yields the
     * account item. With 5 menu entries, position 5 gives the account row.
     */
    public Intent getMenuIntent(int position) {
        return position < MenuItems.mainMenu.length ?
                MenuItems.mainMenu[position] :
                MenuItems.getAccountItem(context);
    }

    @Override
    public int getCount() {
        return MenuItems.mainMenu.length + 1;
    }

    @Override
    public Object getItem(int position) {
        return getMenuIntent(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Intent item = getMenuIntent(position);

        // A new TextView is built on every call and convertView is not reused. Its style comes
        // from the appMenuEntryStyle theme attribute.
        TextView view = new TextView(parent.getContext(), null, R.attr.appMenuEntryStyle);
        // The left drawable is the item's icon, and 0 when the extra is missing means no icon. The
        // right drawable is always the arrow.
        view.setCompoundDrawablesWithIntrinsicBounds(
                item.getIntExtra("icon_res", 0),
                0,
                R.drawable.ic_arrow_right,
                0
        );
        view.setText(item.getIntExtra("title_res", 0));

        return view;
    }
}
