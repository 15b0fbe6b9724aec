/*
 * Loads the user's enterprises when start is called and tells the view which one to show, whether
 * the user has exactly one, and how many there are. For a non-empty list,
 * CloudEnterprisePresenter.isSiChuanUser decides whether the shown enterprise comes from the main
 * enterprise or from the stored default team enterprise. An empty list, or either no-company error
 * code, shows an empty result; an empty list also clears the stored default enterprise ID. Other
 * failures show the failure state, with a toast when offline on HTTP failure or an analytics event
 * for error responses.
 */
package com.galratec.module_contact.fragments.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.callback.Callback;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.galratec.module_contact.contracts.EnterpriseContract;
import com.galratec.module_contact.enterprise.sichuancloud.CloudEnterprisePresenter;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.ErpReqListener;
import com.ixvono.business.http.ErpResult;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Enterprise;
import com.ixvono.business.netframe.contants.EnterpriseNetContants;
import com.ixvono.business.util.ErpRequestUtils;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EnterpriseHomePresenter implements EnterpriseContract.Presenter {

    public static final String TAG = "EnterpriseHomePresenter";
    private Context mContext;
    private EnterpriseContract.View mView;

    public EnterpriseHomePresenter(Context context, EnterpriseContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void start() {
        //获取企业号
        ErpRequestUtils.getInstance(mContext).getEnterprises(new ErpReqListener() {
            @Override
            public void onSuccess(ErpResult erpResult) {
                List<Enterprise> enterPriseList = erpResult.enterprises;
                if (enterPriseList != null && enterPriseList.size() > 0) {
                    if (CloudEnterprisePresenter.isSiChuanUser(mContext)) {
                        String mainEnterprise = CloudEnterprisePresenter.getMainEnterprise(mContext);
                        if (!TextUtils.isEmpty(mainEnterprise)) {
                            showResult(mainEnterprise, enterPriseList);
                        } else {
                            // Without a main enterprise the view gets a null list, but still gets
                            // the single-enterprise flag and the count.
                            mView.showResult(null, enterPriseList.size() == 1, enterPriseList.size());
                        }
                    } else {
                        // With exactly one enterprise, its ID is stored as the default before the
                        // default is read back, so showResult can match it.
                        if (enterPriseList.size() == 1) {
                            EnterPriseProxy.instance.getUiInterface().setDefaultTeamEnterpriseID(enterPriseList.get(0).getEnterpriseId());
                        }
                        EnterPriseProxy.instance.getUiInterface().getDefaultTeamEnterpriseId(new Callback<String>() {
                            @Override
                            public void call(String defaultEnterprise) {
                                showResult(defaultEnterprise, enterPriseList);
                            }
                        });
                    }
                } else {
                    //用户没有企业号
                    SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), "oa_default_enterprise_id_key", "");
                    mView.showResult(new ArrayList<BaseModel>(), true, 0);
                }
            }

            @Override
            public void onHttpFail(int statusCode) {
                if (!AndroidUtil.isNetworkConnected(mContext)) {
                    // The toast appears only when the device is offline; the failure state is
                    // shown either way.
                    BaseToast.show(R.string.charge_network_error);
                }
                mView.showFail();
            }

            @Override
            public void onFail(ErpError errro) {
                // Either no-company code is treated as a valid empty result rather than a failure.
                if (errro != null && (EnterpriseNetContants.ErrorCode.NO_COMPANY.equals(errro.getCode())
                        || EnterpriseNetContants.ErrorCode.NO_COMPANY1.equals(errro.getCode()))) {
                    mView.showResult(new ArrayList<BaseModel>(), true, 0);
                } else {
                    mView.showFail();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("error_code", String.valueOf(errro));
                    map.put("click_name", "返回错误码");
                    MobclickAgent.onEvent(mContext, "My_team", map);
                }
            }
        });
    }

    private void showResult(String defaultEnterprise, List<Enterprise> enterPriseList) {
        // Starts with the first enterprise; an enterprise whose ID matches the default replaces
        // it, and if several match, the last one wins. Example: list [A, B, C] with default B
        // yields [B], while an empty or unknown default yields [A]. Every caller passes a
        // non-empty list, so subList(0, 1) stays in range.
        List<Enterprise> tempDataSet = enterPriseList.subList(0, 1);
        if (!TextUtils.isEmpty(defaultEnterprise)) {
            for (Enterprise e : enterPriseList) {
                if (e.getEnterpriseId().equals(defaultEnterprise)) {
                    tempDataSet = new ArrayList<>();
                    tempDataSet.add(e);
                }
            }
        }
        List<BaseModel> baseModelList = ErpRequestUtils.parseEnterpriseForShow(tempDataSet, null);
        // The count and the single-enterprise flag describe the whole list, not the one-item set
        // that is shown.
        mView.showResult(baseModelList, enterPriseList.size() == 1, enterPriseList.size());
    }

}
