/*
 * Wraps one private SharedPreferences file behind static getters and setters and holds the key
 * names shared across the app. The preferences object and a single editor are created when the
 * class loads, from MyExchangeApp.mContext, so that context must be set before any member here is
 * first used. Each put commits synchronously, so the value is written before the call returns.
 */
package com.beltezo.myexchange.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltezo.myexchange.app.MyExchangeApp;

/**
 * 关于系统配置文件的类，统一管理myexchange_preferences文件
 * 文件中作者自定义的字段名称（key），和默认值，都放在该类中使用
 *
 */
public class MyExchangePerfencesUtil {
	
	
	/**
	 * 系统配置文件名称，myexchange_preferences
	 */
	public static final String MYEXCHANGE_PREFENCES_FILE_NAME="myexchange_preferences";
	
	/**
	 * key值：邮箱的地址
	 */
	public static final String KEY_EMAIL="email";
	
	/**
	 * key值：反馈的意见
	 */
	public static final String KEY_REGISTERION="regitsterion";
	
	/**
	 * key值：系统是否在发邮件
	 */
	public final static String KEY_SENDING_EMAIL="sending_email";
	
	/**
	 * key值：汇率最后更新日期
	 */
	public final static String KEY_RECENT_UPDATE_DATE = "recent_update_date";
	
	/**
	 * value值--默认值：汇率更新日期默认值
	 */
	public static final String VAL_RECENT_UPDATE_DATE_DEFAULT_VALUE = "2012.06.12";
	
	/**
	 * key值：汇率更新时间
	 */
	public final static String KEY_RECENT_UPDATE_TIME = "recent_update_time";
	
	/**
	 * value值--默认值：汇率更新时间默认值
	 */
	public static final String VAL_RECENT_UPDATE_TIME_DEFAULT_VALUE = "2012-06-12 12:00";
	
	/**
	 * key值：是否easy模式下支持摇晃。
	 */
	public static final String KEY_IS_OPEN_SENSOR="is_open_sensor";
	
	/**
	 * key值：是否自动更新汇率
	 */
	public static final String KEY_IS_AUTO_UPDATE="is_auto_update";
	
	
	/**
	 * key值：Easy模式下第一格的货币种类
	 */
	public static final String KEY_WHEEL_CURRENT_ITEM1="wheel_current_item1";
	
	/**
	 * key值：Easy模式下第二格的货币种类
	 */
	public static final String KEY_WHEEL_CURRENT_ITEM2="wheel_current_item2";
	
	//key值：flurry的api_key
	public static final String KEY_FLURRY_API_KEY="flurry_api_key";
	
	
	
	private static SharedPreferences sp = 
		MyExchangeApp.mContext.
		getSharedPreferences(MYEXCHANGE_PREFENCES_FILE_NAME,Context.MODE_PRIVATE);
	/**
	 * One editor is reused by every put, and each put commits right away, so no edit is left
	 * pending between calls.
	 */
	private static SharedPreferences.Editor editor=sp.edit();
	
	//存储字符串类型的配置值
	public static void putStringValue(String key,String val){
		editor.putString(key, val);
		editor.commit();
	}
	
	//存储Int类型的配置值
	public static void putIntValue(String key,int val){
		editor.putInt(key, val);
		editor.commit();
	}
	
	//存储Boolean类型的配置值
	public static void putBooleanValue(String key,boolean val){
		editor.putBoolean(key, val);
		editor.commit();
	}
	
	/**
	 * The one-argument getters fall back to an empty string, 0 or false when the key is absent;
	 * the two-argument forms take the fallback from the caller.
	 */
	public static String getString(String key){
		return sp.getString(key, "");
	}
	
	public static String getString(String key,String defaultValues){
		return sp.getString(key, defaultValues);
	}
	
	
	public static int getInt(String key){
		return sp.getInt(key, 0);
	}
	
	public static int getInt(String key,int defaultValues){
		return sp.getInt(key, defaultValues);
	}
	
	public static boolean getBoolean(String key){
		return sp.getBoolean(key, false);
	}
	
	public static boolean getBoolean(String key,boolean defaultValue){
		return sp.getBoolean(key, defaultValue);
	}
}
