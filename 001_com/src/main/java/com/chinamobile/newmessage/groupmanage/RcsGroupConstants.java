/*
 * Holds the integer codes shared by the group actions: group types and statuses, member roles and
 * states, and result codes. In this package, types 5 and 6 are older values that the list sync
 * stores as 2 and 3. Status 1 (invited) and 2 (started) drive which local groups the sync keeps,
 * promotes or queues. The 4xx codes 403, 486 and 410 are the server results that invite handling
 * rewrites into the 100xx app codes.
 */
package com.chinamobile.newmessage.groupmanage;

public class RcsGroupConstants {
	/**
	 * Type values and group status values; status 0 and type 0 mean all.
	 */
	public static class Group {
		public static final int GROUP_TYPE_ENTERPRISE = 2; // 企业群聊组
		public static final int GROUP_TYPE_ORDINARY = 1; 
		public static final int GROUP_TYPE_PARTY = 3;
        public static final int GROUP_TYPE_PARTY_NEW = 6;
		public static final int GROUP_TYPE_ENTERPRISE_NEW = 5; // 企业群聊组
		public static final int GROUP_TYPE_ALL = 0;

		public static final int GROUP_STATUS_STARTED = 2;
		public static final int GROUP_STATUS_INVITED = 1;
		public static final int GROUP_STATUS_KICKED = 4;
		public static final int GROUP_STATUS_LEAVED = 3;
		public static final int GROUP_STATUS_DISSOLVED = 5;
		public static final int GROUP_STATUS_ALL = 0;
		public static final int GROUP_STATUS_INVALID = 6; 
	}

	/**
	 * Member roles, member states and the group level value.
	 */
	public static class GroupMember {

		public static final int GROUP_MEMBER_ROLE_CHAIRMAN = 1;// 主管理员
		public static final int GROUP_MEMBER_ROLE_ORDINARY = 2;// 普通成员

		public static final int GROUP_MEMBER_STAT_PENDING = 0;
		// 参与中
		public static final int GROUP_MEMBER_STAT_ACTIVE = 1;
		// 移除
		public static final int GROUP_MEMBER_STAT_INACITVE = 2;
		// 离开
		public static final int GROUP_MEMBER_STAT_DEPARTED = 3;
		// 踢出
		public static final int GROUP_MEMBER_STAT_BOOTED = 4;
		// 邀请失败
		public static final int GROUP_MEMBER_STAT_FAILED = 5;
		// 成员删除
		public static final int GROUP_MEMBER_STAT_DELETED = 6;

		// 群组等级 1普通群
		public static final int GROUP_MEMBER_LEVEL_ORDINARY = 1;
	}

	// 错误码含义
	public static class ResultCode {
		/**
		 * Server status codes in the 4xx and 5xx range, plus app-facing 100xx codes that actions
		 * substitute before notifying the UI.
		 */
		public static final int RESULT_CODE_400 = 400;// 一般性错误
		public static final int RESULT_CODE_500 = 500;// 服务器内部错误
		public static final int RESULT_CODE_403 = 403;// 对该成员操作受限制，不允许操作

		public static final int RESULT_CODE_201 = 201;// 新增群成功
		public static final int RESULT_CODE_GROUP_NAME_OVER_LIMIT = 10001;// 创建群名称超过上限
		public static final int RESULT_CODE_GROUP_CREAT_OVER_LIMIT = 10002;// 用户创建群个数达到上限
		public static final int RESULT_CODE_GROUP_UNMBER_OVER_LIMIT = 10003;// 用户可拥有群个数达到上限
		public static final int RESULT_CODE_GROUP_MANAGER_NUMBER_OVER_LIMIT = 10004;// 用户创建群管理个数达到上限

		public static final int RESULT_CODE_GROUP_MEMBER_NUNBER_OVER_LIMIT = 10006;// 群内人数已达到上限
		public static final int RESULT_CODE_GROUP_MEMBER_ANALYSIS_FAIL = 10005;// 成员号码解析失败
		public static final int RESULT_CODE_GROUP_DISSOLUTION_OVER_LIMIT = 10007;// 群已解散或者群已被删除

		public static final int RESULT_CODE_486 = 486;
		public static final int RESULT_CODE_413 = 413;

		public static final int RESULT_CODE_410 = 410;

		public static final int RESULT_CODE_488 = 488;

		public static final int RESULT_CODE_489 = 489;
	}

}
