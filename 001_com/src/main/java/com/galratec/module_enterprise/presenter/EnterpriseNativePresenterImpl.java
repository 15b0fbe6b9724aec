/*
 * Drives an enterprise workspace screen: it fetches the signed-in user's list of enterprises,
 * settles which enterprise and contact are selected, then fetches that enterprise's detail and,
 * where allowed, its module info, and hands each result to the view. start() restores the saved
 * selection from shared preferences and calls sendRequest, which runs oaTitleRequest; the title
 * response is cached under an MD5 of the phone number, filtered and resolved to a selection in
 * generateOaTitleItems, and then posted to the main thread, where oaDetailRequest is chained. The
 * selection lives in mOaSelectedEnterpriseId and mOaSelectedContactId, and the last shown list
 * lives in mList. Network results are handed to the view through Runnables posted to mUIHandler,
 * which return early once canCallbackToView is false. Login and app-open logs go out as side
 * requests, and login logs are limited to one per enterprise id until onChangeEnterprise clears a
 * static set.
 */
package com.galratec.module_enterprise.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.utils.MD5Util;
import com.galratec.module_enterprise.bean.EnterpriseEndpoint;
import com.galratec.module_enterprise.bean.EnterpriseModuleInfoResponse;
import com.galratec.module_enterprise.bean.EnterpriseResponseModel;
import com.galratec.module_enterprise.bean.EnterpriseResponseModel.EnterpriseItem;
import com.galratec.module_enterprise.bean.EnterpriseResponseModel.EnterpriseResponseBody;
import com.galratec.module_enterprise.bean.EnterpriseResponseModel.MainItem;
import com.galratec.module_enterprise.bean.EnterpriseResponseModel.OaEmptyResponseBody;
import com.galratec.module_enterprise.bean.EnterpriseResponseModel.OaResponseBody;
import com.galratec.module_enterprise.bean.ExitEnterpriseRequest;
import com.galratec.module_enterprise.bean.LogStorageRequest;
import com.galratec.module_enterprise.contract.EnterpriseNativeContract;
import com.galratec.module_enterprise.ui.activity.RequestTokenTask;
import com.galratec.module_enterprise.ui.util.EnterpriseRequestUtil;
import com.google.gson.Gson;
import com.ixvono.business.util.PhoneNumUtilsEx;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.util.TimeManager;
import com.fendarel.constvalue.LocalManageUtil;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

public class EnterpriseNativePresenterImpl implements EnterpriseNativeContract.Presenter {

    /**
     * Shared-preference keys. The title, detail and module-info caches each store the raw JSON
     * body next to a key that ties the cache to its owner: an MD5 of the phone number, an
     * enterprise id, or both. A cache is reused only when that key matches the current state.
     */
    public static final String OA_DEFAULT_ENTERPRISE_ID_KEY = "oa_default_enterprise_id_key";
    public static final String OA_DEFAULT_ENTERPRISE_CHANGE_KEY = "enterprise_change_key";
    public static final String OA_DEFAULT_ENTERPRISE_CONTACT_ID_KEY = "oa_default_enterprise_contact_id_key";
    public static final String OA_TITLE_KEY = "oaTitleNative";
    public static final String OA_TITLE_PHONE_NUMBER = "oaTitleNative_number";
    public static final String OA_MODULE_INFO = "oa_module_info";
    public static final String OA_DETAIL = "oaDetail";
    public static final String OA_MOA_ENTERPRISE_KEY = "moaEnterprise";
    public static final String OA_MOA_ENTERPRISE_DETAIL_FULL_URL = "moaEnterpriseDetailUrl";
    public static final String OA_DETAIL_ENTERPRISE_ID = "oaDetail_enterprise_id";
    private static final String OA_MODULE_INFO_ENTERPRISE_ID = "oa_module_info_enterprise_id";
    public static final String OA_DETAIL_PHONE_NUMBER = "oaDetailNative_number";
    /**
     * Together with OA_SELECTED_CONTACTID and OA_CURRENT_PHONE, this key persists the last
     * selection. oaDetailRequest writes all three and start reads them back.
     */
    public static final String OA_SELECTED = "new_oa_selected";
    public static final String OA_CURRENT_PHONE = "oa_current_phone";
    public static final String OA_SELECTED_CONTACTID = "oaSelectedContactId";
    private static final String TAG = "EpNativeFm";
    public static final String PARTY_CHANNEL = "020";
    // 固定
    public static final String MY_ENTERPRISE_ID = "1";
    /**
     * All four request URLs used here (titles, module info, detail and exit) come from this one
     * endpoint value.
     */
    private static final EnterpriseEndpoint ENTERPRISE_ENDPOINT = EnterpriseEndpoint.CURRENT;

    private Context mContext;
    private EnterpriseNativeContract.View mView;
    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread; network
     * callbacks use it to reach the view.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * The selected enterprise, where an empty string means none. Together with
     * mOaSelectedContactId it identifies one item in mList, because getOaSelectedOaTitleItem
     * matches on both ids. It is written from network callbacks as well as from view calls, and
     * generateOaTitleItems may replace it.
     */
    private String mOaSelectedEnterpriseId;

    /**
     * The contact half of the selection. It is kept in step with mOaSelectedEnterpriseId and
     * cleared together with it whenever the enterprise is not found in a new list.
     */
    private String mOaSelectedContactId;

    //传true说明需要将自己的enterId存到SP中
    private boolean mIsSetDefaultTeam = true;

    /**
     * This flag is static, so every presenter instance shares it. While it and mIsSetDefaultTeam
     * are both true, generateOaTitleItems lets the server's isDefault flag override the restored
     * selection. showEnterpriseTitleAndCallDetailData clears it the first time a list reaches the
     * view.
     */
    private static boolean sIsFirstSetDefaultTeam = true;

    /**
     * Set by onViewDestroy and reset by onViewStart. canCallbackToView checks it so that posted
     * Runnables do nothing after the view is torn down.
     */
    private boolean mViewDestoryed;
    /**
     * The detail of the enterprise last shown, whether it came from a fresh response or from the
     * cache. It decides the LoginOrigin of the logs and is the source of the cookie in
     * checkAndReturnMoaItem.
     */
    private EnterpriseResponseModel.MainItem mCurrentMainItem;

