/*
 * Response wrapper for an advanced search as mapped by Simple XML: resultCode comes from an
 * attribute of the root element and the results from the optional advanceSearchRes child.
 */
package com.huawei.mcs.cloud.file.data.advancesearch;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/** 
 *    高级搜索输出包
 *
 */
public class AdvanceSearchOutput {
    @Attribute(required = false, name = "resultCode")
    public int resultCode;

    @Element(required = false, name = "advanceSearchRes")
    public AdvanceSearchRes advanceSearchRes;

    @Override
    public String toString() {
        return "AdvanceSearchOutput [resultCode=" + resultCode + ", advanceSearchRes=" + advanceSearchRes + "]";
    }
}
