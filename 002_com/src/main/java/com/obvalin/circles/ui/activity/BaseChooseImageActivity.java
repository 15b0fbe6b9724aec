/*
 * Base activity for picking images: a dialog offers the system camera or the local picker, and
 * there are also launchers for a cloud picker and the crop screen. onActivityResult sends picker
 * results to the abstract handleLocalImage. Camera photos, whether taken directly or through the
 * picker's camera option, go through HandleImageTask, which compresses them off the UI thread and
 * hands the paths to handleCaptureImage. captureUri is the shared state: gotoCaptureImage sets it
 * before launching the camera, and it is saved and restored across recreation so the result can
 * still find the file.
 */
package com.obvalin.circles.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.ui.utils.ImageSingleton;
import com.obvalin.circles.ui.view.CircleAlertDialog;
import com.obvalin.circles.utils.BitmapUtils;
import com.obvalin.circles.utils.FileUtils;
import com.obvalin.circles.utils.cache.ImageCache;

import java.io.File;
import java.util.ArrayList;

/**
 * 启动本地图库选择页和系统拍照页
 */
public abstract class BaseChooseImageActivity extends BaseActivity {

	/**
	 * 选择图片
	 */
	protected static final int REQUEST_CODE_SELECT_IMAGE = 1001;

	/**
	 * 图片采集
	 */
	protected static final int REQUEST_CODE_CAPTURE_IMAGE = 1002;

	private static final String TAG = "BaseChooseImageActivity";

	/**
	 * 调用系统相机是返回的照片路径
	 */
	private Uri captureUri;
	
	/**
	 * 相册选择
	 */
	protected static final int REQUEST_CODE_CLOUD_IMAGE = 1004;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity may be recreated while the camera app is in front; restoring keeps the path
		// the camera writes to.
		if (savedInstanceState != null) {
			captureUri = savedInstanceState.getParcelable("capture_uri");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("capture_uri", captureUri);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageSingleton.getInstance().clearGifNum();
	}

