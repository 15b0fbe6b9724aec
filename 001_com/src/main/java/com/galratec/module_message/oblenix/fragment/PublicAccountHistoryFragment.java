/*
 * Shows a public account's message history in a RecyclerView and pages in older messages when the
 * user scrolls to the top. initData reads the address from the arguments, builds the presenters
 * and adapter, attaches a scroll listener, then calls the presenter's init and start. Results come
 * back through updateChatListView, which sends them to the first-load or load-more handler by
 * update type. The scroll listener and the load callbacks share mHasMore and mIsLoadMore, so a
 * load-more request starts only when the top item is visible, more history exists and no request
 * is in flight. Many of the view callbacks are left empty.
 */
package com.galratec.module_message.oblenix.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.ui.utils.MessageThemeUtils;
import com.cmcc.cmrcs.android.ui.utils.WrapContentLinearLayoutManager;
import com.galratec.module_message.R;
import com.galratec.module_message.oblenix.adapter.PublicAccountHistoryAdapter;
import com.galratec.module_message.ui.adapter.message.ViewHolder;
import com.galratec.module_message.ui.constract.BaseChatContract;
import com.galratec.module_message.ui.constract.PublicAccountChatContract;
import com.galratec.module_message.ui.presenter.BaseChatPresenterImpl;
import com.galratec.module_message.ui.presenter.PublicAccountHistoryPresenter;
import com.ixvono.business.model.Message;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import java.util.ArrayList;

public class PublicAccountHistoryFragment extends BaseFragment implements BaseChatContract.View {
    public static final String TAG = "PublicAccountHistoryFragment";

    private PublicAccountHistoryAdapter publicAccountHistoryAdapter;
    private RecyclerView mRecyclerView;

