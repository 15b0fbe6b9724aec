/*
 * Loads, scales, rounds and combines Android bitmaps. createGroupAvatars draws up to four bitmaps
 * as tiles onto a canvas the size of the list's first bitmap; its shorter overloads fill in a
 * start index of 0.
 */
package com.welravio.rcs.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.io.FileInputStream;
import java.util.List;

public class ImageUtils {

	public static Bitmap getBitmapByPath(String path) {
			if (path == null) {
				return null;
			}
			// decodeFile also returns null for a missing or undecodable file, so callers must
			// check either way.
			Bitmap b = BitmapFactory.decodeFile(path);
			return b;
	}

	public static Bitmap getScaledBitmap(Bitmap b, float wScale, float hScale) {
		int w = b.getWidth();
		int h = b.getHeight();
		Log.e("ImageUtils", "width:"+w+",height:"+h+",wScale:"+wScale+",hScale:"+hScale);
		Matrix m = new Matrix();
		m.setScale(wScale, hScale);
		// The new size is the source size times each factor, e.g. 200x100 with 0.5 and 0.5 gives
		// 100x50.
		b = Bitmap.createBitmap(b, 0, 0, w, h, m, true);
		Log.e("ImageUtils", "width1:"+b.getWidth()+",height1:"+b.getHeight());
		return b;
		
	}

