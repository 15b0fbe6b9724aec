/*
 * Asks the ICatalog path for a count, sending a packed QryCtnCtlgCountInput preceded by an XML
 * declaration, and parses the reply into a QryCtnCtlgCountOutput. input must be set before
 * getRequestBody is called, or it throws McsException. onSuccess fills output from mcsResponse. On
 * a parse error it records IllegalOutputParam in result and still returns 0.
 */
package com.huawei.mcs.cloud.file.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.file.FileRequest;
import com.huawei.mcs.cloud.file.data.qryctnctlgcount.QryCtnCtlgCountInput;
import com.huawei.mcs.cloud.file.data.qryctnctlgcount.QryCtnCtlgCountOutput;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

/**
 * qryCtnCtlgCount
 * 获取容器下的目录总数。
 * 
 *
 */
public class QryCtnCtlgCount extends FileRequest
{
    /** QryCtnCtlgCountInput类实例 */
    public QryCtnCtlgCountInput input;
    
    /** QryCtnCtlgCountOutput类实例 */
    public QryCtnCtlgCountOutput output;
    
    private static final String TAG = "QryCtnCtlgCount";
    
    public QryCtnCtlgCount(Object taskInfo, McsResponse response)
    {
        super(taskInfo, response);
    }
    
    @Override
    protected int onSuccess()
    {
        try
        {
            // mcsResponse is mapped onto a new QryCtnCtlgCountOutput; if parsing throws, output is
            // left unchanged, null unless set earlier.
            output = new XmlParser().parseXmlString(QryCtnCtlgCountOutput.class,
                    mcsResponse);
            
            Logger.d(TAG, "parse(), qryCtnCtlgCountOutput = " + output);
            
        }
        catch (Exception e)
        {
            // The failure shows only in result, since this path returns 0 like the success path.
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
        // An error reply does nothing here, so result and output stay unchanged.
        return 0;
    }
    
    @Override
    protected String getRequestUrl() throws McsException
    {
        return  "/richlifeApp/devapp/ICatalog";
    }
    
    @Override
    protected String getRequestBody() throws McsException
    {
        if (null != input)
        {
            // Joins the declaration and the packed input with no separator; for example, if pack()
            // returns "<q/>", the body is the declaration immediately followed by "<q/>".
            StringBuffer packedData = new StringBuffer();
            
            packedData.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            packedData.append(input.pack());
            
            // The whole body, input values included, is written to the debug log before it is
            // returned.
            Logger.d(TAG, "input.pack, packedData = " + packedData.toString());
            return packedData.toString();
        }
        else
        {
            // Without input there is no body, so IllegalInputParam is thrown.
            throw new McsException(McsError.IllegalInputParam,
                    "QryCtnCtlgCount pack() qryCtnCtlgCountInput is null.", 0);
        }
    }
}
