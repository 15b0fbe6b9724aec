/*
 * Downloads a batch of cached caller-display records and stores each one in the local database.
 * runMainThread posts a request with no extra fields, checks the success flag via BaseHttpResult,
 * then reads data.preCallList. Each element becomes an InComingCallInfoEntity holding the phone,
 * the name-card flag and the element's JSON. It is saved through DbUtils and passed to setMsg with
 * code 10 one at a time, so a list of 3 entries produces 3 success messages. An empty list instead
 * saves an empty list and sends the data object itself, and failures go through setMsg with code
 * 11.
 */
package com.chinamobile.precall.netReq;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.chinamobile.precall.common.Constant;
import com.chinamobile.precall.common.OnInComingCallShowListener;
import com.chinamobile.precall.common.db.DbUtils;
import com.chinamobile.precall.entity.BaseHttpResult;
import com.chinamobile.precall.entity.CallInfoEntity;
import com.chinamobile.precall.entity.ErrorEntity;
import com.chinamobile.precall.entity.InComingCallInfoEntity;
import com.chinamobile.precall.utils.NetWorkTools;
import com.chinamobile.precall.utils.RequestData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhoneCacheHttp extends BaseHttp {

    private static final String TAG = "PhoneCacheHttp";

    private OnInComingCallShowListener mOnListener;
    private Context mContext;

    private double mlatitude;
    private double mLongitude;
    private String mCityId = "";

    private int type = -1;
    private String localPhoneNum;

    public PhoneCacheHttp(Context context, String localPhoneNum,double longitude, double latitude, String cityId, int type, OnInComingCallShowListener onInitListener) {
        super(context);
        mContext = context;
        mOnListener = onInitListener;
        this.localPhoneNum = localPhoneNum;
        mLongitude = longitude;
        mlatitude = latitude;

        mCityId = cityId;
        this.type = type;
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

            String request = requestData.get(mContext);
            String result = NetWorkTools.doPost(Constant.URL_GET_CACHE, request);

            if (!TextUtils.isEmpty(result)) {
                JSONObject json = new JSONObject(result);
                Gson gson = new Gson();
                BaseHttpResult httpResult = gson.fromJson(result, BaseHttpResult.class);
                if (httpResult.isSuccess()) {
                    // optJSONObject returns null when "data" is missing; the getJSONArray call
                    // below then throws, and the catch block reports it as code 11.
                    JSONObject resultDataJson = json.optJSONObject("data");
                    List<CallInfoEntity> list = new ArrayList<>();

                    // getJSONArray throws instead of returning null when "preCallList" is missing
                    // or not an array, so such replies also reach the catch block.
                    JSONArray jsonArray = resultDataJson.getJSONArray("preCallList");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject resultJson = (JSONObject) jsonArray.get(i);
                            InComingCallInfoEntity entity = new InComingCallInfoEntity();
                            // A missing phone becomes "" and a missing nameCardFlag becomes 0.
                            String phonenum = resultJson.optString("phone","");
                            entity.setPhone(phonenum);
                            int nameFlag = resultJson.optInt("nameCardFlag", 0);
                            entity.setNameCardFlag(nameFlag);
                            // Entries from this batch are marked as not needing an update.
                            entity.setNeedUpdate(false);
                            // The complete element JSON is kept, so display data not mapped to
                            // entity fields is retained.
                            entity.setTempleJSON(resultJson.toString());
                            // A new DbUtils instance is created for each element.
                            DbUtils dbUtils = DbUtils.createWithDbNameVersion(mContext);

                            dbUtils.saveOrUpdate(entity);

                            // Each element sends its own code-10 message right after it is saved.
                            setMsg(entity, 10);
                        }
                    } else if (jsonArray != null && jsonArray.length() == 0) {
                        // For an empty list, saveOrUpdateAll receives the still-empty list created
                        // above.
                        DbUtils dbUtils = DbUtils.createWithDbNameVersion(mContext);
                        dbUtils.saveOrUpdateAll(list);
                        setMsg(resultDataJson, 10);
                    }
                } else {
                    // Here an unsuccessful server flag uses the "network error" text and an empty
                    // reply uses "data empty".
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
            // The payload is cast to InComingCallInfoEntity before it is handed to the listener.
            InComingCallInfoEntity entity = (InComingCallInfoEntity) msg.obj;
            mOnListener.onSuccess(entity);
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
