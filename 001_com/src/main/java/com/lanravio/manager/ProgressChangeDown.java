/*
 * Callback contract keyed by request id: progress reports received against total length, while
 * other methods report a preliminary result with file name, URL and fastjson extras, and a final
 * success or a failure message.
 */
package com.lanravio.manager;

import com.alibaba.fastjson.JSONObject;

public interface ProgressChangeDown {
    /**
     * 
     * @param requestId 请求Id
     * @param receivedLength 下载长度
     * @param totalLength   总长度
     */
	public void onProgressChange(String requestId,int receivedLength,int totalLength);
	public void onPreSuccess(String requestID, String fileName, String url, JSONObject extra);
	public void onPreFailure(String requestId, JSONObject extra);
	public void onSuccess(String requestId);
	public void onFailure(String requestId, String resultMessage);
}
