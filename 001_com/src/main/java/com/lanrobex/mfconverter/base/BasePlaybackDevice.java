/*
 * Replays metafile drawing records onto an Android Canvas that is backed by a bitmap, and holds
 * the graphics state that the records change: paints, text settings, map mode, window and
 * viewport, ROP2 mode and a path being collected. setBounds must come before initialize, because
 * initialize divides the canvas size by the bounds and then calls resetMatrix, which builds the
 * logical-to-device matrix. fill and stroke either append shapes to the open path or draw them at
 * once with a brush or pen prepared for the ROP2 mode. saveDC and restoreDC push and pop state
 * snapshots, and record objects live in a sparse table keyed by the lowest free index.
 */
package com.lanrobex.mfconverter.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextPaint;
import android.util.SparseArray;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.common.InputStreamWrapperImpl;
import com.lanrobex.mfconverter.common.MetafileConverterUserDataInterface;
import com.lanrobex.mfconverter.emf.enums.MapModeEnum;
import com.lanrobex.mfconverter.emf.enums.Rop2Enum;
import com.lanrobex.mfconverter.emf.objects.base.Text;
import com.lanrobex.mfconverter.emf.records.SetTextAlign;

import java.util.Stack;

public class BasePlaybackDevice<R extends Record> implements PlaybackDevice {

	private Canvas canvas;
	private int arcDirection;
	private int backgroundColor;
	private Bitmap bitmap;
	private int bkMode;
	private Rect bounds;
	private Paint brushPaint;

	private Path currentFigure;
	private Paint penPaint;
	/**
	 * Path collected while pathStarted is set; fill and stroke append shapes here instead of
	 * drawing them.
	 */
	private Path path;
	private Path.FillType fillType;
	private int inchSize;

	/**
	 * Canvas matrix captured by initialize; resetMatrix always starts from a copy of it.
	 */
	private Matrix initialMatrix;
	/**
	 * When non-null, this matrix is applied in place to each path just before that path is filled
	 * or stroked directly.
	 */
	private Matrix pathMatrix;
	private int textColor;
	protected TextPaint textPaint;

	/**
	 * Scratch buffer for reading canvas matrix values, so that a stroke does not allocate one.
	 */
	private float[] tempMatrix = new float[9];

	/**
	 * Objects referenced by records, keyed by index; findMininumIndex picks the next free key.
	 */
	protected SparseArray<DrawableObject> objectMap = new SparseArray<DrawableObject>();

	Stack<PlaybackDeviceMem> playbackStack = new Stack<PlaybackDeviceMem>();
	/**
	 * When set, resetMatrix uses the min/max coordinates read from the stream instead of the
	 * header bounds.
	 */
	private boolean headerBoundsMissing = false;
	/**
	 * Chooses the fill route: set by setBrushPatternBmp, cleared by setBrushPatternBmp's
	 * counterpart setBrushPaint, so the last call wins.
	 */
	private boolean isPatternBrush = false;
	private Bitmap brushPatternBmp = null;
	/**
	 * Device pixels per logical unit along each axis; set from the header bounds in initialize,
	 * then recomputed by resetMatrix from whichever bounds it selects.
	 */
	private float xPostScale = 1;
	private float yPostScale = 1;

	/**
	 * Window and viewport origins are read only by resetMatrix, and only when the map mode is not
	 * MM_ANISOTROPIC.
	 */
	private Point windowOrigin = null;
	private Point viewportOrigin = null;

	private Rect windowSize = null;

	private Rect viewportSize = null;
	private Rop2Enum rop2 = Rop2Enum.R2_COPYPEN;
	private int textAlignMode = 0; // TA_LEFT
	private float textRotation = 0; // rotate counter-clockwise
	private float textEscapement = 0; // rotate counter-clockwise

	private InputStreamWrapper inputStream = null;

	private MapModeEnum mapMode = MapModeEnum.MM_TEXT;

	private MetafileConverterUserDataInterface userData;

	/**
	 * While true and a path exists, fill and stroke calls without the immediate flag are collected
	 * into path.
	 */
	private boolean pathStarted = false;

