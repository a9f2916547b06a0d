package com.beltezo.myexchange.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 数据库辅助类：第一次启动时用assets中的SQL脚本建库并写入货币和离线汇率，之后打开同一个数据库文件
 */
public class DatabaseHelper {
	private static final String DATABASE_NAME = "myexchange.db";
	private static final String CREATE_SCRIPT = "myexchange.sql";

	private static DatabaseHelper mInstance = null;
	private Context mContext;

	private DatabaseHelper(Context context) {
		mContext = context;
	}

	public synchronized static DatabaseHelper getInstance(Context context) {
		if (null == mInstance) {
			mInstance = new DatabaseHelper(context);
		}
		return mInstance;
	}

	/**
	 * The script is read before the file is created, so a failed read leaves no half-built
	 * database behind.
	 */
	public SQLiteDatabase getDataBase() throws IOException {
		File dbFile = mContext.getDatabasePath(DATABASE_NAME);
		if (dbFile.exists()) {
			return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		}
		String script = readScript();
		dbFile.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		db.beginTransaction();
		try {
			// Statements end with ";" at the end of a line; the data holds no such text.
			for (String statement : script.split(";\\s*\\n")) {
				if (statement.trim().length() > 0) {
					db.execSQL(statement);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return db;
	}

	private String readScript() throws IOException {
		InputStream in = mContext.getAssets().open(CREATE_SCRIPT);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
