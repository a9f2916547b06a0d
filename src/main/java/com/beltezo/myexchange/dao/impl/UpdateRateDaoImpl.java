/*
 * Stores and reads rates fetched online, one row per from and to currency pair with the rate kept
 * as text, by running concatenated SQL on the shared SQLiteDatabase. Writes use execSQL and return
 * nothing. Reads walk a cursor, parse each rate with new BigDecimal, and return either one pair's
 * rate or every pair in a map.
 */
package com.beltezo.myexchange.dao.impl;

import static com.beltezo.myexchange.db.column.UpdateRateColumns.FIELD_UPDATE_CURRENCY_FROM;
import static com.beltezo.myexchange.db.column.UpdateRateColumns.FIELD_UPDATE_CURRENCY_TO;
import static com.beltezo.myexchange.db.column.UpdateRateColumns.FIELD_UPDATE_RATE;
import static com.beltezo.myexchange.db.column.UpdateRateColumns.TABLE_UPDATE_RATE;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beltezo.myexchange.app.MyExchangeApp;
import com.beltezo.myexchange.dao.UpdateRateDao;
import com.beltezo.myexchange.model.UpdateRate;

import java.math.BigDecimal;
import java.util.HashMap;

public class UpdateRateDaoImpl implements UpdateRateDao {

	//数据库引用
	private SQLiteDatabase mSQLiteDatabase = MyExchangeApp.mSQLiteDatabase;

	@Override
	/**
	 * 向数据库插入一组新汇率数据
	 */
	public void insertOne(UpdateRate updateRate) {
		String sql = "insert into " + TABLE_UPDATE_RATE + " ("
				+ FIELD_UPDATE_CURRENCY_FROM + ", " + FIELD_UPDATE_CURRENCY_TO
				+ ", " + FIELD_UPDATE_RATE + ") values ('"
				+ updateRate.getFrom() + "', '" + updateRate.getTo() + "','"
				+ updateRate.getRate() + "')";
		mSQLiteDatabase.execSQL(sql);
	}

	@Override
	/**
	 * 刷新数据库中的一条汇率数据
	 */
	public void updateOneUpdateRate(UpdateRate updateRate) {
		// As in insertOne, the rate is quoted so its text form is kept; from and to are bare
		// numbers.
		String sql = "update "+ TABLE_UPDATE_RATE+" set "
				+FIELD_UPDATE_RATE+"='"+updateRate.getRate()+"'"
				+" where "+FIELD_UPDATE_CURRENCY_FROM+" = "+updateRate.getFrom()
				+" and "+FIELD_UPDATE_CURRENCY_TO+"="+updateRate.getTo();
		
		mSQLiteDatabase.execSQL(sql);
	}

	@Override
	/**
	 * 从网上更新的数据库中提取对应的一组汇率值
	 */
	public BigDecimal getRateFromUpdateRateTable(int updateCurrencyFrom,
			int updateCurrencyTo) {
		String sql = "select * from " + TABLE_UPDATE_RATE + " where "
				+ FIELD_UPDATE_CURRENCY_FROM + "= '" + updateCurrencyFrom
				+ "' and " + FIELD_UPDATE_CURRENCY_TO + "='" + updateCurrencyTo
				+ "'";
		Cursor mCursor = mSQLiteDatabase.rawQuery(sql, null);
		// Stays null when no row matches; if several rows share the pair, the last one read wins.
		BigDecimal rate=null;
		try {
			mCursor.moveToFirst();
			// moveToNext past the last row makes the position equal the count, which ends the
			// loop.
			while (mCursor.getPosition() != mCursor.getCount()) {
				UpdateRate mUpdateRate = new UpdateRate();
				// Columns are read by position as id, from, to, rate, so select * relies on that
				// column order.
				mUpdateRate.setId(mCursor.getInt(0));
				mUpdateRate.setFrom(mCursor.getInt(1));
				mUpdateRate.setTo(mCursor.getInt(2));
				String str_rate =mCursor.getString(3);				
				// A rate that is not a decimal string throws NumberFormatException; finally still
				// closes the cursor.
				rate =  new BigDecimal(str_rate);
				mUpdateRate.setRate(rate);
				mCursor.moveToNext();
			}
		} finally {
			mCursor.close();
		}
		return rate;
	}

	@Override
	/**
	 * 清空数据
	 */
	public void deleteData() {
		// With no where clause, every row goes.
		String sql = "delete from " + TABLE_UPDATE_RATE;
		mSQLiteDatabase.execSQL(sql);
	}

	@Override
	/**
	 * 执行查询操作，若有数据写入，则需放在事务体中
	 */
	public HashMap<String, BigDecimal> getAll2Map() {
		HashMap<String, BigDecimal> mCurrencyToRate = new HashMap<String, BigDecimal>();
		String sql = "select * from " + TABLE_UPDATE_RATE;
		Cursor mCursor = mSQLiteDatabase.rawQuery(sql, null);
		try {
			mCursor.moveToFirst();
			while (mCursor.getPosition() != mCursor.getCount()) {
				UpdateRate mUpdateRate = new UpdateRate();
				mUpdateRate.setId(mCursor.getInt(0));
				mUpdateRate.setFrom(mCursor.getInt(1));
				mUpdateRate.setTo(mCursor.getInt(2));
				String str_rate =mCursor.getString(3);				
				BigDecimal rate =  new BigDecimal(str_rate);
				mUpdateRate.setRate(rate);
				// Key is from&to, so from 3 and to 7 give "3&7"; a repeated pair keeps the last
				// row's rate.
				mCurrencyToRate.put(mUpdateRate.getFrom() + "&"
						+ mUpdateRate.getTo(), mUpdateRate.getRate());
				mCursor.moveToNext();
			}
		} finally {
			mCursor.close();
		}

		return mCurrencyToRate;
	}

	@Override
	/**
	 * 删除一条汇率数据
	 */
	public void removeOne(UpdateRate updateRate) {
		// Matches on the pair only; the rate field is ignored and every row with that pair is
		// removed.
		String sql = "delete from "+ TABLE_UPDATE_RATE+" where "
				+FIELD_UPDATE_CURRENCY_FROM+" = "+updateRate.getFrom()
				+" and "+FIELD_UPDATE_CURRENCY_TO+"="+updateRate.getTo();
		
		mSQLiteDatabase.execSQL(sql);		
	}
}
