/*
 * Hosts two ListViews, a full contact list and a search result list, and switches between them
 * with isSearching. Every getter, click handler and selection method then works on whichever list,
 * adapter and ContactList is active. Scroll callbacks update an alphabet index bar, a pop-up
 * letter and an onScollInterface bottom bar, and send item clicks, long clicks and bulk selections
 * on to a ContactItemEventListener. A pull-down header at child index 0 is hidden by a negative
 * top margin after the first layout. Runnables on MainActivity.mExecutor and an AsyncTask then
 * move that margin, and the footer height, in steps of SCROLL_SPEED every 10 ms, posting each
 * change to the UI thread. Callers attach adapters with setAdapter before setDataList has any
 * effect, and call addListener before any click or scroll events arrive.
 */
package com.chinamobile.rcs.contacts.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.AddToContactActivity;
import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.GroupListActivity;
import com.chinamobile.rcs.contacts.MainActivity;
import com.chinamobile.rcs.contacts.MyProfileDetailActivity;
import com.chinamobile.rcs.contacts.adapter.ContactListAdapter;
import com.chinamobile.rcs.contacts.adapter.ContactSearchAdapter;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterfaceImpl;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.view.widget.AspListViewFade;
import com.cmcc.cmrcs.android.ui.activities.LoadingActivity;
import com.welravio.rcs.business.R;
import com.welravio.rcs.core.widget.view.LinearLayoutScrollListener;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.YoushuUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One object serves as the list scroll, click and long-click listener, the index bar and
 * expanded-index listener, and the OnGestureListener behind the GestureDetector built in init.
 */
