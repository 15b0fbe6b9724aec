/*
 * Sends the packed CopyContentCatalogInput to the ICatalog path and parses the XML reply into a
 * CopyContentCatalogOutput. The body is exactly input.pack(), with no declaration or wrapper
 * added, so input must be assigned before the body is built. onSuccess stores the parsed reply in
 * output, or on any exception marks result with IllegalOutputParam and a fixed description.
 */
package com.huawei.mcs.cloud.file.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.file.FileRequest;
import com.huawei.mcs.cloud.file.data.copycontentcatalog.CopyContentCatalogInput;
import com.huawei.mcs.cloud.file.data.copycontentcatalog.CopyContentCatalogOutput;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class CopyContentCatalog extends FileRequest {
    private static final String TAG = "CopyContentCatalog";

    public CopyContentCatalogInput input;

    /**
     * Null until a parse in onSuccess succeeds.
     */
    public CopyContentCatalogOutput output;

    public CopyContentCatalog(Object owner, McsResponse response) {
        super(owner, response);
    }

    @Override
    protected int onError() {
        return 0;
    }

    @Override
    protected int onSuccess() {
        try {
            output = new XmlParser().parseXmlString(CopyContentCatalogOutput.class, super.mcsResponse);
            Logger.d(TAG, "parse(), copyContentCatalogOutput = " + output);
        } catch (Exception e) {
            // Any exception from parsing ends up here, so callers must check result.mcsError
            // rather than rely on output being set.
            result.mcsError = McsError.IllegalOutputParam;
            result.mcsDesc = "parse xml error";
            Logger.e(TAG, "parse(), exception = " + e);
        }
        return 0;
    }

    @Override
    protected String getRequestUrl() throws McsException {
        return "/richlifeApp/devapp/ICatalog";
    }

    @Override
    protected String getRequestBody() throws McsException {
        // A missing input stops the request before a body exists, raised as McsException with
        // IllegalInputParam.
        if (input == null) {
            throw new McsException(McsError.IllegalInputParam, "syncDirFileInfoReq is null", 0);
        }
        return input.pack();
    }

}
