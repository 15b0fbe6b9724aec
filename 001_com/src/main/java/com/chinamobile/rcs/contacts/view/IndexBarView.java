/*
 * Vertical index bar for the contact list. The constructor loads the words from a string-array
 * resource, may replace entry 1 and may drop it, and inflates a container that gets one square
 * TextView per word. A touch's y-coordinate is divided by the per-word height to pick a word,
 * which goes to the listener and, if enabled, to an IndexPopView. A word-to-position map lets
 * callers highlight a word by name. Word array, map and child views must stay in step, so any
 * change to the words rebuilds the views.
 */
package com.chinamobile.rcs.contacts.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.AndroidUtil;

import java.util.HashMap;
import java.util.Map;

public class IndexBarView extends LinearLayout implements View.OnTouchListener {
	private final String TAG = "IndexBarView";
	private int mIndexWidth = 20;
	private float mTextSize = 11.0f;
	/**
	 * Position of the word last touched or set by name; the highlight code uses it to decide which
	 * views change.
	 */
	private int mCurrentIndex;
	private Drawable mIndexBg;
	private int mTextColor;
	private String firstChar = null;
	private boolean isShowStar;

	/**
	 * True from a touch that lands on a word until ACTION_UP or restInsideTouch; onTouch returns
	 * it, so events are consumed only while on a word.
	 */
	private boolean mInsideTouching;
	/** 触摸时候的背景 */
	private Drawable mIndexOnTouchBg;
	private LinearLayout mContainer;
	/** 容器高度 */
	private int mIndexHeight;
	/** 单词的高度 */
	private int mItemHeight;
	private OnIndexTouchListener mListener;
	private IndexPopView mIndexPopView;
	/**
	 * Position highlighted before, whose view is reset before the new one is highlighted; only
	 * setIndexWordPosition sets it.
	 */
	private int mLastIndex;
	private Display mDisplay;
	private float mScale;
	private WindowManager mWindowManager;
	/**
	 * Maps each word to its position in mIndexWords; if a word appears twice, the later put
	 * overwrites, so it keeps the last position.
	 */
	private final Map<String, Integer> mWordIndexMap = new HashMap<String, Integer>();
	public static final float TEXT_SIZE_320_240 = 7.0f;
	public static final float TEXT_SIZE_480_320 = 8.0f;
	public static final float TEXT_SIZE_960_640 = 9.0f;
	public static final float TEXT_SIZE_800_480 = 11.0f;
	public static final float TEXT_SIZE_960_540 = 11.0f;
	public static final float TEXT_SIZE_1280_720 = 11.0f;
	public static final float TEXT_SIZE_1184_720 = 10.0f;
	public static final float TEXT_SIZE_1920_1080 = 11.0f;
	/**
	 * A dp value that setIndexSpanHeight converts to pixels for the container height.
	 */
	public static final int INDEX_HEIGHT =405;
	/**
	 * Compared and stored only: initView sets it by exact screen size, and setIndexSpanHeight
	 * rebuilds the views only when it changes.
	 */
	private int mSpanHeight = 225;
	private boolean DEBUG = false;
	private boolean mIsWordHightLight = false;
	private boolean isHideStar = false;
	private boolean mIsShowPopWhenTouch = false;

	private ExpIndexView mExpIndexView;

	/*** 首字母索引 */
	private String[] mIndexWords;

