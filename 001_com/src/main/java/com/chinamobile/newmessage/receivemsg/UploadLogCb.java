/*
 * Handles an incoming message whose "body" content is JSON describing log-upload settings.
 * consumeCallback parses the JSON with Gson into the nested model. When configType is 1, it starts
 * the log-upload service for the current login user with the given number of days; otherwise it
 * only logs. Every return gives null.
 */
package com.chinamobile.newmessage.receivemsg;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.UploadLogUtil;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemain.MainProxy;

public class UploadLogCb implements BaseCallback {
    private static final String TAG = UploadLogCb.class.getSimpleName();

    private Context mContext;
    public UploadLogCb() {
        mContext = RcsService.getService();
    }

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        String s = (String) messageBean.content.get("body");
        if (TextUtils.isEmpty(s)) {
            LogF.i(TAG, "json is null");
            return null;
        }
        LogF.i(TAG, "json is:" + s);

        Gson gson = new Gson();
        // A malformed body makes Gson throw, and nothing here catches it; a body of JSON null
        // gives a null model, which the check below handles.
        UploadLogModel uploadLogModel = gson.fromJson(s, new TypeToken<UploadLogModel>() {
        }.getType());

        // Only configType 1 triggers an upload; 0 and any other value go to the logging branch.
        // The last four arguments to the upload call are fixed values.
        if (uploadLogModel != null && uploadLogModel.configType == 1) {
            String phone = MainProxy.instance.getServiceInterface().getLoginUserName();
            LogF.i(TAG, "login phone is:" + phone);
            UploadLogUtil.startUploadLoginLogService(mContext, phone, uploadLogModel.logDays, true, 1, "");
        } else {
            LogF.i(TAG, "not upload uploadLogModel is :" + uploadLogModel);
        }
        return null;
    }

    /**
     * Gson fills these fields by name from the JSON body; consumeCallback reads only configType
     * and logDays.
     */
    private class UploadLogModel {
        String mobile;
        String appType;
        int configType;//0 表示关闭 1 表示开启
        int logDays;//导出日志天数
        String logAddress;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAppType() {
            return appType;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public int getConfigType() {
            return configType;
        }

        public void setConfigType(int configType) {
            this.configType = configType;
        }

        public int getLogDays() {
            return logDays;
        }

        public void setLogDays(int logDays) {
            this.logDays = logDays;
        }

        public String getLogAddress() {
            return logAddress;
        }

        public void setLogAddress(String logAddress) {
            this.logAddress = logAddress;
        }
    }
}
