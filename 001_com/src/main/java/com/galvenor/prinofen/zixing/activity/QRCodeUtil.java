/*
 * Decodes a QR code from a bitmap or an image file through the shared QRCodeInstance decoder. The
 * file variant decodes the image again and again at smaller sample sizes until one attempt yields
 * text, giving up after at most twelve tries.
 */
package com.galvenor.prinofen.zixing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ixvono.common.utils.LogF;

import cn.com.prinofen.zxing.qrcode.activity.QRCodeInstance;

public class QRCodeUtil {

    private static final String TAG = "QRCodeUtil";

    private static String TYPE = "type";
    private static String CODE_VCARD = "vcard_contact";
    private static String CODE_WEBSITE = "website";
    private static String CODE_TEXT = "text";

    private static final int TYPE_CREATE_CONTACT = 2;

    public static String decodeQRCode(Bitmap bitmap) {
        String result = null;
        // A null bitmap returns null without reaching the decoder.
        if (bitmap == null) return null;
        result = QRCodeInstance.getInstance().decodeImageQR(bitmap);
        return result;
    }

    /**
     * Returns null for a null path, for an image over 10000 pixels on either side, or when every
     * attempt fails.
     */
    public static String decodeQRCode(String pathName){
        String resultString = null; 
        int scale ;
        int outHeight = 0;
        int outWidth = 0;
        boolean isNormal = true;
    	if (pathName != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, so no pixel memory is allocated before a
            // sample size is chosen.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathName, options);
            options.inJustDecodeBounds = false;
            outHeight = options.outHeight;
            outWidth = options.outWidth;
            scale = 100;
            if(outHeight > 10000 || outWidth > 10000) {//避免内存溢出
            	isNormal = false;
            }
            // Each try samples by outHeight / scale. For a 2000-pixel-high image, scales 100, 150,
            // … 650 give 20, 13, 10, 8, 6, 5, 5, 4, 4, 3, 3, 3, so each try decodes a larger
            // bitmap than the one before.
            while(isNormal && TextUtils.isEmpty(resultString) && scale<700) {
            	int sampleSize = (int) ((float)outHeight / scale);
            	LogF.i(TAG, "decodeQRCode: outHeight="+options.outHeight+"scales="+scale+"sampleSize="+sampleSize);
            	// An image shorter than the current scale gives 0, which is clamped to 1 so the
            	// image decodes at full size.
            	if ( sampleSize<=0 ){
            		sampleSize = 1;
            	}
                options.inSampleSize = sampleSize;
                Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
                resultString = decodeQRCode(bitmap);
                if(resultString != null) {
                	LogF.i(TAG, "decodeQRCode压缩大小为"+scale+"成功识别二维码");
                	break;
                } else {
                	LogF.i(TAG, "decodeQRCode压缩大小为"+scale+"未成功识别二维码");
                	scale += 50 ;
                }
            }
	    	return resultString;
    	} else {
    		return null;
    	}
    }
}
