/*
 * Shows a dialog listing mark categories for one phone number, and marks, re-marks or unmarks that
 * number. initView asks MarkNumberManager for the number's current mark. When the number is
 * already marked, it switches to the mark_type_marked array and preselects the entry whose text
 * equals the stored mark content. A click either goes to an external listener or is handled here:
 * choosing the current mark only shows a toast, the "不标记" entry runs deleteMarkContact, and any
 * other entry runs markContact. Both run the manager call on a background thread, then post a
 * toast to the UI thread, send arg1 = 1 to the caller's Handler and broadcast
 * intent.action.update.mark.
 */
package com.chinamobile.rcs.contacts.view;

import com.cmcc.cmrcs.android.widget.BaseToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.strangecallssdk.common.MarkTypes;
import com.zentezo.strangecallssdk.StrangeCallsSdk;
import com.welravio.rcs.business.R;
import com.chinamobile.rcs.contacts.adapter.MarkListAdapter;
import com.chinamobile.rcs.contacts.htm.MarkNumberInfo;
import com.chinamobile.rcs.contacts.htm.MarkNumberManager;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.YoushuUtil;

import java.util.concurrent.Executors;

public class MarkNumberDialog extends BaseDialog implements AdapterView.OnItemClickListener {

	private Context mActivity;
	private ListView mListview;
	private String[] mMarkType = new String[] {};
	private MarkListAdapter mAdapter;

	/**
	 * Index of the number's current mark in the shown array; -2 means no current mark, so it
	 * matches no list position in onItemClick.
	 */
	private int selectedPosition = -2;
	/**
	 * Last chosen index; it starts at -1, which markContact treats as nothing chosen.
	 */
	private int clickPosition = -1;

	private AdapterView.OnItemClickListener mListener;
	private String mTitle;
	private TextView tvTitle;
	private Button sureBtn,negativeBtn;

	private String mNumber;
	private MarkNumberInfo info;
	private Handler mhandler;

	/**
	 * This constructor leaves mNumber null, so only the number constructor can mark or unmark a
	 * number.
	 */
	public MarkNumberDialog(Context context, MarkListAdapter adapter, AdapterView.OnItemClickListener listener,
			String mTitle) {
		super(context);
		mActivity = context;
		this.mTitle = mTitle;
		this.mListener = listener;
		this.mAdapter = adapter;
		initView();
	}
	
	public MarkNumberDialog(Context context, String number,Handler handler){
		super(context);
		if (!StrangeCallsSdk.getInstance().isInitialized()) {
			StrangeCallsSdk.getInstance().init(context);
        }
		mActivity = context;
		mNumber = number;
		mhandler = handler;
		mAdapter = new MarkListAdapter(context);
		// This empty placeholder array is replaced in initView, which loads the real entries and
		// the current selection.
		mAdapter.changeDataSet(mMarkType, -1);
		initView();
	}

	private void initView() {
		setContentView(R.layout.asp_mark_number_dialog);
		
		sureBtn = (Button) findViewById(R.id.dialog_btn_sure);
		negativeBtn = (Button) findViewById(R.id.dialog_btn_negative);
		
		info = MarkNumberManager.getInstance(mActivity.getApplicationContext()).getMarkNumberInfo(mNumber);
		mMarkType = mActivity.getResources().getStringArray(R.array.mark_type);
		if(info!=null){
			// Only a MARKED entry switches arrays. The loop then finds the stored mark text in
			// mark_type_marked: if it equals entry 2, both positions become 2. With no match they
			// stay at -2 and -1.
			if(info.getMarkType() == MarkTypes.MARKED){
				mMarkType = mActivity.getResources().getStringArray(
						R.array.mark_type_marked);
				int i=0;
				String markName = info.getMarkContent();
				for(i=0;i<mMarkType.length;i++){
					if(markName.equals(mMarkType[i])){
						selectedPosition = i;
						clickPosition = selectedPosition;
						break;
					}
				}
			}
		}
		
		// Both are negative only when no current mark was found, so the sure button starts
		// disabled for unmarked numbers.
		if(clickPosition <0 && selectedPosition <0){
			sureBtn.setEnabled(false);
		}

		mAdapter.changeDataSet(mMarkType, selectedPosition);
		mListview = (ListView) findViewById(R.id.datalist);
		mListview.setAdapter(mAdapter);
		mListview.setDivider(null);
		mListview.setOnItemClickListener(this);
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public ListView getListView() {
		return mListview;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mListener != null)
			mListener.onItemClick(parent, view, position, id);
		else {
			// position indexes mMarkType and is highlighted in the adapter before any network work
			// starts.
			clickPosition = position;
			mAdapter.changeDataSet(mMarkType, clickPosition);
			if(clickPosition == selectedPosition){
				BaseToast.makeText(mActivity, "已标记为" + mMarkType[clickPosition], Toast.LENGTH_SHORT).show();
			}else{
				// Entries are told apart by their text: the "不标记" entry unmarks, and every other
				// entry marks.
				if("不标记".equals(mMarkType[clickPosition])){
					deleteMarkContact();
					YoushuUtil.onEventVersionNew(mActivity, "cal", "000147");
				}else{
					// Logs one event code for each position from 0 to 4; other positions log
					// nothing but are still marked.
					switch (position) {
					case 0:
						YoushuUtil.onEventVersionNew(mActivity, "cal", "000141");
						break;
					case 1:
						YoushuUtil.onEventVersionNew(mActivity, "cal", "000142");
						break;
					case 2:
						YoushuUtil.onEventVersionNew(mActivity, "cal", "000143");
						break;
					case 3:
						YoushuUtil.onEventVersionNew(mActivity, "cal", "000145");
						break;
					case 4:
						YoushuUtil.onEventVersionNew(mActivity, "cal", "000146");
						break;

					default:
						break;
					}
					markContact();
				}
			}
		}
		// Runs after every click, also when an external listener handled it, so results arrive
		// later through toasts, the Handler and the broadcast.
		dismiss();
	}
	