    public EnterpriseNativePresenterImpl(Context context, EnterpriseNativeContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void setSetDefaultTeam(boolean defaultTeam) {
        mIsSetDefaultTeam = defaultTeam;
    }

    @Override
    public void setmIsFirstSetDefaultTeam(boolean isFirstSetDefaultTeam) {
        // Writes the static flag, so the change applies to every instance and not only to this
        // one.
        sIsFirstSetDefaultTeam = isFirstSetDefaultTeam;
    }

    @Override
    public void start() {
        // Restores the saved selection, with empty strings as the defaults when nothing was saved.
        mOaSelectedEnterpriseId = (String) SharePreferenceUtils.getDBParam(mContext, OA_SELECTED, "");
        mOaSelectedContactId = (String) SharePreferenceUtils.getDBParam(mContext, OA_SELECTED_CONTACTID, "");
        String lastPhoneNum = (String) SharePreferenceUtils.getDBParam(mContext, OA_CURRENT_PHONE, "");
        try {
            // The stored phone number is Base64. When it differs from
            // the current login, the saved selection is dropped so another account's enterprise is
            // never restored. Decode errors are swallowed and the saved selection is kept.
            String lastPhoneNum1 = new String(Base64.decode(lastPhoneNum, Base64.DEFAULT));
            if (!lastPhoneNum1.equals(getPhoneNumber())){
                mOaSelectedEnterpriseId = "";
                mOaSelectedContactId = "";
            }
        } catch (Exception e) {}
        LogF.i(TAG, "Get SelectedEnterpriseId from sharePreference " + mOaSelectedEnterpriseId);
        // The first load shows the spinner, which also makes oaTitleRequest render any cached list
        // before the network answers.
        sendRequest(true);
    }

    @Override
    public String getOaSelected() {
        return mOaSelectedEnterpriseId;
    }

    @Override
    public void setOaSelected(String enterpriseId) {
        LogF.i(TAG, "set Oa selected = " + enterpriseId);
        this.mOaSelectedEnterpriseId = enterpriseId;
    }

    @Override
    public String getOaSelectedContactId() {
        return mOaSelectedContactId;
    }

    @Override
    public void setOaSelectedContactId(String key) {
        mOaSelectedContactId = key;
    }

    @Override
    public void sendRequest(boolean needShowSpinner) {
        // Offline with no cached list, the no-network view is shown at once. Offline with a cache,
        // oaTitleRequest is still called: its spinner path renders the cache when the cache
        // belongs to this number, and its failure path falls back to the same cache.
        if (AndroidUtil.isNetworkConnected(mContext)) {
            oaTitleRequest(true, needShowSpinner);
        } else {
            String cache  = (String)SharePreferenceUtils.getDBParam(this.mContext, OA_TITLE_KEY, "");
            LogF.i(TAG, "oa title cache = " + cache);
            if (TextUtils.isEmpty(cache)) {
                mView.showNoNetworkView();
            } else {
                oaTitleRequest(true, needShowSpinner);
            }
        }
    }

    /**
     * Stores the list that handleTitleList, getOaSelectedOaTitleItem and
     * getOaSelectedEnterpriseName search. It shares the instance lock with handleTitleList, so the
     * reference is not swapped during that method's scan.
     */
    private synchronized void setTitleList(ArrayList<EnterpriseResponseModel.OaTitleItem> list, ArrayList<EnterpriseResponseModel.OaTitleItem> extendList) {
        mList = list;
    }

    ArrayList<EnterpriseResponseModel.OaTitleItem> mList;

    /**
     * Finds the first item matching both the selected enterprise and contact, and passes its
     * fields to showEnterImfor on the main thread through RxAsyncHelper. Nothing is shown when
     * mList is null or no item matches.
     */
    private synchronized void handleTitleList(){
        if (mList != null) {
            for (EnterpriseResponseModel.OaTitleItem item : mList) {
                if (TextUtils.equals(item.enterpriseId, mOaSelectedEnterpriseId) && TextUtils.equals(item.contactId, mOaSelectedContactId)) {
                    new RxAsyncHelper<EnterpriseResponseModel.OaTitleItem>(item).runOnMainThread(new Func1<EnterpriseResponseModel.OaTitleItem, Object>() {
                        @Override
                        public Object call(EnterpriseResponseModel.OaTitleItem item) {
                            mView.showEnterImfor(mOaSelectedEnterpriseId, mOaSelectedEnterpriseId, item.firstDeptId, item.contactId, item.isAdmin, item.eUserId, item.authType, item.asWishes);
                            return null;
                        }
                    }).subscribe();
                    // Stops at the first match, so only one showEnterImfor call is made per scan.
                    return;
                }
            }
        }
    }

    /**
     * Requests the enterprise list for the current phone number. With isShowSpinner the cached
     * list is rendered first, so the screen fills before the network returns and is drawn again
     * when the response arrives. isNeedLoadDetail is carried through to
     * showEnterpriseTitleAndCallDetailData and decides whether the selected enterprise's detail is
     * fetched next.
     */
    private void oaTitleRequest(final boolean isNeedLoadDetail, boolean isShowSpinner) {
        LogF.d(TAG, "oaTitleRequest: isNeedLoadDetail - " + isNeedLoadDetail + ", isShowSpinner - " + isShowSpinner);
        if (isShowSpinner) {
            mView.showSpinner();
            showTitleCacheFirst(isNeedLoadDetail);
        }
        // Captured once, so the MD5 stored with a successful response belongs to the same number
        // that was sent in the request body below.
        final String phoneNumber = getPhoneNumber();
        Callback cb = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogF.e(TAG, " onFailure " + e);
                String cache = (String) SharePreferenceUtils.getDBParam(mContext, OA_TITLE_KEY, "");
                String cacheNumber = (String) SharePreferenceUtils.getDBParam(mContext, OA_TITLE_PHONE_NUMBER, "");
                // The cached list is reused only when its stored MD5 equals the MD5 of the current
                // number, so a list saved for another login is never shown. Otherwise the failure
                // is reported, with the view chosen by the current connectivity.
                if (!TextUtils.isEmpty(cache) && cacheNumber.equals(MD5Util.getMD5(getPhoneNumber()))) {
                    Gson gson = new Gson();
                    OaResponseBody oaResponseBody = null;
                    try {
                        oaResponseBody = gson.fromJson(cache, OaResponseBody.class);
                    } catch (Exception e1) {
                        LogF.e(TAG, "gson", e1);
                    }
                    if (oaResponseBody == null || oaResponseBody.resultData == null) {
                        dispatchFailedAndCheckNetworkConnected();
                    } else {
                        ArrayList<EnterpriseResponseModel.OaTitleItem> list = generateOaTitleItems(oaResponseBody);
                        // The list is marked as coming from the cache, so the chained detail load
                        // will also try the detail cache before its own request.
                        showEnterpriseTitleAndCallDetailData(list, oaResponseBody.resultExtendData, isNeedLoadDetail, true);
                    }

                } else {
                    dispatchFailedAndCheckNetworkConnected();
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                int code = response.code();
                LogF.d(TAG, "oaTitleRequest response status:" + code);
                // Any HTTP status other than 200 fails at once and leaves the cache as it is.
                if (code != 200) {
                    LogF.d(TAG, "oaTitleRequest auth error, return");
                    dispatchFailed();
                    return;
                }
                String temp = response.body().string();
                LogF.i(TAG, "oaTitleRequest body " + temp);

                // The business result code is read from inside the JSON body, separately from the
                // HTTP status. 200 means a list, 302 means the user belongs to no enterprise, and
                // anything else is a failure. A body that is not a JSON object leaves the code at
                // 0.
                int resultCode = 0;
                try {
                    JSONObject object = new JSONObject(temp);
                    resultCode = object.optInt("resultCode");
                } catch (JSONException e) {
                    dispatchFailed();
                }
                OaResponseBody oaResponseBody = null;
                if (resultCode == 200) {
                    Gson gson = new Gson();
                    try {
                        oaResponseBody = gson.fromJson(temp, OaResponseBody.class);
                    } catch (Exception e) {
                        LogF.e(TAG, "gson", e);
                    }
                    if (oaResponseBody == null || oaResponseBody.resultData == null) {
                        dispatchFailed();
                    } else {
                        ArrayList<EnterpriseResponseModel.OaTitleItem> list = generateOaTitleItems(oaResponseBody);
                        // Caches the raw body together with the MD5 of the requested number.
                        // showTitleCacheFirst and the failure path both read this pair back.
                        SharePreferenceUtils.setDBParam(mContext, OA_TITLE_KEY, temp);
                        SharePreferenceUtils.setDBParam(mContext, OA_TITLE_PHONE_NUMBER, MD5Util.getMD5(phoneNumber));

                        LogF.i(TAG, "Current selectedEnterpriseId" + mOaSelectedEnterpriseId);
                        showEnterpriseTitleAndCallDetailData(list, oaResponseBody.resultExtendData, isNeedLoadDetail, false);
                    }
                } else if (resultCode == 302) {
                    Gson gson = new Gson();
                    SharePreferenceUtils.setDBParam(mContext, OA_TITLE_KEY, "");
                    SharePreferenceUtils.setDBParam(mContext, OA_TITLE_PHONE_NUMBER, "");

                    OaEmptyResponseBody oaEmptyResponseBody = null;
                    try {
                        oaEmptyResponseBody = gson.fromJson(temp, OaEmptyResponseBody.class);
                    } catch (Exception e) {
                        LogF.e(TAG, "gson", e);
                    }
                    String webPageUrl = "";
                    // When the body has no resultData, the URL stays empty and
                    // showGuidePageWithEmptyEnterprise only hides the spinner.
                    boolean hasData = oaEmptyResponseBody != null && oaEmptyResponseBody.resultData != null;
                    if (hasData){
                        webPageUrl = oaEmptyResponseBody.resultData.registerGuideURL;
                    }
                    if (!mView.isInWebStatus()){
                        showGuidePageWithEmptyEnterprise(hasData, webPageUrl);
                    }
                } else {
                    dispatchFailed();
                }
            }

        };

        // The request body carries the number and a languageType of "1" when isHK is true and "0"
        // otherwise. The detail and module-info requests use the same encoding.
        Map<String, String> map = new HashMap<>();
        map.put("mobilePhone", phoneNumber);
        map.put("languageType", String.valueOf(isHK() ? 1 : 0));
        Gson gson = new Gson();
        String json =  gson.toJson(map);
        EnterpriseRequestUtil.requestPostData(json, ENTERPRISE_ENDPOINT.oaTitleUrl(), cb);
    }

