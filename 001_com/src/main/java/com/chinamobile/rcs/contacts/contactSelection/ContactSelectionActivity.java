/*
 * Hosts a contact picker that shows one, two or three pager tabs (call logs, a contact list and a
 * grouped contact list), picks the layout from launch extras, and hands the picked contacts back
 * to the caller or starts a call. The static createIntent overloads write the extras, and initVar
 * reads them into the flags that decide which fragments are built, how the tab bar and cursor
 * look, and what the confirm button says. When the user switches tabs, onPageSelected copies the
 * chosen-contact map from the tab being left into the tab being entered, so a selection survives
 * tab changes. updateContactCount refreshes the count on the confirm button and on the optional
 * bottom avatar strip. okAction gathers the selection from the current tab into the result intent.
 */
package com.chinamobile.rcs.contacts.contactSelection;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.prinofen.zxing.util.LogF;

import com.chinamobile.rcs.contacts.ICloudActivity;
import com.chinamobile.rcs.contacts.adapter.ContactAvatarListAdapter;
import com.chinamobile.rcs.contacts.contactSelection.view.CallLogsFragment;
import com.chinamobile.rcs.contacts.contactSelection.view.ContactSelectionFragment;
import com.chinamobile.rcs.contacts.contactSelection.view.ContactSelectiontListView;
import com.chinamobile.rcs.contacts.contactSelection.view.ExpandableContactListFragment;
import com.chinamobile.rcs.contacts.data.GroupList;
import com.chinamobile.rcs.contacts.data.GroupsCache;
import com.chinamobile.rcs.contacts.data.RecentContactsCache;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.BaseContactSortComparator;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterfaceImpl;
import com.chinamobile.rcs.contacts.utils.ContactPhotoLoader;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.obvalin.circles.video.edit.HorizontalListView;
import com.chinamobile.rcs.contacts.view.MyListDialog;
import com.chinamobile.rcs.contacts.view.MyListDialog.MyItemClickListener;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.welravio.rcs.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Also serves as the pager's page listener and as the click listener for the bottom OK button
 * through onClick. The public getters near the end return launch options that initVar reads.
 */
public class ContactSelectionActivity extends ICloudActivity implements OnPageChangeListener, OnClickListener{
	private final String TAG = ContactSelectionActivity.class.getSimpleName();
	/**
	 * Extra for the most contacts that may be picked; zero or absent turns off the checks in
	 * checkLimit and drops the "n/limit" part of the button label.
	 */
	public static final String LIMIT_COUNT = "limit_count";
	/**
	 * Extra for the toast text that checkLimit shows when the selection is larger than
	 * mLimitCount.
	 */
	public static final String LIMIT_TOAST_TXT = "limit_toast_txt";
	private static final String TITLE_KEY = "TITLE_KEY";
	public static String RAW_CONTACT_ID_LIST_KEY = "RAW_CONTACT_ID_LIST_KEY";
	public static String SELECTED_RAW_CONTACT_ID_LIST_KEY = "SELECTED_RAW_CONTACT_ID_LIST_KEY";
	public static String SELECTED_NUMBER_LIST_KEY = "SELECTED_NUMBER_LIST_KEY";
	public static String FILER_NUMBER_LIST_KEY = "FILER_NUMBER_LIST_KEY";
	public static String BASECONTACT_LIST_KEY = "BASECONTACT_LIST_KEY";
	public static String GROUP_ID_LIST_KEY = "GROUP_ID_LIST_KEY";
	public static String BOOL_KEY = "BOOL_KEY";
	/**
	 * Extra flag for the two-tab layout of contacts and groups. The stored key string differs from
	 * the constant's name, so callers should pass the constant, not a typed literal.
	 */
	public static String SHOW_TWO_TABS = "SHOW_TOW_TABS";
	private static String BOOL_SHOW_MUCHNUMBER = "BOOL_SHOW_MUCHNUMBER";
	private static String CONTACT_MAX_SIZE = "CONTACT_MAX_SIZE";
	private static String DISPLAY_TOP_KEY = "DISPLAY_TOP_KEY";
	/**
	 * 是否能邀请陌生人加入群
	 */
	public static String INVIT_STRANGER_TO_GROUP= "INVIT_STRANGER_TO_GROUP";
	/**
	 * 是否显示底部选中的联系人头像列表
	 */
	public static String SHOW_BOTTOM_AVATAR_LIST_VIEW= "SHOW_BOTTOM_AVATAR_LIST_VIEW";
	public static String DISPLAY_NOT_RECENT_CONTACT = "DISPLAY_NOT_RECENT_CONTACT";
	public static String CALL_MEET= "CALL_MEET";
	/**
	 * Static, so every instance shares it; onDestroy resets it to 0.
	 */
	public static long targetGroupId=0;
	private static String VCARD_EXPORT = "vcard_export";
	private static String VCARD_INPORT_COMBINE = "vcard_inport_combine";
	/**
	 * Key for the string argument of the vCard factories. The boolean that initVar reads is stored
	 * under the separate literal key "VCARD_SELECT_CONTACT", which differs from this key only in
	 * case.
	 */
	private static String VCARD_SELECT_CONTACT = "vcard_select_contact";
	private Context mContext;
	/**
	 * Label colour used mostly while nothing is selected (count 0).
	 */
	private ColorStateList csl;
	/**
	 * Label colour used once one or more contacts are selected.
	 */
	private ColorStateList cslwhite;
	/**
	 * 是否在通话或呼叫中状态
	 */
	private boolean isMeetting = false;
	/** 显示tab数量  **/
	private int pageCount;
	/** 当前的tab页位置 **/
	private int mCurrentPosition = 0;
	private ImageView mImageCursor;
	/**
	 * Tab labels, indexed by pager position and kept parallel to mTabs; onPageSelected recolours
	 * entries by position.
	 */
	private TextView[] mTabPager;
	private ViewPager mViewPager;
	/**
	 * Fragments shown by the pager, built by initTabs with pageCount entries. The adapter returns
	 * these exact instances, so the casts in onPageSelected and getSelectedContact depend on the
	 * order set there.
	 */
	private Fragment[] mTabs;
	/** 标题 	    	**/
	private String mTitle;
	/** 复选框 **/
	ImageView mCheckView;
	/**
	 * Tab that was shown before the current page change. onPageSelected reads the old tab's
	 * selection through it before overwriting it at the end, and okAction and getSelectedContact
	 * read the selection from the tab it points at.
	 */
	private int mLastPosition = 0;
	/** 底部cursor当前偏移位置 		**/
	private int offset = 0;
	/** cursor图标的宽度				**/
	private int bmpW;
	private ExpandableContactListFragment mExpContactListViewFragment;
	private CallLogsFragment mCallLogsFragment;
	private ContactSelectionFragment mContactSelectionFragment;
	private ArrayList<Integer> mRawContactIds = null;
	private ArrayList<Integer> mGroupIds = null;
	private boolean isShowThreeTab;
	private boolean isShowMuchNumber;
	private boolean isCallMeet;
	private boolean isShowTwoTab;
	private String phoneNumber;
	private boolean isShowHead;

	private int mLimitCount;
	private String mToastTxt;
	private boolean addToContact;
	private boolean vcardSelectContact;
	private String number_regex;
	private String filter_regex;
	private boolean notCloseSelf;
	/**
	 * True until the first onPageSelected call; in three-tab mode it suppresses the cursor
	 * animation for that first, programmatic page selection.
	 */
	private boolean isFrist = true;
	private ArrayList<String> filterNumbers;
	private ArrayList<String> groupsNumber;
	private ContactAvatarListAdapter mAvatarListAdapter;
	private HorizontalListView mAvatarListView;
	/**选中联系人头像列表*/
	private List<BaseContact> choosedContacts;
	private boolean isDisplayTop;
	private Display mDisplay;
	/**
	 * Static and written by every launch in initVar, so getSelectedPosition sees the value from
	 * the most recently created instance.
	 */
	private static int mSelectedGroupId;
	private Button mBtnOk;
	private boolean isCanInvitStranger;
	private boolean showBottomAvatarListView;
	/**初始选中联系人号码*/
	private ArrayList<String> portrait_member;

