/*
 * Names the base currency table and its six columns as string constants, so SQL built elsewhere
 * uses one spelling of each.
 */
package com.beltezo.myexchange.db.column;

public interface CurrencyColumns {

	/**
	 * 持币客原始数据库表
	 */
	String TABLE_CURRENCY = "t_currency";

	String FIELD_CURRENCY_ID = "currency_id";

	String FIELD_CURRENCY_NUM = "currency_num";
	
	String FIELD_CURRENCY_CODE = "currency_code";
	
	String FIELD_CURRENCY_FLAG = "currency_flag";

	String FIELD_CURRENCY_SHORT_NAME = "currency_short_name";

	String FIELD_CURRENCY_NAME = "currency_name";
}
