/*
 * Renders one invoice as a card. The card has a header whose title color, text and click behavior
 * depend on the invoice type and a checkout-canceled flag, a background drawable picked the same
 * way, and a list of item rows with an optional summary footer. setInvoice stores the invoice,
 * then refreshes the background, the header and the entries in turn. setCheckoutCanceled refreshes
 * only the background and the header, and only when the flag really changes. Both refresh paths
 * read the stored invoice, so changing the cancel flag needs an invoice to have been set first.
 */
package pl.lorvetix.android.bpt.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.model.CheckoutItem;
import pl.lorvetix.android.bpt.model.Invoice;
import pl.lorvetix.android.bpt.ui.CheckoutUtils;

public class InvoiceView extends LinearLayout
{
	private CheckoutHeaderView header;

	private LinearLayout       entries;

	/**
	 * Assigned only by setInvoice and read by every refresh method. The tracking click listener
	 * also reads it when the click happens, not when the listener is created.
	 */
	Invoice invoice;

	/**
	 * When true, it overrides the type-based background and header text, but not the header title
	 * color, which still follows the type.
	 */
	private boolean canceled;

	public InvoiceView(Context context)
	{
		this(context, null);
	}

	public InvoiceView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public InvoiceView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Attaches the inflated layout as children of this view, so applyBackground can find the
		// card content as the first child.
		inflater.inflate(R.layout.view_invoice, this);

