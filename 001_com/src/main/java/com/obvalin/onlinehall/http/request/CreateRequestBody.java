/*
 * Turns a business request into the signed form map the server expects. A subclass supplies
 * busiCode and busiParams, setRequestBean copies them into the ServerRequest created by the
 * constructor, and getRequestBody serialises that whole request to JSON. It then passes the JSON,
 * an RSA public key, POST and the trans path to ICMCCUtils2.generateRequestForClient. The returned
 * sign and req_key are put into the map together with app_id and the JSON as req_msg.
 */
package com.obvalin.onlinehall.http.request;

import com.obvalin.onlinehall.ICMCCUtils2;
import com.obvalin.onlinehall.utils.LogF;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class CreateRequestBody<BusiParams extends BusinessBean> {
    private final String TAG = "Online_Hall_CreateRequestBody";
    /**
     * Public and mutable, so callers may also change pubInfo before the body is built.
     */
    public ServerRequest<BusiParams> serverRequest;

    /**
     * 设置请求bean
     */
    public CreateRequestBody() {
        serverRequest = new ServerRequest<>();
    }

    /**
     * 设置业务参数
     */
    public void setRequestBean() {
        // Must run before getRequestBody, because getSign serialises serverRequest as it stands
        // then. Skipping it leaves busiParams and busiCode null, and Gson's default settings omit
        // null fields from the JSON.
        serverRequest.request.busiParams = getBusiParams();
        serverRequest.request.busiCode = getBusiCode();
    }

    /**
     * @return 返回业务编码
     */
    public abstract String getBusiCode();

    /**
     * @return 返回业务参数
     */
    public abstract BusiParams getBusiParams();

    public Map<String, String> getRequestBody() {
        Map<String, String> mParams = new HashMap<>();
        List<String> sign = getSign();
        // The indices follow getSign's insertion order: 0 is sign, 1 is req_key, 2 is the plain
        // JSON request.
        mParams.put("req_key", sign.get(1));
        mParams.put("app_id", "YOUR_APP_ID");
        mParams.put("req_msg", sign.get(2));
        mParams.put("sign", sign.get(0));
        return mParams;
    }


    private List<String> getSign() {
        List<String> signlist = new ArrayList<>();
        // 组装数据
        String reqMsg = new Gson().toJson(serverRequest);
        LogF.d(TAG, "reqMsg length = " + reqMsg.length());

        try {
            // The helper receives the app id, a Base64 X.509 public key, the HTTP method and the
            // service path, and returns a map from which only "sign" and "req_key" are read.
            Map<String, String> generateRequestForClient = ICMCCUtils2.generateRequestForClient("YOUR_APP_ID",
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVmtEJ4DWvNuE0tZWz4gpbs05l6rpQYi1RU/YvAU6JnXS4xRpvZhLGUIsi9EFUTgDRPyVwpfkL7nhMzJmQ5ZscabaqH1IzsbCEEoO0PFe1OhLo6WWCdsTH1R4JbtCrDg8De0BUK+HSh7UyNd7i+0/3fK5+rC5iLoHpAFv/MEnBqwIDAQAB",
                    ICMCCUtils2.method.POST, "/icm-apps/rest/v1/trans", reqMsg);

            String sign = generateRequestForClient.get("sign");
            String reqKey = generateRequestForClient.get("req_key");
            LogF.d(TAG, "req_key = " + reqKey);

            //结果
            signlist.add(sign);
            // Entries are added only after generateRequestForClient returns normally; each caught
            // exception is only logged here.
            signlist.add(reqKey);
            signlist.add(reqMsg);

        } catch (NoSuchAlgorithmException e) {
            LogF.e(TAG, "NoSuchAlgorithmException = ", e);
        } catch (InvalidKeySpecException e) {
            LogF.e(TAG, "InvalidKeySpecException = ", e);
        } catch (InvalidKeyException e) {
            LogF.e(TAG, "InvalidKeyException = ", e);
        } catch (NoSuchPaddingException e) {
            LogF.e(TAG, "NoSuchPaddingException = ", e);
        } catch (IllegalBlockSizeException e) {
            LogF.e(TAG, "IllegalBlockSizeException = ", e);
        } catch (BadPaddingException e) {
            LogF.e(TAG, "BadPaddingException = ", e);
        } catch (UnsupportedEncodingException e) {
            LogF.e(TAG, "UnsupportedEncodingException = ", e);
        }
        return signlist;
    }

}
