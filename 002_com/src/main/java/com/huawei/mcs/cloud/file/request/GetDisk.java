package com.huawei.mcs.cloud.file.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.file.FileRequest;
import com.huawei.mcs.cloud.file.data.getdisk.GetDiskInput;
import com.huawei.mcs.cloud.file.data.getdisk.GetDiskOutput;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

/**
 * Sends a GetDiskInput to the ICatalog path and parses the XML reply into a GetDiskOutput.
 * getRequestBody rejects a null input, then builds the body from an XML declaration followed by
 * input.pack(). It logs that body before returning it. onSuccess parses super.mcsResponse into
 * output and logs it. A parse exception becomes IllegalOutputParam with "parse xml error" on
 * result, while output keeps its prior value.
 */
public class GetDisk extends FileRequest {

    private static final String TAG = "GetDisk";

    public GetDiskInput input;

    /**
     * Null on a fresh instance and after a failed parse.
     */
    public GetDiskOutput output;

    public GetDisk(Object owner, McsResponse response) {
        super(owner, response);
    }

    @Override
    protected int onSuccess() {
        try {
            output = new XmlParser().parseXmlString(GetDiskOutput.class, super.mcsResponse);
            Logger.d(TAG, "parse(), getDiskOutput = " + output);
        } catch (Exception e) {
            // Failures are reported via result; the hook returns 0 regardless of outcome.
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
        return "/richlifeApp/devapp/ICatalog";
    }

    @Override
    protected String getRequestBody() throws McsException {
        // Checked before the buffer is built so nothing is packed from a null input.
        if (input == null) {
            throw new McsException(McsError.IllegalInputParam, "GetDisk pack() getDiskInput is null.", 0);
        }

        StringBuffer body = new StringBuffer();
        body.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        // The declaration must come first; the packed input is appended directly after it with
        // nothing between.
        body.append(input.pack());
        Logger.d(TAG, "input.pack, packedData = " + body.toString());
        return body.toString();
    }

}
