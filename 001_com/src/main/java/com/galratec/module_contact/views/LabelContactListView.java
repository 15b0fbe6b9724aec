/*
 * Shows a vertical RecyclerView of contacts with an alphabet index bar beside it, a floating index
 * popup, and selection state keyed by contact raw id. Inflation runs in the constructor, but the
 * child views, adapter and scroll and index listeners are set up only when onFinishInflate fires,
 * so the view is meant to come from XML. setDataList copies the given list into an internal
 * ContactList, hands it to the adapter and rebuilds the index bar from that list's valid index
 * words. Touching an index word scrolls to that word's first contact, and scrolling highlights the
 * word of the first visible item. When the optional RCS row has been added at position 0,
 * position-based scrolling and highlighting shift by one.
 */
package com.galratec.module_contact.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.ui.utils.WrapContentLinearLayoutManager;
import com.cmcc.cmrcs.android.ui.view.contactlist.ExpIndexView;
import com.cmcc.cmrcs.android.ui.view.contactlist.IndexBarView;
import com.galratec.module_contact.R;
import com.galratec.module_contact.adapter.LabelContactListAdapter;
import com.ixvono.business.contact.model.PinYin;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.common.recycleview.adapter.RecyclerBaseAdapter;
import com.ixvono.common.recycleview.viewholder.SimpleRecyclerViewHolder;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * asp联系人列表
 */
public class LabelContactListView extends LinearLayout implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, IndexBarView.OnIndexTouchListener, ExpIndexView.OnIndexClickListener, SimpleRecyclerViewHolder.ViewHolderItemClickListener {

    public static final int POSITION_SHIFT = 1;

    public interface ContactItemEventListener {
        public void onContactItemClick(SimpleContact contact, int position, View convertView);

        public boolean onContactItemLongClick(SimpleContact contact, int position, boolean fromButton, View convertView);

        public void onContactItemSelected(int position, SparseBooleanArray selectionStates);

        public void onContactsMassSelection(SparseBooleanArray selectionStates);
    }

    private RecyclerView mRecyclerView;
    private IndexBarView mIndexBarView;
    private ExpIndexView mExpIndexView;
    private Context mContext;
    /**
     * Owned copy of the displayed contacts. setDataList clears and refills it in place, so the
     * adapter and the index lookups keep sharing this one instance.
     */
    private final ContactList mContactList = new ContactList();
    private RecyclerBaseAdapter<SimpleContact> mAdapter;
    private WrapContentLinearLayoutManager mLinearLayoutManager;
    /**
     * Selection flags keyed by contact raw id cast to int, not by list position, so they follow
     * contacts across data changes.
     */
    private final SparseBooleanArray mSelectionStates = new SparseBooleanArray();
    private ContactItemEventListener mEventListener;

    private boolean mIsDisplayCheckBox = false;

    private boolean mIgnoreRcsCap = false;

    private boolean mIsScrolling = false;

    private boolean isShowRcsItem = false;
    public LabelContactListView(Context context) {
        super(context);
        init(context);
    }

