/*
 * Holds external storage path strings and checks whether external storage is usable.
 */
package com.beltezo.myexchange.helper;

import android.os.Environment;

/**
 * SD卡操作辅助类
 */
public class SdHelper {

	public static String SD_DIR = "" + Environment.getExternalStorageDirectory();
	
	public static String STANDARD_SDCARD_PATH_PREFIX = "/sdcard";
	
	//持币客存放路径
	public static String MYMONEY_DIR_NAME = ".mymoney";

	/**
	 * 判断是否可操作SD卡
	 */
	public static boolean isSdReady() {
		// Only a fully mounted state passes; a read-only mount gives false.
		return Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState());
	}
}
