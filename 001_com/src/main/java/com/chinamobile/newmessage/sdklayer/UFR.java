/*
 * Uploads one file to a remote file service as a resumable step machine: a Runnable that the
 * thread pool reruns, each run performing the step held in mCurrentStep. It first computes the
 * file's MD5, name and size. When a tid is known, it then asks the server how much of the file was
 * already uploaded; otherwise, or if that query fails, it sends a pre-upload that may report the
 * file as already present and may carry a thumbnail. It then streams the original file from an
 * offset and finally reports to the listener. Every HTTP request is enqueued with this object as
 * the callback, and onResponse picks the next step and resubmits the object; a 401 triggers one
 * token refresh that reruns the same step.
 */
package com.chinamobile.newmessage.sdklayer;

import android.net.TrafficStats;
import android.text.TextUtils;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.utils.EnvUtils;
import com.cmcc.cmrcs.android.ui.utils.MD5Util;
import com.google.gson.Gson;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.oauth.OAuth2Helper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Acts as the step task, as the HTTP callback for every request it sends, and as the token-refresh
 * callback; all three roles share the mutable fields below, so one instance carries one file's
 * upload.
 */
public class UFR implements Runnable, Callback, OAuth2Helper.GetTokenCallBack {
    private final static String TAG = "UFR";
    /**
     * Step values run from 1 to 5 in order of progress; runStep ignores any value outside this
     * range, so with UPLOAD_NONE (0) no step runs.
     */
    public  static final int UPLOAD_INFO_PREPARE = 1;   //文件信息准备，获取文件md5、文件name
    public  static final int GET_HAS_UPLOAD_STEP = 2;   //获取已上传的路径和偏移信息
    public  static final int START_PREPARE_UPLOAD = 3;  //开始预上传，获取uploadUrl、fileExist、纯缩略图上传
    public  static final int UPLOAD_ORIGNAL_FILE = 4;   //开始上传原文件
    public  static final int FINISH = 5;         //上传完成

    public  static final int UPLOAD_NONE = 0;
    /**
     * Bounds for the chunk buffer in createOrignalRequestBody, where the chunk is one hundredth of
     * the file length clamped to these limits. For example, a 1 MB file gives 10485 bytes, raised
     * to 20480, and a 50 MB file gives 524288 bytes, lowered to 204800.
     */
    private final long MIN_FILE_SIZE = 20 * 1024; // 上传原文件块大小：最小值20K
    private final long MAX_FILE_SIZE = 200 * 1024; // 上传原文件块大小：最大值200K
    /**
     * Set once in the static block from the login test environment type; for a type other than 0,
     * 1 or 2 it stays null, and string concatenation then makes the three endpoint URLs begin with
     * the text null.
     */
    static String BaseUrl;

    private static String PRE_UPLOAD_URL;
    private static String UPLOAD_ORIGNAL_URL;
    private static String GET_HAS_UPLOAD_URL;

    /**
     * Shared by every instance and created lazily on the first original-file upload in
     * getUploadClient; the client obtained for that first URL is reused afterwards.
     */
    private static OkHttpClient mUploadClient = null;
    /**
     * Set once a stream failure has led onFailure to switch to a copied file; it limits that retry
     * to one per instance and makes FINISH delete the file at the current path.
     */
    private boolean  mHasCopyToNewFile = false;
    /**
     * Kept so that stopUpload can cancel an in-flight original-file request; calls made by the
     * other steps are not stored.
     */
    private Call mUploadOrignalCall;
    static {
        if (EnvUtils.getLoginTestEnvironmentType() == 0) {
            BaseUrl = "https://staging.upload.example";
        } else if (EnvUtils.getLoginTestEnvironmentType() == 1) {
            BaseUrl = "https://upload.example";
        } else if (EnvUtils.getLoginTestEnvironmentType() == 2) {
            BaseUrl = "https://upload2.example";
        }

        // Endpoints in step order: pre-upload, the original-file body upload, and the query for an
        // earlier partial upload.
        PRE_UPLOAD_URL = BaseUrl + "/v1/origin/file/upload/file/uploadOriginPre";
        UPLOAD_ORIGNAL_URL = BaseUrl + "/v1/origin/file/upload/file/uploadOrigin";
        GET_HAS_UPLOAD_URL = BaseUrl + "/v1/origin/file/upload/file/getOriginUploadFileInfo";
    }

