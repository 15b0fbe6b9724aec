/*
 * Defines the string keys and task IDs used by the bonus-point module and sorts the task IDs into
 * lists. The IDs live in the nested class, whose static initializer fills six public lists once,
 * when that nested class is first initialized. Three lists group tasks by how progress is counted:
 * by occurrences, by occurrences under a condition, or by accumulated time. A fourth holds the
 * quit IDs that pair with the timed tasks, and the last two split message tasks by chat scope. The
 * lists are mutable static ArrayLists shared by every caller, so any add or remove made through
 * them is seen by every later reader.
 */
package com.fendarel.constvalue;

import java.util.ArrayList;

public class BonusPointModuleConst {
	/**
	 * Bundle传值key
	 */
	public static final String BUNDLE_KEY_FROM_H5 = "bundle_key_from_h5";

	/**
	 * SharePreference key
	 */
	//积分主页是否显示new标签
	public static final String KEY_POINT_NEW_SHOW = "key_point_new_show";

	//二级页面是否显示new标签,带版本号
	public static final String KEY_POINT_TAB_NEW_SHOW = "key_point_tab_new_show_version_1";

	/**
	 * Holds every task ID plus the lists that classify them. The static block runs when this
	 * nested class is first initialized, for example on the first read of one of its list fields,
	 * and fills the lists in the order written. Reading only a String constant does not trigger
	 * it, because compile-time constants are inlined at the use site.
	 */
	public static class PointTaskManagerConst {
		//任务Id
		public static final String TASK_ID_GET_USER_POINTS = "task_id_get_user_point";
		public static final String TASK_ID_UPDATE_TASKS = "task_id_update_tasks";

		/**
		 * The one-to-one, group and mix blocks use matching suffixes, but the group block has no
		 * card entry, so it has ten IDs against eleven for the other two.
		 */
		public static final String TASK_ID_CHAT_ALL_MSG = "task_id_chat_all_msg"; //单聊-全部消息
		public static final String TASK_ID_CHAT_SMS_MSG = "task_id_chat_sms_msg"; //单聊-短信
		public static final String TASK_ID_CHAT_TXT_MSG = "task_id_chat_txt_msg"; //单聊-文本
		public static final String TASK_ID_CHAT_PIC_MSG = "task_id_chat_pic_msg"; //单聊-图片
		public static final String TASK_ID_CHAT_GIF_MSG = "task_id_chat_gif_msg"; //单聊-表情
		public static final String TASK_ID_CHAT_AUD_MSG = "task_id_chat_aud_msg"; //单聊-音频
		public static final String TASK_ID_CHAT_FILE_MSG = "task_id_chat_file_msg"; //单聊-文件
		public static final String TASK_ID_CHAT_LOC_MSG = "task_id_chat_loc_msg"; //单聊-位置
		public static final String TASK_ID_CHAT_CARD_MSG = "task_id_chat_card_msg"; //单聊-名片
		/**
		 * The doubled underscore exists only in the Java names of the three flow red-packet
		 * constants; their string values use a single underscore, so searching stored or logged
		 * text for the constant name will not find them.
		 */
		public static final String TASK_ID_CHAT__FLOW_RED_PACKET = "task_id_chat_flow_red_packet"; //单聊-流量红包
		public static final String TASK_ID_CHAT_CASH_RED_PACKET = "task_id_chat_cash_red_packet"; //单聊-现金红包

		public static final String TASK_ID_GROUP_ALL_MSG = "task_id_group_all_msg"; //群聊-全部消息
		public static final String TASK_ID_GROUP_SMS_MSG = "task_id_group_sms_msg"; //群聊-短信
		public static final String TASK_ID_GROUP_TXT_MSG = "task_id_group_txt_msg"; //群聊-文本
		public static final String TASK_ID_GROUP_PIC_MSG = "task_id_group_pic_msg"; //群聊-图片
		public static final String TASK_ID_GROUP_GIF_MSG = "task_id_group_gif_msg"; //群聊-表情
		public static final String TASK_ID_GROUP_AUD_MSG = "task_id_group_aud_msg"; //群聊-音频
		public static final String TASK_ID_GROUP_FILE_MSG = "task_id_group_file_msg"; //群聊-文件
		public static final String TASK_ID_GROUP_LOC_MSG = "task_id_group_loc_msg"; //群聊-位置
		public static final String TASK_ID_GROUP__FLOW_RED_PACKET = "task_id_group_flow_red_packet"; //群聊-流量红包
		public static final String TASK_ID_GROUP_CASH_RED_PACKET = "task_id_group_cash_red_packet"; //群聊-现金红包

