/*
 * Wraps a cloud-disk HTTP API for the chat app: it logs in by exchanging an RCS auth token for a
 * cloud token plus account fields, then lists folders, creates folders, uploads, downloads and
 * deletes files, and builds share links. Each request method first calls getToken or
 * getTokenSilently, which log in again when the token is empty or older than 25 minutes, so that
 * mToken and owenerId are filled before a URL is built. Uploads take two steps: a PUT pre-upload
 * carrying MD5 values, which may report the content as already stored, then a multipart POST of
 * the bytes to the returned uploadUrl. Login and requests block the calling thread, which is why
 * uploadFileAnsyc runs uploadFile on a new thread. Progress goes to one shared listener, with byte
 * transfer mapped into the 10 to 98 range.
 */
package com.galratec.module_message.file.clouddisk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.cmcc.cmrcs.android.ui.utils.FavoriteUtil;
import com.cmcc.cmrcs.android.ui.utils.GsonUtil;
import com.cmcc.cmrcs.android.ui.utils.MD5Util;
import com.cmcc.cmrcs.android.ui.utils.OkHttpClientManager;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_message.file.clouddisk.bean.CloudFile;
import com.galratec.module_message.file.clouddisk.bean.CloudFileItem;
import com.galratec.module_message.file.clouddisk.bean.CloudFileOutLinkResponse;
import com.google.gson.Gson;
import com.ixvono.business.model.Message;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.util.TimeManager;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Single process-wide instance that holds the login state shared by every request method.
 */
public class CloudDiskManager_bkup {
    private static final String TAG = "CloudDiskManager";
    private Context mContext;
    private OkHttpClientManager mOkhttpManager;
    /**
     * Stamped when a login response is processed; getToken compares it with a 25-minute window.
     */
    private long mLastTokenRefreshTime = 0;
    /**
     * Cloud user id from the login response, placed in every API path; it stays empty until a
     * login callback writes it.
     */
    private String owenerId = "";
    /**
     * Sent as the Authorization header value unchanged, and as the token query parameter of the H5
     * URL.
     */
    private String mToken = "";
    /**
     * alias, phoneNumber and userId come from the login response and are read only by getH5Url.
     */
    private String alias = "";
    private String phoneNumber = "";
    private String userId = "";
    private final static MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static CloudDiskManager_bkup INSTANCE = null;
    /**
     * One listener shared by all uploads; a later setProgressChangedListener call replaces the
     * earlier one.
     */
    private ProgressChangedListener mProgressListener;

    // 上传进度映射到 10% ~ 98%
    private HttpPostProgressListener mHttpFileProgress = (currentBytes, totalBytes) -> {
        // The 88L keeps the product in long arithmetic before dividing. Example: 500 of 1000 bytes
        // gives 500*88/1000 = 44, reported as 54; the whole file gives 88, reported as 98, leaving
        // 100 for the success step.
        int progress = (int) (currentBytes * 88L / totalBytes);
        onProgressChanged(progress + 10);
    };

    private CloudDiskManager_bkup(Context context) {
        mContext = context;
        mOkhttpManager = OkHttpClientManager.getInstance(mContext);
    }

