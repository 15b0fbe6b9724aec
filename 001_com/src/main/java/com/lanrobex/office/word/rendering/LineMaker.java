/*
 * Finds where the next line of a paragraph, or a table row, can start among floating objects.
 * Starting at the requested top, it probes a strip as wide as the column and moves it down one
 * unit at a time. It stops once some gap between floats crossing the strip is wide enough, and
 * those gaps become the line's segments. It also records how tall the line may grow before it
 * meets the next float below.
 */
package com.lanrobex.office.word.rendering;

import android.graphics.Rect;
import android.graphics.RectF;

import com.lanrobex.office.word.content.Floatable;
import com.lanrobex.office.word.rendering.paragraph.TextLine;
import com.lanrobex.office.word.rendering.paragraph.TextLineSegment;
import com.lanrobex.office.word.rendering.table.TableLine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

class LineMaker {

	private static final boolean DEBUG = false;

	/**
	 * Table lines span 0 to 1000000 and get an empty float list, so the first probe is always
	 * accepted. width serves as the minimum width and height as the minimum height.
	 */
	static TableLine newTableLine(int top, int width, int height, int marginTop, int blockTop, int marginBottom) {
		List<Floatable> floatables = new ArrayList<Floatable>();
		Line result = newLine(false, -1, 0, top, 1000000, width, height, //
				marginTop, marginBottom, blockTop, floatables);
		return result.asTableLine();
	}

	static TextLine newParaLine(int paraStart, int left, int top, int right, int minWidth, int minHeight,
			int spacingBefore, int spacingAfter, int blockTop, List<Floatable> floatables) {
		Line result = newLine(true, paraStart, left, top, right, minWidth, minHeight, spacingBefore, spacingAfter,
				blockTop, floatables);
		return result.asTextLine();
	}

	/**
	 * @param para
	 *            generating a para line or table line, true para, false table.
	 */
	private static Line newLine(boolean para, int paraStart, int left, int top, int right, int minWidth,
			int minHeight, int spacingBefore, int spacingAfter, int blockTop, List<Floatable> floatables) {
		// minWidth is clamped to the column width; otherwise a wider request would make every
		// probe fail and the loop would never end.
		int width = right - left;
		if (width <= 0) {
			throw new IllegalArgumentException("wrong arguments: left [" + left + "] >= right [" + right + "]");
		}
		if (minWidth > width) {
			minWidth = width;
		}
		int minHeightWithSpacingBefore = minHeight + spacingBefore;
		Line result;
		if (para) {
			result = Line.newTextLine(paraStart, left);
		} else {
			result = Line.newTableLine();
		}
		TextLine paraLine = result.asTextLine();

		result.setMarginTop(spacingBefore);
		Rect probeRect = new Rect(left, top, right, top + minHeightWithSpacingBefore);
		List<RectF> floatRects = new ArrayList<>();
		// Each float's top is raised by spacingAfter, keeping that gap above it, and every bound
		// is shifted up by blockTop.
		for (Floatable floatable : floatables) {
			RectF bounds = floatable.immutableBounds();
			bounds.top -= spacingAfter;
			bounds.offset(0, -blockTop);
			floatRects.add(bounds);
		}
		boolean accepted = false;
		while (!accepted) {
			List<RectF> cuttingFloatables = getCuttingFloatRects(probeRect, floatRects);
			// TODO let paraLine not get cut
			List<TextLineSegment> lineSegments = cutProbeRect(probeRect, cuttingFloatables);
			// Leading segments narrower than minWidth are dropped until the first one that fits.
			// Segments after it are kept whatever their width.
			for (Iterator<TextLineSegment> itr = lineSegments.iterator(); itr.hasNext();) {
				if (itr.next().maxWidth() < minWidth) {
					itr.remove();
				} else {
					break;
				}
			}
			// With no fitting segment, the strip moves down by one and is probed again.
			if (lineSegments.isEmpty()) {
				probeRect.offset(0, 1);
			} else {
				int lineTop = probeRect.top;
				result.setTop(lineTop);
				// Max height is the gap from the line top to the nearest float that starts below
				// the strip. Example: top 100 and a float top at 160 give 60.
				RectF belowFloatRect = getNearestFloatRectBelow(probeRect, floatRects);
				if (belowFloatRect == null) {
					// 直到Page的最大height也不能将MaxHeight定得比这个值还小，即表格对象的最大高度不能超过Page的最大高度。
					result.setMaxHeight(1000000000 - lineTop);
				} else {
					int maxLineHeight = (int) (belowFloatRect.top - lineTop);
					result.setMaxHeight(maxLineHeight);
				}
				if (para) {
					paraLine.setSegments(lineSegments);
				}
				accepted = true;
			}
		}
		return result;
	}

