/*
 * Looks up number attribution through the auth service. getRequestBody packs the caller-set input,
 * and onSuccess parses the XML reply into output. onError and setRequestHead are not overridden
 * here, so their base-class behavior applies. A parse failure is recorded as IllegalOutputParam on
 * the inherited result.
 */
package com.huawei.mcs.auth.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.auth.AuthRequest;
import com.huawei.mcs.auth.data.GetNumAttribution.GetNumAttributionInput;
import com.huawei.mcs.auth.data.GetNumAttribution.GetNumAttributionOutput;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class GetNumAttribution extends AuthRequest {
    private static final String TAG = "GetNumAttribution";
    public GetNumAttributionInput input;
    public GetNumAttributionOutput output;
    
    public GetNumAttribution(Object userData, McsResponse callback) {
        super(userData, callback);
    }
    
    @Override
    protected String getRequestUrl() throws McsException {
        return "/tellin/getnumattribution.do";
    }
    
    @Override
    protected String getRequestBody() throws McsException {
        // A missing input aborts with IllegalInputParam before any body is sent.
        if (input == null) {
            throw new McsException(McsError.IllegalInputParam, "GetNumAttribution pack() input is null.", 0);
        } else {
            return input.pack();
        }
    }
    
    @Override
    protected int onSuccess() {
        try {
            // If parsing throws, output keeps its prior value and the result reports a parse error
            // instead.
            output = new XmlParser().parseXmlString(GetNumAttributionOutput.class, mcsResponse);
            Logger.d(TAG, "parse(), output = " + output);
        } catch (Exception e) {
            result.mcsError = McsError.IllegalOutputParam;
            result.mcsDesc = "parse xml error";
            Logger.e(TAG, "parse(), exception = " + e.toString());
        }
        return 0;
    }
    
}
