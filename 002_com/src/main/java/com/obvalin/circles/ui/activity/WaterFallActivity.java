/*
 * Searches a server for images by keyword, shows them in a two-column staggered grid, and lets the
 * user pick up to a maximum number of them. WaterFallManager holds the shared selection state: the
 * selected URLs, the maximum count and, in single-choice mode, the last selected cell. The
 * activity keeps the current keyword, the page offset and a loading flag for paging. On preview or
 * complete, the cached files of the selected URLs are copied on the UI thread and then compressed
 * by an AsyncTask. The task's lists either open a preview screen or are returned to the caller as
 * result extras.
 */
package com.obvalin.circles.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.AttachmentDetailManager;
import com.obvalin.circles.manager.BaseManager.LoadDataListener;
import com.obvalin.circles.manager.BaseManager.LoadFrom;
import com.obvalin.circles.manager.WaterFallManager;
import com.obvalin.circles.model.WaterFallModel;
import com.obvalin.circles.ui.adapter.WaterFallAdapter;
import com.obvalin.circles.ui.view.ClearEditText;
import com.obvalin.circles.ui.view.ClearEditText.OnSelfTextChangeListener;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.BitmapUtils;
import com.obvalin.circles.utils.FileUtils;
import com.obvalin.circles.utils.cache.ImageCache;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.obvalin.circles.utils.log.LogF;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.origamilabs.library.views.StaggeredGridView;
import com.origamilabs.library.views.StaggeredGridView.OnScrollListener;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Random;

public class WaterFallActivity extends BaseActivity implements OnClickListener {
	private final String TAG = "WaterFallActivity";
	private Context mContext;
	private WaterFallManager mManager;
	private WaterFallAdapter mAdapter;
	private WaterFallModel mTempModel;
	private StaggeredGridView mSGridView;
	private ImageView mBackView;
	public static final int COLUMN_COUNT = 2;
	/**
	 * Page size for every server request and the step for mPageOffset: the first page uses offset
	 * 0, the second 20, the third 40.
	 */
	public static final int SEARCH_NUM = 20;
	private LinearLayout mSearchView;
	private ClearEditText mEditText;
	private Button mPreviewBtn;
	private Button mCompleteBtn;
	private TextView mSelectedNumText;
	/**
	 * Key in the user-info shared preferences that saveInputWords2LocalSP writes and getStoreWords
	 * reads.
	 */
	public static final String SAVE_USER_INPUT_KEYWORD = "save_user_input_keyword";
	public static final String SAVE_KEYWORD = "save_keyword";
	public static final String SAVE_MAX_NUM = "save_max_num";
	/**
	 * Intent extra holding the selection limit; onCreate falls back to 9 when it is absent.
	 */
	public static final String EXTRA_MAX_COUNT = "extra_max_count";
	/**
	 * Reset to 0 by searchPic and advanced by SEARCH_NUM in searchPicNextPage before each further
	 * page request.
	 */
	private int mPageOffset = 0;
	public static final String EXTRA_KEYWORD = "extra_keyword";
	/**
	 * The three result extras carry, in order, the selected cached paths, the compressed paths
	 * made with argument 3, and those made with argument 1 (lists 0, 1 and 2 from SaveImageTask).
	 */
	public static final String EXTRA_ORIGINAL_IMAGE = "extra_original_image";
	public static final String EXTRA_MICRO_IMAGE = "extra_micro_image";
	public static final String EXTRA_MINI_IMAGE = "extra_mini_image";

	private TextView mNoDataView;

	/**
	 * Passed to the PauseOnScrollListener constructor in setGridView together with pauseOnFling.
	 */
	protected boolean pauseOnScroll = false;
	protected boolean pauseOnFling = true;
	private LinearLayout mSearchParent;