public class ContactListView extends LinearLayout implements GestureDetector.OnGestureListener, AbsListView.OnScrollListener,
            AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
            ContactsMassSelection, ExpIndexView.OnIndexClickListener,
            IndexBarView.OnIndexTouchListener, LinearLayoutScrollListener
    {
	
	/**
	 * Set from outside; while true, the list onScroll skips all index, pop-up and bottom-bar
	 * updates.
	 */
	public  boolean misFinished;
	
	/**
	 * Returned by isRefreshing; while true, onScrollStateChanged does nothing and onScroll only
	 * updates ableDragToUp.
	 */
	public  boolean misRefreshing;

	
    private final String TAG = ContactListView.class.getSimpleName();
    private Context mContext;
    private ListView mListView;

    private ListView mSearchListView;
    public View listFootView;
    public View listFootViewSearch;
    private ContactAccessor mAccessor;
    private ContactListAdapter mAdapter;
    private ContactSearchAdapter mSearchAdapter;
    private ContactItemEventListener mEventListener;
    /**
     * Owned copy of the main data: setDataList clears and refills this same instance, so the
     * adapter always holds one stable list object.
     */
    private final ContactList mContactList = new ContactList();
    /**
     * Same pattern as mContactList, but for search results; it feeds the search header count text.
     */
    private final ContactList mSearchContactList = new ContactList();
    private boolean isSearching = false;
    private boolean mIsDisplayCheckBox = false;
    /**
     * Keys are raw contact ids cast to int. selectAll and selectInverse store only true values;
     * deselection deletes the key instead of storing false.
     */
    private final SparseBooleanArray mSelectionStates = new SparseBooleanArray(); // rawId

    private final boolean DEBUG = false;
    /**
     * Gates the pop-up letter in onScroll: it ends true only for a fling, is false for idle and
     * touch scroll, and onIndex sets it false so index jumps don't rewrite the letter.
     */
    private boolean mTouchScroll = false;
    private boolean mIsShowPop = true;
    private IndexPopView mIndexPopView;
    private IndexBarView mIndexBarView;
    private ExpIndexView mExpIndexView;

    /**
     * When true, a click in selection mode does not toggle the row checkbox before the click is
     * reported.
     */
    private boolean isRepeatMiss = false;
    private List<View> mHeaderViews = new ArrayList<View>();
    private View mContactEmptyView;
    private TextView mEmptyText;
    /**
     * Holds an item position from recordScrollY, not a pixel offset, for scrollHistory to restore.
     */
    private int scrollY = 0;

    /**
     * Previous first visible position seen by onScroll; comparing it with the new one tells the
     * scroll direction before it is overwritten.
     */
    private int lastPosition = 0;
    private int firstVisiable = 0;
  
    
    public int pageindex = 1;//页码
  	public int DataSizePerPage=10;//每页数据量
  	
  	
    // 当前正在搜索的数据内容
    private String mKeyWords;
    /**
     * External listener that gets every scroll state change, and scroll positions with the header
     * count already subtracted.
     */
    private AbsListView.OnScrollListener mOnScrollListener;
    private EditText mSearchInputBar;
    
    private GestureDetector mGestureDetector;
    /**
     * 下拉刷新状态
     */
    public static final int STATUS_PULL_TO_REFRESH = 0;

    /**
     * 释放立即刷新状态
     */

    public static final int STATUS_RELEASE_TO_REFRESH = 1;

    /**
     * 正在刷新状态
     */
    public static final int STATUS_REFRESHING = 2;

    /**
     * 刷新完成或未刷新
     */
    public static final int STATUS_REFRESH_FINISHED = 3;

    /**
     * Derived spans in milliseconds: a month is taken as 30 days and a year as 12 such months, so
     * ONE_YEAR is 360 days, 31,104,000,000 ms.
     */
    public static final long ONE_MINUTE = 60 * 1000;
    public static final long ONE_HOUR = 60 * ONE_MINUTE;
    public static final long ONE_DAY = 24 * ONE_HOUR;
    public static final long ONE_MONTH = 30 * ONE_DAY;
    public static final long ONE_YEAR = 12 * ONE_MONTH;
    /**
     * 上次刷新时间的存储键
     */
    private static final String UPDATED_AT = "updated_at";

    /**
     * 下拉头部的布局参数
     */
    private ViewGroup.MarginLayoutParams headerLayoutParams;
    
    /**
     * Cached by updateFootView and HideFooterTask from whichever footer getFootView returns at
     * that moment.
     */
    private ViewGroup.LayoutParams footerLayoutParams;

    /**
     * 上次更新时的时间
     */
    private long lastUpdateTime;

    /**
     * 头部回滚速度
     */
    public static final int SCROLL_SPEED = -100;

    /**
     * 刷新任务
     */
    public  RefreshingTask refreshTask;
    
    /**
     * 隐藏的头部初始状态，距离顶部的距离
     */
    private int hideHeaderHeight;

    /**
     * 当前的刷新状态
     */
    private int currentStatus = STATUS_REFRESH_FINISHED;

    /**
     * 上一次的刷新状态
     */
    private int lastStatus = currentStatus;

    /**
     * 首次布局完成后设置为真
     */
    private boolean loadOnce;

    /**
     * 判断是否可以下拉
     */
    private boolean ableToPull = true;

    /**
     * 判断数据是否能上拉
     */
    private boolean ableDragToUp = false;

    /**
     * 手指按下时在屏幕Y轴上的位置
     */
    private float yDown;
   

    /**
     * 数据第一个可见的条目
     */
    private int firstItem;
    public static Boolean recycleshow=false;
    /**
     * 数据可见的条目数
     */
    private int visibleItem;

    /**
     * 数据的总条目数
     */
    private int totalItem;

    /**
     * 头布局
     */
    private View mPullHeaderView;
	private LinearLayout bottomBar;
    public static final int MY_GROUP_POSITION = -1;
    /**
     * Optional header rows: mHeaderOnClickListener matches a click by identity against these
     * fields, and removeAllHeaderView nulls each one it removes so that identity checks stop
     * matching.
     */
    private View mMyProfileView;
    private View mMyGroupView;
    private View mMyLocalGroupView;
    private View mPublicAccountView;
    private View mFeiXinView;
    private View mYellowPageView;
    private View mEnhanceScreenView;
    private View mParentLayout;

    /**
     * Built once by addHeaderIfNeed and kept afterwards; removeAllHeaderView does not remove it.
     */
    private MainContactTopMenu topMenu;

    private SharedPreferences preferences;
    private View searchListHeaderView;
    private TextView searchResultView;
    /**
     * Raw ListView position of the last click or long click, header rows included.
     */
    private int mCurrentPosition;
    /**
     * Opened with MODE_MULTI_PROCESS; its boolean "cb_startfetion" decides whether the mFeiXinView
     * row is shown or kept.
     */
    private SharedPreferences share;

    private int mId = -1;

    /**
     * Both constructors share init, which inflates the child layout into this view.
     */
    public ContactListView(Context context) {
        super(context);
        init(context);
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * True when the list has no children, or its first item is the first row and that row's top
     * sits within 3 px of the top padding. Example: padding 10, top 7 gives 7 >= 7, so pulling is
     * allowed.
     */
    public boolean canPull() {
        return mListView.getChildCount() == 0 ||
                (mListView.getFirstVisiblePosition() == 0 &&
                        mListView.getChildAt(0).getTop() >= mListView.getPaddingTop() - 3);
    }
    /**
     * Same test as canPull, with the first position and top logged first.
     */
    public boolean canUp() {
    	Log.e("RcsLinearLayoutScroll", "visiblePosition:" + mListView.getFirstVisiblePosition() + 
    			" top " + (mListView.getChildCount() > 0 ? mListView.getChildAt(0).getTop() : "none"));
        return mListView.getChildCount() == 0 ||
                (mListView.getFirstVisiblePosition() == 0 &&
                        mListView.getChildAt(0).getTop() >= mListView.getPaddingTop() - 3);
    }
    public void setIsRepeatMiss(boolean isRepeat) {
        this.isRepeatMiss = isRepeat;
    }

    /**
     * Moves the pull header out of this layout into the given parent at index 0, but only when the
     * parent is a LinearLayout; with any other parent, or null, the header stays here.
     */
    public void setParentLayout(View parentLayout) {
        this.mParentLayout = parentLayout;
        if(null != mParentLayout) {
            if(mParentLayout instanceof LinearLayout) {
                removeView(mPullHeaderView);
                ((LinearLayout) mParentLayout).addView(mPullHeaderView, 0);
            }
        }
    }

    public void setShowPop(boolean falg) {
        this.mIsShowPop = falg;
    }

    /**
     * Order matters: the GestureDetector and accessor exist before inflation, and the layout is
     * inflated with this view as root so the children join it directly.
     */
    private void init(Context context) {
        mContext = context;

        mGestureDetector = new GestureDetector(context, this);

        initVar();
        LayoutInflater.from(context).inflate(R.layout.asp_contact_list_view, this);
        setBackgroundColor(Color.TRANSPARENT);
        share = mContext.getSharedPreferences("switchstate",
                Context.MODE_MULTI_PROCESS);
    }

    /**
     * The children only exist once inflation finishes, so view lookups and the pull header are set
     * up here rather than in the constructors.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
    /**
     * Restores the main list to the item position saved by recordScrollY; that position already
     * counts header rows, so no offset is added.
     */
    public void scrollHistory() {
    	if(mListView!=null&&scrollY>=0) {
    		mListView.setSelection(scrollY);
    	}
    }

	

	/**
	 * Always reads the main list, even while search mode is shown.
	 */
	public void recordScrollY() {
    	scrollY=mListView.getFirstVisiblePosition();
    	Log.e("rcs", "scrollY:"+scrollY);
    }

    /**
     * Logs an analytics event, stores the raw position and returns whatever the listener decides.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    	
    	YoushuUtil.onEventVersionNew(mContext, "con", "000061");
    	Log.e("vivotest", "ContactListView onItemLongClick");
        this.mCurrentPosition = position;
        return doItemLongClickCallback(mCurrentPosition, view);
    }

    /**
     * Works from mCurrentPosition, which the caller has just set to the same value as position,
     * and subtracts the active list's header count. Example: position 3 with one header gives item
     * 2; a header row gives a negative index and returns false.
     */
    private boolean doItemLongClickCallback(int position, View view) {
        int pos = 0;
        if (!isSearching) {
            pos = mCurrentPosition - mListView.getHeaderViewsCount();
        } else {
            pos = mCurrentPosition - mSearchListView.getHeaderViewsCount();
        }
        boolean isSelectAll = false;
        if (mEventListener != null) {
            if (pos >= 0 && view instanceof ContactListItem) {
            	// Only contact rows are forwarded; other rows, such as the footer, return false.
            	isSelectAll = mEventListener.onContactItemLongClick(getItem(pos), pos, ((ContactListItem)view).isChecked(),
                        view);
            }
           
        }
        return isSelectAll;
    }

    public int getFirstVisiableItem() {
    	return mListView.getFirstVisiblePosition();
	}
    
    public int getHeadViewCounts(){
    	return mListView.getHeaderViewsCount();
    }
    
    /**
     * Closes the expanded index popup before the click is handled.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mCurrentPosition = position;
        LogUtils.e(TAG, "position:" + position);
        LogUtils.e(TAG, "HeaderViewsCount:" + mListView.getHeaderViewsCount());

        getExpIndexView().dismiss();
        doItemClickCallback(mCurrentPosition, view);
    }

    /**
     * On the main list, rows above the header count go to mHeaderOnClickListener; other rows are
     * shifted down, e.g. position 4 with one header is item 3. In selection mode the checkbox is
     * toggled first, so the listener sees the new checked state. On the search list, position is
     * shifted only when past the headers, and an event is sent only for ContactListItem rows.
     */
    private void doItemClickCallback(int position, View view) {
        if (!isSearching) {
            if(position >= mListView.getHeaderViewsCount()) {
                position = position - mListView.getHeaderViewsCount();
                if(isSelectionState() && ! isRepeatMiss && view instanceof ContactListItem) {
                    ((ContactListItem) view).clickCheckBox();
                }
                if (mEventListener != null && view instanceof ContactListItem) {
                    mEventListener.onContactItemClick(getItem(position) , position,
                            ((ContactListItem) view).isChecked(), view);
                }
            } else {
              mHeaderOnClickListener.onClick(view);
            }
        } else {
            if(position >= mSearchListView.getHeaderViewsCount()) {
                position = position - mSearchListView.getHeaderViewsCount();
            }
            if (mEventListener != null && view instanceof ContactListItem) {
                mEventListener.onContactItemClick(getItem(position), position,
                        ((ContactListItem) view).isChecked(), view);
            }
        }
    }
    /**
     * 滑动速度
     */
    double speed = 0;
    /**
     * Time and item of the last change of first visible contact; onScroll measures scroll speed
     * from the gap between such changes.
     */
    private long previousEventTime = System.currentTimeMillis();
    private int previousFirstVisibleItem = 0;
    /**
     * Ignored completely while refreshing. Idle clears show, so the pop-up letter needs a new fast
     * scroll to reappear. Touch scrolling removes focus from the activity's focused view. Each
     * state also reaches the pop view and the external listener.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	
    	if(!isRefreshing()){
		
        if(firstItem + visibleItem == totalItem && misFinished==false && scrollState!=AbsListView.OnScrollListener.SCROLL_STATE_FLING){
		}
        mTouchScroll = true;
        
        if (mIndexPopView != null) {
            mIndexPopView.updateScrollState(scrollState);
        }
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                mTouchScroll = false;
                
                show=false;
                
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // Casts the context to Activity, so this view must live in an Activity context.
                View v = ((Activity)getContext()).getCurrentFocus();
                if(v != null){
                    v.clearFocus();
                }
                mTouchScroll = false;

                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                mTouchScroll = true;
                break;
        }

        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    	}
    }
    /**
     * Set when the first visible contact changes faster than 40 times per second, cleared when
     * scrolling goes idle; only while true does the pop-up letter update.
     */
    private boolean show=false;
    /**
     * ableDragToUp is updated on every call, even while refreshing; everything after it needs both
     * refreshing and misFinished to be false.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Example: first 10, visible 8, total 18 gives 18 >= 18, so the list end is in view and an
        // upward drag is allowed.
        if(firstVisibleItem + visibleItemCount >= totalItemCount) {
            ableDragToUp = true;
        } else {
            ableDragToUp = false;
        }
    	
        if(!isRefreshing()){
	    	
	    	 
	    	if(!misFinished){
	    		
	    		
		        this.firstItem = firstVisibleItem;
		        this.visibleItem = visibleItemCount;
		        this.totalItem = totalItemCount;
		        firstVisiable = firstItem;
	
		        // Scrolling past the first row turns off pulling; setIsAbleToPull and the gesture
		        // onScroll turn it back on at the top.
		        if(firstVisiable >0){
		        	ableToPull = false;
		        }
		        //下拉时显示改变底部滑动条显示的逻辑
		        if(firstVisibleItem > lastPosition){
		            if(scollInterface !=null)
		                scollInterface.hideBottom();
		        }
		        
		        /**
		         * 这里指下拉到第一行，或者最后一行时要主动显示底部
		         */
		        if(firstVisibleItem + visibleItemCount >= totalItemCount || firstVisibleItem< lastPosition){
		            if(scollInterface !=null)
		                scollInterface.showBottom();
		        }
		        
		        
		        // Runs when the first visible row changed, and on every call while it is row 0, so
		        // the index bar resyncs at the top.
		        if (firstVisibleItem != lastPosition || firstVisibleItem == 0) {
		        	
		        	 lastPosition = firstVisibleItem;
		             // Negative while header rows are still at the top; the else branch then uses
		             // contact 0 for the index bar.
		             int firstHeaderPos = firstVisibleItem - mListView.getHeaderViewsCount();
		             if (firstHeaderPos >= 0) {
		                 SimpleContact firstContact = getItem(firstHeaderPos);
		                 if (firstContact != null && mIndexPopView != null && mIsShowPop) {
		                	 if(!show){
		                		 if(previousFirstVisibleItem != firstHeaderPos){
			                    		long currTime = System.currentTimeMillis();
			                    		// Speed is one change per elapsed interval, scaled to
			                    		// per-second. Example: 20 ms since the last change gives
			                    		// 1/20*1000 = 50, which exceeds 40 and sets show.
			                    		speed = ((1.0/(currTime - previousEventTime))*1000.0);
			                    		previousFirstVisibleItem = firstHeaderPos;
			                    		previousEventTime = currTime;
			                    		if(speed > 40){
			                    			show=true;
			                    		}
		                    	}
		                	 }
		                	 Log.e("rcs", "show:"+show+"---"+"speed:"+speed);
		                	 // The letter is shown only during a fling that is fast enough, while
		                	 // the index bar is not being touched and the name is non-empty; it is
		                	 // the first character, uppercased.
		                	 if(mTouchScroll && show && !mIndexBarView.isInsideTouching() 
		                	 && !TextUtils.isEmpty(firstContact.getName())){
		                		 String text = firstContact.getName().substring(0, 1);
		                		 mIndexPopView.updateShowText(text.toUpperCase()); // 将字母大写
		                	 }

		                    // Contact type 2 maps to the bar's first index word and type 0 to the
		                    // pinyin index key; any other type leaves the bar where it was.
		                    if (firstContact.getContactType() == 2) {
		                        mIndexBarView.setIndexWordPosition(mIndexBarView.getIndexWord(0));
		                    } else if (firstContact.getContactType() == 0) {
		                        mIndexBarView
		                            .setIndexWordPosition(firstContact.getPinyin().getIndexKey().toUpperCase());
		                    }
		                 }
		
		                 // The external listener gets the header-adjusted first position, and the
		                 // raw visible and total counts.
		                 if (mOnScrollListener != null) {
		                     mOnScrollListener
		                             .onScroll(view, firstHeaderPos, visibleItemCount, totalItemCount);
		                 }
		             } else {
		                 // With only headers at the top, the bar follows contact 0; here every
		                 // type other than 2 uses its pinyin key.
		                 SimpleContact firstContact = getItem(0);
		                 if (firstContact != null) {
		                     if (firstContact.getContactType() == 2) {
		                         mIndexBarView.setIndexWordPosition(mIndexBarView.getIndexWord(0));
		                     } else {
		                         mIndexBarView
		                                 .setIndexWordPosition(firstContact.getPinyin().getIndexKey().toUpperCase());
		                     }
                          }
		             }
		        }
	    	}
        }
    }

    private void initVar() {
        mAccessor = ContactAccessor.getInstance();
    }
    
    
   
    /**
     * initHeaderView runs first and inserts the pull header at child index 0, above the inflated
     * lists; the empty view starts hidden.
     */
    private void initView() {
    	
    	initHeaderView();
    	
        mListView = (ListView)findViewById(R.id.contact_list);
        mSearchListView = (ListView)findViewById(R.id.contact_search_list);
        mIndexPopView = (IndexPopView)findViewById(R.id.contact_list_center_box);
        mIndexBarView = (IndexBarView)findViewById(R.id.contact_index_bar_view);
        mExpIndexView = (ExpIndexView)findViewById(R.id.contact_exp_index_view);
        mContactEmptyView = findViewById(R.id.contact_empty_view);
        mEmptyText = (TextView) findViewById(R.id.no_contact_text);
         hideEmptyView();
    }

    public void setPopView(IndexPopView popView) {
        this.mIndexPopView = popView;
    }
    /**
     * 这里对联系人和搜索进行不同的数据处理
     * @param adapter
     * @param flag 当flag为true时，设置搜索adapter
     */
    public void setAdapter(ContactListAdapter adapter, boolean flag) {
        // The adapter is detached before initHeaderOrFooterView adds header and footer views, then
        // attached again. That helper picks which views to add from isSearching, not from flag, so
        // showSearchListview(flag) should run first for the views to match the list.
        if (flag) {
            mListView.setVisibility(View.GONE);
            mSearchListView.setVisibility(View.VISIBLE);
            mSearchListView.setAdapter(null);
            // With flag true, the adapter passed must be a ContactSearchAdapter or this cast
            // fails.
            mSearchAdapter = (ContactSearchAdapter)adapter;
            initHeaderOrFooterView(mSearchListView);
 			mSearchListView.setAdapter(mSearchAdapter);
        } else {
            mListView.setVisibility(View.VISIBLE);
            initHeaderOrFooterView(mListView);
            mSearchListView.setVisibility(View.GONE);
            mListView.setAdapter(null);
            mAdapter = adapter;
            mListView.setAdapter(mAdapter);
        }
    }

    public boolean getShowSearchListviewState() {
        return isSearching;
    }

    /**
     * Switches mode for every isSearching-based method (getItem, getListView, getFootView,
     * getContactList, isEmpty, setDataList) as well as visibility.
     */
    public void showSearchListview(boolean flag) {
        isSearching = flag;
        if (flag) {
            mListView.setVisibility(View.GONE);
            mSearchListView.setVisibility(View.VISIBLE);
        } else {
            mSearchListView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The one-argument form always installs the adapter as the search adapter.
     */
    public void setAdapter(ContactListAdapter adapter) {
        setAdapter(adapter, true);
    }

    /**
     * 添加HeaderView
     * 
     * @param flag
     */
    public void addHeaderIfNeed(boolean flag) {
        // True strips the optional header rows; false adds the top menu once, skipped when hosted
        // in AddToContactActivity. Both footer calls are made either way.
        if (flag) {
            removeAllHeaderView();
            removeFootView();
        } else {
            if (getContext() != null && !(getContext() instanceof AddToContactActivity)) {
            	if (topMenu == null) {
            		
                    topMenu = new MainContactTopMenu(mContext);
                    mListView.addHeaderView(topMenu);
				}
            }
            addFootView();
        }
    }

    /**
     * 控制飞信的显示与隐藏
     */
    public void showFeiXinView() {
        // Only the inner item's visibility changes; the header row itself stays in the list.
        if (mFeiXinView != null) {
            if (share.getBoolean("cb_startfetion", false)) {
                mFeiXinView.findViewById(R.id.feixin_item).setVisibility(View.VISIBLE);
            } else {
                mFeiXinView.findViewById(R.id.feixin_item).setVisibility(View.GONE);
            }
        }
    }

    public boolean hasHeaderView() {
        return mListView.getHeaderViewsCount() > 0;
    }

    /**
     * Each header removed is also nulled. mFeiXinView is kept while its preference is on, and
     * topMenu is not touched here.
     */
    private void removeAllHeaderView() {
        if (mListView.getHeaderViewsCount() > 0) {
            if(mPublicAccountView != null) {
                mListView.removeHeaderView(mPublicAccountView);
                mPublicAccountView = null;
            }
            if(mMyLocalGroupView != null) {
                mListView.removeHeaderView(mMyLocalGroupView);
                mMyLocalGroupView = null;
            }
            if(mMyGroupView != null) {
                mListView.removeHeaderView(mMyGroupView);
                mMyGroupView = null;
            }
            if(mMyProfileView != null) {
                mListView.removeHeaderView(mMyProfileView);
                mMyProfileView = null;
            }
            if(mFeiXinView != null && ! share.getBoolean("cb_startfetion", false)) {
                mListView.removeHeaderView(mFeiXinView);
                mFeiXinView = null;
            }
            if(mYellowPageView != null) {
                mListView.removeHeaderView(mYellowPageView);
                mYellowPageView = null;
            }
            if(mEnhanceScreenView != null) {
                mListView.removeHeaderView(mEnhanceScreenView);
                mEnhanceScreenView = null;
            }
        }
    }

    public void addFootView() {
    }

    public boolean hasFootView() {
        if (mListView.getFooterViewsCount() > 0 && mFootView != null)
            return true;
        else
            return false;
    }

    public void removeFootView() {
    }

    public View.OnClickListener DeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Picks the action by comparing the clicked view with the header fields. For the public
     * account row, the SIM must be ready; login state is read by reflection, and any failure
     * counts as not logged in, which opens the loading screen with a title extra.
     */
    View.OnClickListener mHeaderOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mMyProfileView) {
                ChinasoftInterfaceImpl.getInstance().onPerformanceLog("asp_contact_myprofile", 0);
                mContext.startActivity(MyProfileDetailActivity.createIntent(mContext));
            } else if (v == mMyGroupView) {
                ChinasoftInterfaceImpl.getInstance().onPerformanceLog("asp_contact_net_group", 0);
                ChinasoftInterface.getInstance().enterGroups(mContext);
            } else if (v == mPublicAccountView) {
                if (!AndroidUtil.isSIMReady(mContext)) {
                    Toast.makeText(mContext, "请插入SIM卡", Toast.LENGTH_SHORT).show();
                } else {
                    boolean isLogined;
                    try {
                        // Invokes the static isLogined method by name; a null or non-Boolean
                        // result fails the cast and lands in the catch.
                        isLogined = (Boolean) AndroidUtil.invokeMethodRef(
                                "com.welravio.rcs.ui.logic.UILoginLogic", "isLogined",
                                Class.forName("com.welravio.rcs.ui.logic.UILoginLogic"), new Object[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        isLogined = false;
                    }
                    if (!isLogined) {
                        Intent logining = new Intent(mContext, LoadingActivity.class);
                        logining.putExtra("TITLE", "公众号");
                        mContext.startActivity(logining);
                    } else {
                        ChinasoftInterfaceImpl.getInstance().onPerformanceLog(
                                "asp_contact_public_account", 0);
                        ChinasoftInterface.getInstance().enterPublicAccount(mContext);
                    }
                }
            } else if (v == mMyLocalGroupView) {
                ChinasoftInterfaceImpl.getInstance().onPerformanceLog("asp_contact_local_group", 0);
                mContext.startActivity(GroupListActivity.createIntent(mContext));
            } else if (v == mFeiXinView) {
                ChinasoftInterface.getInstance().enterFeiXin(mContext);
            } else if (v == mYellowPageView) {
                ChinasoftInterface.getInstance().enterYellowPager(mContext);
            } else if (v == mEnhanceScreenView) {
            }
        }
    };

    /**
     * Only the main list gets this scroll listener; both lists share the click and long-click
     * handling, which branches on isSearching.
     */
    public void addListener() {
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
        mSearchListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mSearchListView.setOnItemLongClickListener(this);

        if (mIndexBarView != null) {
            mIndexBarView.setOnIndexTouchListener(this);
        }
        
        if (mExpIndexView != null) {
            mExpIndexView.setOnIndexClickListener(this);
        }
    }

    /**
     * Copies the given list into the owned list for the active mode; null leaves it empty. flag
     * also calls createCache on it. With no adapter for that mode, nothing changes at all, not
     * even the list.
     */
    public void setDataList(ContactList contactList, boolean flag) {
        if (!isSearching) {
            if (mAdapter != null) {
                
                mContactList.clear();
                
                if (contactList != null) {
                	
                    mContactList.addAll(contactList);
                    
                    if (flag) {
                        mContactList.createCache();
                    }
                }
                mAdapter.changeDataSet(mContactList);
            }
        } else {
            if (mSearchAdapter != null) {
                
                mSearchContactList.clear();
                
                if (contactList != null) {
                    mSearchContactList.addAll(contactList);
                    // The search count header is refreshed before the adapter is told about the
                    // new data.
                    updateSearchListHeaderVar(mSearchContactList);
                    if (flag) {
                        mSearchContactList.createCache();
                    }
                }
                mSearchAdapter.changeDataSet(mSearchContactList);
            }
        }
    }

    /**
     * The divider hides when there are no results. The count text is posted and reads
     * contactList.size() when it runs; for 3 results it shows 共找到3名联系人.
     */
    private void updateSearchListHeaderVar(final ContactList contactList) {
        if(searchListHeaderView != null) {
                if(contactList.size() == 0) {
                    searchListHeaderView.findViewById(R.id.divider_line).setVisibility(View.GONE);
                } else {
                    searchListHeaderView.findViewById(R.id.divider_line).setVisibility(View.VISIBLE);
                }
                searchResultView.post(new Runnable() {
                    @Override
                    public void run() {
                        searchResultView.setText("共找到" + contactList.size() + "名联系人");
                    }
                });
        }
    }

    // 第一个字母索引滑动
    @Override
    public void onIndex(String indexWordAll) {
        mTouchScroll = false;
        setSelection(indexWordAll);
        mExpIndexView.show(indexWordAll);
    }

    /**
     * The bar's first word maps to position 0; other letters are looked up in mContactList, even
     * in search mode. A null lookup leaves the list where it is.
     */
    public void setSelection(String index) {
        Integer position = null;
        if (index.equalsIgnoreCase(mIndexBarView.getIndexWord(0))) {
            position = 0;
        } else {
            position = mContactList.getIndexPosition(index);
        }
        if (position != null) {
            setSelection(position);
        }
    }
    
    /**
     * Example: one header and position 5 selects row 6 of the main list; on the search list the
     * position is used unchanged.
     */
    public void setSelection(int position) {
        if (!isSearching) {
            mListView.setSelection(mListView.getHeaderViewsCount() + position);
        } else {
            mSearchListView.setSelection(position);
        }
    }

    public void setHeightLightKeyWords(String keywords) {
        mKeyWords = keywords;
    }

    public String getKeyWords() {
        return mKeyWords;
    }

    public void notifyDataSetChanged() {
        if (!isSearching) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            if (mSearchAdapter != null) {
                mSearchAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the live array, so changes by the caller affect this view's selection.
     */
    public SparseBooleanArray getSelectionStates() {
        return mSelectionStates;
    }

    public void clearSelectionStates() {
        mSelectionStates.clear();
    }

    public void setDisplayIndexBar(boolean flag) {
        mIndexBarView.setVisibility(flag ? View.VISIBLE : View.GONE);
        mExpIndexView.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * Leaving selection mode clears all states; entering it keeps any earlier selection.
     */
    public void setSelectionState(boolean flag) {
        if (!flag) {
            clearSelectionStates();
        }
        mIsDisplayCheckBox = flag;
    }

    public boolean isSelectionState() {
        return mIsDisplayCheckBox;
    }

    /**
     * Expects a position with headers already subtracted; returns null when the active mode has no
     * adapter.
     */
    public SimpleContact getItem(int position) {
        if (! isSearching) {
            if (mAdapter != null) {
                return (SimpleContact) mAdapter.getItem(position);
            }
        } else {
            if (mSearchAdapter != null) {
                return (SimpleContact) mSearchAdapter.getItem(position);
            }
        }
        return null;
    }

    public void setItemEventListener(ContactItemEventListener listener) {
        mEventListener = listener;
    }
    /**
     * Marks every contact of the active list and passes the same live array to the listener.
     */
    @Override
    public void selectAll() {
        for(SimpleContact sc : getContactList()) {
            mSelectionStates.put((int)sc.getRawId(), true);
        }
        if(mEventListener != null) {
            mEventListener.onContactsMassSelection(mSelectionStates);
        }
    }
    /**
     * Never null, since both lists are final fields; it just picks by mode.
     */
    public ContactList getContactList() {
        ContactList list = null;
        if(!isSearching) {
            list = mContactList;
        } else {
            list = mSearchContactList;
        }
        return list;
    }
    /**
     * Deletes only ids found in the active list, so selections made from the other list stay.
     */
    @Override
    public void selectNone() {
        for(SimpleContact sc : getContactList()) {
            mSelectionStates.delete((int)sc.getRawId());
        }
        if(mEventListener != null) {
            mEventListener.onContactsMassSelection(mSelectionStates);
        }
    }
	/**
	 * A separate list changed only through the add and remove methods below; the selection methods
	 * don't touch it.
	 */
	private final ContactList contactList1=new ContactList();
	
	public ContactList getContactList1() {
		return contactList1;
	}
	
	public void addContactList1(SimpleContact contact){
		contactList1.add(contact);
	}
	
	
	public void removeContactList1(SimpleContact contact){
		contactList1.remove(contact);
	}
	
    /**
     * Toggles each id: with A selected and B not, A is deleted and B is added. A raw id that
     * appears twice is toggled twice and ends as it began.
     */
    @Override
    public void selectInverse() {
        for(SimpleContact sc : getContactList()) {
            if(mSelectionStates.indexOfKey((int)sc.getRawId())>=0) {
                mSelectionStates.delete((int)sc.getRawId());
            } else {
                mSelectionStates.put((int)sc.getRawId(), true);
            }
        }
        if(mEventListener != null) {
            mEventListener.onContactsMassSelection(mSelectionStates);
        }
    }

    /**
     * Click callbacks get a header-adjusted position and the row's checked state after any toggle;
     * the long-click result becomes the ListView's long-click return value.
     */
    public static interface ContactItemEventListener {
        void onContactItemClick(SimpleContact contact, int position, boolean isChecked, View view);
        boolean onContactItemLongClick(SimpleContact contact, int position, boolean isChecked, View view);
        void onContactItemSelected(int position, SparseBooleanArray selectionStates, View view);
        void onContactsMassSelection(SparseBooleanArray selectionStates);
    }

    public ContactItemEventListener getItemEventListener() {
        return mEventListener;
    }

    /**
     * Follows the mode, checking only the list for the active view.
     */
    public boolean isEmpty() {
        if(! isSearching) {
            return mContactList.isEmpty();
        } else {
            return mSearchContactList.isEmpty();
        }
    }

    /**
     * Only events from the main list are forwarded, since the search list has no scroll listener.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public IndexBarView getInderBarView() {
        return mIndexBarView;
    }
    public IndexPopView getIndexPopView() {
        return mIndexPopView;
    }
    
    public ExpIndexView getExpIndexView() {
        return mExpIndexView;
    }

    /**
     * Closes the expanded index first, then jumps to the letter's position.
     */
    @Override
    public void onIndexClick(String index) {
        mExpIndexView.dismiss();
        setSelection(index);
    }

    public ListView getListView() {
        return isSearching ? mSearchListView:mListView;
    }
    /**
     * Null until initHeaderOrFooterView has built the footer for that mode.
     */
    public View getFootView() {
    	return isSearching ? listFootViewSearch:listFootView;
    }
    

    /**
     * Replaces the states with a copy of the given entries; a null or empty array leaves the
     * current selection unchanged rather than clearing it.
     */
    public void setSelectionState(SparseBooleanArray states) {
        if(states != null && states.size() > 0) {
            mSelectionStates.clear();
            for(int i=0; i<states.size(); i++) {
                int key = states.keyAt(i);
                mSelectionStates.put(key, states.get(key));
            }
        }
    }

    /**
     * The message depends on whether the whole list or a search is empty; isshow() then picks
     * between removing the entry headers and showing the empty view with the index bar hidden.
     */
    public void showEmptyView(boolean allContact) {
        if(allContact) {
            mEmptyText.setText(getResources().getString(R.string.empty_contact_txt));
        } else {
            mEmptyText.setText("无搜索结果");
        }
        //这里用来判断 删除了联系人后是否需要显示FeiXin，KQGroup，PublicAccount区域
        if(isshow()){
        	mListView.removeHeaderView(mFeiXinView);
        	mListView.removeHeaderView(mPublicAccountView);
        	mListView.removeHeaderView(mMyLocalGroupView);
        	mListView.removeHeaderView(mMyGroupView);
        }else{
        	mContactEmptyView.setVisibility(View.VISIBLE);
        		mIndexBarView.setVisibility(View.GONE);
        }
    }

    public void hideEmptyView() {
        mContactEmptyView.setVisibility(View.GONE);
    }
    
    
    
    //这里用来判断 联系 删除了联系人后是否需要显示FeiXin，KQGroup，PublicAccount区域
    private Boolean isshow(){
    	File f = new File(App.getAppContext().getCacheDir() + "/cache_data.txt");
    	return false;
    }
    /**
     * Told to hide the bottom bar when the first visible row moves forward, and to show it when
     * the list end is visible or the row moves back.
     */
    private onScollInterface scollInterface;
    
    public void setScollInterface(onScollInterface scollInterface){
    	this.scollInterface = scollInterface;
    }
    
    public void setSearchEdit(EditText editText){
    	this.mSearchInputBar = editText;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	return super.dispatchTouchEvent(ev);
    }

    /**
     * 列表的脚布局
     */
    private View mFootView;

    /**
     * 锁屏广播接收器
     */
    private OnScreenLockReceiver mScreenBroadcastReceiver;
    
    /**
     * Inflated without a parent, so it takes this LinearLayout's params when added; those are
     * margin params, which onLayout casts to. Vertical orientation stacks it above the lists.
     */
    private void initHeaderView(){
    	mPullHeaderView = LayoutInflater.from(mContext).inflate(R.layout.asp_pulldown_headview, null,true);
    	mPullHeaderView.setBackgroundColor(0x909090);
		// 获取系统判定滑动的最小距离值
    	touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
		// 把头部添加到布局中
		addView(mPullHeaderView, 0);
		
		setOrientation(LinearLayout.VERTICAL);
	}
    
    /**
     * Footers are inflated once and reused. Remove-then-add keeps exactly one footer per list
     * across repeated setAdapter calls. The search header is added only while the list has no
     * header, and its count view is looked up again on each call.
     */
    private void initHeaderOrFooterView(ListView view){
        if (!isSearching) {
            if(listFootView ==null){
	            listFootView=LayoutInflater.from(mContext).inflate(R.layout.asp_loading_foot_view, null,false);
	            listFootView.setBackgroundColor(Color.TRANSPARENT);
	            listFootView.setVisibility(View.VISIBLE);
            }
            view.removeFooterView(listFootView);
            view.addFooterView(listFootView);
            
            
        }else{
	            if (searchListHeaderView == null) {
	                searchListHeaderView = LayoutInflater.from(mContext).inflate(R.layout.asp_contact_search_list_header, null, false);
	            }
	            searchResultView = (TextView) searchListHeaderView.findViewById(R.id.asp_search_count_text);
	            if(view.getHeaderViewsCount() <=0){
	            	view.addHeaderView(searchListHeaderView);
	            }
            if(listFootViewSearch ==null){
	            	listFootViewSearch=LayoutInflater.from(mContext).inflate(R.layout.asp_loading_foot_view, null,false);
	            	listFootViewSearch.setBackgroundColor(Color.TRANSPARENT);
	            	listFootViewSearch.setVisibility(View.VISIBLE);
	            }
                
	            view.removeFooterView(listFootViewSearch);
	            view.addFooterView(listFootViewSearch);
        }
        
    }
    

    /**
     * Runs once, on the first layout that changed: the top margin becomes minus the header height,
     * e.g. a 120 px header gets -120, and that value is the resting margin the tasks return to.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 这里只管第一次进入要隐藏头部
        if (changed && !loadOnce) {
            hideHeaderHeight = -mPullHeaderView.getHeight();
            headerLayoutParams = (MarginLayoutParams) mPullHeaderView
                    .getLayoutParams();
            headerLayoutParams.topMargin = hideHeaderHeight;
            loadOnce = true;
        }
    }

    /**
     * 是否正在刷新状态
     * 
     * @return true是，false否
     */
    public boolean isRefreshing() {
        if(misRefreshing){
    		
    	}
        return misRefreshing;
    }

    /**
     * 更新下拉刷新头部中的View
     */
    private void updatePullHeaderView() {
        if (currentStatus != lastStatus) {
            if (currentStatus == STATUS_PULL_TO_REFRESH) {

            } else if (currentStatus == STATUS_RELEASE_TO_REFRESH) {

            } else if (currentStatus == STATUS_REFRESHING) {

            }

        }
    }

    /**
     * Blocks the calling thread; the tasks use it for 10 ms steps. An interrupt is only logged, so
     * the loop keeps going.
     */
    private void sleep(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public boolean handleEvent(MotionEvent ev) {
        return true;
    }

    /**
     * 更新数据的脚布局
     * 
     * @param rawY
     */
    private void updateFootView(int rawY) {
        if (ableDragToUp) {
            View footView = getFootView();
            if(footView!=null){
            	footerLayoutParams = footView.getLayoutParams();
                setFootViewLayoutParam(Math.abs((rawY / 2) + hideHeaderHeight), false);
            }
        }
    }

    /**
     * 取消列表的按下与焦点状态
     */
    public void notSelection(){
    	ListView mListView = getListView();
    	mListView.setPressed(false);
        mListView.setFocusable(false);
        mListView.setFocusableInTouchMode(false);
    }

    /**
     * At the top with the first row at 0, pulling is allowed, and yDown is recorded only when
     * switching from not allowed. Away from the top it turns off, except during a move. An empty
     * list allows it. Dragging up needs a non-empty adapter whose last row is visible, e.g. count
     * 12 and last visible 11.
     */
    private void setIsAbleToPull(MotionEvent event) {
        View firstChild = getListView().getChildAt(0);
        if (firstChild != null) {
            if (getListView().getFirstVisiblePosition() == 0 && firstChild.getTop() == 0) {
                if (!ableToPull) {
                    yDown = event.getRawY();
                }
                ableToPull = true;
            } else if (event.getAction() != MotionEvent.ACTION_MOVE) {
                ableToPull = false;
            }
        } else {
            ableToPull = true;
        }
        
        if ((getListView().getLastVisiblePosition() == getListView().getAdapter().getCount() - 1) && getListView().getAdapter().getCount() != 0) {
            ableDragToUp = true;
        } else {
            ableDragToUp = false;
        }
    }

    /**
     * 
     * @param layoutParams
     * @param flag 为true时在UI线程中执行
     */
    private void setPullHeaderViewLayoutParams(final android.view.ViewGroup.MarginLayoutParams layoutParams,
            boolean flag) {
        // With flag true the change is posted through the context as an Activity, for calls from
        // executor threads. The index bar is redrawn because moving the header shifts it.
        if (flag) {
            if(mContext !=null){
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPullHeaderView.setLayoutParams(layoutParams);
                        mIndexBarView.invalidate();
                        mIndexBarView.refreshUI();
                    }
                });
            }
        } else {
            mPullHeaderView.setLayoutParams(layoutParams);
            mIndexBarView.invalidate();
            mIndexBarView.refreshUI();
        }
    }

    /**
     * 
     * @param i
     * @param flag 为true时在UI线程中执行
     */
    private void setFootViewLayoutParam(final int i, boolean flag) {
        // The footer is looked up when the step runs, so a mode switch between posting and running
        // resizes the footer then current.
        if (flag) {
            if(mContext !=null){
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    	View footView = getFootView();
                        ViewGroup.LayoutParams params = footView.getLayoutParams();
                        params.height = i;
                        footView.setLayoutParams(params);
                    }
                });
            }
        } else {
        	View footView = getFootView();
            ViewGroup.LayoutParams params = footView.getLayoutParams();
            params.height = i;
            footView.setLayoutParams(params);
        }

    }

    /**
     * 非初始脚布可见状态
     * 
     * @return true 是，false 否
     */
    private boolean isFootViewNoEnd() {
        // True when the footer has a positive height, meaning it has been dragged out.
        return getFootView() != null && getFootView().getLayoutParams() != null
                && getFootView().getLayoutParams().height > 0;
    }

    /**
     * 监听锁屏的广播接收器 当用户按电源键关闭屏幕时 需要做的操作
     *
     */
    class OnScreenLockReceiver extends BroadcastReceiver{
        /**
         * On screen off, runs the header retraction when pulling is possible or the header sits
         * below its top, and the footer retraction when at the list end or the footer is extended.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if(ableToPull || ((MarginLayoutParams) mPullHeaderView.getLayoutParams()).topMargin > 0){
               MainActivity.mExecutor.execute(new HideHeaderTask());
            }
             if(ableDragToUp || isFootViewNoEnd()){
                    MainActivity.mExecutor.execute(new HideFooterTask());
             }
        }
    }
    
    /**
     * 注册屏幕锁屏广播接收器
     */
    public void registerScreenLockListener() {
        // Listens only for screen-off; the receiver is created once and reused on later
        // registrations.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        if (mScreenBroadcastReceiver == null) {
            mScreenBroadcastReceiver = new OnScreenLockReceiver();
        }
        mContext.registerReceiver(mScreenBroadcastReceiver, intentFilter);
    }

    /**
     * 反注册锁屏广播
     */
    public void unRegisterScreenLockListener() {
        // The field is kept after unregistering; unregisterReceiver throws if this receiver is not
        // currently registered, so calls must pair with registerScreenLockListener.
        if (mScreenBroadcastReceiver != null) {
            mContext.unregisterReceiver(mScreenBroadcastReceiver);
        }
    }
    
    /**
     * 下拉刷新的异步任务
     * 
     */
    class RefreshingTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Needs headerLayoutParams, which exists only after the first onLayout.
         */
        @Override
        protected Void doInBackground(Void... params) {
            int topMargin = headerLayoutParams.topMargin;

            // Steps by SCROLL_SPEED toward 0. Example: margin 250 publishes 150, then 50; the next
            // step reaches -50, is clamped to 0 and the loop ends. A hidden, negative margin ends
            // at once, so the header shows fully.
            while (true) {
                topMargin = topMargin + SCROLL_SPEED;
                if (topMargin <= 0) {
                    topMargin = 0;
                    break;
                }
                publishProgress(topMargin);
                sleep(10);
            }
            // The status changes before the final publish, so updatePullHeaderView sees REFRESHING
            // along with margin 0.
            currentStatus = STATUS_REFRESHING;
            publishProgress(0);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... topMargin) {
            updatePullHeaderView();
            headerLayoutParams.topMargin = topMargin[0];
            setPullHeaderViewLayoutParams(headerLayoutParams, true);
        }
    }
    
	/**
	 * Set in initHeaderView from the system's minimum scroll distance.
	 */
	private int touchSlop;
	
	
    /**
     * Sends the down event to this view's own onTouchEvent and returns false.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        onTouchEvent(e);
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        
        return false;
    }

    /**
     * Pulling is allowed only when the first child's top is exactly 0. ableDragToUp is only ever
     * set true here, once the last row is visible. While the header is pulled below its resting
     * margin, the list is disabled so it can't scroll or show presses.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    	View firstChild = getListView().getChildAt(0);
        if (firstChild != null && firstChild.getTop() == 0) {
            ableToPull = true;
        } else {
            ableToPull = false;
        }
		boolean islegal=false;
		if(!ableDragToUp&&getListView().getLastVisiblePosition()+1 == getListView().getCount()){
				ableDragToUp=true;
		}
		if ((getListView()) != null) {
			if (headerLayoutParams.topMargin > hideHeaderHeight) {
				setListViewEnable(false);
			} else {
				setListViewEnable(true);
			}

			// Positive distanceY means the finger moved up. Downward drags count as legal only
			// near the top (first visible below 2) or at the last row.
			if(distanceY >0) {// 上滑
			    if (( getListView().getFirstVisiblePosition() >= 0)) {
			        islegal = true;
			    } else if(getListView().getLastVisiblePosition() == getListView().getCount() - 1) {
			        islegal = true; 
			    }
			 } else {
			     if(getListView().getFirstVisiblePosition() < 2) {
			         islegal = true;
			     } else if(getListView().getLastVisiblePosition() == getListView().getCount() - 1) {
			         islegal = true; 
			     }
			 }

		}

		return islegal;
    }

    /**
     * Changes enabled, pressed and focus state together on the active list.
     */
    private void setListViewEnable(boolean isEnable) {
    	
    	getListView().setEnabled(isEnable);
    	getListView().setPressed(isEnable);
		getListView().setFocusable(isEnable);
		getListView().setFocusableInTouchMode(isEnable);
    }
    
    /**
     * 是否可以向下推，即子列表是否到头了
     * @return
     */
    public boolean isCanPullDown() {
        // The active list must be an AspListViewFade or this cast fails.
        return ((AspListViewFade)getListView()).canScrollPullDown();
    }

    /**
     * 是否可以上拉
     * @return
     */
    public boolean isCanPushUp() {
    	return ((AspListViewFade)getListView()).canScrollPushUp();
    }
    
    @Override
    public void onLongPress(MotionEvent e) {
       
    }

    /**
     * Any fling schedules the header retraction, and the footer retraction too when the footer is
     * extended; false leaves the fling unconsumed.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        
        MainActivity.mExecutor.execute(new HideHeaderTask());
        if(isFootViewNoEnd()){
            MainActivity.mExecutor.execute(new HideFooterTask());
        }
        return false;
    }
    
    /**
     * Runs every step on the executor thread under AsyncTask-style names; each height change
     * reaches the view through a UI-thread post. Example: height 250 posts 150, then 50, and the
     * finish posts 0.
     */
    class HideFooterTask implements Runnable {
        
        protected Integer doInBackground() {
            footerLayoutParams = getFootView().getLayoutParams();

            int headerTopMargin = footerLayoutParams.height;
            while(true) {
                headerTopMargin = headerTopMargin + SCROLL_SPEED;
                if(headerTopMargin <= 0) {
                    headerTopMargin = 0;
                    break;
                }
                publishProgress(headerTopMargin);
                sleep(10);
            }
            return 0;
        }

        protected void publishProgress(Integer headerTopMargin) {
            onProgressUpdate(headerTopMargin);
        }

        protected void onProgressUpdate(Integer headerTopMargin) {
            footerLayoutParams.height = headerTopMargin;
            setFootViewLayoutParam(headerTopMargin, true);
        }
        
        protected void onPostExecute(Integer result) {
            setFootViewLayoutParam(0, true);
        }

        @Override
        public void run() {
            onPostExecute(doInBackground());
        }
    }
    
    /**
     * Moves the margin toward hideHeaderHeight. Example: margin 80 with hideHeaderHeight -120
     * posts -20, then clamps at -120 and returns it. Null params return 0, which onPostExecute
     * treats as nothing to finish.
     */
    class HideHeaderTask implements Runnable {
        protected Integer doInBackground() {
            if (headerLayoutParams != null) {
                int headerTopMargin = headerLayoutParams.topMargin;
                while (true) {
                    headerTopMargin = headerTopMargin + SCROLL_SPEED;
                    if (headerTopMargin <= hideHeaderHeight) {
                        headerTopMargin = hideHeaderHeight;
                        break;
                    }
                    publishProgress(headerTopMargin);
                    sleep(10);
                }
                return hideHeaderHeight;
            }
            return 0;
        }

        protected void publishProgress(Integer headerTopMargin) {
            onProgressUpdate(headerTopMargin);
        }

        protected void onProgressUpdate(Integer headerTopMargin) {
            headerLayoutParams.topMargin = headerTopMargin;
            setPullHeaderViewLayoutParams(headerLayoutParams, true);
        }

        protected void onPostExecute(Integer result) {
            // A result of 0 skips the final update, which also happens when hideHeaderHeight
            // itself is 0.
            if(result != 0) {
                headerLayoutParams.topMargin = result;
                setPullHeaderViewLayoutParams(headerLayoutParams, true);
                mListView.scrollBy(0, 0);
                // Marks the pull cycle as done once the header is back at rest.
                currentStatus = STATUS_REFRESH_FINISHED;
            }
        }

        @Override
        public void run() {
            // Any exception in a step is logged with its message instead of being thrown out of
            // run().
            try {
                onPostExecute(doInBackground());
            } catch(Exception e) {
                LogUtils.d(TAG, "ContactListView$HideHeaderTask  ---" + e.getMessage());
            }
        }
    }

    /**
     * Implemented by the host to hide or show its bottom bar as the list scrolls.
     */
    public interface onScollInterface {
    	public void hideBottom();
    	public void showBottom();
    }
}
