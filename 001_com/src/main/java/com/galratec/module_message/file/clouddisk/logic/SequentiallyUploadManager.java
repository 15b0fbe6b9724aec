/*
 * Fetches the shared CloudDiskManager for the given context and makes one uploadFile call per
 * entry in localPaths, in list order.
 */
package com.galratec.module_message.file.clouddisk.logic;

import android.content.Context;

import com.cmcc.cmrcs.android.ui.utils.OkHttpClientManager;
import com.galratec.module_message.file.clouddisk.CloudDiskManager;

import java.util.List;

/**
 * 顺序上传文件
 */
public class SequentiallyUploadManager {
    private OkHttpClientManager mOkhttpManager;


    public void upload(Context context, List<String> localPaths) {
        CloudDiskManager cloudManger = CloudDiskManager.getInstance(context);

        // An empty list makes no calls, and a null list throws NullPointerException.
        for (String localPath : localPaths) {
            cloudManger.uploadFile("", "0");
        }
    }

}
