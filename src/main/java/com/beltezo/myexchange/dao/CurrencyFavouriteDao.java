/*
 * Operations on the favourite currencies table, where each favourite has a code and a position
 * number. Lookups and deletes are keyed either by code or by that number, the number update is
 * keyed by code, and getSize counts rows.
 */
package com.beltezo.myexchange.dao;

import com.beltezo.myexchange.model.CurrencyFavourite;

import java.util.List;

public interface CurrencyFavouriteDao {
    public List<CurrencyFavourite> getAll();

    public List<CurrencyFavourite> getAllOrderByNum();

    public int getSize();

    public void insertOne(CurrencyFavourite currencyFavourite);

    public int getCurrencyCodeByNum(int currencyFavouriteNum);

    public CurrencyFavourite getCurrencyFavouriteByCode(int code);

    public CurrencyFavourite getCurrencyFavouriteByNum(int num);

    public void removeOne(int num);

    public void removeOneByCode(int code);

    public void updateCurrencyFavouriteNumByCode(int code, int CurrencyFavouriteNum);

}
