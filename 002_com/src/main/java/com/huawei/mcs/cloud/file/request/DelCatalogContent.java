/*
 * Sends the packed DelCatalogContentInput to the IContent path and parses the XML reply into a
 * DelCatalogContentOutput. getRequestBody requires input to be set, and returns its pack() result
 * unchanged. Unlike some sibling requests, onSuccess does not log the parsed output. On a parse
 * exception it sets IllegalOutputParam and "parse xml error" on result and still returns 0.
 */
package com.huawei.mcs.cloud.file.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.file.FileRequest;
import com.huawei.mcs.cloud.file.data.delcatalogcontent.DelCatalogContentInput;
import com.huawei.mcs.cloud.file.data.delcatalogcontent.DelCatalogContentOutput;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class DelCatalogContent extends FileRequest {
    public static final String TAG = "DelCatalogContent";

    public DelCatalogContentInput input;

    /**
     * Holds the parsed reply; stays null when parsing fails.
     */
    public DelCatalogContentOutput output;

    public DelCatalogContent(Object owner, McsResponse response) {
        super(owner, response);
    }

    @Override
    protected int onSuccess() {
        try {
            output = new XmlParser().parseXmlString(DelCatalogContentOutput.class, super.mcsResponse);
        } catch (Exception e) {
            // Failures are surfaced only through result, so callers must inspect result.mcsError
            // before reading output.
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
        return "/richlifeApp/devapp/IContent";
    }

    @Override
    protected String getRequestBody() throws McsException {
        // The null check comes before pack so a missing input becomes an McsException with
        // IllegalInputParam.
        if (input == null) {
            throw new McsException(McsError.IllegalInputParam, "delCatalogContentInput is null", 0);
        }
        return input.pack();
    }

}
