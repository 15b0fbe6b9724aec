/*
 * Declares, as abstract methods, a broad set of operations on messages, calls, groups, enterprise
 * contacts, payment, capability queries and screen launches, and keeps one shared implementation
 * in a static field. getInstance lazily creates a ChinasoftInterfaceImpl when none is set, and
 * setInstance swaps in another implementation. Results that are not returned directly come back
 * through the nested callback interfaces or through listener objects passed in. The only concrete
 * state is a per-instance flag for showing the group QR code.
 */
package com.chinamobile.rcs.contacts.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;

import com.chinamobile.rcs.contacts.ErpContactReqListener;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.welravio.rcs.business.listener.LoadFinishedListener;

import java.util.ArrayList;
import java.util.List;

public abstract class ChinasoftInterface {

	/**
	 * Held on the instance, not statically, so replacing the instance through setInstance drops
	 * any value set earlier.
	 */
	private boolean isShowGroupQr = false;

	/**
	 * Reports the outcome of payingByScanQRCode: a failure code with its text, or success with no
	 * data.
	 */
	public interface PayingByScanQRCodeCallBack {
		/**
		 * 支付执行结果回执方法
		 */
		void payingFail(int resultCode, String resultContent);

		void payingSuccess();
	}

	/**
	 * Carries a single string result; getRemainCall and getRemainflow deliver their answers
	 * through it.
	 */
	public interface CallBack {
		void onResult(String result);
	}

	/**
	 * Every method carries a number and an int type; the ok and failed variants also pass caps as
	 * a plain Object, which the receiver must cast.
	 */
	public static interface CapQueryCallback {

		void mtcCapCbQUpdate(String nubmer, int type);

		void mtcCapCbCapQOk(String number,Object caps,int type);

		void mtcCapCbQFailed(String number,Object caps,int type);
	}

	public abstract void addMultiVideoCallMember(ArrayList<BaseContact> members);

	public abstract void startNewMsg(Context context);

	/**
	 * The only start method here that returns a value: the caller gets back an Intent and supplies
	 * its own requestCode.
	 */
	public abstract Intent startEnterpriseContactsSelector(Activity act,
			int requestCode, List<String> list, int flag, String keyWords);

	public abstract void startCallNumber(Context context, String number);

	public abstract boolean isEnterpriseUser(Context context, String number);

	/**
	 * Shared by every caller of getInstance until setInstance replaces it.
	 */
	private static ChinasoftInterface instance;

	/**
	 * @return the instance
	 */
	public static ChinasoftInterface getInstance() {
		// Created on first use; after setInstance(null), the next call creates a fresh default
		// again.
		if (instance == null) {
			instance = new ChinasoftInterfaceImpl();
		}
		return instance;
	}

	/**
	 * Replaces the shared instance outright, with no check on the argument; the group QR flag of
	 * the old instance is lost.
	 */
	public static void setInstance(ChinasoftInterface target) {
		instance = target;
	}

	public abstract void insertRecentContacts(Context context,
			List<BaseContact> list);

	public abstract void sendMsgByGroup(Context context, String threadId,
			ContactList contactlist);

	public abstract List<BaseContact> queryRecentContact(Context context);

	public abstract void sendMsgByVcardString(Context context,
			String vcardString, List<BaseContact> datalist);

	public abstract void startNewMsg(Context context, String number,
			boolean showActivity, boolean isGroup);

	/**
	 * Overload of the two-argument startCallNumber that adds an int type.
	 */
	public abstract void startCallNumber(Context context, String number, int type);

	public abstract BaseContact getEnterpriseEmployee(Context mContext,
			String name);

	public abstract void shareVcard(Activity activity, String name,
			boolean showActivity, long rawContactId);

	public abstract void startNetWorkCallNumber(Context context, String number);

	public abstract void forwardVcard(Activity activity, String name,
			String number, int flag);

	public abstract void forwardMms(Activity activity, long mmsId, String number);

	/**
	 * Six-argument form of sendExvcard; a two-argument form taking a thread id and address is
	 * declared further down.
	 */
	public abstract void sendExvcard(Context context, long lastMsgId,
			String vCardString, String vCardString1, String fileName,
			String name);

	public abstract void setNeedUpdate(boolean b);

	public abstract ArrayList<String> getRecentNumber();

	public abstract void startMyProfileSetting(Context context);

	public abstract void intoWebviewActivity(Context context, String url);

	public abstract boolean queryLoginState(Context context);

	public abstract void startVideoCallNumber(Context context, String number);

	public abstract String getGroupMemberName(Context context, String number,
			String number2);

	public abstract void insertRecentContact(Context context, BaseContact info);

	public abstract void ChooseGroup(Context context);

	public abstract List<String> getEnterpriseIds(Context context);

	public abstract void startHDCallNumber(Context context, String number);

	public abstract void checkAppVersions(Context context, boolean hasNewVersion);

	public abstract boolean isPublicAccountEnabled();
	
	public abstract void enterPublicAccount(Context context);

	/**
	 * Overload of enterPublicAccount that also takes an account id.
	 */
	public abstract void enterPublicAccount(Context context,String accountid);