	/**
	 * Only floats whose top lies strictly below the strip's bottom count; returns null when there
	 * are none.
	 */
	private static RectF getNearestFloatRectBelow(Rect probeRect, List<RectF> floatBounds) {
		int rectBottom = probeRect.bottom;
		RectF result = null;
		float minDistance = Integer.MAX_VALUE;
		for (RectF bounds : floatBounds) {
			if (bounds.top > rectBottom) {
				float distance = bounds.top - rectBottom;
				if (distance < minDistance) {
					minDistance = distance;
					result = bounds;
				}
			}
		}
		return result;
	}

	/**
	 * intersect with probeRect.
	 */
	private static List<RectF> getCuttingFloatRects(Rect probeRect, List<RectF> floatRects) {
		List<RectF> result = new ArrayList<RectF>();
		for (RectF floatRect : floatRects) {
			if (floatRect.intersects(probeRect.left, probeRect.top, probeRect.right, probeRect.bottom)) {
				result.add(floatRect);
			}
		}
		return result;
	}

	// NOTE left should set zero according to paragraph alignment and indentation.
	private static List<TextLineSegment> cutProbeRect(Rect probeRect, List<RectF> cuttingFloatBounds) {
		List<TextLineSegment> result = new ArrayList<>();
		// With no crossing floats, the whole strip is one segment at offset 0.
		if (cuttingFloatBounds.size() == 0) {
			TextLineSegment segment = new TextLineSegment(probeRect.left - probeRect.left, probeRect.width());
			result.add(segment);
			return result;
		}
		// TODO left inclusive, right exclusive.
		Collections.sort(cuttingFloatBounds, new Comparator<RectF>() {
			@Override
			public int compare(RectF lhs, RectF rhs) {
				return Float.compare(lhs.left, rhs.left);
			}
		});
		// Floats are walked left to right, and each gap before a float's rounded left becomes a
		// segment whose left is relative to probeRect.left. Example: strip 0..500 with floats
		// 100..200 and 150..300 gives (0,100); the second float only pushes nextLeft to 300; then
		// (300,200).
		int nextLeft = probeRect.left;
		for (RectF bounds : cuttingFloatBounds) {
			int nextCuttingLeft = (int) (bounds.left + 0.5f);
			if (nextCuttingLeft > nextLeft) {
				TextLineSegment segment = new TextLineSegment(nextLeft - probeRect.left, nextCuttingLeft - nextLeft);
				result.add(segment);
				nextLeft = (int) (bounds.right + 0.5f);
			} else {
				// A float that ends left of nextLeft lies in space already skipped and is ignored.
				if (bounds.right < nextLeft) {
					continue;
				}
				// 0 < bounds.right - nextLeft <= bounds.width)
				nextLeft = (int) (bounds.right + 0.5f);
			}
			// Once floats reach the right edge the walk stops, and no trailing segment is added.
			if (nextLeft >= probeRect.right) {
				break;
			}
		}
		if (nextLeft < probeRect.right) {
			TextLineSegment segment = new TextLineSegment(nextLeft - probeRect.left, probeRect.right - nextLeft);
			result.add(segment);
		}
		return result;
	}

}
