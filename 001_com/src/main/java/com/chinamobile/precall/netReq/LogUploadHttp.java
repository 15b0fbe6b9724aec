/*
 * Builds a signed JSON request carrying locally collected log data, posts it to the log-upload
 * URL, and reports the outcome through setMsg. runMainThread puts a head with a timestamp
 * requestId and a sign into the request, adds the log data as "data", and parses the reply as
 * BaseHttpResult. onSuccess deletes the local log file; onFail leaves it.
 */
package com.chinamobile.precall.netReq;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.chinamobile.precall.common.Constant;
import com.chinamobile.precall.entity.BaseHttpResult;
import com.chinamobile.precall.utils.EncryptUtil;
import com.chinamobile.precall.utils.LogUtils;
import com.chinamobile.precall.utils.NetWorkTools;
import com.google.gson.Gson;

import java.util.Random;

import org.json.JSONObject;

/**
 * 日志上报保存
 *
 */
public class LogUploadHttp extends BaseHttp {

    /**
     * Kept so the log data can be read for the request and later deleted in onSuccess.
     */
    private Context mContext;

    public LogUploadHttp(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void runMainThread() {
        JSONObject jsonRootObject = new JSONObject();
        try {
            Random rand = new Random();
            long startTime = System.currentTimeMillis();
            // The request id is the clock reading in milliseconds as text, e.g. a reading of 1234
            // gives "1234".
            String requestId = Long.toString(startTime);
            JSONObject head = new JSONObject();
            head.put("requestId", requestId);
            // The sign is the MD5 of the request id followed by a fixed suffix, so it differs for
            // every request id.
            head.put("sign", EncryptUtil.MD5(requestId+"@precall$"));
            jsonRootObject.put("head", head);

            JSONObject logdata = LogUtils.getUploadLog(mContext);

            // With no log data, nothing is posted and no message is set.
            if (logdata != null) {
                jsonRootObject.put("data",logdata);
                String requestData = jsonRootObject.toString();

                String result = NetWorkTools.doPost(Constant.URL_UPLOAD_LOG, requestData);
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    BaseHttpResult httpResult = gson.fromJson(result, BaseHttpResult.class);
                    if (httpResult.isSuccess()) {
                        // A successful reply passes the raw response text with code 10; both
                        // failure branches below use code 11 with an error text.
                        setMsg(result,10);
                    } else {
                        setMsg(0, "数据为空!", 11);
                    }
                } else {
                    setMsg(0, "网络异常!", 11);
                }
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void runThread() {
        // Adds nothing to the base behaviour.
        super.runThread();
    }

    @Override
    protected void onSuccess(Message msg) {
        // Removes the local log data once the success callback runs.
        LogUtils.delLogFile(mContext);
    }

    @Override
    protected void onFail(Message msg) {
    }
}
