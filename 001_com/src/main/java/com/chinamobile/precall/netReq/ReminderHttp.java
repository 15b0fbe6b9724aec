/*
 * Requests reminder data for this device and hands the reply's "data" object to an
 * OnFloatWinPermissionListener. runMainThread sends the app version name, brand, model, the fixed
 * system name "Android" and the OS version to the reminder endpoint. It checks the success flag
 * via BaseHttpResult and calls setMsg with code 10 and the data object. An unsuccessful reply, an
 * empty reply or an exception gives code 11 with a message. onSuccess and onFail unwrap the
 * Message for the listener.
 */
package com.chinamobile.precall.netReq;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.precall.common.Constant;
import com.chinamobile.precall.common.OnFloatWinPermissionListener;
import com.chinamobile.precall.entity.BaseHttpResult;
import com.chinamobile.precall.entity.ErrorEntity;
import com.chinamobile.precall.utils.ApplicationUtils;
import com.chinamobile.precall.utils.NetWorkTools;
import com.chinamobile.precall.utils.PhoneUtils;
import com.chinamobile.precall.utils.RequestData;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ReminderHttp extends BaseHttp {

    private static final String TAG = "ReminderHttp";

    private OnFloatWinPermissionListener mOnListener;
    private Context mContext;

    public ReminderHttp(Context context, OnFloatWinPermissionListener listener) {
        super(context);
        mContext = context;

        mOnListener = listener;
    }

    @Override
    public void runThread() {
        super.runThread();
    }

    @Override
    public void runMainThread() {
        try {
            RequestData.Builder builder = new RequestData.Builder();
            builder.add("version", ApplicationUtils.getVersionName(mContext));
            builder.add("brand", PhoneUtils.getBrand());
            builder.add("model", PhoneUtils.getModel());
            builder.add("opSystem", "Android");
            builder.add("opVersion", PhoneUtils.getOsVersion());


            RequestData requestData = builder.build();

            String request = requestData.get(mContext);

            String result = NetWorkTools.doPost(Constant.URL_GET_REMINDER, request);
            if (!TextUtils.isEmpty(result)) {
                // The reply is parsed as a JSONObject before the success check, so malformed JSON
                // goes to the catch block as a code-11 message.
                JSONObject json = new JSONObject(result);
                Log.e(TAG, "REMINDER params: " + request.toString());
                Log.e(TAG, "REMINDER data: " + result.toString());
                Gson gson = new Gson();
                BaseHttpResult httpResult = gson.fromJson(result, BaseHttpResult.class);
                if (httpResult.isSuccess()) {
                    // optJSONObject yields null when "data" is missing or is not an object, so the
                    // success payload can be null.
                    JSONObject resultJson = json.optJSONObject("data");
                    setMsg(resultJson, 10);
                } else {
                    setMsg(0, "网络异常!", 11);
                }
            } else {
                setMsg(0, "数据为空!", 11);
            }

        } catch (Exception e) {
            setMsg(0, e.getMessage(), 11);
        }
    }

    @Override
    protected void onSuccess(Message msg) {
        if (mOnListener != null && msg != null && msg.obj != null) {
            // The payload is expected to be the JSONObject passed to setMsg above.
            JSONObject jsonObject = (JSONObject) msg.obj;
            mOnListener.onSuccess(jsonObject);
        }
    }

    @Override
    protected void onFail(Message msg) {
        if (mOnListener != null && msg != null) {
            // A failure without an ErrorEntity payload is reported with a generic "unknown error"
            // text.
            if (msg.obj != null) {
                ErrorEntity entity = (ErrorEntity) msg.obj;
                mOnListener.onFail(entity.getMessage());
            } else {
                mOnListener.onFail("未知错误");
            }
        }
    }
}
