/*
 * Requests information for several catalogs through the saes_nd.ICatalog path and maps the XML
 * reply onto a MultiGetCatalogInfosOutput. The body is the caller-assigned MultiGetCatalogInfosReq
 * packed as is, with no XML declaration added, so input must be set first. onSuccess writes the
 * parsed result into output, and a parse failure is reported through result.
 */
package com.huawei.mcs.cloud.file.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.file.FileRequest;
import com.huawei.mcs.cloud.file.data.multiGetCatalogFileInfos.MultiGetCatalogInfosOutput;
import com.huawei.mcs.cloud.file.data.multiGetCatalogFileInfos.MultiGetCatalogInfosReq;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

/**
 * multiGetCatalogInfos
 * 获取多个目录信息
 * 
 *
 */
public class MultiGetCatalogFileInfos extends FileRequest
{
    /** MultiGetCatalogInfosReq实例*/
    public MultiGetCatalogInfosReq input;
    
    /** MultiGetCatalogInfosOutput实例*/
    public MultiGetCatalogInfosOutput output;
    
    private static final String TAG = "MultiGetCatalogFileInfos";
    
    public MultiGetCatalogFileInfos(Object taskInfo, McsResponse response)
    {
        super(taskInfo, response);
    }
    
    @Override
    protected int onSuccess()
    {
        try
        {
            // mcsResponse is parsed into a new MultiGetCatalogInfosOutput; if parsing throws,
            // output keeps whatever it held before, null by default.
            output = new XmlParser().parseXmlString(MultiGetCatalogInfosOutput.class,
                    mcsResponse);
            // The parsed object's string form goes to the debug log.
            Logger.d(TAG, "MultiGetCatalogFileInfos parse() output " + output);
        }
        catch (Exception e)
        {
            // Both exits return 0, so result.mcsError is the only sign that parsing failed.
            result.mcsError = McsError.IllegalOutputParam;
            result.mcsDesc = "Parsing xml to MultiGetCatalogInfosRes failed";
            Logger.e(TAG, "parse(), exception = " + e);
            return 0;
        }
        return 0;
    }
    
    @Override
    protected int onError()
    {
        // Nothing happens on an error reply; result and output are left as they are.
        return 0;
    }
    
    @Override
    protected String getRequestUrl() throws McsException
    {
        return "/richlifeApp/devapp/saes_nd.ICatalog";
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
            // An unset input ends the call with IllegalInputParam before any body exists.
            throw new McsException(McsError.IllegalInputParam,
                    "multiGetCatalogInfosReq is null", 0);
        }
    }
    
}
