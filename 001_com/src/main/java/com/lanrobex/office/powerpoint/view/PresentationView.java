/*
 * Shows one slide view inside an Android view, combining the user zoom in currentScale with an
 * auto-fit factor and passing their product to the graphics context. Each scale change follows the
 * same order: push the scale to the context, clear the content's image loader and notify the
 * content, recompute the scroll limits from the new slide size, then invalidate. Drawing applies
 * the scroll transform and renders either a bitmap captured during pinch zoom, stretched to the
 * current scale, or the slide itself. License and trademark text is drawn on top in view
 * coordinates. Touch, pinch and page requests go through listeners that callers set.
 */
package com.lanrobex.office.powerpoint.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.CustomWatermarkHelper;
import com.lanrobex.office.license.LicenseHelper;
import com.lanrobex.office.license.WatermarkHelper;
import com.lanrobex.office.powerpoint.MultiTouchScaleListener;
import com.lanrobex.office.powerpoint.SlideRequestListener;
import com.lanrobex.office.powerpoint.util.PointF;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.context.ViewGraphicsContext;

import java.util.Map;

import com.google.common.base.Preconditions;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

import proguard.annotation.Keep;

@SuppressLint("WrongCall")
@Keep
public class PresentationView extends MotionDetectorView {

	/**
	 * Can be null; every path that draws, captures or sizes the content checks for it first.
	 */
	private SlideView contentView;

	private GraphicsContext gc;

	private int slideMaxScrollX, slideMaxScrollY;

	/**
	 * scrollMatrix maps slide coordinates to view coordinates, and its inverse maps view points
	 * back into the slide; setScrollTranslate rebuilds both.
	 */
	private Matrix scrollMatrix, scrollInverseMatrix;

	private LicenseHelper license;

	private Paint licensePaint;

	/**
	 * The user zoom; the context scale is always currentScale times autoFixScreenScaleFactor, e.g.
	 * 2 × 0.5 = 1.
	 */
	private float currentScale;

	private float autoFixScreenScaleFactor;

	private boolean multiTouchEnabled;
	private boolean touchEnabled;

	private MultiTouchScaleListener multiTouchScaleListener;

	private boolean autoFixScreenEnabled;

	private SlideRequestListener slideRequestListener;

	/**
	 * The currentScale at which scaleCache was captured; onDraw stretches the bitmap by
	 * currentScale / scaleCacheFactor.
	 */
	private float scaleCacheFactor;
	private Bitmap scaleCache;

	@Keep
	public PresentationView(Context context, AttributeSet attrs,
			Map<String, String> params) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		gc = new ViewGraphicsContext(this);
		scrollMatrix = new Matrix();
		scrollInverseMatrix = new Matrix();
		slideMaxScrollX = 0;
		slideMaxScrollY = 0;
		currentScale = 1;
		autoFixScreenScaleFactor = 1;
		touchEnabled = true;

