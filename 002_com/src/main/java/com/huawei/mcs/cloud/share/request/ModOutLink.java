/*
 * Packs a ModOutLinkInput into the body for a fixed path and parses the XML reply into a
 * ModOutLinkOutput. The caller sets input before the body is built and reads output after
 * onSuccess. A parse failure lands on the inherited result and is not thrown.
 */
package com.huawei.mcs.cloud.share.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.share.ShareRequest;
import com.huawei.mcs.cloud.share.data.modOutLink.ModOutLinkInput;
import com.huawei.mcs.cloud.share.data.modOutLink.ModOutLinkOutput;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

public class ModOutLink extends ShareRequest {
    private static final String	TAG = "ModOutLink";
    public ModOutLinkInput input;
    /**
     * Assigned only by a successful parse in onSuccess, so it stays null on a fresh instance when
     * the reply cannot be parsed.
     */
    public ModOutLinkOutput output;

    public ModOutLink(Object userData, McsResponse response) {
        super(userData, response);
    }

    @Override
    protected String getRequestUrl() throws McsException {
        // DelOutLink, GetOutLink, GetOutLinkInfo and GetOutLinkLst share this path.
        return "/richlifeApp/devapp/IOutLink";
    }

    @Override
    protected String getRequestBody() throws McsException {
        // A null input is refused as IllegalInputParam before pack() is called.
        if (input == null) {
            throw new McsException(
                    McsError.IllegalInputParam, "ModOutLink pack(), input is null.", 0);
        }
        return input.pack();
    }

    @Override
    protected int onSuccess() {
        try {
            output = new XmlParser().parseXmlString(ModOutLinkOutput.class, mcsResponse);
        } catch (Exception e) {
            // Any parse exception becomes IllegalOutputParam on result, and 0 is still returned,
            // so callers check result.mcsError before using output.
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
}
