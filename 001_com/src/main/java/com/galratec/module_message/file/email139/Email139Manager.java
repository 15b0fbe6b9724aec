/*
 * Uploads a local file to a cloud-disk service in three HTTP steps, then opens a mail compose page
 * in the browser with the resulting share link. work() builds a Basic Authorization header from
 * the phone number and token held by CloudDiskManager. It posts an XML pre-upload request, uploads
 * the file as multipart to the redirection URL that comes back, and then asks for a share link for
 * the returned content ID, reading each XML reply with XPath. Progress goes to an optional
 * listener as steps finish, and each failure returns its own nonzero code. login() separately
 * trades an RCS auth token for a token and account stored in fields, blocking its caller until a
 * callback runs or the wait times out.
 */
package com.galratec.module_message.file.email139;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.utils.OkHttpClientManager;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_message.file.clouddisk.CloudDiskManager;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.xml.sax.InputSource;

public class Email139Manager {
    /**
     * Created lazily by getInstance with the first caller's Context; a Context passed on later
     * calls is ignored.
     */
    private static Email139Manager INSTANCE;
    private Context mContext;
    private OkHttpClientManager mOkhttpManager;
    private static final String TAG = "Email139Manager";
    private static final MediaType MEDIA_TYPE_XML = MediaType
            .parse("text/xml; charset=utf-8");

    /**
     * Filled by login from the XPath results together with mPhoneNumber; work takes its
     * credentials from CloudDiskManager instead of these fields.
     */
    private String mToken;
    private String mPhoneNumber;
    private String mAccessToken;

    /**
     * Starts at 0, is set to the current time after a login that yields both token and account,
     * and is put back to 0 when the pre-upload reply reports an invalid token.
     */
    private long mLastTokenRefreshTime = 0;

    private Email139Manager(Context context) {
        mContext = context;
        mOkhttpManager = OkHttpClientManager.getInstance(context);
    }

