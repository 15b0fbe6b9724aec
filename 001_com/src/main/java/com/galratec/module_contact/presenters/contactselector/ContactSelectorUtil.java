/*
 * Static helpers for the contact selector. getPresenter maps the intent's integer "SOURCE" extra
 * to a presenter subclass with its multi-select flag, reports an analytics entry label for some
 * sources, and stores the result in the static mPresenter that the no-argument getPresenter
 * returns. canSelect applies a fixed order of number checks controlled by four flags.
 * parseBaseContact and changeToBaseContact turn selection beans or plain strings into BaseContact
 * objects, and both setMobclickAgent overloads send the "selector_choice_new" event through
 * MobclickAgent.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.interfaces.SimpleSelectBean;
import com.ixvono.business.model.Employee;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactSelectorUtil {
	public final static int ENTERPRISE_VIEW = 0x0100;//亲友、商务选择联系人
	public static final int LOCAL_VIEW = 0x0200;//本地选择联系人
	public final static int GROUP_CHOOSE_VIEW = 0x0300;//群聊天, 通话。视频。传消息
	public final static int GROUP_MASS_CHOOSE_VIEW = 0x0400;//群发助手选择联系人
	public final static int FACE2FACE_CREATE_GROUP_VIEW = 0x0500;//面对面建群
	private static final String TAG = ContactSelectorUtil.class.getSimpleName();
	public final static String LABEL_GROUP_ID_KEY = "label_or_group_id_key";
	public final static String SELECTED_NUMBERS_KEY = "add_person_selected_numbers";
	/**
	 * Overwritten by every getPresenter(Intent, ...) call, including with null when the source is
	 * not recognised.
	 */
	public static ContactSelectorContract.Presenter mPresenter;
	public static ContactSelectorContract.Presenter getPresenter(Intent intent,
			Activity mcontext,
			ContactSelectorContract.ActivityView iview){

		ContactSelectorContract.Presenter presenter = null;
		// A missing extra gives -1, which reaches the default branch and leaves presenter null.
		int source = (intent.getIntExtra("SOURCE", -1));
		// Holds the analytics label; in fall-through chains, later cases set it only while it is
		// still empty, so the first case entered decides the label.
		String emptyStr = "";
		LogF.d(TAG,"getPresenter: "+source);
		switch (source){
			// Cases 57, 56 and 2 fall through to the same MsgForwardPresenter. For source 56,
			// emptyStr is empty at the first check and gets 56's label, case 2's check then sees a
			// non-empty value and keeps it.
			case 57:
				emptyStr = "\u901a\u7528_\u6d4f\u89c8\u5668\u8f6c\u53d1";
			case 56:
				if(TextUtils.isEmpty(emptyStr)){
					emptyStr = "\u901a\u7528_\u6211\u7684\u4e8c\u7ef4\u7801\u8f6c\u53d1";
				}
			case 2:
                if(TextUtils.isEmpty(emptyStr)){
                    emptyStr = "\u6d88\u606f_\u8f6c\u53d1";
                }
				setMobclickAgent(mcontext,emptyStr);
                presenter = new MsgForwardPresenter(mcontext, iview, intent, false);
                break;

			case 0:
				presenter = new NewMsgPresenter(mcontext, iview, intent, false);
				break;

			// The same fall-through pattern applies: source 3 keeps its own label, source 33 sets
			// its label, and both create StartOrNewGroupPersenter with multi-select on.
			case 3:
				emptyStr = "\u6d88\u606f_\u53d1\u8d77\u804a\u5929";
			case 33://发起群聊
				if(TextUtils.isEmpty(emptyStr)){
					emptyStr = "\u8054\u7cfb_\u65b0\u5efa\u7fa4\u804a";
				}
				setMobclickAgent(mcontext,emptyStr);
				presenter = new StartOrNewGroupPersenter(mcontext, iview, intent, true);
				break;
			case 4:
				emptyStr = "\u6d88\u606f_\u6dfb\u52a0\u7fa4\u804a\u6210\u5458";
				setMobclickAgent(mcontext,emptyStr);
				presenter = new GroupAddContactPresenter(mcontext, iview, intent, true);
				break;
			case 5:
				presenter = new GroupDeleteContactPresentor(mcontext, iview, intent, true);
				break;
			case 8:
				emptyStr = "\u6d88\u606f_\u7fa4\u804a\u591a\u65b9\u901a\u8bdd";
				setMobclickAgent(mcontext,emptyStr);
				presenter = new GroupMultiVideoPresentor(mcontext, iview, intent, true);
				break;
			case 9:
				presenter = new GroupTransferPresenter(mcontext, iview, intent, false);
				break;
			case 10://@群成员
				presenter = new AtGroupMemberPresenter(mcontext, iview, intent, true);
				break;
			case 11:
				presenter = new VCardSendPresenter(mcontext, iview, intent, false);
				break;
			case 12://分享应用
				presenter = new ShareAppPresenter(mcontext, iview, intent, false);
				break;
			case 16:
				presenter = new One2OneNewGroupPersenter(mcontext, iview, intent, true);
				break;
			case 17:
				emptyStr = "\u6d88\u606f_\u514d\u8d39\u77ed\u4fe1";
				setMobclickAgent(mcontext,emptyStr);
				presenter = new NewFreeMsgPresenter(mcontext, iview, intent, false);
				break;
			case 22:
				presenter = new GroupMemberListPresenter(mcontext, iview, intent, false);
				break;
			case 23:
				emptyStr = "\u8054\u7cfb_\u5206\u4eab\u540d\u7247";
				setMobclickAgent(mcontext,emptyStr);
				presenter = new ShareVCardContactDetailPresenter(mcontext, iview, intent, false);
				break;
			case 15://分享我的名片
				presenter = new ShareMyCardPresenter(mcontext, iview, intent, false);
				break;
			case 19:
				presenter = new SuperMeetingPersenter(mcontext, iview, intent, true);
				break;
			case 60:
				presenter = new MultiCallMemberListPresenter(mcontext, iview, intent, false);
				break;
			case 61:
				presenter = new SuperMeetingCallPresenter(mcontext, iview, intent, true);
				break;

			// These six sources share one analytics label and one multi-select MultiCallPresenter.
			case 1:
			case 46:
			case 47:
			case 51:
			case 52:
			case 62:
				emptyStr = "\u901a\u8bdd_\u591a\u65b9\u901a\u8bdd";
				setMobclickAgent(mcontext,emptyStr);
				presenter = new MultiCallPresenter(mcontext, iview, intent, true);
				break;
			case 13:
			case 49:
			case 50:
				// These sources report the same label as source 8, although they create a
				// different presenter.
				emptyStr = "\u6d88\u606f_\u7fa4\u804a\u591a\u65b9\u901a\u8bdd";
				setMobclickAgent(mcontext,emptyStr);
				presenter = new GroupMultiCallPresenter(mcontext, iview, intent, true);
				break;
			case 40:
				emptyStr = "\u6d88\u606f_\u7fa4\u804a\u591a\u65b9\u901a\u8bdd";
				setMobclickAgent(mcontext,emptyStr);
				presenter = new MultiCallAddPersonPresenter(mcontext, iview, intent, true);
				break;
			case 42:
				presenter = new GroupMultiCallAddPersonPresenter(mcontext, iview, intent, true);
				break;
			case 26:
				presenter = new LabelMultiCallPresenter(mcontext, iview, intent, true);
				break;
			case 43:
				LogF.d(TAG,"LabelMultiCallAddPersonPresenter source="+source);
				presenter = new LabelMultiCallAddPersonPresenter(mcontext, iview, intent, true);
				break;
			case 14:
				presenter = new MultiVideoPresenter(mcontext, iview, intent, true);
				break;
			case 36:
				presenter = new MultiVideoAddPersonPresenter(mcontext, iview, intent, true);
				break;
			case 63:
				presenter = new SuperMeetingAddPersonPresenter(mcontext, iview, intent, true);
				break;
			case 44:
				LogF.d(TAG,"LabelMultiVideoAddPersonPresenter source="+source);
				presenter = new LabelMultiVideoAddPersonPresenter(mcontext, iview, intent, true);
				break;
			case 25:
				presenter = new LabelDeleteMemberPresenter(mcontext, iview, intent, true);
				break;
			case 27:
				presenter = new LabelMultiVideoPresenter(mcontext, iview, intent, true);
				break;
			case 45:
				presenter = new GroupMultiVideoAddPersonPresenter(mcontext, iview, intent, true);
				break;
			case 48:
				emptyStr = "\u6d88\u606f_\u7fa4\u53d1\u52a9\u624b";
				setMobclickAgent(mcontext,emptyStr);
				presenter = new GroupMassPresenter(mcontext, iview, intent, true);
				break;
			case 59:
				presenter = new LabelGroupMassPresenter(mcontext, iview, intent, true);
				break;
			case 30:
				emptyStr = "\u8054\u7cfb_\u5206\u7ec4\u6dfb\u52a0\u6210\u5458";
				setMobclickAgent(mcontext,emptyStr);
				presenter = new LabelAddContactPresenter(mcontext, iview, intent, true);
				break;

			case 55:
			case 58:
				// Sources 55 and 58 both get the single-select group member presenter, because the
				// flag passed is false.
				presenter = new GroupMemberSingleSelectPresentor(mcontext, iview, intent, false);
				break;
			case 54:
				presenter = new GroupMemberMultiSelectPresentor(mcontext, iview, intent, true);
				break;
			case 31:
				presenter = new LocalContactSelectorJSPresenter(mcontext, iview, intent, true);
				break;
			case 53:
				presenter = new OfflineSMSPresenter(mcontext, iview, intent, true);
				break;
			// Unlisted sources leave presenter null, and that null is what gets stored and
			// returned.
			default:
				break;

		}

		mPresenter = presenter;
		return presenter;
	}

	private static void setMobclickAgent(Activity mcontext,String source){
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// Sends the entry label under the fixed key "selector_entry".
		hashMap.put("selector_entry", source);
		MobclickAgent.onEvent(mcontext, "selector_choice_new", hashMap);
	}

	/**
	 * 上报选择人数的数据统计
	 *
	 * @param mContext
	 * @param source
	 * @param nums
	 */
	public static void setMobclickAgent(Activity mContext, String source, String nums) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// Unlike the entry overload, the key here is the caller's source string, and the value
		// embeds nums inside a fixed text wrapper.
		hashMap.put(source, "选择人数（" + nums + "）");
		MobclickAgent.onEvent(mContext, "selector_choice_new", hashMap);
	}

	public static boolean canSelect(String myNumber,
									boolean canSelectSelf,
									boolean canSelectFixedPhone,
									boolean containsPhone,
	                                boolean canPc) {
		if (TextUtils.isEmpty(myNumber)) {
			return false;
		}
		// 不能选择自己
		String simpleNumber = NumberUtils.getDialablePhoneWithCountryCode(myNumber);
		if (!canSelectSelf) {
			String sp_tmp = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
			if (simpleNumber.equals(sp_tmp)) {
				return false;
			}
		}
		// Only element 1 of the split result is examined by the fixed-line, "@pc" and mobile
		// checks below.
		String[] phones = NumberUtils.splitPhoneAndCountryCode(simpleNumber);

		// 支持固话的页面，固话先判断
		if (canSelectFixedPhone) {
			String realNumber = phones[1];
			// 港澳及大陆固话判断
			if (NumberUtils.isHongKongFixedPhoneNumber(realNumber) || NumberUtils.isChinaFixedPhoneNumber(realNumber)) {
				return true;
			}
		}

        // pc电话号码的特殊逻辑
        if (canPc && "@pc".equals(phones[1])) {
            return true;
        }

		if (containsPhone) {
			boolean isPhone = NumberUtils.isHongKongPhoneNumber(phones[1]);
			// 手机号码判断
			isPhone |= NumberUtils.isChinaPhoneNumber(phones[1]);
			if (!isPhone) {
				return false;
			}
		}
		// 默认的包含的联系人不能选择
		boolean isOnlyRead = SelectedContactsData.getInstance().isDefaultContain(myNumber);
		if (isOnlyRead) {
			return false;
		}
		return true;
	}

	/**
	 * 将选择项转为BaseContact对象
	 * @param simpleSelectBean
	 * @return
	 */
	public static BaseContact parseBaseContact(SimpleSelectBean simpleSelectBean) {
		// An Employee is converted, a BaseContact is returned as the same instance, and anything
		// else, including null (instanceof is false for null), yields a new empty BaseContact.
		if (simpleSelectBean instanceof Employee) {
			return ((Employee)simpleSelectBean).toBaseContact();
		} else if (simpleSelectBean instanceof BaseContact) {
			return (BaseContact)simpleSelectBean;
		} else {
			return new BaseContact();
		}
	}

	/**
	 * 将字符号串转为BaseContact对象
	 *
	 * @param recipientList
	 * @return
	 */
	public static ArrayList<BaseContact> changeToBaseContact(List<String> recipientList) {
		// A null input returns null rather than an empty list; empty strings are skipped, and each
		// kept string becomes both the number and the name, with rawId -1.
		ArrayList<BaseContact> list = new ArrayList<BaseContact>();
		if (recipientList == null) {
			return null;
		}
		int id = 1;
		int rawId = -1;
		for (String str : recipientList) {
			if (TextUtils.isEmpty(str)) {
				continue;
			}
			BaseContact info = new BaseContact();
			info.setNumber(str);
			info.setName(str);
			info.setRawId(rawId);
			info.setId(id);
			list.add(info);
		}
		return list;
	}

	/**
	 * Returns the presenter stored by the last getPresenter(Intent, ...) call; this is null before
	 * any call or after an unrecognised source.
	 */
	public static ContactSelectorContract.Presenter getPresenter() {
		return mPresenter;
	}
	
}
