/*
 * Sends the packed CreatMultiCatalogReq to the ICatalog path and parses the XML reply into a
 * CreatMultiCatalogOutput. The flow runs in a fixed order: the caller sets input, getRequestBody
 * checks it and returns input.pack() unchanged, and onSuccess parses super.mcsResponse into
 * output. Parse errors are caught and turned into an IllegalOutputParam entry on result, and
 * onError adds no handling.
 */
package com.huawei.mcs.cloud.file.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.file.FileRequest;
import com.huawei.mcs.cloud.file.data.creatmulticatalog.CreatMultiCatalogOutput;
import com.huawei.mcs.cloud.file.data.creatmulticatalog.CreatMultiCatalogReq;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class CreatMultiCatalog extends FileRequest {
    private static final String TAG = "CreatMultiCatalog";

    public CreatMultiCatalogReq input;

    /**
     * Null until onSuccess parses the reply without error.
     */
    public CreatMultiCatalogOutput output;

    public CreatMultiCatalog(Object owner, McsResponse response) {
        super(owner, response);
    }

    @Override
    protected int onSuccess() {
        try {
            output = new XmlParser().parseXmlString(CreatMultiCatalogOutput.class, super.mcsResponse);
            Logger.d(TAG, "parse(), creatMultiCatalogOutput = " + output);
        } catch (Exception e) {
            // Recording the error on result keeps the exception from escaping the success hook;
            // output is not assigned in this case.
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
        return "/richlifeApp/devapp/ICatalog";
    }

    @Override
    protected String getRequestBody() throws McsException {
        // McsException with IllegalInputParam is raised instead of letting pack be called on null.
        if (input == null) {
            throw new McsException(McsError.IllegalInputParam, "creatMultiCatalogReq is null", 0);
        }
        return input.pack();
    }

}
