package com.lanrobex.office.OOXML;

/** Told how far the parser has read a part, and asked at each start tag whether to stop. */
public interface IProgressBarInterface {
	void notifyObserver(long done, long total);

	/**
	 * Called at every start tag, so it should return quickly.
	 */
	void cancelIfNeeded();
}
