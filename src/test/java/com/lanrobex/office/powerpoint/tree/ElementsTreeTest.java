package com.lanrobex.office.powerpoint.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Text runs of a slide keep their properties at character positions in an elements tree. */
public class ElementsTreeTest {

	@Test
	public void elementsKeepTheirPositionsThroughInsertAndDelete() {
		IElementsTree<String> runs = new ElementsTree<String>();
		assertTrue(runs.isEmpty());
		runs.setElementAtPosition("bold", 0);
		runs.setElementAtPosition("italic", 5);
		runs.setElementAtPosition("plain", 9);

		assertEquals("italic", runs.getElementAtPosition(5));
		assertEquals(5, runs.getPreviousElementPosition(9));
		assertEquals(2, runs.getNumElements(0, 9));

		runs.shiftRight(3, 2); // two characters typed before the second run
		assertEquals("italic", runs.getElementAtPosition(7));
		assertEquals("plain", runs.getElementAtPosition(11));

		runs.deletePositions(6, 9); // the second run's first characters deleted
		assertEquals("plain", runs.getElementAtPosition(8));

		IElementsTreeIterator<String> it = runs.getIterator(0);
		assertEquals("bold", it.next());
		assertTrue(it.hasNext());
		assertFalse(runs.isEmpty());
	}
}
