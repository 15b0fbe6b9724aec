/*
 * Builds the complete XML request that deletes an upload task. pack runs checkInput before
 * covertToString, so a missing or over-long account or an empty task ID throws McsException before
 * any text is built. Only account and uploadTaskID are checked; fileName and path are written
 * without checks.
 */
package com.huawei.mcs.cloud.trans.data.deluploadtask;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.StringUtil;

/**
 * 删除上传任务输入
 */
public class DelUploadtaskInput extends McsInput {
    public String account;
    
    public String uploadTaskID;
    
    public String fileName;
    
    public String path;
    
    /**
     * toString
     * 
     * @return String
     */
    @Override
    public String toString() {
        return "DelUploadtaskInput [account=" + account + ", uploadTaskID=" + uploadTaskID
                + ", fileName=" + fileName + ", path=" + path + "]";
    }
    
    /**
     * Validation comes first so that a request is never built from a missing account or task ID.
     */
    @Override
    public String pack() throws McsException {
        checkInput();
        return covertToString();
    }
    
    /**
     * 转换成string字符串
     * 
     * @return String
     */
    private String covertToString() {
        StringBuffer sb;
        sb = new StringBuffer();
        // Unlike the fragment-building inputs, this one writes a full document that starts with an
        // XML declaration.
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<delUploadTask>");
        
        // ACCOUNT
        sb.append("<account>").append(account).append("</account>");
        // UploadTaskID
        sb.append("<taskID>").append(uploadTaskID).append("</taskID>");
        // fileName
        sb.append("<fileName>").append(CommonUtil.addCDATA(fileName)).append("</fileName>");
        // PATH
        sb.append("<path>").append(path).append("</path>");
        
        sb.append("</delUploadTask>");
        return sb.toString();
    }
    
    /**
     * checkInput
     * 
     * @throws McsException exception
     */
    private void checkInput() throws McsException {
        // ACCOUNT
        if (StringUtil.isNullOrEmpty(account) || account.length() > 128) {
            throw new McsException(McsError.IllegalInputParam, "account is error", 0);
        }
        // UploadTaskID
        if (StringUtil.isNullOrEmpty(uploadTaskID)) {
            throw new McsException(McsError.IllegalInputParam, "UploadTaskID length is error", 0);
        }
    }
}
