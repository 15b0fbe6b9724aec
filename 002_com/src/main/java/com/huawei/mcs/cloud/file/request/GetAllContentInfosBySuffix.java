/*
 * Sends the packed GetAllContentInfosBySuffixInput to the IContent path and parses the XML reply
 * into a GetAllContentInfosBySuffixOutput. The caller must fill input before getRequestBody runs;
 * that method returns input.pack() exactly as produced. onSuccess assigns output from
 * super.mcsResponse and logs it. Any exception during parsing is absorbed: result receives
 * IllegalOutputParam and a fixed description, and the method still returns 0.
 */
package com.huawei.mcs.cloud.file.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.file.FileRequest;
import com.huawei.mcs.cloud.file.data.getallcontentinfosbysuffix.GetAllContentInfosBySuffixInput;
import com.huawei.mcs.cloud.file.data.getallcontentinfosbysuffix.GetAllContentInfosBySuffixOutput;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class GetAllContentInfosBySuffix extends FileRequest {
    private static final String TAG = "GetAllContentInfosBySuffix";

    public GetAllContentInfosBySuffixInput input;

    /**
     * Null until a successful parse; an earlier value survives a failed one.
     */
    public GetAllContentInfosBySuffixOutput output;

    public GetAllContentInfosBySuffix(Object owner, McsResponse response) {
        super(owner, response);
    }

    @Override
    protected int onSuccess() {
        try {
            output = new XmlParser().parseXmlString(GetAllContentInfosBySuffixOutput.class, super.mcsResponse);
            Logger.d(TAG, "parse(), copyContentCatalogOutput = " + output);
        } catch (Exception e) {
            // No exception leaves this hook; the error state lives on result for the caller to
            // read.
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
        // Rejects a missing input with IllegalInputParam before any body text is produced.
        if (input == null) {
            throw new McsException(McsError.IllegalInputParam, "getAllContentInfosBySuffixInput is null", 0);
        }
        return input.pack();
    }

}
