/*
 * Sends the packed GetWholeCatalogInput to the ICatalog path and parses the XML reply into a
 * GetWholeCatalogOutput. getRequestBody refuses a null input and otherwise returns pack() exactly.
 * onSuccess fills output from super.mcsResponse and logs it. When parsing throws, it sets
 * IllegalOutputParam and "parse xml error" on result, leaves output as it was, and returns 0.
 */
package com.huawei.mcs.cloud.file.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.file.FileRequest;
import com.huawei.mcs.cloud.file.data.getwholecatalog.GetWholeCatalogInput;
import com.huawei.mcs.cloud.file.data.getwholecatalog.GetWholeCatalogOutput;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class GetWholeCatalog extends FileRequest {
    private static final String TAG = "GetWholeCatalog";

    public GetWholeCatalogInput input;

    /**
     * Null until onSuccess parses the reply successfully.
     */
    public GetWholeCatalogOutput output;

    public GetWholeCatalog(Object owner, McsResponse response) {
        super(owner, response);
    }

    @Override
    protected int onSuccess() {
        try {
            output = new XmlParser().parseXmlString(GetWholeCatalogOutput.class, super.mcsResponse);
            Logger.d(TAG, "parse(), getMutiThbnlURLOutput = " + output);
        } catch (Exception e) {
            // The failure is recorded, not rethrown, so callers must check result before trusting
            // output.
            result.mcsError = McsError.IllegalOutputParam;
            result.mcsDesc = "parse xml error";
            Logger.e(TAG, "parse(), exception = " + e.toString());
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
        // Rejected up front with IllegalInputParam so pack is never called on null.
        if (input == null) {
            throw new McsException(McsError.IllegalInputParam, "GetWholeCatalog pack() input is null.", 0);
        }
        return input.pack();
    }

}
