/*
 * Shows friends in an alphabetically indexed list with a pinned section header, a letter side bar
 * for jumping, an empty-state tip, a header row of shortcut views and an optional select-all row.
 * onCreate reads whether select-all is on, builds the section labels, finds the views and adds the
 * header. A subclass then fills mList and calls initList, which sorts and counts the friends,
 * builds the section indexer and attaches the adapter. Later data goes through updateList, which
 * redoes the sort and count and hands the new indexer to the existing adapter. The letter bar and
 * adapter share mIndexer, and select-all sets the isSelect flag on the same Friend objects the
 * adapter shows.
 */
package com.obvalin.circles.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.ui.adapter.BaseContactNewAdapter;
import com.obvalin.circles.ui.view.ContactsSectionIndexer;
import com.obvalin.circles.ui.view.FastLetterIndexView;
import com.obvalin.circles.ui.view.PinnedHeaderListView;
import com.obvalin.circles.utils.log.LogF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseContactsNewActivity extends BaseContactsOperInterface implements OnClickListener {
	private final String TAG = BaseContactsNewActivity.class.getSimpleName();
	/**
	 * Letter order that maps a sort key or a touched letter to a section number: "A" is 0, "Z" is
	 * 25 and "#" is 26.
	 */
	private static final String ALL_CHARACTER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
	public static final String EXTRA_FILTER_LIST_FOR_GROUPID = "basecontactlistactivity.extra_filter_list_for_groupid"; 
	public static final String EXTRA_FILTER_LIST_FOR_UID = "basecontactlistactivity.extra_filter_list_for_uid";
	public static final String EXTRA_IS_OPEN_ALL_SELECT = "basecontactlistactivity.extra_is_open_all_select";	
	public static final String EXTRA_SELECT_LIST = "basecontactlistactivity.extra_select_list";
	protected Context mContext;
	protected ArrayList<Friend> mList = new ArrayList<Friend>();
	protected ArrayList<Friend> mSelectList = new ArrayList<Friend>();
	protected PinnedHeaderListView mContactListView;
	public BaseContactNewAdapter mAdapter;
	/**
	 * Section labels for the indexer, filled by makeArrayString from the letter resource without
	 * its first entry.
	 */
	private String[] mSections;
	/**
	 * Friend count per section, parallel to mSections and rebuilt by each makeIndexerData call.
	 */
	private int[] mCounts;
	private FastLetterIndexView mFastLetterIndexView;
	private ContactsSectionIndexer mIndexer;
	private TextView mTextViewToastIndex;
	private View mEmptyViewFather;
	private TextView mEmptyViewTip;
	//全选、全不选
	private RelativeLayout mAllSelectView;
	public TextView mAllSelectSizeText;
	private ImageView mAllSelectImg;
	/**
	 * Read from EXTRA_IS_OPEN_ALL_SELECT in onCreate; when false, the select-all views are never
	 * looked up and the row gets no click listener.
	 */
	private boolean isOpenAllSelect = false;
	
	protected static final int MAX = 15;
	/**
	 * Hook that runs after select-all changes the selection; here it only redraws the list, and
	 * subclasses may override it to update their own controls.
	 */
	protected void setButton() {
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Shows the empty tip when mList has no friends and hides it otherwise, so it must run after
	 * mList changes.
	 */
	protected void refrashNoTip() {
		if (mList.isEmpty()) {
			mEmptyViewFather.setVisibility(View.VISIBLE);
			mEmptyViewTip.setText(R.string.no_contactlist_string);
		} else {
			mEmptyViewFather.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_friend_list);
		// Must be read before initView, which uses it to decide whether to wire up the select-all
		// row.
		isOpenAllSelect = getIntent().getBooleanExtra(
				BaseContactsNewActivity.EXTRA_IS_OPEN_ALL_SELECT, false);
		// Order matters: the sections must exist before any indexer is built, and initView must
		// find the list view before setHeaderView adds a header to it.
		makeArrayString();
		initView();
		setHeaderView();
	}
	
	private void initView() {
		mEmptyViewFather = findViewById(R.id.id_empty_view_rl);
		mEmptyViewTip = (TextView) findViewById(R.id.id_empty_tv);
		mContactListView = (PinnedHeaderListView) findViewById(R.id.pinnedheaderlistview_contact);
		mContactListView.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mContactListView != null) {
                	// Passes the first visible position so the pinned header can show that item's
                	// section.
                	mContactListView.onPinnedHeaderScroll(firstVisibleItem);
                }
            }
		});
		mFastLetterIndexView = (FastLetterIndexView) findViewById(R.id.fastLetterIndexView);
		mTextViewToastIndex = (TextView) findViewById(R.id.textview_toast_index);
		mFastLetterIndexView.setOnTouchLetterListener(new FastLetterIndexView.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(MotionEvent event, int position,String letterIndex) {
                // The letter toast shows while a finger is down and hides on cancel or lift; a
                // move keeps its current visibility.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mTextViewToastIndex.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mTextViewToastIndex.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_UP:
                        mTextViewToastIndex.setVisibility(View.GONE);
                        break;
                }
                if (mTextViewToastIndex.getVisibility() == View.VISIBLE) {
                    mTextViewToastIndex.setText(letterIndex);
                }
                // A jump only happens when the list has more than one child view laid out.
                if(mContactListView.getChildCount() > 1) {
                	if (position == 0) {
                    	mContactListView.setSelection(0);
                    }
                	
                    // The touched letter becomes a section number, so "C" gives 2, and the indexer
                    // turns that into an adapter position; the header count is added because
                    // setSelection also counts header rows.
                    int section = ALL_CHARACTER.indexOf(letterIndex);
                	int newPosition = mIndexer.getPositionForSection(section);
                	LogF.d(TAG, "letterIndex:" + letterIndex + ",section:" + section + ",position:" + newPosition);
                    if (newPosition != ListView.INVALID_POSITION) {
                    	mContactListView.setSelection(newPosition + mContactListView.getHeaderViewsCount());
                    }
                }
            }
        });
		
		if (isOpenAllSelect) {
			mAllSelectView = (RelativeLayout) findViewById(R.id.contact_all_select);
			mAllSelectView.setOnClickListener(this);
			mAllSelectView.setVisibility(View.VISIBLE);
			mAllSelectImg = (ImageView) findViewById(R.id.contact_all_select_img);			
			mAllSelectSizeText = (TextView) findViewById(R.id.contact_all_text_size);			
			mAllSelectSizeText.setText(getString(R.string.all_select_size,mSelectList.size() + ""));
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The select-all row is handled here; every other id, such as the header shortcuts, goes
		// to headViewClickEvent and is dropped if none is set.
		if(id == R.id.contact_all_select) {//全选
			selectAll();
		} else {
			if(headViewClickEvent != null) {
				headViewClickEvent.dealOnclickEvent( id);
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mSelectList.clear();
		mList.clear();
	}

	/**
	 * Uses the check mark's visibility as the current state. If it is visible, this pass clears
	 * every friend's isSelect and leaves mSelectList empty. If it is hidden, this pass marks every
	 * friend and copies all of mList into mSelectList, then updates the count text.
	 */
	private void selectAll() {
		boolean isAll = false;
		if(mAllSelectImg.getVisibility() == View.VISIBLE) {
			mAllSelectImg.setVisibility(View.INVISIBLE);
			isAll = false;
		} else {
			mAllSelectImg.setVisibility(View.VISIBLE);
			isAll = true;
		}
		
		// Cleared first, so selecting all never adds a friend twice.
		mSelectList.clear();
		for(Friend f:mList) {
			f.isSelect = isAll;
		}
		
		if(isAll){
			mSelectList.addAll(mList);
		}
		mAllSelectSizeText.setText(getString(R.string.all_select_size,mSelectList.size() + ""));
		mAdapter.notifyDataSetChanged();
		
		setButton();
	}
	//设置listview 的 header
	private View mHeaderView, view4AddFriend, view4FriendMsg;
	private View mHeaderViewSearchbox, view4MyCircles;
	public TextView tvMsgCount;
	/**
	 * Inflates the header row and routes all four shortcut views to onClick; it runs before
	 * initList sets the adapter, and its header count feeds the indexer.
	 */
	private void setHeaderView() {//add headerView
		mHeaderView = getLayoutInflater().inflate(R.layout.activity_contacts_header_view, null);
		mHeaderViewSearchbox = mHeaderView.findViewById(R.id.item_header_view_search);
		mHeaderViewSearchbox.setOnClickListener(this);
		view4AddFriend = this.mHeaderView.findViewById(R.id.id_add_friends);
		view4AddFriend.setOnClickListener(this);
		view4FriendMsg = this.mHeaderView.findViewById(R.id.id_friends_msg_info);
		view4FriendMsg.setOnClickListener(this);
		view4MyCircles = this.mHeaderView.findViewById(R.id.id_my_circles);
		view4MyCircles.setOnClickListener(this);
		tvMsgCount = (TextView) mHeaderView.findViewById(R.id.id_msg_count_num);
		mContactListView.addHeaderView(mHeaderView);
	}

	protected void searchFromDBFinish(String keyword, BaseManager.LoadDataListener<Friend> listener) {

	}

	/**
	 * Orders friends by sort key with case-sensitive String.compareTo, so uppercase keys come
	 * before lowercase ones; a null key throws.
	 */
	public class MyComparator implements Comparator<Friend> {
		@Override
		public int compare(Friend lhs, Friend rhs) {
			return lhs.getSortKey().compareTo(rhs.getSortKey());
		}
	}

	/**
	 * With no extra argument, this refreshes the empty tip; passing any boolean, even false, skips
	 * that step. mList must be filled first, because the section counts and the indexer come from
	 * it, and each call replaces any earlier adapter.
	 */
	protected void initList(BaseContactNewAdapter.OnClickEventDealFunc dealFunc, boolean ...refrashTip){
		if(refrashTip == null || refrashTip.length < 1) {
			refrashNoTip();
		}
		makeIndexerData();
		mIndexer = new ContactsSectionIndexer(mSections, mCounts, mContactListView.getHeaderViewsCount());
		mAdapter = new BaseContactNewAdapter(mContext, mList, mContactListView, mIndexer);
		mAdapter.setClickEventDealFunc(dealFunc);
		mContactListView.setAdapter(mAdapter);
		mContactListView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.widget_list_section, mContactListView, false));
	}

	private void makeArrayString() {
		//获得所有的英文字母
		mSections = getResources().getStringArray(R.array.fast_letter_index_letters);
		// Drops the first resource entry, so an array of four entries yields three sections.
		String[] tempArray = getResources().getStringArray(R.array.fast_letter_index_letters);
		mSections = new String[tempArray.length - 1];
		for (int i = 0 ;i<tempArray.length;i ++) {
			if (i == 0) continue;
			mSections[i - 1] = tempArray[i];
		}
	}

	/**
	 * 对联系人进行排序，计算每个字母的个数
	 */
	public void makeIndexerData() {//检索数组
		if (mCounts != null) {
			mCounts = null;
		}
		// Counts start fresh on each call and are sized to mSections.
		mCounts = new int[mSections.length];
		Collections.sort(mList, new MyComparator());
		ArrayList<Friend> englishList = new ArrayList<Friend>();
		ArrayList<Friend> otherList = new ArrayList<Friend>();
		for (Friend f : mList) {
			Pattern p = Pattern.compile("^[A-Za-z]+$");
			Matcher m = p.matcher(f.getSortKey());
			if (m.matches()) {
				englishList.add(f);
			} else {
				otherList.add(f);
			}
			// Each friend is counted in the section that its upper-cased key matches in
			// ALL_CHARACTER: key "c" becomes "C" and adds to mCounts[2], and a key that is not
			// found goes to the last section.
			int index = ALL_CHARACTER.indexOf(f.getSortKey().toUpperCase());
			if (index == -1) {
				mCounts[mSections.length - 1]++;
			} else {
				mCounts[index]++;
			}
		}
		
		// Rebuilds mList with all-letter keys first, and each group keeps its sorted order: keys
		// "b", "#", "a" sort to "#", "a", "b" and end up as "a", "b", "#".
		mList.clear();
		mList.addAll(englishList);
		mList.addAll(otherList);
	}

	/**
	 * Replaces the contents of mList, not the list object. If initList has not run yet, only mList
	 * and mIndexer change until initList builds the adapter.
	 */
	public void updateList(List<Friend> list) {
		mList.clear();
		mList.addAll(list);
		refrashNoTip();
		makeIndexerData();
		mIndexer = new ContactsSectionIndexer(mSections, mCounts, mContactListView.getHeaderViewsCount());
		if (mAdapter != null) {
			mAdapter.updateData(mList, mIndexer);
		}
	}
	
	/**
	 * Receives the ids of clicked header shortcuts; while it is null, those clicks do nothing.
	 */
	private HeaderViewFunctionClickEvent headViewClickEvent;
	
	public void setHeadViewClickEvent(
			HeaderViewFunctionClickEvent headViewClickEvent) {
		this.headViewClickEvent = headViewClickEvent;
	}

	/**
	 * listview headerview 事件点击处理
	 *
	 */
	public interface HeaderViewFunctionClickEvent{
		public void dealOnclickEvent(Integer integer);
	}
}
