/*
 * Holds one HTTP request from setup to result: the module, URL, method, headers, body, retry and
 * cancel flags, the accepted status codes, and later the response status, headers, times, network
 * status and error text. Most members are plain getter and setter pairs over fields with defaults.
 * The body is the one place where fields depend on each other: setBody turns a string into a UTF-8
 * StringEntity, setBodyEntity stores any entity, and getBodyEntity prefers that stored entity.
 * Only when no entity is stored does getBodyEntity fall back to the RequestParams filled by
 * addParams. Instances can only be built inside this package, which fixes the module and seeds the
 * success codes.
 */
package com.obvalin.network;

import com.obvalin.base.log.LogObvalin;
import com.obvalin.base.network.http.volley.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * Encapsulation http request.
 */
public class RFHttpRequest {

    /**
     * Tag passed to LogObvalin when building the string body entity fails.
     */
    private final String TAG = "RF_RFHttpRequest";

    /**
     * Starts as an empty string rather than null, so getUrl and toString only see null if setUrl
     * is given null.
     */
    private String url = "";

    /**
     * Starts at 0 and changes only through setRetryCount; nothing in this class increments it or
     * compares it with maxRetryCount.
     */
    private int mRetryCount = 0;

    private boolean bCancel = false;

    private boolean bNeedRetry = true;

    private boolean bNeedSSO = true;

    /**
     * Defaults to 100 and is only stored here; no member checks it against mRetryCount.
     */
    private int maxRetryCount = 100;

    private boolean isDeliver302 = false;

    private boolean isUnique = false;

    /**
     * Stays 0 until setResponseStatusCode runs, so 0 means no status has been recorded.
     */
    private int mResponseStatusCode;

    /**
     * Stays null until setResponseHeaders stores a map, and that map reference is kept as passed.
     */
    private Map<String, String> mResponseHeaders;

    private String contenttype = "";

    /**
     * When non-null, this entity takes priority over bodyParams in getBodyEntity; both setBody and
     * setBodyEntity overwrite it.
     */
    private HttpEntity bodyEntity = null;

    /**
     * Starts as an empty RequestParams so getBodyEntity has a fallback when no entity has been
     * set.
     */
    private RequestParams bodyParams = new RequestParams();

    private Map<String, String> mHeader = new HashMap<String, String>();

    private RequestModule mModule;

    public long getRequestTime() {
        return mRequestTime;
    }

    public void setRequestTime(long pRequestTime) {
        this.mRequestTime = pRequestTime;
    }

    private long mRequestTime;

    public long getResponseTime() {
        return mResponseTime;
    }

    public void setResponseTime(long pResponseTime) {
        this.mResponseTime = pResponseTime;
    }

    private long mResponseTime;

    public IHttpCallBack getCallback() {
        return mCallback;
    }

    public void setCallback(IHttpCallBack pCallback) {
        this.mCallback = pCallback;
    }

    private IHttpCallBack mCallback;

    public RFHttpMethod getMethod() {
        return mMethod;
    }

    public void setMethod(RFHttpMethod pMethod) {
        this.mMethod = pMethod;
    }

    private RFHttpMethod mMethod;

    /**
     * Returns the list itself, so a code a caller adds takes effect on this request; for example,
     * adding 204 means both 200 and 204 count as success. There is no setter.
     */
    public List<Integer> getSuccessCodes() {
        return mSuccessCodes;
    }

    private List<Integer> mSuccessCodes = new ArrayList<Integer>();

    public int getRetryCount() {
        return mRetryCount;
    }

    public void setRetryCount(int pRetryCount) {
        this.mRetryCount = pRetryCount;
    }

    public boolean isCancel() {
        return bCancel;
    }

    public void setbCancel(boolean pbCancel) {
        this.bCancel = pbCancel;
    }

    public boolean isNeedRetry() {
        return bNeedRetry;
    }

    public void setNeedRetry(boolean pbNeedRetry) {
        this.bNeedRetry = pbNeedRetry;
    }

    public boolean isNeedSSO() {
        return bNeedSSO;
    }

    public void setNeedSSO(boolean bNeedSSO) {
        this.bNeedSSO = bNeedSSO;
    }

    public RequestModule getModule() {
        return mModule;
    }

    public void setModule(RequestModule pModule) {
        this.mModule = pModule;
    }

