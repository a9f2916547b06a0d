/*
 * Declares a lookup of the pre-stored offline rate between two currency nums.
 */
package com.beltezo.myexchange.service;

import java.math.BigDecimal;

public interface PrestoreRateService {

	public BigDecimal getRateFromPrestoreRateTable(int currencyFromNum,
			int currencyToNum);
}
