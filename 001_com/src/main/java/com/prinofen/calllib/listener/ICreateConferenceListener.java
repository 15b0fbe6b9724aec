/*
 * Reports through two callbacks whether creating a conference session failed or succeeded.
 */
package com.prinofen.calllib.listener;

public interface ICreateConferenceListener
{
	/**
	 * 建立会话失败回调
	 */
	public void doCreateConferenceFailed();

	/**
	 * 建立会话成功回调
	 */
	public void doCreateConferenceSuccess();
}
