/*
 * Fetches exchange rates by posting form parameters to a URL and parsing the JSON reply.
 * getHttpResponseByHttpClient returns the body of a 200 response, or an empty string for any other
 * status or a caught network error. getRateListFromWeb reads the rate field of each object in the
 * currency array into BigDecimal values, in array order. CurrencyRateJsonFormat holds the JSON key
 * names.
 */
package com.beltezo.myexchange.util;

import android.util.Log;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *汇率更新的工具类
 *
 */
public class RateUpdatingUtil {

	private final static String TAG = "RateUpdatingUtil";

	private static final int	SOCKET_TIMEOUT	= 5 * 1000; // 读取数据超时时间为5秒

	private static final int	CONNECTION_TIMEOUT	= 5 * 1000; // 获取连接超时时间为5秒

	/**
	 * 解析web返回的信息，将EntityUtils转换成String型的数据
	 * @param httpUrl
	 * @param nameValuePairs converted to HttpPost request parameters
	 * @return a String type that can denote the rate
	 */
	private static String getHttpResponseByHttpClient(String httpUrl,
			List<NameValuePair> nameValuePairs) {

		// The empty string doubles as the failure value: it is returned for a non-200 status or a
		// caught exception, and getRateListFromWeb checks for it.
		String result = "";
		
		//创建新的HttpParams类实例
		HttpParams httpParams = new BasicHttpParams();
		// Both timeouts are 5000 ms: connecting and each socket read wait at most five seconds
		// before an IOException ends the request.
		HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, SOCKET_TIMEOUT);
		
		HttpClient httpClient = new DefaultHttpClient(httpParams);

		// post
        HttpPost httpPost = new HttpPost(httpUrl);
        try {
            // Parameters go in the request body, URL-encoded as UTF-8.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            HttpResponse httpResp = httpClient.execute(httpPost);

			int status = httpResp.getStatusLine().getStatusCode();
			Log.i(TAG, "getHttpResponseByHttpClient, http status code: "
					+ status);

			if (status == 200) {
				HttpEntity httpEntity = httpResp.getEntity();
				result = EntityUtils.toString(httpEntity);
			}
        } catch (ClientProtocolException e) {
            Log.e(TAG, e.getMessage(), e);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        } finally {
            // A new client is built for each call, and shutting its connection manager down in
            // finally releases the connection whether the request succeeded or failed.
            httpClient.getConnectionManager().shutdown();
        }

        return result;
	}
	
	public static List<BigDecimal> getRateListFromWeb(String httpRequest, List<NameValuePair> pairs) {

		List<BigDecimal> rateList = new ArrayList<BigDecimal>();

		String allRrateInfo = getHttpResponseByHttpClient(httpRequest,pairs);
		// An empty reply gives an empty list, so from the list alone a caller cannot tell a failed
		// fetch from a reply with no currencies.
		if (allRrateInfo.equals("")) {
			Log.e(TAG, "getRateListFromWeb, getHttpResponseByHttpClient return empty string");
		} else {
			try {

				JSONObject jsonObject = new JSONObject(allRrateInfo);												
				
				JSONArray currencyJsonObjectArray = jsonObject.getJSONArray(CurrencyRateJsonFormat.KEY_CURRENCY_ARRAY);					

				int currencyJsonObjectArrayLength = currencyJsonObjectArray.length();
				// A JSONException on any element stops the loop, but the rates parsed so far are
				// still returned. For example, if the third object lacks the rate key, the list
				// holds two values.
				for(int i=0;i<currencyJsonObjectArrayLength;i++){										

					JSONObject currencyJsonObject = currencyJsonObjectArray.getJSONObject(i);

					// 得到汇率信息
					double retRate = currencyJsonObject.getDouble(CurrencyRateJsonFormat.KEY_CURRENCY_RATE);	
					
					// valueOf takes the double's shortest decimal form, so 0.1 stays 0.1.
					BigDecimal rate = BigDecimal.valueOf(retRate);
					rateList.add(rate);
				}

			} catch (JSONException e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}

		return rateList;
	}

	/**
	 *         后台返回的JSON格式数据的关键字，用于解析从后台取得的数据
	 */
	public static class CurrencyRateJsonFormat {
	

		//这是JSON字符串的明细货币类型的关键字
		public static String KEY_CURRENCY_ARRAY = "currency";
		
		/**
		 * Key of the numeric rate inside each element of the currency array, read once per element
		 * by getRateListFromWeb.
		 */
		public static String KEY_CURRENCY_RATE = "rate";
		
		// 卖出价格
		public static String KEY_CURRENCY_SELL = "sell";
		
		//买入价格
		public static String KEY_CURRENCY_BUY = "buy";
		
		//最新更新时间
		public static String KEY_CURRENCY_LASTUPDATETIME = "lastUpdateTime";
		
	}
}
