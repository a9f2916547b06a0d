/*
 * Forwards transaction calls to the shared SQLiteDatabase; callers must pair beginTransaction with
 * endTransaction, which commits only if setTransactionSuccessful was called in between and
 * otherwise rolls back.
 */
package com.beltezo.myexchange.service;

import com.beltezo.myexchange.app.MyExchangeApp;

/**
 * Service层事务处理
 */
public class ServiceTransaction {

	public static void beginTransaction() {
		MyExchangeApp.mSQLiteDatabase.beginTransaction();
	}

	public static void setTransactionSuccessful() {
		MyExchangeApp.mSQLiteDatabase.setTransactionSuccessful();
	}

	public static void endTransaction() {
		MyExchangeApp.mSQLiteDatabase.endTransaction();
	}
}
