/*
 * Fetches the list of useful numbers from the JSON-RPC server. getUsefulNumber builds a request
 * envelope from fixed client, channel, version, load-type and region values plus the device id,
 * and postHttp sends it over HTTPS to CDataInterfaceUrl.BASE_URL and parses the reply into a
 * JSONObject. DataParser then turns that object into the returned list. A failure at any step
 * gives null instead of an exception.
 */
package com.zentezo.strangecallssdk.controller;

import android.content.Context;

import com.zentezo.strangecallssdk.bean.UsefulNumberBean;
import com.zentezo.strangecallssdk.data.CDataInterfaceUrl;
import com.zentezo.strangecallssdk.data.Constant;
import com.zentezo.strangecallssdk.http.DataParser;
import com.zentezo.strangecallssdk.https.HttpsProcess;
import com.zentezo.strangecallssdk.utils.AppUtil;
import com.zentezo.strangecallssdk.utils.StrangeLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UsefulNumberController
{

    private Context mContext;

    public UsefulNumberController(Context context)
    {
        this.mContext = context;
    }

    public List<UsefulNumberBean> getUsefulNumber()
    {
        // list stays null unless a reply was parsed, so callers must handle null for both
        // JSON-building and network failures.
        List<UsefulNumberBean> list = null;
        JSONObject parentObj = new JSONObject();
        JSONObject paramsData = new JSONObject();
        List<UsefulNumberBean> beans = new ArrayList<>();

        try
        {
            // 参数组成
            paramsData.put("client_id", "4");
            paramsData.put("from", "mcontact_hy_htxl_sdk_android");
            paramsData.put("version", "1.0.7");
            paramsData.put("loadType", "1");
            // The device id comes from AppUtil.getAndSaveDevice_id; the province and city ids that
            // follow are fixed values, not looked up.
            paramsData.put("device_id", AppUtil.getAndSaveDevice_id(mContext));
            //获取省份，本地写死
            paramsData.put("provinceId", "200");
            paramsData.put("cityId", "1131");
            // 把参数写到请求对象中
            parentObj.put("id", String
                    .valueOf(System.currentTimeMillis()));
            parentObj.put("jsonrpc", Constant.JSONRPC);
            parentObj.put("params", paramsData);
            parentObj.put("method", CDataInterfaceUrl.USEFUL_NUMBER);
            // 解析json数据
            JSONObject obj = postHttp(parentObj);
            if (obj != null)
            {
                // The request and the raw reply are logged only when Constant.IS_DEBUG is set.
                if (Constant.IS_DEBUG){
                    StrangeLog.i("常用号码请求参数：", parentObj.toString());
                    StrangeLog.i("常用号码：", obj.toString());
                }
                list = DataParser.parseNumbersList(obj, true);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        return list;
    }

    private JSONObject postHttp(JSONObject jsonRequest)
    {
        JSONObject resultObj = null;
        try
        {
            // Any exception from the HTTPS call, or from a reply body that is not a JSON object,
            // is caught here and gives null.
            resultObj = new JSONObject(
                    new HttpsProcess().HttpURL(this.mContext, CDataInterfaceUrl.BASE_URL, jsonRequest.toString(), true));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return resultObj;
    }

}