    /**
     * Renders the cached list only when it exists, belongs to the current number's MD5 and parses
     * with a non-null resultData. In every other case it does nothing, reports no error, and the
     * network response alone fills the screen.
     */
    private void showTitleCacheFirst(boolean isNeedLoadDetail) {
        LogF.i(TAG, "showTitleCacheFirst = " + isNeedLoadDetail);
        String cache = (String) SharePreferenceUtils.getDBParam(mContext, OA_TITLE_KEY, "");
        String cacheNumber = (String) SharePreferenceUtils.getDBParam(mContext, OA_TITLE_PHONE_NUMBER, "");
        if (!android.text.TextUtils.isEmpty(cache) && cacheNumber.equals(MD5Util.getMD5(getPhoneNumber()))) {
            Gson gson = new Gson();
            OaResponseBody oaResponseBody = null;
            try {
                oaResponseBody = gson.fromJson(cache, OaResponseBody.class);
            } catch (Exception e1) {
                LogF.e(TAG, "showTitleCacheFirst gson", e1);
            }
            if (oaResponseBody != null && oaResponseBody.resultData != null) {
                Log.d(TAG, "showTitleCacheFirst");
                ArrayList<EnterpriseResponseModel.OaTitleItem> list = generateOaTitleItems(oaResponseBody);
                showEnterpriseTitleAndCallDetailData(list, oaResponseBody.resultExtendData, isNeedLoadDetail, true);
            }
        }
    }

