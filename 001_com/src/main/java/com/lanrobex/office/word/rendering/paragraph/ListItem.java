/*
 * Tracks running list numbers for each list id as paragraphs are visited in order: Calculator
 * keeps one counter array per list, indexed by level, and update advances it, while reset clears
 * every list.
 */
package com.lanrobex.office.word.rendering.paragraph;

import com.lanrobex.office.wio.docmodel.properties.ListProperties;
import com.lanrobex.office.word.content.Paragraph;

import java.util.HashMap;
import java.util.Map;

public class ListItem {
	public int listId() {
		return 0;
	}

	public int[] listNumbers() {
		return null;
	}

	public static class Calculator {

		public final Map<Integer, int[]> mCurrListItems = new HashMap<Integer, int[]>();

		public void reset() {
			mCurrListItems.clear();
		}

		public void update(Paragraph para) {
			int listId = para.listId();
			int listLevel = para.listLevel();
			int[] listNumbers;
			if (mCurrListItems.containsKey(listId)) {
				listNumbers = mCurrListItems.get(listId);
			} else {
				listNumbers = new int[ListProperties.Lvl.length];
				final int[] listStartNumber = para.listStartNumber();
				System.arraycopy(listStartNumber, 0, listNumbers, 0, listLevel + 1);
				// Decremented so that the increment below yields the start number itself, e.g.
				// start 1 becomes 0, then 1 for the first item.
				listNumbers[listLevel]--;
				mCurrListItems.put(listId, listNumbers);
			}

			// Deeper levels are zeroed, so a later, deeper paragraph of this list counts again
			// from 1.
			for (int i = listLevel + 1; i < listNumbers.length; i++) {
				listNumbers[i] = 0;
			}
			listNumbers[listLevel]++;
		}

		public int[] getListNumbers(int listId) {
			return mCurrListItems.get(listId);
		}
	}
}
