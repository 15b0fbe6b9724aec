/*
 * Sends three asynchronous HTTP requests, for polling a group QR result, requesting a QR code and
 * applying to join a group, each to a URL built from the url_group_qr_address string resource.
 * Every request carries a UA token="..." Authorization header and an X-3GPP-Intended-Identity
 * header of the form tel:<logged-in user name>. QrImageRequest and applyEnterGroup PUT an XML
 * body, while QrResultRequest sends a GET with If-None-Match 0. Each call creates its own
 * OkHttpClient with a 10-second connect timeout and hands the outcome to the caller's Callback.
 */
package com.welravio.rcs.util;

import android.content.Context;
import android.text.TextUtils;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.concurrent.TimeUnit;

public class GroupQrUtil {
    private static final String TAG = "GroupQrUtil";

    private static MediaType REQUEST_XML = MediaType.parse("application/xcap-el+xml; "
            + "charset=\"utf-8\"");

    /**
     * 向xsi发起轮询二维码
     * 
     * @param ctx
     * @param token
     * @param referId
     * @param callback
     */
    public static void QrResultRequest(Context ctx, String token, String referId,
            Callback callback) {
        // %s takes the token, so token abc gives UA token="abc".
        final String DM_GROUP_CHAT_REQ_HEADER_AUTH = "UA token=\"%s\"";
        final String HEADER_IDENTITYIC = "X-3GPP-Intended-Identity";
        final String HEADER_IDMATCH = "If-None-Match";

        // The logged-in user name prefixed with tel:, for example tel:123; in the other two
        // methods the same value also goes into the URL path.
        String DMHeader = String.format("tel:%s", UILoginLogic.getLoginUserName());

        // referId is appended to the base address with no separator added, so it must carry its
        // own path.
        String url = ctx.getResources().getString(R.string.url_group_qr_address) + referId;

        String authorization = String.format(DM_GROUP_CHAT_REQ_HEADER_AUTH, token);

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.addHeader("Authorization", authorization);
        builder.addHeader(HEADER_IDENTITYIC, DMHeader);
        builder.addHeader(HEADER_IDMATCH, "0");
        Request request = builder.build();

        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(10000, TimeUnit.MILLISECONDS);
        // enqueue returns at once; OkHttp later calls onFailure or onResponse on its own thread.
        client.newCall(request).enqueue(callback);
    }

    /**
     * 向xsi发起请求二维码
     * 
     * @param ctx
     * @param accout
     * @param identify
     * @param data
     * @param callback
     */
    public static void QrImageRequest(Context ctx, String accout, String identify, String data,
            Callback callback) {
        final String DM_GROUP_CHAT_REQ_HEADER_AUTH = "UA token=\"%s\"";
        final String HEADER_IDENTITYIC = "X-3GPP-Intended-Identity";

        String DMHeader = String.format("tel:%s", UILoginLogic.getLoginUserName());

        // Percent-encoded selector: %5b and %5d are brackets and %22 is a quote, giving
        // entry[@uri="tel:..."]/qr-code; identify passes through GroupChatUtils.getIdentify first.
        String requestUrl = "/public-group/global/" + GroupChatUtils.getIdentify(ctx, identify)
                + "/index.xml/~~/public-group/list/entry%5b@uri=%22" + DMHeader
                + "%22%5d/qr-code";

        String url = ctx.getResources().getString(R.string.url_group_qr_address) + requestUrl;

        // The accout argument fills the token slot of the Authorization header.
        String authorization = String.format(DM_GROUP_CHAT_REQ_HEADER_AUTH, accout);

        RequestBody body = RequestBody.create(REQUEST_XML, data);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.addHeader("Authorization", authorization);
        builder.addHeader(HEADER_IDENTITYIC, DMHeader);
        // data is sent unchanged as the PUT body.
        builder.put(body);
        Request request = builder.build();

        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(10000, TimeUnit.MILLISECONDS);
        client.newCall(request).enqueue(callback);
    }

    public static void applyEnterGroup(Context ctx, String identify, String inviterTel,
            String token, String uuid, String info, String displayName, Callback callback) {
        String HEADER_IDENTITYIC = "X-3GPP-Intended-Identity";

        String DMHeader = String.format("tel:%s", UILoginLogic.getLoginUserName());

        // Unlike QrImageRequest, identify goes into the path as given, and the selector ends at
        // the entry, without /qr-code.
        String requestUrl = "/public-group/global/" + identify
                + "/index.xml/~~/public-group/list/entry%5b@uri=%22" + DMHeader + "%22%5d";

        String url = ctx.getResources().getString(R.string.url_group_qr_address) + requestUrl;

        final String DM_GROUP_CHAT_REQ_HEADER_AUTH = "UA token=\"%s\"";

        String authorization = String.format(DM_GROUP_CHAT_REQ_HEADER_AUTH, token);

        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(10000, TimeUnit.MILLISECONDS);

        // option is fixed at 3. Each value is escaped, but a null value is concatenated as the
        // text null.
        String data = "<entry uri=\"" + DMHeader + "\">" + "<display-name>" + escapeXml(displayName) + "</display-name>"
                + "<info>" + escapeXml(info) + "</info>" + "<option>3</option>"

                + "<refer-by>" + escapeXml(inviterTel) + "</refer-by>" + "<uuid>" +
                escapeXml(uuid) + "</uuid>" +
                "</entry>";
        LogF.d(TAG, "request body:" + data);

        RequestBody body = RequestBody.create(REQUEST_XML, data);

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.addHeader("Authorization", authorization);
        builder.addHeader(HEADER_IDENTITYIC, DMHeader);
        // The PUT carries If-Match 0, whereas QrResultRequest sends If-None-Match instead.
        builder.addHeader("If-Match", "0");
        builder.put(body);
        Request request = builder.build();

        Call call = client.newCall(request);
        call.enqueue(callback);
    }

    // Escapes user text placed inside the XML body; null stays null
    private static String escapeXml(String value) {
        // TextUtils.htmlEncode turns &, <, > and quotes into entities, so a&b becomes a&amp;b.
        return value == null ? null : TextUtils.htmlEncode(value);
    }
}
