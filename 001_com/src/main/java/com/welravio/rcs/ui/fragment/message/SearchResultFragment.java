/*
 * Shows the message history of one conversation opened from a search result, with the query chosen
 * by conversation type: type 638 merges SMS, MMS and RCS messages, type 607 reads group messages,
 * and any other type reads public account messages. initData reads the address, type and lower
 * time bound from the activity's intent and starts the loader, and onCreateLoader turns those
 * fields into queries. onLoadFinished gives the cursor to the adapter and sets the action-bar
 * title. The ConvListCallback hook onDataLoadFinish then repositions the list and moves the time
 * bound, and pull-down refresh widens the page by ten and reloads. loadTime and mMessageLoadCount
 * together switch every query between a date-bounded form and a LIMIT-paged form.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.R;
import com.ixvono.business.model.GroupInfo;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.ui.adapter.message.MessageAdapter;
import com.welravio.rcs.ui.adapter.message.MessageCursorLoader;
import com.welravio.rcs.ui.adapter.message.platform.PublicAccountConversationAdapter;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.fragment.callback.ConvListCallback;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.GroupChatUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.StringUtil;
import com.welravio.widget.PullDownRefreshListView;

import java.util.Random;

public class SearchResultFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        View.OnClickListener, AbsListView.OnScrollListener, ConvListCallback,
        PullDownRefreshListView.RefreshListener {

    /**
     * getDetailByPhone stores these values in the stranger field: STRANGER when ContactsCache has
     * no contact for the number, CONTACT when it has one.
     */
    protected static final int STRANGER = 0X04;

    protected static final int CONTACT = 0X05;

    protected static final int CREATE_TYPE_AUDIO = 6;

    protected static final int CREATE_TYPE_OTHER = 101;

    protected static final int CREATE_TYPE_TEXT = 7;

    protected static final int UPDATE_ANDIO_RECORD_UI = 2;

    private static final String TAG = "SearchResultFragment";

    /**
     * Loader id, drawn once per class load from a time-seeded Random. Both initLoader and every
     * restartLoader use it, so each restart replaces the same loader.
     */
    public static final int ID = new Random(System.currentTimeMillis()).nextInt();

    /**
     * When this is non-empty and numerically larger than the cached thread id, it replaces that id
     * for the SMS and MMS queries.
     */
    private static String forwardMmsCreateThreadId = "";

    /** request code for add contact */
    protected static final int REQUEST_CODE_FOR_ADD_CONTACT = 0X01;

    /** request code for add vcard */
    protected static final int REQUEST_CODE_FOR_ADD_VCARD = 0X03;

    /**
     * Lower bound on message date, in milliseconds, for every query. While it is above zero the
     * sort has no LIMIT; at zero, mMessageLoadCount limits the rows.
     */
    protected long loadTime = 0;

    protected String address;

    protected ActionBar mActionBar;

    private PullDownRefreshListView mListView;

    private MessageAdapter mAdapter;

    public static final int DEFAULT_COUNT = 10;
    /**
     * Number of rows requested in LIMIT mode. It grows by DEFAULT_COUNT on each pull-down and is
     * reset to the adapter's count after each non-empty load.
     */
    private int mMessageLoadCount = DEFAULT_COUNT;

    /**
     * Adapter count taken at a pull-down reload, used by onDataLoadFinish to pick the selection:
     * with 10 rows recorded and 20 loaded, it selects row 20 - 10 = 10.
     */
    private int mLastVisitialPosition;

    /**
     * Chooses both the query and the adapter. Whenever the intent carries extras, the default 638
     * is replaced by the "conversationType" extra.
     */
    private int ConversationType = 638;

    private String mLogo;
    
    private TextView tvTitle;

    /**
     * When true, the list is hidden while loading, then scrolled to its first row and shown, only
     * once.
     */
    protected boolean mLocAtTop = false;

    private int stranger = 0;

    private String pc_name = "";

    @Override
    public void initData() {
        // Missing keys fall back to Bundle defaults. A bundle without "conversationType" sets the
        // type to 0, which takes the public account branch. One without "load_time" sets loadTime
        // to 0, which means LIMIT paging.
        Intent intent = baseActivity.getInfoByIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                loadTime = bundle.getLong("load_time");
                mLocAtTop = bundle.getBoolean("loc_top", false);
                address = bundle.getString("address");
                ConversationType = bundle.getInt("conversationType");
                pc_name = bundle.getString("pc_name");
                mLogo = bundle.getString("logo");
            }
        }

        // The loader reads address, ConversationType and loadTime, so it has to start after they
        // are read above.
        getLoaderManager().initLoader(ID, null, this);
    }

    private View mRootView;

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view and the list are built once and kept across view recreation; the adapter
        // below is rebuilt on every call.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.message_search_result_layout, null);
            mListView = (PullDownRefreshListView) mRootView.findViewById(R.id.lv_message);
        }

        // 会话类型不同，使用不同的适配器
        if (ConversationType == 22) {
            // Type 22 uses the public account adapter, which also takes the account name and logo;
            // every other type uses the plain MessageAdapter.
            mAdapter = new PublicAccountConversationAdapter(baseActivity, pc_name, mLogo, this,
                    mListView.getListView());
        } else {
            mAdapter = new MessageAdapter(baseActivity, this, mListView.getListView());
        }
        mAdapter.setConversationType(ConversationType);
        mAdapter.setSearchModel(true);

        mListView.getListView().setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
        mListView.setOnScrollListener(this);

        ListView listView = mListView.getListView();
        // With TRANSCRIPT_MODE_NORMAL, the list scrolls to new rows only when it is already
        // showing its last row.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setOnScrollListener(this);

        // set the title
        setupTitile();
        //拿到这个View的父View,把这个View从中移除
        ViewGroup cWiew = (ViewGroup) mRootView.getParent();
        // A cached view still attached to its old parent would make the new container's addView
        // throw IllegalStateException, so it is detached before it is returned.
        if (cWiew != null) {
            cWiew.removeView(mRootView);
        }
        return mRootView;
    }

    private void setupTitile() {
        // Replaces the activity's action bar contents with a custom layout that holds a back
        // button and a title.
        mActionBar = getActivity().getActionBar();
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        mActionBar.setCustomView(R.layout.actionbar_search_result_layout);

        View view = mActionBar.getCustomView();
        //初始化后退键的事件
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        // The title text is set later, in onLoadFinished, once the conversation's name is known.
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
    }

    private SimpleContact getDetailByPhone(String pNumber) {
        // Besides returning the contact, the lookup records in stranger whether one was found.
        SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(pNumber);
        if (contact == null) {
            stranger = STRANGER;
        } else {
            stranger = CONTACT;
        }
        return contact;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {

        MessageCursorLoader messageLoader = new MessageCursorLoader(getActivity());
        Loader<Cursor> cursorLoader;
        // Merged branch: the RCS query is added in every case, while the SMS and MMS queries are
        // added only when a thread id is found.
        if (ConversationType == 638) {
            LogF.w(TAG, "onCreateLoader: " + SystemClock.uptimeMillis() + " us");
            // "0=1" matches no rows, so with an empty address the RCS query returns nothing.
            String selection = "0=1";
            String[] selectionArgs = null;
            if (!StringUtil.isEmpty(address)) {
                // A group address is matched exactly through a bound argument; any other address
                // goes through Conversations.getAddressSelection on its phone part.
                if (NumberUtils.isGroup(address)) {
                    selection = "address=?";
                    selectionArgs = new String[] {
                        address
                    };
                } else {
                    selection = Conversations.getAddressSelection(NumberUtils.getPhone(address));
                }
                // For example, with loadTime 0 the suffix is " AND type<>3 AND date>=0", which
                // keeps every date.
                selection += " AND type<>3 AND date>=" + loadTime;
            }

            // The thread id comes from ConvCache, is overridden by forwardMmsCreateThreadId when
            // that id is larger, and is otherwise looked up from the SMS table below.
            String threadId = ConvCache.get().getThreadId(address);
            String sortOrder;
            // For example, loadTime 0 with mMessageLoadCount 20 gives "date DESC LIMIT 20"; any
            // positive loadTime drops the LIMIT and relies on the date bound alone.
            if (loadTime > 0) {
                sortOrder = "date DESC";
            } else {
                sortOrder = String.format("date DESC LIMIT %s", mMessageLoadCount);
            }
            if (!TextUtils.isEmpty(forwardMmsCreateThreadId)) {
                if (TextUtils.isEmpty(threadId)) {
                    threadId = forwardMmsCreateThreadId;
                } else {
                    // The ids are compared as numbers, so a non-numeric value in either makes
                    // Long.parseLong throw NumberFormatException.
                    if (Long.parseLong(forwardMmsCreateThreadId) > Long.parseLong(threadId)) {
                        threadId = forwardMmsCreateThreadId;
                    }
                }
            }

            // For a non-group number with no thread id, the thread id of the newest SMS matching
            // the number is taken and cached in ConvCache, so the next load skips this query.
            if (StringUtil.isEmpty(threadId) && !NumberUtils.isGroup(address)) {
                // 查询threadId
                Cursor cursor = baseActivity.getContentResolver().query(
                        Conversations.Sms.CONTENT_URI,
                        new String[] {
                            "thread_id"
                        },
                        Conversations.getAddressSelection(NumberUtils.getPhone(address)), null,
                        "date desc limit 1");
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            threadId = cursor.getString(0);
                            ConvCache.get().addThreadId(address, threadId);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }

            if (!StringUtil.isEmpty(threadId)) {
                // The SMS and MMS projections list the same 35 aliases in the same order. Each
                // fills the columns its source lacks with NULL or -1 and tags its rows with a
                // fixed box_type (1025 for SMS, 513 for MMS), so both share one column layout. The
                // thread id is written into the SQL unquoted.
                String smsSelection = String.format(
                        "thread_id=%s AND type<>3 AND date>=%s", threadId, loadTime);
                // The Android MMS provider stores dates in seconds, while loadTime and the SMS and
                // RCS dates are in milliseconds. The MMS filter and projection therefore scale
                // date by 1000 before comparing and sorting. Each MMS row reports the fragment's
                // address as an escaped literal, and its error_code comes from a subquery over
                // pending_msgs joined to pdu for this thread.
                String mmsSelection = String.format(
                        "thread_id=%s AND type<>3 AND (date*1000)>=%s", threadId, loadTime);

                // 短信
                messageLoader
                        .addQuery(new MessageCursorLoader.QueryParams(
                                Conversations.Sms.CONTENT_URI,
                                new String[] {
                                        "_id", // 0
                                        "1025 AS box_type", // 1
                                        "-1 AS msg_id", // 2
                                        "thread_id", // 3
                                        "address", // 4
                                        "NULL as person", // 5
                                        "body", // 6
                                        "date", // 7
                                        "type", // 8
                                        "-1 AS status", // 9
                                        "read", // 10
                                        "locked", // 11
                                        "error_code", // 12
                                        "NULL AS ext_url", // 13
                                        "NULL AS ext_short_url", // 14
                                        "NULL AS ext_title", // 15
                                        "NULL AS ext_file_name", // 16
                                        "NULL AS ext_file_path", // 17
                                        "NULL AS ext_thumb_path", // 18
                                        "NULL AS ext_size_descript", // 19
                                        "-1 AS ext_file_size", // 20
                                        "-1 AS ext_down_size", // 21
                                        "read AS seen", // 22
                                        "NULL AS send_address", // 23
                                        "NULL AS pa_uuid", // 24
                                        "NULL AS xml_content", // 25
                                        "NULL AS title", // 26
                                        "NULL AS anim_id", //27
                                        "NULL AS author", // 28
                                        "NULL AS sub_img_path", // 29
                                        "NULL AS sub_original_link", // 30
                                        "NULL AS sub_source_link", // 31
                                        "NULL AS sub_title", // 32
                                        "NULL AS sub_url", // 33
                                        "NULL AS sub_body" // 34
                                }, smsSelection, null, sortOrder));
                //彩信
                messageLoader
                        .addQuery(new MessageCursorLoader.QueryParams(
                                Uri.parse("content://mms"),
                                new String[] {
                                        "_id", // 0
                                        "513 AS box_type", // 1
                                        "-1 AS msg_id", // 2
                                        "thread_id", // 3
                                        DatabaseUtils.sqlEscapeString(String.valueOf(address)) + " AS address", // 4
                                        "NULL AS person", // 5
                                        "sub AS body", // 6
                                        "date * 1000 AS date", // 7
                                        "msg_box AS type", // 8
                                        "msg_box AS status", // 9
                                        "read", // 10
                                        "locked", // 11
                                        "(select a.err_type from pending_msgs a,pdu b where (a.msg_id=b._id AND b.thread_id="
                                        + threadId + ")) AS error_code", // 12
                                        "NULL AS ext_url", // 13
                                        "NULL AS ext_short_url", // 14
                                        "m_type AS ext_title", // 15
                                        "st AS ext_file_name", // 16
                                        "resp_st AS ext_file_path", // 17
                                        "NULL AS ext_thumb_path", // 18
                                        "NULL AS ext_size_descript", // 19
                                        "m_size AS ext_file_size", // 20
                                        "exp AS ext_down_size", // 21
                                        "read AS seen", // 22
                                        "NULL AS send_address", // 23
                                        "NULL AS pa_uuid", // 24
                                        "NULL AS xml_content", // 25
                                        "NULL AS title", // 26
                                        "NULL AS anim_id", //27
                                        "NULL AS author", // 28
                                        "NULL AS sub_img_path", // 29
                                        "NULL AS sub_original_link", // 30
                                        "NULL AS sub_source_link", // 31
                                        "NULL AS sub_title", // 32
                                        "NULL AS sub_url", // 33
                                        "NULL AS sub_body" // 34
                                }, mmsSelection, null, sortOrder));
            } else {
                // Without a thread id, only the RCS query below is added.
                LogF.w(TAG, address + " without threadId");
            }

            //查询RCS的消息
            messageLoader
                    .addQuery(new MessageCursorLoader.QueryParams(
                            Conversations.Messages.CONTENT_URI,
                            new String[] {
                                    "_id", // 0
                                    "8 AS box_type", // 1
                                    "msg_id", // 2
                                    "address", // 3
                                    "send_address", // 4
                                    "person", // 5
                                    "body", // 6
                                    "date", // 7
                                    "type", // 8
                                    "status", // 9
                                    "locked", // 10
                                    "error_code", // 11
                                    "ext_url", // 12
                                    "ext_title", // 13
                                    "ext_file_name", // 14
                                    "ext_file_path", // 15
                                    "ext_size_descript", // 16
                                    "ext_file_size", // 17
                                    "ext_down_size", // 18
                                    "ext_thumb_path", // 19
                                    "thread_id", // 20
                                    "read", // 21
                                    "ext_file_size", // 22
                                    "ext_down_size", // 23
                                    "ext_short_url", // 24
                                    "seen", // 25
                                    "notify_date", // 26
                                    "title", // 27
                                    "pa_uuid", // 28
                                    "xml_content", // 29
                                    "anim_id", // 30
                                    "author", // 31
                                    "sub_img_path", // 32 //设备本地路径
                                    "sub_original_link", // 33 //原始连接
                                    "sub_source_link", // 34 //source连接
                                    "sub_title", // 35 //图文标题
                                    "sub_url", //36
                                    "sub_body" // 37
                            }, selection, selectionArgs, sortOrder));
            // The RCS query uses the address selection built at the start of this branch, so it
            // runs even when no thread id was found. Its columns are ordered differently from the
            // SMS and MMS ones.
            cursorLoader = messageLoader;
        } else if (ConversationType == 607) {
            // Group branch: one CursorLoader on GroupMessages with the address bound exactly,
            // using the same sort and date rules as the merged branch.
            String sortOrder;
            if (loadTime > 0) {
                sortOrder = "date DESC";
            } else {
                sortOrder = String.format("date DESC LIMIT %s", mMessageLoadCount);
            }
            // For example, loadTime 0 gives "address=? AND type<>3 AND date>=0".
            String selection = String.format("address=? AND type<>%s AND date>=%s",
                    3, loadTime);
            String[] selectionArgs = new String[] {
                address
            };

            cursorLoader = new CursorLoader(
                    getActivity(),
                    Conversations.GroupMessages.CONTENT_URI,
                    new String[] {
                            "_id",
                            "8 AS box_type",
                            "msg_id",
                            "address",
                            "send_address",
                            "person",
                            "body",
                            "date",
                            "type",
                            "status",
                            "locked",
                            "error_code",
                            "ext_url",
                            "ext_title",
                            "ext_file_name",
                            "ext_file_path",
                            "ext_size_descript",
                            "ext_file_size",
                            "ext_down_size",
                            "ext_thumb_path",
                            "thread_id",
                            "read",
                            "ext_file_size",
                            "ext_down_size",
                            "ext_short_url",
                            "seen",
                            "notify_date",
                            "title",
                            "pa_uuid",
                            "xml_content",
                            "anim_id",
                            "author",
                            "sub_img_path",
                            "sub_original_link",
                            "sub_source_link",
                            "sub_title",
                            "sub_url",
                            "sub_body"
                    }, selection, selectionArgs, sortOrder);
        } else {
            // Any type other than 638 and 607, including 22 and 0, reads PublicAccountMessages.
            String sortOrder;
            if (loadTime > 0) {
                sortOrder = "date DESC";
            } else {
                sortOrder = String.format("date DESC LIMIT %s", mMessageLoadCount);
            }
            // The pre_message text is spliced inside the parentheses. With loadTime 0 the whole
            // clause reads "address like ? AND type<>3 AND (pre_message=0 OR pre_message is null)
            // AND date>=0".
            String selection = String.format(
                    "address like ? AND type<>%s AND (pre_message=%s) AND date>=%s",
                    3, "0 OR pre_message is null",
                    loadTime);
            // The address is wrapped in % wildcards, so any stored address that contains it
            // matches.
            String[] selectionArgs = new String[] {
                "%" + address + "%"
            };
            cursorLoader = new CursorLoader(
                    baseActivity,
                    Conversations.PublicAccountMessages.CONTENT_URI,
                    new String[] {
                            "_id",
                            "msg_id",
                            "thread_id",
                            "address",
                            "person",
                            "body",
                            "date",
                            "type",
                            "32 AS box_type",
                            "status",
                            "locked",
                            "error_code",
                            "ext_url",
                            "ext_short_url",
                            "ext_title",
                            "read",
                            "ext_file_name",
                            "ext_file_path",
                            "ext_thumb_path",
                            "ext_size_descript",
                            "ext_file_size",
                            "ext_down_size",
                            "sub_body",
                            "sub_img_path",
                            "sub_title",
                            "sub_url",
                            "pa_uuid",
                            "author",
                            "template_top_color",
                            "template_title",
                            "template_first_text",
                            "template_first_color",
                            "template_last_text",
                            "template_last_color",
                            "template_url",
                            "template_name",
                            "template_value_text",
                            "template_value_color"
                    }, selection, selectionArgs, sortOrder);
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> arg0, Cursor arg1) {
        // Hands the new cursor to the adapter and stops any running pull-down indicator.
        mAdapter.changeCursor(arg1);
        mListView.donePulldownRefresh();
        // Sets the title to the group name for 607, the contact name or raw address for 638, and
        // the account name for 22; other types leave the title unchanged.
        if (ConversationType == 607) {
            String person = getPerson(address);
            tvTitle.setText(person);
        } else if (ConversationType == 638) {
            // This lookup also updates stranger.
            SimpleContact contact = getDetailByPhone(address);
            if (contact != null) {
                String title = contact.getName().trim();
                tvTitle.setText(title);
            } else {
                tvTitle.setText(address);
            }
        }else if (ConversationType == 22) {
            tvTitle.setText( pc_name);
        }
    }

    /**
     * Returns the group's person text, cut to its first 24 characters when longer than 25. A
     * 30-character value becomes 24 characters, a 25-character one is kept whole, and a missing
     * group gives "".
     */
    private String getPerson(String address) {
        String ret = "";
        GroupInfo info = GroupChatUtils.getGroupInfo(baseActivity, address);
        if (info != null) {
            ret = info.getPerson();
            if (!TextUtils.isEmpty(ret) && ret.length() > 25) {
                ret = info.getPerson().substring(0, 24);
            }
        }

        return ret;
    }


    @Override
    public void onLoaderReset(Loader<Cursor> arg0) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            baseActivity.onBackPressed();
        }
    }

    /**
     * ConvListCallback's cursor hook does no work here; this fragment receives its cursor through
     * the LoaderCallbacks overload instead.
     */
    @Override
    public void onLoadFinished(Cursor cursor) {
        
    }

    @Override
    public void notifyDatasetChanged() {
    }

    /**
     * Called after the adapter has taken new data.
     */
    @Override
    public void onDataLoadFinish() {
        mAdapter.notifyDataSetChanged();
        // Unless the list is pinned to the top, selects the row at the current count minus the
        // count recorded at the last pull-down; after a first load that count is 0, so the
        // selection is the row past the end.
        if (loadTime < Integer.MAX_VALUE) {
            if (!mLocAtTop) {
                mListView.getListView().setSelection(mAdapter.getCount() - mLastVisitialPosition);
            }
        }

        if (mAdapter.getCount() > 0) {
            if (mLocAtTop) {
                mListView.setVisibility(View.INVISIBLE);
            }
            // The page size follows what is loaded, so the next pull-down asks for DEFAULT_COUNT
            // more rows than are now shown.
            mMessageLoadCount = mAdapter.getCount(); // page by page
            if (loadTime < Integer.MAX_VALUE) {
                Message item = mAdapter.getItem(0);
                LogF.w(TAG, "first init loadTime:" + item.toString());
                // Moves the lower bound to 50 ms before the date of the adapter's first item and
                // restarts the loader, which then filters by date without a LIMIT. For example, a
                // first item dated 1,000,050 gives "date>=1000000". The isAdded check keeps
                // getLoaderManager from running on a detached fragment.
                loadTime = item.getDate() - 50;
                if (isAdded()) {
                    getLoaderManager().restartLoader(ID, null, this);
                }
            }
        } else {
            // With no rows, loadTime goes back to 0 so the next query pages by LIMIT.
            loadTime = 0;
        }
        // Posted so the scroll to the top runs after the list lays out the new rows. Clearing
        // mLocAtTop limits it to the first load.
        mListView.getListView().post(new Runnable() {

            @Override
            public void run() {
                if (mLocAtTop) {
                    mListView.setSelection(0);
                    mLocAtTop = false;
                    mListView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onPulldownRefresh() {
        // Without an address there is nothing to page, so only the refresh indicator is stopped.
        if (!StringUtil.isEmpty(address)) {
            loadMoreMessage();
        } else {
            if (mListView != null) {
                mListView.donePulldownRefresh();
            }
        }
    }
    
    private void loadMoreMessage() {
        // For example, from 10 rows the limit becomes 20, and resetting loadTime to 0 puts the
        // query back in LIMIT mode.
        mMessageLoadCount += DEFAULT_COUNT;
        loadTime = 0;
        getLoaderManager().restartLoader(ID, null, SearchResultFragment.this);
        // The new cursor reaches the adapter later, in onLoadFinished, and this recorded count
        // feeds the selection in onDataLoadFinish.
        mLastVisitialPosition = mAdapter.getCount();
    }

    @Override
    public void onPullupRefresh() {
        
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
        
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        
    }

}
