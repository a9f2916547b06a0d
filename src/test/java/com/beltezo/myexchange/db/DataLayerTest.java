/*
 * Checks the database layer: the shipped favourites and their rate table at start, how adding or
 * removing a favourite grows and shrinks the pair rates, and that a closed and reopened database
 * keeps earlier changes. The service singletons all read and write the handle held in
 * MyExchangeApp.mSQLiteDatabase. That is why the third test must put its reopened handle back into
 * that field before querying.
 */
package com.beltezo.myexchange.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beltezo.myexchange.AppTestCase;
import com.beltezo.myexchange.app.MyExchangeApp;
import com.beltezo.myexchange.model.Currency;
import com.beltezo.myexchange.model.CurrencyFavourite;
import com.beltezo.myexchange.service.CurrencyFavouriteService;
import com.beltezo.myexchange.service.UpdateRateService;
import com.beltezo.myexchange.service.impl.CurrencyFavouriteServiceImpl;
import com.beltezo.myexchange.service.impl.CurrencyServiceImpl;
import com.beltezo.myexchange.service.impl.UpdateRateServiceImpl;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DataLayerTest extends AppTestCase {

	@Test
	public void startBuildsFavouritesInNumOrderWithTheirRates() {
		List<String> names = new ArrayList<String>();
		// sortCurrencyTable2ListByNum orders favourites by their num column. Only short names are
		// collected, so the whole order compares as one list string.
		for (CurrencyFavourite favourite : CurrencyFavouriteServiceImpl.getInstance().sortCurrencyTable2ListByNum()) {
			names.add(favourite.getShortName());
		}
		assertEquals("[CNY, USD, HKD, EUR]", names.toString());
		// 1 CNY = 1 / 6.3 USD; every ordered pair of the four, self pairs too
		assertEquals(new BigDecimal("0.15873016"), UpdateRateServiceImpl.getInstance().getRateFromUpdateRateTable(1, 4));
		// 16 = 4 × 4: one rate for each ordered pair of the four favourites, including each
		// currency to itself.
		assertEquals(16, UpdateRateServiceImpl.getInstance().updateRateTable2Map().size());

		List<Currency> all = CurrencyServiceImpl.getInstance().sortCurrencyTable2ListByNum();
		// The full currency table holds 102 rows whose code and num both run 1 to 102 in order, so
		// index i holds code i + 1.
		assertEquals(102, all.size());
		for (int i = 0; i < all.size(); i++) {
			assertEquals(i + 1, all.get(i).getCode());
			assertEquals(i + 1, all.get(i).getNum());
		}
	}

	@Test
	public void addingAFavouriteStoresRatesForItsPairsAndRemovingDropsThem() {
		UpdateRateService rates = UpdateRateServiceImpl.getInstance();
		CurrencyFavouriteService favourites = CurrencyFavouriteServiceImpl.getInstance();
		// Code 7 is the currency the rate comments below call GBP; its fields are copied into a
		// new favourite rather than reusing the Currency object.
		Currency gbp = CurrencyServiceImpl.getInstance().getCurrencyByCode(7);
		CurrencyFavourite favourite = new CurrencyFavourite();
		favourite.setCode(gbp.getCode());
		favourite.setShortName(gbp.getShortName());
		favourite.setName(gbp.getName());
		favourite.setFlag(gbp.getFlag());

		// The added favourite gets num 5, after the four shipped ones, and its rates against every
		// favourite are stored with it.
		rates.addCurrencyRateInfo(favourite);
		assertEquals(5, favourites.getCurrencyFavouriteByCode(7).getNum());
		// 1 GBP = 6.3 / 0.64 CNY
		assertEquals(new BigDecimal("9.84375"), rates.getRateFromUpdateRateTable(7, 1));
		// BigDecimal.equals also compares scale, so these expectations pin the exact digits
		// stored: 7 places here against 8 for the shipped CNY to USD rate.
		assertEquals(new BigDecimal("0.1015873"), rates.getRateFromUpdateRateTable(1, 7));
		assertEquals(new BigDecimal("1"), rates.getRateFromUpdateRateTable(7, 7));

		// The favourite row and its rates go in separate calls; after both, only the 16 pairs of
		// the original four remain.
		favourites.removeOneByCode(7);
		rates.removeCurrencyRateInfo(7);
		assertNull(rates.getRateFromUpdateRateTable(7, 1));
		assertNull(rates.getRateFromUpdateRateTable(4, 7));
		assertNull(rates.getRateFromUpdateRateTable(7, 7));
		assertEquals(16, rates.updateRateTable2Map().size());
	}

	@Test
	public void laterLaunchesOpenTheSameDatabase() throws Exception {
		// Code 5 is deleted before closing, so a count of 3 after reopening proves the change
		// reached the database file.
		CurrencyFavouriteServiceImpl.getInstance().removeOneByCode(5);
		MyExchangeApp.mSQLiteDatabase.close();
		// Clearing the helper's singleton makes getInstance build a new helper and open the
		// database again instead of handing back the closed handle.
		setStatic(DatabaseHelper.class, "mInstance", null);

		SQLiteDatabase reopened = DatabaseHelper.getInstance(app).getDataBase();
		// The services read this static field, so the reopened handle must replace the closed one
		// before they are used again.
		MyExchangeApp.mSQLiteDatabase = reopened;
		Cursor cursor = reopened.rawQuery("select count(*) from t_currency_favourite", null);
		assertTrue(cursor.moveToFirst());
		assertEquals(3, cursor.getInt(0));
		cursor.close();
	}

}
