package myexchange.wheel.widget;

/**
 * Told when a drag of the wheel starts, and when the wheel has settled on an item after it.
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