    @NonNull
    private ArrayList<EnterpriseResponseModel.OaTitleItem> generateOaTitleItems(OaResponseBody oaResponseBody) {
        ArrayList<EnterpriseResponseModel.OaTitleItem> list;
        list = oaResponseBody.resultData;
        String moaFullUrl = EnterPriseProxy.instance.getUiInterface().getMoaFullUrl(mContext);

        LogF.i(TAG, "moaFullUrl = " + moaFullUrl + ", mOaSelectedEnterpriseId = " + mOaSelectedEnterpriseId);
        // When the moa URL is non-empty, the first item flagged isMoaUser "1" is removed from the
        // list. When it is empty and nothing is selected yet, the flagged item becomes the
        // selection instead.
        if (!TextUtils.isEmpty(moaFullUrl)){
            // 如果是moa企业的话，隐藏掉
            EnterpriseResponseModel.OaTitleItem moaItem = null;
            for (EnterpriseResponseModel.OaTitleItem item : list){
                if ("1".equalsIgnoreCase(item.isMoaUser)){
                    moaItem = item;
                    break;
                }
            }
            if (moaItem != null){
                list.remove(moaItem);
            }
        } else {
            // 尚未选中企业时，选中moa企业
            if (TextUtils.isEmpty(mOaSelectedEnterpriseId)) {
                // This loop has no break, so when several items are flagged the last one wins.
                for (EnterpriseResponseModel.OaTitleItem item : list) {
                    LogF.i(TAG, "item = " + item.toString());
                    if ("1".equalsIgnoreCase(item.isMoaUser)){
                        LogF.i(TAG, "reset mOaSelectedEnterpriseId, item = " + item.toString());
                        mOaSelectedEnterpriseId = item.enterpriseId;
                        mOaSelectedContactId = item.contactId;
                    }
                }
            }
        }
        LogF.i(TAG, "first default = " + sIsFirstSetDefaultTeam + ", default team = " + mIsSetDefaultTeam);
        // Runs only while the static first-time flag is still set and this instance allows it. The
        // first item with isDefault "1" replaces whatever selection was restored, and its ids are
        // saved as the default unless its enterprise id is MY_ENTERPRISE_ID. When no item is
        // flagged, only the default enterprise id key is cleared.
        if (sIsFirstSetDefaultTeam && mIsSetDefaultTeam){
            boolean isDefault = false;
                for (EnterpriseResponseModel.OaTitleItem item : list) {
                    // 设置默认的企业
                    if (item.enterpriseId != null && "1".equalsIgnoreCase(item.isDefault)) {
                        LogF.i(TAG, "reset1 mOaSelectedEnterpriseId, item = " + item.toString());
                        mOaSelectedEnterpriseId = item.enterpriseId;
                        mOaSelectedContactId = item.contactId;
                        isDefault = true;
                        // 我自己的
                        if (!MY_ENTERPRISE_ID.equals(item.enterpriseId)) {
                            SharePreferenceUtils.setDBParam(mContext, OA_DEFAULT_ENTERPRISE_ID_KEY, item.enterpriseId);
                            SharePreferenceUtils.setDBParam(mContext, OA_DEFAULT_ENTERPRISE_CONTACT_ID_KEY, item.contactId);
                        }
                        break;
                    }
                }

            if (!isDefault){
                LogF.i(TAG, "set default key = null");
                // 没有默认的企业时，清空默认企业的key
                SharePreferenceUtils.setDBParam(mContext, OA_DEFAULT_ENTERPRISE_ID_KEY, "");
            }
        }

        // Checks the selection by enterprise id alone, ignoring case, and a matching item fills in
        // a missing contact id. For example, a restored id "42" with an empty contact and an item
        // {enterpriseId "42", contactId "c7"} gives the selection 42/c7. An id that is not in the
        // list clears both fields.
        boolean haveEnterId = false;
        for (EnterpriseResponseModel.OaTitleItem item : list) {
            if (item.enterpriseId != null && item.enterpriseId.equalsIgnoreCase(mOaSelectedEnterpriseId)) {
                LogF.i(TAG, "have enterpriseId = " + mOaSelectedContactId + "item = " + item.toString());
                haveEnterId = true;
                if (TextUtils.isEmpty(mOaSelectedContactId)) {
                    mOaSelectedContactId = item.contactId;
                }
                break;
            }
        }
        // 没有数据的话，也需要重新设置一下
        if (!haveEnterId) {
            LogF.i(TAG, "have not enterpriseId");
            mOaSelectedEnterpriseId = "";
            mOaSelectedContactId = "";
        }
        // With no selection and a non-empty list, the first item is picked, because the loop
        // always breaks after index 0. Its ids become the stored default unless its enterprise id
        // is "frequently" or MY_ENTERPRISE_ID. An empty list leaves the selection empty.
        int length = list.size();
        if (TextUtils.isEmpty(mOaSelectedEnterpriseId) && length > 0) {
            for (int i = 0; i < length; i++) {
                String key = list.get(i).enterpriseId;
                mOaSelectedEnterpriseId = list.get(i).enterpriseId;
                mOaSelectedContactId = list.get(i).contactId;
                LogF.i(TAG, "item first = " + list.get(i).toString());
                if (!"frequently".equalsIgnoreCase(key) && !MY_ENTERPRISE_ID.equals(key)) {
                    SharePreferenceUtils.setDBParam(mContext, OA_DEFAULT_ENTERPRISE_ID_KEY, mOaSelectedEnterpriseId);
                    SharePreferenceUtils.setDBParam(mContext, OA_DEFAULT_ENTERPRISE_CONTACT_ID_KEY, mOaSelectedContactId);
                }
                break;
            }
        }
        return list;
    }

