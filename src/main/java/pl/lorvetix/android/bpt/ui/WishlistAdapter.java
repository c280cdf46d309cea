/*
 * Feeds wishlist products to a list. setProducts swaps in the array and the image size token, and
 * getView builds each row from the product at its position. Availability decides both whether a
 * row is enabled and how it looks. Each image starts as a placeholder and then loads through the
 * activity's image loader.
 */
package pl.lorvetix.android.bpt.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.model.WishlistProduct;

public class WishlistAdapter extends StatefulAdapter {

    /**
     * Gives resources, strings and the image loader used while building rows.
     */
    final WishlistActivity activity;
    private WishlistProduct[] products;
    private String imageDpi;

    public WishlistAdapter(WishlistActivity activity) {
        this.activity = activity;
    }

    /**
     * There is no bounds or null check: products must be set and position within range.
     */
    public WishlistProduct getProduct(int position) {
        return products[position];
    }

    /**
     * imageDpi fills the [size] placeholder in image URIs. The list is told of the change only
     * after both fields are set.
     */
    public void setProducts(WishlistProduct[] products, String imageDpi) {
        this.imageDpi = imageDpi;
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Tells the list that some rows can be disabled, so it asks isEnabled for each position.
        return false;
    }

    @Override
    public boolean isEmptyState() {
        // Only a null array is the empty state. A zero-length array is not, but still gives zero
        // rows.
        return products == null;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.length;
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        assert context != null;

        // Recycled rows are reused. Every visibility, color and image below is set again, so
        // nothing carries over from the previous product.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.view_wishlist_entry, parent, false);
        }

        TextView productNumberView = (TextView) convertView.findViewById(R.id.view_wishlist_entry_product_number_TextView);
        TextView nameView = (TextView) convertView.findViewById(R.id.view_wishlist_entry_name_TextView);
        TextView priceView = (TextView) convertView.findViewById(R.id.view_wishlist_entry_price_TextView);
        TextView colorView = (TextView) convertView.findViewById(R.id.view_wishlist_entry_color_TextView);
        TextView sizeView = (TextView) convertView.findViewById(R.id.view_wishlist_entry_size_TextView);
        TextView infoView = (TextView) convertView.findViewById(R.id.view_wishlist_entry_info_TextView);

        // Available items show the arrow and clickable colors. Unavailable ones show the info text
        // and muted colors.
        if (isEnabled(position)) {
            infoView.setVisibility(View.GONE);
            convertView.findViewById(R.id.view_wishlist_entry_arrow_TextView).setVisibility(View.VISIBLE);
            ColorStateList clickableHeaderColor = activity.getResources().getColorStateList(R.color.text_clickable_header);
            nameView.setTextColor(clickableHeaderColor);
            priceView.setTextColor(clickableHeaderColor);
        } else {
            infoView.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.view_wishlist_entry_arrow_TextView).setVisibility(View.GONE);
            int disabledColor = activity.getResources().getColor(R.color.text_invoice_list);
            nameView.setTextColor(disabledColor);
            priceView.setTextColor(disabledColor);
        }

        // The resource prefix is joined directly to the catalog number with no separator added.
        productNumberView.setText(activity.getString(R.string.view_wishlist_entry_product_number) + products[position].getCatalogNumber());
        // The name may hold HTML entities or tags. fromHtml decodes them and toString drops
        // styling.
        nameView.setText(Html.fromHtml(products[position].getName()).toString());
        priceView.setText(String.format(context.getString(R.string.total_value), products[position].getPrice()));
        colorView.setText(products[position].getColor());
        String size = products[position].getSize();
        // A size of "0" hides the size line. Any other value is shown after its label prefix.
        if (size.compareToIgnoreCase("0") == 0) {
            sizeView.setVisibility(View.GONE);
        } else {
            sizeView.setVisibility(View.VISIBLE);
            sizeView.setText(activity.getString(R.string.view_wishlist_entry_size) + size);
        }

        String imgUri = products[position].getImgUri();
        // Example: ".../img_[size].jpg" with imageDpi "L" becomes ".../img_L.jpg".
        if (imgUri.lastIndexOf("[size]") >= 0){
            imgUri = imgUri.replace("[size]", imageDpi);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.view_wishlist_entry_image_ImageView);
        // The placeholder is set first so a recycled row does not show the previous product's
        // image while the new one loads.
        imageView.setImageResource(R.drawable.bg_wishlist_placeholder_image);
        activity.imageLoader.displayImage(imgUri, imageView);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // A row is enabled exactly when its product is available, under the same array
        // precondition as getProduct.
        return products[position].getAvailability();
    }

}
