/*
 * Lists the names and phone numbers from a vCard string and from an existing contact, lets the
 * user tick which to keep, and passes the ticked ones to the new-contact screen to merge them. The
 * constructor runs initData, then initView. initData parses the vCard, loads the contact by raw
 * ID, fills the static mdata list through getNameAndPhone, and seeds mapCheck with one flag per
 * list position. Item clicks change those flags. The positive button dismisses the dialog and runs
 * mergerContactTask, which reads the flags back from the adapter. Because the lists and the flag
 * map are static, every instance shares them, and each load clears and refills them.
 */
package com.galratec.module_contact.dialog;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.model.StructuredNameKind;
import com.chinamobile.icloud.im.vcard.ReadVCardAndAddContacts;
import com.cmcc.cmrcs.android.data.contact.data.ContactAccessor;
import com.cmcc.cmrcs.android.ui.dialogs.BaseDialog;
import com.cmcc.cmrcs.android.ui.utils.VcardContactUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_contact.R;
import com.galratec.module_contact.adapter.VcardCombineContactAdapter;
import com.ixvono.common.dialog.RCSProgressDialog;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 将vcard与已有联系人合并的dialog
 */
public class VcardCombineContactDialog extends BaseDialog implements View.OnClickListener {
    private String mtitle;
    private Context mContext;
    String familyName;
    String givenName;
    String suffix;
    String middleName;
    String piefix;
    private int rawID;
    /**
     * Holds name entries first (the vCard's, then the contact's), then the contact's phones, then
     * the vCard's new phones. Each index is also the key into mapCheck.
     */
    public static List<Object> mdata;
    /**
     * The click listener uses this list's size to tell name rows from phone rows, which works only
     * because names come first in mdata.
     */
    public static List<StructuredNameKind> mNameList = new ArrayList<>();
    public static List<PhoneKind> mPhoneList = new ArrayList<>();
    private Button positiveBtn, negativeBtn;
    private ListView lvData;
    private VcardCombineContactAdapter mAdapter;
    ContentResolver mResolver;
    private String vcardString;

    private ProgressDialog dialog;
    ArrayList<String> phoneList = new ArrayList<String>();
    ArrayList<Integer> phoneType = new ArrayList<Integer>();
    public static final int STYLE_CHECKBOX = 3;// 复选
    public static int STYLE_DEFAULT = 0;
    public static int STYLE_SINGLE_BUTTON = 1;
    private RawContact mVcardrContact;
    private RawContact mRawContact;

    public static List<Long> deletInt = new ArrayList<Long>();
    /**
     * Maps String.valueOf(index in mdata) to whether that row is selected. The adapter gets the
     * same map through setMapCheck.
     */
    private static Map<String, Boolean> mapCheck;
    public VcardCombineContactDialog(Context context, 
    					String title,String vcardString, int rawid,ContentResolver resolver ) {
        super(context);
        this.mContext = context;
        this.mtitle = title;
        this.mResolver = resolver;
        this.vcardString = vcardString;
        this.rawID = rawid;
    	initData();
        initView();
    }
    
    private void initView() {
        setContentView(R.layout.asp_setting_manual_dialog);
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(mtitle);
        positiveBtn = (Button) findViewById(R.id.dialog_btn_positive);
        negativeBtn = (Button) findViewById(R.id.dialog_btn_negative);
        lvData = (ListView) findViewById(R.id.manaualdialoglist);
        mAdapter = new VcardCombineContactAdapter(mContext,mdata);
        mAdapter.setMapCheck(mapCheck);
        lvData.setOnItemClickListener(mClickListener);
        lvData.setAdapter(mAdapter);
        positiveBtn.setOnClickListener(this);
        negativeBtn.setOnClickListener(this);
    }