    public LabelContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.asp_contact_list_view, this);
    }

    private void initView() {
        mRecyclerView = this.findViewById(R.id.recycleview);
        // Keeps up to 10 spare holders for view type 0 in the recycled pool.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        mRecyclerView.setHasFixedSize(true);

        mIndexBarView = this.findViewById(R.id.indexbarview);
        mIndexBarView.setStarVisible(false);
        // Adapter and layout manager are created here rather than in the constructor, so
        // setDataList, setSelection and the other methods that use them need onFinishInflate to
        // have run first.
        hideEmptyView();
        mLinearLayoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new LabelContactListAdapter(this);
        mAdapter.setViewHolderItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // setListener runs once, here, so an ExpIndexView passed to setExpIndexView only gets its
        // click listener if it was set before inflation finished.
        this.setListener();
    }

    public RecyclerBaseAdapter getAdapter() {
        return this.mAdapter;
    }

    public void onAppFontSizeChanged(float scale) {
    }

    public void setExpIndexView(ExpIndexView expIndexView) {
        mExpIndexView = expIndexView;
    }

    public void setIndexBarLocation(int topMarginDp) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIndexBarView.getLayoutParams();
        // Converts the dp margin to pixels for the index bar's RelativeLayout parameters, so the
        // bar must sit in a RelativeLayout parent.
        params.topMargin = AndroidUtil.dip2px(getContext(), (float) topMarginDp);
    }

    public void setAdapter(RecyclerBaseAdapter adapter) {
        // A null adapter or the adapter already in use is ignored. A new one gets this view as its
        // item-click listener before it is attached.
        if (adapter == null || adapter == mAdapter) {
            return;
        }
        mAdapter = adapter;
        mAdapter.setViewHolderItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public void hideEmptyView() {
    }

    public void ignoreRcsCap() {
        mIgnoreRcsCap = true;
    }

    public boolean isIgnoreRcsCap() {
        return mIgnoreRcsCap;
    }

    public void hideIndexBar() {
        mIndexBarView.setVisibility(GONE);
    }

    public void release() {
    }

    /**
     * 设置显示数据
     */
    public void setDataList(ContactList list) {
        // The internal list is cleared even when no adapter exists yet. A null list leaves it
        // empty, which hands the adapter an empty list.
        mContactList.clear();
        if (mAdapter != null) {
            if (list != null) {
                mContactList.copyFromContactList(list);
                // The cache is built right after copying, before refreshIndexBarView reads
                // getValidWordCache from the same list.
                mContactList.createCache();
            }
            mAdapter.setDatas(mContactList);
            mAdapter.notifyDataSetChanged();
            refreshIndexBarView();
        }
    }

    private void refreshIndexBarView() {
        if(mContactList!=null){
            ArrayList<String> validWordCache = mContactList.getValidWordCache();
            // The bar is refreshed and made visible only when there are index words and contacts.
            // An empty list leaves the bar's current words and visibility as they were.
            if (mIndexBarView != null && validWordCache.size() > 0) {
                mIndexBarView.refreshIndexBar(validWordCache);
                mIndexBarView.setStarVisible(false);
                if (mContactList != null && mContactList.size() > 0) {
                    mIndexBarView.setVisibility(VISIBLE);
                }
            }
        }
    }

    public void addRcsCapDataItem(int itemType) {
        SimpleContact item = new SimpleContact();
        item.setPinyin(PinYin.buildPinYin("aaa"));
        item.setItemType(itemType);
        // Inserts a placeholder row of the given type at adapter position 0. Setting isShowRcsItem
        // makes setSelection(int) and the scroll listener account for that extra leading row.
        mAdapter.addRcsItemData(0, item);
        isShowRcsItem = true;
    }

    public void notifyData() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public boolean isShowRcsItem() {
        return isShowRcsItem;
    }

    public void setListener() {
        mRecyclerView.addOnScrollListener(new ScrollListener());
        if (null != mIndexBarView) {
            mIndexBarView.setOnIndexTouchListener(this);
        }
        if (mExpIndexView != null) {
            mExpIndexView.setOnIndexClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onIndex(String indexValue) {

    }

    @Override
    public void onIndex(String indexValue, int[] locationOnScreen) {
        // Expects setExpIndexView to have been called, since the popup is moved to the touched y
        // coordinate and shown without a null check.
        setSelection(indexValue);
        mExpIndexView.setTopOffset(locationOnScreen[1]);
        mExpIndexView.show(indexValue);
    }

    public void setSelection(String indexValue) {
        Integer position;

        // 检索word如果等于header则直接返回list头部
        if (indexValue.equalsIgnoreCase(mIndexBarView.getIndexWord(0))) {
            position = 0;
        } else {
            position = mContactList.getIndexPosition(indexValue);
        }
        if (position != null) {
            setSelection(position);
        }
    }

    @Override
    public void updateExpStation(String indexValue) {
        if (!TextUtils.isEmpty(indexValue)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mExpIndexView.getLayoutParams();
            int posOfIndex;
            if (!indexValue.equalsIgnoreCase("#")) {
                // Letters map to slots by offset from 'A' and "#" takes slot 26. For example, "C"
                // gives slot 2, so with a 30 px item height the top margin is 60 px plus 8 dp.
                posOfIndex = indexValue.charAt(0) - 'A';
            } else {
                posOfIndex = 26;
            }
            int height = mIndexBarView.getItemHeight();
            params.topMargin = posOfIndex * height + AndroidUtil.dip2px(getContext(), 8);
        }
    }

    public void setSelection(int position) {
        if(isShowRcsItem){
            // Adds one when the RCS row occupies position 0. For example, a contact at list
            // position 5 is scrolled to adapter position 6 and aligned to the top edge.
            position += 1;
        }
        mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void onIndexClick(String indexValue) {

    }

    public IndexBarView getIndexBarView() {
        return mIndexBarView;
    }

    public SimpleContact getItem(int position) {
        // Returns null when no adapter exists or the position is past the end of the adapter's
        // data.
        return mAdapter != null && position < mAdapter.getData().size() ? mAdapter.getData().get(position) : null;
    }

    public void setIndexWordHightLight(boolean need) {
        mIndexBarView.setIndexWordHeightLight(need);
    }

    public boolean isScrolling() {
        return mIsScrolling;
    }

    @Override
    public void onClick(int position, View v) {
        if (mEventListener != null) {
            // Looks the contact up in the internal list by the clicked position and forwards it
            // with the position and clicked view. Nothing happens when no listener is set.
            mEventListener.onContactItemClick(mContactList.get(position), position, v);
        }
    }

    /**
     * 实现recycleview 滚动监听 实现indexbar高亮位置
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // findFirstVisibleItemPosition returns a negative value when nothing is laid out,
            // which falls through to the branch that uses item 0.
            int position = mLinearLayoutManager.findFirstVisibleItemPosition();
            // With the RCS row shown, position 0 is that row, so the highlight is left unchanged
            // while it is the first visible item.
            if (isShowRcsItem() && position < 1) return;
            if (position >= 0) {
                SimpleContact item = getItem(position);
                if (item != null) {
                    int contactType = item.getContactType();
                    // Items of contact type 2 highlight the bar's first word. Other items
                    // highlight the upper-cased index key of their pinyin.
                    if (contactType == 2) {
                        mIndexBarView.setIndexWordPosition(mIndexBarView.getIndexWord(0));
                    } else {
                        mIndexBarView.setIndexWordPosition(item.getPinyin().getIndexKey().toUpperCase());
                    }

                }
            } else {
                SimpleContact item = getItem(0);
                if (item != null) {
                    int contactType = item.getContactType();
                    if (contactType == 2) {
                        mIndexBarView.setIndexWordPosition(mIndexBarView.getIndexWord(0));
                    } else {
                        mIndexBarView.setIndexWordPosition(item.getPinyin().getIndexKey().toUpperCase());
                    }

                }
            }

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LogF.e("aa1", "newState:" + newState);
            // Only settling, a fling continuing on its own, counts as scrolling. Dragging and idle
            // reset the flag, and every state other than settling and dragging also refreshes the
            // whole adapter.
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                mIsScrolling = true;
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                mIsScrolling = false;
            } else {
                mIsScrolling = false;
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    public void selectAll() {
        Iterator<SimpleContact> i = mContactList.iterator();
        while (i.hasNext()) {
            // Marks every contact in the current list as selected by raw id. The listener receives
            // the shared array itself, not a copy.
            mSelectionStates.put((int) i.next().getRawId(), true);
        }
        if (mEventListener != null) {
            mEventListener.onContactsMassSelection(mSelectionStates);
        }
    }

    public void selectNone() {
        Iterator<SimpleContact> i = mContactList.iterator();
        while (i.hasNext()) {
            // Removes only the ids of contacts in the current list. Entries for ids not in this
            // list stay in the array.
            mSelectionStates.delete((int) i.next().getRawId());
        }
        if (mEventListener != null) {
            mEventListener.onContactsMassSelection(mSelectionStates);
        }
    }

    public boolean isDisplayCheckBox() {
        return mIsDisplayCheckBox;
    }

    public SparseBooleanArray getSelectionStates() {
        return mSelectionStates;
    }

    public void setItemEventListener(ContactItemEventListener l) {
        this.mEventListener = l;
    }

    public void setIsDisplayCheckBox(boolean displayCheckBox) {
        // Turning the check boxes off also drops all selections, then the adapter is refreshed so
        // rows redraw with or without check boxes.
        if (!displayCheckBox) {
            clearSelectionStates();
        }
        mIsDisplayCheckBox = displayCheckBox;
        mAdapter.notifyDataSetChanged();
    }

    public void clearSelectionStates() {
        mSelectionStates.clear();
    }

}
