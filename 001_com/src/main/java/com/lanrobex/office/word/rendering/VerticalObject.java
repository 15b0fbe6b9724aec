package com.lanrobex.office.word.rendering;

import java.util.List;

public interface VerticalObject {

	int top();


	int bottom();

	
	public class Finder {
		/**
		 * Returns the largest index whose top is at or above the given top, or 0 when the top lies
		 * above every element or the list is empty. For example, tops 0, 10, 20 with top 15 give
		 * 1.
		 */
		public static int getObjectForVertical(int top, List<? extends VerticalObject> elems) {
			int indexLow = -1, indexHigh = elems.size();

			// The invariant here is that getTop(indexLow) <= top < getTop(indexHigh), where
			// index -1 counts as top 0 and index elems.size() counts as +infinity.

			while (indexHigh - indexLow > 1) {
				int indexMid = (indexHigh + indexLow) / 2;
				int midTop = getTop(indexMid, elems);
				if (midTop > top) {
					indexHigh = indexMid;
				} else {
					indexLow = indexMid;
				}
			}
			// indexLow is now the largest index with getTop(indexLow) <= top.  We need this largest
			// index in case there are multiple empty elements with the same top.
			return indexLow >= 0 ? indexLow : 0;
		}

		/**
		 * Returns the top of the object at the index, clamped into the list's range.
		 */
		private static int getTop(int index, List<? extends VerticalObject> elems) {
			// Clamps the sentinel indices -1 and size onto real elements.
			index = Math.max(0, index);
			index = Math.min(elems.size() - 1, index);
			return elems.get(index).top();
		}
	}
}
