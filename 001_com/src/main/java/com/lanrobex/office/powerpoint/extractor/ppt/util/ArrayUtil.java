package com.lanrobex.office.powerpoint.extractor.ppt.util;

/**
 * Moves of elements within an array.
 */
public class ArrayUtil {

	private ArrayUtil() {
	}

	/**
	 * Moves number elements from moveFrom to moveTo within the array, shifting the ones between
	 * to fill the gap: {A,B,C,D,E} with (3, 1, 1) gives {A,D,B,C,E}.
	 */
	public static void arrayMoveWithin(Object[] array, int moveFrom, int moveTo, int number) {
		// Returns before the bounds check, so any indices pass when number is 0 or nothing moves.
		if (number <= 0 || moveFrom == moveTo) {
			return;
		}
		if (moveFrom < 0 || moveFrom + number > array.length || moveTo < 0 || moveTo + number > array.length) {
			throw new IllegalArgumentException("Asked to move elements outside the array");
		}
		Object[] toMove = new Object[number];
		System.arraycopy(array, moveFrom, toMove, 0, number);
		// Moving left shifts [moveTo, moveFrom) right by number; moving right shifts the elements
		// after the block left. System.arraycopy copes with the overlap. For {A,B,C,D,E} with (3,
		// 1, 1), B and C move right to give {A,B,B,C,E}, then D is placed at 1.
		if (moveFrom > moveTo) {
			System.arraycopy(array, moveTo, array, moveTo + number, moveFrom - moveTo);
		} else {
			System.arraycopy(array, moveFrom + number, array, moveFrom, moveTo - moveFrom);
		}
		System.arraycopy(toMove, 0, array, moveTo, number);
	}
}
