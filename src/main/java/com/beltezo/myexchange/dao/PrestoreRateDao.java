/*
 * Looks up a prestored exchange rate from one currency to another.
 */
package com.beltezo.myexchange.dao;

import java.math.BigDecimal;

public interface PrestoreRateDao {
    public BigDecimal getRateFromPrestoreRateTable(int currencyFrom, int currencyTo);
}
