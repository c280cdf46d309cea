/*
 * A vertical header that inflates its own content layout and shows a title and a subtitle. The
 * setters return this view so calls can be chained. The int overloads look up a string resource
 * and then delegate to the text versions.
 */
package pl.lorvetix.android.bpt.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.lorvetix.android.bpt.R;

public class VouchersListHeader extends LinearLayout {
    private TextView titleView;
    private TextView subtitleView;


    public VouchersListHeader(Context context) {
        this(context, null);
    }

    public VouchersListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The inflated children are attached to this view, so the findViewById lookups below can
        // find them.
        LayoutInflater.from(context).inflate(R.layout.view_voucher_list_header_content, this, true);
        titleView = (TextView) findViewById(R.id.view_list_header_title);
        subtitleView = (TextView) findViewById(R.id.view_list_header_subtitle);
    }

    public VouchersListHeader setTitle(int resId) {
        return setTitle(getContext().getString(resId));
    }

    public VouchersListHeader setTitle(CharSequence value) {
        titleView.setText(value);
        return this;
    }

    public VouchersListHeader setSubtitle(int resId) {
        return setSubtitle(getContext().getString(resId));
    }

    public VouchersListHeader setSubtitle(CharSequence value) {
        subtitleView.setText(value);
        return this;
    }
}
