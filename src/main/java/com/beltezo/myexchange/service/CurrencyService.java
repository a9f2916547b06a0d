/*
 * Declares full currency table reads: one currency by code, or all as a list, plain or sorted by
 * num.
 */
package com.beltezo.myexchange.service;

import com.beltezo.myexchange.model.Currency;

import java.util.List;

/**
 * 全部货币相关的业务
 */
public interface CurrencyService {
		
	public Currency getCurrencyByCode(int currencyCode);
	
	public List<Currency> sortCurrencyTable2ListByNum();
	
	public List<Currency> currencyTable2List();
}