    /**
     * Reloads both contacts with the new raw ID and rebuilds the layout and adapter. The static
     * lists are cleared in getNameAndPhone, so entries do not pile up across refreshes.
     */
    public void refreshView(int rawid){
        this.rawID = rawid;
        initData();
        initView();
    }
    /**
     * 初始化数据
     */
    private void initData() {
        mVcardrContact = ReadVCardAndAddContacts.createdVcardStringToContact(mContext,vcardString);
        mRawContact = ContactAccessor.getInstance().getDetailContact(rawID);
        getNameAndPhone(mVcardrContact,mRawContact);
		// Checks the first name row and unchecks the other name rows, and checks every phone row.
		// For example, mdata [vName, rName, p1, p2] gives {"0":true, "1":false, "2":true,
		// "3":true}. Every index gets a key here, which the unboxing lookups later depend on.
		if(mdata != null && mdata.size() > 0){
			boolean isNameFirst = false;
			for(int i =0;i<mdata.size();i++){
				if(mdata.get(i) instanceof StructuredNameKind){
					mNameList.add((StructuredNameKind)mdata.get(i));
					if(!isNameFirst){
						isNameFirst = true;
						mapCheck.put(String.valueOf(i), true);
					}else{
						mapCheck.put(String.valueOf(i), false);
					}
				}else if(mdata.get(i) instanceof PhoneKind){
					mPhoneList.add((PhoneKind)mdata.get(i));
					mapCheck.put(String.valueOf(i), true);
				}
			}
		}

    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void show() {
        super.show();
    }
    
    @SuppressLint("NewApi")
	@Override
    public void onClick(View v) {
        // The dialog is dismissed first, and the task then uses mContext and the adapter's flags,
        // which remain after dismissal.
        if (v == positiveBtn) {
            dismiss();
            new mergerContactTask().execute();
        } else if (v == negativeBtn) {
            dismiss();
        }
    }

    /**
     * 选项点击事件
     */
    AdapterView.OnItemClickListener mClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Name rows act as a single choice: clicking the checked name unchecks it and leaves
			// no name selected, while clicking an unchecked name selects it and clears every other
			// name. Phone rows toggle on their own.
			if(position < mNameList.size()){
				if (mapCheck.get(String.valueOf(position))) {
					mapCheck.put(String.valueOf(position), false);
				}else{
					for(int i = 0;i<mNameList.size();i++){
						if(i== position){
							mapCheck.put(String.valueOf(i), true);
						}else{
							mapCheck.put(String.valueOf(i), false);
						}
					}
				}
			}else{
				if (mapCheck.get(String.valueOf(position))) {
					mapCheck.put(String.valueOf(position), false);
				}else{
					mapCheck.put(String.valueOf(position), true);
				}
			}

			mAdapter.setMapCheck(mapCheck);
        	mAdapter.notifyDataSetChanged();
		}
    };
    
    public interface ManualMergeFinishedListener{
    	void onManualMergeFinished();
    }
    
	/**
	 * 获取vcard和联系人中的姓名，号码
	 */
    private void getNameAndPhone(RawContact vContact,RawContact rContact) {
		// Creates the shared containers on first use, then clears them so data from an earlier
		// load or instance is dropped.
		if (mdata == null) {
			mdata = new ArrayList<Object>();
		}
		if (mapCheck == null) {
			mapCheck = new HashMap<String,Boolean>();
		}
		mdata.clear();
		mapCheck.clear();
		mNameList.clear();
		mPhoneList.clear();
        // A name is kept only if its given name or family name is non-empty. A name with only a
        // prefix or suffix is left out.
        if (null!= vContact && vContact.getStructuredName() != null && null!= vContact
				&& vContact.getStructuredName() != null && (!TextUtils.isEmpty(vContact.getStructuredName().getGivenName())|| !TextUtils.isEmpty(vContact.getStructuredName().getFamilyName()) )){
            mdata.add(vContact.getStructuredName());
        }
        if (null!= rContact && rContact.getStructuredName() != null && null!= rContact
				&& rContact.getStructuredName() != null && (!TextUtils.isEmpty(rContact.getStructuredName().getGivenName())|| !TextUtils.isEmpty(rContact.getStructuredName().getFamilyName()) )){
        
			mdata.add(rContact.getStructuredName());
        }
        if(null!= rContact && rContact.getPhones()!= null && rContact.getPhones().size()>0  ){
            for(PhoneKind kind : rContact.getPhones()){
                if(!  TextUtils.isEmpty (kind.getNumber())  ){
                    mdata.add(kind);
                }
            }
        }
        // The duplicate check uses exact String.equals, so numbers that differ only in formatting,
        // such as spaces or a country code, are both listed.
        if(null!= vContact && vContact.getPhones()!= null && vContact.getPhones().size()>0 ){
            for(PhoneKind kind : vContact.getPhones()){
                boolean isRepeat = false;
                if(!  TextUtils.isEmpty (kind.getNumber())  ){
                    // 已有联系人中存在相同号码时不再重复添加
                    for(int i=0;null!= rContact && rContact.getPhones()!= null && i<rContact.getPhones().size();i++){
                        if(kind.getNumber().equals(rContact.getPhones().get(i).getNumber())){
                            isRepeat = true;
                            break;
                        }
                    }
                    if(!isRepeat){
                        mdata.add(kind);
                    }
                }
            }
        }
    }

    /**
	 * 合并任务：收集选中的姓名和号码，打开新建联系人界面进行合并
	 */
    private class mergerContactTask extends AsyncTask<Void,Void,Integer>{

		private RCSProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows a non-cancelable progress dialog while the merge data is collected. Any
			// exception while showing it is ignored.
			try {
				if(dialog!=null){
					dialog.dismiss();
					dialog=null;
				}
				dialog =  new RCSProgressDialog(mContext, "正在合并请稍候…");
				dialog.setCancelable(false);
				if(!dialog.isShowing()){
					dialog.show();
				}
			} catch (Exception e) {
			}
		}

    	@Override
		protected Integer doInBackground(Void... arg0) {
    		try {
    			// Each run starts with new lists, so numbers from a previous run are not resent.
    			phoneList = new ArrayList<String>();
    			phoneType = new ArrayList<Integer>();
    			for (int i = 0; i < mdata.size(); i++) {
					if (mAdapter.getmMapCheck().get(String.valueOf(i))) {
						if (mdata.get(i) instanceof StructuredNameKind) {
							StructuredNameKind strName = (StructuredNameKind) mdata
									.get(i);
							// Each checked name overwrites these fields. If no name is checked,
							// they keep whatever an earlier run set, which is null at first.
							piefix = strName.getPrefix();
							familyName = strName.getFamilyName();
							givenName = strName.getGivenName();
							suffix = strName.getSuffix();
							middleName = strName.getMiddleName();
						} else if (mdata.get(i) instanceof PhoneKind){
							PhoneKind phoneKind = (PhoneKind) mdata.get(i);
							if(!  TextUtils.isEmpty (phoneKind.getNumber())  ){
								// phoneList and phoneType are instance fields that are replaced
								// with new lists at the start of each run.
								phoneList.add(phoneKind.getNumber());
								phoneType.add(phoneKind.getType());
							}
						}
					}
				}
    			// Sends the vCard intent from VcardContactUtils together with the collected
    			// numbers, types and name parts. A return of 0 means this call completed; any
    			// exception above returns 2 instead.
    			ContactProxy.instance.getUiInterface().getNewContactActivityUI().showForCombineContact(mContext,VcardContactUtils.intentFilterVcard(mContext,vcardString, rawID),phoneList, phoneType,
						piefix, familyName, givenName,
						middleName, suffix, rawID);
    			return 0;
			} catch (Exception e) {
				e.printStackTrace();
				return 2;
			}
		}


		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				// The dialog is made cancelable before it is dismissed, and failures here are
				// ignored. The toast then reports the outcome from the result code.
				dialog.setCancelable(true);
				dialog.dismiss();
			} catch (Exception e) {
			}

			switch (result) {
				case 0:
					BaseToast.makeText(mContext, "合并成功", 1000).show();
					break;
				case 1:
					BaseToast.makeText(mContext, "姓名不能为空", 1000).show();
					break;
				case 2:
					BaseToast.makeText(mContext, "合并失败", 1000).show();
					break;
				default:
					break;
			}
		}
    }

}
