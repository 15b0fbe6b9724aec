/*
 * Shows a fixed list of three sample members in a checkable list and, when the add button is
 * tapped, hands the checked members to the shared RFMultiCallManger through doSelectMemberFinish
 * and closes. Layout and view ids are looked up by name at runtime in the app's own resources, so
 * those names must exist there.
 */
package com.prinofen.calllib.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.obvalin.base.xmlobject.MultiCallMember;
import com.prinofen.calllib.listener.RFKichCallMemberSelectListener;
import com.prinofen.calllib.manager.RFMultiCallManger;

import java.util.ArrayList;
import java.util.List;

public class RFAddMemberTestActivity extends Activity {
	
	private ListView mListView;
	private RFMultiCallKichItemAdapter adapter;
	private List<MultiCallMember> mlist = new ArrayList<MultiCallMember>();
	private Button mMultiAddBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("rf_call_add_member_test", "layout", getPackageName()));
		
		// The list must be filled before the adapter is built, because the adapter copies the
		// members when it is constructed.
		initMList();
		
		mListView = (ListView)findViewById(getResources().getIdentifier("rf_call_add_member_list", "id", getPackageName()));
		adapter = new RFMultiCallKichItemAdapter(this, mlist, new RFKichCallMemberSelectListener() {
			// The selection count is ignored here, so the add button stays enabled even with
			// nothing checked.
			@Override
			public void setDeleteBtnStatus(int selectSize) {
			}
		});
		
		mListView.setAdapter(adapter);
		
		mMultiAddBtn = (Button) findViewById(getResources().getIdentifier("rf_call_add_member_btn", "id", getPackageName()));
		mMultiAddBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e("wxm", "mMultiAddBtn onClick() ");
				// This is the adapter's own selection list, empty if nothing was checked, passed
				// on as is.
				List<MultiCallMember> checkList = adapter.getCheckList();
				RFMultiCallManger.getInstance().doSelectMemberFinish(checkList);
				finish();
			}
		});
	}
	
	public void initMList() {
		
		MultiCallMember member1 = new MultiCallMember();
		member1.setMobile("13800000001");
		member1.setName("张三a");
		
		MultiCallMember member2 = new MultiCallMember();
		member2.setMobile("13800000002");
		member2.setName("李四a");
		
		MultiCallMember member3 = new MultiCallMember();
		member3.setMobile("13800000003");
		member3.setName("王五a");
		
		
		mlist.add(member1);
		mlist.add(member2);
		mlist.add(member3);
	}
}
