package com.lanrobex.office.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.entity.FlipInfo;
import com.lanrobex.office.word.view.WordViewImpl;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.WordViewController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An edit through the Word view controller (bold on a word) is undone and redone. */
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

	@Test
	public void flipsAShapeOnBothAxesAndUndoesTheSecondFlip() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		DocumentView documentView = WordViewTest.openOnScreen(context, WordViewTest.writeDocx(context));
		WordViewImpl view = (WordViewImpl) documentView.asView();
		Span span = null;
		for (int cp = 0; span == null && cp < 100; cp++) {
			span = view.getSpan(cp).isShape() ? view.getSpan(cp) : null;
		}
		Shape shape = view.wordDoc().wordDocument().getShape(span.getShapeId());

		view.flipGeometry(span, new FlipInfo(FlipInfo.FlipType.HORIZONTAL_FLIP), shape.Width(), shape.Height());
		view.flipGeometry(span, new FlipInfo(FlipInfo.FlipType.VERTICAL_FLIP), shape.Width(), shape.Height());
		assertTrue(shape.HorizontalFlip());
		assertTrue(shape.VerticalFlip());

		((WordViewController) documentView.getController()).undo();
		shape = view.wordDoc().wordDocument().getShape(span.getShapeId());
		assertTrue(shape.HorizontalFlip());
		assertFalse(shape.VerticalFlip());
	}
}
