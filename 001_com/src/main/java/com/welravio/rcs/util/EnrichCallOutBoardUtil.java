/*
 * Sends one asynchronous XML PUT to a template endpoint built from the account's DM address. The
 * request names the logged-in user as a +86 tel URI and carries the given token in the
 * Authorization header. The caller's OkHttp callback receives the result, and no request is sent
 * when no URL can be formed.
 */
package com.welravio.rcs.util;

import android.content.Context;
import android.text.TextUtils;

import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.obvalin.redpaper.utils.LogF;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.concurrent.TimeUnit;

public class EnrichCallOutBoardUtil {
    private static String DMurl;
    private static MediaType REQUEST_XML = MediaType.parse("application/xcap-el+xml; charset=\"utf-8\"");
    private static final String TAG = "EnrichCallOutBoardUtil";
    /**
     * Static and never cleared, so a later call that finds no account or an empty DM address
     * reuses the URL built by an earlier call.
     */
    private static String requestUrl;

    public static void EnrichCallReques(Context context, String token, Callback dataTypeRes) {

        // For example, login name 12345 gives "tel:+8612345", used both in the XML body and in the
        // identity header.
        String userUri = String.format("tel:+86%s", new Object[] { UILoginLogic.getLoginUserName() });

        if (AccountManager2.getInstance().getAccountInfo(context) != null) {
            DMurl = AccountManager2.getInstance().getAccountInfo(context).getDmUrl();
            LogF.e(TAG, "DMurl+DMurl");
            if (!TextUtils.isEmpty(DMurl)) {
                if (!DMurl.startsWith("http")) {
                    DMurl = "http://" + DMurl;
                }

                requestUrl = DMurl + "/uniportal/tempshop/cscalltemplate";
            }

        }

        LogF.d(TAG, "requestUrl       " + requestUrl);
        if (TextUtils.isEmpty(requestUrl)) {
            return;
        }
        String authorization = "UA token=\"" + token + "\"";
        String requestBodyStr = "<EnrichCallReg> <version>1</version>" + "<destnumber>" + userUri + "</destnumber></EnrichCallReg>";
        LogF.d(TAG, "request body:" + requestBodyStr);
        RequestBody requestBody = RequestBody.create(REQUEST_XML, requestBodyStr);
        final Request.Builder builder = new Request.Builder();
        builder.url(requestUrl);
        builder.addHeader("Authorization", authorization);
        builder.addHeader("X-3GPP-Intended-Identity", userUri);
        builder.put(requestBody);
        LogF.d(TAG, "requestUrl =" + requestUrl + "    userUri =" + userUri + "   requestBody =" + requestBody);
        final Request request = builder.build();
        // A fresh client per call with a 60 second connect timeout; read and write timeouts keep
        // the library defaults.
        final OkHttpClient httpClient = new OkHttpClient();
        httpClient.setConnectTimeout(60000, TimeUnit.MILLISECONDS);

        final Call call = httpClient.newCall(request);

        // The call is enqueued on OkHttp's dispatcher, so dataTypeRes runs on a background thread,
        // not the main thread.
        call.enqueue(dataTypeRes);
    }

}