	/**
	 * Nothing can be drawn until setBounds and initialize have been called, since the canvas and
	 * paints are created there.
	 */
	public BasePlaybackDevice(InputStreamWrapper stream, MetafileConverterUserDataInterface userData) {
		arcDirection = 1;
		inputStream = stream;
		this.setUserData(userData);
	}

	public void setUserData(MetafileConverterUserDataInterface userData) {
		this.userData = userData;
	}

	@Override
	public MetafileConverterUserDataInterface getUserData() {
		return this.userData;
	}

	/**
	 * Tiles the pattern bitmap over a temporary bitmap the size of the path's device-space bounds,
	 * then draws that bitmap clipped to the path. For example, with bounds of 25x10 pixels and an
	 * 8x8 pattern, tiles start at x 0, 8, 16, 24 and y 0, 8, and the last tiles are cut at the
	 * bitmap edge. Nothing is drawn when no pattern bitmap is set.
	 */
	private void fillWithPatternBrush(Path p) {

		if (brushPatternBmp != null) {
			canvas.save();
			try {
				canvas.clipPath(p);

				Matrix m = canvas.getMatrix();
				RectF rect = new RectF();
				p.computeBounds(rect, true);
				m.mapRect(rect);

				// The width and height are truncated to int and kept at least one pixel, since
				// createBitmap rejects zero sizes.
				Bitmap b = Bitmap.createBitmap(Math.max(1, (int) rect.width()), Math.max(1, (int) rect.height()),
						userData.getRGBConfig());
				try {
					Canvas c = new Canvas(b);
					Rect tempRect = new Rect();
					for (int i = 0; i < b.getWidth(); i += brushPatternBmp.getWidth()) {
						for (int j = 0; j < b.getHeight(); j += brushPatternBmp.getHeight()) {
							tempRect.left = i;
							tempRect.right = i + brushPatternBmp.getWidth();
							tempRect.top = j;
							tempRect.bottom = j + brushPatternBmp.getHeight();

							c.drawBitmap(brushPatternBmp, null, tempRect, null);
						}
					}
					// The target rectangle is already in device pixels, so the identity matrix is
					// used; the clip set above stays in force, and restore brings the old matrix
					// back.
					canvas.setMatrix(new Matrix());
					canvas.drawBitmap(b, null, new Rect((int) Math.floor(rect.left), (int) Math.floor(rect.top),
							(int) Math.ceil(rect.right), (int) Math.ceil(rect.bottom)), null);
				} finally {
					// The temporary bitmap is recycled even if drawing throws.
					b.recycle();
				}
			} finally {
				canvas.restore();
			}
		}
	}

	/**
	 * Scans keys 0 to the largest key and returns the first one that is absent or maps to null,
	 * otherwise largest key plus one. SparseArray keeps keys sorted, so keyAt(size - 1) is the
	 * largest. Examples: keys {0,1,3} give 2, keys {0,1,2} give 3, and an empty map gives 0.
	 */
	private int findMininumIndex() {
		int max = 0;
		int size = objectMap.size();
		if (size > 0) {
			max = objectMap.keyAt(size - 1);
		}
		int index = -1;
		for (int i = 0; i <= max; i++) {
			if (objectMap.indexOfKey(i) < 0 || objectMap.get(i) == null) {
				index = i;
				break;
			}
		}
		if (index < 0) {
			index = max + 1;
		}
		return index;
	}

	/**
	 * Widens the pen only when it would be under one device pixel along both axes, and then sets
	 * it to 1 divided by the smaller scale. Width 0.5 with scales 0.5 and 0.8 becomes 2, which is
	 * 1 and 1.6 pixels; width 0.5 with scales 0.8 and 1.5 is kept. The new width stays on the pen
	 * for later strokes. A width of zero is not changed.
	 */
	private void fixStrokeWidthIfTooNarrow() {
		if (penPaint.getStrokeWidth() > 0) {
			float w = penPaint.getStrokeWidth();
			canvas.getMatrix().getValues(tempMatrix);
			if (tempMatrix[Matrix.MSCALE_X] * w < 1 && tempMatrix[Matrix.MSCALE_Y] * w < 1) {
				float factor = Math.min(tempMatrix[Matrix.MSCALE_X], tempMatrix[Matrix.MSCALE_Y]);
				// make the stroke at least one device pixel wide
				penPaint.setStrokeWidth(1 / factor);
			}
		}
	}

