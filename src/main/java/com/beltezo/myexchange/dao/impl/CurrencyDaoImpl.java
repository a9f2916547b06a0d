/*
 * Reads the t_currency table through the shared database handle and turns each row into a
 * Currency. Every query selects all columns and maps them by position (0 id, 1 code, 2 short name,
 * 3 name, 4 flag, 5 number), so the table's column order must match. Each cursor is closed in a
 * finally block, even if reading a row throws.
 */
package com.beltezo.myexchange.dao.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beltezo.myexchange.app.MyExchangeApp;
import com.beltezo.myexchange.dao.CurrencyDao;
import com.beltezo.myexchange.model.Currency;

import java.util.ArrayList;
import java.util.List;

public class CurrencyDaoImpl implements CurrencyDao {
    /**
     * Copied from MyExchangeApp when this object is built, so the DAO must be created after the
     * application has opened the database.
     */
    private SQLiteDatabase mSQLiteDatabase = MyExchangeApp.mSQLiteDatabase;

    @Override
    public List<Currency> getAll() {
        List<Currency> mCurrencyList = new ArrayList<Currency>();
        String sql = "select * from t_currency";
        Cursor mCursor = mSQLiteDatabase.rawQuery(sql, null);

        try {
            mCursor.moveToFirst();
            // moveToNext past the last row leaves the position equal to the count, which ends the
            // loop; on an empty table moveToFirst already puts the position at 0, the count.
            while (mCursor.getPosition() != mCursor.getCount()) {
                Currency mCurrency = new Currency();
                mCurrency.setId(mCursor.getInt(0));
                mCurrency.setCode(mCursor.getInt(1));
                mCurrency.setShortName(mCursor.getString(2));
                mCurrency.setName(mCursor.getString(3));
                mCurrency.setFlag(mCursor.getString(4));
                mCurrency.setNum(mCursor.getInt(5));
                mCurrencyList.add(mCurrency);
                mCursor.moveToNext();
            }

        } finally {
            mCursor.close();
        }

        return mCurrencyList;
    }

    @Override
    public List<Currency> getAllOrderByNum() {
        List<Currency> currencyList = new ArrayList<Currency>();
        String sql = "select * from t_currency ORDER BY currency_num";
        Cursor cursor = mSQLiteDatabase.rawQuery(sql, null);
        try {
            // moveToFirst returns false on an empty result, so the list comes back empty without
            // reading any row.
            if (cursor.moveToFirst()) {
                do {
                    Currency currency = new Currency();
                    currency.setId(cursor.getInt(0));
                    currency.setCode(cursor.getInt(1));
                    currency.setShortName(cursor.getString(2));
                    currency.setName(cursor.getString(3));
                    currency.setFlag(cursor.getString(4));
                    currency.setNum(cursor.getInt(5));
                    currencyList.add(currency);
                } while (cursor.moveToNext());
            }


        } finally {
            cursor.close();
        }

        return currencyList;
    }

    @Override
    public Currency getByCode(int currencyCode) {
        Currency mCurrency = null;
        String sql = "select * from t_currency where currency_code = " + currencyCode;
        Cursor cursor = mSQLiteDatabase.rawQuery(sql, null);
        try {
            // Only the first matching row is read; with no match the method returns null.
            if (cursor.moveToFirst()) {

                    mCurrency = new Currency();
                    mCurrency.setId(cursor.getInt(0));
                    mCurrency.setCode(cursor.getInt(1));
                    mCurrency.setShortName(cursor.getString(2));
                    mCurrency.setName(cursor.getString(3));
                    mCurrency.setFlag(cursor.getString(4));
                    mCurrency.setNum(cursor.getInt(5));

            }
        } finally {
            cursor.close();
        }

        return mCurrency;
    }

}
