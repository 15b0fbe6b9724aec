/*
 * Shows contacts in a vertical RecyclerView next to an alphabetical index bar, with an optional
 * floating letter view. When this view is inflated from XML, onFinishInflate runs initView, which
 * finds the child views, takes its adapter from the contact module proxy and attaches the
 * listeners. setDataList hands a ContactList to that adapter and rebuilds the index letters.
 * Touching a letter scrolls the list to that letter, and scrolling the list moves the highlighted
 * letter to match; both directions account for POSITION_SHIFT while isShowRcsItem is set. Clicks
 * from view holders go back through onClick to the registered ContactItemEventListener.
 */
package com.cmcc.cmrcs.android.ui.view.contactlist;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.utils.WrapContentLinearLayoutManager;
import com.cmic.module_base.R;
import com.ixvono.business.contact.model.PinYin;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.common.recycleview.adapter.RecyclerBaseAdapter;
import com.ixvono.common.recycleview.viewholder.SimpleRecyclerViewHolder;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.util.ArrayList;
import java.util.List;

public class ContactListView extends LinearLayout
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, IndexBarView.OnIndexTouchListener, ExpIndexView.OnIndexClickListener,SimpleRecyclerViewHolder.ViewHolderItemClickListener {
    /**
     * Number of rows above the first contact while isShowRcsItem is true. setSelection(int) adds
     * it to positions, and onScrolled ignores rows below it.
     */
    public final static int POSITION_SHIFT = 2;
    private RecyclerView mRecyclerView;
    private ExpIndexView mExpIndexView;
    private IndexBarView mIndexBarView;
    private WrapContentLinearLayoutManager mLinearLayoutManager;
    private ContactList mContactList;
    private Context mContext;
    private RecyclerBaseAdapter<SimpleContact> mAdapter;
    /**
     * True only while the list is settling after a fling. The scroll listener clears it on
     * dragging or idle, and isScrolling exposes it.
     */
    private boolean mIsScrolling;
    private ContactItemEventListener<SimpleContact> mEventListener;
    private ContactItemEventListener<PureContact> mPureEventListener;
    /**
     * When true, onIndex measures the floating letter's offset from this view's top instead of
     * from the screen top.
     */
    private boolean mNeedParentTopOffset;
    private boolean isShowRcsItem;


    public interface ContactItemEventListener<T> {
        void onContactItemClick(T data, int position, View view);
    }


    public ContactListView(Context context) {
        super(context);
        this.mContactList = new ContactList();
        this.mIsScrolling = false;
        this.mNeedParentTopOffset = false;
        this.isShowRcsItem = false;
        init(context);
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContactList = new ContactList();
        this.mIsScrolling = false;
        this.mNeedParentTopOffset = false;
        this.isShowRcsItem = false;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflates the layout as children of this view. The children are looked up later in
        // initView, not here.
        LayoutInflater.from(context).inflate(R.layout.asp_contact_list_view, this);
    }

    private void initView() {
        mRecyclerView = (RecyclerView) this.findViewById(R.id.recycleview);
        mIndexBarView = (IndexBarView) this.findViewById(R.id.indexbarview);
        mIndexBarView.setIndexWordHeightLight(true);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        mRecyclerView.setHasFixedSize(true);
        mLinearLayoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // The adapter is created by the contact module service, which receives this view.
        // Registering this view as the holder click listener makes row clicks arrive in onClick.
        mAdapter = ContactProxy.instance.getServiceInterface().getContactListAdapter(this);
        mAdapter.setViewHolderItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        setListener();
    }

    public void setExpIndexView(ExpIndexView expIndexView) {
        this.mExpIndexView = expIndexView;
    }

    /**
     * Null, or the adapter already in use, is ignored, so the RecyclerView is not reset
     * needlessly. Needs initView to have run, because mRecyclerView is dereferenced.
     */
    public void setAdapter(RecyclerBaseAdapter adapter) {
        if (adapter != null && adapter != mAdapter) {
            this.mAdapter = adapter;
            mAdapter.setViewHolderItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Nothing is stored while no adapter exists. The list is kept in mContactList because onClick
     * and onIndex read it directly.
     */
    public void setDataList(ContactList contactList) {
        if (mAdapter != null) {
            mContactList = contactList;
            mAdapter.setDatas(mContactList);
            refreshIndexBarView();
        }
    }

    private void refreshIndexBarView() {
        // With an empty list, or no valid index words, the index bar keeps whatever letters it
        // showed before.
        if (mContactList.size() > 0) {
            ArrayList<String> validWords = mContactList.getValidWordCache();
            if (mIndexBarView != null && validWords.size() > 0) {
                mIndexBarView.refreshIndexBar(validWords);
            }
        }
    }


    public boolean isShowRcsItem() {
        return isShowRcsItem;
    }

    public void setListener() {
        mRecyclerView.addOnScrollListener(new ScrollListener());
        if (mIndexBarView != null) {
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
    public void onIndex(String word) {

    }

    /**
     * When setExpIndexView was not called, the list still scrolls but no floating index letter is
     * shown.
     */
    @Override
    public void onIndex(String word, int[] location) {
        UmengUtil.buryPoint(MyApplication.getAppContext(),"contacts_index","侧栏索引",0);
        // Scrolling needs data, but the floating letter below is still positioned and shown for an
        // empty list.
        if (mContactList.size() > 0) {
            setSelection(word);
        }
        if (mExpIndexView == null) {
            return;
        }
        // Example: the touched letter at screen y 500, this view's top at 200 and a 60px status
        // bar give a top offset of 500 - 200 + 60 = 360.
        if (mNeedParentTopOffset) {
            int[] parentLocation = new int[2];
            this.getLocationOnScreen(parentLocation);
            mExpIndexView.setTopOffset(location[1] - parentLocation[1] + getStatusBarHeight(mExpIndexView.getContext()));
        } else {
            mExpIndexView.setTopOffset(location[1]);
        }
        mExpIndexView.show(word);
    }

    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // The height comes from the platform's status_bar_height dimension. The method returns 0
        // when that resource cannot be found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }


    /**
     * For a list whose first row has contact type 3, rows are scanned in order, and the list
     * scrolls to the first one whose name's pinyin index key matches the word, ignoring case. With
     * no match, the general lookup below runs. That lookup asks the global ContactsCache list, not
     * mContactList, for the letter's position.
     */
    public void setSelection(String word) {
        if(mAdapter.getData()==null||mAdapter.getData().isEmpty()){
            return;
        }
        SimpleContact t = mAdapter.getData().get(0);
        if (t != null && t.getContactType() == 3) {
            List<SimpleContact> contacts = mAdapter.getData();
            if (contacts != null) {
                int len = contacts.size();
                for (int i = 0; i < len; i++) {
                    SimpleContact groupInfo = contacts.get(i);
                    PinYin pinYin = PinYin.buildPinYin(groupInfo.getName());
                    String key = pinYin.getIndexKey();
                    if (key != null && key.equalsIgnoreCase(word)) {
                        mLinearLayoutManager.scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        }

        Integer position = null;
        //判断是否点击移动到顶部 #
        if (word.equalsIgnoreCase(mIndexBarView.getIndexWord(0))) {
            position = 0;
        } else {
            position = ContactsCache.getInstance().getContactList().getIndexPosition(word);
            if (position != null) {
                // Starred contacts sit above the alphabetical rows. Example: a letter at index 5
                // with 3 starred contacts lands on row 8, and setSelection(int) turns that into 10
                // if the RCS rows are shown. A letter that is not found leaves the list where it
                // is.
                position += ContactsCache.getInstance().getTopStarredContacts().size();
            }
        }

        if (position != null) {
            setSelection(position);
        }
    }


    public void setPureSelection(String word) {
    }

    /**
     * Places the floating letter next to its slot in the index bar. A to Z map to rows 0 to 25 and
     * "#" to row 26, and topMargin = itemHeight * row + 8dp. Example: "C" with 40px items gives 2
     * * 40 + 8dp. An empty word changes nothing.
     */
    @Override
    public void updateExpStation(String word) {
        if (!TextUtils.isEmpty(word)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mExpIndexView.getLayoutParams();
            int offsetHeight;
            if (!word.equalsIgnoreCase("#")) {
                char c = word.charAt(0);
                offsetHeight = c - 'A';
            } else {
                offsetHeight = 26;
            }
            //计算浮动字母控件top
            layoutParams.topMargin = mIndexBarView.getItemHeight() * offsetHeight + AndroidUtil.dip2px(getContext(), 8);
        }
    }

    /**
     * Scrolls so the row sits at the very top, with offset 0, after shifting past the RCS rows if
     * they are shown.
     */
    public void setSelection(int position) {
        if (isShowRcsItem) {
            position += POSITION_SHIFT;
        }
        mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void onIndexClick(String key) {

    }

    /**
     * Returns null when no adapter exists or the position is past the end of the adapter's data.
     */
    public SimpleContact getItem(int position) {
        return mAdapter != null && position < mAdapter.getData().size() ? mAdapter.getData().get(position) : null;
    }

    public void setIndexWordHightLight(boolean isLight) {
        mIndexBarView.setIndexWordHeightLight(isLight);
    }



    public boolean isScrolling() {
        return mIsScrolling;
    }
    /**
     * Indexes mContactList, not the adapter's data, so positions must match the list last passed
     * to setDataList. Out-of-range clicks are dropped.
     */
    @Override
    public void onClick(int position, View view) {
        if(mEventListener!=null&&mContactList!=null){
            if(position < mContactList.size()){
                mEventListener.onContactItemClick(mContactList.get(position),position,view);
            }
        }
    }


    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LogF.e("aa1", "newState:" + newState);
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                mIsScrolling = true;
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                mIsScrolling = false;
            } else {
                mIsScrolling = false;
                // Reaching idle clears the flag and rebinds every row of the adapter.
                mAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The first visible row decides the highlighted letter. Type 2 rows map to the bar's
            // first index word, and other rows map to their upper-cased pinyin index key. A
            // position of -1, meaning no visible row, falls back to item 0.
            int position = mLinearLayoutManager.findFirstVisibleItemPosition();
            if (isShowRcsItem() && position < POSITION_SHIFT) {//联系人列表 rcs 按钮显示且处于rcs 按钮显示区域 则不进行偏移索引
                return;
            }
            if (position >= 0) {
                SimpleContact t = getItem(position);
                if (t != null) {
                    if (t.getContactType() == 2) {
                        mIndexBarView.setIndexWordPosition(mIndexBarView.getIndexWord(0));
                    } else {
                        mIndexBarView.setIndexWordPosition(t.getPinyin().getIndexKey().toUpperCase());
                    }
                }
            } else {
                SimpleContact t = getItem(0);
                if (t != null) {
                    if (t.getContactType() == 2) {
                        mIndexBarView.setIndexWordPosition(mIndexBarView.getIndexWord(0));
                    } else {
                        mIndexBarView.setIndexWordPosition(t.getPinyin().getIndexKey().toUpperCase());
                    }
                }
            }
        }


    }
    /**
     * The raw type lets one listener fill both the SimpleContact and PureContact fields. onClick
     * forwards through mEventListener.
     */
    public void setItemEventListener(ContactItemEventListener eventListener) {
        this.mEventListener = eventListener;
        this.mPureEventListener = eventListener;
    }
}
