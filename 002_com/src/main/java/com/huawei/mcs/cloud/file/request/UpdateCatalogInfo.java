/*
 * Changes catalog attributes through the ICatalog path by sending a packed UpdateCatalogInfoReq
 * behind an XML declaration. The XML reply is parsed into an UpdateCatalogInfoRes. The caller must
 * assign input before getRequestBody, which otherwise throws McsException. onSuccess stores the
 * parsed reply in output. A parse failure is written to result, and the method still returns 0.
 */
package com.huawei.mcs.cloud.file.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.file.FileRequest;
import com.huawei.mcs.cloud.file.data.updatecatalog.UpdateCatalogInfoReq;
import com.huawei.mcs.cloud.file.data.updatecatalog.UpdateCatalogInfoRes;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

/**
 * modifyAttr
 * 修改文件夹属性
 * 
 *
 */
public class UpdateCatalogInfo extends FileRequest
{
    /** UpdateCatalogInfoReq类实例 */
    public UpdateCatalogInfoReq input;
    
    /** UpdateCatalogInfoRes类实例 */
    public UpdateCatalogInfoRes output;
    
    private static final String TAG = "UpdateCatalogInfo";
    
    public UpdateCatalogInfo(Object taskInfo, McsResponse response)
    {
        super(taskInfo, response);
    }
    
    @Override
    protected int onSuccess()
    {
        try
        {
            // mcsResponse is mapped onto a new UpdateCatalogInfoRes; if this throws, output keeps
            // its previous value, null unless set earlier.
            output = new XmlParser().parseXmlString(UpdateCatalogInfoRes.class,
                    mcsResponse);
            
            Logger.d(TAG, "parse(), updateCatalogInfoOutput = " + output);
            
        }
        catch (Exception e)
        {
            // This branch returns 0 like the success path, so only result tells callers that
            // parsing failed.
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
        // An error reply leaves result and output untouched.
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
            // The declaration is followed directly by the packed request; for example, "<u/>" from
            // pack() becomes the declaration plus "<u/>", with no separator.
            StringBuffer packedData = new StringBuffer();
            
            packedData.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            packedData.append(input.pack());
            
            return packedData.toString();
        }
        else
        {
            // A null input is reported as IllegalInputParam, and no body is produced.
            throw new McsException(McsError.IllegalInputParam,
                    "UpdateCatalogInfoReq is null", 0);
        }
    }
    
}
