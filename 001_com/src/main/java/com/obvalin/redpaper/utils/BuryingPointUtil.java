/*
 * Reports user actions to the MobileAgent analytics library. init registers APP_ID and CHANNEL_ID
 * with a Context, and buryintPoint then forwards one event id per call. Both methods log and
 * return without calling the library when the Context is null. The public constants are the event
 * ids callers pass. Each value equals its constant name except RED_CASH_DIALOG_GRAB_PACKET_CLICK
 * and RED_CASH_DIALOG_SEE_DETAILS, whose values leave out DIALOG_, so search reports by the string
 * value rather than the field name.
 */
package com.obvalin.redpaper.utils;

import android.content.Context;

import com.chinaMobile.MobileAgent;

/**
 * Holds no state: every method and field is static and every field is a constant, so nothing here
 * records whether init has run.
 */
public class BuryingPointUtil {
	/**
	 * Built from the simple class name, so it reads RP_SDK_BuryingPointUtil and follows the class
	 * if it is renamed.
	 */
	private static final String TAG = "RP_SDK_" + BuryingPointUtil.class.getSimpleName();
	/**
	 * Passed as the third argument of MobileAgent.init and read nowhere else.
	 */
	public static final String CHANNEL_ID = "0000000000";
	/**
	 * Passed as the second argument of MobileAgent.init. Like CHANNEL_ID it is used only inside
	 * init, so buryintPoint relies on whatever init registered.
	 */
	public static final String APP_ID = "YOUR_APP_ID";

	/** 初始化埋点统计 */
	public static void init(Context context) {
		// A null Context only produces an error log. No exception is thrown and MobileAgent.init
		// is not called, so the caller gets no signal besides the log.
		if (context == null) {
			LogF.e(TAG, "init context is null");
		} else {
			// Passes the caller's Context unchanged. Nothing here guards against repeats, so
			// calling init twice calls MobileAgent.init twice.
			MobileAgent.init(context, APP_ID, CHANNEL_ID);
		}
	}

	/** 上报埋点事件 */
	public static void buryintPoint(Context context, String Id) {
		// Same null guard as init: a null Context logs and skips the report. The event id itself
		// is not checked, so a null or unknown id is forwarded as it is.
		if (context == null) {
			LogF.e(TAG, "buryint point context is null");
		} else {
			// Logs every reported event at error level, so the id and the Context's toString
			// appear in the log even in normal use. The line comes before onEvent, so it is
			// written even if onEvent then throws.
			LogF.e(TAG, "point id= " + Id + " context= " + context.toString());
			// Sends the id unchanged, so pass one of the constants below to keep ids consistent
			// across call sites. For example, RED_CASH_DIALOG_SEE_DETAILS sends
			// RED_CASH_SEE_DETAILS.
			MobileAgent.onEvent(context, Id);
		}
	}

	/** 点击修改支付密码 */
	public static final String RED_PAYMENT_ENTRANCE_CHANGE_PASSWORD_CLICK = "RED_PAYMENT_ENTRANCE_CHANGE_PASSWORD_CLICK";
	/** 点击忘记支付密码 */
	public static final String RED_PAYMENT_ENTRANCE_FORGET_PASSWORD_CLICK = "RED_PAYMENT_ENTRANCE_FORGET_PASSWORD_CLICK";
	/** 点击饭吧发送按钮 */
	public static final String RED_GROUP_SEND_BUTTON_CLICK = "RED_GROUP_SEND_BUTTON_CLICK";
	/** 点击拼手气 */
	public static final String RED_GROUP_RANDOM_PACKET_NUMBER = "RED_GROUP_RANDOM_PACKET_NUMBER";
	/** 点击均分 */
	public static final String RED_GROUP_AVERAGE_PACKET_NUMBER = "RED_GROUP_AVERAGE_PACKET_NUMBER";
	/** 点击输入祝福语 */
	public static final String RED_GROUP_WORD_EDIT = "RED_GROUP_WORD_EDIT";
	/** 点击饭吧退出按钮 */
	public static final String RED_GROUP_EXIT_CLIDK = "RED_GROUP_EXIT_CLIDK";

