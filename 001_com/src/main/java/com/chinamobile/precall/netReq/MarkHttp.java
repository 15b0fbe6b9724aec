/*
 * Sends a user's mark for a phone number to the mark endpoint and reports the outcome to an
 * OnCallShowListener. runMainThread posts the phone and mark and checks the reply's success flag
 * through BaseHttpResult. On success it calls setMsg with code 10 and the raw reply text. An
 * unsuccessful reply, an empty reply or an exception gives code 11 with a message. onSuccess hands
 * the payload's string form to the listener, and onFail passes the ErrorEntity message or a
 * generic text.
 */
package com.chinamobile.precall.netReq;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.precall.common.Constant;
import com.chinamobile.precall.common.OnCallShowListener;
import com.chinamobile.precall.entity.BaseHttpResult;
import com.chinamobile.precall.entity.ErrorEntity;
import com.chinamobile.precall.utils.NetWorkTools;
import com.chinamobile.precall.utils.RequestData;
import com.google.gson.Gson;

public class MarkHttp extends BaseHttp {

    private static final String TAG = "MarkHttp";

    private String mPhoneNum;
    private String mMarkContent;

    private OnCallShowListener mOnListener;
    private Context mContext;

    public MarkHttp(Context context, String phoneNum, String markContent, OnCallShowListener onInitListener) {
        super(context);
        mContext = context;
        mOnListener = onInitListener;

        mPhoneNum = phoneNum;
        mMarkContent = markContent;
    }


    @Override
    public void runThread() {
        super.runThread();
    }

    @Override
    public void runMainThread() {
        try {
            RequestData.Builder builder = new RequestData.Builder();
            // Both values are added exactly as given, with no empty-string check in this method.
            builder.add("phone", mPhoneNum);
            builder.add("mark", mMarkContent);

            RequestData requestData = builder.build();

            String request = requestData.get(mContext);
            String result = NetWorkTools.doPost(Constant.URL_MARK, request);
            Log.i(TAG, Constant.URL_MARK + "\n" + request + "\n" + result);

            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                BaseHttpResult httpResult = gson.fromJson(result, BaseHttpResult.class);
                if (httpResult.isSuccess()) {
                    // The whole reply string, not a parsed object, is the success payload.
                    setMsg(result, 10);
                } else {
                    // An unsuccessful server flag is reported with the "data empty" text, while an
                    // empty reply below uses the "network error" text.
                    setMsg(0, "数据为空!", 11);
                }
            } else {
                setMsg(0, "网络异常!", 11);
            }

        } catch (Exception e) {
            setMsg(0, e.getMessage(), 11);
        }
    }

    @Override
    protected void onSuccess(Message msg) {
        if (mOnListener != null && msg != null && msg.obj != null) {
            // toString turns the stored payload back into text for the listener.
            mOnListener.onSuccess(msg.obj.toString());
        }
    }

    @Override
    protected void onFail(Message msg) {
        if (mOnListener != null && msg != null) {
            if (msg.obj != null) {
                ErrorEntity entity = (ErrorEntity) msg.obj;
                mOnListener.onFail(entity.getMessage());
            } else {
                mOnListener.onFail("未知错误");
            }
        }
    }
}