    /**
     * Created lazily on the first call; later calls return the same instance and ignore their
     * context argument.
     */
    public static CloudDiskManager_bkup getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new CloudDiskManager_bkup(context);
        }
        return INSTANCE;
    }

    private String getToken() {
        // 25 * 60 * 1000 is 1,500,000 ms. login() is synchronous and may block for up to 40 s
        // before this method continues.
        if (TextUtils.isEmpty(mToken) || TimeManager.currentTimeMillis() - mLastTokenRefreshTime > 25 * 60 * 1000) {
            login();
        }
        // After a failed or timed-out login the token is still empty, and it is returned as is.
        if (TextUtils.isEmpty(mToken)) {
            LogF.e(TAG, "get Token Failed!");
        }
        return mToken;
    }

    private String getTokenSilently() {
        // Same refresh rule as getToken, but goes through loginSilently, which shows no toast on
        // failure.
        if (TextUtils.isEmpty(mToken) || TimeManager.currentTimeMillis() - mLastTokenRefreshTime > 25 * 60 * 1000) {
            loginSilently();
        }
        if (TextUtils.isEmpty(mToken)) {
            LogF.e(TAG, "get Token Failed!");
        }
        return mToken;
    }

    /**
     * Fills the list with the items of folder pathId, sorted by name, with 200x200 thumbnails
     * requested. On an empty response, an unparsable body or a null files array, the list is left
     * as it was.
     */
    public void getDirChildren(String pathId, List<CloudFile> list) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // getToken runs before the URL is built so that a login can set owenerId first.
        headers.put("Authorization", getToken());
        String getFileDetailUrl = "http://203.0.113.10/api/v2/folders/" + owenerId + "/" + pathId + "/items";
        String getFileDetailParams = "{ \n" +
                "    \"order\":    [ \n" +
                "        { \n" +
                "            \"field\": \"name\"\n" +
                "        } \n" +
                "    ], \n" +
                "    \"thumbnail\": \n" +
                "    [ \n" +
                "        { \n" +
                "            \"height\": 200, \n" +
                "            \"width\": 200 \n" +
                "        } \n" +
                "    ]\n" +
                " \n" +
                "}\n";

        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, getFileDetailParams);
        String getFileDetailResult = mOkhttpManager.post(getFileDetailUrl, headers, body);
        Gson gson = new Gson();
        if (TextUtils.isEmpty(getFileDetailResult)) {
            LogF.e(TAG, "getDir detail Error!");
        } else {
            CloudFileItem cloudFileItem = gson.fromJson(getFileDetailResult, CloudFileItem.class);
            if (cloudFileItem != null) {
                if (cloudFileItem.files != null) {
                    if (list != null) {
                        // Cleared only once a parsed file list is in hand, so a failed request
                        // never empties the caller's list.
                        list.clear();
                        list.addAll(cloudFileItem.files);
                        LogF.e(TAG, "getDir, all size: " + cloudFileItem.files.size());
                    } else {
                        LogF.e(TAG, "getDIr, input is null");
                    }
                } else {
                    LogF.e(TAG, "getDir, ALL is null: " + getFileDetailResult + "," + getFileDetailUrl);
                }
            } else {
                LogF.e(TAG, "getDir, to Json ,Failed," + getFileDetailResult);
            }
        }
    }

    /**
     * 获取网盘H5地址
     */
    public String getH5Url() {
        // Called only for its side effect: it refreshes mToken and the account fields that the
        // query string below reads directly.
        getToken();
        String baseUrl = "http://203.0.113.10/cloudH5/worker.html";
        String params = "?token=" + mToken + "&ownerId=" + owenerId + "&thirdExterpriseId=default" + "&phoneNum=" + phoneNumber + "&userId=" + userId + "&alias=" + alias + "&shareSwitch=1&linkSwitch=1";
        String url = baseUrl + params;
        return url;
    }


    /**
     * 免登录认证：从网盘获取token
     */
    private void loginSilently() {
        // The latch, with a count of one, makes this method wait until a callback counts it down
        // or 40 s pass.
        final CountDownLatch downLatch = new CountDownLatch(1);
        AuthWrapper.getInstance(mContext).getRcsAuth(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onSuccess(String token, String password) {
                //ignore
            }

            @Override
            public void onFail(int error) {
                // Counting down on failure releases the waiting thread at once, leaving the
                // previous token and fields unchanged.
                downLatch.countDown();
                LogF.i(TAG, "onFail:" + Thread.currentThread());
            }

            @Override
            public void onSuccess(String token) {
                LogF.i(TAG, "onSuccess2:" + Thread.currentThread());
                // The callback makes the exchange request itself, on whatever thread AuthWrapper
                // invokes it, while the caller waits on the latch.
                String cloudLoginUrl = "http://203.0.113.10/uam/api/v2/HeCaiYuntoken";
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");

                String cloudLoginParams = "{\"token\":\"" + token + "\",\"enterId\":\"default\"}";
                RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, cloudLoginParams);
                String loginResult = mOkhttpManager.post(cloudLoginUrl, headers, body);
                GsonUtil gsonUtil = GsonUtil.getInstance();
                // Stamped even when the response has no token; getToken still retries next time
                // because it also checks for an empty token.
                mLastTokenRefreshTime = TimeManager.currentTimeMillis();
                // Every field is read from the same response, so a response without a token also
                // overwrites the account fields.
                mToken = gsonUtil.getValue(loginResult, "token");
                owenerId = gsonUtil.getValue(loginResult, "cloudUserId");
                userId = gsonUtil.getValue(loginResult, "userId");
                phoneNumber = gsonUtil.getValue(loginResult, "phoneNumber");
                alias = gsonUtil.getValue(loginResult, "alias");
                LogF.d(TAG, "login: owenerId=" + owenerId);
                if (TextUtils.isEmpty(mToken)) {
                    LogF.e(TAG, "cloudDisk login failed: " + loginResult);
                }
                // Counted down last, so all fields are written before the waiting thread resumes.
                downLatch.countDown();
            }
        });
        try {
            // A timeout just lets the method return, and an interrupt is caught and printed, so
            // the caller never learns of either except through an empty token.
            downLatch.await(40 * 1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LogF.i(TAG, "login end");
    }

    /**
     * 从网盘获取token
     */
    public void login() {
        // Same flow as loginSilently; the only difference is the failure toast shown when the
        // exchange yields no token.
        final CountDownLatch downLatch = new CountDownLatch(1);
        AuthWrapper.getInstance(mContext).getRcsAuth(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onSuccess(String token, String password) {
                //ignore
            }

            @Override
            public void onFail(int error) {
                downLatch.countDown();
                LogF.i(TAG, "onFail:" + Thread.currentThread());
            }

            @Override
            public void onSuccess(String token) {
                LogF.i(TAG, "onSuccess2:" + Thread.currentThread());
                String cloudLoginUrl = "http://203.0.113.10/uam/api/v2/HeCaiYuntoken";
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");

                String cloudLoginParams = "{\"token\":\"" + token + "\",\"enterId\":\"default\"}";
                RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, cloudLoginParams);
                String loginResult = mOkhttpManager.post(cloudLoginUrl, headers, body);
                GsonUtil gsonUtil = GsonUtil.getInstance();
                mLastTokenRefreshTime = TimeManager.currentTimeMillis();
                mToken = gsonUtil.getValue(loginResult, "token");
                owenerId = gsonUtil.getValue(loginResult, "cloudUserId");
                userId = gsonUtil.getValue(loginResult, "userId");
                phoneNumber = gsonUtil.getValue(loginResult, "phoneNumber");
                alias = gsonUtil.getValue(loginResult, "alias");
                LogF.d(TAG, "login: owenerId=" + owenerId);
                if (TextUtils.isEmpty(mToken)) {
                    // Shown only when the exchange response lacked a token, not when the RCS auth
                    // itself failed.
                    BaseToast.show("网盘登录失败");
                    LogF.e(TAG, "cloudDisk login failed: " + loginResult);
                }
                downLatch.countDown();
            }
        });
        try {
            downLatch.await(40 * 1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LogF.i(TAG, "login end");
    }

    /**
     * 新建目录
     */
    public void mkdir(String title, String root) {
        // Creates folder title under parent id root; JSONObject.quote escapes and quotes both
        // values for the JSON body.
        LogF.i(TAG, "mkdir: " + title);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", getToken());
        String mkdirUrl = "http://203.0.113.10/api/v2/folders/" + owenerId;
        String params = "{\"name\":" + JSONObject.quote(title) + ",\"parent\":" + JSONObject.quote(root) + "}";
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, params);
        String result = mOkhttpManager.post(mkdirUrl, headers, body);
        if (TextUtils.isEmpty(result)) {
            LogF.e(TAG, "create new Dir Failed: " + title + "," + root);
        } else {
            // The new folder's id and parent are read here but their values are discarded; the
            // outcome is only logged.
            GsonUtil.getInstance().getValue(result, "id");
            GsonUtil.getInstance().getValue(result, "parent");
            LogF.d(TAG, "mkdir result: " + result);
        }
    }

    public void downloadAndUploadFileAnsyc(Activity activity, Message message, int chatType) {
        // Returns early only when both the message body and its file path are empty; otherwise the
        // work goes to FileDownloadDialog.
        if (TextUtils.isEmpty(message.getBody())) {
            String path = message.getExtFilePath();
            if (TextUtils.isEmpty(path)) {
                return;
            }
        }
        // The dialog is shown only for an activity that is neither destroyed nor finishing;
        // otherwise nothing happens.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            FileDownloadDialog dialog = new FileDownloadDialog(activity);
            dialog.setData(activity, chatType, message);
            dialog.show();
        }

    }


    /**
     * Uploads into root folder "0" on a new thread and reports the outcome through the listener
     * when it finishes.
     */
    public void uploadFileAnsyc(String path) {
        new Thread() {
            @Override
            public void run() {
                int result = uploadFile(path, "0");
                if (mProgressListener != null) {
                    // uploadFile returns 0 only on success, so any other code counts as an error.
                    if (result != 0) {
                        mProgressListener.onUploadError();
                    } else {
                        mProgressListener.onUploadSuccess();
                    }
                }
            }
        }.start();
    }

    /**
     * 只是把本地文件上传到网盘，不做收藏操作(本地没有进度显示)
     */
    public int uploadFileMerely(String filePath) {
        // Same two-step protocol as uploadFile, but with getTokenSilently, parent fixed to "0",
        // and no toasts, favorite entry or progress. Returns 0 on success (instant or uploaded), 1
        // for an empty pre-upload response, 2 when fileId or uploadUrl is missing, 3 for an empty
        // upload response, 4 when requestId is missing.
        GsonUtil gsonUtil = GsonUtil.getInstance();
        File file = new File(filePath);
        long fileSize = file.length();

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", getTokenSilently());
        // MD5 of the whole file as hex, which the server can match against stored content.
        String fileMd5 = MD5Util.bytesToHexString(MD5Util.getFileMD5(file));
        //大文件校验md5
        String blockMd5 = getMD5For256K(file);
        // The pre-upload endpoint is addressed by the owner id set during the token refresh above.
        String preUploadUrl = "http://203.0.113.10/api/v2/files/" + owenerId;

        String cloudName;
        // The cloud name is the original file name with a prefix chosen by the image, video or
        // other file-type check.
        if (FileUtil.isImageFile(filePath)) {
            cloudName = "聊天图片" + file.getName();
        } else if (FileUtil.isVideoFile(filePath)) {
            cloudName = "聊天视频" + file.getName();
        } else {
            cloudName = "聊天文件" + file.getName();
        }

        // blockMD5 is added only for files over 256 bytes, matching getMD5For256K, which returns
        // "" otherwise. Example: a 100-byte file sends only name, parent, size and md5; a
        // 1000-byte file also sends the MD5 of its first 256 bytes. size is sent as a JSON string.
        String preUploadParams = "{\"name\":" + JSONObject.quote(cloudName) + ",\"parent\":\"0\",\"size\":\"" + file.length() + "\",\"md5\":\"" + fileMd5 + "\"" + (fileSize > 256 ? ",\"blockMD5\":\"" + blockMd5 + "\"" : "") + "}";
        RequestBody bodyPreUpload = RequestBody.create(MEDIA_TYPE_JSON, preUploadParams);
        String preloadResult = mOkhttpManager.put(preUploadUrl, headers, bodyPreUpload);

        int result = -1;
        if (TextUtils.isEmpty(preloadResult)) {
            LogF.e(TAG, "preload error, preloadResult isEmpty");
            result = 1;
        } else {
            String id = gsonUtil.getValue(preloadResult, "id");
            String md5 = gsonUtil.getValue(preloadResult, "md5");

            // A response with both id and md5 means the server already holds this content, so no
            // bytes are sent.
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(md5)) {
                // 秒传
                LogF.i(TAG, "秒传");

                result = 0;

            } else {

                String fileId = gsonUtil.getValue(preloadResult, "fileId");
                String uploadUrl = gsonUtil.getValue(preloadResult, "uploadUrl");

                // Both values are required for the second step; if either is missing, the method
                // returns code 2.
                if (!TextUtils.isEmpty(fileId) && !TextUtils.isEmpty(uploadUrl)) {
                    //取到 preload fileId 和 uploadUrl继续上传
                    final MediaType MEDIA_TYPE_BIN = MediaType.parse("application/octet-stream");
                    // The request body is backed by the file itself, and the multipart form below
                    // wraps it.
                    RequestBody requestBody = RequestBody.create(MEDIA_TYPE_BIN, file);

                    // The file length goes in the objectLength query parameter of the server-given
                    // URL.
                    uploadUrl = uploadUrl + "?objectLength=" + file.length();

                    // One form part named fileInputStream, with the cloud name as its file name.
                    RequestBody body = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("fileInputStream", cloudName, requestBody)
                            .build();
                    String uploadResult = mOkhttpManager.post(uploadUrl, headers, body);
                    if (TextUtils.isEmpty(uploadResult)) {
                        LogF.i(TAG, "upload error, result is empty");
                        result = 3;
                    } else {
                        // The code field is read but its value is discarded; success is judged
                        // only by whether requestId is present.
                        gsonUtil.getValue(uploadResult, "code");
                        String requestId = gsonUtil.getValue(uploadResult, "requestId");

                        if (TextUtils.isEmpty(requestId)) {
                            LogF.i(TAG, "upload failed, requestId isEmpty " + uploadResult);
                            result = 4;
                        } else {
                            // 上传成功
                            result = 0;
                        }
                    }

                } else {
                    LogF.e(TAG, "preload error!");
                    result = 2;
                }
            }
        }

        return result;
    }

    public int uploadFile(String filePath, String root) {
        // Progress steps: 0 at start, 5 after hashing, 10 after the pre-upload, 10 to 98 during
        // the transfer, 100 on success. Failures stop the sequence where they happen. Return codes
        // match uploadFileMerely.
        onProgressChanged(0);
        GsonUtil gsonUtil = GsonUtil.getInstance();
        File file = new File(filePath);
        long fileSize = file.length();

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", getToken());
        String fileMd5 = MD5Util.bytesToHexString(MD5Util.getFileMD5(file));
        //大文件校验md5
        String blockMd5 = getMD5For256K(file);

        String preUploadUrl = "http://203.0.113.10/api/v2/files/" + owenerId;

        CharSequence sysTime = DateFormat.format("yyyy-MM-dd-HH--mm-ss", new Date(TimeManager.currentTimeMillis()));
        String fileSuffix = FileUtil.getFilePostfix(filePath);
        String cloudName;
        if (FileUtil.isImageFile(filePath)) {
            cloudName = "聊天图片" + file.getName();
        } else if (FileUtil.isVideoFile(filePath)) {
            cloudName = "聊天视频" + file.getName();
        } else {
            cloudName = "聊天文件" + file.getName();
        }
        // Reported once both MD5 values are computed and the cloud name is chosen.
        onProgressChanged(5);
        // Unlike uploadFileMerely, the parent folder comes from the root argument.
        String preUploadParams = "{\"name\":" + JSONObject.quote(cloudName) + ",\"parent\":\"" + root + "\",\"size\":\"" + file.length() + "\",\"md5\":\"" + fileMd5 + "\"" + (fileSize > 256 ? ",\"blockMD5\":\"" + blockMd5 + "\"" : "") + "}";
        RequestBody bodyPreUpload = RequestBody.create(MEDIA_TYPE_JSON, preUploadParams);
        String preloadResult = mOkhttpManager.put(preUploadUrl, headers, bodyPreUpload);
        // From here the transfer listener reports values above 10.
        onProgressChanged(10);
        int result = -1;
        if (TextUtils.isEmpty(preloadResult)) {
            LogF.e(TAG, "preload error, preloadResult isEmpty");
            BaseToast.show("收藏失败");
            result = 1;
        } else {
            String id = gsonUtil.getValue(preloadResult, "id");
            String md5 = gsonUtil.getValue(preloadResult, "md5");

            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(md5)) {
                // 秒传
                LogF.i(TAG, "秒传");
                BaseToast.show("已收藏");
                // The instant path passes an empty string where the upload path passes fileId.
                FavoriteUtil.getInstance().addFileToFavorite(mContext, file.getPath(), cloudName, fileMd5, "", "", "1");
                onProgressChanged(100);
                result = 0;

            } else {

                String fileId = gsonUtil.getValue(preloadResult, "fileId");
                String uploadUrl = gsonUtil.getValue(preloadResult, "uploadUrl");

                if (!TextUtils.isEmpty(fileId) && !TextUtils.isEmpty(uploadUrl)) {
                    //取到 preload fileId 和 uploadUrl继续上传
                    final MediaType MEDIA_TYPE_BIN = MediaType.parse("application/octet-stream");
                    RequestBody requestBody = RequestBody.create(MEDIA_TYPE_BIN, file);

                    uploadUrl = uploadUrl + "?objectLength=" + file.length();

                    RequestBody body = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("fileInputStream", cloudName, requestBody)
                            .build();
                    // ProgressRequestBody wraps the multipart body so mHttpFileProgress is called
                    // as bytes are written.
                    String uploadResult = mOkhttpManager.post(uploadUrl, headers, new ProgressRequestBody(body, mHttpFileProgress));
                    if (TextUtils.isEmpty(uploadResult)) {
                        LogF.i(TAG, "upload error, result is empty");
                        BaseToast.show("收藏失败");
                        result = 3;
                    } else {
                        gsonUtil.getValue(uploadResult, "code");
                        String requestId = gsonUtil.getValue(uploadResult, "requestId");

                        if (TextUtils.isEmpty(requestId)) {
                            LogF.i(TAG, "upload failed, requestId isEmpty " + uploadResult);
                            BaseToast.show("收藏失败");
                            result = 4;
                        } else {
                            // 上传成功
                            onProgressChanged(100);
                            BaseToast.show("已收藏");
                            // The favorite entry records the local path, cloud name, full-file MD5
                            // and the pre-upload fileId.
                            FavoriteUtil.getInstance().addFileToFavorite(mContext, file.getPath(), cloudName, fileMd5, "", fileId, "1");
                            result = 0;
                        }
                    }
                } else {
                    LogF.e(TAG, "preload error!");
                    BaseToast.show("收藏失败");
                    result = 2;
                }
            }
        }
        return result;
    }

    /**
     * 获取网盘文件的外链，已有外链时直接返回，否则生成新的外链
     *
     * @param fileId 文件id
     */
    public String getOutLink(String fileId) {
        // Returns an existing link with access "object" if there is one, otherwise creates one. If
        // creation fails it returns a fixed fallback link, so the result is never null.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", getToken());

        //先看文件是否已经生成过外链
        String getAlreadyExitsLinkUrl = "http://203.0.113.10/api/v2/nodes/" + owenerId + "/" + fileId + "/links";
        String getAlreadyExitsLinkResult = mOkhttpManager.get(getAlreadyExitsLinkUrl, headers);
        Gson gson = new Gson();
        // Gson returns null for a null or empty body, which the next check treats as no existing
        // links.
        CloudFileOutLinkResponse linkObject = gson.fromJson(getAlreadyExitsLinkResult, CloudFileOutLinkResponse.class);
        if (linkObject != null && linkObject.links != null) {
            for (CloudFileOutLinkResponse.LinkItem link : linkObject.links) {
                // The first link with access "object" wins; links with other access values are
                // skipped.
                if ("object".equals(link.access)) {
                    LogF.d(TAG, "getOutLink, alreadyExits:" + link.id);
                    return "http://203.0.113.10/p/" + link.id;
                }
            }
        }

        //生成新的外链
        String getLinkUrl = "http://203.0.113.10/api/v2/links/" + owenerId + "/" + fileId;
        String getLinkParams = "{\"access\":\"object\"}";
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, getLinkParams);
        String getOutLinkResult = mOkhttpManager.post(getLinkUrl, headers, body);
        // Success is judged by the access value echoed in the creation response.
        String access = GsonUtil.getInstance().getValue(getOutLinkResult, "access");
        String link;
        if ("object".equals(access)) {
            String id = GsonUtil.getInstance().getValue(getOutLinkResult, "id");
            link = "http://203.0.113.10/p/" + id;
        } else {
            //外链生成失败时使用默认外链
            link = "http://203.0.113.10/p/c5917857e5d05c8db321dbeb27cc7529";
        }
        return link;
    }

    /**
     * 删除网盘文件
     *
     * @param fileId 文件id
     */
    public int deleteFile(String fileId) {
        // Sends a DELETE for the file and returns 1 whatever the response holds; the id read from
        // it is discarded.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", getToken());
        String deleteUrl = "http://203.0.113.10/api/v2/files/" + owenerId + "/" + fileId;
        String result = mOkhttpManager.delete(deleteUrl, headers, null);
        GsonUtil.getInstance().getValue(result, "id");
        return 1;
    }

    public int downloadFile(String targetPath, String id) {
        // Two requests: first ask the server for a download URL, then fetch that URL into
        // targetPath.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", getToken());
        String getDownloadUrl = "http://203.0.113.10/api/v2/files/" + owenerId + "/" + id + "/url";
        String getDownloadResult = mOkhttpManager.get(getDownloadUrl, headers);
        int result = -1;
        // Returns 1 for an empty URL response and 2 for a missing downloadUrl; HTTP 200 becomes 0,
        // and any other value from getAndDownloadFile is returned unchanged.
        if (TextUtils.isEmpty(getDownloadResult)) {
            result = 1;
        } else {
            String downloadUrl = GsonUtil.getInstance().getValue(getDownloadResult, "downloadUrl");
            if (TextUtils.isEmpty(downloadUrl)) {
                result = 2;
            } else {
                // The same Authorization header is also sent with the request to the returned
                // download URL.
                result = mOkhttpManager.getAndDownloadFile(downloadUrl, headers, targetPath);
                if (result == 200) {
                    result = 0;
                }
            }
        }
        return result;
    }


    /**
     * 获取文件块md5-IO
     */
    public static final String getMD5For256K(File file) {
        // Hashes a prefix whose length depends on file size. Example: a 300,000-byte file hashes
        // its first 262,144 bytes, a 1,000-byte file its first 256 bytes, and a file of 256 bytes
        // or less returns "" without being opened.
        String md5 = "";
        int md5Len = 256 * 1024;
        if (file.length() > 256 * 1024) {
            md5Len = 256 * 1024;
        } else if (file.length() > 256) {
            md5Len = 256;
        } else {
            return md5;
        }

        // try-with-resources closes the stream on every path; any I/O or digest error is printed
        // and "" is returned.
        try (FileInputStream fis = new FileInputStream(file);) {
            byte[] buffer1 = new byte[md5Len];
            // A single read fills the buffer from the start of the file.
            fis.read(buffer1);
            try {
                MessageDigest md5Hash = MessageDigest
                        .getInstance("MD5");
                md5Hash.update(buffer1);
                md5 = MD5Util.bytesToHexString(md5Hash.digest());
            } catch (NoSuchAlgorithmException mae) {
                mae.printStackTrace();
            }
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        } catch (IOException ie) {
            ie.printStackTrace();
        }

        return md5;
    }


    /**
     * Replaces the shared listener that uploadFile and uploadFileAnsyc report to.
     */
    public void setProgressChangedListener(ProgressChangedListener changedListener) {
        mProgressListener = changedListener;
    }

    /**
     * Does nothing when no listener is set, so uploads also work without one.
     */
    private void onProgressChanged(int progress) {
        if (mProgressListener != null) {
            mProgressListener.onUploadProgressChanged(progress);
        }
    }
}
