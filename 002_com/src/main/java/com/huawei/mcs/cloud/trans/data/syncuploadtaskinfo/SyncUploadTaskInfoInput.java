/*
 * Builds the XML body that reports a batch of upload tasks for one account. pack first checks that
 * the account is non-empty and at most 128 characters. It then writes the declaration, the
 * account, and a taskList block produced by liteTaskInfoToString. Each task adds its taskID and
 * contentID, plus a path element only when that path is non-null.
 */
package com.huawei.mcs.cloud.trans.data.syncuploadtaskinfo;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.cloud.trans.data.LiteTaskInfo;
import com.huawei.tep.utils.StringUtil;

import java.util.Arrays;

public class SyncUploadTaskInfoInput extends McsInput {
    
    public String account;

    public LiteTaskInfo[] taskList;

    @Override
    public String toString() {
        return "SyncUploadTaskInfoInput [account=" + account + ", taskList=" + Arrays.toString(taskList) + "]";
    }

    @Override
    public String pack() throws McsException {
        checkInput();

        return covertToString();
    }
    
    private void checkInput() throws McsException{
        if (StringUtil.isNullOrEmpty(account) || (account.length() > 128)) {
            throw new McsException(McsError.IllegalInputParam, "account is error", 0);
        }
    }
    
    private String covertToString() {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<syncUploadTaskInfo>");
        
        sb.append("<account>").append(this.account).append("</account>");
        
        sb.append(liteTaskInfoToString(this.taskList));
        
        sb.append("</syncUploadTaskInfo>");
        
        return sb.toString();
    }
    
    private String liteTaskInfoToString(LiteTaskInfo[] liteTaskInfo){
        StringBuffer sb = new StringBuffer();
        
        // A null task array still produces a taskList block, with length 0 and a single empty
        // liteTaskInfo element, so the outer structure looks the same either way.
        if (liteTaskInfo != null) {
            sb.append("<taskList length=\""+taskList.length+"\">");
            for(LiteTaskInfo tList : liteTaskInfo){
                sb.append("<liteTaskInfo>");
                
                sb.append("<taskID>").append(tList.taskID).append("</taskID>");
                sb.append("<contentID>").append(tList.contentID).append("</contentID>");
                // Leaving path out when it is null, instead of writing an empty element, keeps a
                // null path apart from an empty string: an empty string still yields
                // <path></path>.
                if(tList.path != null){
                    sb.append("<path>").append(tList.path).append("</path>");
                }
                
                sb.append("</liteTaskInfo>");
            }
        } else {
            sb.append("<taskList length=\"0\">");
            sb.append("<liteTaskInfo>");
            sb.append("</liteTaskInfo>");
        }
       
        
        // Both branches open exactly one taskList element, and this single closing tag depends on
        // that.
        sb.append("</taskList>");
        
        return sb.toString();
    }
    
}