    /****************** 上传文件RSP **********/
    //预上传文件RSP
    public static class PrePareUploadRsp {
        /**
         * Gson fills these by JSON key name; onResponse reads fileExist (compared with "1"),
         * fileUploadUrl, fileDownUrl, tid and thumbnailUrl from this response.
         */
        public String fileDownUrl;
        public String fileUploadUrl;
        public String msg;
        public String Code;
        public String tid;
        public String fileExist;
        public String thumbnailUrl;
    }

    //上传原文件RSP
    public static class UploadOrignalRsp
    {
        /**
         * After a 200 on the original-file step, onResponse takes fileDownUrl and thumbnailUrl
         * from this response.
         */
        public String fileDownUrl;
        public String fileMd5;
        public String msg;
        public String thumbnailUrl;
        public String thumbnailSize;
        public String Code;
    }

    //获取已上传文件信息
    public static class GetHasUploadRsp
    {
        /**
         * A non-empty url means the server knows an upload for this tid. A finish value of "1"
         * means it is complete; otherwise end is the last byte index stored, and resumption starts
         * at end + 1.
         */
        public String url;
        public String end;
        public String msg;
        public String Code;
        public String start;
        public String finish;
        public String thumbnailUrl;
    }
    /******************************************/

    private String mUploadFileUrl;
    /**
     * The result URL handed to the listener at FINISH, set from whichever response ended the
     * upload.
     */
    private String mFileDownloadUrl;
    /**
     * Taken from the local file length in the first step and sent as the fileSize header on every
     * request; it stays 0 when no path was given.
     */
    private long mFileSize;
    private String mFileType;
    /**
     * Uppercase MD5 hex of the file, or empty when it cannot be computed; it is computed only
     * while still empty, so a rerun of the first step keeps the earlier value.
     */
    private String mFileMd5 = "";
    private String mThumbUrl;
    /**
     * Range header for a resumed upload in the form start-last/total; for example, end 999 on a
     * 5000-byte file gives 1000-4999/5000. It stays unset for a fresh upload, and then no range
     * header is sent.
     */
    private String mRange;

    /**
     * Holds the step the next run executes and the step any pending response belongs to;
     * onResponse and onFailure read it to interpret the reply, so it must be set before the task
     * is resubmitted.
     */
    private int mCurrentStep = UPLOAD_NONE;
    private UploadRunnableListener mUploadListener;
    private String mOrignalFilePath;
    private String mThumbFilePath;
    /**
     * Access token sent as Bearer authorization; it is read from the MQTT manager in the first
     * step and again after a refresh.
     */
    private String mBearer;
    private String mFileName = "";
    private String mRcsToken = "";   //统一认证token
    /**
     * Upload transaction id, given by the caller to allow resumption and replaced by the tid from
     * the pre-upload response.
     */
    private String mTid;
    private long mOffset = 0; //seek offset while upload content, resumed from the server's uploaded end
    /**
     * Set by stopUpload; run, onResponse and the body writer check it and stop quietly, since
     * stopUpload has already reported the failure.
     */
    private boolean mUserStop;
    /**
     * Allows a single token refresh per instance, so a second 401 in any later step is reported as
     * a failure.
     */
    private boolean mTokenRefreshed;

    /**
     * Starts at the first step; the thumbnail path may be null. The log call and the
     * getUploadSpeed call also set the speed baseline used when the body write ends.
     */
    public UFR(String orignalPath, String thumbPath, String fileType, String tid, UploadRunnableListener listener) {
        mThumbFilePath = thumbPath;
        mOrignalFilePath = orignalPath;
        mCurrentStep = UPLOAD_INFO_PREPARE;
        mFileType = fileType;
        mUploadListener = listener;
        mTid = tid;
        LogF.i(TAG,"-开始文件上传-,connected="+ AndroidUtil.isNetworkConnected(App.getApplication())
                +",available=" + AndroidUtil.isNetworkAvailable(App.getApplication())
                + ",type=" +AndroidUtil.getNetWorkType(App.getApplication())+",ip="+
                MobileUtils.getIPAddress(App.getApplication()));
        getUploadSpeed("start="+mOrignalFilePath);
    }

