/*
 * Shows a full-screen dimmed dialog listing the given conference members with checkboxes, and
 * removes the checked ones from the room through RFMultiCallManger.addOrRemoveConference, using
 * the room id, user id and user name supplied at construction. The member list is copied into the
 * dialog and copied again by the adapter, so later changes to the caller's list are not shown. The
 * adapter reports the checked count back, which turns the delete button on or off.
 */
package com.prinofen.calllib.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvalin.base.xmlobject.MultiCallMember;
import com.prinofen.calllib.listener.RFKichCallMemberSelectListener;
import com.prinofen.calllib.manager.RFMultiCallManger;

import java.util.ArrayList;
import java.util.List;

public class RFMultiCallKichDialog extends AlertDialog {
	
	private Context mContext;
	private ListView mMultiMember;
	private TextView mMultiClose;
	private Button mMultiDeleteBtn;
	private RFMultiCallKichItemAdapter adapter;
	private List<MultiCallMember> mlist = new ArrayList<MultiCallMember>();
	private String mRoomId;
	private String mUserId;
	private String mUserName;

	/**
	 * The list must not be null, since addAll on null throws.
	 */
	public RFMultiCallKichDialog(Context context, List<MultiCallMember> list, String roomId, String userId, String userName) {
		super(context);
		this.mContext = context;
		mlist.addAll(list);
		this.mRoomId = roomId;
		this.mUserId = userId;
		this.mUserName = userName;
		
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(mContext.getResources().getIdentifier("rf_call_dialog_kich_member", "layout", mContext.getPackageName()));
		
		// Sizing and gravity are applied after setContentView so the window fills the screen
		// instead of wrapping its content; a dimAmount of 0.5 darkens what lies behind by half.
		getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		getWindow().setGravity(Gravity.CENTER);  
		
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        
        
        mMultiClose = (TextView) findViewById(mContext.getResources().getIdentifier("rf_call_kich_member_close", "id", mContext.getPackageName()));
        mMultiClose.setOnClickListener(new View.OnClickListener() {
        	
    		@Override
    		public void onClick(View v) {
    			dismiss();
    		}
    	});
        

		
		mMultiMember = (ListView)findViewById(mContext.getResources().getIdentifier("rf_call_kich_member_list", "id", mContext.getPackageName()));
		mMultiDeleteBtn = (Button) findViewById(mContext.getResources().getIdentifier("rf_call_kich_member_btn", "id", mContext.getPackageName()));
		// Starts disabled because nothing is checked yet; the adapter callback below is the only
		// place that enables it.
		mMultiDeleteBtn.setEnabled(false);
		mMultiDeleteBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e("wxm", "mMultiDeleteBtn onClick() ");
				List<MultiCallMember> list = adapter.getCheckList();
				// operation type 2 removes the selected members from the conference
				RFMultiCallManger.getInstance().addOrRemoveConference(mRoomId, mUserId, mUserName, list, 2);
				dismiss();
			}
		});
		
		// Built after the delete button is found because its callback writes to mMultiDeleteBtn;
		// for example, checking one box gives selectSize 1 and enables it, and unchecking it gives
		// 0 and disables it again.
		adapter = new RFMultiCallKichItemAdapter(mContext, mlist, new RFKichCallMemberSelectListener() {
			
			@Override
			public void setDeleteBtnStatus(int selectSize) {
				Log.e("wxm", "selectSize = "+selectSize);
				if(selectSize > 0) {
					mMultiDeleteBtn.setEnabled(true);
				}else {
					mMultiDeleteBtn.setEnabled(false);
				}
			}
		});
		
		mMultiMember.setAdapter(adapter);
	}
}
