/*
 * Changes content attributes through the IContent path: a packed UpdateContentInfoReq is sent
 * behind an XML declaration, and the XML reply is parsed into an UpdateContentInfoRes. input must
 * be set before getRequestBody is called, or McsException is thrown. onSuccess fills output and,
 * unlike the debug-logging requests, logs nothing on success.
 */
package com.huawei.mcs.cloud.file.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.file.FileRequest;
import com.huawei.mcs.cloud.file.data.updatecontentinfo.UpdateContentInfoReq;
import com.huawei.mcs.cloud.file.data.updatecontentinfo.UpdateContentInfoRes;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

/**
 * modifyDirInfo
 * 修改文件属性
 * 
 *
 */
public class UpdateContentInfo extends FileRequest
{
    /** UpdateContentInfoReq类实例 */
    public UpdateContentInfoReq input;
    
    /** UpdateContentInfoRes类实例 */
    public UpdateContentInfoRes output;
    
    private static final String TAG = "UpdateContentInfo";
    
    public UpdateContentInfo(Object taskInfo, McsResponse response)
    {
        super(taskInfo, response);
    }
    
    @Override
    protected int onSuccess()
    {
        try
        {
            // mcsResponse is mapped onto a new UpdateContentInfoRes; on an exception, output is
            // not reassigned.
            output = new XmlParser().parseXmlString(UpdateContentInfoRes.class,
                    mcsResponse);
        }
        catch (Exception e)
        {
            // The failure appears only in result, because 0 is returned on both paths.
            result.mcsError = McsError.IllegalOutputParam;
            result.mcsDesc = "parse xml error";
            Logger.e(TAG, "parse(), exception = " + e);
            return 0;
        }
        return 0;
    }
    
    @Override
    protected int onError()
    {
        // Error replies are not handled here, and result and output keep their values.
        return 0;
    }
    
    @Override
    protected String getRequestUrl() throws McsException
    {
        return "/richlifeApp/devapp/IContent";
    }
    
    @Override
    protected String getRequestBody() throws McsException
    {
        if (null != input)
        {
            // The body is the declaration immediately followed by input.pack(); for example,
            // "<c/>" from pack() follows the declaration with nothing between them.
            StringBuffer packedData = new StringBuffer();
            
            packedData.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            packedData.append(input.pack());
            
            return packedData.toString();
        }
        else
        {
            // Without input there is nothing to send, so IllegalInputParam is thrown.
            throw new McsException(McsError.IllegalInputParam,
                    "updateContentInfoRes is null", 0);
        }
    }
    
}
