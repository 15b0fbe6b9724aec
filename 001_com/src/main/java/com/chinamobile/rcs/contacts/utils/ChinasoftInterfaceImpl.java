/*
 * Provides the concrete ChinasoftInterface that the contacts module calls for messaging, calling,
 * group and account actions. Most entry points only show a long BaseToast describing the requested
 * action. Voice calls go through ApplicationUtils.placeCall, the QR login opens LoginQRActivity,
 * and QR payment is passed on to SdkManagerImpStrategy. RCS capability lookups are simulated:
 * callers register a CapQueryCallback with addRcsCapCallback and then call a getRcsCap overload.
 * That overload works on MainActivity.mExecutor and reports to every registered callback while
 * holding the lock on capCallbacks.
 */
package com.chinamobile.rcs.contacts.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.prinofen.nfa.ui.LoginQRActivity;

import com.chinamobile.rcs.contacts.ErpContactReqListener;
import com.chinamobile.rcs.contacts.MainActivity;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.UserfulPhonesFragment;
import com.obvalin.redpaper.strategy.SdkManagerImpStrategy;
import com.obvalin.redpaper.utils.SdkInitManager4Red;
import com.welravio.rcs.business.listener.LoadFinishedListener;

import java.util.ArrayList;
import java.util.List;

public class ChinasoftInterfaceImpl extends ChinasoftInterface {

	/**
	 * Registered capability listeners. Every add, remove and notification loop synchronizes on
	 * this list itself, so any other code that touches it must take the same lock. Duplicates are
	 * allowed: a callback added twice is notified twice, and one removeRcsCapCallback call drops
	 * only its first occurrence.
	 */
	ArrayList<CapQueryCallback> capCallbacks = new ArrayList<ChinasoftInterface.CapQueryCallback>();

	@Override
	public void enterGroups(Context context) {
		// 进入群的入口
		BaseToast.makeText(context, "群,请修改ChinasoftiInterface.enterGroups",
				Toast.LENGTH_LONG).show();

	}

	@Override
	public void startNewMsg(Context context) {
		// 新建短信的入口
		BaseToast.makeText(context,
				"新建短信,请修改ChinasoftiInterface.startNewMsg",
				Toast.LENGTH_LONG).show();

	}

