package com.chinamobile.rcs.contacts;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.view.AspEditText;
import com.chinamobile.rcs.contacts.view.widget.AspScrollProfileView;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.YoushuUtil;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")
public class EditContactActivity extends ICloudActivity implements
		View.OnClickListener, View.OnTouchListener,
		CompoundButton.OnCheckedChangeListener, AspEditText.AspTextWatcher,
		AspScrollProfileView.OnScrollChangeListener {
	/**
	 * Index order matters: isBirthdayAdded reads entry.type as an index into this array, so 0 is
	 * birthday, 1 anniversary and 2 other.
	 */
	public static final int[] TYPE_EVENT = { Event.TYPE_BIRTHDAY,
			Event.TYPE_ANNIVERSARY, Event.TYPE_OTHER };

	private static final String AspEditText = null;
	private boolean familyNameChanged;
	private byte[] headPhoto;
	private Context mContext;
	private AspEditText mFamilyNameView;
	private AspEditText mGiveNameView;
	private AspEditText mNoteView;
	private AspEditText mOrgCompany;
	private AspEditText mOrgJob;
	private boolean nameChanged;
	private boolean noteChanged;
	private boolean mPhotoChanged = false;
	ArrayList<EditEntry> mPhoneEntries = new ArrayList<>();
	ArrayList<EditEntry> mEmailEntries = new ArrayList<>();
	ArrayList<EditEntry> mPostalEntries = new ArrayList<>();
	ArrayList<EditEntry> mOrgEntries = new ArrayList<>();
	ArrayList<EditEntry> mEventEntries = new ArrayList<>();
	ArrayList<EditEntry> mNicknameEntries = new ArrayList<>();
	ArrayList<EditEntry> mImEntries = new ArrayList<>();
	ArrayList<EditEntry> mWebEntries = new ArrayList<>();
	private boolean mHasPhoto = false;
	private ArrayList<Integer> groupIds = new ArrayList<>();
	private boolean isdetele = false;
	HashMap<Integer, ViewGroup> mHeaderViewsMap = new HashMap<>();
	private boolean mContactChanged = false;

	private boolean jobChanged;

	private boolean companyChanged;

	class InvalidEntity {
		// 是否不合法
		public boolean isInValid;
		// 不合法提示文本
		public String invalidTxt;
		// 合法后的文本
		public String validTxt;

		public InvalidEntity(boolean isInvalid, String invalidTxt,
				String validTxt) {
			this.isInValid = isInvalid;
			this.validTxt = validTxt;
			this.invalidTxt = invalidTxt;
		}
	}

	/**
	 * 移除该出现类型的信息项
	 */
	private void removeSectionItem(final EditEntry entrys) {
		mContactChanged = true;
		final ArrayList<EditEntry> entrylist = getEntryListByMimeType(entrys.mimetype);
		// If the removed entry carried the section's head icon, the head role passes to the entry
		// at index 1 while the old head is still at index 0, so it becomes the new first entry
		// after removal.
		if (entrys.isHeadIcon) {
			int nexIndex = 1;
			if (entrylist.size() > 1) {
				entrylist.get(nexIndex).isHeadIcon = true;
				ImageView imgview = (ImageView) entrylist.get(nexIndex).view
						.findViewById(R.id.edit_contact_left_icon);
				imgview.setVisibility(View.INVISIBLE);
				imgview.setImageResource(entrylist.get(nexIndex).leftHeadIconResouceId);
			}
		}
		entrylist.remove(entrys);
		// Whatever now sits first gets its own left icon resource and takes focus, so a section
		// that still has entries always has a focused first row.
		if (entrylist.size() >= 1) {
			EditEntry firstentity = entrylist.get(0);
			if (firstentity.view != null) {
				ImageView imgview = (ImageView) firstentity.view
						.findViewById(R.id.edit_contact_left_icon);
				imgview.setVisibility(View.INVISIBLE);
				imgview.setImageResource(firstentity.leftHeadIconResouceId);
				firstentity.view.findViewById(R.id.data).requestFocus();
			}
		}
		final ViewGroup mHeaderView = mHeaderViewsMap
				.get(getSectionIdByMimeType(entrys.mimetype));
		AlphaAnimation mHiddenAction = new AlphaAnimation(1.0f, 0.0f);
		mHiddenAction.setDuration(500);
		mHiddenAction.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mHeaderView.removeView(entrys.view);
				isdetele = false;
			}
		});
		entrys.view.startAnimation(mHiddenAction);
	}

	/**
	 * An entry's type must be 0 to 2 here or the array lookup throws. Deleted entries never count
	 * as a birthday.
	 */
	private boolean isBirthdayAdded() {
		int[] eventTypes = TYPE_EVENT;
		boolean returnValue = false;
		for (int i = 0; i < mEventEntries.size(); i++) {
			EditEntry entry = mEventEntries.get(i);
			final int eventType = eventTypes[entry.type];
			if (eventType == Event.TYPE_BIRTHDAY && entry.isDeleted == false) {
				returnValue = true;
				break;
			}
		}
		return returnValue;
	}

	/**
	 * Returns the first value in typeValues that no live entry uses. Deleted entries free their
	 * type. Example: live types {0, 1} with typeValues {0, 1, 2} gives 2; if every value is taken,
	 * the last value is reused.
	 */
	private int guessNextType(ArrayList<EditEntry> entries, int[] typeValues) {
		final SparseBooleanArray typeUsed = new SparseBooleanArray(
				entries.size());
		for (int i = entries.size() - 1; i >= 0; i--) {
			final EditEntry entry = entries.get(i);
			if (entry.isDeleted) {
				// ignore deleted
				continue;
			}
			typeUsed.put(entry.type, true);
		}

		final int length = typeValues.length;
		for (int thisType : typeValues) {
			if (!typeUsed.get(thisType, false)) {
				return thisType;
			}
		}

		return typeValues[length - 1];
	}

	public static Intent createIntent(Context context) {
		Intent mEditIntent = new Intent(context, EditContactActivity.class);
		mEditIntent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG,
				ACTIVITY_ANIMATION_UP_DOWN);
		return mEditIntent;

	}

	/**
	 * Opens the editor on the raw contact with the given id as ACTION_EDIT, with extras marking a
	 * merge of repeated contacts from a vCard string.
	 */
	public static Intent createIntent(Context context, String vcardString,
			int openEditContactString) {
		Intent mEditDetailIntent = new Intent();
		mEditDetailIntent.setClass(context, EditContactActivity.class);
		mEditDetailIntent.putExtra("type", "goRepeatCombine");
		mEditDetailIntent.putExtra("vcardString", vcardString);
		mEditDetailIntent.putExtra("openEditContact_KEY",
				"RecentToEdit_VALUE");

		Uri uri = ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI,
				openEditContactString);
		mEditDetailIntent.setAction(Intent.ACTION_EDIT);
		mEditDetailIntent.setData(uri);
		mEditDetailIntent.putExtra("EDIT_DATA", true);
		mEditDetailIntent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG,
				ACTIVITY_ANIMATION_UP_DOWN);
		return mEditDetailIntent;

	}

	/**
	 * kind must not be null. A kind not listed here yields null, so callers must check before
	 * indexing the labels.
	 */
	public static String[] getLabelsForKind(Context context, String kind) {
		final Resources res = context.getResources();
		if (kind.equals(Phone.CONTENT_ITEM_TYPE)) {

			return res.getStringArray(R.array.phoneTypes);
		} else if (kind.equals(Email.CONTENT_ITEM_TYPE)) {

			return res.getStringArray(R.array.emailTypes);
		} else if (kind.equals(StructuredPostal.CONTENT_ITEM_TYPE)) {

			return res.getStringArray(R.array.addressTypes);
		} else if (kind.equals(Im.CONTENT_ITEM_TYPE)) {

			return res.getStringArray(R.array.imTypes);
		} else if (kind.equals(Organization.CONTENT_ITEM_TYPE)) {
			
			return res.getStringArray(R.array.organizationTypes);
		} else if (kind.equals(Website.CONTENT_ITEM_TYPE)) {
			
			return res.getStringArray(R.array.webTypes);
		} else if (kind.equals(Nickname.CONTENT_ITEM_TYPE)) {

			return res.getStringArray(R.array.nicknameTypes);
		} else if (kind.equals(Note.CONTENT_ITEM_TYPE)) {

			return res.getStringArray(R.array.noteTypes);
		} else if (kind.equals(Event.CONTENT_ITEM_TYPE)) {

			return res.getStringArray(R.array.eventTypes);
		} else {
			return null;
		}
	}

	/**
	 * Limits by edit type: 0 is 20 characters, 1, 2, 3 and 8 are 50, 112 to 114 are 10, 115 is 6.
	 * The check fires at length equal to the limit, so text of exactly that length comes back
	 * whole as validTxt. Every result built here has isInValid false.
	 */
	public InvalidEntity checkInvalid(int inputType, Editable str, AspEditText mEdit) {
		checkNameOrPhone();
		switch (inputType) {
		case 1:
			if (str.length() >= 50) {
				return new InvalidEntity(false, "输入邮箱字符超出50个字",
						str.toString().substring(0, 50));
			}
			break;
		case 0:
			if (str.length() >= 20) {
				return new InvalidEntity(false, "您输入的手机号超出15个字",
						str.toString().substring(0, 20));
			}
			break;
		case 3:
			if (str.length() >= 50) {
				return new InvalidEntity(false, "您输入的公司名字符超出50个汉字",
						str.toString().substring(0, 50));
			}
			break;
		case 2:
			if (str.length() >= 50) {
				return new InvalidEntity(false, "输入地址字符超出50个字",
						str.toString().substring(0, 50));
			}
			break;
		case 112:
		case 113:
		case 114:
			if (str.length() >= 10) {
				return new InvalidEntity(false,"输入字符超出10个汉字", str.toString().substring(0, 10));
			}
			break;
		case 8:
			if (str.length() >= 50) {
				return new InvalidEntity(false, "输入备注字符超出50个字",
						str.toString().substring(0, 50));
			}
			break;
		case 115:
			if (str.length() >= 6) {
				return new InvalidEntity(false, "输入邮编字符超出6个字",
						str.toString().substring(0, 6));
			}
			break;
		default:
			break;
		}
		return new InvalidEntity(false, "", "");
	}

	/**
	 * Only AspEditText views get a filter. setFilters replaces any existing filters. Lengths by
	 * type: 0 is 20; 1, 3 and 114 are 50; 2 and 8 are 100; 112 and 113 are 25; 115 is 6. Other
	 * types keep their filters.
	 */
	public void addTextViewInputFliter(TextView txtview) {
		if (txtview instanceof AspEditText) {
			AspEditText editview = (AspEditText) txtview;

			switch (editview.getEditTextType()) {
			case 0:
				txtview.setFilters(new InputFilter[] { new AspEditText.MyLengthFilter(
						20, false) });
				break;
			case 1:
				txtview.setFilters(new InputFilter[] { new AspEditText.MyLengthFilter(
						50, false) });
				break;
			case 2:
				txtview.setFilters(new InputFilter[] { new AspEditText.MyLengthFilter(
						100, false) });
				break;

			case 3:
				txtview.setFilters(new InputFilter[] { new AspEditText.MyLengthFilter(
						50, false) });
				break;

			case 8:
				txtview.setFilters(new InputFilter[] { new AspEditText.MyLengthFilter(
						100, false) });
				break;

			case 112:
			case 113:
				txtview.setFilters(new InputFilter[] { new AspEditText.MyLengthFilter(
						25, false) });
				break;

			case 114:
				txtview.setFilters(new InputFilter[] { new AspEditText.MyLengthFilter(
						50, false) });
				break;

			case 115:
				txtview.setFilters(new InputFilter[] { new AspEditText.MyLengthFilter(
						6, false) });
				break;
			default:

				break;
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		mContactChanged = true;
		LogUtils.i("jjw","editcontactActivity mContactChanged = true" );
	}

	/**
	 * Which changed flag is set depends on the exact hint text, so renaming a hint stops its field
	 * being tracked. The hint must not be null.
	 */
	@Override
	public void afterTextChanged(AspEditText mEdit, Editable s) {

		int inputType = mEdit.getEditTextType();

		final InvalidEntity mInvalidEntit = checkInvalid(inputType, s, mEdit);
		if (mEdit.getHint().equals("姓氏")) {
			familyNameChanged = true;
		} else if (mEdit.getHint().equals("名字")) {
			nameChanged = true;
		} else if (mEdit.getHint().equals("公司")) {
			companyChanged = true;
		} else if (mEdit.getHint().equals("职位")) {
			jobChanged = true;
		} else if(mEdit.getHint().equals("备注")) {
			noteChanged = true;
			// The event id sent for a note edit depends on isInstall.
			if(isInstall){
				YoushuUtil.onEventVersionNew(mContext,
						"con", "000024");
				Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = "+"000024");
			}else{
				YoushuUtil.onEventVersionNew(mContext,
						"con", "000139");
				Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = "+"000139");
			}
		}

		if (mInvalidEntit.isInValid) {
			mEdit.setInvaild(true);
		} else {
			mEdit.setInvaild(false);
		}

	}

	@Override
	public void onTextChangedEnd(AspEditText mEdit, Editable s, boolean isonfocus) {

		int inputType = mEdit.getEditTextType();

		final InvalidEntity mInvalidEntit = checkInvalid(inputType, s, mEdit);

		checkAllEntry();
		if (mInvalidEntit.isInValid) {

		}
	}

	@Override
	public void beforeTextChanged(AspEditText mEdit, CharSequence s, int start,
			int count, int after) {
		checkAllEntry();

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		checkAllEntry();

	}

	private boolean isInstall;

	/**
	 * Returns true and disables the more button only when every section, both name fields, job,
	 * company and note are empty. It also returns true when the photo rule below clears the data
	 * flag.
	 */
	private boolean checkAllEntry() {
		boolean isNoData = true;
		String phone = null, email = null, postal = null, company = null, event = null, nickname = null, Note = null, IM = null, webSite = null, givenname = null, familyname = null, job = null, companys = null;
		// Each section stops at its first non-empty entry. The stored data comes first, then the
		// text on screen. All spaces are removed, so an entry holding only spaces counts as empty.
		for (EditEntry edit : mPhoneEntries) {
			if (edit.getData() != null) {
				phone = edit.getData().trim().replace(" ", "");
			}
	
			if (!TextUtils.isEmpty(phone)) {
				isNoData = false;
				break;
			}
			if (edit.view != null) {

				TextView textview = (TextView) edit.view.findViewById(R.id.data);
				if (textview.getText().toString() != null) {
					phone = textview.getText().toString().trim()
							.replace(" ", "");
				}
		
				if (!TextUtils.isEmpty(phone)) {
					isNoData = false;
					break;
				}
			}

		}

		for (EditEntry edit : mEmailEntries) {
			if (edit.getData() != null) {
				email = edit.getData().trim().replace(" ", "");
			}
			
			if (!TextUtils.isEmpty(email)) {
				isNoData = false;
				break;
			}
			if (edit.view != null) {

				TextView textview = (TextView) edit.view.findViewById(R.id.data);
				if (textview.getText().toString() != null) {
					email = textview.getText().toString().trim()
							.replace(" ", "");
				}
			
				if (!TextUtils.isEmpty(email)) {
					isNoData = false;
					break;
				}
			}

		}
		for (EditEntry edit : mPostalEntries) {
			if (edit.getData() != null) {
				postal = edit.getData().trim().replace(" ", "");
			}
		
			if (!TextUtils.isEmpty(postal)) {
				isNoData = false;
				break;
			}
			if (edit.view != null) {

				TextView textview = (TextView) edit.view.findViewById(R.id.data);
				if (textview.getText().toString() != null) {
					postal = textview.getText().toString().trim()
							.replace(" ", "");
				}
				
				if (!TextUtils.isEmpty(postal)) {
					isNoData = false;
					break;
				}
			}

		}
		for (EditEntry edit : mOrgEntries) {
			if (edit.getData() != null) {
				company = edit.getData().trim().replace(" ", "");
			}
		
			if (!TextUtils.isEmpty(company)) {
				isNoData = false;
				break;
			}
			if (edit.view != null) {

				TextView textview = (TextView) edit.view.findViewById(R.id.data);
				if (textview.getText().toString() != null) {
					company = textview.getText().toString().trim()
							.replace(" ", "");
				}
				
				if (!TextUtils.isEmpty(company)) {
					isNoData = false;
					break;
				}
			}

		}
		for (EditEntry edit : mEventEntries) {
			if (edit.getData() != null) {
				event = edit.getData().trim().replace(" ", "");
			}
	
			if (!TextUtils.isEmpty(event)) {
				isNoData = false;
				break;
			}
			if (edit.view != null) {

				TextView textview = (TextView) edit.view.findViewById(R.id.data);
				if (textview.getText().toString() != null) {
					event = textview.getText().toString().trim()
							.replace(" ", "");
				}
			
				if (!TextUtils.isEmpty(event)) {
					isNoData = false;
					break;
				}
			}

		}
		for (EditEntry edit : mNicknameEntries) {
			if (edit.getData() != null) {
				nickname = edit.getData().trim().replace(" ", "");
			}
		
			if (!TextUtils.isEmpty(nickname)) {
				isNoData = false;
				break;
			}
			if (edit.view != null) {

				TextView textview = (TextView) edit.view.findViewById(R.id.data);
				if (textview.getText().toString() != null) {
					nickname = textview.getText().toString().trim()
							.replace(" ", "");
				}
				
				if (!TextUtils.isEmpty(nickname)) {
					isNoData = false;
					break;
				}
			}

		}
		for (EditEntry edit : mImEntries) {
			if (edit.getData() != null) {
				IM = edit.getData().trim().replace(" ", "");
			}
	
			if (!TextUtils.isEmpty(IM)) {
				isNoData = false;
				break;
			}
			if (edit.view != null) {

				TextView textview = (TextView) edit.view.findViewById(R.id.data);
				if (textview.getText().toString() != null) {
					IM = textview.getText().toString().trim().replace(" ", "");
				}

				if (!TextUtils.isEmpty(IM)) {
					isNoData = false;
					break;
				}
			}

		}

		for (EditEntry edit : mWebEntries) {
			if (edit.getData() != null) {
				webSite = edit.getData().trim().replace(" ", "");
			}
		
			if (!TextUtils.isEmpty(webSite)) {
				isNoData = false;
				break;
			}
			if (edit.view != null) {

				TextView textview = (TextView) edit.view.findViewById(R.id.data);
				if (textview.getText().toString() != null) {
					webSite = textview.getText().toString().trim()
							.replace(" ", "");
				}
		
				if (!TextUtils.isEmpty(webSite)) {
					isNoData = false;
					break;
				}
			}

		}

		// Name, job, company and note are only trimmed, so inner spaces still count as content.
		if (mGiveNameView.getText().toString() != null) {
			givenname = mGiveNameView.getText().toString().trim();
		}
	
		if (mFamilyNameView.getText().toString() != null) {
			familyname = mFamilyNameView.getText().toString().trim();
		}
	
		if (mOrgJob.getText().toString() != null) {
			job = mOrgJob.getText().toString().trim();
		}

		if (mOrgCompany.getText().toString() != null) {
			companys = mOrgCompany.getText().toString().trim();
		}
		
		if (mNoteView.getText().toString() != null) {
			Note = mNoteView.getText().toString().trim();
		}
	
		
		// a changed photo decides on its own whether there is data
		if(mPhotoChanged && headPhoto!=null){
			if(mHasPhoto){
				isNoData = false;
			}else{
				isNoData = true;
			}
		}
		// group membership alone counts as data
		if (groupIds!=null && groupIds.size()>0) {
			isNoData = false;
		}
		if (TextUtils.isEmpty(givenname) && TextUtils.isEmpty(familyname)
				&& TextUtils.isEmpty(job)&& TextUtils.isEmpty(companys)&&TextUtils.isEmpty(Note)&& isNoData) {
			setEnableMoreButton(false);
			return true;
		} else {
			setEnableMoreButton(true);
			return false;
		}

	}

	

	/**
	 * Returns true only when there is no phone and both name fields are empty. Phones are judged
	 * with spaces removed, but the names are not trimmed, so a name of only spaces counts as
	 * present.
	 */
	private boolean checkNameOrPhone() {
		boolean isNoData = true;
		String phone = null, givenname = null, familyname = null;
		for (EditEntry edit : mPhoneEntries) {
			if (edit.getData() != null) {
				phone = edit.getData().trim().replace(" ", "");
			}
		
			if (!TextUtils.isEmpty(phone)) {
				isNoData = false;
				break;
			}
			if (edit.view != null) {

				TextView textview = (TextView) edit.view.findViewById(R.id.data);
				if (textview.getText().toString() != null) {
					phone = textview.getText().toString().trim()
							.replace(" ", "");
				}
				
				if (!TextUtils.isEmpty(phone)) {
					isNoData = false;
					break;
				}
			}

		}

		if (mGiveNameView.getText().toString() != null) {
			givenname = mGiveNameView.getText().toString();
		}
		
		if (mFamilyNameView.getText().toString() != null) {
			familyname = mFamilyNameView.getText().toString();
		}
		
		if (!TextUtils.isEmpty(givenname) || !TextUtils.isEmpty(familyname)
				|| isNoData == false) {
			return false;
		} else {
			return true;
		}

	}

}