		public static final String TASK_ID_MIX_ALL_MSG = "task_id_mix_all_msg"; //混聊-全部消息
		public static final String TASK_ID_MIX_SMS_MSG = "task_id_mix_sms_msg"; //混聊-短信
		public static final String TASK_ID_MIX_TXT_MSG = "task_id_mix_txt_msg"; //混聊-文本
		public static final String TASK_ID_MIX_PIC_MSG = "task_id_mix_pic_msg"; //混聊-图片
		public static final String TASK_ID_MIX_GIF_MSG = "task_id_mix_gif_msg"; //混聊-表情
		public static final String TASK_ID_MIX_AUD_MSG = "task_id_mix_aud_msg"; //混聊-音频
		public static final String TASK_ID_MIX_FILE_MSG = "task_id_mix_file_msg"; //混聊-文件
		public static final String TASK_ID_MIX_LOC_MSG = "task_id_mix_loc_msg"; //混聊-位置
		public static final String TASK_ID_MIX_CARD_MSG = "task_id_mix_card_msg"; //混聊-名片
		public static final String TASK_ID_MIX__FLOW_RED_PACKET = "task_id_mix_flow_red_packet"; //混聊-流量红包
		public static final String TASK_ID_MIX_CASH_RED_PACKET = "task_id_mix_cash_red_packet"; //混聊-现金红包

		public static final String TASK_ID_AUDIO_CALL = "task_id_audio_call";//语音通话
		public static final String TASK_ID_VIDEO_CALL = "task_id_video_call";//视频通话
		/**
		 * This call task is condition-counted (it goes into mConditionCountList), unlike the audio
		 * and video call tasks above, which are plain count tasks.
		 */
		public static final String TASK_ID_ANDFETION_CALL = "task_id_andfetion_call";//和飞信通话

		public static final String TASK_ID_PROFILE_PORTRAIT_NICKNAME = "task_id_profile_portrait_nickname"; //完善头像昵称
		public static final String TASK_ID_PROFILE_PERFECT = "task_id_profile_perfect";//完善个人资料
		public static final String TASK_ID_PROFILE_PORTRAIT = "task_id_profile_portrait"; //修改头像
		public static final String TASK_ID_PROFILE_NICKNAME = "task_id_profile_nickname"; //修改昵称
		public static final String TASK_ID_PROFILE_COMPANY = "task_id_profile_company"; //修改公司
		public static final String TASK_ID_PROFILE_JOB = "task_id_profile_job"; //修改职位
		public static final String TASK_ID_PROFILE_EMAIL = "task_id_profile_email"; //修改邮箱

		public static final String TASK_ID_SHARE_APP = "task_id_share_app";//应用分享
		public static final String TASK_ID_PERMISSION_CONTACTS = "task_id_permission_contacts";//让飞信访问联系人
		public static final String TASK_ID_PERMISSION_NOTIFY = "task_id_permission_notify";//授权开启消息通知
		public static final String TASK_ID_FULI_10G = "task_id_fuli_10g";//福利10G

		/**
		 * Plain group creation is condition-counted, while the enterprise group task on the next
		 * line goes into mCountList.
		 */
		public static final String TASK_ID_CREATE_GROUP = "task_id_create_group";//建群
		public static final String TASK_ID_ENTERPRISE_CREATE_GROUP = "task_id_enterprise_create_group";//企业群聊
		public static final String TASK_ID_MULTI_VIDEO_CALL = "task_id_multi_video_call";//多方视频通话
		public static final String TASK_ID_ENTERPRISE_APP = "task_id_enterprise_app";//企业应用

		/**
		 * Each of these three timed tasks has a matching quit ID declared below.
		 */
		public static final String TASK_ID_FEI_XIANG = "task_id_fei_xiang";//飞享生活
		public static final String TASK_ID_HE_BAO_PAY = "task_id_he_bao_pay";//和包支付
		public static final String TASK_ID_CMCC_HALL = "task_id_cmcc_hall";//中国移动手机营业厅

		/**
		 * 退出对应任务Id
		 */
		public static final String TASK_ID_FEI_XIANG_QUIT = "task_id_fei_xiang_quit";//飞享
		public static final String TASK_ID_HE_BAO_PAY_QUIT = "task_id_he_bao_pay_quit";//和包
		public static final String TASK_ID_CMCC_HALL_QUIT = "task_id_cmcc_hall_quit";//中国移动手机营业厅

