/*
 * Shows a friend list with a search box as list header, a pinned section header and a side letter
 * bar that jumps to a section. onCreate loads the section labels, binds the views, then adds the
 * search header to the list. initList turns the current mList into sorted, section-counted data, a
 * ContactsSectionIndexer and the adapter. A search runs through the searchFromDBFinish hook, and
 * its listener rebuilds mList, mCounts and mIndexer the same way, so the per-section counts always
 * match the order of mList.
 */
package com.obvalin.circles.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager.LoadDataListener;
import com.obvalin.circles.manager.BaseManager.LoadFrom;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.ui.activity.BaseContactList4RecommendActivity.GetDatasResultType;
import com.obvalin.circles.ui.adapter.BaseContactNewAdapter;
import com.obvalin.circles.ui.adapter.BaseContactNewAdapter.OnClickEventDealFunc;
import com.obvalin.circles.ui.view.ContactsSectionIndexer;
import com.obvalin.circles.ui.view.EditTextSearch;
import com.obvalin.circles.ui.view.FastLetterIndexView;
import com.obvalin.circles.ui.view.PinnedHeaderListView;
import com.obvalin.circles.utils.log.LogF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 好友列表基类，带搜索框和字母快速索引
 */
public abstract  class BaseContactList4ObvalinFriendActivity extends BaseContactsOperInterface implements OnClickListener {
    private final String TAG = BaseContactList4ObvalinFriendActivity.class.getSimpleName();
    protected PinnedHeaderListView mContactListView;
    /** 实际内容 */
    public BaseContactNewAdapter mAdapter;
    private FastLetterIndexView mFastLetterIndexView;
    private TextView mTextViewToastIndex;
    /**
     * Section labels from the letter-index resource without its first entry; mCounts is sized from
     * it.
     */
    private String[] mSections;
    /**
     * Friends per section, indexed like ALL_CHARACTER (A=0 ... Z=25, #=26); the last slot collects
     * keys outside A-Z.
     */
    private int[] mCounts;
    /**
     * Recreated after every mList or mCounts change and handed to the adapter.
     */
    private ContactsSectionIndexer mIndexer;

    /** 数据列表 */
    protected ArrayList<Friend> mList = new ArrayList<Friend>();

    private View mHeaderView, mHeaderViewSearchbox;
    private EditTextSearch mSearch;
    protected Context mContext;

    private RelativeLayout mAllSelectView;
    public TextView mAllSelectSizeText;
    protected ArrayList<Friend> mSelectList = new ArrayList<Friend>();
    /**
     * Read by initView to decide whether the select-all row is set up.
     */
    private boolean isOpenAllSelect = false;
    
    /**
     * Of these extras only EXTRA_IS_OPEN_ALL_SELECT is read in this class.
     */
    public static final String EXTRA_IS_OPEN_ALL_SELECT = "basecontactlistactivity.extra_is_open_all_select";
    public static final String EXTRA_SELECT_LIST = "basecontactlistactivity.extra_select_list";
    public static final String EXTRA_FILTER_LIST_FOR_UID = "basecontactlistactivity.extra_filter_list_for_uid";
    public static final String EXTRA_FILTER_LIST_FOR_GROUPID = "basecontactlistactivity.extra_filter_list_for_groupid";
    
    protected static final int MAX = 15;

