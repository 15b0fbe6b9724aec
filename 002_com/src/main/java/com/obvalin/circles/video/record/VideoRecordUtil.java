/*
 * Static helpers for a camera recording flow. They cache one SharedPreferences for two share
 * flags, work out preview and recording rotations from CameraInfo and the display or sensor angle,
 * and check external storage and grade its free space. They also name, delete, merge and move
 * recorded clip files. Storage status runs through getStorageStatus, getAvailableStorage,
 * hasStorage and checkFsWritable in that order. Segment lists go to mergeMovies for joining, to
 * clearSegmentedRecorderFiles for deletion (with deleteFolder on the grandparent directory), or to
 * the draft moves, which place files under VideoUtil.getVideoResourcePath with names from
 * createVideoPath.
 */
package com.obvalin.circles.video.record;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;

import com.renrelor.video.utils.VideoUtils;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class VideoRecordUtil {

	private static final String TAG = "VideoRecordUtil";
	public static final boolean isDebug = false;
	public static final boolean isSDKDebug = false;
	
    /**
     * Result codes of getStorageStatus, derived from the byte count or sentinel that
     * getAvailableStorage returns.
     */
    public static final int STORAGE_STATUS_OK = 0;
    public static final int STORAGE_STATUS_LOW = 1;
    public static final int STORAGE_STATUS_NONE = 2;
    public static final int STORAGE_STATUS_FAIL = 3;
    
    
    private static final float DEFAULT_CAMERA_BRIGHTNESS = 0.7f;
    private static final String VIDEO_PREFERENCE_NAME = "video_preference";
	private static final String VIDEO_SHARE_PREFERENCE_BESIDE = "video_share_beside";
	private static final String VIDEO_SHARE_PREFERENCE_WEIBO = "video_share_weibo";
	
	/**
	 * Lazily filled by the first caller and then shared by all later calls, whatever Context they
	 * pass.
	 */
	private static SharedPreferences videoPreference = null;
	
	/**
	 * Negative sentinels, so they can never be mistaken for a real byte count from
	 * getAvailableStorage.
	 */
	public static final long NO_STORAGE_ERROR = -1L;
    public static final long LOW_STORAGE_THRESHOLD = 5 * 1024 * 1024L;
    public static final long CANNOT_STAT_ERROR = -2L;

	/**
	 * Only the first Context passed in is used to open the file; later calls return the cached
	 * instance.
	 */
	public static SharedPreferences getVideoPreferenceInstance(Context context) {
		if (videoPreference == null) {
			videoPreference = context.getSharedPreferences(VIDEO_PREFERENCE_NAME,
					Context.MODE_PRIVATE);
		}
		return videoPreference;
	}
	
	public static void setVideoSharePreferenceBeside(Context context, boolean b) {
		// commit writes synchronously, so the flag is on disk before this method returns.
		getVideoPreferenceInstance(context).edit().putBoolean(VIDEO_SHARE_PREFERENCE_BESIDE, b).commit();
	}
	
	public static void setVideoSharePreferenceWeibo(Context context, boolean b) {
		getVideoPreferenceInstance(context).edit().putBoolean(VIDEO_SHARE_PREFERENCE_WEIBO, b).commit();
	}
	
	/**
	 * Reads false when the flag has never been set.
	 */
	public static boolean getVideoSharePreferenceBeside(Context context) {
		return getVideoPreferenceInstance(context).getBoolean(VIDEO_SHARE_PREFERENCE_BESIDE, false);
	}
	
	public static boolean getVideoSharePreferenceWeibo(Context context) {
		if (videoPreference == null) {
			videoPreference = context.getSharedPreferences(VIDEO_PREFERENCE_NAME,
					Context.MODE_PRIVATE);
		}
		return videoPreference.getBoolean(VIDEO_SHARE_PREFERENCE_WEIBO, false);
	}
		
	/**
     * @param win the window whose brightness will be adjusted
     * @param resolver used to get the screen brightness mode
     */
    public static void initializeScreenBrightness(
           Window win, ContentResolver resolver) {
        // Overright the brightness settings if it is automatic
        int mode = Settings.System.getInt(
                resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // Only automatic mode is overridden; in manual mode, or when the setting is missing (the
        // default passed is manual), the window keeps its brightness.
        if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            WindowManager.LayoutParams winParams = win.getAttributes();
            winParams.screenBrightness = DEFAULT_CAMERA_BRIGHTNESS;
            win.setAttributes(winParams);
        }
    }
    /**
     * Maps the Surface rotation constants to degrees; any other value falls through to 0.
     */
    public static int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        switch (rotation) {
            case Surface.ROTATION_0: return 0;
            case Surface.ROTATION_90: return 90;
            case Surface.ROTATION_180: return 180;
            case Surface.ROTATION_270: return 270;
        }
        return 0;
    }
    /**
     * 调整照相机预览的方向
     * 
     * @param activity
     * @param cameraId
     * @param camera
     * @return
     */
    public static int setCameraDisplayOrientation(Activity activity,
            int cameraId, android.hardware.Camera camera) {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        int degrees = VideoRecordUtil.getDisplayRotation(activity);

        int rst;
        // compensate the mirror
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rst = (info.orientation + degrees) % 360;
            // The front image is mirrored, so the summed angle is inverted; the outer %360 turns
            // 360 back into 0.
            rst = (360 - rst) % 360; // compensate the mirror
        } else { // back-facing
            // Adding 360 before the modulo keeps the result non-negative when the display angle
            // exceeds the sensor angle.
            rst = (info.orientation - degrees + 360) % 360;
        }
        Log.d("=============","setcameraDisplayOrientation: " + rst);
        camera.setDisplayOrientation(rst);
        return rst;
    }
    
    /**
     * Returns {width, height} in pixels for the current display orientation.
     */
    public static int[] getScreenWH(Activity activity){
 		DisplayMetrics dm = new DisplayMetrics();
 		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
 		return new int[]{dm.widthPixels,dm.heightPixels};
 	}
    
    /**
     * Reads the internal status_bar_height resource id by reflection and resolves it to pixels;
     * any failure along the way is printed and 0 is returned.
     */
    public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}
    
    /**
     * Converts a device orientation angle to a multiple of 90 degree
     * differences compensated for the orientation of the camera.
     *
     * @param orientation the device orientation in degrees, or
     *                    OrientationEventListener.ORIENTATION_UNKNOWN
     * @param cameraId    the camera id [0|1]
     * @return degree differences in [0, 90, 180, 270]
     */
    public static int onOrientationChanged(int orientation, int cameraId) { 
        // An unknown device orientation yields 0 before the camera is queried at all.
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) return 0; 
        android.hardware.Camera.CameraInfo info =
                new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
		int rotation = 0;

		// round to the closest 90-degree multiple
		orientation = (orientation + 45) / 90 * 90;

		// for front-facing camera, need to adjust the rotation
		if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
		  // Example: a front sensor at 270 with device angle 360 gives (270-360+360)%360=270; the
		  // +360 keeps the value non-negative.
		  rotation = (info.orientation - orientation + 360) % 360;
		} else {  // back-facing camera
		  // Example: a back sensor at 90 with device angle 360 gives (90+360)%360=90.
		  rotation = (info.orientation + orientation) % 360;
		}
		return rotation;
    }

	/**
	 * A read-only mount counts as available only when write access is not required; a mounted
	 * volume needing writes must also pass checkFsWritable.
	 */
	public static boolean hasStorage(boolean requireWriteAccess) {
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            if (requireWriteAccess) {
                boolean writable = checkFsWritable();
                return writable;
            } else {
                return true;
            }
        } else if (!requireWriteAccess
                && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

	/**
	 * As a side effect this creates DCIM when it is missing, and returns false if that creation
	 * fails.
	 */
	private static boolean checkFsWritable() {
        // Check the DCIM directory rather than the root to see whether
        // the volume is really writeable.
        String directoryName =
                Environment.getExternalStorageDirectory().toString() + "/DCIM";
        File directory = new File(directoryName);
        if (!directory.isDirectory()) {
            if (!directory.mkdirs()) {
                return false;
            }
        }
        return directory.canWrite();
    }
	

	/**
	 * A null name is logged and ignored; a failed delete is only logged, not reported.
	 */
	public static void deleteVideoFile(String fileName) {
		Log.v(TAG, "Deleting video " + fileName);
		if (fileName != null) {
			File f = new File(fileName);
			if (!f.delete()) {
				Log.v(TAG, "Could not delete " + fileName);
			}
		}
	}
	
	/**
	 * Deletes on a new thread, so the caller gets no result; null or empty names start no thread.
	 */
	public static void deleteFileThreadStart(final String fileName) {
		if (!TextUtils.isEmpty(fileName)) {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					deleteVideoFile(fileName);
				}
			}).start();
		}
	}
	
    
	@SuppressLint("SimpleDateFormat")
    public static String createName(long dateTaken) {
        Date date = new Date(dateTaken);
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'VID'_yyyyMMdd_HHmmss");
        return dateFormat.format(date);
    }
	
	/**
	 * Swallows every Throwable from close, Errors included; a null argument is a no-op.
	 */
	public static void closeSilently(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Throwable t) {
            // do nothing
        }
    }
	
	/**
	 * Returns null for a null path or when decoding throws.
	 */
	public static Drawable getDrawable(String mPath) {
		Drawable dr = null;
		if (mPath != null) {
			try {
				dr = BitmapDrawable.createFromPath(mPath);
			} catch (Exception e) {
			}
		}
		return dr;
	}
	
	public static boolean recordTranslation() {
		// True only when Build.MODEL equals that exact string.
		return "M040".equals(android.os.Build.MODEL);
	}

	@TargetApi(10)
	public static Bitmap createVideoThumbnail(String filePath, int micro_kind) {
		Bitmap bitmap = null;
		if (android.os.Build.VERSION.SDK_INT >= 10) {
			android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
			try {
				retriever.setDataSource(filePath);
				// A frame at the default time is tried first; the loop below only runs when that
				// returns null.
				bitmap = retriever.getFrameAtTime();
				// duration in seconds
				int duration = Integer.valueOf(retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
				// Steps i from 0 up to the duration in whole seconds, passing i * 1000 as the
				// time, and stops at the first non-null frame.
				for (int i = 0; bitmap == null && i < duration; i++) {
					bitmap = retriever.getFrameAtTime(i * 1000);
				}
			} catch (IllegalArgumentException e) {
			} catch (RuntimeException ex) {
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					// Release runs in finally so the retriever is freed on both success and
					// failure.
					retriever.release();
				} catch (RuntimeException | java.io.IOException ex) {
				}
			}
			if (bitmap == null)
				return bitmap;
			if (micro_kind == MediaStore.Images.Thumbnails.MICRO_KIND) {
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				int max = Math.max(width, height);
				if (max > 512) {
					// Example: 1920x1080 gives scale 512/1920≈0.267, so w=512 and
					// h=round(288.0)=288.
					float scale = 512f / max;
					int w = Math.round(scale * width);
					int h = Math.round(scale * height);
					if (w != width || h != height) {
						Bitmap tempBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
						if (bitmap != null && !bitmap.isRecycled()) {
							// The full-size frame is recycled only after the scaled copy exists,
							// so exactly one bitmap is returned and the other's memory is freed.
							bitmap.recycle();
						}
						bitmap = tempBitmap;
						tempBitmap = null;
					} 
				}
			}
		}
		return bitmap;
	}
	
	@TargetApi(11)
	public static List<Camera.Size> getSupportSizes(Camera.Parameters param) {
		List<Camera.Size> mSupportedPreviewSizes = null;
		if (param != null) {
			mSupportedPreviewSizes = param.getSupportedPreviewSizes();
		}
		return mSupportedPreviewSizes;
	}
	
	/**
     * Returns the storage status. Storage is only checked when the passing
     * parameter "needWriteStorage" is true.
     * 
     * @param needWriteStorage indicate going to save something or not
     * @return
     *         STORAGE_STATUS_OK : OK
     *         STORAGE_STATUS_LOW : Storage Low
     *         STORAGE_STATUS_NONE : Not Available
     *         STORAGE_STATUS_FAIL : Fail to access storage
     */
    public static int getStorageStatus(boolean needWriteStorage) {
        // With needWriteStorage false, remaining keeps this sentinel, so the result is
        // STORAGE_STATUS_NONE without touching storage.
        long remaining = NO_STORAGE_ERROR;
        if (needWriteStorage) {
            remaining = getAvailableStorage();
        }
        // Sentinels are tested before the size comparison; a real byte count below 10 MiB
        // (10,485,760) gives STORAGE_STATUS_LOW.
        return remaining == NO_STORAGE_ERROR ? STORAGE_STATUS_NONE :
                (remaining == CANNOT_STAT_ERROR ? STORAGE_STATUS_FAIL :
                (remaining < 10 * 1024 * 1024L ? STORAGE_STATUS_LOW :
                STORAGE_STATUS_OK));
    }

    /**
     * Returns number of available bytes. Returns NO_STORAGE_ERROR if we
     * aren't using external storage, or we are not mounted with
     * read/write access.
     * 
     * @return 
     *         The number of available bytes or NO_STORAGE_ERROR if we are
     *         not ready. Return CANNOT_STAT_ERROR if we
     *         cannot access the sdcard.
     */
    private static long getAvailableStorage() {
        try {
            if (!hasStorage(true)) {
                return NO_STORAGE_ERROR;
            } else {
                String storageDirectory =
                        Environment.getExternalStorageDirectory().toString();
                StatFs stat = new StatFs(storageDirectory);
                // Both factors are widened to long before multiplying; 1,000,000 blocks of 4096
                // bytes is 4,096,000,000, which exceeds the int range.
                long remaining = (long) stat.getAvailableBlocks()
                        * (long) stat.getBlockSize();
                return remaining;
            }
        } catch (Exception ex) {
            // if we can't stat the filesystem then we don't know how many
            // free bytes exist. It might be zero but just leave it
            // blank since we really don't know.
            Log.e(TAG, "Fail to access sdcard", ex);
            return CANNOT_STAT_ERROR;
        }
    }
    
    /**
     * 视频拼接功能
     * @param outputPath
     * @param videoPath
     * @param listener
     */
    public static void mergeVideos(Context mContext, LinkedList<String> videoPath, String outputPath, MergeListener listener) {
        
        if(videoPath == null || videoPath.size() == 0){
            
            if(listener != null){
                listener.mergeResult(false);
            }
            
            return;
        }

        boolean result = mergeMovies(outputPath, videoPath);

        if (listener != null) {
            listener.mergeResult(result);
        }
    }

    public interface MergeListener {
        void mergeResult(boolean isSuccess);
    }
    
    
    /**
     * 视频拼接功能
     * @param outputPath
     * @param videoPath
     * @return
     */
    private static boolean mergeMovies(String outputPath, LinkedList<String> videoPath) {
        if (videoPath == null || videoPath.size() == 0) {
            return false;
        }else if(videoPath.size() == 1){
            File file = new File(videoPath.get(0));
            if(file == null || file.length() == 0){
                return false;
            }
        }
        // Null and empty entries are dropped so the merge receives only real paths, in their
        // original order.
        LinkedList<String> src = new LinkedList<String>();
        for (int i = 0; i < videoPath.size(); i++) {
            String url = videoPath.get(i);
            if (!TextUtils.isEmpty(url)) {
                src.add(url);
            }
        }
       
          return VideoUtils.mergeVideoClipsMainThread(src, outputPath);
    }

    /**
     * 清除拼接中保留的零时视频文件
     * @param videoPath
     * @return
     */
    public static void clearSegmentedRecorderFiles(final LinkedList<String> videoPath, final boolean isdeleteParent, final DeleteVideoListListener listener) {

        if (videoPath == null || videoPath.size() == 0) {
            
            if (listener != null) {
                listener.deleteParentResult(false);
                listener.deleteVideoListResult(false);
            }

        } else {
            
               new Thread(new Runnable() {

                @Override
                public void run() {
                    // last non-empty path, used to locate the parent folder
                    String path = ""; 
                    // Individual delete failures are only logged by deleteVideoFile, and
                    // deleteVideoListResult still reports true below.
                    for (int i = 0; i < videoPath.size(); i++) {
                        String item = videoPath.get(i);
                        if (!TextUtils.isEmpty(item)) {
                            deleteVideoFile(item);
                            path = item;
                        } 
                    }
                    
                    if(isdeleteParent){
                        
                        // Uses the last non-empty path; if every entry was empty, path stays ""
                        // and deleteFolder returns false.
                        boolean b = deleteFolder(path);
                        
                        
                        if (listener != null) {
                            listener.deleteParentResult(b);
                        }
                    }
                    
                    // When the parent is also deleted, deleteParentResult is always called before
                    // this callback.
                    if (listener != null) {
                        listener.deleteVideoListResult(true);
                    }
                }
            }).start();
            
        }
 
        return ;
    }
    
    /**
     * 删除视频文件夹，如果视频文件路径：/mnt/sdcard/video/pic/123.mp4 则删除文件夹video（仅当其为空时）
     * @param videoPath 视频文件路径
     * @return
     */
    public  static boolean deleteFolder(String videoPath){
        
        boolean flag = false;
        if (TextUtils.isEmpty(videoPath) || !videoPath.contains("/")) {
            return flag;
        }
        
        String parent = "";
        // Strips two trailing segments: /mnt/sdcard/video/pic/123.mp4 first becomes
        // /mnt/sdcard/video/pic, then /mnt/sdcard/video.
        parent = videoPath.subSequence(0, videoPath.lastIndexOf("/")).toString();
        parent = parent.substring(0, parent.lastIndexOf("/"));
        
        File parentFile = new File(parent);
        if(parentFile != null && !parentFile.isFile()){
        
            // File.delete removes a directory only when it is empty, so a folder that still holds
            // files stays and false is returned.
            if (!parentFile.delete()) {
                Log.e(TAG, "delete parent error.." + videoPath);
            }else{
                flag = true;
            }
                
        }
        
        return flag;
        
    }
    
    public interface DeleteVideoListListener{
        
        /**
         * 删除分段视频列表完成时回调
         * @param isSuccess TURE为删除成功 FALSE为删除失败
         */
        void deleteVideoListResult(boolean isSuccess);
        
        /**
         * 删除父文件夹完成时回调
         * @param isSuccess TURE为删除成功 FALSE为删除失败
         */
        void deleteParentResult(boolean isSuccess);
    }
    
    /** 移动多段视频到草稿箱，返回主路径 */
    public static String moveVideoFolderFilesToDraf(String path, Context context) {
        if (!TextUtils.isEmpty(path) && path.contains("/")) {
            File source = new File(path);
            if (source != null) {
                String target = "";
                StringBuffer sb = new StringBuffer();
                sb.append(VideoUtil.getVideoResourcePath());
                sb.append("/");
                // Split drops trailing empty strings and the loop skips empty entries, so
                // "/a/b/seg/" yields "seg" as the target name.
                String[] items = path.split("/");
                for (int i = items.length - 1; i >= 0; i--) {

                    String item = items[i];
                    if (!TextUtils.isEmpty(item)) {
                        sb.append(item);
                        break;
                    }

                }
                target = sb.toString();
                if (source.renameTo(new File(target))) {
                    return target;
                }
            }
        }
        return "";
    }
    
    /** 移动单个视频到草稿箱 */
    public static String moveVideoFileToDraf(String path, Context context) {
        if (!TextUtils.isEmpty(path) && path.contains("/")) {
            File source = new File(path);
            if (source != null && source.isFile()) {

                String fileName = createVideoPath(VideoUtil.getVideoResourcePath());

                if (source.renameTo(new File(fileName))) {
                    return fileName;
                }

            }
        }
        return "";
    }
    
    /**
     * Appends "/", the createName stamp and ".mp4" to the given directory; two calls within the
     * same second return the same path.
     */
    public static String createVideoPath(String path) {

        long currentTime = System.currentTimeMillis();

        StringBuffer sb = new StringBuffer();
        String fileName = sb.append(path).append("/").append(VideoRecordUtil.createName(currentTime)).append(".mp4").toString();

        return fileName;

    }
}