	/** 单聊发送按钮 */
	public static final String RED_PERSONAL_SEND_BUTTON_CLICK = "RED_PERSONAL_SEND_BUTTON_CLICK";
	/** 点击单聊输入祝福语 */
	public static final String RED_PERSONAL_WORD_EDIT = "RED_PERSONAL_WORD_EDIT";
	/** 单聊退出按钮 */
	public static final String RED_PERSONAL_EXIT_CLICK = "RED_PERSONAL_EXIT_CLICK";

	/** 现金红包发送按钮 */
	public static final String RED_CASH_GROUP_SEND_BUTTON_CLICK = "RED_CASH_GROUP_SEND_BUTTON_CLICK";
	/** 现金红包-发现入口-饭吧红包 */
	public static final String RED_CASH_GROUP_ENTRANCE_CLICK = "RED_CASH_GROUP_ENTRANCE_CLICK";
	/** 现金红包-发现入口-个人红包 */
	public static final String RED_CASH_PERSONAL_ENTRANCE_CLICK = "RED_CASH_PERSONAL_ENTRANCE_CLICK";
	/** 点击修改好友/饭吧的金额 */
	public static final String RED_CASH_GROUP_EDIT_MONEY_AMOUNT = "RED_CASH_GROUP_EDIT_MONEY_AMOUNT";
	/** 个人现金修改金额 */
	public static final String RED_CASH_PERSONAL_EDIT_CASH = "RED_CASH_PERSONAL_EDIT_CASH";
	/** 现金饭吧修改个数 */
	public static final String RED_CASH_GROUP_EDIT_PACKET_NUMBER = "RED_CASH_GROUP_EDIT_PACKET_NUMBER";
	/** 现金饭吧点击普通红包（拼手气） */
	public static final String RED_CASH_GROUP_RANDOM_PACKET = "RED_CASH_GROUP_RANDOM_PACKET";
	/** 现金饭吧点击普通红包（均分） */
	public static final String RED_CASH_GROUP_AVERAGE_PACKET = "RED_CASH_GROUP_AVERAGE_PACKET";
	/** 现金个人点击输入祝福语 */
	public static final String RED_CASH_PERSONAL_EDIT_GREETINGS = "RED_CASH_PERSONAL_EDIT_GREETINGS";
	/** 现金饭吧点击输入祝福语 */
	public static final String RED_CASH_GROUP_EDIT_GREETINGS = "RED_CASH_GROUP_EDIT_GREETINGS";
	/** 现金个人红包页点击退出 */
	public static final String RED_CASH_PERSONAL_EXIT_CLICK = "RED_CASH_PERSONAL_EXIT_CLICK";
	/** 现金饭吧退出键 */
	public static final String RED_CASH_GROUP_EXIT_CLICK = "RED_CASH_GROUP_EXIT_CLICK";
	/** 拆开红包-抢 */
	public static final String RED_CASH_DIALOG_GRAB_PACKET_CLICK = "RED_CASH_GRAB_PACKET_CLICK";
	/** 拆开红包-查看详情 */
	public static final String RED_CASH_DIALOG_SEE_DETAILS = "RED_CASH_SEE_DETAILS";
	/** 退出详情页 */
	public static final String RED_CASH_DETAIL_EXIT_CLICK = "RED_CASH_DETAIL_EXIT_CLICK";
	/** 查看更多详情 */
	public static final String RED_CASH_DETAIL_LOAD_MORE = "RED_CASH_DETAIL_LOAD_MORE";


