/*
 * Runs the in-call panel for background music and theme emoji: a paged grid of music items, a play
 * view for the music being sent or received, and two small side items that reopen either one.
 * Picking an item (a tap, or a long press then confirm) goes through selectToPlayBgMusic. That
 * method stops any current sound, sends the peer a "close" XML push message and starts streaming
 * the file into the call session; a tap also follows up with an "open" message. Peer status
 * arrives through a broadcast receiver that lives as long as the activity, and playback-stopped
 * events arrive through BusinessCallCbListener. setSessID and setNumber must be called before any
 * selection, because every send uses sessId and pNumber.
 */
package com.welravio.rcs.bgmusic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravio.rcs.bgmusic.adapter.BgMusicGridViewAdapter;
import com.welravio.rcs.bgmusic.adapter.BgMusicPagerAdapter;
import com.welravio.rcs.bgmusic.model.BgMusicItem;
import com.welravio.rcs.business.R;
import com.welravio.rcs.business.listener.BusinessCallCbListener;
import com.welravio.rcs.business.model.BGMInfo;
import com.welravio.rcs.call.ui.CallActivity;
import com.welravio.rcs.ui.view.PageIndicatorView;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NumberUtils;
import com.ixvono.core.util.RcsUri;
import com.welravio.rcs.util.YoushuUtil;
import com.zenrimex.cmcc.app.lemon.MtcCall;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcIm;
import com.zenrimex.cmcc.app.lemon.MtcImDb;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CallBackgroundMusicControl implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, BusinessCallCbListener.CallCallback {

	/**
	 * The host activity. Several branches cast it to CallActivity without a check, and its
	 * destruction is what unregisters the receiver.
	 */
	private Activity mContext;

	/**
	 * Passed as clickType to selectToPlayBgMusic. Only this value also sends the "open" status and
	 * hides the activity's switch.
	 */
	public static final int ON_ITEM_CLICK = 0x01;

	public static final int ON_ITEM_LONG_CLICK = 0x02;

	/**
	 * A float so that the page count in initViewPageContent does not use integer division. It also
	 * turns a page number and grid position into a list index.
	 */
	private static final float MUSIC_PAGE_SIZE = 8f;// 记录ViewPager中的每页显示的内容个数

	private static final String TAG = "CallBackgroundMusicControl";

	/**
	 * One GridView per page. Each adapter gets the whole list plus its page index.
	 */
	private ArrayList<GridView> mPagerContents;

	private BgMusicGridViewAdapter mGridViewAdapter;

	private ViewPager mViewPager;

	private BgMusicPagerAdapter mViewPagerAdapter;

	private TextView mBgMusicTV, mThemeTV, mCloseTV;

	private View mContentView, mThemeLayout, mBgMusicPlayView;

	private ImageButton mBtnThemeHand, mBtnThemeYear, mBtnThemeBirth, mBtnThemeFlower, mBtnThemePraise, mBtnThemeKiss;

	/**
	 * Loaded once in the constructor. Indices into it are page * 8 + position.
	 */
	private List<BgMusicItem> bgMusicList;

	/**
	 * Tab backgrounds: the chosen tab of the three gets selectedColor and the other two get
	 * transparent.
	 */
	int selectedColor, transparent;

	private ImageView mPlayBgImg, mHiddinImg;

	private AlertDialog mSendMusicDialog;

	private View mLeftMusicItemView1, mLeftMusicItemView2;

	/**
	 * The side-item name views are looked up lazily in setDataLeftMusicItem1/2. The side-item
	 * branches of onClick read their text, so those setters must have run first.
	 */
	private TextView mMusicNameTV, mLeftMusicName1, mLeftMusicName2;;

	/**
	 * Check mark of the last chosen grid cell. It is hidden before a new one is shown, so at most
	 * one is visible.
	 */
	private ImageView mCurrentSelectView, mHazyLayerImageView;

	private PageIndicatorView mPageIndicatorView;

	/**
	 * Set by onPageSelected and read by selectToPlayBgMusic to map a grid position to a list
	 * index.
	 */
	private int currentPageNumber;

	/**
	 * Makes the loop button act once per selection. It is cleared by a new selection, by cancel or
	 * by the stop callback.
	 */
	private boolean isLoopPlay;

	private boolean isMixtureStop;

	private ImageView mLoopPlayBtn, mCancelPlayBtn;

	private PushMessageBroadcastReceiver pushMessageBroadcastReceiver;

	/**
	 * Status written into the outgoing message, either "open" or "close". It is read when
	 * fitMessage runs, so callers set it before sending.
	 */
	private String state = "open";

	/**
	 * data is the selected file path, used both as the sound source and as the message url. curId
	 * is the item id, and pNumber is the peer number.
	 */
	private String data, curId, pNumber;

	/**
	 * Call session given by setSessID. It stays 0 until that call.
	 */
	private int sessId;

	/**
	 * currentBgMusicName is the outgoing music; reciverBgMusicName is the last name announced by
	 * the peer.
	 */
	private String currentBgMusicName, reciverBgMusicName;

	private RelativeLayout mSendPlayControlView;

	// 标记当前界面显示的是1，还是2,以及主叫发送出去的音乐，放到主叫中
	private boolean isCallingBgMusicShow, isReciveBgMusicShow;

	/**
	 * initView must run before initViewPageContent, because the latter uses mPageIndicatorView and
	 * mViewPager found in initView.
	 */
	public CallBackgroundMusicControl(Activity activity, View contentView, View backgroundMusicPlayView, View leftMusicItemView1, View leftMusicItemView2, ImageView hazyLayerImageView) {

		this.mContext = activity;
		this.mContentView = contentView;
		this.mBgMusicPlayView = backgroundMusicPlayView;
		this.mLeftMusicItemView1 = leftMusicItemView1;
		this.mLeftMusicItemView2 = leftMusicItemView2;
		this.mHazyLayerImageView = hazyLayerImageView;

		bgMusicList = BgMusicRepository.getInstance().loadBgMusicList(mContext.getApplicationContext());
		initView();
		initViewPageContent();
		pushMessageBroadcastReceiver = new PushMessageBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welravio.rcs.CALL_BG_MUSIC");
		mContext.registerReceiver(pushMessageBroadcastReceiver, filter);
		// Lifecycle callbacks fire for every activity of the app, so the handler below reacts only
		// to the host activity.
		mContext.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityDestroyed(Activity activity) {
				if (activity == mContext) {
					mContext.unregisterReceiver(pushMessageBroadcastReceiver);
					// The callback removes itself so it is not kept after its activity is gone.
					mContext.getApplication().unregisterActivityLifecycleCallbacks(this);
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
		BusinessCallCbListener.addListener(this);
		LogF.e(TAG, "   CallBackgroundMusicControl()");
	}

	// 发送背景音乐状态消息
	private void sendBgMusicMessage() {

		// The message is built first from the current state, curId, name and data. The IM options
		// are then set on MtcImDb before the send.
		String message = fitMessage();
		MtcImDb.Mtc_ImDbSetCCAllowedTerminalType((short) 0);
		MtcImDb.Mtc_ImDbSetAllowedSms(false);
		MtcImDb.Mtc_ImDbSetAllowedOffline(false);
		String impu = "";
		// A peer number of "@pc" sends to the PC identity from MtcCliDb. Any other number is
		// normalized by NumberUtils.formatPhone and then formatted as a URI.
		if ("@pc".equals(pNumber)) {
			impu = MtcCliDb.Mtc_CliDbGetPcImpu();
		} else {
			impu = RcsUri.Rcs_UriFormatX(NumberUtils.formatPhone(pNumber), false);
		}
		MtcIm.Mtc_ImPMsgSendBgmMix(sessId, impu, message);
		LogF.d(TAG, "sendBgMusicMessage ");

	}

	private void sendBgMusic() {

		// Loop is switched off before sending starts. The loop button can later switch it on for
		// the same session.
		int mtc_SessSetSndSendLoopOption = MtcCall.Mtc_SessSetSndSendLoopOption(sessId, false); // 设置不循环发送,false
																							 // --不循环发送，true--
																							 // 会循环发送，直到接口MtcCall.Mtc_SessSndStopSend被调用为止
		MtcCall.Mtc_SessSndStartPlay(data, (short) 0x0008, false); // 参数一：指定音频文件的路径与名称，8表示使用原始音质。当不开启播放且只发送时，该参数只能使用8（原始音质）
		int startSendRet = MtcCall.Mtc_SessSndStartSend(sessId, data, (short) 0x0008, false, true);// 参数3：音频质量,8表示:使用原始音质；参数4：是否开启播放；参数5：是否循环播放
		// Marks the play view as showing outgoing music. Hiding it, or an incoming "open", then
		// moves this music into side item 1.
		isCallingBgMusicShow = true;
		LogF.e(TAG, "  sendBgMusic ret:" + startSendRet + "  loopRet:" + mtc_SessSetSndSendLoopOption);
	}

	// 显示背景音乐窗口时，将主题表情隐藏,并将背景音乐显示出来.重置默认值
	public void initCurrentSelected() {
		// Same steps as the tv_music_bg branch of onClick, but without the statistics event.
		mPageIndicatorView.setVisibility(View.VISIBLE);
		mViewPager.setVisibility(View.VISIBLE);
		mThemeLayout.setVisibility(View.GONE);
		mBgMusicTV.setBackgroundColor(selectedColor);
		mCloseTV.setBackgroundColor(transparent);
		mThemeTV.setBackgroundColor(transparent);
	}

	// 拼装消息，Message
	private String fitMessage() {
		// Example: state "open", curId "7", name "Rain", data "/a.mp3" give
		// <push-message><app-info><backgroundmusic><status>open</status><number>7</number><name>Rain</name><url>/a.mp3</url></backgroundmusic></app-info></push-message>.
		StringBuffer sb = new StringBuffer();
		sb.append("<push-message>");
		sb.append("<app-info>");
		sb.append("<backgroundmusic>");
		sb.append("<status>" + state + "</status>");
		sb.append("<number>" + curId + "</number>");
		sb.append("<name>" + currentBgMusicName + "</name>");
		sb.append("<url>" + data + "</url>");
		sb.append("</backgroundmusic>");
		sb.append("</app-info>");
		sb.append("</push-message>");
		return sb.toString();
	}

	private void initView() {

		selectedColor = mContext.getResources().getColor(R.color.color_30c5c3);
		transparent = mContext.getResources().getColor(android.R.color.transparent);

		// Play-control views come from mBgMusicPlayView; tabs, indicator, pager and theme buttons
		// come from mContentView.
		mSendPlayControlView = (RelativeLayout) mBgMusicPlayView.findViewById(R.id.llyt_play_control);
		mThemeLayout = mContentView.findViewById(R.id.layout_theme);
		mBgMusicTV = (TextView) mContentView.findViewById(R.id.tv_music_bg);
		mThemeTV = (TextView) mContentView.findViewById(R.id.tv_theme_expression);
		mCloseTV = (TextView) mContentView.findViewById(R.id.tv_close);
		mPageIndicatorView = (PageIndicatorView) mContentView.findViewById(R.id.indicator);
		mLoopPlayBtn = (ImageView) mBgMusicPlayView.findViewById(R.id.btn_play_loop);
		mCancelPlayBtn = (ImageView) mBgMusicPlayView.findViewById(R.id.btn_play_cancel);
		mHiddinImg = (ImageView) mBgMusicPlayView.findViewById(R.id.img_hiddin);
		mViewPager = (ViewPager) mContentView.findViewById(R.id.myviewpager);
		mMusicNameTV = (TextView) mBgMusicPlayView.findViewById(R.id.tv_name);
		mPlayBgImg = (ImageView) mBgMusicPlayView.findViewById(R.id.iv_play_bg);

		mBtnThemeHand = (ImageButton) mThemeLayout.findViewById(R.id.img_btn_hand);
		mBtnThemeHand.setOnClickListener(this);

		mBtnThemeYear = (ImageButton) mThemeLayout.findViewById(R.id.img_btn_year);
		mBtnThemeYear.setOnClickListener(this);

		mBtnThemeBirth = (ImageButton) mThemeLayout.findViewById(R.id.img_btn_birth);
		mBtnThemeBirth.setOnClickListener(this);

		mBtnThemeFlower = (ImageButton) mThemeLayout.findViewById(R.id.img_btn_flower);
		mBtnThemeFlower.setOnClickListener(this);

		mBtnThemePraise = (ImageButton) mThemeLayout.findViewById(R.id.img_btn_praise);
		mBtnThemePraise.setOnClickListener(this);

		mBtnThemeKiss = (ImageButton) mThemeLayout.findViewById(R.id.img_btn_kiss);
		mBtnThemeKiss.setOnClickListener(this);

		// Starts on the music tab with the theme grid hidden, the same state initCurrentSelected
		// restores.
		mThemeLayout.setVisibility(View.GONE);

		mBgMusicTV.setBackgroundColor(selectedColor);
		mCloseTV.setBackgroundColor(transparent);
		mThemeTV.setBackgroundColor(transparent);

		mLoopPlayBtn.setOnClickListener(this);
		mCancelPlayBtn.setOnClickListener(this);
		mHiddinImg.setOnClickListener(this);
		mLeftMusicItemView1.setOnClickListener(this);
		mLeftMusicItemView2.setOnClickListener(this);
		mBgMusicTV.setOnClickListener(this);
		mThemeTV.setOnClickListener(this);
		mCloseTV.setOnClickListener(this);
		playGif();

	}

	private void initViewPageContent() {

		// Example: 13 items / 8f = 1.625, and ceil gives 2 pages. 16 items give exactly 2, and an
		// empty list gives 0 pages and no grids.
		int countToTPage = (int) Math.ceil(bgMusicList.size() / MUSIC_PAGE_SIZE);

		mPageIndicatorView.initIndicator(countToTPage);// 创建对应个数的小圆点

		mPagerContents = new ArrayList<GridView>();

		for (int i = 0; i < countToTPage; i++) {

			GridView gridView = new GridView(mContext);
			gridView.setOnItemClickListener(this);
			gridView.setOnItemLongClickListener(this);
			gridView.setHorizontalSpacing(50);
			gridView.setVerticalSpacing(30);
			gridView.setAdapter(new BgMusicGridViewAdapter(mContext, bgMusicList, i));
			// With MUSIC_PAGE_SIZE 8 and 4 columns, a full page is two rows of four.
			gridView.setNumColumns(4);
			mPagerContents.add(gridView);

		}

		mViewPagerAdapter = new BgMusicPagerAdapter(mContext, mPagerContents);
		// 绑定数据
		mViewPager.setAdapter(mViewPagerAdapter);

		// 设置滑动事件监听器
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				LogF.e(TAG, " arg0:" + arg0);

				// Without this, selections on later pages would map to items on the first page.
				currentPageNumber = arg0;
				mPageIndicatorView.setSelectedPage(arg0);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {

		// Asks for confirmation first. Returning true consumes the long press, so onItemClick does
		// not also fire for it.
		showSendMusicDialog(position, view);

		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (mCurrentSelectView != null) {
			mCurrentSelectView.setVisibility(View.GONE);// 取消点击的标志状态
		}

		mCurrentSelectView = (ImageView) view.findViewById(R.id.img_selected);
		mCurrentSelectView.setVisibility(View.VISIBLE);
		LogF.e(TAG, "    mCurrentSelectView:" + mCurrentSelectView + "    isVisbale:" + mCurrentSelectView.getVisibility());

		// If incoming music is on screen, its name is copied into side item 2 before
		// selectToPlayBgMusic overwrites mMusicNameTV.
		if (isReciveBgMusicShow) {

			setDataLeftMusicItem2();
			isReciveBgMusicShow = false;

		}

		selectToPlayBgMusic(position, ON_ITEM_CLICK);

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btn_play_loop) {

			// Turns on looping of the current send for this session. The button stays disabled
			// until a cancel or a new selection re-enables it.
			if (!isLoopPlay) {

				mLoopPlayBtn.setEnabled(false);
				MtcCall.Mtc_SessSetSndSendLoopOption(sessId, true);// false --不循环发送，true--循环发送，直到接口Mtc_SessSndStopSend被调用为止
				isLoopPlay = true;
			}

		} else if (v.getId() == R.id.btn_play_cancel) {

			// Cancel stops local play and the send, hides the play view, overlay and side item 1,
			// and tells the peer "close".
			if (mCurrentSelectView != null) {
				mCurrentSelectView.setVisibility(View.GONE);// 取消点击的标志状态
			}
			isCallingBgMusicShow = false;
			mBgMusicPlayView.setVisibility(View.GONE);
			mHazyLayerImageView.setVisibility(View.GONE);
			mLeftMusicItemView1.setVisibility(View.GONE);
			mLoopPlayBtn.setEnabled(true);
			isLoopPlay = false;
			MtcCall.Mtc_SessSndStopPlay();
			MtcCall.Mtc_SessSndStopSend(sessId);
			state = "close";
			sendBgMusicMessage();
		} else if (v.getId() == R.id.img_hiddin) {
			((CallActivity) mContext).setSwitchVisible(View.VISIBLE);
			mBgMusicPlayView.setVisibility(View.GONE);
			mHazyLayerImageView.setVisibility(View.GONE);

			if (isCallingBgMusicShow) {
				isCallingBgMusicShow = false;
				setDataLeftMusicItem1();
			} else {
				isReciveBgMusicShow = false;

				setDataLeftMusicItem2();
			}

		} else if (v.getId() == R.id.layout_item_music_1) {
			// Reopens the parked outgoing music. The background is matched by name, and an
			// unmatched name falls back to item 0.
			isCallingBgMusicShow = true;
			isReciveBgMusicShow = false;
			mBgMusicPlayView.setVisibility(View.VISIBLE);
			mHazyLayerImageView.setVisibility(View.VISIBLE);
			mSendPlayControlView.setVisibility(View.VISIBLE);
			currentBgMusicName = (String) mLeftMusicName1.getText();
			int musicBgDrawablePosition = findMusicBgDrawablePosition(currentBgMusicName);
			mPlayBgImg.setBackgroundResource(bgMusicList.get(musicBgDrawablePosition).getBgResId());
			mMusicNameTV.setText(currentBgMusicName);

		} else if (v.getId() == R.id.layout_item_music_2) {

			// Reopens the parked incoming music with the send controls hidden. The background is
			// found from the side-item text, but the title shows reciverBgMusicName.
			isReciveBgMusicShow = true;
			isCallingBgMusicShow = false;
			mBgMusicPlayView.setVisibility(View.VISIBLE);
			mSendPlayControlView.setVisibility(View.GONE);
			currentBgMusicName = (String) mLeftMusicName2.getText();
			int musicBgDrawablePosition = findMusicBgDrawablePosition(currentBgMusicName);
			mPlayBgImg.setBackgroundResource(bgMusicList.get(musicBgDrawablePosition).getBgResId());
			mMusicNameTV.setText(reciverBgMusicName);

		} else if (v.getId() == R.id.tv_music_bg) {
			mPageIndicatorView.setVisibility(View.VISIBLE);
			mViewPager.setVisibility(View.VISIBLE);
			mThemeLayout.setVisibility(View.GONE);
			mBgMusicTV.setBackgroundColor(selectedColor);
			mCloseTV.setBackgroundColor(transparent);
			mThemeTV.setBackgroundColor(transparent);
			// 数据统计埋点
			YoushuUtil.onEventVersionNew(mContext, "cal", "1000196");
		} else if (v.getId() == R.id.tv_theme_expression) {

			mPageIndicatorView.setVisibility(View.GONE);
			mThemeLayout.setVisibility(View.VISIBLE);
			mViewPager.setVisibility(View.GONE);

			mBgMusicTV.setBackgroundColor(transparent);
			mCloseTV.setBackgroundColor(transparent);
			mThemeTV.setBackgroundColor(selectedColor);
			// 数据统计埋点
			YoushuUtil.onEventVersionNew(mContext, "cal", "1000157");

		} else if (v.getId() == R.id.tv_close) {

			// Closes the whole panel and asks the activity to show its normal call controls again.
			mContentView.setVisibility(View.GONE);

			if (mContext instanceof CallActivity) {
				((CallActivity) mContext).showOperation();
			}

			mCloseTV.setBackgroundColor(selectedColor);
			mBgMusicTV.setBackgroundColor(transparent);
			mThemeTV.setBackgroundColor(transparent);

		} else if (v.getId() == R.id.img_btn_hand) {

			((CallActivity) mContext).sendTheme(0);

		} else if (v.getId() == R.id.img_btn_year) {

			((CallActivity) mContext).sendTheme(1);

		} else if (v.getId() == R.id.img_btn_birth) {
			((CallActivity) mContext).sendTheme(2);

		} else if (v.getId() == R.id.img_btn_flower) {
			((CallActivity) mContext).sendTheme(3);

		} else if (v.getId() == R.id.img_btn_praise) {
			((CallActivity) mContext).sendTheme(4);

		} else if (v.getId() == R.id.img_btn_kiss) {
			((CallActivity) mContext).sendTheme(5);

		}

	}

	/**
	 * Shows side item 1 titled with currentBgMusicName. The name view is found once and then
	 * reused.
	 */
	private void setDataLeftMusicItem1() {

		mLeftMusicItemView1.setVisibility(View.VISIBLE);
		if (mLeftMusicName1 == null) {
			mLeftMusicName1 = (TextView) mLeftMusicItemView1.findViewById(R.id.tv_item_name);
		}
		LogF.e(TAG, "   currentBgMusicName:" + currentBgMusicName);
		mLeftMusicName1.setText(currentBgMusicName);
	}

	private void setDataLeftMusicItem2() {
		mLeftMusicItemView2.setVisibility(View.VISIBLE);
		if (mLeftMusicName2 == null) {
			mLeftMusicName2 = (TextView) mLeftMusicItemView2.findViewById(R.id.tv_item_name);
		}
		// Copies the title currently in the play view, so this must run before that title is
		// replaced.
		String name = (String) mMusicNameTV.getText();

		LogF.e(TAG, "   name:" + name);
		mLeftMusicName2.setText(name);
	}

	// 根据音乐名称找出该音乐在那个位置，找不到时返回0
	private int findMusicBgDrawablePosition(String musicName) {

		// Linear search by exact name. Example: a name not in the list returns 0, so the first
		// item's background is used.
		int i = 0;
		for (i = 0; i < bgMusicList.size(); i++) {

			if (bgMusicList.get(i).getName().equals(musicName)) {
				return i;
			}
		}

		return 0;
	}

	private class PushMessageBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Broadcasts without a BGMInfo extra are ignored.
			BGMInfo info = (BGMInfo) intent.getSerializableExtra("bgInfo");

			if (info == null) {
				return;
			}
			LogF.e(TAG, "   info:" + info + "   isCallingBgMusicShow:" + isCallingBgMusicShow + "   Thread.current.name:" + Thread.currentThread().getName());
			String name = info.name;
			String status = info.status;
			String str = info.toString();
			// Kept so that reopening side item 2 later shows the peer's name.
			reciverBgMusicName = name;

			// On "open", the play view shows the peer's music without send controls. If outgoing
			// music was on screen, it moves to side item 1.
			if (status.equals("open")) {

				isReciveBgMusicShow = true;

				mMusicNameTV.setText(name);
				mBgMusicPlayView.setVisibility(View.VISIBLE);
				mHazyLayerImageView.setVisibility(View.VISIBLE);
				mSendPlayControlView.setVisibility(View.GONE);

				// The background is matched by name. With no match, the previous background stays.
				for (int i = 0; i < bgMusicList.size(); i++) {

					if (name.equals(bgMusicList.get(i).getName())) {
						mPlayBgImg.setBackgroundResource(bgMusicList.get(i).getBgResId());
						break;
					}
				}

				if (isCallingBgMusicShow) {
					isCallingBgMusicShow = false;
					setDataLeftMusicItem1();
				}

			} else if (status.equals("close")) {

				// On "close", side item 2 goes away. The play view is closed only if it was
				// showing the incoming music.
				mLeftMusicItemView2.setVisibility(View.GONE);

				if (isReciveBgMusicShow) {
					mBgMusicPlayView.setVisibility(View.GONE);
					mHazyLayerImageView.setVisibility(View.GONE);
					isReciveBgMusicShow = false;
				}

				((CallActivity) mContext).setSwitchVisible(View.VISIBLE);

			}

			LogF.e(TAG, "   onReceive str:" + str);

		}
	}

	/**
	 * Loads the GIF, seeks to position 100, stops it, then starts it if the view was found. A load
	 * failure is printed, imageView stays null and the start is skipped.
	 */
	public void playGif() {

		GifImageView imageView = null;

		try {

			GifDrawable gifDrawable = new GifDrawable(mContext.getResources(), R.drawable.img_play);
			imageView = (GifImageView) mBgMusicPlayView.findViewById(R.id.gif_music_bg);
			imageView.setImageDrawable(gifDrawable);
			gifDrawable.seekTo(100);
			gifDrawable.stop();
			gifDrawable.addAnimationListener(new AnimationListener() {
				public void onAnimationCompleted() {

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (null != imageView) {
			((GifDrawable) imageView.getDrawable()).start();
		}

	}

	public void showSendMusicDialog(final int position, final View view) {

		// Each long press builds a new dialog into mSendMusicDialog. The inner listeners dismiss
		// whichever dialog that field holds at the time.
		mSendMusicDialog = new AlertDialog.Builder(mContext).create();
		mSendMusicDialog.setCanceledOnTouchOutside(false);
		mSendMusicDialog.show();

		Window window = mSendMusicDialog.getWindow();
		// The content is set after show(), because AlertDialog installs its own layout when first
		// shown and would replace content set before.
		window.setContentView(R.layout.layout_call_send_bgmusic_dialog);

		TextView mCancelBtn = (TextView) window.findViewById(R.id.custom_dialog_cancel);
		TextView mSureBtn = (TextView) window.findViewById(R.id.custom_dialog_sure);

		mCancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSendMusicDialog.dismiss();
			}
		});

		mSureBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same steps as onItemClick, but ON_ITEM_LONG_CLICK means only "close" is sent and
				// the switch is not hidden.
				if (mCurrentSelectView != null) {
					mCurrentSelectView.setVisibility(View.GONE);// 取消点击的标志状态
				}

				mCurrentSelectView = (ImageView) view.findViewById(R.id.img_selected);
				mCurrentSelectView.setVisibility(View.VISIBLE);

				if (isReciveBgMusicShow) {

					setDataLeftMusicItem2();
					isReciveBgMusicShow = false;

				}

				selectToPlayBgMusic(position, ON_ITEM_LONG_CLICK);

				mSendMusicDialog.dismiss();

			}
		});

	}

	@Override
	public void rcsCallCbSetFilePlayStoppedx(int dwSessId) {

		// Called for any session; dwSessId is only logged. The UI is reset and "close" is sent to
		// the peer using the stored sessId.
		LogF.e(TAG, "   rcsCallCbSetFilePlayStoppedx   dwSessId:" + dwSessId);
		if (mCurrentSelectView != null) {
			mCurrentSelectView.setVisibility(View.GONE);// 取消点击的标志状态
		}

		// The play view is hidden only if it showed outgoing music, so incoming music on screen is
		// left alone.
		if (isCallingBgMusicShow) {
			mBgMusicPlayView.setVisibility(View.GONE);
			mHazyLayerImageView.setVisibility(View.GONE);

		}
		isCallingBgMusicShow = false;
		mLeftMusicItemView1.setVisibility(View.GONE);

		((CallActivity) mContext).setSwitchVisible(View.VISIBLE);
		MtcCall.Mtc_SessSndStopPlay();

		isLoopPlay = false;
		state = "close";
		sendBgMusicMessage();

	}

	public void setSessID(int dwSessId) {

		// Must be set before any selection, message or stop, since all MtcCall and MtcIm calls
		// here use it.
		sessId = dwSessId;
	}

	public void setNumber(String number) {
		// Used only in sendBgMusicMessage to choose the recipient.
		this.pNumber = number;
	}

	// 停止本地播放，关闭发送
	public void closeSendToPlayAndStopLocalPlay() {

		// Stops local play and the send, tells the peer "close", then hides the play view and
		// overlay.
		if (mCurrentSelectView != null) {
			mCurrentSelectView.setVisibility(View.GONE);// 取消点击的标志状态
		}
		LogF.e(TAG, "   closeSendToPlayAndStopLocalPlay()");

		MtcCall.Mtc_SessSndStopPlay();
		MtcCall.Mtc_SessSndStopSend(sessId);
		state = "close";
		sendBgMusicMessage();
		mBgMusicPlayView.setVisibility(View.GONE);
		mHazyLayerImageView.setVisibility(View.GONE);

	}

	// position 代表当前页中的位置，clickType代表是点击还是长按dialog中的播放按钮
	private void selectToPlayBgMusic(int position, int clickType) {

		// Any earlier loop request is reset, so the new music starts with loop off and the loop
		// button usable.
		isLoopPlay = false;
		mLoopPlayBtn.setEnabled(true);

		// Example: page 1, position 3 gives 3 + 1 * 8 = 11.
		int i = position + (int) (currentPageNumber * MUSIC_PAGE_SIZE);

		mContentView.setVisibility(View.GONE);
		mBgMusicPlayView.setVisibility(View.VISIBLE);
		mSendPlayControlView.setVisibility(View.VISIBLE);
		mHazyLayerImageView.setVisibility(View.VISIBLE);

		if (mContext instanceof CallActivity) {
			((CallActivity) mContext).showOperation();
		}

		currentBgMusicName = bgMusicList.get(i).getName();
		curId = bgMusicList.get(i).getId();
		mMusicNameTV.setText(currentBgMusicName);
		mPlayBgImg.setBackgroundResource(bgMusicList.get(i).getBgResId());
		data = bgMusicList.get(i).getPath();
		// Sending "close" before starting the new file tells the peer the previous music ended. A
		// tap then sends "open" for the new one.
		state = "close";

		// Local play and the send are stopped before sendBgMusic starts the new file on the same
		// session.
		MtcCall.Mtc_SessSndStopPlay();
		MtcCall.Mtc_SessSndStopSend(sessId);
		sendBgMusicMessage();
		sendBgMusic();

		// After a long-press selection, state stays "close" and the peer gets no "open" for this
		// music.
		if (clickType == ON_ITEM_CLICK) {
			state = "open";
			sendBgMusicMessage();
			mSendPlayControlView.setVisibility(View.VISIBLE);
			((CallActivity) mContext).setSwitchVisible(View.GONE);
		}

	}

}
