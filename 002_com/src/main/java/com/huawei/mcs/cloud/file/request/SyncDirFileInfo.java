/*
 * Syncs directory contents through the ICatalog path: a packed SyncDirFileInfoReq behind an XML
 * declaration is sent, and the reply is parsed into a SyncDirFileInfoOutput. Parsing uses the
 * output object's own parseXml method rather than XmlParser. input must be set before
 * getRequestBody is called. Parse errors are recorded in result, and onSuccess returns 0 either
 * way.
 */
package com.huawei.mcs.cloud.file.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.file.FileRequest;
import com.huawei.mcs.cloud.file.data.syncdirfileinfo.SyncDirFileInfoOutput;
import com.huawei.mcs.cloud.file.data.syncdirfileinfo.SyncDirFileInfoReq;
import com.huawei.tep.utils.Logger;

import java.io.ByteArrayInputStream;

/**
 * synFile
 * 目录内容增量同步
 * 
 *
 */
public class SyncDirFileInfo extends FileRequest
{
    /** SyncDirFileInfoReq类实例 */
    public SyncDirFileInfoReq input;
    
    /** SyncDirFileInfoOutput类实例 */
    public SyncDirFileInfoOutput output;
    
    private static final String TAG = "SyncDirFileInfo";
    
    public SyncDirFileInfo(Object taskInfo, McsResponse response)
    {
        super(taskInfo, response);
    }
    
    @Override
    protected int onSuccess()
    {
        try
        {
            // output is assigned before parsing starts, so if parseXml throws, output is a new
            // object that may be only partly filled, not null.
            output = new SyncDirFileInfoOutput();
            // The response's bytes are fed to parseXml through an in-memory stream.
            output.parseXml(new ByteArrayInputStream(mcsResponse.getBytes()));
        }
        catch (Exception e)
        {
            result.mcsError = McsError.IllegalOutputParam;
            result.mcsDesc = "parse xml error";
            // The exception object itself is passed to the logger rather than being concatenated
            // into the message.
            Logger.e(TAG, "parse(), exception", e);
            return 0;
        }
        
        return 0;
    }
    
    @Override
    protected int onError()
    {
        // Error replies cause no change to result or output.
        return 0;
    }
    
    @Override
    protected String getRequestUrl() throws McsException
    {
        return "/richlifeApp/devapp/ICatalog";
    }
    
    @Override
    protected String getRequestBody() throws McsException
    {
        if (null != input)
        {
            // The body is the declaration immediately followed by the packed request; for example,
            // "<r/>" from pack() becomes the declaration plus "<r/>".
            StringBuffer packedData = new StringBuffer();
            
            packedData.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            packedData.append(input.pack());
            Logger.d(TAG, "parse(), syncDirFileInfoReq = " + packedData.toString());
            return packedData.toString();
        }
        else
        {
            // An unset input stops the request with IllegalInputParam.
            throw new McsException(McsError.IllegalInputParam,
                    "syncDirFileInfoReq is null", 0);
        }
    }
    
}
