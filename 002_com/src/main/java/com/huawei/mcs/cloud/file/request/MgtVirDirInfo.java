/*
 * Builds the request body for the ICatalog path from a caller-supplied MgtVirDirInput and turns
 * the XML reply into a MgtVirDirOutput. The caller must assign input before the body is requested.
 * getRequestBody returns input.pack() with no XML declaration added, and onSuccess fills output
 * from mcsResponse.
 */
package com.huawei.mcs.cloud.file.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.file.FileRequest;
import com.huawei.mcs.cloud.file.data.mgtvirdirinfo.MgtVirDirInput;
import com.huawei.mcs.cloud.file.data.mgtvirdirinfo.MgtVirDirOutput;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

/**
 * modifyVirDirInfo
 * 注册或修改虚拟目录信息
 * 
 *
 */
public class MgtVirDirInfo extends FileRequest
{
    /** MgtVirDirInput类实例 */
    public MgtVirDirInput input;
    
    /** MgtVirDirOutput类实例 */
    public MgtVirDirOutput output;
    
    private static final String TAG = "MgtVirDirInfo";
    
    public MgtVirDirInfo(Object taskInfo, McsResponse response)
    {
        super(taskInfo, response);
    }
    
    @Override
    protected int onSuccess()
    {
        try
        {
            // XmlParser maps the reply text onto a new MgtVirDirOutput; if it throws, output keeps
            // its previous value, which is null unless a caller set it.
            output = new XmlParser().parseXmlString(MgtVirDirOutput.class,
                    mcsResponse);

            Logger.d(TAG, "parse(), mgtVirDirOutput = " + output);
            
        }
        catch (Exception e)
        {
            // A parse failure is visible only through result, because this branch and the normal
            // path both return 0.
            result.mcsError = McsError.IllegalOutputParam;
            result.mcsDesc = "parse xml error";
            Logger.e(TAG, "parse(), exception = " + e.toString());
            return 0;
        }
        
        return 0;
    }
    
    @Override
    protected int onError()
    {
        // An error reply changes nothing here, so result and output stay as they were.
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
            // A missing input is reported as IllegalInputParam and no body string is produced.
            throw new McsException(McsError.IllegalInputParam,
                    "MgtVirDirInfo pack() mgtVirDirInput is null.", 0);
        }
    }
    
}
