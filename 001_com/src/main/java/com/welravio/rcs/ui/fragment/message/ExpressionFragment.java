/*
 * Shows an emoji and sticker picker: a horizontal strip of package icons above a ViewPager whose
 * pages are emoji grids. The list of packages is rebuilt as a whole by initAllEms, which creates
 * one header per package and that package's grid pages. It also records how many pages each
 * package has in positionAndPageCountList. Headers and pages are tied together by index: a
 * header's view id is its position, and the prefix sum of page counts gives that package's first
 * global page. The selected package and page are restored in onResume, saved in onStop, and kept
 * in step with swipes and header taps. Package add, delete and sort callbacks are funnelled
 * through a Handler that rebuilds the whole picker.
 */
package com.welravio.rcs.ui.fragment.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.com.fennetec.shop.parse.Em;
import cn.com.fennetec.shop.parse.EmPackagef;
import cn.com.fennetec.shop.sdk.EmShopSDK;
import cn.com.fennetec.shop.sdk.OnEmPackageChangedListener;

import com.welravio.rcs.R;
import com.cmcc.cmrcs.android.ui.activities.LoadingActivity;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.toast.ToastHelper;
import com.cmic.module_main.ui.activity.SmsLoginActivity;
import com.welravio.rcs.ui.adapter.message.ExpressionAdapter;
import com.welravio.rcs.ui.adapter.message.ExpressionPagerAdapter;
import com.welravio.rcs.ui.adapter.message.ExpressionShopGridViewAdapter;
import com.welravio.rcs.ui.adapter.message.RecentlyExpressionGridViewAdapter;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.PxAndDp;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.widget.emoji.EmojiDefaults;
import com.welravio.widget.emoji.EmojiEntity;
import com.welravio.widget.view.ExpressionGridView;
import com.welravio.widget.view.ExpressionScrollView;
import com.welravio.widget.view.PageControlView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment that also listens for package changes, and for refresh calls from the header strip's
 * scroll view.
 */
