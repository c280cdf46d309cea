/*
 * A vertical header of three horizontally centered text lines: a large title, then a small
 * subtitle and a small notice. Each setter writes its text and hides the line with GONE when the
 * text is null or empty, so empty lines take no space. The subtitle and notice start hidden until
 * they are given text. In the layout editor, sample values are filled in so the design preview has
 * content.
 */
package pl.lorvetix.android.bpt.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.lorvetix.android.bpt.R;

public class CheckoutHeaderView extends LinearLayout {
    private TextView titleView;
    private TextView subtitleView;
    private TextView noticeView;

    public CheckoutHeaderView(Context context) {
        this(context, null);
    }

    public CheckoutHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckoutHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // One LayoutParams instance is shared by all three children and is not changed afterwards.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleView = new TextView(context, null, android.R.attr.textAppearanceLarge);
        subtitleView = new TextView(context, null, android.R.attr.textAppearanceSmall);
        subtitleView.setVisibility(GONE);
        noticeView = new TextView(context, null, android.R.attr.textAppearanceSmall);
        noticeView.setVisibility(GONE);
        addView(titleView, layoutParams);
        addView(subtitleView, layoutParams);
        addView(noticeView, layoutParams);

        if ( isInEditMode() ) {
            setTitle("wartosc: 527,96 zł");
            setTitleColor(context.getResources().getColor(R.color.green));
            setSubtitle("(paczka jest kompletowana)");
            setNotice("dotknij aby sledzic przesylke");
        }
    }

    private void updateView(TextView textView, CharSequence text) {
        textView.setText(text);
        identifyViewVisibility(textView, text);
    }

    private void identifyViewVisibility(TextView subtitleTextView, CharSequence subtitle) {
        // GONE is used rather than INVISIBLE, so an empty line collapses and the lines below it
        // move up.
        subtitleTextView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
    }

    public void setNotice(CharSequence notice) {
        updateView(noticeView, notice);
    }

    public void setSubtitle(CharSequence subtitle) {
        updateView(subtitleView, subtitle);
    }

    public void setTitle(CharSequence title) {
        updateView(titleView, title);
    }

    public void setTitleColor(int color) {
        // Only the title's colour can be changed. The subtitle and notice keep the colour from
        // their text appearance.
        titleView.setTextColor(color);
    }
}
