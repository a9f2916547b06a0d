/*
 * Looks up a fixed exchange rate in t_prestore_rate for a from/to currency pair and returns it as
 * a BigDecimal, or null when no row matches.
 */
package com.beltezo.myexchange.dao.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beltezo.myexchange.app.MyExchangeApp;
import com.beltezo.myexchange.dao.PrestoreRateDao;
import com.beltezo.myexchange.model.PrestoreRate;

import java.math.BigDecimal;

public class PrestoreRateDaoImpl implements PrestoreRateDao {
    private SQLiteDatabase mSQLiteDatabase = MyExchangeApp.mSQLiteDatabase;

    @Override
    public BigDecimal getRateFromPrestoreRateTable(int prestoreCurrencyFrom, int prestoreCurrencyTo) {
        BigDecimal rate = null;
        String sql = "select * from t_prestore_rate where prestore_currency_from= '" + prestoreCurrencyFrom + "' and prestore_currency_to='" + prestoreCurrencyTo + "'";
        Cursor mCursor = mSQLiteDatabase.rawQuery(sql, null);
        try {
            mCursor.moveToFirst();
            // If more than one row matches, each pass overwrites rate, so the last one is
            // returned.
            while (mCursor.getPosition() != mCursor.getCount()) {
                PrestoreRate mPrestoreRate = new PrestoreRate();
                mPrestoreRate.setId(mCursor.getInt(0));
                mPrestoreRate.setFrom(mCursor.getInt(1));
                mPrestoreRate.setTo(mCursor.getInt(2));
                // The rate is read as text and parsed, so BigDecimal keeps the stored decimal
                // digits exactly; text that is not a number makes the constructor throw
                // NumberFormatException.
                String strRate = mCursor.getString(3);
                rate = new BigDecimal(strRate);
                mPrestoreRate.setRate(rate);
                mCursor.moveToNext();
            }

        } finally {
            mCursor.close();
        }
        return rate;
    }
}
