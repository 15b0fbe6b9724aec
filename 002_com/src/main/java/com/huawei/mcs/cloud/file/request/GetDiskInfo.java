/*
 * Sends the packed GetDiskInfoInput to the IUser path and parses the XML reply into a
 * GetDiskInfoOutput. getRequestBody requires input to be set and returns pack() with no
 * declaration added. onSuccess assigns and logs output. If parsing throws, it records
 * IllegalOutputParam and a fixed description on result, and still returns 0. onError adds no
 * handling of its own.
 */
package com.huawei.mcs.cloud.file.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.file.FileRequest;
import com.huawei.mcs.cloud.file.data.getdiskinfo.GetDiskInfoInput;
import com.huawei.mcs.cloud.file.data.getdiskinfo.GetDiskInfoOutput;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class GetDiskInfo extends FileRequest {

    private static final String TAG = "GetDiskInfo";

    public GetDiskInfoInput input;

    /**
     * Set only by a successful parse in onSuccess.
     */
    public GetDiskInfoOutput output;

    public GetDiskInfo(Object owner, McsResponse response) {
        super(owner, response);
    }

    @Override
    protected int onSuccess() {
        try {
            output = new XmlParser().parseXmlString(GetDiskInfoOutput.class, super.mcsResponse);
            Logger.d(TAG, "parse(),  getDiskInfoOutput=" + output);
        } catch (Exception e) {
            // The exception is swallowed here, so result.mcsError is the only sign of a bad reply.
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
        return "/richlifeApp/devapp/IUser";
    }

    @Override
    protected String getRequestBody() throws McsException {
        // Null input is rejected with IllegalInputParam before pack is invoked.
        if (input == null) {
            throw new McsException(McsError.IllegalInputParam, "GetDiskInfo pack() input is null.", 0);
        }
        return input.pack();
    }

}
