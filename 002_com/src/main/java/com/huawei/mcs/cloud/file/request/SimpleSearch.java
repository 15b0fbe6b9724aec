/*
 * Performs a keyword search on the ISearch path: the packed SimpleSearchReq is wrapped in a
 * simpleSearch element behind an XML declaration, and the reply is parsed into a
 * SimpleSearchOutput. The caller sets input before getRequestBody, which throws if it is null.
 * onSuccess fills output. If parsing fails, it marks result with IllegalOutputParam and still
 * returns 0.
 */
package com.huawei.mcs.cloud.file.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.cloud.file.FileRequest;
import com.huawei.mcs.cloud.file.data.simplesearch.SimpleSearchOutput;
import com.huawei.mcs.cloud.file.data.simplesearch.SimpleSearchReq;
import com.huawei.mcs.util.XmlParser;
import com.huawei.tep.utils.Logger;

/**
 * simpleSearch
 * 简单搜索，直接输入关键字模糊搜索
 * 
 *
 */
public class SimpleSearch extends FileRequest
{
    /** SimpleSearchReq 实例*/
    public SimpleSearchReq input;
    
    /** SimpleSearchOutput实例*/
    public SimpleSearchOutput output;
    
    private static final String TAG = "SimpleSearch";
    
    public SimpleSearch(Object taskInfo, McsResponse response)
    {
        super(taskInfo, response);
    }
    
    @Override
    protected int onSuccess()
    {
        try
        {
            // mcsResponse is mapped onto a new SimpleSearchOutput; on an exception, output keeps
            // its old value, null by default.
            output = new XmlParser().parseXmlString(SimpleSearchOutput.class,
                    mcsResponse);
            Logger.d(TAG, "parse(), simpleSearchOutput = " + output);
        }
        catch (Exception e)
        {
            // The return value stays 0 on failure, so result carries the only failure signal.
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
        // An error reply is not processed, and result and output are left as they are.
        return 0;
    }
    
    @Override
    protected String getRequestUrl() throws McsException
    {
        return "/richlifeApp/devapp/ISearch";
    }
    
    @Override
    protected String getRequestBody() throws McsException
    {
        if (null != input)
        {
            // Unlike a plain pack, input.pack() is wrapped in a simpleSearch element; for example,
            // if pack() returns "<k/>", the body is the declaration followed by
            // "<simpleSearch><k/></simpleSearch>".
            StringBuffer packedData = new StringBuffer();
            
            packedData.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            packedData.append("<simpleSearch>");
            packedData.append(input.pack());
            packedData.append("</simpleSearch>");
            // The full body, search input included, goes to the debug log.
            Logger.d(TAG, "input.pack, packedData = " + packedData.toString());
            return packedData.toString();
        }
        else
        {
            // A missing input is rejected with IllegalInputParam, and no body is built.
            throw new McsException(McsError.IllegalInputParam,
                    "SimpleSearch pack() simpleSearchReq is null.", 0);
        }
    }
    
}
