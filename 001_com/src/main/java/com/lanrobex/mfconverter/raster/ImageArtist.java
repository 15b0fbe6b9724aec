package com.lanrobex.mfconverter.raster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lanrobex.mfconverter.emf.enums.Rop3Enum;

/**
 * Bit block transfer onto the playback bitmap: copies a source rectangle of an image into a
 * destination rectangle, combining source, pattern (the brush) and destination by a raster
 * operation.
 */
public class ImageArtist {

	public void drawImage(Bitmap image, Bitmap target, Canvas canvas, Paint brush, int xSrc, int ySrc,
			int widthSrc, int heightSrc, int x, int y, int width, int height, Rop3Enum rop3) {
		RectF dest = new RectF(x, y, x + width, y + height);
		Rect src = image == null ? null : sourceRect(image, xSrc, ySrc, widthSrc, heightSrc);
		// A plain copy goes through the canvas, so its matrix and clip apply. With no image,
		// nothing is drawn.
		if (rop3 == null || rop3 == Rop3Enum.SRCCOPY) {
			if (image != null) {
				canvas.drawBitmap(image, src, dest, null);
			}
			return;
		}
		// D keeps the destination unchanged.
		if (rop3 == Rop3Enum.D) {
			return;
		}
		// These ignore the source, so they fill through the canvas with the brush colour only.
		// With no brush, the fill is black.
		if (rop3 == Rop3Enum.PATCOPY || rop3 == Rop3Enum.BLACKNESS || rop3 == Rop3Enum.WHITENESS) {
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			if (rop3 == Rop3Enum.PATCOPY) {
				paint.setColor(brush == null ? 0xFF000000 : brush.getColor());
			} else {
				paint.setColor(rop3 == Rop3Enum.BLACKNESS ? 0xFF000000 : 0xFFFFFFFF);
			}
			canvas.drawRect(dest, paint);
			return;
		}
		if (target == null) {
			return;
		}
		// the other operations combine pixels in device space
		RectF mapped = new RectF();
		// The other operations write the bitmap's pixels directly, so the rectangle is mapped to
		// device pixels here, and the canvas clip does not apply.
		canvas.getMatrix().mapRect(mapped, dest);
		Rect full = new Rect();
		mapped.round(full);
		Rect area = new Rect(full);
		// The area is clamped to the bitmap; a rectangle wholly outside it changes nothing.
		if (full.isEmpty() || !area.intersect(0, 0, target.getWidth(), target.getHeight())) {
			return;
		}
		int w = area.width();
		int h = area.height();
		int[] dstPixels = new int[w * h];
		// With no image, the source pixels stay 0 for the operation.
		int[] srcPixels = new int[w * h];
		target.getPixels(dstPixels, 0, w, area.left, area.top, w, h);
		if (image != null) {
			Bitmap scaled = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas scaledCanvas = new Canvas(scaled);
			// Shifts the scaled image so the part inside area lines up. Example: full.left −10 and
			// area.left 0 draw it 10 px to the left.
			scaledCanvas.translate(full.left - area.left, full.top - area.top);
			scaledCanvas.drawBitmap(image, src, new Rect(0, 0, full.width(), full.height()), null);
			scaled.getPixels(srcPixels, 0, w, 0, 0, w, h);
			scaled.recycle();
		}
		int pattern = brush == null ? 0xFF000000 : brush.getColor();
		Rop3Operation operation = Rop3Operations.get(rop3);
		for (int i = 0; i < dstPixels.length; i++) {
			// The result is forced opaque, and whatever alpha the operation returns is dropped.
			dstPixels[i] = 0xFF000000 | operation.getColor(dstPixels[i], srcPixels[i], pattern);
		}
		target.setPixels(dstPixels, 0, w, area.left, area.top, w, h);
	}

	private static Rect sourceRect(Bitmap image, int xSrc, int ySrc, int widthSrc, int heightSrc) {
		// A source size of 0 or less takes the whole image.
		if (widthSrc <= 0 || heightSrc <= 0) {
			return new Rect(0, 0, image.getWidth(), image.getHeight());
		}
		return new Rect(xSrc, ySrc, xSrc + widthSrc, ySrc + heightSrc);
	}
}
