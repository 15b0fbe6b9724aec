/*
 * Renders one row of a contact picker list and keeps its check box in step with the shared
 * selection held by SelectedContactsData. The child views are looked up in onFinishInflate, so
 * bind must come after inflation. bind stores the contact, its neighbouring rows and the mode
 * flags, then displayData redraws the letter header, name, photo, number, check box and divider.
 * In multi-number mode each row is one number, and rows with the same raw id are drawn as one
 * group by comparing them with their neighbours. updateView toggles the selection, and
 * findHighLightResult computes the span of a search match.
 */
package com.chinamobile.rcs.contacts.contactselect.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.contactselect.data.SelectedContactsData;
import com.chinamobile.rcs.contacts.data.BlackListCache;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.welravio.rcs.business.R;

import java.util.List;

public class ContactSelectListItem extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
	
	protected static final int CONTACT_NAME = 0;
	protected static final int CONTACT_MULTIPLE_NAME = 3;
	protected static final int CONTACT_NUMBER = 1;
	protected static final int CONTACT_ORTHER = 4;
	protected SimpleContact mContact;
	/**
	 * The previous and next rows decide whether this row starts a letter section, repeats a photo
	 * or ends a group, and either may be null at the list edges.
	 */
	private SimpleContact mPreContact;
	private SimpleContact mNextContact;
	protected boolean isShowCheckBox;
	protected boolean isShowMuchNumber;
	protected TextView mName;
	private TextView mPhone;
	protected ImageView mPhoto;
	private CheckBox mContactCheck;
	private LinearLayout alphaLayout;
	private TextView alphaTv;
	private View mDividerLine;
	private Context mContext;
	private ImageView mBlackIcon;	
	private boolean isCallMeet;
	private boolean isSearch;
	protected boolean isFromEnterprise;
	
	protected ContactSelectListView mContactSelectListView;
	
	private LayoutInflater mLayoutInflater;
	private View inflate;
	private List<String> receiveNumbers;
	private List<Integer> receiveRawIds;
	/**
	 * Rows whose numbers or raw id appear in these lists are shown with a disabled check box and
	 * cannot be clicked.
	 */
	private List<String> noChangeNumbers;
	private List<Integer> noChangeRawIds;
	private String TAG = "ContactSelectListItem";
	private int mPosition;
	public ContactSelectListItem(Context context) {
		super(context);
		inflateView(context);
	}

	public ContactSelectListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateView(context);
	}

	@SuppressLint("NewApi")
	public ContactSelectListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateView( context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// findViewById only works once the children are inflated, so the view lookup cannot happen
		// in the constructors.
		initView();
	}
	
	private void inflateView(Context context) {
		mContext = context;
		mLayoutInflater = (LayoutInflater) App.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private void initView() {
		alphaTv = (TextView) findViewById(R.id.alphabetIndexText);
		alphaLayout = (LinearLayout) findViewById(R.id.contact_top_title_layout);
		mName = (TextView) findViewById(R.id.contact_name);
		mPhone = (TextView) findViewById(R.id.contact_number);		
		mPhoto = (ImageView) findViewById(R.id.contact_icon);		
		mBlackIcon = (ImageView) findViewById(R.id.black_list_icon);
		mDividerLine = findViewById(R.id.asp_contact_list_divider_line);
		mContactCheck = (CheckBox) findViewById(R.id.contact_check);
		// The check box does not toggle itself; a row tap reaches updateView, which flips it and
		// updates the shared selection together so the two cannot drift apart.
		mContactCheck.setClickable(false);
	}
	
	/**
	 * data binding
	 * 
	 * @param contact
	 * @param position
	 * @param preContact
	 * @param nextContact
	 * @param contactSelectListView
	 */
	public void bind(SimpleContact contact,int position ,SimpleContact preContact, SimpleContact nextContact,
			ContactSelectListView contactSelectListView, boolean isShowMuchNumber, boolean isCallMeet, boolean isShowCheckBox, boolean isSearch, boolean isFromEnterprise) {
		mContact = contact;
		mPreContact = preContact;
		mNextContact = nextContact;
		mContactSelectListView = contactSelectListView;
		this.isShowMuchNumber = isShowMuchNumber;
		this.isCallMeet = isCallMeet;
		this.isShowCheckBox = isShowCheckBox;
		this.mPosition = position;
		this.isFromEnterprise = isFromEnterprise;
		Log.e(TAG, "isShowMuchNumber:"+isShowMuchNumber + ",isCallMeet:"+isCallMeet +",isShowCheckBox:"+isShowCheckBox);
		Log.e(TAG, "position:"+ position);
		displayData();
	}
	
	/**
	 * Both parameters are ignored, and nothing happens unless the check box is shown.
	 */
	public void updateView(View view ,int position) {
		if(isShowCheckBox){
			if(mContactCheck.isChecked()){
				mContactCheck.setChecked(false);
				SelectedContactsData.getInstance().removeSelectedContact(mContact);
			}else {
				mContactCheck.setChecked(true);
				// The shared selection stores a base contact built from the row's SimpleContact
				// rather than the row object itself.
				SelectedContactsData.getInstance().addSelectedContact(ContactUtils.buildBaseContactFromSimpleContact(mContact));
			}
		}
		
	}

	protected void displayData() {
		displayAlphabetIndex();
		displayName();
		displayPhoto();
		displayPhones();	
		displayCheckBox();
		displayDividerLine();
	}

	private void displayAlphabetIndex() {
		// The first row always shows a header: the starred label for type 2 contacts, otherwise
		// the upper-cased index key.
		if (mPosition < 1) {
			alphaLayout.setVisibility(VISIBLE);
			// contact type 2: starred contact
			if (mContact.getContactType() == 2) {
				alphaTv.setVisibility(View.VISIBLE);
				alphaTv.setText(getResources().getString(R.string.contact_star_txt));
			} else {
				alphaTv.setVisibility(View.VISIBLE);
				alphaTv.setText(mContact.getPinyin().getIndexKey().toUpperCase());
			}
			return;
		}

		// Starred rows after the first never get a header, so the starred block is labelled only
		// once at the top.
		if (mContact.getContactType() == 2) {
			alphaLayout.setVisibility(View.GONE);
			return;

		} else {
			String preIndexKey = mPreContact.getPinyin().getIndexKey().toUpperCase();
			String indexKey = mContact.getPinyin().getIndexKey().toUpperCase();
			// Upper-casing makes keys "a" and "A" equal, so the header is hidden when both the key
			// and the contact type match the previous row.
			if (preIndexKey.equals(indexKey) && (mContact.getContactType() == mPreContact.getContactType())) {
				alphaLayout.setVisibility(View.GONE);
				return;
			}
				
		}
		String indexKey = mContact.getPinyin().getIndexKey().toUpperCase();
		alphaLayout.setVisibility(View.VISIBLE);
		alphaTv.setText(indexKey);
	}
	
	protected void displayName() {
		String contactName = mContact.getName();
		mName.setText(contactName);
	}

	protected void displayPhoto() {
		// Because the number is a String, this concatenates text: number "100" with raw id 5 gives
		// the tag "10050".
		mPhoto.setTag(R.id.glide_image_id, mContact.getNumber()+mContact.getRawId()+0);
		if (isShowMuchNumber) {
			// A later number of the same contact keeps its photo slot invisible but still takes up
			// space, so the names stay aligned. A contact id of -1 always shows the photo.
			if (mPreContact != null && mContact != null && mPreContact.getContactType() == mContact.getContactType()
					&& mPreContact.getRawId() == mContact.getRawId() && mContact.getId() != -1) {
				mPhoto.setVisibility(View.INVISIBLE);
			} else {
				mPhoto.setVisibility(View.VISIBLE);
				GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext ,mPhoto, mContact.getNumber(), mContact.getRawId());
			}
			return;
		}
		mPhoto.setVisibility(View.VISIBLE);
		GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext,mPhoto, mContact.getNumber(), mContact.getRawId());
	}
	
	protected void displayPhones() {
		// The number and the block-list icon are only updated in multi-number mode.
		if(isShowMuchNumber){
			String number = mContact.getNumber();
			mPhone.setText(number);
			mPhone.setVisibility(View.VISIBLE);
			if (BlackListCache.getInstance().isInBlack(number)) {
				mBlackIcon.setVisibility(View.VISIBLE);
			} else {
				mBlackIcon.setVisibility(View.GONE);
			}
			
		}
	}
	
	protected void displayCheckBox(){
		if(isShowCheckBox){
			// A contact is locked if every one of its numbers is in the no-change list, or if its
			// raw id is listed. A contact with an empty address list counts as matching the number
			// list.
			if((noChangeNumbers != null && noChangeNumbersIsContain(mContact)) || (noChangeRawIds != null && noChangeRawIdsIsContain((int)mContact.getRawId()))){
				mContactCheck.setEnabled(false);
				setClickable(false);
			}else {				
				mContactCheck.setEnabled(true);
			}
			mContactCheck.setVisibility(View.VISIBLE);
			if(isShowMuchNumber){
					// In multi-number mode the selection is looked up by the number's
					// minimum-match form. Otherwise it is looked up by raw id in the selection
					// array.
					String minMatchNumber = PhoneNumUtilsEx.getMinMatchNumber(mContact.getNumber());
					Object baseContact = SelectedContactsData.getInstance().getChoosedContacts().get(minMatchNumber);
					if(baseContact != null){
						mContactCheck.setChecked(true);
					}else {
						mContactCheck.setChecked(false);
					}
			}else {
				if(SelectedContactsData.getInstance().getmSelectionArray().get(mContact.getRawId())!= null){
					mContactCheck.setChecked(true);
				}else {
					mContactCheck.setChecked(false);
				}
			}			
			
		}else {
			mContactCheck.setVisibility(View.GONE);
		}
	}
	
	protected void displayDividerLine(){
		if(isShowMuchNumber){
			// The divider is drawn only at the end of a group: when the next row is missing, has a
			// different type or has a different raw id.
			if (mNextContact == null || mContact == null || mNextContact.getContactType() != mContact.getContactType()
					|| mNextContact.getRawId() != mContact.getRawId()){
				mDividerLine.setVisibility(View.VISIBLE);
			}else {
				mDividerLine.setVisibility(View.INVISIBLE);
			}
		}else {
			mDividerLine.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * The loop stops at the first number that is not listed, so the result is true only when all
	 * of the contact's numbers match.
	 */
	private boolean noChangeNumbersIsContain(SimpleContact contact) {
		boolean isContain = true;
		for (PhoneKind phoneKind : contact.getAddressList()) {
			isContain = noChangeNumbersIsContain(phoneKind.getValue());
			if(!isContain){
				break;
			}
		}
		return isContain;
	}

	/**
	 * Both sides are reduced to their minimum-match form, so the same number written in different
	 * formats still counts as contained.
	 */
	private boolean noChangeNumbersIsContain(String number) {
		String minMatchNumber = PhoneNumUtilsEx.getMinMatchNumber(number);
		for (String string : noChangeNumbers) {
			String minMatchNumber2 = PhoneNumUtilsEx.getMinMatchNumber(string);
			if(minMatchNumber.equals(minMatchNumber2)){
				return true;
			}		
		}
		return false;		
	}
	
	private boolean noChangeRawIdsIsContain(int rawId) {
		boolean isContain = false;
		for (Integer integer : noChangeRawIds) {
			// The Integer is unboxed, so the values are compared rather than the object
			// references.
			if(integer == rawId){
				return true;
			}
		}
		return isContain;		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
	}

	public void setReceiveNumbers(List<String> receiveNumbers) {
		this.receiveNumbers = receiveNumbers;
	}
	
	public void setReceiveRawIds(List<Integer> receiveRawIds){
		this.receiveRawIds = receiveRawIds;
	}

	public void setNoChangeNumbers(List<String> changeNumbers) {
		this.noChangeNumbers = changeNumbers;
	}
	
	public void setNoChangeRawIds(List<Integer> changeRawIds){
		this.noChangeRawIds = changeRawIds;
	}
	
	/**
	 * The name is tried first, and the number only if no name match is found and the contact has
	 * addresses. With an empty filter or no match, the result keeps all its fields at -1. For
	 * example, filter "an" in the name "Dana" gives start 1, end 3, type MATCH_NAME.
	 */
	protected LightResult findHighLightResult(String filterStr, SimpleContact contact) {
		LightResult result = new LightResult();
		String number = contact.getNumber();
		if (!TextUtils.isEmpty(filterStr)) {
			int nameIndex = contact.getName().indexOf(filterStr);
			if (nameIndex != -1) {
				result = new LightResult();
				int nameLen = filterStr.length();
				// For a stranger with a filter longer than 11 characters, the highlight length is
				// fixed at 14 instead of the filter length.
				if(isStranger(contact) && filterStr.length() > 11){
					nameLen = 14;
				}
				result.end = nameIndex + nameLen;
				result.start = nameIndex;
				result.index = nameIndex;
				result.type = LightResult.MATCH_NAME;

			} else {
				if (contact.getAddressCount() != 0) {
					int numberIndex = number.indexOf(filterStr);
					if (numberIndex != -1) {
						result = new LightResult();
						result.end = numberIndex + filterStr.length();
						result.start = numberIndex;
						result.index = numberIndex;
						result.type = LightResult.MATCH_NUMBER;
					}
				}
			}
		}
		return result;
	}

	/**
	 * A row counts as a stranger when its id is 0 and its raw id has exactly 11 decimal digits,
	 * for example 13800000000.
	 */
	private boolean isStranger(SimpleContact contact) {
		String rawId = String.valueOf(contact.getRawId());
		if(contact.getId() == 0 && rawId.length() == 11){
			return true;
		}
		return false;		
	}
	
	/**
	 * Holds a highlight span: start and end bound the matched characters, index repeats start, and
	 * type says whether the name or the number matched.
	 */
	class LightResult{
		
		protected int index = -1;		
		protected static final int MATCH_NAME = 0;
		protected static final int MATCH_NUMBER = 1;
		
		protected int end = -1;			
		protected int start = -1;
		protected int type = -1;		
		protected java.lang.ref.Reference<SimpleContact> simpleContact;
		
		public void setSimpleContact(java.lang.ref.Reference<SimpleContact> simpleContact ){			
			this.simpleContact = simpleContact;		
			
		}
		public java.lang.ref.Reference<SimpleContact> getSimpleContact(){
			return simpleContact;
		}
		
		/**
		 * This requires a reference set earlier by setSimpleContact. It empties the reference and
		 * then drops it.
		 */
		public void clear(){
			simpleContact.clear();
			simpleContact = null;		
		}	
	}
	

}