    /**
     * Runs on the main thread. It always hides the spinner, and it switches to the guide web page
     * only when the 302 body carried data.
     */
    private void showGuidePageWithEmptyEnterprise(final boolean hasData,final String webPageUrl) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!canCallbackToView()) {
                    return;
                }
                mView.hideSpinner();
                if (hasData) {
                    mView.hideEnterPriseActionbar();
                    mView.showEmptyWebView(webPageUrl, true, true);
                }
            }
        });
    }

    /**
     * Runs on the main thread. It clears the static first-time flag so later lists no longer apply
     * the server default, shows both lists, stores the primary list for lookups, and, if asked,
     * loads the detail. setTitleList must come before oaDetailRequest, because oaDetailRequest
     * looks up the selected item in mList.
     */
    private void showEnterpriseTitleAndCallDetailData(final ArrayList<EnterpriseResponseModel.OaTitleItem> list,
                                                       final ArrayList<EnterpriseResponseModel.OaTitleItem> extendList,
                                                       final boolean isNeedLoadDetail, final boolean isFromCache) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!canCallbackToView()) {
                    return;
                }
                sIsFirstSetDefaultTeam = false;
                mView.showTitleList(list, extendList);

                setTitleList(list, extendList);

                if (isNeedLoadDetail) {
                    // Uses the selection as it stands when the Runnable runs, which is what
                    // generateOaTitleItems settled. isNeedToast is false, so no spinner is shown
                    // for the detail.
                    oaDetailRequest(mOaSelectedEnterpriseId, false, isFromCache);
                }
            }
        });
    }

    /**
     * Connectivity is checked when the Runnable runs, choosing the no-network view when offline
     * and the generic failure view otherwise.
     */
    private void dispatchFailedAndCheckNetworkConnected() {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!canCallbackToView()) {
                    return;
                }
                mView.hideSpinner();
                if (!AndroidUtil.isNetworkConnected(mContext)) {
                    mView.showNoNetworkView();
                } else {
                    mView.requestFail();
                }
            }
        });
    }

    /**
     * Reports a failure without checking connectivity. It is used for bad statuses and unparseable
     * bodies.
     */
    private void dispatchFailed() {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!canCallbackToView()) {
                    return;
                }
                mView.hideSpinner();
                mView.requestFail();
            }
        });
    }

    @Nullable
    private String getPhoneNumber() {
        // Reads the logged-in number. For non-HK logins it is normalised with getNumForStore, and
        // HK numbers are kept as stored. This one value is sent in requests and hashed into cache
        // tags, so both use the same form.
        String phoneNumber = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        if (!NumberUtils.isHKLoginNum(mContext)) {
            phoneNumber = NumberUtils.getNumForStore(phoneNumber);
        }
        return phoneNumber;
    }

    private boolean isHK() {
        // True when LocalManageUtil.getSelectStatus returns 2. Every request builder here turns it
        // into a languageType of "1", and "0" otherwise.
        return LocalManageUtil.getSelectStatus(mContext.getApplicationContext()) == 2;
    }

    /**
     * Fetches module info for one enterprise; the HTTP status is only logged. A body with
     * resultCode 200 is cached with the enterprise id, filtered by removeModules and posted to the
     * view. Any other body is dropped with no view update.
     */
    private void oaModuleInfoRequest(final String enterpriseId) {
        Map<String, String> map = new HashMap<>();
        map.put("mobilePhone", getPhoneNumber());
        map.put("enterpriseId", enterpriseId);
        map.put("languageType", String.valueOf(isHK() ? 1 : 0));

        Gson gson = new Gson();
        String json = gson.toJson(map);
        EnterpriseRequestUtil.requestPostData(json, ENTERPRISE_ENDPOINT.oaModuleInfoUrl(), new Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e(TAG, " onFailure " + e);
                String cache = (String) SharePreferenceUtils.getDBParam(mContext, OA_MODULE_INFO, "");
                String cacheEnterpriseId = (String) SharePreferenceUtils.getDBParam(mContext, OA_MODULE_INFO_ENTERPRISE_ID, "");

                // The cache is compared with the current selection, not with the id passed in, so
                // a cache saved for the enterprise now selected is shown.
                if (!TextUtils.isEmpty(cache) && mOaSelectedEnterpriseId.equals(cacheEnterpriseId)) {
                    Gson gson = new Gson();
                    EnterpriseModuleInfoResponse moduleInfoResponse = null;
                    try {
                        moduleInfoResponse = gson.fromJson(cache, EnterpriseModuleInfoResponse.class);
                    } catch (Exception e1) {
                    }
                    if (moduleInfoResponse != null && moduleInfoResponse.resultCode == 200) {
                        removeModules(moduleInfoResponse.mModules);
                        final EnterpriseModuleInfoResponse tempResponse = moduleInfoResponse;
                        mUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!canCallbackToView()) {
                                    return;
                                }
                                mView.showEnterpriseModules(tempResponse.mModules);
                            }
                        });
                    }
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                int code = response.code();
                Log.d(TAG, "response status:" + code);

                String temp = response.body().string();
                Log.i(TAG, "body " + temp);
                Gson gson = new Gson();
                EnterpriseModuleInfoResponse moduleInfoResponse = null;
                try {
                    moduleInfoResponse = gson.fromJson(temp, EnterpriseModuleInfoResponse.class);
                } catch (Exception e) {
                }
                // Only a parsed body with resultCode 200 is cached, which keeps the failure path
                // from ever replaying an error body.
                if (moduleInfoResponse != null && moduleInfoResponse.resultCode == 200) {
                    SharePreferenceUtils.setDBParam(mContext, OA_MODULE_INFO, temp);
                    SharePreferenceUtils.setDBParam(mContext, OA_MODULE_INFO_ENTERPRISE_ID, enterpriseId);
                    removeModules(moduleInfoResponse.mModules);

                    final EnterpriseModuleInfoResponse tempResponse = moduleInfoResponse;
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!canCallbackToView()) {
                                return;
                            }
                            mView.showEnterpriseModules(tempResponse.mModules);
                        }
                    });
                }
            }
        });
    }

    /**
     * For MY_ENTERPRISE_ID only, removes the modules with codes "1002" or "1004" from the same
     * list object the view then receives. Matches are collected first, because removing items
     * inside a for-each loop over an ArrayList would throw ConcurrentModificationException.
     */
    private void removeModules(ArrayList<EnterpriseModuleInfoResponse.Module> modules) {
        if (modules != null){
            // 判断是否是我自己的企业
            if (MY_ENTERPRISE_ID.equalsIgnoreCase(mOaSelectedEnterpriseId)){
                ArrayList<EnterpriseModuleInfoResponse.Module> remove = new ArrayList<>();
                for (EnterpriseModuleInfoResponse.Module m : modules){
                    if ("1002".equalsIgnoreCase(m.moduleCode) ||
                        "1004".equalsIgnoreCase(m.moduleCode)){
                        remove.add(m);
                    }
                }
                modules.removeAll(remove);
            }
        }
    }

    @Override
    public void oaDetailRequest(String enterpriseId, boolean isNeedToast, boolean isFromCache) {
        LogF.d(TAG, "oaDetailRequest: enterpriseId - " + enterpriseId);
        if (isNeedToast) {
            mView.showSpinner();
        }
        SharePreferenceUtils.setDBParam(mContext, OA_SELECTED, enterpriseId);
        SharePreferenceUtils.setDBParam(mContext, OA_SELECTED_CONTACTID, mOaSelectedContactId);
        // Stored in Base64 so that start can decode it and compare it with the current login.
        SharePreferenceUtils.setDBParam(mContext, OA_CURRENT_PHONE, Base64.encodeToString(getPhoneNumber().getBytes(), Base64.DEFAULT));
        handleTitleList();
        // The start time of the detail load. The difference sent with the login log becomes its
        // timeConsuming.
        long startTimeMillis = TimeManager.currentTimeMillis();
        EnterpriseResponseModel.OaTitleItem oaSelectedOaTitleItem = getOaSelectedOaTitleItem(mOaSelectedEnterpriseId, mOaSelectedContactId);
        mView.showWorkBranchIconAndTitle(oaSelectedOaTitleItem);
        if (oaSelectedOaTitleItem != null && !TextUtils.isEmpty(oaSelectedOaTitleItem.portalAddress)) {
            // In the portal branch the elapsed time is taken at once, and mainItem is whatever
            // detail was loaded last, possibly null.
            sendLoginLog(enterpriseId, mOaSelectedContactId, mCurrentMainItem, TimeManager.currentTimeMillis() - startTimeMillis);
            mView.hideSpinner();
            mView.requestWebSuccess(isNeedToast);
            // 跳转到workBranch
            mView.showEmptyWebView(oaSelectedOaTitleItem.portalAddress, false, false);
        } else {// 跳转到场景应用页面
            // The detail cache is tried first only when the title list itself came from the cache.
            if (isFromCache) {
                showDetailCacheFirst(enterpriseId, isNeedToast);
            }
            final long requestStart = startTimeMillis;
            final boolean needToast = isNeedToast;
            Callback cb = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogF.e(TAG, "oaDetailRequest onFailure " + e);
                    // The failure log is sent with a null mainItem, which makes
                    // requestSendLoginLog send successFlag "0" and LoginOrigin "4".
                    sendLoginLog(enterpriseId, mOaSelectedContactId, null, TimeManager.currentTimeMillis() - requestStart);
                    // 取缓存
                    String cache = (String) SharePreferenceUtils.getDBParam(mContext, OA_DETAIL, "");
                    String cacheEnterpriseId = (String) SharePreferenceUtils.getDBParam(mContext, OA_DETAIL_ENTERPRISE_ID, "");
                    String cacheNumber = (String) SharePreferenceUtils.getDBParam(mContext, OA_DETAIL_PHONE_NUMBER, "");

                    // The cached detail is reused only when it belongs to the selected enterprise
                    // and its MD5 matches the current number. Otherwise the failure is reported.
                    if (!TextUtils.isEmpty(cache) && mOaSelectedEnterpriseId.equals(cacheEnterpriseId) && cacheNumber.equals(MD5Util.getMD5(getPhoneNumber()))) {
                        EnterpriseResponseBody enterpriseResponseBody = parseDetailResponse(cache);
                        if (enterpriseResponseBody == null) {
                            dispatchFailedAndCheckNetworkConnected();
                        } else {
                            mCurrentMainItem = enterpriseResponseBody.resultData;
                            showEnterpriseDetail(enterpriseResponseBody, enterpriseId, needToast);
                        }
                    } else {
                        dispatchFailedAndCheckNetworkConnected();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    int code = response.code();
                    LogF.d(TAG, "oaDetailRequest response status:" + code);
                    if (code != 200) {
                        LogF.e(TAG, "oaDetailRequest auth error, return");
                        dispatchFailed();
                        return;
                    }
                    String temp = response.body().string();
                    LogF.i(TAG, "oaDetailRequest body length " + (temp == null ? 0 : temp.length()));
                    EnterpriseResponseBody enterpriseResponseBody = parseDetailResponse(temp);
                    // A null result means parseDetailResponse has already posted dispatchFailed,
                    // so nothing more is done here.
                    if (enterpriseResponseBody != null) {
                        // Only the detail of the stored default enterprise is cached, so OA_DETAIL
                        // holds at most one enterprise's detail. For example, with a default key
                        // of "42", responses for "42" are cached, while responses for "57" are
                        // shown but not cached.
                        boolean defaultEnterprise = checkIsDefaultEnterprise(enterpriseId);
                        // defaultEnterprise 为 true 的话，说明默认的企业和当前获取的企业id相同
                        if (defaultEnterprise) {
                            SharePreferenceUtils.setDBParam(mContext, OA_DETAIL, temp);
                            SharePreferenceUtils.setDBParam(mContext, OA_DETAIL_ENTERPRISE_ID, enterpriseId);
                            SharePreferenceUtils.setDBParam(mContext, OA_DETAIL_PHONE_NUMBER, MD5Util.getMD5(getPhoneNumber()));
                        }
                        mCurrentMainItem = enterpriseResponseBody.resultData;
                        // Logs the login only after mCurrentMainItem holds the fresh detail, so
                        // its fullMoaUrl decides the origin sent.
                        sendLoginLog(enterpriseId, mOaSelectedContactId, mCurrentMainItem, TimeManager.currentTimeMillis() - requestStart);
                        showEnterpriseDetail(enterpriseResponseBody, enterpriseId, needToast);
                    }
                }
            };

            Map<String, String> map = new HashMap<>();
            map.put("mobilePhone", getPhoneNumber());
            map.put("enterpriseId", enterpriseId);
            map.put("languageType", String.valueOf(isHK() ? 1 : 0));

            Gson gson = new Gson();
            String json = gson.toJson(map);
            EnterpriseRequestUtil.requestPostData(json, ENTERPRISE_ENDPOINT.oaDetailUrl(), cb);
        }
    }

    /**
     * True when the id equals the stored default enterprise id. TextUtils.equals also treats two
     * nulls as equal.
     */
    private boolean checkIsDefaultEnterprise(String enterpriseId) {
        // 获取默认的企业
        String defaultEnterId = (String) SharePreferenceUtils.getDBParam(mContext, OA_DEFAULT_ENTERPRISE_ID_KEY, "");

        return TextUtils.equals(enterpriseId, defaultEnterId);
    }

    /**
     * Shows the cached detail only when the cache was saved for this enterprise, the enterprise is
     * also the current selection, and the cache belongs to the current number's MD5. A cache for
     * another enterprise is only logged.
     */
    private void showDetailCacheFirst(String enterpriseId, boolean isNeedToast) {

        String cache = (String) SharePreferenceUtils.getDBParam(mContext, OA_DETAIL, "");
        String cacheEnterpriseId = (String) SharePreferenceUtils.getDBParam(mContext, OA_DETAIL_ENTERPRISE_ID, "");
        String cacheNumber = (String) SharePreferenceUtils.getDBParam(mContext, OA_DETAIL_PHONE_NUMBER, "");

        if (!TextUtils.equals(enterpriseId, cacheEnterpriseId)) {
            Log.d(TAG, "not show detail cache");
        } else if (!TextUtils.isEmpty(cache) && mOaSelectedEnterpriseId.equals(cacheEnterpriseId) && cacheNumber.equals(MD5Util.getMD5(getPhoneNumber()))) {
            EnterpriseResponseBody enterpriseResponseBody = parseDetailResponse(cache);
            if (enterpriseResponseBody != null) {
                Log.d(TAG, "showDetailCacheFirst enterpriseId = " + enterpriseId);
                mCurrentMainItem = enterpriseResponseBody.resultData;
                showEnterpriseDetail(enterpriseResponseBody, enterpriseId, isNeedToast);
            }
        }
    }

    @Nullable
    private EnterpriseResponseBody parseDetailResponse(String temp) {
        EnterpriseResponseBody enterpriseResponseBody = null;
        Gson gson = new Gson();
        try {
            enterpriseResponseBody = gson.fromJson(temp, EnterpriseResponseBody.class);
        } catch (Exception e) {
            LogF.e(TAG, "gson", e);
        }
        if (enterpriseResponseBody == null || enterpriseResponseBody.resultData == null || enterpriseResponseBody.resultCode != 200) {
            LogF.e(TAG, "error");
            dispatchFailed();
            enterpriseResponseBody = null;
        } else {
            if (enterpriseResponseBody.resultData.enterpriseConfigs != null) {
                Collections.sort(enterpriseResponseBody.resultData.enterpriseConfigs, new Comparator<EnterpriseItem>() {
                    @Override
                    public int compare(EnterpriseItem o1, EnterpriseItem o2) {
                        try {
                            if ("消息应用".equals(o1.moduleName)) {
                                return -1;
                            }
                        } catch (Exception e) {
                        }
                        return 0;
                    }
                });
            }

            return enterpriseResponseBody;
        }
        return enterpriseResponseBody;
    }

    /**
     * Runs on the main thread. An enterprise whose isCustomCompany is "1" gets only the custom
     * advert view. Any other enterprise gets its work configs, banner and apply view, and then the
     * module info, which is requested only when isShowEnterpriseModules allows it.
     */
    private void showEnterpriseDetail(final EnterpriseResponseBody enterpriseResponseBody, final String enterpriseId, final boolean isNeedToast) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!canCallbackToView()) {
                    return;
                }
                mView.hideSpinner();
                mView.requestSuccess(isNeedToast);

                if (TextUtils.equals(enterpriseResponseBody.resultData.isCustomCompany, "1")) {
                    mView.showCustomAdvertView(enterpriseResponseBody.resultData.customAdvertises);
                } else {
                    mView.showWorkConfigs(enterpriseResponseBody.resultData.workConfigs);
                    showBannerView(enterpriseResponseBody.resultData);
                    mView.showApplyView(enterpriseResponseBody.resultData.enterpriseConfigs, isNeedToast);

                    if (isShowEnterpriseModules()) {
                        oaModuleInfoRequest(enterpriseId);
                    } else {
                        mView.hideEnterpriseModules();
                    }
                }
            }
        });
    }

    /**
     * Banners are replaced by null when any item in enterpriseConfigs has the fixed moduleName
     * literal. A null config list still shows the banners.
     */
    private void showBannerView(MainItem resultData) {
        List<EnterpriseResponseModel.EnterpriseItem> list = resultData.enterpriseConfigs;
        boolean isShowBanner = true;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if ("MOA专区".equals(list.get(i).moduleName)) {
                    isShowBanner = false;
                    break;
                }
            }
        }

        if (isShowBanner) {
            mView.showBannerView(resultData.bannerConfigs);
        } else {
            mView.showBannerView(null);
        }
    }

    /**
     * A static record of enterprise ids whose login log has been sent or claimed. sendLoginLog
     * checks it so that each id is logged once, until onChangeEnterprise clears the record.
     */
    private static final ArrayList<String> sSendLogEnterpriseIds = new ArrayList<>();

    @Override
    public void onChangeEnterprise() {
        sSendLogEnterpriseIds.clear();
    }

    /**
     * Sends at most one login log per enterprise id. A token request and a 3000 ms main-thread
     * timer race each other, and whichever reaches the set check first adds the id and sends. A
     * token success sends the token, while a token failure or the timer sends an empty token. The
     * title item is looked up at call time, before either callback runs.
     */
    private void sendLoginLog(final String enterpriseId, final String contactId, final EnterpriseResponseModel.MainItem mainItem, final long timeConsuming){
        LogF.e(TAG, " sendLoginLog - " + "enterpriseId:" + enterpriseId + " contactId:" + contactId +" mainItem:" + mainItem + " timeConsuming:" + timeConsuming);
        if (!sSendLogEnterpriseIds.contains(enterpriseId)){
            final EnterpriseResponseModel.OaTitleItem item = getOaSelectedOaTitleItem(enterpriseId, contactId);
            RequestTokenTask tokenTask = new RequestTokenTask(mContext);
            tokenTask.request(new AuthWrapper.RequestTokenListenerAdapter() {
                @Override
                public void onSuccess(String token) {
                    Log.i("sendLoginLog token - success");
                    if (!sSendLogEnterpriseIds.contains(enterpriseId)){
                        sSendLogEnterpriseIds.add(enterpriseId);
                        requestSendLoginLog(token, enterpriseId, item, mainItem, timeConsuming);
                    }
                }

                @Override
                public void onFail(int errorCode) {
                    Log.i("sendLoginLog token - onFail" + errorCode);
                    if (!sSendLogEnterpriseIds.contains(enterpriseId)){
                        sSendLogEnterpriseIds.add(enterpriseId);
                        requestSendLoginLog("", enterpriseId, item, mainItem, timeConsuming);
                    }
                }
            }, false);

            // A fallback, so a log is still sent with an empty token if the token request has not
            // answered within 3000 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!sSendLogEnterpriseIds.contains(enterpriseId)){
                        sSendLogEnterpriseIds.add(enterpriseId);
                        requestSendLoginLog("", enterpriseId, item, mainItem, timeConsuming);
                    }
                }
            }, 3000);
        }
    }

    /**
     * Builds the login log with logType "0". firstDeptId falls back to the enterprise id when the
     * item is null, LoginOrigin is "3" when the detail has a fullMoaUrl and "4" otherwise, and
     * successFlag is "1" only when a detail was loaded. The phone is the min-match form of the raw
     * login number, not of getPhoneNumber.
     */
    private void requestSendLoginLog(String token, String enterpriseId, EnterpriseResponseModel.OaTitleItem item, EnterpriseResponseModel.MainItem mainItem, long timeConsuming) {
        LogStorageRequest request = new LogStorageRequest();
        request.logType = "0";
        request.enterpriseId = enterpriseId;
        //目前固定为1，和自己的enterpriseId一样
        request.uId = "1";
        request.firstDeptId = item != null ? item.firstDeptId : enterpriseId;
        request.token = token;
        request.mobilePhone = PhoneNumUtilsEx.getMinMatchNumber(LoginDaoImpl.getInstance().queryLoginUser(mContext));
        request.LoginOrigin = mainItem != null && !TextUtils.isEmpty(mainItem.fullMoaUrl) ? "3" : "4";
        request.successFlag = mainItem != null ? "1" : "0";
        request.timeConsuming = String.valueOf(timeConsuming);

        EnterpriseRequestUtil.requestLogStorage(request);
    }

    @Override
    public WebConfig.MoaItem checkAndReturnMoaItem() {
        WebConfig.MoaItem item = null;
        if (mCurrentMainItem != null && mCurrentMainItem.moaCookie != null && !mCurrentMainItem.moaCookie.isEmpty()) {
            item = new WebConfig.MoaItem();
            HashMap<String, String> cookie = mCurrentMainItem.moaCookie;
            item.domain = cookie.get("domain");
            item.cookie = cookie.get("value");
        }
        return item;
    }

    @Override
    public String getOaSelectedEnterpriseName(String enterpriseId) {
        if (mList != null) {
            for (EnterpriseResponseModel.OaTitleItem item : mList) {
                if (item.enterpriseId.equals(enterpriseId)) {
                    return item.enterpriseName;
                }
            }
        }
        return "";
    }

    @Override
    public EnterpriseResponseModel.OaTitleItem getOaSelectedOaTitleItem(String enterpriseId, String contactId) {
        if (mList != null) {
            for (EnterpriseResponseModel.OaTitleItem item : mList) {
                if (TextUtils.equals(item.enterpriseId, enterpriseId) && TextUtils.equals(item.contactId, contactId)) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public void sendOpenAppLog(EnterpriseResponseModel.DetailItem detailItem) {
        // item is dereferenced inside the callback, so no log is sent when the current selection
        // is not in mList.
        EnterpriseResponseModel.OaTitleItem item = getOaSelectedOaTitleItem(mOaSelectedEnterpriseId, mOaSelectedContactId);
        if (item == null) {
            return;
        }
        AuthWrapper.getInstance(mContext).getRcsAuth(new AuthWrapper.RequestTokenListenerAdapter() {
            @Override
            public void onSuccess(String token) {
                LogStorageRequest request = new LogStorageRequest();
                request.logType = "1";
                request.enterpriseId = item.enterpriseId;
                request.uId = item.eUserId;
                request.firstDeptId = item.firstDeptId;
                request.token = token;
                request.mobilePhone = PhoneNumUtilsEx.getMinMatchNumber(LoginDaoImpl.getInstance().queryLoginUser(mContext));
                request.LoginOrigin = mCurrentMainItem != null && !TextUtils.isEmpty(mCurrentMainItem.fullMoaUrl) ? "3" : "4";
                request.successFlag = "1";
                request.timeConsuming = String.valueOf(0);
                request.applicationId = String.valueOf(detailItem.appId);
                request.appAlert = "0";

                EnterpriseRequestUtil.requestLogStorage(request);
            }
        });
    }

    @Override
    public void requestOaTitles() {
        // Refreshes the list without the spinner, without rendering the cache first and without
        // loading the detail afterwards.
        oaTitleRequest(false, false);
    }

    @Override
    public void onViewStart() {
        // Re-enables posted view updates after onViewDestroy.
        mViewDestoryed = false;
    }

    @Override
    public void onViewDestroy() {
        // After this, posted Runnables return early instead of touching the view.
        mViewDestoryed = true;
    }

    @Override
    public void exitEnterprise(final String enterpriseId, final String contactId, final EnterpriseRequestUtil.Callback callback) {
        LogF.i(TAG, "exitEnterprise:" + enterpriseId);
        new RxAsyncHelper<>("").runInThread(new Func1<String, Object>() {
            @Override
            public Object call(String s) {

                ExitEnterpriseRequest request = new ExitEnterpriseRequest();
                request.enterpriseId = enterpriseId;
                getOaSelectedOaTitleItem(enterpriseId, contactId);
                request.contactId = "";
                request.mobilePhone = getPhoneNumber();
                String json = new Gson().toJson(request);
                EnterpriseRequestUtil.requestPostData(json, ENTERPRISE_ENDPOINT.exitTeamUrl(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!canCallbackToView()) {
                                    return;
                                }
                                if (callback != null){
                                    callback.onFailed();
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only a successful HTTP reply with result code 200 counts as success.
                        // The selection is then cleared when the exited enterprise was selected.
                        String body = response.body().string();
                        LogF.i(TAG, "onResponse: "+ body);
                        boolean ok = false;
                        try {
                            ok = response.isSuccessful() && new JSONObject(body).optInt("resultCode") == 200;
                        } catch (JSONException e) {
                            LogF.e(TAG, "onResponse: " + e.getMessage());
                        }
                        final boolean success = ok;
                        if (success && enterpriseId.equals(mOaSelectedEnterpriseId)) {
                            mOaSelectedEnterpriseId = "";
                            mOaSelectedContactId = "";
                        }

                        mUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!canCallbackToView()) {
                                    return;
                                }
                                if (callback != null){
                                    if (success) {
                                        callback.onSuccess("");
                                    } else {
                                        callback.onFailed();
                                    }
                                }
                            }
                        });
                    }
                });
                return null;
            }
        }).subscribe();
    }

    private boolean canCallbackToView(){
        // Posted updates proceed only when the view has not been destroyed and still reports being
        // attached to an activity.
        return !mViewDestoryed && mView.isAttachToActivity();
    }

    @Override
    public boolean isShowEnterpriseModules() {
        EnterpriseResponseModel.OaTitleItem oaSelectedOaTitleItem = getOaSelectedOaTitleItem(mOaSelectedEnterpriseId, mOaSelectedContactId);
        return oaSelectedOaTitleItem == null || !"1".equalsIgnoreCase(oaSelectedOaTitleItem.isMoaUser);
    }

    @Override
    public boolean isMoaEnterpriseByCurrent() {
        EnterpriseResponseModel.OaTitleItem oaSelectedOaTitleItem = getOaSelectedOaTitleItem(mOaSelectedEnterpriseId, mOaSelectedContactId);
        return oaSelectedOaTitleItem != null && "1".equalsIgnoreCase(oaSelectedOaTitleItem.isMoaUser);
    }
}
