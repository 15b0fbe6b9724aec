package com.prinofen.calllib.listener;

import android.content.Context;
import android.widget.ImageView;

import com.obvalin.base.xmlobject.MultiCallMember;
import com.prinofen.calllib.bean.RFMultiCallInfo;

import java.util.List;

/**
 * 回调接口类，为需要接入多人通话的UI层提供一些方法回调
 * 
 */
public interface IMultiCallListener
{
	/**
	 * 返回会议服务器的地址
	 * 
	 * @return
	 */
	public String getMultiCallServerUrl();

	/**
	 * 获取是否正在进行语音通话
	 * 
	 * @return
	 */
	public boolean isCallBusy();

	/**
	 * 更新主界面多人通话的小条显示
	 * 
	 * @param info
	 *            当前的多人通话信息
	 */
	public void updateCallInfo(RFMultiCallInfo info);

	/**
	 * 选择联系人的界面
	 */
	public void startSelectMemberActivity(Context context, List<MultiCallMember> selectedList);

	/**
	 * 选择联系人的界面
	 */
	public void startSelectMemberActivity(Context context, String hostId, List<MultiCallMember> selectedList);

	/**
	 * 加载头像
	 */
	public void getPortraitPath(String portraitId, ImageView imageView, IPortraitPathListener portraitPathListener);

	/**
	 * 获取token
	 * 
	 * @param tokenListener
	 */
	public void getToken(ITokenListener tokenListener);
}
