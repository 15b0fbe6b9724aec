/*
 * Caches profile photos at two levels: an in-memory map of soft references keyed by phone number,
 * with a separate entry for the circular crop, and one photo on disk paired with a file holding
 * the number it belongs to. updateCache writes the disk copy on a background thread, and it does
 * so only once until updateCacheBitmap clears the static hasUpdateCache flag and deletes both
 * files. getLocalHeadPortrait serves the disk copy only when the caller's tag matches the stored
 * number. Static helpers decode files with downsampling and crop bitmaps to circles.
 */
package com.cmcc.cmrcs.android.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.ixvono.common.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

public class UserPhotoHelper {
    public static final String TAG = "UserPhotoHelper";
    public static final String mLocalHeadPhotoPATH = FileUtil.DIR_PROFILE_PATH + "/headPhoto.crop";
    public static final String mLocalHeadPhotoNUM = FileUtil.DIR_PROFILE_PATH + "/headPhoto.num";
    private boolean networkLoadFinished;
    /**
     * Soft references let the VM reclaim bitmaps under memory pressure, so a lookup can miss even
     * after a put.
     */
    private Map<String, SoftReference<Bitmap>> mImageCache;
    /**
     * Static, so shared by all instances: once true, updateCache skips writing until
     * updateCacheBitmap resets it.
     */
    private static boolean hasUpdateCache=false;

    public UserPhotoHelper() {
        mImageCache = new HashMap<>();
    }

    public static boolean isHasUpdateCache() {
        return hasUpdateCache;
    }

    public boolean isNetworkLoadFinished() {
        return networkLoadFinished;
    }

    public void setNetworkLoadFinished(boolean networkLoadFinished) {
        this.networkLoadFinished = networkLoadFinished;
    }