	/**
	 * 选择相机拍摄或本地批量选图
	 *
	 * @param selectNum 选择图片最大张数
	 */
	public void showChooseDilaog(final int selectNum) {
		CircleAlertDialog.Builder builder = new CircleAlertDialog.Builder(
				BaseChooseImageActivity.this);
		builder.setCancelable(true);
		builder.setTitle(R.string.select_choose_title);
		String[] items = new String[] {
				getString(R.string.select_choose_capture),
				getString(R.string.select_choose_album) };
		// The item index follows the items array order: 0 captures, 1 opens the album.
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
				case 0:
					gotoCaptureImage();
					dialog.dismiss();
					break;
				case 1:
					gotoSelectImageActivity(selectNum);
					dialog.dismiss();
					break;

				default:
					break;
				}
			}
		});
		builder.create().show();
	}
	
	/**
	 * 设置背景图片
	 */
	public void showChooseCoverDialog(final int selectNum) {
		// Same two choices and flow as showChooseDilaog.
		CircleAlertDialog.Builder builder = new CircleAlertDialog.Builder(
				BaseChooseImageActivity.this);
		builder.setCancelable(true);
		builder.setTitle(R.string.select_choose_title);
		String[] items = new String[] {
				getString(R.string.select_choose_capture),
				getString(R.string.select_choose_album) };
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
				case 0:
					gotoCaptureImage();
					dialog.dismiss();
					break;
				case 1:
					gotoSelectImageActivity(selectNum);
					dialog.dismiss();
					break;
				default:
					break;
				}
			}
		});
		builder.create().show();
	}

	/**
	 * Results return under REQUEST_CODE_CLOUD_IMAGE with the extra_* list keys read in
	 * onActivityResult.
	 */
	protected void gotoSelectCloudImageActivity(int maxCount, int type) {
		Intent intent = new Intent(BaseChooseImageActivity.this,
				WaterFallTypeActivity.class);
		intent.putExtra("extra_max_count", maxCount);
		intent.putExtra("extra_type", type);
		startActivityForResult(intent, REQUEST_CODE_CLOUD_IMAGE);
	}

	/**
	 * 进入本地选择多张图片的页面
	 *
	 * @param maxCount
	 *            最大选择图片张数
	 */
	public void gotoSelectImageActivity(final int maxCount) {
		Intent intent = new Intent(BaseChooseImageActivity.this,
				SelectLocalImageActivity.class);
		intent.putExtra("selected_num", maxCount);
		startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
	}

	/**
	 * 进入选择图片的页面
	 *
	 * @param maxCount
	 *            最大选择图片张数
	 */
	public void gotoSelectImageActivityShowCamera(final int maxCount) {
		Intent intent = new Intent(BaseChooseImageActivity.this,
				SelectLocalImageActivity.class);
		intent.putExtra("selected_num", maxCount);
		// With show_camera the picker can return a camera shot, flagged by camera_result and
		// handled like a direct capture.
		intent.putExtra("show_camera", true);
		startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
	}

	/**
	 * 进入系统拍照
	 */
	public void gotoCaptureImage() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The photo goes to a cache file named by the current millisecond time. captureUri is
		// stored before launch so the result handler knows which file to compress.
		File externalCacheDir = ImageCache.getExternalCacheDir(BaseChooseImageActivity.this);
		if (!externalCacheDir.exists()) {
			externalCacheDir.mkdirs();
		}
		String tempFileName = System.currentTimeMillis() + ".PNG";
		File file = new File(externalCacheDir, tempFileName);
		captureUri = Uri.fromFile(file);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
		intent.putExtra("return-data", true); // 设置寻求缩略图返回形式为字节流
		startActivityForResult(intent, REQUEST_CODE_CAPTURE_IMAGE);
	}

	/**
	 * 进入图片裁剪界面
	 */
	public void gotoPortraitCropImage(String srcImagePath,String cropImagePath) {
		// Request code 1003 is not in the switch below, so the crop result reaches only overriding
		// code.
		Intent intent = new Intent(this,CropImageActivity.class);
		intent.putExtra("image-path", srcImagePath);
		intent.putExtra("image_save_path", cropImagePath);
		//裁剪框是否可以拉动
		intent.putExtra("scale", true);
		//是否保留比例
		intent.putExtra("image-zoom", false);
		// A 1:1 crop scaled to a 150 by 150 output.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		//返回结果输出大小
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		startActivityForResult(intent, 1003);
	}
	
	/**
	 * 处理相册选择图片后的返回数据
	 * 
	 * @param originalImgs
	 * @param miniImgs
	 * @param microImgs
	 */
	public abstract void handleLocalImage(ArrayList<String> originalImgs,
			ArrayList<String> miniImgs, ArrayList<String> microImgs);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result, such as a cancel, is ignored.
		if (resultCode == RESULT_OK) {
			ArrayList<String> originalImgs = null;
			ArrayList<String> microImgs = null;
			ArrayList<String> miniImgs = null;
			switch (requestCode) {
			case REQUEST_CODE_SELECT_IMAGE:
				boolean fromCamera = data.getBooleanExtra("camera_result",
						false);
				if (fromCamera) {
					String captureUriString = data
							.getStringExtra("camera_uri");
					captureUri = Uri.parse(captureUriString);
					// 从系统相机返回的数据进行压缩处理
					if (captureUri != null) {
						Intent msgIntent = (Intent) data
								.getSerializableExtra("camera_data");
						// If the returned data already points at the file, no scan is needed;
						// otherwise a media-scan broadcast makes the new file visible to the
						// gallery.
						if (null != msgIntent
								&& null != msgIntent.getData()
								&& msgIntent.getData().equals(captureUri)) {

							Log.d(TAG,
									"返回了数据,无需刷新图库");
						} else {
							sendBroadcast(new Intent(
									Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
									captureUri));
						}
						HandleImageTask handleImageTask = new HandleImageTask(
								this, captureUri);
						handleImageTask.execute();
					} else {
						Log.e(TAG, "captureUri is null");
					}
				} else {
					// With no data the lists stay null, so handleLocalImage must accept nulls.
					if (data != null) {
						originalImgs = data
								.getStringArrayListExtra("selected_original_imgs");
						microImgs = data
								.getStringArrayListExtra("selected_micro_imgs");
						miniImgs = data
								.getStringArrayListExtra("selected_mini_imgs");
					}
					handleLocalImage(originalImgs, miniImgs, microImgs);
				}
				break;
			case REQUEST_CODE_CAPTURE_IMAGE:
				// captureUri comes from gotoCaptureImage or from the saved state restored in
				// onCreate.
				if (captureUri != null) {
					if (null != data
							&& null != data.getData()
							&& data.getData().equals(captureUri)) {
						Log.d(TAG, "返回了数据,无需刷新图库");
					} else {
						sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
								captureUri));
					}
					HandleImageTask handleImageTask = new HandleImageTask(this,
							captureUri);
					handleImageTask.execute();
				} else {
					Log.e(TAG, "captureUri is null");
				}
				break;
			case REQUEST_CODE_CLOUD_IMAGE:
				if (data != null) {
					originalImgs = data.getStringArrayListExtra("extra_original_image");
					microImgs = data.getStringArrayListExtra("extra_micro_image");
					miniImgs = data.getStringArrayListExtra("extra_mini_image");
				}
				handleLocalImage(originalImgs, miniImgs, microImgs);
				break;
		}
		}
	}

	/**
	 * 处理相机采集图片后的返回数据
	 *
	 * @param paths
	 *            拍照图片压缩后的路径数组
	 */
	public abstract void handleCaptureImage(String[] paths);


	/**
	 * 异步处理拍照图片
	 *
	 */
	class HandleImageTask extends AsyncTask<Void, Void, String[]> {
		/**
		 * The constructor shows the loading dialog on the creating thread; onPostExecute dismisses
		 * it after the handler runs.
		 */
		private Context mContext;

		private Uri uri;

		public HandleImageTask(Context context, Uri uri) {
			mContext = context;
			this.uri = uri;
			// 处理是出现加载框
			showLoadingDialog(R.string.select_local_image_compress);
		}

		@Override
		protected String[] doInBackground(Void... params) {
			if (uri == null) {
				// A null uri yields three null paths, not a null array.
				return new String[3];
			}
			// 需要压缩的原图路径
			String imgPath = uri.getPath();

			String[] result = new String[3];
			result[0] = imgPath;

			// Creates two target files in the cache directory, one for the micro image and one for
			// the mini image.
			String compressMicroImage = FileUtils.createCompressImageFile(
					ImageCache.getExternalCacheDir(mContext),
					1, false);

			String compressMiniImage = FileUtils.createCompressImageFile(
					ImageCache.getExternalCacheDir(mContext),
					3, false);

			boolean[] compressResult = BitmapUtils.compressImage(imgPath,
					BitmapUtils.getRotateDegree(imgPath),
					compressMicroImage, compressMiniImage, 0);
			// Both flags must be true. On failure the toast is posted to the UI thread, because
			// this method runs in the background, and null is returned.
			if (null == compressResult
					|| !(compressResult[0] && compressResult[1])) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mContext,
								R.string.processing_image_failed,
								Toast.LENGTH_SHORT).show();
					}
				});
				return null;
			}
			// The slot order is original, mini, micro, which differs from the order the files were
			// created.
			result[1] = compressMiniImage;
			result[2] = compressMicroImage;

			return result;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			// handleCaptureImage may receive null after a compression failure, or three nulls when
			// the uri was null.
			handleCaptureImage(result);
			dismissLoadingDialog();
		}

	}

}