	/**
	 * Current search term, taken from the saved state or the intent; it can be null when the
	 * intent carries no keyword.
	 */
	private String mKeyword = "";
	private int mMAXNum = 9; // 默认选9张照片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waterfall);
		mContext = this;
		mManager = mCircleContext.getManager(WaterFallManager.class);
		// On recreation the bundle written by onSaveInstanceState takes precedence over the
		// intent, so a keyword the user typed and searched survives rotation.
		if (savedInstanceState != null) {
			mMAXNum = savedInstanceState.getInt(SAVE_MAX_NUM);
			mKeyword = savedInstanceState.getString(SAVE_KEYWORD);
		} else {
			mMAXNum = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
			mKeyword = getIntent().getStringExtra(EXTRA_KEYWORD);
		}
		// The manager must know the limit before any item click or updateButton call, since both
		// read getMaxSelectedImageNums.
		mManager.setMaxChooseNum(mMAXNum);

		mNoDataView = (TextView) findViewById(R.id.wf_no_data_to_show);

		// Order matters: initView must create the buttons and counter text before updateButton,
		// setGridView must create the adapter before searchPic fills it, and setActionBar puts
		// mKeyword into the search field.
		initView();
		changeTheme();
		setGridView();
		setActionBar();
		updateButton();
		// The first search runs only for a non-empty keyword; otherwise the grid stays empty until
		// the user searches.
		if (!TextUtils.isEmpty(mKeyword)) {
			searchPic(mKeyword);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(SAVE_KEYWORD, mKeyword);
		outState.putInt(SAVE_MAX_NUM, mMAXNum);
	}

	/**
	 * setBackground needs API level 16, so the NewApi lint check is suppressed here.
	 */
	@SuppressLint("NewApi")
	private void changeTheme() {
		mSearchParent = (LinearLayout) findViewById(R.id.search_actionbar_parent_view);
		Drawable bgColor = mThemeManager.getResourcesDrawable(R.drawable.actionbar_background_color);
		mSearchParent.setBackground(bgColor);
	}

	private void initView() {
		mSelectedNumText = (TextView) findViewById(R.id.select_local_image_selectdnum_text);
		mPreviewBtn = (Button) findViewById(R.id.select_local_image_preview_btn);
		mPreviewBtn.setOnClickListener(this);
		mCompleteBtn = (Button) findViewById(R.id.select_local_image_complete_btn);
		mCompleteBtn.setOnClickListener(this);
	}

	private void setGridView() {
		mSGridView = (StaggeredGridView) findViewById(R.id.activity_waterfall_staggeredGridView);
		mSGridView.setColumnCount(COLUMN_COUNT);
		mSGridView.setSelectionToTop();
		// The image loader comes from the shared ImageFetcher instance, and the two pause flags
		// are passed on unchanged.
		final GridViewScrollListener listener = new GridViewScrollListener(ImageFetcher.getFetcherInstance(mContext).getImageLoader(),
			pauseOnScroll, pauseOnFling);
		mSGridView.setOnScrollListener(listener);
		mSGridView.setFastScrollEnabled(true);
		// Setup grid view's adapter
		mAdapter = new WaterFallAdapter(mContext);
		mSGridView.setAdapter(mAdapter);

		// Each cell's model is read from the tag on its image view, so selection state lives on
		// the model and in the manager's map keyed by objURL.
		mSGridView.setOnItemClickListener(new StaggeredGridView.OnItemClickListener() {

			@Override
			public void onItemClick(StaggeredGridView parent, View view, int position, long id) {
				ImageView mSelectView = (ImageView) view.findViewById(R.id.item_waterfall_img);
				ImageView mIcon = (ImageView) view.findViewById(R.id.item_waterfall_image_select);
				WaterFallModel mWaterFallModel = (WaterFallModel) mSelectView.getTag();
				LogF.d(TAG, "setOnItemClickListener " + mWaterFallModel.objURL);
				// Single-choice mode applies only when the limit is exactly 1.
				boolean singleChoice = ((mManager.getMaxSelectedImageNums() == 1) ? true : false);
				int max = mManager.getMaxSelectedImageNums();

				// In multi-choice mode, a click on an unselected image is ignored once the limit
				// is reached. With a limit of 9 and 9 selected, a tenth image does nothing, but a
				// selected one can still be tapped to deselect it.
				if (!singleChoice && mManager.getSelectedImageNum() >= max && !mManager.getSelectedImages().containsKey(mWaterFallModel.objURL)) {
					return;
				}
				// Selecting an image in single-choice mode replaces the previous choice, which is
				// tracked by mTempModel and the manager's temp view.
				if (singleChoice) {
					if (mWaterFallModel.select) {
						mIcon.setVisibility(View.GONE);
						mSelectView.clearColorFilter();
						mManager.removeSelectedImage(mWaterFallModel.objURL);
						mManager.setTempView(null);
						mTempModel = null;
					} else {
						mSelectView.setColorFilter(Color.parseColor("#50ffffff"));
						mIcon.setVisibility(View.VISIBLE);
						mManager.putSelectImage(mWaterFallModel.objURL);
						// The temp model is the previously selected image and the temp view its
						// cell. Its manager entry and model flag are reverted, and the overlay and
						// icon too if the cell still shows it, so only one image stays selected.
						View tempView = mManager.getTempView();
						if (mTempModel != null) {
							mManager.removeSelectedImage(mTempModel.objURL);
							mTempModel.select = false;
						}
						if (tempView != null) {
							ImageView mTempSelectView = (ImageView) tempView.findViewById(R.id.item_waterfall_img);
							ImageView mTempIcon = (ImageView) tempView.findViewById(R.id.item_waterfall_image_select);
							WaterFallModel mTempWaterFallModel = (WaterFallModel) mTempSelectView.getTag();
							// The cell may have been recycled for another model, so the overlay is
							// cleared only if the cell still holds the previous model.
							if (mTempModel != null && mTempWaterFallModel == mTempModel) {
								mTempIcon.setVisibility(View.GONE);
								mTempSelectView.clearColorFilter();
							}
						}
						mManager.setTempView(view);
						mTempModel = mWaterFallModel;
					}
				} else {
					if (mWaterFallModel.select) {
						mIcon.setVisibility(View.GONE);
						mSelectView.clearColorFilter();
						mManager.removeSelectedImage(mWaterFallModel.objURL);
					} else {
						mSelectView.setColorFilter(Color.parseColor("#50ffffff"));
						mIcon.setVisibility(View.VISIBLE);
						mManager.putSelectImage(mWaterFallModel.objURL);
					}
				}

				// The flag is flipped only after the branches above, because they read its old
				// value to decide whether to select or deselect.
				mWaterFallModel.select = !mWaterFallModel.select;
				updateButton();

			}
		});

	}

