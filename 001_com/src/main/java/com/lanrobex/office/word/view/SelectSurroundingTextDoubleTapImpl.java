/*
 * Handles a double tap on the word view when the finger lifts by mapping the touch point to a
 * character position. If a motion listener is set and that position lies in a hyperlink, comment,
 * foot note, end note or format revision, it collapses the selection there and reports those
 * content kinds to the listener. Otherwise it selects the text around the position and shows the
 * context menu when that gave a non-empty selection.
 */
package com.lanrobex.office.word.view;

import android.view.MotionEvent;

import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.util.AnalyticsUtil;

import java.util.EnumSet;

public class SelectSurroundingTextDoubleTapImpl implements DoubleTapStrategy {

	@Override
	public void doAction(MotionEvent event, WordViewImplBase wordViewImpl) {
		// Only ACTION_UP is acted on; every other action of the event is ignored.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			AnalyticsUtil.recordUserOperation("view-double-tap");
			wordViewImpl.requestFocus();
			// Adding the scroll offsets turns view coordinates into layout coordinates, which
			// getCPForLocation expects.
			float eventX = event.getX() + wordViewImpl.getScrollX();
			float eventY = event.getY() + wordViewImpl.getScrollY();
			final WordDoc document = wordViewImpl.document;
			final WordImageLoader imageLoader = wordViewImpl.imageLoader;
			final WordLayout mainLayout = wordViewImpl.mainLayout;
			int cp = mainLayout.getCPForLocation((int) eventX, (int) eventY, document, imageLoader);
			boolean handled = false;
			WordView.MotionListener motionListener = wordViewImpl.mMotionListener;
			if (motionListener != null) {
				// A position can fall in several kinds at once, so all matches go into one set for
				// a single listener call.
				EnumSet<WordView.InteractiveContent> cs = EnumSet.noneOf(WordView.InteractiveContent.class);
				if (document.isInHyperlink(cp)) {
					cs.add(WordView.InteractiveContent.HYPERLINK);
				}
				if (document.isInComment(cp)) {
					cs.add(WordView.InteractiveContent.COMMENTS);
				}
				if (document.isInFootNote(cp)) {
					cs.add(WordView.InteractiveContent.FOOT_NOTE);
				}
				if (document.isInEndNote(cp)) {
					cs.add(WordView.InteractiveContent.END_NOTE);
				}
				if (document.isInFormatResivion(cp)) {
					cs.add(WordView.InteractiveContent.FORMAT_REVISION);
				}
				if (!cs.isEmpty()) {
					wordViewImpl.select(cp, cp);
					motionListener.onInteractiveContentsClicked(cp, cs);
					handled = true;
				}
			}
			// Without a listener, or when no interactive content was found, the tap falls through
			// to plain text selection.
			if(!handled) {
				AnalyticsUtil.recordUserOperation("view-double-tap-select");
				wordViewImpl.selectSurroundingText(cp);
				if (!wordViewImpl.mSelection.isEmpty()) {
					wordViewImpl.showContextMenuOnSelectionChange();
				}
			}
		}
	}
}