    public static Email139Manager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new Email139Manager(context);
        }
        return INSTANCE;
    }

    /**
     * Both credential getters delegate to CloudDiskManager, so work uses whatever phone number and
     * token that manager currently holds.
     */
    private String getPhoneNumber() {
        return CloudDiskManager.getInstance(mContext).getPhoneNumber();
    }

    private String getToken() {
        return CloudDiskManager.getInstance(mContext).getToken();
    }

    /**
     * Blocks the calling thread for up to 40 seconds while the auth callback performs a
     * synchronous HTTP post and parses the reply.
     */
    private void login() {
        LogF.d(TAG, "login caiyun");
        // Count of 1: any single countDown from a callback releases the await at the end of login.
        final CountDownLatch downLatch = new CountDownLatch(1);
        AuthWrapper.getInstance(mContext).getRcsAuth(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onSuccess(String authToken, String phone) {

            }

            @Override
            public void onSuccess(String token) {
                LogF.d(TAG, "get AuthToken");
                String loginUrl = "http://aas.caiyun.feixin.10086.cn/tellin/thirdlogin.do";

                String xmlData = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                        "<root>\n" +
                        "\t<version>12.27</version>\n" +
                        "\t<clienttype>662</clienttype>\n" +
                        "\t<pintype>13</pintype>\n" +
                        "\t<dycpwd>" + token + "</dycpwd>\n" +
                        "\t<cpid>YOUR_CP_ID</cpid>\n" +
                        "</root>";


                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "text/xml;charset=utf-8");
                headers.put("x-huawei-channelSrc", "YOUR_CHANNEL_SRC");
                headers.put("host", "aas.caiyun.feixin.10086.cn");

                RequestBody body = RequestBody.create(
                        MEDIA_TYPE_XML, xmlData);

                // post returns the response body as a string; TextUtils.isEmpty treats both null
                // and "" as a failed login.
                String emailXml = mOkhttpManager.post(loginUrl, headers, body);
                if (TextUtils.isEmpty(emailXml)) {
                    LogF.e(TAG, "login failed, empty");
                    downLatch.countDown();
                } else {
                    // The raw reply is passed with the same token through Safe139.work, and only
                    // the returned text is parsed as XML.
                    String plainXml = Safe139.work(token, emailXml);

                    InputStream inputStream = null;
                    try {
                        inputStream = new ByteArrayInputStream(plainXml.getBytes("utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    InputSource xmlSrc = new InputSource(inputStream);
                    XPathFactory xpf = XPathFactory.newInstance();
                    XPath path = xpf.newXPath();
                    try {
                        String exp1 = "//token";
                        // evaluate yields the text of the first matching element, or an empty
                        // string when the element is absent.
                        String newToken = path.evaluate(exp1, xmlSrc);
                        System.out.println("token: " + (TextUtils.isEmpty(newToken) ? "" : "***"));
                        mToken = newToken;

                        // ByteArrayInputStream.reset rewinds to offset 0, so the second XPath
                        // evaluation over the same InputSource reads the document from its start.
                        inputStream.reset();

                        exp1 = "//account";
                        String account = path.evaluate(exp1, xmlSrc);
                        System.out.println("account:" + account);

                        mPhoneNumber = account;
                    } catch (XPathExpressionException | IOException e) {
                        e.printStackTrace();
                    }

                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Login counts as successful only when both values are non-empty; only then is
                    // the refresh time stamped.
                    if (TextUtils.isEmpty(mToken) || TextUtils.isEmpty(mPhoneNumber)) {
                        LogF.e(TAG, "login failed: " + (TextUtils.isEmpty(mToken) ? "" : "***") + "__" + mPhoneNumber + "_" + emailXml.length() + "," + emailXml);
                    } else {
                        mLastTokenRefreshTime = TimeManager.currentTimeMillis();
                    }
                    // Counted down after parsing whether or not login succeeded, so the waiting
                    // thread is released in both outcomes.
                    downLatch.countDown();
                }
            }

            @Override
            public void onFail(int resultCode) {
                // Failure also releases the latch, so login returns at once instead of waiting out
                // the timeout.
                downLatch.countDown();
                LogF.i(TAG, "onFail:" + Thread.currentThread());
            }
        });

        try {
            // The boolean result of await is ignored, so after 40000 ms login simply returns with
            // the fields unchanged; an interrupt is printed and login returns as well.
            downLatch.await(40000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        LogF.i(TAG, "login end");
    }

    /**
     * Returns 0 after opening the browser, 1 for an empty path, 2 for missing credentials or an
     * empty pre-upload reply, 3 for an invalid token, 4 for no redirection URL, 5 for an empty
     * upload reply, 6 for a non-zero upload result, 7 for an empty link reply, 8 for a banned
     * keyword, and 9 for no file link.
     */
    public int work(String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            return 1;
        }
        File targetFile = new File(localPath);

        String phoneNumber = getPhoneNumber();
        String token = getToken();

        // Missing credentials share code 2 with an empty pre-upload reply, so callers cannot tell
        // the two apart by code.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(token)) {
            return 2;
        }


        String authorize = "";
        try {
            // For phone P and token T the string is "mobile:P:T", sent as "Basic " plus its Base64
            // form without line wrapping.
            String strBase = "mobile:" + phoneNumber + ":" + token;
            // The first 15 is reported before encoding; the same value is reported again after the
            // pre-upload reply arrives.
            onProgressChanged(15);
            authorize = Base64.encodeToString(strBase.getBytes("utf-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("x-huawei-channelSrc", "YOUR_CHANNEL_SRC");
        // This one map is reused and extended for all three requests in work.
        headers.put("Authorization", "Basic " + authorize);

        {
            /**
             * first request. 文件预上传
             */
            long fileSize = targetFile.length();
            // The name is HTML-encoded before it goes into contentName, so a name such as
            // "a&b.txt" becomes "a&amp;b.txt" and keeps the XML well formed.
            String fileName = targetFile.getName();

            String preUploadUrl = "http://ose.caiyun.feixin.10086.cn/richlifeApp/devapp/IUploadAndDownload";
            String preUploadXmlData = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<webUploadFileRequest>\n" +
                    "    <ownerMSISDN>" + phoneNumber + "</ownerMSISDN>\n" +
                    "    <fileCount>1</fileCount>\n" +
                    "    <totalSize>" + fileSize + "</totalSize>\n" +
                    "    <uploadContentList length=\"1\">\n" +
                    "        <uploadContentInfo>\n" +
                    "            <contentName>" + TextUtils.htmlEncode(fileName) + "</contentName>\n" +
                    "            <contentSize>" + fileSize + "</contentSize>\n" +
                    "            <comlexFlag>0</comlexFlag>\n" +
                    "        </uploadContentInfo>\n" +
                    "    </uploadContentList>\n" +
                    "</webUploadFileRequest> ";

            RequestBody preUploadBody = RequestBody.create(
                    MEDIA_TYPE_XML, preUploadXmlData);
            String preUploadResult = mOkhttpManager.post(preUploadUrl, headers, preUploadBody);

            onProgressChanged(15);

            if (TextUtils.isEmpty(preUploadResult)) {
                LogF.i(TAG, "预上传返回空");
                return 2;
            } else if (preUploadResult.contains("invalid token")) {
                LogF.i(TAG, "invalid token");
                mLastTokenRefreshTime = 0;
                BaseToast.show("账号信息发生变动，请重试");
                return 3;
            } else {
                // parse contentID, uploadTaskID,redirectionUrl from the xml

                XPathFactory xpf = XPathFactory.newInstance();
                XPath path = xpf.newXPath();

                String contentID = "";
                String uploadTaskID = "";
                String redirectionUrl = "";
                // Three fields are read from one InputSource, with reset between evaluations to
                // rewind the stream; try-with-resources closes it afterwards.
                try (InputStream inputStream = new ByteArrayInputStream(preUploadResult.getBytes("utf-8"))) {
                    InputSource xmlSrc = new InputSource(inputStream);

                    String exp1 = "//contentID";
                    contentID = path.evaluate(exp1, xmlSrc);
                    inputStream.reset();

                    exp1 = "//uploadTaskID";
                    uploadTaskID = path.evaluate(exp1, xmlSrc);
                    inputStream.reset();

                    exp1 = "//redirectionUrl";
                    redirectionUrl = path.evaluate(exp1, xmlSrc);
                } catch (XPathExpressionException | IOException e) {
                    e.printStackTrace();
                }

                onProgressChanged(30);

                // Only redirectionUrl is checked; an empty contentID or uploadTaskID still lets
                // the upload and link steps run.
                if (TextUtils.isEmpty(redirectionUrl)) {
                    LogF.d(TAG, "redirectionUrl is empty");
                    return 4;
                }

                {
                    /**
                     * 文件上传
                     */
                    RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), targetFile);
                    // The file is sent as form field "f1" under its own name, with an octet-stream
                    // body built from the File.
                    RequestBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("f1", targetFile.getName(), body)
                            .build();

                    // These headers go into the shared map, so they are also sent with the later
                    // createFileLink request.
                    headers.put("contentSize", "" + targetFile.length());
                    headers.put("UploadtaskID", uploadTaskID);
                    String uploadResult = mOkhttpManager.postForFileUpload(redirectionUrl, headers, multipartBody);

                    onProgressChanged(55);

                    if (TextUtils.isEmpty(uploadResult)) {
                        LogF.i(TAG, "upload Error, no reponse");
                        return 5;
                    }

                    String resultCode = "";
                    try (InputStream inputStream = new ByteArrayInputStream(uploadResult.getBytes("utf-8"))) {
                        InputSource xmlSrc = new InputSource(inputStream);

                        String exp1 = "//resultCode";
                        resultCode = path.evaluate(exp1, xmlSrc);
                    } catch (XPathExpressionException | IOException e) {
                        e.printStackTrace();
                    }

                    // Success requires resultCode to be exactly "0"; a missing element gives ""
                    // and so also returns 6.
                    if (!"0".equals(resultCode)) {
                        LogF.d(TAG, "uploadResult is not 0, " + uploadResult);
                        return 6;
                    }
                }

                /**
                 * 创建分享的链接 获取fileLink
                 */
                {
                    String createFileLinkUrl = "http://ose.caiyun.feixin.10086.cn/richlifeApp/devapp/saes_nd.IFileLink";
                    // The account is fetched from CloudDiskManager again rather than reusing
                    // phoneNumber; the link type and limit values are fixed.
                    String createFileLinkXmlData = "<?xml version='1.0' encoding='utf-8'?>\n" +
                            "<createFileLink>\n" +
                            "<createFileLinkReq>\n" +
                            "<account>" + getPhoneNumber() + "</account>\n" +
                            "<contentID>" + contentID + "</contentID>\n" +
                            "<linkType>0</linkType>\n" +
                            "<expiration>604800</expiration>\n" +
                            "<maxDownloadTimes>-1</maxDownloadTimes>\n" +
                            "<interval>-1</interval>\n" +
                            "<expandParams></expandParams>\n" +
                            "</createFileLinkReq>\n" +
                            "</createFileLink>\n";
                    RequestBody createFileLinkBody = RequestBody.create(
                            MEDIA_TYPE_XML, createFileLinkXmlData);

                    String createFileLinkResult = mOkhttpManager.post(createFileLinkUrl, headers, createFileLinkBody);

                    onProgressChanged(70);

                    if (TextUtils.isEmpty(createFileLinkResult)) {
                        LogF.d(TAG, "createFileLink empty");
                        return 7;
                    }

                    // Checked before parsing, so a banned-keyword reply returns 8 with a toast
                    // instead of falling through to the empty-link case.
                    if (createFileLinkResult.contains("contain banned keyword")) {
                        BaseToast.show("含有敏感字符!");
                        return 8;
                    }

                    String fileLink = "";

                    try (InputStream inputStream = new ByteArrayInputStream(createFileLinkResult.getBytes("utf-8"))) {
                        InputSource xmlSrc = new InputSource(inputStream);

                        String exp1 = "//fileLink";
                        fileLink = path.evaluate(exp1, xmlSrc);
                    } catch (XPathExpressionException | IOException e) {
                        e.printStackTrace();
                    }

                    if (TextUtils.isEmpty(fileLink)) {
                        LogF.d(TAG, "createFileLink, fileLink is empty");
                        return 9;
                    }

                    // Completion is reported before the browser is opened, so a listener sees 100
                    // even if the jump itself fails.
                    onProgressChanged(100);

                    {
                        // jump to h5
                        String arg2 = "'{\"filterurl\":\"" + fileLink + "\",\"filtername\":\"" + targetFile.getName() + "\",\"filtersize\":\"" + targetFile.length() + "\"}'";
                        // arg2 wraps JSON in single quotes; for link L, name a.txt and 12 bytes it
                        // is '{"filterurl":"L","filtername":"a.txt","filtersize":"12"}',
                        // URL-encoded into hftfilter, with the compose page encoded into
                        // loginSuccessUrl.
                        String h5Url = "https://mail.10086.cn/s?func=login:tokenLogin&clientid=YOUR_CLIENT_ID&loginSuccessUrl=" +
                                URLEncoder.encode("https://html5.mail.10086.cn/html/compose.html")
                                + "&hftfilter=" + URLEncoder.encode(arg2);

                        WebConfig config = new WebConfig.Builder().enableRequestToken(true).build(h5Url);

                        // Uses the Context captured when the singleton was created, not an
                        // Activity from the caller.
                        EnterPriseProxy.instance.getUiInterface().jumpToBrowser(mContext, config);
                    }
                }
            }
        }
        // Reached only after every step succeeded and the browser jump was issued.
        return 0;
    }

    public void workAnsy(final Activity activity, String filePath) {

    }

    /**
     * Single listener slot; setting a new one replaces the old, and null switches progress reports
     * off.
     */
    private UploadProgressChangedListener mProgressListener = null;

    public void setOnProgressChangedListener(UploadProgressChangedListener listener) {
        mProgressListener = listener;
    }

    /**
     * Runs on whatever thread runs work, since the HTTP calls before each report are made
     * synchronously.
     */
    private void onProgressChanged(int progress) {
        if (mProgressListener != null) {
            mProgressListener.onProgressChanged(progress);
        }
    }

}
