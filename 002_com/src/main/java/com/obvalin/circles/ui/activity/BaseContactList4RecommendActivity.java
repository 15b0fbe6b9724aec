/*
 * Shows a recommended-contacts list with a search header, a pinned section header and a letter bar
 * for jumping to sections. onCreate reads the select-all extra, loads section labels, binds the
 * views and attaches the search header. initList sorts mList, counts it per section and builds the
 * ContactsSectionIndexer and adapter; search results from the searchFromDBFinish hook pass through
 * the same rebuild. Counting goes by the first letter of each key, and every key that is not
 * purely letters lands in the last section, matching where those friends are placed in mList.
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager.LoadDataListener;
import com.obvalin.circles.manager.BaseManager.LoadFrom;
import com.obvalin.circles.model.Friend;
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
 * 推荐联系人列表基类，带搜索框和字母快速索引
 */
public abstract class BaseContactList4RecommendActivity extends BaseContactsOperInterface implements OnClickListener {

    /**
     * Tells refrashNoTip whether an empty list came from loading or from a search; the friend-list
     * base class uses it too.
     */
    public enum GetDatasResultType {
        load_no_Result, 
        search_no_result
    }

    private final String TAG = BaseContactList4RecommendActivity.class.getSimpleName();
    protected PinnedHeaderListView mContactListView;
    /** 实际内容 */
    public BaseContactNewAdapter mAdapter;
    private FastLetterIndexView mFastLetterIndexView;
    private TextView mTextViewToastIndex;
    /**
     * Letter-index labels without the first entry; sizes mCounts, whose last slot is the
     * catch-all.
     */
    private String[] mSections;
    /**
     * Per-section friend counts, indexed like ALL_CHARACTER (A=0 ... Z=25, #=26).
     */
    private int[] mCounts;
    /**
     * Rebuilt with mCounts each time mList changes.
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
     * Set in onCreate before initView reads it.
     */
    private boolean isOpenAllSelect = false;

    /**
     * Only EXTRA_IS_OPEN_ALL_SELECT is read in this class.
     */
    public static final String EXTRA_IS_OPEN_ALL_SELECT = "basecontactlistactivity.extra_is_open_all_select";
    public static final String EXTRA_SELECT_LIST = "basecontactlistactivity.extra_select_list";
    public static final String EXTRA_FILTER_LIST_FOR_UID = "basecontactlistactivity.extra_filter_list_for_uid";

    public static final String EXTRA_FILTER_LIST_FOR_GROUPID = "basecontactlistactivity.extra_filter_list_for_groupid";

    protected static final int MAX = 15;

