/*
 * Shows delivery receipts for a message sent to several recipients. initData reads the
 * semicolon-separated "addresses" and the "msgId" extras, turns each address into a ContactItem
 * named from the contacts cache, and loads the receipts for that msgId. initView then hands both
 * lists to ReceiptListAdapter, so initData must have run first or msgReceiptList is still null.
 */
package com.welravio.rcs.ui.activity.receipt;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.model.MsgReceipt;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.activity.contact.ContactItem;
import com.welravio.rcs.ui.adapter.receipt.ReceiptListAdapter;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MsgReceiptUtils;
import com.welravio.rcs.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息回执列表页
 *
 */
public class ReceiptListActivity extends BaseActivity {
	private String TAG = ReceiptListActivity.class.getSimpleName();
	
	/** 回执列表 */
	private ListView lv_receipt;
	private List<MsgReceipt> msgReceiptList;
	/**
	 * Holds one entry per address from the "addresses" extra, in the same order, and is the same
	 * list the adapter displays.
	 */
	private ArrayList<ContactItem> mlist = new ArrayList<ContactItem>();
	private String[] lists;
	private ReceiptListAdapter adapter;
	
	/** 短信msgId */
	private String msgId;
	
	@Override
	public void initData(Bundle savedInstanceState) {
		getIntent().putExtra("title", "送达回执");
		RcsApplication.setTransparentStatusBar((Activity) this);
		
		String addresses = getIntent().getStringExtra("addresses");
		msgId = getIntent().getStringExtra("msgId");
		LogF.d(TAG, "msgId = " + msgId + " ,addresses = " + addresses);
		
		getMassMember(addresses);
		
		// 查询短信回执状态
		msgReceiptList = MsgReceiptUtils.queryReceipt(this, msgId);
	}
	
	@Override
	public int getContentViewId() {
		return R.layout.receipt_list;
	}

	@Override
	public void initView() {
		lv_receipt = (ListView) findViewById(R.id.lv_receipt);
		
		LogF.d(TAG, "mlist.size() = " + mlist.size() + "， mlist = " + mlist + ":::" 
				+ "msgReceiptList.size()= " + msgReceiptList.size() + "， msgReceiptList = " + msgReceiptList);
		adapter = new ReceiptListAdapter(this, mlist, msgReceiptList);
		lv_receipt.setAdapter(adapter);
	}

	@Override
	public void registerObserver() {
		
	}

	@Override
	public void onReceiverNotify(int messageId, Object data, int param) {
		
	}
	
	private void getMassMember(String addrs) {
		// Java's split drops trailing empty strings, so "138;139;" gives two items, but "138;;139"
		// gives three with an empty one in the middle.
		lists = addrs.split(";");
		if (lists != null) {
			for (String number : lists) {
				ContactItem item = new ContactItem();
				item.setNumber(number);
				
				SimpleContact simple = ContactsCache.getInstance().searchContactByNumber(number);
				// A cached contact with a blank name counts as unknown, so the number itself
				// becomes the name and no rawId is set.
				if (simple != null && !StringUtil.isEmpty(simple.getName())) {
					item.setName(simple.getName());
					item.setRawId(simple.getRawId());
					
				} else {
					item.setName(number);
				}

				mlist.add(item);
			}
		}
	}
}
