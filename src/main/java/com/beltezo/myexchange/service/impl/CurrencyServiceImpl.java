/*
 * Read-only service for the currency table. Each method passes the call to the CurrencyDaoImpl
 * held by the single lazily created instance, returning all currencies, all of them ordered by
 * num, or one looked up by its code.
 */
package com.beltezo.myexchange.service.impl;

import com.beltezo.myexchange.dao.CurrencyDao;
import com.beltezo.myexchange.dao.impl.CurrencyDaoImpl;
import com.beltezo.myexchange.model.Currency;
import com.beltezo.myexchange.service.CurrencyService;

import java.util.List;

public class CurrencyServiceImpl implements CurrencyService {
	private static CurrencyService currencySer = null;
	private CurrencyDao mCurrencyDao = new CurrencyDaoImpl();
	
	public static CurrencyService getInstance() {
		if (currencySer == null) {
			currencySer = new CurrencyServiceImpl();
		}
		return currencySer;
	}

	@Override
	public List<Currency> currencyTable2List() {
		return mCurrencyDao.getAll();
	}
	
	@Override
	public List<Currency> sortCurrencyTable2ListByNum() {
		return mCurrencyDao.getAllOrderByNum();
	}
	
	@Override
	public Currency getCurrencyByCode(int currencyCode) {
		return mCurrencyDao.getByCode(currencyCode);
	}
}
