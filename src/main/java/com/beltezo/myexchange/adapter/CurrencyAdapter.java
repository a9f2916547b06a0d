/*
 * Feeds the favourite currencies to a wheel widget, in the order returned by
 * sortCurrencyTable2ListByNum, and closes the wheel with one item drawn with the "more" flag. When
 * the adapter is created, the service loads the favourites list and its entries are copied into
 * three parallel arrays of short names, names and flag resource ids. getItem builds each row view
 * from those arrays, and getNum maps a wheel index back to the favourite's stored number.
 */
package com.beltezo.myexchange.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltezo.myexchange.R;
import com.beltezo.myexchange.model.CurrencyFavourite;
import com.beltezo.myexchange.service.CurrencyFavouriteService;
import com.beltezo.myexchange.service.impl.CurrencyFavouriteServiceImpl;
import com.beltezo.myexchange.util.FlagMapOption;

import java.util.List;

import myexchange.wheel.widget.adapters.AbstractWheelTextAdapter;

public class CurrencyAdapter extends AbstractWheelTextAdapter {

    private String[] currencyShortNames;


    private String[] currencyNames;


    private int[] flags;

    private CurrencyFavouriteService currencyFavouriteSer = CurrencyFavouriteServiceImpl.getInstance();
    /**
     * Field initializers run after the super constructor but before the constructor body, so this
     * list is already loaded when the arrays are sized; later changes to the table are not seen by
     * this adapter.
     */
    private List<CurrencyFavourite> mCurrencyFavouriteList = currencyFavouriteSer.sortCurrencyTable2ListByNum();


    public CurrencyAdapter(Context context){
        super(context, R.layout.currency_layout, 0);
        // one extra slot for the trailing "more" row
        currencyShortNames = new String[mCurrencyFavouriteList.size() + 1];
        currencyNames = new String[mCurrencyFavouriteList.size() + 1];
        flags = new int[mCurrencyFavouriteList.size() + 1];
        setItemTextResource(R.id.currency_name_tv);
        setItemTextResource(R.id.currency_short_name_tv);
        setItemEndResourceId(R.layout.currency_layout_row_tv);

        // Fills slots 0 to size-1 and leaves the last slot of each array unset (null names, flag
        // 0), which getItem never reads. With 4 favourites the arrays have length 5 and index 4 is
        // the extra item.
        for (int i = 0; i < mCurrencyFavouriteList.size(); i++) {
            String currencyShortName, currencyName, flag;
            CurrencyFavourite mCurrency = mCurrencyFavouriteList.get(i);
            currencyShortName = mCurrency.getShortName();
            currencyName = mCurrency.getName();
            flag = mCurrency.getFlag();
            currencyShortNames[i] = currencyShortName;
            currencyNames[i] = currencyName;
            int flagId = FlagMapOption.map.get(flag);
            flags[i] = flagId;
        }
    }


    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view;
        if (index != (getItemsCount() - 1)) {
            view = inflater.inflate(R.layout.currency_layout, parent, false);
            ImageView flagIv = (ImageView) view.findViewById(R.id.flag_iv);
            flagIv.setImageResource(flags[index]);
            TextView currencyNameTv = (TextView)view.findViewById(R.id.currency_name_tv);
            currencyNameTv.setText(currencyNames[index]);
            TextView currencyShortNameTv = (TextView)view.findViewById(R.id.currency_short_name_tv);
            currencyShortNameTv.setText(currencyShortNames[index]);
        } else {
            view = inflater.inflate(R.layout.currency_layout_row_tv, parent, false);
            ImageView flagIv = (ImageView) view.findViewById(R.id.flag_iv);
            flagIv.setImageResource(FlagMapOption.map.get("more"));
            parent.setTag(view);
        }
        return view;
    }

    @Override
    public int getItemsCount() {
        return currencyShortNames.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return "";
    }


    /**
     * Valid only for indexes below the favourites count; the final wheel index has no favourite
     * behind it.
     */
    public int getNum(int i) {
        return mCurrencyFavouriteList.get(i).getNum();
    }
}