    /**
     * Package-private, so requests are built inside com.obvalin.network; 200 is always accepted as
     * a success code.
     */
    RFHttpRequest(RequestModule pModule) {
        this.mModule = pModule;
        mSuccessCodes.add(200);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String pUrl) {
        this.url = pUrl;
    }

    public String getContenttype() {
        return contenttype;
    }

    public void setContenttype(String pContenttype) {
        this.contenttype = pContenttype;
    }

    public void addHeader(String key, String value) {
        mHeader.put(key, value);
    }

    public void setHeader(Map<String, String> pHeader) {
        // Merges rather than replaces: existing keys are overwritten and other keys stay. For
        // example, addHeader("B","2") followed by setHeader({A:1}) leaves both A and B.
        mHeader.putAll(pHeader);
    }

    public Map<String, String> getHeader() {
        // Returns the live map, so a caller's edits change the headers sent with this request.
        return mHeader;
    }

    public Map<String, String> getResponseHeader() {
        return mResponseHeaders;
    }

    public int getResponseStatusCode() {
        return mResponseStatusCode;
    }

    public void setResponseStatusCode(int pResponseStatusCode) {
        this.mResponseStatusCode = pResponseStatusCode;
    }

    public void setResponseHeaders(Map<String, String> headers) {
        this.mResponseHeaders = headers;
    }

    public void addParams(String key, String value) {
        this.bodyParams.put(key, value);
    }

    public RequestParams getBodyParams() {
        return bodyParams;
    }

    /**
     * getBodyEntity reads this object whenever no entity is stored, so a null passed here only
     * works together with setBody or setBodyEntity.
     */
    public void setBodyParams(RequestParams pParams) {
        this.bodyParams = pParams;
    }

    public void setBodyEntity(HttpEntity pEntity) {
        this.bodyEntity = pEntity;
    }

    private String body;

    public void setBody(String pBodystr) {
        HttpEntity entity = null;
        try {
            // If this constructor throws, for example on a null string, body keeps its previous
            // value and the catch below only logs the error.
            entity = new StringEntity(pBodystr, "UTF-8");
            body=pBodystr;
        } catch (Exception e) {
            LogObvalin.e(TAG, "UnsupportedEncodingException", e);
        }
        // Runs on both paths, so a failed setBody also clears an entity stored earlier by
        // setBodyEntity, and getBodyEntity then falls back to bodyParams.
        this.bodyEntity = entity;
    }

    public String getBody(){
        return body;
    }

    // initial network status
    private int netstatus = 2;

    public int getNetstatus() {
        return netstatus;
    }

    public void setNetstatus(int netstatus) {
        this.netstatus = netstatus;
    }

    private String errormsg;

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public HttpEntity getBodyEntity() {
        // Example: after only addParams("k","v"), the params' entity is returned; after
        // setBody("x"), the string entity is returned and the params are ignored.
        if (bodyEntity == null) {
            return bodyParams.getEntity();
        }
        return bodyEntity;
    }

    public enum RequestModule{
        normal, msg, protocol, portrait, rcsflag
    }


    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public boolean isDeliver302() {
        return isDeliver302;
    }

    public void setDeliver302(boolean deliver302) {
        isDeliver302 = deliver302;
    }

    public boolean isUnique() {
        return isUnique;
    }

    public void setIsUnique(boolean isUnique) {
        this.isUnique = isUnique;
    }

    @Override
    public String toString() {
        // Lists the module, URL, retry count, SSO and cancel flags, content type, entity, params
        // and request headers. It leaves out the method, the success codes, the callback, the body
        // string and every response field.
        StringBuilder builder = new StringBuilder();
        builder.append("RFHttpRequest{");
        builder.append("mModule=\'").append(mModule).append('\'');
        builder.append("url=\'").append(url).append('\'');
        builder.append(", mRetryCount=\'").append(mRetryCount).append('\'');
        builder.append(", bNeedSSO=\'").append(bNeedSSO).append('\'');
        builder.append(", bCancel=\'").append(bCancel).append('\'');
        builder.append(", contenttype=\'").append(contenttype).append('\'');
        builder.append(", bodyEntity=").append(bodyEntity);
        builder.append(", bodyParams=").append(bodyParams);
        builder.append(", mHeader=").append(mHeader);
        builder.append('}');
        return builder.toString();
    }
}
