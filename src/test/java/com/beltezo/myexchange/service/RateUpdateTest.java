/*
 * Drives the rate update from three triggers: the daily check when MainActivity launches, the
 * update row on the settings screen, and a shake while the shake switch is on. Each test first
 * sets preferences and network state. AndroidHost then runs whatever service was started, within a
 * time limit. The test checks the stored date, the rate table and the toast. RatesServer is
 * started on port 80 only where a reply is needed.
 */
package com.beltezo.myexchange.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;

import com.beltezo.myexchange.AppTestCase;
import com.beltezo.myexchange.R;
import com.beltezo.myexchange.app.GlobalVariableWrapper;
import com.beltezo.myexchange.service.impl.UpdateRateServiceImpl;
import com.beltezo.myexchange.stubs.AndroidHost;
import com.beltezo.myexchange.stubs.RatesServer;
import com.beltezo.myexchange.ui.AboutActivity;
import com.beltezo.myexchange.ui.MainActivity;
import com.beltezo.myexchange.util.MyExchangePerfencesUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Online rate updates, from each of the app's triggers, against the stand-in rates server.
 */
public class RateUpdateTest extends AppTestCase {
	/**
	 * Left null in tests that keep the server down; stopServer skips it then.
	 */
	private RatesServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Same yyyy.MM.dd form as the stored recent update date, so an update that succeeds today
	 * compares equal.
	 */
	private static String today() {
		return new SimpleDateFormat("yyyy.MM.dd").format(new Date());
	}

	@Test
	public void theDailyUpdateAtLaunchStoresAndShowsTheServersRates() throws Exception {
		server = new RatesServer(80).start();
		// Puts the second wheel on USD while the first stays on CNY, so the shown amount is CNY to
		// USD.
		MyExchangePerfencesUtil.putIntValue(MyExchangePerfencesUtil.KEY_WHEEL_CURRENT_ITEM2, 1);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Before any update the shipped rate 0.15873016 shows rounded to two places.
		assertEquals("the offline rate first", "0.16", text(controller.get(), R.id.second_money_btn));

		// The launch started the update service; this runs it against the server.
		AndroidHost.runStartedServices(10000);
		assertFalse(GlobalVariableWrapper.getInstance().isUpdateRateOnGoing());
		assertEquals(today(), text(controller.get(), R.id.rencent_update_date_tv));
		assertEquals(today(), MyExchangePerfencesUtil.getString(MyExchangePerfencesUtil.KEY_RECENT_UPDATE_DATE));
		// the server's reference values: 1 USD = 5.953 CNY
		BigDecimal rate = UpdateRateServiceImpl.getInstance().getRateFromUpdateRateTable(1, 4);
		// Compared as a double within a tolerance, since this rate's stored scale is not pinned
		// here.
		assertEquals(1 / 5.953, rate.doubleValue(), 1e-9);
		assertEquals(16, UpdateRateServiceImpl.getInstance().updateRateTable2Map().size());

		// Pausing and resuming redraws from the new table: 1 / 5.953 ≈ 0.168, shown as 0.17.
		controller.pause().resume();
		assertEquals("0.17", text(controller.get(), R.id.second_money_btn));
	}

	@Test
	public void withTheServerDownTheUpdateRowReportsFailureAndKeepsTheDate() throws Exception {
		// A date other than today, which must survive a failed update untouched.
		MyExchangePerfencesUtil.putStringValue(MyExchangePerfencesUtil.KEY_RECENT_UPDATE_DATE, "2012.06.30");
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		click(about, R.id.update_ly);
		// The row is disabled while an update runs, which keeps a second tap from starting
		// another.
		assertFalse(about.findViewById(R.id.update_ly).isEnabled());

		// Nothing listens on the port, so the service's connection fails and the app shows its
		// timeout toast.
		AndroidHost.runStartedServices(20000);
		assertEquals("连接服务器超时！", ShadowToast.getTextOfLatestToast());
		assertTrue(about.findViewById(R.id.update_ly).isEnabled());
		assertEquals("2012.06.30", MyExchangePerfencesUtil.getString(MyExchangePerfencesUtil.KEY_RECENT_UPDATE_DATE));
		// The table still holds the shipped rate, so a failed update leaves every rate as it was.
		assertEquals(new BigDecimal("0.15873016"), UpdateRateServiceImpl.getInstance().getRateFromUpdateRateTable(1, 4));
		assertFalse(GlobalVariableWrapper.getInstance().isUpdateRateOnGoing());
	}

	@Test
	public void aShakeWithTheSwitchOnUpdatesButOnlyWarnsWithoutANetwork() throws Exception {
		server = new RatesServer(80).start();
		// Robolectric's sensor manager starts with no accelerometer, so one is added for
		// MainActivity to register its listener on.
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		// Today's date makes the launch skip its own daily update, so any service started later
		// comes from a shake.
		MyExchangePerfencesUtil.putStringValue(MyExchangePerfencesUtil.KEY_RECENT_UPDATE_DATE, today());
		MyExchangePerfencesUtil.putBooleanValue(MyExchangePerfencesUtil.KEY_IS_OPEN_SENSOR, true);
		launchMain();

		// With no active network the first shake must only toast and start nothing.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		shake(sensors, accelerometer);
		assertEquals("您暂时没有可用的网络,无法更新汇率!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedService());

		// The date is set back so that the one written by the shake's update can be told apart
		// from it.
		MyExchangePerfencesUtil.putStringValue(MyExchangePerfencesUtil.KEY_RECENT_UPDATE_DATE, "2012.06.30");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		shake(sensors, accelerometer);
		AndroidHost.runStartedServices(10000);
		assertEquals(today(), MyExchangePerfencesUtil.getString(MyExchangePerfencesUtil.KEY_RECENT_UPDATE_DATE));
	}

	/** Two readings 150 ms apart (MainActivity reads the wall clock), the second far off the first. */
	private static void shake(SensorManager sensors, Sensor accelerometer) throws InterruptedException {
		// The real sleeps matter because the readings are timed by the wall clock, not by
		// Robolectric's scheduler.
		Thread.sleep(150);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {0, 0, 0}).build());
		Thread.sleep(150);
		// A jump of 15 on every axis from a reading at rest is the large change that counts as a
		// shake.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {15, 15, 15}).build());
		// settle runs the queued main-thread work, so the toast or the started service is visible
		// to the assertions.
		settle();
	}

	@Test
	public void withoutANetworkTheLaunchOnlyWarns() {
		// No active network at launch, so the daily check warns instead of starting the update
		// service.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		launchMain();
		// This toast ends in a full-width exclamation mark, unlike the shake's, so each assertion
		// matches only its own message.
		assertEquals("您暂时没有可用的网络,无法更新汇率！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedService());
	}
}