	/**
	 * action bar
	 */
	private IcloudActionBar mActionBar;
	/**
	 * 底部选中bar
	 */
	private LinearLayout mBottomLayout;
	/**
	 * 标题栏
	 */
	private LinearLayout mTabLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asp_contacts_selection_activity);
		mContext = this;
		// Animation type from the launch extras, -1 if absent; every factory below stores the
		// up-down type.
		mAnimationType = getIntent().getIntExtra(ACTIVITY_ANIMATION_TYPE_TAG,
				-1);
		// Order matters: initVar sets the flags and pageCount that initView uses for fragments,
		// tabs and cursor; initActionBar needs portrait_member and the mode flags;
		// updateContactCount(0) runs last because it touches mActionBar and, with the avatar list,
		// mBtnOk from initBottomLayout.
		initVar();
		initView();
		initActionBar();
		registerBroadcastReceiver();
		updateContactCount(0);
	}

	/**
	 * Sets the title and the right-hand confirm button before anything is selected;
	 * updateContactCount rewrites that button whenever the count changes.
	 */
	private void initActionBar() {
		mActionBar = this.getIcloudActionBar();
		Resources resources = getBaseContext().getResources();
		csl = resources
				.getColorStateList(R.color.tab_bar_text_white1);
		cslwhite = resources
				.getColorStateList(R.drawable.asp_selector_txt_color);
		mActionBar.setNavigationMode(5);

		ArrayList<String> groupsNumber = this.getIntent().getStringArrayListExtra(
				"GROUP_NUMBER");
		// A non-empty GROUP_NUMBER list overrides any title passed in the extras.
		if (groupsNumber != null && groupsNumber.size() > 0) {
			mTitle = "选择群成员";
		}
		if (TextUtils.isEmpty(mTitle)) {
			mActionBar.setDisplayAsUpTitle("选择联系人");
		} else {
			mActionBar.setDisplayAsUpTitle(mTitle);
		}
		mActionBar.setDisplayAsUpBackBtn("取消",new OnClickListener(){

			@Override
			public void onClick(View v) {
				// In a running call meeting, cancel first calls startCallMeet with an empty list
				// and then cancels through onBackPressed.
				if (isCallMeet && isMeetting) {
					backToCallMeet();
				}
				onBackPressed();
			}
		});
		if (addToContact) {
			mActionBar.setDisplayAsUpTitleBtnVisibility(View.GONE);
		} else if (isCallMeet) {
			if (isMeetting) {
				// Example: with two members already in the call, portrait_member has size 2 and
				// the label reads "确定(2/5)".
				mActionBar.setDisplayAsUpTitleBtnTextColor("确定(" + portrait_member.size()
						+ "/5)", csl);
			} else {
				mActionBar.setDisplayAsUpTitleBtnTextColor("呼叫", csl);
			}
		} else if (mLimitCount > 0) {
			if (showBottomAvatarListView) {
				mActionBar.setDisplayAsUpTitleBtnVisibility(View.GONE);
			} else {
				mActionBar.setDisplayAsUpTitleBtnTextColor("确定(0/" + mLimitCount + ")",
						csl);
			}
		} else {
			if (showBottomAvatarListView) {
				mActionBar.setDisplayAsUpTitleBtnVisibility(View.GONE);
			} else {
				//调整确定按钮的最小宽度
				mActionBar.getDisplayAsUpTitleView().setMinWidth(ApplicationUtils.dip2px(mContext, 120));
				mActionBar.setDisplayAsUpTitleBtnTextColor("确定", csl);
			}
		}
	}
	/**
	 * 设置全选按钮图片
	 * @param isSelect
	 */
	public void setSelectBtnState(boolean isSelect) {
		// The tag holds the inverse of isSelect, which is the state that a next toggle would
		// switch to.
		if (isSelect) {
			mCheckView.setImageResource(R.drawable.asp_iab_multi_select);
		} else {
			mCheckView.setImageResource(R.drawable.asp_iab_multi_none_select);
		}
		mCheckView.setTag(!isSelect);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Photo loading resumes and recent contacts load only while the screen is in front;
		// onPause stops both, along with group loading.
		ContactPhotoLoader.getInstance().resume();
		RecentContactsCache.getInstance().startLoading();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		GroupsCache.getInstance().stopLoading();
		ContactPhotoLoader.getInstance().pause();
		RecentContactsCache.getInstance().stopLoading();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared static so the next instance starts from 0; unregistering pairs with
		// the registration made in onCreate.
		targetGroupId=0;
		unRegisterBroadcastReveiver();
		if (showBottomAvatarListView) {
			// Drops the reference to the tab's list view that was held as the avatar click
			// listener.
			setOnAvatarItemClickListener(null);
			LogF.d(TAG, "ContactSelectionActivity onDestorhy:反注册底部已选择头像的点击侦听->null");
		}
	}

	/**
	 * Empty on purpose: the base Activity restore of view state is skipped, and pager fragments
	 * restored by the fragment manager are removed in removeRestoredPages.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	/**
	 * Exact match in the current orientation: a portrait 720x1280 display matches
	 * isFitDisplay(1280, 720), and the same display in landscape does not.
	 */
	private boolean isFitDisplay(int height,int width){
		return mDisplay.getHeight()==height&&mDisplay.getWidth()==width;
	}
	
	private void initView() {
		// mDisplay must be set before initFragments, because isFitDisplay reads it there.
		mDisplay = getWindowManager().getDefaultDisplay();
		mTabLayout=(LinearLayout) findViewById(R.id.tab_layout);
		// Fragments come first because initTabs puts them into mTabs, and initViewPager's adapter
		// serves mTabs.
		initFragments();
		initCursorImage();
		initTabs();
		initViewPager();
		if (showBottomAvatarListView) {
			initBottomLayout();
		}
		// The search layout inside the contact fragment is turned on only when there is more than
		// one tab.
		if (mTabs.length > 1) {
			mContactSelectionFragment.setSearchLayout(true);
		} 
		mContactSelectionFragment.setHideActionBarWhenSearching(true);
	}

	/**
	 * 初始化底部bar
	 */
	private void initBottomLayout() {
		mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		mBottomLayout.setVisibility(View.VISIBLE);
		mAvatarListView=(HorizontalListView) findViewById(R.id.listview_avatar);
		mAvatarListAdapter = new ContactAvatarListAdapter(this);
		mAvatarListView.setAdapter(mAvatarListAdapter);
		// Tapping an avatar deselects that contact. The listener is first pointed at the current
		// tab's list view, which is told about the contact. The contact is then removed from
		// choosedContacts, and updateContactCount(-1) recounts from that list without reading the
		// fragment again.
		mAvatarListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int pos, long id) {
				BaseContact baseContact = choosedContacts.get(pos);
				setBottomAvtarListClickListener(mCurrentPosition);
				mOnAvatarItemClickListener.OnAvatarItemClick(baseContact);
				choosedContacts.remove(pos);
				mAvatarListAdapter.notifyDataSetChanged();
				updateContactCount(-1);
			}
		});
		mBtnOk=(Button) findViewById(R.id.selection_ok);
	}
	/**
	 * 设置底部按钮文本和颜色，并设为不可点击
	 * @param txt
	 * @param txtColor
	 */
	private void setOKBtnTextColor(CharSequence txt,ColorStateList txtColor) {
		// Leaves the button visible but not clickable. When the count is above zero,
		// setOkBtnTextListener runs next and sets a click listener, which makes an Android view
		// clickable again; with zero selected only this method runs, so the button stays inert.
		mBtnOk.setTextColor(txtColor);
		mBtnOk.setText(txt);
		mBtnOk.setClickable(false);
		mBtnOk.setVisibility(View.VISIBLE);
	}

	/**
	 * Set for each tab by setBottomAvtarListClickListener: a list view on contact tabs, null on
	 * the call-log tab and after onDestroy.
	 */
	private ContactAvatarListAdapter.OnAvatarItemClickListener mOnAvatarItemClickListener;
	/**
	 * 底部选中列表项点击事件(选中状态->非选中状态)
	 * @param onAvatarItemClickListener
	 */
	public void setOnAvatarItemClickListener(
			ContactAvatarListAdapter.OnAvatarItemClickListener onAvatarItemClickListener) {
		this.mOnAvatarItemClickListener=onAvatarItemClickListener;
	}

	/**
	 * Wires tab labels to pager positions and fills mTabs and mTabPager. The position of a tab
	 * depends on the mode: the group label is page 2 with three tabs and page 1 with two.
	 */
	private void initTabs() {
		TextView recent = (TextView) findViewById(R.id.selection_recent);
		TextView contacts = (TextView) findViewById(R.id.selection_contacts);
		TextView group = (TextView) findViewById(R.id.selection_group);

		if(isShowTwoTab){
			// With two tabs the recent label is hidden and the contacts label starts highlighted,
			// because contacts is page 0.
			recent.setVisibility(View.GONE);
			contacts.setTextColor(Color.parseColor("#4d72b2"));
		}
		if (isShowThreeTab) {
			recent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(0,false);
					hideSoftInput();
				}
			});
			contacts.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(1,false);
				}
			});
			group.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(2,false);
					hideSoftInput();
				}
			});
		}else if(isShowTwoTab){
			contacts.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(0,false);
				}
			});
			group.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(1,false);
					hideSoftInput();
				}
			});
		}

		if (isShowThreeTab) {
			mTabs = new Fragment[3];
			mTabPager = new TextView[3];
			mTabPager[0] = recent;
			mTabPager[1] = contacts;
			mTabPager[2] = group;

			mTabs[0] = mCallLogsFragment;
			mTabs[1] = mContactSelectionFragment;
			mTabs[2] = mExpContactListViewFragment;
		}else if(isShowTwoTab){
			mTabs = new Fragment[2];
			mTabPager = new TextView[2];
			mTabPager[0] = contacts;
			mTabPager[1] = group;

			mTabs[0] = mContactSelectionFragment;
			mTabs[1] = mExpContactListViewFragment;
		}else{
			// With a single tab the whole tab bar and cursor are hidden. The recent TextView still
			// fills mTabPager[0] so that the recolouring in onPageSelected has a view to act on.
			mTabLayout.setVisibility(View.GONE);
			group.setVisibility(View.GONE);
			findViewById(R.id.cursor2).setVisibility(View.GONE);
			findViewById(R.id.cursor_layout).setVisibility(View.GONE);
			mTabs = new Fragment[1];
			mTabPager = new TextView[1];
			mTabPager[0] = recent;
			mTabs[0] = mContactSelectionFragment;
		}
	}

	private void initFragments() {
		// Runs first so that, after recreation, the pager builds pages from the fresh instances
		// placed in mTabs and not from fragments the manager restored.
		removeRestoredPages();
		if(isShowThreeTab){
			mCallLogsFragment =new CallLogsFragment();			
		}
		mContactSelectionFragment = new ContactSelectionFragment();
		mContactSelectionFragment.setSelectionState(true);
		mContactSelectionFragment.setActionModeState(false);
		mContactSelectionFragment
				.setContactListType(1);
		mContactSelectionFragment.setInitActionBar(false);
		mContactSelectionFragment.setDisplayTop(false);
		mContactSelectionFragment.setDisplayContactRawIds(mRawContactIds);
		// This is the SparseBooleanArray overload, not the boolean one called above; it receives
		// null when the intent has no preselected raw ids.
		mContactSelectionFragment.setSelectionState(getSelectionStatesFromIntent());
		mContactSelectionFragment.setSelectedNumbers(getSelectedNumberFromIntent());
		// Height passed to the index bar: 220 on a 1280x720 display, 260 on 1280x800, 215 on every
		// other size.
		int index_span_height=215;
		if (isFitDisplay(1280, 720)) {
			index_span_height=220;
		}else if (isFitDisplay(1280, 800)) {
			index_span_height=260;
		}
		mContactSelectionFragment.setIndexSpanHeight(index_span_height);
		mContactSelectionFragment.setIndexBarHideStar(true);
		// The grouped fragment exists only in multi-tab modes; in single-tab mode
		// mExpContactListViewFragment stays null.
		if(isShowTwoTab||isShowThreeTab){
			mExpContactListViewFragment = new ExpandableContactListFragment();
			mExpContactListViewFragment.setSelectionState(getSelectionStatesFromIntent());
			mExpContactListViewFragment.setDisplayGroupIds(mGroupIds);	
		}
	}

	/**
	 * Drops pager fragments restored by the fragment manager, so the pager adds the ones in mTabs.
	 */
	private void removeRestoredPages() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < 3; i++) {
			// FragmentPagerAdapter tags its pages "android:switcher:<pager view id>:<position>".
			// The loop covers positions 0 to 2, the largest tab count.
			Fragment old = fm.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
			if (old != null) {
				ft.remove(old);
			}
		}
		ft.commit();
		// Runs the removals now, so they are done before the new adapter looks up fragments by
		// tag.
		fm.executePendingTransactions();
	}

	/**
	 * Opens two tabs with multi-number selection and no preselection. The select string goes under
	 * the lower-case key, and the literal "VCARD_SELECT_CONTACT" flag makes initVar set
	 * vcardSelectContact, which hides the header confirm button.
	 */
	public static Intent createVcardIntent(Context mContext, String select) {
		Intent intent = new Intent(mContext, ContactSelectionActivity.class);
		intent.putStringArrayListExtra(
				ContactSelectionActivity.SELECTED_NUMBER_LIST_KEY, null);
		intent.putIntegerArrayListExtra(
				ContactSelectionActivity.RAW_CONTACT_ID_LIST_KEY, null);
		intent.putExtra(BOOL_KEY, false);
		intent.putExtra(SHOW_TWO_TABS, true);
		intent.putExtra(BOOL_SHOW_MUCHNUMBER, true);
		intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
		intent.putExtra(VCARD_SELECT_CONTACT, select);
		intent.putExtra("VCARD_SELECT_CONTACT", true);
		return intent;
	}

	/**
	 * Same as createVcardIntent, plus the vCard text under "VCARD_STRING".
	 */
	public static Intent createCombineIntent(Context mContext, String select,
			String vcard) {
		Intent intent = new Intent(mContext, ContactSelectionActivity.class);
		intent.putStringArrayListExtra(
				ContactSelectionActivity.SELECTED_NUMBER_LIST_KEY, null);
		intent.putIntegerArrayListExtra(
				ContactSelectionActivity.RAW_CONTACT_ID_LIST_KEY, null);
		intent.putExtra(BOOL_KEY, false);
		intent.putExtra(SHOW_TWO_TABS, true);
		intent.putExtra(BOOL_SHOW_MUCHNUMBER, true);
		intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
		intent.putExtra(VCARD_SELECT_CONTACT, select);
		intent.putExtra("VCARD_STRING", vcard);
		intent.putExtra("VCARD_SELECT_CONTACT", true);
		return intent;
	}

	public void hideSoftInput() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View mView = getCurrentFocus();// 获得当前输入框的view
		// Without a focused view there is no window token to pass, so nothing is hidden.
		if (mView != null) {
			inputMethodManager.hideSoftInputFromWindow(mView.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏输入法
		}
	}

	public ArrayList<Integer> getSelectedRawIdsFromInent() {
		return getIntent().getIntegerArrayListExtra(
				ContactSelectionActivity.SELECTED_RAW_CONTACT_ID_LIST_KEY);
	}

	/**
	 * Example: ids [12, 40] give {12: true, 40: true}. An absent or empty list gives null, not an
	 * empty array.
	 */
	public SparseBooleanArray getSelectionStatesFromIntent() {
		ArrayList<Integer> selectIds = getIntent().getIntegerArrayListExtra(SELECTED_RAW_CONTACT_ID_LIST_KEY);
		if (selectIds == null || selectIds.isEmpty()) {
			return null;
		}
		SparseBooleanArray array = new SparseBooleanArray();
		for (int i = 0; i < selectIds.size(); i++) {
			array.put(selectIds.get(i), true);
			LogUtils.e(TAG, "array:" + selectIds.get(i));
		}
		return array;
	}
	
	public ArrayList<String> getSelectedNumberFromIntent() {
		return getIntent().getStringArrayListExtra(
				ContactSelectionActivity.SELECTED_NUMBER_LIST_KEY);
	}

	private void initCursorImage() {
		mImageCursor = (ImageView) findViewById(R.id.cursor);
		if (isShowTwoTab) {
			findViewById(R.id.cursor1).setVisibility(View.GONE);
					
		}
		// Cursor image width, 60dp converted to pixels.
		bmpW = ApplicationUtils.dip2px( this,60);// 获取图片宽度

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels; // 获取分辨率宽度
		// Example: a 1080-pixel-wide screen with two tabs gives offset 540, and with three tabs
		// gives 360; the matrix shifts the cursor image by that amount.
		offset = screenW / pageCount; // 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		mImageCursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	private void initViewPager() {
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mViewPager.setAdapter(new ContactsSelectionPagerAdapter(
				getSupportFragmentManager()));
		mViewPager.setOnPageChangeListener(this);
		// A limit of 3 keeps all tabs (at most three) alive, so the selection map in each fragment
		// lasts while the user switches tabs.
		mViewPager.setOffscreenPageLimit(3);
		// Start page: two-tab mode always opens page 0; otherwise tab_index is used when it is
		// below the tab count, else page 1. Example: three tabs with tab_index 2 open page 2, and
		// tab_index 5 opens page 1.
		int tab_index = getIntent().getIntExtra("tab_index", 1);
		if(isShowTwoTab){
			mViewPager.setCurrentItem(0);
		}else if (tab_index < mTabs.length) {
			mViewPager.setCurrentItem(tab_index);
		} else {
			mViewPager.setCurrentItem(1);
		}
	}

	private void initVar() {
		phoneNumber = this.getIntent().getStringExtra("phone");
		addToContact = this.getIntent().getBooleanExtra("ADD_TO_CONTACT", false);
		vcardSelectContact=this.getIntent().getBooleanExtra("VCARD_SELECT_CONTACT", false);
		mTitle = this.getIntent().getStringExtra("TITLE_KEY");
		mRawContactIds = this.getIntent()
				.getIntegerArrayListExtra(RAW_CONTACT_ID_LIST_KEY);
		filterNumbers = getIntent().getStringArrayListExtra(FILER_NUMBER_LIST_KEY);
		groupsNumber = this.getIntent().getStringArrayListExtra(
				"GROUP_NUMBER");
		number_regex = this.getIntent().getStringExtra("NUMBER_REGEX");
		filter_regex = this.getIntent().getStringExtra("FILTER_REGEX");
		mGroupIds = this.getIntent()
				.getIntegerArrayListExtra(GROUP_ID_LIST_KEY);
		mLimitCount = this.getIntent().getIntExtra(LIMIT_COUNT, 0);
		mToastTxt = this.getIntent().getStringExtra(LIMIT_TOAST_TXT);
		isDisplayTop=this.getIntent().getBooleanExtra(DISPLAY_TOP_KEY, false);
		mSelectedGroupId=this.getIntent().getIntExtra("selectGroupId",-1);
		isShowMuchNumber=this.getIntent().getBooleanExtra(BOOL_SHOW_MUCHNUMBER, false);
		notCloseSelf=this.getIntent().getBooleanExtra("NOT_CLOSE_SELF", false);
		// Three tabs is the default when BOOL_KEY is absent.
		isShowThreeTab = this.getIntent().getBooleanExtra(BOOL_KEY, true);
		isCallMeet = this.getIntent().getBooleanExtra(CALL_MEET, false);
		isMeetting = this.getIntent().getBooleanExtra("is_on_meetting", false);
		isShowHead = this.getIntent().getBooleanExtra("BOOL_SHOW_HEAD", false);
		// Head mode replaces any LIMIT_COUNT with 500.
		if (isShowHead) {
			mLimitCount=500;
		}
		portrait_member = this.getIntent().getStringArrayListExtra(
				ContactSelectionActivity.SELECTED_NUMBER_LIST_KEY);
		if (portrait_member==null) {
			portrait_member = new ArrayList<String>();
		}
		isShowTwoTab = this.getIntent().getBooleanExtra(SHOW_TWO_TABS, false);
		ArrayList<String> groupsNumber = this.getIntent().getStringArrayListExtra(
				"GROUP_NUMBER");
		// A non-empty GROUP_NUMBER list forces the single-tab layout, whatever BOOL_KEY and
		// SHOW_TWO_TABS say.
		if (groupsNumber != null && groupsNumber.size() > 0) {
			isShowThreeTab = false;
			isShowTwoTab = false;
		}
		// pageCount follows the layout: 3, 2 or 1. initCursorImage divides by it, and it matches
		// the mTabs length set in initTabs.
		if(isShowThreeTab){
			pageCount=3;
		} else if(isShowTwoTab){
			pageCount=2;
		} else {
			pageCount=1;
		}
		isCanInvitStranger=this.getIntent().getBooleanExtra(INVIT_STRANGER_TO_GROUP, false);
		showBottomAvatarListView=this.getIntent().getBooleanExtra(SHOW_BOTTOM_AVATAR_LIST_VIEW, false);
		// Inviting strangers always turns on the bottom avatar strip, even if
		// SHOW_BOTTOM_AVATAR_LIST_VIEW is false.
		if (isCanInvitStranger){
			showBottomAvatarListView=true;
		}
	}

	/**
	 * Builds on the base overload with no preselection and single-tab mode, then adds the head
	 * flag; head mode also turns on multi-number selection.
	 */
	public static Intent createIntent(Context context, String title,
			ArrayList<Integer> rawContactIds, boolean isShowHead) {
		Intent intent = createIntent(context, title, rawContactIds, null,false, null);
		intent.putExtra("BOOL_SHOW_HEAD", isShowHead);
		if (isShowHead) {
			intent.putExtra(BOOL_SHOW_MUCHNUMBER,true);
		}
		intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
		return intent;
	}
	/**
	 * Two-tab picker that leaves out filterNumbers and preselects seleted_number by number.
	 */
	public static Intent createIntent(Context context, String title,
			ArrayList<String> filterNumbers,ArrayList<String> seleted_number,boolean isShowHead) {
		Intent intent = createIntent(context, title, null, null,false, null);
		intent.putExtra("BOOL_SHOW_HEAD", isShowHead);
		intent.putStringArrayListExtra(SELECTED_NUMBER_LIST_KEY, seleted_number);
		intent.putStringArrayListExtra(FILER_NUMBER_LIST_KEY, filterNumbers);
		intent.putExtra(BOOL_SHOW_MUCHNUMBER,true);
		intent.putExtra(SHOW_TWO_TABS, true);
		intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
		return intent;
	}
	
	/**
	 * Two-tab picker that limits the list to rawContactIds and preselects numbers; initVar reads
	 * the title back through the literal "TITLE_KEY", which equals the constant's value.
	 */
	public static Intent createIntent(Context context, String title,
			ArrayList<Integer> rawContactIds, ArrayList<String> seleted_number) {
		Intent intent = new Intent(context, ContactSelectionActivity.class);
		intent.putExtra(TITLE_KEY, title);
		intent.putStringArrayListExtra(SELECTED_NUMBER_LIST_KEY, seleted_number);
		intent.putIntegerArrayListExtra(RAW_CONTACT_ID_LIST_KEY, rawContactIds);
		intent.putExtra(BOOL_KEY, false);
		intent.putExtra(SHOW_TWO_TABS, true);
		intent.putExtra(BOOL_SHOW_MUCHNUMBER,true);
		intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
		return intent;
	}
	
	/**
	 * 多方呼叫选择联系人
	 * @param context
	 * @param isCallMeet
	 * @param groupNumber
	 * @param portrait_member
	 * @param isMeetting
	 * @return
	 */
	public static Intent createIntent(Context context, boolean isCallMeet,String groupNumber,ArrayList<String> portrait_member,boolean isMeetting) {
		// Puts the group number as the only entry of the filter list, and passes the members
		// already in the call as preselected numbers.
		Intent intent = new Intent(context, ContactSelectionActivity.class);
		intent.putExtra(CALL_MEET, isCallMeet);
		intent.putExtra(SHOW_TWO_TABS,true);
		intent.putExtra(BOOL_KEY, false);
		ArrayList<String> filters=new ArrayList<String>();
		filters.add(groupNumber);
		intent.putStringArrayListExtra(FILER_NUMBER_LIST_KEY, filters);
		intent.putStringArrayListExtra(SELECTED_NUMBER_LIST_KEY, portrait_member);
		intent.putExtra("is_on_meetting", isMeetting);
		intent.putExtra(BOOL_SHOW_MUCHNUMBER,true);
		intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
		return intent;
	}
	/**
	 * 通用调用方法
	 * @param context
	 * @param title
	 * @param rawContactIds
	 * @param selectRawIds
	 * @param showThreeTabs
	 * @param isShowMuchNumber
	 * @return
	 */
	public static Intent createIntent(Context context, String title,
			ArrayList<Integer> rawContactIds, ArrayList<Integer> selectRawIds,
			boolean showThreeTabs,boolean isShowMuchNumber) {
		// Passes null groupIds to the base overload, then sets the multi-number flag.
		Intent intent = createIntent(context, title, rawContactIds, selectRawIds,
				showThreeTabs, null);
		intent.putExtra(BOOL_SHOW_MUCHNUMBER, isShowMuchNumber);
		intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
		return intent;
	}

	public static Intent createIntent(Context context, String title,
			ArrayList<Integer> rawContactIds, ArrayList<Integer> selectRawIds,
			boolean showThreeTabs, int tab_index) {
		// Adds the start page read by initViewPager; the same null groupIds base overload is used.
		Intent intent = createIntent(context, title, rawContactIds, selectRawIds,
				showThreeTabs, null);
		intent.putExtra("tab_index", tab_index);
		intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
		return intent;
	}

	public static Intent createIntent(Context context, String title,
			ArrayList<Integer> rawContactIds, ArrayList<Integer> selectRawIds,
			boolean showThreeTabs, int tab_index, int selectGroupId) {
		// Adds the group id that getSelectedPosition later looks up in GroupsCache.
		Intent intent = createIntent(context, title, rawContactIds, selectRawIds,
				showThreeTabs, tab_index);
		intent.putExtra("selectGroupId", selectGroupId);
		intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
		return intent;
	}

	public static Intent createIntent(Context context, String title,
			int limitCount, String toastTxt) {
		// Single-tab picker with no preselection; checkLimit enforces the limit only on the raw-id
		// path of okAction.
		Intent intent = createIntent(context, title, null, null, false, null);
		intent.putExtra(LIMIT_COUNT, limitCount);
		intent.putExtra(LIMIT_TOAST_TXT, toastTxt);
		intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
		return intent;
	}
	public static Intent createIntent(Context context, String title,
			ArrayList<Integer> rawContactIds, ArrayList<Integer> selectRawIds,
			boolean showThreeTabs, ArrayList<Integer> groupIds,boolean displayTop) {
		// Adds DISPLAY_TOP_KEY, which initVar reads into isDisplayTop.
		Intent intent = createIntent(context, title, rawContactIds,selectRawIds,showThreeTabs, groupIds);
		intent.putExtra(DISPLAY_TOP_KEY,displayTop);
		intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
		return intent;
	}
	/**
	 * Base builder that the other overloads extend. It sets no SHOW_TWO_TABS, so showThreeTabs
	 * false yields the single-tab layout unless a caller adds that flag.
	 */
	public static Intent createIntent(Context context, String title,
			ArrayList<Integer> rawContactIds, ArrayList<Integer> selectRawIds,
			boolean showThreeTabs, ArrayList<Integer> groupIds) {
		Intent intent = new Intent(context, ContactSelectionActivity.class);
		intent.putIntegerArrayListExtra(SELECTED_RAW_CONTACT_ID_LIST_KEY,
				selectRawIds);
		intent.putIntegerArrayListExtra(RAW_CONTACT_ID_LIST_KEY, rawContactIds);
		intent.putExtra(BOOL_KEY, showThreeTabs);
		intent.putExtra(TITLE_KEY, title);
		intent.putExtra(GROUP_ID_LIST_KEY, groupIds);
		intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
		return intent;
	}
	public static Intent createIntent(Context context, String title,
			ArrayList<Integer> rawContactIds, ArrayList<Integer> selectRawIds,
			boolean showThreeTabs, ArrayList<Integer> groupIds,int contactMaxSize) {
		// Same extras as the base builder, plus contactMaxSize under CONTACT_MAX_SIZE.
		Intent intent = new Intent(context, ContactSelectionActivity.class);
		intent.putIntegerArrayListExtra(SELECTED_RAW_CONTACT_ID_LIST_KEY,
				selectRawIds);
		intent.putIntegerArrayListExtra(RAW_CONTACT_ID_LIST_KEY, rawContactIds);
		intent.putExtra(BOOL_KEY, showThreeTabs);
		intent.putExtra(TITLE_KEY, title);
		intent.putExtra(GROUP_ID_LIST_KEY, groupIds);
		intent.putExtra(CONTACT_MAX_SIZE, contactMaxSize);
		intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
		return intent;
	}

	@Override
	public void onBackPressed() {
		// Every cancel path, including the header cancel button and the close broadcast, goes
		// through here and returns RESULT_CANCELED with no data.
		setResult(Activity.RESULT_CANCELED, null);
		
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// Reached only if a listener set elsewhere is this activity; the bottom button normally
		// gets anonymous listeners from updateContactCount.
		if(v==mBtnOk){
			okAction();
		}
	}
	/**
	 * 检查是否超出范围
	 * @param selectedSize
	 * @return
	 */
	private boolean checkLimit(int selectedSize) {
		// Example with mLimitCount 5: zero selected shows the "请勾选联系人" toast and returns false, 6
		// selected shows mToastTxt and returns false, and 3 returns true. With no limit it always
		// returns true.
		if (mLimitCount>0) {
			if (selectedSize==0) {
				BaseToast.makeText(mContext,"请勾选联系人",Toast.LENGTH_SHORT).show();
				return false;
			}
			if (selectedSize>mLimitCount) {
				BaseToast.makeText(mContext, mToastTxt, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}

	/**
	 * 点击完成按钮时回执选中联系人列表数据
	 */
	private void okAction() {
		Intent intent = new Intent();

		ArrayList<BaseContact> selectedContact = new ArrayList<BaseContact>();
		// Three tabs: if the call-log tab was last shown, its own chosen map is returned;
		// otherwise getSelectedContact reads the contact or group tab.
		if (isShowThreeTab) {
			if (mLastPosition == 0) {
				ArrayList<BaseContact> callLogContacts = turnMapToList(((CallLogsFragment) mTabs[mLastPosition]).chooseedCallLogs);
				Collections.sort(callLogContacts, new BaseContactSortComparator());
				intent.putExtra(BASECONTACT_LIST_KEY, callLogContacts);
			} else {
				ArrayList<BaseContact> contacts = getSelectedContact();
				Collections.sort(contacts,new BaseContactSortComparator());
				intent.putExtra(BASECONTACT_LIST_KEY, contacts);
			}
		} else if (isShowTwoTab) {
			selectedContact = getSelectedContact();
			Collections.sort(selectedContact,new BaseContactSortComparator());
			intent.putExtra(BASECONTACT_LIST_KEY, selectedContact);
		} else if (isShowMuchNumber) {
			ArrayList<BaseContact> contacts = turnMapToList(((ContactSelectionFragment)mTabs[0]).getContactListView().choosedContacts);
			Collections.sort(contacts, new BaseContactSortComparator());
			intent.putExtra(BASECONTACT_LIST_KEY, contacts);
		} else {
			// Remaining single-tab mode returns raw contact ids, and only this path enforces the
			// count limit.
			ArrayList<Integer> selectedRawIds = getSelectedRawIdsFromSelectionStates();
			if (!checkLimit(selectedRawIds.size())) {
				return;
			}
			intent.putIntegerArrayListExtra(RAW_CONTACT_ID_LIST_KEY,
					selectedRawIds);
		}
		// selectedContact is filled only in the two-tab branch, so in the other modes the
		// blacklist dialog and the edit-group page get an empty list. Every returned contact list
		// is sorted with BaseContactSortComparator first.
		if(!TextUtils.isEmpty(getIntent().getStringExtra("ManageBlackListActivity"))){
			createHitsDialogForDelete(intent,selectedContact);
		}else{
			setResult(Activity.RESULT_OK, intent);
			// Keeps this screen open and moves on to group editing; the result is already set for
			// when it closes later.
			if (notCloseSelf) {
				ChinasoftInterface.getInstance().enterEditGroupPage(ContactSelectionActivity.this, selectedContact);
			}else{
				finish();
			}
		}

	}

	/**
	 * The result is set only when the positive button is pressed; cancelling or tapping outside
	 * leaves the picker open with nothing returned.
	 */
	public void createHitsDialogForDelete(final Intent _intent,final List<BaseContact> list){
		HintsDialog dialog=new HintsDialog(mContext, "加入黑名单", "选中号码加入黑名单");
		dialog.setButton(new BaseDialog.ButtonListener() {
			@Override
			public void OnPositiveButtonClickListener(String etText) {
				setResult(Activity.RESULT_OK, _intent);
				if (!notCloseSelf) {
					finish();
				}
			}
		},R.string.join,R.string.cancel);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
		dialog.show();
	}

	/**
	 * Always reads the first tab, which holds the contact fragment in single-tab mode. Only keys
	 * mapped to true are kept: {3: true, 7: false} gives [3].
	 */
	public ArrayList<Integer> getSelectedRawIdsFromSelectionStates() {
		Fragment fragment = mTabs[0];
		ArrayList<Integer> ids = new ArrayList<Integer>();
		SparseBooleanArray array = ((ContactSelectionFragment) fragment)
				.getContactListView().getSelectionStates();
		for (int i = 0; i < array.size(); i++) {
			int key = array.keyAt(i);
			if (array.get(key)) {
				ids.add(key);
			}
		}
		return ids;
	}

	public ArrayList<BaseContact> getSelectedContact() {
		// Uses the tab at mLastPosition. With three tabs and page 0, no case assigns a map, so an
		// empty list comes back; okAction reads the call-log map itself in that case.
		Fragment fragment = mTabs[mLastPosition];
		ArrayList<BaseContact>list = new ArrayList<BaseContact>();
		Map<String, BaseContact> contats = new LinkedHashMap<String, BaseContact>();
		switch (mLastPosition) {
		case 0:
			if(isShowTwoTab){
				contats = (((ContactSelectionFragment) fragment).getContactListView()).choosedContacts;
			}else if(isShowThreeTab||isShowTwoTab){
			}else{
				contats = (((ContactSelectionFragment) fragment).getContactListView()).choosedContacts;
			}
			break;
		case 1:
			if(isShowThreeTab){
				contats = (((ContactSelectionFragment) fragment).getContactListView()).choosedContacts;
			} else if(isShowTwoTab){
				contats = (((ExpandableContactListFragment) fragment).getExpandableContactListView()).chooseedContacts;
			}
			break;
		case 2:
			contats = (((ExpandableContactListFragment) fragment).getExpandableContactListView()).chooseedContacts;
			break;
		}
		// Entries come out in the map's iteration order; okAction sorts them afterwards.
		if(contats.size()>0){
			for(Entry<String, BaseContact> c:contats.entrySet()){
				list.add(c.getValue());
			}
			return list;
		} else {
			return list;
		}
	}
	
	/**
	 * Copies values one for one with no duplicate check, unlike choosedContactsMap2List.
	 */
	private ArrayList<BaseContact> turnMapToList(Map<String, BaseContact> contats) {
		ArrayList<BaseContact>list = new ArrayList<BaseContact>();
		for(Entry<String, BaseContact> c:contats.entrySet()){
			list.add(c.getValue());
		}
		return list;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onPageSelected(int position) {
		// The cursor animates on every change in two-tab mode, but in three-tab mode only after
		// the first selection.
		if((isShowTwoTab)||(!isFrist&&isShowThreeTab)){
			displayAnim(position);
		}
		if (isFrist) {
			// Reads the intent's preselected ids on the first change; the returned array is not
			// kept.
			getSelectionStatesFromIntent();
			isFrist = false;
		}
		// mLastPosition still names the tab being left, so the old label is dimmed and the new one
		// highlighted before the selection hand-off below.
		mCurrentPosition = position;
		mTabPager[mLastPosition].setTextColor(getResources().getColor(R.color.tab_bar_text_white1));
		mTabPager[mCurrentPosition].setTextColor(Color.parseColor("#4d72b2"));
		// Takes the chosen map from the tab being left. It stays null if no case matches, for
		// example in single-tab mode, and then the new tab receives null.
		Map<String, BaseContact> contats = null;
		Fragment fragment = mTabs[mLastPosition];
		switch (mLastPosition) {
		case 0:
			if(isShowThreeTab){
				contats = ((CallLogsFragment) fragment).chooseedCallLogs;
			}else if(isShowTwoTab){
				ContactSelectiontListView contactListView = ((ContactSelectionFragment) fragment).getContactListView();
				if (contactListView!=null) {
					contats = contactListView.choosedContacts;
				}
				((ContactSelectionFragment) fragment).requestExpIndexViewHidden();
			}
			break;
		case 1:
			if(isShowThreeTab){
				contats = ((ContactSelectionFragment) fragment).getContactListView().choosedContacts;
				((ContactSelectionFragment) fragment).requestExpIndexViewHidden();
			}else if(isShowTwoTab){
				contats = (((ExpandableContactListFragment) fragment).getExpandableContactListView()).chooseedContacts;
			}
			break;
		case 2:
			contats = (((ExpandableContactListFragment) fragment).getExpandableContactListView()).chooseedContacts;
			break;
		}
		// Gives the carried selection to the newly shown tab's view, then asks its fragment to
		// redraw check states; contact tabs also get search focus.
		Fragment fragment_ = mTabs[mCurrentPosition];
		OnSelectionViewChanged  listView=null;
		switch (mCurrentPosition) {
		case 0:
			if(isShowThreeTab){
				listView = (CallLogsFragment) fragment_;
			}else if(isShowTwoTab){
				listView = ((ContactSelectionFragment) fragment_).getContactListView();
				((ContactSelectionFragment) fragment_).requestSearchFocus();
			}
			break;
		case 1:
			if(isShowThreeTab){
				listView = ((ContactSelectionFragment) fragment_).getContactListView();
				((ContactSelectionFragment) fragment_).requestSearchFocus();
			}else if(isShowTwoTab){
				listView = ((ExpandableContactListFragment) fragment_).getExpandableContactListView();
			}
			break;
		case 2:
			listView = ((ExpandableContactListFragment) fragment_).getExpandableContactListView();
			break;
		}
		if (listView != null) {
				listView.initSelectionData(null, contats);
		}
		if (mCurrentPosition==0) {
			if(isShowThreeTab){
				((CallLogsFragment) fragment_).refreshSelectionState();
			}else if (isShowTwoTab) {
				((ContactSelectionFragment) fragment_).refreshSelectionState();
			}
		}else if (mCurrentPosition==1) {
			if(isShowThreeTab){
				((ContactSelectionFragment) fragment_).refreshSelectionState();
			}else if (isShowTwoTab) {
				((ExpandableContactListFragment) fragment_).refreshSelectionState();
			}
		}else if (mCurrentPosition==2) {
				((ExpandableContactListFragment) fragment_).refreshSelectionState();
		}
		// Points avatar taps at the list view on the new tab, or clears the listener on the
		// call-log tab.
		if (showBottomAvatarListView) {
			setBottomAvtarListClickListener(mCurrentPosition);
		}
		// Updated last because every step above depends on mLastPosition still being the previous
		// tab.
		mLastPosition = mCurrentPosition;
		hideSoftInput();
	}
	
	/**
	 * The list views passed here act as ContactAvatarListAdapter.OnAvatarItemClickListener, so an
	 * avatar tap deselects the contact in the tab currently shown.
	 */
	private void setBottomAvtarListClickListener(int currentPosition) {
	/**根据不同fragment的点击响应区分接口**/
	if (mTabs[currentPosition] instanceof ContactSelectionFragment) {
		setOnAvatarItemClickListener(((ContactSelectionFragment)mTabs[currentPosition]).getContactListView());
		LogF.d(TAG, "注册底部已选择头像的点击侦听->ContactSelectionFragment");
	} else if (mTabs[currentPosition] instanceof ExpandableContactListFragment) {
		setOnAvatarItemClickListener(((ExpandableContactListFragment)mTabs[currentPosition]).getExpandableContactListView());
		LogF.d(TAG, "注册底部已选择头像的点击侦听->ExpandableContactListFragment");
	} else {
		setOnAvatarItemClickListener(null);
		LogF.d(TAG, "反注册底部已选择头像的点击侦听->null");
	}
	
	}
	
	public int getCurrentPostion(){
		return mCurrentPosition;
	}
	
	/**
	 * Moves the cursor by whole offsets. With offset 360 in three-tab mode, going from tab 0 to
	 * tab 2 translates from -360 to 360; with offset 540 in two-tab mode, going from 0 to 1
	 * translates from 0 to 540. A move with no matching case gets no animation.
	 */
	private void displayAnim(int position) {
		int one = offset * 2;

		Animation animation = null;
		if(isShowTwoTab){
			switch (position) {
			case 0:
				if (mLastPosition == 1) {
					animation = new TranslateAnimation(offset, 0, 0, 0);
				}
				break;
			case 1:
				if (mLastPosition == 0) {
					animation = new TranslateAnimation(0, offset, 0, 0);
				}
				break;
			}
		}else if(isShowThreeTab){
			switch (position) {
			case 0:
				if (mLastPosition == 1) {
					animation = new TranslateAnimation(0, -offset, 0,
							0);
				} else if (mLastPosition == 2) {
					animation = new TranslateAnimation(offset, -offset,
							0, 0);
				}
				break;
			case 1:
				if (mLastPosition == 0) {
					animation = new TranslateAnimation(-offset, 0, 0, 0);
				} else if (mLastPosition == 2) {
					animation = new TranslateAnimation(offset, 0, 0, 0);
				}
				break;
			case 2:
				if (mLastPosition == 0) {
					animation = new TranslateAnimation(-offset,
							offset, 0, 0);
				} else if (mLastPosition == 1) {
					animation = new TranslateAnimation(0, offset, 0, 0);
				}
				break;
			}
		}
		if (animation!=null) {			
			// Fill-after keeps the cursor at the end point instead of snapping back, and the
			// delayed task makes it visible one second after the animation starts.
			animation.setFillAfter(true);
			animation.setDuration(300);
			mImageCursor.startAnimation(animation);
			mImageCursor.postDelayed(new Runnable() {
				@Override
				public void run() {
					mImageCursor.setVisibility(View.VISIBLE);
				}
			}, 1000);
		}
	}
	
	/**
	 * Serves the prebuilt fragments in mTabs instead of creating new ones; positions outside the
	 * array throw.
	 */
	public class ContactsSelectionPagerAdapter extends FragmentPagerAdapter {
	
		public ContactsSelectionPagerAdapter(FragmentManager fm) {
			super(fm);
		}
	
		@Override
		public Fragment getItem(int position) {
			if (position < 0 || position >= mTabs.length) {
				throw new IllegalStateException("No fragment at position "
						+ position);
			}
			return mTabs[position];
		}
	
		@Override
		public int getCount() {
			return mTabs.length;
		}
	}
	
	/**
	 * Implemented by CallLogsFragment and both list views, as the assignments in onPageSelected
	 * show. onPageSelected passes null states and the chosen-contact map.
	 */
	public interface OnSelectionViewChanged {
	
		void initSelectionData(SparseBooleanArray selectionStates, Map<String, BaseContact> contats);
	}
	
	/**
	 * Returns the index of the group whose id matches mSelectedGroupId in the cached group list,
	 * or 0 if none matches, including the -1 default.
	 */
	public static int getSelectedPosition() {
		GroupList groups=GroupsCache.getInstance().getGroupList();
		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i).getGroupId()==mSelectedGroupId) {
				return i;
			}
		}
		return 0;
	}
	/**
	 * 初始化或更新底部联系人数量
	 * @param i 0初始化，-1只需要更新数量，其他大于0
	 */
	public void updateContactCount(int i) {
		if (showBottomAvatarListView) {
				// The bottom OK button is disabled only for i equal to 0; the -1 path still
				// enables it before the recount.
				if (i==0) {
					mBtnOk.setEnabled(false);
				} else {
					mBtnOk.setEnabled(true);
				}
			//仅更新
			if (i==-1) {
				i = choosedContacts.size();
			} else if(choosedContacts!=null||i!=0){
				choosedContacts = getSelectedContact();
			}
		}
		if (addToContact||vcardSelectContact) {
			mActionBar.setDisplayAsUpTitleBtnVisibility(View.GONE);
		}else {
			if(isCallMeet){
				// Two or more picks start or extend the call meeting. Example during a meeting
				// with i = 3: the label is "确定(3/5)", and a tap starts the meeting with only the
				// contacts not already in portrait_member.
				if (i>=2) {
					if (isMeetting) {
						mActionBar.setDisplayAsUpTitleBtnTextColor("确定("+i+"/5)", cslwhite);
						mActionBar.setDisplayAsUpTitleBtn("确定("+i+"/5)",new OnClickListener() {
							@Override
							public void onClick(View v) {
								ArrayList<BaseContact> commitContact=new ArrayList<BaseContact>();
								ArrayList<BaseContact> selectedContact = getSelectedContact();
								if (selectedContact!=null) {
									for (BaseContact baseContact : selectedContact) {
										if (!portrait_member.contains(baseContact.getNumber())) {
											commitContact.add(baseContact);
										}
									}
								}
								ChinasoftInterfaceImpl.getInstance().startCallMeet(mContext,commitContact);
								finish();
							}
						});
					} else{
						mActionBar.setDisplayAsUpTitleBtnTextColor("呼叫", cslwhite);
						mActionBar.setDisplayAsUpTitleBtn("呼叫("+i+"/5)",new OnClickListener() {
							@Override
							public void onClick(View v) {
								ChinasoftInterfaceImpl.getInstance().startCallMeet(mContext,getSelectedContact());
								finish();
							}
						});
					}
				}else if((groupsNumber!=null&&groupsNumber.size()>0&&i==1)){
					mActionBar.setDisplayAsUpTitleBtnTextColor("呼叫", cslwhite);
					mActionBar.setDisplayAsUpTitleBtn("呼叫("+i+"/5)",new OnClickListener() {
						@Override
						public void onClick(View v) {
							showDialog(getSelectedContact().get(0));//只有一个成员时，弹出呼叫方式选择
						}
					});
				} else {
					if (isMeetting) {
						if (i==0) {
							mActionBar.setDisplayAsUpTitleBtnTextColor("确定", csl);
						} else {
							mActionBar.setDisplayAsUpTitleBtnTextColor("确定("+i+"/5)", csl);
						}
					}else{
						if (i==0) {
							mActionBar.setDisplayAsUpTitleBtnTextColor("呼叫", csl);
						}else{
							mActionBar.setDisplayAsUpTitleBtnTextColor("呼叫("+i+"/5)", csl);
						}
					}
				}
			}else{
				// With a limit of 9 and 4 picked, the label is "确定(4/9)" and a tap runs okAction,
				// which applies checkLimit only on its raw-id path.
				if (mLimitCount>0) {
					if (showBottomAvatarListView) {
						if(choosedContacts!=null){
							// The avatar strip is rebound to the current selection and scrolled to
							// its last item, which is the newest pick.
							mAvatarListAdapter.changeDataSet(choosedContacts);
							mAvatarListView.setSelection(mAvatarListAdapter.getCount() - 1);
						}
						if (i>0) {
							setOKBtnTextColor("确定("+i+"/"+mLimitCount+")", cslwhite);
							setOkBtnTextListener("确定("+i+"/"+mLimitCount+")", new OnClickListener() {
								@Override
								public void onClick(View v) {
									okAction();
								}
							});
						}else {
							setOKBtnTextColor("确定", csl);
						}
					} else {
						if(i>0){
							mActionBar.setDisplayAsUpTitleBtnTextColor("确定("+i+"/"+mLimitCount+")", cslwhite);
							mActionBar.setDisplayAsUpTitleBtn("确定("+i+"/"+mLimitCount+")", new OnClickListener() {
								@Override
								public void onClick(View v) {
									okAction();
								}
							});
						}else{
							mActionBar.setDisplayAsUpTitleBtnTextColor("确定", csl);
						}
						
					}
				} else{
					if(showBottomAvatarListView){
						if (choosedContacts!=null) {
							mAvatarListAdapter.changeDataSet(choosedContacts);
							mAvatarListView.setSelection(mAvatarListAdapter.getCount() - 1);
						}
						if (i>0) {
							setOKBtnTextColor("确定", cslwhite);
							setOkBtnTextListener("确定("+i+")", new OnClickListener() {
								@Override
								public void onClick(View v) {
									okAction();
								}
							});
						}else {
							setOKBtnTextColor("确定", csl);
						}
					} else {
						if(i>0){
							mActionBar.setDisplayAsUpTitleBtnTextColor("确定", cslwhite);
							mActionBar.setDisplayAsUpTitleBtn("确定("+i+")", new OnClickListener() {
								@Override
								public void onClick(View v) {
									okAction();
								}
							});
						}else{
							mActionBar.setDisplayAsUpTitleBtnTextColor("确定", csl);
						}
					}
				} 
			}
		}
	}

	/**
	 * Empty text or a null listener hides the button instead of showing a dead one.
	 */
	private void setOkBtnTextListener(CharSequence txt,OnClickListener listener) {
		if(TextUtils.isEmpty(txt)||listener==null){
			mBtnOk.setVisibility(View.GONE);
		}else {
			mBtnOk.setText(txt);
			mBtnOk.setOnClickListener(listener);
			mBtnOk.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 选中的联系人集合：多对多
	 * @param choosedContacts
	 */
	private List<BaseContact> choosedContactsMap2List(Map<String, BaseContact> choosedContacts) {
		List<BaseContact>contacts=new ArrayList<BaseContact>();
		if(choosedContacts!=null&&choosedContacts.size()>0){
			for (BaseContact baseContact : choosedContacts.values()) {
				if(contacts.contains(baseContact)){
					continue;
				}
				contacts.add(baseContact);
			}
		}else {
			return contacts;
		}
		return contacts;
	}

	/**
	 * Tap positions map to phone call (0), network voice (1) and network video (2); any tap,
	 * including an unknown position, closes the picker afterwards.
	 */
	private void showDialog(final BaseContact contact) {
		List<String> actions=new ArrayList<String>();
		actions=Arrays.asList("拨打电话","网络语音","网络视频");
		MyListDialog myListDialog=new MyListDialog(mContext, actions, contact.getName());
		myListDialog.setCanceledOnTouchOutside(true);
			myListDialog.setListener(new MyItemClickListener() {
				
				@Override
				public void OnItemClick(View view, int position) {
					switch (position) {
					case 0:
						startPlaceCall(contact.getNumber());
						break;
					case 1:
						ChinasoftInterface.getInstance().startNetWorkCallNumber(mContext,contact.getNumber());
						break;
					case 2:
						ChinasoftInterface.getInstance().startVideoCallNumber(mContext,contact.getNumber());
						break;
					default:
						break;
					}
					finish();
				}
			});
			myListDialog.show();
	}
	
	
	private void startPlaceCall(String number) {
		ChinasoftInterface.getInstance().startCallNumber(this,number);
	}

	/**
	 * Getters returning launch options read in initVar.
	 */
	public String getPhoneNumber() {
		return phoneNumber;
	}

	public boolean getAddToContact() {
		return addToContact;
	}

	public boolean getVcardSelectContact() {
		return vcardSelectContact;
	}
	
	public int getLimitCount() {
		return mLimitCount;
	}
	
	public String getNumberRegex() {
		return number_regex;
	}
	
	public String getFilterRegex() {
		return filter_regex;
	}
	
	public ArrayList<String> getFilerNumbers() {
		return filterNumbers;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back during a search or while the search bar has focus only clears the search and skips
		// the base handling, so the picker stays open.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0) {
			if (mContactSelectionFragment.isSearching()||mContactSelectionFragment.isSearchBarFoucsed()) {
				mContactSelectionFragment.clearSearchContent();
				return false;
			} else if(isCallMeet&&isMeetting){	
				backToCallMeet();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 100: a result carrying needFinish true closes the picker.
		if (requestCode == 100 && data != null) {
			boolean needFinish = data.getBooleanExtra("needFinish", false);// 呼叫后是否关闭选择联系人画面
			if (needFinish) {
				finish();
			}
		}else if(requestCode==17&&data != null){
			this.setResult(resultCode, data);
			if (data!=null) {
				boolean on_selection=data.getBooleanExtra("back_to_list", false);
				if (!on_selection) {
					// One device model finishes at once; every other model posts finish through
					// the action bar, so it runs after the current message.
					if ("HM NOTE 1S".equals(Build.MODEL)) {
						finish();
					}else {
						mActionBar.postDelayed(new Runnable() {
							@Override
							public void run() {
								finish();
							}
						}, 0);
					}
					
				}
			}
		}
	}
	
	@Override
	public void finish() {
		// Every finish, whether result, cancel or broadcast, plays the slide-down exit transition.
		super.finish();
		overridePendingTransition(R.anim.asp_activity_finish_down_in, R.anim.asp_activity_finish_down_out);
	}
	
	/**
	 * Hands startCallMeet an empty contact list.
	 */
	private void backToCallMeet() {
		ArrayList<BaseContact> commitContact = new ArrayList<BaseContact>();
		ChinasoftInterfaceImpl.getInstance().startCallMeet(mContext,commitContact);
	}
	
	/**
	 * 注册关闭本页面的广播
	 */
	private void registerBroadcastReceiver() {
		if (mContext != null) {
			IntentFilter mIntentFilter = new IntentFilter();
			mIntentFilter.addAction("com.welravio.rcs.action.finish.selectionActivity");
			mIntentFilter.addAction("com.welravio.rcs.action.finish.ContactSelectionActivity.MultiConfCall");
			mContext.registerReceiver(closeBroadcastReceiver, mIntentFilter);
		}
	}

	private void unRegisterBroadcastReveiver() {
		if (mContext != null) {
			mContext.unregisterReceiver(closeBroadcastReceiver);
		}
	}
	
	/**
	 * The first action finishes the picker without touching the result. The second returns to the
	 * call meeting when one is running, then cancels through onBackPressed.
	 */
	private BroadcastReceiver closeBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			if(!TextUtils.isEmpty(action)&&action.equals("com.welravio.rcs.action.finish.selectionActivity")){
				finish();
			}
			else if (!TextUtils.isEmpty(action)&&action.equals("com.welravio.rcs.action.finish.ContactSelectionActivity.MultiConfCall")) {
				if (isCallMeet&&isMeetting) {				
					backToCallMeet();
				}
				onBackPressed();
			}
		}

	};


}
