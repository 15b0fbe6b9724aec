/*
 * Uploads log records to the server's USER_ACTION JSON-RPC method. sendCacheLog sends content that
 * the caller supplies. sendLog builds the content itself from a marked number or from device and
 * channel data, chosen by the log file name, and writes that content to the same file when the
 * upload fails. Both methods sign the request with a SHA-1 over the device id, request id, type
 * and access key, and wrap it in a JSON-RPC envelope. They pick HTTPS or HTTP from
 * CDataInterfaceUrl.IS_HTTPS, and DataParser.parseUserActionData decides success from the reply.
 */
package com.zentezo.strangecallssdk.controller;

import android.content.Context;
import android.text.TextUtils;

import com.zentezo.strangecallssdk.bean.MarkNumber;
import com.zentezo.strangecallssdk.data.CDataInterfaceUrl;
import com.zentezo.strangecallssdk.data.Constant;
import com.zentezo.strangecallssdk.data.RequestData;
import com.zentezo.strangecallssdk.http.DataParser;
import com.zentezo.strangecallssdk.https.HttpProcess;
import com.zentezo.strangecallssdk.https.HttpsProcess;
import com.zentezo.strangecallssdk.utils.AppUtil;
import com.zentezo.strangecallssdk.utils.FileLogUtils;
import com.zentezo.strangecallssdk.utils.StrangeCallsSdkSetting;
import com.zentezo.strangecallssdk.utils.StrangeLog;

