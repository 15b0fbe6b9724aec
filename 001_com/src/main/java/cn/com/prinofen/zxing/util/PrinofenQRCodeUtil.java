/*
 * Decodes QR codes from bitmaps or image files with ZXing's QRCodeReader. A file is first loaded
 * through ImageUtil. The bitmap is tried at full size and, on failure, at a series of scaled
 * copies until one of them decodes. The text or null is returned and the input bitmap is recycled.
 * Access goes through a lazily created singleton, and a static helper converts dp to pixels.
 */
package cn.com.prinofen.zxing.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 飞信二维码工具类
 */

public final class PrinofenQRCodeUtil {

    private int QUALITY = 45;

    private static volatile PrinofenQRCodeUtil instance = null;

    private PrinofenQRCodeUtil() {}

    /**
     * The second null check under the class lock stops two threads from creating two instances,
     * and volatile makes the finished object visible to other threads.
     */
    public static PrinofenQRCodeUtil getInstance() {

        if (instance == null) {
            synchronized (PrinofenQRCodeUtil.class) {
                if (instance == null) {
                    instance = new PrinofenQRCodeUtil();
                }
            }
        }
        return instance;
    }
    
    private static final String UTF_8 = "utf-8"; // 编码
    private static final int DEFAULT_SIZE = 480;//默认宽和高为480
    /**二维码颜色*/
    private static final int BLACK = 0xFF000000;

	/**
	 * 解析二维码方法，解析后会回收传入的Bitmap
	 */
	public String decodeImageQR(Bitmap backGroundImg){
		String qrUrl = null;
		if (backGroundImg != null) {
			qrUrl = decodeBitmap(backGroundImg);
			if (qrUrl == null) {
				/**
				 * 原图解析失败时，依次按以下倍数缩小和放大后再解析
				 */
				float[] scales = new float[]{0.5f, 0.25f, 0.125f, 0.0625f, 2f, 4f, 8f, 16f};
				Bitmap temp = null;
				for (int i = 0; i < scales.length; i++) {
					try {
						temp = bitmapToScale(backGroundImg, scales[i]);
						if (temp != null) {
							qrUrl = decodeBitmap(temp);
						}
					} catch (OutOfMemoryError e) {
						Log.e("qrdebug", "缩放[" + scales[i]+ "]倍后，内存不足 OutOfMemoryError");
					}
					if (qrUrl != null) {
						Log.e("qrdebug", "缩放[" + scales[i]+ "]倍后，解析成功！qrUrl = " + qrUrl);
						break;
					}else {
						Log.e("qrdebug", "缩放[" + scales[i]+ "]倍后，解析失败 qrUrl == null");
					}
				}
				if (temp != null && !temp.isRecycled()) {
					temp.recycle();
				}
			}else {
				Log.e("qrdebug", "解析一次成功！qrUrl = " + qrUrl);
			}
			if (backGroundImg != null && !backGroundImg.isRecycled()) {
				backGroundImg.recycle();
			}
			if (qrUrl == null) {
				Log.e("qrdebug", "解析失败");
			}
		}
		return qrUrl;
	}

	private String decodeBitmap(Bitmap bitmap) {
		String content = null;
		Map<DecodeHintType, String> hints = new HashMap<DecodeHintType, String>();
		// The CHARACTER_SET hint tells ZXing to read byte-mode content as UTF-8.
		hints.put(DecodeHintType.CHARACTER_SET, UTF_8); // 设置二维码内容的编码
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Holds one ARGB int per pixel, so a 480x640 image needs 307200 ints.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
		BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
		QRCodeReader reader = new QRCodeReader();
		try {
			Result result = reader.decode(bitmap1, hints);
			content = result.getText();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}
	
	/**
	 * 解析文件二维码方法
	 */
	public String decodeFileQR(File path){
		Bitmap imgBitmap = ImageUtil.compressImageDisplay(path, QUALITY);
		return decodeImageQR(imgBitmap);
	}
	
	/**
	 * Bitmap缩放
	 */
	private Bitmap bitmapToScale(Bitmap src, float scale){
		Bitmap bit = null;
		if (src != null) {
			Matrix matrix = new Matrix();
			matrix.postScale(scale , scale);
			bit = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
		}
		return bit;
	}
	

	public static float dip2px(Context context, float dipValue)
	{
		float reSize = 0.5f;
		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// Adding 0.5 before the int cast rounds to the nearest value: density 1.5 and 11 dp give
		// 16.5 + 0.5 = 17.
		return (int) (outMetrics.density  * dipValue +reSize );
	}
}
