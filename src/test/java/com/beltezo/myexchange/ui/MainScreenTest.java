/*
 * Checks MainActivity's two wheels, which list the favourites in num order followed by a more row.
 * They select the pair shown and its converted amount. With a starting amount of 1, the second
 * amount is the rate from the first wheel's currency to the second's, rounded to two places. Wheel
 * positions are saved in preferences on pause and read back on resume, clamped to the favourites.
 */
package com.beltezo.myexchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.beltezo.myexchange.AppTestCase;
import com.beltezo.myexchange.R;
import com.beltezo.myexchange.util.MyExchangePerfencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import myexchange.wheel.widget.WheelView;

/**
 * The main screen, its wheels and the screens it leads to.
 */
public class MainScreenTest extends AppTestCase {

	@Test
	public void mainShowsThePairAndTheConvertedStartingAmount() {
		// The second wheel starts on USD while the first stays on the default, CNY.
		MyExchangePerfencesUtil.putIntValue(MyExchangePerfencesUtil.KEY_WHEEL_CURRENT_ITEM2, 1);
		MainActivity main = launchMain();
		assertEquals("CNY", text(main, R.id.first_money_tv));
		assertEquals("USD", text(main, R.id.second_money_tv));
		assertEquals("1", text(main, R.id.first_money_btn));
		// 1 × 0.15873016 rounds to 0.16.
		assertEquals("0.16", text(main, R.id.second_money_btn));
		// No update has run, so the default date text shows.
		assertEquals(MyExchangePerfencesUtil.VAL_RECENT_UPDATE_DATE_DEFAULT_VALUE, text(main, R.id.rencent_update_date_tv));
	}

	@Test
	public void everyScreenOpensOnTheShippedDataFromMain() {
		MainActivity main = launchMain();
		WheelView wheel = (WheelView) main.findViewById(R.id.first_currency);
		// EUR is item 3; one row down is the more row, which opens the add screen.
		wheel.setCurrentItem(3);
		tapWheel(wheel, 1);
		AddCurrencyActivity add = openStarted(main, AddCurrencyActivity.class);
		assertEquals(102, ((ListView) add.findViewById(R.id.list_add_all_currency_lv)).getAdapter().getCount());

		click(main, R.id.set_btn);
		AboutActivity about = openStarted(main, AboutActivity.class);
		assertEquals("V1.2", text(about, R.id.version_tv));
		click(about, R.id.about_bt);
		// The started screen is not kept; the about screen stays in use for the next click.
		openStarted(about, SendEmailMessageActivity.class);
		click(about, R.id.change_order_ly);
		ChangeOrderActivity order = openStarted(about, ChangeOrderActivity.class);
		assertEquals(4, ((ListView) order.findViewById(R.id.list_change_order_currency_dlv)).getAdapter().getCount());
	}

	@Test
	public void draggingAWheelToAnotherFavouriteChangesThePairAndTheAmount() {
		MainActivity main = launchMain();
		// Both wheels start on CNY, so the rate is 1.
		assertEquals("1.00", text(main, R.id.second_money_btn));
		dragWheel((WheelView) main.findViewById(R.id.second_currency), 1);
		assertEquals("USD", text(main, R.id.second_money_tv));
		assertEquals("0.16", text(main, R.id.second_money_btn));

		// HKD to USD, the second wheel still on USD.
		dragWheel((WheelView) main.findViewById(R.id.first_currency), 2);
		assertEquals("HKD", text(main, R.id.first_money_tv));
		assertEquals("0.13", text(main, R.id.second_money_btn));
	}

	@Test
	public void tappingAnItemMakesItCurrentAndTheEndsHoldTheWheel() {
		MainActivity main = launchMain();
		WheelView wheel = (WheelView) main.findViewById(R.id.second_currency);
		// Tapping above the first item leaves the wheel at 0.
		tapWheel(wheel, -1);
		assertEquals(0, wheel.getCurrentItem());
		tapWheel(wheel, 1);
		assertEquals(1, wheel.getCurrentItem());
		assertEquals("USD", text(main, R.id.second_money_tv));
		// Tapping a currency row starts no screen; only the more row does.
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		dragWheel(wheel, -3);
		assertEquals(0, wheel.getCurrentItem());
		// Dragging past the end stops at the last item, the more row at 4.
		dragWheel(wheel, 9);
		assertEquals("the more row is the last", 4, wheel.getCurrentItem());
		// The label keeps CNY, the currency from position 0 before the drag.
		assertEquals("no pair while a wheel rests on more", "CNY", text(main, R.id.second_money_tv));
	}

	@Test
	public void wheelPositionsAreSavedOnPauseAndClampedOnResume() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		((WheelView) main.findViewById(R.id.second_currency)).setCurrentItem(2);
		controller.pause();
		assertEquals(2, MyExchangePerfencesUtil.getInt(MyExchangePerfencesUtil.KEY_WHEEL_CURRENT_ITEM2));

		// An out-of-range 9 is saved while main is paused; resume clamps it to 3, the last
		// favourite rather than the more row.
		MyExchangePerfencesUtil.putIntValue(MyExchangePerfencesUtil.KEY_WHEEL_CURRENT_ITEM1, 9);
		controller.resume();
		assertEquals(3, ((WheelView) main.findViewById(R.id.first_currency)).getCurrentItem());
		assertEquals(2, ((WheelView) main.findViewById(R.id.second_currency)).getCurrentItem());
		assertEquals("EUR", text(main, R.id.first_money_tv));
		assertEquals("HKD", text(main, R.id.second_money_tv));
		assertTrue(main.findViewById(R.id.first_currency).isShown());
	}
}
