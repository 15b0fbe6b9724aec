/*
 * Shows a lock-screen list of conversations loaded through LockConvCache and opens the tapped one
 * in a chat screen. Loader callbacks queue refresh messages on a handler, which notifies the
 * adapter unless a fling is under way and closes the host activity once the list is empty. The
 * scroll listener keeps the adapter's fling flag current so those refreshes wait until the list
 * settles. Tapping a row builds a Bundle for either the one-to-one editor or the group chat
 * fragment and hands it to the host activity. The screen is woken and kept bright while resumed,
 * and the wake lock is released on pause.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welravio.rcs.R;
import com.welravio.rcs.business.model.Conversation;
import com.welravio.rcs.ui.activity.setting.SettingNotice;
import com.welravio.rcs.ui.adapter.message.LockConvListAdapter;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.fragment.callback.ConvListCallback;
import com.welravio.rcs.ui.fragment.message.GroupChatFragment;
import com.welravio.rcs.ui.fragment.message.MessageEditorFrament;
import com.welravio.rcs.util.LockConvCache;
import com.welravio.rcs.util.LockConvCache.CacheType;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MsgCache;
import com.welravio.rcs.util.StringUtil;
import com.welravio.widget.LockScreenListView;

/**
 * Acts as the fragment, the click listener and the ConvListCallback that LockConvCache reports
 * loads to.
 */
