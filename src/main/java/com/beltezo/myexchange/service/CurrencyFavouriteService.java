/*
 * Declares the operations on the favourites list: mapping a num to a code, looking favourites up
 * by code or num, listing them plain or sorted by num, counting them, inserting and removing
 * entries, and rewriting nums either from a list or from an ArrayAdapter.
 */
package com.beltezo.myexchange.service;

import android.widget.ArrayAdapter;

import com.beltezo.myexchange.model.CurrencyFavourite;

import java.util.List;

/**
 * “我的收藏”相关的业务
 */
public interface CurrencyFavouriteService {

	public int getCurrencyCodeByNum(int currency_num);
	
	public CurrencyFavourite getCurrencyFavouriteByCode(int currencyCode);
	
	public CurrencyFavourite getCurrencyFavouriteByNum(int currencyNum);
	
	public List<CurrencyFavourite> sortCurrencyTable2ListByNum();
	
	public void  updateCurrencyFavouriteNum(
			ArrayAdapter<CurrencyFavourite> arrayAdapter);
	
	public void  updateCurrencyFavouriteNum(
			List<CurrencyFavourite> mCurrencyFavouriteList);
	
	public void insertOneCurrency(CurrencyFavourite mCurrencyFavourite);
	
	public void updateCurrencyFavouriteNumByCode(int currencyNum, int toCurrencyNum);
	
	public void removeOneByCode(int currencyNnum);
	
	public void removeOneCurrency(int currencyNun);
	
	public List<CurrencyFavourite> currencyTable2List();
	
	public int getCurrencyTableListSize();
}
