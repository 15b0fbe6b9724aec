/*
 * Static helpers for the word view: the pixel bounding box of a transformed shape, checks for
 * network and voice input, drawing a shape into a half-transparent bitmap drawable, and touch
 * geometry for distance and drag angle. The methods do not depend on each other, and shapeBounds
 * and createDrawableFromShape rely on UnitUtils and the rendering drawables.
 */
package com.lanrobex.office.word.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.TextUtils;

import com.lanrobex.office.drawing.util.Rectangle;
import com.lanrobex.office.drawing.util.Rectangle2D;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.rendering.AbstractGeometryDrawable;
import com.lanrobex.office.word.rendering.GroupGeometryDrawable;
import com.lanrobex.office.word.rendering.IGroupScaleProvider;
import com.lanrobex.office.word.rendering.SingleGeometryDrawable;
import com.lanrobex.office.word.view.WordImageLoader;

import java.util.List;

public class Utils {

    public static final String VOICE_RECOGNITION_SERVICE = "voice_recognition_service";

    /**
     * Returns the axis-aligned box that encloses the shape after flip and rotation, and shapes
     * with neither skip the matrix. The order matters: flip about the box's own centre, move it to
     * the offset, then rotate about the moved centre, so a flip never shifts the box. For example,
     * a 100x50 box at 0,0 rotated 90 turns about 50,25 and maps to left 25, top -25, width 50,
     * height 100.
     */
    public static Rectangle shapeBounds(TransformProperty transform) {
        Matrix matrix = new Matrix();
        float x = UnitUtils.shapeUnitsToPixels(transform.getOffsetX());
        float y = UnitUtils.shapeUnitsToPixels(transform.getOffsetY());
        float w = UnitUtils.shapeUnitsToPixels(transform.getWidth());
        float h = UnitUtils.shapeUnitsToPixels(transform.getHeight());
        float rotation = transform.getRotation().getValue() / 60000;
        if (!transform.getHorizontalFlip().getBooleanValue()
                && !transform.getVerticalFlip().getBooleanValue()
                && rotation == 0) {
            Rectangle shapeBound = new Rectangle2D.Double(x, y, w, h)
                    .getBounds();
            return shapeBound;
        }
        matrix.reset();

        // flip the shape
        if (transform.getHorizontalFlip().getBooleanValue() && w > 0)
            matrix.postScale(-1, 1, w / 2, 0);

        if (transform.getVerticalFlip().getBooleanValue() && h > 0)
            matrix.postScale(1, -1, 0, h / 2);

        // translate the shape to its position
        matrix.postTranslate(x, y);

        // rotate the shape
        matrix.postRotate(rotation, w / 2 + x, h / 2 + y);
        RectF inital = new RectF(0, 0, w, h);
        RectF dest = new RectF();
        matrix.mapRect(dest, inital);

        x = dest.left;
        y = dest.top;
        w = dest.width();
        h = dest.height();

        Rectangle shapeBound = new Rectangle2D.Double(x, y, w, h).getBounds();
        return shapeBound;
    }

    /**
     * Returns false when there is no active network, and otherwise the connected state of the
     * active network.
     */
    public static boolean isInternetConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();

        // if there is an active connection just return
        if (ni != null) {
            return ni.isConnected();
        } else {
            return false;
        }
    }

    /**
     * True only when some activity handles the speech recognition intent and the secure setting
     * under VOICE_RECOGNITION_SERVICE is non-empty.
     */
    public static boolean checkVoiceInputSupport(Context ctx) {
        final PackageManager pm = ctx.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        String service = Settings.Secure.getString(ctx.getContentResolver(),
                VOICE_RECOGNITION_SERVICE);
        return list.size() > 0 && !TextUtils.isEmpty(service);
    }

    /**
     * Draws the shape at its own size into an ARGB bitmap and wraps it with alpha 125 of 255, so
     * it shows about half transparent. A shape that is neither single nor group leaves the bitmap
     * blank.
     */
    public static Drawable createDrawableFromShape(int shapeIndex,
            Shape shape, Context ctx, IWordDocument doc, WordImageLoader loader) {
        // Width and height are truncated to int, and Bitmap.createBitmap throws if either is zero
        // or less.
        Bitmap bmp = Bitmap.createBitmap((int) shape.Width(),
                (int) shape.Height(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);

        IGroupScaleProvider groupScale = AbstractGeometryDrawable
                .createScaleProvider();

        AbstractGeometryDrawable geoDrawable = null;
        if (shape.isSingleShape()) {
            geoDrawable = new SingleGeometryDrawable(shapeIndex, shape, doc,
                    loader, groupScale, false);
        } else if (shape.isGroupShape()) {

            geoDrawable = new GroupGeometryDrawable(shapeIndex, shape, doc,
                    loader, groupScale, false);
        }

        if (geoDrawable != null) {
            c.save();
            geoDrawable.draw(c);
            c.restore();
        }
        Drawable drawable = null;
        if (ctx != null) {
            drawable = new BitmapDrawable(ctx.getResources(), bmp);
        } else {
            drawable = new BitmapDrawable(bmp);
        }

        // mutate gives this drawable its own state before setAlpha, so the alpha does not reach
        // other drawables that share that state.
        drawable.mutate();
        drawable.setAlpha(125);
        return drawable;
    }

    /**
     * The casts truncate toward zero, so 1.7 becomes 1 and -1.7 becomes -1.
     */
    public static Rect toRect(RectF rectf) {
        return new Rect((int) rectf.left, (int) rectf.top, (int) rectf.right,
                (int) rectf.bottom);
    }

    public static float getDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(((x1 - x2) * (x1 - x2)) + ((y1 - y2)) * (y1 - y2));
    }

    /**
     * Returns the angle in degrees of the vector from point 2 to point 1, measured clockwise from
     * straight up with y growing downward, from -180 up to 180. asin gives the angle within 90 of
     * up, and the vectorY >= 0 branches mirror it into the lower half. For example, right gives
     * 90, down-right (10,10) gives 180 - 45 = 135 and straight down gives -180. Equal points give
     * 0.
     */
    public static float getDegree(float x1, float y1, float x2, float y2) {
        float vectorX = x1 - x2;
        float vectorY = y1 - y2;
        float angle = (float) Math.toDegrees(Math.asin(vectorX
                / Math.sqrt(vectorX * vectorX + vectorY * vectorY)));
        if (Float.isNaN(angle)) {
            return 0f;
        }
        if (vectorX >= 0 && vectorY <= 0) {
            return angle;
        }
        if (vectorX <= 0 && vectorY <= 0) {
            return angle;
        }
        if (vectorX <= 0 && vectorY >= 0) {
            return -180 - angle;
        }
        if (vectorX >= 0 && vectorY >= 0) {
            return 180 - angle;
        }
        return 0.0f;
    }

    public static float getDegree(Point move, Point center) {
        return getDegree(move.x, move.y, center.x, center.y);
    }

    /**
     * An interrupt ends the wait early and is not rethrown.
     */
    public static void sleep(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
        }

    }

}
