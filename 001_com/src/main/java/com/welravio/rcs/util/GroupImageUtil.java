package com.welravio.rcs.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

public class GroupImageUtil {

    /* group  chat display avatar config parameters begin */
    public static final int DEFAULT_DISPLAY_WIDTH = 100;
    public static final int DEFAULT_DISPLAY_HEIGHT = 200;
    public static final int DEFAULT_STANDARD_IMAGE_WIDTH = 600;// px
    /* group  chat display avatar config parameters end */

    // group avatar config info
    public static final String DEFAULT_GROUP_AVATAR_NAME = "default_groupavatar.png";

    /**
     * 计算理想图片的缩放比例
     * 
     * @param options
     * @param reqWidth
     *            目标宽度
     * @param reqHeight
     *            目标高度
     * @return 图片缩放比例
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // 找到恰适的支持大小。取2的幂
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * 计算理想图片的缩放比例
     * 
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize2(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Uses the larger of the rounded ratios, which need not be a power of two. For example,
        // 2000x1600 for 300x300 gives round(6.67)=7 and round(5.33)=5, so the result is 7.
        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = Math.round((float)height / reqHeight);
            final int widthRatio = Math.round((float)width / reqWidth);

            // Choose the largest ratio as inSampleSize value, so that both
            // dimensions of the final image fit within the requested height
            // and width.
            inSampleSize = heightRatio <= widthRatio ? widthRatio : heightRatio;
        }

        return inSampleSize;
    }

    public static String getCacheKey(String url, int width, int height) {
        return new StringBuilder(url.length() + 12).append("#W").append(width).append("#H")
                .append(height).append(url).toString();
    }

    public static String getGroupCacheKey(String identify) {
        return "group_cachekey" + identify;
    }

    /**
     * combine bitmaps to a big bitmap combined needn't to use field member,just calculate
     * 
     * @param spanCount 每单元行bitmap数
     * @param bitmaps
     * @param oneBitmapWidth 单个bitmap宽
     * @param spaceWidth bitmap间距
     * @return
     */
    public static Bitmap combineBitmaps(int spanCount, ArrayList<Bitmap> bitmaps,
            int oneBitmapWidth, int spaceWidth) {
        // spanCount is capped at the bitmap count. The canvas adds one spaceWidth per gap between
        // tiles on each axis, and at least one spaceWidth per axis.
        if (spanCount <= 0 || bitmaps == null || bitmaps.size() == 0) {
            return null;
        }
        spanCount = spanCount >= bitmaps.size() ? bitmaps.size() : spanCount;
        int size = bitmaps.size();
        // This is the ceiling of size/spanCount. For example, 5 bitmaps at 2 per row give 3 rows.
        int rcount = size % spanCount == 0 ? size / spanCount : size / spanCount + 1;
        int width = spanCount * oneBitmapWidth + spaceWidth * Math.max(1, spanCount - 1);
        int height = rcount * oneBitmapWidth + spaceWidth * Math.max(1, rcount - 1);
        Bitmap retBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < rcount; i++) {
            for (int j = 0; j < spanCount; j++) {
                if ((i * spanCount + j) >= size) {
                    break;
                } else {
                    PointF pf = new PointF(j * oneBitmapWidth + spaceWidth * j, i * oneBitmapWidth
                            + spaceWidth * i);
                    // Each tile allocates a new full-size bitmap and copies the previous one into
                    // it. The result is never null here because every argument is non-null.
                    retBitmap = mixtureBitmap(retBitmap, bitmaps.get(i * spanCount + j), pf);
                }
            }
        }
        return retBitmap;
    }

    /**
     * 将图片二图片按照指定位置进行透明合成
     * 
     * @param first 背景图片
     * @param second 上层图片
     * @param fromPoint 上层图片的坐标
     * @return
     */
    public static Bitmap mixtureBitmap(Bitmap first, Bitmap second, PointF fromPoint) {
        if (first == null || second == null || fromPoint == null) {
            return null;
        }
        Bitmap newBitmap = Bitmap.createBitmap(first.getWidth(), first.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newBitmap);
        // Clears to fully transparent so the uncovered areas keep alpha 0.
        cv.drawARGB(0, 0, 0, 0);
        // sequence is important,from bottom to top
        cv.drawBitmap(first, 0, 0, null);
        cv.drawBitmap(second, fromPoint.x, fromPoint.y, null);
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();
        return newBitmap;
    }

    /**
     * Returns an ARGB_8888 copy. Null or zero-size input, or an allocation failure, gives null.
     */
    public static Bitmap duplicateBitmap(Bitmap oribitmap) {
        if (oribitmap == null) {
            return null;
        }
        Bitmap bmp = null;
        int w = oribitmap.getWidth();
        int h = oribitmap.getHeight();
        if (w == 0 || h == 0) {
            return bmp;
        }
        try {
            bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            if (bmp != null) {
                Canvas canvas = new Canvas(bmp);
                Rect rect = new Rect(0, 0, w, h);
                canvas.drawBitmap(oribitmap, rect, rect, null);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bmp;
    }

    /**
     * 群聊头像布局
     * 
     * @param outputBitmap
     * @param bitmaps
     */
    public static void createAvatar(Bitmap outputBitmap, ArrayList<Bitmap> bitmaps) {
        Canvas canvas = new Canvas(outputBitmap);
        int count = Math.min(bitmaps.size(), 5);
        Entity[] avatars = new Entity[count];
        for (int i = 0; i < count; i++) {
            avatars[i] = new Entity();
        }
        int groupAvatarSize = outputBitmap.getWidth();
        float density = groupAvatarSize / 100f;
        RectF rect = new RectF();
        Rect src = new Rect();
        int avatarSize = groupAvatarSize;
        if (count == 1) {
            avatars[0].angle = 0;
            avatars[0].offsetX = 0;
            avatars[0].offsetY = 0;
            avatars[0].marked = true;
            avatarSize = groupAvatarSize;
        } else if (count == 2) {
            // For example, a 200 px output gives density 2 and avatarSize (int)(120+0.5) = 120.
            avatarSize = (int)((60 * density) + 0.5f);
            avatars[0].angle = 0;
            avatars[0].offsetX = 0;
            avatars[0].offsetY = 0;
            avatars[1].angle = 0;
            avatars[1].offsetX = groupAvatarSize - avatarSize;
            avatars[1].offsetY = groupAvatarSize - avatarSize;
            avatars[1].marked = true;
        } else if (count == 3) {
            avatarSize = (int)((52 * density) + 0.5f);
            avatars[0].angle = 75;
            avatars[0].offsetX = (groupAvatarSize - avatarSize) / 2;
            avatars[0].offsetY = (int)(0 + 2 * density);
            avatars[1].angle = -165;
            avatars[1].offsetX = groupAvatarSize - avatarSize;
            avatars[1].offsetY = groupAvatarSize - avatarSize - (int)(2 * density);
            avatars[2].angle = -45;
            avatars[2].offsetX = 0;
            avatars[2].offsetY = groupAvatarSize - avatarSize - (int)(2 * density);
        } else if (count == 4) {
            avatarSize = (int)((52 * density) + 0.5f);
            avatars[0].angle = 135;
            avatars[0].offsetX = groupAvatarSize - avatarSize;
            avatars[0].offsetY = 0;
            avatars[1].angle = -135;
            avatars[1].offsetX = groupAvatarSize - avatarSize;
            avatars[1].offsetY = groupAvatarSize - avatarSize;
            avatars[2].angle = -45;
            avatars[2].offsetX = 0;
            avatars[2].offsetY = groupAvatarSize - avatarSize;
            avatars[3].angle = 45;
            avatars[3].offsetX = 0;
            avatars[3].offsetY = 0;
        } else if (count == 5) {
            avatarSize = (int)((40 * density) + 0.5f);
            avatars[0].angle = 170;
            avatars[0].offsetX = groupAvatarSize - avatarSize;
            avatars[0].offsetY = (int)((24 * density) + 0.5f);
            avatars[1].angle = -115;
            avatars[1].offsetX = groupAvatarSize - avatarSize - (int)((12 * density) + 0.5f);
            avatars[1].offsetY = groupAvatarSize - avatarSize - (int)((2 * density) + 0.5f);
            avatars[2].angle = -40;
            avatars[2].offsetX = (int)((12 * density) + 0.5f);
            avatars[2].offsetY = groupAvatarSize - avatarSize - (int)((2 * density) + 0.5f);
            avatars[3].angle = 25;
            avatars[3].offsetX = 0;
            avatars[3].offsetY = (int)((24 * density) + 0.5f);
            avatars[4].angle = 100;
            avatars[4].offsetX = (int)((30 * density) + 0.5f);
            avatars[4].offsetY = (int)((0 + 2 * density) + 0.5f);
        }
        // angle and marked are set but not used in drawing; only offsetX, offsetY and avatarSize
        // are. Later avatars draw over earlier ones.
        for (int i = 0; i < count; i++) {
            Bitmap bMap = bitmaps.get(i);
            rect.set(avatars[i].offsetX, avatars[i].offsetY,
                    avatars[i].offsetX + avatarSize, avatars[i].offsetY + avatarSize);
            src.set(0, 0, bMap.getWidth(), bMap.getHeight());
            canvas.drawBitmap(bMap, src, rect, null);
        }
    }

    /**
     * Placement for one avatar in createAvatar.
     */
    public static class Entity {
        public boolean marked;
        public float angle;
        public int offsetX;
        public int offsetY;
    }
}