	/** 充值点击确认充值按钮 */
	public static final String RED_RECHARGE_RECHARGE_BUTTON_CLICK = "RED_RECHARGE_RECHARGE_BUTTON_CLICK";
	/** 充值退出键 */
	public static final String RED_RECHARGE_EXIT_CLICK = "RED_RECHARGE_EXIT_CLICK";
	/** 红包互送发红包列表查看红包详情 */
	public static final String RED_SEND_LIST_CHECK_PACKET_DETAIL = "RED_SEND_LIST_CHECK_PACKET_DETAIL";
	/** 红包互送收红包列表查看红包详情 */
	public static final String RED_RECEIVE_LIST_CHECK_PACKET_DETAIL = "RED_RECEIVE_LIST_CHECK_PACKET_DETAIL";
	/** 红包互送收红包列表抢红包 */
	public static final String RED_RECEIVE_LIST_GRAB_PACKET = "RED_RECEIVE_LIST_GRAB_PACKET";
	/** 红包展开后，抢红包 */
	public static final String RED_CLIENT_GRAB_PACKET_CLICK = "RED_CLIENT_GRAB_PACKET_CLICK";
	/** 发包页面点击购买流量 */
	public static final String RED_SEND_PAGE_BUY_FLOW_CLICK = "RED_SEND_PAGE_BUY_FLOW_CLICK";
	/** 流量购买点击支付下单 */
	public static final String RED_FLOW_BUY_PAY_ORDER_CLICK = "RED_FLOW_BUY_PAY_ORDER_CLICK";
	/** 点击红包SDK中帮助的入口 */
	public static final String RED_MAIN_HELP_ENTRANCE_CLICK = "RED_MAIN_HELP_ENTRANCE_CLICK";
	/** 点击红包SDK中账单列表 */
	public static final String RED_MAIN_BILL_LIST_ENTRANCE_CLICK = "RED_MAIN_BILL_LIST_ENTRANCE_CLICK";
	/** 点击红包SDK中抢流量的入口 */
	public static final String RED_MAIN_GET_FLOW_ENTRANCE_CLICK = "RED_MAIN_GET_FLOW_ENTRANCE_CLICK";
	/** 点击红包SDK中购买流量的入口 */
	public static final String RED_MAIN_FLOW_BUY_ENTRANCE_CLICK = "RED_MAIN_FLOW_BUY_ENTRANCE_CLICK";
	/** 点击红包SDK中充值网银的入口 */
	public static final String RED_MAIN_RECHARGE_ENTRANCE_CLICK = "RED_MAIN_RECHARGE_ENTRANCE_CLICK";
	/** 钱包帮助入口点击 */
	public static final String RED_WALLET_ENTRANCE_HELP_CLICK = "RED_WALLET_ENTRANCE_HELP_CLICK";
	/** 钱包流量入口点击 */
	public static final String RED_WALLET_ENTRANCE_FLOW_CLICK = "RED_WALLET_ENTRANCE_FLOW_CLICK";
	/** 钱包银行卡入口点击 */
	public static final String RED_WALLET_ENTRANCE_BANK_CARD_CLICK = "RED_WALLET_ENTRANCE_BANK_CARD_CLICK";
	/** 钱包入口点击 */
	public static final String RED_WALLET_ENTRANCE_CLICK = "RED_WALLET_ENTRANCE_CLICK";
	/** 钱包现金红包入口点击 */
	public static final String RED_WALLET_ENTRANCE_CASH_PACKET_CLICK = "RED_WALLET_ENTRANCE_CASH_PACKET_CLICK";
	/** 钱包流量红包入口点击 */
	public static final String RED_WALLET_ENTRANCE_FLOW_PACKET_CLICK = "RED_WALLET_ENTRANCE_FLOW_PACKET_CLICK";
	/** 钱包活动中心入口点击 */
	public static final String RED_WALLET_ENTRANCE_ACTIVITY_CENTER_CLICK = "RED_WALLET_ENTRANCE_ACTIVITY_CENTER_CLICK";
	/** 钱包和聚宝入口点击 */
	public static final String RED_WALLET_ENTRANCE_HEJUBAO_CLICK = "RED_WALLET_ENTRANCE_HEJUBAO_CLICK";
	/** 钱包更多入口点击 */
	public static final String RED_WALLET_ENTRANCE_MORE_CLICK = "RED_WALLET_ENTRANCE_MORE_CLICK";
	/** 钱包支付管理入口点击 */
	public static final String RED_WALLET_ENTRANCE_PAYMENT_MANAGER_CLICK = "RED_WALLET_ENTRANCE_PAYMENT_MANAGER_CLICK";
	/** 钱包交易纪录入口点击 */
	public static final String RED_WALLET_TRANSACTION_RECORD_CLICK = "RED_WALLET_TRANSACTION_RECORD_CLICK";

