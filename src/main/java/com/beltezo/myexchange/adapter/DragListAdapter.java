/*
 * Binds CurrencyFavourite items to rows of the change_order_currency_item layout, showing flag
 * image, short name and full name. It inflates a row only when no recycled view is passed and
 * keeps the three child views in a HoldView set as the row's tag. On every call it refills them
 * from getItem(position).
 */
package com.beltezo.myexchange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltezo.myexchange.R;
import com.beltezo.myexchange.model.CurrencyFavourite;
import com.beltezo.myexchange.util.FlagMapOption;

import java.util.List;

public class DragListAdapter extends ArrayAdapter<CurrencyFavourite> {
    private LayoutInflater mInflater;

    public DragListAdapter(Context context, List<CurrencyFavourite> mCurrency_favourite_list) {
        super(context, 0, mCurrency_favourite_list);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        /*构造HoldView类实例*/
        HoldView mHoldView = null;
        if (convertView == null) {

            mHoldView = new HoldView();

            convertView = mInflater.inflate(R.layout.change_order_currency_item, null);

            mHoldView.currencyFlagIv = (ImageView) convertView.findViewById(R.id.change_order_currency_flag_iv);
            mHoldView.currencyCodeTv = (TextView) convertView.findViewById(R.id.change_order_currency_short_name_tv);

            mHoldView.currencyNameTv = (TextView) convertView.findViewById(R.id.change_order_currency_name_tv);

            convertView.setTag(mHoldView);

        } else {
            mHoldView = (HoldView) convertView.getTag();
        }


        // The flag string must be a key of FlagMapOption.map; the value found there is the image
        // resource shown.
        mHoldView.currencyFlagIv.setImageResource(FlagMapOption.map.get(getItem(position).getFlag()));
        mHoldView.currencyCodeTv.setText(getItem(position).getShortName());
        mHoldView.currencyNameTv.setText(getItem(position).getName());

        return convertView;
    }

    /**
     * A non-static inner class, so each HoldView keeps a reference to its enclosing adapter.
     */
    public final class HoldView {
        public ImageView currencyFlagIv;
        public TextView currencyCodeTv;
        public TextView currencyNameTv;
    }
}
