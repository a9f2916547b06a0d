package com.beltezo.myexchange.service;

import android.content.Context;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向下载服务器查询随手记安装包的下载信息
 */
public class DownloadMymoneyCheckService {
	private static final String CHECK_URL = "http://download.money-server.example/mymoney/check?from=myexchange";

	private static DownloadMymoneyCheckService mInstance = null;

	public synchronized static DownloadMymoneyCheckService getInstance() {
		if (mInstance == null) {
			mInstance = new DownloadMymoneyCheckService();
		}
		return mInstance;
	}

	/**
	 * Throws when the server can't be reached, answers other than 200 or answers no download.
	 */
	public DownloadMymoneyCheckResult autoUpgradeCheck(Context context) throws IOException, JSONException {
		HttpResponse response = new DefaultHttpClient().execute(new HttpGet(CHECK_URL));
		int status = response.getStatusLine().getStatusCode();
		String body = EntityUtils.toString(response.getEntity(), "UTF-8");
		if (status != 200) {
			throw new IOException("download check failed, http status " + status);
		}
		JSONObject json = new JSONObject(body);
		return new DownloadMymoneyCheckResult(json.getString("url"), json.getString("fileName"));
	}

	/**
	 * 下载信息：安装包的地址和文件名
	 */
	public static class DownloadMymoneyCheckResult {
		private final String mDownloadUrl;
		private final String mFileName;

		public DownloadMymoneyCheckResult(String downloadUrl, String fileName) {
			mDownloadUrl = downloadUrl;
			mFileName = fileName;
		}

		public String getDownloadUrl() {
			return mDownloadUrl;
		}

		public String getFileName() {
			return mFileName;
		}
	}
}
