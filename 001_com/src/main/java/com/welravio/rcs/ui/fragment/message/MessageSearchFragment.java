/*
 * Shows the messages of one conversation whose text matches a keyword, as a list. initData reads
 * the conversation address, type, keyword and thread id from the launching intent and starts a
 * loader. onCreateLoader turns those fields into SQL selections and picks a table or a merged
 * query set by conversation type. onLoadFinished copies every row into a MailOA bean and builds a
 * new adapter for the list. In result mode (mIsSearch) a title bar with only a back button is
 * shown; otherwise an editable search box sets a new keyword and restarts the loader, which is
 * also restarted on resume and destroyed on stop.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.business.model.MailOA;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.ui.adapter.message.MessageCursorLoader;
import com.welravio.rcs.ui.adapter.message.MessageSearchAdapter;
import com.welravio.rcs.ui.adapter.message.MessageSearchMulitAdpter;
import com.welravio.rcs.ui.adapter.message.MessageSearchMulitOAAdpter;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.fragment.callback.ConvListCallback;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.BeanUtils;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.StringUtil;

import java.util.ArrayList;
import java.util.Random;

/**
 * onCreateLoader reads mSearchContent, address, mConvType, isGroup and mThread_id each time the
 * loader is created, so changing one of them and calling restartLoader is what re-runs the query.
 */
public class MessageSearchFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        View.OnClickListener, ConvListCallback {
    /**
     * Keys of the intent extras that initData reads. The other keys it reads are given inline
     * there.
     */
    public static final String EXTRA_CONVERESATION_TYPE = "extra_converstion_type";
    public static final String EXTRA_CONVERESATION_ADDRESS = "extra_converstion_address";
    public static final String EXTRA_CONVERESATION_SEARCH_TYPE = "extra_converstion_search_type";
    private static final String TAG = "MessageSearchFragment";
    /**
     * The seed is the current time and the value is drawn once, when the class is initialized, so
     * every instance in the process uses the same loader id.
     */
    public static final int ID = new Random(System.currentTimeMillis()).nextInt();
    private ListView mPullToRefreshListView;
    private ActionBar mActionBar;
    private MessageSearchAdapter mAdpater;
    /**
     * Set in initData and again in onLoadFinished when mConvType is 1. Once true, it sends
     * onCreateLoader to the group table branch ahead of every mConvType check.
     */
    private boolean isGroup = false;
    private String mConvAddress;
    /**
     * Values the code branches on: 1 uses the group table, 2 the public account table, 3 the
     * record group table, 4 the mail table, and any other value the rich and plain message tables.
     */
    private int mConvType = 0;
    /**
     * Starts empty, but Bundle.getString returns null for a missing key, so after initData it can
     * be null.
     */
    private String address = "";
    private String mPerson;
    private String mSearchContent;
    private String mThread_id;
    /**
     * Chooses between result mode with a fixed header and the editable search box mode.
     */
    private boolean mIsSearch = false;
    private int mCount;
    private ImageButton mBackBtn;
    private TextView mMulitTextView;
    private FrameLayout fl_title_bar;
    private View mConstumView;
    private EditText mSearchEt;
    private ImageButton mClearBtn;
    private View search_empty;
    private String pc_name;
    private String logo;