	/**
	 * Uses the coordinate extremes recorded by the stream, which must be an InputStreamWrapperImpl
	 * or the cast throws. The padding of 10 keeps the width or height above zero when no
	 * coordinate was seen, because resetMatrix divides the canvas size by them.
	 */
	private void getRealBounds(Rect boundsUsed) {
		boundsUsed.left = (int) ((InputStreamWrapperImpl) inputStream).minX;
		boundsUsed.top = (int) ((InputStreamWrapperImpl) inputStream).minY;

		boundsUsed.right = (int) ((InputStreamWrapperImpl) inputStream).maxX;
		boundsUsed.bottom = (int) ((InputStreamWrapperImpl) inputStream).maxY;

		// when there is no actual coordinate in the emf file the minimum and
		// maximum value set will be equal to the right and bottom provided
		// in the header record
		if (boundsUsed.left == bounds.right) {
			boundsUsed.right += 10;
		}
		if (boundsUsed.top == bounds.bottom) {
			boundsUsed.bottom += 10;
		}
	}

	/**
	 * Maps the ROP2 mode onto an Android transfer mode and color. R2_COPYPEN keeps the paint's own
	 * color, R2_NOP takes the pen color, R2_BLACK and R2_WHITE force black or white, and any other
	 * mode forces black while leaving the transfer mode as it was.
	 */
	private void preparePaint(Paint p) {
		Rop2Enum rop2 = getRop2();
		switch (rop2) {
		case R2_BLACK:
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
			p.setColor(0xFF000000);
			break;
		case R2_NOTCOPYPEN:
			// Doesn't support yet
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
			break;
		case R2_XORPEN:
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
			break;
		case R2_NOP:
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
			p.setColor(getPenPaint().getColor());
			break;
		case R2_COPYPEN:
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
			p.setColor(p.getColor());
			break;
		case R2_WHITE:
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
			p.setColor(0xFFFFFFFF);
			break;
		default:
			p.setColor(0xFF000000);
			break;
		}
	}

	/**
	 * The identity check stops the collected path from being appended to itself when it is finally
	 * filled or stroked.
	 */
	private boolean shouldAddToPath(Path p) {
		return this.pathStarted && this.path != null && this.path != p;
	}

	@Override
	public void addToPath(Path p) {
		path.addPath(p);
	}

	@Override
	public void clipRect(Rect bounds) {
		Matrix m = this.getCanvas().getMatrix();
		RectF boundsF = new RectF(bounds);
		m.mapRect(boundsF);
		if (RectF.intersects(boundsF, new RectF(0, 0, getCanvas().getWidth(), getCanvas().getHeight()))) {
			this.getCanvas().clipRect(bounds, Region.Op.REPLACE);
		}
	}

	@Override
	public void drawText(Text text, int iGraphicsMode, float xScale, float yScale) {
		drawText(text, iGraphicsMode, xScale, yScale, 1f);
	}

