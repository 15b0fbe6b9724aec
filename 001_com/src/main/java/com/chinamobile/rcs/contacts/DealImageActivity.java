/*
 * Crops an image into a square avatar. The image named by the "path" extra is decoded with
 * downsampling sized to the screen, rotated by its EXIF orientation and shown in a ZoomImageView.
 * getTargetImageParams scans the alpha of the foreground overlay down its middle column to find
 * the transparent window, and sets the static ZoomImageView.offset so the crop matches that
 * window. Tapping the action area runs EditImageTask, which captures the view, cuts the centred
 * square, scales it, encodes it as JPEG and writes it through MyProfileUtils, then finishes with
 * RESULT_OK.
 */
package com.chinamobile.rcs.contacts;

import app.common.log.AppLog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chinamobile.rcs.contacts.utils.AsyncTaskEx;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.chinamobile.rcs.contacts.view.ProgressDialog;
import com.chinamobile.rcs.contacts.view.ZoomImageView;
import com.welravio.rcs.business.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

public class DealImageActivity extends Activity implements View.OnClickListener {

	public static String TAG = "DealImageActivity";

	/**
	 * Target size in KB for compress: 100 means output of at most 100 * 1024 bytes.
	 */
	private int size = 100;

	private LinearLayout backLayout, actionLayout, foregroundLayout;

	private ImageView backiv;

	private ZoomImageView image;