    @Override
    public void initData() {
        // Reading stops if there is no intent or it has no extras, and the fields keep their
        // defaults.
        Intent intent = baseActivity.getInfoByIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                address = bundle.getString("address");
                mConvType = bundle.getInt(EXTRA_CONVERESATION_TYPE);
                mConvAddress = bundle.getString(EXTRA_CONVERESATION_ADDRESS);
                // Missing key means the search box mode.
                mIsSearch = bundle.getBoolean(EXTRA_CONVERESATION_SEARCH_TYPE, false);
                pc_name = bundle.getString("pc_name");

                mSearchContent = bundle.getString("keyword");
                mCount = bundle.getInt("count");
                mPerson = bundle.getString("person");
                mThread_id = bundle.getString("thread_id");
                logo = bundle.getString("logo");
                // Missing key means false. The flag is passed to every adapter built in
                // onLoadFinished.
                mIsFromGlobalSearch = bundle.getBoolean("isFromGlobalSearch",false);
                LogF.d(TAG,"lpf---mIsFromGlobalSearch:"+mIsFromGlobalSearch);

            }
        }
        if (1 == mConvType) {
            isGroup = true;
        }

        // The fields set above must already hold their values, because initLoader calls
        // onCreateLoader, which reads them to build the query.
        getLoaderManager().initLoader(ID, null, this);

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mConstumView = inflater.inflate(R.layout.message_search_layout, null);
        fl_title_bar = (FrameLayout) mConstumView.findViewById(R.id.fl_title_bar);
        mMulitTextView = (TextView) mConstumView.findViewById(R.id.textView_mulit);
        mPullToRefreshListView = (ListView) mConstumView.findViewById(R.id.lv_conversation_list);
        // The list stays hidden until onLoadFinished sees a non-empty keyword.
        mPullToRefreshListView.setVisibility(View.GONE);
        // Inflated with no parent. setEmptyView only switches this view's visibility when the
        // adapter is empty.
        search_empty = inflater.inflate(R.layout.search_empty, null);
        mPullToRefreshListView.setEmptyView(search_empty);

        // The header first shows the count passed in the intent. onLoadFinished replaces it with
        // the real row count.
        if (mIsSearch) {
            mMulitTextView.setVisibility(View.VISIBLE);
            mMulitTextView.setText(baseActivity.getString(R.string.message_search_mulit, "" + mCount, mSearchContent));
        } else {
            mMulitTextView.setVisibility(View.GONE);
            // Touching the list takes focus off the search box and hides the keyboard. Returning
            // false lets the list still handle the touch, so scrolling works.
            mPullToRefreshListView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mSearchEt.isCursorVisible()) {
                        mSearchEt.clearFocus();
                    }
                    AndroidUtil.hideSoftInput(baseActivity,mSearchEt);
                    return false;
                }
            });
        }

        initTitle(inflater);
        return mConstumView;
    }

    /**
     * Inflates one of two title bars into fl_title_bar. Only the search box branch assigns
     * mSearchEt, mBackBtn and mClearBtn, and other methods use them only in that mode.
     */
    private void initTitle(LayoutInflater inflater) {
        if (mIsSearch) {
            // With attachToRoot true, inflate returns fl_title_bar itself, so the lookups below
            // search inside the bar.
            View childView = inflater.inflate(R.layout.action_bar_base, fl_title_bar, true);
            ImageButton back = (ImageButton) childView.findViewById(R.id.btn_action_bar_base_back);
            TextView mMulisearch = (TextView) childView.findViewById(R.id.textview_action_bar_title);
            // In result mode the title shows the person passed in the intent.
            mMulisearch.setText(mPerson);

            back.setOnClickListener(this);
        } else {
            View childView = inflater.inflate(R.layout.action_bar_search_layout, fl_title_bar, true);
            mBackBtn = (ImageButton) childView.findViewById(R.id.btn_back);
            mSearchEt = (EditText) childView.findViewById(R.id.et_search_view);
            mSearchEt.setHint("搜索");
            mClearBtn = (ImageButton) childView.findViewById(R.id.btn_search_clear);
            mClearBtn.setVisibility(View.GONE);
            // Only afterTextChanged does any work: the clear button is shown while the box holds
            // at least one character.
            mSearchEt.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().length() > 0) {
                        mClearBtn.setVisibility(View.VISIBLE);
                    } else {
                        mClearBtn.setVisibility(View.GONE);
                    }

                }
            });
            // Any of these four IME actions commits the typed text as the new keyword.
            mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                        mSearchContent = mSearchEt.getText().toString();
                        // The keyword goes to the current adapter first. The reload then builds a
                        // new adapter, which gets the keyword again in onLoadFinished.
                        mAdpater.setKeyWord(mSearchContent);
                        hideKeyboard();
                        // INVISIBLE keeps the list's space in the layout while the old results are
                        // hidden. onLoadFinished makes it visible again when the keyword is not
                        // empty.
                        mPullToRefreshListView.setVisibility(View.INVISIBLE);
                        // restartLoader drops the old loader and calls onCreateLoader again, which
                        // reads the new mSearchContent. The call is delayed 300 ms, after the
                        // keyboard is hidden.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                getLoaderManager().restartLoader(ID, null, MessageSearchFragment.this);
                            }
                        }, 300);
                    }
                    // Returning false leaves the editor's default action handling in place.
                    return false;
                }
            });
            mBackBtn.setOnClickListener(this);
            mClearBtn.setOnClickListener(this);
            // Handler() binds to the current thread's looper, so the keyboard is requested on the
            // UI thread 300 ms after the bar is built.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    showSoftKeyboard(mSearchEt);
                }
            }, 300);
        }
    }

    /**
     * Uses mSearchEt's window token, which exists only in search box mode.
     */
    public void hideKeyboard() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
        }
    }

    private boolean mIsFromGlobalSearch = false;
    @Override
    public void onStop() {
        // Destroyed on every stop and restarted in onResume, so the results are queried again each
        // time the fragment returns to the foreground.
        getLoaderManager().destroyLoader(ID);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        getLoaderManager().restartLoader(ID, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // buildSearch returns "1=2", which matches no row, while there is no keyword.
        String selection = buildSearch(mSearchContent);
        String msgWhere = "";
        // msgWhere stays empty when there is no address, so the queries that use it get no filter
        // at all. Example: type 0 with address "123" gives buildAddressSelection(getPhone("123"))
        // + " AND " + the body filter.
        if (!StringUtil.isEmpty(address)) {
            // A group address, or a group conversation, must match the escaped address exactly.
            if (NumberUtils.isGroup(address) || isGroup) {
                msgWhere = "address=" + DatabaseUtils.sqlEscapeString(address);
            } else {
                if (mConvType == 2) {
                    // Public accounts match by substring. Address abc gives address like '%abc%',
                    // and only rows whose pre_message is 0 or null are kept.
                    msgWhere = "address like " + DatabaseUtils.sqlEscapeString("%" + address + "%")
                            + " AND (pre_message=0 OR pre_message is null)";
                } else {
                    msgWhere = Conversations.buildAddressSelection(NumberUtils.getPhone(address));
                }
            }
            // The keyword selection is added in each of the three address cases.
            msgWhere += " AND " + selection;
        }
        // Queries added to this loader are merged into one cursor
        MessageCursorLoader loader = new MessageCursorLoader(getActivity());
        // Defaults to the merged loader. The group and type 2 branches replace it with a plain
        // CursorLoader, so any queries added to loader are then not used.
        Loader<Cursor> objectLoader = loader;
		Log.d("xxx", "msgWhere is:" + msgWhere + " --- mConvType is:" + mConvType);
        if(isGroup){
            // The constant box_type column marks which table each row came from: 8 group, 32
            // public account, 4096 record group, 1025 rich, 1 plain message.
            objectLoader = new CursorLoader(getActivity(), Conversations.GroupMessageTable.CONTENT_URI,
                    new String[]{"_id", "8 AS box_type", "msg_id", "address", "send_address", "person", "body",
                            "date", "type", "status", "locked", "error_code", "ext_url",
                            "ext_title", "ext_file_name", "ext_file_path",
                            "ext_size_descript", "ext_file_size", "ext_down_size",
                            "ext_thumb_path", "thread_id",
                            "read", "ext_file_size", "ext_down_size",
                            "ext_short_url",
                            "seen"}, msgWhere, null,
                    "date DESC");
        }else if (mConvType == 2) {
            objectLoader = new CursorLoader(baseActivity, Conversations.PublicAccountMessageTable.CONTENT_URI, new String[]{
                    "_id", "msg_id", "thread_id", "address", "person", "body", "date", "type",
                    "32 AS box_type",
                    "status",
                    "locked",
                    "error_code",
                    "ext_url",
                    "ext_short_url",
                    "ext_title",
                    "read", "ext_file_name", "ext_file_path",
                    "ext_thumb_path", "ext_size_descript", "ext_file_size",
                    "ext_down_size", "sub_body", "sub_img_path",
                    "sub_title", "sub_url",
            }, msgWhere, null, "date DESC");
        } else if (mConvType == 4) {
            // Mail search ignores msgWhere and buildSearch. It filters on mConvAddress and a
            // mail_title LIKE with single quotes removed, so it's gives '%its%'.
            String keyword = mSearchContent == null ? null : mSearchContent.replace("'", "");
            String where = "address=" + DatabaseUtils.sqlEscapeString(String.valueOf(mConvAddress)) + " AND "
                    + String.format("mail_title like '%%%s%%' ", keyword);
            loader.addQuery(new MessageCursorLoader.QueryParams(Conversations.MailTable.CONTENT_URI, new String[] { "_id",
                            "attached_namestring", "mail_summary", "mail_title", "date", "send_time", "mail_id",
                            "attached_count", "from_address", "mail_url" }, where, null, "date DESC"));
        }
        else if (mConvType == 3) {
            // send_time is renamed date, so "date DESC" can sort and the bean filling sees the
            // same column name as the other tables.
            loader.addQuery(new MessageCursorLoader.QueryParams(Conversations.RecordGroupMessageTable.CONTENT_URI, new String[]{
                    "_id", "4096 AS box_type",
                    "msg_id", "thread_id",
                    "address", "person",
                    "body", "send_time AS date",
                    "type", "status",
                    "read", "locked",
                    "error_code", "ext_url",
                    "ext_short_url",
                    "ext_title",
                    "ext_file_name",
                    "ext_file_path", "ext_thumb_path",
                    "ext_size_descript",
                    "ext_file_size", "ext_down_size",
                    "seen", "send_address"
            }, msgWhere, null, "date DESC"));
        }
        else {
            // With no thread id from the intent, the id is looked up in ConvCache by address and
            // inserted unquoted. An id from the intent is escaped first. Either way, the keyword
            // selection is added.
            String selectionThreadId = TextUtils.isEmpty(mThread_id) ? String.format("thread_id=%s AND %s", ConvCache.get().getThreadId(address), selection) : String.format("thread_id=%s AND %s", DatabaseUtils.sqlEscapeString(mThread_id), selection);
            // The NULL and -1 columns give rich messages the same 24 columns, in the same order,
            // as the plain message query below, so the two results can be merged into one cursor.
            loader.addQuery(new MessageCursorLoader.QueryParams(Conversations.RichMessageTable.CONTENT_URI, new String[]{
                    "_id",
                    "1025 AS box_type",
                    "-1 AS msg_id",
                    "thread_id",
                    "address",
                    "person",
                    "body",
                    "date",
                    "type",
                    "status",
                    "read",
                    "locked",
                    "error_code",
                    "NULL AS ext_url",
                    "NULL AS ext_short_url",
                    "NULL AS ext_title",
                    "NULL AS ext_file_name",
                    "NULL AS ext_file_path",
                    "NULL AS ext_thumb_path",
                    "NULL AS ext_size_descript",
                    "-1 AS ext_file_size",
                    "-1 AS ext_down_size",
                    "read AS seen",
                    "NULL AS send_address"
            }, selectionThreadId, null, "date DESC"));
            // Plain messages are filtered by msgWhere, which is empty when there is no address.
            loader.addQuery(new MessageCursorLoader.QueryParams(Conversations.MessageTable.CONTENT_URI, new String[]{
                    "_id",
                    "1 AS box_type",
                    "msg_id",
                    "thread_id",
                    "address",
                    "person",
                    "body",
                    "date",
                    "type",
                    "status",
                    "read",
                    "locked",
                    "error_code",
                    "ext_url",
                    "ext_short_url",
                    "ext_title",
                    "ext_file_name",
                    "ext_file_path",
                    "ext_thumb_path",
                    "ext_size_descript",
                    "ext_file_size",
                    "ext_down_size",
                    "seen",
                    "send_address"
            }, msgWhere, null, "date DESC"));
        }

        return objectLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Logging only; the lines below use data without this check.
        if (data != null) {
            LogF.d("MessageSearchFragment","mIsSearch is:"+mIsSearch+" === count is:"+data.getCount());
        }
        if (!TextUtils.isEmpty(mSearchContent) && mPullToRefreshListView.getVisibility() != View.VISIBLE)
            mPullToRefreshListView.setVisibility(View.VISIBLE);
        // In result mode the header shows the real row count, and it is hidden when there are no
        // rows.
        if (mIsSearch && data.getCount() > 0) {
            mMulitTextView.setVisibility(View.VISIBLE);
            mMulitTextView.setText(baseActivity.getString(R.string.message_search_mulit, "" + data.getCount(),
                    mSearchContent));
        } else {
            mMulitTextView.setVisibility(View.GONE);
        }
        // A fresh cursor starts before the first row, so moveToNext visits every row. Each row is
        // copied into a MailOA through a column index map.
        ArrayList<MailOA> list = new ArrayList<MailOA>();
        while (data.moveToNext()) {
            list.add((MailOA) BeanUtils.fillBean(new BeanUtils.ColumnIndex(data), data, MailOA.class));
        }
        // A new adapter is built on every load. Result mode uses the OA adapter for type 4 and the
        // multi adapter otherwise; search box mode uses the plain search adapter.
        if (mIsSearch) {
            if (mConvType == 4) {
                mAdpater = new MessageSearchMulitOAAdpter(baseActivity, list,mIsFromGlobalSearch);
                mAdpater.setMailAddress(address);
            } else {
                mAdpater = new MessageSearchMulitAdpter(baseActivity, list, mIsFromGlobalSearch);
            }
        } else {
            LogF.d(TAG,"lpf---mIsFromGlobalSearch:"+mIsFromGlobalSearch);
            mAdpater = new MessageSearchAdapter(baseActivity, list, mIsFromGlobalSearch);
        }
        mAdpater.setKeyWord(mSearchContent);
        LogF.d(TAG,"MessageSearchFragment：" + mConvType);
        // The address is cut at its first '@', so abc@x becomes abc. This runs after the query, so
        // only later reloads use the shorter address.
        if (mConvType == 2) {
            if (address.contains("@")) {
                address = address.split("@")[0];
            }
            // Each type branch passes its own fixed code to the adapter: 22, 607, 23, or 638 for
            // the rest.
            mAdpater.setConversationType(22);
            mAdpater.setPublicAccountTitle(pc_name);
            mAdpater.setPublicAccountIcon(logo);
        } else if (mConvType == 1) {
            // Setting isGroup here makes later reloads take the group table branch.
            isGroup = true;
            mAdpater.setConversationType(607);
        } else if (mConvType == 3) {
            mAdpater.setConversationType(23);
            mAdpater.setMailAddress(address);
        } else {
            // Only this default branch passes the thread id to the adapter.
            mAdpater.setConversationType(638);
            mAdpater.setThread_id(mThread_id);
        }
        mPullToRefreshListView.setAdapter(mAdpater);
    }


    /**
     * Called by the LoaderManager when the loader's data must be released.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        loader.reset();
    }

    /**
     * ConvListCallback methods. This fragment leaves them empty.
     */
    @Override
    public void onLoadFinished(Cursor cursor) {

    }

    @Override
    public void onDataLoadFinish() {

    }

    @Override
    public void notifyDatasetChanged() {
    }

    /**
     * Tests whether mSearchContent is empty but escapes the argument; both callers pass
     * mSearchContent. Example: a'b gives body like '%ab%' plus the type filter, which keeps types
     * 1 to 9 except 3, and type 210.
     */
    public String buildSearch(String number) {
        String selection = null;
        if (TextUtils.isEmpty(mSearchContent)) {
            // Matches nothing while there is no keyword
            selection = "1=2";
        } else {
            String numChecked = number.replace("'", "");
            numChecked = String.format("body like '%%%s%%' ", numChecked);
            selection = numChecked + " AND ((type<>3 AND type>0 AND type<10) OR type=210)";
        }
        return selection;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Both back buttons go back. Clear empties the box, and the text watcher then hides the clear
     * button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_action_bar_base_back:
                baseActivity.onBackPressed();
                break;
            case R.id.btn_back:
                baseActivity.onBackPressed();
                break;
            case R.id.btn_search_clear:
                mSearchEt.setText("");
                break;

            default:
                break;
        }
    }

    /**
     * Does nothing when the view is null or the fragment is detached. Flag 0 requests the keyboard
     * with no extra conditions.
     */
    protected void showSoftKeyboard(View view) {
        if (view != null && getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }

    }


}
