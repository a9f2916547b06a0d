/*
 * Exercises AddCurrencyActivity, opened from the more row at the end of a MainActivity wheel. It
 * lists every currency, with favourites as checked rows. Tapping an unchecked row adds a favourite
 * together with its pair rates. Tapping a checked row removes it and its rates and shifts the
 * saved wheel positions so they stay on the same currencies. List position p holds currency code p
 * + 1, so position 6 is code 7.
 */
package com.beltezo.myexchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.widget.ListView;

import com.beltezo.myexchange.AppTestCase;
import com.beltezo.myexchange.R;
import com.beltezo.myexchange.app.MyExchangeApp;
import com.beltezo.myexchange.model.Currency;
import com.beltezo.myexchange.service.impl.CurrencyFavouriteServiceImpl;
import com.beltezo.myexchange.service.impl.UpdateRateServiceImpl;
import com.beltezo.myexchange.util.MyExchangePerfencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import myexchange.wheel.widget.WheelView;

/**
 * Adding and removing favourites on the add-currency screen.
 */
public class AddCurrencyTest extends AppTestCase {

	/**
	 * The adapter holds Currency objects whose check flag mirrors whether each is a favourite.
	 */
	private static Currency row(ListView list, int position) {
		return (Currency) list.getAdapter().getItem(position);
	}

	private static void tapRow(ListView list, int position) {
		// No row view is passed; the position doubles as the item id.
		list.performItemClick(null, position, position);
		settle();
	}

	@Test
	public void tappingACurrencyAddsItAndTheWheelsShowItOnReturn() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		WheelView wheel = (WheelView) main.findViewById(R.id.first_currency);
		// With four favourites item 3 is the last, so a tap one row below lands on the more row at
		// 4, which starts the add screen.
		wheel.setCurrentItem(3);
		tapWheel(wheel, 1);
		// Pausing saves the wheel positions before the add screen takes over, as when the app
		// leaves main.
		controller.pause();
		AddCurrencyActivity add = openStarted(main, AddCurrencyActivity.class);
		ListView list = (ListView) add.findViewById(R.id.list_add_all_currency_lv);
		// Shipped favourites show as checked rows; position 6, code 7, is not yet one.
		assertTrue(row(list, 0).isCheck());
		assertTrue(row(list, 4).isCheck());
		assertFalse(row(list, 6).isCheck());

		tapRow(list, 6);
		assertTrue(row(list, 6).isCheck());
		assertEquals("one rate for each ordered pair of five", 25,
				DatabaseUtils.queryNumEntries(MyExchangeApp.mSQLiteDatabase, "t_update_rate"));
		click(add, R.id.add_all_to_set_btn);
		assertTrue(add.isFinishing());

		controller.resume();
		// Five favourites plus the more row.
		assertEquals(6, wheel.getViewAdapter().getItemsCount());
		// The wheel stayed on item 3, so one row down is now the new favourite at item 4.
		tapWheel(wheel, 1);
		assertEquals("GBP", text(main, R.id.first_money_tv));
		// 6.3 / 0.64 = 9.84375, shown to two places.
		assertEquals("1 GBP = 6.3 / 0.64 CNY", "9.84", text(main, R.id.second_money_btn));
	}

	@Test
	public void tappingAFavouriteRemovesItAndItsRatesButOneAlwaysStays() {
		// The first wheel is saved on item 2 so the effect of removing a favourite before it can
		// be seen.
		MyExchangePerfencesUtil.putIntValue(MyExchangePerfencesUtil.KEY_WHEEL_CURRENT_ITEM1, 2);
		MainActivity main = launchMain();
		WheelView wheel = (WheelView) main.findViewById(R.id.second_currency);
		wheel.setCurrentItem(3);
		tapWheel(wheel, 1);
		AddCurrencyActivity add = openStarted(main, AddCurrencyActivity.class);
		ListView list = (ListView) add.findViewById(R.id.list_add_all_currency_lv);

		// Position 3 is code 4, the currency whose rate from CNY disappears with it.
		tapRow(list, 3);
		assertFalse(row(list, 3).isCheck());
		assertNull(CurrencyFavouriteServiceImpl.getInstance().getCurrencyFavouriteByCode(4));
		assertNull(UpdateRateServiceImpl.getInstance().getRateFromUpdateRateTable(1, 4));
		assertEquals("HKD, now second, keeps the wheel", 1,
				MyExchangePerfencesUtil.getInt(MyExchangePerfencesUtil.KEY_WHEEL_CURRENT_ITEM1));

		// Position 0 is CNY, the first favourite.
		tapRow(list, 0);
		assertEquals("CNY was first: the second wheel stays on the new first", 0,
				MyExchangePerfencesUtil.getInt(MyExchangePerfencesUtil.KEY_WHEEL_CURRENT_ITEM2));
		// After this third removal a single favourite is left.
		tapRow(list, 1);
		assertEquals(1, CurrencyFavouriteServiceImpl.getInstance().getCurrencyTableListSize());
		// Position 4 holds that last favourite; the tap is refused, the row stays checked and a
		// warning toast shows.
		tapRow(list, 4);
		assertTrue(row(list, 4).isCheck());
		assertEquals("至少要有一个国家", ShadowToast.getTextOfLatestToast());
		assertEquals(1, CurrencyFavouriteServiceImpl.getInstance().getCurrencyTableListSize());
	}
}