    private PublicAccountChatContract.Presenter mPresenter;
    private BaseChatContract.Presenter basePresenter;
    private String mAddress;
    private TextView mNoMessage;
    private RecyclerView.OnScrollListener mOnScrollListener;
    protected WrapContentLinearLayoutManager mLinearLayoutManager;
    /**
     * Set true by a first load that reports more data, or by a load-more that returns a full page;
     * cleared when a load-more returns null or fewer than 20 items.
     */
    private boolean mHasMore = false;
    /**
     * True from onLoadMore until onLoadMoreDone, so repeated idle scroll events during one request
     * do not start a second one.
     */
    private boolean mIsLoadMore = false;

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        mNoMessage = (TextView) rootView.findViewById(R.id.no_message_hint);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.history_message_list);
    }

    @Override
    public void initData() {
        // Arguments must be present; the whole bundle is also handed to the history presenter.
        Bundle bundle = getArguments();
        mAddress = bundle.getString("address");
        basePresenter = new BaseChatPresenterImpl(getActivity(), this);
        mPresenter = new PublicAccountHistoryPresenter(getActivity(), this, bundle);

        mLinearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        publicAccountHistoryAdapter = new PublicAccountHistoryAdapter(getActivity(), mAddress, 32, basePresenter, this);
        // Stable ids require the adapter to return a distinct getItemId for each message.
        publicAccountHistoryAdapter.setHasStableIds(true);
        publicAccountHistoryAdapter.setChatType(getChatType());
        // Runs after the adapter is built, since it writes theme colours into it.
        colorTypeSet();
        mRecyclerView.setAdapter(publicAccountHistoryAdapter);
        // With no item animator, prepended pages appear at once instead of animating in.
        mRecyclerView.setItemAnimator(null);

        mOnScrollListener = new RecyclerView.OnScrollListener() {
            // Cached from onScrolled because onScrollStateChanged gives no position; it stays 0
            // until the first scroll callback.
            private int firstVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    LogF.d(TAG, "-------onScrollStateChanged firstVisibleItem = " + firstVisibleItem + " mHasMore = " + mHasMore);

                    // For example, a user who stops scrolling at the top (position 0) with
                    // mHasMore true and no load running triggers onLoadMore; if a load is already
                    // running, the event is only logged.
                    if (firstVisibleItem == 0 && mHasMore) {
                        if (!mIsLoadMore) {
                            onLoadMore();
                            LogF.d(TAG, "-------LoadMore");
                            return;
                        } else {
                            LogF.d(TAG, "-------onScrollStateChanged newState = " + newState + " firstVisibleItem = " + firstVisibleItem);
                        }
                    } else if (firstVisibleItem == 0
                            || firstVisibleItem == RecyclerView.NO_POSITION) {
                        LogF.d(TAG, "-------onScrollStateChanged newState = " + newState);
                    }
                }

                LogF.d(TAG, "-------onScrollStateChanged");
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Returns RecyclerView.NO_POSITION (-1) when no item is visible, which the idle
                // branch above treats like the top.
                firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

                LogF.d(TAG, "-------onScrolled------ firstVisibleItem = " + firstVisibleItem);

            }
        };
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mPresenter.init();
        mPresenter.start();

    }

    private void colorTypeSet() {
        // The adapter reads entries 0, 1, 2, 3, 6 and 8, so the returned array must have at least
        // nine values.
        int colors[] = MessageThemeUtils.getValueFromTheme(getContext(), 1, 0);
        publicAccountHistoryAdapter.setLeftColorId(colors[0]);
        publicAccountHistoryAdapter.setRightColorId(colors[1]);
        publicAccountHistoryAdapter.setLeftTextColor(colors[2]);
        publicAccountHistoryAdapter.setRightTextColor(colors[3]);
        publicAccountHistoryAdapter.setNameTextColor(colors[6]);
        publicAccountHistoryAdapter.setSysTextBackColor(colors[8]);
    }

    public int getChatType() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_public_account_history;
    }

    @Override
    public void updateChatListView(int updateType, int operateData, Bundle data) {
        Log.e("time debug", "time update ---" + TimeManager.currentTimeMillis());
        // Type 4 is a load-more result and type 0 is the first load; any other type goes to
        // onNormalLoadDone, with type 1 flagged as an added message.
        boolean isFromMore = updateType == 4;

        boolean isAddMessage = false;
        int changeId = 0;

        boolean success = false;

        ArrayList<Message> result2 = null;
        if (data != null) {
            // The "extra_has_more" flag becomes the hasMore argument for a first load, and
            // "extra_add_num" is the count of rows inserted by a load-more.
            success = data.getBoolean("extra_has_more", false);
            changeId = data.getInt("extra_add_num", 0);
            result2 = (ArrayList) data.getSerializable("extra_result_data");
        }
        if (isFromMore) {
            onLoadMoreDone(result2, changeId);
        } else if (updateType == 0) {
            // The first-load path reads the list's size, so this update needs a bundle that
            // carries the result list.
            onFirstLoadDone(operateData, result2, success);
        } else {
            isAddMessage = updateType == 1;
            onNormalLoadDone(result2, isAddMessage);
        }
    }

    @Override
    public void onDataSetChange(Cursor data, int updateType, boolean hasMore, int num, int addCount, int changeId) {

    }

    @Override
    public void onDataSetChange(Cursor data, int updateType, boolean hasMore, boolean isTagOfFirstName, int changeId, int addCount, int positionPre, int topId, int topCount, int topSize, long firstSMSDate) {

    }

    @Override
    public void showTitleName(CharSequence title) {

    }

    @Override
    public void reSend(Message sms) {

    }

    @Override
    public void sendWithdrawnMessage(Message message) {

    }

    public void onFirstLoadDone(int operateType, ArrayList<Message> arrayList, boolean hasMore) {
        LogF.i(TAG, "onFirstLoadDone hasMore = " + hasMore + " list.size = " + arrayList.size());

        publicAccountHistoryAdapter.setData(arrayList);
        // A false hasMore leaves mHasMore as it was rather than clearing it.
        if (hasMore) {
            publicAccountHistoryAdapter.setCanLoadMore();
            mHasMore = true;
        }
        publicAccountHistoryAdapter.notifyDataSetChanged();
        // Jumps to the newest message once the first page is bound.
        moveToEnd();
    }

    public void onNormalLoadDone(ArrayList<Message> arrayList, boolean scrollToEnd) {

    }

    public void onLoadMoreDone(ArrayList<Message> arrayList, int changed) {
        LogF.i(TAG, "onLoadMoreDone addNum = " + changed + " list.size = " + (arrayList == null ? 0 : arrayList.size()));

        // A null list ends paging, and both flags are reset so the scroll listener stops asking.
        if (arrayList == null) {
            publicAccountHistoryAdapter.setCanNotLoadMore();
            mHasMore = false;
            mIsLoadMore =false;
        } else {
            publicAccountHistoryAdapter.setMoreData(arrayList);
            // Loading is disabled first and re-enabled below only after a full page.
            publicAccountHistoryAdapter.setCanNotLoadMore();
            // Older messages go on top, so the new rows are inserted at position 0; changed must
            // equal the number of rows setMoreData prepended.
            publicAccountHistoryAdapter.notifyItemRangeInserted(0, changed);
            // fewer than a full page loaded means no more history
            if (changed < 20) {
                mHasMore = false;
            } else {
                mHasMore = true;
                publicAccountHistoryAdapter.setCanLoadMore();
            }
            mIsLoadMore = false;
        }

    }

    public void onLoadMore() {
        // The flag is set before the request so that the idle-scroll check sees a load in flight.
        mIsLoadMore = true;
        loadMoreMessages();
    }

    private void loadMoreMessages() {
        mPresenter.loadMoreMessages();
    }

    @Override
    public void moveToOffsetEnd() {

    }

    public void moveToEnd() {
        LogF.d(TAG, "---------to end -------");
        // The large negative offset puts the last item's top far above the list start, so the view
        // shows the end of the last message rather than its top.
        mLinearLayoutManager.scrollToPositionWithOffset(mLinearLayoutManager.getItemCount() - 1, -400 * 1000);
        forceStopRecyclerViewScroll();
    }

    public void forceStopRecyclerViewScroll() {
        // A synthetic ACTION_CANCEL touch event stops any fling still running after the jump.
        mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }

    @Override
    public void showToast(String resId) {

    }

    @Override
    public void finish() {

    }

    @Override
    public void deleteMessage(Message message) {
        // Deletion is handled by the history presenter, not by the base chat presenter.
        mPresenter.deleteMessage(message);
    }

    @Override
    public void deleteMultiMessage(ArrayMap<String, Message> map) {

    }

    @Override
    public void forwardMultiMessage(ArrayMap<String, Message> map) {

    }

    @Override
    public void addToFavorite(Message mMessage, int chatType, String mAddress) {
        mPresenter.addToFavorite(mMessage, chatType, mAddress);
    }

    @Override
    public void sysMessage(int messageId) {

    }

    @Override
    public void hideSuperMsg() {

    }

    @Override
    public void messageToSMSLayout(Message msg) {

    }

    @Override
    public void reEditWithDrawTxtMsg(String messageId) {

    }

    @Override
    public void cleanSMSContent() {

    }

    @Override
    public void hideToolBarMenu() {

    }

    @Override
    public void showToolBarMenu() {

    }

    @Override
    public void showOverrideDialogHint(Message message) {

    }

    @Override
    public ViewHolder.StrangerInfo getStrangerInfo() {
        return null;
    }

    @Override
    public void hideKeyBoard() {

    }

    @Override
    public void sendGroupMass(String groupMemberMass) {

    }

    @Override
    public void onLoadHistoryRecodesError() {

    }


}
