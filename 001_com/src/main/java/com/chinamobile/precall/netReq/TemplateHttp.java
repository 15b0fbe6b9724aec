/*
 * Downloads caller-display templates for this device and stores them in the local database before
 * telling an init listener. runMainThread sends device details, plus the screen resolution when a
 * UI version is known. After a successful reply it expands each template into one TemplateEntity
 * per incoming type and logs each template name. It then saves the whole list with saveOrUpdateAll
 * and calls setMsg with code 10. Failures, including any JSON error, call setMsg with code 11.
 * onSuccess only signals completion, and onFail passes the ErrorEntity code and message.
 */
package com.chinamobile.precall.netReq;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.precall.common.Constant;
import com.chinamobile.precall.common.OnInitCallShowListener;
import com.chinamobile.precall.common.db.DbUtils;
import com.chinamobile.precall.entity.BaseHttpResult;
import com.chinamobile.precall.entity.ErrorEntity;
import com.chinamobile.precall.entity.TemplateEntity;
import com.chinamobile.precall.utils.DisplayUtils;
import com.chinamobile.precall.utils.LogUtils;
import com.chinamobile.precall.utils.NetWorkTools;
import com.chinamobile.precall.utils.PhoneUtils;
import com.chinamobile.precall.utils.RequestData;
import com.chinamobile.precall.utils.UITools;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplateHttp extends BaseHttp {

    private static final String TAG = "TemplateHttp";

    private OnInitCallShowListener mOnInitListener;
    private Context mContext;

    public TemplateHttp(Context context, OnInitCallShowListener onInitListener) {
        super(context);
        mContext = context;
        mOnInitListener = onInitListener;
    }

    @Override
    public void runThread() {
        super.runThread();
    }

    @Override
    public void runMainThread() {
        try {
            RequestData.Builder builder = new RequestData.Builder();
            builder.add("brand", PhoneUtils.getBrand());
            builder.add("model", PhoneUtils.getModel());
            builder.add("opSystem", "Android");
            builder.add("opVersion", PhoneUtils.getOsVersion());

            // "ui_version" is always sent; "resolution" is filled as width*height only when the UI
            // version is non-empty, and is sent empty otherwise.
            String uiVersion = UITools.getUIVersion();
            builder.add("ui_version", uiVersion);
            if (!TextUtils.isEmpty(uiVersion)) {
                // For example, a 1080 by 1920 screen gives "1080*1920".
                String resolution = DisplayUtils.getScreenWidth(mContext) + "*" + DisplayUtils.getScreenHeight(mContext);
                builder.add("resolution", resolution);
            } else {
                builder.add("resolution", "");
            }

            RequestData requestData = builder.build();

            String request = requestData.get(mContext);

            String result = NetWorkTools.doPost(Constant.URL_GET_TEMPLATE, request);
            Log.e(TAG, "TemplateHttp params: " + request);
            Log.e(TAG, "TemplateHttp result: " + result);

            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                BaseHttpResult httpResult = gson.fromJson(result, BaseHttpResult.class);
                if (httpResult.isSuccess()) {
                    JSONObject jsontmp = new JSONObject(result);
                    // getJSONObject throws when "data" is missing, which ends in the catch block.
                    JSONObject json = jsontmp.getJSONObject("data");
                    List<TemplateEntity> list = new ArrayList<>();

                    // optJSONArray returns null for a missing "templates" key; then nothing is
                    // saved, but code 10 is still sent.
                    JSONArray jsonArray = json.optJSONArray("templates");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject templateJSON = (JSONObject) jsonArray.get(i);

                            // Each template must carry an "incomingType" array, or getJSONArray
                            // throws and the whole batch is dropped before any saving.
                            JSONArray typeJsonArray = templateJSON.getJSONArray("incomingType");
                            String templatename  =templateJSON.optString("templateName");
                            // A template with two incoming types produces two entities that share
                            // the same name, delay and JSON.
                            for (int j = 0; j < typeJsonArray.length(); j++) {
                                String incomingType = typeJsonArray.optString(j);

                                TemplateEntity templateEntity = new TemplateEntity();
                                // The stored resolution comes from the current screen, whatever
                                // the UI version check above decided.
                                String resolution = DisplayUtils.getScreenWidth(mContext) + "*" + DisplayUtils.getScreenHeight(mContext);
                                // The stored id is the templateId followed by the incoming type,
                                // so id "12" with type "3" gives "123" and gives each id and type
                                // pair its own row.
                                templateEntity.setTemplateId(templateJSON.optString("templateId")+incomingType);
                                templateEntity.setResolution(resolution);
                                templateEntity.setTemplateName(templatename);
                                templateEntity.setIncomingType(incomingType);
                                templateEntity.setDelay(templateJSON.optInt("delay"));
                                templateEntity.setTempleJSON(templateJSON.toString());
                                list.add(templateEntity);

                            }

                            // The template name is logged once per template, after its entities
                            // are built and before anything is saved.
                            String log = LogUtils.getIncomingShowTemplate(templatename);
                            LogUtils.savePreCallTplData(mContext,log);
                        }

                        // All entities are saved in one call, and only after every template has
                        // parsed.
                        DbUtils dbUtils = DbUtils.createWithDbNameVersion(mContext);
                        dbUtils.saveOrUpdateAll(list);
                    } else if (jsonArray != null && jsonArray.length() == 0) {
                        // An empty template array still calls saveOrUpdateAll, with the empty
                        // list.
                        DbUtils dbUtils = DbUtils.createWithDbNameVersion(mContext);
                        dbUtils.saveOrUpdateAll(list);
                    }

                    // Success carries no payload, only code 10.
                    setMsg(10);
                } else {
                    setMsg(0, "数据为空!", 11);
                }
            } else {
                setMsg(0, "网络异常!", 11);
            }

        } catch (Exception e) {
            setMsg(0, e.getMessage(), 11);
            e.printStackTrace();
        }
    }

    @Override
    protected void onSuccess(Message msg) {
        // The message is ignored, and the listener is called with no arguments.
        if (mOnInitListener != null) {
            mOnInitListener.onSuccess();
        }
    }

    @Override
    protected void onFail(Message msg) {
        if (mOnInitListener != null) {
            // Errors that carry an ErrorEntity pass on both its code and message; otherwise code 0
            // and a generic text are reported.
            if (msg.obj != null) {
                ErrorEntity entity = (ErrorEntity) msg.obj;
                mOnInitListener.onFail(entity.getCode(), entity.getMessage());
            } else {
                mOnInitListener.onFail(0, "未知错误");
            }
        }
    }
}
