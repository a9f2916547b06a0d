/*
 * Runs a two-way currency converter screen. The user types into whichever money button is active,
 * and the other button shows the converted amount. Two wheels pick the currencies; their positions
 * lead to favourite entries, whose codes build a key into a rate map read from the update-rate
 * service. The field firstOrSecond records which button is the input. It decides both the key
 * order in updateStatus and the direction of updateCurrency. Rates refresh on the first launch of
 * a day, or on a shake when the sensor preference is on, and a "RecentUpdate" broadcast then
 * refreshes the date label.
 */
package com.beltezo.myexchange.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltezo.myexchange.R;
import com.beltezo.myexchange.adapter.CurrencyAdapter;
import com.beltezo.myexchange.helper.CommonHelper;
import com.beltezo.myexchange.model.CurrencyFavourite;
import com.beltezo.myexchange.service.CurrencyFavouriteService;
import com.beltezo.myexchange.service.UpdateRateService;
import com.beltezo.myexchange.service.impl.CurrencyFavouriteServiceImpl;
import com.beltezo.myexchange.service.impl.UpdateRateServiceImpl;
import com.beltezo.myexchange.ui.base.BaseActivity;
import com.beltezo.myexchange.util.FlagMapOption;
import com.beltezo.myexchange.util.LogTool;
import com.beltezo.myexchange.util.MyExchangePerfencesUtil;
import com.beltezo.myexchange.widget.DigitInputPanelView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import myexchange.wheel.widget.OnWheelChangedListener;
import myexchange.wheel.widget.OnWheelClickedListener;
import myexchange.wheel.widget.OnWheelScrollListener;
import myexchange.wheel.widget.WheelView;

