/*
 * Resolves the analytics API key once, when the class first loads. A key already stored in
 * preferences is kept. Otherwise the value from ConfigProperties is stored first and then read
 * back into API_KEY.
 */
package com.beltezo.myexchange.ui.base;

import android.text.TextUtils;

import com.beltezo.myexchange.util.ConfigProperties;
import com.beltezo.myexchange.util.MyExchangePerfencesUtil;

/**
 * AnalytisUitl是一个分析的工具类，里面包括分析接口用的APIKEY
 *
 */
public class AnalytisUtil  {
	
	public static final String API_KEY;
	
	static{
		String FLURRY_API_KEY=MyExchangePerfencesUtil.getString(MyExchangePerfencesUtil.KEY_FLURRY_API_KEY);
		if(TextUtils.isEmpty(FLURRY_API_KEY)){
			MyExchangePerfencesUtil.putStringValue(MyExchangePerfencesUtil.KEY_FLURRY_API_KEY, 
					ConfigProperties.getInstance().getAnalysisApiKey());
		}
		API_KEY=MyExchangePerfencesUtil.getString(MyExchangePerfencesUtil.KEY_FLURRY_API_KEY);
	}
	
	
}