    /**
     * Same as the constructor above, without a thumbnail.
     */
    public UFR(String orignalPath, String fileType, String tid, UploadRunnableListener listener){
        this(orignalPath,null,fileType,tid,listener);
    }

    /**
     * Entry point for every step, called on a pool thread each time a step is resubmitted; after
     * stopUpload no further step runs.
     */
    @Override
    public void run() {
        if(!mUserStop)
            runStep(mCurrentStep);
    }

    /**
     * Completes the first step: on success it stores the token and moves to the resume query as a
     * new pool task; a failure is reported to the listener and ends the flow.
     */
    AuthWrapper.RequestTokenListener mRcsTokenCb = new AuthWrapper.RequestTokenListener() {
        @Override
        public void onFail(int errorCode) {
            LogF.i(TAG,"get rcs token failed:" + errorCode);
            if (null != mUploadListener)
            {
                mUploadListener.OnUploadFailed("上传请求失败:统一认证token获取失败：" + errorCode);
            }
        }

        // Only logged; the flow does not continue from this overload.
        @Override
        public void onSuccess(String account, String password) {
            LogF.i(TAG,"onSuccess :account"+account);
        }

        @Override
        public void onSuccess(String token) {
            LogF.i(TAG,"onSuccess :token received");
            mRcsToken = token;
            mCurrentStep = GET_HAS_UPLOAD_STEP;
            HandlerThreadFactory.runToThreadPool(UFR.this);
        }
    };

    /**
     * Dispatches on the given step and does nothing for values outside 1 to 5. For FINISH, it
     * deletes the file at the current path only when the copy flag is set, which onFailure sets
     * while switching the path to a copy; it then passes the URLs, MD5 and size to the listener.
     */
    private void runStep(int step)
    {
        if( step < UPLOAD_INFO_PREPARE || step > FINISH)
            return;

        switch (step){
            case FINISH:
                if (mHasCopyToNewFile)
                {
                    LogF.i(TAG,"delete temp file = " + mOrignalFilePath);
                    File tempFile = new File(mOrignalFilePath);
                    if (tempFile.exists())
                    {
                        tempFile.delete();
                    }
                }
                if (null != mUploadListener)
                {
                    mUploadListener.OnUploadFinish(mFileDownloadUrl,mThumbUrl,mFileMd5,mFileSize);
                }
                break;
            case UPLOAD_ORIGNAL_FILE:
                uploadOrignalFile();
                break;
            case START_PREPARE_UPLOAD:
                startPrepareUpload();
                break;
            case GET_HAS_UPLOAD_STEP:
                getHasUpload();
                break;
            case UPLOAD_INFO_PREPARE:
                uploadInfoPrepare();
                break;
        }
    }

    /**
     * Marks the task stopped, cancels the original-file request if one exists, and reports
     * user_stop_upload at once. A request from another step is not cancelled, but its response is
     * dropped by the mUserStop check in onResponse.
     */
    public void stopUpload()
    {
        mUserStop = true;
        if (null != mUploadOrignalCall)
        {
            mUploadOrignalCall.cancel();
        }
        if (null != mUploadListener)
        {
            mUploadListener.OnUploadFailed("user_stop_upload");
        }
    }

    /**
     * Collects MD5, name and size from the original file. With an empty path these keep their
     * defaults (empty MD5 and name, size 0), and the flow still continues.
     */
    private void uploadInfoPrepare()
    {
        File orignal = null;

        if (!TextUtils.isEmpty(mOrignalFilePath))
        {
            orignal = new File(mOrignalFilePath);
            if(TextUtils.isEmpty(mFileMd5))
            {
                mFileMd5 = getFileMD5(orignal);
                LogF.e(TAG,"mFileMd5 = " + mFileMd5);
            }

            mFileName = orignal.getName();
            mFileSize = orignal.length();
        }else {
            LogF.e(TAG,"filebpath is null,fileType = " + mFileType);

        }

        //token非统一认证模式
        mBearer = MqttManager.getInstance().getMqttAccessToken();
        // No separate unified-auth token is requested; the callback is invoked directly with a
        // fixed value, which becomes the token header and moves the flow on to the resume query.
        mRcsTokenCb.onSuccess("mqtttoken");
    }

