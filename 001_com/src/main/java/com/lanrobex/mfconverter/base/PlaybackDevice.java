package com.lanrobex.mfconverter.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextPaint;

import com.lanrobex.mfconverter.common.MetafileConverterUserDataInterface;
import com.lanrobex.mfconverter.emf.enums.MapModeEnum;
import com.lanrobex.mfconverter.emf.enums.Rop2Enum;
import com.lanrobex.mfconverter.emf.objects.base.Text;

/**
 * The device that metafile records draw on: a canvas with GDI state (pens, brushes, fonts, paths,
 * mapping mode, clipping) and an object table indexed like GDI handles.
 */
public interface PlaybackDevice {

	MetafileConverterUserDataInterface getUserData();

	void addToPath(Path p);

	void clipRect(Rect bounds);

	void drawText(Text text, int iGraphicsMode, float xScale, float yScale);

	void fill(Path p);

	void fill(Path p, boolean immediate);

	int getArcDirection();

	Bitmap getBitmap();

	Rect getBounds();

	Paint getBrushPaint();

	Canvas getCanvas();

	Path getCurrentFigure();

	Path.FillType getFillType();

	int getInchSize();

	MapModeEnum getMapMode();

	Path getPath();

	Matrix getPathMatrix();

	Paint getPenPaint();

	Rop2Enum getRop2();

	int getTextColor();

	TextPaint getTextPaint();

	Rect getViewportSize();

	Rect getWindowSize();

	void initialize(Bitmap bitmap);

	boolean isPathStarted();

	/**
	 * Returns the object stored at this index in the object table.
	 */
	DrawableObject loadRecordObject(int index);

	void removeClip();

	void resetMatrix();

	/**
	 * Restores the state of the most recent saveDC; calls pair with saveDC.
	 */
	void restoreDC();

	void saveDC();

	/**
	 * Stores the object in the table and returns the index that records use to select it.
	 */
	int saveRecordObject(DrawableObject obj);

	/**
	 * Stores the object at the index the record gives, taking that slot.
	 */
	void saveRecordObject(int index, DrawableObject drawable);

	void setArcDirection(int direction);

	void setBackgroundColor(int color);

	void setBkMode(int mode);

	void setBounds(Rect bounds);

	void setBrushPaint(Paint brushPaint);

	void setBrushPatternBmp(Bitmap patternBmp);

	/**
	 * Later drawing goes to this canvas instead of the previous one.
	 */
	void setCanvas(Canvas canvas);

	void setCurrentFigure(Path currentFigure);

	void setFillType(Path.FillType filltype);

	void setHeaderBoundsMissing(boolean headerBoundsMissing);

	void setInchSize(int size);

	void setMapMode(MapModeEnum mapMode);

	void setPath(Path path);

	void setPathMatrix(Matrix matrix);

	void setPathStarted(boolean b);

	void setPenPaint(Paint penPaint);

	void setRop2(Rop2Enum rop2);

	void setTextAlignMode(int mode);

	void setTextColor(int textColor);

	void setTextEscapement(float escapement);

	void setTextPaint(TextPaint textPaint);

	void setTextRotation(float degrees);

	void setViewportOrigin(Point point);

	void setViewportSize(Rect viewportSize);

	void setWindowOrigin(Point point);

	void setWindowSize(Rect windowSize);

	void stroke(Path newPath);

	void stroke(Path newPath, boolean immediate);
}
