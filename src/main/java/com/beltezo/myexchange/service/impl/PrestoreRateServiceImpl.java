/*
 * Lazily created singleton that looks up the stored rate for a from/to currency code pair by
 * passing the call to a PrestoreRateDao. UpdateRateServiceImpl uses it to seed rates when a
 * favourite is added.
 */
package com.beltezo.myexchange.service.impl;

import com.beltezo.myexchange.dao.PrestoreRateDao;
import com.beltezo.myexchange.dao.impl.PrestoreRateDaoImpl;
import com.beltezo.myexchange.service.PrestoreRateService;

import java.math.BigDecimal;

public class PrestoreRateServiceImpl implements PrestoreRateService {
	private static PrestoreRateService prestoreRateSer = null;
	
	public static PrestoreRateService getInstance() {
		if (prestoreRateSer == null) {
			prestoreRateSer = new PrestoreRateServiceImpl();
		}
		return prestoreRateSer;
	}

	PrestoreRateDao mPrestoreRateDao = new PrestoreRateDaoImpl();

	@Override
	public BigDecimal getRateFromPrestoreRateTable(
			int prestoreCurrencyFrom, int prestoreCurrencyTo) {
		return mPrestoreRateDao.getRateFromPrestoreRateTable(prestoreCurrencyFrom, prestoreCurrencyTo);
	}

}
