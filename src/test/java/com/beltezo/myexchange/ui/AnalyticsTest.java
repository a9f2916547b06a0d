/*
 * Checks that MainActivity opens one analytics session with its configured key on setup and closes
 * it on stop, as recorded by FlurryAgent's STARTED list and ended counter.
 */
package com.beltezo.myexchange.ui;

import static org.junit.Assert.assertEquals;

import com.beltezo.myexchange.AppTestCase;
import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

public class AnalyticsTest extends AppTestCase {

	@Test
	public void startingAndStoppingMainOpensAndClosesOneSessionWithTheConfiguredKey() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(Collections.singletonList("MYEXCHANGE_ANALYTICS_KEY"), FlurryAgent.STARTED);
		assertEquals(0, FlurryAgent.ended);
		controller.pause().stop();
		// Pausing and stopping ends the session without opening a second.
		assertEquals(1, FlurryAgent.STARTED.size());
		assertEquals(1, FlurryAgent.ended);
	}
}
