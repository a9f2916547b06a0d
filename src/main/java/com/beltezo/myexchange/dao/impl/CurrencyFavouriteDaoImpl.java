/*
 * Reads and changes the t_currency_favourite table, which holds favourite currencies with a
 * position number used for ordering. Rows are mapped by column position (0 id, 1 code, 2 short
 * name, 3 name, 4 flag, 5 number), and insertOne writes every column except the id. Updates and
 * deletes are keyed by code or by number. All methods use the database handle taken from
 * MyExchangeApp when the object is built, and each query closes its cursor in a finally block.
 */
package com.beltezo.myexchange.dao.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beltezo.myexchange.app.MyExchangeApp;
import com.beltezo.myexchange.dao.CurrencyFavouriteDao;
import com.beltezo.myexchange.model.CurrencyFavourite;

import java.util.ArrayList;
import java.util.List;

public class CurrencyFavouriteDaoImpl implements CurrencyFavouriteDao {
    /**
     * Taken from MyExchangeApp at construction, so this object must be created after the
     * application's onCreate has opened the database.
     */
    private SQLiteDatabase mSQLiteDatabase = MyExchangeApp.mSQLiteDatabase;

    @Override
    public List<CurrencyFavourite> getAll() {
        List<CurrencyFavourite> mCurrencyFavouriteList = new ArrayList<CurrencyFavourite>();
        String sql = "select * from t_currency_favourite";
        Cursor mCursor = mSQLiteDatabase.rawQuery(sql, null);

        try {
            mCursor.moveToFirst();
            // The loop ends when moveToNext steps past the last row and the position equals the
            // count; an empty table yields an empty list.
            while (mCursor.getPosition() != mCursor.getCount()) {
                CurrencyFavourite mCurrencyFavourite = new CurrencyFavourite();
                mCurrencyFavourite.setId(mCursor.getInt(0));
                mCurrencyFavourite.setCode(mCursor.getInt(1));
                mCurrencyFavourite.setShortName(mCursor.getString(2));
                mCurrencyFavourite.setName(mCursor.getString(3));
                mCurrencyFavourite.setFlag(mCursor.getString(4));
                mCurrencyFavourite.setNum(mCursor.getInt(5));
                mCurrencyFavouriteList.add(mCurrencyFavourite);
                mCursor.moveToNext();
            }

        } finally {
            mCursor.close();
        }

        return mCurrencyFavouriteList;
    }

    @Override
    public List<CurrencyFavourite> getAllOrderByNum() {
        List<CurrencyFavourite> mCurrencyFavouriteList = new ArrayList<CurrencyFavourite>();
        // SQLite sorts on the number column, so rows stored with numbers 2, 0, 1 come back in the
        // order 0, 1, 2.
        String sql = "select * from t_currency_favourite ORDER BY currency_favourite_num";
        Cursor mCursor = mSQLiteDatabase.rawQuery(sql, null);
        try {
            mCursor.moveToFirst();
            while (mCursor.getPosition() != mCursor.getCount()) {
                CurrencyFavourite mCurrencyFavourite = new CurrencyFavourite();
                mCurrencyFavourite.setId(mCursor.getInt(0));
                mCurrencyFavourite.setCode(mCursor.getInt(1));
                mCurrencyFavourite.setShortName(mCursor.getString(2));
                mCurrencyFavourite.setName(mCursor.getString(3));
                mCurrencyFavourite.setFlag(mCursor.getString(4));
                mCurrencyFavourite.setNum(mCursor.getInt(5));
                mCurrencyFavouriteList.add(mCurrencyFavourite);
                mCursor.moveToNext();
            }
        } finally {
            mCursor.close();
        }
        return mCurrencyFavouriteList;
    }

    @Override
    public int getSize() {
        // Rows are fetched only to be counted; getCount is evaluated before the finally block
        // closes the cursor, so the close does not affect the returned number.
        String sql = "select * from t_currency_favourite";
        Cursor mCursor = mSQLiteDatabase.rawQuery(sql, null);
        try {
            return mCursor.getCount();
        } finally {
            mCursor.close();
        }
    }

