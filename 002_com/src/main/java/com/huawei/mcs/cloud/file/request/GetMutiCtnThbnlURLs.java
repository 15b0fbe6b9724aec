/*
 * Sends the packed GetMutiThbnlURLInput to the IContent path and parses the XML reply into a
 * GetMutiThbnlURLOutput. The caller assigns input first, and getRequestBody then returns
 * input.pack() unchanged. onSuccess parses super.mcsResponse into output and logs it. Any
 * exception during parsing becomes IllegalOutputParam with "parse xml error" on result, and both
 * hooks return 0.
 */
package com.huawei.mcs.cloud.file.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.file.FileRequest;
import com.huawei.mcs.cloud.file.data.getmutithbnl.GetMutiThbnlURLInput;
import com.huawei.mcs.cloud.file.data.getmutithbnl.GetMutiThbnlURLOutput;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class GetMutiCtnThbnlURLs extends FileRequest {
    private static final String TAG = "GetMutiCtnThbnlURLs";

    public GetMutiThbnlURLInput input;

    /**
     * Remains null until a reply parses without error.
     */
    public GetMutiThbnlURLOutput output;

    public GetMutiCtnThbnlURLs(Object owner, McsResponse response) {
        super(owner, response);
    }

    @Override
    protected int onSuccess() {
        try {
            output = new XmlParser().parseXmlString(GetMutiThbnlURLOutput.class, super.mcsResponse);
            Logger.d(TAG, "parse(), getMutiThbnlURLOutput = " + output);
        } catch (Exception e) {
            // Error state goes onto result instead of propagating, leaving output unassigned.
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
        return "/richlifeApp/devapp/IContent";
    }

    @Override
    protected String getRequestBody() throws McsException {
        // A null input raises McsException with IllegalInputParam instead of a null dereference
        // inside pack.
        if (input == null) {
            throw new McsException(McsError.IllegalInputParam, "GetMutiCtnThbnlURLs pack() getMutiThbnlURLInput is null.", 0);
        }
        return input.pack();
    }

}
