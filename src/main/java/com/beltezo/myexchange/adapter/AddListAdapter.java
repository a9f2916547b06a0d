/*
 * Binds a list of Currency objects to rows of the add_currency_item layout, showing each
 * currency's flag image, short name, full name and a check mark. getView inflates a row only when
 * the list passes no recycled view. It keeps the four child views in a HoldView stored as the
 * row's tag, then fills them from the item at that position.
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
import com.beltezo.myexchange.model.Currency;
import com.beltezo.myexchange.util.FlagMapOption;

import java.util.List;

public class AddListAdapter extends ArrayAdapter<Currency> {
    private LayoutInflater mInflater;

    public AddListAdapter(Context context, List<Currency> mCurrency_list) {
        super(context, 0, mCurrency_list);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HoldView holder = null;
        // A recycled row already carries its HoldView as tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            holder = new HoldView();
            convertView = mInflater.inflate(R.layout.add_currency_item, null);
            holder.currencyFlagIv = (ImageView) convertView.findViewById(R.id.add_all_currency_flag_iv);
            holder.currencyCodeTv = (TextView) convertView.findViewById(R.id.add_all_currency_short_name_tv);
            holder.currencyNameTv = (TextView) convertView.findViewById(R.id.add_all_currency_name_tv);
            holder.addCurrencyCheckIv = (ImageView) convertView.findViewById(R.id.add_currency_check_iv);
            convertView.setTag(holder);
        } else {
            holder = (HoldView) convertView.getTag();
        }
        Currency currency = getItem(position);
        holder.currencyFlagIv.setImageResource(FlagMapOption.map.get(currency.getFlag()));
        holder.currencyCodeTv.setText(currency.getShortName());
        holder.currencyNameTv.setText(currency.getName());

        // Visibility is set in both cases because a recycled row keeps the check state of whatever
        // currency it showed before.
        holder.addCurrencyCheckIv.setVisibility(currency.isCheck() ? View.VISIBLE : View.GONE);


        return convertView;
    }

    public final static class HoldView {
        public ImageView currencyFlagIv;
        public TextView currencyCodeTv;
        public TextView currencyNameTv;
        public ImageView addCurrencyCheckIv;
    }
}
