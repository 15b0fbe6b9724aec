/*
 * An abstract base screen for picking contacts from a list that has a search header, pinned
 * section headers and a fast letter index. Subclasses supply the data: initList builds the adapter
 * from mList, updateList replaces the list, and searchFromDBFinish feeds search results back
 * through a LoadDataListener. Every data change re-sorts mList, recounts rows per letter, rebuilds
 * the ContactsSectionIndexer and hands both to the adapter. Taps toggle a Friend's isSelect flag
 * and keep mSelectList in step, capped at selectMaxNum. An optional select-all bar, turned on by
 * an intent extra, shows the running selection count.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager.LoadDataListener;
import com.obvalin.circles.manager.BaseManager.LoadFrom;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.model.RelationModel;
import com.obvalin.circles.ui.activity.BaseContactList4RecommendActivity.GetDatasResultType;
import com.obvalin.circles.ui.adapter.BaseContactAdapter;
import com.obvalin.circles.ui.view.ContactsSectionIndexer;
import com.obvalin.circles.ui.view.EditTextSearch;
import com.obvalin.circles.ui.view.FastLetterIndexView;
import com.obvalin.circles.ui.view.PinnedHeaderListView;
import com.obvalin.circles.utils.log.LogF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseContactListActivity extends BaseActivity implements OnClickListener {
    private final String TAG = BaseContactListActivity.class.getSimpleName();
    /**
     * Read once in onCreate; when true, initView shows the select-all bar and the selection count
     * is mirrored into mAllSelectSizeText.
     */
    public static final String EXTRA_IS_OPEN_ALL_SELECT = "basecontactlistactivity.extra_is_open_all_select";
    public static final String EXTRA_FILTER_LIST_FOR_GROUPID = "basecontactlistactivity.extra_filter_list_for_groupid";
    public static final String EXTRA_FILTER_LIST_FOR_UID = "basecontactlistactivity.extra_filter_list_for_uid";

    public static final String EXTRA_ALL_FRIEND = "extra_all_friend";
    public static final String EXTRA_SHOW_CONTACTS_PERS_FLAG = "EXTRA_SHOW_CONTACTS_PERS_FLAG";

    /** 外部请求过来，设置已经选择过的值 **/
    public static final String EXTRA_SELECT_LIST = "basecontactlistactivity.extra_select_list";

    /**
     * Maps an upper-case sort key to a slot in mCounts by its position in this string; '#' is
     * last, matching the fallback slot used for keys that do not resolve.
     */
    private static final String ALL_CHARACTER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    protected Context mContext;

    // UI
    public BaseContactAdapter mAdapter;
    protected PinnedHeaderListView mContactListView;
    protected EditTextSearch mSearch;

    // data
    protected ArrayList<Friend> mList = new ArrayList<Friend>(); // 存放BaseContactAdapter中所有的friend
    protected ArrayList<Friend> mSelectList = new ArrayList<Friend>(); // 存放当前选中的friend
    private boolean isOpenAllSelect = false;
    private FastLetterIndexView mFastLetterIndexView;
    private TextView mTextViewToastIndex;

    private View mHeaderView;
    private View mHeaderViewSearchbox;
    private View mEmptyViewFather;
    private TextView mEmptyViewTip;

    /**
     * Rebuilt after every change to mList, from mSections and mCounts, and offset by the list's
     * header view count.
     */
    private ContactsSectionIndexer mIndexer;
    private String[] mSections;
    /**
     * Row count per section, parallel to mSections; recomputed from scratch by makeIndexerData.
     */
    private int[] mCounts;

    private RelativeLayout mAllSelectView;
    private ImageView mAllSelectImg;
    public TextView mAllSelectSizeText;

    /**
     * Optional; told the new selection size after each row tap, but not after select-all.
     */
    public ChangeActionbarName changeActionbarNameListener;

    public interface ChangeActionbarName {
        public void changeActionBar(int selectSize);
    }

    // 默认最多可以勾选15个
    public int selectMaxNum = 15;
    // 需要过滤的数据
    protected ArrayList<RelationModel> mFilterFriend = new ArrayList<RelationModel>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView must run before setHeaderView because the search header is
        // added to mContactListView, and both run before a subclass calls initList to set the
        // adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_select_per_list);
        isOpenAllSelect = getIntent().getBooleanExtra(EXTRA_IS_OPEN_ALL_SELECT, false);

        makeArrayString();
        // 列表
        initView();
        setHeaderView();

    }

    /**
     * Only redraws the rows so they pick up changed isSelect flags; mAdapter is created in
     * initList, so that must have run before any selection change.
     */
    protected void setButton() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The empty view depends only on whether mList is empty; the type just picks the message, and
     * any type other than load_no_Result gets the search message.
     */
    protected void refrashNoTip(GetDatasResultType type) {
        if (mList.isEmpty()) {
            mEmptyViewFather.setVisibility(View.VISIBLE);
            if (GetDatasResultType.load_no_Result == type) { // 加载无结果
                mEmptyViewTip.setText(R.string.contacts_list_friends_publish_no_result_tip);
            } else { // 搜索无结果
                mEmptyViewTip.setText(R.string.contacts_list_search_no_result_tip);
            }
        } else {
            mEmptyViewFather.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mEmptyViewFather = findViewById(R.id.id_empty_view_rl);
        mEmptyViewTip = (TextView) findViewById(R.id.id_empty_tv);
        mContactListView = (PinnedHeaderListView) findViewById(R.id.pinnedheaderlistview_contact);
        mContactListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows without the select image, such as the search header, are ignored; the
                // image's tag is expected to be the Friend bound to that row.
                ImageView imageView = (ImageView) view.findViewById(R.id.contact_select_img);
                if (imageView != null) {
                    Friend friend = (Friend) imageView.getTag();
                    friend.isSelect = !friend.isSelect;
                    if (friend.isSelect) {
                        // The flag has already been flipped, so when the cap is reached it is
                        // flipped back before returning, and the row stays unselected. With
                        // selectMaxNum 15 and 15 friends chosen, a 16th tap only shows the toast.
                        if (mSelectList.size() >= selectMaxNum) {
                            friend.isSelect = !friend.isSelect;
                            String tips = String.format(getString(R.string.select_contact_max), selectMaxNum);
                            Toast.makeText(mContext, tips, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // 去掉重复数据
                        for (Iterator<Friend> iterator = mSelectList.iterator(); iterator.hasNext();) {
                            Friend select = iterator.next();
                            if (select.userid == friend.userid) {
                                iterator.remove();
                            }

                        }
                        mSelectList.add(friend);
                    } else {
                        // Deselecting drops every entry with this userid, even one that came from
                        // an earlier search result as a different Friend object.
                        for (Iterator<Friend> iterator = mSelectList.iterator(); iterator.hasNext();) {
                            Friend select = iterator.next();
                            if (select.userid == friend.userid) {
                                iterator.remove();
                            }

                        }
                    }
                    if (changeActionbarNameListener != null) {
                        changeActionbarNameListener.changeActionBar(mSelectList.size());
                    }
                    if (isOpenAllSelect) {
                        mAllSelectSizeText.setText(BaseContactListActivity.this.getString(R.string.all_select_size,
                                        String.valueOf(mSelectList.size())));

                    }
                    setButton();
                }

            }
        });
        mContactListView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mContactListView != null) {
                    // Passes the first visible position so the pinned header can show the section
                    // of the top row.
                    mContactListView.onPinnedHeaderScroll(firstVisibleItem);
                }
            }

        });

        mFastLetterIndexView = (FastLetterIndexView) findViewById(R.id.fastLetterIndexView);
        mTextViewToastIndex = (TextView) findViewById(R.id.textview_toast_index);
        mFastLetterIndexView.setOnTouchLetterListener(new FastLetterIndexView.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(MotionEvent event, int index, String letterIndex) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Touching the index hides the keyboard and shows the large letter overlay; it
                    // is hidden again on release or cancel, and the text is only updated while it
                    // is visible.
                    hideSoftKeyBoard(mSearch.getEditText());
                    mTextViewToastIndex.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    mTextViewToastIndex.setVisibility(View.GONE);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mTextViewToastIndex.setVisibility(View.GONE);
                    break;
                default:
                    break;
                }

                if (mTextViewToastIndex.getVisibility() == View.VISIBLE) {
                    mTextViewToastIndex.setText(letterIndex);
                }

                // Jumping happens only when more than one child view is laid out, so an empty list
                // or a lone header does not scroll.
                if (mContactListView.getChildCount() > 1) {
                    // 第一个索引：ListView滚动到第一条记录并聚焦搜索框
                    if (index == 0) {
                        // Index 0 is the first entry of the letter strip, which makeArrayString
                        // drops from mSections; it scrolls to the search box and gives it focus
                        // instead of naming a section.
                        mContactListView.setSelection(0);
                        mSearch.getEditText().requestFocus();
                    }
                    // The section comes from the letter's position in ALL_CHARACTER, and the
                    // header count is added because the indexer's position is taken against the
                    // list without headers.
                    int section = ALL_CHARACTER.indexOf(letterIndex);
                    int position = mIndexer.getPositionForSection(section);
                    LogF.d(TAG, "letterIndex:" + letterIndex + ",section:" + section + ",position:" + position);
                    if (position != -1) {
                        mContactListView.setSelection(position + mContactListView.getHeaderViewsCount());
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
            // Starts from the current size of mSelectList, which is normally zero at this point.
            mAllSelectSizeText.setText(this.getString(R.string.all_select_size,
                            String.valueOf(mSelectList.size())));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.contact_all_select) {
            selectAll();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSelectList.clear();
        mList.clear();

    }

    private void selectAll() {
        boolean select = false;
        // The tick image's visibility is the select-all state: a visible tick means everything is
        // selected, so a click clears all, and an invisible tick selects every row in mList.
        if (mAllSelectImg.getVisibility() == View.VISIBLE) {
            mAllSelectImg.setVisibility(View.INVISIBLE);
            select = false;
        } else {
            mAllSelectImg.setVisibility(View.VISIBLE);
            select = true;
        }
        // The selection is rebuilt from scratch either way, so rows chosen before and now absent
        // from mList are dropped.
        mSelectList.clear();
        for (Friend contact : mList) {
            contact.isSelect = select;
        }
        if (select) {
            mSelectList.addAll(mList);
        }
        mAllSelectSizeText.setText(BaseContactListActivity.this.getString(R.string.all_select_size,
                        String.valueOf(mSelectList.size())));

        setButton();
    }

    private void setHeaderView() {
        mHeaderView = getLayoutInflater().inflate(R.layout.widget_contact_header_view, null);
        mHeaderViewSearchbox = mHeaderView.findViewById(R.id.item_header_view_search);

        // Each search string goes to searchFromDBFinish; the base version does nothing, so results
        // arrive only when a subclass calls the listener.
        mSearch = new EditTextSearch(mHeaderViewSearchbox, new EditTextSearch.ISearch() {

            @Override
            public void search(String search) {
                searchFromDBFinish(search, new LoadDataListener<Friend>() {
                    @Override
                    public void onFinish(List<Friend> resultList, LoadFrom from) {

                        mList.clear();
                        // Results whose userid appears in mFilterFriend are left out, and a Friend
                        // already in mList (by Friend's equals) is not added twice. With no
                        // filter, results are copied as they are.
                        if (mFilterFriend.size() > 0) {
                            for (Friend friend : resultList) {
                                boolean isGet = true;
                                Iterator<RelationModel> iterator = mFilterFriend.iterator();
                                while (iterator.hasNext()) {
                                    RelationModel filterFriend = iterator.next();
                                    if (filterFriend.userid == friend.userid) {
                                        isGet = false;
                                        break;
                                    }
                                }
                                if (isGet) {
                                    if (!mList.contains(friend)) {
                                        mList.add(friend);
                                    }
                                }
                            }
                        } else {
                            mList.addAll(resultList);
                        }
                        // Search results may be new Friend objects, so selection flags are
                        // restored by userid from mSelectList before the list is re-indexed and
                        // shown.
                        makeSelect(mList);
                        makeIndexerData();
                        refrashNoTip(GetDatasResultType.search_no_result);
                        mIndexer = new ContactsSectionIndexer(mSections, mCounts,
                                mContactListView.getHeaderViewsCount());
                        mAdapter.updateData(mList, mIndexer);
                        // Focus goes back to the search field after the adapter swaps in the new
                        // list.
                        mSearch.getEditText().requestFocus();
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                    }

                });

            }

        });
        mContactListView.addHeaderView(mHeaderView);
    }
    
    /**
     * Every flag is reset first, so the result is true exactly for friends whose userid is in
     * mSelectList; the cost is one scan of mSelectList per friend.
     */
    protected void makeSelect(List<Friend> friendList) {

        for (Friend friend : friendList) {
            friend.isSelect = false;
            for (Friend select : mSelectList) {
                if (select.userid == friend.userid) {
                    friend.isSelect = true;
                    break;
                }

            }
        }

    }

    /**
     * A hook for subclasses to run the query and call listener.onFinish with the matches.
     */
    protected void searchFromDBFinish(String search, LoadDataListener<Friend> listener) {

    }

    /**
     * Any argument at all, true or false, skips the empty-view update; with no arguments the
     * load-empty message is shown if mList is empty.
     */
    protected void initList(boolean... b) {
        if (b == null || b.length < 1) {
            refrashNoTip(GetDatasResultType.load_no_Result);
        }
        makeIndexerData();

        // The adapter is created here and nowhere else in this class; updateList and setButton
        // depend on it existing.
        mIndexer = new ContactsSectionIndexer(mSections, mCounts, mContactListView.getHeaderViewsCount());
        mAdapter = new BaseContactAdapter(mContext, mList, mContactListView, mIndexer);
        mContactListView.setAdapter(mAdapter);
        // The pinned section view is inflated against the list without being attached, so the list
        // can draw it itself.
        mContactListView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.widget_list_section,
                        mContactListView, false));

    }

    private void makeArrayString() {
        // The first element of the resource array is dropped. For an array {X, A, B} the result is
        // {A, B}, so section 0 is the array's second entry.
        mSections = getResources().getStringArray(R.array.fast_letter_index_letters);
        String[] mSectionsTemp = getResources().getStringArray(R.array.fast_letter_index_letters);
        mSections = new String[mSectionsTemp.length - 1];
        for (int i = 0; i < mSectionsTemp.length; i++) {
            if (i == 0)
                continue;
            mSections[i - 1] = mSectionsTemp[i];
        }
    }

    /**
     * Replaces mList with a copy of the given friends and re-indexes it; before initList has
     * created the adapter this only updates the data and the empty view.
     */
    public void updateList(List<Friend> friends, GetDatasResultType type) {
        mList.clear();
        mList.addAll(friends);
        refrashNoTip(type);
        makeIndexerData();
        mIndexer = new ContactsSectionIndexer(mSections, mCounts, mContactListView.getHeaderViewsCount());
        if (mAdapter != null) {
            mAdapter.updateData(mList, mIndexer);
        }
    }

    private void makeIndexerData() {

        if (mCounts != null) {
            mCounts = null;
        }
        // The counts are sized to mSections but indexed by ALL_CHARACTER, so they line up only if
        // the resource letters, after the dropped first entry, follow the same order.
        mCounts = new int[mSections.length];
        // Sorts by sort key, then splits the list stably: keys made only of ASCII letters come
        // first in sorted order, followed by all other keys in sorted order.
        Collections.sort(mList, new MyComparator());

        ArrayList<Friend> sortByKey = new ArrayList<Friend>();
        ArrayList<Friend> notSortByKey = new ArrayList<Friend>();
        for (Friend friend : mList) {
            // The pattern is compiled again for every friend; it accepts one or more ASCII letters
            // of either case.
            String search = "^[A-Za-z]+$";
            Pattern pattern = Pattern.compile(search);
            Matcher matcher = pattern.matcher(friend.getSortKey());
            boolean sort = matcher.matches();
            if (sort) {
                sortByKey.add(friend);
            } else {
                notSortByKey.add(friend);
            }

            // The whole upper-cased key is searched in ALL_CHARACTER. Key "b" gives "B" at index 1
            // and adds to mCounts[1], while key "3" gives -1 and adds to the last slot.
            int index = ALL_CHARACTER.indexOf(friend.getSortKey().toUpperCase());
            if (index == -1) { // 无法解析的，全部放到'#'
                ++mCounts[mCounts.length - 1];
            } else {
                ++mCounts[index];
            }
        }
        // The list is rebuilt in place so that callers which already hold mList, such as the
        // adapter, see the new order.
        mList.clear();
        mList.addAll(sortByKey);
        mList.addAll(notSortByKey);

    }

    public class MyComparator implements Comparator<Friend> {

        @Override
        public int compare(Friend lhs, Friend rhs) {
            // Plain String ordering on getSortKey, so upper-case letters sort before lower-case
            // ones and digits sort before both.
            return lhs.getSortKey().compareTo(rhs.getSortKey());
        }

    }

    /**
     * Applies to later row taps only; selections already made are not trimmed.
     */
    public void setSelectMaxNum(int selectMaxNum) {
        this.selectMaxNum = selectMaxNum;
    }

    public void setChangeActionbarNameListener(ChangeActionbarName changeActionbarNameListener) {
        this.changeActionbarNameListener = changeActionbarNameListener;
    }

}
