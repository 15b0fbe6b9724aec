/*
 * Holds the parsed reply of a whole-catalog request: Simple XML fills the resultCode attribute and
 * the nested catalogNode element, and toString prints both for logging.
 */
package com.huawei.mcs.cloud.file.data.getwholecatalog;

import com.huawei.mcs.cloud.file.data.CatalogNode;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GetWholeCatalogOutput {
    @Element(name = "catalogNode", required = false)
    public CatalogNode catalogNode;

    @Attribute(name = "resultCode", required = false)
    public int resultCode;

    @Override
    public String toString() {
        return "GetWholeCataOutput [resultCode=" + resultCode + ", catalogNode=" + catalogNode + "]";
    }

}
