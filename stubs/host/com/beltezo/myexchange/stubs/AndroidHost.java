package com.beltezo.myexchange.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.function.BooleanSupplier;

/**
 * Stand-in for the part of Android that Robolectric leaves out: a service that the app starts is
 * created and run, and destroyed once it has stopped itself, as Android would; background work
 * gets time while the main looper keeps running.
 */
public final class AndroidHost {
	private AndroidHost() {
	}

	/** Runs each service that the app has started since the last call, until it stops itself. */
	public static void runStartedServices(long timeoutMillis) throws ClassNotFoundException {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Class<? extends Service> serviceClass = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Service.class);
			final ServiceController<? extends Service> controller = Robolectric.buildService(serviceClass, intent)
					.create().startCommand(0, 1);
			// A service that never stops itself fails the run here on timeout, where Android would
			// leave it running.
			waitUntil(new BooleanSupplier() {
				public boolean getAsBoolean() {
					return shadowOf(controller.get()).isStoppedBySelf();
				}
			}, timeoutMillis);
			controller.destroy();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Keeps the main looper running until the condition holds. */
	public static void waitUntil(BooleanSupplier condition, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out after " + timeoutMillis + " ms");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
