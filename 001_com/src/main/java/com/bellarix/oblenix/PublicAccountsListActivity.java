/*
 * Shows the user's subscribed public accounts as a letter-indexed list and keeps that list in step
 * with the server. A CursorLoader reads subscribed rows from the local provider, and
 * onLoadFinished turns each row into a PlatformInfo, sorts them, and feeds the adapter and the
 * index bar. Server sync starts when the PublicAccountUtil factory finishes initialising. The
 * result comes back as messages to mHandler: a success restarts the loader, and a failure shows a
 * retry layout. The click, index-touch and scroll listeners all read platformList, which each load
 * replaces.
 */
package com.bellarix.oblenix;

import android.annotation.SuppressLint;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixvono.business.contact.model.PinYin;
import com.chinamobile.rcs.contacts.utils.PinyinUtils;
import com.chinamobile.rcs.contacts.view.ExpIndexView;
import com.chinamobile.rcs.contacts.view.IndexBarView;
import com.chinamobile.rcs.contacts.view.IndexPopView;
import com.welravio.rcs.business.model.PlatformInfo;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;
import com.bellarix.oblenix.adapter.PlatformListAdapter;
import com.galvenor.rcspublicaccountapi.PublicAccountUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

@SuppressLint("NewApi")
public class PublicAccountsListActivity extends PublicAccountBaseActivity
        implements LoaderManager.LoaderCallbacks<Cursor>, PublicAccountUtil.InitObleNixFactoryInter, PublicAccountUtil.SubStatusCallback {
    private static final String TAG = "PublicAccountsListActivity";
    public static final int UPDATEPUBLICLIST = 1;

    /**
     * 显示列表
     */
    private ListView mConversationListListView;
    /**
     * Empty-state view, shown in place of mConversationListLayout when there are no subscribed
     * accounts.
     */
    private View mNoConversationListLayout;
    private View mConversationListLayout;
    private ImageView mAdd;

    /**
     * Retry view, made visible by a failed server query while the adapter is empty; tapping it
     * re-queries the server.
     */
    private View refreshLayout;

    private PlatformListAdapter mPlatformAdapter;
    /**
     * Rebuilt on every load and sorted in place; list positions from clicks, the index bar and
     * scrolling are used as indexes into it.
     */
    private ArrayList<PlatformInfo> platformList;
    /**
     * Random loader id; the same value is used for initLoader and every restartLoader, so restarts
     * reuse one loader.
     */
    private int ID = new Random(System.currentTimeMillis()).nextInt();
    private View mFooterView;
    private int mCurPage = 1;
    /**
     * True from onCreate until the first onLoadFinished, so that an empty first local read does
     * not show the empty layout before the server has answered.
     */
    private boolean isInit;
    /**
     * Set once the server answers, whether it succeeds or fails; after that an empty list shows
     * the empty layout.
     */
    boolean isToast = false;
    private ExpIndexView indexBarView;
    private IndexBarView indexBar;
    private IndexPopView indexBarPop;
    private SharedPreferences sharedPreferences;

    /**
     * Set by the subscription status callback and cleared on every resume.
     */
    private boolean isUpdateStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_accounts_list);
        isInit = true;
        File mFolder = getExternalFilesDir(null);

        // When no external files directory is available, the path is left empty instead of
        // pointing under "public".
        String mImagePath = mFolder == null ? "" : mFolder.getAbsolutePath() + "/" + "public" + "/";
        File mPath = new File(mImagePath);
        if (mPath != null && !mPath.exists()) {
            mPath.mkdirs();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Records the back-press analytics event after the base class has handled the back action.
        YoushuUtil.onEventVersionNew(this, "pub", "000002");
        finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        isUpdateStatus = false;
    }

    @Override
    protected void init() {
        // The status callback is registered before the factory is initialised; the factory then
        // reports back through onFinishInit or onFailInit on this object.
        PublicAccountUtil.getInstance().setSubStatusCallback((PublicAccountUtil.SubStatusCallback) this);
        PublicAccountUtil.getInstance().initObleNixFactory(this, this);
        mNoConversationListLayout = findViewById(R.id.noConversationListLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
                // A manual retry asks for up to 500 subscriptions on page 1 in one request, unlike
                // the paged queryUserSub method.
                PublicAccountUtil.getInstance().queryUserSub(0, 500, 1, mHandler);
            }
        });
        mConversationListLayout = findViewById(R.id.conversationListLayout);
        mConversationListListView = (ListView) findViewById(R.id.conversationListListView);
        mConversationListListView.setOnScrollListener(onScrollListener);

        indexBarView = (ExpIndexView) findViewById(R.id.ib_group_bar_index);
        indexBar = (IndexBarView) findViewById(R.id.ib_group_bar);
        indexBarPop = (IndexPopView) findViewById(R.id.ib_group_bar_pop);
        /* 获得一个LayoutInflater对象 */
        mFooterView = LayoutInflater.from(PublicAccountsListActivity.this).inflate(R.layout.sdk_item_footer, null);
        mFooterView.setClickable(false);
        mCurPage = 1;
        showProgress();
        mNoConversationListLayout.setVisibility(View.GONE);
        // Progress stays visible until either a non-empty local load arrives or a handler message
        // hides it.
        getLoaderManager().initLoader(ID, null, this);

    }

    @Override
    protected void setListener() {
        mConversationListListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The guard skips any position that lies outside the current platformList.
                if (position < platformList.size()) {
                    PlatformInfo p = platformList.get(position);
                    if (p != null) {
                        Intent it = new Intent();
                        // Opens the detail screen through an implicit action; the bundle carries
                        // the account's uuid, name, logo, company and type, so the editor can open
                        // without another lookup.
                        it.setAction("com.bellarix.activity.SHOWDETAILACTIVITY");
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isCreate", false);
                        bundle.putBoolean("platform", true);
                        bundle.putString("fragmentName",
                                "com.welravio.rcs.ui.fragment.message.platform.PublicAccountMessageEditorFrament");
                        bundle.putString("address", p.getPa_uuid());
                        bundle.putString("name", p.getName());
                        bundle.putString("iconpath", p.getLogo());
                        bundle.putString("companyId", p.getCompanyId());
                        bundle.putInt("accounttype", p.getAccounttype());
                        bundle.putInt("fromType", 2);
                        LogF.d("cxh", "mAccounttype=========" + p.getAccounttype());
                        it.putExtras(bundle);
                        startActivity(it);
                        overridePendingTransition(R.anim.asp_activity_start_in, R.anim.asp_activity_start_out);
                        // Only type-5 accounts log this extra analytics event.
                        if (p.getAccounttype() == 5) {
                            YoushuUtil.onEventVersionNew(PublicAccountsListActivity.this, "pub", "000366");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Paged query that uses pageSize (10) and mCurPage, which init resets to 1; results arrive on
     * mHandler like every other query.
     */
    public void queryUserSub() {
        PublicAccountUtil.getInstance().queryUserSub(0, pageSize, mCurPage, mHandler);

    }

    @Override
    protected void setTitleBar() {
        mAdd = (ImageView) findViewById(R.id.imageview_right);
        mAdd.setImageResource(R.drawable.sdk_add_selector);
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                YoushuUtil.onEventVersionNew(PublicAccountsListActivity.this, "pub", "000003");
                Intent it = new Intent(PublicAccountsListActivity.this,
                        PublicAccountSearchActivity.class);
                startActivity(it);
                overridePendingTransition(R.anim.asp_activity_start_in, R.anim.asp_activity_start_out);

            }
        });
        setTitle(R.string.activity_public_account);
    }

    @Override
    public void callback() {
        // Invoked through PublicAccountUtil.SubStatusCallback when subscription status changes.
        isUpdateStatus = true;
    }


    @Override
    public void onFinishInit() {
        // Runs after the factory initialises. A server fetch (message 0) is sent when no
        // subscribed row exists locally, or when the shared "isNeedRefreshPlatform" flag is set.
        // Otherwise the local rows already loaded are shown as they are.
        Cursor c = getContentResolver().query(Conversations.PublicAccount.CONTENT_URI, new String[]{"name"},
                " subscribeStatus = 1", null, null);
        LogF.d(TAG, "认证完cursor==" + c.getCount());
        try {
            if (c.getCount() == 0) {
                PublicAccountsListActivity.this.mHandler.sendEmptyMessage(0);
            } else {
                // isNeed is stored in a field so that the success handler knows to clear this flag
                // after the refresh.
                isNeed = getSharedPreferences("rcs_sp", MODE_MULTI_PROCESS).getBoolean("isNeedRefreshPlatform", false);
                if (isNeed) {
                    PublicAccountsListActivity.this.mHandler.sendEmptyMessage(0);
                }
            }
        } finally {
            if (c != null) {
                c.close();
                c = null;
            }
        }
    }

    @Override
    public void onFailInit() {
        Cursor c = null;
        try {
            // Only when the local table holds no subscribed rows does an init failure show the
            // toast; with cached rows, the loaded list stays on screen. A query exception is
            // swallowed, and the cursor is still closed.
            c = getContentResolver().query(Conversations.PublicAccount.CONTENT_URI, new String[]{"name"},
                    " subscribeStatus = 1", null, null);
            if (c != null && c.getCount() == 0) {
                mHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            // 查询失败时不做处理
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Runs on the main thread, so the views and the loader can be touched directly. Message 0
     * starts a fetch and 1 reports init failure; the PublicAccountUtil query answers with 10007
     * for success or 10008 for failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    LogF.d(TAG, "请求已关注列表");
                    // 最多重新请求3次
                    if (reCheckNum < 3) {
                        PublicAccountUtil.getInstance().queryUserSub(0, 500, 1, mHandler);
                    }
                    reCheckNum++;
                    break;
                case 1:
                    hideProgress();
                    ToastHelper.show(PublicAccountsListActivity.this, "统一认证失败");
                    break;
                case 10007:
                    // Marks that the server has answered, so an empty reload after this shows the
                    // empty layout.
                    isToast = true;
                    hideProgress();
                    LogF.d(TAG, "((ArrayList<PublicList>) msg.obj).size()=" + ((ArrayList<String>) msg.obj).size());
                    refreshLayout.setVisibility(View.GONE);
                    // Reloading from the provider, rather than using msg.obj, picks up the rows
                    // the query has stored.
                    getLoaderManager().restartLoader(ID, null, PublicAccountsListActivity.this);
                    if (isNeed) {
                        // The refresh flag is cleared only after a successful fetch, so a failed
                        // fetch leaves it set for the next init.
                        getSharedPreferences("rcs_sp", MODE_MULTI_PROCESS).edit().putBoolean("isNeedRefreshPlatform", false).apply();
                    }
                    break;

                case 10008:
                    LogF.d(TAG, "QUERY_USER_FAIL");
                    isToast = true;

                    // The retry view and toast appear only when the adapter exists and holds
                    // nothing; a list that is already showing is kept as it is.
                    if (mPlatformAdapter != null && mPlatformAdapter.getCount() == 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        ToastHelper.show(PublicAccountsListActivity.this, getString(R.string.public_fail_check));
                    }
                    hideProgress();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * pageSize is used only by the paged queryUserSub; reCheckNum limits the fetches started by
     * message 0.
     */
    private int pageSize = 10;
    private int reCheckNum = 0;
    private boolean isNeed = false;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only subscribed rows are loaded, newest date first; that order survives inside each
        // letter group because Collections.sort is stable.
        return new CursorLoader(this, Conversations.PublicAccount.CONTENT_URI, new String[]{"pa_uuid",
                "name", "recommendlevel", "logo", "subscribeStatus", "activeStatus",
                "body", "idtype", "date", "accounttype", "companyId"},
                " subscribeStatus = 1", null, "date DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        String name = null;
        int recommendlevel = 0;
        String logo = null;
        int subscribeStatus = 0;
        int activeStatus = 0;
        int idtype = 0;
        int accounttype = 0;
        String body = null;
        String companyId;
        // A new list is built every time, so the adapter and listeners switch to fresh data
        // instead of sharing a list that is being changed.
        platformList = new ArrayList<PlatformInfo>();

        //遍历初始化对象
        if (cursor != null) {
            LogF.d(TAG, "cursor==" + cursor.getCount());
            while (cursor.moveToNext()) {
                PlatformInfo info = new PlatformInfo();
                String pa_uuid = cursor.getString(cursor
                        .getColumnIndex("pa_uuid"));
                // accounttype is read before the name because the letter choice below depends on
                // it.
                accounttype = cursor
                        .getInt(cursor.getColumnIndex("accounttype"));
                name = cursor.getString(cursor.getColumnIndex("name"));
                // When the name is empty, no letter, sort key or pinyin is set. The comparator
                // then treats the empty letter as "#".
                if (name != null && !"".equals(name)) {
                    PinYin p = PinYin.buildPinYin(name);
                    String sortkey = p.getSortKey();
                    // Commas and spaces in the name become '#' before conversion, so any comma
                    // removed afterwards came from the conversion output, not from the name.
                    String pinyinSource = name.replace(',', '#');
                    pinyinSource = pinyinSource.replace(' ', '#');
                    String pinyin2 = PinyinUtils.getInstance().getPinyinsString(pinyinSource);
                    //去除,
                    String pinyin = pinyin2.replace(",", "");
                    if (pinyin != null && !"".equals(pinyin)) {
                        // Picks the index letter. Type-2 accounts always get "企". Otherwise an
                        // upper-case first pinyin character A–Z is used, so pinyin "zhang" gives
                        // "Z", and anything else, such as a leading digit, gives "#". All of this
                        // is skipped when the pinyin is empty.
                        String p2 = pinyin.substring(0, 1).toUpperCase();
                        if (2 == accounttype) {
                            info.setLetter("企");
                        } else if (p2.matches("[A-Z]")) {
                            info.setLetter(p2);
                        } else {
                            info.setLetter("#");
                        }

                        // sortKey comes from PinYin.buildPinYin on the raw name, while pinyin and
                        // pinyin2 come from PinyinUtils on the '#'-substituted name; pinyin2 keeps
                        // its commas.
                        info.setSortKey(sortkey);
                        info.setPinyin(pinyin);
                        info.setPinyin2(pinyin2);
                        LogF.d(TAG, "pinyin:" + pinyin + ">>>" + "pinyin2>>>" + pinyin2);
                    }
                }
                recommendlevel = cursor.getInt(cursor
                        .getColumnIndex("recommendlevel"));
                logo = cursor.getString(cursor.getColumnIndex("logo"));
                subscribeStatus = cursor.getInt(cursor
                        .getColumnIndex("subscribeStatus"));
                activeStatus = cursor.getInt(cursor
                        .getColumnIndex("activeStatus"));
                idtype = cursor.getInt(cursor.getColumnIndex("idtype"));
                body = cursor.getString(cursor.getColumnIndex("body"));
                companyId = cursor.getString(cursor.getColumnIndex("companyId"));
                info.setPa_uuid(pa_uuid);
                info.setName(name);
                info.setRecommendlevel(recommendlevel);
                info.setLogo(logo);
                info.setSubscribeStatus(subscribeStatus);
                info.setActiveStatus(activeStatus);
                info.setIdType(idtype);
                info.setContent(body);
                // A stored type of 0 becomes 6 on the object; the letter above was already chosen
                // from the raw value, and 0 is not 2 either way.
                if (accounttype == 0) {
                    info.setAccounttype(6);
                } else {
                    info.setAccounttype(accounttype);
                }
                info.setCompanyId(companyId);
                platformList.add(info);

            }
        }

        // Progress is hidden only when local rows exist; an empty load leaves it up until the
        // server answers through the handler.
        if (cursor != null && cursor.getCount() != 0) {
            hideProgress();
            if (refreshLayout != null && refreshLayout.getVisibility() == View.VISIBLE) {
                refreshLayout.setVisibility(View.GONE);
            }
        }
        //这种排序方法，不是用系统自带
        if (platformList.size() > 0) {
            // Switches the JDK sort to the legacy merge sort. The comparator below is
            // symmetric, so either sort order is consistent. The property is set for the whole
            // process, not just this sort.
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(platformList, new Comparator() {
                public int comparePlatforms(PlatformInfo lhs, PlatformInfo rhs) {
                    // Example: a type-2 item against a type-1 item gives -1, so the type-2 item
                    // comes first; "A" against "B" gives 'A'-'B' = -1, so "A" comes first.
                    int lAccountType = lhs.getAccounttype();
                    int rAccountType = rhs.getAccounttype();

                    // Puts type-2 accounts first and "#" letters last, and orders the rest by the
                    // code point of the first letter. Two type-2 items are ordered by their letters.
                    if (lAccountType == 2 && rAccountType != 2) {    // 若该联系人是公司类型，则直接排序在最前面
                        return -1;
                    }
                    if (lAccountType != 2 && rAccountType == 2) {
                        return 1;
                    }
                    // An empty or null letter counts as "#", so rows that never got a letter sort
                    // to the end with the "#" group.
                    String l = TextUtils.isEmpty(lhs.getLetter()) ? "#" : lhs.getLetter();
                    String r = TextUtils.isEmpty(rhs.getLetter()) ? "#" : rhs.getLetter();
                    if (l.equals("#") && !r.equals("#")) {
                        return 1;
                    }
                    if (!l.equals("#") && r.equals("#")) {
                        return -1;
                    }
                    return l.charAt(0) - r.charAt(0);
                }

                @Override
                public int compare(Object o1, Object o2) {
                    return comparePlatforms((PlatformInfo) o1, (PlatformInfo) o2);
                }
            });
        }
        // The adapter is created once and attached to the list; later loads only hand it the new
        // list.
        if (mPlatformAdapter == null) {
            mPlatformAdapter = new PlatformListAdapter(PublicAccountsListActivity.this, platformList);
            mConversationListListView.setAdapter(mPlatformAdapter);
        } else {
            mPlatformAdapter.setData(platformList);
        }
        if (platformList.size() > 0) {
            indexBar.setVisibility(View.VISIBLE);
            indexBarView.setVisibility(View.GONE);
            indexBarPop.setVisibility(View.VISIBLE);
            indexBarPop.hidePopView();
            if (mPlatformAdapter != null) {
                mPlatformAdapter.notifyDataSetChanged();
                indexBar.setOnIndexTouchListener(indexTouchListern);
                indexBar.setIndexWordHightLight(true);
                // The index bar is set to the letter of the first sorted item, which is "企"
                // whenever a type-2 account with a pinyin exists.
                String le = platformList.get(0).getLetter();
                LogF.d(TAG, "le = " + le);
                if (le != null) {
                    indexBar.setIndexWordPosition(le);
                }
            }
        } else {
            indexBar.setVisibility(View.GONE);
            indexBarView.setVisibility(View.GONE);
            indexBarPop.setVisibility(View.GONE);
        }

        // Empty list after a server answer: the empty layout is shown. A non-empty list always
        // shows the list layout.
        if (platformList.size() == 0 && isToast) {
            if (mNoConversationListLayout.getVisibility() != View.VISIBLE) {
                mNoConversationListLayout.setVisibility(View.VISIBLE);
            }
            if (mConversationListLayout.getVisibility() != View.GONE) {
                mConversationListLayout.setVisibility(View.GONE);
            }
        } else if (platformList.size() != 0) {
            if (mConversationListLayout.getVisibility() != View.VISIBLE) {
                mConversationListLayout.setVisibility(View.VISIBLE);
            }
            if (mNoConversationListLayout.getVisibility() != View.GONE) {
                mNoConversationListLayout.setVisibility(View.GONE);
            }
        } else if (!isInit && platformList.size() == 0) {
            if (mNoConversationListLayout.getVisibility() != View.VISIBLE) {
                mNoConversationListLayout.setVisibility(View.VISIBLE);
            }
            if (mConversationListLayout.getVisibility() != View.GONE) {
                mConversationListLayout.setVisibility(View.GONE);
            }
        }
        // Cleared after the layout choice above, so only the first load is treated as the initial
        // one.
        isInit = false;
        LogF.d(TAG, "platformList==" + platformList.size());

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Linear scan that returns the first index whose letter equals the section, or -1. Because the
     * list is sorted by letter, this is the top of that letter's group.
     */
    public int getPositionForSection(String section) {
        int le = platformList.size();
        for (int i = 0; i < le; i++) {
            String sortStr = platformList.get(i).getLetter();
            if (section.equals(sortStr)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 滑动一些字母
     */
    private IndexBarView.OnIndexTouchListener indexTouchListern = new IndexBarView.OnIndexTouchListener() {
        @Override
        public void onIndex(String Letter) {
            LogF.d(TAG, "Letter = " + Letter);
            // Jumps only when some item has the touched letter; otherwise the list position stays
            // the same.
            int pos = getPositionForSection(Letter);
            if (pos != -1) {
                mConversationListListView.setSelection(pos);
                indexBar.setIndexWordPosition(Letter);
            }
            // "企" always jumps to position 0, even when no item carries that letter, because
            // type-2 accounts sort to the top.
            if (Letter.equals("企")) { // 滑动到"企"时直接定位到列表第一项
                mConversationListListView.setSelection(0);
                indexBar.setIndexWordPosition(Letter);
            }
            // The letter overlay is shown for every touch, whether or not the list moved.
            indexBarView.setVisibility(View.VISIBLE);
            indexBarView.show(Letter);
        }
    };

    /**
     * 滑动
     */
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            LogF.d(TAG, "firstVisibleItem = " + firstVisibleItem + "   visibleItemCount = " + visibleItemCount + "  totalItemCount = " + totalItemCount);
            // firstVisibleItem is used directly as an index into platformList; the highlight
            // follows the letter of the top visible row.
            if (visibleItemCount != 0) {
                indexBar.setIndexWordPosition(platformList.get(firstVisibleItem).getLetter());
            }
            // The pop text changes only after scrolling more than a screenful; with 8 visible
            // rows, first index 9 updates it and first index 8 does not. It shows the first
            // character of the top row's name.
            if (firstVisibleItem > visibleItemCount) {
                indexBarPop.updateShowText(platformList.get(firstVisibleItem).getName().substring(0, 1));
            }
        }
    };
}
