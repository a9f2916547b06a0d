package com.beltezo.myexchange;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.beltezo.myexchange.app.GlobalVariableWrapper;
import com.beltezo.myexchange.app.MyExchangeApp;
import com.beltezo.myexchange.db.DatabaseHelper;
import com.beltezo.myexchange.service.impl.CurrencyFavouriteServiceImpl;
import com.beltezo.myexchange.service.impl.CurrencyServiceImpl;
import com.beltezo.myexchange.service.impl.PrestoreRateServiceImpl;
import com.beltezo.myexchange.service.impl.UpdateRateServiceImpl;
import com.beltezo.myexchange.ui.MainActivity;
import com.beltezo.myexchange.util.MyExchangePerfencesUtil;
import com.flurry.android.FlurryAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

import myexchange.wheel.widget.WheelView;
import java.time.Duration;

/**
 * Each test gets a new MyExchangeApp, but Robolectric keeps one class loader, so the app's
 * singletons are pointed at the new app before a test and forgotten after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected Application app;

	@Before
	public void bindPreferences() throws Exception {
		app = RuntimeEnvironment.getApplication();
		SharedPreferences sp = app.getSharedPreferences(MyExchangePerfencesUtil.MYEXCHANGE_PREFENCES_FILE_NAME,
				Context.MODE_PRIVATE);
		setStatic(MyExchangePerfencesUtil.class, "sp", sp);
		setStatic(MyExchangePerfencesUtil.class, "editor", sp.edit());
		FlurryAgent.STARTED.clear();
		FlurryAgent.ended = 0;
		// background work runs at once, on the thread that starts it
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void forgetSingletons() throws Exception {
		MyExchangeApp.mSQLiteDatabase.close();
		setStatic(DatabaseHelper.class, "mInstance", null);
		setStatic(GlobalVariableWrapper.class, "mInstance", null);
		setStatic(CurrencyServiceImpl.class, "currencySer", null);
		setStatic(CurrencyFavouriteServiceImpl.class, "currencyFavouriteSer", null);
		setStatic(PrestoreRateServiceImpl.class, "prestoreRateSer", null);
		setStatic(UpdateRateServiceImpl.class, "mUpdateRateService", null);
	}

	protected static void setStatic(Class<?> owner, String name, Object value) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Runs what is queued on the main thread, frames and animations included. */
	protected static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	protected static MainActivity launchMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return main;
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		settle();
	}

	/** Taps a wheel the given number of rows below (above, when negative) its middle row. */
	protected static void tapWheel(WheelView wheel, int rows) {
		float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 3f;
		touch(wheel, MotionEvent.ACTION_DOWN, y);
		touch(wheel, MotionEvent.ACTION_UP, y);
		settle();
	}

	/** Drags a wheel by the given number of rows, upwards for positive numbers. */
	protected static void dragWheel(WheelView wheel, int rows) {
		float from = wheel.getHeight() / 2f;
		float to = from - rows * wheel.getHeight() / 3f;
		touch(wheel, MotionEvent.ACTION_DOWN, from);
		for (int step = 1; step <= 10; step++) {
			touch(wheel, MotionEvent.ACTION_MOVE, from + (to - from) * step / 10);
		}
		touch(wheel, MotionEvent.ACTION_UP, to);
		settle();
	}

	protected static void touch(View view, int action, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, view.getWidth() / 2f, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Opens the screen that the given activity asked for last, as Android would. */
	protected static <T extends Activity> T openStarted(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + intent);
		}
		T activity = Robolectric.buildActivity(expected, intent).setup().get();
		settle();
		return activity;
	}
}
