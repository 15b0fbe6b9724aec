/*
 * Builds a request's JSON text with head, data and client objects. Callers fill a Builder and call
 * build, then call get. Each get makes a new head: a millisecond timestamp requestId plus an MD5
 * sign of that id followed by SIGN_END. The client object is built from device and login details
 * on the first get and reused by later calls on the same instance.
 */
package com.chinamobile.precall.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestData {
    /**
     * Suffix appended to requestId before hashing to form the sign field.
     */
    public static final String SIGN_END = "@precall$";

    private JSONObject mData;
    private Builder mClicentBuilder;
    /**
     * Id of the last head built; replaced on each get.
     */
    private String requestId;

    private RequestData(Builder builder) {
        // Keeps the builder's JSONObject itself, so keys added to the Builder after build still
        // appear in this request's data.
        mData = builder.data;
    }

    public String get(Context context) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("head", getHeadBuilder().data);
        jsonObject.put("data", mData);
        jsonObject.put("client", getClientBuilder(context).data);
        return jsonObject.toString();
    }

    private Builder getHeadBuilder() throws JSONException {
        Builder builder = new Builder();
        requestId = getRequestId();
        builder.add("requestId", requestId)
                .add("sign", EncryptUtil.MD5(requestId + SIGN_END))
                .add("requestType", "app");
        return builder;

    }

    /**
     * Built once and cached, so channel, phone number, IMEI and version are read on the first call
     * only; later changes to them are not picked up.
     */
    public Builder getClientBuilder(Context context) throws JSONException {
        if (mClicentBuilder == null) {
            mClicentBuilder = new Builder()
                    .add("channel", ApplicationUtils.getChannel(context))
                    .add("phoneNum", ApplicationUtils.getMobileByLogin(context))
                    .add("attribution", "")
                    .add("imei", PhoneUtils.getIMEI(context))
                    .add("endpointId", "")
                    .add("longitude", "")
                    .add("latitude", "")
                    .add("cityId", "")
                    .add("cityName", "")
                    .add("version", ApplicationUtils.getVersionName(context));
        }
        return mClicentBuilder;
    }

    public static String getRequestId() {

        long timeStemp = System.currentTimeMillis();
        // Current epoch time in milliseconds as a decimal string.
        return Long.toString(timeStemp);
    }

    public static class Builder {
        private JSONObject data = new JSONObject();

        public JSONObject getData() {
            return data;
        }

        /**
         * JSONObject.put replaces an existing key, so adding a key twice keeps the last value.
         */
        public Builder add(String key, Object value) throws JSONException {
            data.put(key, value);
            return this;
        }

        public Builder addBuilder(String key, Builder builder)
                throws JSONException {
            // Stores the other builder's JSONObject itself, so later adds to that builder show up
            // here too.
            data.put(key, builder.getData());
            return this;
        }

        public RequestData build() {
            return new RequestData(this);
        }
    }

}