    //获取已经上传的文件地址和信息，断点续传使用
    private void getHasUpload() {
        // Without a tid there is nothing to resume, so the flow goes straight to pre-upload.
        // Otherwise the query is identified by md5, tid and size, and since no body is set, OkHttp
        // sends it as a GET; the reply arrives in onResponse under GET_HAS_UPLOAD_STEP.
        if (TextUtils.isEmpty(mTid))
        {
            mCurrentStep = START_PREPARE_UPLOAD;
            HandlerThreadFactory.runToThreadPool(this);
            return;
        }
        final Request.Builder builder = new Request.Builder();
        String authorization = "Bearer " + mBearer;
        builder.header("Authorization", authorization);
        builder.header("token", mRcsToken);
        builder.header("md5", mFileMd5);
        builder.header("tid", mTid);
        builder.header("fileSize", "" + mFileSize);
        builder.url(GET_HAS_UPLOAD_URL);
        OkHttpClient httpClient = HttpClinentManager.getInstance().getUploadDownloadClient(GET_HAS_UPLOAD_URL);
        Call call = httpClient.newCall(builder.build());
        call.enqueue(this);
        LogF.i(TAG,"getHasUpload :md5 = "+ mFileMd5+",tid = "+ mTid);
    }

    //开始预上传阶段
    private void startPrepareUpload() {
        // Sends the file metadata as headers, with the file name URL-encoded so that non-ASCII
        // names fit in a header. When a thumbnail file exists, the body is a multipart form with
        // the part thumbnailFile; with no thumbnail path, the body is an empty multipart string.
        // The reply is handled in onResponse under START_PREPARE_UPLOAD.
        final Request.Builder builder = new Request.Builder();
        builder.header("Authorization", "Bearer " + mBearer);
        builder.header("token", mRcsToken);
        builder.header("md5", mFileMd5);
        builder.header("fileContentType",mFileType);
        String filename = URLEncoder.encode(mFileName);
        builder.header("fileName",filename);
        builder.header("fileSize", ""+mFileSize);

        if (!TextUtils.isEmpty(mThumbFilePath))
        {
            File thumbfile = new File(mThumbFilePath);
            if (thumbfile.exists())
            {
                MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("thumbnailFile", thumbfile.getName(),
                                createThumbRequestBody(MediaType.parse("file/*"), thumbfile, new ProgressListener() {
                                    @Override
                                    public void onProgress(long totalBytes, long remainingBytes, boolean done) {
                                        // Sent bytes are the total minus the remaining bytes; the
                                        // receiving method has an empty body.
                                        updateThumbProgress((int)totalBytes,(int)(totalBytes - remainingBytes));
                                    }
                                }));

                builder.post(b.build());
            }
        }else {
            // The empty body keeps this request a POST when there is no thumbnail.
            RequestBody requestBody =RequestBody.create(MediaType.parse("multipart/form-data; charset=utf-8"),"");
            builder.post(requestBody);
        }

        builder.url(PRE_UPLOAD_URL);
        OkHttpClient httpClient = HttpClinentManager.getInstance().getUploadDownloadClient(PRE_UPLOAD_URL);
        Call call = httpClient.newCall(builder.build());
        call.enqueue(this);
    }

