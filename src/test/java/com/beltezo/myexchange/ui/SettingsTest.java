/*
 * Checks AboutActivity's auto-update and shake switches. Either can be flipped from its row or its
 * toggle, is saved in preferences, and shows again on a new settings screen. With auto-update off,
 * MainActivity's launch starts no update service. The shipped defaults are auto-update on and
 * shake off.
 */
package com.beltezo.myexchange.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ToggleButton;

import com.beltezo.myexchange.AppTestCase;
import com.beltezo.myexchange.R;
import com.beltezo.myexchange.util.MyExchangePerfencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The settings screen's switches, version and update time.
 */
public class SettingsTest extends AppTestCase {

	@Test
	public void switchesPersistFromTheRowOrTheToggleAndAutoUpdateOffSkipsTheLaunchUpdate() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		ToggleButton autoUpdate = (ToggleButton) about.findViewById(R.id.auto_update_toggle_btn);
		ToggleButton shake = (ToggleButton) about.findViewById(R.id.shake_update_toggle_btn);
		assertTrue(autoUpdate.isChecked());
		assertFalse(shake.isChecked());
		assertEquals("V1.2", text(about, R.id.version_tv));
		// The recent update time from the shipped data, in the app's display format.
		assertEquals("最近更新于：2012-06-12 12:00", text(about, R.id.recent_update_time_tv));

		click(about, R.id.auto_update_ly);
		assertFalse(autoUpdate.isChecked());
		assertFalse(MyExchangePerfencesUtil.getBoolean(MyExchangePerfencesUtil.KEY_IS_AUTO_UPDATE, true));
		shake.performClick();
		assertTrue(MyExchangePerfencesUtil.getBoolean(MyExchangePerfencesUtil.KEY_IS_OPEN_SENSOR));
		// Two row taps cancel out, so the shake toggle that its own click turned on stays on.
		click(about, R.id.shake_update_ly);
		click(about, R.id.shake_update_ly);
		assertTrue(shake.isChecked());

		click(about, R.id.back_bt);
		assertTrue(about.isFinishing());
		AboutActivity again = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertFalse(((ToggleButton) again.findViewById(R.id.auto_update_toggle_btn)).isChecked());
		assertTrue(((ToggleButton) again.findViewById(R.id.shake_update_toggle_btn)).isChecked());

		// With auto-update off, launching main starts no update service.
		launchMain();
		assertNull(shadowOf(app).getNextStartedService());
	}
}