	/**
	 * 获取安全电话剩余通话时长
	 */
	public abstract void getRemainCall(Context context, String cardJson,
			String type, CallBack callback);

	/**
	 * 获取安全电话剩余流量
	 */
	public abstract void getRemainflow(Context context, String cardJson,
			String type, CallBack callback);

	public abstract void onPerformanceLog(String type, int costTime);

	/**
	 * 扫码支付，结果通过callBack回调
	 */
	public abstract void payingByScanQRCode(Context context,
			PayingByScanQRCodeCallBack callBack, String phone, String amount);

	public abstract boolean hasInitSdk(Context context);

	/**
	 * 取得黄页的fragment
	 */
	public abstract Fragment getYellowPageFragment();

	/**
	 * 取得黄页的titleString
	 */
	public abstract String getYellowPageFragmentTitle();

	/**
	 * 启动登录二维码界面
	 * 
	 * @param context
	 * @param url
	 * @param viewMode
	 */
	public abstract void startLoginQRActivity(final Context context,
			final String url, final boolean viewMode);

	/**
	 * 开始企业注册
	 * 
	 * @param context
	 */
	public abstract void startRcsRegister(final Context context);

	/**
	 * 开始企业登录
	 * 
	 * @param context
	 */
	public abstract void startRcsLogin(final Context context);

	/**
	 * 跳转主题设置activity
	 * 
	 * @param context
	 */
	public abstract void startThemeSetting(final Context context);

	/**
	 * 获取群聊前20人
	 * 
	 * @param groupId
	 */
	public abstract List<String> getMemberListTwenty(Context context,
			String groupId);

	/**
	 * The ids arrive through the ErpContactReqListener rather than as a return value.
	 */
	public abstract void getMyErpIds(Context context, ErpContactReqListener l);

	public abstract void startCallMeet(Context context,
                                       ArrayList<BaseContact> list);

	public abstract void enterCricle(Context context);

	public abstract void enterGroups(Context context);
	
	/**
	 * Like getMyErpIds, results go to the listener passed in.
	 */
	public abstract void erpSearch(Context context, String kod, String ndt, ErpContactReqListener rl);

	public abstract void enterEmployeeActivity(Context context);
	
	/**
	 * 外部应用调用显示或者隐藏企业二维码开关
	 * 
	 * @param flag
	 */
	public void setShowGroupQR(boolean flag) {
		// Only the flag on the current instance changes, so a later setInstance resets what
		// isShowGroupQR reports to the new instance's value.
		isShowGroupQr = flag;
	}

	/**
	 * 是否显示企业二维码，默认为false，不显示
	 * 
	 * @return true-显示，false-隐藏
	 */
	public boolean isShowGroupQR() {
		return isShowGroupQr;
	}

	/**
	 * 
	 * @param context
	 * @param groupId
	 * @param threadId
	 */
	public abstract void checkGroupQrResult(Context context, String groupId,
			String threadId);

	/**
	 * 移出群组
	 */
	public abstract void moveoutGroup(Context context, int flag,
			String groupid, String name);

	public abstract void enterYellowPager(Context context);

	/**
	 * Pairs with removeRcsCapCallback below; both take the same CapQueryCallback type.
	 */
	public abstract void addRcsCapCallback(CapQueryCallback callback);

	public abstract void removeRcsCapCallback(CapQueryCallback callback);

	public abstract void enterFeiXin(Context context);

	/**
	 * 跳转设置中间键设置页面
	 */
	public abstract void enterContactSetting(Context context);

	/***
	 * 发起多人视频通话
	 * 
	 * @param context
	 * @param members
	 * @param myNumber
	 */
	public abstract void startMultiVideoCall(Context context,
			List<BaseContact> members, String myNumber);

	public abstract void enterEnhanceScreenSetting(Context context,ArrayList<String> title,
                                                   ArrayList<String> content);

	public abstract String queryUserVNumber(Context context);

	/**
	 * Single-address form; the overload below takes a list of addresses with the same type.
	 */
	public abstract void getRcsCap(String address, int type);

	public abstract void getRcsCap(List<String> addresses, int type);

	public abstract String queryEmployeeVNumber(Context context,
			List<String> addresses);

	public abstract void startEnrichCallNumber(Context context, String threadid,
			String phone, String mark);

	/**
	 * Second sendExvcard overload, taking no Context.
	 */
	public abstract void sendExvcard(String thread_id, String address);

	public abstract String queryMarkContent(Context context, String phone);

	public abstract void showMarkDialog(Context context, String phone);

	public abstract void startBusinessHallActivity(Context context);

	public abstract void startHungUpUrl(Context context,String url);

	/**
	 * Loading runs through the caller's LoaderManager, and completion is reported through the
	 * LoadFinishedListener.
	 */
	public abstract void loadConversationList(Context context,
			LoaderManager mLoadManager, LoadFinishedListener callback);

	/**
	 * 启动编辑群组界面(组)
	 * @param context
	 * @param list
	 */
	public abstract void enterEditGroupPage(Context context,ArrayList<BaseContact> list);

	/**
	 * Third startNewMsg overload, taking only a number; the others take no number or add
	 * showActivity and isGroup flags.
	 */
	public abstract void startNewMsg(Context context, String number);
}