public class ExpressionFragment extends BaseFragment implements
		OnEmPackageChangedListener,ExpressionScrollView.FreshExpressionListener {
	/**
	 * Argument key whose value names a package to open on resume in place of the saved selection.
	 */
	public static final String FORWARD_EMOTION_PACKAGE_ID_KEY = "forward_emotion_package_id_key";
	/**
	 * Used both as a package id and as the tag of that package's header view.
	 */
	private static final String RECENT_EXPRESSION_ID = "10010"; // 最近使用type
	private static final String DEFAULT_EXPRESSION_ID = "10011"; // 默认表情type
	public static final String isBigExpress = "isBigExpress";
	/**
	 * Set false in onStart and true in onStop; it is static, so every instance writes the same
	 * flag.
	 */
	public static boolean isHide = true;
	/**
	 * Items per grid page, overwritten by initEmsPackage: 18 for the classic package, 8 for the
	 * others; it is a float so the page count division keeps its fraction for Math.ceil.
	 */
	public static float EM_SIZE = 21;
	/**
	 * Overwritten alongside EM_SIZE: 6 columns for the classic package, 4 for the others.
	 */
	public static int NUMCOLUMNS = 7; //表情列数
	/**
	 * Reset to false in initEmsPackage before any page is built, so each grid it creates is
	 * non-touchable.
	 */
	public static boolean ISTOUCHABLE = true; //表情页是否可触摸
	public static int SingleChart = 0;
	public static int GroupChart = 1;
	public static int PlatformChat = 2;
	public static int PcChart = 3;
	/**
	 * Static, so the last setChatType call applies to every instance; -1 matches none of the chat
	 * type constants, and PlatformChat drops the recent package and hides the gif layout.
	 */
	private static int mChartType = -1;
	private static final String TAG = ExpressionFragment.class.getSimpleName();
	/**
	 * Static and read from arguments in initData; onPageSelected sets it to null, so once the user
	 * changes pages the saved selection is used again on the next resume.
	 */
	private static String forwardEmotionPackageId = "";
	private static final String LAST_SELECTED_EMOTION_PACKAGE_ID_KEY = "last_selected_emotion_package_id_key";
	private static final String LAST_DOT_POSITION_KEY = "last_dot_position_key";

	private View mRootView;
	private ViewPager mViewPager;
	private RelativeLayout mAddLayout;
	private LinearLayout mHeaderLayout;
	/**
	 * Views backing the pager, in package order; cleared and refilled on every rebuild.
	 */
	private ArrayList<View> mArray = new ArrayList<View>();
	private PageControlView mPageControlView;
	/**
	 * Scratch list holding the items of the package currently being turned into pages.
	 */
	private List<EmojiEntity> mArrayList ;
	private ExpressionPagerAdapter mViewPagerAdapter;
	/**
	 * Page index within the selected package, which is also the highlighted dot.
	 */
	private int mCurrentDotPostion = 0;
	protected MessageRichFrament.UpdateBurnCallback mUpdateType;
	private EmojiRecentsManager mEmojiconRecentsManager;
	private ExpressionScrollView mExpressionScrollView;
	/**
	 * Element i is the number of pager pages built for header i; summing elements 0..i-1 gives the
	 * first global page of package i.
	 */
	private List<Integer> positionAndPageCountList;
	private String mSelectedEmotionPackageId;
	private SharedPreferences mSharedPreferences;
	private MessageEditorCallback mToMessageEditorFragment;
	private SharedPreferences red_point_shared;
	private ImageView iv_common_red_icon;
	private boolean show_red_point;

	/**
	 * Each message code leads to the same full rebuild, which keeps the current selection; it runs
	 * on the looper of the thread that created the fragment.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_ADD_EXPRESSION_PACKAGE:
			case UPDATE_DELETE_EXPRESSION_PACKAGE:
			case UPDATE_SORT_EXPRESSION_PACKAGE:
			default:
				initEmotionDataAndViw(mSelectedEmotionPackageId, mCurrentDotPostion);
				break;
			}
		}
	};
	/**
	 * These codes only label the messages; the handler treats them alike.
	 */
	private final static int UPDATE_ADD_EXPRESSION_PACKAGE = 100;
	private final static int UPDATE_DELETE_EXPRESSION_PACKAGE = 105;
	private final static int UPDATE_SORT_EXPRESSION_PACKAGE = 110;

	@Override
	public void initData() {
		mSharedPreferences = baseActivity.getApplicationContext()
				.getSharedPreferences("rcs_sp",
						Context.MODE_MULTI_PROCESS);
		mEmojiconRecentsManager = EmojiRecentsManager.get(baseActivity);
		Bundle arguments = getArguments();
		// Without arguments, forwardEmotionPackageId keeps whatever static value it already had.
		if (arguments != null) {
			forwardEmotionPackageId = arguments.getString(
					FORWARD_EMOTION_PACKAGE_ID_KEY, "");
		}
		red_point_shared = getActivity().getSharedPreferences("rcs_em_red_piont", Context.MODE_PRIVATE);
		show_red_point = red_point_shared.getBoolean("show_red_point", false);
		LogF.d(TAG, "表情是否有更新 = "+show_red_point);
	}

	@Override
	public boolean isAddActivityCallback() {
		return false;
	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.contact_expression,
					container, false);
			// 表情
			mViewPager = (ViewPager) mRootView
					.findViewById(R.id.viewpagerFetionexpression);
			mViewPager.setOnPageChangeListener(new PageChangeListener());
			// Keeps only the pages next to the current one alive, so packages with many pages do
			// not keep all their grids attached.
			mViewPager.setOffscreenPageLimit(1);
			mPageControlView = (PageControlView) mRootView
					.findViewById(R.id.expressionPageControl);
			mPageControlView.initImageSourceId(
					R.drawable.message_tool_expression_index_norml,
					R.drawable.message_tool_expression_index_focus);
			mExpressionScrollView = (ExpressionScrollView) mRootView.findViewById(R.id.expressionsv);
			mExpressionScrollView.setOnFreshExpressionSvListener(this);

			mAddLayout = (RelativeLayout) mRootView
					.findViewById(R.id.add_layout);
			mAddLayout.setOnClickListener(onClickListener);
            iv_common_red_icon = (ImageView) mRootView.findViewById(R.id.iv_common_red_icon);
			// The badge is only ever made visible here; when the flag is false the layout's own
			// visibility stands.
			if (show_red_point) {
				iv_common_red_icon.setVisibility(View.VISIBLE);
			}
			View giflayout = mRootView.findViewById(R.id.giflayout);
			if(mChartType == PlatformChat){
				giflayout.setVisibility(View.GONE);
			}

		}
		// A cached view may still be attached to an earlier container, and adding a view that has
		// a parent throws, so it is detached first.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);

		}
		return mRootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		EmShopSDK.getInstance().setOnEmPackageChangedListener(this);
		final ImageLoader loader = ImageLoader.getInstance();
		if (loader != null) {
			loader.resume();
		}
		if (!TextUtils.isEmpty(forwardEmotionPackageId)) {
			initEmotionDataAndViw(forwardEmotionPackageId, 0);
		} else {
			initEmotionDataAndViw(
					mSharedPreferences.getString(
							LAST_SELECTED_EMOTION_PACKAGE_ID_KEY, ""),
					mSharedPreferences.getInt(LAST_DOT_POSITION_KEY, 0));
		}
	}

	/**
	 * Rebuilds everything, then selects a package by tag. For example, with page counts [1, 6, 3],
	 * selecting header 2 at dot 1 gives 1 + 6 + 1 = page 8. An unknown or empty id falls back to
	 * the default package.
	 */
	private void initEmotionDataAndViw(String selectEmotionPackageId,
			int dotPosition) {
		final long start = System.currentTimeMillis();
		boolean existSelectedEmotionPackage = false;
		initAllEms();
		if (!TextUtils.isEmpty(selectEmotionPackageId)) {
			// A package deleted since it was saved has no header, so the lookup returns null and
			// the fallback below applies.
			final View packageView = mHeaderLayout
					.findViewWithTag(selectEmotionPackageId);
			if (packageView != null) {
				final int index = packageView.getId();
				int count = 0;
				for (int i = 0; i < index; i++) {
					count += positionAndPageCountList.get(i);
				}
				mViewPager.setCurrentItem(count + dotPosition, false);
				mHeaderLayout.findViewWithTag(selectEmotionPackageId)
						.setBackgroundResource(
								R.drawable.message_tool_expression_bg);
				mSelectedEmotionPackageId = selectEmotionPackageId;
				mCurrentDotPostion = dotPosition;
				existSelectedEmotionPackage = true;
				// For headers past the fifth, the strip is scrolled by (index - 4) header widths,
				// e.g. index 7 scrolls three widths. It is posted with a delay because getWidth
				// stays 0 until the new headers are laid out.
				if(index > 4){
					mExpressionScrollView.postDelayed(new Runnable() {
						@Override
						public void run() {
							mExpressionScrollView.scrollBy((index - 4) * packageView.getWidth(), 0);
						}
					},10);
				}
			}
		}
		if (!existSelectedEmotionPackage) {
			// The fallback page is 0 when platform chat has no recent package, otherwise 1; the
			// default header is highlighted and the dot is reset.
			if(mChartType == PlatformChat){
				mViewPager.setCurrentItem(0, false);
			}else{
				mViewPager.setCurrentItem(1, false);
			}
			mHeaderLayout.findViewWithTag(DEFAULT_EXPRESSION_ID)
					.setBackgroundResource(
							R.drawable.message_tool_expression_bg);
			mSelectedEmotionPackageId = DEFAULT_EXPRESSION_ID;
			mCurrentDotPostion = 0;
		}
		// The dot control is left untouched when the recent package is selected; it is shown and
		// sized for any other package.
		if(!RECENT_EXPRESSION_ID.equals(mSelectedEmotionPackageId)){
			mPageControlView.setVisibility(View.VISIBLE);
			// Header ids equal their position, so this id indexes positionAndPageCountList
			// directly.
			final int selectEmotionPackageIndex = mHeaderLayout
					.findViewWithTag(mSelectedEmotionPackageId).getId();
			mPageControlView
					.setCount(positionAndPageCountList.get(selectEmotionPackageIndex));
			mPageControlView.snapCurrentIndex(mCurrentDotPostion);
		}

		long end = System.currentTimeMillis();
		Log.i(TAG, "initEmotionDataAndViw() use " + (end - start) + " ms");
	}

	/**
	 * add all header into ScrollView
	 * 
	 */
	private void addAllHeader(final List<EmPackagef> packages) {
		final long start = System.currentTimeMillis();
		if (getActivity() == null) {
			return;
		}
		
		mHeaderLayout = new LinearLayout(getActivity());
		LinearLayout.LayoutParams headerlayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		headerlayout.gravity = Gravity.CENTER_VERTICAL;
		mHeaderLayout.setLayoutParams(headerlayout);
		int headerlayout_width = (int) getResources().getDimension(R.dimen.expression_headerlayout_width);
		int headerlayout_height = (int) getResources().getDimension(R.dimen.expression_headerlayout_height);
		ViewGroup.LayoutParams imageViewLayout = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams linearlayout = new LinearLayout.LayoutParams(headerlayout_width, headerlayout_height);
		linearlayout.gravity = Gravity.CENTER_VERTICAL;
		EmPackagef currentPackage;
		for (int i = 0; i < packages.size(); i++) {//最近使用和经典表情都做特殊处理
			currentPackage = packages.get(i);
			LinearLayout currentParent = new LinearLayout(getActivity());
			currentParent.setGravity(Gravity.CENTER);
			currentParent.setLayoutParams(linearlayout);
			// 获取表情头部封面并显示
			ImageView imageView = new ImageView(getActivity());
			imageView.setLayoutParams(imageViewLayout);
			
			
			// Positions 0 and 1 use bundled drawables; later positions load the package icon from
			// a local file path through ImageLoader.
			if (i==0) {
				imageView.setImageResource(R.drawable.message_tool_expression_recently);
			} else if(i==1){
				imageView.setImageResource(R.drawable.message_tool_expression_classic);
			}else {
				ImageLoader.getInstance().displayImage("file://"+currentPackage.getmIconColor(), imageView);
			}

			currentParent.addView(imageView);

			currentParent.setTag(currentPackage.getmId());
			currentParent.setId(i);
			currentParent.setBackground(null);;
			currentParent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping header 0 reloads the recent package; isRefreshRecent is set around
					// the call so the page change it causes does not trigger a second refresh in
					// onPageSelected.
					int paket_id = v.getId();
					if (paket_id == 0) {//最近使用
						YoushuUtil.onEventVersionNew(getActivity(), "msg", "000122");
						isRefreshRecent = true;
						refreshRecentEmoji();
						isRefreshRecent = false;
					} else{
						if (paket_id == 1) {//经典表情
							YoushuUtil.onEventVersionNew(getActivity(), "msg", "000123");
						}
                        if (!(paket_id==0 || paket_id==1)) {//只统计点击
                            YoushuUtil.onEventVersionNew(getActivity(), "msg", "000120");
                        }
						// Jumps to the package's first page, e.g. page counts [1, 3, 2] and header
						// 2 give page 4.
						int where = 0;
						for (int i = 0; i < paket_id; i++) {
							where += positionAndPageCountList.get(i);
						}
						mViewPager.setCurrentItem(where, false);
					}
				}

			});

			mHeaderLayout.addView(currentParent, i);
		}

		// Replaces any earlier header row, so only the newest strip is shown.
		mExpressionScrollView.removeAllViews();
		mExpressionScrollView.addView(mHeaderLayout);
		final long end = System.currentTimeMillis();
		Log.i(TAG, "addAllHeader use time " + (end - start) + " ms");
	}


	/**
	 * Full rebuild with the recent package selected at its first page, so newly used emojis
	 * appear.
	 */
	public void refreshRecentEmoji(){
		initEmotionDataAndViw(RECENT_EXPRESSION_ID, 0);
	}

	/**
	 * get all emoji packages
	 */
	private List<EmPackagef> getAllEmojiPackages() {
		List<EmPackagef> allPackages = new ArrayList<EmPackagef>();
		EmPackagef recentPackage ;
		EmPackagef defaultPackag ;
			
			if(mChartType == PlatformChat){
				defaultPackag = new EmPackagef(DEFAULT_EXPRESSION_ID, "","","","","","","","");
				allPackages.add(defaultPackag);
			}else{
				recentPackage = new EmPackagef(RECENT_EXPRESSION_ID, "","","","","","","","");
				defaultPackag = new EmPackagef(DEFAULT_EXPRESSION_ID, "","","","","","","","");
				allPackages.add(recentPackage);
				allPackages.add(defaultPackag);
		 		if(UILoginLogic.isLogined()) {
		 			String userName = AccountManager2.getInstance()
		 					.getUserName(baseActivity);
			 		userName = formatUserName(userName);
			 		if (!TextUtils.isEmpty(userName))  {
				 		List<EmPackagef> emojiPackages = EmShopSDK.getInstance()
								.getLocalEmPackage(userName);
				 		allPackages.addAll(emojiPackages);
			 		}
			 	}
			}
		
		
		return allPackages;
	}

	/**
	 * 获取所有的表情头信息与表情图片信息
	 */
	private void initAllEms() {
		final long start = System.currentTimeMillis();
		mArray.clear();
		List<EmPackagef> packages = getAllEmojiPackages();
		positionAndPageCountList = new ArrayList<Integer>(packages.size());
		addAllHeader(packages);
		for (int i = 0, length = packages.size(); i < length; i++) {
			initEmsPackage(packages.get(i).getmId(), i);
		}
		// The existing adapter is reused and notified, so the pager keeps its instance across
		// rebuilds.
		if (mViewPagerAdapter != null) {
			mViewPagerAdapter.setViews(mArray);
			mViewPagerAdapter.notifyDataSetChanged();
		} else {
			mViewPagerAdapter = new ExpressionPagerAdapter(mArray);
			mViewPager.setAdapter(mViewPagerAdapter);
		}

		final long end = System.currentTimeMillis();
		Log.i(TAG, "initAllEms use " + (end - start) + " ms");
	}

	/**
	 * 初始化页面信息
	 */
	private void initEmsPackage(String emsPackage, int index) {
		if (TextUtils.equals(emsPackage, RECENT_EXPRESSION_ID)) {
			mArrayList = EmojiRecentsManager.get(baseActivity);
		} else if (TextUtils.equals(emsPackage, DEFAULT_EXPRESSION_ID)) {
			mArrayList = Arrays.asList(EmojiDefaults.DEFAULT_EMOJIS);
		} else {
			String userName = UILoginLogic.getLoginUserName();
			userName = formatUserName(userName);
			List<EmojiEntity> encodeEmoji = new ArrayList<EmojiEntity>();
			// Shop items are copied into emoji entities whose code is the item id followed by the
			// isBigExpress suffix.
			List<Em> list = EmShopSDK.getInstance().getLocalEms(userName,
					emsPackage);
			if (list != null && list.size() > 0) {
				for (Em emItem : list) {
					EmojiEntity entity = new EmojiEntity();
					entity.setIcon(emItem.getmIcon());
					entity.setImage(emItem.getmImage());
					entity.setTip(emItem.getmTip());
					entity.setId(emItem.getmId());
					entity.setPackageId(emsPackage);
					entity.code = emItem.getmId() + isBigExpress;
					encodeEmoji.add(entity);
				}
			}
			mArrayList = encodeEmoji;
		}
		ISTOUCHABLE = false;
		// An empty package still gets one page so page counts stay aligned with headers; only
		// index 0 gets the empty placeholder image and padding.
		if (mArrayList.size() == 0) {
			ImageView im = new ImageView(baseActivity);
			if(index == 0){
				im.setImageResource(R.drawable.not_common_expression);
				im.setPadding(PxAndDp.dip2px(getActivity(),50), PxAndDp.dip2px(getActivity(),30), PxAndDp.dip2px(getActivity(),50), PxAndDp.dip2px(getActivity(),30));
			}
			mArray.add(im);
			positionAndPageCountList.add(index, 1);
		} else {
			// Pages are ceil(items / per page): 50 classic emojis / 18 = 2.78 gives 3 pages, while
			// 8 shop items / 8 gives 1.
			int packageCount = 1;
			if (TextUtils.equals(emsPackage, DEFAULT_EXPRESSION_ID)) {//经典表情一页显示18个
				EM_SIZE = 18;
				NUMCOLUMNS = 6;
				packageCount = (int) Math.ceil(mArrayList.size()
						/ EM_SIZE);
			}else{
				EM_SIZE = 8;
                NUMCOLUMNS = 4;
				packageCount = (int) Math.ceil(mArrayList.size()
						/ EM_SIZE);
			}
			positionAndPageCountList.add(index, packageCount);
			// Each page receives the whole item list plus its page number; the adapter picks its
			// slice from the page, the items per page and the column count.
			for (int i = 0; i < packageCount; i++) {
				View root = LayoutInflater.from(baseActivity).inflate(
						R.layout.test_gridview_layout, null);
				ExpressionGridView gv = (ExpressionGridView) root
						.findViewById(R.id.test_gridview);
				if(emsPackage.equalsIgnoreCase(DEFAULT_EXPRESSION_ID)){
					gv.setIsShow(true);
				}else{
					gv.setIsShow(false);
				}
				gv.setData(mArrayList);
				gv.setPageNum(i);
				gv.setTouchable(ISTOUCHABLE);
				if (emsPackage.equalsIgnoreCase(DEFAULT_EXPRESSION_ID)) {//经典表情一页显示18个

					gv.setNumColumns(6);
					gv.setAdapter(new ExpressionAdapter(getActivity(), mArrayList, i,
							18, 6));
				} else if (emsPackage.equalsIgnoreCase(RECENT_EXPRESSION_ID)) {
					gv.setNumColumns(4);
					RecentlyExpressionGridViewAdapter adapter = new RecentlyExpressionGridViewAdapter(getActivity(), mArrayList, i,
							8, 4, mToMessageEditorFragment, mUpdateType);
					adapter.setChatType(mChartType);
					gv.setAdapter(adapter);
				} else {
					gv.setNumColumns(4);
					gv.setAdapter(new ExpressionShopGridViewAdapter(getActivity(), mArrayList, i,
							8, 4,mChartType,mEmojiconRecentsManager, mUpdateType));
				}
				gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
				gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
				gv.setOnItemClickListener(onItemClickListener);
				mArray.add(gv);
			}
		}

	}

	/**
	 * Maps a global pager position back to a package and a dot, and moves the header highlight.
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int pager) {
			mViewPager.getAdapter().getCount();

			int index = 0;
			int tempPage = 0;
			// Page 0 skips the walk, so index stays 0 and the dot resets.
			if (pager > 0) {//0 为最近使用，不用记录点位置，表情页位置
				for (int i = 0; i < positionAndPageCountList.size(); i++) {
					int currentPager = positionAndPageCountList.get(i);
					tempPage += currentPager;
					if (tempPage > pager) {
						mCurrentDotPostion = positionAndPageCountList.get(i)
								- (tempPage - pager);
						index = i;

						break;
					}
				}
			} else {
				mCurrentDotPostion = 0;
				// Swiping to page 0 reloads the recent package unless a header tap is already
				// doing so, or the chat is a platform chat with no recent package.
				if(!isRefreshRecent && mChartType != PlatformChat){//避免重复刷新最近使用
					refreshRecentEmoji();
				}
			}

			// 以下是对页几的点的逻辑处理
			if (index == 0 && mChartType != PlatformChat) {
				mPageControlView.setVisibility(View.INVISIBLE);
				mCurrentDotPostion =0;
			} else {
				mPageControlView.setVisibility(View.VISIBLE);
				mPageControlView.setCount(positionAndPageCountList.get(index));
				mPageControlView.snapCurrentIndex(mCurrentDotPostion);
			}
			// Clears the old highlight before marking the new header and storing its tag as the
			// selection.
			if(mHeaderLayout.findViewWithTag(mSelectedEmotionPackageId)!= null){
				mHeaderLayout.findViewWithTag(mSelectedEmotionPackageId).setBackground(null);
			}
			mHeaderLayout.getChildAt(index).setBackgroundResource(
					R.drawable.message_tool_expression_bg);//添加某个表情包选中时的样式
			mSelectedEmotionPackageId = (String) mHeaderLayout.getChildAt(index)
					.getTag();
			forwardEmotionPackageId = null;
		}
	}

	/**
	 * Acts only on 6-column grids, the layout used for the classic package. The delete icon
	 * removes text and other items send their code; an item is added to recents only when it
	 * carries a package id. The editor callback must be set before any click.
	 */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			EmojiEntity data = (EmojiEntity) view
					.getTag(R.id.emoji_entity);
			if (data != null && parent instanceof ExpressionGridView
					&& ((ExpressionGridView) parent).getNumColumns() == 6) {
				if (data.resId == R.drawable.chat_z_icon_delete) {
					mToMessageEditorFragment.deleteTextButton();
				} else if (data.code != null) {
					mToMessageEditorFragment.GetResultFrofragment(data.code);
					if (!TextUtils.isEmpty(data.getPackageId())) {
						mEmojiconRecentsManager.addRecent(data);
					}
				}
			}
		}
	};

    /**
     * For the add button, checks run in order: a missing SIM only shows a toast. No network opens
     * the loading screen, and being logged out routes to that screen or to SMS login depending on
     * the SIM operator. Only a logged-in user with a name opens the shop.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.add_layout) {
				YoushuUtil.onEventVersionNew(getActivity(), "msg", "000119");
				//判断是否有SIM卡
				if (!AndroidUtil.isSIMReady(getActivity())) {
					Toast.makeText(getActivity(), "请插入SIM卡", Toast.LENGTH_SHORT).show();
					return;
				}
				//判断有网没网
				if (!AndroidUtil.isNetworkConnected(getActivity())) {
					Intent intent_toshop = new Intent(getActivity(), LoadingActivity.class);
					intent_toshop.putExtra("TITLE", "表情商店");
					startActivity(intent_toshop);
					return;
				}
				//判断是否登录
				if (!UILoginLogic.isLogined()) {
					String MccMnc = AndroidUtil.getSIMMccMnc(getActivity());    //SIM卡的MCC+MNC
					boolean isCMCC = AndroidUtil.isCMCCNumber(MccMnc);
					if (isCMCC) {
						Intent intent_toshop = new Intent(getActivity(), LoadingActivity.class);
						intent_toshop.putExtra("TITLE", "表情商店");
						startActivity(intent_toshop);
						return;
					} else {
						Intent intent_register = new Intent(getActivity(),
								SmsLoginActivity.class);
						intent_register.putExtra("skipState", false);
						intent_register.addFlags(
								Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent_register);
					}
					return;
                }
				String userName = AccountManager2.getInstance()
						.getUserName(getActivity());
				userName = formatUserName(userName);
				LogF.d(TAG, "  onClick:add_layout>>userName  " + userName);
				if (TextUtils.isEmpty(userName)) {
					ToastHelper.show(getActivity(), "用户名为空,请确保登录状态");
					return;
				}
				// Broadcasts the shop launch time before opening the shop.
				Intent intent1 = new Intent("PerformanceRcsEmShopAction");
				intent1.putExtra("type", 1);
				intent1.putExtra("startTime", System.currentTimeMillis());
				getActivity().sendBroadcast(intent1);
				EmShopSDK.getInstance().startMain(
						getActivity(), userName);
				// Opening the shop clears the update badge and stores the flag as false so it
				// stays hidden.
				iv_common_red_icon.setVisibility(View.GONE);
				SharedPreferences.Editor editor = red_point_shared.edit();
				editor.putBoolean("show_red_point", false);
				editor.commit();
			}
        }
    };

	/**
	 * Stores the editor callback used by item clicks and passed to the recent grid adapters; pages
	 * built before this call keep the earlier value.
	 */
	public void GetResultForExpressionFragment(
			MessageEditorCallback toMessageEditorFragment) {
		this.mToMessageEditorFragment = toMessageEditorFragment;
	}

	public interface MessageEditorCallback {
		public void deleteTextButton();

		public void GetResultFrofragment(String expression);
	}

	public void setUpdateType(
			MessageRichFrament.UpdateBurnCallback mUpdateType) {
		this.mUpdateType = mUpdateType;
	}

	@Override
	public void onStart() {
		super.onStart();
		isHide = false;
	}

	/**
	 * 判断当前View是否为最近使用的表情
	 */
	public boolean isCurrentViewRecentEmotion() {
		return TextUtils.equals(mSelectedEmotionPackageId, RECENT_EXPRESSION_ID);
	}

	@Override
	public void onStop() {
		isHide = true;
		mSharedPreferences.edit()
				.putString(LAST_SELECTED_EMOTION_PACKAGE_ID_KEY,
						mSelectedEmotionPackageId)
				.putInt(LAST_DOT_POSITION_KEY, mCurrentDotPostion).commit();
		super.onStop();
	}

	@Override
	public void onAdd(String packageId) {
		if (!TextUtils.isEmpty(packageId)) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler.sendMessage(Message.obtain(mHandler,
					UPDATE_ADD_EXPRESSION_PACKAGE));
		}
	}

	@Override
	public void onDelete(String packageId) {
		if (!TextUtils.isEmpty(packageId)) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler.sendMessage(Message.obtain(mHandler,
					UPDATE_DELETE_EXPRESSION_PACKAGE));
		}
	}

	@Override
	public void onSort() {
		mHandler.removeCallbacksAndMessages(null);
		mHandler.sendMessage(Message.obtain(mHandler,
				UPDATE_SORT_EXPRESSION_PACKAGE));
	}

	@Override
	public void onDestroy() {
		// Unregisters the listener that onResume registers.
		EmShopSDK.getInstance().setOnEmPackageChangedListener(null);
		super.onDestroy();
	}

	public void setChatType(int chatType){
		// Must be set before the views and packages are built, since headers, packages and layout
		// visibility read it.
		mChartType = chatType;
	}

	/**
	 * True only while a header tap refreshes the recent package.
	 */
	private boolean isRefreshRecent = false;//是否在刷新最近使用，true 时翻到首页不再重复刷新

	/**
	 * Removes spaces and hyphens, then one country prefix, e.g. "+86 138-0000-0000" gives
	 * "13800000000" and "8613800000000" gives "13800000000". Null or strings of two characters or
	 * fewer come back unchanged.
	 */
	public static String formatUserName(String userName){
		if (userName != null && userName.length() > 2) {
			userName = userName.replace(" ", "");
			userName = userName.replace("-", "");
			if (userName.startsWith("+86")
					|| userName.startsWith("086")) {
				userName = userName.substring(3);
			} else if (userName.startsWith("0086")) {
                userName = userName.substring(4);
            }else if (userName.length() > 11
					&& userName.startsWith("86")) {
				userName = userName.substring(2);
			}
		}
		return userName;
	}

	@Override
	public void OnFreshExpressionSv() {

	}
}
