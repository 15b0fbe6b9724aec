/*
 * Receives the parsed reply to a batch catalog-and-file info request: the resultCode attribute and
 * the optional multiGetCatalogInfosRes element. Its pack override returns null and builds no body.
 */
package com.huawei.mcs.cloud.file.data.multiGetCatalogFileInfos;

import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class MultiGetCatalogInfosOutput extends McsInput
{
    
    @Attribute(name = "resultCode", required = false)
    public int resultCode;
    
    @Element(name = "multiGetCatalogInfosRes", required = false)
    public MultiGetCatalogInfosRes multiGetCatalogInfosRes;

    @Override
    public String pack() throws McsException
    {
        return null;
    }

}
