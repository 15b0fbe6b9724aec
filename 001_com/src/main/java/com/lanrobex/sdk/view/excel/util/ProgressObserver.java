/*
 * Scales a task's own progress units into a slice of a 0..1000 range: setBounds picks the slice
 * and the unit count, the notify calls map a value and pass it to progressNotified, and the static
 * helpers ignore a null observer.
 */
package com.lanrobex.sdk.view.excel.util;

abstract public class ProgressObserver
{
	public static void notify(ProgressObserver observer, int progress)
	{
		if (observer != null)
		{
			observer.notifyProgress(progress);
		}
	}
	public static void notifyInc(ProgressObserver observer, int progress)
	{
		if (observer != null)
		{
			observer.notifyProgressInc(progress);
		}
	}
	
	public static void setBounds(ProgressObserver observer, int low, int high, int inHigh)
	{
		if (observer != null)
		{
			observer.setBounds(low, high, inHigh);
		}
	}
	
	private int _inHigh;
	private int _low;
	private int _range;
	private int _progress;
	
	public ProgressObserver()
	{
		_progress = 0;
		_inHigh = 1000;
		_low = 0;
		_range = 1000;
	}
	
	public final void setBounds(int low, int high, int inHigh)
	{
		assert 0 <= low && low <=  high && high <= 1000 && 0 <= inHigh;
		_low = low;
		_range = high - low;
		_inHigh = inHigh;
		_progress = 0;
	}
	
	protected abstract void progressNotified(int progress);
	
	public final void notifyProgress(int progress)
	{
		assert 0 <= progress && progress <= _inHigh;
		_progress = progress;
		// For example, bounds 200..600 with inHigh 50 and progress 25 give 200 + 400*25/50 = 400.
		progressNotified(_low + _range * progress / _inHigh);
	}
	
	public final void notifyProgressInc(int progress)
	{
		assert 0 <= progress;
		// Adds to the value set last, which setBounds resets to zero.
		notifyProgress(_progress + progress);
	}
}
