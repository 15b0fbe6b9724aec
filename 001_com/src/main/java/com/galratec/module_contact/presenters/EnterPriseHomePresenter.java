/*
 * Loads the enterprise list through ErpRequestUtils and turns each outcome into a message code
 * sent to the view. loadData builds a listener and fires the request. Success goes to
 * handleSuccessData, which sends 102 with the parsed list or 103 when nothing is left to show. An
 * HTTP failure sends 101 only if the cached list is empty too. Any other failure sends 103 for the
 * two no-company error codes and 101 otherwise.
 */
package com.galratec.module_contact.presenters;

import android.content.Context;
import android.os.Message;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.galratec.module_contact.contracts.EnterPriseHomeContract;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.ErpReqListener;
import com.ixvono.business.http.ErpResult;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Enterprise;
import com.ixvono.business.netframe.contants.EnterpriseNetContants;
import com.ixvono.business.util.ErpRequestUtils;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.List;

public class EnterPriseHomePresenter implements EnterPriseHomeContract.Presenter {

    private Context mContext;
    private EnterPriseHomeContract.View mView;
    private static final String TAG = "EnterPriseHomePresenter";

    /**
     * Passed along with the fetched list to parseEnterpriseForShow, which shapes what is
     * displayed.
     */
    private String mEnterId;

    public EnterPriseHomePresenter(Context mContext, EnterPriseHomeContract.View mView, String mEnterId) {
        this.mContext = mContext;
        this.mView = mView;
        this.mEnterId = mEnterId;
    }

    @Override
    public void start() {

    }

    /**
     * Lets callers push any bare code straight to the view without making a request.
     */
    @Override
    public void updateEmptyMessage(int code) {
        mView.sendEmptyMessage(code);
    }

    @Override
    public void loadData() {
        ErpReqListener erpReqListener = new ErpReqListener() {
            @Override
            public void onSuccess(ErpResult erpResult) {
                handleSuccessData(erpResult);
            }

            @Override
            public void onHttpFail(int statusCode) {
                LogF.d(TAG, "loadData---onHttpFail---statusCode:" + statusCode);
                // Show 101 if the cache has no enterprises too, online or offline; a cached list
                // was already shown by getEnterprises. Offline, a network toast shows either way.
                ErpResult erpResultCache = ErpRequestUtils.getInstance(mContext).getEnterprisesByCache();
                if (erpResultCache.enterprises == null || erpResultCache.enterprises.size() <= 0){
                    mView.sendEmptyMessage(101);
                }
                if (!AndroidUtil.isNetworkConnected(mContext)){
                    BaseToast.show(R.string.net_connect_error);
                }
            }

            @Override
            public void onFail(ErpError error) {

                if (error != null) {
                    LogF.d(TAG, "loadData---onFail---code:" + error.getCode() + ",msg:" + error.getMessage());

                    if (EnterpriseNetContants.ErrorCode.NO_COMPANY.equals(error.getCode()) || EnterpriseNetContants.ErrorCode.NO_COMPANY1.equals(error.getCode())) {
                        mView.sendEmptyMessage(103);
                        return;
                    }

                } else {
                    LogF.d(TAG, "loadData---onFail---error is null!!!");
                }
                mView.sendEmptyMessage(101);
            }
        };
        // Results come back only through the listener above; this call returns nothing to act on.
        ErpRequestUtils.getInstance(mContext).getEnterprises(erpReqListener);
    }

    /**
     * Three paths end in 103: a null result, a null or empty enterprises list, and a parse that
     * yields null or an empty list. Only a non-empty parsed list sends 102.
     */
    private void handleSuccessData(ErpResult erpResult) {
        if (erpResult != null) {

            List<BaseModel> chatListData = new ArrayList<>();
            List<Enterprise> enterPriseList = erpResult.enterprises;
            //接口通了的状态下, 显示出来企业根目录目录
            if (enterPriseList != null && enterPriseList.size() > 0) {
                chatListData = ErpRequestUtils.parseEnterpriseForShow(enterPriseList,mEnterId);
                if (chatListData != null && chatListData.size() != 0){
                    LogF.d(TAG,"loadData---onSuccess---1");
                    // Message.obtain reuses a pooled Message; obj carries the List<BaseModel> that
                    // the view receives under what 102.
                    Message message = Message.obtain();
                    message.what = 102;
                    message.obj = chatListData;
                    mView.sendMessage(message);
                }else {
                    mView.sendEmptyMessage(103);
                }
            }else {
                LogF.d(TAG,"loadData---onSuccess---2");
                mView.sendEmptyMessage(103);
            }
        } else {
            LogF.d(TAG,"loadData---onSuccess---3");
            mView.sendEmptyMessage(103);
        }
    }
}