		header = (CheckoutHeaderView) findViewById(R.id.invoice_header);
		entries = (LinearLayout) findViewById(R.id.invoice_entries);
	}

	private int getColorValue(int id)
	{
		return getContext().getResources().getColor(id);
	}

	/**
	 * The canceled flag wins over any type, so a SENT invoice with canceled set gets the sold-out
	 * drawable. An unlisted type returns 0, which setBackgroundResource treats as no background.
	 */
	private int getBackgroundRes(Invoice.Type type)
	{
		if (canceled)
		{
			return R.drawable.bg_box_orders_sold_out;
		}

		switch (type)
		{
			case NEW:
				return R.drawable.bg_box_orders_new;
			case WAITING:
				return R.drawable.bg_box_orders_waiting;
			case SENT:
				return R.drawable.bg_box_orders_sent;
			case SOLD_OUT:
			case CANCELLED:
				return R.drawable.bg_box_orders_sold_out;
			default:
				return 0;
		}
	}

	private void addEntryRow(LayoutInflater inflater, CharSequence name, CharSequence value)
	{
		View row = inflater.inflate(R.layout.view_invoice_detail_entry, entries, false);
		TextView productNameView = (TextView) row.findViewById(R.id.product_name);
		TextView productValueView = (TextView) row.findViewById(R.id.product_value);

		productNameView.setText(name);
		productValueView.setText(value);

		entries.addView(row);
	}

	/**
	 * Null, zero and negative values all count as not positive. For example, 0.00 compares equal
	 * to zero, so it gives false and no footer row is shown for it.
	 */
	private boolean isPositive(BigDecimal value)
	{
		return value != null && BigDecimal.ZERO.compareTo(value) < 0;
	}

	/**
	 * Returns a color resource id rather than a color; updateHeader resolves it through
	 * getColorValue.
	 */
	private int getStatusColor(Invoice.Type type)
	{
		switch (type)
		{
			case NEW:
			case SOLD_OUT:
			case CANCELLED:
				return R.color.red;
			case WAITING:
				return R.color.orange;
			case SENT:
				return R.color.green;
			default:
				return R.color.gray;
		}
	}

	private String getResString(int id)
	{
		return getContext().getString(id);
	}

	private void populateEntries()
	{
		// Clearing first stops repeated setInvoice calls from stacking rows from earlier invoices.
		// A null item list leaves the area empty and also skips the footer.
		entries.removeAllViews();

		if (invoice.getItems() == null)
		{
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (CheckoutItem item : invoice.getItems())
		{
			View row = inflater.inflate(R.layout.view_invoice_detail_entry, entries, false);
			TextView productNameView = (TextView) row.findViewById(R.id.product_name);
			TextView productValueView = (TextView) row.findViewById(R.id.product_value);

			String formatName;
			// A size of "0" picks the formats without a size. For example, an empty color with
			// size "0" uses the name-only format, while a set color with size "0" uses the
			// name-and-color format.
			if (TextUtils.isEmpty(item.getColor()))
			{
				if ("0".equals(item.getSize()))
				{
					formatName = String.format(getResString(R.string.invoice_item_name_no_color_no_size), item.getProductName());
				}
				else
				{
					formatName = String.format(getResString(R.string.invoice_item_name_no_color), item.getProductName(), item.getSize());
				}
			}
			else if ("0".equals(item.getSize()))
			{
				formatName = String.format(getResString(R.string.invoice_item_name_no_size), item.getProductName(), item.getColor());
			}
			else
			{
				formatName = String.format(getResString(R.string.invoice_item_name), item.getProductName(), item.getColor(), item.getSize());
			}

			// The formatted names are parsed as HTML, so the string resources can carry markup.
			productNameView.setText(Html.fromHtml(formatName));
			productNameView.setText(Html.fromHtml(formatName));
			productValueView.setText(String.format(getResString(R.string.invoice_entry_value), item.getQuantity(), item.getPrice()));

			entries.addView(row);
		}

		// The footer appears when at least one of the four amounts is positive.
		boolean showFooter = false;
		if (isPositive(invoice.getClubFee()))
		{
			showFooter = true;
		}
		if (isPositive(invoice.getRebates()))
		{
			showFooter = true;
		}
		if (isPositive(invoice.getShippingCost()))
		{
			showFooter = true;
		}
		if (isPositive(invoice.getVoucherValue()))
		{
			showFooter = true;
		}

		if (showFooter)
		{
			inflater.inflate(R.layout.view_serparator, entries, true);

			// Rows come in a fixed order: discounts, vouchers, club fee, shipping. Deductions are
			// negated for display, so rebates of 5.00 are shown as -5.00, while fees keep their
			// sign.
			if (isPositive(invoice.getRebates()))
			{
				addEntryRow(inflater, getResString(R.string.invoice_discounts), String.format(getResString(R.string.invoice_footer_value), invoice.getRebates().negate()));
			}
			if (isPositive(invoice.getVoucherValue()))
			{
				addEntryRow(inflater, getResString(R.string.invoice_vouchers), String.format(getResString(R.string.invoice_footer_value), invoice.getVoucherValue().negate()));
			}
			if (isPositive(invoice.getClubFee()))
			{
				addEntryRow(inflater, getResString(R.string.invoice_club), String.format(getResString(R.string.invoice_footer_value), invoice.getClubFee()));
			}
			if (isPositive(invoice.getShippingCost()))
			{
				addEntryRow(inflater, getResString(R.string.invoice_costs), String.format(getResString(R.string.invoice_footer_value), invoice.getShippingCost()));
			}

			// The club notice gets its own separator and an empty value column. It appears only
			// when a positive club fee has already produced a club row.
			if (isPositive(invoice.getClubFee()) && invoice.isUnconfirmedClubMember())
			{
				inflater.inflate(R.layout.view_serparator, entries, true);
				addEntryRow(inflater, getResString(R.string.invoice_club_notice), "");
			}
		}
	}

	private void applyBackground()
	{
		// Index 0 is the root inflated from view_invoice; if there is no child, the background is
		// left as it is.
		View content = getChildAt(0);
		if (content != null)
		{
			content.setBackgroundResource(getBackgroundRes(invoice.getType()));
		}
	}

	protected void updateHeader()
	{
		Invoice.Type type = invoice.getType();
		// The title color comes from the type alone, even when the canceled flag is set.
		header.setTitleColor(getColorValue(getStatusColor(type)));
		// Drops any tracking listener left from an earlier invoice, so only a sent invoice with a
		// package number, set below, makes the header react to clicks.
		header.setOnClickListener(null);

		if (canceled)
		{
			header.setTitle(getResString(R.string.invoice_header_canceled));
			header.setSubtitle(null);
			header.setNotice(null);
		}
		else if (type == Invoice.Type.NEW)
		{
			// The title shows the total computed by CheckoutUtils.getInvoiceTotal for the whole
			// invoice.
			header.setTitle(String.format(getResString(R.string.invoice_header_value), CheckoutUtils.getInvoiceTotal(invoice)));
			header.setSubtitle(getResString(R.string.invoice_header_gathering));
			header.setNotice(null);
		}
		else if (type == Invoice.Type.SENT)
		{
			header.setTitle(String.format(getResString(R.string.invoice_header_value), CheckoutUtils.getInvoiceTotal(invoice)));
			// A SENT invoice without a package number shows the same subtitle as NEW, with no
			// notice and no click action.
			if (TextUtils.isEmpty(invoice.getPackageNumber()))
			{
				header.setSubtitle(getResString(R.string.invoice_header_gathering));
				header.setNotice(null);
			}
			else
			{
				if (invoice.getPackageSendDate() != null)
				{
					header.setSubtitle(String.format(getResString(R.string.invoice_header_sent), invoice.getPackageSendDate()));
				}
				else
				{
					header.setSubtitle(String.format(getResString(R.string.invoice_header_sent_no_date)));
				}
				header.setNotice(Html.fromHtml(getResString(R.string.invoice_header_track)));
				header.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// This is an implicit intent identified only by its action string, and the
						// package number travels under the EXTRA_PACKAGE_NO key.
						Intent intent = new Intent("pl.lorvetix.android.bpt.ACTION_TRACK");
						intent.putExtra("EXTRA_PACKAGE_NO", invoice.getPackageNumber());
						Context context = getContext();
						context.startActivity(intent);

						// The slide transition can only be set on an Activity, so for other
						// contexts the screen starts with its default animation.
						if (context instanceof Activity)
						{
							((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						}
					}
				});
			}
		}
		else if (type == Invoice.Type.SOLD_OUT)
		{
			header.setTitle(getResString(R.string.invoice_header_sold_out));
			header.setSubtitle(null);
			header.setNotice(null);
		}
		else if (type == Invoice.Type.WAITING)
		{
			header.setTitle(getResString(R.string.invoice_header_waiting));
			header.setSubtitle(null);
			header.setNotice(null);
		}
		else if (type == Invoice.Type.CANCELLED)
		{
			header.setTitle(getResString(R.string.invoice_header_products_cancelled));
			header.setSubtitle(null);
			header.setNotice(null);
		}
	}

	public Invoice getInvoice()
	{
		return invoice;
	}

	public void setCheckoutCanceled(boolean canceled)
	{
		// Comparing before assigning lets repeated calls with the same value skip both refreshes.
		boolean changed = this.canceled != canceled;
		this.canceled = canceled;
		if (changed)
		{
			applyBackground();
			updateHeader();
		}
	}

	public void setInvoice(Invoice invoice)
	{
		this.invoice = invoice;

		// The background and header are refreshed before the entries, and each step reads the
		// invoice just stored.
		applyBackground();
		updateHeader();

		populateEntries();
	}
}
