package myexchange.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives the wheel one view an item: the item layout with the item's text in its text view, and
 * the end layout, when one is set, for the last item.
 */
public abstract class AbstractWheelTextAdapter {
	protected LayoutInflater inflater;

	private int itemResourceId;
	private int itemTextResourceId;
	private int itemEndResourceId;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		inflater = LayoutInflater.from(context);
		itemResourceId = itemResource;
		itemTextResourceId = itemTextResource;
	}

	/**
	 * The id of the text view in the item layout; 0 when the item layout is the text view itself.
	 */
	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	/**
	 * The layout of the last item, which is not a text item.
	 */
	public void setItemEndResourceId(int itemEndResourceId) {
		this.itemEndResourceId = itemEndResourceId;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	/**
	 * The parent is the wheel's own item container; the view is not attached to it here.
	 */
	public View getItem(int index, View cachedView, ViewGroup parent) {
		boolean isEnd = itemEndResourceId != 0 && index == getItemsCount() - 1;
		View view = cachedView;
		if (view == null) {
			view = inflater.inflate(isEnd ? itemEndResourceId : itemResourceId, parent, false);
		}
		if (!isEnd) {
			TextView textView = itemTextResourceId == 0 ? (TextView) view
					: (TextView) view.findViewById(itemTextResourceId);
			textView.setText(getItemText(index));
		}
		return view;
	}
}
