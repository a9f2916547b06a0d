/*
 * Service layer for favourite currencies that passes each query, insert, update and removal to a
 * CurrencyFavouriteDao it creates itself. One shared instance is created lazily by getInstance().
 * The two renumbering methods walk a display order, either an adapter or a list. Inside one
 * ServiceTransaction they write positions 1..n back by currency code, so the stored num follows
 * that order.
 */
package com.beltezo.myexchange.service.impl;

import android.util.Log;
import android.widget.ArrayAdapter;

import com.beltezo.myexchange.dao.CurrencyFavouriteDao;
import com.beltezo.myexchange.dao.impl.CurrencyFavouriteDaoImpl;
import com.beltezo.myexchange.model.CurrencyFavourite;
import com.beltezo.myexchange.service.CurrencyFavouriteService;
import com.beltezo.myexchange.service.ServiceTransaction;

import java.util.List;

public class CurrencyFavouriteServiceImpl implements CurrencyFavouriteService {
	/**
	 * Set lazily by getInstance(); the renumbering methods also make their per-item calls through
	 * this static reference.
	 */
	private static CurrencyFavouriteService currencyFavouriteSer = null; 
	private CurrencyFavouriteDao mCurrencyFavouriteDao = new CurrencyFavouriteDaoImpl();
	
	public static CurrencyFavouriteService getInstance() {
		if (currencyFavouriteSer == null) {
			currencyFavouriteSer = new CurrencyFavouriteServiceImpl();
		}
		return currencyFavouriteSer;
	}

	@Override
	public void insertOneCurrency(CurrencyFavourite currencyFavourite) {
		//调用Dao层方法将数据插入到数据库中
		mCurrencyFavouriteDao.insertOne(currencyFavourite);
	}

	@Override
	public List<CurrencyFavourite> currencyTable2List() {
		
		return mCurrencyFavouriteDao.getAll();
	}
	
	@Override
	public List<CurrencyFavourite> sortCurrencyTable2ListByNum() {
		
		return mCurrencyFavouriteDao.getAllOrderByNum();
	}

	@Override
	public int getCurrencyTableListSize() {
		return mCurrencyFavouriteDao.getSize();
	}

	@Override
	public int getCurrencyCodeByNum(int currencyFavouriteNum) {
		return mCurrencyFavouriteDao.getCurrencyCodeByNum(currencyFavouriteNum);
	}

	@Override
	public CurrencyFavourite getCurrencyFavouriteByCode(
			int currencyFavouriteCode) {

		return mCurrencyFavouriteDao.getCurrencyFavouriteByCode(currencyFavouriteCode);
	}
	
	@Override
	public CurrencyFavourite getCurrencyFavouriteByNum(int currencyFavouriteNum) {
		return mCurrencyFavouriteDao.getCurrencyFavouriteByNum(currencyFavouriteNum);
	}
	
	@Override
	public void updateCurrencyFavouriteNumByCode(int currencyFavouriteCode,
			int updateCurrencyFavouriteNum) {
		mCurrencyFavouriteDao.updateCurrencyFavouriteNumByCode(currencyFavouriteCode,
				updateCurrencyFavouriteNum);
		
	}
	@Override
	public void updateCurrencyFavouriteNum(
			ArrayAdapter<CurrencyFavourite> adapter) {
		// All positions are written in one transaction so they are committed together. An
		// exception skips setTransactionSuccessful, and endTransaction in finally then commits
		// none of the updates.
		ServiceTransaction.beginTransaction();
		
		try {	
			for (int i = 0; i < adapter.getCount(); i++) {
				CurrencyFavourite mCurrencyFavourite = adapter.getItem(i);
				int mCurrencyFavouriteCode = mCurrencyFavourite.getCode();
				// Positions are 1-based: items with codes in order [c1, c2, c3] get num 1, 2 and
				// 3. The call goes through the static instance, so getInstance() must have created
				// it.
				currencyFavouriteSer.updateCurrencyFavouriteNumByCode(mCurrencyFavouriteCode, i+1);
				
			}

			// 设置事务处理成功，不设置会自动回滚不提交
			ServiceTransaction.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 处理完成
			ServiceTransaction.endTransaction();
		}
	}

	@Override
	public void updateCurrencyFavouriteNum(final List<CurrencyFavourite> currencyFavouriteList) {
		
		// Same renumbering as the adapter overload, but driven by a list, and a failure is logged
		// with its message rather than printed.
		ServiceTransaction.beginTransaction();
		
		try {	
			for (int i = 0; i < currencyFavouriteList.size(); i++) {
				CurrencyFavourite currencyFavourite = currencyFavouriteList.get(i);
				int currencyFavouriteCode = currencyFavourite.getCode();
				currencyFavouriteSer.updateCurrencyFavouriteNumByCode(currencyFavouriteCode, i+1);
				
			}

			// 设置事务处理成功，不设置会自动回滚不提交
			ServiceTransaction.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), e.getMessage(), e);
		} finally {
			// 处理完成
			ServiceTransaction.endTransaction();
		}
	}
	@Override
	public void removeOneCurrency(int currencyFavouriteNum) {
		mCurrencyFavouriteDao.removeOne(currencyFavouriteNum);
		
	}

	@Override
	public void removeOneByCode(int code) {
		mCurrencyFavouriteDao.removeOneByCode(code);
		
	}
}
