/*
 * Builds and sends the two OkHttp calls for joining a group by QR code. QrResultRequest issues a
 * GET for the scanned group's details, and applyEnterGroup issues a PUT of an XML membership
 * entry. Both target the host in GroupManagerNetControl.mQrUrl, send the token as UA token="..."
 * in Authorization and the user as a tel: URI in X-3GPP-Intended-Identity. Both enqueue the call,
 * so the result reaches the Callback asynchronously on an OkHttp thread.
 */
package com.galvenor.prinofen.zixing.activity;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.newmessage.groupmanage.GroupManagerNetControl;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.fendarel.module.proxys.modulemain.MainProxy;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class GroupQrUtil {

    private static final String TAG = "GroupQrUtil";
    private static MediaType REQUEST_XML = MediaType
            .parse("application/xcap-el+xml; charset=\"utf-8\"");

    private static String getHost() {
        return GroupManagerNetControl.mQrUrl;
    }

    /**
     * 获取扫描二维码后群的回显信息
     */
    public static void QrResultRequest(Context context, String tk, String qrcode, Callback back) {
        String mobileNo = (String) SharePreferenceUtils.getDBParam("login_info", context, "login_account", "");
        if (TextUtils.isEmpty(mobileNo)) {
            mobileNo = (String) SharePreferenceUtils.getDBParam("login_info", context, "login_account", "");
        }
        String userUri = String.format("tel:%s", mobileNo);
        String address = getHost();
        // The QR path is appended to the host as is, so any separator between them must already be
        // in one of the two strings.
        String requestUrl = address + qrcode;
        LogF.d(TAG, "requestUrl:" + requestUrl);
        String tempTk = "UA token=\"" + tk + "\"";
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(requestUrl);
        requestBuilder.addHeader("Authorization", tempTk);
        requestBuilder.addHeader("X-3GPP-Intended-Identity", userUri);
        requestBuilder.addHeader("If-None-Match", "0");
        // No method is set on the builder, so it sends a GET.
        Request request = requestBuilder.build();
        OkHttpClient client = SSLOkHttpClientUtils.getClientForUrl(requestUrl);
        client.newCall(request).enqueue(back);
    }

    /**
     * 申请进群
     */
    public static void applyEnterGroup(Context context, String groupUri, String referUri,
            String tk, String uuid, String reson, String name,
            Callback back) {
        String mobileNo = MainProxy.instance.getServiceInterface().getLoginUserName();
        String userUri = String.format("tel:%s", mobileNo);
        // %5b, %22 and %5d encode [, " and ]. For group g1 and user tel:123, the decoded URL ends
        // /public-group/global/g1/index.xml/~~/public-group/list/entry[@uri="tel:123"].
        String requestUrl = getHost() + "/public-group/global/" + groupUri
                + "/index.xml/~~/public-group/list/entry%5b@uri=%22" + userUri + "%22%5d";
        LogF.d(TAG, "requestUrl:" + requestUrl);
        String tempTk = "UA token=\"" + tk + "\"";
        // values are escaped so that they cannot break the XML body
        String putBody = "<entry uri=\"" + escapeXml(userUri) + "\">" + "<display-name>" + escapeXml(name)
                + "</display-name>" + "<info>" + escapeXml(reson) + "</info>" + "<option>3</option>"
                + "<refer-by>" + escapeXml(referUri) + "</refer-by>" + "<uuid>" + escapeXml(uuid) + "</uuid>"
                + "</entry>";
        LogF.d(TAG, "request body:" + putBody);
        // The charset in REQUEST_XML makes OkHttp encode the body as UTF-8.
        RequestBody body = RequestBody.create(REQUEST_XML, putBody);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(requestUrl);
        requestBuilder.addHeader("Authorization", tempTk);
        requestBuilder.addHeader("X-3GPP-Intended-Identity", userUri);
        requestBuilder.addHeader("If-Match", "0");
        requestBuilder.put(body);
        Request request = requestBuilder.build();
        OkHttpClient client = SSLOkHttpClientUtils.getClientForUrl(requestUrl);
        client.newCall(request).enqueue(back);
    }

    private static String escapeXml(String value) {
        // String.valueOf turns a null into the text "null", and htmlEncode then escapes markup
        // characters, so a<b becomes a&lt;b.
        return TextUtils.htmlEncode(String.valueOf(value));
    }

}