		/**
		 * After the static block this list holds 46 IDs: 11 mix, 11 one-to-one and 10 group
		 * message tasks, then 14 call, profile, sharing, permission and similar tasks. None of the
		 * condition, timed or quit IDs is in it.
		 */
		public static ArrayList<String> mCountList = new ArrayList<String>();//按累积次数计算任务List
		public static ArrayList<String> mTimeList = new ArrayList<String>();//按累积时长计算任务List
		public static ArrayList<String> mQuitTimeList = new ArrayList<String>();//按累积时长任务的退出任务List
		public static ArrayList<String> mConditionCountList = new ArrayList<String>();//按条件累积计算任务List

		/**
		 * These two hold copies of entries already in mCountList: 22 mix and one-to-one IDs here,
		 * 10 group IDs in mGroupChatList. A new message task therefore has to be added both to
		 * mCountList and to one of these scope lists to be classified the same way as the existing
		 * ones.
		 */
		public static ArrayList<String> mChatAndMixList = new ArrayList<String>();//单聊和混聊的list
		public static ArrayList<String> mGroupChatList = new ArrayList<String>();//群聊的list

		static {
			// Mix IDs are added first, then one-to-one, then group. Within each block the card ID
			// comes before the location ID, which is the reverse of the declaration order above.
			mCountList.add(TASK_ID_MIX_ALL_MSG);
			mCountList.add(TASK_ID_MIX_SMS_MSG);
			mCountList.add(TASK_ID_MIX_TXT_MSG);
			mCountList.add(TASK_ID_MIX_PIC_MSG);
			mCountList.add(TASK_ID_MIX_GIF_MSG);
			mCountList.add(TASK_ID_MIX_AUD_MSG);
			mCountList.add(TASK_ID_MIX_FILE_MSG);
			mCountList.add(TASK_ID_MIX_CARD_MSG);
			mCountList.add(TASK_ID_MIX_LOC_MSG);
			mCountList.add(TASK_ID_MIX__FLOW_RED_PACKET);
			mCountList.add(TASK_ID_MIX_CASH_RED_PACKET);

			mCountList.add(TASK_ID_CHAT_ALL_MSG);
			mCountList.add(TASK_ID_CHAT_SMS_MSG);
			mCountList.add(TASK_ID_CHAT_TXT_MSG);
			mCountList.add(TASK_ID_CHAT_PIC_MSG);
			mCountList.add(TASK_ID_CHAT_GIF_MSG);
			mCountList.add(TASK_ID_CHAT_AUD_MSG);
			mCountList.add(TASK_ID_CHAT_FILE_MSG);
			mCountList.add(TASK_ID_CHAT_CARD_MSG);
			mCountList.add(TASK_ID_CHAT_LOC_MSG);
			mCountList.add(TASK_ID_CHAT__FLOW_RED_PACKET);
			mCountList.add(TASK_ID_CHAT_CASH_RED_PACKET);

			mCountList.add(TASK_ID_GROUP_ALL_MSG);
			mCountList.add(TASK_ID_GROUP_SMS_MSG);
			mCountList.add(TASK_ID_GROUP_TXT_MSG);
			mCountList.add(TASK_ID_GROUP_PIC_MSG);
			mCountList.add(TASK_ID_GROUP_GIF_MSG);
			mCountList.add(TASK_ID_GROUP_AUD_MSG);
			mCountList.add(TASK_ID_GROUP_FILE_MSG);
			mCountList.add(TASK_ID_GROUP_LOC_MSG);
			mCountList.add(TASK_ID_GROUP__FLOW_RED_PACKET);
			mCountList.add(TASK_ID_GROUP_CASH_RED_PACKET);

			// From here on the IDs have no chat scope and appear in neither scope list.
			mCountList.add(TASK_ID_AUDIO_CALL);
			mCountList.add(TASK_ID_VIDEO_CALL);
			mCountList.add(TASK_ID_PROFILE_PORTRAIT_NICKNAME);
			mCountList.add(TASK_ID_PROFILE_PERFECT);
			mCountList.add(TASK_ID_PROFILE_PORTRAIT);
			mCountList.add(TASK_ID_PROFILE_NICKNAME);
			mCountList.add(TASK_ID_PROFILE_COMPANY);
			mCountList.add(TASK_ID_PROFILE_JOB);
			mCountList.add(TASK_ID_PROFILE_EMAIL);
			mCountList.add(TASK_ID_SHARE_APP);
			mCountList.add(TASK_ID_PERMISSION_CONTACTS);
			mCountList.add(TASK_ID_PERMISSION_NOTIFY);
			mCountList.add(TASK_ID_FULI_10G);
			mCountList.add(TASK_ID_ENTERPRISE_CREATE_GROUP);

			// The four condition tasks are added only to this list.
			mConditionCountList.add(TASK_ID_CREATE_GROUP);
			mConditionCountList.add(TASK_ID_MULTI_VIDEO_CALL);
			mConditionCountList.add(TASK_ID_ANDFETION_CALL);
			mConditionCountList.add(TASK_ID_ENTERPRISE_APP);

			// mTimeList and mQuitTimeList are filled in the same order, so each index pairs a
			// timed task with its quit ID; for example, index 1 is the he_bao_pay task in
			// mTimeList and the he_bao_pay quit task in mQuitTimeList.
			mTimeList.add(TASK_ID_FEI_XIANG);
			mTimeList.add(TASK_ID_HE_BAO_PAY);
			mTimeList.add(TASK_ID_CMCC_HALL);

			mQuitTimeList.add(TASK_ID_FEI_XIANG_QUIT);
			mQuitTimeList.add(TASK_ID_HE_BAO_PAY_QUIT);
			mQuitTimeList.add(TASK_ID_CMCC_HALL_QUIT);


			// This block repeats the first 22 additions to mCountList in the same order.
			mChatAndMixList.add(TASK_ID_MIX_ALL_MSG);
			mChatAndMixList.add(TASK_ID_MIX_SMS_MSG);
			mChatAndMixList.add(TASK_ID_MIX_TXT_MSG);
			mChatAndMixList.add(TASK_ID_MIX_PIC_MSG);
			mChatAndMixList.add(TASK_ID_MIX_GIF_MSG);
			mChatAndMixList.add(TASK_ID_MIX_AUD_MSG);
			mChatAndMixList.add(TASK_ID_MIX_FILE_MSG);
			mChatAndMixList.add(TASK_ID_MIX_CARD_MSG);
			mChatAndMixList.add(TASK_ID_MIX_LOC_MSG);
			mChatAndMixList.add(TASK_ID_MIX__FLOW_RED_PACKET);
			mChatAndMixList.add(TASK_ID_MIX_CASH_RED_PACKET);

			mChatAndMixList.add(TASK_ID_CHAT_ALL_MSG);
			mChatAndMixList.add(TASK_ID_CHAT_SMS_MSG);
			mChatAndMixList.add(TASK_ID_CHAT_TXT_MSG);
			mChatAndMixList.add(TASK_ID_CHAT_PIC_MSG);
			mChatAndMixList.add(TASK_ID_CHAT_GIF_MSG);
			mChatAndMixList.add(TASK_ID_CHAT_AUD_MSG);
			mChatAndMixList.add(TASK_ID_CHAT_FILE_MSG);
			mChatAndMixList.add(TASK_ID_CHAT_CARD_MSG);
			mChatAndMixList.add(TASK_ID_CHAT_LOC_MSG);
			mChatAndMixList.add(TASK_ID_CHAT__FLOW_RED_PACKET);
			mChatAndMixList.add(TASK_ID_CHAT_CASH_RED_PACKET);

			// Likewise repeats the 10 group additions to mCountList in the same order.
			mGroupChatList.add(TASK_ID_GROUP_ALL_MSG);
			mGroupChatList.add(TASK_ID_GROUP_SMS_MSG);
			mGroupChatList.add(TASK_ID_GROUP_TXT_MSG);
			mGroupChatList.add(TASK_ID_GROUP_PIC_MSG);
			mGroupChatList.add(TASK_ID_GROUP_GIF_MSG);
			mGroupChatList.add(TASK_ID_GROUP_AUD_MSG);
			mGroupChatList.add(TASK_ID_GROUP_FILE_MSG);
			mGroupChatList.add(TASK_ID_GROUP_LOC_MSG);
			mGroupChatList.add(TASK_ID_GROUP__FLOW_RED_PACKET);
			mGroupChatList.add(TASK_ID_GROUP_CASH_RED_PACKET);

		}
	}
}
