/*
 * Holds the three shape view trees of one slide, plus its background fill and notes, and paints
 * them onto a canvas in fixed order: background, master, layout, slide, then a rotated repeating
 * text watermark. Sizes come from the presentation's EMU slide dimensions converted through the
 * slide view's graphics context. The background rectangle is computed at construction and again in
 * notifyStatusChange after the trees are refreshed and re-laid out.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;

import com.lanrobex.office.CustomWatermarkHelper;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.ColorSchemeStyleColorOverride;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.util.PointF;
import com.lanrobex.office.powerpoint.view.shader.FillPropertyShader;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;

@KeepName
public class SlideView {
	private Paint paint;
	private PPTContext context;
	private RootShapeView masterView;
	private RootShapeView layoutView;
	private RootShapeView slideView;

	private FillProperty bgFill;
	private Rect bgBoundingBox;

	private ColorProperty bgFillStyleColor;
	/**
	 * Styled notes text; SlideShowNavigator sets it to null for a slide without a note shape.
	 */
	private SpannableStringBuilder note;

	public SlideView(PPTContext pptContext, RootShapeView masterView,
			RootShapeView layoutView, RootShapeView slideView) {
		super();
		this.context = pptContext;
		this.masterView = masterView;
		this.layoutView = layoutView;
		this.slideView = slideView;

		// compute bg bounding box
		computeBgBoundingBox();

		paint = new Paint();
	}
	
	public PPTContext getContext(){
		return context;
	}

	public int getSlideWidth() {
		return (int) slideView
				.getGraphicsContext()
				.getPixelInEMUS(
						context.getPresentationProperties().getSlideWidth());
	}
	
	@Keep
	public int getActualSlideWidth(){
		return (int) slideView
				.getGraphicsContext()
				.getScreenPixelInEMUS(
						context.getPresentationProperties().getSlideWidth());
	}

	public int getSlideHeight() {
		return (int) slideView
				.getGraphicsContext()
				.getPixelInEMUS(
						context.getPresentationProperties().getSlideHeight());
	}
	
	@Keep
	public int getActualSlideHeight(){
		return (int) slideView
				.getGraphicsContext()
				.getScreenPixelInEMUS(
						context.getPresentationProperties().getSlideHeight());
	}

	public void layout() {
		masterView.layout();
		layoutView.layout();
		slideView.layout();
	}

	protected void onDraw(Canvas canvas) {
		drawOnCanvas(canvas);
	}

	/**
	 * Clears focus on the slide tree before hit-testing, and only slide shapes are tested, not
	 * master or layout ones.
	 */
	public boolean inBound(PointF point) {
		slideView.cleanFocus();
		return slideView.inBound(point);
	}

	@Keep
	public Bitmap getCapture() {
		// RGB_565 stores no alpha, so the capture is opaque at 16 bits per pixel.
		Bitmap capture = Bitmap.createBitmap(getSlideWidth(), getSlideHeight(),
				Bitmap.Config.RGB_565);
		Canvas cv = new Canvas(capture);
		drawOnCanvas(cv);
		return capture;
	}

	@Keep
	public void drawOnCanvas(Canvas canvas) {

		// Each layer is drawn between save and restore so a transform or clip set by one layer
		// cannot carry into the next; later layers paint over earlier ones.
		canvas.save();
		if (bgFill != null) {
			drawBackground(canvas, bgFill);
		}
		canvas.restore();

		canvas.save();
		masterView.onDraw(canvas);
		canvas.restore();

		canvas.save();
		layoutView.onDraw(canvas);
		canvas.restore();

		canvas.save();
		slideView.onDraw(canvas);
		canvas.restore();
		
		drawCustomWaterMark(canvas);
	}
	
	private void drawCustomWaterMark(Canvas canvas){
		CustomWatermarkHelper wh = CustomWatermarkHelper.INSTANCE;
		
		String text = wh.getWatermarkText();
		String logo = text;
		int lineSpace = wh.getLineSpace();
        Paint paint = new Paint();
        paint.setColor(wh.getTextColor());
        // Alpha 80 of 255 keeps the watermark translucent over the slide.
        paint.setAlpha(80);
        paint.setAntiAlias(true);
        paint.setTextSize(wh.getTextSize());
        canvas.save();
        // Rotation is about the canvas origin, so the grid below is laid out in the rotated frame.
        canvas.rotate(-30);
        float textWidth = paint.measureText(text);
        if (logo == null) {
            textWidth = 80;
        }
    	// An empty text measures zero width, which would make the inner loop's step zero; a width
    	// of 80 keeps it advancing.
    	if (text != null && text.equals("")) {
            textWidth = 80;
        }
    	int index = 0;

		int width = getSlideWidth();
		int height = getSlideHeight()+ 600;
		for (int positionY = 0; positionY <= height; positionY += lineSpace) {
			// Rows run every lineSpace pixels from 0 to slide height plus 600; odd rows start one
			// text width further right and each row repeats the text every two widths, giving a
			// staggered grid. With slide height 1000, height is 1600 and even rows start at x =
			// -928.
			float fromX = -0.58f * height + (index % 2) * textWidth;
			for (float positionX = fromX; positionX < width; positionX += 2 * textWidth) {
				canvas.drawText(logo, positionX, positionY, paint);
			}
			index++;
		}
        canvas.restore();
	}

	/**
	 * Refreshes all three trees, re-lays them out and recomputes the background rectangle from the
	 * current EMU-to-pixel conversion.
	 */
	public void notifyStatusChange() {
		masterView.onStatusChanged();
		layoutView.onStatusChanged();
		slideView.onStatusChanged();
		layout();
		computeBgBoundingBox();
	}

	private void computeBgBoundingBox() {
		float bgWidth = slideView
				.getGraphicsContext()
				.getPixelInEMUS(
						context.getPresentationProperties().getSlideWidth());
		float bgHeight = slideView
				.getGraphicsContext()
				.getPixelInEMUS(
						context.getPresentationProperties().getSlideHeight());
		bgBoundingBox = new Rect(0, 0, (int) bgWidth, (int) bgHeight);
	}

	public void drawBackground(Canvas canvas, FillProperty bgFill) {
		// The color scheme comes from the slide's sheet; when a fill style color was set, the
		// scheme is wrapped so that color overrides it while shading, then the shared paint gets
		// the shader and fills the whole slide rectangle.
		ColorScheme colorScheme = slideView.getSheet().getColorScheme();

		if (bgFillStyleColor != null) {
			colorScheme = new ColorSchemeStyleColorOverride(colorScheme,
					bgFillStyleColor);
		}

		FillPropertyShader.INSTANCE.setFillShapder(paint, bgFill, colorScheme,
				getSlideWidth(), getSlideHeight(), context,
				slideView.getGraphicsContext());

		canvas.drawRect(bgBoundingBox, paint);
	}

	/**
	 * Only stores the values; they take effect on the next draw, and a null fill leaves the
	 * background unpainted.
	 */
	public void setBackgroud(FillProperty fill, ColorProperty bgFillStyleColor) {
		this.bgFill = fill;
		this.bgFillStyleColor = bgFillStyleColor;
	}

	@Keep
	public SpannableStringBuilder getNote() {
		return note;
	}

	public void setNote(SpannableStringBuilder note) {
		this.note = note;
	}

}
