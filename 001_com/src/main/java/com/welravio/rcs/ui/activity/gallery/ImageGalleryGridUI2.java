/*
 * Shows the device's images or videos from MediaStore in a grid grouped into albums, and returns
 * the user's selection to the caller as a MediaSet under "key_image_list". initData reads the
 * media type, maximum count and MIME filter from the intent. initView wires the views, creates the
 * handler given to the grid adapter and asks for storage permission, which triggers getMediaList.
 * That method queries on a worker thread and posts the album list to mHandler, which calls
 * setAlbum(0). The public static mAllMediaItems holds every item with a capture placeholder at
 * index 0, so counts, indexes and preview positions are shifted by one. Before any result is
 * returned, selected items get a cached micro thumbnail and, for large non-GIF images, a
 * compressed "big" copy.
 */
package com.welravio.rcs.ui.activity.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.ui.activity.VideoRecordActivity;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.adapter.gallery.AlbumCoverAdapter;
import com.welravio.rcs.ui.adapter.gallery.GalleryGridViewAdapter2;
import com.welravio.rcs.ui.adapter.gallery.MediaItem;
import com.welravio.rcs.ui.adapter.gallery.MediaSet;
import com.welravio.rcs.ui.dialog.AlertDialog;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MD5Util;
import com.welravio.rcs.util.ThumbUtils;
import com.cmcc.cmrcs.android.ui.utils.ThumbnailUtils;
import com.welravio.rcs.util.YoushuUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageGalleryGridUI2 extends BaseActivity implements View.OnClickListener {

	/**
	 * Album names longer than this many characters are cut by formatString.
	 */
	private static final int STR_MAX_CHAR_COUNT = 8;
	private static final String TAG = "ImageGalleryGridUI";
	/**
	 * Request codes that onActivityResult uses to tell the system camera result apart from the
	 * video recorder result.
	 */
	public static final int OPEN_CAMERA_REQUEST = 101;

	public static final int OPEN_VIDEO_REQUEST = 102;

	/* 主界面通知事件界面相关 */
	public static final int WHAT_NOTIFY_UI_UPDATE = 1;
	/**
	 * Message codes for the handler created in initView: 1 refreshes the send and preview buttons,
	 * and 2 asks for permissions and then starts image capture or video recording.
	 */
	public static final int WHAT_NOTIFY_START_CAMERA = 2;

	public static final int CHECK_SDCARD = 3;
	/**
	 * Images larger than this are downsampled toward 720x1280 in compressImageTo200KB; smaller
	 * files are decoded at full size.
	 */
	private static final long SIZE_200K = 200 * 1024;

	public static final String KEY_MEDIA_TYPE = "key_media_type";
	/**
	 * Used when the caller passes no KEY_MAX_MEDIA_SIZE extra; it is read into both mMaxNum and
	 * allNum.
	 */
	public static final int DEFAULT_MAX_PIC_SIZE = 9;
	public static final String KEY_MAX_MEDIA_SIZE = "key_max_pic_size";
	public static final String KEY_CANCEL = "key_cancel";
	public static final String KEY_MIME = "key_mime";

	/**
	 * Request code for every GalleryActivityChanged launch. It shares the value 2 with
	 * WHAT_NOTIFY_START_CAMERA, but the two live in separate namespaces.
	 */
	public static final int DESTORYACTIVITY = 2;

	public static final int SCAN_OK = 1;
	public static final int SCAN_FIAL = 2;

	/**
	 * Read in initData and written back into every successful result intent.
	 */
	public static final String KEY_CONVERSATION_TYPE = "key_conversation_type";

	private GalleryGridViewAdapter2 mAdapter;
	private AlbumCoverAdapter mAlbumAdapter;
	/**
	 * Target file for the system camera; it is kept in the saved state so the capture result can
	 * still find it after the activity is recreated.
	 */
	public File mCameraPicture = null;// 已拍摄照片文件file对象
	/* 默认的图片mime */
	public static final String[] DEFAULT_IMAGE_MIME = {
			"image/jpeg",
			"image/jpg",
			"image/png",
			"image/bmp",
			"image/gif"
		};
	
	/**
	 * Filter used for media type 1 when the caller gives no KEY_MIME.
	 */
	public static final String[] DEFAULT_VIDEO_MIME = {"video/mp4", "video/3gpp"};

	/* 默认图片图片后缀名 */
	public static String FILE_NAME_EXTENSION_MESSAGE_IMAGE = ".jpg";

	/* 所有媒体项集合 */
	public static ArrayList<MediaItem> mAllMediaItems = new ArrayList<MediaItem>();
	/* 可以最多选择的媒体个数 */
	private int mMaxNum = 0;

	/**
	 * Maps a bucket name to its album. It is filled on the loader thread so that every item of a
	 * bucket lands in the same MediaSet.
	 */
	private HashMap<String, MediaSet> mGroupMap = new HashMap<String, MediaSet>();
	/**
	 * Index 0 is always the synthetic "all" album built in getMediaList; the rest are buckets in
	 * the order their newest item appears.
	 */
	private List<MediaSet> mMediaSetList = new ArrayList<MediaSet>();
	private GridView mGridView;
	private TextView mAlbumName;
	/**
	 * 0 selects images and 1 selects videos; this drives the query URI, the filter, the titles and
	 * the capture action.
	 */
	private int mMediaType = 0;

	/* 传过来的图片或者视频的mime */
	private String[] mMime;

	/**
	 * Selection limit passed to the grid adapter.
	 */
	private int allNum = -1;


	private TextView mSend;
	private View loadingPanel;
	private TextView mTakeMediaTip;
	/**
	 * Time of the last accepted preview launch, used for a one-second debounce.
	 */
	private long lastClick;
	// 当前所选择的相册
	private int selectAlbumPosition;
	/**
	 * Defaults to -1 when the caller gives no conversation type; it is echoed back unchanged.
	 */
	private int converType = -1;
	private View mPreview;

	/**
	 * Uses the custom action bar when one exists, otherwise the title views in the layout. Both
	 * branches set the same title, and a disabled send button that is enabled by the handler once
	 * something is selected.
	 */
	@Override
	public  void initTitle(){
		super.initTitle();

		mActionBar = getActionBar();
		if (null != mActionBar) {
			mActionBar.setCustomView(R.layout.action_bar_base);
			TextView mTitle = (TextView) mActionBar.getCustomView().findViewById(
					R.id.textview_action_bar_title);

			// Any type other than 0 shows the "choose video" title.
			mTitle.setText(getString(mMediaType != 0 ? R.string.gallery_choose_video
					: R.string.gallery_choose_image));

			mSend = (TextView) findViewById(R.id.gallery_image_grid_send_tv);
			mSend.setText(getString(R.string.gallery_video_send));
			mSend.setEnabled(false);
			mSend.setOnClickListener(this);
			mActionBar.getCustomView().findViewById(R.id.btn_action_bar_base_back)
					.setOnClickListener(this);
		} else {
			TextView mTitle = (TextView) findViewById(R.id.textview_action_bar_title);

			mTitle.setText(getString(mMediaType != 0 ? R.string.gallery_choose_video
					: R.string.gallery_choose_image));

			mSend = (TextView) findViewById(R.id.gallery_image_grid_send_tv);
			mSend.setText(getString(R.string.gallery_video_send));
			mSend.setEnabled(false);
			mSend.setOnClickListener(this);
			findViewById(R.id.btn_action_bar_base_back).setOnClickListener(this);
		}
		
	}
	
	/**
	 * Must run before initView and initTitle use mMediaType. allNum and mMaxNum come from the same
	 * extra.
	 */
	@Override
	public void initData(Bundle savedInstanceState) {
		mMaxNum = getIntent().getIntExtra(KEY_MAX_MEDIA_SIZE, DEFAULT_MAX_PIC_SIZE);
		mMediaType = getIntent().getIntExtra(KEY_MEDIA_TYPE, 0);
		mMime = getIntent().getStringArrayExtra(KEY_MIME);
		// A MIME array from the caller wins; otherwise the defaults for type 0 or 1 are used.
		if (null == mMime) {
			if (mMediaType == 0) {
				mMime = DEFAULT_IMAGE_MIME;
			} else if (mMediaType == 1) {
				mMime = DEFAULT_VIDEO_MIME;
			}
		}
		allNum = getIntent().getIntExtra(KEY_MAX_MEDIA_SIZE, DEFAULT_MAX_PIC_SIZE);
		converType = getIntent().getIntExtra(KEY_CONVERSATION_TYPE, -1);
	}

	/**
	 * 获取媒体资源的Uri
	 * 
	 * @param mediaType
	 * @return Uri
	 */
	private Uri getMediaUri(int mediaType) {
		// For any type other than 0 or 1 the result stays null.
		Uri u = null;
		switch (mediaType) {
		case 0:
			u = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			break;
		case 1:
			u = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			break;
		default:
			break;
		}
		return u;
	}

	/**
	 * 根据不同的媒体类型返回不同的查询限制条件
	 * 
	 * @param mime
	 * @param mediaType
	 * @return
	 */
	private String getSearchString(String[] mime, int mediaType) {
		// Builds one "mime_type=?" per entry of the field mMime, joined by "or", so the
		// placeholders line up with the selection args. With the five image types, the loop adds
		// four "=? or mime_type" pieces and the final "=?)" closes the fifth. The method reads the
		// fields mMime and mMediaType, not its parameters.
		StringBuffer mSB = new StringBuffer();
		mSB.append("(" + MediaStore.Files.FileColumns.MIME_TYPE);
		for (int i = 1; i < mMime.length; i++) {
			mSB.append("=? or ").append(MediaStore.Files.FileColumns.MIME_TYPE);
		}
		// 针对不同的mediaType 添加额外的查询限制条件
		if (mMediaType == 0) {
			// Images with no recorded width, height or size are left out; for videos, zero
			// duration or a missing resolution excludes the row.
			mSB.append("=?)").append(" and width>0").append(" and height>0")
					.append(" and _size>0");
		} else if (mMediaType == 1) {
			mSB.append("=?)").append(" and duration>0").append(" and resolution is not NULL");
		}
		return mSB.toString();
	}

	/**
	 * loading off thread
	 */
	private void getMediaList() {
		// animatedImageView must already be set by initView before the loading animation starts
		// here.
		loadingPanel.setVisibility(View.VISIBLE);
		((AnimationDrawable) animatedImageView.getDrawable()).start();
		
		// The query and grouping run off the UI thread; the finished album list reaches the UI
		// only through mHandler message 1.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The list is static and is rebuilt from scratch on each load.
				mAllMediaItems.clear();
				final List<MediaSet> albums = new ArrayList<MediaSet>();
				
				// 第一个固定项为拍摄图片或者视频
				if(mMediaType == 0){
					// Index 0 is an empty-path entry of type 2 (image) or 3 (video) ahead of the
					// real media.
					mAllMediaItems.add(new MediaItem("", 2));
				}else if(mMediaType == 1){
					mAllMediaItems.add(new MediaItem("", 3));
				}
				Uri u = getMediaUri(mMediaType);

				// The filter strings are the mMime values in the same order as the placeholders.
				// Sorting by DATE_ADDED descending puts the newest items first.
				Cursor mCursor = getContentResolver().query(u, null,
						getSearchString(mMime, mMediaType), mMime,
						MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
				String imagePath = null;
				// When the resolver returns no cursor, no message is posted and the loading panel
				// stays visible.
				if (null != mCursor) {

					while (mCursor.moveToNext()) {

						imagePath = mCursor.getString(mCursor
								.getColumnIndex(MediaStore.Images.Media.DATA));

						//excluding temp folder
						String tempDir = FileUtil.getTempDir();
						// Files under the app's temp directory are skipped.
						if (imagePath != null && tempDir != null && imagePath.contains(tempDir)) {
							continue;
						}
						
						MediaItem mediaItem = new MediaItem(imagePath,
								mMediaType);
						mediaItem.setSize(mCursor.getLong(mCursor
								.getColumnIndex("_size")));
						// 设置资源对应的bucketName
						mediaItem.setBucketName(mCursor.getString(mCursor
								.getColumnIndex("bucket_display_name")));

						if (mMediaType == 1) {
							mediaItem.setDuration(mCursor.getLong(mCursor
									.getColumnIndex("duration")));
						}
						
						mAllMediaItems.add(mediaItem);
						
						LogF.d(TAG + ".debug", "date_added:"+mCursor.getLong(mCursor
								.getColumnIndex("date_added")) + " path:" + mediaItem.getPath());
						
						// The first item of a bucket creates its album; later items are appended.
						// Because rows arrive newest first, albums are ordered by their newest
						// item.
						if (!mGroupMap.containsKey(mediaItem.getBucketName())) {
							MediaSet group = new MediaSet();
							group.setName(mediaItem.getBucketName());
							group.addItem(mediaItem);
							albums.add(group);
							mGroupMap.put(mediaItem.getBucketName(), group);
							continue;
						} else {
							mGroupMap.get(mediaItem.getBucketName()).addItem(mediaItem);
						}
					}
					mCursor.close();
					// 填充每个相册的业务实体
					for (MediaSet m : albums) {
						// The first item in each album is its newest, so it becomes the cover.
						m.setCoverPath(m.getItems().get(0).getPath());
						m.setCount(m.getItems().size());
					}

					// 构造所有图片的集合
					MediaSet allMediaSet = new MediaSet(mAllMediaItems);
					if (mMediaType == 1) {
						allMediaSet.setName(getResources()
								.getString(R.string.gallery_all_video));
					}
					else if(mMediaType == 0){
						allMediaSet.setName(getResources().getString(
								(R.string.gallery_all_image)));
					}
					
					if(mAllMediaItems.size()>1){
						// The placeholder takes the newest real item's path as its big path.
						mAllMediaItems.get(0).setBigPath(mAllMediaItems.get(1).getPath());
					}					

					if (mAllMediaItems.size() > 1)
						allMediaSet.setCoverPath(mAllMediaItems.get(1)
								.getPath());
					// The count excludes the placeholder: three photos give a list size of 4 and a
					// count of 3.
					allMediaSet.setCount(mAllMediaItems.size() - 1);
					// The "all" album goes in front so that setAlbum(0) shows it by default.
					albums.add(0, allMediaSet);
					mHandler.obtainMessage(1, albums).sendToTarget();
				}
			}
		}).start();
	}

	@Override
	public int getContentViewId() {
		return R.layout.gallery_activity_image_grid;
	}
	
	/**
	 * Only non-GIF images larger than 500000 bytes get a compressed "big" copy before they are
	 * returned.
	 */
	private int POST_PIC_SIZE = 500000;

	/**
	 * 截取超过8个字的名字
	 * 
	 * @param name
	 * @return
	 */
	private String formatString(String name) {
		// For example, "Screenshots" (11 characters) becomes "Screensh...", and "Camera" stays as
		// it is.
		String fifterName = name.length() > STR_MAX_CHAR_COUNT ? name
				.substring(0, STR_MAX_CHAR_COUNT)
				+ "..."
				: name;
		return fifterName;
	}

	/**
	 * Runs on the UI thread. What 1 installs the album list from the loader; what 2 shows a "no
	 * image" toast.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mMediaSetList = (List<MediaSet>) msg.obj;
				loadingPanel.setVisibility(View.INVISIBLE);
				
				// Size 1 or less means only the placeholder exists, so the "take a photo or video"
				// tip is shown.
				if(mAllMediaItems.size()<=1){
					mTakeMediaTip.setVisibility(View.VISIBLE);
					setAlbum(0);
				}else{
					mTakeMediaTip.setVisibility(View.INVISIBLE);
					setAlbum(0);
				}
				
			} else if (msg.what == 2) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.gallery_preview_no_image),
						Toast.LENGTH_SHORT).show();
				
			}
		}
	};
	
	private ImageView animatedImageView;

	/**
	 * Flags exactly one album as selected and builds a fresh grid adapter over that album's items
	 * plus the full list. It needs mMediaSetList to be loaded first, or get(position) fails.
	 */
	protected void setAlbum(int position) {
		this.selectAlbumPosition = position;
		for (int i = 0; i < mMediaSetList.size(); i++) {
			if (i == selectAlbumPosition) {
				mMediaSetList.get(i).setSelected(true);
				continue;
			}
			mMediaSetList.get(i).setSelected(false);
		}
		mAdapter = new GalleryGridViewAdapter2(this, mGridView,
				mMediaSetList.get(selectAlbumPosition).getItems(),
				mAllMediaItems, handler, allNum, mMediaType != 0 ? true
						: false);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnScrollListener(mAdapter);
		mAlbumName
				.setText(formatString(mMediaSetList.get(selectAlbumPosition)
						.getName()));
	}

	/**
	 * Views are bound before any permission callback can call getMediaList, which uses
	 * loadingPanel and animatedImageView.
	 */
	@Override
	public void initView() {
		mGridView = (GridView) findViewById(R.id.child_grid);
		mAlbumName = (TextView) findViewById(R.id.album_selector_tv);
		findViewById(R.id.album_selector_ll).setOnClickListener(this);
		mTakeMediaTip = (TextView) findViewById(R.id.take_media_tip_tv);
		if (mMediaType == 0) {
			mTakeMediaTip.setText(R.string.gallery_take_photo_tip);
		} else if (mMediaType == 1) {
			mTakeMediaTip.setText(R.string.gallery_take_video_tip);;
		}
		mPreview = findViewById(R.id.album_preview_tv);
		mPreview.setOnClickListener(this);
		loadingPanel = findViewById(R.id.loading_panel);
		animatedImageView = (ImageView) findViewById(R.id.progressbar);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case WHAT_NOTIFY_UI_UPDATE: {
					// The count covers mAllMediaItems, so selections in every album count, not
					// only the visible one.
					if (getSelectNum() > 0) {
						mSend.setEnabled(true);
						if (mMediaType == 0) {
							// Images show "selected/maximum" on the send button; videos show a
							// plain send label.
							mSend.setText(String.format(
									getString(R.string.gallery_public_platform_send_number),
									getSelectNum(), mMaxNum));
						} else if (mMediaType == 1) {
							mSend.setText(R.string.gallery_send);
						}

						mPreview.setEnabled(true);
					} else {
						mSend.setText(R.string.gallery_send);
						mSend.setEnabled(false);
						mPreview.setEnabled(false);
					}
				}
					break;
				case WHAT_NOTIFY_START_CAMERA:
					if (mMediaType == 0) {
						// Both callbacks start the camera, whether permission was already granted
						// or granted just now.
						checkPermissionStatus(new String[] {Manifest.permission.CAMERA},
								new String[] {getResources().getString(R.string.permission_camera)},
								new int[] {1025}, new PermissionCallback2() {
						
							@Override
							public void onPermissionGranted() {
								startCamera();
							}
							@Override
							public void onPermissionGrantedByUser() {
								startCamera();
							}
						});
					}else if (mMediaType == 1){
						// Recording video needs both camera and microphone permission.
						checkPermissionStatus(new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
								new String[] {getResources().getString(R.string.permission_camera),
								getResources().getString(R.string.permission_record_audio)}, new int[] {1025, 1025}, new PermissionCallback2() {
							
							@Override
							public void onPermissionGranted() {
								startVideoRecord();
								
							}
							
							@Override
							public void onPermissionGrantedByUser() {
								startVideoRecord();
								
							}
						});
					}
					break;
				default:
					break;
				}
			}
		};
		
		// Media loading happens only after storage permission is granted.
		checkPermissionStatus(Manifest.permission.WRITE_EXTERNAL_STORAGE, 
				getResources().getString(R.string.permission_read_write_external_storage),
				1024, new PermissionCallback2() {
			@Override
			public void onPermissionGranted() {
				getMediaList();
			}
			@Override
			public void onPermissionGrantedByUser() {
				getMediaList();
			}
		});
	}

	private Handler handler;

	/**
	 * Counts the selected flags by a linear scan over the shared static list.
	 */
	public int getSelectNum() {
		int select = 0;
		
		for (int i = 0; i < mAllMediaItems.size(); i++) {
			if (mAllMediaItems.get(i).isSelected()) {
				select++;
			}
		}

		return select;
	}

	@Override
	public void registerObserver() {

	}

	@Override
	public void onReceiverNotify(int eventId, Object result, int errorCode) {

	}

	/**
	 * 启动拍照
	 */
	private void startCamera() {
		// Reports an analytics event before the storage checks.
		YoushuUtil.onEventVersionNew(this, "pub", "000065");
		// A missing card shows the "no SD card" toast, and a card that is not available shows the
		// "not enough space" toast; in either case no camera starts.
		if (AndroidUtil.isSdcardReady()) {
			if (AndroidUtil.isSdcardAvailable()) {
				try {
					System.gc();
					Intent mCameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// The file name is the current time in milliseconds plus ".jpg".
					String CameraPictureName = System.currentTimeMillis()
							+ FILE_NAME_EXTENSION_MESSAGE_IMAGE;
					mCameraPicture = new File(
							FileUtil.createPhotoPath(CameraPictureName));
					FileUtil.createParentDir(mCameraPicture);
					// EXTRA_OUTPUT makes the camera write the full image to mCameraPicture; the
					// OPEN_CAMERA_REQUEST branch then checks that this file exists.
					mCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(mCameraPicture));
					startActivityForResult(mCameraIntent, OPEN_CAMERA_REQUEST);
					overridePendingTransition(
							R.anim.asp_activity_start_up_in,
							R.anim.asp_activity_start_down_out);
				} catch (ActivityNotFoundException e) {
					LogF.e(this.getClass().getCanonicalName(),
							"ActivityNotFoundException", e);
					Toast.makeText(
							ImageGalleryGridUI2.this,
							R.string.gallery_toast_conversation_setting_open_camera_fail,
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(ImageGalleryGridUI2.this,
						R.string.gallery_toast_space_not_enough,
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(ImageGalleryGridUI2.this,
					R.string.gallery_toast_nosdcard_alert, Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the current grid adapter; mAdapter is null if no album was ever shown.
		if (mAdapter != null) {
			mAdapter.destroy();
		}
		super.onDestroy();
	}

	/**
	 * @param path
	 * @return 判断给定路径path的文件是否是JPG图片
	 */
	private static boolean isJPG(String path) {
		// Empty input gives false and a path with no dot gives true. For example, "a.JPEG" gives
		// true and "a.png" gives false.
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		int lastIndexOf = path.lastIndexOf('.');
		if (lastIndexOf >= 0) {
			String ex = path.substring(lastIndexOf + 1);
			return "jpg".equalsIgnoreCase(ex)
					|| "jpeg".equalsIgnoreCase(ex)
					|| "jpe".equalsIgnoreCase(ex);
		} else {
			return true;
		}
	}

	/**
	 * Divides with integers and picks the larger ratio, never less than 1. For 3000x4000 against
	 * 720x1280, the ratios are 4 and 3, so the result is 4. For 800x600 they are 1 and 0, so the
	 * result is 1.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (width > reqWidth || height > reqHeight) {

			// Calculate ratios of height and width to requested height and
			// width
			final int widthRatio = width / reqWidth;
			final int heightRatio = height / reqHeight;

			// Choose the larger ratio as inSampleSize value
			inSampleSize = widthRatio > heightRatio ? widthRatio : heightRatio;
		}
		if (inSampleSize < 1) {
			inSampleSize = 1;
		}

		return inSampleSize;
	}

	/**
	 * * 此方法能把bitmap 在指定路径 转存成文件 主要用于转存图片
	 * 
	 * @param bitmap
	 * @param format
	 * @param quality
	 * @param outFile
	 * @return
	 */
	public static boolean writeBitmapToFile(Bitmap bitmap, Bitmap.CompressFormat format, int quality, File outFile) {
		// Returns false for a null file, a null or recycled bitmap, or any IOException; otherwise
		// it returns what compress reports.
		boolean result = false;
		if (outFile == null || bitmap == null || bitmap.isRecycled()) {
			return result;
		}

		FileOutputStream fos = null;
		try {
			if (!outFile.exists()) {
				// The canonical path is cut at its last separator to create any missing parent
				// directories first.
				String path = outFile.getCanonicalPath();
				if (path.lastIndexOf(File.separator) >= 0) {
					String dir = path.substring(0, path.lastIndexOf(File.separator));
					File file = new File(dir);
					if (!file.exists()) {
						file.mkdirs();
					}
				}
				outFile.createNewFile();
			}

			if (outFile.exists()) {
				fos = new FileOutputStream(outFile);
				result = bitmap.compress(format, quality, fos);
				fos.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 回收bitmap对象内存
	 * 
	 * @param bitmap
	 */
	public static void recycleBitmap(Bitmap bitmap) {
		// Safe to call twice: a null or already recycled bitmap is skipped.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * 压缩图片 200KB
	 * 
	 * @param oldFile
	 * @param newFile
	 * @return
	 */
	public static boolean compressImageTo200KB(File oldFile, File newFile) {
		// Returns false for a missing source or a null target. The format is JPEG whether or not
		// isJPG matches.
		boolean result = false;
		if (oldFile == null || !oldFile.exists() || newFile == null) {
			return result;
		}

		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		if (isJPG(oldFile.getName())) {
			format = Bitmap.CompressFormat.JPEG;
		}

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first decode only fills outWidth and outHeight, which calculateInSampleSize needs.
		opts.inJustDecodeBounds = true;

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(oldFile.getAbsolutePath());
			FileDescriptor fd = fis.getFD();
			BitmapFactory.decodeFileDescriptor(fd, null, opts);

			opts.inJustDecodeBounds = false;
			// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888.
			opts.inPreferredConfig = Bitmap.Config.RGB_565;

			if (oldFile.length() > SIZE_200K) {
				opts.inSampleSize = calculateInSampleSize(opts, 720, 1280);
			} else {
				opts.inSampleSize = 1;
			}

			Bitmap src = BitmapFactory.decodeFileDescriptor(fd, null, opts);

			if (src != null) {
				try {
					// 旋转角度转换
					ExifInterface exif = null;
					exif = new ExifInterface(oldFile.getAbsolutePath());
					// Only the 90, 180 and 270 degree tags rotate; any other orientation keeps the
					// identity matrix.
					int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
					Matrix m = new Matrix();
					if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
						m.postRotate(90);
					} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
						m.postRotate(180);
					} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
						m.postRotate(270);
					}
					src = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
				} catch (IOException e) {
					e.printStackTrace();
				}

				// Writes at a fixed JPEG quality of 40, then frees the decoded bitmap.
				result = writeBitmapToFile(src, format, 40, newFile);
				recycleBitmap(src);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError error) {
			System.gc();
			error.printStackTrace();
		}finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Only saved while a capture is pending or has happened; onCreate reads it back under the
		// same key.
		if (mCameraPicture != null) {
			savedInstanceState.putCharSequence("mCameraPicture",
					mCameraPicture.getAbsolutePath());
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The status bar is made transparent before super.onCreate.
		RcsApplication.setTransparentStatusBar(ImageGalleryGridUI2.this);
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			String cameraImageUriString = savedInstanceState.getString("mCameraPicture");
			if (cameraImageUriString != null) {
				mCameraPicture = new File(cameraImageUriString);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Result from GalleryActivityChanged, started from preview, from the preview button, or
		// after a capture.
		if (requestCode == DESTORYACTIVITY) {
			// Ignores a missing intent and any result other than OK.
			if (null != intent && resultCode == RESULT_OK) {
				boolean isCancel = intent.getBooleanExtra(KEY_CANCEL, false);
				boolean isTakePhoto = intent.getBooleanExtra("key_take_photo",
						false);

				// When the returned intent carries a MediaSet, only that set's selection is
				// processed.
				MediaSet mediaSet = (MediaSet) intent
						.getSerializableExtra("key_image_list");
				// A returned set is processed as it is; without one, the selection is read from
				// GalleryActivityChanged.mAllMediaItems.
				if(mediaSet != null){
					if (!isCancel) {
						List<MediaItem> items = mediaSet.getSelectedItems();
						for (MediaItem item : items) {
							File smallDir = new File(FileUtil.getThumbnailDir());
							if (!smallDir.exists()) {
								smallDir.mkdirs();
							}
							// 小图缓存文件名统一为MD5 + "micro"，避免文件名过长

							String microFileNameTest = MD5Util
									.getMD5(item.getPath()) + "micro";
							File microFile = new File(smallDir,
									microFileNameTest);

							// Thumbnails are cached by an MD5 of the source path, so an existing
							// micro file is reused and not regenerated.
							if (!microFile.exists()) {
								if (item.getMediaType() == 0) {
									ThumbnailUtils.createMicroImageThumbnail(
											item.getPath(), microFile, true);
								} else {
									ThumbnailUtils.createMicroVideoThumbnail(
											item.getPath(), microFile);
								}
							}
							item.setMicroPath(microFile.getAbsolutePath());
							
							if (item.getMediaType() == 0) {
								File original = new File(item.getPath());
								String extension = "";
								// A dot at position 0 (a hidden-style name) leaves the extension
								// empty.
								int postffixDot = original.getName().lastIndexOf('.');
								if (postffixDot > 0) {
									extension = original
											.getName().substring(postffixDot + 1)
											.toUpperCase();
								}
								if (original.exists()
										&& original.length() > POST_PIC_SIZE && !extension.equals("GIF")) {
									// Prefixing the MD5 of the source path keeps same-named files
									// from different folders apart in the thumbnail directory.
									String originalName = MD5Util.getMD5(item.getPath()) + original.getName();
									StringBuffer sb = new StringBuffer(originalName);
									int dotPosition = originalName.lastIndexOf(".");
									if (dotPosition > 0) {
										// "IMG_1.jpg" becomes "<md5>IMG_1big.jpg" (the MD5 of the
										// source path); a name without a dot
										// just gets "big" appended.
										sb.insert(dotPosition, "big");
									} else {
										sb.append("big");
									}
									File compressFile = new File (
											FileUtil.getThumbnailDir(),
											sb.toString());

									// An existing compressed copy is reused as it is.
									if (!compressFile.exists()) {
										compressImageTo200KB(original, compressFile);
									}
									item.setBigPath(compressFile.getAbsolutePath());
								}
							}
						}
						
					}
				}else{
					// Copies the static list of GalleryActivityChanged, which holds what that
					// screen last showed.
					ArrayList<MediaItem> mediaItmes = new ArrayList<MediaItem>(GalleryActivityChanged.mAllMediaItems);		

					// A capture returns as a result in which every item is selected.
					if (isTakePhoto) {
						if (!isCancel) {
							MediaSet takePhotoSet = new MediaSet(mediaItmes);
							for (int i = 0; i < mediaItmes.size(); i++) {
								MediaItem item = mediaItmes.get(i);
								item.setSelected(true);
								takePhotoSet.select(i);
								File smallDir = new File(FileUtil.getThumbnailDir());
								if (!smallDir.exists()) {
									smallDir.mkdirs();
								}

								String microFileNameTest = MD5Util
										.getMD5(item.getPath()) + "micro";
								File microFile = new File(smallDir,
										microFileNameTest);

								if (!microFile.exists()) {
									if (item.getMediaType() == 0) {
										ThumbnailUtils.createMicroImageThumbnail(
												item.getPath(), microFile);
									} else {
										ThumbnailUtils.createMicroVideoThumbnail(
												item.getPath(), microFile);
									}
								}
								item.setMicroPath(microFile.getAbsolutePath());

								if (item.getMediaType() == 0) {
									File original = new File(item.getPath());
									String extension = "";
									int postffixDot = original.getName().lastIndexOf('.');
									if (postffixDot > 0) {
										extension = original
												.getName().substring(postffixDot + 1)
												.toUpperCase();
									}
									if (original.exists()
											&& original.length() > POST_PIC_SIZE && !extension.equals("GIF")) {
										String originalName = MD5Util.getMD5(item.getPath()) + original.getName();
										StringBuffer sb = new StringBuffer(originalName);
										int dotPosition = originalName.lastIndexOf(".");
										if (dotPosition > 0) {
											sb.insert(dotPosition, "big");
										} else {
											sb.append("big");
										}
										File compressFile = new File (
												FileUtil.getThumbnailDir(),
												sb.toString());

										if (!compressFile.exists()) {
											compressImageTo200KB(original, compressFile);
										}
										item.setBigPath(compressFile.getAbsolutePath());
									}
								}
							}
							// Trims the set to its selected items before it is placed in the
							// result.
							takePhotoSet.setItems(takePhotoSet.getSelectedItems());
							intent.putExtra("key_image_list", takePhotoSet);
						}
					} else {
						// Starts at 1 to skip the placeholder. Flags are copied by index, so both
						// lists must be in the same order and of the same length.
						for (int i = 1; i < mediaItmes.size(); i++) {
							mAllMediaItems.get(i).setSelected(
									mediaItmes.get(i).isSelected());
						}
						// On cancel, the grid and buttons are refreshed and the method returns
						// without setting a result.
						if(isCancel){
							mAdapter.notifyDataSetChanged();
							if (getSelectNum() > 0) {
								mSend.setEnabled(true);
								if (mMediaType == 0) {
									mSend.setText(String.format(
											getString(R.string.gallery_public_platform_send_number),
											getSelectNum(), mMaxNum));
								} else if (mMediaType == 1) {
									mSend.setText(R.string.gallery_send);
								}

								mPreview.setEnabled(true);
							} else {
								mSend.setText(R.string.gallery_send);
								mSend.setEnabled(false);
								mPreview.setEnabled(false);
							}
							return;
						}
						
						// Index i in mAllMediaItems is the same index in album 0, whose items are
						// that list.
						for (int i = 0; i < mAllMediaItems.size(); i++) {
							if (mAllMediaItems.get(i).isSelected()) {
								mMediaSetList.get(0).select(i);
							}
						}

						if(!isCancel){
							List<MediaItem> items = mMediaSetList.get(0).getSelectedItems();

							for (MediaItem item : items) {
								File smallDir = new File(FileUtil.getThumbnailDir());
								if (!smallDir.exists()) {
									smallDir.mkdirs();
								}
								// 小图缓存文件名统一为MD5 + "micro"，避免文件名过长

								String microFileNameTest = MD5Util
										.getMD5(item.getPath()) + "micro";
								File microFile = new File(smallDir,
										microFileNameTest);

								if (!microFile.exists()) {
									if (item.getMediaType() == 0) {
										ThumbnailUtils.createMicroImageThumbnail(
												item.getPath(), microFile, true);
									} else {
										ThumbnailUtils.createMicroVideoThumbnail(
												item.getPath(), microFile);
									}
								}
								item.setMicroPath(microFile.getAbsolutePath());
								
								if (item.getMediaType() == 0) {
									File original = new File(item.getPath());
									String extension = "";
									int postffixDot = original.getName().lastIndexOf('.');
									if (postffixDot > 0) {
										extension = original
												.getName().substring(postffixDot + 1)
												.toUpperCase();
									}
									if (original.exists()
											&& original.length() > POST_PIC_SIZE && !extension.equals("GIF")) {
										String originalName = MD5Util.getMD5(item.getPath()) + original.getName();
										StringBuffer sb = new StringBuffer(originalName);
										int dotPosition = originalName.lastIndexOf(".");
										if (dotPosition > 0) {
											sb.insert(dotPosition, "big");
										} else {
											sb.append("big");
										}
										File compressFile = new File (
												FileUtil.getThumbnailDir(),
												sb.toString());

										if (!compressFile.exists()) {
											compressImageTo200KB(original, compressFile);
										}
										item.setBigPath(compressFile.getAbsolutePath());
									}
								}
							}

							
							// Album 0 is narrowed to the selected items and sent back.
							mediaSet = mMediaSetList.get(0);
							mediaSet.setItems(mediaSet.getSelectedItems());
							intent.putExtra("key_image_list", mediaSet);
						}
					}
				}
				
				
				// Every non-cancelled path of this branch returns the conversation type and closes
				// the screen.
				if (!isCancel) {
					intent.putExtra(KEY_CONVERSATION_TYPE, converType);
					setResult(RESULT_OK, intent);
					finish();
				}

			}
		} else if (requestCode == OPEN_CAMERA_REQUEST) {
			if (resultCode == RESULT_OK) {// resultCode=-1
				// Without the captured file nothing happens, and the gallery stays open.
				if (mCameraPicture != null && mCameraPicture.exists()) {
					// 进入选择界面
					Intent intent2 = new Intent(ImageGalleryGridUI2.this,
							GalleryActivityChanged.class);					
					// 需要发送的照片
					MediaItem sendItem = new MediaItem(
							mCameraPicture.getAbsolutePath(), 0);
					sendItem.setSelected(true);
					// Example: "123.jpg" becomes "123big.jpg"; a name with no dot gets "big"
					// appended.
					StringBuffer bigName = new StringBuffer(mCameraPicture.getName());
					int dotPos = bigName.lastIndexOf(".");
					if (dotPos > 0) {
						bigName.insert(dotPos, "big");
					} else {
						bigName.append("big");
					}
					String compressPathBigPath = FileUtil.createThumbnailPath(bigName.toString());
					ThumbUtils.compressImageRotateImg(mCameraPicture, new File(compressPathBigPath));
					
					// The big path is set to the target file whatever the compression call did.
					sendItem.setBigPath(compressPathBigPath);
					
					List<MediaItem> allMediaItem = new ArrayList<MediaItem>();
					if (mCameraPicture.exists()) {
						sendItem.setSize(mCameraPicture.length());
						// The scan broadcast makes the new photo appear in MediaStore for later
						// loads.
						final Intent scanFileIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						// 通知媒体扫描器刷新系统媒体库
						
						scanFileIntent.setData(Uri.fromFile(mCameraPicture));
						sendBroadcast(scanFileIntent);
					}
					
					allMediaItem.add(sendItem);
					// The preview screen gets only the new photo. Its result returns through
					// DESTORYACTIVITY with "key_take_photo" set.
					intent2.putExtra("key_take_photo", true);
					intent2.putExtra("key_use_all_media_item_list", true);
					intent2.putExtra("key_selectable", true);
					intent2.putExtra(KEY_MEDIA_TYPE, mMediaType);
					intent2.putExtra("key_all_media_items",
							(ArrayList<MediaItem>) allMediaItem);
					startActivityForResult(intent2, DESTORYACTIVITY);
					overridePendingTransition(R.anim.asp_activity_start_in, R.anim.asp_activity_start_out);

				}

			} else {
				// A cancelled capture only plays the closing animation.
				overridePendingTransition(R.anim.asp_activity_finish_down_in, R.anim.asp_activity_finish_down_out);
			}
		} else if (requestCode == OPEN_VIDEO_REQUEST) {
			if (resultCode == RESULT_OK) {

				// The recorder must return a MediaSet under "key_image_list".
				MediaSet msg = (MediaSet) intent
						.getSerializableExtra("key_image_list");

				List<MediaItem> items = msg.getAllItems();

				for (MediaItem item : items) {
					// 缩略图
					File smallDir = new File(FileUtil.getThumbnailDir());
					if (!smallDir.exists()) {
						smallDir.mkdirs();
					}
					String microFileNameTest = MD5Util.getMD5(item.getPath())
							+ "micro";
					File microFile = new File(smallDir, microFileNameTest);

					// The micro path is set only when the thumbnail is created here, not when the
					// cached file already exists.
					if (!microFile.exists()) {
						ThumbnailUtils.createMicroVideoThumbnail(
								item.getPath(), microFile);
						item.setMicroPath(microFile.getAbsolutePath());
					}
					
					
					final File destFile = new File(item.getPath()); 
					if (destFile.exists()) {
						item.setSize(destFile.length());
						final Intent scanFileIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						// 通知媒体扫描器刷新系统媒体库
						
						scanFileIntent.setData(Uri.fromFile(destFile));
						sendBroadcast(scanFileIntent);
					}
				}
				// The result is set even when KEY_CANCEL is true; only finish depends on that
				// flag.
				intent.putExtra(KEY_CONVERSATION_TYPE, converType);
				setResult(RESULT_OK, intent);
				if (!intent.getBooleanExtra(KEY_CANCEL, false)) {
					finish();
				}

			}
		}
	};

	private void startVideoRecord() {
		// Logs an analytics event, then opens the recorder, whose result arrives under
		// OPEN_VIDEO_REQUEST.
		YoushuUtil.onEventVersionNew(this, "pub", "000071");
		
		startActivityForResult(
				new Intent(ImageGalleryGridUI2.this,VideoRecordActivity.class),
				OPEN_VIDEO_REQUEST);
	}

	@Override
	public void onClick(final View view) {
		// Each button first logs an analytics event whose code depends on the media type.
		if (view.getId() == R.id.album_selector_ll) {
			if(mMediaType == 1){
				YoushuUtil.onEventVersionNew(this, "pub", "000072");
			}else{
				YoushuUtil.onEventVersionNew(this, "pub", "000066");
			}			
			showAlbumSelectDialog();

		} else if (view.getId() == R.id.btn_action_bar_base_back) {
			
			if(mMediaType == 1){
				YoushuUtil.onEventVersionNew(this, "pub", "000069");
			}else{
				YoushuUtil.onEventVersionNew(this, "pub", "000064");
			}	
			// Back returns RESULT_CANCELED without an intent.
			setResult(Activity.RESULT_CANCELED);
			finish();
		} else if (view.getId() == R.id.album_preview_tv) {
			if(mMediaType == 1){
				YoushuUtil.onEventVersionNew(this, "pub", "000073");
			}else{
				YoushuUtil.onEventVersionNew(this, "pub", "000068");
			}

			// Launches within one second of the previous launch are ignored.
			if (System.currentTimeMillis() - lastClick > 1000) {
				lastClick = System.currentTimeMillis();
				Intent intent = new Intent(ImageGalleryGridUI2.this,
						GalleryActivityChanged.class);
				intent.putExtra(
						KEY_MEDIA_TYPE,
						mMediaType);
				intent.putExtra("key_single_select", false);

				intent.putExtra("key_selectable", true);
				// Asks GalleryActivityChanged to show the selected items; its result returns to
				// the DESTORYACTIVITY branch.
				intent.putExtra("key_selected_list", true);
				startActivityForResult(intent, DESTORYACTIVITY);

			}
		} else if (view.getId() == R.id.gallery_image_grid_send_tv) {
			if(mMediaType == 1){
				YoushuUtil.onEventVersionNew(this, "pub", "000070");
			}else{
				YoushuUtil.onEventVersionNew(this, "pub", "000067");
			}
			
			Intent intent = new Intent();

			// Syncs the item flags into album 0's selection by index.
			for (int i = 0; i < mAllMediaItems.size(); i++) {
				if (mAllMediaItems.get(i).isSelected()) {
					mMediaSetList.get(0).select(i);
				}
			}

			List<MediaItem> items = mMediaSetList.get(0).getSelectedItems();

			for (MediaItem item : items) {
				File smallDir = new File(FileUtil.getThumbnailDir());
				if (!smallDir.exists()) {
					smallDir.mkdirs();
				}

				String microFileNameTest;

				// An item whose file is gone skips thumbnail and compression work but stays in the
				// result.
				if(new File(item.getPath()).exists()) {
					// 小图缓存文件名统一为MD5 + "micro"，避免文件名过长
					microFileNameTest = MD5Util.getMD5(item.getPath()) + "micro";

					File microFile = new File(smallDir, microFileNameTest);

					if (!microFile.exists()) {
						if (item.getMediaType() == 0) {
							ThumbnailUtils.createMicroImageThumbnail(
									item.getPath(), microFile, true);
						} else {
							ThumbnailUtils.createMicroVideoThumbnail(
									item.getPath(), microFile);
						}
					}
					item.setMicroPath(microFile.getAbsolutePath());


					if (item.getMediaType() == 0) {
						File original = new File(item.getPath());
						String extension = "";
						int postffixDot = original.getName().lastIndexOf('.');
						if (postffixDot > 0) {
							extension = original
									.getName().substring(postffixDot + 1)
									.toUpperCase();
						}
						if (original.exists()
								&& original.length() > POST_PIC_SIZE && !extension.equals("GIF")) {
							String originalName = MD5Util.getMD5(item.getPath()) + original.getName();
							StringBuffer sb = new StringBuffer(originalName);
							int dotPosition = originalName.lastIndexOf(".");
							if (dotPosition > 0) {
								sb.insert(dotPosition, "big");
							} else {
								sb.append("big");
							}
							File compressFile = new File (
									FileUtil.getThumbnailDir(),
									sb.toString());

							if (!compressFile.exists()) {
								compressImageTo200KB(original, compressFile);
							}
							item.setBigPath(compressFile.getAbsolutePath());
						}
					}
				}
			}
			// Album 0, narrowed to its selection, becomes the result set.
			MediaSet msg = mMediaSetList.get(0);
			msg.setItems(msg.getSelectedItems());
			intent.putExtra("key_image_list",msg);
			intent.putExtra(KEY_CONVERSATION_TYPE, converType);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/* 展示相册选择框 */
	private void showAlbumSelectDialog() {
		final AlertDialog dialog = new AlertDialog(this);
		android.view.WindowManager.LayoutParams lp;
		Window window;
		window = dialog.getWindow();
		Point outSize = new Point();
		getWindowManager().getDefaultDisplay().getSize(outSize);
		lp = window.getAttributes();
		lp.width = outSize.x;
		lp.x=0;
		// Shows at most four rows: six albums give 4 × 81dp + 6dp = 330dp of height.
		int low = mMediaSetList.size() <= 4 ? mMediaSetList.size() : 4;
		lp.height = low * AndroidUtil.dip2px(this, 81) + AndroidUtil.dip2px(this, 6); // 高度
		dialog.setContentView(R.layout.album_select_list);
		ListView albumList = (ListView) dialog
				.findViewById(R.id.album_select_lv);
		albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Switching albums rebuilds the grid adapter and the album label.
				setAlbum(position);
				dialog.dismiss();
			}
		});

		mAlbumAdapter = new AlbumCoverAdapter(this, mMediaSetList, albumList,
				mMediaType);
		albumList.setAdapter(mAlbumAdapter);
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * 预览查看大图Activity
	 * 
	 * @param position
	 */
	public void preview(int position) {
		// Uses the same one-second debounce as the preview button.
		if (System.currentTimeMillis() - lastClick > 1000) {
			lastClick = System.currentTimeMillis();
			Intent intent = new Intent(ImageGalleryGridUI2.this,
					GalleryActivityChanged.class);
			// 单选只有视频类型才要判断
			if (mMediaType == 1) {
				// Only videos are previewed in single-select mode.
				intent.putExtra("key_single_select", true);
			} else {
				intent.putExtra("key_single_select", false);
			}

			intent.putExtra("key_selectable", true);
			// In the "all" album the grid includes the placeholder, so position 3 becomes start
			// position 2. Other albums are passed by name.
			if (selectAlbumPosition == 0) {
				intent.putExtra("key_use_all_media_item_list", true);
				position--;

			} else {
				intent.putExtra("key_album_name",
						mMediaSetList.get(selectAlbumPosition).getName());
			}

			intent.putExtra(KEY_MEDIA_TYPE, mMediaType);
			intent.putExtra("key_start_position", position);
			startActivityForResult(intent, DESTORYACTIVITY);

		}
	}

}