    //上传原文件
    private void uploadOrignalFile() {
        // Needs mUploadFileUrl from pre-upload or from the resume query; when it is empty the
        // listener gets a failure and no request is sent. The tid header is sent only when a tid
        // is known, and range only when resuming, which marks the body as starting at mOffset.
        final Request.Builder builder = new Request.Builder();
        builder.header("Authorization", "Bearer " + mBearer);
        builder.header("token", mRcsToken);
        builder.header("md5", mFileMd5);
        if (!TextUtils.isEmpty(mTid))
        {
            builder.header("tid", mTid);
        }

        builder.header("fileSize", ""+mFileSize);

        if (TextUtils.isEmpty(mUploadFileUrl)){
            if (null != mUploadListener)
            {
                mUploadListener.OnUploadFailed("uploadUrl is null ,step = " + mCurrentStep);
            }
        }
        else {
            builder.header("uploadUrl", mUploadFileUrl);
            String filename = URLEncoder.encode(mFileName);
            builder.header("fileName",filename );
            builder.header("contentType",mFileType);
            if (!TextUtils.isEmpty(mRange))
            {
                builder.header("range", mRange);
            }

            // After a stream failure, mOrignalFilePath points to the copy made by onFailure, so
            // the retry reads from that copy.
            File file = new File(mOrignalFilePath);
            String parent = file.getParent();
            builder.post(createOrignalRequestBody(MediaType.parse("file/*"), file, new ProgressListener() {
                @Override
                public void onProgress(long totalBytes, long remainingBytes, boolean done) {
                    updateProgress((int)totalBytes,(int)(totalBytes - remainingBytes));
                }
            }));
            builder.url(UPLOAD_ORIGNAL_URL);
            // Uses the shared static client rather than the per-URL client of the other steps, and
            // stores the call so that stopUpload can cancel it.
            OkHttpClient httpClient = getUploadClient(UPLOAD_ORIGNAL_URL);
            mUploadOrignalCall  = httpClient.newCall(builder.build());
            LogF.i(TAG,"md5 = "+ mFileMd5+",tid :" + mTid
                    + ",fileSize:"+mFileSize + ",uploadUrl:"+ mUploadFileUrl + ",fileName:"+
                    filename +",contentType:"+mFileType + ",fileParent = " + parent + ",filePath = " +mOrignalFilePath);
            mUploadOrignalCall.enqueue(this);
        }
    }

    /**
     * Synchronized so that concurrent tasks create only one shared client; the url argument
     * matters only on the first call.
     */
    private synchronized static OkHttpClient getUploadClient(String url)
    {
        if (mUploadClient == null) {
            mUploadClient = HttpClinentManager.getInstance().getUploadDownloadClient(url);
        }
        return mUploadClient;
    }

    //缩略图上传进度更新，后续处理，待定
    private void updateThumbProgress(int total, int writeLen)
    {
    }

    //更新上传进度
    private void updateProgress(int total, int writeLen)
    {
        // Passes the tid along so the listener can tell which upload advanced; the caller's casts
        // limit the counts to the int range.
        if (null != mUploadListener )
        {
            mUploadListener.OnUploadProgress(total,writeLen,mTid);
        }
    }