	@Override
	public void startNewMsg(Context context, String phonenumber) {
		// 新建短信的入口
		BaseToast.makeText(
				context,
				"新建短信,号码：" + phonenumber
						+ ",请修改ChinasoftiInterface.startNewMsg",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void startNewMsg(Context context, String phonenumber,
			boolean isFunction, boolean fromMessage) {
		// 新建短信的入口
		BaseToast.makeText(
				context,
				"新建短信,号码：" + phonenumber
						+ ",请修改ChinasoftiInterface.startNewMsg",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void sendMsgByGroup(Context context, String groupid,
			ContactList mChoiceActionModeSelList) {

		BaseToast.makeText(context,
				"新建短信,号码， 请修改ChinasoftiInterface.sendMsgByGroup",
				Toast.LENGTH_LONG).show();

	}

	@Override
	public void startCallNumber(Context context, String number) {
		// Dials directly through ApplicationUtils.placeCall, and no toast is shown on this path.
		ApplicationUtils.placeCall(context, number);
	}

	@Override
	public void startCallNumber(Context context, String number, int type) {
		// The type argument is not used, so this overload behaves exactly like the two-argument
		// one.
		ApplicationUtils.placeCall(context, number);
	}

	@Override
	public void startVideoCallNumber(Context context, String number) {
		BaseToast.makeText(
				context,
				"视频呼叫号码：" + number + ",请修改ChinasoftiInterface.startNewMsg",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void enterPublicAccount(Context context) {
		BaseToast.makeText(context, "进入公众账号", Toast.LENGTH_LONG).show();

	}

	@Override
	public void enterFeiXin(Context context) {
		BaseToast.makeText(context, "飞信好友导入，请修改ChinasoftiInterface.enterFeiXin",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void sendMsgByVcardString(Context context,
			final String vcardString, List<BaseContact> contactList) {
		BaseToast.makeText(context, "分享名片", Toast.LENGTH_LONG).show();
	}

	@Override
	public void getRcsCap(final List<String> phoneList, final int capToQuery) {

		// The work is handed to MainActivity.mExecutor, so this method returns at once and
		// callbacks are made from whatever thread that executor uses, not from the caller's.
		MainActivity.mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					int errorCode;
					if (phoneList != null) {
						// Null or empty entries are skipped, and a null phoneList produces no
						// callbacks at all.
						for (String phone : phoneList) {
							if (TextUtils.isEmpty(phone)) {
								continue;
							}
							// Only the last character decides the simulated result, compared by
							// char code. '0' and '1', or anything below '1', give cap 256, and '2'
							// to '5' give 512. '6', '7', '9' and any higher code give 0, while '8'
							// is reported as a failure with errorCode -1. For example
							// "13900000012" ends in '2', so each callback gets
							// mtcCapCbCapQOk(phone, capToQuery, 512).
							int lastDigit = phone.charAt(phone.length() - 1);
							// The lock is held while every callback runs, so registration from
							// another thread waits until this phone's notifications finish.
							synchronized (capCallbacks) {
								int cap = 0;
								// errorCode is reset for each phone so that a failure on one
								// number does not carry over to the next.
								errorCode = 0;
								if (lastDigit <= '1') {
									cap = 256;
								} else if (lastDigit >= '2' && lastDigit <= '5') {
									cap = 512;
								} else if (lastDigit >= '6' && lastDigit <= '7') {
									cap = 0;
								} else if (lastDigit == '8') {
									errorCode = -1;
								}
								// A callback that adds or removes a callback from inside this loop
								// changes the list while it is being iterated. That can make the
								// iterator throw, and the exception is caught below and stops the
								// remaining phones.
								for (CapQueryCallback callback : capCallbacks) {

									if (errorCode < 0) {
										// On failure, capToQuery is not passed, so the callback
										// receives the phone, a cap of 0 and -1.
										callback.mtcCapCbQFailed(phone, cap,
												errorCode);
									} else {
										callback.mtcCapCbCapQOk(phone,
												capToQuery, cap);
									}
								}
							}
						}
					}
				} catch (Exception e) {
					// Any exception ends the whole batch, and phones after the failing one get no
					// callback.
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void getRcsCap(final String phone, final int capToQuery) {
		MainActivity.mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Each single-number query waits two seconds on the executor thread before
					// answering, and it occupies that thread in the meantime.
					Thread.sleep(2000);
					int capValue = 0;
					int errorId = 0;
					if (!TextUtils.isEmpty(phone)) {

						int lastDigit = phone.charAt(phone.length() - 1);
						// A last character of '6' or higher by char code, such as '6' to '9' or a
						// letter, yields capValue 1. Anything lower, including '0' to '5', sets an
						// error id instead. A null or empty phone sets a different error id.
						if (lastDigit >= '6') {
							capValue = 1;
						} else {
							capValue = 0;
							errorId = 58369;
						}
					} else {
						errorId = 58370;
						capValue = 0;
					}
					
					synchronized (capCallbacks) {
						for (CapQueryCallback callback : capCallbacks) {
							// When an error id is set, no callback is told anything. A message is
							// printed once per registered callback instead, so listeners waiting
							// on this number get no answer.
							if (errorId != 0) {
								System.out
										.print("getRcsCap(final String phone,final int capToQuery) error");
							} else {
								callback.mtcCapCbCapQOk(phone, capToQuery,
										capValue);
							}
						}
					}

				} catch (Exception e) {
					// An InterruptedException from the sleep also lands here, and in that case no
					// callback is made.
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * 增加回调
	 */
	@Override
	public void addRcsCapCallback(CapQueryCallback capCb) {

		// Because this takes the same lock as the notification loops, a callback added from
		// another thread during a running notification is seen only by later queries.
		synchronized (capCallbacks) {
			capCallbacks.add(capCb);
		}
	}

	/**
	 * 取消回调
	 */
	@Override
	public void removeRcsCapCallback(CapQueryCallback capCb) {

		synchronized (capCallbacks) {
			capCallbacks.remove(capCb);
		}
	}

	@Override
	public void startRcsRegister(Context context) {
		BaseToast.makeText(context, "开通融合通信业务", Toast.LENGTH_LONG).show();
	}

	@Override
	public void startBusinessHallActivity(Context context) {
		BaseToast.makeText(context, "进入中国移动网上营业厅", Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public Fragment getYellowPageFragment() {
		// A new UserfulPhonesFragment is created on every call, so callers that need a single
		// instance must keep it themselves.
		return new UserfulPhonesFragment();
	}

	@Override
	public String getYellowPageFragmentTitle() {
		return "黄页";
	}

	@Override
	public void ChooseGroup(Context context) {
		BaseToast.makeText(context, "请修改ChinasoftiInterface.ChooseGroup",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void startNetWorkCallNumber(Context context, String number) {
		BaseToast.makeText(
				context,
				"拨打网络电话：" + number + ",请修改ChinasoftiInterface.startNewMsg",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void startRcsLogin(Context context) {

	}

	@Override
	public void startHDCallNumber(Context context, String number) {
		BaseToast.makeText(
				context,
				"拨打高清电话：" + number + ",请修改ChinasoftiInterface.startNewMsg",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void moveoutGroup(Context context, int userType, String accountId,
			String groupId) {

		// Only the toast with accountId is shown; userType and groupId are not used.
		BaseToast.makeText(context, "已将该成员" + accountId + "移出群！",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void startMyProfileSetting(Context context) {
		BaseToast.makeText(context, "开启个人资料设置界面  startMyProfileSetting ！",
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void startCallMeet(Context context,
			ArrayList<BaseContact> contactList) {
		// contactList must not be null, because its size is read to build the message.
		BaseToast.makeText(
				context,
				"启动多方通话(" + contactList.size() + "个参与者) startCallMeet ！",
				Toast.LENGTH_LONG).show();
	}

  @Override
  public void checkAppVersions(Context context, boolean showAlwaysToast) {
    
  }

	@Override
	public void enterCricle(Context context) {
		BaseToast.makeText(context, "启动圈子enterCricle ！",Toast.LENGTH_LONG).show();		
	}

	@Override
	public void getRemainflow(Context context, String phoneNumber,
			String session, CallBack observer) {
		
	}

	@Override
	public void getRemainCall(Context context, String phoneNumber,
			String session, CallBack observer) {
		
	}

	

	@Override
	public void startThemeSetting(Context context) {
	  BaseToast.makeText(context, "主题风格", Toast.LENGTH_LONG).show();
		
	}

  @Override
  public void onPerformanceLog(String message, int code) {
    
  }

	@Override
	public ArrayList<String> getRecentNumber() {
		// A new list is built on each call, so callers may change it freely. Its twelve entries
		// keep their order, including the duplicates "13900000011" and "13900000015" and the entry
		// "-2", and callers receive them as they are.
		ArrayList<String> recent = new ArrayList<String>();
		recent.add("13900000011");
		recent.add("13900000012");
		recent.add("13900000013");
		recent.add("13900000011");
		recent.add("13000000001");
		recent.add("13900000015");
		recent.add("13900000015");
		recent.add("-2");
		recent.add("13900000014");
		recent.add("10086");
		recent.add("13900000016");
		recent.add("13900000017");
		return recent;
	}

	@Override
	public void enterYellowPager(Context context) {
		BaseToast.makeText(context, "进入黄页", Toast.LENGTH_LONG).show();
	}

	@Override
	public void startLoginQRActivity(final Context context,
			final String imsi, final boolean isSecretly) {
		// the PC's QR session id, confirmed on the friends service's login screen
		Intent intent = new Intent(context, LoginQRActivity.class);
		intent.putExtra("QRCORD_PCTOKEN", imsi);
		// The extra keys must match what LoginQRActivity looks up; isSecretly travels under
		// FROM_MY_DEVICE.
		intent.putExtra("FROM_MY_DEVICE", isSecretly);
		context.startActivity(intent);
	}

  @Override
  public void enterEnhanceScreenSetting(Context context,
      ArrayList<String> specialGroups, ArrayList<String> specialContacts) {
    BaseToast.makeText(context, "增强屏幕显示，请修改ChinasoftiInterface.enterEnhanceScreenSetting",
        Toast.LENGTH_LONG).show();
  }

  @Override
  public void enterEditGroupPage(Context context, ArrayList<BaseContact> extraUserList) {
  }

  @Override
  public void enterPublicAccount(Context context, String account) {
    BaseToast.makeText(context,
				"跳转到公众账号，请修改ChinasoftiInterface.enterPublicAccount", Toast.LENGTH_LONG)
				.show();
  }

  @Override
  public void enterContactSetting(Context context) {
    BaseToast.makeText(context,
				"跳转到我-设置-联系人，WelravioInterface.enterContactSetting", Toast.LENGTH_LONG)
				.show();
  }

  @Override
  public void showMarkDialog(Context context, String phoneNumber) {
    BaseToast.makeText(context, "弹出本地标记对话框", Toast.LENGTH_LONG)
		.show();
  }

  @Override
  public String queryMarkContent(Context context, String phone) {
    String str = null;
    // Always returns null, so callers must treat null as the answer for every phone.
    return str;
  }

  @Override
  public void sendExvcard(String vcardString, String phoneNumber) {
    
  }

  @Override
  public void sendExvcard(Context context, long exmailid, String recipents,
      String subject, String accountName, final String vcardString) {
    
  }

  @Override
  public boolean hasInitSdk(Context context) {
    return false;
  }

  @Override
  public void shareVcard(Activity activity, String vcardString, boolean isMMS, long threadId) {
    
  }

  @Override
  public void forwardVcard(Activity activity, String vCard, String displayName, int key) {
  }

  @Override
  public void forwardMms(Activity activity, long mSubMessageId, String action) {
  }

  @Override
  public void loadConversationList(Context context, LoaderManager loaderManager,
      LoadFinishedListener listener) {
  }

  @Override
  public String getGroupMemberName(Context context, String address, String phoneNumber) {
    return null;
  }

  @Override
  public boolean isPublicAccountEnabled() {
    return false;
  }

  @Override
  public void setNeedUpdate(boolean need) {
    
  }

  @Override
  public boolean queryLoginState(Context context) {
    return false;
  }

  @Override
  public void checkGroupQrResult(Context context, String qrString, String action) {
    
  }

  @Override
  public boolean isShowGroupQR() {
    return false;
  }

  @Override
  public void startEnrichCallNumber(Context context, String state, String phone,
      String number) {
    
  }

  @Override
  public String queryEmployeeVNumber(Context context, List<String> phoneList) {
    return null;
  }

  @Override
  public String queryUserVNumber(Context context) {
    return null;
  }

  @Override
  public Intent startEnterpriseContactsSelector(Activity activity, int sceneType,
      List<String> contacts, int selectState, String enterLimitInfo) {
    return null;
  }

  @Override
  public void insertRecentContact(Context context, BaseContact contact) {
    
  }

  @Override
  public List<BaseContact> queryRecentContact(Context context) {
    return null;
  }

  @Override
  public boolean isEnterpriseUser(Context context, String phone) {
    return false;
  }

  @Override
  public void insertRecentContacts(Context context, List<BaseContact> baseContactList) {
    
  }

  @Override
  public void getMyErpIds(Context context, ErpContactReqListener listener) {
    
  }

  @Override
  public void erpSearch(Context context, String keyWord, String erpId, ErpContactReqListener listener) {
    
  }

  @Override
  public BaseContact getEnterpriseEmployee(Context context, String phone) {
    return null;
  }

  @Override
  public List<String> getEnterpriseIds(Context context) {
    return null;
  }

  @Override
  public void enterEmployeeActivity(Context context) {
    
  }

  @Override
  public void startHungUpUrl(Context context, String url) {
   
  }

  @Override
  public void payingByScanQRCode(Context context, PayingByScanQRCodeCallBack callBack,
      final String CMCCFeeCode, final String enterpriseID) {
    // the merchant's code (MERC_ID, USR_OPR_NO) goes to the red-packet SDK's merchant payment
    SdkManagerImpStrategy.payingByScanQRCode(context, CMCCFeeCode, enterpriseID,
        new SdkInitManager4Red.CallBack4InitFinish() {
          @Override
          public void onSuccess() {
            // The SDK's finish callback is mapped one to one: onSuccess goes to payingSuccess, and
            // onFailure goes to payingFail with the SDK's code and message unchanged. callBack
            // must be non-null, because it is dereferenced when the result arrives.
            callBack.payingSuccess();
          }

          @Override
          public void onFailure(int errorCode, String message) {
            callBack.payingFail(errorCode, message);
          }
        });
  }

  @Override
  public List<String> getMemberListTwenty(Context context, String threadId) {
    return null;
  }

  @Override
  public void startMultiVideoCall(Context context,List<BaseContact> baseConts,String groupId) {
    
  }

  @Override
  public void addMultiVideoCallMember(ArrayList<BaseContact> onMultiVideoAdd) {
    
  }

  @Override
  public void intoWebviewActivity(Context context, String title) {
  }
  
	
}
