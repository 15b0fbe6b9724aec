/*
 * Sends the packed CreatCatalogInput to the ICatalog path and parses the XML reply into a
 * CreatCatalogOutput. input must be set before getRequestBody runs, because a null input raises
 * McsException. The body is input.pack() exactly as returned. onSuccess fills output from
 * super.mcsResponse; if parsing throws, it records IllegalOutputParam with "parse xml error" on
 * result instead, and onError does nothing.
 */
package com.huawei.mcs.cloud.file.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.file.FileRequest;
import com.huawei.mcs.cloud.file.data.creatcatalog.CreatCatalogInput;
import com.huawei.mcs.cloud.file.data.creatcatalog.CreatCatalogOutput;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class CreatCatalog extends FileRequest {
    private static final String TAG = "CopyContentCatalog";

    public CreatCatalogInput input;

    /**
     * Remains null when the reply cannot be parsed.
     */
    public CreatCatalogOutput output;

    public CreatCatalog(Object owner, McsResponse response) {
        super(owner, response);
    }

    @Override
    protected int onSuccess() {
        try {
            output = new XmlParser().parseXmlString(CreatCatalogOutput.class, super.mcsResponse);
            Logger.d(TAG, "parse(), creatCatalogOutput = " + output);
        } catch (Exception e) {
            // The failure is stored on result, not thrown, so the return value is 0 either way.
            result.mcsError = McsError.IllegalOutputParam;
            result.mcsDesc = "parse xml error";
            Logger.e("test", "parse(), exception = " + e);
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
        // Null input is the only case rejected here; pack is left to validate its own fields.
        if (input == null) {
            throw new McsException(McsError.IllegalInputParam, "creatCatalogInput is null", 0);
        }
        return input.pack();
    }

}
