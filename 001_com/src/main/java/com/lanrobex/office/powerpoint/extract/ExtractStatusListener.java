package com.lanrobex.office.powerpoint.extract;

/**
 * Told of the course of an extraction: its start, progress (0 to 10000), cancel, failure and end.
 */
public interface ExtractStatusListener {

	void onExtractStart();

	/**
	 * Progress runs from 0 to 10000, so 2500 means a quarter is done.
	 */
	void onExtractProgressChanged(int progress);

	void onExtractCanceled();

	void onExtractException(Exception ex);

	void onExtractFinish();
}
