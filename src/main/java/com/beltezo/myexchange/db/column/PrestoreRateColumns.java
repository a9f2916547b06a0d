/*
 * Names the table of pre-stored offline rates and its four columns: an id, the from and to
 * currency, and the rate.
 */
package com.beltezo.myexchange.db.column;

public interface PrestoreRateColumns {

	/**
	 * 预存的离线汇率表
	 */
	String TABLE_PRESORE_RATE = "t_prestore_rate";

	String FIELD_PRESORE_ID = "prestore_id";

	String FIELD_PRESORE_CURRENCY_FROM = "prestore_currency_from";

	String FIELD_PRESORE_CURRENCY_TO = "prestore_currency_to";
	
	String FIELD_PRESORE_RATE = "prestore_rate";

}
