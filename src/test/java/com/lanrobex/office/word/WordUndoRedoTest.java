package com.lanrobex.office.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanrobex.sdk.WordViewController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 9: an edit through the Word view controller (bold on a word) is undone and redone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WordViewTest.ShadowNativeHeap.class)
public class WordUndoRedoTest {

	@Test
	public void undoesAndRedoesASpanStyleEdit() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		WordViewController controller = (WordViewController) WordViewTest.openOnScreen(context, WordViewTest.writeDocx(context))
				.getController();
		assertFalse(controller.canUndo());
		assertEquals(Boolean.FALSE, controller.getSpanStyle(0, 5).bold);

		WordViewController.SpanStyle bold = new WordViewController.SpanStyle();
		bold.bold = true;
		controller.setSpanStyle(0, 5, bold);
		assertEquals(Boolean.TRUE, controller.getSpanStyle(0, 5).bold);
		assertTrue(controller.isDocumentDirty());
		assertTrue(controller.canUndo());

		controller.undo();
		assertEquals(Boolean.FALSE, controller.getSpanStyle(0, 5).bold);
		assertFalse(controller.isDocumentDirty());
		assertTrue(controller.canRedo());

		controller.redo();
		assertEquals(Boolean.TRUE, controller.getSpanStyle(0, 5).bold);
		assertFalse(controller.canRedo());
	}
}
