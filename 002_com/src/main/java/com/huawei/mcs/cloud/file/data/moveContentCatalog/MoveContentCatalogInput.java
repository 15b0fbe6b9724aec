/*
 * Builds the XML request that moves content items and catalogs into the catalog newCatalogID for
 * the user msisdn. pack runs checkInput first, so no body is built unless msisdn, the two ID lists
 * and newCatalogID pass; it then writes each list as ID elements under a length attribute,
 * followed by the target catalog.
 */
package com.huawei.mcs.cloud.file.data.moveContentCatalog;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.StringUtil;

public class MoveContentCatalogInput extends McsInput
{
    public String msisdn;
    
    /**
     * IDs of content items to move; together with catalogInfoList at least one must be non-empty,
     * and each is capped at 200 entries.
     */
    public String[] contentInfoList;
    
    public String[] catalogInfoList;
    
    public String newCatalogID;

    @Override
    public String pack() throws McsException
    {
        checkInput();
        
        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        buffer.append("<moveContentCatalog>");
        buffer.append("<msisdn>");
        buffer.append(msisdn);
        buffer.append("</msisdn>");
        // When CommonUtil.isStrArrayNullOrEmpty reports the list as null or empty, a self-closing
        // element with length "0" is written instead, so the element is always present. For
        // {"c1","c2"} the output is <contentInfoList
        // length="2"><ID>c1</ID><ID>c2</ID></contentInfoList>.
        if(!CommonUtil.isStrArrayNullOrEmpty(contentInfoList)){
            buffer.append("<contentInfoList length=\"");
            buffer.append(contentInfoList.length);
            buffer.append("\">");
            for(String content:contentInfoList){
                buffer.append("<ID>");
                buffer.append(content);
                buffer.append("</ID>");
            }
            buffer.append("</contentInfoList>");
        } else {
            buffer.append("<contentInfoList length=\"0\"/>");
        }
        // Catalog IDs use the same ID child tag as content IDs; only the enclosing element tells
        // them apart.
        if(!CommonUtil.isStrArrayNullOrEmpty(catalogInfoList)){
            buffer.append("<catalogInfoList length=\"");
            buffer.append(catalogInfoList.length);
            buffer.append("\">");
            for(String catalog:catalogInfoList){
                buffer.append("<ID>");
                buffer.append(catalog);
                buffer.append("</ID>");
            }
            buffer.append("</catalogInfoList>");
        } else {
            buffer.append("<catalogInfoList length=\"0\"/>");
        }
        buffer.append("<newCatalogID>");
        buffer.append(newCatalogID);
        buffer.append("</newCatalogID>");
        buffer.append("</moveContentCatalog>");
        
        return buffer.toString();
    }
    
    /**
     * Checks run in this order and stop at the first failure with IllegalInputParam. The size
     * limits test each raw array on its own, so a list of 201 entries fails even when the other
     * list is empty.
     */
    private void checkInput() throws McsException
    {
        if (StringUtil.isNullOrEmpty(msisdn) || msisdn.length() > 128)
        {
            throw new McsException(McsError.IllegalInputParam, "msisdn is null or empty or too long", 0);
        }
        if (CommonUtil.isStrArrayNullOrEmpty(contentInfoList)
                && CommonUtil.isStrArrayNullOrEmpty(catalogInfoList))
        {
            throw new McsException(McsError.IllegalInputParam, "contentInfoList and catalogInfoList are both empty.", 0);
        }
        if (contentInfoList != null && contentInfoList.length > 200)
        {
            throw new McsException(McsError.IllegalInputParam, "contentInfoList is out of limit.", 0);
        }
        if (catalogInfoList != null && catalogInfoList.length > 200)
        {
            throw new McsException(McsError.IllegalInputParam, "catalogInfoList is out of limit.", 0);
        }
        // newCatalogID has no length limit here, only the non-empty check.
        if(StringUtil.isNullOrEmpty(newCatalogID)){
            throw new McsException(McsError.IllegalInputParam, "newCatalogID is null or empty", 0);
        }
    }

}
