/*
 * Single callback that updates the member-count filter buttons after a delete.
 */
package com.prinofen.calllib.listener;

public interface RFKichCallMemberSelectListener
{
	/**
	 * 点击删除按钮，改变人数筛选的按钮状态（删除掉最后一个按钮的时候，默认选择0人的标签）
	 * 
	 * @param status
	 *            当前的按钮位标
	 */
	public void setDeleteBtnStatus(int status);
}
