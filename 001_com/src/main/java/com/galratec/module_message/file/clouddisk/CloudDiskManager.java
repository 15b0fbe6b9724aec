/*
 * Talks to a cloud disk service over HTTP using hand-built XML bodies. It can list the entries of
 * one fixed folder, upload a file in two steps, download a file, fetch a share link and delete a
 * file. Every disk request carries a Basic Authorization header: Base64 of
 * "mobile:<phone>:<token>". The phone and token come either from IPCUtils or from this object's
 * own cache, which login fills by exchanging the auth token from AuthWrapper.getRcsAuth for a disk
 * token and account. Replies are read with XPath or a pull parser, and most methods return small
 * integer codes where 0 means success. Progress values pass through the private onProgressChanged
 * to the single registered ProgressChangedListener; the network methods block, and uploadFileAnsyc
 * runs uploadFile on a new thread.
 */
package com.galratec.module_message.file.clouddisk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.utils.FavoriteUtil;
import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.cmcc.cmrcs.android.ui.utils.MD5Util;
import com.cmcc.cmrcs.android.ui.utils.OkHttpClientManager;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_message.R;
import com.galratec.module_message.file.clouddisk.bean.CloudFile;
import com.galratec.module_message.file.email139.Safe139;
import com.ixvono.business.model.Message;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.util.TimeManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.xml.sax.InputSource;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * One shared instance holds the cached login state (token, phone number, refresh time) and the
 * progress listener, so every caller sees the same credentials and the same listener.
 */
public class CloudDiskManager {
    private static final String TAG = "CloudDiskManager";
    /**
     * Context kept for the life of the singleton; it is used for the HTTP client, AuthWrapper and
     * the favorites call after an upload.
     */
    private Context mContext;
    private OkHttpClientManager mOkhttpManager;
    /**
     * Time in ms of the last login that produced both a token and a phone number. The value 0
     * forces the next cache-based getter to log in, because the current time minus 0 always
     * exceeds the 25-hour window.
     */
    private long mLastTokenRefreshTime = 0;
    /**
     * Disk token from the last login reply. It stays empty until then, and an empty value also
     * triggers a login in the cache-based getters.
     */
    private String mToken = "";
    /**
     * Account read from the same login reply. uploadFileMerely uses it as the phone number in the
     * Authorization content and in its XML body.
     */
    private String mPhoneNumber = "";

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Content type used for every XML request body built in this class.
     */
    private static final MediaType MEDIA_TYPE_XML = MediaType.parse("text/xml; charset=utf-8");

    /**
     * Created lazily by getInstance with the first Context passed in.
     */
    private static CloudDiskManager INSTANCE = null;

    /**
     * Single listener slot. Setting a new one replaces the old one, and null silences all progress
     * and result callbacks.
     */
    private ProgressChangedListener mProgressListener;

    /**
     * Private, so instances come only from getInstance; the HTTP client is fetched once here and
     * reused by every request.
     */
    private CloudDiskManager(Context context) {
        mContext = context;
        mOkhttpManager = OkHttpClientManager.getInstance(mContext);

    }