    /**
     * A letter's position here is its section index.
     */
    private static final String ALL_CHARACTER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // makeArrayString must precede any indexer build, and initView must bind mContactListView
        // before setHeaderView adds the header.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_recommend_list);
        isOpenAllSelect = getIntent().getBooleanExtra(EXTRA_IS_OPEN_ALL_SELECT, false);
        makeArrayString();
        initView();
        setHeaderView();
    }

    /**
     * Needs mAdapter, which exists only after initList.
     */
    protected void setButton() {
        mAdapter.notifyDataSetChanged();
    }

    private TextView mEmptyViewTip;
    private View mEmptyViewFather;

    /**
     * Shows the empty view only for an empty mList; type selects the recommend search or load
     * message.
     */
    protected void refrashNoTip(GetDatasResultType type) {
        if (mList.isEmpty()) {// 没有数据，需要显示空布局
            mEmptyViewFather.setVisibility(View.VISIBLE);
            if (GetDatasResultType.search_no_result == type) {
                mEmptyViewTip.setText(R.string.activity_recommend_search_no_result);
            } else {
                mEmptyViewTip.setText(R.string.activity_recommend_load_no_result);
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
                // Keeps the pinned section header in step with the first visible row.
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

                // DOWN hides the keyboard and shows the letter toast; UP and CANCEL hide it again.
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
                // No jump while at most one child view is laid out.
                if (mContactListView.getChildCount() <= 1) {
                    return;
                }
                // The top entry scrolls to the start and focuses search; the section lookup still
                // follows.
                if (i == 0) {
                    mContactListView.setSelection(0);
                    mSearch.getEditText().requestFocus();
                }
                // Example: "M" gives section 12; a non -1 position is offset by the header count
                // before selecting.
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
            // Set up only when the extra is true; otherwise these views stay null.
            mAllSelectView = (RelativeLayout) findViewById(R.id.contact_all_select);
            mAllSelectView.setOnClickListener(this);
            mAllSelectView.setVisibility(View.VISIBLE);
            mAllSelectSizeText = (TextView) findViewById(R.id.contact_all_text_size);
            // The size is formatted as a string argument, "0" while nothing is selected.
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
        // No parent at inflation; the list takes it via addHeaderView.
        mHeaderView = getLayoutInflater().inflate(R.layout.widget_contact_header_view, null);
        mHeaderViewSearchbox = mHeaderView.findViewById(R.id.item_header_view_search);
        mSearch = new EditTextSearch(mHeaderViewSearchbox, new EditTextSearch.ISearch() {

            @Override
            public void search(String value) {
                // Each search text goes to the overridable hook, whose listener applies the
                // result.
                searchFromDBFinish(value, new LoadDataListener<Friend>() {

                    @Override
                    public void onFinish(List<Friend> list, LoadFrom from) {
                        // Search result replaces the list; empty shows the search-specific
                        // message.
                        mList.clear();
                        mList.addAll(list);
                        refrashNoTip(GetDatasResultType.search_no_result);
                        // Counts and order must be rebuilt before the new indexer reads them.
                        makeIndexerData();
                        mIndexer = new ContactsSectionIndexer(mSections, mCounts, mContactListView
                                .getHeaderViewsCount());
                        // Focus then returns to the search field, found by id inside the header.
                        mAdapter.updateData(mList, mIndexer);
                        ((EditText) mHeaderViewSearchbox.findViewById(R.id.edittext_search)).requestFocus();
                    }

                    // On failure the previous list stays shown.
                    @Override
                    public void onFailed(String msg) {
                    }
                });
            }
        });
        mContactListView.addHeaderView(mHeaderView);
    }

    /**
     * Empty here, so searches produce no update unless overridden to call the listener.
     */
    protected void searchFromDBFinish(String key, final LoadDataListener<Friend> listener) {
    }

    /**
     * Builds the adapter from the current mList; an empty list shows the load message.
     */
    protected void initList(OnClickEventDealFunc onclickFunc) {
        refrashNoTip(GetDatasResultType.load_no_Result);
        makeIndexerData();
        mIndexer = new ContactsSectionIndexer(mSections, mCounts, mContactListView.getHeaderViewsCount());
        mAdapter = new BaseContactNewAdapter(mContext, mList, mContactListView, mIndexer);
        mContactListView.setAdapter(mAdapter);
        mAdapter.setClickEventDealFunc(onclickFunc);
        mContactListView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.widget_list_section,
                mContactListView, false));
    }

    private void makeArrayString() {
        mSections = getResources().getStringArray(R.array.fast_letter_index_letters);
        String[] indexLetters = getResources().getStringArray(R.array.fast_letter_index_letters);
        // 去掉第一个索引项
        mSections = new String[indexLetters.length - 1];
        // Skips index 0 and shifts the rest down by one, so mSections is one shorter than the
        // resource.
        for (int i = 0; i < indexLetters.length; i++) {
            if (i != 0) {
                mSections[i - 1] = indexLetters[i];
            }
        }
    }

    /**
     * Sorts by sort key, splits letter-only keys from the rest and writes them back letters first,
     * counting each friend into exactly one section.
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
            // The regex guarantees the first character is a letter, so the indexOf below never
            // returns -1.
            if (p.matcher(item.getSortKey()).matches()) {
                zimuList.add(item);
                // Counts by first character: "bob" gives 'B', index 1.
                mCounts[ALL_CHARACTER.indexOf(Character.toUpperCase(item.getSortKey().charAt(0)))]++;
            } else {
                numList.add(item);
                // Every other key, including an empty one, is counted in the last slot, matching
                // its place at the end of mList.
                mCounts[mSections.length - 1]++;
            }
        }

        // Rewritten in place so the adapter's reference sees the new order.
        mList.clear();
        mList.addAll(zimuList);
        mList.addAll(numList);
    }

    /**
     * Compares sort keys with String.compareTo; a null key throws NullPointerException.
     */
    public class MyComparator implements Comparator<Friend> {

        @Override
        public int compare(Friend lhs, Friend rhs) {

            return lhs.getSortKey().compareTo(rhs.getSortKey());
        }
    }

}
