/*
 * Runs a debounced enterprise directory search for the latest keyword and reports results through
 * two abstract callbacks that a subclass implements. startErpSrch records the keyword and posts a
 * delayed message; the handler then calls doErpSrch. doErpSrch fetches the user's enterprise ids
 * once, caches them and passes them to the remote search. Each reply is compared with the keyword
 * current when the reply arrives, so answers to superseded keywords are only logged.
 */
package com.chinamobile.rcs.contacts.contactselect.data;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.ErpContactReqListener;
import com.chinamobile.rcs.contacts.model.EnterpriseContact;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterfaceImpl;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.welravio.rcs.util.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class ErpSrchData {
    private Context mContext;
    private final String TAG = "ErpSrchData";
    private String keyword;
    /**
     * What-code of the delayed search message.
     */
    private final static int ERP_SRCH = 880;

    public void startErpSrch(String keyword) {
        this.keyword = keyword;
        Message msg = mHandler.obtainMessage();
        msg.what = ERP_SRCH;
        Bundle bd = new Bundle();
        bd.putString("keyword", keyword);
        msg.setData(bd);
        // The 500 ms delay lets quick successive calls pile up. Each message carries its own
        // keyword, and the handler compares it with the latest one.
        mHandler.sendMessageDelayed(msg, 500);
    }

    public ErpSrchData() {
        mContext = App.getApplication();
    }

    /**
     * Replaces the contents of the one reused list, so callers of notifySrchResult receive this
     * same instance each time.
     */
    private void setErpSrchDataSet(List<EnterpriseContact> contactList) {
        if (erpSrchList == null) {
            erpSrchList = new ArrayList<EnterpriseContact>();
        }
        erpSrchList.clear();
        if (contactList != null && !contactList.isEmpty()) {
            erpSrchList.addAll(contactList);
        }
    }

    private List<EnterpriseContact> erpSrchList;

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs
     * this object. Construction must therefore happen on a thread that has one.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ERP_SRCH:
                    String kw = msg.getData().getString("keyword");
                    // A message whose keyword is older than the latest drops any remaining queued
                    // searches. The search that runs next still uses the field keyword, not kw.
                    if (!kw.equals(keyword)) {
                        removeMessages(ERP_SRCH);
                        LogUtils.w(TAG, "-----ERP_SRCH-remove-last-kw:" + kw + "-current----keyword:" + keyword);
                    }
                    LogUtils.d(TAG, ">>>========" + "ERP_SRCH---start new srch:---keyword:" + keyword + "========");
                    doErpSrch();
                    break;
                default:
                    LogUtils.d(TAG, "handleMessage---收到未知操作！！！");
                    break;
            }
        }
    };

    protected abstract void notityNoData();

    protected abstract void notifySrchResult(List<EnterpriseContact> erpDataSet);

    /**
     * Cached for the life of this object after the first successful fetch. A failed fetch leaves
     * it null, so the next search tries again.
     */
    private List<String> mErpIds = null;

    public void doErpSrch() {
        if (mErpIds != null) {
            LogUtils.d(TAG, "doErpSrch---mErpIds already exsist---erpIds:" + mErpIds.toString() + "---keyword:" + keyword);
            doErpSrch2(keyword, mErpIds);
        } else {
            ChinasoftInterfaceImpl.getInstance().getMyErpIds(mContext, new ErpContactReqListener() {
                @Override
                public void onFail(String resultCode, String msg) {
                    LogUtils.e(TAG, "doErpSrch---mErpIds fetch failed!--keyword:" + keyword);
                    LogUtils.d(TAG, "<<<========" + "noDataProcess---erpid fetch failed---end srch:---keyword:" + keyword + "========");
                    notityNoData();
                }

                @Override
                public void onErpIdsSuccess(List<String> erpIdList) {
                    mErpIds = erpIdList;
                    LogUtils.d(TAG, "doErpSrch---mErpIds fetch sucess!--erpIds:" + mErpIds.toString() + "---keyword:" + keyword);
                    doErpSrch2(keyword, erpIdList);
                }
            });
        }

    }

    /**
     * The keyword parameter shadows the field, so each reply is checked against the query it
     * answered.
     */
    private void doErpSrch2(final String keyword, List<String> erpIdList) {
        if (erpSrchList != null) {
            erpSrchList.clear();
        }
        String eIds = "";
        // Joins non-empty ids, each followed by a separator. For example, ids "a", "", "b" give
        // "a;b;", and null or empty input gives "".
        if (erpIdList != null && !erpIdList.isEmpty()) {
            for (String id : erpIdList) {
                if (!TextUtils.isEmpty(id)) {
                    eIds += id + ";";
                }
            }
        }
        LogUtils.d(TAG, "doErpSrch2()---: eIds" + eIds);
        final String erpId = eIds;
        ChinasoftInterfaceImpl.getInstance().erpSearch(mContext, eIds, keyword, new ErpContactReqListener() {
            @Override
            public void onSuccess(List<EnterpriseContact> ds) {
                // An empty result set is reported as no data, not as an empty result list.
                if (ds.size() > 0) {
                    addDataProcess(keyword, ds, erpId);
                } else {
                    noDataProcess(keyword, erpId);
                }
            }

            @Override
            public void onFail(String resultCode, String msg) {
                if (!AndroidUtil.isNetworkConnected(mContext)) {
                    noDataProcess(keyword, erpId);
                } else {
                    noDataProcess(keyword, erpId);
                }
            }
        });
    }

    /**
     * Synchronized with noDataProcess so only one reply is handled at a time. If the keyword has
     * moved on, the reply is discarded.
     */
    private synchronized void addDataProcess(String srchKeyword, final List<EnterpriseContact> result, String erpId) {
        if (srchKeyword.equals(keyword)) {
            if (result != null && !result.isEmpty()) {
                setErpSrchDataSet(result);
            }
            notifySrchResult(erpSrchList);
        } else {
            LogUtils.e(TAG, "addDataProcess---query abort--erpid:" + erpId + " ---kw:" + srchKeyword + "---keyword:" + keyword);
        }

    }

    private synchronized void noDataProcess(String srchKeyword, String erpId) {
        if (srchKeyword.equals(keyword)) {
            notityNoData();
        } else {
            LogUtils.e(TAG, "noDataProcess---query abort--erpid:" + erpId + " ---kw:" + srchKeyword + "---keyword:" + keyword);
        }
    }

}
