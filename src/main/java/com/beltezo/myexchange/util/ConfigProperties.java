package com.beltezo.myexchange.util;

import android.content.Context;

import com.beltezo.myexchange.R;
import com.beltezo.myexchange.app.MyExchangeApp;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Properties文件读取
 *
 */
public class ConfigProperties {
	private static ConfigProperties instance;
	private static Object lockObj = new Object();
	
	@SuppressWarnings("unused")
	private ConfigProperties() {
	}
	

	
	private ConfigProperties(Context ctx, int configResId) {
		initializeProperties(ctx, configResId);
	}

	public static ConfigProperties getInstance() {
		// The null check runs outside the lock, so two threads can each create an instance; the
		// result is the same because both load the same file.
		if (instance == null) {
			synchronized (lockObj) {
				instance = new ConfigProperties(MyExchangeApp.mContext, R.raw.config);
			}
		}

		return instance;
	}
	

	/** Loads the given configuration file name into Properties. */
	@SuppressWarnings("static-access")
	static void initializeProperties(Context ctx, int configResId) {
		// Without a context the properties stay empty and getAnalysisApiKey() returns null.
		if (ctx != null) {
			// A new object replaces the shared static one, so every instance sees whatever file
			// was loaded last.
			configProps = new Properties();

			InputStream in = ctx.getResources().openRawResource(configResId);

			try {
				configProps.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	

	
	/** The key of the analysis api key. */

	private static String ANALYTIS_API_KEY = "apikey";
	


	/** The Properties of the configuration file. */

	static Properties configProps = new Properties();

	/**
	 * This method is used to get the apiKey from the configuration file.
	 * @return the api key
	 */
	public String getAnalysisApiKey() {
		// Returns null when the file has no "apikey" entry.
		return configProps.getProperty(ANALYTIS_API_KEY);
	}

	
}