	/** 扫一扫支付点击返回 */
	public static final String RED_SCAN_PAYING_MERCHANT_CLICK_BACK = "RED_SCAN_PAYING_MERCHANT_CLICK_BACK";
	/** 扫一扫支付点击下一步 */
	public static final String RED_SCAN_PAYING_MERCHANT_CLICK_NEXT = "RED_SCAN_PAYING_MERCHANT_CLICK_NEXT";
	/** 扫一扫优惠信息点击返回 */
	public static final String RED_SCAN_PAYING_BENEFIT_CLICK_BACK = "RED_SCAN_PAYING_BENEFIT_CLICK_BACK";
	/** 扫一扫优惠信息点击确定下单 */
	public static final String RED_SCAN_PAYING_BENEFIT_CLICK_PLACE_ORDER = "RED_SCAN_PAYING_BENEFIT_CLICK_PLACE_ORDER";
	/** 扫一扫结果页点击完成或者返回 */
	public static final String RED_SCAN_PAYING_RESULT_CLICK_FINISH_OR_BACK = "RED_SCAN_PAYING_RESULT_CLICK_FINISH_OR_BACK";
	/** 扫一扫支付成功后触发 */
	public static final String RED_SCAN_PAYING_RESULT_SUCCESSED = "RED_SCAN_PAYING_RESULT_SUCCESSED";
	/** 扫一扫支付失败后触发 */
	public static final String RED_SCAN_PAYING_RESULT_FAILED = "RED_SCAN_PAYING_RESULT_FAILED";


	/** 点击银行卡信息 */
	public static final String RED_DIB_ENTRANCE_BANK_CARD_INFO_CLICK = "RED_DIB_ENTRANCE_BANK_CARD_INFO_CLICK";
	/** 点击充值 */
	public static final String RED_DIB_ENTRANCE_RECHAREGE_CLICK = "RED_DIB_ENTRANCE_RECHAREGE_CLICK";
	/** 点击提取 */
	public static final String RED_DIB_ENTRANCE_WITHDRAW_CLICK = "RED_DIB_ENTRANCE_WITHDRAW_CLICK";
	/** 点击账单 */
	public static final String RED_DIB_ENTRANCE_BILL_CLICK = "RED_DIB_ENTRANCE_BILL_CLICK";
	/** 点击绑定银行卡 */
	public static final String RED_DIB_ENTRANCE_ADD_BANK_CARD_CLICK = "RED_DIB_ENTRANCE_ADD_BANK_CARD_CLICK";
	/** 点击解绑绑定银行卡 */
	public static final String RED_DIB_ENTRANCE_UNBIND_BANK_CARD_CLICK = "RED_DIB_ENTRANCE_UNBIND_BANK_CARD_CLICK";



	/** 进入红包发送界面点击加载更多 */
	public static final String RED_CASH_ENTRANCE_SEND_PACKET_LOAD_MORE = "RED_CASH_ENTRANCE_SEND_PACKET_LOAD_MORE";
	/** 红包SDK入口，红包发送页面，查看红包详情 */
	public static final String RED_CASH_ENTRANCE_SEND_PACKET_DETAIL = "RED_CASH_ENTRANCE_SEND_PACKET_DETAIL";
	/** 红包SDK入口，红包发送页面，点击红包 */
	public static final String RED_CASH_ENTRANCE_SEND_PACKET_CLICK = "RED_CASH_ENTRANCE_SEND_PACKET_CLICK";
	/** 进入红包接收界面点击加载更多 */
	public static final String RED_CASH_ENTRANCE_RECEIVER_PACKET_LOAD_MORE = "RED_CASH_ENTRANCE_RECEIVER_PACKET_LOAD_MORE";
	/** 红包SDK入口，红包接收页面，查看红包详情 */
	public static final String RED_CASH_ENTRANCE_RECEIVER_PACKET_DETAIL = "RED_CASH_ENTRANCE_RECEIVER_PACKET_DETAIL";
	/** 红包SDK入口，红包接收页面，点击红包 */
	public static final String RED_CASH_ENTRANCE_RECEIVER_PACKET_CLICK = "RED_CASH_ENTRANCE_RECEIVER_PACKET_CLICK";
	/** 红包SDK入口，红包接收页面，抢红包 */
	public static final String RED_CASH_ENTRANCE_RECEIVER_PACKET_GRAB = "RED_CASH_ENTRANCE_RECEIVER_PACKET_GRAB";
}