	/**
	 * Past the network check, nothing happens unless the number currently has a MARKED entry. The
	 * broadcast sends mark_type -1 and an empty description to signal removal. A false result and
	 * any exception show the same failure toast.
	 */
	private void deleteMarkContact(){
		if(ApplicationUtils.isNetworkAvailable(mActivity)){
			if(info != null && info.getMarkType() == MarkTypes.MARKED){      //有标记 删除标记
				Executors.newCachedThreadPool().execute(new Runnable() {
					
					@Override
					public void run() {
						try {
							if(MarkNumberManager.getInstance(mActivity.getApplicationContext()).delMarkNumberInfo(mNumber)){
								showToastOnUiThread("已删除标记");
								Message message = new Message();
								message.arg1 = 1;
								mhandler.sendMessage(message);
								
								Intent intent = new Intent("intent.action.update.mark");
								intent.putExtra("mark_number", mNumber);
								intent.putExtra("mark_type", -1);
								intent.putExtra("mark_type_desc", "");
								mActivity.sendBroadcast(intent);
							}else{
								showToastOnUiThread("删除标记失败，请连接网络后重试");
							}
						} catch (Exception e) {
							showToastOnUiThread("删除标记失败，请连接网络后重试");
						}
					}
				});
			}
		}else{
			BaseToast.makeText(mActivity, "请连接网络后重试", 1000).show();
		}
	}
	
	/**
	 * Refuses numbers whose info source is "huangye". On success, selectedPosition is updated from
	 * the worker thread, and the broadcast carries clickPosition together with its text.
	 * clickPosition is an index into whichever array the dialog showed.
	 */
	private void markContact(){
		if(AndroidUtil.isNetworkConnected(mActivity)){
			Executors.newCachedThreadPool().execute(new Runnable() {
				
				@Override
				public void run() {
					try {
						if(info!=null && "huangye".equals(info.getSource())){
							showToastOnUiThread("特殊号码，不可标记");
						}else if(clickPosition != -1){
							if(MarkNumberManager.getInstance(mActivity.getApplicationContext()).addNumberMark(mNumber, mMarkType[clickPosition])){
								showToastOnUiThread("已标记为" + mMarkType[clickPosition]);
								selectedPosition = clickPosition;
								Message message = new Message();
								message.arg1 = 1;
								mhandler.sendMessage(message);
								
								Intent intent = new Intent("intent.action.update.mark");
								intent.putExtra("mark_number", mNumber);
								intent.putExtra("mark_type", clickPosition);
								intent.putExtra("mark_type_desc", mMarkType[clickPosition]);
								mActivity.sendBroadcast(intent);
							}else{
								showToastOnUiThread("标记失败");
							}
						}
					} catch (Exception e) {
						showToastOnUiThread("标记失败");
					}
				}
			});
		}else{
			BaseToast.makeText(mActivity, "请连接网络后重试", 1000).show();
		}
	}
	
	/**
	 * Casts the context to Activity, so the dialog must be built with an Activity context; a null
	 * context or empty text shows nothing.
	 */
	private void showToastOnUiThread(final String content){
		if(mActivity != null && !TextUtils.isEmpty(content)){
			((Activity)mActivity).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseToast.makeText(mActivity, content, 1000).show();
				}
			});
		}
	}

	/**
	 * Stores the title and applies it only when tvTitle has been set.
	 */
	public void setDialogTitle(String title) {
		this.mTitle = title;
		if (tvTitle != null) {
			tvTitle.setText(mTitle);
		}
	}
}
