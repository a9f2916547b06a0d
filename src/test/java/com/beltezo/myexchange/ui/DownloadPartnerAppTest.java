/*
 * Drives the more-app row of AboutActivity. confirmDownload taps the row and presses the dialog's
 * positive button. The app then checks the download server, saves the package under SdHelper's
 * directory on external storage, and starts an installer. Tests vary whether the server runs and
 * whether storage is mounted, then check the saved file, the started activity and the toast.
 */
package com.beltezo.myexchange.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.beltezo.myexchange.AppTestCase;
import com.beltezo.myexchange.R;
import com.beltezo.myexchange.helper.SdHelper;
import com.beltezo.myexchange.stubs.RatesServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The partner-app row of the settings screen: ask, check the download server, download, install.
 */
public class DownloadPartnerAppTest extends AppTestCase {
	private RatesServer server;
	/**
	 * Where the app writes the package; tests delete it first so a leftover file cannot pass the
	 * check.
	 */
	private final File apk = new File(new File(SdHelper.SD_DIR, SdHelper.MYMONEY_DIR_NAME), RatesServer.PACKAGE_NAME);

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	private AboutActivity confirmDownload() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		click(about, R.id.more_app_ly);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// settle runs the queued work from the confirm, so the toast or installer is ready for the
		// assertions.
		settle();
		return about;
	}

	@Test
	public void okDownloadsThePackageToExternalStorageAndOpensTheInstaller() throws Exception {
		server = new RatesServer(80).start();
		apk.delete();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AboutActivity about = confirmDownload();

		// The saved file must match the server's package byte for byte.
		assertArrayEquals(server.getPackageBytes(), Files.readAllBytes(apk.toPath()));
		Intent installer = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals(Uri.fromFile(apk), installer.getData());
		// A view intent with the package MIME type is what hands the file to Android's installer.
		assertEquals("application/vnd.android.package-archive", installer.getType());
	}

	@Test
	public void withoutExternalStorageOnlyTheToastShows() throws Exception {
		server = new RatesServer(80).start();
		apk.delete();
		// With storage removed the app only toasts and writes no file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		AboutActivity about = confirmDownload();

		assertEquals("sd卡不可用,无法下载随手记的安装包", ShadowToast.getTextOfLatestToast());
		assertFalse(apk.exists());
		assertNull(shadowOf(about).getNextStartedActivity());
	}

	@Test
	public void withTheServerDownTheCheckFailsWithAToast() {
		// No server is started, so the check fails before any download.
		AboutActivity about = confirmDownload();
		assertEquals("服务器错误,请重试", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(about).getNextStartedActivity());
	}
}
