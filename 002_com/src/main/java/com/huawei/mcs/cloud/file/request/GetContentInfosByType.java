/*
 * Sends a GetContentInfoByTypeInput to the IContent path and parses the XML reply into a
 * GetContentInfoByTypeOutput. getRequestBody first runs checkInput, then prepends an XML
 * declaration to input.pack(). Unlike AdvanceSearch, it adds no extra root element. onSuccess
 * parses super.mcsResponse into output, and on any exception records IllegalOutputParam on result
 * instead of throwing.
 */
package com.huawei.mcs.cloud.file.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.file.FileRequest;
import com.huawei.mcs.cloud.file.data.getcontentinfobytype.GetContentInfoByTypeInput;
import com.huawei.mcs.cloud.file.data.getcontentinfobytype.GetContentInfoByTypeOutput;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class GetContentInfosByType extends FileRequest {
    public static final String TAG = "GetContentInfosByType";

    public GetContentInfoByTypeInput input;

    /**
     * Null until a parse in onSuccess succeeds.
     */
    public GetContentInfoByTypeOutput output;

    public GetContentInfosByType(Object owner, McsResponse response) {
        super(owner, response);
    }

    @Override
    protected int onSuccess() {
        try {
            output = new XmlParser().parseXmlString(GetContentInfoByTypeOutput.class, super.mcsResponse);
        } catch (Exception e) {
            // Parsing errors end here; output is not assigned and the hook still returns 0.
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
        // Must run before input.pack() below, since pack would otherwise be called on null.
        checkInput();
        StringBuffer body = new StringBuffer();
        body.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        // Example: a pack result of "<q/>" yields the declaration immediately followed by "<q/>",
        // with no separator.
        body.append(input.pack());

        return body.toString();
    }

    private void checkInput() throws McsException {
        if (input == null) {
            throw new McsException(McsError.IllegalInputParam, "getContentInfoByTypeInput is null", 0);
        }
    }

}
