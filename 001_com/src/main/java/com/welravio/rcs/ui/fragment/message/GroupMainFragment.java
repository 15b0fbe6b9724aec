/*
 * A group-list screen with two swipeable pages (own groups and enterprise groups) and a search
 * overlay shown above them. The constructor creates the list fragments. initData sets their types,
 * fills the page list and reads the forwarding flags from the intent. getContentView inflates and
 * wires the views once and reuses them on later calls. Tab clicks and page swipes both go through
 * selectLeft/selectRight, which keep the page, the tab colours and the add button in step. The
 * search icon opens the overlay and sets isSearched. Typed text is passed to searchFragment, and
 * back closes the overlay before it closes the activity.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.adapter.message.GroupFragmentPagerAdapter;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.widget.ActionBarMainView;

import java.util.ArrayList;
import java.util.List;

/**
 * 群集聊天主界面
 */
public class GroupMainFragment extends BaseFragment implements TextWatcher,
		View.OnClickListener {

	private static final String TAG = GroupMainFragment.class.getSimpleName();
	private View mView; // 视图
	private ActionBarMainView actionBar; // 标题栏
	private ViewPager mViewPager; // 卡片视图
	private TextView groupTab;//我的群聊
	private TextView enterpriseGroupsTab;//企业群组
	private TextView groupTabLine;//我的群聊下划线
	private TextView enterpriseGroupsTabLine;//企业群组下划线

	/**
	 * Index 0 is the own-groups page and index 1 the enterprise page; selectLeft and selectRight
	 * rely on this order.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();//群聊列表的多个子页面
	private GroupFragmentPagerAdapter groupFragmentAdapter;//群聊分页适配器

	private EditText mSearchEdit;   //搜索视图
	/**
	 * One instance serves every search; it is replaced into the overlay container each time search
	 * opens.
	 */
	private GroupListFragment searchFragment = new GroupListFragment();
	private LinearLayout layerLayout;     //搜索界面布局

	GroupListFragment groupChatFragment;
	GroupListFragment enterpriseGroupChatFragment;

	/**
	 * True while the search overlay is open; both back paths check it to decide between closing
	 * the overlay and finishing.
	 */
	private boolean isSearched = false;

	private boolean isForwardMsg = false;
	/**
	 * Stays -1 when the intent has no extras; becomes 10 when extras exist but lack "form_where".
	 */
	private int formWhere =-1;
	/**
	 * Must be set before getContentView, which reads it on every call.
	 */
	private boolean  isNeedShowActionBar = true;

	/**
	 * The fragments exist from construction, so initData and createGroupChat can use them before
	 * any view is built.
	 */
	public GroupMainFragment() {
		groupChatFragment = new GroupListFragment();
		enterpriseGroupChatFragment = new GroupListFragment();
	}

	public void setIsNeedShowActionBar( boolean  isNeedShowActionBar){
		this.isNeedShowActionBar = isNeedShowActionBar;
	}

	@Override
	public void initData() {
		baseActivity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// 获取当前Activity绑定的ACtionBar
		ActionBar ab = getActivity().getActionBar();
		if (ab != null) {
			ab.hide();
		}
		// searchFragment and enterpriseGroupChatFragment get types 3 and 2; groupChatFragment
		// keeps whatever default GroupListFragment has.
		searchFragment.updateGroupChatType(3);

		enterpriseGroupChatFragment.updateGroupChatType(2);

		fragmentList.add(groupChatFragment);//我的群聊
		fragmentList.add(enterpriseGroupChatFragment);

		if(baseActivity.getIntent()!=null){
			if(baseActivity.getIntent().getExtras()!=null){
				formWhere = baseActivity.getIntent().getExtras().getInt("form_where", 10);
			}
			isForwardMsg = baseActivity.getIntent().getBooleanExtra("isMsgForward", false);
		}

	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container,
							   Bundle savedInstanceState) {

		// Inflation and all wiring happen only on the first call; later calls return the cached
		// view unchanged.
		if (mView == null) {
			mView = inflater.inflate(R.layout.group_main_fragment, container,
					false);
			mViewPager = (ViewPager) mView
					.findViewById(R.id.group_main_viewpager);
			actionBar = (ActionBarMainView) mView
					.findViewById(R.id.group_main_actionbar);
			layerLayout = (LinearLayout) mView
					.findViewById(R.id.group_main_searchlayout);
			groupTab = (TextView) mView.findViewById(R.id.group_tabs_group);
			enterpriseGroupsTab = (TextView) mView.findViewById(R.id.group_tabs_enterprise_group);
			groupTabLine = (TextView) mView.findViewById(R.id.group_tabs_group_line);
			enterpriseGroupsTabLine = (TextView) mView.findViewById(R.id.group_tabs_enterprise_group_line);

            // Measuring with UNSPECIFIED specs gives the tab's natural text width; both underlines
            // get that width and a fixed height of 3 px.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            groupTab.measure(w, h);
            int pixels = groupTab.getMeasuredWidth();
			RelativeLayout.LayoutParams rl= new RelativeLayout.LayoutParams(pixels,3);
			rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			LogF.d("GroupMainFragment","pixels="+pixels);
			groupTabLine.setLayoutParams(rl);
			// Both underlines share one LayoutParams object, so they both take groupTab's measured
			// width.
			enterpriseGroupsTabLine.setLayoutParams(rl);
			actionBar.updateView(32);
			groupTab.setOnClickListener(this);
			enterpriseGroupsTab.setOnClickListener(this);

			// Built with the child fragment manager because the pages are nested inside this
			// fragment.
			groupFragmentAdapter = new GroupFragmentPagerAdapter(
					getChildFragmentManager(), fragmentList);
			mViewPager.setAdapter(groupFragmentAdapter);
			actionBar.getSearchBackBtn().setOnClickListener(this);
			actionBar.getLeftBackView().setOnClickListener(this);
			actionBar.getiVSearch().setOnClickListener(this);
			setSearchEdit(actionBar.geteTSearch());
			actionBar.getiVAdd().setOnClickListener(this);

			// Creating a group is hidden when forwarding a message or when form_where is 11.
			if(isForwardMsg || (11 == formWhere)){
				actionBar.getiVAdd().setVisibility(View.GONE);
			}

			// Swipes call the same selectors as tab clicks; setCurrentItem on the page already
			// shown then has no visible effect.
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					if (arg0 == 0) {
						selectLeft();
						YoushuUtil.onEventVersionNew(baseActivity, "con", "000220");
					} else if (arg0 == 1) {
						selectRight();
						YoushuUtil.onEventVersionNew(baseActivity, "con", "000221");
					}

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});

		}
		// Checked on every call, not only the first, so a later setIsNeedShowActionBar(false)
		// still takes effect.
		if(!isNeedShowActionBar){
			actionBar.setVisibility(View.GONE);
		}
		return mView;
	}

	/**
	 * Each call adds this fragment as a watcher again; removeTextWatcher detaches it from the
	 * current field.
	 */
	public void setSearchEdit(EditText editText) {

		mSearchEdit = editText;
		mSearchEdit.addTextChangedListener(this);
	}

	public void removeTextWatcher() {

		if (mSearchEdit != null) {
			mSearchEdit.removeTextChangedListener(this);
		}
	}

	/**
	 * Uses the view that currently has focus, so it must run after the search field requests
	 * focus; with no focus it does nothing.
	 */
	private void showSoftInput() {
		InputMethodManager inputMethodManager = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View currentFocus = baseActivity.getCurrentFocus();
		if (currentFocus != null) {
			inputMethodManager.showSoftInput(currentFocus, InputMethodManager.SHOW_FORCED);
		}
	}

	private void selectLeft() {
		mViewPager.setCurrentItem(0, false); // 设置卡片
		groupTab.setTextColor(Color.parseColor("#30c5c3"));
		groupTabLine.setBackgroundColor(Color.parseColor("#30c5c3"));
		enterpriseGroupsTab.setTextColor(Color.parseColor("#b7b7b7"));
		enterpriseGroupsTabLine.setBackgroundColor(Color.TRANSPARENT);
		// The add button follows the same forwarding and form_where rule as at setup.
		if(!isForwardMsg && formWhere != 11){
			actionBar.getiVAdd().setVisibility(View.VISIBLE);
		}else {
			actionBar.getiVAdd().setVisibility(View.GONE);
		}
	}

	private void selectRight() {
		mViewPager.setCurrentItem(1, false); // 设置卡片
		enterpriseGroupsTab.setTextColor(Color.parseColor("#30c5c3"));
		enterpriseGroupsTabLine.setBackgroundColor(Color.parseColor("#30c5c3"));
		groupTab.setTextColor(Color.parseColor("#b7b7b7"));
		groupTabLine.setBackgroundColor(Color.TRANSPARENT);
		// The add button is always hidden on the enterprise page.
		actionBar.getiVAdd().setVisibility(View.GONE);

	}

	/**
	 * Uses the parent's fragment manager and puts the search fragment into the
	 * group_main_searchlayout container.
	 */
	private void replaceSearchLayout() {
		layerLayout.setVisibility(View.VISIBLE);
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.group_main_searchlayout, searchFragment);
		transaction.commit();
	}

	private void clearSearchFragment() {

		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		transaction.remove(searchFragment);
		transaction.commit();
		layerLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v == groupTab) {
			selectLeft();
		} else if (v == enterpriseGroupsTab) {
			selectRight();
		} else if (v == actionBar.getiVSearch()) {// 搜索
			YoushuUtil.onEventVersionNew(baseActivity, "con", "000034");
			isSearched = true;
			replaceSearchLayout();
			actionBar.getSearchLayout().setVisibility(View.VISIBLE);
			actionBar.geteTSearch().requestFocusFromTouch();
			showSoftInput();

		} else if (v == actionBar.getSearchBackBtn()) {
			// Ignored unless the overlay is open, so a second tap does nothing.
			if (isSearched) {
				isSearched = false;
				actionBar.hideSearchLayout();
				clearSearchFragment();
			}
		} else if (v == actionBar.getLeftBackView()) {// 返回主界面
			YoushuUtil.onEventVersionNew(baseActivity, "con", "000035");
			baseActivity.finish();
		} else if (v == actionBar.getiVAdd()) {// 创建群聊

			// Always goes to the own-groups fragment, whichever page is showing.
			groupChatFragment.createGroupChat();
		}
	}

	@Override
	public boolean onBackPressed() {
		Log.i(TAG, "onBackPressed");
		// The first back press closes an open search; only a press with no search open finishes
		// the activity.
		if (isSearched) {// 当显示搜索结果列表时
			isSearched = false;
			actionBar.hideSearchLayout();
			clearSearchFragment();
		} else {
			baseActivity.finish();
		}
		return true;
	}

	public void createGroupChat() {
		if (groupChatFragment != null) {
			groupChatFragment.createGroupChat();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		String edit = s.toString();
		// Any non-empty text, even spaces, runs a search; clearing the field brings back the
		// normal list.
		if (edit.length() > 0 && !TextUtils.isEmpty(edit)) {
			searchFragment.hideNormalLayout();
			searchFragment.search(edit);
		} else {
			searchFragment.showNormalLayout();
		}
	}

	public void onAddIvClick(View view) {
		// callOnClick runs onClick's add branch even while the button is hidden.
		actionBar.getiVAdd().callOnClick();
	}
}
