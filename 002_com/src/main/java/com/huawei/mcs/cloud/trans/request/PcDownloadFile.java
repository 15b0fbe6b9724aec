/*
 * Downloads a file from input.url to input.localFilePath over the transfer HTTP client, with an
 * optional Range header for resuming and optional gzip writing. createHttpRequest builds the tep
 * DownloadRequest itself, so getRequestUrl returns an empty string and the address set on the
 * request comes from input. parseHttpReqHead fills output with the file name held by that request.
 */
package com.huawei.mcs.cloud.trans.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.McsClient;
import com.huawei.mcs.base.config.GzipConfigUtil;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.mcs.cloud.trans.data.pcdownloadfile.PcDownloadFileInput;
import com.huawei.mcs.cloud.trans.data.pcdownloadfile.PcDownloadFileOutput;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.component.net.http.HttpClient;
import com.huawei.tep.component.net.http.IHttpRequest;
import com.huawei.tep.component.net.http.Request;
import com.huawei.tep.utils.StringUtil;

public class PcDownloadFile extends McsBaseRequest {

    public PcDownloadFileInput input;

    public PcDownloadFileOutput output;

    public PcDownloadFile(Object destFileIDList, McsResponse respInfo) {
        super(destFileIDList, respInfo);
    }

    @Override
    protected int parseHttpReqHead(IHttpRequest httpRequset) {

        // The full name is needed because this package's own DownloadRequest class would otherwise
        // shadow the library type; any other request type leaves output as it was.
        if (httpRequset instanceof com.huawei.tep.component.net.http.DownloadRequest) {

            com.huawei.tep.component.net.http.DownloadRequest downloadRequest =
                    (com.huawei.tep.component.net.http.DownloadRequest) httpRequset;
            output = new PcDownloadFileOutput();
            output.localFilePath = downloadRequest.getFileName();
        }
        return 0;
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
    protected HttpClient getHttpClient() throws McsException {
        // The client is stored in the inherited mHttpClient field as well as returned; a null
        // client throws McsException with McsError.
        mHttpClient = McsClient.getTransHttpClient();
        if (null == mHttpClient) {
            throw new McsException(McsError.McsError, "httpClient is null", 0);
        }
        return mHttpClient;
    }

    @Override
    protected Request createHttpRequest() {
        // input is read here without a null check, so it must be set before the request is
        // created.
        com.huawei.tep.component.net.http.DownloadRequest request =
                new com.huawei.tep.component.net.http.DownloadRequest();
        request.setUsingTempDir(false);
        request.setRequestUrl(CommonUtil.replaceSpecialStrs(input.url));
        request.setFileName(input.localFilePath);

        // A non-empty range is sent as the Range header, and writing starts at localFileOffset
        // with breakpoint support on; a null or empty range turns breakpoint support off.
        if (!StringUtil.isNullOrEmpty(input.range)) {
            request.addRequestProperty("Range", input.range);
            request.setStartPosition(input.localFileOffset);
            request.setSupportBreakpoint(true);
        }
        else {
            request.setSupportBreakpoint(false);
        }

        // Gzip writing is on only when checkCompress accepts the local path and the
        // hiCloud_GZip_Download config value is true; every other combination switches it off.
        if (GzipConfigUtil.checkCompress(input.localFilePath)) {
            if ((Boolean) McsConfig.getObject("hiCloud_GZip_Download")) {
                request.setWriteWithGzip(true);
            }
            else {
                request.setWriteWithGzip(false);
            }
        }
        else {
            request.setWriteWithGzip(false);
        }
        // The Mcs_Request_SocketBuffer config value is parsed with Integer.valueOf, so it must
        // hold a decimal integer.
        request.setSocketBufferSize(Integer.valueOf(McsConfig.get("Mcs_Request_SocketBuffer")));
        return request;
    }

    @Override
    protected String getRequestUrl() throws McsException {
        return "";
    }

    @Override
    protected String getRequestBody() throws McsException {
        if (null == input) {
            throw new McsException(McsError.IllegalInputParam, "pcDownloadFileInput is null", 0);
        }

        return input.pack();
    }
}