    @Override
    public void insertOne(CurrencyFavourite currencyFavourite) {
        // The id column is left out of the insert, so its value comes from the table definition;
        // the five values are bound as ? arguments in column order.
        String sql = "insert into t_currency_favourite (currency_favourite_code, currency_favourite_short_name, currency_favourite_name, currency_favourite_flag, currency_favourite_num) values (?, ?, ?, ?, ?)";

        mSQLiteDatabase.execSQL(sql, new Object[]{
                currencyFavourite.getCode(),
                currencyFavourite.getShortName(),
                currencyFavourite.getName(),
                currencyFavourite.getFlag(),
                currencyFavourite.getNum()});
    }

    @Override
    public int getCurrencyCodeByNum(int currencyFavouriteNum) {
        String sql = "select * from t_currency_favourite where currency_favourite_num = " + currencyFavouriteNum;
        Cursor mCursor = mSQLiteDatabase.rawQuery(sql, null);
        try {
            // From the start position before the first row, moveToNext lands on the first match; a
            // row with this number must exist, or reading column 1, the code, fails.
            mCursor.moveToNext();
            return mCursor.getInt(1);
        } finally {
            mCursor.close();
        }

    }

    @Override
    public CurrencyFavourite getCurrencyFavouriteByCode(int currencyFavouriteCode) {
        CurrencyFavourite mCurrencyFavourite = null;
        String sql = "select * from t_currency_favourite where currency_favourite_code = " + currencyFavouriteCode;
        Cursor mCursor = mSQLiteDatabase.rawQuery(sql, null);
        try {
            mCursor.moveToFirst();
            // If several rows share the code, each pass replaces the object, so the last row read
            // is returned; with none, the result stays null.
            while (mCursor.getPosition() != mCursor.getCount()) {
                mCurrencyFavourite = new CurrencyFavourite();
                mCurrencyFavourite.setId(mCursor.getInt(0));
                mCurrencyFavourite.setCode(mCursor.getInt(1));
                mCurrencyFavourite.setShortName(mCursor.getString(2));
                mCurrencyFavourite.setName(mCursor.getString(3));
                mCurrencyFavourite.setFlag(mCursor.getString(4));
                mCurrencyFavourite.setNum(mCursor.getInt(5));
                mCursor.moveToNext();
            }

        } finally {
            mCursor.close();
        }
        return mCurrencyFavourite;
    }

    @Override
    public CurrencyFavourite getCurrencyFavouriteByNum(int currencyFavouriteNum) {
        CurrencyFavourite mCurrencyFavourite = null;
        String sql = "select * from t_currency_favourite where currency_favourite_num = " + currencyFavouriteNum;
        Cursor mCursor = mSQLiteDatabase.rawQuery(sql, null);
        try {
            mCursor.moveToFirst();
            // Same rule as the lookup by code: the last matching row wins and no match gives null.
            while (mCursor.getPosition() != mCursor.getCount()) {
                mCurrencyFavourite = new CurrencyFavourite();
                mCurrencyFavourite.setId(mCursor.getInt(0));
                mCurrencyFavourite.setCode(mCursor.getInt(1));
                mCurrencyFavourite.setShortName(mCursor.getString(2));
                mCurrencyFavourite.setName(mCursor.getString(3));
                mCurrencyFavourite.setFlag(mCursor.getString(4));
                mCurrencyFavourite.setNum(mCursor.getInt(5));
                mCursor.moveToNext();
            }

        } finally {
            mCursor.close();
        }
        return mCurrencyFavourite;
    }

    @Override
    public void updateCurrencyFavouriteNumByCode(int currencyFavouriteCode, int updateCurrencyFavouriteNum) {
        // Changes the number only on rows with this code; for example, setting code 5 to number 0
        // leaves any other row that already has number 0 unchanged.
        String sql = "update t_currency_favourite set currency_favourite_num=" + updateCurrencyFavouriteNum + " where currency_favourite_code = " + currencyFavouriteCode;
        mSQLiteDatabase.execSQL(sql);
    }

    @Override
    public void removeOne(int currencyFavouriteNum) {
        // Deletes every row with this number; the remaining rows keep their numbers, so a gap can
        // be left in the sequence.
        String sql = "delete from t_currency_favourite where currency_favourite_num = " + currencyFavouriteNum;
        mSQLiteDatabase.execSQL(sql);
    }

    @Override
    public void removeOneByCode(int code) {
        // Same as removeOne but matched on code, so every favourite row with that code is deleted.
        String sql = "delete from t_currency_favourite where currency_favourite_code = " + code;
        mSQLiteDatabase.execSQL(sql);
    }
}
