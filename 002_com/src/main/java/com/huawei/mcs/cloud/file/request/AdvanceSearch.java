/*
 * Builds an advanced-search request for the fixed ISearch path and turns the XML reply into an
 * AdvanceSearchOutput. The caller must assign input before the body is requested. getRequestBody
 * checks input, wraps its packed XML in an advanceSearch root element and puts an XML declaration
 * first. onSuccess then parses super.mcsResponse into output. A parse failure is not rethrown; it
 * is recorded on result as IllegalOutputParam.
 */
package com.huawei.mcs.cloud.file.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.file.FileRequest;
import com.huawei.mcs.cloud.file.data.advancesearch.AdvanceSearchOutput;
import com.huawei.mcs.cloud.file.data.advancesearch.AdvanceSearchReq;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class AdvanceSearch extends FileRequest {

    private static final String TAG = "AdvanceSearch";

    /**
     * Request data packed into the body; it must be non-null by then or checkInput throws.
     */
    public AdvanceSearchReq input;

    /**
     * Set only when parsing in onSuccess succeeds; if parsing fails it keeps its earlier value,
     * which is null on a fresh instance.
     */
    public AdvanceSearchOutput output;

    public AdvanceSearch(Object owner, McsResponse response) {
        super(owner, response);
    }

    @Override
    protected int onSuccess() {
        try {
            output = new XmlParser().parseXmlString(AdvanceSearchOutput.class, super.mcsResponse);
            Logger.d(TAG, "parse(), advanceSearchOutput = " + output);
        } catch (Exception e) {
            // Errors are reported through result instead of an exception, so the method returns 0
            // in both outcomes.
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
        return "/richlifeApp/devapp/ISearch";
    }

    @Override
    protected String getRequestBody() throws McsException {
        checkInput();

        StringBuffer body = new StringBuffer();
        body.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        body.append("<advanceSearch>");
        // Example: if pack returns "<k>v</k>", the body is the declaration followed by
        // "<advanceSearch><k>v</k></advanceSearch>".
        body.append(input.pack());
        body.append("</advanceSearch>");
        Logger.d(TAG, "input.pack, packedData = " + body.toString());
        return body.toString();
    }

    private void checkInput() throws McsException {
        if (input == null) {
            throw new McsException(McsError.IllegalInputParam, "AdvanceSearch pack() advanceSearchReq is null.", 0);
        }
    }

}
