/*
 * Runs a typed search through the saes_nd.ISearch path, sending a packed SearchCtlgCntntReq behind
 * an XML declaration, and parses the XML reply into a SearchCtlgCntntRes. The caller assigns input
 * before the body is requested; otherwise getRequestBody throws. onSuccess stores the parsed reply
 * in output. A parse failure is recorded in result, while the method still returns 0.
 */
package com.huawei.mcs.cloud.file.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.file.FileRequest;
import com.huawei.mcs.cloud.file.data.searchctlgcntnt.SearchCtlgCntntReq;
import com.huawei.mcs.cloud.file.data.searchctlgcntnt.SearchCtlgCntntRes;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

/**
 * Search
 * 搜索指定类型的内容或目录
 * 
 *
 */
public class SearchCtlgCntnt extends FileRequest
{
    /** SearchCtlgCntntReq类实例 */
    public SearchCtlgCntntReq input;
    
    /** SearchCtlgCntntRes类实例 */
    public SearchCtlgCntntRes output;
    
    private static final String TAG = "SearchCtlgCntnt";
    
    public SearchCtlgCntnt(Object taskInfo, McsResponse response)
    {
        super(taskInfo, response);
    }
    
    @Override
    protected int onSuccess()
    {
        try
        {
            // mcsResponse is mapped onto a new SearchCtlgCntntRes; if this throws, output keeps
            // its previous value.
            output = new XmlParser().parseXmlString(SearchCtlgCntntRes.class,
                    mcsResponse);
            
            Logger.d(TAG, "parse(), searchCtlgCntntRes = " + output);
            
        }
        catch (Exception e)
        {
            // Because 0 is returned either way, callers learn of the parse failure only from
            // result.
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
        // Error replies are left alone; result and output are not changed.
        return 0;
    }
    
    @Override
    protected String getRequestUrl() throws McsException
    {
        return "/richlifeApp/devapp/saes_nd.ISearch";
    }
    
    @Override
    protected String getRequestBody() throws McsException
    {
        if (null != input)
        {
            // The declaration comes first, then the packed request, with nothing in between; for
            // example, "<s/>" from pack() follows the declaration directly.
            StringBuffer packedData = new StringBuffer();
            
            packedData.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            packedData.append(input.pack());
            return packedData.toString();
        }
        else
        {
            // A null input cannot be packed, so the request fails with IllegalInputParam.
            throw new McsException(McsError.IllegalInputParam,
                    "SearchCtlgCntntReq is null", 0);
        }
    }
    
}
