/*
 * Result body of an advanced search as mapped by Simple XML: a total count plus three optional
 * arrays of matching folders, files and messages. Each array is read from a list element whose
 * entries use a fixed entry name.
 */
package com.huawei.mcs.cloud.file.data.advancesearch;

import com.huawei.mcs.cloud.file.data.simplesearch.SearchMsgInfo;
import com.huawei.mcs.cloud.file.data.simplesearch.SrchCntInfo;
import com.huawei.mcs.cloud.file.data.simplesearch.SrchCtlgInfo;

import java.util.Arrays;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementArray;

/**
 * 响应包
 * 
 *
 */
public class AdvanceSearchRes {
    /**
     * 结果总数
     */
    @Element(required = false, name = "count")
    public int count;

    /**
     * 搜索文件夹列表
     */
    @ElementArray(required = false, name = "srchCtlgList", entry = "srchCtlgInfo")
    public SrchCtlgInfo[] srchCtlgList;

    /**
     * 搜索文件列表
     */
    @ElementArray(required = false, name = "srchCntList", entry = "srchCntInfo")
    public SrchCntInfo[] srchCntList;

    /**
     * 搜索短信列表
     */
    @ElementArray(required = false, name = "srchMsgInfoList", entry = "searchMsgInfo")
    public SearchMsgInfo[] srchMsgInfoList;

    @Override
    public String toString() {
        // Arrays.toString prints "null" for an array that is absent, so toString still works when
        // any optional list was missing from the response.
        return "AdvanceSearchRes [count=" + count + ", srchCtlgList=" + Arrays.toString(srchCtlgList) + ", srchCntList="
                + Arrays.toString(srchCntList) + ", srchMsgInfoList=" + Arrays.toString(srchMsgInfoList) + "]";
    }
}