	private int statusBarHeight;
	/**
	 * Derived from the display in initVar. imageWidth is the screen width minus offset on both
	 * sides, and y centres that square vertically; for example height 1920, width 1080 and offset
	 * 40 give imageWidth 1000 and y 460.
	 */
	private int width, height, y, imageWidth;
	private View topView;
	private LinearLayout content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.asp_activity_dealimage);
		initVar();
		initView();
	}

	private void initVar() {
		statusBarHeight = getTopHeight(this);
		height = getHeight(this);
		width = getWidth(this);
		// Uses whatever offset is set at this moment, because getTargetImageParams only runs
		// later, in initView.
		imageWidth = width - 2 * ZoomImageView.offset;
		y = (height - imageWidth) / 2;
	}

	@SuppressLint("NewApi")
	private void initView() {
		backLayout = (LinearLayout) findViewById(R.id.iab_back_area);
		backLayout.setOnClickListener(this);
		backiv = (ImageView) findViewById(R.id.iab_back);
		backiv.setOnClickListener(this);
		actionLayout = (LinearLayout) findViewById(R.id.iab_action_area);
		actionLayout.setOnClickListener(this);

		foregroundLayout = (LinearLayout) findViewById(R.id.foreground_layout);
		image = (ZoomImageView) findViewById(R.id.image);

		// On API 19 and above the content is laid out under the status bar, and topView is given
		// the status bar height so the content starts below it.
		if (19 <= android.os.Build.VERSION.SDK_INT) {
			content = (LinearLayout) findViewById(R.id.deal_content);
			topView = findViewById(R.id.top_view);
			content.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			// This local shadows the field. It comes from the system dimension resource, while the
			// field comes from the visible display frame.
			int statusBarHeight = getBarHeight();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topView
					.getLayoutParams();
			params.height = statusBarHeight;
			topView.setLayoutParams(params);
		}

		// Sets ZoomImageView.offset from the overlay before the bitmap is loaded and shown.
		getTargetImageParams();
		String path = getIntent().getStringExtra("path");
		AppLog.e(TAG, "path:" + path);
		Bitmap bitmap = null;
		// Without a path the image view stays empty. The bitmap is rotated only when its EXIF
		// angle is non-zero.
		if (path != null) {
			bitmap = getimage(path);
			AppLog.e(TAG, "bitmap != null " + (bitmap != null));
			int angle = readPictureDegree(path);
			Bitmap bmp = bitmap;
			if (angle != 0) {
				bmp = rotaingImageView(angle, bitmap);
			}
			image.setImageBitmap(bmp);
		}

	}

	/**
	 * 获取图片的方向
	 * 
	 * @param path
	 *            文件路径
	 * @return 旋转角度
	 */
	private int readPictureDegree(String path) {
		// Stays 0 for normal or unlisted orientations, and also when reading the EXIF data throws.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 将图片按照某个角度进行旋转
	 * 
	 * @param angle
	 *            旋转角度
	 * @param bitmap
	 *            需要旋转的图片
	 * @return 旋转后的图片
	 */
	private Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		// The bitmap is created with a rotation matrix, so its bounds follow the rotation; at 90
		// degrees a 4000x3000 image becomes 3000x4000.
		matrix.postRotate(angle);
		System.out.println("angle2=" + angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	/**
	 * Lowers JPEG quality in steps of 10 until the size is 100 KB or less. Integer division by
	 * 1024 lets anything under 103424 bytes pass.
	 */
	private Bitmap compressImage(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		while (baos.toByteArray().length / 1024 > 100 && options >= 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset(); // 重置baos即清空baos
			options -= 10;// 每次都减少10
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		Bitmap bitmap2 = BitmapFactory.decodeStream(isBm, null, null);
		return bitmap2;
	}

	private Bitmap getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// 以屏幕的高和宽作为目标尺寸
		float hh = getHeight(this);
		float ww = getWidth(this);
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// Only the larger side is compared with the screen. For example, a 4000x3000 image on a
		// 1080-wide screen gives be = 3, and the decoder may round that down to a power of two.
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Ratios below 1 keep be at 1, so the image is decoded at full size.
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		// Only on the one device model named here is the decoded bitmap shrunk further through
		// compress.
		if (Build.MODEL.equals("vivo Xplay3S")) {
			return compress(bitmap);
		} else
			return bitmap;
	}

	private Bitmap getImage(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);

		return compress(bitmap);

	}

	/**
	 * Encodes at quality 75 and scales each side by sqrt(target/actual), because the byte size
	 * roughly follows pixel area; a 400 KB encode gives sqrt(102400/409600) = 0.5. The loop then
	 * shrinks by 0.9 per pass until the output fits.
	 */
	private Bitmap compress(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
		float scale = (float) Math.sqrt((float) (size * 1024)
				/ baos.toByteArray().length);
		Matrix m = new Matrix();
		m.setScale(scale, scale);
		Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), m, true);
		baos.reset();
		result.compress(Bitmap.CompressFormat.JPEG, 75, baos);
		while (baos.toByteArray().length > size * 1024) {
			System.out.println(baos.toByteArray().length);
			m.setScale(0.9f, 0.9f);
			result = Bitmap.createBitmap(result, 0, 0, result.getWidth(),
					result.getHeight(), m, true);
			baos.reset();
			result.compress(Bitmap.CompressFormat.JPEG, 75, baos);
		}
		return result;

	}

	private Bitmap setBitmapWidthAndHeight(Bitmap bit, int width, int height) {
		int hh = bit.getHeight();
		int ww = bit.getWidth();
		float scale_height = (float) height / hh;
		float scale_width = (float) width / ww;
		Matrix matrix = new Matrix();

		matrix.postScale(scale_height, scale_width);

		Bitmap bMapRotate = Bitmap.createBitmap(bit, 0, 0, ww, ww, matrix,
				true);
		return bMapRotate;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public byte[] trunBitmapToByte(Bitmap bit) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bit.compress(Bitmap.CompressFormat.JPEG, 75, bos);
		return bos.toByteArray();
	}

	public static int getTopHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}

	public int getBarHeight() {
		int barHeight = 0;
		try {
			// Reads the internal status_bar_height resource id by reflection. Any failure returns
			// 0, which gives topView zero height.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			barHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return barHeight;
	}

	@SuppressWarnings("deprecation")
	public static int getHeight(Activity activity) {
		return activity.getWindowManager().getDefaultDisplay().getHeight();
	}

	@SuppressWarnings("deprecation")
	public static int getWidth(Activity activity) {
		return activity.getWindowManager().getDefaultDisplay().getWidth();
	}

	@Override
	public void onClick(View arg0) {
		// A tap on the back area does nothing; only the back icon itself finishes the activity.
		if (arg0.getId() == R.id.iab_back_area) {

		} else if (arg0.getId() == R.id.iab_action_area) {
			new EditImageTask().execute();

		} else if (arg0.getId() == R.id.iab_back) {
			finish();
		}
	}

	/**
	 * 获取头像布局相关参数
	 */
	private void getTargetImageParams() {
		// Going down the middle column, a change from opaque to transparent marks the top of the
		// window, and a change from transparent to opaque marks its bottom. With top 600 and
		// bottom 1480 on a 1080-wide screen, offset = (1080 - 880) / 2 = 100.
		int topY = -1; // 真正显示头像的布局起点纵坐标
		int bottomY = -1;// 真正显示头像的布局终点纵坐标
		foregroundLayout.measure(
				View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED));
		foregroundLayout.layout(0, 0, foregroundLayout.getMeasuredWidth(),
				foregroundLayout.getMeasuredHeight());
		foregroundLayout.setDrawingCacheEnabled(true);
		foregroundLayout.buildDrawingCache();
		Bitmap b = foregroundLayout.getDrawingCache();
		int x = getWidth(this) / 2;
		// The loop stops one row early because each step compares row i with row i + 1.
		for (int i = 0; i < getHeight(this) - 1; i++) {
			int a = b.getPixel(x, i) & 0xFF000000;// 获取透明度
			int c = b.getPixel(x, i + 1) & 0xFF000000;
			if (a != 0 && c == 0) {// 图片显示背景
				topY = i + 1;
			} else if (a == 0 && c != 0) {
				bottomY = i;
				break;
			}
		}

		// If either edge is not found, offset keeps its earlier value.
		if (topY != -1 && bottomY != -1) { // 已正常获取头像区域边界
			ZoomImageView.offset = (getWidth(this) - (bottomY - topY)) / 2;
		}

		// The drawing cache bitmap is recycled once the scan is finished.
		if (b != null && !b.isRecycled()) { // 回收DrawingCache内存
			b.recycle();
		}
	}

	/**
	 * finish, startActivity and startActivityForResult each apply the custom transition animations
	 * right after the base call.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.asp_activity_finish_in,
				R.anim.asp_activity_finish_out);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.asp_activity_start_in,
				R.anim.asp_activity_start_out);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.asp_activity_start_in,
				R.anim.asp_activity_start_out);
	}

	/**
	 * onPreExecute shows a non-cancelable dialog and doInBackground crops and saves the image.
	 * onPostExecute then dismisses the dialog, sets RESULT_OK and finishes.
	 */
	private class EditImageTask extends AsyncTaskEx {

		private ProgressDialog dialog;

		@Override
		protected Object doInBackground() {

			// 获取 decor
			getWindow().getDecorView();
			// 允许保存绘图缓存
			image.setDrawingCacheEnabled(true);
			// 构建绘图缓存
			image.buildDrawingCache();
			// 获取位图的缓存
			Bitmap bmp = image.getDrawingCache();
			int top = getTopHeight(DealImageActivity.this);
			int toph = getHeight(DealImageActivity.this);
			int w = getWidth(DealImageActivity.this) - 2 * ZoomImageView.offset;
			// Centres the square crop in the area below the status bar: height 1920, status bar 72
			// and crop width 880 give y = 484.
			int y = (toph - top - w) / 2;
			Bitmap b = Bitmap.createBitmap(bmp, ZoomImageView.offset, y, w, w);
			// Crops wider than 1024 pixels are scaled before encoding, and smaller ones are kept
			// as they are.
			Bitmap realHeadBmp = b.getWidth() > 1024 ? setBitmapWidthAndHeight(
					b, 1024, 1024) : b;
			byte[] mContentCache = trunBitmapToByte(realHeadBmp);
			// The target directory is created before the write so that the write has a parent
			// folder.
			File parent = new File(MyProfileUtils.strPath);
			parent.mkdirs();
			MyProfileUtils
					.writeHeadPortraitToDisk(DealImageActivity.this, mContentCache);
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dialog.dismiss();
			setResult(RESULT_OK);
			finish();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Any earlier dialog is dismissed first so that only one dialog is shown.
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}

			dialog = new ProgressDialog(DealImageActivity.this);
			dialog.setCancelable(false);
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}

	}
}