    /**
     * The position of a letter in this string is its section index.
     */
    private static final String ALL_CHARACTER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: makeArrayString must run before any makeIndexerData, and initView must
        // find mContactListView before setHeaderView adds the search header to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_obvalin_list);
        isOpenAllSelect = getIntent().getBooleanExtra(EXTRA_IS_OPEN_ALL_SELECT, false);
        makeArrayString();
        initView();
        setHeaderView();
    }
    
    /**
     * mAdapter is only created in initList, so this and the search callback need initList to have
     * run first.
     */
    protected void setButton(){
       mAdapter.notifyDataSetChanged();
    }

    private TextView mEmptyViewTip;
    private View mEmptyViewFather;
    /**
     * Only checks whether mList is empty; type just picks between the search and the load wording
     * of the empty message.
     */
    protected void refrashNoTip(GetDatasResultType type) {
        if (mList.isEmpty()) {// 没有数据，需要显示空布局
            mEmptyViewFather.setVisibility(View.VISIBLE);
            if(GetDatasResultType.search_no_result == type) {
                mEmptyViewTip.setText(R.string.activity_obvalin_search_no_result);
            } else {
                mEmptyViewTip.setText(R.string.activity_obvalin_load_no_result);
            }
        } else {
            mEmptyViewFather.setVisibility(View.GONE);
        }
    }
    
    /**
     * 界面初始化
     */
    private void initView() {
        mEmptyViewFather = findViewById(R.id.id_empty_view_rl);
        mEmptyViewTip = (TextView) findViewById(R.id.id_empty_tv);
        mContactListView = (PinnedHeaderListView) findViewById(R.id.pinnedheaderlistview_contact);
        mContactListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        mContactListView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Passes the first visible position on so the pinned section header follows
                // scrolling.
                if (mContactListView != null) {
                    mContactListView.onPinnedHeaderScroll(firstVisibleItem);
                }
            }
        });
        mFastLetterIndexView = (FastLetterIndexView) findViewById(R.id.fastLetterIndexView);
        mTextViewToastIndex = (TextView) findViewById(R.id.textview_toast_index);
        mFastLetterIndexView.setOnTouchLetterListener(new FastLetterIndexView.OnTouchLetterListener() {

            @Override
            public void onTouchLetter(MotionEvent event, int i, String letterIndex) {

                // DOWN hides the keyboard and shows the large letter toast, UP and CANCEL hide it,
                // and a move keeps the current visibility.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hideSoftKeyBoard(mSearch.getEditText());
                        mTextViewToastIndex.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        mTextViewToastIndex.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mTextViewToastIndex.setVisibility(View.GONE);
                        break;
                }
                if (mTextViewToastIndex.getVisibility() == View.VISIBLE) {
                    mTextViewToastIndex.setText(letterIndex);
                }
                // With at most one child view laid out, for example only the search header, there
                // is nothing to jump to.
                if (mContactListView.getChildCount() <= 1) {
                    return;
                }
                // The first bar entry scrolls to the top and focuses the search box; the lookup
                // below still runs for it.
                if (i == 0) {
                    mContactListView.setSelection(0);
                    mSearch.getEditText().requestFocus();
                }
                // Example: touching "C" gives section 2; the indexer's position for it is shifted
                // by the header count before selecting, and -1 leaves the list where it is.
                int section = ALL_CHARACTER.indexOf(letterIndex);
                int curPosition = mIndexer.getPositionForSection(section);
                LogF.d(TAG, "letterIndex:" + letterIndex + ",section:" + section + ",position:" + curPosition);

                if (curPosition != -1) {
                    mContactListView.setSelection(curPosition + mContactListView.getHeaderViewsCount());
                }
            }
        });
        /* 添加全选菜单 */
        if (isOpenAllSelect) {
            // Without the extra, mAllSelectView and mAllSelectSizeText stay null.
            mAllSelectView = (RelativeLayout) findViewById(R.id.contact_all_select);
            mAllSelectView.setOnClickListener(this);
            mAllSelectView.setVisibility(View.VISIBLE);
            mAllSelectSizeText = (TextView) findViewById(R.id.contact_all_text_size);
            // The count goes in as a string argument, e.g. "0" while mSelectList is empty.
            mAllSelectSizeText.setText(getString(R.string.all_select_size, mSelectList.size() + ""));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
    

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSelectList.clear();
        mList.clear();
    }

    private void setHeaderView() {
        // Inflated without a parent; addHeaderView below attaches it to the list.
        mHeaderView = getLayoutInflater().inflate(R.layout.widget_contact_header_view, null);
        mHeaderViewSearchbox = mHeaderView.findViewById(R.id.item_header_view_search);
        mSearch = new EditTextSearch(mHeaderViewSearchbox, new EditTextSearch.ISearch() {

            @Override
            public void search(String value) {
                searchFromDBFinish(value, new LoadDataListener<Friend>() {

                    @Override
                    public void onFinish(List<Friend> list, LoadFrom from) {
                        // Replaces the shown data with the search result; an empty result shows
                        // the search-specific empty text.
                        mList.clear();
                        mList.addAll(list);
                        refrashNoTip(GetDatasResultType.search_no_result);
                        // Must come before the indexer is built, since it is made from the fresh
                        // mCounts and the reordered mList.
                        makeIndexerData();
                        mIndexer = new ContactsSectionIndexer(mSections, mCounts, mContactListView.getHeaderViewsCount());
                        mAdapter.updateData(mList, mIndexer);
                        mSearch.getEditText().requestFocus();
                    }

                    // A failed search leaves the current list and indexer unchanged.
                    @Override
                    public void onFailed(String msg) {
                    }
                });
            }
        });
        mContactListView.addHeaderView(mHeaderView);
    }

    /**
     * Empty here, so typing in the search box changes nothing unless this is overridden to call
     * listener.onFinish.
     */
    protected void searchFromDBFinish(String key, final LoadDataListener<Friend> listener) {
    }

    /**
     * Builds the first adapter from whatever mList holds; an empty list shows the load-specific
     * empty text.
     */
    protected void initList(OnClickEventDealFunc onclickFunc) {
        refrashNoTip(GetDatasResultType.load_no_Result);
        makeIndexerData();
        mIndexer = new ContactsSectionIndexer(mSections, mCounts, mContactListView.getHeaderViewsCount());
        mAdapter = new BaseContactNewAdapter(mContext, mList, mContactListView, mIndexer);
        mContactListView.setAdapter(mAdapter);
        mAdapter.setClickEventDealFunc(onclickFunc);
        // Inflated against the list only for layout params; attachToRoot is false.
        mContactListView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.widget_list_section, mContactListView, false));
    }

    private void makeArrayString() {
        mSections = getResources().getStringArray(R.array.fast_letter_index_letters);
        String[] indexLetters = getResources().getStringArray(R.array.fast_letter_index_letters);
        // 去掉第一个索引项
        mSections = new String[indexLetters.length - 1];
        // Copies every entry except the first; if the resource holds 28 labels, mSections gets 27,
        // one per character of ALL_CHARACTER.
        for (int i = 0; i < indexLetters.length; i++) {
            if (i != 0) {
                mSections[i - 1] = indexLetters[i];
            }
        }
    }

    /**
     * Sorts mList by sort key, counts friends per section, then reorders mList so keys made only
     * of letters come first and all others follow, each group keeping sorted order;
     * String.compareTo puts digits and symbols before letters, which the split undoes.
     */
    private void makeIndexerData() {
        if (mCounts != null) {
            mCounts = null;
        }
        mCounts = new int[mSections.length];

        // 排序
        Collections.sort(mList, new MyComparator());

        // 对List进行分组，A-Z，#
        ArrayList<Friend> zimuList = new ArrayList<Friend>();
        ArrayList<Friend> numList = new ArrayList<Friend>();
        for (Friend item : mList) {
            Pattern p = Pattern.compile("^[A-Za-z]+$");
            // Only keys consisting entirely of A-Z or a-z go to the letter group.
            if (p.matcher(item.getSortKey()).matches()) {
                zimuList.add(item);
            } else {
                numList.add(item);
            }

            // 属于那个分组
            int section = ALL_CHARACTER.indexOf(item.getSortKey().toUpperCase());
            if (section == -1) {
                mCounts[mSections.length - 1]++;
            } else {
                mCounts[section]++;
            }
        }

        // Rebuilt in place, so the adapter holding mList sees the new order.
        mList.clear();
        mList.addAll(zimuList);
        mList.addAll(numList);
    }

    /**
     * Orders friends by sort key alone; a null key throws NullPointerException.
     */
    public class MyComparator implements Comparator<Friend> {

        @Override
        public int compare(Friend lhs, Friend rhs) {

            return lhs.getSortKey().compareTo(rhs.getSortKey());
        }
    }

}
