/*
 * Routes a "message this group" action from a contact label to either a one-to-one chat or a group
 * message screen. It does this by flattening the chosen contacts into one entry per phone number.
 * sendMsgByGroup does the flattening and picks the route, and toSingleChat opens the cached
 * conversation for the number or else a fresh editor. addRcsCapCallback collects callbacks in a
 * list guarded by its own monitor.
 */
package com.cmcc.cmrcs.android.cap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.ui.utils.ConvCache;
import com.cmcc.cmrcs.android.ui.utils.SensorsUtils;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.Conversation;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ChinasoftInterfaceImpl extends ChinasoftInterface {
	ArrayList<CapQueryCallback> capCallbacks = new ArrayList<>();
	@Override
	public void addRcsCapCallback(CapQueryCallback callback) {
		synchronized (capCallbacks) {
			capCallbacks.add(callback);
		}
	}

	@Override
	public void getRcsCap(String num, int type) {

	}

	@Override
	public List<String> getMemberListTwenty(Context mContext, String groupUUid) {
		return null;
	}

	@Override
	public void sendMsgByGroup(Context context,int label_id, String desc, ContactList datas, int type) {
		// Three parallel lists: index i holds a number, the name of its contact and the contact
		// itself, so the single-chat path can read all three at index 0.
		ArrayList<String> queryUsers = new ArrayList<>();
        ArrayList<String> userNames = new ArrayList<>();
        ArrayList<SimpleContact> owners = new ArrayList<>();
		for(SimpleContact pureContact : datas){
			if(pureContact != null){
				List<PhoneKind> numberArray = pureContact.getAddressList();
				// A contact adds one entry per non-empty number, so one contact with two numbers
				// takes the group path below. Empty values in an address list are dropped, but a
				// contact with no address list adds its getNumber() value unchecked.
				if(numberArray != null && numberArray.size() != 0){
					Iterator<PhoneKind> iterator = numberArray.iterator();
					while (iterator.hasNext()){
						PhoneKind number = iterator.next();
						String num = number.getValue();
                        String userName = pureContact.getName();
                        if(!TextUtils.isEmpty(num)){
                            queryUsers.add(num);
                            userNames.add(userName);
                            owners.add(pureContact);
                        }
					}
				} else {
					queryUsers.add(pureContact.getNumber());
                    userNames.add(pureContact.getName());
                    owners.add(pureContact);
				}
			}
		}


        // Exactly one entry opens a one-to-one chat; zero entries fall to the group bundle built
        // from the label id and description, as two or more do. A tracking point is recorded only
        // when type is 0 or 1.
        if(queryUsers.size() == 1){
			if(type == 0){
				SensorsUtils.buryEnterMessagePoint("\u5355\u804a","\u6d88\u606f\u9875",
						"\u53f3\u4e0a\u89d2\u52a0\u53f7-\u5206\u7ec4\u7fa4\u53d1\u4e00\u4e2a\u4eba\u7684\u5206\u7ec4");
			}else if (type == 1){
				SensorsUtils.buryEnterMessagePoint("\u5355\u804a","\u901a\u8baf\u5f55\u9875",
						"\u6807\u7b7e\u5206\u7ec4\u7fa4\u53d1\u4fe1\u606f-\u9009\u62e9\u5355\u4eba\u5206\u7ec4");
			}
            // The raw id comes from the contact that supplied the one number.
            toSingleChat(context,queryUsers.get(0),userNames.get(0),(int)owners.get(0).getRawId());
        }else {
            Bundle bundle = MessageProxy.instance.getServiceInterface().getLabelGroupBundle(context,label_id,desc,queryUsers, null);
            MessageProxy.instance.getUiInterface().goMessageDetailActivity(context,bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
        }
	}
	/**
	 * The number is normalized with getNumForStore both for the cache lookup and for the new
	 * editor bundle, so both use the stored form; rawId is passed only when no conversation
	 * exists.
	 */
	private void toSingleChat(Context context,String phone,String name,int raw_id){
		Conversation conv = ConvCache.getInstance().getConversationByAddress(NumberUtils.getNumForStore(phone));
		Bundle bundle ;
		if(conv != null){  //如果在首页已经存在这跟记录，直接进入这条会话界面
			bundle = MessageProxy.instance.getServiceInterface().getBundleFromConv(context,conv, false);
			MessageProxy.instance.getUiInterface().goMessageDetailActivity(context,bundle);
		}else{             //没有就进入全新的界面
			HashMap<String,Object> extras = new HashMap<>();
			extras.put("rawId",raw_id);
			bundle =  MessageProxy.instance.getServiceInterface().getMessageEditBundle(
					context,NumberUtils.getNumForStore(phone),name,extras);
			MessageProxy.instance.getUiInterface().goMessageDetailActivity(context,bundle);
		}
	}
}