	/**
	 * CENTER is tested before RIGHT, so when both flags are set the text is centered.
	 * rectScaleFactor scales the text size for this call only.
	 */
	public void drawText(Text text, int iGraphicsMode, float xScale, float yScale, float rectScaleFactor) {

		if ((textAlignMode & SetTextAlign.TextAlignmentMode.TA_CENTER.getMode()) != 0) {
			this.textPaint.setTextAlign(Paint.Align.CENTER);
		} else if ((textAlignMode & SetTextAlign.TextAlignmentMode.TA_RIGHT.getMode()) != 0) {
			this.textPaint.setTextAlign(Paint.Align.RIGHT);
		} else {
			this.textPaint.setTextAlign(Paint.Align.LEFT);
		}

		// the vertical's default textAlignmentMode is TA_TOP
		int y;
		// Android draws text at its baseline, so the y position is moved to the baseline. With
		// TA_BOTTOM the descent below the baseline is subtracted; with the default top alignment
		// the text size is added, so y 100 at size 20 draws at 120.
		if ((textAlignMode & SetTextAlign.TextAlignmentMode.TA_BASELINE.getMode()) != 0) {
			y = text.getPos().y;
		} else if ((textAlignMode & SetTextAlign.TextAlignmentMode.TA_BOTTOM.getMode()) != 0) {
			y = (int) (text.getPos().y - this.textPaint.getFontMetrics().bottom);
		} else {
			y = (int) (text.getPos().y + this.textPaint.getTextSize());
		}

		// xScale and yScale are not used for now.

		Matrix oldMatrix = this.getCanvas().getMatrix();

		// rotate counter-clockwise by textRotation
		if (this.textRotation % 360 != 0) {
			// Canvas.rotate turns clockwise on the y-down canvas, so 360 minus the angle turns
			// counter-clockwise about the text origin; 30 degrees becomes 330. Both rotations can
			// apply together.
			this.getCanvas().rotate(360.0f - this.textRotation, text.getPos().x, text.getPos().y);
		}

		// rotate counter-clockwise by textEscapement
		if (this.textEscapement % 360 != 0) {
			this.getCanvas().rotate(360.0f - this.textEscapement, text.getPos().x, text.getPos().y);
		}

		this.textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		this.textPaint.setColor(this.textColor);

		final Rect textBounds = new Rect();
		this.textPaint.getTextBounds(text.getString(), 0, text.getString().length(), textBounds);

		float[] lastCharWidth = new float[1];
		final String textstr = text.getString();

		if (textstr.length() > 0) {
			this.textPaint.getTextWidths("" + textstr.charAt(textstr.length() - 1), lastCharWidth);
		}

		final boolean useLetterSpacing = text.getWidthSum() > 0;

		// the original text size is restored after drawing
		float oldTextSize = this.textPaint.getTextSize();

		if (rectScaleFactor != 1f) {
			this.textPaint.setTextSize(oldTextSize * rectScaleFactor);
		}

		if (useLetterSpacing) {
			// Character i is placed at the start x plus the sum of the first i widths: start 10
			// with widths 5 and 7 gives x 10, 15, 22. The widths array must hold at least one
			// entry fewer than the string length.
			final float[] pos = new float[text.getString().length() * 2];
			pos[0] = text.getPos().x;
			pos[1] = y;

			for (int i = 2; i < pos.length; i += 2) {
				pos[i] = pos[i - 2] + text.getWidths()[(i / 2) - 1];
				pos[i + 1] = y;
			}
			this.getCanvas().drawPosText(text.getString(), pos, this.textPaint);
		} else {
			this.getCanvas().drawText(text.getString(), text.getPos().x, y, this.textPaint);
		}

		// Size and matrix are restored so that later text and shapes are not affected by this
		// call's scale or rotation.
		this.textPaint.setTextSize(oldTextSize);
		this.getCanvas().setMatrix(oldMatrix);
	}

	@Override
	public void fill(Path p) {
		fill(p, false);
	}

	@Override
	public void fill(Path p, boolean immediate) {
		if (p == null) {
			DebugConfig.w("fill: path is null!");
		} else if (shouldAddToPath(p) && !immediate) {
			addToPath(p);
		} else {
			if (isPatternBrush) {
				fillWithPatternBrush(p);
			} else {
				if (pathMatrix != null) {
					p.transform(pathMatrix);
				}
				preparePaint(brushPaint);
				brushPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
				canvas.drawPath(p, brushPaint);
			}
		}
	}

	@Override
	public int getArcDirection() {
		return arcDirection;
	}

	public int getBackgroundColor() {
		return this.backgroundColor;
	}

	@Override
	public Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	public Rect getBounds() {
		return bounds;
	}

