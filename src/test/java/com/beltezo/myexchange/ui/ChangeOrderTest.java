/*
 * Covers ChangeOrderActivity, reached the way a user goes, and keeps mainController so main can be
 * resumed afterwards. Dragging a row's handle reorders the favourites and saves the new num order.
 * Long-pressing a row opens a confirm dialog whose positive button deletes that favourite and its
 * rates. favourites() reads the stored order, so checks see the database rather than the list on
 * screen.
 */
package com.beltezo.myexchange.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.beltezo.myexchange.AppTestCase;
import com.beltezo.myexchange.R;
import com.beltezo.myexchange.model.CurrencyFavourite;
import com.beltezo.myexchange.service.impl.CurrencyFavouriteServiceImpl;
import com.beltezo.myexchange.service.impl.UpdateRateServiceImpl;
import com.beltezo.myexchange.util.MyExchangePerfencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Reordering and deleting favourites, reached from the settings screen.
 */
public class ChangeOrderTest extends AppTestCase {
	/**
	 * Set by openFromSettings; tests resume it after leaving the change-order screen to see the
	 * wheels reloaded.
	 */
	private ActivityController<MainActivity> mainController;

	/** Main, then settings, then the change-order row, as the user goes. */
	private ChangeOrderActivity openFromSettings() {
		mainController = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainController.get();
		click(main, R.id.set_btn);
		// Main is paused before settings opens, as in the app, so the later resume reloads its
		// wheels.
		mainController.pause();
		AboutActivity about = openStarted(main, AboutActivity.class);
		click(about, R.id.change_order_ly);
		return openStarted(about, ChangeOrderActivity.class);
	}

	private static String favourites() {
		List<String> names = new ArrayList<String>();
		for (CurrencyFavourite favourite : CurrencyFavouriteServiceImpl.getInstance().sortCurrencyTable2ListByNum()) {
			names.add(favourite.getShortName());
		}
		return names.toString();
	}

	private static void touch(ListView list, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		// The events go to the list rather than the handle, so the list's own drag handling sees
		// the whole gesture.
		list.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void draggingTheFirstFavouriteBelowTheThirdSavesTheOrder() {
		ChangeOrderActivity order = openFromSettings();
		ListView list = (ListView) order.findViewById(R.id.list_change_order_currency_dlv);
		View handle = list.getChildAt(0).findViewById(R.id.change_order_currency_drag_iv);
		Rect rect = new Rect();
		handle.getDrawingRect(rect);
		// The handle's rect is in its own coordinates; this moves it into the list's, which the
		// dispatched events use.
		list.offsetDescendantRectToMyCoords(handle, rect);
		// Middle of the third row, so dropping there puts the dragged first item third.
		float targetY = list.getChildAt(2).getTop() + list.getChildAt(2).getHeight() / 2f;
		touch(list, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY());
		touch(list, MotionEvent.ACTION_MOVE, rect.centerX(), targetY);
		touch(list, MotionEvent.ACTION_UP, rect.centerX(), targetY);
		settle();

		// CNY moved from first to third and the two after it shifted up.
		assertEquals("[USD, HKD, CNY, EUR]", favourites());
		assertEquals("USD", ((CurrencyFavourite) list.getAdapter().getItem(0)).getShortName());
		click(order, R.id.change_order_to_set_btn);
		// Resuming main rebuilds the wheels from the saved order, so the first wheel now shows
		// USD.
		mainController.resume();
		settle();
		assertEquals("USD", text(mainController.get(), R.id.first_money_tv));
	}

	@Test
	public void deletingAFavouriteBeforeTheWheelsCurrencyKeepsTheWheelOnIt() {
		// Second wheel on item 2, HKD, which sits after the USD about to be deleted.
		MyExchangePerfencesUtil.putIntValue(MyExchangePerfencesUtil.KEY_WHEEL_CURRENT_ITEM2, 2);
		ChangeOrderActivity order = openFromSettings();
		ListView list = (ListView) order.findViewById(R.id.list_change_order_currency_dlv);

		list.getChildAt(1).performLongClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button cancels: only a toast, and the order is unchanged.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		settle();
		assertEquals("已取消删除该常用货币！", ShadowToast.getTextOfLatestToast());
		assertEquals("[CNY, USD, HKD, EUR]", favourites());

		list.getChildAt(1).performLongClick();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The positive button deletes the favourite in row 1, USD.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("删除美元成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("[CNY, HKD, EUR]", favourites());
		assertEquals(3, list.getAdapter().getCount());
		// 3 × 3 pairs remain for the three favourites.
		assertEquals(9, UpdateRateServiceImpl.getInstance().updateRateTable2Map().size());
		list.getChildAt(1).performLongClick();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The title names the row's currency, showing that HKD moved up into row 1 after the
		// delete.
		assertEquals("the row now holds HKD", "是否删除港币？", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		settle();

		mainController.resume();
		settle();
		assertEquals("CNY", text(mainController.get(), R.id.first_money_tv));
		// The saved position 2 was moved down to 1, so the second wheel still shows HKD.
		assertEquals("HKD", text(mainController.get(), R.id.second_money_tv));
	}

	@Test
	public void deletingTheFirstFavouriteKeepsTheWheelOnTheNewFirst() {
		ChangeOrderActivity order = openFromSettings();
		ListView list = (ListView) order.findViewById(R.id.list_change_order_currency_dlv);
		// Deleting the first favourite while the first wheel is on item 0.
		list.getChildAt(0).performLongClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();

		assertEquals("[USD, HKD, EUR]", favourites());
		// The wheel stays at 0, which is now USD.
		assertEquals(0, MyExchangePerfencesUtil.getInt(MyExchangePerfencesUtil.KEY_WHEEL_CURRENT_ITEM1));
	}
}
