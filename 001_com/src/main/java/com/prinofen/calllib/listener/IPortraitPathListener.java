package com.prinofen.calllib.listener;

/**
 * 由于减少UI层的代码，获取绝对路径的方式用接口回调的方式获得
 * 
 */
public interface IPortraitPathListener
{
	/**
	 * 获取绝对路径成功
	 * 
	 * @param path
	 */
	public void getPortraitPathSuccess(String path);

	/**
	 * 获取绝对路径失败
	 */
	public void getPortraitPathFailed();
}
