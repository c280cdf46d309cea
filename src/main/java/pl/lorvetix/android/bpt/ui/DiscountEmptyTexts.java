/*
 * Supplies string resources for the global discount codes section. Main and header texts share one
 * title, with separate subtitles for the no-code and header cases.
 */
package pl.lorvetix.android.bpt.ui;

import pl.lorvetix.android.bpt.R;

class DiscountEmptyTexts implements HeaderTextSource {

    final VouchersPromotionsAdapter adapter;

    DiscountEmptyTexts(VouchersPromotionsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMainTextResId() {
        return R.string.global_discount_codes_title;
    }

    @Override
    public int getNoCodeSubTextResId() {
        return R.string.global_discount_codes_empty_subtitle;
    }

    @Override
    public int getHeaderMainTextResId() {
        return R.string.global_discount_codes_title;
    }

    @Override
    public int getHeaderSubTextResId() {
        return R.string.global_discount_codes_subtitle;
    }
}
