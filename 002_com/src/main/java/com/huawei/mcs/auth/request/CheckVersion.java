/*
 * Sends a version check to the auth service. getRequestBody packs the caller-set input, and both
 * onSuccess and onError parse the XML reply into output, so an error reply still yields a
 * populated output. A parse failure is stored in the inherited result as IllegalOutputParam
 * instead of propagating.
 */
package com.huawei.mcs.auth.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.auth.AuthRequest;
import com.huawei.mcs.auth.data.checkVersion.CheckVersionInput;
import com.huawei.mcs.auth.data.checkVersion.CheckVersionOutput;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class CheckVersion extends AuthRequest {

    private static final String TAG = "CheckVersion";
    
    public CheckVersionInput input;
    public CheckVersionOutput output;

    public CheckVersion(Object userData, McsResponse callback) {
        super(userData, callback);
    }

    protected String getRequestUrl() throws McsException {
        return "/tellin/checkVersion.do";
    }

    /**
     * Throws IllegalInputParam when input was never set, which stops the request before any body
     * is built.
     */
    protected String getRequestBody() throws McsException {
        if (input == null) {
            throw new McsException(McsError.IllegalInputParam, "CheckVersion pack() Input is null.", 0);
        } else {
            return input.pack();
        }
    }

    protected int onSuccess() {
        try {
            output = new XmlParser().parseXmlString(CheckVersionOutput.class, mcsResponse);
            Logger.d(TAG, "parse(), output = " + output);
        } catch (Exception e) {
            result.mcsError = McsError.IllegalOutputParam;
            result.mcsDesc = "parse xml error";
            Logger.e(TAG, "parse(), exception = " + e.toString());
        }
        return 0;
    }

    /**
     * Uses the same parsing as onSuccess because error replies are read as a CheckVersionOutput
     * too. If that body is not valid XML, the result then reports IllegalOutputParam.
     */
    protected int onError() {
        try {
            output = new XmlParser().parseXmlString(CheckVersionOutput.class, mcsResponse);
            Logger.d(TAG, "parse(), output = " + output);
        } catch (Exception e) {
            result.mcsError = McsError.IllegalOutputParam;
            result.mcsDesc = "parse xml error";
            Logger.e(TAG, "parse(), exception = " + e.toString());
        }
        return 0;
    }

}