public class LockConvListFragment extends BaseFragment implements
        OnClickListener, ConvListCallback {

    private static final String TAG = "LockConvListFragment";
    private static final String TAG_DEBUG = ".debug";

    public static final int SCROLL_DEFAULT = 10;
    /**
     * Uptime in milliseconds, recorded each time initData runs.
     */
    private long debugTime = 0;
    private boolean isFirstStart = true;
    private LinearLayout mLinearBody;
    /**
     * Message code queued by notifyDatasetChanged; its handler refreshes and then queues an
     * H_REFLESH, so the list is refreshed twice.
     */
    public static final int H_REFLESH_INIT = 254;
    /**
     * Message code queued by onLoadFinished and onDataLoadFinish for a single refresh pass.
     */
    public static final int H_REFLESH = 255;
    /**
     * Key set to true both in the settings intent and in the conversation bundle, marking launches
     * made from the lock window.
     */
    public static final String LOCK_WINDOW_FLAG = "LockIntent";

    /**
     * 会话列表Adapter
     */
    public LockConvListAdapter mAdapter;

    /**
     * Inflated once and reused by every later getContentView call.
     */
    private View mRootView;

    private RelativeLayout imgClose;
    private RelativeLayout imSetting;

    /**
     * 会话列表ListView
     */
    private LockScreenListView mListView;

    /**
     * Built in onAttach with the no-argument constructor, so messages are handled on the looper of
     * the thread that attached the fragment.
     */
    private Handler mHandler;

    private WakeLock mWakeLock;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created only once, so messages already queued stay with the same handler after the
        // fragment is attached again.
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    LogF.e(TAG, ">>>handleMessage()");
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case H_REFLESH_INIT:
                            // Skips the redraw while the adapter reports a fling; the scroll
                            // listener clears that flag when scrolling goes idle.
                            if (mAdapter != null && !mAdapter.isScrollFling) {
                                mListView.requestLayout();
                                mAdapter.notifyDataSetChanged();
                            }

                            // An empty adapter closes the whole lock-screen activity.
                            if (mAdapter.getCount() == 0) {
                                getActivity().finish();
                            }

                            sendEmptyMessage(H_REFLESH);
                            break;
                        case H_REFLESH:
                            // Drops any H_REFLESH still queued, so a burst is merged: with three
                            // queued, the first one handled removes the other two and only one
                            // refresh runs.
                            removeMessages(H_REFLESH);
                            if (mAdapter != null && !mAdapter.isScrollFling) {
                                mListView.requestLayout();
                                mAdapter.notifyDataSetChanged();
                            }

                            if (mAdapter.getCount() == 0) {
                                getActivity().finish();
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the loader again on every resume, with this fragment as the callback.
        LockConvCache.get().initLoader(getLoaderManager(), this);
        setScrenLight();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pauses the shared cache; initData resumes it the next time the fragment starts.
        LockConvCache.get().pause(true);
    }

    @Override
    public void initData() {
        // Order matters: the cache is resumed and emptied before the loader starts, so the first
        // load fills an empty cache.
        LockConvCache.get().pause(false);
        LockConvCache.get().clearCache(CacheType.CT_ALL);
        LockConvCache.get().initLoader(getLoaderManager(), this);
        debugTime = SystemClock.uptimeMillis();
        isFirstStart = true;
        if (mAdapter == null) {
            // Built once, for the same CT_ALL cache type that was just cleared.
            mAdapter = new LockConvListAdapter(CacheType.CT_ALL);
        }

    }

    @Override
    public void registerObserver() {
        super.registerObserver();
    }

    @Override
    public void onReceiverNotify(int what, Object object, int arg) {
    }

    @Override
    public View getContentView(final LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        LogF.e(TAG, ">>>getContentView()..");
        // Views are looked up and listeners bound only when the root view is first inflated.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.lock_convlist_layout,
                    container, false);

            mLinearBody = (LinearLayout) mRootView
                    .findViewById(R.id.linear_body);
            mListView = (LockScreenListView) mRootView
                    .findViewById(R.id.lv_conversation_list);
            imgClose = (RelativeLayout) mRootView
                    .findViewById(R.id.image_close);
            imSetting = (RelativeLayout) mRootView
                    .findViewById(R.id.image_setting);
            mListView.setOnItemClickListener(mOnItemClickListener);
            mListView.setOnScrollListener(mListViewScrollListener);

            mListView.setAdapter(mAdapter);

        }
        // A view can have only one parent, so the cached root is detached before it is returned to
        // be added again.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        // Close and settings handlers are set again on every call and use whichever activity is
        // current when clicked.
        imgClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getActivity().finish();
            }
        });
        imSetting.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens notice settings flagged as coming from the lock window, stores
                // notice_red_click as true in the switchstate preferences in multi-process mode
                // with a synchronous commit, then closes the lock screen.
                Intent intent = new Intent(getActivity(), SettingNotice.class);
                intent.putExtra(LOCK_WINDOW_FLAG, true);
                getActivity().startActivity(intent);
                getActivity()
                        .getApplicationContext()
                        .getSharedPreferences("switchstate",
                                Context.MODE_MULTI_PROCESS)
                        .edit()
                        .putBoolean("notice_red_click",
                                true).commit();
                getActivity().finish();
            }
        });

        return mRootView;
    }

    /**
     * A fling sets the adapter's fling flag, idle clears it, and a touch scroll leaves it
     * unchanged.
     */
    private OnScrollListener mListViewScrollListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            LogF.d(TAG,
                    "mListViewScrollListener onScrollStateChanged scrollState = "
                            + scrollState);

            switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_IDLE:
                    if (mAdapter != null) {
                        mAdapter.setScrollFling(false);
                    }

                    break;
                case OnScrollListener.SCROLL_STATE_FLING:
                    if (mAdapter != null) {
                        mAdapter.setScrollFling(true);
                    }

                    break;
                case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
        }
    };
    /**
     * 列表单击事件
     */

    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int index, long id) {
            // Header rows are subtracted so the index matches adapter positions; with one header,
            // list position 3 becomes adapter item 2.
            index = index - mListView.getHeaderViewsCount();
            openItem(index);
            // The activity is finished after the tap even when openItem found no conversation.
            getActivity().finish();
        }
    };

    /**
     * Picks the target fragment from the conversation's box type, fills a Bundle, and starts the
     * fragment through the host activity.
     */
    private void openItem(int index) {
        LogF.e(TAG, ">>>openItem()..");
        Conversation conv = mAdapter.getItem(index);
        // A missing item opens nothing.
        if (conv == null) {
            return;
        }
        String address = conv.getAddress();
        int boxType = conv.getBoxType();
        int msgType = conv.getType();
        LogF.d(TAG, "boxType: " + boxType + "|address:" + address + "|type:"
                + msgType);

        String fragment = null;
        Bundle data = new Bundle();

        // 单聊
        if ((boxType & 1) > 0 || boxType == 1024
                || boxType == 512) {
            // Reached when bit 1 of boxType is set or boxType equals 1024 or 512; this test comes
            // first, so a value such as 9, with bits 1 and 8, opens the one-to-one editor.
            data.putBoolean("isCreate",
                    StringUtil.isEmpty(address));
            data.putString("address",
                    address);
            data.putString(
                    "contactName",
                    conv.getPerson());
            fragment = MessageEditorFrament.class.getName();
        }

        // 群聊
        else if ((boxType & 8) > 0) {
            String subject = conv.getPerson();
            data.putString("GROUP_CHAT_ID",
                    address);
            data.putString("GROPU_CHAT_SUBJECT",
                    subject);
            data.putLong("GROUP_CHAT_EXT_NOTIFY",
                    conv.getNotifyDate());
            data.putInt("GROUP_CHAT_UNREAD_COUNT",
                    conv.getUnReadCount());

            // Only a conversation whose type is 3 passes its body on as draft_text.
            if (msgType == 3) {
                data.putString("draft_text", conv.getBody());
            }

            data.putLong("GROUP_CHAT_STARRED_TIME",
                    conv.getStarred());

            fragment = GroupChatFragment.class.getName();
            // Starts the message loader for this group address and notify date before the fragment
            // opens.
            MsgCache.get().initLoader(getLoaderManager(), 8, address,
                    conv.getNotifyDate());
        }
        // The keys below are set on every path; when neither branch matched, fragmentName is null.
        data.putInt(
                "ACTIVITY_ANIMATION_TYPE", -1);

        // Repeats isCreate and address for every path; for one-to-one chats they overwrite the
        // same values, and isCreate is true only for an empty address.
        data.putBoolean("isCreate",
                StringUtil.isEmpty(address));
        data.putString("address", address);
        data.putInt("urm", conv.getUnReadCount());
        data.putString("fragmentName",
                fragment);
        data.putBoolean(LOCK_WINDOW_FLAG, true);

        // The thread id is added only when it is non-empty.
        if (!TextUtils.isEmpty(conv.getThreadId())) {
            data.putString("notification_thread_id",
                    conv.getThreadId());
        }


        // The host activity opens the chosen fragment and then pops the top entry of its back
        // stack.
        baseActivity.startMessageFragment(fragment, data);
        baseActivity.getSupportFragmentManager().popBackStack();

    }

    @Override
    public void onClick(View v) {
        // No view id is handled, so every click on this listener is ignored.
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing only a held lock avoids the exception that PowerManager throws when a lock is
        // released more times than it was acquired.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }

    }

    @Override
    public void onLoadFinished(Cursor c) {
        LogF.e(TAG, ">>>onLoadFinished()");
        // A null or empty cursor closes the activity, but the height and refresh steps below still
        // run.
        if (c == null || c.getCount() == 0) {
            getActivity().finish();
        }
        if (mAdapter != null) {
            // The row height is measured before the refresh is queued.
            setListViewHeight();
        }
        if (mHandler != null) {
            mHandler.sendEmptyMessage(H_REFLESH);
        }
    }

    @Override
    public void onDataLoadFinish() {
        LogF.e(TAG, ">>>onDataLoadFinish()");
        // Queues a single refresh without measuring the row height again.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(H_REFLESH);
        }
    }

    @Override
    public void notifyDatasetChanged() {
        LogF.e(TAG, ">>>notifyDatasetChanged()");
        if (mAdapter != null) {
            setListViewHeight();
        }
        if (mHandler != null) {
            // Uses the init code, so this change is followed by two refresh passes.
            mHandler.sendEmptyMessage(H_REFLESH_INIT);
        }
    }

    /**
     * Measures the first row with unspecified width and height and passes its height to the static
     * LockScreenListView.setListViewHeight.
     */
    private void setListViewHeight() {
        View view = mAdapter.getView(0, null, mListView);
        view.measure(0, 0);
        int height = view.getMeasuredHeight();
        LockScreenListView.setListViewHeight(height);
    }

    private void setScrenLight() {
        // Each resume creates a new wake lock and replaces the previous reference.
        PowerManager pm = (PowerManager) getActivity()
                .getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and SCREEN_BRIGHT
        // keeps it at full brightness. A new lock is acquired on every resume and released on pause.
        mWakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "TAG");
        mWakeLock.acquire();
    }
}
