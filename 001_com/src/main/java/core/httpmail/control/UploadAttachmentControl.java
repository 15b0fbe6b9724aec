/*
 * Uploads a file reference as a multipart form POST and maps the JSON reply onto
 * UploadAttachmentInfo. addRequest replaces the usual request setup so it can add a multipart
 * Content-Type header. That header's boundary matches the one buildNode writes between parts.
 * buildNode turns filename, url and timestamp into form parts closed by a final boundary node. The
 * built request is queued through VolleyConnectManager.
 */
package core.httpmail.control;

import android.content.Context;

import com.android.volley.Request;
import com.google.gson.Gson;

import core.LibCommon;
import core.helper.Account;
import core.helper.net.VolleyConnectManager;
import core.httpmail.control.entity.UploadAttachmentInfo;
import core.httpmail.control.requestbuild.RequestBuilder;

import java.util.HashMap;

/**
 * 上传附件命令
 */
public class UploadAttachmentControl extends BaseRequestControl {
    public UploadAttachmentControl(Context c, Account acc) {
        super(c, acc);
    }

    @Override
    public int requestMethod() {
        return Request.Method.POST;
    }


    @Override
    public Object parseData(String data) {
        Gson gson = new Gson();
        // There is no exception handling here, so malformed JSON propagates out of parseData
        // instead of yielding null.
        UploadAttachmentInfo uploadAttachmentInfo = gson.fromJson(data, UploadAttachmentInfo.class);

        return uploadAttachmentInfo;
    }

    @Override
    public String errorMsg() {
        return "上传附件失败";
    }

    @Override
    public Request addRequest() {

        String requestUrl = LibCommon.getHttpUrlByAccount(account);

        // With no params set the body is null. Otherwise buildNode needs at least three entries in
        // params.
        String bodyParam = params != null ? buildNode(params).toString() : null;
        HashMap<String, String> headers = LibCommon.buildHttpHeader(c, account.getEmail());
        headers.put("User-Agent", "OA");
        headers.put("Content-Type", "multipart/form-data; boundary=" + bundary);

        Request<?> mRequest = rb.newRequest(requestUrl, requestMethod(), this, this, headers, bodyParam);

        return VolleyConnectManager.addRequest(mRequest);

    }

    private static final String prefix = "--";
    /**
     * One constant feeds both the Content-Type header and every part, so the header and the body
     * always agree.
     */
    private static final String bundary = "mdwnfbjlgynkjhfrcbugmtjehrrnshli";

    @Override
    public RequestBuilder.BodyNode buildNode(Object... objects) {
        String filename = (String) objects[0];
        String url = (String) objects[1];
        String timestamp = (String) objects[2];

        RequestBuilder.MimeBodyNode policy = new RequestBuilder.MimeBodyNode();
        if (filename != null) {
            // The Filename part is included only when a filename is given, while url and timestamp
            // are always sent.
            RequestBuilder.MimeBodyNode item = new RequestBuilder.MimeBodyNode(bundary, "form-data; name=\"Filename\"", null, filename);
            policy.addMimeBodyNodes(item);
        }


        RequestBuilder.MimeBodyNode urlParam = new RequestBuilder.MimeBodyNode(bundary, "form-data; name=\"url\"", null, url);
        policy.addMimeBodyNodes(urlParam);

        RequestBuilder.MimeBodyNode timestampParam = new RequestBuilder.MimeBodyNode(bundary, "form-data; name=\"timestamp\"", null, timestamp + "\n");
        policy.addMimeBodyNodes(timestampParam);

        // The boundary with prefix appended marks the closing delimiter that multipart forms use
        // to end the body.
        RequestBuilder.MimeBodyNode end = new RequestBuilder.MimeBodyNode(bundary + prefix, null, null, null);
        policy.addMimeBodyNodes(end);

        return policy;
    }


}
