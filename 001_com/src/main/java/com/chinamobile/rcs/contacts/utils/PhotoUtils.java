/*
 * Static helpers for loading images from files, rounding a bitmap's corners and tiling up to four
 * bitmaps into one group avatar.
 */
package com.chinamobile.rcs.contacts.utils;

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

import java.io.FileInputStream;
import java.util.List;

public class PhotoUtils {
    public static Bitmap getBitmapByPath(String photoPath) {
        if (photoPath == null) return null;
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(photoPath);
    }

    public static byte[] getByteArrayFromFile(String path) {
        byte[] buffer = null;
        try {
            FileInputStream fin = new FileInputStream(path);
            // The buffer is sized from available() and filled with one read call. Any exception
            // yields an empty array, never null.
            buffer = new byte[fin.available()];
            fin.read(buffer);
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
            buffer = new byte[0];
        }
        return buffer;
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        // pixels is the corner radius. The grey fill only marks the rounded area: SRC_IN then
        // keeps the source bitmap just where that shape was drawn, leaving the corners
        // transparent.
        final float roundPx = pixels;
        paint.setAntiAlias(true);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;

    }

    public static Bitmap createGroupAvatars(List<Bitmap> bitmaps, int maxNumber) {
        return createGroupAvatars(bitmaps, 0, maxNumber);
    }

    public static Bitmap createGroupAvatars(List<Bitmap> bitmaps) {
        // Passing the full size still shows at most four, because the three-argument form caps
        // showNumber at 4.
        return createGroupAvatars(bitmaps, 0, bitmaps.size());
    }

    /**
     * 大于1个 头像 将进行 拼接 排列
     *
     * @param bitmapsList 头像列表
     * @param startNumber 起始位置
     * @param showNumber  最多显示头像个数
     * @return 拼接后的头像
     */
    public static Bitmap createGroupAvatars(List<Bitmap> bitmapsList, int startNumber, int showNumber) {

        // A null list throws here. Only an empty list returns null.
        if (bitmapsList.size() == 0) {
            return null;
        }
        if (showNumber > 4) {//最多显示4个头像
            showNumber = 4;
        }
        List<Bitmap> bitmaps = bitmapsList.subList(startNumber, Math.min(bitmapsList.size(), startNumber + showNumber));

        if (bitmaps.size() == 1) {
            // With one bitmap the input object itself is returned, not a copy. This reads the
            // entry at startNumber.
            return bitmaps.get(0);
        }

        // The canvas takes the size of the list's first entry even when startNumber skips it.
        Bitmap result = Bitmap.createBitmap(bitmapsList.get(0).getWidth(), bitmapsList.get(0).getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        Matrix matrix = new Matrix();
        // childWidth is the scale for one tile: for a 100-px result, (100 - 8) / 200 = 0.46, so
        // each tile is 46 px. Later tiles are also multiplied by scan, so a source of any width
        // ends up 46 px. The first tile uses childWidth alone, which only fits when that bitmap is
        // as wide as the result.
        float childWidth = (float) (result.getWidth() - 8) / (result.getWidth() * 2);
        if (bitmaps.size() == 2) {
            // The translation is set before the scale, so it is scaled too. With W=100, (100 + 3)
            // * 0.46 = 47.38 places the first tile top-right. The second tile lands bottom-left at
            // y = 47.38, giving a diagonal pair.
            matrix.setTranslate((result.getWidth() + 3), 0);
            matrix.postScale(childWidth, childWidth);
            canvas.drawBitmap(bitmaps.get(0), matrix, null);
            float scan = (float) result.getWidth() / bitmaps.get(1).getWidth();
            matrix.setTranslate(0, (result.getHeight() + 3) / scan);
            matrix.postScale(childWidth * scan, childWidth * scan);
            canvas.drawBitmap(bitmaps.get(1), matrix, null);

        }
        if (bitmaps.size() == 3) {
            // Three tiles: the first at x = (50 + 8) * 0.46 = 26.68, roughly centred on the top
            // row, then two side by side on the bottom row at y = 49.68.
            matrix.setTranslate((result.getWidth() >> 1) + 8, 0);
            matrix.postScale(childWidth, childWidth);
            canvas.drawBitmap(bitmaps.get(0), matrix, null);

            float scan1 = (float) result.getWidth() / bitmaps.get(1).getWidth();
            matrix.setTranslate((result.getWidth() + 8) / scan1, (result.getHeight() + 8) / scan1);
            matrix.postScale(childWidth * scan1, childWidth * scan1);
            canvas.drawBitmap(bitmaps.get(1), matrix, null);

            float scan2 = (float) result.getWidth() / bitmaps.get(2).getWidth();
            matrix.setTranslate(0, (result.getHeight() + 8) / scan2);
            matrix.postScale(childWidth * scan2, childWidth * scan2);
            canvas.drawBitmap(bitmaps.get(2), matrix, null);

        }

        if (bitmaps.size() == 4) {
            // Four tiles form a 2x2 grid. The offset (100 + 8) * 0.46 = 49.68 for W=100 leaves a
            // gap of about 3.7 px between 46-px tiles.
            matrix.setTranslate(0, 0);
            matrix.postScale(childWidth, childWidth);
            canvas.drawBitmap(bitmaps.get(0), matrix, null);

            float scan1 = (float) result.getWidth() / bitmaps.get(1).getWidth();
            matrix.setTranslate((result.getWidth() + 8) / scan1, 0);
            matrix.postScale(childWidth * scan1, childWidth * scan1);
            canvas.drawBitmap(bitmaps.get(1), matrix, null);

            float scan2 = (float) result.getWidth() / bitmaps.get(2).getWidth();
            matrix.setTranslate((result.getWidth() + 8) / scan2, (result.getHeight() + 8) / scan2);
            matrix.postScale(childWidth * scan2, childWidth * scan2);
            canvas.drawBitmap(bitmaps.get(2), matrix, null);

            float scan3 = (float) result.getWidth() / bitmaps.get(3).getWidth();
            matrix.setTranslate(0, (result.getHeight() + 8) / scan3);
            matrix.postScale(childWidth * scan3, childWidth * scan3);
            canvas.drawBitmap(bitmaps.get(3), matrix, null);

        }

        return result;
    }
}
