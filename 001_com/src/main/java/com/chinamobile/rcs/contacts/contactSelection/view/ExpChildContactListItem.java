/*
 * Renders one contact row in an expandable contact selection list and turns taps on it into
 * changes to the list's shared selection. bind stores the contact, the owning list view, the mode
 * flags and the group member list, then displayData fills in the name, the optional per-number
 * rows, the photo, the checkbox state and the divider and icon visibility. Selections live in the
 * list view's chooseedContacts map, mostly keyed by min-match number, and both the per-number
 * click handlers and mCheckListener write to it before telling the list's event listener. The
 * hosting Context must be a ContactSelectionActivity because bind and the listeners cast it, and
 * initView must have run through onFinishInflate before bind.
 */
package com.chinamobile.rcs.contacts.contactSelection.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.ICloudActivity;
import com.chinamobile.rcs.contacts.contactSelection.ContactSelectionActivity;
import com.chinamobile.rcs.contacts.contactSelection.model.UsuallyContact;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.RecentContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.DetailContact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ContactPhotoLoader;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.utils.RcsCapQueryUtil;
import com.chinamobile.rcs.contacts.utils.VcardContactUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.VcardCombineContactDialog;
import com.welravio.rcs.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpChildContactListItem extends LinearLayout
{
    /**
     * Set by bind and cast to ContactSelectionActivity or Activity throughout, so rows must only
     * be bound with that activity as context.
     */
    private Context mContext = null;

    /** contact name view **/
    private TextView nameTextView;
    private ImageView mBlackIcon;
    
    

    /** contact number view **/
    private TextView numberTextView;

    /** contact icon view **/
    private ImageView mIconView;
    /** contact icon view that displyed when selected **/
    private ImageView mSelectedIconView;

    /** contact check box **/
    private CheckBox checkBox;
    
    /**
     * Row container whose background switches between the selected and the normal list item
     * drawable.
     */
    private LinearLayout childContent;

    /**
     * Owning list, which holds the chooseedContacts map, the selection states, portrait_members,
     * the event listener and the adapter that this row reads and updates.
     */
    private ExpandableContactListView mExpContactsView;
    /** contact position **/
    private int mPosition;
    /**
     * Container that displayAddress empties and refills with one inflated row per phone number.
     */
    protected LinearLayout asp_much_number_layout;
    
    private SimpleContact mContact;
    
  //显示rcs标识
  	private ImageView mRcsIcon;
    
    /**
     * Multi-number mode: each number gets its own row, and consecutive entries with the same raw
     * id share one header.
     */
    private boolean isShowMuchMumber = false;
    
    /**
     * Call meeting mode: bind caps the limit at Limit_count, and numbers already in the list's
     * portrait_members cannot be deselected.
     */
    private boolean isCallMeet = false;
    /**
     * When true, showOrHideView never shows the blacklist icon.
     */
    private boolean isShowThreeTabs;
    
    
    /** list item divider **/
    private View dividerLine;
    
    /**
     * Created from the application context and used only to inflate the per-number rows.
     */
    private LayoutInflater layoutInflater;
    
    /**
     * Replaced by bind; the selection checks read the list view's portrait_members instead of this
     * field.
     */
    private ArrayList<String> portrait_members = new ArrayList<String>();
    /**
     * Maximum selection count for the checkbox path, taken from the activity and replaced by 5 in
     * call meeting mode; zero or less means no cap.
     */
    private int mLimitCount;
    
  //最多选择人数为5人
  	private static final int Limit_count = 5;
    
	  /**
	   * Created on the first vCard combine request and reused afterwards through refreshView.
	   */
	  private VcardCombineContactDialog dialog;

	  /**
	   * Intent extra key whose value, compared with the two constants below, picks the vCard
	   * action in mCheckListener.
	   */
	  private static String VCARD_SELECT_CONTACT = "vcard_select_contact";
	  private static String VCARD_INPORT_COMBINE = "vcard_inport_combine";
	  private static String VCARD_EXPORT = "vcard_export";
	  /**
	   * Ordered list whose entries at mPosition-1 and mPosition+1 decide whether this row shows
	   * its divider and header.
	   */
	  private ContactList groupMembers;
    
    public ExpChildContactListItem(Context context)
    {
        super(context);
        layoutInflater = (LayoutInflater)App.getAppContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public ExpChildContactListItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        layoutInflater = (LayoutInflater)App.getAppContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * initView runs only after the children are inflated, which is what makes the findViewById
     * lookups work.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        initView();
    }

    protected void initView()
   {
        asp_much_number_layout = (LinearLayout) findViewById(R.id.asp_group_much_number_layout);
        nameTextView = (TextView)findViewById(R.id.contact_name);
        numberTextView = (TextView)findViewById(R.id.contact_number);
        mIconView = (ImageView)findViewById(R.id.contact_icon);
        mBlackIcon = (ImageView)findViewById(R.id.black_list_icon);
        mSelectedIconView = (ImageView)findViewById(R.id.selected_child_icon);
        childContent = (LinearLayout) findViewById(R.id.asp_exp_child_content);
    	checkBox = (CheckBox)findViewById(R.id.contact_check);
    	

    	// Forced visible at inflate time; displayCheckBox sets the final visibility on every bind.
    	checkBox.setVisibility(View.VISIBLE);
    	mRcsIcon = (ImageView) findViewById(R.id.contact_rcs_icon);
        dividerLine = findViewById(R.id.button_line);

    }
    

    
    
    /**
     * Binding resets all per-row state, so a recycled row carries nothing from its last contact.
     * Example: the activity limit is 10 and isCallMeet is true, so mLimitCount becomes 5 before
     * anything is drawn.
     */
    public void bind(Context context, SimpleContact contact, int arg1, int position,
            ExpandableContactListView listView, boolean isShowMore, boolean isCallMeet,boolean isShowThreeTabs,ArrayList<String> portraitMem,ContactList groupMembers)
    {
        mContext = context;
        mPosition = position;
        mContact = contact;
        this.isShowThreeTabs = isShowThreeTabs;
        mExpContactsView = listView;
        this.isShowMuchMumber = isShowMore;
        this.isCallMeet = isCallMeet;
        this.portrait_members = portraitMem;
        mLimitCount = ((ContactSelectionActivity)mContext).getLimitCount();
        this.groupMembers = groupMembers;
        
        if(this.isCallMeet){
        	mLimitCount = Limit_count;
        }
        displayData();
        
    }
    
    /**
     * showOrHideView runs last so its icon, name and blacklist visibility override what
     * displayCheckBox set for the same views.
     */
    private void displayData(){
    	
    	displayName();
    	
    	if(isShowMuchMumber){
    		displayAddress();
    		// In multi-number mode the row itself stops taking clicks and the per-number rows
    		// handle selection.
    		setClickable(false);        		
    	}
    	
    	displayContactPhoto();
    	
    	displayCheckBox();
    	
    	showOrHideView();

    }
    
    

	/**
	 * Hides repeated parts when neighbouring entries belong to the same contact. Example in
	 * multi-number mode: entries 3 and 4 share raw id 42, so row 3 hides its divider and row 4
	 * hides its photo, name and blacklist icon. With a null or empty groupMembers nothing changes.
	 * The next check compares raw id only, while the previous check also needs the same contact
	 * type.
	 */
	protected void showOrHideView() {
		if(groupMembers != null && groupMembers.size() > 0){
			SimpleContact next = null;
			// Bounds checks: the last entry has no next and the first has no previous, so both
			// stay null there.
			if(mPosition < groupMembers.size() - 1){
				next = groupMembers.get(mPosition+1);
			}
			SimpleContact pre = null;
			if(mPosition > 0){
				pre = groupMembers.get(mPosition - 1);
			}
        		
            if (isShowMuchMumber && next != null
            		&& mContact != null && mContact.getRawId() == next.getRawId())
            {
                dividerLine.setVisibility(View.INVISIBLE);
            }
            else
            {
                dividerLine.setVisibility(View.VISIBLE);
            }
        		
            if (isShowMuchMumber && pre != null
            		&& mContact != null && pre.getContactType() == mContact.getContactType() && pre.getRawId() == mContact.getRawId())
            {
                
                mIconView.setVisibility(View.INVISIBLE);
                nameTextView.setVisibility(View.GONE);
                mBlackIcon.setVisibility(View.INVISIBLE);
            }
            else
            {
            	mIconView.setVisibility(View.VISIBLE);
                nameTextView.setVisibility(View.VISIBLE);
                // Blacklist lookup goes through the contact cache by number and is skipped when
                // isShowThreeTabs is set.
                if (BlackWhiteListDBManager.isInBlacklistOrNot(ContactsCache.getInstance().searchContactByNumber(mContact.getNumber())) && !isShowThreeTabs)
                {
                    mBlackIcon.setVisibility(View.VISIBLE);
                }
                else
                {
                    mBlackIcon.setVisibility(View.INVISIBLE);
                }
            }
        }
	}

	/**
	 * In multi-number mode a contact whose address count is not 1 hides the main checkbox, because
	 * its per-number rows carry their own. Otherwise the checkbox reflects whether the list's
	 * selection states contain the contact's min-match number.
	 */
	private void displayCheckBox() {
		if (isShowMuchMumber && mContact.getAddressCount() != 1)
        {
            checkBox.setVisibility(View.INVISIBLE);
        }
        else
        {
            boolean contain = mExpContactsView.getSelectionStates()
                    .containsKey(PhoneNumUtilsEx.getMinMatchNumber(mContact.getNumber()));
            // The listener is cleared before setChecked so that rebinding a recycled row does not
            // fire mCheckListener and change the selection map; it is attached again at the end.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(contain);
            if (BlackWhiteListDBManager.isInBlacklistOrNot(mContact))
            {
                mBlackIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                mBlackIcon.setVisibility(View.INVISIBLE);
            }
            // Both branches show the normal photo and hide the selected icon; only the background
            // differs.
            if (contain)
            {
            	mIconView.setVisibility(View.VISIBLE);
                mSelectedIconView.setVisibility(View.GONE);
                childContent.setBackgroundResource(R.drawable.asp_selection_list_item_bg_state);
            }
            else
            {
            	mIconView.setVisibility(View.VISIBLE);
                mSelectedIconView.setVisibility(View.GONE);
                childContent.setBackgroundResource(R.drawable.asp_common_list_item_bg_state);
            }
            checkBox.setVisibility(View.VISIBLE);
        }
        // In add-to-contact mode the checkbox is hidden, but clickCheckBox can still toggle it
        // through performClick.
        if (((ContactSelectionActivity)mContext).getAddToContact()){
        	checkBox.setVisibility(View.GONE);
        }
       
        checkBox.setOnCheckedChangeListener(mCheckListener);
	}
    
    
    /**
     * The number line appears only in multi-number mode when the cached contact for this raw id
     * has more than one address. The RCS icon appears when the capability lookup for the number
     * returns a non-empty string.
     */
    private void displayName(){
    	nameTextView.setText(mContact.getName());
    	SimpleContact tempContact = ContactsCache.getInstance().getContactList()
                .getByRawId((int)mContact.getRawId());
    	if(isShowMuchMumber && tempContact.getAddressCount() > 1){
    		numberTextView.setText(mContact.getNumber());
            numberTextView.setVisibility(View.VISIBLE);
    	}else{
    		numberTextView.setVisibility(View.GONE);
    	}
    	String rcsCap = RcsCapQueryUtil.getInstance().getRcsCap(mContact.getNumber());
		mRcsIcon.setVisibility(TextUtils.isEmpty(rcsCap) ? View.GONE : View.VISIBLE);
    }
    
    private void displayAddress(){
        //if p > 1 , then show much number layout
  	  	asp_much_number_layout.removeAllViews();
  	  	SimpleContact tempContact = mContact;
           if (tempContact.getAddress(0) != null) {
               int p = tempContact.getAddressCount();
               if (p > 1) {
            	   	//最近使用的号码标红
            	   	HashMap<String, UsuallyContact> callDataList = RecentContactsCache.getInstance().getCallDataList();
					HashMap<String, UsuallyContact> netCallDataList = RecentContactsCache.getInstance().getNetCallDataList();
					// The last-used number is worked out from both the call records and the
					// net-call records.
					String lastUsedNumber = ContactUtils.getLastUsedNumber(mContact,callDataList,netCallDataList);
				   setBackgroundResource(R.color.white);
                   for (int i = 0; i < p; i++) {
                  	 final RelativeLayout asp_number_layout = (RelativeLayout) layoutInflater.inflate(R.layout.asp_group_much_number_layout, null);
                       TextView asp_contact_number = (TextView) asp_number_layout.findViewById(R.id.asp_contact_number);
                       final String number = tempContact.getAddressList().get(i).getValue();
                       asp_contact_number.setText(number);
                       if(!TextUtils.isEmpty(lastUsedNumber) && lastUsedNumber.equals(number)){
							// Red marks the most recently used number.
							asp_contact_number.setTextColor(Color.RED);
                       }
                       final CheckBox asp_number_checked = (CheckBox) asp_number_layout.findViewById(R.id.asp_group_number_checked);
                       asp_number_checked.setClickable(false);//勾选状态由整行点击控制
                       asp_much_number_layout.addView(asp_number_layout);
                       
                       // A number row starts checked when its min-match number is already a key in
                       // chooseedContacts.
                       if (mExpContactsView.chooseedContacts.get(PhoneNumUtilsEx.getMinMatchNumber(number)) != null) {
                           asp_number_checked.setChecked(true);
                       }
                       
                       // Toggles one number. Unchecking is refused in call meeting mode when the
                       // raw number is in portrait_members. Checking adds the number while fewer
                       // than Limit_count (5) are chosen. At 5 or more, only call meeting mode
                       // shows the limit toast; other modes still add it, so this cap applies only
                       // to call meetings and ignores mLimitCount.
                       asp_number_layout.setOnClickListener(new OnClickListener() {
  						
  						@Override
  						public void onClick(View v) {
  							int id = v.getId();
  							// Acts only when the clicked view carries the asp_number_layout id, so
  							// the inflated row's root must have that id.
  							if(id == R.id.asp_number_layout){
  								if (asp_number_checked.isChecked()) {
  									if (isCallMeet && mExpContactsView.portrait_members.contains(number)) {
  										BaseToast.makeText(getContext(), "该联系人已经参与通话！", Toast.LENGTH_SHORT).show();
  									} else {
  										asp_number_checked.setChecked(false);
  										mExpContactsView.chooseedContacts.remove(PhoneNumUtilsEx.getMinMatchNumber(number));
  									}
  								} else {
  									//已经选择了5个人，多方通话时不能再选择
  									if (mExpContactsView.chooseedContacts.size() < Limit_count) {
  										asp_number_checked.setChecked(true);
  										// An entry already in the map is kept as is rather than
  										// rebuilt.
  										BaseContact baseContact = mExpContactsView.chooseedContacts.get(PhoneNumUtilsEx.getMinMatchNumber(number));
  										if(baseContact == null){
  											baseContact = mExpContactsView.buildBaseContactFromSimpleContact(mContact, number);
  											mExpContactsView.chooseedContacts.put(PhoneNumUtilsEx.getMinMatchNumber(number), baseContact);
  										}
  									}else {
  		    							if (isCallMeet) {
  		    								BaseToast.makeText(getContext(), "人数已达上限！", Toast.LENGTH_SHORT).show();
  										} else {
  											asp_number_checked.setChecked(true);
  											BaseContact baseContact = mExpContactsView.chooseedContacts.get(PhoneNumUtilsEx.getMinMatchNumber(number));
  											if(baseContact == null){
  	  											baseContact = mExpContactsView.buildBaseContactFromSimpleContact(mContact, number);
  	  											mExpContactsView.chooseedContacts.put(PhoneNumUtilsEx.getMinMatchNumber(number), baseContact);
  	  										}
  										}
  									}
  								}
  								// The listener is told first, then the adapter rebinds every row
  								// so the checkboxes and backgrounds match the map again.
  								if (mExpContactsView.mEventListener != null) {
  		                            mExpContactsView.mEventListener.onContactItemSelected(mPosition,
  		                                    ExpChildContactListItem.this);
  		                        }
  								mExpContactsView.getExpandableAdapter().notifyDataSetChanged();
  							}
  						}
  					});
                   }
               }
           }
  	}
	  
	  
	  /**
	     * 加载头像
	     */
	    private void displayContactPhoto() {
	    	 // SIM contacts get a fixed icon; all others load a photo by raw id and number.
	    	 if (mContact.getAccountType() != null
	                 && mContact.getAccountType().equals("ACCOUNT_SIM_CONTACT"))
	         {
	            mIconView.setImageResource(R.drawable.asp_sim_contact_icon );
	         }else {
	             ContactPhotoLoader.getInstance().loadPhoto(mIconView, mContact.getRawId(), 0, mContact.getNumber(),0L);
	         }
	    }
	    
	    
    /**
     * checked 监听器
     */
    private CompoundButton.OnCheckedChangeListener mCheckListener = new CompoundButton.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
        	// Runs only on checking: it opens the edit screen for this raw id, passes the
        	// activity's phone number when one exists, and starts it for a result with request
        	// code 17.
        	if(((ContactSelectionActivity)mContext).getAddToContact() && isChecked){
        		
        		
      		    Intent addContact = ContactAccessor.getInstance().getEditContactIntent((int)mContact.getRawId());
	      		String number = ((ContactSelectionActivity)mContext).getPhoneNumber();
	      		if (!TextUtils.isEmpty(number)){
	      			addContact.putExtra("phone", number); 
	      		}
	      		addContact.putExtra(ICloudActivity.ACTIVITY_ANIMATION_TYPE_TAG, ICloudActivity.ACTIVITY_ANIMATION_UP_DOWN);
	      		((Activity)mContext).startActivityForResult(addContact, 17);
        	
        	}else if(((ContactSelectionActivity)mContext).getVcardSelectContact() && isChecked){
        		//获取名片导出和导入的类型
        		String type = ((ContactSelectionActivity)mContext).getIntent().getStringExtra(VCARD_SELECT_CONTACT);
        		//导出名片
        		if(!TextUtils.isEmpty(type) && type.equals(VCARD_EXPORT)){
        			// Export loads the full contact by raw id and hands it to the vCard share
        			// flow.
        			DetailContact tempContact = ContactAccessor.getInstance().getDetailContact((int)mContact.getRawId());
        			VcardContactUtils.getInstance().startShareVcard(mContext, "发送名片给朋友", tempContact, null, 0);
        			//导入
        		}else if(!TextUtils.isEmpty(type) && type.equals(VCARD_INPORT_COMBINE)){
        			// Combine needs a non-empty vCard string from the intent; without one,
        			// checking does nothing.
        			String vcardResult = ((ContactSelectionActivity)mContext).getIntent().getStringExtra("VCARD_STRING");
          		  if(!TextUtils.isEmpty(vcardResult)){
        			  if(dialog == null){
        			  dialog = new VcardCombineContactDialog(mContext, "联系人详情", vcardResult, (int)mContact.getRawId(), mContext.getContentResolver());
        			  }else{
        				  dialog.refreshView((int)mContact.getRawId());
        			  }
        			  dialog.setCanceledOnTouchOutside(true);
        			  Window window = dialog.getWindow(); 
        			  window.setWindowAnimations(R.style.asp_menuAnimation);
        			  dialog.show();
          		  }
        		}
        	}else {
			// Plain selection: numbers are added or removed, then the row look and the listener
			// are updated.
			int phoneCount = mContact.getAddressCount();
			if (isChecked) {
				if (phoneCount == 1) {
					if(mLimitCount > 0){
							// Refuses when the map is full and this number is new, or when the map
							// already holds more than the limit. Example with limit 5: size 5 and
							// number absent shows the toast; size 5 and number present replaces
							// its entry; size 6 always shows the toast; size 3 adds it.
							if(mExpContactsView.chooseedContacts.size() >= mLimitCount && (mExpContactsView
										.chooseedContacts.get(PhoneNumUtilsEx.getMinMatchNumber(mContact.getNumber())) == null ||
								mExpContactsView.chooseedContacts.size() != mLimitCount)){
								BaseToast.makeText(getContext(), "人数已达上限！", Toast.LENGTH_SHORT).show();
							}else{
                        	  mExpContactsView.chooseedContacts.put(
                                  PhoneNumUtilsEx.getMinMatchNumber(mContact.getNumber()),
                                  mExpContactsView.buildBaseContactFromSimpleContact(mContact, null));
                              }
					}else{
						// A limit of zero or less means no cap applies.
						mExpContactsView.chooseedContacts.put(PhoneNumUtilsEx.getMinMatchNumber(mContact.getNumber()),
								mExpContactsView.buildBaseContactFromSimpleContact(mContact, null));
					}

                    
				} else if (phoneCount > 1) {
					// Multi-number contacts are added under each raw number value, not the
					// min-match number, and with no limit check.
					for (int i = 0; i < phoneCount; i++) {
						String num = mContact.getAddressList().get(i).getValue();
						mExpContactsView.chooseedContacts.put(num,
								mExpContactsView.buildBaseContactFromSimpleContact(mContact, num));
					}
				}
			} else {
				if (phoneCount == 1) {
                    	// In call meeting mode, a number that is already in the call (matched by
                    	// min-match number) stays selected.
                    	if (isCallMeet && mExpContactsView.portrait_members.contains(PhoneNumUtilsEx.getMinMatchNumber(mContact.getNumber()))) {
								
								BaseToast.makeText(getContext(), "该联系人已经参与通话！", Toast.LENGTH_SHORT).show();
							} else {
								mExpContactsView.chooseedContacts.remove(PhoneNumUtilsEx.getMinMatchNumber(mContact.getNumber()));
							}

                } else if (phoneCount > 1) {
					for (int i = 0; i < phoneCount; i++) {
						String num = mContact.getAddressList().get(i).getValue();
						mExpContactsView.chooseedContacts.remove(num);
					}
				}
			}
			// After the change, the selected icon replaces the photo when the selection states
			// contain the contact's min-match number.
			if (mExpContactsView.getSelectionStates().containsKey(PhoneNumUtilsEx.getMinMatchNumber(mContact.getNumber())))
            {
                mIconView.setVisibility(View.GONE);
                mSelectedIconView.setVisibility(View.VISIBLE);
                childContent.setBackgroundResource(R.drawable.asp_selection_list_item_bg_state);
            }
            else
            {
                mIconView.setVisibility(View.VISIBLE);
                mSelectedIconView.setVisibility(View.GONE);
                childContent.setBackgroundResource(R.drawable.asp_common_list_item_bg_state);
            }
			
			// The toast comes after the map update, so a contact without a number has already been
			// processed when it shows.
			if (TextUtils.isEmpty(mContact.getNumber())) {
              	BaseToast.makeText(getContext(), "无号码联系人不可选择!", 1000).show();
      		}
            
			if (mExpContactsView.mEventListener != null)
            {
                mExpContactsView.mEventListener.onContactItemSelected(mPosition,
                        ExpChildContactListItem.this);
            }
      }
    }};
    /**
     * performClick toggles the checkbox and so runs mCheckListener if it is attached; the adapter
     * is then told to rebind all rows.
     */
    public void clickCheckBox(){
    	checkBox.performClick();
    	mExpContactsView.getExpandableAdapter().notifyDataSetChanged();
    }
    
}
