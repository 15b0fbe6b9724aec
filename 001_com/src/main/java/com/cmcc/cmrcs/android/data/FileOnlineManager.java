/*
 * Uploads a local file to a remote document service and opens an editable share link for it in the
 * in-app browser, showing a progress dialog meanwhile. openOnlineFile chooses between sending the
 * user to browser authorization and reusing a stored refresh token; the second path runs
 * refreshTokenAndOpenWeb on a worker thread started by refreshTokenAndOpenWebAsync. That method
 * chains six requests (token, RPC token, upload URL, file PUT, upload commit, share link), each
 * feeding values from one JSON reply into the next URL or headers. The refresh token and its save
 * time persist through SharePreferenceUtils, and canContinue plus the thread interrupt flag carry
 * a dialog cancel to the worker.
 */
package com.cmcc.cmrcs.android.data;

import android.app.Activity;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.dialogs.FileOnlineWaitingDialog;
import com.cmcc.cmrcs.android.ui.utils.GsonUtil;
import com.cmcc.cmrcs.android.ui.utils.OkHttpClientManager;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.google.gson.internal.LinkedTreeMap;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class FileOnlineManager {
    private static final String TAG = "FileOnlineManager";
    /**
     * Created on the first getInstance call; later calls ignore their Activity argument and return
     * this instance, which keeps the first Activity for preferences and the browser jump.
     */
    private static FileOnlineManager INSTANCE;
    private FileOnlineWaitingDialog mDialog;
    private OkHttpClientManager mOkHttpClientManager;
    private Thread mUploadThread;
    /**
     * Set to false when the waiting dialog is cancelled, and read only once, after every network
     * step and just before the browser would be opened.
     */
    private boolean canContinue = true;
    private Activity mActivity;

    public static FileOnlineManager getInstance(Activity activity) {
        if (INSTANCE == null) {
            INSTANCE = new FileOnlineManager(activity);
        }
        return INSTANCE;
    }

    public FileOnlineManager(Activity activity) {
        mActivity = activity;
        mOkHttpClientManager = OkHttpClientManager.getInstance(mActivity);
    }

    /**
     * Replaces any earlier dialog and worker, then runs the whole upload flow off the calling
     * thread with the given code (null means use the stored refresh token).
     */
    public void refreshTokenAndOpenWebAsync(Activity activity, final String filePath, final String code) {
        if (mDialog != null) {
            mDialog.cancel();
        }
        mDialog = new FileOnlineWaitingDialog(activity);
        // Captured locally so the worker closes the dialog it started with, even if a later call
        // has already replaced mDialog.
        final FileOnlineWaitingDialog waitingDialog = mDialog;
        mDialog.setOnCancelListener(dialog -> {
            canContinue = false;
            mUploadThread.interrupt();
        });
        mDialog.show();
        // Reset because a cancel on an earlier dialog leaves it false, which would make this run
        // end with code 8.
        canContinue = true;
        // The older worker is only interrupted, not joined, so it may still be running while the
        // new one starts.
        if (mUploadThread != null) {
            try {
                mUploadThread.interrupt();
            } catch (Exception e) {
                // Ignore.
            }
        }
        mUploadThread = new Thread() {
            @Override
            public void run() {
                try {
                    int res = refreshTokenAndOpenWeb(filePath, code);
                    // Code 100 means the server's own message was already shown, so only the other
                    // non-zero codes get the generic failure text.
                    if (res != 0 && res != 100) {
                        // 若未成功提示一个统一的文案。
                        BaseToast.show(R.string.fail_tips_server);
                        LogF.e(TAG, "refreshTokenAndOpenWebAsync Failed: " + res);
                    }
                } catch (Exception e) {
                    // 若未成功提示一个统一的文案。
                    BaseToast.show(R.string.fail_tips_server);
                    LogF.e(TAG, "refreshTokenAndOpenWebAsync Failed: " + e.getMessage());
                }
                waitingDialog.cancel();
            }
        };
        mUploadThread.start();
    }

    /**
     * Only moves a dialog still on screen; after a cancel the worker keeps running but the bar no
     * longer changes.
     */
    private void updateProgress(int progress) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.setProgress(progress);
        }
    }

    /*
    0:成功
    1:刷新RefreshToken失败
    2:新accessToken为NULL
    3:获取RpcToken失败
    4:获取RpcUploadUrl失败
    5:上传文件失败
    6:获取FileInfo失败
    7:获取SharedUrl失败
    8:取消
    9:SharedUrl为NULL
    100:已提示服务端错误信息
    */
    public int refreshTokenAndOpenWeb(String filePath, String code) {
        // Every request runs synchronously on the calling thread and the method returns the code
        // of the first step that fails; the dialog moves through 3, 6, 9, then 10 to 90 during the
        // upload, 95 and 100.
        GsonUtil gsonutil = GsonUtil.getInstance();

        String json = null;
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-type", "application/json");
        // A non-null code is a fresh authorization code exchanged by GET; otherwise the stored
        // refresh token is sent by POST, with "0" used when none was saved.
        if (code != null) {
            String wps_token_url = "https://openapi.wps.cn/oauthapi/v2/token?"
                    + "appid=YOUR_APP_ID" +
                    "&appkey=YOUR_APP_KEY" +
                    "&code=" + code;
            json = mOkHttpClientManager.get(wps_token_url, headers);
        } else {
            String refreshToken = SharePreferenceUtils.getDBParam(mActivity,
                    "key_file_online_refresh_token", "0").toString();
            String wps_token_url = " https://openapi.wps.cn/oauthapi/v2/token/refresh?"
                    + "appid=YOUR_APP_ID" +
                    "&appkey=YOUR_APP_KEY" +
                    "&refresh_token=" + refreshToken;
            json = mOkHttpClientManager.post(wps_token_url, headers, null);
        }
        int result = gsonutil.getIntValue(json, "result");
        // Clearing the stored token and its time makes the next openOnlineFile call take the
        // browser authorization path, because the token is then empty.
        if (result != 0) {
            LogF.d(TAG, "refresh rpcToken failed!");
            SharePreferenceUtils.setDBParam(mActivity, "key_file_online_refresh_token", "");
            SharePreferenceUtils.setDBParam(mActivity, "key_file_online_refresh_token_time", 0L);
            return 1;
        }
        updateProgress(3);
        String initData = json;
        Map<String, Object> data = gsonutil.json2Map(initData);
        LinkedTreeMap token = (LinkedTreeMap) data.get("token");
        if (token == null) {
            LogF.e(TAG, "getToken failed");
            return 2;
        }
        updateProgress(6);

        String accessToken = token.get("access_token").toString();
        String refreshToken = token.get("refresh_token").toString();

        // Saved with the current time as soon as the exchange succeeds, so a later run can refresh
        // without authorization even if a following step fails.
        SharePreferenceUtils.setDBParam(mActivity, "key_file_online_refresh_token",
                refreshToken);
        SharePreferenceUtils.setDBParam(mActivity, "key_file_online_refresh_token_time",
                TimeManager.currentTimeMillis());

        String wps_rcp_token_url = "https://openapi.wps.cn/oauthapi/v2/rpc/token?"
                + "appid=YOUR_APP_ID"
                + "&scope=user_info,cloud_file" +
                "&access_token=" + accessToken;

        String subinitData = mOkHttpClientManager.post(wps_rcp_token_url, headers, null);
        result = gsonutil.getIntValue(subinitData, "result");
        if (result != 0) {
            LogF.d(TAG, "get rpcToken failed!");
            return 3;
        }
        // This token, not the access token, authorizes the upload, commit and share-link requests
        // below.
        String rpcToken = gsonutil.getValue(subinitData, "rpc_token");

        File file = new File(filePath);
        // Requests an upload target for a file of this length and URL-encoded name; the reply's
        // data object carries the upload URL and the headers the PUT must send.
        String uploadFileUrl = " https://openapi.wps.cn/oauthapi/v2/rpc/files/upload/url?" +
                "appid=YOUR_APP_ID" +
                "&parentid=0" +
                "&rpc_token=" + rpcToken +
                "&size=" + file.length() + "&name=" + URLEncoder.encode(file.getName());

        String upInitData = mOkHttpClientManager.get(uploadFileUrl, headers);
        result = gsonutil.getIntValue(upInitData, "result");
        if (result != 0) {
            // 显示服务端的错误信息。
            String msgInfo = gsonutil.getValue(upInitData, "msg");
            if (!TextUtils.isEmpty(msgInfo)) {
                // The msg value is searched again for an embedded "msg" field; for
                // {"code":1,"msg":"quota full"} the greedy match is "msg":"quota full", and
                // stripping the prefix and quotes leaves quota full, which is toasted.
                String pattern = "\"msg\":\"(.+)\"";
                Pattern r = Pattern.compile(pattern);
                Matcher m = r.matcher(msgInfo);
                if (m.find()) {
                    String str = m.group(0);
                    if (str != null) {
                        str = str.replace("\"msg\":", "").replace("\"", "");
                        if (!TextUtils.isEmpty(str)) {
                            BaseToast.show(str);
                            return 100;
                        }
                    }
                }
            }
            LogF.d(TAG, "get rpcUploadUrl failed!");
            return 4;
        }
        updateProgress(9);

        String dataInfo = gsonutil.getValue(upInitData, "data");
        String uploadUrl = gsonutil.getValue(dataInfo, "upload_url");
        String requestHeader = gsonutil.getValue(dataInfo, "request_header");
        String date = gsonutil.getValue(requestHeader, "date");
        String authorization = gsonutil.getValue(requestHeader, "authorization");
        String content_type = gsonutil.getValue(requestHeader, "content_type");
        String x_kss_newfilename_in_body = gsonutil.getValue(requestHeader, "x-kss-newfilename-in-body");

        // The PUT sends only the headers the server returned, so the earlier JSON content type is
        // dropped here.
        headers.clear();
        headers.put("authorization", authorization);
        headers.put("Content-Type", content_type);
        headers.put("x-kss-newfilename-in-body", x_kss_newfilename_in_body);
        headers.put("date", date);

        MediaType mediaType = MediaType.parse(content_type);
        // Upload progress maps onto 10 to 90: for a 20000-byte file, after the first 8192-byte
        // chunk 11808 bytes remain, giving 10 + 8192*80/20000 = 42.
        RequestBody requestBody = createRequesetBodyWithProgress(mediaType, file, new PullProgressListener() {
            @Override
            public void onProgressUpdate(long contentLength, long readlength, boolean done) {
                // readlength是剩余未上传的字节数
                updateProgress(10 + (int) ((contentLength - readlength) * 80L / contentLength));
            }
        });

        String upInitData_2 = mOkHttpClientManager.put(uploadUrl, headers, requestBody);

        // Only an empty reply counts as failure; a non-empty one is not checked for a result
        // field.
        if (TextUtils.isEmpty(upInitData_2)) {
            LogF.d(TAG, "pull failed");
            return 5;
        }
        // The newfilename from the PUT reply is passed as sha1 in the commit request, which also
        // reuses the PUT headers built above.
        String newfilename = gsonutil.getValue(upInitData_2, "newfilename");

        String uploadFileUrl_2 = "https://openapi.wps.cn/oauthapi/v2/rpc/files/upload?" +
                "appid=YOUR_APP_ID" +
                "&parentid=0" +
                "&rpc_token=" + rpcToken +
                "&size=" + file.length() + "&name=" + URLEncoder.encode(file.getName())
                + "&sha1=" + newfilename;

        String upInitData_3 = mOkHttpClientManager.post(uploadFileUrl_2, headers, null);
        result = gsonutil.getIntValue(upInitData_3, "result");
        if (result != 0) {
            LogF.d(TAG, "get file Info failed!");
            return 6;
        }
        updateProgress(95);
        String dataInfo_3 = gsonutil.getValue(upInitData_3, "data");
        String fileid = gsonutil.getValue(dataInfo_3, "fileid");
        String fname = gsonutil.getValue(dataInfo_3, "fname");

        // The share-link request goes back to a JSON content type and identifies the committed
        // file by the fileid from the commit reply.
        headers.clear();
        headers.put("Content-type", "application/json");
        String wps_sharedUrl = "https://openapi.wps.cn/oauthapi/v2/rpc/links/url?appid=YOUR_APP_ID&period=-1&permission=write" +
                "&rpc_token=" + rpcToken + "&fileid=" + fileid;
        String upInitData_4 = mOkHttpClientManager.get(wps_sharedUrl, headers);
        result = gsonutil.getIntValue(upInitData_4, "result");
        if (result != 0) {
            LogF.d(TAG, "get sharedUrl failed!");
            return 7;
        }
        updateProgress(100);
        String sharedUrl = gsonutil.getValue(upInitData_4, "linkurl");
        // Cancellation is checked only here, so a cancelled run still uploads and shares the file
        // but never opens the browser.
        if (!canContinue || Thread.currentThread().isInterrupted()) {
            return 8;
        }
        if (sharedUrl == null) {
            return 9;
        }
        // The share link is URL-encoded into the cb parameter and opened in the in-app browser
        // with request tokens enabled.
        String wps_OnlineUrl = "https://plussvr.wps.cn/oauth/v1/hefeixin/code?" + "cb=" + URLEncoder.encode(sharedUrl);
        WebConfig config = new WebConfig.Builder().enableRequestToken(true).build(wps_OnlineUrl);
        EnterPriseProxy.instance.getUiInterface().jumpToBrowser(mActivity, config);
        return 0;
    }

    private RequestBody createRequesetBodyWithProgress(@Nullable final MediaType contentType, final File file, final
    PullProgressListener
                                                               listener) {
        // Fails at once on a null file, before any request body exists.
        if (file == null) throw new NullPointerException("content == null");

        return new RequestBody() {

            @Nullable
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // Read again on every call, so progress uses the file's current length.
                return file.length();
            }

            @Override
            public void writeTo(final BufferedSink bufferedSink) throws IOException {
                // Streams the file in reads of up to 8192 bytes, writing each to the sink and then
                // reporting how many bytes are still left.
                Source source = null;
                try {
                    try (Buffer buf = new Buffer()) {
                        // total counts down to 0; because Java evaluates arguments left to right,
                        // total is already reduced when total == 0 is tested, so done is true on
                        // the last chunk. An empty file reads -1 at once and never calls the
                        // listener, so the progress formula never divides by zero.
                        long total = contentLength();
                        long currentRead;
                        // 此时source由file产生
                        source = Okio.source(file);
                        // 每次读8192字节，然后写入bufferedSink
                        while ((currentRead = source.read(buf, 8192)) != -1) {
                            bufferedSink.write(buf, currentRead);
                            listener.onProgressUpdate(contentLength(), total -= currentRead, total == 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closes the file source even when reading throws; the Buffer itself is closed
                    // by try-with-resources.
                    Util.closeQuietly(source);
                }
            }

        };
    }


    /**
     * Called after each chunk with the total length, the bytes still to send and whether none
     * remain.
     */
    interface PullProgressListener {
        void onProgressUpdate(long contentLength, long readlength, boolean done);
    }


    /**
     * Does nothing when activity is null; the stored token and time are read through the Activity
     * kept by the instance.
     */
    public void openOnlineFile(Activity activity, final String filePath) {
        final String refreshToken = SharePreferenceUtils.getDBParam(mActivity,
                "key_file_online_refresh_token", "0").toString();
        long reshTokenGetTime = (Long) SharePreferenceUtils.getDBParam(mActivity,
                "key_file_online_refresh_token_time", 0L);

        if (activity != null) {
            // Authorization is needed when the token was saved more than 802632704 ms ago or is
            // empty, as it is after a failed refresh clears it.
            boolean shouldRefreshToken = (TimeManager.currentTimeMillis() - reshTokenGetTime > 802632704L) ||
                    TextUtils.isEmpty(refreshToken);
            if (shouldRefreshToken) {
                // The authorization page address is URL-encoded into the cb parameter of the entry
                // URL before it is opened in the browser.
                String url = "https://plussvr.wps.cn/oauth/v1/hefeixin/code?cb=" +
                        URLEncoder.encode("https://openapi.wps.cn/oauthapi/v2/authorize?response_type=code&appid=YOUR_APP_ID&autologin=false&redirect_uri=https%3A%2F%2FonlineDocument.hefeixin&scope=user_info,vas,cloud_file&state=STATE");
                WebConfig config = new WebConfig.Builder().enableRequestToken(true).build(url);
                // 标记需要从Browser跳转过来接收Uri请求参数
                config.mRequestCode = 20;
                EnterPriseProxy.instance.getUiInterface().jumpToBrowserForResult(activity, config, null);
            } else {
                // With a usable token, the upload starts right away with a null code, so
                // refreshTokenAndOpenWeb takes the refresh path.
                refreshTokenAndOpenWebAsync(activity, filePath, null);
            }
        }
    }

}
