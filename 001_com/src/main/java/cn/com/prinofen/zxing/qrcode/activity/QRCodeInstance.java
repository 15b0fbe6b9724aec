/*
 * Decodes QR codes into text with ZXing's QRCodeReader, through one lazily created shared
 * instance. A file is first loaded and compressed by ImageUtil at QUALITY, then handed to the same
 * bitmap path. Any decode failure is logged and comes back as null. It also holds a bitmap scaling
 * helper and a static dp-to-pixel converter.
 */
package cn.com.prinofen.zxing.qrcode.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import cn.com.prinofen.zxing.util.ImageUtil;
import cn.com.prinofen.zxing.util.LogF;

import com.chinamobile.rcs.contacts.utils.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * <ul>
 * 功能描述
 * <li>解析二维码图片
 * </ul>
 */
public class QRCodeInstance {
	private static String TAG = QRCodeInstance.class.getName();
	private static volatile QRCodeInstance instance = null;// 双重同步确保instance在使用之前完成初始化，volatile的作用在于确保后续的读操作遵循一些happen-before规则
	private int QUALITY = 45;// 图片压缩质量

	/**
	 * The outer null check skips locking once the instance exists, and the inner check stops two
	 * threads that both saw null from each building one.
	 */
	public static QRCodeInstance getInstance() {
		if (instance == null) {
			synchronized (QRCodeInstance.class) {
				if (instance == null) {
					instance = new QRCodeInstance();
				}
			}
		}
		return instance;
	}

	/**
	 * 看上去似乎只有第一行代码是关键，其中Binarizer的处理方法仿照zxing解析二
	 * 维码的思路做的。
	 * @param ma
	 * @return 解析出的扫描结果
	 */
	public String decodeImageQR(Bitmap ma) {
		// A null bitmap yields null without logging.
		String str = null;
		if (ma != null) {
			str = decodeBitmap(ma);
			if (str == null) {
				LogUtils.e(TAG, "解析失败");
			}

		}
		return str;
	}

	private String decodeBitmap(Bitmap mBitmap) {
		String str = null;
		Map<DecodeHintType, String> hints = new HashMap<DecodeHintType, String>();
		// Tells ZXing to read byte-mode QR content as UTF-8.
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

		int width = mBitmap.getWidth();
		int height = mBitmap.getHeight();
		// One ARGB int per pixel, e.g. a 1000x1000 image needs 1,000,000 ints (about 4 MB).
		int[] pixels = new int[width * height];
		mBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

		RGBLuminanceSource source = new RGBLuminanceSource(width, height,
				pixels);
		BinaryBitmap binaryBitmap = new BinaryBitmap(
				new HybridBinarizer(source));
		QRCodeReader reader = new QRCodeReader();
		// Every exception, such as no code found or a checksum error, is caught here, so str stays
		// null.
		try {
			str = reader.decode(binaryBitmap, hints).getText();
		} catch (Exception e) {
			LogF.e(TAG, "decodeBitmap:" + e.getMessage());
		}
		return str;
	}

	/**
	 * 解析二维码图片，内部按QUALITY进行压缩
	 * @param file
	 *            二维码图片文件
	 * @return 解析后的结果，如果失败返回为null
	 */
	public String decodeFileQR(File file) {
		Bitmap mbitmap = ImageUtil.compressImageDisplay(file, QUALITY);
		return decodeImageQR(mbitmap);
	}

	private Bitmap bitmapToScale(Bitmap bitmap, float scale) {
		Bitmap newBitmap = null;
		if (bitmap != null) {
			Matrix matrix = new Matrix();
			// Same factor on both axes, e.g. 0.5 turns 400x300 into 200x150, and filtering is on
			// when the bitmap is created.
			matrix.postScale(scale, scale);
			newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		}
		return newBitmap;
	}

	public static float dip2px(Context context, float dpValue) {
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(metrics);
		// Adds 0.5 before truncating, e.g. 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px, returned as
		// a float.
		return (int) (dpValue * metrics.density + 0.5f);
	}

}
