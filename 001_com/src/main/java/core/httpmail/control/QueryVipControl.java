/*
 * Builds and queues a POST that asks the address server for VIP data on one user number. The
 * constructor derives the session id from the account's email, puts it both in the URL query and
 * in a cookie header, and sends a small XML body, while sendRequest hands the finished request to
 * VolleyConnectManager.
 */
package core.httpmail.control;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import core.LibCommon;
import core.helper.Account;
import core.helper.net.VolleyConnectManager;
import core.httpmail.control.requestbuild.RequestBuilder;
import core.util.Md5Coder;

import java.util.HashMap;

/**
 * 按用户号码查询VIP信息
 */
public class QueryVipControl extends StringRequest {
    protected final RequestBuilder rb = new RequestBuilder();

    public QueryVipControl(Context context, Account account, String module, Response.Listener<String> listener, Response.CommonListener errorListener, Object... objArray) {
        super(Method.POST, "https://query.example/addrsvr/QueryVip?sid=" + LibCommon.buildHttpSid(context, account.getEmail()), buildHttpHeader(context, account.getEmail()), buildPostData(objArray).toString(), listener, errorListener, false, false);
    }

    /**
     * The Cookie value is the stored login cookie, then a fixed cookiepartid entry, then an
     * Os_SSO_ entry keyed by the sid whose value is the first 32 characters of the salted MD5 of
     * that sid.
     */
    public static HashMap<String, String> buildHttpHeader(Context context, String email) {
        String sid = LibCommon.buildHttpSid(context, email);
        HashMap<String, String> hashMap = LibCommon.getLoginStringValueMap(context, email);
        HashMap<String, String> params = new HashMap<String, String>();
        StringBuffer cookieValue = new StringBuffer();
        String md5sid = Md5Coder.md5(sid + "SALT_PLACEHOLDER");
        cookieValue.append(hashMap.get("cookie")).append(";").append("cookiepartid=12;").append("Os_SSO_").append(sid).append("=").append(md5sid.subSequence(0, 32));
        params.put("Cookie", cookieValue.toString());
        return params;
    }

    protected Request addRequest() {
        VolleyConnectManager.addRequest(this);
        return this;
    }

    public Request sendRequest() {
        return addRequest();
    }

    /**
     * Only objects[0] is read and must be a String or null; a null number is sent as the text
     * null, and an empty array throws ArrayIndexOutOfBoundsException. The number is HTML-escaped
     * so characters such as < or & cannot break the XML.
     */
    private static String buildPostData(Object... objects) {
        StringBuffer postData = new StringBuffer();
        postData.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<QueryVip>")
                .append(" <UserNumber>" + TextUtils.htmlEncode(String.valueOf((String)objects[0])) + "</UserNumber>")
                .append("</QueryVip>");
        return postData.toString();
    }
}
