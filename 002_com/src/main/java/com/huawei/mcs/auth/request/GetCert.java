/*
 * Requests a certificate from the auth service without any input. The body is null, and the XML
 * reply on both success and error is parsed into output. Parse failures set IllegalOutputParam and
 * a fixed description on the inherited result rather than throwing.
 */
package com.huawei.mcs.auth.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.auth.AuthRequest;
import com.huawei.mcs.auth.data.getCert.GetCertOutput;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class GetCert extends AuthRequest {

    private static final String TAG = "GetCert";
    public GetCertOutput output;

    public GetCert(Object userData, McsResponse callback) {
        super(userData, callback);
    }

    protected String getRequestUrl() throws McsException {
        return "/tellin/getCert.do";
    }

    /**
     * No input type exists for this call, so there is nothing to pack.
     */
    protected String getRequestBody() throws McsException {
        return null;
    }

    protected int onSuccess() {
        try {
            output = new XmlParser().parseXmlString(GetCertOutput.class, mcsResponse);
            Logger.d(TAG, "parse(), output = " + output);
        } catch (Exception e) {
            result.mcsError = McsError.IllegalOutputParam;
            result.mcsDesc = "parse xml error";
            Logger.e(TAG, "parse(), exception = " + e.toString());
        }
        return 0;
    }

    /**
     * Mirrors onSuccess so that the body of an error reply is still exposed through output.
     */
    protected int onError() {
        try {
            output = new XmlParser().parseXmlString(GetCertOutput.class, mcsResponse);
            Logger.d(TAG, "parse(), output = " + output);
        } catch (Exception e) {
            result.mcsError = McsError.IllegalOutputParam;
            result.mcsDesc = "parse xml error";
            Logger.e(TAG, "parse(), exception = " + e.toString());
        }
        return 0;
    }

}
