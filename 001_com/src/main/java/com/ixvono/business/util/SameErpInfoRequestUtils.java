package com.ixvono.business.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixvono.business.http.ErpCallingInfoParams;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.ErpInfoReqListener;
import com.ixvono.business.http.ErpInfoResult;
import com.ixvono.business.http.IErpRequest;
import com.ixvono.business.netframe.base.RequestCommon;
import com.ixvono.business.netframe.contants.EnterpriseNetContants;
import com.ixvono.business.netframe.utils.BusinessCommonUtil;
import com.ixvono.common.utils.LogF;

/**
 * The caller's colleague card from the enterprise address book: the answer of
 * {@link EnterpriseNetContants#CALLING_INFO} as the server sends it, its name and mobile still
 * encrypted (the caller decrypts them with {@link #aesDecrypt}).
 */
public class SameErpInfoRequestUtils {
    private static final String TAG = "SameErpInfoRequestUtils";
    private static SameErpInfoRequestUtils instance;
    private final RequestCommon requestCommon;

    /**
     * Holds the application context, not the caller's, so the single instance keeps no activity
     * alive.
     */
    private SameErpInfoRequestUtils(Context context) {
        requestCommon = new RequestCommon(context.getApplicationContext());
    }

    /**
     * Only the first call's context makes the instance; later contexts are ignored.
     */
    public static synchronized SameErpInfoRequestUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SameErpInfoRequestUtils(context);
        }
        return instance;
    }

    public static String aesDecrypt(String input, boolean isCheckEmpty) {
        return BusinessCommonUtil.aesDecrypt(input, isCheckEmpty);
    }

    public void getCallingColleagueInfo(String callingNumber, final ErpInfoReqListener listener) {
        ErpCallingInfoParams params = new ErpCallingInfoParams();
        // The number goes out encrypted. The answer's name and mobile come back encrypted and are
        // passed on as they are.
        params.callingNumber = BusinessCommonUtil.aesEncrypt(callingNumber);
        requestCommon.add(EnterpriseNetContants.CALLING_INFO, params, new IErpRequest<ErpInfoResult>() {
            @Override
            public void onSuccess(JsonObject result) {
                // Gson maps the raw JSON answer onto ErpInfoResult, and the typed onSuccess hands
                // it to the listener.
                onSuccess(new Gson().fromJson(result, ErpInfoResult.class));
            }

            @Override
            public void onSuccess(ErpInfoResult erpResult) {
                listener.onSuccess(erpResult);
            }

            @Override
            public void onFail(ErpError error) {
                // Server errors are logged before they are passed on. HTTP failures are passed on
                // with only their code.
                LogF.i(TAG, "getCallingColleagueInfo onFail " + error);
                listener.onFail(error);
            }

            @Override
            public void onHttpFail(int code) {
                listener.onHttpFail(code);
            }
        });
    }
}
