package cn.com.prinofen.zxing.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Images of the QR code reader: a picture file read for display, re-compressed at the given JPEG quality.
 */
public class ImageUtil {

	/** Longest side of a picture read for display; bigger ones are read scaled down. */
	private static final int MAX_SIDE = 1280;

	/** The picture, or null where the file holds none. */
	public static Bitmap compressImageDisplay(File file, int quality) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size, without pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		// A file that holds no image leaves both sizes at -1, so the sample is 1 and the decode
		// below gives null.
		int side = Math.max(options.outWidth, options.outHeight);
		options.inJustDecodeBounds = false;
		// A whole-number factor: a 3000 px side gives 3000 / 1280 = 2, so 1500 px, which can still
		// be above 1280.
		options.inSampleSize = side > MAX_SIDE ? side / MAX_SIDE : 1;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		byte[] data = out.toByteArray();
		Bitmap compressed = BitmapFactory.decodeByteArray(data, 0, data.length);
		// If the JPEG bytes cannot be read back, the uncompressed picture is returned.
		return compressed == null ? bitmap : compressed;
	}
}