	@Override
	public Paint getBrushPaint() {
		return brushPaint;
	}

	public Bitmap getBrushPatternBmp() {
		return this.brushPatternBmp;
	}

	@Override
	public Canvas getCanvas() {
		return canvas;
	}

	@Override
	public Path getCurrentFigure() {
		return currentFigure;
	}

	@Override
	public Path.FillType getFillType() {
		return fillType;
	}

	@Override
	public int getInchSize() {
		return inchSize;
	}

	public InputStreamWrapper getInputStream() {
		return inputStream;
	}

	@Override
	public MapModeEnum getMapMode() {
		return this.mapMode;
	}

	@Override
	public Path getPath() {
		return path;
	}

	@Override
	public Matrix getPathMatrix() {
		return this.pathMatrix;
	}

	@Override
	public Paint getPenPaint() {
		return penPaint;
	}

	public float getPostScaleX() {
		return xPostScale;
	}

	public float getPostScaleY() {
		return yPostScale;
	}

	@Override
	public Rop2Enum getRop2() {
		return this.rop2;
	}

	@Override
	public int getTextColor() {
		return this.textColor;
	}

	@Override
	public TextPaint getTextPaint() {
		return textPaint;
	}

	@Override
	public Rect getViewportSize() {
		return this.viewportSize;
	}

	@Override
	public Rect getWindowSize() {
		return this.windowSize;
	}

	@Override
	public void initialize(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.canvas = new Canvas(this.bitmap);

		Paint paint = new Paint();
		paint.setColor(Color.TRANSPARENT);
		this.canvas.drawPaint(paint);

		this.setCanvas(this.canvas);
		this.initialMatrix = canvas.getMatrix();
		xPostScale = (float) this.canvas.getWidth() / this.bounds.width();
		yPostScale = (float) this.canvas.getHeight() / this.bounds.height();

		resetMatrix();

		this.path = null;
		this.currentFigure = null;
		this.fillType = Path.FillType.EVEN_ODD;
		this.penPaint = new Paint();

		this.penPaint.setColor(0xFF000000);
		this.penPaint.setDither(false);
		this.penPaint.setStyle(Paint.Style.STROKE);

		this.brushPaint = new Paint();
		this.brushPaint.setColor(0xFF000000);

		this.textPaint = new TextPaint();
		this.textPaint.setColor(0xFF000000);

		removeClip();
	}

	public boolean isHeaderBoundsMissing() {
		return this.headerBoundsMissing;
	}

	@Override
	public boolean isPathStarted() {
		return this.pathStarted;
	}

	/**
	 * The matrix is set before the clip, because the saved clip bounds were taken in that matrix's
	 * coordinates. clipRect without an op intersects with the current clip, which is why restoreDC
	 * clears the clip first.
	 */
	public void load(PlaybackDeviceMem pd) {
		this.setBrushPaint(pd.getBrushPaint());
		this.setPenPaint(pd.getPenPaint());
		this.setTextPaint(pd.getTextPaint());
		this.getCanvas().setMatrix(pd.getTempMatrix());
		this.getCanvas().clipRect(pd.getTempClip());
		this.setPath(pd.getPath());
		this.setPathMatrix(pd.getPathMatrix());
		this.setFillType(pd.getFillType());
	}

	@Override
	public DrawableObject loadRecordObject(int index) {
		return objectMap.get(index);
	}

