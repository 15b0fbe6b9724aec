/*
 * Crops an avatar bitmap to its centred square and paints that square as an anti-aliased circle on
 * a new ARGB_8888 bitmap. The result is put back into the same AvatarModel, and the same resource
 * is returned. Every instance is equal and hashes to the same value, and each feeds the same bytes
 * to the disk cache key, so caching treats all uses as one transformation.
 */
package com.chinamobile.rcs.contacts.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.rcsglide.c.b.s;
import com.bumptech.rcsglide.c.m;
import com.welravio.rcs.business.model.profile.AvatarModel;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class CircleTransform implements m<AvatarModel> {

    private static final String ID = "testapp.shixq.com.testglide.CircleTransform.1";
    private static final byte[] ID_BYTES = ID.getBytes(StandardCharsets.UTF_8);
    private static final int VERSION = 1;

    /**
     * All instances count as equal because the class holds no configuration, so memory and disk
     * cache keys built from it match across requests.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public s<AvatarModel> transform(Context context, s<AvatarModel> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get().getBitmap();

        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = null;
        if (null == squared) {
            squared = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvasNew = new Canvas(squared);
        Paint paint = new Paint();
        BitmapShader shader =
                new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        // A square source needs no shift, because its centre square already starts at 0,0.
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        canvasNew.drawCircle(r, r, r, paint);

        // This replaces the bitmap inside the incoming model instead of building a new resource,
        // so the caller's AvatarModel now holds the circular bitmap.
        resource.get().setBitmap(squared);
        return resource;
    }

}
