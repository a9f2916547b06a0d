/*
 * Names the table of rates fetched online and its four columns, which UpdateRateDaoImpl splices
 * into its SQL strings.
 */
package com.beltezo.myexchange.db.column;

public interface UpdateRateColumns {

	/**
	 * 存储网上获取的汇率值表
	 */
	String TABLE_UPDATE_RATE = "t_update_rate";

	String FIELD_UPDATE_ID = "update_id";

	String FIELD_UPDATE_CURRENCY_FROM = "update_currency_from";

	String FIELD_UPDATE_CURRENCY_TO = "update_currency_to";
	
	String FIELD_UPDATE_RATE = "update_rate";


}