	public static byte[] getByteArrayFromFile(String path) {
		byte[] btArray = null;
		try {
			FileInputStream ins = new FileInputStream(path);
			// The array is sized from available() and filled by one read; any exception gives an
			// empty array, never null.
			btArray = new byte[ins.available()];
			ins.read(btArray);
			ins.close();
		} catch (Exception e) {
			e.printStackTrace();
			btArray = new byte[0];
		}
		return btArray;
	}

	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = pixels;
		paint.setAntiAlias(true);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		// The opaque rounded rectangle drawn above, with pixels as both corner radii, acts as a
		// mask: SRC_IN keeps the bitmap only where the mask has alpha, so the corners stay
		// transparent and the mask colour never shows.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawBitmap(bitmap, src, rect, paint);
		return output;
	}
	
	/**
	 * 合成头像
	 */
	public static Bitmap createGroupAvatars(List<Bitmap> listBitmaps,
											int numberMembers) {
		return createGroupAvatars(listBitmaps, 0, numberMembers);
	}

	public static Bitmap createGroupAvatars(List<Bitmap> listBitmaps) {
		return createGroupAvatars(listBitmaps, 0, listBitmaps.size());
	}

	public static Bitmap createGroupAvatars(List<Bitmap> listBitmaps,
											int startNumber, int numberMembers) {
		int chipAvatarWidth = 3;
		int chipAvatarWidth2 = 8;
		// startNumber must not exceed the list size, or subList throws.
		if (listBitmaps.size() == 0) {
			return null;
		}
		if (numberMembers > 4) { // limit avatar pictures
			numberMembers = 4;
		}
		// Example: 6 bitmaps, startNumber 3 and numberMembers 10, capped to 4, give maxMembers =
		// min(6, 7) = 6, so the tiles are items 3 to 5.
		int maxMembers = Math.min(listBitmaps.size(), startNumber
				+ numberMembers);
		List<Bitmap> sublistBitmaps = listBitmaps.subList(startNumber,
				maxMembers);
		/* if only one bitmap return it */
		if (sublistBitmaps.size() == 1) {
			// Returns the first bitmap of the sublist, the one at startNumber.
			return sublistBitmaps.get(0);
		}
		// The size comes from the list's first bitmap, not the sublist's, whatever startNumber is.
		Bitmap resultBimap = Bitmap.createBitmap(listBitmaps.get(0).getWidth(),
				listBitmaps.get(0).getHeight(), Bitmap.Config.ARGB_8888); 
		Canvas canvas = new Canvas(resultBimap);
		// The filter adds antialiasing and bitmap filtering to every draw below, since those draws
		// pass a null Paint.
		PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		canvas.setDrawFilter(pfd);
		final Paint paint = new Paint();
		paint.setColor(0xfff9f9f9);
		Matrix M = new Matrix();
		// Tile scale: for a 100-pixel canvas w = (100 - 8) / 200 = 0.46, so a tile is 46 pixels
		// wide.
		float w = ((float) (resultBimap.getWidth() - chipAvatarWidth2) / (resultBimap
				.getWidth() << 1));

		/* two people's avatar chip */
		if (sublistBitmaps.size() == 2) {
			// postScale scales the translation too, so this tile starts at x = 103 * 0.46 ≈ 47 on
			// a 100-pixel canvas.
			M.setTranslate(resultBimap.getWidth() + chipAvatarWidth, 0);
			M.postScale(w, w);
			canvas.drawBitmap(sublistBitmaps.get(0), M, null);
			// Dividing by w0_5 and then scaling by it normalises the second bitmap to 46 pixels
			// wide on a 100-pixel canvas, whatever its own size.
			float w0_5 = (float) resultBimap.getWidth()
					/ sublistBitmaps.get(1).getWidth();
			M.setTranslate(0, (resultBimap.getHeight() + chipAvatarWidth)
					/ w0_5);
			M.postScale(w0_5 * w, w0_5 * w);
			canvas.drawBitmap(sublistBitmaps.get(1), M, null);
		}
		/* three people's avatar chip */
		if (sublistBitmaps.size() == 3) {
			// x = (W >> 1) * w, e.g. 50 * 0.46 = 23 for W = 100.
			M.setTranslate(resultBimap.getWidth() >> 1, 0);
			M.postScale(w, w);
			canvas.drawBitmap(sublistBitmaps.get(0), M, null); // 上面小图片

			float w1 = (float) resultBimap.getWidth()
					/ sublistBitmaps.get(2).getWidth();
			M.setTranslate((resultBimap.getWidth() + chipAvatarWidth2) / w1,
					(resultBimap.getHeight() + chipAvatarWidth2) / w1);
			M.postScale(w1 * w, w1 * w);
			canvas.drawBitmap(sublistBitmaps.get(2), M, null); // 右下小图片

			float w2 = (float) resultBimap.getWidth()
					/ sublistBitmaps.get(1).getWidth();
			M.setTranslate(0, (resultBimap.getHeight() + chipAvatarWidth2)
					/ w2);
			M.postScale(w2 * w, w2 * w);
			canvas.drawBitmap(sublistBitmaps.get(1), M, null); // 左下小图片
		}
		/* more than 3 people's avatar */
		if (sublistBitmaps.size() == 4) {
			float w1, w2, w3;
			// The grid repeats the normalise-then-scale pattern: columns start at 0 and (W + 8) *
			// w, and rows at 0 and (H + 8) * w, about 49.7 for 100 pixels.
			M.setTranslate(0, 0);
			M.postScale(w, w);
			canvas.drawBitmap(sublistBitmaps.get(0), M, null); // row1 col1

			w1 = (float) resultBimap.getWidth() / sublistBitmaps.get(1).getWidth();
			M.setTranslate((resultBimap.getWidth() + chipAvatarWidth2) / w1, 0);
			M.postScale(w1 * w, w1 * w);
			canvas.drawBitmap(sublistBitmaps.get(1), M, null); // row1 col2

			w3 = (float) resultBimap.getWidth() / sublistBitmaps.get(3).getWidth();
			M.setTranslate((resultBimap.getWidth() + chipAvatarWidth2) / w3,
					(resultBimap.getHeight() + chipAvatarWidth2) / w3);
			M.postScale(w3 * w, w3 * w);
			canvas.drawBitmap(sublistBitmaps.get(3), M, null); // row2 col2

			w2 = (float) resultBimap.getWidth() / sublistBitmaps.get(2).getWidth();
			M.setTranslate(0, (resultBimap.getHeight() + chipAvatarWidth2) / w2);
			M.postScale(w2 * w, w2 * w);
			canvas.drawBitmap(sublistBitmaps.get(2), M, null); // row2 col1
		}
		return resultBimap;
	}

}
