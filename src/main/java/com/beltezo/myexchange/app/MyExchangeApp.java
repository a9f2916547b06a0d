/*
 * At application start, stores the application context and opens the database through
 * DatabaseHelper, keeping both in static fields that the DAO classes read. If getDataBase throws
 * IOException the trace is printed and mSQLiteDatabase stays null.
 */
package com.beltezo.myexchange.app;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.beltezo.myexchange.db.DatabaseHelper;

import java.io.IOException;

public class MyExchangeApp extends Application {
    public static Context mContext = null;
    public static SQLiteDatabase mSQLiteDatabase = null;
    private DatabaseHelper mDatabaseHelp = null;


    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();

        mDatabaseHelp = DatabaseHelper.getInstance(mContext);
        try {
            mSQLiteDatabase = mDatabaseHelp.getDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