import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserActionController
{

    private Context mContext;
    /**
     * Supplies the stored longitude and latitude that toLogsString puts into mark-number log
     * lines.
     */
    private StrangeCallsSdkSetting setting;
    /**
     * Used only as the tail of the string that is hashed into the signature; it is never put into
     * the request itself.
     */
    private String accessSecretKey = "ACCESS_SECRET_KEY_PLACEHOLDER";

    public UserActionController(Context context)
    {
        this.mContext = context;
        setting = new StrangeCallsSdkSetting(context);
    }

    // 把全部的陌生号码log上传
    public boolean sendCacheLog(String objString)
    {
        // request参数对象
        JSONObject resultObj;
        JSONObject mainParsams = new JSONObject();
        JSONObject sonParsams = new JSONObject();
        JSONObject logParsams = new JSONObject();
        // The same timestamp is both the envelope id and part of the signed string, so both must
        // use this one value for the signature to match.
        String id = String.valueOf(System.currentTimeMillis());
        String device_id = "";
        String signature = "";
        String type = "modian";
        try
        {
            device_id = AppUtil.getAndSaveDevice_id(mContext);
            // The pairs are joined with no separator, so device "D1", id "123" and type "modian"
            // hash "device_id=D1id=123type=modian" followed by the key.
            signature = "device_id=" + device_id + "id=" + id + "type=" + type
                    + accessSecretKey;
            signature = AppUtil.sha1(signature);
        } catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }

        try
        {
            logParsams.put("content", objString);
            sonParsams.put("from", RequestData.apiChannel);
            sonParsams.put("device_id", device_id);
            sonParsams.put("version", Constant.VERSION);
            sonParsams.put("mobile_num", "");
            sonParsams.put("imei", AppUtil.getIMEI(mContext));
            sonParsams.put("imsi", AppUtil.getIMSI(mContext));
            sonParsams.put("client_id", "4");
            sonParsams.put("type", type);
            // Tells the server that fields in the log content are split by "|", the separator that
            // toLogsString and toUserAmountString use.
            sonParsams.put("fieldSeperatorChar", "|");
            sonParsams.put("signature",
                    signature);
            sonParsams.put("log", logParsams);
            mainParsams.put("id", id);
            mainParsams.put("jsonrpc", Constant.JSONRPC);
            mainParsams.put("params", sonParsams);
            mainParsams.put("method", CDataInterfaceUrl.USER_ACTION);

            // IS_HTTPS is a mutable static that is read on each call, so changing it switches the
            // transport for later uploads.
            if (CDataInterfaceUrl.IS_HTTPS)
            {
                resultObj = postHttps(mainParsams.toString());
            } else
            {
                resultObj = postHttp(mainParsams);
            }

            // A null reply, from a transport or parse failure, falls through and returns false.
            if (resultObj != null)
            {
                String dd = resultObj.toString();
                StrangeLog.e("上传全部数据，返回参数", dd);
                return DataParser.parseUserActionData(resultObj);
            }

        } catch (JSONException e1)
        {
            e1.printStackTrace();
        }

        return false;
    }

    // 日志上传
    public boolean sendLog(MarkNumber bean, String logFileName, String type,
                           String number)
    {
        // request参数对象
        JSONObject resultObj;
        JSONObject mainParsams = new JSONObject();
        JSONObject sonParsams = new JSONObject();
        JSONObject logParsams = new JSONObject();
        String id = String.valueOf(System.currentTimeMillis());
        String device_id = "";
        String signature = "";
        String log_type = "modian";
        try
        {
            device_id = AppUtil.getAndSaveDevice_id(mContext);
            signature = "device_id=" + device_id + "id=" + id + "type="
                    + log_type + accessSecretKey;
            signature = AppUtil.sha1(signature);
        } catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }

        String log = "";
        boolean isSuccess = false;
        // The file name selects how the content is built; any other name leaves log empty, and the
        // request is still sent with empty content.
        if (logFileName.equals(FileLogUtils.LOGFILE))
        {
            // When bean is null, toLogsString takes the number argument and leaves the mark
            // content and source empty.
            log = toLogsString(bean, device_id, type, number);
            if (!TextUtils.isEmpty(log)) {
                StrangeLog.e("日志", log);
            }
        } else if (logFileName.equals(FileLogUtils.USERAMOUNT_LOGFILE))
        {
            log = toUserAmountString(device_id);
        }
        try
        {
            logParsams.put("content", log);
            sonParsams.put("from", RequestData.apiChannel);
            sonParsams.put("device_id", device_id);
            sonParsams.put("version", Constant.VERSION);
            sonParsams.put("mobile_num", "");
            sonParsams.put("imei", AppUtil.getIMEI(mContext));
            sonParsams.put("imsi", AppUtil.getIMSI(mContext));
            sonParsams.put("client_id", "4");
            sonParsams.put("type", log_type);
            sonParsams.put("fieldSeperatorChar", "|");
            sonParsams.put("signature",
                    signature);
            sonParsams.put("log", logParsams);
            mainParsams.put("id", id);
            mainParsams.put("jsonrpc", Constant.JSONRPC);
            mainParsams.put("params", sonParsams);
            mainParsams.put("method", CDataInterfaceUrl.USER_ACTION);

            if (CDataInterfaceUrl.IS_HTTPS)
            {
                resultObj = postHttps(mainParsams.toString());
            } else
            {
                resultObj = postHttp(mainParsams);
            }

            if (resultObj != null)
            {
                String dd = resultObj.toString();
                StrangeLog.e("上传日志，返回参数", dd);
                isSuccess = DataParser.parseUserActionData(resultObj);
            }

        } catch (JSONException e1)
        {
            isSuccess = false;
            e1.printStackTrace();
        }catch (Exception e){

        }
        // This runs on every failed path: no reply, a false result from the parser, or an
        // exception. The unsent content is kept in logFileName.
        if (!isSuccess)
        {
            // request 上传不成功，日志存本地
            FileLogUtils.writeToFile(mContext, log, logFileName);
        }

        return isSuccess;
    }

    /**
     * Builds one "|"-separated record in this order: the fixed label, then type, mark content,
     * number, mark source, longitude, latitude and current time. For example, type "T" and number
     * "100" with no bean give label|T||100|||lon|lat|time. Because markContent and number are
     * copied from the bean as they are, a null field is written as "null".
     */
    private String toLogsString(MarkNumber bean, String device_ID, String type, String number2)
    {
        String markContent = "";
        String number = "";
        String markSource = "";
        if (bean != null)
        {
            markContent = bean.markContent;
            number = bean.number;
            // Only markSource is null-checked, so a missing source becomes an empty field instead
            // of "null".
            if (bean.markSource != null)
            {
                markSource = bean.markSource;
            }
        } else
        {
            number = number2;
            markSource = "";
        }

        String longitude = setting.getString("longitude");
        String latitude = setting.getString("latitude");
        // 本地缓存查询+类型+内容+号码+来源+longitude+latitude+时间戳

        StringBuilder logs = new StringBuilder();
        logs.append("本地缓存查询").append("|").append(type)
                .append("|").append(markContent)
                .append("|").append(number)
                .append("|").append(markSource)
                .append("|").append(longitude)
                .append("|").append(latitude)
                .append("|").append(AppUtil.getNowTime());

        return logs.toString();
    }

    /**
     * Builds a "|"-separated record in the order label, device id, API channel, SDK version,
     * current time.
     */
    private String toUserAmountString(String device_Id)
    {
        StringBuilder log = new StringBuilder();
        log.append("SDK用户数").append("|").append(device_Id).append("|")
                .append(RequestData.apiChannel).append("|")
                .append(Constant.VERSION).append("|")
                .append(AppUtil.getNowTime());
        return log.toString();
    }

    /**
     * 使用https
     *
     * @param jsonStr
     * @return
     */
    private JSONObject postHttps(String jsonStr)
    {
        // Logs the whole request body, including its signature, before sending.
        StrangeLog.e("su", "postHttps--jsonStr-->"
                + jsonStr);
        JSONObject resultObj = null;
        String resultStr = null;
        try
        {
            resultStr = new HttpsProcess().HttpURL(mContext,
                    CDataInterfaceUrl.BASE_URL, jsonStr, true);
            // A reply that is not a JSON object throws here and leaves resultObj null, so the raw
            // reply below is logged only after it parses.
            resultObj = new JSONObject(resultStr);
            if (!TextUtils.isEmpty(resultStr)) {
                StrangeLog.e("返回参数", resultStr);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return resultObj;
    }

    /**
     * Plain-HTTP path used when IS_HTTPS is false; unlike postHttps it does not pass the Context
     * to the transport. Any failure gives null.
     */
    private JSONObject postHttp(JSONObject jsonRequest)
    {
        JSONObject resultObj = null;
        try
        {
            resultObj = new JSONObject(
                    new HttpProcess().HttpURL(CDataInterfaceUrl.BASE_URL,
                            jsonRequest.toString()));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return resultObj;
    }

    /**
     * Both result codes are strings, and a hit is "0", so compare with equals instead of treating
     * them as a flag.
     */
    public static final String isHit = "0"; // 命中
    public static final String isNotHit = "1"; // 未命中
}
