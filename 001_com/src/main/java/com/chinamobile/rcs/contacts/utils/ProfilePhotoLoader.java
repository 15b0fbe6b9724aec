/*
 * Fetches contact avatar images by phone number, stores them as files with an ETag beside each,
 * keeps small decoded copies in a soft-reference memory cache, and posts them into ImageViews or
 * listener callbacks. A display request first tries memory, then disk, then a public fallback
 * image; on a miss, and only if the number is not in noNeedQuery, an AsyncDownloadRunnable is
 * queued on one shared single-thread executor. Downloads need a profile token: without one, tasks
 * are parked in mThingsToLoad while queryTokenTask asks AuthWrapper for a token under a 30-second
 * timeout. Parked tasks are resubmitted once the token request succeeds, fails or times out. The
 * first getInstance call builds a no-argument Handler, so it needs a thread that has a Looper, and
 * every view update is posted back to that thread.
 */
package com.chinamobile.rcs.contacts.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.MainActivity;
import com.chinamobile.rcs.contacts.MyProfileDetailActivity;
import com.welravio.rcs.R;
import com.welravio.rcs.business.service.ProfileQueryService;
import com.welravio.rcs.business.model.profile.QueryAvatarResult;
import com.ixvono.core.cmccauth.AuthWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ProfilePhotoLoader {

	private static final String TAG = "ProfilePhotoLoader";

	/**
	 * Static so the static path helpers can use it, but it is filled only by the constructor's
	 * getDataPath call; before the first getInstance those helpers build paths on an empty base.
	 */
	private static String mBasePath = "";
	/**
	 * Tasks waiting for a token, guarded by their own monitor; queryTokenTask adds to it and
	 * executeAllTasks resubmits and empties it.
	 */
	private static final ArrayList<Runnable> mThingsToLoad = new ArrayList<Runnable>();
	/**
	 * Start time in milliseconds of the token request in flight, or 0 when none is running;
	 * queryTokenTask sets it, and executeAllTasks and timeoutRunnable reset it.
	 */
	private static Long queringTime = 0l;

	private Context mContext;
	private static ProfilePhotoLoader instance;
	/**
	 * Stays null until initSSO is called; queryTokenTask then gives up with error 10 after one
	 * 6-second wait.
	 */
	private AuthWrapper authWrapper;

	/**
	 * Numbers whose network query is skipped. A number is added when a download starts, after a
	 * small image is written, or on a 404. It is removed on a "禁止" error, a null query result,
	 * deleteCachePhoto, deleteNumNeedQuery, reloadPhoto, or one hour after a 404 via
	 * getIsNeedDown.
	 */
	private Set<String> noNeedQuery = new HashSet<String>();

	/**
	 * 缓存展示的头像
	 */
	private LinkedHashMap<String, SoftReference<Bitmap>> favBitmaps;

	/**
	 * One worker thread, so downloads and token requests started from tasks run one at a time, in
	 * submission order, for all callers.
	 */
	private static ExecutorService mSingleExecutor = Executors.newSingleThreadExecutor();
	/**
	 * Futures of submitted tasks, kept so cancelFutures can cancel queued work; finished entries
	 * are pruned on each add.
	 */
	private ArrayList<Future<?>> executedFutures;

	/**
	 * Null or empty means no token, which makes download runnables go through queryTokenTask; a
	 * "禁止" error clears it back to empty.
	 */
	private String profileToken;
	private MyNumberChangedCallback profileUserChangedCallback;
	/** 之前当前账号为哪个号码登录 **/
	public static String profileUser;
	/**
	 * Bound to the Looper of the thread that constructs the singleton; showBitmap and
	 * setDefaultRes post every view change here.
	 */
	private Handler handler;

	/** 获取失败的错误码记录 **/
	private int lastError = 0;

	private ProfilePhotoLoader() {
		// The third argument true makes this an access-ordered map, so each get moves the entry to
		// the tail. removeEldestEntry then drops the least recently used entry once size passes
		// 500; for example, the 501st distinct put evicts the entry touched longest ago.
		favBitmaps = new LinkedHashMap<String, SoftReference<Bitmap>>(10, (float) 1, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
				return size() > 500;
			}
		};
		// Set here although the field is declared near getIsNeedDown, which reads it without a
		// null check.
		this.noBitmapMap = new HashMap<String, Long>();
		this.executedFutures = new ArrayList<Future<?>>();
		this.handler = new Handler();
		// Defaults to the application context; setContext may replace it later, but the base path
		// chosen below is not recomputed.
		mContext = App.getApplication();
		// Must run after mContext is assigned, because the fallback branch calls getFilesDir on
		// it.
		getDataPath();

	}

	/**
	 * The first call creates the instance and runs the constructor, including its Handler and
	 * storage path setup.
	 */
	public static ProfilePhotoLoader getInstance() {
		if (instance == null) {
			instance = new ProfilePhotoLoader();
		}
		return instance;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	/**
	 * Creates the AuthWrapper only once; until this runs, queryTokenTask cannot request a token.
	 */
	public void initSSO() {
		if (authWrapper == null) {
			this.authWrapper = AuthWrapper.getInstance(mContext);
		}
	}

	public void setProfileUserChangedNotify(MyNumberChangedCallback profileUserChangedCallback) {
		this.profileUserChangedCallback = profileUserChangedCallback;
	}

	/**
	 * Picks the external storage root when the medium is mounted, otherwise the app's private
	 * files directory; every avatar, tag and public-logo path hangs off this base.
	 */
	private void getDataPath() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			mBasePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			mBasePath = mContext.getFilesDir().getAbsolutePath();
		}
	}

	/**
	 * Small avatars live under logo and large ones under bigLogo, each named number +
	 * fileExtention, with a number + ".etag" file in the same directory.
	 */
	private static String profilePath = "/rcs/contacts/logo/";
	private static String bigProfilePath = "/rcs/contacts/bigLogo/";
	private static String public_file_path = "/rcs/contacts/publics/";
	private static String fileExtention = ".rcsprofile";

	/**
	 * get old profile tag
	 * 
	 * @param number
	 * @return old eTag
	 */
	private String getETag(String number, boolean small) {
		// Returns the stored tag text. When a tag file exists without its image, the tag is
		// deleted so a tag is never reused without its picture, and null is returned. A missing
		// tag file or a read error yields an empty string instead. The tag path uses the number as
		// given, while the image path passes through getMinMatchNumber.
		String eTag = null;
		try {
			FileInputStream fis;
			File imgEtagFile = new File(getNumTagPath(number, small));
			if (imgEtagFile.exists()) {
				File imgFile = new File(getNumPhotoPath(number, small));
				if (!imgFile.exists()) {
					imgEtagFile.delete();
					return eTag;
				}
				fis = new FileInputStream(imgEtagFile);
				// Sizes the buffer with available() and reads once, then builds the string with
				// the platform default charset.
				byte[] bytes = new byte[fis.available()];
				fis.read(bytes);
				fis.close();
				eTag = new String(bytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (eTag == null) {
			eTag = "";
		}
		LogUtils.d(TAG, "old Tag: " + eTag);
		return eTag;
	}

	/**
	 * save new profile tag
	 * 
	 * @param eTag
	 */
	private void saveETag(String number, String eTag, boolean small) {
		// Replaces any existing tag file with the new tag's bytes; exceptions are only printed.
		try {
			File imgEtagFile = new File(getNumTagPath(number, small));
			if (imgEtagFile.exists()) {
				imgEtagFile.delete();
			}
			FileOutputStream fos;
			fos = new FileOutputStream(imgEtagFile);
			byte[] bytes = eTag.getBytes();
			if (bytes != null) {
				fos.write(bytes, 0, bytes.length);
			}
			fos.flush();
			if (fos != null) {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the cached token when none is given, and returns null without any network call if there
	 * is still none. The download result does not change the return value: the bitmap on disk or
	 * in memory is returned either way. useCache is passed as getShowingProfileBitmap's small
	 * flag, so true means a memory-cache lookup first and a 96-pixel target.
	 */
	public Bitmap downloadProfilePhoto(String phone, String token, boolean small, boolean useCache) {
		Bitmap bitmap = null;
		if (TextUtils.isEmpty(token)) {
			token = getProfileToken();
		}
		if (TextUtils.isEmpty(token)) {
			LogUtils.e(TAG, "token: 为空");
			return bitmap;
		}

		boolean status = downloadPhone(phone, token, small);
		LogUtils.e(TAG, "phone: " + phone + "---status:" + status);
		bitmap = getShowingProfileBitmap(phone, useCache);
		LogUtils.e(TAG, "phone:" + phone + "--bitmap:" + bitmap);
		return bitmap;

	}

	public Bitmap downloadBigProfilePhoto(String number, View view, String token) {
		// Queues the large download, which may first wait for a token, and at once returns the
		// large image already on disk, which may be older than the one being fetched, or null.
		executeTask(new DownloadBigPhotoRunnable(number, view, true));
		// 之前下载过头像
		return getBigProfileBitmapFromDisk(number, true);
	}


	
	
	public boolean downloadImagesByPhones(String token, String[] numbers) {
		// Builds a number-to-small-tag map for one batched queryAvatars call at size "120". Each
		// successful result that has a model is then saved like a small download in downloadPhone.
		HashMap<String, String> queryMap = new HashMap<String, String>();
		String eTag = "";
		for (int i = 0; i < numbers.length; i++) {
			eTag = getETag(numbers[i], true);
			queryMap.put(numbers[i], eTag);
		}
		List<QueryAvatarResult> avatarResults = ProfileQueryService.getInstance(mContext).queryAvatars(queryMap, getLine1Number(), token, "120");
		if (avatarResults == null) {
			return false;
		}
		FileOutputStream fos;
		File imgFile;
		String phone = null;
		QueryAvatarResult avatarResult = null;
		for (int i = 0; i < avatarResults.size(); i++) {
			avatarResult = avatarResults.get(i);
			phone = avatarResult.getNum();
			if (avatarResult == null || !avatarResult.getSuccess()) {
				continue;
			}
			if (avatarResult.getAvatarModel() != null) {
				LogUtils.d(TAG, "download phone:" + phone + "成功, Etag:" + avatarResult.getAvatarModel().geteTag());
				saveETag(phone, avatarResult.getAvatarModel().geteTag(), true);
				imgFile = new File(getNumPhotoPath(phone, true));
				if (imgFile.exists()) {
					imgFile.delete();
				}
				try {
					fos = new FileOutputStream(imgFile);
					byte[] byteData = avatarResult.getAvatarModel().getData();
					if (byteData != null) {
						// A decodable image is cropped and stored as PNG at quality 100; bytes
						// that do not decode are written unchanged, so the file still holds what
						// the server sent.
						Bitmap bmp = BitmapFactory.decodeByteArray(byteData, 0, byteData.length);
						if (bmp != null) {
							Bitmap saveFriendBitmap = ApplicationUtils.getCroppedBitmap(bmp, true);
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							saveFriendBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
							baos.writeTo(fos);
							baos.flush();
						} else {
							fos.write(avatarResult.getAvatarModel().getData(), 0, byteData.length);
						}
					}

					fos.flush();
					if (fos != null) {
						fos.close();
					}
					// 缓存需要进行自动清理
					noNeedQuery.add(phone);
					synchronized (instance) {
						favBitmaps.remove(phone);
					}
				} catch (Exception e) {
				}
			} else {
				LogUtils.d(TAG, "download phone:" + phone + "无更新，无需下载!");
			}

		}

		return false;
	}

	public boolean downloadPhone(String phone, String token, boolean small) {
		// Sends the stored tag and the caller's own number (getLine1Number) to the query. A result
		// with a model means new image data: the new tag is written first, then the image, and
		// true is returned. A successful result without a model means the image is unchanged, and
		// false is returned.
		try {
			LogUtils.d(TAG, "phone:" + phone);
			String file_path = mBasePath + profilePath;
			if (!small) {
				file_path = mBasePath + bigProfilePath;
			}
			File dirFile = new File(file_path);
			dirFile.mkdirs();

			FileOutputStream fos;
			File imgFile;
			QueryAvatarResult avatarResult;
			String eTag = getETag(phone, small);

			// "120" is requested for small images and "640" for large ones.
			String picSize = "120";
			if (!small) {
				picSize = "640";
			}
			LogUtils.d(TAG, "picSize:" + picSize);
			avatarResult = ProfileQueryService.getInstance(mContext).queryAvatar(phone, getLine1Number(), eTag, token, picSize);
			if (avatarResult == null || !avatarResult.getSuccess()) {
				if (avatarResult != null) {
					String errorMsg = avatarResult.getErrorMsg();
					// A "禁止" error clears the token so the next task asks for a new one, and lets
					// the number be queried again.
					if (errorMsg != null && errorMsg.contains("禁止")) {
						noNeedQuery.remove(phone);
						setProfileToken("");
					} else if (errorMsg != null && errorMsg.contains("404")) {
						if (phone.equals(getLine1Number())) {
							LogUtils.i("Justin", "profile avatar 404");
							MyProfileSP.saveProfileAvatar404Error(mContext, true);
						}
						noNeedQuery.add(phone);
						noBitmapMap.put(phone, System.currentTimeMillis());
					}
				} else {
					// A null result removes the block so a later display can try again.
					noNeedQuery.remove(phone);
				}
				LogUtils.d(TAG, "avatarResult:" + (avatarResult == null ? " null " : avatarResult.getErrorMsg())
						+ " for " + phone);
				return false;
			}
			if (avatarResult.getAvatarModel() != null) {
				LogUtils.d(TAG, "download phone:" + phone + "成功, Etag:" + avatarResult.getAvatarModel().geteTag());
				saveETag(phone, avatarResult.getAvatarModel().geteTag(), small);
				imgFile = new File(getNumPhotoPath(phone, small));
				if (imgFile.exists()) {
					imgFile.delete();
				}
				fos = new FileOutputStream(imgFile);
				byte[] byteData = avatarResult.getAvatarModel().getData();
				if (byteData != null) {
					Bitmap bmp = BitmapFactory.decodeByteArray(byteData, 0, byteData.length);
					if (bmp != null) {
						Bitmap saveFriendBitmap = ApplicationUtils.getCroppedBitmap(bmp, true);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						saveFriendBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
						baos.writeTo(fos);
						baos.flush();
					} else {
						fos.write(avatarResult.getAvatarModel().getData(), 0, byteData.length);
					}
				}

				fos.flush();
				if (fos != null) {
					fos.close();
				}
				// Only small downloads touch noNeedQuery and the memory cache; large images are
				// read straight from disk each time.
				if (small) {
					// 缓存需要进行自动清理
					noNeedQuery.add(phone);
					synchronized (instance) {
						favBitmaps.remove(phone);
					}
				}
				return true;
			} else {
				LogUtils.d(TAG, "download phone:" + phone + "无更新，无需下载!");
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private Bitmap getShowingProfileBitmap(String number, boolean small) {
		// When small is true, the memory cache is tried first, then disk with the public fallback.
		// Trace on a cache miss: getCroppedBitmapByNumber calls back here with small false, which
		// reads disk at the 512 target and does not cache. getCroppedBitmapByNumber then caches
		// that bitmap under the raw number, and the disk read below is skipped because a bitmap
		// was found.
		Bitmap bitmap = null;

		if (small) {
			bitmap = getCroppedBitmapByNumber(number);// 从内存中获取已经裁剪过的缓存
		}
		LogUtils.e(TAG, "number:" + number + "----getShowingProfileBitmap:" + bitmap);
		if (bitmap == null) {
			bitmap = getProfileBitmapFromDisk(number, small, true);
		}
		return bitmap;
	}

	public Bitmap getProfileBitmapFromDisk(String number, boolean small, boolean allowPublic) {
		// Always reads the small-image file; small only picks the decode and zoom target, 96 or
		// 512 pixels. The public fallback uses the number before getMinMatchNumber.
		String rawNumber = number;
		number = PhoneNumUtilsEx.getMinMatchNumber(number);
		Bitmap bitmap = null;
		String absoluteImgPath = getNumPhotoPath(number, true);
		LogUtils.e(TAG, "number:" + number + "----Imgpath:" + absoluteImgPath);
		File imgFile = new File(absoluteImgPath);
		LogUtils.e(TAG, "number:" + number + "----file Exists:" + imgFile.exists());
		if (imgFile.exists()) {
			int targetSize = 96;
			if (!small) {
				targetSize = 512;
			}
			bitmap = ApplicationUtils.getBitmapFromSdcard(absoluteImgPath, targetSize);
			LogUtils.e(TAG, "number:" + number + "----getBitmapFromSdcard:" + bitmap);
		}

		if (bitmap == null && allowPublic) {
			bitmap = ApplicationUtils.getPublicBitmap(mContext, rawNumber, false);
		}

		if (bitmap != null) {
			Bitmap cropBitmap2 = bitmap;
			if (bitmap != null) {
				// When zoomBitmap returns a new object, the source is recycled so only the resized
				// copy stays in memory.
				cropBitmap2 = ApplicationUtils.zoomBitmap(bitmap, small ? 96 : 512, false);

				if (bitmap != null && bitmap != cropBitmap2 && !bitmap.isRecycled()) {
					bitmap.recycle();
				}

			}
			bitmap = cropBitmap2;
		}
		// Only small results are cached, under the getMinMatchNumber form of the number.
		if (bitmap != null && small) {
			synchronized (instance) {
				favBitmaps.put(number, new SoftReference<Bitmap>(bitmap));
			}

		}
		LogUtils.e(TAG, "number:" + number + "----return bitmap:" + bitmap);
		// With no usable bitmap, the file is treated as unreadable: it is deleted and its cache
		// entry dropped, so the next request downloads again.
		if (bitmap == null) {
			if (imgFile.exists()) {
				imgFile.delete();
			}
			synchronized (instance) {
				favBitmaps.remove(number);
			}
		}
		return bitmap;
	}

	public Bitmap getBigProfileBitmapFromDisk(String number, boolean allowPublic) {
		// The same steps as getProfileBitmapFromDisk, but for the large file at 512 pixels and
		// with no memory caching; an unreadable large file is deleted.
		String rawNumber = number;
		number = PhoneNumUtilsEx.getMinMatchNumber(number);
		Bitmap bitmap = null;// bitmap
		String absoluteImgPath = getNumPhotoPath(number, false);
		File imgFile = new File(absoluteImgPath);
		if (imgFile.exists()) {
			int targetSize = 512;
			bitmap = ApplicationUtils.getBitmapFromSdcard(absoluteImgPath, targetSize);
		}
		if (bitmap == null && allowPublic) {
			bitmap = ApplicationUtils.getPublicBitmap(mContext, rawNumber, false);
		}
		if (bitmap != null) {
			Bitmap cropBitmap2 = bitmap;
			float width = 512.0F;
			if (bitmap != null) {
				cropBitmap2 = ApplicationUtils.zoomBitmap(bitmap, width, false);

				if (bitmap != null && bitmap != cropBitmap2 && !bitmap.isRecycled()) {
					bitmap.recycle();
				}

			}
			bitmap = cropBitmap2;
		}
		if (bitmap == null && imgFile.exists()) {
			imgFile.delete();
		}
		return bitmap;

	}

	private boolean checkValidView(String number, ImageView view) {
		// A view belongs to a number only if its avatart_key_id tag equals it. A non-String tag
		// throws inside the try, leaves tag empty, and so counts as reused.
		String tag = "";
		try {
			tag = (String) view.getTag(R.integer.avatart_key_id);

		} catch (Throwable t) {
		}
		// 如果是空，或者不匹配，说明此view已经复用
		if (TextUtils.isEmpty(tag) || !tag.equals(number)) {
			return false;
		}
		return true;
	}

	private void showBitmap(final Bitmap bmp, final String number, final ImageView view, final int defaultResID,
			final boolean cropped) {
		try {
			handler.post(new Runnable() {
				public void run() {
					try {
						if (checkValidView(number, view)) {
							ApplicationUtils.releaseImageViewBitmap(view);

							if (bmp != null && !bmp.isRecycled()) {
								if (!cropped) {
									ApplicationUtils.setImageBitmap(view, bmp);
								} else {
									// 已经处理过圆形
									view.setImageBitmap(bmp);
								}
							} else if (defaultResID > 0) {
								view.setImageResource(defaultResID);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setDefaultRes(final ImageView view, final int defaultResID, final String number) {
		// Checks the untagged getTag() value, not the avatart_key_id tag: the default image is set
		// when that tag is empty or equals the number.
		if (handler != null) {
			handler.post(new Runnable() {
				public void run() {
					try {
						ApplicationUtils.releaseImageViewBitmap(view);
						String tag = (String) view.getTag();
						if (!TextUtils.isEmpty(tag)) {
							if (tag.equals(number)) {// 判断view是否被重用
								view.setImageResource(defaultResID);// 设置默认图片
							}
						} else {
							view.setImageResource(defaultResID);// 设置默认图片
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		}
	}

	public void getCommonAvatar(final PhotoLoadListener listener, final String num, final int defaultResID,
			final boolean cropped) {
		// Runs on MainActivity.mExecutor and first warms the cache through
		// getShowingProfileBitmap. It then always queues a download, passing the listener as the
		// view, so the listener hears back after the network step. A number that is empty after
		// removing spaces does nothing.
		String cropNumber = PhoneNumUtilsEx.getMinMatchNumber(num);
		if (cropNumber != null) {
			cropNumber = cropNumber.replace(" ", "");
		}
		if (!TextUtils.isEmpty(cropNumber)) {
			final String number = cropNumber;
			final Runnable runnable = new Runnable() {

				@Override
				public void run() {
					try {
						getShowingProfileBitmap(number, cropped);
						executeTask(new AsyncDownloadRunnable(number, listener, defaultResID, cropped, true));

					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
			};
			MainActivity.mExecutor.execute(runnable);
		}

	}

	public boolean getCommonAvatar(final String num, final ImageView view, final int defaultResID, final boolean cropped) {
		// Returns true only when a background lookup was started; a null view or empty number
		// returns false. An empty number also clears the key tag and shows the default image.
		boolean result = false;
		if (view == null) {
			return result;
		}
		String cropNumber = PhoneNumUtilsEx.getMinMatchNumber(num);
		view.setTag(R.integer.avatart_view_id, 1l);

		if (cropNumber != null) {
			cropNumber = cropNumber.replace(" ", "");
		}
		if (!TextUtils.isEmpty(cropNumber)) {
		} else {
			view.setTag(R.integer.avatart_key_id, "");//
			if (defaultResID > 0) {
				setDefaultRes(view, defaultResID, cropNumber);
			}
			return result;
		}
		// 如果是空，或者不匹配，说明此view已经复用
		if (!checkValidView(cropNumber, view)) {
			Log.e(TAG, "getCommonAvatar checkValidView num：" + cropNumber);
			view.setTag(R.integer.avatart_key_id, cropNumber);//
			if (defaultResID > 0) {
				setDefaultRes(view, defaultResID, cropNumber);
			}

		}
		result = true;
		final String number = cropNumber;
		final Runnable runnable = new Runnable() {

			@Override
			public void run() {
				try {
					// Runs off the UI thread. The found bitmap, or null, goes to showBitmap when
					// the view's plain tag is empty or matches. A download is queued only on a
					// miss for a number not in noNeedQuery, which avoids repeat queries for known
					// numbers.
					Bitmap bitmap = getShowingProfileBitmap(num, cropped);
					String tag = (String) view.getTag();
					Log.e(TAG, "number.equals(tag):" + number + ",view:" + view.toString());
					if (!TextUtils.isEmpty(tag)) {
						if (tag.equals(number)) {// 判断view是否被重用
							showBitmap(bitmap, number, view, defaultResID, cropped);
						}
					} else {
						showBitmap(bitmap, number, view, defaultResID, cropped);
					}
					// 头像丢失网络下载，头像更新也是网络下载
					if (bitmap == null) {
						// 下载头像
						if (!noNeedQuery.contains(number)) {
							// 进行网络通讯进行下载
							AsyncDownloadRunnable runnable = new AsyncDownloadRunnable(number, view, defaultResID,
									cropped, true);
							executeTask(runnable);
						}
					} else {
						Log.e(TAG, "号码:" + number + "获取到缓存，头像");
						// 从头像缓存中获取到了，头像
					}
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		};
		MainActivity.mExecutor.execute(runnable);
		return result;
	}

	/**
	 * 进行头像的更新
	 */
	public boolean getUpdatePhoto(String num, final ImageView view, final int defaultResID, final boolean cropped) {
		// Binds the view like getCommonAvatar but skips the local lookup and always queues a
		// download. AsyncDownloadRunnable still skips the network for numbers in noNeedQuery, so a
		// forced refresh needs reloadPhoto or deleteCachePhoto first.
		boolean result = false;
		if (view == null) {
			return result;
		}
		String cropNumber = PhoneNumUtilsEx.getMinMatchNumber(num);
		view.setTag(R.integer.avatart_view_id, 1l);

		if (cropNumber != null) {
			cropNumber = cropNumber.replace(" ", "");
		}
		if (!TextUtils.isEmpty(cropNumber)) {
		} else {
			view.setTag(R.integer.avatart_key_id, "");//
			if (defaultResID > 0) {
				setDefaultRes(view, defaultResID, cropNumber);
			}
			return result;
		}
		// 如果是空，或者不匹配，说明此view已经复用
		if (!checkValidView(cropNumber, view)) {
			view.setTag(R.integer.avatart_key_id, cropNumber);//
			if (defaultResID > 0) {
				setDefaultRes(view, defaultResID, cropNumber);
			}

		}
		result = true;
		final String number = cropNumber;
		final Runnable runnable = new Runnable() {

			@Override
			public void run() {
				try {
					// 进行网络通讯进行下载
					AsyncDownloadRunnable runnable = new AsyncDownloadRunnable(number, view, defaultResID, cropped,
							true);
					executeTask(runnable);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		};
		MainActivity.mExecutor.execute(runnable);
		return result;
	}

	public String getProfileToken() {
		return profileToken;
	}

	/**
	 * Setting an empty string makes the next download task request a new token.
	 */
	public void setProfileToken(String profileToken) {
		this.profileToken = profileToken;
	}

	public int getLastError() {
		return lastError;
	}

	private void executeAllTasks() {
		// Resetting queringTime under the lock lets the next queryTokenTask start a new request.
		// Parked tasks were created with bContinue false, so if there is still no token they
		// finish without parking again, which stops a resubmit loop.
		LogUtils.d("Forest", "executeAllTasks");
		try {
			synchronized (mThingsToLoad) {
				queringTime = 0l;
				for (Runnable t : mThingsToLoad) {
					executeTask(t);
				}
				mThingsToLoad.clear();
				LogUtils.d("Forest", "executeAllTasks mThingsToLoad:" + mThingsToLoad.size());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * timeout 30 seconds
	 */
	public void queryTokenTask(Runnable r) {
		// Only the caller that finds queringTime at 0 goes on to request a token; later callers
		// just park their task and return. When called from a download runnable, the possible
		// 6-second wait blocks the single download thread. The account form of onSuccess does not
		// drain the queue; only the token form, onFail and the timeout do.
		LogUtils.d("Forest", "queryTokenTask bQuerying:" + queringTime);

		synchronized (mThingsToLoad) {
			try {
				if (r != null) {
					mThingsToLoad.add(r);
				}
				LogUtils.d("Forest", "queryTokenTask mThingsToLoad:" + mThingsToLoad.size());
				if (queringTime <= 0l) {
					queringTime = System.currentTimeMillis();
				} else {
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		LogUtils.d("Forest", "queryTokenTask begin");
		lastError = 0;
		try {
			if (authWrapper == null) {
				Thread.sleep(6000);
			}
			LogUtils.d("Forest", "queryTokenTask authWrapper:" + authWrapper);
			if (authWrapper == null) {
				lastError = 10;
				executeAllTasks();
				return;
			}
		} catch (Exception e) {
			lastError = 10;
			executeAllTasks();
			LogUtils.d("Forest", "queryTokenTask authWrapper:" + e.toString());
			return;
		}

		// create a timeout thread to handle the case where we do not receive the response in the timeout
		MainActivity.mExecutor.execute(timeoutRunnable);

		// request SSO
		authWrapper.getRcsAuth(new AuthWrapper.RequestTokenListener() {
			@Override
			public void onFail(int i) {
				LogUtils.e("Forest", "queryProfileToken onFail: " + i);
				lastError = i;

				// For the number in MyProfileDetailActivity.testPhone, a fixed token string is
				// stored and the error cleared, so parked downloads still run.
				if (getLine1Number().equals(MyProfileDetailActivity.testPhone)) {
					setProfileToken("fdafafasfasfasf");
					lastError = 0;
				}
				executeAllTasks();
			}

			@Override
			public void onSuccess(String account, String password) {
				LogUtils.d("Forest", "queryProfileToken onSuccess account: " + account);
				lastError = 0;
				// Stores and announces the account only when it is non-empty and differs from
				// profileUser, so repeat logins by the same account trigger no callback.
				if (!TextUtils.isEmpty(account) && !account.equals(profileUser)) {
					profileUser = account;
					MyProfileSP.saveCurrentUesr(mContext, profileUser);
					if (profileUserChangedCallback != null) {
						profileUserChangedCallback.notifyMyNumber(profileUser);
					}
				}
			}

			@Override
			public void onSuccess(String profileToken) {
				LogUtils.d("Forest", "queryProfileToken onSuccess");
				lastError = 0;
				setProfileToken(profileToken);
				executeAllTasks();
			}
		});
	}

	public String getLine1Number() {
		// Order of lookup: the "cmcc_number" value from "rcs_sp", then profileUser, then the user
		// saved by MyProfileSP. A non-empty preference value that differs from the saved user
		// overwrites it. The result goes through getMinMatchNumber, and null becomes "".
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS);
		String number = sharedPreferences.getString("cmcc_number", "");
		if (TextUtils.isEmpty(number) && !TextUtils.isEmpty(profileUser)) {
			number = profileUser;
		}
		if (TextUtils.isEmpty(number)) {
			number = MyProfileSP.getCurrentUesr(mContext);
		} else if (!number.equals(MyProfileSP.getCurrentUesr(mContext))) {
			MyProfileSP.saveCurrentUesr(mContext, number);
		}

		String line1Number = PhoneNumUtilsEx.getMinMatchNumber(number);
		if (line1Number == null) {
			line1Number = "";
		}
		LogUtils.d("Forest", "getLine1Number:" + line1Number);
		return line1Number;
	}

	public static String getPublickNumPhotoPath(String number) {

		String file_path = mBasePath + public_file_path;
		file_path = file_path + number;
		File dir = new File(mBasePath + public_file_path);
		if (!dir.exists()) {
			dir.mkdir();
		}
		return file_path;
	}

	public Bitmap getPublicBitmap(String number) {
		// Copies each asset under "pulic_logo" into the public directory as a cropped PNG named
		// after the asset, skipping files already there. Callers get null; the work is seeding
		// those files.
		Log.e("rcs", "pulic_logo: getPublicBitmap");
		try {
			String[] list = mContext.getAssets().list("pulic_logo");
			for (int i = 0; i < list.length; i++) {
				Log.e("rcs", "pulic_logo:" + list[i]);
				InputStream is = mContext.getAssets().open("pulic_logo/" + list[i]);
				if (is != null) {
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					File imgFile = new File(getPublickNumPhotoPath(list[i]));
					if (!imgFile.exists()) {
						Bitmap saveFriendBitmap = ApplicationUtils.getCroppedBitmap(bitmap, true);

						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						saveFriendBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
						FileOutputStream outputStream = new FileOutputStream(imgFile);
						baos.writeTo(outputStream);
						baos.flush();
						baos.close();
						outputStream.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public static String getNumPhotoPath(String number, boolean small) {
		// For a number N whose getMinMatchNumber form is M, the small path is base +
		// "/rcs/contacts/logo/" + M + ".rcsprofile", and the large one uses
		// "/rcs/contacts/bigLogo/" instead.
		number = PhoneNumUtilsEx.getMinMatchNumber(number);

		String file_path = mBasePath + profilePath;
		if (!small) {
			file_path = mBasePath + bigProfilePath;
		}
		file_path = file_path + number + fileExtention;
		return file_path;
	}

	public String getLocalPhotoPath() {
		// This and the two path getters below create only their last directory level when it is
		// missing.
		String file_path = mBasePath + "/rcs/contacts/locallogo/";
		File dir = new File(file_path);
		if (!dir.exists()) {
			dir.mkdir();
		}
		return file_path;
	}

	public String getPrfoileEditPhotoPath() {
		String file_path = mBasePath + "/rcs/contacts/editprofile/";
		File dir = new File(file_path);
		if (!dir.exists()) {
			dir.mkdir();
		}
		return file_path;
	}

	public String getTwoDimensionPath() {
		String file_path = mBasePath + "/rcs/contacts/twodimensioncode/";
		File dir = new File(file_path);
		if (!dir.exists()) {
			dir.mkdir();
		}
		return file_path;
	}

	/**
	 * 把头像从sd卡中删除
	 */
	public void deletePhotoFromDisk(String phone) {
		// Deletes only the small file; the memory cache and noNeedQuery are left as they are.
		File imgFile = new File(getNumPhotoPath(phone, true));
		if (imgFile.exists()) {
			imgFile.delete();
		}
	}

	public void deleteCachePhoto(String num) {
		// Dropping both entries makes the next display reread disk and, on a miss, query the
		// network again.
		String phone = PhoneNumUtilsEx.getMinMatchNumber(num);
		synchronized (instance) {
			favBitmaps.remove(phone);
			noNeedQuery.remove(phone);
		}
	}

	public void deleteNumNeedQuery(String num) {
		String phone = PhoneNumUtilsEx.getMinMatchNumber(num);
		synchronized (instance) {
			noNeedQuery.remove(phone);
		}
	}

	public Bitmap getCroppedBitmapByNumber(String num) {
		// Holds the singleton lock for the whole lookup, including any disk read, and reenters it
		// inside getProfileBitmapFromDisk. A reference cleared by the garbage collector, or a
		// recycled bitmap, triggers a reload. Reads use the getMinMatchNumber key, while stores
		// use the number as passed.
		String cropNumber = PhoneNumUtilsEx.getMinMatchNumber(num);
		Bitmap bitmap = null;
		synchronized (instance) {
			SoftReference<Bitmap> wrf = favBitmaps.get(cropNumber);
			if (wrf != null) {
				bitmap = wrf.get();
				if (bitmap == null || bitmap.isRecycled()) {
					bitmap = getShowingProfileBitmap(num, false);
					if (bitmap != null) {
						favBitmaps.put(num, new SoftReference<Bitmap>(bitmap));
					}
				}
			} else {
				bitmap = getShowingProfileBitmap(num, false);
				if (bitmap != null) {
					favBitmaps.put(num, new SoftReference<Bitmap>(bitmap));
				}
			}
		}
		return bitmap;
	}

	public Bitmap getMyProfileBitmap(boolean small) {
		// Loads the user's own small avatar from disk with no public fallback; an empty own number
		// returns null.
		Bitmap bitmap = null;
		try {
			String phoneNumber = getLine1Number();
			if (!TextUtils.isEmpty(phoneNumber)) {
				bitmap = getProfileBitmapFromDisk(phoneNumber, small, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public void reloadPhoto(String number) {
		// Locking on this matches the instance monitor used elsewhere, since there is only one
		// ProfilePhotoLoader.
		synchronized (this) {
			noNeedQuery.remove(PhoneNumUtilsEx.getMinMatchNumber(number));
		}
	}

	private static String getNumTagPath(String number, boolean small) {
		// Creates the directory if needed and appends ".etag" to the number exactly as passed.
		String file_path = mBasePath + profilePath;
		if (!small) {
			file_path = mBasePath + bigProfilePath;
		}
		File dirFile = new File(file_path);
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		file_path = file_path + number + ".etag";
		return file_path;
	}

	/**
	 * 记录下上次未或者头像的时间，每隔一个小时进行
	 */
	private HashMap<String, Long> noBitmapMap;

	public boolean getIsNeedDown(String strPhoneInReplace) {
		// Example: a 404 stamped at time T. At T + 61 minutes the gap is 3,660,000 ms, above the
		// 3,600,000 ms limit, so both marks are removed and the method returns true. At T + 30
		// minutes the number is still in noNeedQuery, so it returns false.
		Long timeDate = noBitmapMap.get(strPhoneInReplace);
		if (timeDate != null && (System.currentTimeMillis() - timeDate) > 1 * 60 * 60 * 1000) {
			noBitmapMap.remove(strPhoneInReplace);
			noNeedQuery.remove(strPhoneInReplace);
		}
		if (noNeedQuery.contains(strPhoneInReplace)) {
			return false;
		}
		return true;
	}

	private Runnable timeoutRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				boolean bNormal = true;
				long now = System.currentTimeMillis();
				LogUtils.d("Forest", "timeoutRunnable" + now);
				long next = now - queringTime;
				while (queringTime > 0l && next < 1 * 30 * 1000) {
					Thread.sleep(100);
					now = System.currentTimeMillis();
					if (next > now - queringTime) {
						bNormal = false;
						break;
					}
					next = now - queringTime;
				}

				LogUtils.d("Forest", "timeoutRunnable bNormal:" + bNormal);

				if (!bNormal) {// 修改时间的情况下不进行
					return;
				}

				synchronized (mThingsToLoad) {
					if (queringTime > 0l) {
						LogUtils.d("Forest", "timeoutRunnable bQuerying:" + queringTime);
						queringTime = 0l;
						lastError = 10;// 请求超时
						if (getLine1Number().equals(MyProfileDetailActivity.testPhone)) {// 判断是否是特定号码
							lastError = 0;
							setProfileToken("fdafafasfasfasf");// 测试使用
						}
						executeAllTasks();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * view is either an ImageView or a PhotoLoadListener. bContinue allows one trip through
	 * queryTokenTask: the parked copy is created with false, so it never parks again.
	 */
	private class AsyncDownloadRunnable implements Runnable {

		private String number;
		private Object view;
		private int defaultResID;
		private boolean cropped;
		private boolean bContinue;

		public AsyncDownloadRunnable(String number, Object view, int defaultResID, boolean cropped, boolean bContinue) {
			this.number = number;
			this.view = view;
			this.defaultResID = defaultResID;
			this.cropped = cropped;
			this.bContinue = bContinue;
		}

		@Override
		public void run() {
			try {
				LogUtils.d("AsyncDownloadRunnable", "bContinue:" + bContinue + "; number:" + this.number);
				String token = getProfileToken();
				if (!TextUtils.isEmpty(token)) {

					// The number is added before the download starts, so other queued tasks for
					// the same number skip the network. The disk result is delivered whether or
					// not anything new was fetched.
					boolean contains = noNeedQuery.contains(number);
					if (contains) {
						LogUtils.d(TAG, "已下载过或下载中，不再下载");
					} else {
						// 放置之前进行置位
						noNeedQuery.add(number);
						downloadPhone(number, token, cropped);
					}

					Bitmap bitmap = getShowingProfileBitmap(number, cropped);
					if (view != null) {
						if (view instanceof ImageView) {
							String tag = (String) ((ImageView) view).getTag();
							if (!TextUtils.isEmpty(tag)) {
								if (tag.equals(number)) {// 判断view是否被重用
									Log.e(TAG, "下载图片后 showBitmap:" + number + ",view:" + view.toString());
									showBitmap(bitmap, number, (ImageView) view, defaultResID, cropped);
								}
							} else {
								showBitmap(bitmap, number, (ImageView) view, defaultResID, cropped);
							}
						} else if (view instanceof PhotoLoadListener) {
							PhotoLoadListener listen = (PhotoLoadListener) view;
							// Called on the download thread, not the handler thread.
							listen.notifyPhotoDownloadFinish(listen.getImageView(), number, bitmap);
						}
					}

				} else {
					if (bContinue) {
						queryTokenTask(new AsyncDownloadRunnable(number, view, defaultResID, cropped, false));
					}
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}

		}
	}

	private class DownloadBigPhotoRunnable implements Runnable {

		private String number;
		private Object view;
		private boolean bContinue;

		public DownloadBigPhotoRunnable(String number, Object view, boolean bContinue) {
			this.number = number;
			this.view = view;
			this.bContinue = bContinue;
		}

		@Override
		public void run() {
			try {
				LogUtils.d("AsyncDownloadRunnable", "bContinue:" + bContinue + "; number:" + this.number);
				String token = getProfileToken();
				if (!TextUtils.isEmpty(token)) {
					downloadPhone(number, token, false);
				} else {
					if (bContinue) {
						queryTokenTask(new DownloadBigPhotoRunnable(number, view, false));
					}
				}

				if (view instanceof PhotoLoadListener) {
					PhotoLoadListener listen = (PhotoLoadListener) view;
					listen.notifyPhotoDownloadFinish(listen.getImageView(), number, null);
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}

		}
	}

	public void cancelFutures() {
		// cancel(false) does not interrupt a task that is already running. Tasks parked in
		// mThingsToLoad are not futures, so they are still resubmitted later.
		synchronized (executedFutures) {
			for (Future<?> f : executedFutures) {
				if (f != null && !f.isDone()) {
					f.cancel(false);
				}
			}
			executedFutures.clear();
		}
	}

	private void addFuture(Future<?> f) {
		synchronized (executedFutures) {
			// Walks backwards so removing an index does not shift the entries not yet checked.
			for (int i = executedFutures.size() - 1; i >= 0; i--) {
				Future<?> tmp = executedFutures.get(i);
				if (tmp == null || tmp.isDone()) {
					executedFutures.remove(i);
				}
			}
			executedFutures.add(f);
		}
	}

	public void executeTask(Runnable task) {
		try {
			// Submission exceptions are printed rather than thrown, so callers get no signal that
			// a task was dropped.
			addFuture(mSingleExecutor.submit(task));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * AsyncDownloadRunnable and DownloadBigPhotoRunnable call notifyPhotoDownloadFinish on the
	 * download thread, so implementations that touch views must switch to the main thread
	 * themselves.
	 */
	public interface PhotoLoadListener {

		void notifyPhotoDownloadFinish(ImageView view, String string, Bitmap bitmap);

		ImageView getImageView();

	}

	/**
	 * Called when a token request reports an account that differs from profileUser.
	 */
	public interface MyNumberChangedCallback {
		public void notifyMyNumber(String account);
	}
}
