/*
 * Supplies fixed string ids for the vouchers list: the empty view and the header row get the same
 * title but different subtitles, the empty view's being the one for having no code.
 */
package pl.lorvetix.android.bpt.ui;

import pl.lorvetix.android.bpt.R;

class VouchersHeaderTexts implements HeaderTextSource {
    final DiscountCodeAdapter adapter;

    VouchersHeaderTexts(DiscountCodeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMainTextResId() {
        return R.string.fragment_vouchers_and_promotions_main_text_under_image;
    }

    @Override
    public int getNoCodeSubTextResId() {
        return R.string.fragment_vouchers_and_promotions_submain_text_under_image_no_code;
    }

    @Override
    public int getHeaderMainTextResId() {
        return R.string.fragment_vouchers_and_promotions_main_text_under_image;
    }

    @Override
    public int getHeaderSubTextResId() {
        return R.string.fragment_vouchers_and_promotions_submain_text_under_image;
    }
}
