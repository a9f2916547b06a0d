/*
 * Manages updated rates: clearing the table, reading all into a string-keyed map, reading one
 * pair's rate, and inserting, removing or updating rows.
 */
package com.beltezo.myexchange.dao;

import com.beltezo.myexchange.model.UpdateRate;

import java.math.BigDecimal;
import java.util.HashMap;

public interface UpdateRateDao {

    void deleteData();

    public HashMap<String, BigDecimal> getAll2Map();

    public BigDecimal getRateFromUpdateRateTable(int currencyFrom, int currencyTo);

    void insertOne(UpdateRate updateRate);

    void removeOne(UpdateRate updateRate);

    void updateOneUpdateRate(UpdateRate uRate);

}
