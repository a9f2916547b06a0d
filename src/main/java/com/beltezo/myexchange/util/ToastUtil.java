package com.beltezo.myexchange.util;

import android.content.Context;
import android.widget.Toast;

/**
 *         Toast提示的工具类
 */
public class ToastUtil {
	
	/**
	 * Display a short message
	 * 
	 * @param tips
	 *            String type of tips which you want to let user know
	 */
	public static void shortTips(Context ctx, String tips) {
		
		Toast.makeText(ctx, tips, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Display a long message
	 * 
	 * @param tips
	 *            String type of tips which you want to let user know
	 */
	public static void longTips(Context ctx, String tips) {
		
		Toast.makeText(ctx, tips, Toast.LENGTH_LONG).show();
	}
}