    /**
     * With the number file gone, getLocalHeadPortrait returns null even if deleting the photo file
     * fails.
     */
    public static void cleanHeadPhotoCache() {
        try {
            File numFile = new File(mLocalHeadPhotoNUM);
            if (numFile.exists()) {
                numFile.delete();
            }
            File file = new File(mLocalHeadPhotoPATH);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveHeadPhotoCache(Bitmap photo, String phone){
        // A recycled bitmap cannot be compressed, so nothing is written and any earlier file is
        // kept.
        if(photo.isRecycled()){
            return;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // JPEG at quality 75 has no alpha channel, so transparent areas such as the corners of a
        // circular crop are not preserved.
        photo.compress(Bitmap.CompressFormat.JPEG, 75,bos);
        byte[] bytes = bos.toByteArray();

        File file=new File(mLocalHeadPhotoPATH);
        if(file.exists()){
            file.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(bytes);
            fos.flush();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static String getPhoneCache(){
        String phoneNum=null;
        File file=new File(mLocalHeadPhotoNUM);

        if(file.exists()){
            try (FileInputStream fis=new FileInputStream(file)) {
                // available() on a local file gives its remaining length, so one read is expected
                // to fill the array; the bytes are decoded with the platform default charset, as
                // savePhoneCache encodes them.
                byte bytes[]=new byte[fis.available()];
                fis.read(bytes);
                phoneNum=new String(bytes);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // A missing or unreadable file yields an empty string rather than null.
        return phoneNum==null?"":phoneNum;
    }

    public static void savePhoneCache(String phone){
        // Null or empty numbers are not written, leaving any earlier number in place.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        File file=new File(mLocalHeadPhotoNUM);
        if(file.exists()){
            file.delete();
        }
        try (FileOutputStream fos=new FileOutputStream(file)) {
            byte bytes[]=phone.getBytes();
            fos.write(bytes,0,bytes.length);
            fos.flush();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    public Bitmap getCacheBitmap(String phone, boolean circle) {
        Bitmap bitmap = null;
        // Circular crops use the key phone plus "circle", e.g. "123circle", so one number holds
        // two independent entries.
        String key = phone;
        if (circle) {
            key += "circle";
        }
        SoftReference<Bitmap> softDrawable = mImageCache.get(key);
        if (softDrawable != null) {
            Bitmap cache = softDrawable.get();
            // A cleared reference or a recycled bitmap counts as a miss and returns null.
            if (cache != null && !cache.isRecycled()) {
                bitmap = cache;
            }
        }
        return bitmap;
    }

    public void setCacheBitmap(String phone, boolean circle, Bitmap bitmap) {
        String key = phone;

        if (circle) {
            key += "circle";
        }
        mImageCache.put(key, new SoftReference<Bitmap>(bitmap));
    }

    public void updateCacheBitmap(String phone, boolean circle, Bitmap bitmap, boolean updateCircle) {
        String key = phone;

        if (circle) {
            key += "circle";
        }
        mImageCache.put(key, new SoftReference<Bitmap>(bitmap));
        // The round version is derived only when the square one was stored; with circle true,
        // updateCircle has no effect.
        if (updateCircle && !circle) {
            Bitmap circleBitmap = getCroppedBitmap(bitmap);
            key = phone;
            key += "circle";
            mImageCache.put(key, new SoftReference<Bitmap>(circleBitmap));
        }
        // Resetting the flag and deleting the disk files lets the next updateCache write the new
        // photo.
        hasUpdateCache=false;
        cleanHeadPhotoCache();
    }

    public static Bitmap getBitmapFromSdcard(String path, int width) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(path)) {

            File fileTemp = new File(path);
            if (fileTemp.exists()) {
                if (width > 0) {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // The first pass reads only the dimensions without allocating pixels.
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, opts);
                    opts.inJustDecodeBounds = false;
                    // The sample size is the larger of outHeight/width and outWidth/width,
                    // truncated; e.g. a 2048x1536 file with width 1024 gives 1 and 2, so scale 2,
                    // while a 500x400 file gives 0 and falls back to 1.
                    int tmp = (int) ((float) opts.outHeight / width);
                    int tmp_1 = (int) ((float) opts.outWidth / width);
                    int scale = (tmp < tmp_1 ? tmp_1 : tmp);
                    opts.inSampleSize = (scale <= 0) ? 1 : scale;
                    bitmap = BitmapFactory.decodeFile(path, opts);
                } else {
                    bitmap = BitmapFactory.decodeFile(path);
                }
            }
        }
        return bitmap;
    }

    public static Bitmap getCroppedBitmap(Bitmap bitmap) {
        Bitmap result = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            int srcwidth = bitmap.getWidth();
            int srcheight = bitmap.getHeight();
            int edge = Math.min(srcwidth, srcheight);
            // Centers the square on the longer side; e.g. 300x200 gives edge 200 and adjustment
            // 50, so columns 50-249 are kept. Square inputs are used as they are.
            int adjustment = Math.abs(srcwidth - srcheight) / 2;
            if (srcwidth > srcheight) {
                bitmap = Bitmap.createBitmap(bitmap, adjustment, 0, edge, edge);
            } else if (srcwidth < srcheight) {
                bitmap = Bitmap.createBitmap(bitmap, 0, adjustment, edge, edge);
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                result = Bitmap.createBitmap(edge, edge, Bitmap.Config.ARGB_8888);
                final Rect rect = new Rect(0, 0, edge, edge);
                RectF rectF = new RectF(rect);
                Canvas cns = new Canvas(result);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                // A rounded rectangle whose radius is half the edge is a full circle; SRC_IN then
                // keeps photo pixels only where that circle was drawn, leaving the corners
                // transparent.
                cns.drawRoundRect(rectF, edge / 2, edge / 2, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                cns.drawBitmap(bitmap, null, rect, paint);
            }
        }
        return result;
    }

    public static Bitmap getLocalHeadPortrait(String tag) {
        String phoneCache=getPhoneCache();
        // The tag must equal the number saved with the photo, so a file stored for a different
        // number is not returned; decoding is bounded at 1024.
        if ((!TextUtils.isEmpty(tag)) && tag.equals(phoneCache)) {
            return getBitmapFromSdcard(mLocalHeadPhotoPATH,1024);
        }
        return null;
    }

    public void updateCache(final Bitmap resource, final String phone) {
        // The write runs off the calling thread, and the flag is set right after scheduling, not
        // after the write completes.
        if(!hasUpdateCache){
            RxAsyncHelper<String> rxAsyncHelper=new RxAsyncHelper<String>("");
            rxAsyncHelper.runInThread(new Func1<String, Object>() {
                @Override
                public Object call(String s) {
                    saveHeadPhotoCache(resource,phone);
                    savePhoneCache(phone);
                    return null;
                }
            }).subscribe();
            hasUpdateCache=true;
        }

    }

}