public class MainActivity extends BaseActivity implements SensorEventListener,
		View.OnClickListener {
	public static String TAG = "MainActivity";

	/* 加速度传感器 */
	private SensorManager mSensorManager;
	/**
	 * Accelerometer; it is registered only in onResume, only when the "is_open_sensor" preference
	 * is true, and it is unregistered in onPause.
	 */
	private Sensor mSensor;
	private boolean isOpenSensor = false;
	/**
	 * Holds the "is_auto_update" preference, read once in onCreate, which decides whether a
	 * differing stored date triggers a rate update.
	 */
	private boolean isAutoUpdateSensor = true;

	/* 摇晃检测阈值 */
	private static final int SHAKE_THRESHOLD = 1000;
	/**
	 * Time in milliseconds of the last sample that passed the 100 ms throttle; it starts at 0, so
	 * the first event always passes with a huge interval and a near-zero speed.
	 */
	private long lastUpdate;
	private float x, y, z;
	private float last_x;
	private float last_y;
	private float last_z;

	/* 货币选择器 */
	private CurrencyFavouriteService currencyFavouriteSer = CurrencyFavouriteServiceImpl
			.getInstance();
	/**
	 * Supplies the rate map, read both in the background DataLoadTask and again on the UI thread
	 * in each updateStatus.
	 */
	private UpdateRateService updateRateSer = UpdateRateServiceImpl
			.getInstance();

	/**
	 * Rates keyed "fromCode&toCode", for example "1&2", as built in updateStatus.
	 */
	private HashMap<String, BigDecimal> mCurrencyToRate;
	/**
	 * Multiplier applied by updateCurrency. It starts at 0, so the first conversion in onCreate
	 * shows 0.00 until updateStatus looks up a real rate.
	 */
	private BigDecimal rate = new BigDecimal("0");
	private TextView mFirstMoneyTv, mSecondMoneyTv, mRencentUpdateDateTv;
	private Button mFirstMoneyBtn, mSecondMoneyBtn, mSetBtn;
	private Button mAbstractMoneyBtn;
	private RelativeLayout mCurrencyInputLy;
	private DigitInputPanelView mDigitInputPanelView;

	/**
	 * True while the first button is the input and the second shows the result; false reverses
	 * both the rate key order and the conversion direction.
	 */
	private boolean firstOrSecond = true;
	private boolean wheelScrolled = false;

	private String firstDate;
	private String currentDate;

	/**
	 * Uses the same yyyy.MM.dd form as the stored "recent_update_date", so a plain string
	 * comparison tells whether an update already ran today.
	 */
	private SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy.MM.dd");
	private LogTool mLogTool = new LogTool("MainActivity");

	/**
	 * Receives the result of a rate update; the label changes only when the "isUpdateSucceed"
	 * extra is true, and the extra defaults to false when absent.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("RecentUpdate")) {
				boolean isUpdateSuccess = intent.getBooleanExtra(
						"isUpdateSucceed", false);
				if (isUpdateSuccess) {
					String RecentUpdateDate = intent
							.getStringExtra("RecentUpdateDate");
					mRencentUpdateDateTv.setText(RecentUpdateDate);
				}
			}
		}

	};

	/**
	 * Binds the views, starts today's automatic update when it is due, wires the wheels and input
	 * panel, and shows an initial amount of 1 in the first button. The receiver is registered here
	 * and unregistered in onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_activity);
		this.mSetBtn = (Button) findViewById(R.id.set_btn);
		this.mRencentUpdateDateTv = (TextView) findViewById(R.id.rencent_update_date_tv);
		this.mFirstMoneyBtn = (Button) findViewById(R.id.first_money_btn);
		this.mSecondMoneyBtn = (Button) findViewById(R.id.second_money_btn);
		this.mFirstMoneyTv = (TextView) findViewById(R.id.first_money_tv);
		this.mSecondMoneyTv = (TextView) findViewById(R.id.second_money_tv);
		this.mCurrencyInputLy = (RelativeLayout) findViewById(R.id.currency_input_ly);

		// The first button starts as the input target, matching firstOrSecond's initial true.
		this.mAbstractMoneyBtn = this.mFirstMoneyBtn;

		this.mDigitInputPanelView = (DigitInputPanelView) findViewById(R.id.digit_input_panel_view);
		this.mDigitInputPanelView.setButton(this.mAbstractMoneyBtn,
				this.mFirstMoneyBtn, this.mSecondMoneyBtn);
		// Each edit on the digit panel converts at once with the rate last chosen by updateStatus.
		this.mDigitInputPanelView
				.setOnDigitPanelChangeListener(new DigitInputPanelView.OnDigitPanelChangeListener() {
					public void OnDigitPanelChange() {
						updateCurrency();
					}
				});

		currentDate = this.sDateFormat.format(new Date());
		mLogTool.log("MainActivity", "当前日期：" + currentDate);

		// Example: the stored date is "2012.06.12" (also the default) and today is "2012.06.13".
		// The strings differ, so an update runs if a network is available.
		firstDate = MyExchangePerfencesUtil.getString(
				"recent_update_date", "2012.06.12");
		isAutoUpdateSensor = MyExchangePerfencesUtil.getBoolean(
				"is_auto_update", true);
		if (isAutoUpdateSensor) {
			if (this.firstDate.equals(this.currentDate)) {
				mLogTool.log("MainActivity", "不是今天第一次使用该程序，不更新!");
			} else {
				if (!isConnectInternet()) {
					Toast.makeText(this, "您暂时没有可用的网络,无法更新汇率！",
							Toast.LENGTH_LONG).show();
					mLogTool.log("MainActivity", "您暂时没有可用的网络,请检查网络");
				} else {
					CommonHelper.updateExchange(this);
				}
			}
		} else {
			mLogTool.log("MainActivity", "每天自动更新汇率功能没有开启，不更新!");
		}

		// The sensor is looked up here but not registered; onResume registers it only when the
		// preference allows.
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		this.mSetBtn.setOnClickListener(this);
		this.mFirstMoneyBtn.setOnClickListener(this);
		this.mSecondMoneyBtn.setOnClickListener(this);

		// Shrinks both buttons together, based on the longer of their two texts, so large numbers
		// fit.
		class TextChangeOnButton implements TextWatcher {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int mFirstMoneyBtnTextSize = MainActivity.this.mFirstMoneyBtn
						.getText().length();
				int mSecondMoneyBtnTextSize = MainActivity.this.mSecondMoneyBtn
						.getText().length();
				// Sizes by length: under 7 gives 30; 7 to 10 gives 22; 11 to 14 gives 18 when the
				// first is longer or equal, or 16 when the second is longer; 15 and up gives 14.
				// Example: "123456789" (9 chars) against "12" gives 22.
				if (mFirstMoneyBtnTextSize >= mSecondMoneyBtnTextSize) {
					if (mFirstMoneyBtnTextSize < 7) {
						MainActivity.this.mFirstMoneyBtn.setTextSize(30);
						MainActivity.this.mSecondMoneyBtn.setTextSize(30);
					} else if (mFirstMoneyBtnTextSize >= 7
							&& mFirstMoneyBtnTextSize < 11) {
						MainActivity.this.mFirstMoneyBtn.setTextSize(22);
						MainActivity.this.mSecondMoneyBtn.setTextSize(22);
					} else if (mFirstMoneyBtnTextSize >= 11
							&& mFirstMoneyBtnTextSize < 15) {
						MainActivity.this.mFirstMoneyBtn.setTextSize(18);
						MainActivity.this.mSecondMoneyBtn.setTextSize(18);
					} else if (mFirstMoneyBtnTextSize >= 15) {
						MainActivity.this.mFirstMoneyBtn.setTextSize(14);
						MainActivity.this.mSecondMoneyBtn.setTextSize(14);
					}
				} else {
					if (mSecondMoneyBtnTextSize < 7) {
						MainActivity.this.mFirstMoneyBtn.setTextSize(30);
						MainActivity.this.mSecondMoneyBtn.setTextSize(30);
					} else if (mSecondMoneyBtnTextSize >= 7
							&& mSecondMoneyBtnTextSize < 11) {
						MainActivity.this.mFirstMoneyBtn.setTextSize(22);
						MainActivity.this.mSecondMoneyBtn.setTextSize(22);
					} else if (mSecondMoneyBtnTextSize >= 11
							&& mSecondMoneyBtnTextSize < 15) {
						MainActivity.this.mFirstMoneyBtn.setTextSize(16);
						MainActivity.this.mSecondMoneyBtn.setTextSize(16);
					} else if (mSecondMoneyBtnTextSize >= 15) {
						MainActivity.this.mFirstMoneyBtn.setTextSize(14);
						MainActivity.this.mSecondMoneyBtn.setTextSize(14);
					}
				}
			}
		}

		this.mFirstMoneyBtn.addTextChangedListener(new TextChangeOnButton());
		this.mSecondMoneyBtn.addTextChangedListener(new TextChangeOnButton());

		// 货币下拉菜单
		FlagMapOption.putData2Map();
		// Both wheels get fresh adapters here, and again in every onResume.
		initWheel(R.id.first_currency);
		initWheel(R.id.second_currency);
		// Fills the rate map off the UI thread. updateStatus reloads the map itself, so later
		// conversions do not depend on this task finishing.
		DataLoadTask mDataLoadTask = new DataLoadTask();
		mDataLoadTask.execute("");

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("RecentUpdate");
		this.registerReceiver(mBroadcastReceiver, intentFilter);

		// Sets the starting amount; the watcher above then resizes the text before the first
		// conversion.
		this.mFirstMoneyBtn.setText("1");
		this.updateCurrency();

	}

	@Override
	protected void onDestroy() {
		// Unregistration can throw if the receiver is not registered; the exception's message is
		// only logged, so destruction still completes.
		try {
			this.unregisterReceiver(this.mBroadcastReceiver);
		} catch (Exception e) {
			Log.i(TAG, e.getLocalizedMessage());
		}
		super.onDestroy();
	}

	/**
	 * Index equal to the favourite list size is the wheel's extra entry that onItemClicked uses to
	 * open AddCurrencyActivity; while either wheel rests there nothing changes. Otherwise each
	 * wheel index goes through its adapter's getNum to a favourite, which gives the currency code
	 * for the rate key and the short name for the labels.
	 */
	private void updateStatus() {
		WheelView wheel = getWheel(R.id.first_currency);
		WheelView wheel2 = getWheel(R.id.second_currency);
		int value1 = wheel.getCurrentItem();
		int value2 = wheel2.getCurrentItem();
		if (currencyFavouriteSer.getCurrencyTableListSize() == value1
				|| currencyFavouriteSer.getCurrencyTableListSize() == value2) {
		} else {
			CurrencyAdapter adapter = (CurrencyAdapter) wheel.getViewAdapter();
			CurrencyAdapter adapter2 = (CurrencyAdapter) wheel2
					.getViewAdapter();
			int currencyNum1 = adapter.getNum(value1);
			int currencyNum2 = adapter2.getNum(value2);
			CurrencyFavourite currencyFavourite1 = currencyFavouriteSer
					.getCurrencyFavouriteByNum(currencyNum1);
			CurrencyFavourite currencyFavourite2 = currencyFavouriteSer
					.getCurrencyFavouriteByNum(currencyNum2);
			int currencyCode1 = currencyFavourite1.getCode();
			int currencyCode2 = currencyFavourite2.getCode();
			String mCurrencyShortName1 = currencyFavourite1.getShortName();
			String mCurrencyShortName2 = currencyFavourite2.getShortName();
			mFirstMoneyTv.setText(mCurrencyShortName1);
			mSecondMoneyTv.setText(mCurrencyShortName2);

			// 读数据库，获取最新的汇率信息
			mCurrencyToRate = updateRateSer.updateRateTable2Map();
			mLogTool.log("MainActivity",
					"从数据库获取的汇率信息Map大小：" + this.mCurrencyToRate.size());
			// Key order follows the input side. With codes 1 and 2 and the first button as input,
			// the key is "1&2"; with the second as input it is "2&1".
			if (firstOrSecond) {
				rate = mCurrencyToRate.get(currencyCode1 + "&" + currencyCode2);
			} else {
				rate = mCurrencyToRate.get(currencyCode2 + "&" + currencyCode1);
			}
			updateCurrency();
		}
	}

	/**
	 * Converts from the active button into the other one. Both texts must parse as decimals,
	 * because both BigDecimal constructors run before the branch.
	 */
	private void updateCurrency() {
		String str_firstMoney = mFirstMoneyBtn.getText().toString();
		BigDecimal firstMoney = new BigDecimal(str_firstMoney);
		String str_secondMoney = mSecondMoneyBtn.getText().toString();
		BigDecimal secondMoney = new BigDecimal(str_secondMoney);
		if (firstOrSecond) {
			// The product is computed in double and then rounded to 2 places, half-even. Example:
			// 100 × 6.3451 = 634.51 shows "634.51"; 1 × 0.125 = 0.125 shows "0.12", because the
			// halfway case rounds to the even digit.
			secondMoney = new BigDecimal(firstMoney.doubleValue()
					* rate.doubleValue());
			secondMoney = secondMoney.setScale(2, BigDecimal.ROUND_HALF_EVEN);
			mSecondMoneyBtn.setText("" + secondMoney);
		} else {
			BigDecimal firstMoney1 = new BigDecimal(secondMoney.doubleValue()
					* rate.doubleValue());
			firstMoney1 = firstMoney1.setScale(2, BigDecimal.ROUND_HALF_EVEN);
			mFirstMoneyBtn.setText("" + firstMoney1);
		}
	}

	/**
	 * Installs a new CurrencyAdapter on every call. The listener flag check stops repeated calls
	 * from onResume adding duplicate listeners.
	 */
	private void initWheel(int id) {
		Log.i(TAG, "initWheel");
		WheelView wheel = getWheel(id);

		wheel.setViewAdapter(new CurrencyAdapter(this));

		if (!wheel.isHasClickListener()) {
			wheel.addChangingListener(changedListener);
			wheel.addClickingListener(clickedListener);
			wheel.addScrollingListener(scrolledListener);
		}
	}

	private WheelView getWheel(int id) {
		return (WheelView) findViewById(id);
	}

	// 判断是否有可用的网络连接
	private boolean isConnectInternet() {
		// Returns false when there is no active network at all, or when the active one reports
		// that it is not available.
		boolean netSataus = false;
		ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();

		if (networkInfo != null) {
			netSataus = networkInfo.isAvailable();
		}
		return netSataus;
	}

	/**
	 * Saves both wheel positions so onResume can restore them after the adapters are rebuilt.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mLogTool.log("MainActivity", "注销listener");
		mSensorManager.unregisterListener(this);

		WheelView wheel1 = getWheel(R.id.first_currency);
		WheelView wheel2 = getWheel(R.id.second_currency);
		int WheelCurrentItem1 = wheel1.getCurrentItem();
		int WheelCurrentItem2 = wheel2.getCurrentItem();
		MyExchangePerfencesUtil.putIntValue("wheel_current_item1",
				WheelCurrentItem1);
		MyExchangePerfencesUtil.putIntValue("wheel_current_item2",
				WheelCurrentItem2);
	}

	@Override
	protected void onResume() {
		super.onResume();
		firstDate = MyExchangePerfencesUtil.getString(
				"recent_update_date", "2012.06.12");
		mRencentUpdateDateTv.setText(firstDate);
		isOpenSensor = MyExchangePerfencesUtil.getBoolean(
				"is_open_sensor", false);
		// A preference change made on another screen takes effect here, because the flag is read
		// on every resume.
		if (isOpenSensor) {
			mLogTool.log("MainActivity", "注册listener");
			mSensorManager.registerListener(this, mSensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		} else {
			mLogTool.log("MainActivity", "注销listener");
			mSensorManager.unregisterListener(this);
		}
		initWheel(R.id.first_currency);
		initWheel(R.id.second_currency);
		WheelView wheel1 = getWheel(R.id.first_currency);
		WheelView wheel2 = getWheel(R.id.second_currency);
		CurrencyAdapter adapter1 = (CurrencyAdapter) wheel1.getViewAdapter();
		CurrencyAdapter adapter2 = (CurrencyAdapter) wheel2.getViewAdapter();
		int WheelCurrentItem1 = MyExchangePerfencesUtil.getInt(
				"wheel_current_item1", 0);
		int WheelCurrentItem2 = MyExchangePerfencesUtil.getInt(
				"wheel_current_item2", 0);
		// 必须这样，不然当有Item被删除的时候好会引起越界！
		Log.i(TAG, "WheelCurrentItem1:" + WheelCurrentItem1);
		Log.i(TAG, "WheelCurrentItem2:" + WheelCurrentItem2);
		Log.i(TAG, "adapter1.getItemsCount():" + adapter1.getItemsCount());
		Log.i(TAG, "adapter2.getItemsCount():" + adapter2.getItemsCount());
		// Example: 5 items gives maxValid 4; a saved 4 or 7 becomes 3, and a saved 3 stays. With 3
		// items a saved 2 becomes 1; with 2 or fewer items any saved index from maxValid up
		// becomes 0.
		int maxValidItemsCount = adapter1.getItemsCount() - 1;
		if (WheelCurrentItem1 >= maxValidItemsCount) {
			if (maxValidItemsCount > 1) {
				WheelCurrentItem1 = maxValidItemsCount - 1;
			} else {
				WheelCurrentItem1 = 0;
			}
		}
		maxValidItemsCount = adapter2.getItemsCount() - 1;
		if (WheelCurrentItem2 >= maxValidItemsCount) {
			if (maxValidItemsCount > 1) {
				WheelCurrentItem2 = maxValidItemsCount - 1;
			} else {
				WheelCurrentItem2 = 0;
			}
		}
		wheel1.setCurrentItem(WheelCurrentItem1);
		wheel2.setCurrentItem(WheelCurrentItem2);
		// Restoring the positions does not by itself convert; this call sets the labels and rate
		// for the restored pair.
		updateStatus();
	}

	/**
	 * Detects a shake from changes in the summed acceleration between samples at least 100 ms
	 * apart, and starts a rate update when a network is present.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		long curTime = System.currentTimeMillis();
		// 只允许一定的时间间隔
		if ((curTime - lastUpdate) > 100) {
			long diffTime = (curTime - lastUpdate);

			x = event.values[SensorManager.DATA_X];
			y = event.values[SensorManager.DATA_Y];
			z = event.values[SensorManager.DATA_Z];

			// Speed is the change in x+y+z divided by the elapsed ms, times 10000. Example: a
			// change of 12 over 120 ms gives 1000, which does not pass the threshold; 15 over 120
			// ms gives 1250, which triggers an update.
			float speed = Math.abs(x + y + z - last_x - last_y - last_z)
					/ diffTime * 10000;
			mLogTool.log("MainActivity", "Throw at speed " + speed);
			if (speed > SHAKE_THRESHOLD) {
				if (!isConnectInternet()) {
					Toast.makeText(this, "您暂时没有可用的网络,无法更新汇率!",
							Toast.LENGTH_SHORT).show();
					mLogTool.log("MainActivity", "您暂时没有可用的网络,请检查网络");
				} else {
					CommonHelper.updateExchange(this);
				}
			}
			// The last values and time update after every throttled sample, shake or not, so each
			// sample is compared with the one just before it.
			last_x = x;
			last_y = y;
			last_z = z;
			lastUpdate = curTime;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	// Wheel scrolled listener
	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
		// Conversion waits until scrolling finishes, when onScrollingFinished calls updateStatus,
		// rather than running on each intermediate position.
		@Override
		public void onScrollingStarted(WheelView wheel) {
			Log.i(TAG, "onScrolling");
			wheelScrolled = true;
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			wheelScrolled = false;
			updateStatus();
		}
	};

	// Wheel clicked listener
	OnWheelClickedListener clickedListener = new OnWheelClickedListener() {
		@Override
		public void onItemClicked(WheelView wheel, int itemIndex) {
			// Clicking the extra entry at index equal to the list size opens the add-currency
			// screen instead of selecting it; SINGLE_TOP reuses that screen if it is already on
			// top.
			if (itemIndex == currencyFavouriteSer.getCurrencyTableListSize()) {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, AddCurrencyActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				MainActivity.this.startActivity(intent);
			} else {
				wheel.setCurrentItem(itemIndex, true);
			}
			updateStatus();
		}
	};

	// Wheel changed listener
	private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (!wheelScrolled) {
			}
		}
	};

	/**
	 * Switching sides happens only when the tapped button is not already the input, so a repeat
	 * tap on the active button does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_btn:
			Intent intent = new Intent();
			intent.setClass(this, AboutActivity.class);
			this.startActivity(intent);
			break;
		case R.id.first_money_btn:
			if (!firstOrSecond) {
				this.setFirstMoneyBtn();
			}
			break;
		case R.id.second_money_btn:
			if (firstOrSecond) {
				this.setSecondMoneyBtn();
			}
			break;
		}
	}

	/**
	 * Makes the second button the input. It copies the current amount across, swaps the colours,
	 * resets the panel to target the second button, slides the indicator right, and then
	 * reconverts in the reverse direction through updateStatus.
	 */
	private void setSecondMoneyBtn() {
		this.mCurrencyInputLy.setBackgroundResource(R.drawable.second_money_btn);
		this.mFirstMoneyBtn.setTextColor(this.getResources().getColor(
				R.color.gold));
		this.mSecondMoneyBtn.setTextColor(this.getResources().getColor(
				R.color.black));
		this.mFirstMoneyTv.setTextColor(this.getResources().getColor(
				R.color.gold));
		this.mSecondMoneyTv.setTextColor(this.getResources().getColor(
				R.color.black));
		// The copied amount becomes the new source, so after the swap the first button shows that
		// amount converted by the reversed rate.
		this.mSecondMoneyBtn.setText(this.mFirstMoneyBtn.getText().toString());
		this.mFirstMoneyBtn.setTextSize(30);
		this.mSecondMoneyBtn.setTextSize(30);
		this.firstOrSecond = false;

		this.mAbstractMoneyBtn = this.mSecondMoneyBtn;
		this.mDigitInputPanelView.reSet();
		this.mDigitInputPanelView.setButton(this.mAbstractMoneyBtn,
				this.mFirstMoneyBtn, this.mSecondMoneyBtn);

		startTranslateAnimation(R.id.second_money_btn, true);
		updateStatus();
	}

	/**
	 * Tracks which side the indicator last moved to. It starts on the first button, matching the
	 * initial layout.
	 */
	private int mLastPress = R.id.first_money_btn;

	/**
	 * Slides the indicator by half the input area's width plus 3 pixels. Example: with a width of
	 * 400 the distance is 203, so a right move goes 0 to 203 and a left move goes 203 to 0.
	 */
	public void startTranslateAnimation(int id, boolean moveRight) {
		int xStart = 0;
		int xStop = 0;
		// 输入区宽度的一半再加3像素
		int rightMoveDistance = this.mCurrencyInputLy.getWidth() / 2 + 3;
		int leftMoveDistance = this.mCurrencyInputLy.getWidth() / 2 + 3;
		// Ignores a request for the side already shown, so the animation never repeats from a
		// wrong start point.
		if (this.mLastPress == id) {
			return;
		}
		if (moveRight) {
			this.mLastPress = R.id.second_money_btn;
			xStart = 0;
			xStop = xStart + rightMoveDistance;
			TranslateAnimation translateAnimation = new TranslateAnimation(
					xStart, xStop, 0, 0);
			// fillAfter keeps the view at its end offset after the 250 ms slide, which is why the
			// left move must start from the right offset.
			translateAnimation.setFillAfter(true);
			translateAnimation.setDuration(250);// 0.25s
			findViewById(R.id.towards_first_iv).startAnimation(
					translateAnimation);
		} else {
			this.mLastPress = R.id.first_money_btn;
			xStart = rightMoveDistance;
			xStop = xStart - leftMoveDistance;
			TranslateAnimation translateAnimation = new TranslateAnimation(
					xStart, xStop, 0, 0);
			translateAnimation.setFillAfter(true);
			translateAnimation.setDuration(250);// 0.25s
			findViewById(R.id.towards_first_iv).startAnimation(
					translateAnimation);
		}
	}

	/**
	 * Mirrors setSecondMoneyBtn: it makes the first button the input, copies the second amount
	 * into it, slides the indicator left, and reconverts first to second.
	 */
	private void setFirstMoneyBtn() {
		this.mCurrencyInputLy.setBackgroundResource(R.drawable.first_money_btn);
		this.mFirstMoneyBtn.setTextColor(this.getResources().getColor(
				R.color.black));
		this.mSecondMoneyBtn.setTextColor(this.getResources().getColor(
				R.color.gold));
		this.mFirstMoneyTv.setTextColor(this.getResources().getColor(
				R.color.black));
		this.mSecondMoneyTv.setTextColor(this.getResources().getColor(
				R.color.gold));
		this.mFirstMoneyBtn.setText(this.mSecondMoneyBtn.getText().toString());
		this.mFirstMoneyBtn.setTextSize(30);
		this.mSecondMoneyBtn.setTextSize(30);
		this.firstOrSecond = true;

		this.mAbstractMoneyBtn = this.mFirstMoneyBtn;
		this.mDigitInputPanelView.reSet();
		this.mDigitInputPanelView.setButton(this.mAbstractMoneyBtn,
				this.mFirstMoneyBtn, this.mSecondMoneyBtn);

		startTranslateAnimation(R.id.first_money_btn, false);
		updateStatus();
	}

	/**
	 * Loads the rate map on a background thread; the Long result is always null and is not used.
	 */
	private class DataLoadTask extends AsyncTask<String, Integer, Long> {

		@Override
		protected Long doInBackground(String... params) {
			mCurrencyToRate = updateRateSer.updateRateTable2Map();
			return null;
		}

	}
}
