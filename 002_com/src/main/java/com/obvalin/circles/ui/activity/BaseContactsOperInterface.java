/*
 * Shared actions for contact screens: sending a friend request for one friend, keyed by user id or
 * mobile number, and inviting a person by mobile number, both through mCircleManager with the
 * caller's listener.
 */
package com.obvalin.circles.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.CircleManager;
import com.obvalin.circles.model.Friend;

import java.util.ArrayList;

public class BaseContactsOperInterface extends BaseSelectCircleServiceActivity {
	private static final String TAG = BaseContactsOperInterface.class.getSimpleName();
	public void onClick4AddFriend(CircleManager.ReqestType_AddFriend type, Friend friend, View v,
			final BaseManager.StatusListener listener){
		// Only one value is sent: UID requests use the user id, and every other type uses the
		// mobile, turned into a string.
		ArrayList<String> opreList = new ArrayList<String>();
		if(CircleManager.ReqestType_AddFriend.UID == type) {
			opreList.add(friend.userid  + "");
		} else {
			opreList.add(friend.mobile  + "");
		}
		
		mCircleManager.addFriend(type, opreList, listener);
	}
	
	/**
	 * 该方法用来处理非飞信联系人的邀请功能。
	 */
	public void onClick4InvitePerson(Friend friend, View v,final BaseManager.StatusListener listener){
		// With no mobile number, no invite is sent and only a failure toast is shown.
		if(!TextUtils.isEmpty(friend.mobile)){
			mCircleManager.inviteObvalinFriend(friend.mobile, listener);
		}else{
			showToast(R.string.contacts_obvalin_invite_failure_tip);
		}
	}
}
