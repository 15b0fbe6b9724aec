package com.lanrobex.office.word.view;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lanrobex.office.word.content.CPRange;

/**
 * Handles key input and caret movement; for up/down moves it remembers the horizontal position to
 * keep.
 */
public class WordViewImplKeyListener {
	private static final boolean DEBUG = false;
	/**
	 * Integer.MIN_VALUE means no column is remembered; any touch clears it, so the next vertical
	 * move starts from the caret's own x.
	 */
	public int mLastHorizForDPadUpDown = Integer.MIN_VALUE;
	public boolean mLastShift = false;
	private final WordViewImplBase mView;

	public WordViewImplKeyListener(WordViewImplBase v) {
		this.mView = v;
	}

	public void onTouchEvent(MotionEvent event) {
		this.mLastHorizForDPadUpDown = Integer.MIN_VALUE;
	}

	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return mView.wordViewStatus().onKeyDown(keyCode, msg);
	}

	/**
	 * Only one end of the range moves: right or down extends the end, left or up moves the start.
	 */
	public CPRange moveHorizonal(int start, int end, boolean right) {
		Selection result = new Selection();
		if (right) {
			result.set(start, moveHorizonal(end, true));
		} else {
			result.set(moveHorizonal(start, false), end);
		}
		return result;
	}

	/**
	 * normalizeCursor receives the direction so the caret can settle on a valid position in the
	 * direction of travel.
	 */
	public int moveHorizonal(int start, boolean right) {
		return mView.mainLayout.normalizeCursor(start + (right ? 1 : -1), right);
	}

	public CPRange moveVertical(int start, int end, boolean down) {
		Selection result = new Selection();
		if (down) {
			result.set(start, moveVertical(end, true, false));
		} else {
			result.set(moveVertical(start, false, false), end);
		}
		return result;

	}

	/**
	 * Probes in 5-pixel steps from the caret line's top or bottom edge until the hit position is
	 * different from start. It also stops at position 0, within one position of the document
	 * end, or once the probe passes the outer edge of the first or last line.
	 */
	public int moveVertical(int start, boolean down, boolean recordCursorX) {
		Rect cursorCoord = new Rect();
		mView.mainLayout.getCursorLine(start, cursorCoord, mView.document, mView.imageLoader);
		final int incY = 5;
		int x = mLastHorizForDPadUpDown;
		if (x == Integer.MIN_VALUE) {
			x = cursorCoord.left;
			// Only remembered on request, so a selection-extending move does not replace the
			// column used for later plain caret moves.
			if (recordCursorX) {
				mLastHorizForDPadUpDown = x;
			}
		}
		int y = down ? cursorCoord.bottom : cursorCoord.top;

		int end;
		final int docEnd = mView.document.end();
		Rect edgeLine = new Rect();
		mView.mainLayout.getCursorLine(down ? Math.max(0, docEnd - 1) : 0, edgeLine, mView.document,
				mView.imageLoader);
		// Step line by line until the position changes or the document edge is reached
		while (true) {
			y += down ? incY : -incY;
			end = mView.mainLayout.getCPForLocation(x, y, mView.document, mView.imageLoader);
			if (end != start || end <= 0 || end >= docEnd - 1
					|| (down ? y > edgeLine.bottom : y < edgeLine.top)) {
				break;
			}
		}

		return end;
	}
}
