/*
 * Declares the rate refresh and rate table operations: updateData2UpdateRateTable reports success
 * as a boolean, which RateUpdateService uses to pick its toast and broadcast, alongside
 * single-pair lookups, a map of all rates, and inserting, updating and removing rows, including by
 * favourite currency.
 */
package com.beltezo.myexchange.service;

import com.beltezo.myexchange.model.CurrencyFavourite;
import com.beltezo.myexchange.model.UpdateRate;

import java.math.BigDecimal;
import java.util.HashMap;

public interface UpdateRateService {

	public boolean updateData2UpdateRateTable();

	public BigDecimal getRateFromUpdateRateTable(int currencyFromNum,
			int currencyToNum);

	public HashMap<String, BigDecimal> updateRateTable2Map();
	
	public void updateOneUpdateRate(UpdateRate mUpdateRate);

	public void insertOneUpdateRate(UpdateRate mUpdateRate);

	public void emptyDataFromPrestoreRateTable();

	public void addCurrencyRateInfo(CurrencyFavourite favourite);
	
	public void removeCurrencyRateInfo(int currencyNum);
	
	public void removeCurrencyRateInfo(CurrencyFavourite favourite);
	
	public void removeOneUpdateRate(UpdateRate updateRate);

}
