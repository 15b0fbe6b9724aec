package com.lanravio.manager;

import com.alibaba.fastjson.JSONObject;

/**
 * Upload callbacks that extend the download ones, adding per-file and whole-upload results.
 */
public interface ProgressChangeUp extends ProgressChangeDown{
   public void onEverySuccess(String requestId, String path, JSONObject extra);
	/**
	 * 某一个文件上传失败了。
	 * @param requestId
	 * @param extra
	 */
	public void onEveryFailure(String requestId, JSONObject extra);
	/**
	 * 上传请求成功时调用
	 * @param requestId
     * @param extra
	 */
	public void onUploadSuccess(String requestId, JSONObject extra);
}
