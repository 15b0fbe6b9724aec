/*
 * Lays out and paints the text of a text shape onto a canvas. The constructor wraps the shape's
 * text body and list properties in getters, and for a placeholder shape chains the list style to
 * the sheet's title, body or other placeholder style. bind and unbind rechain those getters to a
 * parent view or back to the sheet styles. They and onStatusChanged set a flag, so the next onDraw
 * rebuilds the layout box in computeBox before draw positions and paints it. Layout happens only
 * during onDraw, never when properties change.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;
import android.util.Log;

import com.lanrobex.office.powerpoint.model.Rectangle;
import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.properties.ext.PlaceHolderStyle;
import com.lanrobex.office.powerpoint.properties.getter.ListPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.ParagraphPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.TextBodyPropertiesGetter;
import com.lanrobex.office.powerpoint.view.boxmaster.Drawer;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.screenbox.VerticalLayoutBox;
import com.lanrobex.office.powerpoint.wrapper.WebLayoutWrapper;

import com.google.common.base.Preconditions;

/**
 * Draws the text of a text shape.
 * 
 */
public class TextShapeView extends SimpleShapeView<TextShape> {
	/**
	 * Source of padding, auto-wrap and first/last paragraph spacing; while bound it is chained to
	 * the parent view's getter.
	 */
	private TextBodyPropertiesGetter textBodyProperties;
	private ListPropertiesGetter defaultListStyle;

	/**
	 * Laid-out text, null until the first onDraw has run computeBox.
	 */
	VerticalLayoutBox textContent = null;

	/**
	 * Marks textContent as stale; onDraw rebuilds the layout only while this is true.
	 */
	private boolean requestComputeBox;

	public TextShapeView(GraphicsContext graphicsContext, Sheet sheet,
			TextShape shape, IGroupScaleProvider scaleProvider) {
		super(graphicsContext, sheet, shape, scaleProvider);

		textBodyProperties = new TextBodyPropertiesGetter(
				shape.getTextBodyProperties());
		defaultListStyle = new ListPropertiesGetter(shape.getListProperties());

		// Placeholder shapes fall back to the sheet's style for their kind; any type that is
		// neither Title nor Body uses the other placeholder style.
		if (shape.isPlaceHolder()) {
			if (shape.getPlaceHolderInfo().getType() == PlaceHolderStyle.Type.Title) {
				defaultListStyle.bind(new ListPropertiesGetter(sheet
						.getTitlePlaceHolderStyle()));
			} else if (shape.getPlaceHolderInfo().getType() == PlaceHolderStyle.Type.Body) {
				defaultListStyle.bind(new ListPropertiesGetter(sheet
						.getBodyPlaceHolderStyle()));
			} else {
				defaultListStyle.bind(new ListPropertiesGetter(sheet
						.getOtherPlaceHolderStyle()));
			}
		}

		// Forces layout on the first draw.
		requestComputeBox = true;
	}

	@Override
	public void bind(ShapeView<?> parent) {
		super.bind(parent);

		// A parent that is not a TextShapeView throws IllegalArgumentException here, after
		// super.bind has already run.
		Preconditions.checkArgument(TextShapeView.class.isInstance(parent));
		TextShapeView tsv = (TextShapeView) parent;
		textBodyProperties.unbind();
		// Values unset on this shape are then resolved through the parent view's getters.
		textBodyProperties.bind(tsv.textBodyProperties);
		defaultListStyle.bind(tsv.defaultListStyle);
		requestComputeBox = true;
		invalidate();
	}

	@Override
	public void unbind() {
		super.unbind();

		// Drops the parent chain, then restores the same placeholder fallback the constructor
		// sets, so styles resolve as in a freshly built view.
		textBodyProperties.unbind();
		defaultListStyle.unbind();

		if (getShape().isPlaceHolder()) {
			if (getShape().getPlaceHolderInfo().getType() == PlaceHolderStyle.Type.Title) {
				defaultListStyle.bind(new ListPropertiesGetter(getSheet()
						.getTitlePlaceHolderStyle()));
			} else if (getShape().getPlaceHolderInfo().getType() == PlaceHolderStyle.Type.Body) {
				defaultListStyle.bind(new ListPropertiesGetter(getSheet()
						.getBodyPlaceHolderStyle()));
			} else {
				defaultListStyle.bind(new ListPropertiesGetter(getSheet()
						.getOtherPlaceHolderStyle()));
			}
		}

		requestComputeBox = true;
		invalidate();
	}

	@Override
	public void onStatusChanged() {
		super.onStatusChanged();

		// Only marks the layout stale and does not invalidate, so the rebuild waits for whatever
		// draw comes next.
		requestComputeBox = true;
	}

