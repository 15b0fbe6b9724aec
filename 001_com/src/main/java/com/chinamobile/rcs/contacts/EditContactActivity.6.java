package com.chinamobile.rcs.contacts;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.EventKind;
import com.chinamobile.icloud.im.sync.model.GroupMembershipKind;
import com.chinamobile.icloud.im.sync.model.NoteKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.model.StructuredPostalKind;
import com.chinamobile.icloud.im.sync.platform.BatchOperation;
import com.chinamobile.icloud.im.sync.platform.ContactOperations;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.model.PinYin;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.observer.ContactsObserver;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.view.AspEditText;
import com.chinamobile.rcs.contacts.view.widget.AspScrollProfileView;
import com.welravio.rcs.business.R;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class EditContactActivity extends ICloudActivity implements View.OnClickListener,
		View.OnTouchListener, CompoundButton.OnCheckedChangeListener, AspEditText.AspTextWatcher,
		AspScrollProfileView.OnScrollChangeListener {
	
	/**
	 * EditEntry.type is used as an index into these arrays, so it must stay within each array's
	 * length. TYPE_PHONES[0] is the type that can become the major number.
	 */
	public static final int[] TYPE_PHONES = { ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
			ContactsContract.CommonDataKinds.Phone.TYPE_HOME,
			ContactsContract.CommonDataKinds.Phone.TYPE_WORK,
			ContactsContract.CommonDataKinds.Phone.TYPE_OTHER,
			ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK,
			};

	public static final int[] TYPE_EMAIL = { ContactsContract.CommonDataKinds.Email.TYPE_MOBILE, };

	public static final int[] TYPE_POSTAL = { ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME,
			ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK, };

	public static final int[] TYPE_ORG = { ContactsContract.CommonDataKinds.Organization.TYPE_WORK,
			ContactsContract.CommonDataKinds.Organization.TYPE_OTHER,
			};

	public static final int[] TYPE_EVENT = { ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY,
			ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY,
			ContactsContract.CommonDataKinds.Event.TYPE_OTHER, };
	private ContactAccessor mAccessor;
	private Context mContext;
	ContentResolver mResolver;
	private int mState;

	private AspEditText mFamilyNameView;
	private AspEditText mGiveNameView;
	private AspEditText mNoteView;
	private AspEditText mOrgCompany;
	private AspEditText mOrgJob;
	
	private boolean familyNameChanged;
	private boolean nameChanged;
	private boolean companyChanged;
	private boolean jobChanged;
	private boolean phoneChanged;
	private boolean emailChanged;
	private boolean noteChanged;
	private boolean isInstall;
	
	private static  UriMatcher macher=new UriMatcher(UriMatcher.NO_MATCH);
	
	private static final String AspEditText = null ;

	private SimpleContact contact;

	private boolean mPhotoChanged = false;
	private byte[] headPhoto;
	
	private boolean isEditContactPermission = true;

	ArrayList<EditEntry> mPhoneEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mEmailEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mPostalEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mOrgEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mEventEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mNicknameEntries = new ArrayList<EditEntry>();

	private ArrayList<Integer> groupIds = new ArrayList<Integer>();

	private int mContactId = 0;
	private int mRawContactId = 0;
	
	private boolean isNameEmpty = false;
	private boolean isPhoneEmpty = false;
	private boolean bContactChanged = false;
	boolean isError;

	private long updateRawContactId = 0L;

	/**
	 * Builds a RawContact from the form and writes it. Validation failures set isCanSaveContact to
	 * false and mErroMessage, and return before anything is written. mState 0 or 2 inserts a new
	 * contact; any other state updates mRawContactId. Photo and nickname rows are written
	 * afterwards against updateRawContactId.
	 */
	private void saveContactInfo() {
		checkInfo();
		isCanSaveContact = true;
		String familyName = mFamilyNameView.getText().toString();
		if(mFamilyNameView.isInvaild()) isCanSaveContact=false;
		String givenName = mGiveNameView.getText().toString();
		if(mGiveNameView.isInvaild()) isCanSaveContact=false;
		String notes = mNoteView.getText().toString();
		if(mNoteView.isInvaild()) isCanSaveContact=false;
		if(mOrgCompany.isInvaild()) isCanSaveContact=false;
		if(mOrgJob.isInvaild()) isCanSaveContact=false;
		
		if (givenName.length() == 0 && familyName.length() == 0) {
			isNameEmpty = true;
		} else {
			isNameEmpty = false;
		}
		
		RawContact contact = new RawContact();

		contact.getStructuredName().setGivenName(givenName!=null?givenName.trim():givenName);
		contact.getStructuredName().setFamilyName(familyName!=null?familyName.trim():familyName);
		
		if (!TextUtils.isEmpty(notes)) {
			NoteKind notekind = new NoteKind();
			notekind.setValue(notes);
			contact.getNotes().add(notekind);
		}

		if(mPhoneEntries.size()==0){
			isPhoneEmpty = true;
		}else if(mPhoneEntries.size()>0){
			// Stops at the first non-blank number, so `number` holds that value. If every entry is
			// blank it holds the last entry's (blank) text. The blacklist check after insert reads
			// this field.
			for (EditEntry item : mPhoneEntries) {
				number = ((EditText) item.view.findViewById(R.id.data))
						.getText().toString().trim();
				if(number.length()>0){
					isPhoneEmpty = false;
					break;
				}
				isPhoneEmpty = true;
				
			}
		}
		// Saving is refused only when both the name and every phone entry are blank; either one
		// alone is enough.
		if (isNameEmpty && isPhoneEmpty) {
			mErroMessage = "姓名或手机号不能为空！";
			isCanSaveContact = false;
			return;
		}
		boolean hasPrimary = false;
		for (int i = 0; i < mPhoneEntries.size(); i++) {
			EditEntry item = mPhoneEntries.get(i);
				if (!item.isCloud) {
					PhoneKind kind = new PhoneKind();
					kind.setType(TYPE_PHONES[item.type]);
					String phoneNumber = ((EditText) item.view
							.findViewById(R.id.data)).getText()
							.toString().trim();
					if (!TextUtils.isEmpty(phoneNumber)) {
						kind.setValue(phoneNumber);

						// the first mobile number becomes the major one
							if (kind.getType() == TYPE_PHONES[0] && !hasPrimary) {
								kind.setMajor(true);
								contact.getPhones().add(0, kind);
								hasPrimary = true;
							} else {
								contact.getPhones().add(kind);
							}
						
					}
				}
			}

		for (int i = 0; i < mEmailEntries.size(); i++) {
			EditEntry item = mEmailEntries.get(i);
			if (!item.isCloud) {
				String emailValue =((EditText) item.view.findViewById(R.id.data)).getText().toString().trim();
				if(!TextUtils.isEmpty(emailValue)){
					EmailKind kind = new EmailKind();
					// Clamps the type into TYPE_EMAIL's range. With one element, any type becomes
					// 0, e.g. type 3 -> 0, and the clamped value is written back to the entry.
					item.type = item.type > TYPE_EMAIL.length - 1 ? TYPE_EMAIL.length - 1 : item.type;
					kind.setType(TYPE_EMAIL[item.type]);
					// Emptiness was checked on the trimmed text, but the stored value is
					// untrimmed.
					kind.setValue(((EditText) item.view.findViewById(R.id.data)).getText().toString());

					contact.getEmails().add(kind);
				}
			}
		}

		for (int i = 0; i < mPostalEntries.size(); i++) {
			EditEntry item = mPostalEntries.get(i);
			if (!item.isCloud) {
				if(!((EditText) item.view.findViewById(R.id.data)).getText().toString().trim().equals("")
						|| !((EditText) item.view.findViewById(R.id.data1)).getText().toString().trim().equals("")){
					StructuredPostalKind kind = new StructuredPostalKind();
					kind.setType(TYPE_POSTAL[item.type]);
					kind.setStreet(((EditText) item.view
							.findViewById(R.id.data)).getText().toString());
					kind.setPostcode(((EditText) item.view
							.findViewById(R.id.data1)).getText().toString());
					if (TextUtils.isEmpty(kind.getPostcode())
							&& TextUtils.isEmpty(kind.getStreet()))
						continue;

					contact.getStructuredPostals().add(kind);
				}
			}
		}

		// The top company/job fields become a TYPE_ORG[0] organization added before the per-entry
		// rows, so it always comes first in the list.
		addOrgDataIfNeed(contact);//如果只填入公司和职位，则在此进行保存
		for (int i = 0; i < mOrgEntries.size(); i++) {
			EditEntry item = mOrgEntries.get(i);
			if (!item.isCloud) {
				if(!((EditText) item.view.findViewById(R.id.data)).getText().toString().trim().equals("")
						|| !((EditText) item.view.findViewById(R.id.data1)).getText().toString().trim().equals("")
						|| !((EditText) item.view.findViewById(R.id.data2)).getText().toString().trim().equals("")){
					OrganizationKind kind = new OrganizationKind();
					kind.setType(TYPE_ORG[item.type]);
					String orgStr = ((EditText) item.view.findViewById(R.id.data)).getText().toString();
					kind.setValue(TextUtils.isEmpty(orgStr)? "":orgStr.trim());
					
					String departName = ((EditText) item.view.findViewById(R.id.data1)).getText().toString();
					kind.setDepartment(TextUtils.isEmpty(departName)? "":departName.trim());
					
					String jobStr = ((EditText) item.view.findViewById(R.id.data2)).getText().toString();
					kind.setTitle(TextUtils.isEmpty(jobStr)? "":jobStr.trim());
					
					contact.getOrganizations().add(kind);
				}
			}
		}

		for (int i = 0; i < mEventEntries.size(); i++) {//紀念日
			EditEntry item = mEventEntries.get(i);
			// An invalid event ends the loop, so later events are not added and the save stops at
			// the isCanSaveContact check.
			if(item.isInValid()){
				isCanSaveContact = false;
				break;
			}
			if (!item.isCloud) {
				EventKind kind = new EventKind();
				kind.setType(TYPE_EVENT[item.type]);
				kind.setValue(((EditText) item.view.findViewById(R.id.data))
						.getText().toString());
				contact.getEvents().add(kind);
			}
		}

		if (groupIds != null) {
			for (int i = 0; i < groupIds.size(); i++) {
				GroupMembershipKind kind = new GroupMembershipKind();
				kind.setGroupId(groupIds.get(i));
				contact.getGroups().add(kind);
			}
		}
		
		// Reached with the RawContact fully built; returning here writes nothing to the provider.
		if(!isCanSaveContact){
			mErroMessage="您有非法的字段输入请更正后在保存！";
			return;
		}
		ContentValues values;
		if (mState == 2 || mState == 0) {
			BatchOperation operation = new BatchOperation(this.mContext,
					this.mResolver);
			ContactOperations.addContact(this.mContext, contact, operation);
			try {
				List<Uri> uris = operation.execute();
				LogUtils.e("EditContactActivity","uris 1="+uris.size());
				// An empty result, or one holding a single null, is taken as no write permission.
				// Photo, nickname, the result intent and the cache update are all skipped.
				if(uris.toString().equals("[null]")||uris.toString().equals("[]")){
					isEditContactPermission = false;
					return;
				}else{
					isEditContactPermission = true;
				}
				for (Uri uri : uris ) {
					// updateRawContactId is taken from whichever returned uri matches code 0.
					if(macher!=null && macher.match(uri)==0){
						updateRawContactId = ContentUris.parseId(uri);
					}
					//黑白名单联系人更多，自动更新
					if (ContactsCache.getInstance().searchContactByNumber(number) == null 
							&& BlackWhiteListDBManager.checkBlackByNumber(number) > 0) {
						// The list entry is re-inserted under the new raw contact id and the
						// joined name only when the delete removed a row.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (BlackWhiteListDBManager.deleteBlackWhiteListByNum(number,
										0) > 0) {
									BlackWhiteListDBManager
											.insertBlackWhiteList((int) updateRawContactId,
													number, familyName+givenName
													, 0);
								}

							}
						});
					}
				}
			
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			BatchOperation operation = new BatchOperation(this.mContext,
					this.mResolver);
			// The update is keyed by the raw contact id, not the aggregate contact id.
			contact.setContactId(mRawContactId);
			ContactOperations.updateContact(this.mContext, contact, operation);
			List<Uri> uris = operation.execute();
			
			LogUtils.e("EditContactActivity","uris="+uris.toString());
			if(uris.toString().equals("[null]")||uris.toString().equals("[]")){
				isEditContactPermission = false;
			}else{
				isEditContactPermission = true;
			}
			LogUtils.e("EditContactActivity","uris="+uris.size());
			// Makes the photo and nickname writes below target the raw contact being edited.
			updateRawContactId = mRawContactId;
			LogUtils.e("EditContactActivity",""+contact.getContactId());
			
		}
		
		if(!isEditContactPermission){
			return;
		}
		
		// Runs after the contact write because the photo rows need the raw contact id. The byte
		// array is dropped once written.
		if(mPhotoChanged){
			EditContactActivity.saveContactPhoto(updateRawContactId,headPhoto,this);
			headPhoto = null;
		}
		
		// Only the first nickname entry is saved, as a direct Data insert; insert failures are
		// ignored.
		if(0<mNicknameEntries.size()){
			EditEntry entry = mNicknameEntries.get(0);
			if(entry.isInValid()){
				isCanSaveContact = false;
			}else if(!entry.isCloud){
				values = new ContentValues();
				values.put(ContactsContract.CommonDataKinds.Nickname.RAW_CONTACT_ID, updateRawContactId);
				values.put(ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);
				values.put(ContactsContract.CommonDataKinds.Nickname.NAME, ((EditText) entry.view.findViewById(R.id.data)).getText().toString());
		        values.put(ContactsContract.CommonDataKinds.Nickname.TYPE, ContactsContract.CommonDataKinds.Nickname.TYPE_DEFAULT);
				try {
					getContentResolver().insert(
							ContactsContract.Data.CONTENT_URI, values);
				} catch (Exception e) {
				}
			}
		}

		if(familyNameChanged) {
			if(isInstall)
			{	
			}
			familyNameChanged = false;
		} 
		if(nameChanged) {
			if(isInstall)
			{
			}
			nameChanged = false;
		} 
		if(companyChanged) {
			if(isInstall)
			{
			}
			companyChanged = false;
		} 
		if(jobChanged) {
			if(isInstall)
			{
			}
			jobChanged = false;
		} 
		if(phoneChanged) {
			if(isInstall)
			{
			}
			phoneChanged = false;
		} 
		if(emailChanged) {
			if(isInstall)
			{
			}
			emailChanged = false;
		}
		if(noteChanged) {
			if(isInstall)
			{
			}
			noteChanged = false;
		}
		// "size" counts all phone entries, including blank ones.
		try {
			Intent exIntent = this.getIntent();
			exIntent.putExtra("_address", givenName);
			exIntent.putExtra("size", mPhoneEntries.size());
			this.setResult(RESULT_OK, exIntent);
			com.chinamobile.rcs.contacts.observer.ContactsObserver.getObserver().notifyContentChange();
			
			this.contact = new SimpleContact();
			// The aggregate id is looked up again because an insert only yields the raw contact
			// id.
			mContactId = mAccessor.getContactIdFromRawContactId((int)updateRawContactId);
			this.contact.setId(mContactId);
			this.contact.setRawId(updateRawContactId);
			// When ContactUtils.isAllCharacter holds for both parts the order is given name then
			// family name; otherwise family name first.
			if (familyName != null && givenName != null) {
				if (ContactUtils.isAllCharacter(familyName)
						&& ContactUtils.isAllCharacter(givenName))
					this.contact.setName(givenName.trim() + familyName.trim());
				else
					this.contact.setName(familyName.trim() + givenName.trim());
			} else {
				this.contact.setName(familyName+givenName);
			}
			PinYin pinyin = PinYin.buildPinYin(this.contact.getName());
			this.contact.setPinyin(pinyin);
			this.contact.setAddressList(contact.getPhones());
			// With no primary number set, the first saved phone becomes the contact's number.
			if(TextUtils.isEmpty(this.contact.getNumber())&&this.contact.getAddressCount()>0){
				this.contact.setNumber(this.contact.getAddress(0).getNumber());
			}
			this.contact.setAccountType("ACCOUNT_MOBILE_CONTACT");
			if(isEditContactPermission){
				ContactsCache.getInstance().addSimpleContact(this.contact);
			}
		} catch (Exception e) {
			LogUtils.e("EditContactActivity", "saveContactInfo exception:"+e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds an organization only when company or job is non-empty before trimming. Whitespace-only
	 * input therefore still adds one, holding empty strings.
	 */
	private void addOrgDataIfNeed(RawContact contact){
		String orgStr = mOrgCompany.getText().toString();
		String jobStr = mOrgJob.getText().toString();
		if(isHaveOrgTopData()){
			OrganizationKind kind = new OrganizationKind();
			kind.setType(TYPE_ORG[0]);
			kind.setValue(TextUtils.isEmpty(orgStr)? "":orgStr.trim());
			kind.setTitle(TextUtils.isEmpty(jobStr)? "":jobStr.trim());
			contact.getOrganizations().add(kind);
		}
	}
	
	private boolean isHaveOrgTopData(){
		String orgStr = mOrgCompany.getText().toString();
		String jobStr = mOrgJob.getText().toString();
		if(!TextUtils.isEmpty(orgStr)||!TextUtils.isEmpty(jobStr)){
			return true;
		}else{
			return false;
		}
	}

	
	private String number = "";
	
	private boolean isCanSaveContact = false;
	
	private void checkInfo() {
		isError = false;
		// Runs only for an edited existing raw contact. isError becomes true when its row no
		// longer exists or reading the cursor throws. A failing query leaves isError false.
		if(bContactChanged && mRawContactId!=0) {
			try {
				ContentResolver resolver = getContentResolver();
				Cursor cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI,
						null, " _id =? ", new String[] { String.valueOf(mRawContactId) },
						null);
				if (cursor != null) {
					try {
					  cursor.moveToLast();
					  if(cursor.getCount()==0){ 
						isError = true;
					  }else{
						isError = false;
					  }
					}catch(Exception e) {
						e.printStackTrace();
						isError = true;
					}finally {
						if (cursor != null) {
							cursor.close();
						}
					}
				}
			} catch (Exception e) {}
		}
	}
	
	private String mErroMessage = "";

	/**
	 * Replaces the raw contact's photo. Existing photo rows are deleted before the new one is
	 * inserted, so at most one remains. The bytes go in data15. Provider errors are swallowed, and
	 * the display photo is written regardless.
	 */
	public static void saveContactPhoto(long rawContactId, byte[] photo,
			Context context) {
		ContentValues values = new ContentValues();
		values.put(android.provider.ContactsContract.Data.RAW_CONTACT_ID,
				rawContactId);
		values.put(android.provider.ContactsContract.Data.MIMETYPE,
				"vnd.android.cursor.item/photo");
		values.put("data15", photo);
		String[] whereClauseArgs = { String.valueOf(rawContactId) };
		try {
			context.getContentResolver().delete(
					android.provider.ContactsContract.Data.CONTENT_URI,
					android.provider.ContactsContract.Data.RAW_CONTACT_ID
							+ "=? and " + android.provider.ContactsContract.Data.MIMETYPE + "='vnd.android.cursor.item/photo'",
					whereClauseArgs);
			context.getContentResolver().insert(
					android.provider.ContactsContract.Data.CONTENT_URI, values);
			values.clear();
		} catch (Exception e) {}

		writeDisplayPhoto(rawContactId, photo, context);
		

	}
	
	/**
	 * Writes the full-size photo through the raw contact's display_photo stream opened in "rw"
	 * mode. Any Throwable is only logged. The stream is closed before its descriptor.
	 */
	private static void writeDisplayPhoto(long rawContactId, byte[] photo,
			Context context) {
		AssetFileDescriptor fd = null;
		OutputStream os = null;
		try {
			Uri rawContactPhotoUri = Uri.withAppendedPath(ContentUris
					.withAppendedId(
							android.provider.ContactsContract.RawContacts.CONTENT_URI,
							rawContactId), "display_photo");
			fd = context.getContentResolver().openAssetFileDescriptor(
					rawContactPhotoUri, "rw");
			os = fd.createOutputStream();
			os.write(photo);

		} catch (Throwable e) {
			LogUtils.d("Rowan", e.toString());

		} finally {
			try {
				if (os != null) {
					os.close();
				}
				if (fd != null) {
					fd.close();
				}
			} catch (Exception e) {
			}
		}
	}

}
