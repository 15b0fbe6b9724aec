/*
 * Implements a screen for searching public accounts by keyword, showing the results in a paged
 * list, subscribing to an account from its row, and opening an account's detail screen. init wires
 * the views and starts PublicAccountUtil's initialisation; onFinishInit and onFailInit then set
 * isFinishInit, which gates every search request. A search resets to page 1, and scrolling to the
 * bottom asks for the next page with the saved key. Both send the request with viewHandler, and
 * the handler's message branches merge pages into mArrayList, refresh the adapter and the
 * empty-state view, and roll mCurPage back when a load yields nothing. mPublicList and mPosition
 * hold the row last chosen by a click or a subscribe button, and onActivityResult and the handler
 * later write that row back.
 */
package com.bellarix.oblenix;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.util.YoushuUtil;
import com.galratec.module_message.oblenix.adapter.PublicAccountListAdapter;
import com.galvenor.rcspublicaccountapi.PublicAccountUtil;
import com.galvenor.rcspublicaccountapi.bean.PublicList;

import java.util.ArrayList;

/**
 * Acts as the row subscribe-button callback for the list adapter, the receiver of the
 * initialisation outcome, and a subscription-status listener whose callback() is empty.
 */
public class PublicAccountSearchActivity extends PublicAccountBaseActivity implements PublicAccountListAdapter.CallBackSearch,
        PublicAccountUtil.InitObleNixFactoryInter, PublicAccountUtil.SubStatusCallback {
    private static final String TAG = "PublicAccountSearchActivity";
    protected ListView mPublicAccountListView;
    private ProgressBar mProgressbarButton;
    protected PublicAccountListAdapter mPublicPlatformContactAdapter;
    protected EditText mPublicEditTextSearch;
    protected Button mButtonClearSearch;
    protected View mHeaderView;
    private View mFooterView;

    /**
     * Message code for a plain refresh from the current mArrayList. The other codes handled in
     * viewHandler come straight from PublicAccountUtil replies.
     */
    private final static int HANDLER_REFRESH_PUB_LIST = 0;
    private boolean isSearch = false;
    /**
     * mState starts at STATE_RECOMMEND (0), and only in that state does scrolling load further
     * pages.
     */
    private final static int STATE_RECOMMEND = 0, STATE_SEARCH = 1;
    private int mState;
    private View mNoPubFriend;
    private Button mButtonAttention;
    private ArrayList<PublicList> mArrayList;
    /**
     * mPosition is the index in mArrayList of the row last clicked or subscribed. mCurPage is the
     * 1-based page most recently requested.
     */
    private int mPosition, mCurPage;
    private PublicList mPublicList;
    /**
     * True while a next-page request is in flight. It blocks a second scroll-triggered load until
     * a handler branch clears it.
     */
    private boolean isLoadingData;
    private boolean isFinishInit = false;
    /**
     * Keyword captured when a search is submitted, reused for every next-page request so paging
     * keeps to the same query even if the box is edited.
     */
    private String mSearchKey = "";
    private RelativeLayout mLayoutroot ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_add_public_account);
        setStatusBarFeature();
    }

    @Override
    public void setStatusBarFeature() {
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Drops translucent-status mode and lets the window paint the status bar itself, so the
        // colour set below takes effect.
        winParams.flags &= ~bits;
        winParams.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        window.setAttributes(winParams);
        // Lays the content out behind the status bar while keeping the insets stable.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            // setStatusBarColor exists only from API 21, hence the check against KITKAT_WATCH
            // (20). The colour is black at alpha 0x33, which makes it translucent.
            window.setStatusBarColor(0x33000000);
        }

    }

    @Override
    protected void init() {
        mPublicAccountListView = (ListView) findViewById(R.id.listview_add_public_platform);
        mNoPubFriend = findViewById(R.id.textview_no_result);
        View mContentLayout = findViewById(R.id.content_layout);
        mLayoutroot = (RelativeLayout) findViewById(R.id.input_search_layoutroot);
        mPublicEditTextSearch = (EditText) findViewById(R.id.publicaccount_edittext_search1);
        mPublicEditTextSearch.setHint(R.string.publicaccount_search_hint);
        mPublicEditTextSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        mPublicEditTextSearch.setCursorVisible(true);
        mButtonClearSearch = (Button) findViewById(R.id.button_clear_search);
        mButtonClearSearch.setVisibility(View.INVISIBLE);
        mButtonClearSearch.setOnClickListener(this);
        // The list is created once and then shared by reference with the adapter, so later
        // clear/addAll calls change what the adapter holds.
        if (mArrayList == null) {
            mArrayList = new ArrayList<>();
        }
        mPublicPlatformContactAdapter = new PublicAccountListAdapter(this, mArrayList, 1);
        mPublicPlatformContactAdapter.setCallBack(this);
        // curSeq is reset before the watcher is attached so the first edit starts from a fresh
        // snapshot.
        curSeq = null;
        mPublicEditTextSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the text as it was before this edit. afterTextChanged reads it to decide
                // whether the clear button is shown.
                curSeq = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int curSelectStart = mPublicEditTextSearch.getSelectionStart();
                int curSelectEnd = mPublicEditTextSearch.getSelectionEnd();
                if (curSeq.length() > 0) {
                    mButtonClearSearch.setVisibility(View.VISIBLE);
                } else {
                    mButtonClearSearch.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Loading footer for paging. It is added now and hidden, and the paging code later shows,
        // removes or re-adds it.
        mFooterView = LayoutInflater.from(this).inflate(
                R.layout.common_swiping_loading, null);
        mFooterView.setClickable(false);
        mPublicAccountListView.addFooterView(mFooterView);
        mFooterView.setVisibility(View.GONE);

        mPublicAccountListView.setDivider(new ColorDrawable(Color.parseColor("#dcdcdc")));
        mPublicAccountListView.setDividerHeight(1);
        mPublicAccountListView.setAdapter(mPublicPlatformContactAdapter);
        // Touching the list or the content area hides the keyboard and drops focus. Returning
        // false lets the touch still scroll or select normally.
        mPublicAccountListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PublicAccountUtil.getInstance().hideSoftInput(PublicAccountSearchActivity.this, mPublicEditTextSearch);
                mPublicEditTextSearch.clearFocus();
                Log.d("cxh", "hideSoftInput===mPublicAccountListView");
                return false;
            }

        });
        mContentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PublicAccountUtil.getInstance().hideSoftInput(PublicAccountSearchActivity.this, mPublicEditTextSearch);
                mPublicEditTextSearch.clearFocus();
                Log.d("cxh", "hideSoftInput===content_layout");
                return false;
            }
        });
        mPublicAccountListView
                .setOnItemClickListener(new OnPublicContactListItemClickListener());
        mPublicEditTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                // Only the keyboard's search action starts a query. With a blank or
                // whitespace-only box a toast is shown and nothing is requested.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    YoushuUtil.onEventVersionNew(PublicAccountSearchActivity.this, "pub", "000004");
                    if (TextUtils.isEmpty(mPublicEditTextSearch.getText().toString().trim())) {
                        ToastHelper.show(PublicAccountSearchActivity.this,
                                "请输入搜索内容");
                    } else {
                        // Any running progress is hidden first. It is shown again only when
                        // initialisation has finished and a request will really be sent.
                        hideProgress();
                        if (isFinishInit) {
                            showProgress();
                            // A new search always starts at page 1, so the handler clears old
                            // results before adding the reply.
                            mCurPage = 1;
                            mSearchKey = mPublicEditTextSearch.getText().toString();
                            onEditTextChanged(mPublicEditTextSearch.getText()
                                    .toString());
                            PublicAccountUtil.getInstance().hideSoftInput(PublicAccountSearchActivity.this, mPublicEditTextSearch);
                            mPublicEditTextSearch.clearFocus();
                        } else {
                            ToastHelper.show(PublicAccountSearchActivity.this, "统一认证失败");
                        }

                    }
                }
                // Returning false leaves default editor-action handling in place.
                return false;
            }
        });

        mPublicAccountListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Per-listener scroll-tracking state: the last first-visible position and that row's
            // screen Y.
            private int mListViewFirstItem = 0;
            private int mScreenY = 0;
            private boolean mIsScrollToUp = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging runs only in the recommend state and only when no page request is already
                // pending.
                if (mState == STATE_RECOMMEND && !isLoadingData) {

                    boolean idle = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
                    // After a footer is attached, the list view's adapter count includes the
                    // footer row, so this is true once the bottom row is on screen.
                    boolean last = view.getLastVisiblePosition() == view.getAdapter().getCount() - 1;
                    boolean noMore = false;
                    // A full last page suggests more data. With 20 items and pageSize 10, 20 % 10
                    // == 0, so page 3 is requested. With 15 items the else branch sets noMore. An
                    // empty list also passes this test.
                    if (idle && last && mArrayList.size() % pageSize == 0) {
                        // The footer may have been removed by an earlier no-more or error reply,
                        // so it is put back before being shown.
                        if (mPublicAccountListView.getFooterViewsCount() < 1) {
                            mPublicAccountListView.addFooterView(mFooterView);
                        }
                        mFooterView.setVisibility(View.VISIBLE);
                        mCurPage++;
                        isLoadingData = true;
                        Log.d("cxh", "mPublicEditTextSearch.getText().toString()=" + "" + mPublicEditTextSearch.getText().toString());
                        // Uses mSearchKey and the already incremented mCurPage. The reply arrives
                        // on viewHandler, which undoes the increment if the page is empty or
                        // fails.
                        PublicAccountUtil.getInstance().getPublicList(mSearchKey, 0, pageSize, mCurPage, viewHandler);


                    }
                    else if (idle && last) {
                        // the last page was not full, so there is nothing more to load
                        noMore = true;
                    }
                    // Reached only on the partial-page path: the footer is taken away and the user
                    // is told there is nothing more.
                    if (last && idle && noMore) {
                        mPublicAccountListView.removeFooterView(mFooterView);
                        ToastHelper.show(PublicAccountSearchActivity.this, getString(R.string.no_more_information));
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                boolean isScrollDirectionUp = false;
                // A do-while(false) block so each break leaves the scroll check early.
                do {
                    if (mState != STATE_RECOMMEND) {
                        break;
                    }
                    if (mCurPage > 1) {
                        mFooterView.setVisibility(View.VISIBLE);
                    }
                    if (mPublicAccountListView.getChildCount() > 0) {

                        // Takes the child at index firstVisibleItem. If none exists at that index,
                        // the direction check is skipped.
                        View firstView = mPublicAccountListView.getChildAt(firstVisibleItem);
                        if (firstView == null) {
                            break;
                        }

                        int[] point = new int[2];
                        firstView.getLocationOnScreen(point);
                        Log.d("onScroll", "firstVisibleItem= " + firstVisibleItem + " , y=" + point[1]);

                        // A change in first-visible position gives the direction directly: a
                        // larger index means the content moved up.
                        if (firstVisibleItem != mListViewFirstItem) {
                            if (firstVisibleItem > mListViewFirstItem) {
                                Log.e("--->", "向上滑动");
                                isScrollDirectionUp = true;
                            } else {
                                Log.e("--->", "向下滑动");
                            }
                            mListViewFirstItem = firstVisibleItem;
                            mScreenY = point[1];

                        } else {
                            // Within the same first item, direction comes from that row's screen
                            // Y. A smaller Y than last time means an upward scroll.
                            if (mScreenY > point[1]) {
                                Log.i("--->", "->向上滑动");
                                isScrollDirectionUp = true;
                            } else if (mScreenY < point[1]) {
                                Log.i("--->", "->向下滑动");
                            }
                            mScreenY = point[1];
                        }

                        if (mIsScrollToUp != isScrollDirectionUp) {
                            mIsScrollToUp = isScrollDirectionUp;
                        }

                    }

                } while (false);
            }
        });

        try {
            // Deferred 300 ms so the highlight and the keyboard request run after the screen is
            // shown. Any exception from posting is ignored.
            mPublicEditTextSearch.postDelayed(new Runnable() {

                public void run() {
                    mLayoutroot.setBackgroundResource(R.drawable.sdk_common_input_bg_focused);
                    InputMethodManager inputManager =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mPublicEditTextSearch, 2);

                }
            }, 300);

        } catch (Exception e) {
        }

        // Page counter starts at 1 before any request can be made.
        mCurPage = 1;
        PublicAccountUtil.getInstance().setSubStatusCallback(this);
        // Starts PublicAccountUtil's initialisation with this activity as context and listener.
        // Searches are refused until onFinishInit sets isFinishInit.
        PublicAccountUtil.getInstance().initObleNixFactory(this, this);
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden before the activity leaves the foreground.
        PublicAccountUtil.getInstance().hideSoftInput(PublicAccountSearchActivity.this, mPublicEditTextSearch);
        super.onPause();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setTitleBar() {
        setTitle(R.string.activity_public_account);
    }

    /**
     * Applies a fixed text size only on three exact screen resolutions. Other resolutions keep the
     * layout's size.
     */
    private void setSerachTextSize() {
        Display display = getWindowManager().getDefaultDisplay();
        int windowWidth = display.getWidth();  //屏幕的宽度
        int windowHeight = display.getHeight();  //屏幕的高度
        if ((windowWidth == 480 && windowHeight == 800) || (windowWidth == 720 && windowHeight == 1280) || (windowWidth == 1080 && windowHeight == 1920)) {
            mPublicEditTextSearch.setTextSize(getResources().getDimension(R.dimen.public_text_size_14));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("cxh", "resultCode =" + resultCode);
        Log.d("cxh", "data =" + data);
        // Only result code 4 with extras changes anything. isAttention (default false) becomes
        // subscribestatus 1 or 0 on the row saved at click time.
        if (resultCode == 4 && data != null) {
            boolean isSub = data.getBooleanExtra("isAttention", false);
            if (isSub) {
                mPublicList.setSubscribestatus(1);
            } else {
                mPublicList.setSubscribestatus(0);
            }
            // Writes the updated item back at the clicked index, then redraws the list.
            mArrayList.set(mPosition, mPublicList);
            mPublicPlatformContactAdapter.notifyDataSetChanged();

        }

    }

    @Override
    protected void onDestroy() {
        // Clears the handler field, so no request made after this point receives it.
        viewHandler = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back while a page is loading in the search state switches mState to recommend before
            // the normal back handling runs.
            if (isLoadingData && mState == STATE_SEARCH) { //检索状态下按返回键
                mState = STATE_RECOMMEND;
            }
            YoushuUtil.onEventVersionNew(PublicAccountSearchActivity.this, "pub", "000005");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the search request only for text that is non-blank after trimming and only once
     * initialisation has finished. Otherwise only the flag is logged.
     */
    protected void onEditTextChanged(CharSequence s) {
        if (s != null) {
            String serachStr = s.toString().trim();
            if (!TextUtils.isEmpty(serachStr)) {
                if (!TextUtils.isEmpty(serachStr) && isFinishInit) {
                    Log.d("cxh", "oneditchange");
                    // The text is sent untrimmed ("" + s) for the current mCurPage, with results
                    // delivered to viewHandler.
                    PublicAccountUtil.getInstance().getPublicList("" + s, 0, pageSize, mCurPage, viewHandler);
                }

            }
        }
        Log.d("cxh", "isFinishInit ===" + isFinishInit);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Clearing the box leaves the list as it is. Only the text and the clear button change.
        if (viewId == R.id.button_clear_search) {// 清除搜索文字
            mPublicEditTextSearch.setText("");
            mButtonClearSearch.setVisibility(View.INVISIBLE);

        }
    }

    private CharSequence curSeq = null;


    /**
     * Toggles between the list and the no-result view, so exactly one of them is visible.
     */
    protected void updateUiAfterSearch(boolean haveResult) {
        if (haveResult) {
            mNoPubFriend.setVisibility(View.GONE);
            mPublicAccountListView.setVisibility(View.VISIBLE);
        } else {
            mNoPubFriend.setVisibility(View.VISIBLE);
            mPublicAccountListView.setVisibility(View.GONE);

        }
    }

    /**
     * Number of items asked for per page. It is also the threshold for judging whether a full page
     * came back.
     */
    private int pageSize = 10;


    private Handler viewHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Shows the no-result view when mArrayList is empty, then hands the current list
                // to the adapter.
                case HANDLER_REFRESH_PUB_LIST:
                    if (mArrayList.size() == 0) {
                        updateUiAfterSearch(false);
                    } else {
                        updateUiAfterSearch(true);
                    }
                    if (mPublicPlatformContactAdapter != null) {
                        mPublicPlatformContactAdapter.setData(mArrayList);
                        isSearch = true;
                    }

                    break;

                // Reply carrying a page of results in msg.obj.
                case 10005:
                    hideProgress();
                    Log.d("cxh", "mCurPage===" + mCurPage);
                    @SuppressWarnings("unchecked")
                    ArrayList<PublicList> pages = (ArrayList<PublicList>) msg.obj;
                    // Nothing returned: on page 1 the no-result view is shown. On a later page
                    // mCurPage is decremented (3 back to 2), so the next scroll asks again for the
                    // same page.
                    if (pages == null || pages.size() == 0) {
                        if (mCurPage == 1) {
                            updateUiAfterSearch(false);
                        } else {
                            mCurPage--;
                            mPublicAccountListView.removeFooterView(mFooterView);
                            ToastHelper.show(PublicAccountSearchActivity.this, getString(R.string.no_more_information));
                        }
                    } else {
                        // A page-1 reply replaces old results instead of appending to them.
                        if (mCurPage == 1) {
                            if (mArrayList != null && !mArrayList.isEmpty()) {
                                mArrayList.clear();
                            }
                        }
                        mArrayList.addAll(pages);
                        // Fewer total items than one page, for example 7 < 10, means there cannot
                        // be a second page, so the footer is removed.
                        if (pageSize > mArrayList.size()) {
                            mPublicAccountListView.removeFooterView(mFooterView);
                        }

                        updateUiAfterSearch(true);
                        mPublicPlatformContactAdapter.setData(mArrayList);
                        if (mCurPage == 1) {
                            mPublicAccountListView.setSelection(0);
                        }
                    }
                    // Every outcome of this reply hides the footer and allows the next scroll
                    // load.
                    mFooterView.setVisibility(View.GONE);
                    isLoadingData = false;
                    break;
                // This branch undoes the page increment on later pages, or shows the empty state
                // on page 1, without touching the list.
                case 10006:
                    Log.d("cxh", "mCurPage===" + mCurPage);
                    hideProgress();

                    mFooterView.setVisibility(View.GONE);
                    if (mCurPage == 1) {
                        updateUiAfterSearch(false);
                    } else {
                        mCurPage--;
                    }
                    isLoadingData = false;
                    break;
                // Marks the saved row as subscribed and turns its button into a disabled
                // "subscribed" state. It relies on callBack having set mPublicList, mPosition and
                // mButtonAttention.
                case 10000:

                    mPublicList.setSubscribestatus(1);
                    mArrayList.set(mPosition, mPublicList);
                    ToastHelper.show(PublicAccountSearchActivity.this, getString(R.string.subscribe_success));

                    mButtonAttention.setText(R.string.subscribe_success);
                    mButtonAttention.setClickable(false);
                    mButtonAttention.setBackgroundResource(R.drawable.sdk_button_cancel_sub_selector);
                    hideProgress();
                    break;
                // Restores the row button to its subscribe label and background after a toast.
                case 10001:
                    ToastHelper.show(PublicAccountSearchActivity.this, getString(R.string.subscribe_fail));
                    hideProgress();
                    mButtonAttention.setText(R.string.subscribe);
                    mButtonAttention.setBackgroundResource(R.drawable.sdk_button_sub_selector);
                    break;
                // If a page load was pending, the page counter is rolled back and loading is
                // unblocked. The footer is removed and a network-status toast is shown.
                case 10019:
                    hideProgress();
                    if (isLoadingData) {
                        mCurPage--;
                        isLoadingData = false;
                    }
                    mPublicAccountListView.removeFooterView(mFooterView);
                    ToastHelper.show(PublicAccountSearchActivity.this, getString(R.string.network_status_error_toast));
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Opens the detail screen for a tapped row and remembers which row it was, so onActivityResult
     * can update it.
     */
    class OnPublicContactListItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.d(TAG, "OnPublicContactListItemClickListener");

            // Taps on the loading footer are ignored. Other positions index mArrayList directly.
            if (view != mFooterView) {


                Intent mIntent = new Intent(PublicAccountSearchActivity.this, PublicAccountDetailActivity.class);
                mPublicList = mArrayList.get(position);
                mPosition = position;
                if (mPublicList != null) {
                    String pa_uuid = mPublicList.getPa_uuid();
                    Log.d("cxh", "search  pa_uuid===" + pa_uuid);
                    mIntent.putExtra("pa_uuid", pa_uuid);
                    mIntent.putExtra("name", mPublicList.getName());
                    // The isSearch extra is set to true for the detail screen.
                    mIntent.putExtra("isSearch", true);
                    // Request code 100. The outcome is read back in onActivityResult by result
                    // code, not by request code.
                    startActivityForResult(mIntent, 100);
                }
            }
        }
    }


    /**
     * Invoked by the adapter when a row's subscribe button is pressed. The button, item and
     * position are stored for the handler's reply branches.
     */
    @Override
    public void callBack(Button btn, PublicList mPublicList, int pos) {
        mButtonAttention = btn;
        mPosition = pos;
        this.mPublicList = mPublicList;
        showProgress();
        // Only an item whose subscribestatus is 0 gets a subscribe request. The reply goes to
        // viewHandler.
        if (mPublicList != null && mPublicList.getSubscribestatus() == 0) {
            PublicAccountUtil.getInstance().addSubscribe(mPublicList, mPublicList.getPa_uuid(), viewHandler);
        }
    }

    @Override
    public void callback() {

    }

    /**
     * Called when PublicAccountUtil's initialisation succeeds, which unlocks searching.
     */
    @Override
    public void onFinishInit() {
        Log.d("cxh", "认证成功");
        isFinishInit = true;
    }

    @Override
    public void onFailInit() {
        Log.d("cxh", "认证失败");
        isFinishInit = false;
    }
}