    /**
     * Returns the shared instance, creating it on the first call; the context passed on later
     * calls is not used.
     */
    public static CloudDiskManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new CloudDiskManager(context);
        }
        return INSTANCE;
    }

    /**
     * Returns the cached disk token. It first runs the blocking login when the token is empty or
     * the last successful login is older than 25 hours (25*60*60*1000 = 90,000,000 ms). If login
     * fails, the empty string is logged and returned, so callers must check for empty.
     */
    public String getTokenInServiceProcess() {
        if (TextUtils.isEmpty(mToken) || (TimeManager.currentTimeMillis() - mLastTokenRefreshTime > (25 * 60 * 60 * 1000))) {  //25个小时不刷新token
            login();
        }
        if (TextUtils.isEmpty(mToken)) {
            LogF.e(TAG, "get Token Failed!");
        }
        return mToken;
    }

    /**
     * Uses the same refresh rule but returns the cached account. Both getters share
     * mLastTokenRefreshTime, so one successful login refreshes both, and calling this right after
     * the token getter normally triggers no second login.
     */
    public String getPhoneNumberInServiceProcess() {
        if (TextUtils.isEmpty(mPhoneNumber) || (TimeManager.currentTimeMillis() - mLastTokenRefreshTime > (25 * 60 * 60 * 1000))) {  //25个小时不刷新token
            login();
        }
        if (TextUtils.isEmpty(mPhoneNumber)) {
            LogF.e(TAG, "get Token Failed!");
        }
        return mPhoneNumber;
    }

    /**
     * Reads the token through IPCUtils rather than the local cache. All disk methods except
     * uploadFileMerely use this pair, so zeroing mLastTokenRefreshTime does not change what they
     * send.
     */
    public String getToken() {
        return IPCUtils.getInstance().getCaiyunToken();
    }

    /**
     * Phone-number counterpart of getToken, also read through IPCUtils.
     */
    public String getPhoneNumber() {
        return IPCUtils.getInstance().getCaiyunPhoneNumber();
    }

    /**
     * Applies the same empty-or-25-hour check as getTokenInServiceProcess but refreshes through
     * loginSilently, which sends the same login request.
     */
    private String getTokenSilently() {
        if (TextUtils.isEmpty(mToken) || (TimeManager.currentTimeMillis() - mLastTokenRefreshTime > (25 * 60 * 60 * 1000))) {  //25个小时不刷新token
            loginSilently();
        }
        if (TextUtils.isEmpty(mToken)) {
            LogF.e(TAG, "get Token Failed!");
        }
        return mToken;
    }

    /**
     * Fills files with the entries of one folder and returns a status. It returns 2 when phone or
     * token is missing, 3 when the first listing is empty, 4 when the second is empty and 5 when
     * the reply has no contentList; otherwise it returns 0. It first lists the root catalog to
     * find the ID of the catalog with a fixed name, then lists that catalog, asking for entries -1
     * to 50.
     */
    public int getDirChildren(final String parentId, List<CloudFile> files) {
        String phoneNumber = getPhoneNumber();
        String token = getToken();

        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(token)) {
            return 2;
        } else {
            String encodeToken = "";
            String content = "";

            try {
                // The credential string has the form mobile:<phone>:<token>. NO_WRAP keeps the
                // Base64 output on one line, because a header value cannot contain line breaks.
                content = "mobile:" + phoneNumber + ":" + token;
                // Reports 15 to the listener's onUploadProgressChanged, even though this call is a
                // listing.
                onProgressChanged(15);
                encodeToken = Base64.encodeToString(content.getBytes("utf-8"), Base64.NO_WRAP);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            HashMap<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/json");
            header.put("x-huawei-channelSrc", "YOUR_CHANNEL_SRC");
            header.put("Authorization", "Basic " + encodeToken);

            // The first request always lists the root catalog.
            String dirId = "root";
            String xmlString = "<getDisk>\n" +
                    "  <MSISDN>" + phoneNumber + "</MSISDN>\n" +
                    "  <catalogID>" + dirId + "</catalogID>\n" +
                    "  <entryShareCatalogID></entryShareCatalogID>\n" +
                    "  <filterType>0</filterType>\n" +
                    "  <catalogSortType>0</catalogSortType>\n" +
                    "  <contentType>0</contentType>\n" +
                    "  <contentSortType>0</contentSortType>\n" +
                    "  <sortDirection>0</sortDirection>\n" +
                    "  <startNumber>-1</startNumber>\n" +
                    "  <endNumber>50</endNumber>\n" +
                    "  <catalogType>0</catalogType>\n" +
                    "</getDisk> ";

            RequestBody body = RequestBody.create(MEDIA_TYPE_XML, xmlString);
            // post returns the reply body as text; an empty result ends the method with code 3.
            String resultString = mOkhttpManager.post("http://ose.caiyun.feixin.10086.cn/richlifeApp/devapp/ICatalog", header, body);

            if (TextUtils.isEmpty(resultString)) {
                return 3;
            }

            XPath xpath;
            XPathFactory xPathFactory;
            xPathFactory = XPathFactory.newInstance();
            xpath = xPathFactory.newXPath();
            String nodeExpression = "";
            String folderId = "";
            try {
                try (InputStream inputStream = new ByteArrayInputStream(resultString.getBytes("utf-8"))) {
                    InputSource inputSource = new InputSource(inputStream);
                    // Selects the catalogID next to the catalogName whose text equals the fixed
                    // folder name, going from the name up to its parent catalogInfo and then down
                    // to the child ID.
                    nodeExpression = "//catalogName[text()=\"我的文件夹\"]/parent::catalogInfo/child::catalogID";
                    // evaluate returns the string value of the first match. With no match it
                    // returns an empty string, and the second request is then sent with an empty
                    // catalogID.
                    folderId = xpath.evaluate(nodeExpression, inputSource);
                }
            } catch (Exception e) {
                // Any error from parsing or the query is only logged here, leaving folderId empty.
                LogF.i(TAG, "");
            }

            // The second listing uses the folder ID found above, with the same paging and sort
            // fields as the root listing.
            String xmlString2 = "<getDisk>\n" +
                    "  <MSISDN>" + phoneNumber + "</MSISDN>\n" +
                    "  <catalogID>" + folderId + "</catalogID>\n" +
                    "  <entryShareCatalogID></entryShareCatalogID>\n" +
                    "  <filterType>0</filterType>\n" +
                    "  <catalogSortType>0</catalogSortType>\n" +
                    "  <contentType>0</contentType>\n" +
                    "  <contentSortType>0</contentSortType>\n" +
                    "  <sortDirection>0</sortDirection>\n" +
                    "  <startNumber>-1</startNumber>\n" +
                    "  <endNumber>50</endNumber>\n" +
                    "  <catalogType>0</catalogType>\n" +
                    "</getDisk> ";

            RequestBody body2 = RequestBody.create(MEDIA_TYPE_XML, xmlString2);
            String result = mOkhttpManager.post("http://ose.caiyun.feixin.10086.cn/richlifeApp/devapp/ICatalog", header, body2);
            if (TextUtils.isEmpty(result)) {
                return 4;
            } else {
                // Only the contentList section is parsed; the catalog part of the reply is cut
                // away by slicing the text.
                int start = result.indexOf("<contentList length");
                int end = result.indexOf("</contentList>");
                if (start == -1 || end == -1) {
                    files.clear();
                    return 5;
                }
                // end + 14 keeps the closing tag, because "</contentList>" is 14 characters long.
                // For example, start 100 and end 900 keep characters 100 to 913.
                String xml = result.substring(start, end + 14);
                try {
                    try (InputStream inputStream = new ByteArrayInputStream(xml.getBytes("utf-8"))) {
                        XmlPullParser parser;
                        XmlPullParserFactory factory;
                        factory = XmlPullParserFactory.newInstance();
                        // A fresh pull parser reads the sliced XML. If creating it throws, files
                        // is not cleared and keeps its earlier contents.
                        parser = factory.newPullParser();
                        parser.setInput(inputStream, "utf-8");
                        int eventType = parser.getEventType();
                        CloudFile cloudFile = null;
                        // Clearing here means the list holds only entries from this reply.
                        files.clear();

                        // Walks the events until the end of the document. Each contentInfo start
                        // tag creates a CloudFile, the field tags fill it, and its end tag adds it
                        // to files.
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            String nodeName = parser.getName();
                            // Logs every parser event with its name, text and type.
                            LogF.i(TAG, "parser , " + nodeName + ", " + parser.getText() + "," + eventType);
                            switch (eventType) {
                                case XmlPullParser.START_TAG: {
                                    // step onto the text node so getText() returns the element's value
                                    if (nodeName.equals("contentInfo")) {
                                        cloudFile = new CloudFile();
                                        // "1" is the only type value this parser assigns; catalog
                                        // entries are not produced here.
                                        cloudFile.type = "1";
                                    } else if (nodeName.equals("contentID")) {
                                        parser.next();
                                        cloudFile.id = parser.getText();
                                    } else if (nodeName.equals("contentName")) {
                                        parser.next();
                                        cloudFile.name = parser.getText();
                                    } else if (nodeName.equals("contentSize")) {
                                        parser.next();
                                        cloudFile.size = parser.getText();
                                    } else if (nodeName.equals("updateTime")) {
                                        parser.next();
                                        cloudFile.modifiedAt = parser.getText();
                                    } else if (nodeName.equals("thumbnailURL")) {
                                        parser.next();
                                        cloudFile.thumbUrl = parser.getText();
                                    } else if (nodeName.equals("presentURL")) {
                                        parser.next();
                                        cloudFile.fileUrl = parser.getText();
                                    } else if (nodeName.equals("digest")) {
                                        parser.next();
                                        cloudFile.md5 = parser.getText();
                                        if (!TextUtils.isEmpty(cloudFile.md5)) {
                                            // The digest is stored in lower case; a null or empty
                                            // digest is left unchanged.
                                            cloudFile.md5 = cloudFile.md5.toLowerCase();
                                        }
                                    }
                                    break;
                                }
                                case XmlPullParser.END_TAG: {
                                    // A file is added only at its closing tag, so an entry cut off
                                    // by the end of the slice is not added.
                                    if (nodeName.equals("contentInfo")) {
                                        if (cloudFile != null) {
                                            files.add(cloudFile);
                                        }
                                        cloudFile = null;
                                    }
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                            // When a field branch has already stepped onto its text, this moves on
                            // to that field's END_TAG, which the switch ignores.
                            eventType = parser.next();
                        }
                    }
                } catch (XmlPullParserException e) {
                    // Parse failures are printed, and the method still returns 0 with whatever
                    // entries were added so far.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return 0;
        }
    }

    /**
     * Blocking login: gets an auth token from AuthWrapper, sends it to the login endpoint, stores
     * the returned token and account, and waits up to 40 seconds for the callbacks. Its body
     * matches login line for line.
     */
    private void loginSilently() {
        LogF.d(TAG, "login caiyun");
        // The latch makes the calling thread wait for the asynchronous auth callback. onFail
        // releases it, and so does the single-token onSuccess on both its empty and non-empty
        // paths.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        AuthWrapper.getInstance(mContext).getRcsAuth(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onFail(int socketErr) {
                // Releasing the latch on failure lets the caller return at once with the old
                // cache.
                countDownLatch.countDown();
                LogF.i(TAG, "onFail:" + Thread.currentThread());
            }

            @Override
            public void onSuccess(String account, String password) {

            }

            @Override
            public void onSuccess(String authToken) {
                LogF.d(TAG, "get AuthToken");
                // The login body carries the auth token as dycpwd, along with fixed version,
                // client type, pin type and cpid fields.
                String xmlString = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                        "<root>\n" +
                        "\t<version>12.27</version>\n" +
                        "\t<clienttype>662</clienttype>\n" +
                        "\t<pintype>13</pintype>\n" +
                        "\t<dycpwd>" + authToken + "</dycpwd>\n" +
                        "\t<cpid>YOUR_CPID</cpid>\n" +
                        "</root>";

                HashMap<String, String> header = new HashMap<>();
                header.put("Content-Type", "text/xml;charset=utf-8");
                header.put("x-huawei-channelSrc", "YOUR_CHANNEL_SRC");
                header.put("host", "aas.caiyun.feixin.10086.cn");

                RequestBody body2 = RequestBody.create(MEDIA_TYPE_XML, xmlString);
                String result = mOkhttpManager.post("http://aas.caiyun.feixin.10086.cn/tellin/thirdlogin.do", header, body2);
                if (TextUtils.isEmpty(result)) {
                    LogF.e(TAG, "login failed, empty");
                    countDownLatch.countDown();
                } else {
                    // The raw reply is passed through Safe139.work together with the auth token,
                    // and only that result is parsed as XML.
                    String real = Safe139.work(authToken, result);

                    InputStream inputStream = null;
                    try {
                        inputStream = new ByteArrayInputStream(real.getBytes("utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    XPath xpath;
                    XPathFactory xPathFactory;
                    // One InputSource over the byte stream serves both queries.
                    InputSource inputSource = new InputSource(inputStream);
                    xPathFactory = XPathFactory.newInstance();
                    xpath = xPathFactory.newXPath();
                    String nodeExpression = "//token";
                    try {
                        String token = xpath.evaluate(nodeExpression, inputSource);
                        // mToken is overwritten even when the query yields an empty string, so a
                        // reply without a token clears the previous token.
                        mToken = token;
                        // ByteArrayInputStream.reset goes back to position 0 because no mark was
                        // set, so the account query reads the whole reply again. Without it, the
                        // second evaluate would see an exhausted stream.
                        inputStream.reset();
                        String accountExpression = "//account";
                        String account = xpath.evaluate(accountExpression, inputSource);
                        System.out.println("account:" + account);
                        mPhoneNumber = account;
                    } catch (XPathExpressionException | IOException e) {
                        // If an error lands here after the token was set, the token is new but the
                        // phone number keeps its old value.
                        e.printStackTrace();
                    }

                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // The refresh time moves only when both values are present. A partial result
                    // keeps the old time, so the age check can trigger another login.
                    if (TextUtils.isEmpty(mToken) || TextUtils.isEmpty(mPhoneNumber)) {
                        LogF.e(TAG, "login failed: __" + mPhoneNumber + "_" + result.length() + "," + result);
                    } else {
                        mLastTokenRefreshTime = TimeManager.currentTimeMillis();
                    }
                    countDownLatch.countDown();
                }
            }
        });
        try {
            // Waits at most 40,000 ms. On timeout the method returns with whatever the cache
            // holds, and a callback that arrives later can still update it.
            countDownLatch.await(40000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LogF.i(TAG, "login end");
    }

    /**
     * Same flow as loginSilently; this is the variant that getTokenInServiceProcess and
     * getPhoneNumberInServiceProcess call.
     */
    private void login() {
        LogF.d(TAG, "login caiyun");
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        AuthWrapper.getInstance(mContext).getRcsAuth(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onFail(int socketErr) {
                countDownLatch.countDown();
                LogF.i(TAG, "onFail:" + Thread.currentThread());
            }

            @Override
            public void onSuccess(String account, String password) {

            }

            @Override
            public void onSuccess(String authToken) {
                LogF.d(TAG, "get AuthToken");
                String xmlString = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                        "<root>\n" +
                        "\t<version>12.27</version>\n" +
                        "\t<clienttype>662</clienttype>\n" +
                        "\t<pintype>13</pintype>\n" +
                        "\t<dycpwd>" + authToken + "</dycpwd>\n" +
                        "\t<cpid>YOUR_CPID</cpid>\n" +
                        "</root>";

                HashMap<String, String> header = new HashMap<>();
                header.put("Content-Type", "text/xml;charset=utf-8");
                header.put("x-huawei-channelSrc", "YOUR_CHANNEL_SRC");
                header.put("host", "aas.caiyun.feixin.10086.cn");

                RequestBody body2 = RequestBody.create(MEDIA_TYPE_XML, xmlString);
                String result = mOkhttpManager.post("http://aas.caiyun.feixin.10086.cn/tellin/thirdlogin.do", header, body2);
                if (TextUtils.isEmpty(result)) {
                    LogF.e(TAG, "login failed, empty");
                    countDownLatch.countDown();
                } else {
                    // As in loginSilently, the reply is transformed by Safe139.work with the same
                    // auth token before the XPath queries.
                    String real = Safe139.work(authToken, result);

                    InputStream inputStream = null;
                    try {
                        inputStream = new ByteArrayInputStream(real.getBytes("utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    XPath xpath;
                    XPathFactory xPathFactory;
                    InputSource inputSource = new InputSource(inputStream);
                    xPathFactory = XPathFactory.newInstance();
                    xpath = xPathFactory.newXPath();
                    String nodeExpression = "//token";
                    try {
                        String token = xpath.evaluate(nodeExpression, inputSource);
                        mToken = token;
                        // Rewinds the stream so the account query sees the full transformed reply.
                        inputStream.reset();
                        String accountExpression = "//account";
                        String account = xpath.evaluate(accountExpression, inputSource);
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

                    if (TextUtils.isEmpty(mToken) || TextUtils.isEmpty(mPhoneNumber)) {
                        LogF.e(TAG, "login failed: __" + mPhoneNumber + "_" + result.length() + "," + result);
                    } else {
                        // Stamping the time only on full success keeps the 25-hour window measured
                        // from the last complete login.
                        mLastTokenRefreshTime = TimeManager.currentTimeMillis();
                    }
                    countDownLatch.countDown();
                }
            }
        });
        try {
            // The 40-second wait bounds how long a getter can block when the auth callback never
            // arrives.
            countDownLatch.await(40000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LogF.i(TAG, "login end");
    }

    /**
     * Opens FileDownloadDialog for the message after three checks: the network is available
     * (otherwise a toast is shown), the message has a body or an ext file path, and the activity
     * is neither destroyed nor finishing. No transfer starts in this method; the dialog receives
     * the activity, type and message.
     */
    public void downloadAndUploadFileAnsyc(Activity activity, Message message, int type) {
        if (!AndroidUtil.isNetworkAvailable(activity)) {
            BaseToast.show(R.string.narmal_no_network_tip);
            return;
        }
        // A message with an empty body still passes when it has an ext file path.
        if (TextUtils.isEmpty(message.getBody())) {
            String ext = message.getExtFilePath();
            if (TextUtils.isEmpty(ext)) {
                return;
            }
        }
        if (null == activity || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        FileDownloadDialog dialog = new FileDownloadDialog(activity);
        dialog.setData(activity, type, message);
        dialog.show();
    }

    /**
     * Runs uploadFile with parent "0" on a new thread and reports the outcome through the
     * listener: onUploadError for any nonzero status, onUploadSuccess for 0. Without a listener
     * the result is dropped.
     */
    public void uploadFileAnsyc(String sourcePath) {
        new Thread() {
            @Override
            public void run() {
                int status = uploadFile(sourcePath, "0");
                if (mProgressListener != null) {
                    if (status != 0) {
                        mProgressListener.onUploadError();
                    } else {
                        mProgressListener.onUploadSuccess();
                    }
                }
            }
        }.start();
    }

    /**
     * Same two-step upload as uploadFile, but it takes credentials from the local login cache and
     * sends no progress callbacks, toasts or favorite record. It returns 1 for an empty path, 2
     * for missing credentials or an empty pre-upload reply, 3 when the reply mentions an invalid
     * token, 4 without a redirection URL, 5 for an empty upload reply, 6 when resultCode is not 0,
     * and 0 on success.
     */
    public int uploadFileMerely(String sourcePath) {
        if (TextUtils.isEmpty(sourcePath)) {
            return 1;
        }
        File file = new File(sourcePath);

        String token = getTokenInServiceProcess();
        String psn = getPhoneNumberInServiceProcess();

        if (TextUtils.isEmpty(psn) || TextUtils.isEmpty(token)) {
            return 2;
        } else {
            String encodeToken = "";
            try {
                String content = "mobile:" + psn + ":" + token;
                encodeToken = Base64.encodeToString(content.getBytes("utf-8"), Base64.NO_WRAP);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // 生成md5
            MD5Util.bytesToHexString(MD5Util.getFileMD5(file));

            HashMap<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/json");
            header.put("x-huawei-channelSrc", "YOUR_CHANNEL_SRC");
            header.put("Authorization", "Basic " + encodeToken);

            // file.length() returns 0 when the file does not exist; the path is not otherwise
            // checked before the requests.
            long fileSize = file.length();
            String fileName = file.getName();
            String url_1 = "http://ose.caiyun.feixin.10086.cn/richlifeApp/devapp/IUploadAndDownload";
            // The pre-upload request declares one file with its size. The name is HTML-encoded so
            // characters such as & or < keep the XML well-formed.
            String xmlString_1 = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<webUploadFileRequest>\n" +
                    "    <ownerMSISDN>" + psn + "</ownerMSISDN>\n" +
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

            RequestBody body_1 = RequestBody.create(MEDIA_TYPE_XML, xmlString_1);
            String info_1 = mOkhttpManager.post(url_1, header, body_1);
            if (TextUtils.isEmpty(info_1)) {
                LogF.i(TAG, "预上传返回空");
                return 2;
            } else if (info_1.contains("invalid token")) {
                LogF.i(TAG, "invalid token");
                // Zeroing the refresh time makes the next getTokenInServiceProcess or
                // getPhoneNumberInServiceProcess log in again.
                mLastTokenRefreshTime = 0;
                return 3;
            } else {
                XPath xpath;
                XPathFactory xPathFactory;
                xPathFactory = XPathFactory.newInstance();
                xpath = xPathFactory.newXPath();
                String nodeExpression_1 = "";
                String uploadTaskId = "";
                String redirectionUrl = "";

                try {
                    try (InputStream inputStream = new ByteArrayInputStream(info_1.getBytes("utf-8"))) {
                        InputSource inputSource = new InputSource(inputStream);
                        nodeExpression_1 = "//contentID";
                        xpath.evaluate(nodeExpression_1, inputSource);
                        // Each reset rewinds to the start so the next expression reads the full
                        // reply.
                        inputStream.reset();
                        nodeExpression_1 = "//uploadTaskID";
                        uploadTaskId = xpath.evaluate(nodeExpression_1, inputSource);
                        inputStream.reset();
                        nodeExpression_1 = "//redirectionUrl";
                        redirectionUrl = xpath.evaluate(nodeExpression_1, inputSource);
                        inputStream.reset();
                    }
                } catch (XPathExpressionException | IOException e) {
                    e.printStackTrace();
                }
                // Without a redirection URL there is nowhere to send the file, so the method stops
                // with 4.
                if (TextUtils.isEmpty(redirectionUrl)) {
                    return 4;
                }

                RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                // The file is sent as a multipart form part named f1, with the file's own name as
                // the part's file name.
                RequestBody body2 = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("f1", file.getName(), fileBody).build();
                // The upload request reuses the Authorization header and adds the size and the
                // task ID taken from the pre-upload reply.
                header.put("contentSize", "" + file.length());
                header.put("UploadtaskID", uploadTaskId);

                String info_2 = mOkhttpManager.postForFileUpload(redirectionUrl, header, body2);
                if (TextUtils.isEmpty(info_2)) {
                    LogF.i(TAG, "upload Error, no reponse");
                    return 5;
                } else {
                    String nodeExpression_2 = "";
                    String resultCode = "";
                    try {
                        try (InputStream inputStream = new ByteArrayInputStream(info_2.getBytes("utf-8"))) {
                            InputSource inputSource = new InputSource(inputStream);
                            nodeExpression_2 = "//resultCode";
                            resultCode = xpath.evaluate(nodeExpression_2, inputSource);
                        }
                    } catch (XPathExpressionException | IOException e) {
                        e.printStackTrace();
                    }
                    // Only a resultCode of exactly "0" counts as success; a missing node yields an
                    // empty string and code 6.
                    if (!"0".equals(resultCode)) {
                        return 6;
                    } else {
                        return 0;
                    }
                }
            }
        }
    }

    /**
     * Uploads sourcePath in two requests and returns the same codes as uploadFileMerely. Progress
     * goes 5, 10 and 15 while credentials and the MD5 are prepared, 20 after the pre-upload and 25
     * after parsing. It then runs from 25 to 98 while the body is sent and reaches 100 on success,
     * after which a toast is shown and the file is added to favorites.
     */
    public int uploadFile(String sourcePath, String parentId) {
        if (TextUtils.isEmpty(sourcePath)) {
            return 1;
        }
        File file = new File(sourcePath);

        String psn = getPhoneNumber();
        String token = getToken();

        if (TextUtils.isEmpty(psn) || TextUtils.isEmpty(token)) {
            return 2;
        } else {
            String encodeToken = "";
            try {
                String content = "mobile:" + psn + ":" + token;
                onProgressChanged(5);
                encodeToken = Base64.encodeToString(content.getBytes("utf-8"), Base64.NO_WRAP);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // 生成md5
            onProgressChanged(10);
            // Full-file MD5 as a hex string, stored later with the favorite entry. Hashing runs
            // between the 10 and 15 progress reports.
            String fileMd5 = MD5Util.bytesToHexString(MD5Util.getFileMD5(file));

            onProgressChanged(15);
            HashMap<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/json");
            header.put("x-huawei-channelSrc", "YOUR_CHANNEL_SRC");
            header.put("Authorization", "Basic " + encodeToken);

            long fileSize = file.length();
            String fileName = file.getName();

            String url_1 = "http://ose.caiyun.feixin.10086.cn/richlifeApp/devapp/IUploadAndDownload";
            String xmlString_1 = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<webUploadFileRequest>\n" +
                    "    <ownerMSISDN>" + psn + "</ownerMSISDN>\n" +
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

            RequestBody body_1 = RequestBody.create(MEDIA_TYPE_XML, xmlString_1);
            String info_1 = mOkhttpManager.post(url_1, header, body_1);
            onProgressChanged(20);
            if (TextUtils.isEmpty(info_1)) {
                LogF.i(TAG, "预上传返回空");
                return 2;
            } else if (info_1.contains("invalid token")) {
                LogF.i(TAG, "invalid token");
                mLastTokenRefreshTime = 0;
                // Besides resetting the refresh time, this path shows a toast asking the user to
                // retry.
                BaseToast.show("账号信息发生变动，请重试");
                return 3;
            } else {
                XPath xpath;
                XPathFactory xPathFactory;
                xPathFactory = XPathFactory.newInstance();
                xpath = xPathFactory.newXPath();
                String nodeExpression_1 = "";
                String contentId = "";
                String uploadTaskId = "";
                String redirectionUrl = "";

                try {
                    try (InputStream inputStream = new ByteArrayInputStream(info_1.getBytes("utf-8"))) {
                        InputSource inputSource = new InputSource(inputStream);
                        nodeExpression_1 = "//contentID";
                        // The contentID from the pre-upload reply is kept for the favorite entry
                        // written on success.
                        contentId = xpath.evaluate(nodeExpression_1, inputSource);
                        inputStream.reset();
                        nodeExpression_1 = "//uploadTaskID";
                        uploadTaskId = xpath.evaluate(nodeExpression_1, inputSource);
                        inputStream.reset();
                        nodeExpression_1 = "//redirectionUrl";
                        redirectionUrl = xpath.evaluate(nodeExpression_1, inputSource);
                        inputStream.reset();
                    }
                } catch (XPathExpressionException | IOException e) {
                    e.printStackTrace();
                }
                onProgressChanged(25);

                if (TextUtils.isEmpty(redirectionUrl)) {
                    LogF.d(TAG, "rediretcion Url is empty");
                    return 4;
                } else {
                    RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    RequestBody body2 = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("f1", file.getName(), fileBody).build();
                    header.put("contentSize", "" + file.length());
                    header.put("UploadtaskID", uploadTaskId);

                    // ProgressRequestBody wraps the multipart body so mHttpFileProgress receives
                    // bytes written against the total size.
                    String info_2 = mOkhttpManager.postForFileUpload(redirectionUrl, header, new ProgressRequestBody(body2, mHttpFileProgress));
                    if (TextUtils.isEmpty(info_2)) {
                        LogF.i(TAG, "upload Error, no reponse");
                        return 5;
                    } else {
                        String nodeExpression_2 = "";
                        String resultCode = "";
                        try {
                            try (InputStream inputStream = new ByteArrayInputStream(info_2.getBytes("utf-8"))) {
                                InputSource inputSource = new InputSource(inputStream);
                                nodeExpression_2 = "//resultCode";
                                resultCode = xpath.evaluate(nodeExpression_2, inputSource);
                            }
                        } catch (XPathExpressionException | IOException e) {
                            e.printStackTrace();
                        }
                        if (!"0".equals(resultCode)) {
                            LogF.d(TAG, "upload error, " + info_2);
                            return 6;
                        } else {
                            onProgressChanged(100);
                            BaseToast.show("已收藏");
                            // The favorite entry records the local path, file name, MD5, the
                            // contentID from the pre-upload reply and the flag "1".
                            FavoriteUtil.getInstance().addFileToFavorite(mContext, file.getPath(), fileName, fileMd5, "", contentId, "1");
                            return 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks the share-link service for a link to one content ID and returns the linkUrl text. It
     * returns an empty string when credentials are missing, the reply is empty, or parsing fails.
     */
    public String getOutLink(String id) {
        String linkUrl = "";
        String psn = getPhoneNumber();
        String token = getToken();

        if (TextUtils.isEmpty(psn) || TextUtils.isEmpty(token)) {
            return linkUrl;
        } else {
            String encodeToken = "";
            String content = "";

            try {
                content = "mobile:" + psn + ":" + token;
                // Like the other disk calls, this reports 15 to the upload progress listener.
                onProgressChanged(15);
                encodeToken = Base64.encodeToString(content.getBytes("utf-8"), Base64.NO_WRAP);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            HashMap<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/json");
            header.put("x-huawei-channelSrc", "YOUR_CHANNEL_SRC");
            header.put("Authorization", "Basic " + encodeToken);

            // linkType 0 and pubType 1 are fixed values; the id goes in as the single coIDLst
            // item.
            String xmlString = "<?xml version='1.0' encoding='utf-8'?>\n" +
                    "<getOutLink>\n" +
                    " <getOutLinkReq>\n" +
                    "   <account>" + psn + "</account>\n" +
                    "   <linkType>0</linkType>\n" +
                    "   <coIDLst length= \"1\">\n" +
                    "     <item>" + id + "</item>\n" +
                    "   </coIDLst>\n" +
                    "   <pubType>1</pubType>\n" +
                    "</getOutLinkReq>\n" +
                    "</getOutLink>";

            RequestBody body = RequestBody.create(MEDIA_TYPE_XML, xmlString);
            String result = mOkhttpManager.post("http://ose.caiyun.feixin.10086.cn/richlifeApp/devapp/IOutLink", header, body);
            if (TextUtils.isEmpty(result)) {
                return linkUrl;
            }

            XPath xpath;
            XPathFactory xPathFactory;
            xPathFactory = XPathFactory.newInstance();
            xpath = xPathFactory.newXPath();
            String nodeExpression = "";
            try {
                try (InputStream inputStream = new ByteArrayInputStream(result.getBytes("utf-8"))) {
                    InputSource inputSource = new InputSource(inputStream);
                    // //linkUrl takes the first linkUrl element anywhere in the reply.
                    nodeExpression = "//linkUrl";
                    linkUrl = xpath.evaluate(nodeExpression, inputSource);
                }
            } catch (Exception e) {
                // On failure the whole reply is logged, and linkUrl keeps its empty start value.
                LogF.e(TAG, "getOutLink Error: " + result);
            }
        }
        return linkUrl;
    }

    /**
     * Only zeroes the refresh time, so the next cache-based getter logs in again. The cached token
     * and number stay in memory, the IPC-based getters are not affected, and the method always
     * returns 0.
     */
    public int logout() {
        mLastTokenRefreshTime = 0;
        return 0;
    }

    /**
     * Deletes one content ID and shows a toast for the outcome. It returns 2 for missing
     * credentials or an empty reply, 0 when the reply contains resultCode="0", and 1 otherwise.
     */
    public int deleteFile(String fileId) {
        String psn = getPhoneNumber();
        String token = getToken();

        if (TextUtils.isEmpty(psn) || TextUtils.isEmpty(token)) {
            return 2;
        } else {
            String encodeToken = "";
            String content = "";

            try {
                content = "mobile:" + psn + ":" + token;
                encodeToken = Base64.encodeToString(content.getBytes("utf-8"), Base64.NO_WRAP);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HashMap<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/json");
            header.put("x-huawei-channelSrc", "YOUR_CHANNEL_SRC");
            header.put("Authorization", "Basic " + encodeToken);

            // The catalog and URL lists are sent empty; only contentIDs holds the ID.
            String xmlString = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<delCatalogContent>\n" +
                    "  <ownerMSISDN>" + psn + "</ownerMSISDN>\n" +
                    "  <catalogIDs length=\"0\"/>" +
                    "  <contentIDs length=\"1\">\n" +
                    "    <ID>" + fileId + "</ID>\n" +
                    "  </contentIDs>\n" +
                    "  <contentURLs length=\"0\"></contentURLs>\n" +
                    "   <catalogType>0</catalogType>\n" +
                    "</delCatalogContent>";

            RequestBody body = RequestBody.create(MEDIA_TYPE_XML, xmlString);
            String resultString = mOkhttpManager.post("http://ose.caiyun.feixin.10086.cn/richlifeApp/devapp/IContent", header, body);
            if (TextUtils.isEmpty(resultString)) {
                BaseToast.show("删除失败");
                return 2;
            } else {
                // Success is detected by a text search for the attribute form resultCode="0", not
                // by parsing the XML.
                if (resultString.contains("resultCode=\"0\"")) {
                    BaseToast.show(R.string.has_deleded);
                    return 0;
                } else {
                    BaseToast.show("删除失败");
                    return 1;
                }
            }
        }
    }

    /**
     * Works in two steps: it requests a download URL for fileId, then saves that URL's content to
     * path through getAndDownloadFile. It returns 2 for missing credentials or an empty first
     * reply, 4 when no URL is found, 0 when the download returns HTTP 200, and the status itself
     * otherwise (for example 404 comes back as 404).
     */
    public int downloadFile(String path, String fileId) {
        int resultCode = 0;
        String psn = getPhoneNumber();
        String token = getToken();

        if (TextUtils.isEmpty(psn) || TextUtils.isEmpty(token)) {
            return 2;
        } else {
            String encodeToken = "";
            String content = "";

            try {
                content = "mobile:" + psn + ":" + token;
                onProgressChanged(15);
                encodeToken = Base64.encodeToString(content.getBytes("utf-8"), Base64.NO_WRAP);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            HashMap<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/json");
            header.put("x-huawei-channelSrc", "YOUR_CHANNEL_SRC");
            header.put("Authorization", "Basic " + encodeToken);

            String xmlString = "<downloadRequest>\n" +
                    "  <appName></appName>\n" +
                    "  <MSISDN>" + psn + "</MSISDN>\n" +
                    "  <contentID>" + fileId + "</contentID>\n" +
                    "  <OwnerMSISDN></OwnerMSISDN>\n" +
                    "  <entryShareCatalogID></entryShareCatalogID>\n" +
                    "</downloadRequest>\n";

            RequestBody body = RequestBody.create(MEDIA_TYPE_XML, xmlString);
            String result1 = mOkhttpManager.post("http://ose.caiyun.feixin.10086.cn/richlifeApp/devapp/IUploadAndDownload", header, body);
            if (TextUtils.isEmpty(result1)) {
                resultCode = 2;
            } else {
                XPath xpath;
                XPathFactory xPathFactory;
                xPathFactory = XPathFactory.newInstance();
                xpath = xPathFactory.newXPath();
                String nodeExpression = "";
                String downloadUrl = "";
                try {
                    try (InputStream inputStream = new ByteArrayInputStream(result1.getBytes("utf-8"))) {
                        InputSource inputSource = new InputSource(inputStream);
                        // //String takes the text of the first String element in the reply as the
                        // download URL.
                        nodeExpression = "//String";
                        downloadUrl = xpath.evaluate(nodeExpression, inputSource);
                    }
                } catch (Exception e) {
                    // A parse error is logged with the reply; downloadUrl stays empty and the
                    // method returns 4.
                    LogF.d(TAG, "getDownloadUrl failed:" + result1);
                }
                if (TextUtils.isEmpty(downloadUrl)) {
                    return 4;
                }
                int statusCode = 0;
                // The download request carries the same Authorization header as the URL request.
                statusCode = mOkhttpManager.getAndDownloadFile(downloadUrl, header, path);
                if (statusCode == 200) {
                    resultCode = 0;
                } else {
                    resultCode = statusCode;
                }
            }
        }
        return resultCode;
    }

    /**
     * Hashes a prefix of the file: the first 256 KB (262,144 bytes) when the file is larger than
     * that, or the first 256 bytes when it is larger than 256 bytes. Files of 256 bytes or fewer,
     * including missing files whose length is 0, return "". For example, a 10,000-byte file hashes
     * only bytes 0 to 255. I/O and algorithm errors also return "".
     */
    public static final String getMD5For256K(File file) {
        String value = null;
        int length = 0;
        if (file.length() > 256 * 1024) {
            length = 256 * 1024;
        } else if (file.length() > 256) {
            length = 256;
        } else {
            return "";
        }

        try (FileInputStream in = new FileInputStream(file)) {
            byte[] temp = new byte[length];
            in.read(temp);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(temp);
            // The digest is turned into a hex string by MD5Util, the same helper uploadFile uses
            // for the full-file hash.
            value = MD5Util.bytesToHexString(digest.digest());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        return value;
    }

    // upload body progress is mapped onto the 25..98 range of the overall progress
    private HttpPostProgressListener mHttpFileProgress = new HttpPostProgressListener() {
        @Override
        public void onProgressChanged(long current, long total) {
            // Multiplying by 73 maps the body onto 25 to 98. For example, 512 of 2,048 bytes gives
            // 73*512/2048 = 18, reported as 43, and a complete body gives 98. The product is
            // computed in long before the cast, so large byte counts do not overflow int.
            int percent = (int) (73 * current / total);
            // The CloudDiskManager.this qualifier is needed because inside this class the name
            // onProgressChanged resolves to the two-argument method, which hides the outer int
            // version.
            CloudDiskManager.this.onProgressChanged(percent + 25);
        }
    };

    /**
     * Replaces any previous listener; passing null stops all callbacks.
     */
    public void setProgressChangedListener(ProgressChangedListener progressListener) {
        mProgressListener = progressListener;
    }

    /**
     * Forwards every progress value to onUploadProgressChanged, including those from listing,
     * download and share-link calls, and does nothing when no listener is set.
     */
    private void onProgressChanged(int progress) {
        if (mProgressListener != null) {
            mProgressListener.onUploadProgressChanged(progress);
        }
    }
}
