/*
 * Sends the packed GetCatalogInfosReq to the saes_nd.ICatalog path, unlike the plain ICatalog path
 * used by sibling requests. It then parses the XML reply into a GetCatalogInfosOutput.
 * getRequestBody checks input and returns input.pack() unchanged, after logging it. onSuccess
 * parses super.mcsResponse into output and logs it. Any exception raised in that block, including
 * from the log line, is recorded as IllegalOutputParam on result.
 */
package com.huawei.mcs.cloud.file.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.file.FileRequest;
import com.huawei.mcs.cloud.file.data.getcataloginfos.GetCatalogInfosOutput;
import com.huawei.mcs.cloud.file.data.getcataloginfos.GetCatalogInfosReq;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class GetCatalogInfos extends FileRequest {

    private static final String TAG = "GetCatalogInfos";

    public GetCatalogInfosReq input;

    /**
     * Null until onSuccess parses the reply successfully.
     */
    public GetCatalogInfosOutput output;

    public GetCatalogInfos(Object owner, McsResponse response) {
        super(owner, response);
    }

    @Override
    protected int onSuccess() {
        try {
            output = new XmlParser().parseXmlString(GetCatalogInfosOutput.class, super.mcsResponse);
            // The explicit toString call is inside the try, so an exception it throws is handled
            // like a parse failure.
            Logger.d(TAG, "parse(), getContentInfoOutput = " + output.toString());
        } catch (Exception e) {
            result.mcsError = McsError.IllegalOutputParam;
            result.mcsDesc = "parse xml error";
            Logger.e(TAG, "parse(), exception = " + e);
        }
        return 0;
    }

    @Override
    protected int onError() {

        return 0;
    }

    @Override
    protected String getRequestUrl() throws McsException {
        return "/richlifeApp/devapp/saes_nd.ICatalog";
    }

    @Override
    protected String getRequestBody() throws McsException {
        if (input == null) {
            throw new McsException(McsError.IllegalInputParam, "input is null", 0);
        }
        // input.pack() runs twice, once for this log and once for the returned body.
        Logger.d(TAG, "request body:" + input.pack());
        return input.pack();
    }

}
