/*
 * Shows a dialog listing phone numbers from an AddBlackListAdapter, lets the user tick or untick
 * each one, and on confirm syncs those choices into the block list through
 * BlackWhiteListDBManager. Row clicks keep two lists, ticked and unticked, and hand the ticked
 * list back to the adapter. The confirm button first deletes unticked numbers, then adds ticked
 * ones up to a cap of 1000 entries. It then refreshes any attached contact list and notifier and
 * closes. A press outside the title-to-content band dismisses the dialog.
 */
package com.chinamobile.rcs.contacts.view;

import com.cmcc.cmrcs.android.widget.BaseToast;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.adapter.AddBlackListAdapter;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.interfaces.DataSetnotify;
import com.welravio.rcs.R;

import java.util.ArrayList;

public class AddToBlackDialog extends BaseDialog implements AdapterView.OnItemClickListener{
    private TextView mTiltView;
    private Button negativeBtn;
    private Button positiveBtn;
    private ListView mNumberListView;
    private LinearLayout content;
    /**
     * Numbers to add on confirm; the constructor replaces this with the caller's list, so it is
     * the caller's list object that gets edited.
     */
    private ArrayList<String> checkedNumber = new ArrayList<String>();
    /**
     * Numbers the user unticked in this dialog; only these are considered for removal on confirm.
     */
    private ArrayList<String> unCheckedNumber = new ArrayList<String>();
    private AddBlackListAdapter mAdapter;
    private String mTitle;
    private DataSetnotify mNotify;
    private ContactListView mListView;
    private Context ctx;
	public AddToBlackDialog(Context context,AddBlackListAdapter adapter,String title,ArrayList<String> checknumber, DataSetnotify notify) {
		super(context);
		ctx = context;
		mAdapter = adapter;
		mTitle = title;
		mNotify = notify;
		// Stores the caller's list reference itself, then hands that same list to the adapter.
		checkedNumber = checknumber;
		mAdapter.SetCheckedList(checkedNumber);
		initView();
	}
	
	private void initView(){
	    setContentView(R.layout.asp_add_black_dialog);
	    mTiltView = (TextView) findViewById(R.id.title);
	    negativeBtn = (Button) findViewById(R.id.dialog_btn_negative);
	    positiveBtn = (Button) findViewById(R.id.dialog_btn_sure);
	    mNumberListView = (ListView) findViewById(R.id.datalist);
	    content = (LinearLayout) findViewById(R.id.asp_add_black_content);
	    mNumberListView.setAdapter(mAdapter);
	    mNumberListView.setOnItemClickListener(this);
	    // A null or empty title keeps whatever text the layout gives the title view.
	    if(!TextUtils.isEmpty(mTitle)){
	        mTiltView.setText(mTitle);
	    }
	    setButtonListerner();
	}
	
	/**
	 * 这个是联系人界面的ListView。
	 * */
	public void setListView(ContactListView listView){
	    mListView = listView;
	}
	
	private void setButtonListerner(){
	    positiveBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Removals run before additions, so numbers freed here count toward the 1000 cap
                // checked below. A number is deleted, with list type 0, only when isNeedIntercept
                // reports true for it.
                for(String number:unCheckedNumber){
                    if(BlackWhiteListDBManager.isNeedIntercept(number)){
                        BlackWhiteListDBManager.deleteBlackWhiteListByNum(number, 0);
                    }
                }
                for(String number:checkedNumber){
                    // Checked before every add: once list type 0 holds 1000 or more entries, a
                    // toast shows and the rest of checkedNumber is skipped, but the refresh and
                    // dismiss below still run. Example: at 999 entries with three ticked numbers
                    // not yet listed, the first is added and the second stops at the toast.
                    if(BlackWhiteListDBManager.getBlackWhiteListSize(0) >= 1000){
                        BaseToast.makeText(ctx, "黑名单人数已满", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if(!BlackWhiteListDBManager.isNeedIntercept(number)){
                        BlackWhiteListDBManager.addBlackList(number);
                    }
                }
                // Both refreshes are optional: setListView may never be called, and the notifier
                // may be null.
                if(mListView != null){
                    mListView.notifyDataSetChanged();
                }
                if(mNotify != null){
                    mNotify.notifyDataSet();
                }
                dismiss();
            }
        });
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
	}
	
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row checkbox's current state decides which way the toggle goes. Both lists are
        // updated so that a clicked number sits in at most one of them, and the adapter gets
        // checkedNumber again whenever that list changes.
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.asp_select_checkbox);
        String number = (String)mAdapter.getItem(position);
        if(checkBox.isChecked()){
            checkBox.setChecked(false);
            if(checkedNumber.contains(number)){
                checkedNumber.remove(number);
                mAdapter.SetCheckedList(checkedNumber);
            }
            if(!unCheckedNumber.contains(number)){
                unCheckedNumber.add(number);
            }
        }else{
            checkBox.setChecked(true);
            if(!checkedNumber.contains(number)){
                checkedNumber.add(number);
                mAdapter.SetCheckedList(checkedNumber);
            }
            if(unCheckedNumber.contains(number)){
                unCheckedNumber.remove(number);
            }
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(mTiltView != null){
            // A touch whose y lies strictly between the title's top in the window and that top
            // plus the content height is handled normally. For example, with the title at 200 and
            // content 600 high, y=500 passes through, while a press at y=100 dismisses the dialog.
            // Outside that band only ACTION_DOWN dismisses and is consumed; other actions fall
            // through to super.
            int [] tiltLocation = new int[2];
            mTiltView.getLocationInWindow(tiltLocation);
            if(ev.getY() > tiltLocation[1] && ev.getY() < tiltLocation[1] + content.getHeight()){
                return super.dispatchTouchEvent(ev);
            }else{
                if(ev.getAction() == MotionEvent.ACTION_DOWN){
                    dismiss();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