		license = LicenseHelper.INSTANCE;
		license.applyTo(context);
		licensePaint = new Paint();
	}

	@Keep
	public void setContentView(SlideView slideShowView) {
		this.contentView = slideShowView;
		// The scale and content size are refreshed only when the fit factor really changed, but
		// the scroll limits and redraw always follow because the content itself is new.
		if (computeAutoFixScreenScaleFactor()) {
			setScaleToGraphicsContext();
			updateContentSize();
		}
		computeSlideScroll();
		invalidate();
	}

	@Nullable
	@Keep
	public SlideView getContentView() {
		return this.contentView;
	}

	@Keep
	public GraphicsContext getGraphicsContext() {
		return this.gc;
	}

	private void computeSlideScroll() {
		if (this.contentView == null) {
			slideMaxScrollX = 0;
			slideMaxScrollY = 0;
			validateScroll();
		} else {
			// The limits are the slide size minus the view size, floored at 0: a 1200 px wide
			// slide in an 800 px view gives 400, while a 600 px slide gives -200, clamped to 0,
			// which later centers the slide.
			slideMaxScrollX = this.contentView.getSlideWidth() - this.getWidth();
			slideMaxScrollY = this.contentView.getSlideHeight()
					- this.getHeight();
			if (slideMaxScrollX < 0) {
				slideMaxScrollX = 0;
			}
			if (slideMaxScrollY < 0) {
				slideMaxScrollY = 0;
			}
			validateScroll();
		}
	}

	@Keep
	public void notifyScale(float scale) {
		// An exact float comparison, so calling again with the same scale does no work.
		if (scale != currentScale) {
			currentScale = scale;

			setScaleToGraphicsContext();
			updateContentSize();

			computeSlideScroll();
			invalidate();
		}
	}

	private void setScaleToGraphicsContext() {
		gc.setScale(currentScale * autoFixScreenScaleFactor);
	}

	private void updateContentSize() {
		if (this.contentView != null) {
			// The content is cleared and notified only after setScaleToGraphicsContext, so it sees
			// the new context scale.
			this.contentView.getContext().getImageLoader().clean();
			this.contentView.notifyStatusChange();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The cache branch draws the captured bitmap instead of the live slide; e.g. captured at
		// 1.0 and now at 1.5, it is drawn 1.5 times larger.
		if (this.scaleCache != null) {

			this.setScrollTranslate();

			// save/restore sits in finally so the scroll and cache scaling never reach
			// drawLicense, which draws in plain view coordinates.
			canvas.save();
			try {
				canvas.concat(this.scrollMatrix);

				float diff = currentScale / scaleCacheFactor;
				canvas.scale(diff, diff);
				canvas.drawBitmap(this.scaleCache, 0, 0, null);
			} finally {
				canvas.restore();
			}
		} else if (this.contentView != null) {
			this.setScrollTranslate();

			canvas.save();
			try {
				canvas.concat(this.scrollMatrix);
				this.contentView.onDraw(canvas);
			} finally {
				canvas.restore();
			}
		}
		drawLicense(canvas);
	}

	/**
	 * Uses contentView sizes, so it needs a non-null contentView.
	 */
	private void setScrollTranslate() {
		this.scrollMatrix.reset();
		int offX = -this.scrollX;
		int offY = -this.scrollY;
		// When a limit is 0 the slide fits on that axis and is centered instead of scrolled: an
		// 800 px view with a 600 px slide gives offX = 100.
		if (slideMaxScrollX == 0) {
			offX = ((this.getWidth() - this.contentView.getSlideWidth()) / 2);
		}
		if (slideMaxScrollY == 0) {
			offY = ((this.getHeight() - this.contentView.getSlideHeight()) / 2);
		}
		this.scrollMatrix.preTranslate(offX, offY);
		this.scrollMatrix.invert(this.scrollInverseMatrix);
	}

	@Override
	public int getMaxScrollX() {
		return this.slideMaxScrollX;
	}

	@Override
	public int getMaxScrollY() {
		return this.slideMaxScrollY;
	}

	public int getCurrentScrollX() {
		return this.scrollX;
	}

	public int getCurrentScrollY() {
		return this.scrollY;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Uses the new w and h passed in, and always pushes the scale, whether or not the factor
		// changed.
		computeAutoFixScreenScaleFactor(w, h);
		setScaleToGraphicsContext();
		updateContentSize();
		computeSlideScroll();
		invalidate();
	}

	@CheckForNull
	@Keep
	public Bitmap getCapture(float scale) {
		if (this.contentView != null) {
			// Switches to the requested scale temporarily; finally restores the old scale and
			// content size even when allocation fails.
			boolean resizeContent = this.currentScale != scale;
			float oldScale = this.currentScale;
			try {
				if (resizeContent) {
					this.currentScale = scale;

					setScaleToGraphicsContext();
					updateContentSize();
				}
				// The bitmap size is the slide size at the temporary scale, in RGB_565, which
				// stores no alpha and uses 2 bytes per pixel.
				Bitmap result = Bitmap.createBitmap(
						this.contentView.getSlideWidth(),
						this.contentView.getSlideHeight(),
						Bitmap.Config.RGB_565);
				if (result != null) {
					Canvas cv = new Canvas(result);
					this.contentView.onDraw(cv);
				}
				return result;
			} catch (OutOfMemoryError error) {
				DebugConfig.w("Unable allocate memory to create bitmap!");
				// Out of memory gives null; buildCache then stores a null cache, and onDraw falls
				// back to live drawing.
				return null;
			} finally {
				if (resizeContent) {
					this.currentScale = oldScale;

					setScaleToGraphicsContext();
					updateContentSize();
				}
			}
		} else {
			return null;
		}
	}

	/**
	 * Draws the custom text once, centered horizontally and 50 px below the vertical middle, at
	 * half alpha, using the view's position in its parent.
	 */
	private void drawCustomWaterMark1(Canvas canvas) {
		CustomWatermarkHelper instance = CustomWatermarkHelper.INSTANCE;

		String mark = instance.getWatermarkText();

		licensePaint.reset();
		licensePaint.setAntiAlias(true);
		licensePaint.setTextAlign(Align.CENTER);
		licensePaint.setColor(instance.getTextColor());
		licensePaint.setAlpha(127);
		licensePaint.setTextSize(instance.getTextSize());

		int x = getLeft() + getWidth()/2;
		int y = getTop() + getHeight()/2 + 50;

		canvas.drawText(mark, x, y, licensePaint);
	}
	
	/**
	 * Tiles the custom text across the whole view in rows rotated 30 degrees upward, at low alpha.
	 */
	private void drawCustomWaterMark(Canvas canvas) {
		CustomWatermarkHelper instance = CustomWatermarkHelper.INSTANCE;

		String mark = instance.getWatermarkText();
		/** The initial drawing position for string */
		float x;
		/** The initial drawing position for string */
		int y;
		/** Width of a string */
		float textWidth;
		/** The space between to line */
		int lineSpace;
		String logo = mark;
		lineSpace = instance.getLineSpace();

		Paint paint = new Paint();
		// paint color
		paint.setColor(instance.getTextColor());
		// paint alpha
		paint.setAlpha(80);
		paint.setAntiAlias(true);
		// paint text size
		paint.setTextSize(instance.getTextSize());
		// Rotate the canvas 30 degrees upward
		canvas.save();
		canvas.rotate(-30);
		textWidth = paint.measureText(logo);

		int i = 0;
		// An empty string measures 0 wide, so a fallback width of 80 keeps the inner loop stepping
		// forward.
		if ((logo == null) || (logo.equals(""))) {
			textWidth = 80;
		}
		int dX = getWidth();
		int dY = getHeight();
		// lineSpace must be positive, or y never grows and the loop does not end.
		for (y = 0; y <= dY; y = y + lineSpace) {
			// every other line is shifted by one text width
			float cur = -0.58f * dY + (i % 2) * textWidth;
			x = cur;
			for (; x < dX; x = x + 2 * textWidth) {
				canvas.drawText(logo, x, y, paint);
			}
			i++;
		}
		canvas.restore();
	}

	/**
	 * Without a valid license it draws three red lines at the top and a red line at the center; a
	 * nonzero trademark style adds black text at the bottom right.
	 */
	private void drawLicense(Canvas canvas) {
		boolean validateLicense = this.license.isValidateLicense();
		WatermarkHelper info = WatermarkHelper.INSTANCE;

		licensePaint.reset();
		// set antialias
		licensePaint.setAntiAlias(true);

		if (!validateLicense) {
			// top copy-right information
			licensePaint.setColor(Color.RED);
			licensePaint.setTextSize(22);
			// The first baseline is one text height down, so the three lines sit at baselines 22,
			// 44 and 66.
			int offset = (int) licensePaint.getTextSize();
			canvas.drawText(info.getTop1(), 0, offset, licensePaint);
			canvas.drawText(info.getTop2(), 0, offset + licensePaint.getTextSize(), licensePaint);
			canvas.drawText(info.getTop3(), 0, offset + (licensePaint.getTextSize() * 2), licensePaint);

			// middle copy-right information
			licensePaint.setTextAlign(Align.CENTER);
			licensePaint.setColor(Color.RED);
			licensePaint.setAlpha(127);
			licensePaint.setTextSize(26);
			int x = getLeft() + getWidth()/2;
			int y = getTop() + getHeight()/2;

			canvas.drawText(info.getMiddle(), x, y, licensePaint);
		}

		long styleFlag = LicenseHelper.INSTANCE.getTradeMarkStyle();
		if (styleFlag != 0) {
			licensePaint.setAlpha(127);
			licensePaint.setTextAlign(Align.RIGHT);
			licensePaint.setColor(Color.BLACK);
			licensePaint.setTextSize(22);
			int offset = (int) licensePaint.getTextSize();
			// Right-aligned at the view's right edge, with its baseline one text height above the
			// bottom.
			canvas.drawText(info.getBottom(), this.getRight(), this.getBottom() - offset, licensePaint);
		}
	}

	@Override
	protected void onPointerCountChanged() {
		super.onPointerCountChanged();
		// Adding or removing a finger drops the zoom bitmap, so the next frame draws the live
		// slide.
		this.resetCache();
		this.invalidate();
	}

	@Override
	protected void onScaleView(float scale, boolean finish) {
		super.onScaleView(scale, finish);
		// The bitmap is captured once, when a gesture finishes, and dropped while scaling is still
		// in progress.
		if (finish) {
			if (this.scaleCache == null) {
				this.buildCache();
			}
		} else {
			this.resetCache();
		}
		// The gesture factor is relative to the current zoom: 2 × 1.25 gives 2.5.
		float realScale = this.currentScale * scale;
		scaleTo(realScale);
	}

	@Override
	protected void onQuickScale() {
		super.onQuickScale();
		// A quick scale back to 1 happens only when a feature bit above the low 31 bits is set.
		if ((~0x7fffffffL & LicenseHelper.INSTANCE.getPPTFeature()) != 0) {
			this.resetCache();
			scaleTo(1);
		}
	}

	private void buildCache() {
		this.resetCache();
		// The factor is recorded even when the capture returns null; onDraw uses it only when a
		// bitmap exists.
		this.scaleCache = this.getCapture(this.currentScale);
		this.scaleCacheFactor = this.currentScale;
	}

	private void resetCache() {
		if (this.scaleCache != null) {
			// The bitmap is recycled to free its pixels and then cleared, so onDraw never draws a
			// recycled bitmap.
			this.scaleCache.recycle();
			this.scaleCache = null;
		}
	}

	private void scaleTo(float scale) {
		// Without a listener nothing happens, so zooming by gesture needs enableMultiTouchScale
		// first.
		if (this.multiTouchScaleListener != null) {
			this.notifyScale(scale);
			this.multiTouchScaleListener.onMultiTouchScaling(scale);
		}
	}

	public void enableTouchEvent(boolean enable) {
		this.touchEnabled = enable;
	}

	@Keep
	public void disableMultiTouchScale() {
		this.multiTouchEnabled = false;
		this.multiTouchScaleListener = null;
	}

	@Keep
	public void enableMultiTouchScale(MultiTouchScaleListener listener) {
		// A null listener throws here, so the multi-touch listener is non-null whenever
		// multi-touch is enabled.
		this.multiTouchScaleListener = Preconditions.checkNotNull(listener);
		this.multiTouchEnabled = true;
	}

	@Override
	@Keep
	public boolean isMultiTouchEnabled() {
		return multiTouchEnabled;
	}

	@Keep
	public void disableAutoFixScreen() {
		this.autoFixScreenEnabled = false;
		computeAutoFixScreenScaleFactor();
		setScaleToGraphicsContext();
		updateContentSize();
		computeSlideScroll();

		invalidate();
	}

	@Keep
	public void enableAutoFixScreen() {
		this.autoFixScreenEnabled = true;
		computeAutoFixScreenScaleFactor();
		setScaleToGraphicsContext();
		updateContentSize();
		computeSlideScroll();

		invalidate();
	}

	@Keep
	public boolean isAutoFixScreenEnabled() {
		return autoFixScreenEnabled;
	}

	private boolean computeAutoFixScreenScaleFactor() {
		return computeAutoFixScreenScaleFactor(getWidth(), getHeight());
	}

	private boolean computeAutoFixScreenScaleFactor(int width, int height) {
		if (this.autoFixScreenEnabled && this.contentView != null) {
			float oldAutoFixScreenScaleFactor = this.autoFixScreenScaleFactor;
			int slideWidth = this.contentView.getActualSlideWidth();
			int slideHeight = this.contentView.getActualSlideHeight();
			// Fits the whole slide inside the view by taking the smaller ratio: a 1000×600 view
			// and a 2000×1000 slide give min(0.5, 0.6) = 0.5.
			autoFixScreenScaleFactor = width / (float) slideWidth;
			autoFixScreenScaleFactor = Math.min(autoFixScreenScaleFactor,
					height / (float) slideHeight);
			return autoFixScreenScaleFactor != oldAutoFixScreenScaleFactor;
		} else {
			// disable autofix screen
			this.autoFixScreenScaleFactor = 1;
			return false;
		}

	}

	@Keep
	public void setSlideRequestListener(
			SlideRequestListener slideRequestListener) {
		this.slideRequestListener = slideRequestListener;
	}

	@Override
	protected boolean isScaleValidate(float scale) {
		// With no listener every pinch scale is rejected; otherwise the listener judges the
		// combined zoom.
		if (this.multiTouchScaleListener != null) {
			float realScaling = currentScale * scale;
			return this.multiTouchScaleListener.isValidateScaling(realScaling);
		} else {
			return false;
		}
	}

	@Override
	protected boolean requestNextPage() {
		// The listener takes over paging when one is set; otherwise the parent's behaviour is
		// used.
		return this.slideRequestListener != null ? this.slideRequestListener
				.nextSlide() : super.requestNextPage();
	}

	@Override
	protected boolean requestPrevPage() {
		return this.slideRequestListener != null ? this.slideRequestListener
				.prevSlide() : super.requestPrevPage();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With touch disabled, events are not consumed at all and pass on to other handlers.
		return touchEnabled ? super.onTouchEvent(event) : false;
	}

	@SuppressWarnings("unused")
	private boolean detectHit(MotionEvent event) {
		if (this.contentView != null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				float downX = event.getX();
				float downY = event.getY();
				setScrollTranslate();
				PointF point = PointF.of(downX, downY);
				this.scrollInverseMatrix.mapPoints(point.point);
				this.contentView.inBound(point);
				invalidate();
			}
		}
		return false;
	}

}