    //创建缩略图上传请求
    public RequestBody createThumbRequestBody(final MediaType contentType, final File file, final ProgressListener listener) {
        // Streams the thumbnail in reads of up to 2048 bytes straight into the sink's buffer,
        // flushing after each read so progress follows the network write. IO errors are rethrown
        // so that OkHttp fails the call; other exceptions are only logged.
        return new RequestBody() {
            @Override public MediaType contentType() {
                return contentType;
            }

            @Override public long contentLength() {
                return file.length();
            }

            @Override public void writeTo(BufferedSink sink) throws IOException {
                try {
                    Source source = null;
                    source = Okio.source(file);
                    Buffer buf = sink.buffer();
                    long remaining = contentLength();
                    long writeCount = 0;
                    for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                        writeCount += readCount;
                        sink.flush();
                        listener.onProgress(contentLength(), remaining - writeCount, remaining == 0);
                    }
                } catch (Exception e) {
                    LogF.i(TAG, "uploadThumb error=" + e);
                    e.printStackTrace();
                    if (e instanceof IOException)
                        throw e;
                }
            }
        };
    }

    //创建原文件上传请求
    public  RequestBody createOrignalRequestBody(final MediaType contentType, final File file, final ProgressListener listener)  {
        // Builds the body for the original file starting at mOffset, so its length is the file
        // length minus the offset; for example, a 5000-byte file resumed at 1000 sends 4000 bytes.
        // The write loop reads chunks sized by the limits above, writes and flushes each one, and
        // reports progress against the whole file length.
        return new RequestBody() {
            @Override public MediaType contentType() {
                return contentType;
            }

            @Override public long contentLength() throws IOException {
                long contentLen = file.length()-mOffset;
               LogF.i(TAG,"content len = " + contentLen + ",mOffset = " + mOffset);
                return contentLen;
            }
            @Override public void writeTo(BufferedSink sink) throws IOException {
                LogF.i(TAG,"start orignal file upload,fileSize = " + mFileSize);
                RandomAccessFile accessFile = null;
                // 累计耗时：读文件/写流/更新进度
                long readCost = 0, writeCost = 0, progressCost = 0;

                int writeTotal = 0;
                try
                {
                    accessFile = new RandomAccessFile(file, "r");
                    final long fileLength = accessFile.length();
                    // Skips the bytes the server already holds; mOffset is 0 for a fresh upload.
                    accessFile.seek(mOffset);
                    long buffSize = fileLength/100;
                    if(buffSize < MIN_FILE_SIZE)
                        buffSize = MIN_FILE_SIZE;
                    else if(buffSize > MAX_FILE_SIZE)
                        buffSize = MAX_FILE_SIZE;
                    LogF.i(TAG,"buffSize="+buffSize);
                    byte[] bytes = new byte[(int) buffSize];
                    // writeCount starts at the offset so that the remaining count and the done
                    // flag refer to the whole file, while writeTotalCount counts only the bytes
                    // sent in this request.
                    long writeCount = mOffset,writeTotalCount = 0;
                    long start0 = System.currentTimeMillis();
                    for (int readCount = 0; (readCount = accessFile.read(bytes)) != -1; )
                    {
                        long start1 = System.currentTimeMillis();
                        readCost += start1 - start0;
                        writeTotal++;
                        writeCount += readCount;
                        writeTotalCount += readCount;
                        LogF.e(TAG, "r="+readCount);
                        sink.write(bytes, 0, readCount);
                        LogF.i(TAG, "f");
                        sink.flush();
                        long start2 = System.currentTimeMillis();
                        writeCost += start2 - start1;

                        // After stopUpload the write returns early with a short body; the finally
                        // block still closes the file.
                        if(mUserStop)
                        {
                            LogF.i(TAG, "userStop");
                            return;
                        }
                        // Example: for a 5000-byte file at offset 1000, a first read of 4000 bytes
                        // gives writeCount 5000, remaining 0 and done true.
                        listener.onProgress(fileLength, fileLength - writeCount, fileLength == writeCount);
                        long updateTime = System.currentTimeMillis() - start2;
                        progressCost += updateTime;
                        LogF.i(TAG, "u="+updateTime);
                        start0 = System.currentTimeMillis();
                    }

                    LogF.i(TAG,"fileLength = " + fileLength + ",server fileSize = " + mFileSize + ",writeTotalCount =" +
                            writeTotalCount + ",offset = " + mOffset+",tid = "+ mTid+",md5 = "+ mFileMd5+",range = "+mRange);
                    sink.flush();
                }catch (Exception e)
                {
                    LogF.e(TAG,"uploadFileError:" + e);
                    // Only IO errors propagate and fail the call; other exceptions are logged, and
                    // the body ends where writing stopped.
                    if (e instanceof IOException)
                        throw e;
                }finally {
                    LogF.e(TAG, "c: " + readCost + "/" + writeCost + "/" + progressCost+",w="+writeTotal);
                    // Logs the send rate over the span since the previous getUploadSpeed call,
                    // which for the first body write is the constructor's call.
                    getUploadSpeed("end=" + mOrignalFilePath);
                    if (null != accessFile)
                    {
                        accessFile.close();
                    }
                }
            }
        };
    }


    interface ProgressListener {
        void onProgress(long totalBytes, long remainingBytes, boolean done);
    }

    /**
     * Returns the uppercase MD5 from MD5Util, or empty for a null or missing file or when MD5Util
     * returns empty; uploadInfoPrepare treats empty as not yet computed.
     */
    public static String getFileMD5(File file) {
        String md5 = "";
        if (null != file && file.exists()) {
            String md5_test = MD5Util.getMD5(file);
            if (TextUtils.isEmpty(md5_test)) {
                md5 = "";
                LogF.e(TAG,"md5 is null,file = " + file.getPath());
            } else {
                md5 = MD5Util.getMD5(file).toUpperCase();
            }
        }else {
            LogF.e(TAG,"file is null or file is not exists");
        }
        return md5;
    }

    /**
     * Handles transport failures of any step. When the body upload ends with an unexpected end of
     * stream and no copy has been made yet, it copies the file into a folder under the public
     * root, keeping the file name. It then points mOrignalFilePath at the copy and reruns the same
     * step, which seeks to the same mOffset. Other failures, a second such failure, or an error
     * while copying are reported to the listener.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        String exceptionStr = e.toString();
        LogF.e(TAG,"upload onFailure,step = " + mCurrentStep + ",e = "+e);
        if (mCurrentStep == UPLOAD_ORIGNAL_FILE && !mHasCopyToNewFile && null != exceptionStr && exceptionStr.contains("java.net.ProtocolException: unexpected end of stream"))
        {
            try
            {
                mHasCopyToNewFile = true;
                String newPathDir = FileUtil.DIR_PUBLLIC_ROOT + "/stremexceptiondir";
                File fileDir = new File(newPathDir);
                if (!fileDir.exists())
                {
                    fileDir.mkdir();
                }
                String newPath = newPathDir + "/" + mFileName;
                FileUtil.copyTo(mOrignalFilePath,newPath);
                mOrignalFilePath = newPath;

                HandlerThreadFactory.runToThreadPool(this);
                LogF.i(TAG,"onFailure,copy to new Path upload:"+ mOrignalFilePath);
                return;
            }catch (Exception te)
            {
                LogF.e(TAG,"copy new file exception:" + te);
            }

        }
        if (null != mUploadListener)
        {
            mUploadListener.OnUploadFailed("上传请求:"+"onFailure,step = " + mCurrentStep);
        }
    }

    /**
     * Reads the body before the stop check, so the response is consumed in either case. A 200 is
     * parsed according to the step that sent the request, and any other code except a first 401
     * falls back to pre-upload on the resume query and is reported on the other steps.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int code = response.code();
        String bodyStr = response.body().string();

        if( mUserStop)
            return;

        if (code == 200)
        {
            LogF.d(TAG, "upload step success,step = "+ mCurrentStep + ",rsp str = "+ bodyStr);
            if (mCurrentStep == START_PREPARE_UPLOAD)
            {
                Gson gson = new Gson();
                PrePareUploadRsp rsp = gson.fromJson(bodyStr,PrePareUploadRsp.class);
                // When the server already has the file, no bytes are sent: the flow finishes at
                // once with the server's URLs and tid, after reporting full progress.
                if ("1".equals(rsp.fileExist))
                {
                    LogF.d(TAG, "file exist ,not need uplpad");
                    mFileDownloadUrl = rsp.fileDownUrl;
                    mThumbUrl = rsp.thumbnailUrl;
                    mTid = rsp.tid;
                    mCurrentStep = FINISH;
                    if (null != mUploadListener )
                    {
                        mUploadListener.OnUploadProgress((int)mFileSize,(int)mFileSize,mTid);
                    }
                    HandlerThreadFactory.runToThreadPool(this);
                }else {
                    mUploadFileUrl = rsp.fileUploadUrl;
                    mTid = rsp.tid;
                    mThumbUrl = rsp.thumbnailUrl;
                    mCurrentStep = UPLOAD_ORIGNAL_FILE;

                    HandlerThreadFactory.runToThreadPool(this);
                }
            }else if (mCurrentStep == GET_HAS_UPLOAD_STEP)
            {
                LogF.i(TAG,"getHasUpload rsp = " + bodyStr);
                Gson gson = new Gson();
                GetHasUploadRsp rsp = gson.fromJson(bodyStr,GetHasUploadRsp.class);
                // An empty url means no known upload for this tid, so the flow starts fresh with
                // pre-upload.
                if (!TextUtils.isEmpty(rsp.url))
                {
                    if ("1".equals(rsp.finish))
                    {
                        mFileDownloadUrl = rsp.url;
                        mThumbUrl = rsp.thumbnailUrl;
                        mCurrentStep = FINISH;
                    }else
                    {
                        // end is the last byte index the server holds; for example, end 999 with
                        // size 5000 gives offset 1000 and range 1000-4999/5000.
                        mOffset = Integer.valueOf(rsp.end)+1;
                        mRange = mOffset + "-"+(mFileSize-1)+"/" + mFileSize;
                        mCurrentStep = UPLOAD_ORIGNAL_FILE;
                        mUploadFileUrl = rsp.url;
                    }
                }else
                {
                    mCurrentStep = START_PREPARE_UPLOAD;
                }

                HandlerThreadFactory.runToThreadPool(this);

            }else if (mCurrentStep == UPLOAD_ORIGNAL_FILE)
            {
                Gson gson = new Gson();
                UploadOrignalRsp rsp = gson.fromJson(bodyStr,UploadOrignalRsp.class);
                mFileDownloadUrl = rsp.fileDownUrl;
                mThumbUrl = rsp.thumbnailUrl;
                mCurrentStep = FINISH;
                HandlerThreadFactory.runToThreadPool(this);
            }
        }else if (code == 401 && !mTokenRefreshed)
        {
            mTokenRefreshed = true;
            LogF.e(TAG,"UploadFileTask failed,code = 401，step = " + mCurrentStep + "，refresh token now");
            // On 401 the access token is refreshed once; onSuccess below reruns the current step with
            // the new bearer, a repeated 401 fails below, and a failed refresh is reported to the listener in onFail.
            OAuth2Helper.getAccessToken(this);
        }else  {

            if (mCurrentStep == GET_HAS_UPLOAD_STEP)
            {
                mCurrentStep = START_PREPARE_UPLOAD;
                HandlerThreadFactory.runToThreadPool(this);
            }else {
                LogF.e(TAG,"UploadFileTask failed,errcode = "+code + "，step = " + mCurrentStep + ",tid = "+ mTid + ",file md5 = " +mFileMd5);
                if (null != mUploadListener )
                {
                    mUploadListener.OnUploadFailed("上传请求失败:" + bodyStr + ",step = " + mCurrentStep + "errcode = " + code);
                }
            }
        }
    }

    /**
     * Refresh callback: stores the new token, rereads the bearer from the MQTT manager and reruns
     * mCurrentStep, which is still the step that got the 401.
     */
    @Override
    public void onSuccess(String accessToken) {
        //token非统一认证模式
        MqttManager.getInstance().setRefreshToken(accessToken);
        mBearer = MqttManager.getInstance().getMqttAccessToken();
        HandlerThreadFactory.runToThreadPool(this);
    }

    /**
     * Skips the report after stopUpload, since that call already notified the listener.
     */
    @Override
    public void onFail(int errorCode) {
        LogF.e(TAG,"refresh token failed ，step = " + mCurrentStep + ",errcode = "+ errorCode);
        if (!mUserStop && null != mUploadListener)
        {
            mUploadListener.OnUploadFailed("上传请求失败:token刷新失败,errcode = " + errorCode + ",step = " + mCurrentStep);
        }
    }

    /**
     * Baseline for getUploadSpeed; despite the name it holds sent kilobytes from getTotalTxBytes.
     */
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;
    /**
     * Computes device-wide sent kilobytes per second since the previous call: the KB difference
     * times 1000, divided by the elapsed milliseconds. For example, 500 KB over 2000 ms gives 250.
     * On the first call both baselines are 0, so that value is not a rate for this upload.
     */
    public String getUploadSpeed(String msg) {
        long nowTotalRxBytes = getTotalTxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));//毫秒转换
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
        LogF.i(TAG,"data="+nowTotalRxBytes+",spped="+speed+","+msg);
        return String.valueOf(speed) + " kb/s";
    }

    /**
     * Device-wide received bytes, in KB, from TrafficStats, or 0 where the platform reports the
     * counter as unsupported.
     */
    public long getTotalRxBytes() {
        return TrafficStats.getTotalRxBytes() == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);//转为KB
    }
    /**
     * Sent counterpart of the method above, used by getUploadSpeed.
     */
    public long getTotalTxBytes() {
        return TrafficStats.getTotalTxBytes() == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalTxBytes() / 1024);//转为KB
    }
}