	/**
	 * Uses the keyword stored in shared preferences if there is one. Otherwise it picks a random
	 * entry from the manager's keyword list and searches nothing if that list is empty.
	 */
	private void getKeyword() {
		Random rand = new Random();
		List<String> keyWords = new ArrayList<String>();
		if (TextUtils.isEmpty(getStoreWords())) {
			keyWords.addAll(mManager.getKeyword());
			if (keyWords.size() > 0) {
				mKeyword = keyWords.get(rand.nextInt(keyWords.size()));
				searchPic(mKeyword);
			}
		} else {
			mKeyword = getStoreWords();
			searchPic(mKeyword);
		}

	}

	/**
	 * The platform action bar is hidden; the layout's own search bar with a back button and search
	 * button is used instead.
	 */
	private void setActionBar() {
		getActionBar().hide();
		mEditText = (ClearEditText) findViewById(R.id.et_input_search);
		mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		mEditText.setHint(R.string.activity_waterfall_edittext_hint);
		mEditText.setText(mKeyword);
		if (mKeyword != null) {
			mEditText.setSelection(mKeyword.length());
		}
		// The field starts unfocusable so the keyboard does not open with the screen; the first
		// touch makes it focusable.
		mEditText.setFocusable(false);
		mEditText.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mEditText.setFocusable(true);
				mEditText.requestFocus();
				mEditText.setFocusableInTouchMode(true);
				// Returning false lets the edit text still handle the touch normally, for example
				// to place the cursor.
				return false;
			}
		});
		mEditText.setOnSelfTextChangeListener(new OnSelfTextChangeListener() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(mEditText.getText().toString())) {

				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mBackView = (ImageView) findViewById(R.id.iv_back_home);
		mBackView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mSearchView = (LinearLayout) findViewById(R.id.view_search);
		mSearchView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Selections are cleared and the counter refreshed before a new search, because
				// the selected URLs belong to the previous result set.
				if (!TextUtils.isEmpty(mEditText.getText().toString())) {
					hideSoftKeyBoard(mEditText);
					mManager.clearAll();
					updateButton();
					mKeyword = mEditText.getText().toString();
					searchPic(mKeyword);
					LogF.d(TAG, "搜索关键字 按钮  ==" + mKeyword);
				} else {
					showToast(R.string.activity_waterfall_edittext_hint);
				}

			}
		});

		// Fires on the keyboard's search action or an Enter key event. It always returns true,
		// consuming the action. Unlike the search button, it leaves existing selections in the
		// manager.
		mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) { // 搜索按键action
					if (!TextUtils.isEmpty(mEditText.getText().toString())) {
						mKeyword = mEditText.getText().toString();
						searchPic(mKeyword);
						LogF.d(TAG, "搜索关键字 键盘  ==" + mKeyword);
					} else {
						showToast(R.string.activity_waterfall_edittext_hint);
					}
				}
				return true;
			}
		});
	}

	private void saveInputWords2LocalSP(String s) {
		SharedPreferences mSP = Account.getUserInfoSharedPreferences(mContext);
		Editor mEditor = mSP.edit();
		mEditor.putString(SAVE_USER_INPUT_KEYWORD, s);
		// commit writes the preference synchronously before returning.
		mEditor.commit();
	}

	private String getStoreWords() {
		SharedPreferences mSP = Account.getUserInfoSharedPreferences(mContext);
		// Returns an empty string when nothing has been stored, which getKeyword treats as no
		// stored keyword.
		return mSP.getString(SAVE_USER_INPUT_KEYWORD, "");
	}

	/**
	 * Starts a fresh search from offset 0 behind a loading dialog. A non-empty result replaces the
	 * adapter data with the filtered list. An empty result sets the empty list and shows the
	 * no-data view. On failure the current data stays, but the no-data view is shown.
	 */
	private void searchPic(String keyword) {
		showLoadingDialog(R.string.circle_fetch_stranger_message);
		mPageOffset = 0;
		mManager.searchImageForServer(keyword, SEARCH_NUM, mPageOffset, new LoadDataListener<WaterFallModel>() {

			@Override
			public void onFinish(List<WaterFallModel> data, LoadFrom from) {
				LogF.d(TAG, "searchPic onFinish data = " + data.size());
				if (data.size() > 0) {
					mAdapter.setListData(filterData(data));
					mNoDataView.setVisibility(View.GONE);
				} else {
					mAdapter.setListData(data);
					mNoDataView.setVisibility(View.VISIBLE);
				}
				dismissLoadingDialog();
			}

			@Override
			public void onFailed(String msg) {
				LogF.d(TAG, "searchPic onFailed onFailed ");
				mNoDataView.setVisibility(View.VISIBLE);
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * Requests the page after the current offset and appends it to the adapter. isLoadingNextPage
	 * stays true until either callback runs, so onScroll does not issue overlapping requests.
	 */
	private void searchPicNextPage() {
		mPageOffset = mPageOffset + SEARCH_NUM;
		LogF.d(TAG, "mPageOffset = " + mPageOffset);
		isLoadingNextPage = true;
		mManager.searchImageForServer(mKeyword, SEARCH_NUM, mPageOffset, new LoadDataListener<WaterFallModel>() {

			@Override
			public void onFinish(List<WaterFallModel> data, LoadFrom from) {
				LogF.d(TAG, "searchPicNextPage onFinish data = " + data.size());
				if (data.size() > 0) {
					mAdapter.addListData(filterData(data));
				}
				isLoadingNextPage = false;
			}

			@Override
			public void onFailed(String msg) {
				LogF.d(TAG, " searchPicNextPage onFailed onFailed ");
				isLoadingNextPage = false;
			}
		});
	}

	/**
	 * Both buttons are enabled only while at least one image is selected. The counter text is
	 * formatted from the selected count and the limit.
	 */
	protected void updateButton() {
		if (mManager.isHasSelectedImgs()) {
			mPreviewBtn.setEnabled(true);
			mCompleteBtn.setEnabled(true);
		} else {
			mPreviewBtn.setEnabled(false);
			mCompleteBtn.setEnabled(false);
		}
		mSelectedNumText.setText(getString(R.string.select_local_image_selected_num, mManager.getSelectedImageNum(), mManager.getMaxSelectedImageNums()));
	}

	/**
	 * The grid calls the StaggeredGridView callbacks below; the constructor only hands the loader
	 * and flags to PauseOnScrollListener.
	 */
	private class GridViewScrollListener extends PauseOnScrollListener implements OnScrollListener {

		public GridViewScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
			super(imageLoader, pauseOnScroll, pauseOnFling);
		}

		@Override
		public void onScrollStateChanged(StaggeredGridView view, int scrollState) {

		}

		/**
		 * For example, with 20 items loaded, the first visible at 16 and 4 visible, 16 + 4 equals
		 * 20 and the next page is requested. The totalItemCount check keeps an empty grid from
		 * triggering a request.
		 */
		@Override
		public void onScroll(StaggeredGridView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Load the next page once the last item becomes visible.
			if (totalItemCount > 0 && (visibleItemCount + firstVisibleItem == totalItemCount) && !isLoadingNextPage) {
				searchPicNextPage();
			}

		}
	}

	/**
	 * Paging guard, set by searchPicNextPage and cleared in both of its callbacks.
	 */
	private boolean isLoadingNextPage = false;

	/**
	 * Keeps the server order but drops models whose objURL is null or empty. That URL is the key
	 * used for selection and for the cache file name.
	 */
	private List<WaterFallModel> filterData(List<WaterFallModel> data) {
		List<WaterFallModel> list = new ArrayList<WaterFallModel>();
		for (WaterFallModel mWaterFallModel : data) {
			if (!TextUtils.isEmpty(mWaterFallModel.objURL)) {
				list.add(mWaterFallModel);
			}
		}
		LogF.d(TAG, "filterData list size = " + list.size());
		return list;

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.select_local_image_preview_btn == id) { // show big image preview.
			// when isGoto is true, callback is preview mode.
			compressImage(true);

		} else if (R.id.select_local_image_complete_btn == id) { // return the selected images.
			compressImage(false);
		}
	}

	/**
	 * saveImage runs on the UI thread while the execute argument is built; only the compression in
	 * SaveImageTask runs in the background.
	 */
	private void compressImage(boolean isGoto) {

		showLoadingDialog(R.string.select_local_image_compress);
		new SaveImageTask(this, isGoto).execute(saveImage());
	}


	/**
	 * For each selected URL, the cached download is named by the URL's hashCode with a ".0" suffix
	 * and copied beside itself with ".png". For a hash of 12345, cacheDir/12345.0 becomes
	 * cacheDir/12345.png. An existing png is reused without copying, and a failed copy leaves that
	 * URL out of the map. The LinkedHashMap keeps the order in which the manager's map is
	 * iterated.
	 */
	private LinkedHashMap<String, Boolean> saveImage() {
		LinkedHashMap<String, Boolean> map = new LinkedHashMap<String, Boolean>();
		for (Entry<String, Boolean> entry : mManager.getSelectedImages().entrySet()) {
			String key = entry.getKey();
			String cachePath = Account.getExternalCacheDir(mContext).getPath();
			LogF.d("hdhd", "getPath = " + cachePath);
			String sourceFile = cachePath + "/" + key.hashCode() + ".0";
			LogF.d("hdhd", "sourceFile = " + sourceFile);
			String destFile = cachePath + "/" + key.hashCode() + ".png";
			LogF.d("hdhd", "destFile = " + destFile);
			File srcFile = new File(sourceFile);
			File desFile = new File(destFile);

			if (desFile.exists()) {
				map.put(desFile.getAbsolutePath(), true);
				LogF.d("hdhd", "exists continue ");
				continue;
			}
			if (BitmapUtils.copyFile(srcFile, desFile)) {
				LogF.d("hdhd", "copyFile ok = " + desFile.getAbsolutePath());
				map.put(desFile.getAbsolutePath(), true);
			}
			LogF.d("hdhd", "-----------------------------------------------------------");
		}

		return map;
	}

	/**
	 * Compresses each copied file into two sizes and hands three path lists back to the activity
	 * on the UI thread.
	 */
	class SaveImageTask extends AsyncTask<LinkedHashMap<String, Boolean>, Void, Object> {
		private Context mContext;

		private boolean isGotoPreview;

		public SaveImageTask(Context context, boolean isGoto) {
			this.mContext = context;
			this.isGotoPreview = isGoto;
		}


		@Override
		protected Object doInBackground(LinkedHashMap<String, Boolean>... params) {
			ArrayList<Object> list = new ArrayList<Object>();
			LinkedHashMap<String, Boolean> map = params[0];
			ArrayList<String> sourcePathList = new ArrayList<String>();
			ArrayList<String> destPathList = new ArrayList<String>();
			ArrayList<String> mini = new ArrayList<String>();
			for (Entry<String, Boolean> entry : map.entrySet()) {
				String imagePath = entry.getKey();
				sourcePathList.add(imagePath);
				// The rotation read from the source file is passed to compressImage so the output
				// can be turned upright.
				float degree = BitmapUtils.getRotateDegree(imagePath);
				String dest = FileUtils.createLocalImageCompressFilePath(ImageCache.getExternalCacheDir(mContext),
					3, imagePath);
				String mini1 = FileUtils.createLocalImageCompressFilePath(ImageCache.getExternalCacheDir(mContext),
					1, imagePath);
				if (FileUtils.fileIsExists(mini1) && FileUtils.fileIsExists(dest)) {
					destPathList.add(dest);
					mini.add(mini1);
					continue;
				} else {
					boolean[] result = BitmapUtils.compressImage(imagePath, degree, mini1, dest, 0);
					if (result == null || !result[0] || !result[1]) {
						WaterFallActivity.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(mContext, R.string.processing_image_failed, Toast.LENGTH_SHORT).show();
							}
						});
						continue;
					}
					destPathList.add(dest);
					mini.add(mini1);
					continue;
				}
			}
			// onPostExecute reads these by position: 0 for sources, 1 for dest (argument 3), 2 for
			// mini (argument 1).
			list.add(sourcePathList);
			list.add(destPathList);
			list.add(mini);
			return list;
		}

		@Override
		protected void onPostExecute(Object object) {
			super.onPostExecute(object);
			dismissLoadingDialog();
			if (object != null) {
				// The cast relies on doInBackground always returning the three-list ArrayList
				// built above.
				ArrayList<Object> list = (ArrayList<Object>) object;
				if (isGotoPreview) {
					// Preview shows the compressed dest files rather than the copied originals.
					gotoPreview((ArrayList<String>) list.get(1));
				} else {
					Intent data = new Intent();
					data.putStringArrayListExtra(EXTRA_ORIGINAL_IMAGE, (ArrayList<String>) list.get(0));
					data.putStringArrayListExtra(EXTRA_MICRO_IMAGE, (ArrayList<String>) list.get(1));
					data.putStringArrayListExtra(EXTRA_MINI_IMAGE, (ArrayList<String>) list.get(2));
					// Returns all three lists to the caller and closes the screen.
					setResult(RESULT_OK, data);
					finish();
				}
			}

		}
	}

	/**
	 * Registers the compressed paths with AttachmentDetailManager starting at index 0. The
	 * callback then opens AttachmentDetailActivity at the requested index, in non-result mode.
	 */
	private void gotoPreview(ArrayList<String> objects) {
		AttachmentDetailManager attachmentDetailManager = mCircleContext.getManager(AttachmentDetailManager.class);
		attachmentDetailManager.startAttachmentDetailWithLocalFileForResult(objects, 0, null,
			new AttachmentDetailManager.OpenAttachmentDetailActivity() {
				@Override
				public void openAttachmentDetail(int rawIndex) {
					// Open big image preview screen.
					Intent intent = new Intent(mContext, AttachmentDetailActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("attachment_detail_show_index", rawIndex);
					intent.putExtra("attachment_detail_for_result", false);
					mContext.startActivity(intent);
				}
			});
	}

	@Override
	protected void hideSoftKeyBoard(View v) {
		// A null view means there is no window token to use, so nothing is hidden.
		if (v != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	@Override
	public void finish() {
		// The keyboard is hidden before the activity leaves, whether through the back button or
		// after returning a result.
		hideSoftKeyBoard(mEditText);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Calls the same manager reset that the search button uses before a new search, before the
		// activity is torn down.
		mManager.clearAll();
		super.onDestroy();
	}
}
