/*
 * Fills typed parameter objects for enterprise lists, department details, caller lookup and
 * display contents, then hands each to RequestCommon.add with a method name from
 * EnterpriseNetContants and the caller's listener. Every method makes exactly one add call, and
 * results come back only through that listener. The one RequestCommon built in the constructor is
 * the only state shared between calls.
 */
package com.ixvono.business.netframe.impl;

import android.content.Context;

import com.ixvono.business.http.ErpCallingInfoParams;
import com.ixvono.business.http.ErpCmccParams;
import com.ixvono.business.http.ErpDepartmentParams;
import com.ixvono.business.http.ErpDisplayContentsParams;
import com.ixvono.business.http.ErpEnterpriseParams;
import com.ixvono.business.http.ErpReqListener;
import com.ixvono.business.http.ErpReqParams;
import com.ixvono.business.http.IErpRequest;
import com.ixvono.business.netframe.base.RequestCommon;
import com.ixvono.business.netframe.contants.EnterpriseNetContants;
import com.ixvono.business.netframe.utils.BusinessCommonUtil;
import com.ixvono.common.utils.LogF;

import java.util.List;

public class EnterpriseNetImpl {
    private static final String TAG = "EnterpriseNetImpl";
    private Context context;
    /**
     * Created once per instance with the same context and reused by every request method below.
     */
    RequestCommon requestCommon;

    public EnterpriseNetImpl(Context context) {
        this.context = context;
        requestCommon = new RequestCommon(context);
    }


    /**
     * get企业列表
     */
    public void getEnterprisesByNetRequest(ErpReqListener listener) {
        LogF.d("EnterpriseNetImplksbk","getEnterprisesByNet: ");
        ErpReqParams params = new ErpReqParams();
        params.method = EnterpriseNetContants.ENTERPRISE_GET_LIST;

        ErpEnterpriseParams enterParams = new ErpEnterpriseParams();
        enterParams.isAdc = "1";
        // The request body carries only isAdc, fixed at "1"; no caller input is involved.
        requestCommon.add(EnterpriseNetContants.ENTERPRISE_GET_LIST, enterParams, listener);
    }

    /**
     * 根据企业id获取企业List
     * pEnterpriseId是参数名
     *
     * @param enterpriseId
     * @param listener
     */
    public void getGroupEnterprisesRequest(String enterpriseId, ErpReqListener listener) {
        ErpCmccParams params = new ErpCmccParams();
        params.pEnterpriseId = enterpriseId;
        requestCommon.add(EnterpriseNetContants.ENTERPRISE_BY_ID, params, listener);
    }

    /**
     * 获取部门详情
     */
    public void getDepartmentsByNetRequest(String departmentId, String enterpriseId, int offSet,
                                           ErpReqListener listener) {
        ErpDepartmentParams params = new ErpDepartmentParams();
        params.enterpriseId = enterpriseId;
        params.departmentId = departmentId;
        // offSet is the only paging value from the caller. The page size is always
        // DEFAULT_ROWCOUNT (100).
        params.offset = offSet;
        params.rowCount = EnterpriseNetContants.DEFAULT_ROWCOUNT;
        requestCommon.add(EnterpriseNetContants.DEPARTMENT_GET_DETAIL, params, listener);

    }

    /**
     * 根据呼叫号码获取呼叫者信息
     *
     * @param callingNumber
     * @param listener
     */
    public void getCallingColleagueInfoRequest(String callingNumber,
                                               IErpRequest.CallingColleagueInfoRequest listener) {
        ErpCallingInfoParams params = new ErpCallingInfoParams();
        // The number is AES-encrypted by BusinessCommonUtil before it is stored, so this field
        // never holds the raw number.
        params.callingNumber = BusinessCommonUtil.aesEncrypt(callingNumber);
        requestCommon.add(EnterpriseNetContants.CALLING_INFO, params, listener);
    }

    /**
     * 根据企业id集合获取账号相关信息
     *
     * @param enterpriseIds
     * @param listener
     */
    public void getDisplayContentsRequest(List<String> enterpriseIds,
                                          IErpRequest.ErpDisplayContentsResultRequest listener) {
        ErpDisplayContentsParams params = new ErpDisplayContentsParams();
        // One request covers every enterprise id in the list.
        params.enterpriseIds = enterpriseIds;
        requestCommon.add(EnterpriseNetContants.GET_DISPLAY_CONTENTS, params, listener);
    }



}
