/*
 * Sends a move request to the ICatalog path using the packed MoveContentCatalogInput, and parses
 * the XML reply into a MoveContentCatalogOutput. The input field has to be set before
 * getRequestBody runs. The body is exactly what input.pack() returns, with no XML declaration in
 * front, and onSuccess stores the parsed reply in output.
 */
package com.huawei.mcs.cloud.file.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.file.FileRequest;
import com.huawei.mcs.cloud.file.data.moveContentCatalog.MoveContentCatalogInput;
import com.huawei.mcs.cloud.file.data.moveContentCatalog.MoveContentCatalogOutput;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

/**
 * move
 * 移动目录或文件
 * 
 *
 */
public class MoveContentCatalog extends FileRequest
{
    
    /** MoveContentCatalogInput类实例 */
    public MoveContentCatalogInput input;
    
    /** MoveContentCatalogOutput实例 */
    public MoveContentCatalogOutput output;
    
    private static final String TAG = "MoveContentCatalog";
    
    public MoveContentCatalog(Object taskInfo, McsResponse response)
    {
        super(taskInfo, response);
    }
    
    @Override
    protected int onSuccess()
    {
        try
        {
            // The reply text in mcsResponse is mapped onto MoveContentCatalogOutput; when this
            // throws, output is not reassigned.
            output = new XmlParser().parseXmlString(MoveContentCatalogOutput.class,
                    mcsResponse);
            // Only the fact of success is logged, not the parsed content.
            Logger.i(TAG, "parse() success");
        }
        catch (Exception e)
        {
            // The failure is recorded in result; the return value stays 0 as on success, so
            // callers must check result.
            result.mcsError = McsError.IllegalOutputParam;
            result.mcsDesc = "Parsing xml to MoveContentCatalogRes failed";
            Logger.e(TAG, "parse(), exception = " + e);
            return 0;
        }
        
        return 0;
    }
    
    @Override
    protected int onError()
    {
        // Error replies are not handled here: result and output are left untouched.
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
            return input.pack();
        }
        else
        {
            // With no input there is nothing to pack, so the request stops with IllegalInputParam.
            throw new McsException(McsError.IllegalInputParam,
                    "MoveContentCatalog pack() input is null.", 0);
        }
    }
    
}
