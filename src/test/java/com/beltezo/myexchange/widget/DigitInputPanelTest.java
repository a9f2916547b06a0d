/*
 * Tests the main screen's digit panel with the second currency wheel preset to item 1, which the
 * class comment gives as CNY to USD at 6.3, so every expected second amount is the typed amount
 * divided by 6.3, or multiplied by it once the second amount is the input. Each test clicks
 * buttons by id through the press helper and reads the two amount views as text.
 */
package com.beltezo.myexchange.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.beltezo.myexchange.AppTestCase;
import com.beltezo.myexchange.R;
import com.beltezo.myexchange.ui.MainActivity;
import com.beltezo.myexchange.util.MyExchangePerfencesUtil;

import org.junit.Before;
import org.junit.Test;

/**
 * The digit panel types into the input amount, and the other amount follows at the pair's rate
 * (CNY to USD: 1 / 6.3).
 */
public class DigitInputPanelTest extends AppTestCase {
	private MainActivity main;

	@Before
	public void openCnyToUsd() {
		// This must come before launchMain, because the expected conversions below hold only for
		// the pair this wheel item selects.
		MyExchangePerfencesUtil.putIntValue(MyExchangePerfencesUtil.KEY_WHEEL_CURRENT_ITEM2, 1);
		main = launchMain();
	}

	private void press(int... ids) {
		for (int id : ids) {
			click(main, id);
		}
	}

	@Test
	public void digitsDotAndClearEditTheInputAmount() {
		// A long click clears the whole amount to "0", whatever the launch state left, so the
		// typing below starts from a known value.
		main.findViewById(R.id.clear_btn).performLongClick();
		assertEquals("0", text(main, R.id.first_money_btn));
		press(R.id.two_btn, R.id.five_btn, R.id.dot_btn, R.id.five_btn, R.id.dot_btn);
		assertEquals("a second dot is ignored", "25.5", text(main, R.id.first_money_btn));
		// 25.5 / 6.3 = 4.0476…, which is shown with two decimals as 4.05.
		assertEquals("4.05", text(main, R.id.second_money_btn));
		// The two clears remove "5" and then ".", giving "25" with no dot, which is why the next
		// dot is accepted.
		press(R.id.clear_btn, R.id.clear_btn, R.id.dot_btn, R.id.seven_btn);
		assertEquals("clearing the dot allows another", "25.7", text(main, R.id.first_money_btn));
		// Four clears remove 7, the dot, 5 and 2, and an empty amount shows as "0".
		press(R.id.clear_btn, R.id.clear_btn, R.id.clear_btn, R.id.clear_btn);
		assertEquals("0", text(main, R.id.first_money_btn));
		assertEquals("0.00", text(main, R.id.second_money_btn));
	}

	@Test
	public void plusMinusAndEqualsComputeTheInputAmount() {
		press(R.id.clear_btn, R.id.two_btn, R.id.zero_btn, R.id.add_btn);
		assertEquals(View.VISIBLE, main.findViewById(R.id.equal_btn).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.ok_btn).getVisibility());
		// Pressing subtract first totals the pending 20 + 13, so the input shows 33 before the
		// subtraction starts.
		press(R.id.one_btn, R.id.three_btn, R.id.subtract_btn);
		assertEquals("33", text(main, R.id.first_money_btn));
		// 33 - 3 = 30, and 30 / 6.3 = 4.7619…, which is shown as 4.76.
		press(R.id.three_btn, R.id.equal_btn);
		assertEquals("30", text(main, R.id.first_money_btn));
		assertEquals("4.76", text(main, R.id.second_money_btn));
		assertEquals(View.VISIBLE, main.findViewById(R.id.ok_btn).getVisibility());
		press(R.id.nine_btn);
		assertEquals("a digit after = starts a new amount", "9", text(main, R.id.first_money_btn));
		// 9 - 9.5 gives a negative result.
		press(R.id.subtract_btn, R.id.nine_btn, R.id.dot_btn, R.id.five_btn, R.id.equal_btn);
		assertEquals("-0.5", text(main, R.id.first_money_btn));
		// From "-0.5", three clears strip 5, the dot and 0.
		press(R.id.clear_btn, R.id.clear_btn, R.id.clear_btn);
		assertEquals("no lone minus sign is left", "0", text(main, R.id.first_money_btn));
	}

	@Test
	public void tappingTheSecondAmountMakesItTheInput() {
		press(R.id.eight_btn);
		TextView second = (TextView) main.findViewById(R.id.second_money_btn);
		second.performClick();
		assertEquals("18", second.getText().toString());
		// The input amount is marked by the layout's background drawable and by text colour: black
		// for the input and gold for the other amount.
		assertEquals(R.drawable.second_money_btn,
				shadowOf(main.findViewById(R.id.currency_input_ly).getBackground()).getCreatedFromResId());
		assertEquals(main.getResources().getColor(R.color.black), second.getCurrentTextColor());
		assertEquals(main.getResources().getColor(R.color.gold),
				((TextView) main.findViewById(R.id.first_money_btn)).getCurrentTextColor());

		press(R.id.two_btn);
		assertEquals("182", second.getText().toString());
		// 182 × 6.3 = 1146.6, which is shown with two decimals.
		assertEquals("USD to CNY at 6.3", "1146.60", text(main, R.id.first_money_btn));

		click(main, R.id.first_money_btn);
		assertEquals(R.drawable.first_money_btn,
				shadowOf(main.findViewById(R.id.currency_input_ly).getBackground()).getCreatedFromResId());
		assertEquals("the typed amount goes along", "182", text(main, R.id.first_money_btn));
		// The second amount is recomputed from 182: 182 / 6.3 = 28.888…, which rounds to 28.89.
		assertEquals("28.89", text(main, R.id.second_money_btn));
	}
}
