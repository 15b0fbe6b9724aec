/*
 * Uploads the file at input.localFilePath to input.url over the transfer HTTP client, carrying the
 * upload details as request headers. createHttpRequest builds the tep UploadRequest, can resume
 * from the start of input.range and can turn on gzip writing. getRequestUrl returns an empty
 * string because the address comes from input, and both result hooks return 0 without reading the
 * reply.
 */
package com.huawei.mcs.cloud.trans.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.McsClient;
import com.huawei.mcs.base.config.GzipConfigUtil;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.cloud.trans.data.pcuploadfile.PcUploadFileInput;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.component.net.http.HttpClient;
import com.huawei.tep.component.net.http.Request;
import com.huawei.tep.component.net.http.UploadRequest;
import com.huawei.tep.utils.Logger;

public class PcUploadFile extends McsBaseRequest {

    // 请求
    public PcUploadFileInput input;

    public PcUploadFile(Object destFileIDList, McsResponse respInfo) {
        super(destFileIDList, respInfo);
    }

    @Override
    protected int onSuccess() {
        return 0;
    }

    @Override
    protected int onError() {
        return 0;
    }

    @Override
    protected Request createHttpRequest() {
        Logger.d("PcUploadFile",
                "createHttpRequest, pcUploadFileInput = " + input + "; hiCloud_GZip_Upload = "
                        + McsConfig.getObject("hiCloud_GZip_Upload"));

        // input is used here without a null check, so it must be set before the request is
        // created.
        UploadRequest request = new UploadRequest();
        request.setRequestUrl(CommonUtil.replaceSpecialStrs(input.url));
        request.setFileName(input.localFilePath);

        // 断点续传：从Range的起始位置开始上传
        if (null != input.range) {
            // The start offset is the text before the first '-', e.g. range "1024-2047" gives
            // indexOf 4, substring "1024" and start position 1024.
            int startIndex = input.range.indexOf("-");
            String startRangeString = input.range.substring(0, startIndex);
            request.setStartPosition(Long.valueOf(startRangeString));
        }
        // The four headers carry input's values unchanged, including the same range string used
        // for the offset above.
        request.addRequestProperty("Content-Type", input.contentType);
        request.addRequestProperty("Range", input.range);
        request.addRequestProperty("UploadtaskID", input.uploadTaskID);
        request.addRequestProperty("contentSize", input.contentSize);

        // Gzip writing needs both checkCompress accepting the path and a true hiCloud_GZip_Upload
        // config value.
        if (GzipConfigUtil.checkCompress(input.localFilePath)) {
            if ((Boolean) McsConfig.getObject("hiCloud_GZip_Upload")) {
                request.setWriteWithGzip(true);
            }
            else {
                request.setWriteWithGzip(false);
            }
        }
        else {
            request.setWriteWithGzip(false);
        }
        request.setSocketBufferSize(Integer.valueOf(McsConfig.get("Mcs_Request_SocketBuffer")));
        return request;
    }

    @Override
    protected HttpClient getHttpClient() throws McsException {
        // Same client lookup as PcDownloadFile: it is stored in mHttpClient, and a null client
        // throws McsException.
        mHttpClient = McsClient.getTransHttpClient();
        if (null == mHttpClient) {
            throw new McsException(McsError.McsError, "httpClient is null", 0);
        }
        return mHttpClient;
    }

    @Override
    protected String getRequestUrl() throws McsException {
        return "";
    }

    @Override
    protected String getRequestBody() throws McsException {
        if (null == input) {
            throw new McsException(McsError.IllegalInputParam, "pcUploadFileInput is null", 0);
        }

        return input.pack();
    }
}