	@Override
	public void removeClip() {
		// Reset the clip in device coordinates, then restore the matrix.
		Matrix matrix = canvas.getMatrix();
		// Clearing the matrix lets the full-canvas rectangle be given in device pixels; REPLACE
		// drops any earlier clip.
		canvas.setMatrix(new Matrix());
		canvas.clipRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), Region.Op.REPLACE);
		canvas.setMatrix(matrix);
	}

	@Override
	public void resetMatrix() {
		Matrix m = new Matrix(initialMatrix);

		float xScale = 1.0f;
		float yScale = 1.0f;
		Rect boundsUsed = new Rect(bounds);
		int xTranslate = -boundsUsed.left;
		int yTranslate = -boundsUsed.top;

		if (headerBoundsMissing) {

			getRealBounds(boundsUsed);

			xTranslate = -boundsUsed.left;
			yTranslate = -boundsUsed.top;
		}

		if (mapMode == MapModeEnum.MM_ANISOTROPIC) {
			// When both the viewport size and window size are set, the device
			// units are mapped to arbitrary logical units with arbitrary x-axis
			// and y-axis values.
			if (this.viewportSize != null && this.windowSize != null) {
				// Example: with a window 1000 wide and a viewport 500 wide, xScale is 0.5, a
				// translation of -100 becomes -200, and the final x scale is xPostScale times 0.5.
				// A zero width or height on either side leaves that axis unscaled.
				if (windowSize.width() != 0 && viewportSize.width() != 0) {
					xScale = (float) viewportSize.width() / windowSize.width();
					// The translation is expressed in logical units, so it is
					// divided by the scale applied afterwards.
					xTranslate = (int) (xTranslate / xScale);
				}

				if (windowSize.height() != 0 && viewportSize.height() != 0) {
					yScale = (float) viewportSize.height() / windowSize.height();
					yTranslate = (int) (yTranslate / yScale);
				}
			} else if (!headerBoundsMissing) {
				// Without both viewport and window size, fall back to the
				// real bounds of the drawn coordinates when they are much
				// smaller than the header bounds.
				Rect realBounds = new Rect();
				getRealBounds(realBounds);

				// Both real dimensions must be under half of the header's dimensions, and at least
				// one of window or viewport must be set, for the real bounds to replace the header
				// bounds.
				if (realBounds.width() < boundsUsed.width() / 2f && realBounds.height() < boundsUsed.height() / 2f) {
					if (this.viewportSize != null || this.windowSize != null) {
						// Only apply this when there is either viewport or
						// window.
						boundsUsed = realBounds;
						xTranslate = -boundsUsed.left;
						yTranslate = -boundsUsed.top;
					}
				}
			}
		} else {
			// When the origin of the device context or the window is not (0, 0)

			if (windowOrigin != null && windowSize != null) {
				boundsUsed.left = windowOrigin.x;
				boundsUsed.top = windowOrigin.y;
				boundsUsed.right = windowOrigin.x + windowSize.width();
				boundsUsed.bottom = windowOrigin.y + windowSize.height();
				xTranslate = -boundsUsed.left;
				yTranslate = -boundsUsed.top;
			} else if (viewportOrigin != null && viewportSize != null) {
				boundsUsed.left = viewportOrigin.x;
				boundsUsed.top = viewportOrigin.y;
				boundsUsed.right = viewportOrigin.x + viewportSize.width();
				boundsUsed.bottom = viewportOrigin.y + viewportSize.height();
				xTranslate = -boundsUsed.left;
				yTranslate = -boundsUsed.top;
			}
		}

		xPostScale = (float) canvas.getWidth() / boundsUsed.width();
		yPostScale = (float) canvas.getHeight() / boundsUsed.height();

		m.postTranslate(xTranslate, yTranslate);
		m.postScale(xPostScale * xScale, yPostScale * yScale);

		canvas.setMatrix(m);
	}

	@Override
	public void restoreDC() {
		this.removeClip();

		if (!playbackStack.empty()) {
			this.load(playbackStack.pop());
		}
	}

	/**
	 * The clip is stored as its bounding rectangle, so a non-rectangular clip comes back after
	 * restore as its bounding box.
	 */
	public PlaybackDeviceMem save() {
		PlaybackDeviceMem pd = new PlaybackDeviceMem();
		pd.setBrushPaint(this.getBrushPaint());
		pd.setPenPaint(this.getPenPaint());
		pd.setTextPaint(this.getTextPaint());
		pd.setTempMatrix(this.canvas.getMatrix());
		pd.setTempClip(this.canvas.getClipBounds());
		pd.setPath(this.getPath());
		pd.setPathMatrix(this.getPathMatrix());
		pd.setFillType(this.getFillType());
		return pd;
	}

	@Override
	public void saveDC() {
		PlaybackDeviceMem pdm = this.save();
		playbackStack.push(pdm);
	}

	@Override
	public int saveRecordObject(DrawableObject obj) {
		int idx = findMininumIndex();
		this.saveRecordObject(idx, obj);
		return idx;
	}

	@Override
	public void saveRecordObject(int index, DrawableObject drawable) {
		// An existing object at the same index is replaced.
		objectMap.put(index, drawable);
	}

	@Override
	public void setArcDirection(int direction) {
		arcDirection = direction;
	}

	@Override
	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	@Override
	public void setBkMode(int mode) {
		bkMode = mode;
	}

	@Override
	public void setBounds(Rect bounds) {
		this.bounds = bounds;
	}

	@Override
	public void setBrushPaint(Paint brushPaint) {
		this.brushPaint = brushPaint;
		this.isPatternBrush = false;
	}

	@Override
	public void setBrushPatternBmp(Bitmap patternBmp) {
		brushPatternBmp = patternBmp;
		this.isPatternBrush = true;
	}

	@Override
	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	@Override
	public void setCurrentFigure(Path currentFigure) {
		this.currentFigure = currentFigure;
	}

	@Override
	public void setFillType(Path.FillType filltype) {
		fillType = filltype;
	}

	@Override
	public void setHeaderBoundsMissing(boolean headerBoundsMissing) {
		this.headerBoundsMissing = headerBoundsMissing;
	}

	@Override
	public void setInchSize(int size) {
		inchSize = size;
	}

	public void setInputStream(InputStreamWrapper inputStream) {
		this.inputStream = inputStream;
	}

	@Override
	public void setMapMode(MapModeEnum mapMode) {
		// A null mode falls back to MM_TEXT, so resetMatrix always has a mode to test.
		this.mapMode = mapMode == null ? MapModeEnum.MM_TEXT : mapMode;
	}

	@Override
	public void setPath(Path path) {
		this.path = path;
	}

	@Override
	public void setPathMatrix(Matrix matrix) {
		this.pathMatrix = matrix;
	}

	@Override
	public void setPathStarted(boolean b) {
		this.pathStarted = b;
	}

	@Override
	public void setPenPaint(Paint penPaint) {
		this.penPaint = penPaint;
	}

	@Override
	public void setRop2(Rop2Enum rop2) {
		this.rop2 = rop2;
	}

	@Override
	public void setTextAlignMode(int mode) {
		textAlignMode = mode;
	}

	@Override
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	@Override
	public void setTextEscapement(float escapement) {
		textEscapement = escapement;
	}

	@Override
	public void setTextPaint(TextPaint textPaint) {
		this.textPaint = textPaint;
	}

	@Override
	public void setTextRotation(float degrees) {
		textRotation = degrees;
	}

	@Override
	public void setViewportOrigin(Point point) {
		this.viewportOrigin = point;
	}

	@Override
	public void setViewportSize(Rect viewportSize) {
		this.viewportSize = viewportSize;
	}

	@Override
	public void setWindowOrigin(Point point) {
		this.windowOrigin = point;
	}

	@Override
	public void setWindowSize(Rect windowSize) {
		this.windowSize = windowSize;
	}

	@Override
	public void stroke(Path newPath) {
		stroke(newPath, false);
	}

	@Override
	public void stroke(Path newPath, boolean immediate) {
		if (newPath == null) {
			DebugConfig.w("stroke: path is null!");
		} else if (shouldAddToPath(newPath) && !immediate) {
			addToPath(newPath);
		} else {
			// if the pen is transparent, don't draw...
			if (this.penPaint.getColor() != 0) {
				if (pathMatrix != null) {
					newPath.transform(pathMatrix);
				}
				penPaint.setStyle(Paint.Style.STROKE);
				penPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
				penPaint.setDither(false);
				this.preparePaint(this.penPaint);
				fixStrokeWidthIfTooNarrow();
				canvas.drawPath(newPath, penPaint);
			}
		}
	}

}
