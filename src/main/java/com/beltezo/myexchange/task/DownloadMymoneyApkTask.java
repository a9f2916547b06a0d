package com.beltezo.myexchange.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.beltezo.myexchange.helper.SdHelper;
import com.beltezo.myexchange.service.DownloadMymoneyCheckService.DownloadMymoneyCheckResult;
import com.beltezo.myexchange.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 下载随手记安装包到SD卡，显示进度，下载完成后打开安装界面
 */
public class DownloadMymoneyApkTask extends AsyncTask<Void, Integer, File> {
	private static final String TAG = "DownloadMymoneyApkTask";

	private final Context mContext;
	private final DownloadMymoneyCheckResult mCheckResult;
	private ProgressDialog mProgressDialog;

	public DownloadMymoneyApkTask(Context context, DownloadMymoneyCheckResult checkResult) {
		mContext = context;
		mCheckResult = checkResult;
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setTitle("提示");
		mProgressDialog.setMessage("正在下载随手记...");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setMax(100);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	/**
	 * Returns the downloaded file, or null when the download failed.
	 */
	@Override
	protected File doInBackground(Void... params) {
		File dir = new File(SdHelper.SD_DIR, SdHelper.MYMONEY_DIR_NAME);
		File apk = new File(dir, mCheckResult.getFileName());
		try {
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(mCheckResult.getDownloadUrl()));
			if (response.getStatusLine().getStatusCode() != 200) {
				throw new IOException("http status " + response.getStatusLine().getStatusCode());
			}
			HttpEntity entity = response.getEntity();
			long total = entity.getContentLength();
			dir.mkdirs();
			InputStream in = entity.getContent();
			OutputStream out = new FileOutputStream(apk);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
					done += count;
					if (total > 0) {
						publishProgress((int) (done * 100 / total));
					}
				}
			} finally {
				out.close();
				in.close();
			}
			return apk;
		} catch (IOException e) {
			Log.e(TAG, "download failed", e);
			apk.delete();
			return null;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		mProgressDialog.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(File apk) {
		mProgressDialog.dismiss();
		if (apk == null) {
			ToastUtil.shortTips(mContext, "下载随手记失败，请稍候重试");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
