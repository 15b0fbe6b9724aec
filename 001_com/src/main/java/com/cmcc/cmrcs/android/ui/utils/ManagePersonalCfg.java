package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;

import com.ixvono.business.http.XCAPRequestUtils;
import com.ixvono.business.http.XCAPResponse;
import com.ixvono.business.model.PersonConfigUtils;
import com.ixvono.common.utils.LogF;

import java.io.IOException;

import okhttp3.Call;

/**
 * Fetches the user's personal configuration (do-not-disturb, switches) and the pinned
 * conversations from the XCAP server and hands each answer to {@link PersonConfigUtils}, which
 * writes it into the local store.
 */
public class ManagePersonalCfg {

    private static final String TAG = "ManagePersonalCfg";
    private static final String PERSONAL_CFG_FILE = "S-CAB-UP.xml";

    private static ManagePersonalCfg sInstance;
    private final Context mContext;

    public interface UiCallback {
        void onResult(boolean isSuccess, int respCode);
    }

    public interface MailCallBack {
        void onFinish(int responseCode);
    }

    private ManagePersonalCfg(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ManagePersonalCfg getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ManagePersonalCfg(context);
        }
        return sInstance;
    }

    /** The personal configuration document of the XCAP server. */
    public void getPersonConfigFormServer() {
        request(PERSONAL_CFG_FILE, XCAPRequestUtils.TYPE_GET_PERSONAL_CONFIG, false);
    }

    /** The personal configuration of the newer interface. */
    public void getPersonConfigFormNewServer() {
        request(null, XCAPRequestUtils.TYPE_GET_FOR_PERSONAL_CONFIG, false);
    }

    /** The list of pinned conversations. */
    public void getMessageTopFormServer() {
        request(null, XCAPRequestUtils.TYPE_GET_FOR_MESSAGE_TOP, true);
    }

    private void request(String file, final int type, final boolean messageTop) {
        XCAPRequestUtils.doXCAPRequest(mContext, file, type, null, null, "", new XCAPRequestUtils.OnXCAPResponse() {
            @Override
            public void onXCAPResponse(XCAPResponse response) {
                LogF.d(TAG, "type " + type + " code " + response.getCode());
                if (response.getCode() == 200) {
                    if (messageTop) {
                        PersonConfigUtils.updateLocalMessageTop(response, mContext);
                    } else {
                        PersonConfigUtils.updateLocalPersonalCfg(response, mContext);
                    }
                }
            }

            @Override
            public void onXCAPFailure(Call call, IOException e) {
                LogF.e(TAG, "type " + type + " failed: " + e);
            }
        });
    }
}
