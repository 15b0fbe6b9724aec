package com.lanrobex.util;

/**
 * Represent a progress observer. Value range is 0..1000. Max is inclusive for
 * every bound.
 * 
 */
public abstract class ProgressObserver {
	private int _inHigh = 1000;
	private int _low = 0;
	private int _progress = 0;
	private int _range = 1000;

	/**
	 * Notify progress any time. It can be null.
	 * 
	 * @param observer
	 *            A progress observer, compatible with this class.
	 * @param inProgress
	 *            An inner progress value. For details look at notifyProgress
	 *            method.
	 */
	public static void notify(ProgressObserver observer, int inProgress) {
		if (observer != null) {
			observer.notifyProgress(inProgress);
		}
	}

	/**
	 * Increase progress value any time. Last notified progress value will be
	 * increased by increase.
	 * 
	 * @param observer
	 *            A progress observer, compatible with this class.
	 * @param increase
	 *            A number to increase last notified progress.
	 */
	public static void notifyInc(ProgressObserver observer, int increase) {
		if (observer != null) {
			observer.notifyProgressInc(increase);
		}
	}

	/**
	 * Set progress bounds any time.<br>
	 * This method resets child progress state, but not parent's one. It can be
	 * null.
	 * 
	 * @param observer
	 *            A progress observer, compatible with this class.
	 * @param low
	 *            Lower parent bound.
	 * @param high
	 *            Upper parent bound.
	 * @param newInHigh
	 *            Upper child bound.
	 */
	public static void setBounds(ProgressObserver observer, int low, int high, int newInHigh) {
		if (observer != null) {
			observer.setBounds(low, high, newInHigh);
		}
	}

	/**
	 * Values outside 0.._inHigh are ignored. The child value is scaled into the parent's range:
	 * low 200, high 600, inHigh 50 and progress 25 report 400.
	 */
	public final void notifyProgress(int inProgress) {
		if (inProgress >= 0 && inProgress <= _inHigh) {
			_progress = inProgress;
			// With _inHigh at 0 only a progress of 0 passes the check, and it reports the lower
			// bound.
			progressNotified(_inHigh == 0 ? _low : _low + _range * inProgress / _inHigh);
		}
	}

	/**
	 * Negative increases are ignored, so progress never goes backwards through this call.
	 */
	public final void notifyProgressInc(int increase) {
		if (increase >= 0) {
			notifyProgress(_progress + increase);
		}
	}

	public final void setBounds(int newLow, int newHigh, int newInHigh) {
		// Invalid bounds are ignored as a whole and the old state stays; valid ones reset the
		// child progress to 0.
		if (newLow >= 0 && newLow <= newHigh && newHigh <= 1000 && newInHigh >= 0) {
			_low = newLow;
			_range = newHigh - newLow;
			_inHigh = newInHigh;
			_progress = 0;
		}
	}

	protected abstract void progressNotified(int progress);
}
