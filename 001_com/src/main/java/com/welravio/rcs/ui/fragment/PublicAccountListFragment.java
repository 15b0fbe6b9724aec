/*
 * Shows the user's subscribed public accounts in an expandable list with two groups, enterprise
 * accounts and subscription/service accounts, loaded by a CursorLoader from
 * Conversations.PlatformAccounts rows with subscribeStatus = 1. init starts the PublicAccountUtil
 * factory with this fragment as callback; onFinishInit or onFailInit then checks the local table
 * and posts codes to mHandler. mHandler either re-requests the subscription list through
 * queryUserSub or restarts the loader. onLoadFinished rebuilds the shared group lists, sorts them
 * with PlatformComparator and toggles the list, empty, retry and no-network views. A SIM-change
 * broadcast repeats the factory init and the loader restart.
 */
package com.welravio.rcs.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixvono.business.contact.model.PinYin;
import com.chinamobile.rcs.contacts.utils.PinyinUtils;
import com.welravio.rcs.R;
import com.welravio.rcs.business.model.PlatformInfo;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.dialog.OprationProgressDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.adapter.message.platform.PlatformExListAdapter;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;
import com.bellarix.oblenix.PublicAccountSearchActivity;
import com.galvenor.rcspublicaccountapi.PublicAccountUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public class PublicAccountListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        PublicAccountUtil.InitObleNixFactoryInter, PublicAccountUtil.SubStatusCallback {
    private static final String TAG = "PublicAccountListFragment";
    /**
     * Loader id seeded from the clock once per instance; initLoader and every restartLoader reuse
     * it so they address the same loader.
     */
    private int ID = new Random(System.currentTimeMillis()).nextInt();
    private PlatformExListAdapter mExListAdapter;
    private ExpandableListView mExListView;
    private View ll_not_network; // 网络异常提示
    private View mConversationListLayout;
    private View mNoConversationListLayout;
    private int mCurPage = 1;// 当前搜索分页
    // 已收到关注列表的查询结果
    boolean isToast = false;
    private int pageSize = 10;// 分页数目
    private View mAddPublicPlatformView;
    private View refreshLayout;

    /**
     * Parallel to mGroupList: entry i is the header text for group i, rebuilt together in
     * onLoadFinished.
     */
    private ArrayList<String> mGroupNameList = new ArrayList<String>();// 组名List
    /**
     * Holds references to mCommpanyGroupList and mNomalGroupList themselves, not copies, so the
     * adapter sees those lists being cleared and refilled on each load.
     */
    private ArrayList<ArrayList<PlatformInfo>> mGroupList = new ArrayList<ArrayList<PlatformInfo>>();// 公众号列表List

    private SharedPreferences sharedPreferences;
    private ArrayList<PlatformInfo> mNomalGroupList = new ArrayList<PlatformInfo>();// 订阅号/服务等订阅号列表
    private ArrayList<PlatformInfo> mCommpanyGroupList = new ArrayList<PlatformInfo>();// 企业号订阅号列表
    private OprationProgressDialog mProgressDialog;// 网络等待框

    /**
     * 请求已关注列表
     */
    public void requestSubList() {
        LogF.d(TAG, "requestSubList");
        // mHandler is passed as the reply target; the three numeric arguments go through unchanged
        // and are the same ones the retry click sends.
        PublicAccountUtil.getInstance().queryUserSub(0, 500, 1, mHandler);
    }

    SimChangeBroadcastReceiver simChangeBroadcastReceiver;

    @Override
    public void initData() {
        // The dialog must exist before init runs, since showProgress and hideProgress silently do
        // nothing while it is null.
        mProgressDialog = new OprationProgressDialog(getActivity(), getString(R.string.loading_dialog));

        simChangeBroadcastReceiver = new SimChangeBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.SimChanged");
        // Registered here and unregistered in onDestroy, so the receiver lives for the fragment's
        // whole lifetime, not just while it is resumed.
        getActivity().registerReceiver(simChangeBroadcastReceiver, intentFilter);

        // Marks the first load after setup; onLoadFinished uses it to keep the progress dialog up
        // instead of showing the empty page while the first query is still pending.
        isInit = true;

        // Makes sure a "public" folder exists under the app's external files directory; if that
        // directory is unavailable the path stays empty.
        File imgfile = getActivity().getExternalFilesDir(null);
        String imgfilestr = "";
        if (imgfile != null) {
            imgfilestr = imgfile.getAbsolutePath() + "/public/";
        } else {
            imgfilestr = "";
        }
        File file = new File(imgfilestr);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(simChangeBroadcastReceiver);
        super.onDestroy();
    }

    // SIM卡变更后重新初始化公众号并刷新列表
    private class SimChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Restarting the factory makes onFinishInit or onFailInit run again, while the loader
            // restart reloads the rows that are already stored.
            PublicAccountUtil.getInstance().initObleNixFactory(getActivity(), PublicAccountListFragment.this);
            getLoaderManager().restartLoader(ID, null, PublicAccountListFragment.this);
        }
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publicaccounts_platform, container, false);
        // Header row inflated without a parent, because ExpandableListView.addHeaderView in init
        // attaches it above the groups.
        mHeardView = inflater.inflate(R.layout.groupchat_main_item_group, null);
        init(view);
        setListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every resume; callback sets it again when the subscription status callback
        // fires.
        isUpdateStatus = false;
    }

    TextView mTvGroupName;
    View mHeardView;
    private boolean isInit;
    /**
     * Runs on the main thread, so every case may touch views; codes 0 and UPDATEPUBLICLIST come
     * from onFinishInit and onFailInit, and the others arrive through the queryUserSub calls.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                LogF.d(TAG, "请求已关注列表");
                // Allows at most three automatic requests: reCheckNum is 0, 1 and 2 for the
                // allowed calls, and later code-0 messages only raise the counter; the retry click
                // bypasses this limit.
                if (reCheckNum < 3)
                    requestSubList();
                reCheckNum++;
                break;
            case 10007: {
                isToast = true;
                hideProgress();
                // msg.obj is cast to a list here, so a 10007 message whose obj is null or another
                // type throws before the list is reloaded.
                LogF.d(TAG, "((ArrayList<PublicList>) msg.obj).size()=" + ((ArrayList<PlatformInfo>) msg.obj).size());
                refreshLayout.setVisibility(View.GONE);
                // 加载关注列表
                getLoaderManager().restartLoader(ID, null, PublicAccountListFragment.this);
                if (isNeed) {
                    // Clears the refresh flag only if onFinishInit read it as true, so the next
                    // init does not request again unless something sets it back.
                    getActivity().getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS)
                            .edit().putBoolean("isNeedRefreshPlatform", false).apply();
                }
            }
            break;
            case 10008:
                LogF.d(TAG, "QUERY_USER_FAIL");
                isToast = true;
                // 请求订阅号列表失败且列表为空时，显示重新加载并提示失败
                if (mCommpanyGroupList.size() + mNomalGroupList.size() == 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    ToastHelper.show(getActivity(), getString(R.string.public_fail_check));
                }
                hideProgress();
                break;
            case PublicAccountListFragment.UPDATEPUBLICLIST:
                // Code 1 comes from onFailInit when no subscribed rows exist locally: it shows the
                // no-network banner, hides the list and reports that unified authentication
                // failed.
                if (ll_not_network.getVisibility() != View.VISIBLE) {
                    ll_not_network.setVisibility(View.VISIBLE);
                }
                if (mConversationListLayout.getVisibility() != View.GONE) {
                    mConversationListLayout.setVisibility(View.GONE);
                }
                hideProgress();
                ToastHelper.show(getActivity(), "统一认证失败");
                break;
            }
        }

    };

    protected void init(View view) {
        // Must run before the loader starts; its outcome arrives later in onFinishInit or
        // onFailInit.
        PublicAccountUtil.getInstance().initObleNixFactory(getActivity(), PublicAccountListFragment.this);
        mNoConversationListLayout = view.findViewById(R.id.noConversationListLayout);
        mTvGroupName = (TextView) mHeardView.findViewById(R.id.tv_groupname);
        mTvGroupName.setText("添加公众号");
        mAddPublicPlatformView = mHeardView.findViewById(R.id.ll_group_list);
        mAddPublicPlatformView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipToSearchActivity();
            }
        });
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manual retry calls queryUserSub directly, so it is not limited by reCheckNum.
                showProgress();
                PublicAccountUtil.getInstance().queryUserSub(0, 500, 1, mHandler);
            }
        });
        ll_not_network = view.findViewById(R.id.ll_not_network);
        mConversationListLayout = view.findViewById(R.id.conversationListLayout);
        mExListView = (ExpandableListView) view.findViewById(R.id.expandlist);
        mExListView.setGroupIndicator(null);
        mExListView.addHeaderView(mHeardView);
        mCurPage = 1;
        // Stays visible until onLoadFinished gets rows or a query reply hides it.
        showProgress();
        mNoConversationListLayout.setVisibility(View.GONE);
        // Uses initLoader so an existing loader with this id is reused; later refreshes use
        // restartLoader to force a new query.
        getLoaderManager().initLoader(ID, null, this);
    }

    private void setListener() {
        // 点击组时切换展开/收起
        mExListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long arg3) {
                if (parent.isGroupExpanded(groupPosition)) {
                    // 收起
                    parent.collapseGroup(groupPosition);
                } else {
                    // 展开
                    parent.expandGroup(groupPosition, false);
                }
                return true;
            }
        });
        mExListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                    long id) {
                // Positions index straight into mGroupList, which matches the adapter's groups
                // because both share the same list objects.
                PlatformInfo info = mGroupList.get(groupPosition).get(childPosition);
                if (info != null) {
                    Intent intent = new Intent();
                    // Opens the detail screen through an implicit action; the bundle names the
                    // fragment to host and passes the account's uuid as the address.
                    intent.setAction("com.bellarix.activity.SHOWDETAILACTIVITY");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isCreate", false);
                    bundle.putBoolean("platform", true);
                    bundle.putString("fragmentName",
                            "com.welravio.rcs.ui.fragment.message.platform.PublicAccountMessageEditorFrament");
                    bundle.putString("address", info.getPa_uuid());
                    bundle.putString("name", info.getName());
                    bundle.putString("iconpath", info.getLogo());
                    bundle.putString("companyId", info.getCompanyId());
                    bundle.putInt("accounttype", info.getAccounttype());
                    bundle.putInt("fromType", 2);
                    LogF.d("jdw", "mAccounttype=========" + info.getAccounttype());

                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    // Only accounts of type 5 log this extra statistics event on open.
                    if (info.getAccounttype() == 5) {
                        YoushuUtil.onEventVersionNew(getActivity(), "pub", "000366");
                    }

                }
                return true;
            }
        });

    }

    protected void showProgress() {
        // Skips the call once the host activity is gone or finishing, so late callbacks cannot
        // show a dialog on a dead window.
        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()
                && mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    protected void hideProgress() {
        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()
                && mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

    }

    /**
     * 跳转到公众账号搜索界面
     */
    public void skipToSearchActivity() {
        // Logs a statistics event before opening the public-account search screen; it runs from
        // the header row's click.
        YoushuUtil.onEventVersionNew(getActivity(), "pub", "000003");
        startActivity(new Intent(getActivity(), PublicAccountSearchActivity.class));
    }

    private boolean isUpdateStatus;
    private int reCheckNum = 0;

    @Override
    public void callback() {
        isUpdateStatus = true;
    }

    @Override
    public void onFinishInit() {
        Cursor cursor = null;
        // Counts locally stored subscribed accounts once initialisation has finished, to decide
        // whether the server list must be fetched.
        cursor = getActivity().getContentResolver().query(Conversations.PlatformAccounts.CONTENT_URI,
                new String[]{"name"}, " subscribeStatus = 1", null, null);
        if (cursor == null) {
            LogF.d(TAG, "认证完cursor==" + cursor);
        } else {
            LogF.d(TAG, "认证完cursor==" + cursor.getCount());
            try {
                if (cursor.getCount() == 0) {
                    // Empty local table: send code 0 so mHandler requests the subscription list,
                    // within its three-try limit.
                    mHandler.sendEmptyMessage(0);
                } else {
                    // With local rows, fetch again only when the shared "isNeedRefreshPlatform"
                    // flag is set; MODE_MULTI_PROCESS lets this read see writes from other
                    // processes. The value is kept in isNeed so the 10007 case can clear it.
                    isNeed = getActivity().getSharedPreferences("rcs_sp",
                            Context.MODE_MULTI_PROCESS).getBoolean("isNeedRefreshPlatform",
                            false);
                    if (isNeed) {
                        mHandler.sendEmptyMessage(0);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Written only by onFinishInit and read by the 10007 case, linking a forced refresh to
     * clearing its flag.
     */
    private boolean isNeed = false;

    @Override
    public void onFailInit() {
        Cursor cursor = null;
        // On a failed initialisation the error screen is shown only when nothing subscribed is
        // stored; otherwise the cached list stays visible.
        cursor = getActivity().getContentResolver().query(Conversations.PlatformAccounts.CONTENT_URI,
                new String[]{"name"}, " subscribeStatus = 1", null, null);

        if (cursor != null) {
            try {
                if (cursor.getCount() == 0) {
                    mHandler.sendEmptyMessage(UPDATEPUBLICLIST);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Value 1 is distinct from the handler's other codes 0, 10007 and 10008.
     */
    public static final int UPDATEPUBLICLIST = 1;

    @Override
    public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
        CursorLoader loaderReturn = null;
        // Only subscribed rows, newest first; Collections.sort is stable, so the order by date
        // survives among accounts that compare equal in onLoadFinished.
        loaderReturn = new CursorLoader(getActivity(), Conversations.PlatformAccounts.CONTENT_URI, new String[]{"pa_uuid",
                "name", "recommendlevel", "logo",
                "subscribeStatus", "activeStatus", "body",
                "idtype", "date", "accounttype",
                "companyId"},
                " subscribeStatus = 1", null,
                "date DESC");
        return loaderReturn;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> arg0, Cursor cursor) {
        // All four lists are cleared before refilling; because the adapter holds these same
        // objects, it must be notified after the refill.
        mGroupList.clear();
        mNomalGroupList.clear();
        mCommpanyGroupList.clear();
        mGroupNameList.clear();
        if (cursor != null) {
            LogF.d(TAG, "cursor==" + cursor.getCount());

            while (cursor.moveToNext()) {
                PlatformInfo info = new PlatformInfo();
                String paUuid = cursor.getString(cursor.getColumnIndex("pa_uuid"));
                int accounttype = cursor.getInt(cursor.getColumnIndex("accounttype"));
                String name = cursor.getString(cursor.getColumnIndex("name"));

                // The letter, sort key and pinyin are set only for a non-empty name whose pinyin
                // is non-empty; otherwise the PlatformInfo keeps none of them.
                if (name != null && !"".equals(name)) {
                    PinYin pinYin = PinYin.buildPinYin(name);
                    String sortKey = pinYin.getSortKey();
                    // Commas and spaces are replaced with '#' before conversion, and commas are
                    // stripped from the result: getPinyinsString output is kept as pinyin2 and the
                    // stripped form as pinyin.
                    String replacedName = name.replace(',', '#').replace(' ', '#');
                    String pinyins = PinyinUtils.getInstance().getPinyinsString(replacedName);
                    String pinyin = pinyins.replace(",", "");
                    if (pinyin != null && !"".equals(pinyin)) {
                        // Example: pinyin "zhang" gives "Z"; a result starting with a digit or
                        // symbol gives "#". Accounts of type 2 always get the "企" label instead.
                        String firstLetter = pinyin.substring(0, 1).toUpperCase();
                        if (accounttype == 2) {
                            info.setLetter("企");
                        } else {
                            if (firstLetter.matches("[A-Z]")) {
                                info.setLetter(firstLetter);
                            } else {
                                info.setLetter("#");
                            }
                        }
                        info.setSortKey(sortKey);
                        info.setPinyin(pinyin);
                        info.setPinyin2(pinyins);
                        LogF.d(TAG, "pinyin:" + pinyin + ">>>pinyin2>>>" + pinyins);
                    }
                }
                int recommendlevel = cursor.getInt(cursor.getColumnIndex("recommendlevel"));
                String logo = cursor.getString(cursor.getColumnIndex("logo"));
                int subscribeStatus = cursor.getInt(cursor.getColumnIndex("subscribeStatus"));
                int activeStatus = cursor.getInt(cursor.getColumnIndex("activeStatus"));
                int idtype = cursor.getInt(cursor.getColumnIndex("idtype"));
                String body = cursor.getString(cursor.getColumnIndex("body"));
                String companyId = cursor.getString(cursor.getColumnIndex("companyId"));
                info.setPa_uuid(paUuid);
                info.setName(name);
                info.setRecommendlevel(recommendlevel);
                info.setLogo(logo);
                info.setSubscribeStatus(subscribeStatus);
                info.setActiveStatus(activeStatus);
                info.setIdType(idtype);
                info.setContent(body);
                // Type 0 is stored as 6; this comes after the letter step, which still sees 0 and
                // treats it like any type other than 2.
                if (accounttype == 0) {
                    accounttype = 6;
                }
                info.setAccounttype(accounttype);
                info.setCompanyId(companyId);
                // Type 2 goes to the enterprise group; every other type, including the remapped 6,
                // goes to the subscription/service group.
                if (accounttype == 2) {
                    mCommpanyGroupList.add(info);
                } else {
                    mNomalGroupList.add(info);
                }
            }
        }
        // The progress dialog and retry view are hidden only when rows exist; an empty load leaves
        // them to the query reply handling.
        if (cursor == null || cursor.getCount() == 0) {
        } else {
            hideProgress();
            if (refreshLayout != null && refreshLayout.getVisibility() == View.VISIBLE) {
                refreshLayout.setVisibility(View.GONE);
            }
        }
        int platformList = mNomalGroupList.size() + mCommpanyGroupList.size();
        // Empty result after a query reply arrived: show the empty page. An empty result before
        // any reply falls through, unless isInit is already false.
        if (platformList == 0 && isToast) {
            if (mNoConversationListLayout.getVisibility() != View.VISIBLE) {
                mNoConversationListLayout.setVisibility(View.VISIBLE);
            }
            if (mConversationListLayout.getVisibility() != View.GONE) {
                mConversationListLayout.setVisibility(View.GONE);
            }
        } else if (platformList != 0) {
            if (mConversationListLayout.getVisibility() != View.VISIBLE) {
                mConversationListLayout.setVisibility(View.VISIBLE);
            }
            if (mNoConversationListLayout.getVisibility() != View.GONE) {
                mNoConversationListLayout.setVisibility(View.GONE);
            }
            if (ll_not_network.getVisibility() != View.GONE) {
                ll_not_network.setVisibility(View.GONE);
            }
            // The enterprise group is added first, so it is group 0 whenever it has members;
            // headers carry counts, e.g. "企业号（3）" for three accounts.
            if (mCommpanyGroupList.size() != 0) {
                Collections.sort(mCommpanyGroupList, pinyinComparator);
                mGroupNameList.add("企业号（" + mCommpanyGroupList.size() + "）");
                mGroupList.add(mCommpanyGroupList);
            }
            if (mNomalGroupList.size() != 0) {
                Collections.sort(mNomalGroupList, pinyinComparator);
                mGroupNameList.add("订阅/服务号（" + mNomalGroupList.size() + "）");
                mGroupList.add(mNomalGroupList);
            }
            // Built once with the shared lists; later loads only notify, because those list
            // objects are refilled in place.
            if (mExListAdapter == null) {
                mExListAdapter = new PlatformExListAdapter(baseActivity, mGroupNameList, mGroupList);
                mExListView.setAdapter(mExListAdapter);
            } else {
                mExListAdapter.notifyDataSetChanged();
            }
        } else if (!isInit && platformList == 0) {
            if (mNoConversationListLayout.getVisibility() != View.VISIBLE) {
                mNoConversationListLayout.setVisibility(View.VISIBLE);
            }
            if (mConversationListLayout.getVisibility() != View.GONE) {
                mConversationListLayout.setVisibility(View.GONE);
            }
        }
        // Cleared after every load, so only the first load after initData is treated as still
        // waiting for the server.
        isInit = false;
        LogF.d(TAG, "platformList ==" + platformList);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> arg0) {

    }

    /**
     * Raw Comparator: the Object overload casts both items to PlatformInfo and hands them to the
     * typed overload.
     */
    private class PlatformComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            return compare((PlatformInfo) o1, (PlatformInfo) o2);
        }

        /**
         * Order: type 2 before other types, two type-2 items equal; among other types items
         * compare by their letter's first char, with "#" last. Example: "B" vs "D" gives 'B'-'D' =
         * -2, so "B" comes first.
         */
        public int compare(PlatformInfo o1, PlatformInfo o2) {
            int ret = -1;
            int accountType1 = o1.getAccounttype();
            int accountType2 = o2.getAccounttype();
            if (accountType1 != 2) {
                if (accountType2 == 2) {
                    // A non-enterprise item against an enterprise one returns 1, placing the
                    // enterprise item first; the reverse case keeps ret at -1 below.
                    return 1;
                }

                String pinyin1 = o1.getLetter();
                String pinyin2 = o2.getLetter();
                if (pinyin1.equals("#")) {
                    return pinyin2.equals("#") ? 0 : 1;
                } else if (!pinyin1.equals("#") && pinyin2.equals("#")) {
                    return ret;
                } else {
                    ret = pinyin1.charAt(0) - pinyin2.charAt(0);
                }
            }
            // When the first item is type 2 the letter branch is skipped: two type-2 items give 0,
            // and type 2 against another type returns the initial -1.
            return accountType1 == 2 && accountType2 == 2 ? 0 : ret;
        }
    }

    /**
     * One shared instance used for both groups in onLoadFinished; it holds no state, so reusing it
     * between sorts is harmless.
     */
    PlatformComparator pinyinComparator = new PlatformComparator();
}