	public IndexBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		{
			TypedArray array = context.obtainStyledAttributes(attrs,
					R.styleable.IndexBarView);
			isShowStar = array.getBoolean(R.styleable.IndexBarView_isShowStar,
					true);
			firstChar = array.getString(R.styleable.IndexBarView_firstChar);
			mIndexWords = getContext().getResources().getStringArray(
					R.array.Letters);
			if (!TextUtils.isEmpty(firstChar)) {
				// The firstChar attribute replaces position 1, so the resource array needs at
				// least two entries.
				mIndexWords[1] = firstChar;
			}
			// Without the star, position 1 is dropped: a 28-entry array becomes 27, keeping entry
			// 0 and shifting entries 2 to 27 down by one.
			if (!isShowStar) {
				String[] dest = new String[mIndexWords.length - 1];
				dest[0] = mIndexWords[0];
				System.arraycopy(mIndexWords, 2, dest, 1, mIndexWords.length - 2);
				mIndexWords = dest;
			}
			array.recycle();
		}
		// Children are inflated here so that onFinishInflate, which runs after the constructor
		// when this view comes from XML, can find the container.
		LayoutInflater.from(getContext()).inflate(
				R.layout.asp_contact_index_bar, this);
		initVar();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Order matters: initView builds the word views from the array the constructor prepared,
		// and the map is then built from that same array.
		initView();
		initWordIndexMap();
		addListener();
	}

	public void setOnIndexTouchListener(OnIndexTouchListener listener) {
		this.mListener = listener;
	}

	private void initWordIndexMap() {
		for (int i = 0; i < mIndexWords.length; i++) {
			mWordIndexMap.put(mIndexWords[i], i);
		}
	}

	public void refreshUI() {
		// Copies this view's layout height onto the container.
		LayoutParams params = (LayoutParams) mContainer.getLayoutParams();
		params.height = getLayoutParams().height;
		mContainer.setLayoutParams(params);
	}

	public void setExpIndexView(ExpIndexView view) {
		mExpIndexView = view;
	}

	protected void initVar() {
		mIndexOnTouchBg = getContext().getResources().getDrawable(
				R.drawable.asp_index_bar_on_touch_bg);
		mIndexBg = getContext().getResources().getDrawable(
				R.drawable.asp_index_bar_bg);
		// The context is cast to Activity, so the view must be built with an Activity context or
		// this throws ClassCastException.
		mWindowManager = ((Activity) getContext()).getWindowManager();
		mDisplay = mWindowManager.getDefaultDisplay();
		mScale = getScale();
		mTextColor = getResources().getColor(R.color.white);
	}

	// 测量获取到高度之后
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mContainer != null) {
			LayoutParams params = (LayoutParams) mContainer.getLayoutParams();
			// The height is written into the container's existing params object and is read when
			// the container is next measured.
			params.height = getHeight();
		}
	}

	protected void initView() {
		// Clearing first keeps repeated calls from setTextSize or setIndexWidth from stacking
		// duplicate views; on the first call mContainer is still null, so nothing is cleared.
		clearIndexWord();
		mContainer = (LinearLayout) findViewById(R.id.contact_index_bar_container);
		// Exact screen sizes only; any size not listed keeps the current mSpanHeight.
		if (isFitDisplay(1280, 720)) {
			mSpanHeight = 200;
		} else if (isFitDisplay(1280, 800)) {
			mSpanHeight = 225;
		} else if (isFitDisplay(1920, 1080)) {
			mSpanHeight = 160;
		}

		DisplayMetrics dm = getResources().getDisplayMetrics();
		float den = dm.density;
		Log.e(TAG, "屏幕密度:" + den + ",分辨率:" + dm.widthPixels + "x" + dm.heightPixels);

		// The bar takes 1215/1920 of the screen height in pixels; a 1920-pixel-tall screen gives
		// 1215, and with 27 words each item is 45 px.
		mIndexHeight = dm.heightPixels * 1215 / 1920;
		// Integer division, so leftover pixels are unused; an empty word array would divide by
		// zero.
		mItemHeight = mIndexHeight / mIndexWords.length;

		createIndexWord();
	}

	public float getScale() {
		Activity activity = (Activity) getContext();
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		return metrics.density;
	}

	public void setIndexPopView(IndexPopView view) {
		this.mIndexPopView = view;
	}

	public void createIndexWord() {
		if (DEBUG) {
			LogUtils.e("zifeng", mDisplay.getHeight() + "X" + mDisplay.getWidth()
					+ "-" + mScale);
		}
		for (int i = 0; i < mIndexWords.length; i++) {
			TextView word = new TextView(getContext());
			// The three symbol words show their pressed drawable as an image span; every other
			// word is plain text in a fixed color.
			if (mIndexWords[i].equals("☆")) {
				word.setText(getImageSpan("☆",
						R.drawable.asp_star_selected));
			} else if(mIndexWords[i].equals("企")){
				word.setText(getImageSpan("企", R.drawable.qyepressed));
			} else if(mIndexWords[i].equals("↑")){
				word.setText(getImageSpan("↑", R.drawable.indexbar_up_pressed));
			} else {
				word.setText(mIndexWords[i].toString());
				word.setTextColor(Color.parseColor("#999999"));
			}
			if (!TextUtils.isEmpty(mIndexWords[i])) {
				if (mIndexWords[i].equals("☆")) {
					word.getPaint().setFakeBoldText(true);
				}
			}
			word.setGravity(Gravity.CENTER);
			// Cells are square, mItemHeight on each side, so the bar's width also follows the
			// screen height.
			LayoutParams params = new LayoutParams(mItemHeight, mItemHeight);
			params.gravity = Gravity.CENTER;
			word.setLayoutParams(params);
			// Every word gets a fixed 10 sp size, whatever mTextSize holds.
			word.setTextSize(10.0f);
			mContainer.addView(word);
		}
	}

	/**
	 * Covers the first character of spanStr with an ImageSpan so the drawable shows in its place;
	 * the bounds are set to the intrinsic size because ImageSpan draws within the drawable's
	 * bounds.
	 */
	private SpannableString getImageSpan(String spanStr, int imgId) {
		SpannableString spannableString = new SpannableString(spanStr);
		Drawable drawable = getResources().getDrawable(imgId);
		drawable.setBounds(0, 0,
				drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		ImageSpan span = new ImageSpan(drawable);
		spannableString.setSpan(span, 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	public void setHideStar(boolean hideStar) {
		isHideStar = hideStar;
		if (hideStar && mIndexWords.length == getResources().getStringArray(R.array.Letters).length) {
			// Drops position 1, like the constructor. A word is dropped only while the array is
			// still full, so repeated calls drop nothing more.
			String[] dest = new String[mIndexWords.length - 1];
			dest[0] = mIndexWords[0];
			for (int i = 1; i < mIndexWords.length - 1; i++) {
				dest[i] = mIndexWords[i + 1];
			}
			mWordIndexMap.remove(mIndexWords[1]);
			mIndexWords = dest;
			for (int i = 0; i < mIndexWords.length; i++) {
				// Remaining words are put back at their new positions, and the dropped word's key
				// has been removed from the map.
				mWordIndexMap.put(mIndexWords[i], i);
			}
		}
		// Views are rebuilt in every case with the current mItemHeight, which is not recomputed
		// for a shorter array.
		clearIndexWord();
		createIndexWord();
	}

	private float meansureTextSize() {
		float textSize = mTextSize;// 11
		if (isFitDisplay(480, 320)) {
			textSize = TEXT_SIZE_480_320;// 8
		} else if (isFitDisplay(960, 640)) {
			textSize = TEXT_SIZE_960_640;// 9
		} else if (isFitDisplay(800, 480) || isFitDisplay(960, 540)) {
			textSize = TEXT_SIZE_800_480;// 11
		} else if (isFitDisplay(320, 240)) {
			textSize = TEXT_SIZE_320_240;// 7
		} else if (isFitDisplay(1280, 720)) {
			textSize = TEXT_SIZE_1280_720;// 11
		} else if (isFitDisplay(1184, 720)) {
			textSize = TEXT_SIZE_1184_720;// 10
		} else if (isFitDisplay(1920, 1080)) {
			textSize = TEXT_SIZE_1920_1080;// 11
		}
		if (DEBUG) {
			LogUtils.e(TAG, "text size:" + textSize);
		}
		return textSize;
	}

	/**
	 * Arguments come as height then width, while metric[0] is compared with width and metric[1]
	 * with height: isFitDisplay(1280, 720) matches metric {720, 1280}.
	 */
	private boolean isFitDisplay(int height, int width) {
		int[] metric = ApplicationUtils.getDisplayMetrics(getContext());
		return (metric[0] == width && metric[1] == height);
	}

	public void clearIndexWord() {
		if (mContainer != null) {
			mContainer.removeAllViews();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Logs every action at error level, then dispatches as usual.
		Log.e("rcs", "dispatchTouchEvent action:" + ev.getAction());
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Sent on every touch event, moves included.
		Intent i = new Intent("quit_searching");
		App.getAppContext().sendBroadcast(i);
		// The y value is truncated before the division: y 100 with 45 px items gives 2, and y -10
		// gives 0, because -10/45 truncates to 0. Only y at -45 or less goes negative, and y past
		// the last cell goes beyond the array.
		int index = (int) event.getY() / mItemHeight;
		if (index < 0 || index >= mIndexWords.length) {
		} else {
			mCurrentIndex = index;
			if (mListener != null) {
				mListener.onIndex(mIndexWords[index]);
			}
			if (mIsShowPopWhenTouch) {
				showPopView(mIndexWords[index]);
			}
			mInsideTouching = true;
			if (null != mExpIndexView) {
				mExpIndexView.setVisibility(View.VISIBLE);
			}
		}
		// On ACTION_UP the flag is cleared after any listener call, so the up event returns false.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			mInsideTouching = false;
			if (null != mExpIndexView) {
			}
		}
		return mInsideTouching;
	}

	public void restInsideTouch() {
		mInsideTouching = false;
	}

	private void showPopView(String letter) {
		if (this.mIndexPopView != null) {
			mIndexPopView.updateShowText(letter);
		}
	}

	public void setTextSize(float text) {
		this.mTextSize = text;
		initView();
	}

	public float getTextSize() {
		return mTextSize;
	}

	public int getIndexWidth() {
		return mIndexWidth;
	}

	public void setIndexWidth(int width) {
		this.mIndexWidth = width;
		initView();
	}

	public static interface OnIndexTouchListener {
		public void onIndex(String index);

	}

	private void addListener() {
		setOnTouchListener(this);
	}

	/*
	 * High light index view
	 * when select one of the index word
	 */
	private void setHightLightState(View view) {
		// Does nothing unless setIndexWordHightLight(true) was called; child views must match the
		// array positions, or getChildAt returns null.
		if (mIsWordHightLight) {
			Log.e(TAG, "mLastIndex:"+mLastIndex);
			TextView selectViewLast = (TextView) mContainer
					.getChildAt(mLastIndex);
			TextView imageView = (TextView) mContainer.getChildAt(1);
			
			selectViewLast.setBackgroundColor(Color.TRANSPARENT);
			// Moving from the first two entries to a later word, say last 1 and current 5, puts
			// the normal images back on entries 0 and 1. Otherwise only the previous word's text
			// color is reset.
			if(mLastIndex<=1&&mCurrentIndex>1){
				TextView textView = (TextView) mContainer.getChildAt(0);
				if ("↑".equals(mIndexWords[0])) {
					textView.setText(getImageSpan("↑",R.drawable.indexbar_up));
				}
				if ("☆".equals(mIndexWords[1])) {
					imageView.setText(getImageSpan("☆",R.drawable.asp_star));
				} else if("企".equals(mIndexWords[1])){
					imageView.setText(getImageSpan("企",R.drawable.qyenormal));
				}
				imageView.setBackgroundColor(Color.TRANSPARENT);
			} else {
				selectViewLast.setTextColor(Color.parseColor("#999999"));
			}
			Log.e(TAG, "mCurrentIndex:"+mCurrentIndex);
			TextView selectView = (TextView) view;
			// The "企" and "↑" entries never get the background shape.
			if(!"企".equals(mIndexWords[mCurrentIndex])&!"↑".equals(mIndexWords[mCurrentIndex])){
				selectView.setBackgroundResource(R.drawable.asp_image_shape);
			}
			// For positions 0 and 1, the shape goes on child 1, and both leading entries show
			// pressed images; later positions only switch the text color.
			if(mCurrentIndex<=1){
				imageView.setBackgroundResource(R.drawable.asp_image_shape);
			}
			if (mCurrentIndex <= 1 ) {
				TextView imageView2 = (TextView) mContainer.getChildAt(0);
				imageView2.setText(getImageSpan("↑", R.drawable.indexbar_up_pressed));
				if (isShowStar) {
					if ("☆".equals(mIndexWords[1])) {
						imageView.setText(getImageSpan("☆", R.drawable.asp_star_selected));
						
					} else if("企".equals(mIndexWords[1])) {
						imageView.setText(getImageSpan("企", R.drawable.qyepressed));
					}
				}
			} else {
				selectView.setTextColor(mTextColor);
			}

		}
	}

	public void setIndexWordPosition(String word) {
		if (!TextUtils.isEmpty(word)) {
			Integer position = mWordIndexMap.get(word);
			// An unknown word sets mCurrentIndex to 0 but highlights nothing and leaves mLastIndex
			// as it was.
			mCurrentIndex = position == null ? 0 : position;
			if (position != null) {
				setHightLightState(mContainer.getChildAt(position));
				// Stored after highlighting, so the next call can reset this view.
				mLastIndex = position;
			}
		}
	}

	public void setIndexWordHightLight(boolean state) {
		this.mIsWordHightLight = state;
	}

	public void setIndexSpanHeight(int spanHeight) {
		if (spanHeight != mSpanHeight) {
			mSpanHeight = spanHeight;
			clearIndexWord();
			// The height here is a fixed dp value, not the screen fraction initView uses.
			mIndexHeight = AndroidUtil.dp2px(getContext(), INDEX_HEIGHT);
			mItemHeight = mIndexHeight / mIndexWords.length;
			createIndexWord();
		}

	}

	public boolean isInsideTouching() {
		return mInsideTouching;
	}

	public int getCurrentIndex() {
		return mCurrentIndex;
	}

	public void setShowPopWhenTouching(boolean showPop) {
		this.mIsShowPopWhenTouch = showPop;
	}

	public String getIndexWord(int index) {
		// Returns null for any index outside the array.
		if (index >= mIndexWords.length || index < 0) {
			return null;
		}
		return mIndexWords[index];
	}
}
