package com.galvenor.google.rcszxing;

import com.google.zxing.ResultPoint;
/**
 * Callback which is invoked when a possible result point (significant
 * point in the barcode image such as a corner) is found.
 *
 * @see DecodeHintType#NEED_RESULT_POINT_CALLBACK
 */
public interface ResultPointCallback {
	/**
	 * Called once for each possible result point found. The point may not belong to a barcode that
	 * decodes.
	 */
	void foundPossibleResultPoint(ResultPoint point);
}
