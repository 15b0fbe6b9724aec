/*
 * Receives the parsed move reply: resultCode from the root attribute and the optional
 * moveContentCatalogRes element. Its pack override returns null and builds no request body.
 */
package com.huawei.mcs.cloud.file.data.moveContentCatalog;

import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class MoveContentCatalogOutput extends McsInput
{
    @Attribute(name = "resultCode", required = false)
    public int resultCode;
    
    @Element(name = "moveContentCatalogRes", required = false)
    public MoveContentCatalogRes moveContentCatalogRes;

    @Override
    public String pack() throws McsException
    {
        return null;
    }

}
