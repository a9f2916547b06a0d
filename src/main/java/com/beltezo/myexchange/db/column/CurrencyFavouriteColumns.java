/*
 * Names the favourites table and its six columns, which match the base currency table's six one
 * for one under a favourite prefix, so a favourite row holds the same fields as a currency row.
 */
package com.beltezo.myexchange.db.column;

public interface CurrencyFavouriteColumns {

	/**
	 * “我的收藏”表
	 */
	String TABLE_CURRENCY_FAVOURITE = "t_currency_favourite";

	String FIELD_CURRENCY_FAVOURITE_ID = "currency_favourite_id";

	String FIELD_CURRENCY_FAVOURITE_NUM = "currency_favourite_num";
	
	String FIELD_CURRENCY_FAVOURITE_CODE = "currency_favourite_code";
	
	String FIELD_CURRENCY_FAVOURITE_FLAG = "currency_favourite_flag";

	String FIELD_CURRENCY_FAVOURITE_SHORT_NAME = "currency_favourite_short_name";

	String FIELD_CURRENCY_FAVOURITE_NAME = "currency_favourite_name";

}
