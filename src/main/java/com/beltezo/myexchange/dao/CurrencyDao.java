/*
 * Reads currencies: all of them, all ordered by number, or one by code.
 */
package com.beltezo.myexchange.dao;

import com.beltezo.myexchange.model.Currency;

import java.util.List;

public interface CurrencyDao {
    public List<Currency> getAll();

    public List<Currency> getAllOrderByNum();

    public Currency getByCode(int code);
}