	private void computeBox() {
		// Cleared first; each run replaces textContent with a new box instead of updating the old
		// one.
		requestComputeBox = false;
		textContent = new VerticalLayoutBox();
		GraphicsContext gc = getGraphicsContext();

		// The wrapper lays the shape's text into textContent, breaking lines at the view width set
		// below.
		WebLayoutWrapper wrapper = new WebLayoutWrapper(getGraphicsContext(),
				getShape());

		if (textBodyProperties.isAutoWrap()) {
			// When text is too long, move it to the next line.
			// The wrapping width excludes the left and right padding.
			wrapper.setViewWidth((int) (getTextBoxPosition().getWidth()
					- gc.getPixelInEMUS(textBodyProperties.getPaddingLeft()) - gc
						.getPixelInEMUS(textBodyProperties.getPaddingRight())));
			wrapper.wrapTextShape(textContent, getSheet().getColorScheme(),
					defaultListStyle);
			Log.e("olive ppt isAutoWrap", "textBoxPosition="
					+ textContent.toString());
		} else {
			// No wrapping: the text gets an unlimited width.
			wrapper.setViewWidth(Integer.MAX_VALUE);
			wrapper.wrapTextShape(textContent, getSheet().getColorScheme(),
					defaultListStyle);
			Log.e("olive ppt is not AutoWrap", "textBoxPosition="
					+ textContent.toString());
		}
	}

	private void draw(Canvas canvas) {
		// With a horizontal flip the start x is mirrored, and the canvas is later scaled by -1
		// around the view's centre so the text lands back inside the box.
		boolean flipH = transform.isHorizontalFlip();

		Rectangle textBoxPosition = getTextBoxPosition();

		// Figure out text initial position.
		int x = 0;
		int y = 0;
		if (flipH) {
			float rightPadding = getGraphicsContext().getPixelInEMUS(
					textBodyProperties.getPaddingRight());
			float topPadding = getGraphicsContext().getPixelInEMUS(
					textBodyProperties.getPaddingTop());

			// Example: view width 400, box x 50 and width 200 give x = 400 - 250 + right padding =
			// 150 + right padding.
			x += getWidth()
					- (textBoxPosition.getX() + textBoxPosition.getWidth())
					+ rightPadding;
			y += textBoxPosition.getY() + topPadding;
		} else {
			float leftPadding = getGraphicsContext().getPixelInEMUS(
					textBodyProperties.getPaddingLeft());
			float topPadding = getGraphicsContext().getPixelInEMUS(
					textBodyProperties.getPaddingTop());

			x += textBoxPosition.getX() + leftPadding;
			y += textBoxPosition.getY() + topPadding;
		}

		// When first/last paragraph spacing is included, y moves up by the first paragraph's space
		// before, converted from points, unless its type equals 1.
		if (textBodyProperties.isIncludeFirstLastParagraphSpace()) {
			ParagraphPropertiesGetter ppg = new ParagraphPropertiesGetter(
					defaultListStyle);
			ppg.init(getShape(), 0);
			int spaceBeforeType = ppg.getSpaceBeforeType();
			int spaceBefore = ppg.getSpaceBefore();
			if (spaceBeforeType != 1) {
				y -= getGraphicsContext().getPixelInPoint(spaceBefore);
			}

			// Space after the last paragraph is read but not applied.
			ppg.init(getShape(), getShape().getTextLength() - 1);
			ppg.getSpaceAfterType();
			ppg.getSpaceAfter();
		}

		// The Drawer receives the text box rectangle; the computed x and y are passed separately
		// as the starting point.
		Drawer<TextShape> drawer = new Drawer<TextShape>(getTextBoxPosition(),
				getGraphicsContext(), textContent, getShape(), getSheet()
						.getColorScheme(), defaultListStyle);
		Log.e("olive ppt", "textBoxPosition=" + textBoxPosition.toString());
		Log.e("olive ppt", "x=" + x);
		Log.e("olive ppt", "y=" + y);
		try {
			// The save and the restore in finally keep the flip scale from affecting later drawing
			// on the same canvas, even if drawing throws.
			canvas.save();
			if (flipH) {
				canvas.scale(-1, 1, getWidth() / 2.0f, 0);
			}
			drawer.draw(x, y, 0, canvas);
		} finally {
			canvas.restore();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The layout is rebuilt before drawing whenever bind, unbind, the constructor or a status
		// change has flagged it.
		if (requestComputeBox) {
			computeBox();
		}
		draw(canvas);
	}
}
