/*
 * Fetches caller-display data for one incoming number from the pre-call endpoint, stores it in the
 * local database and reports it to a listener. runMainThread builds a request with the caller
 * number and flag 0. It can also attach the device's own number to the client part of the request.
 * It posts the request, parses the reply with Gson, adds raw JSON to the entity, saves it through
 * DbUtils and calls setMsg with code 10, while every failure path calls setMsg with code 11 and a
 * message. onSuccess and onFail unwrap the Message object into the listener's callbacks.
 */
package com.chinamobile.precall.netReq;

import android.content.Context;
import android.os.Message;
import android.support.v4.util.ArraySet;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.precall.common.Constant;
import com.chinamobile.precall.common.OnInComingCallShowListener;
import com.chinamobile.precall.common.db.DbUtils;
import com.chinamobile.precall.entity.ErrorEntity;
import com.chinamobile.precall.entity.GetPreCallHttpResult;
import com.chinamobile.precall.entity.InComingCallInfoEntity;
import com.chinamobile.precall.utils.NetWorkTools;
import com.chinamobile.precall.utils.RequestData;
import com.google.gson.Gson;

import org.json.JSONObject;

public class InComingCallInfoHttp extends BaseHttp {

    private static final String TAG = "CallInfoHttp";

    /**
     * Number of the incoming caller; a null or empty value is sent as an empty "phone" field.
     */
    private String phone;
    /**
     * Device's own number; it is only sent when non-empty, and the three-argument constructor
     * leaves it null.
     */
    private String localPhoneNum;


    /**
     * 回调
     */
    private final ArraySet<Object> mListeners = new ArraySet<>();

    private OnInComingCallShowListener mOnListener;
    private Context mContext;

    public InComingCallInfoHttp(Context context, String phone, OnInComingCallShowListener onInitListener) {
        super(context);
        mContext = context;
        mOnListener = onInitListener;

        this.phone = phone;
    }

    public InComingCallInfoHttp(Context context, String phone, String localPhoneNum, OnInComingCallShowListener onInitListener) {
        super(context);
        mContext = context;
        mOnListener = onInitListener;

        this.phone = phone;
        this.localPhoneNum = localPhoneNum;
    }

    @Override
    public void runThread() {
        super.runThread();
    }

    @Override
    public void runMainThread() {
        try {
            RequestData.Builder builder = new RequestData.Builder();
            RequestData requestData = builder.build();
            // The local number goes into the client builder taken from the context, not into the
            // request builder.
            if (!TextUtils.isEmpty(localPhoneNum)) {
                requestData.getClientBuilder(mContext).add("phoneNum", localPhoneNum);
            }
            if (TextUtils.isEmpty(phone)) {
                builder.add("phone", "");
            } else {
                builder.add("phone", phone);
            }
            builder.add("flag", 0);

            String request = requestData.get(mContext);
            String result = NetWorkTools.doPost(Constant.URL_GET_PRE_CALL, request);

            Log.i(TAG, Constant.URL_GET_PRE_CALL + "\r\n请求：" + request.toString() + "\r\n返回： " + result);

            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                GetPreCallHttpResult preCallHttpResult = gson.fromJson(result, GetPreCallHttpResult.class);
                // Success is decided from the typed result; the same reply is then parsed again as
                // a raw JSONObject so the "aim" section and the whole "data" object can be kept as
                // strings on the entity.
                if (preCallHttpResult.isSuccess()) {
                    InComingCallInfoEntity entity = preCallHttpResult.getData();
                    JSONObject resultObject = new JSONObject(result);
                    JSONObject resultJson = resultObject.optJSONObject("data");
                    // optString gives an empty string when "aim" is absent.
                    String aimJson = resultJson.optString("aim");
                    entity.setAimJson(aimJson);
                    entity.setTempleJSON(resultJson.toString());

                    // The entity is written to the database before setMsg is called with it.
                    DbUtils dbUtils = DbUtils.createWithDbNameVersion(mContext);
                    dbUtils.saveOrUpdate(entity);
                    setMsg(entity, 10);

                } else {
                    // Default text used when the response has no head; otherwise the server's
                    // respDesc replaces it.
                    String errorDesc = "数据为空!";
                    if (preCallHttpResult.getHead()!=null){
                        errorDesc = preCallHttpResult.getHead().getRespDesc();
                    }
                    setMsg(0, errorDesc, 11);
                }
            } else {
                setMsg(0, "数据为空!", 11);
            }

        } catch (Exception e) {
            // Any exception, including a JSON parse error or a missing "data" object, ends as a
            // code-11 message carrying the exception text, which may be null.
            setMsg(0, e.getMessage(), 11);
        }
    }

    @Override
    protected void onSuccess(Message msg) {
        // Only a non-null payload is delivered, and it must be an InComingCallInfoEntity or the
        // cast throws.
        if (mOnListener != null && msg != null && msg.obj != null) {
            InComingCallInfoEntity entity = (InComingCallInfoEntity) msg.obj;
            mOnListener.onSuccess(entity);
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
