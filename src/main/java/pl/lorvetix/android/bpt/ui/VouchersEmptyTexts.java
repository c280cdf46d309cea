/*
 * Supplies string resources for the personal discount codes section. Main and header texts share
 * one string, and the subtitle differs between the no-code and header cases.
 */
package pl.lorvetix.android.bpt.ui;

import pl.lorvetix.android.bpt.R;

class VouchersEmptyTexts implements HeaderTextSource {

    final VouchersPromotionsAdapter adapter;

    VouchersEmptyTexts(VouchersPromotionsAdapter adapter) {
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
