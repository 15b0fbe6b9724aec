package com.chinamobile.rcs.contacts;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Intents;
import android.provider.ContactsContract.Intents.Insert;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.EventKind;
import com.chinamobile.icloud.im.sync.model.ImKind;
import com.chinamobile.icloud.im.sync.model.NoteKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.model.StructuredPostalKind;
import com.chinamobile.icloud.im.sync.model.WebsiteKind;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.view.AspEditText;
import com.chinamobile.rcs.contacts.view.widget.AspScrollProfileView;
import com.welravio.rcs.business.R;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class EditContactActivity extends ICloudActivity implements View.OnClickListener, View.OnTouchListener,
		CompoundButton.OnCheckedChangeListener, AspEditText.AspTextWatcher, AspScrollProfileView.OnScrollChangeListener {
	private ImageView mPhotoImageView;
	private LinearLayout mLayout;
	private Context mContext;
	private boolean isFromScanCode;
	private String phoneNum;
	ArrayList<EditEntry> mPhoneEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mEmailEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mPostalEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mOrgEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mEventEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mNicknameEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mImEntries = new ArrayList<EditEntry>();
	ArrayList<EditEntry> mWebEntries = new ArrayList<EditEntry>();

	/**
	 * 编辑联系人
	 */
	private void buildEntriesForEdit(RawContact rawContact, Bundle savedInstanceState) {
		String displayName = "";
		String phonetic = "";
		// Prefix and family name are joined without a separator into the family field. Middle
		// name, suffix and given name are joined the same way into the given-name field. For
		// example, prefix "Dr" and family "Li" give "DrLi".
		if (rawContact.getStructuredName().getPrefix() != null) {
			displayName += rawContact.getStructuredName().getPrefix();
		}
		if (rawContact.getStructuredName().getFamilyName() != null) {
			displayName += rawContact.getStructuredName().getFamilyName();
		}
		if (rawContact.getStructuredName().getMiddleName() != null) {
			phonetic += rawContact.getStructuredName().getMiddleName();
		}

		if (rawContact.getStructuredName().getSuffix() != null) {
			phonetic += rawContact.getStructuredName().getSuffix();
		}
		if (rawContact.getStructuredName().getGivenName() != null) {
			phonetic += rawContact.getStructuredName().getGivenName();
		}
		// Both fields are set only when at least one part is non-empty, so an all-blank name
		// leaves the views untouched.
		if (!TextUtils.isEmpty(phonetic) || !TextUtils.isEmpty(displayName)) {
			mGiveNameView.setText(phonetic.trim());
			mFamilyNameView.setText(displayName.trim());
		}
		// 电话
		List<PhoneKind> phone = rawContact.getPhones();
		if (phone.size() != 0) {
			// The first phone's number keys the avatar load. Contacts from a scanned code go
			// through loadPhotoForce instead.
			phoneNum = phone.get(0).getValue();
			if (!TextUtils.isEmpty(phoneNum)) {
				if (!isFromScanCode) {
					GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, mPhotoImageView, phoneNum,
							mRawContactId);
				} else {
					GlidePhotoLoader.getInstance(mContext).loadPhotoForce(mContext, mPhotoImageView, phoneNum,
							mRawContactId, true, false, null);
				}
			}
			for (int i = 0; i < phone.size(); i++) {
				int type = phone.get(i).getType();
				String value = phone.get(i).getValue();
				boolean isPrimary = phone.get(i).isMajor();
				EditEntry eEntry = EditEntry.newPhoneEntry(this, null, getLabelType(type, TYPE_PHONES), value,
						isPrimary, null, 0L);
				eEntry.isCloud = phone.get(i).isCloud();
				eEntry.isExtraFlag = phone.get(i).isExtraFlag();
				mPhoneEntries.add(eEntry);
				// An empty row is appended after the last stored phone. With no saved state a
				// second empty entry follows below, so the list ends with two blanks. With saved
				// state there is one blank, and extras are added later.
				if ((phone.size() == i + 1)) {
					// 最后一条之后追加一条空的电话
					EditEntry eEntry1 = EditEntry.newPhoneEntry(this, null, 0, "", isPrimary, null, 0L);
					mPhoneEntries.add(eEntry1);
				}
			}
			EditEntry eEntry = EditEntry.newPhoneEntry(this, null, 0);
			if (savedInstanceState == null) {
				mPhoneEntries.add(eEntry);
			}
		} else {
			EditEntry eEntry = EditEntry.newPhoneEntry(this, null, 0);
			mPhoneEntries.add(eEntry);
		}
		// 邮箱
		List<EmailKind> email = rawContact.getEmails();
		LogUtils.e("EditContactActivity", "rawContact.getEmails() size" + email.size());
		if (email.size() != 0) {
			for (int i = 0; i < email.size(); i++) {
				int type = email.get(i).getType();
				String value = email.get(i).getValue();
				int labels = getLabelType(type, TYPE_EMAIL);
				if (!TextUtils.isEmpty(value)) {
					EditEntry eEntry = EditEntry.newEmailEntry(this, null, labels, value, null, 0L);
					eEntry.isCloud = email.get(i).isCloud();
					eEntry.isExtraFlag = email.get(i).isExtraFlag();
					mEmailEntries.add(eEntry);
					// The trailing empty row is added only when the last email has a value. A
					// blank last email adds none.
					if ((email.size() == i + 1)) {
						// 最后一条之后追加一条空的邮箱
						EditEntry eEntry1 = EditEntry.newEmailEntry(this, null, 0);
						mEmailEntries.add(eEntry1);
					}
				}
			}
			EditEntry eEntry = EditEntry.newEmailEntry(this, null, 0);
			if (savedInstanceState == null) {
				mEmailEntries.add(eEntry);
			}
		} else {
			EditEntry eEntry = EditEntry.newEmailEntry(this, null, 0);
			mEmailEntries.add(eEntry);
		}
		// 地址
		List<StructuredPostalKind> structured = rawContact.getStructuredPostals();
		if (structured.size() != 0) {
			for (int i = 0; i < structured.size(); i++) {
				StructuredPostalKind str = structured.get(i);
				int type = str.getType();
				StringBuilder mBuilder = new StringBuilder();
				// Parts are joined with no separator. A null part is appended as the text "null",
				// which the replace below strips.
				mBuilder.append(str.getCountry());
				mBuilder.append(str.getRegion());
				mBuilder.append(str.getCity());
				mBuilder.append(str.getStreet());
				mBuilder.append(str.getNeighborhood());
				String postCode=str.getPostcode();
				EditEntry eEntry = EditEntry.newPostalEntry(this, null, getLabelType(type, TYPE_POSTAL),
						mBuilder.toString().replace("null", ""), null, 0L,postCode);
				eEntry.isCloud = str.isCloud();
				eEntry.isExtraFlag = str.isExtraFlag();
				mPostalEntries.add(eEntry);
			}
		}
		// IM;
		List<ImKind> im = rawContact.getIms();
		for (int i = 0; i < im.size(); i++) {
			int type = im.get(i).getProtocol();
			String value = im.get(i).getValue();
			EditEntry eEntry = EditEntry.newImEntry(this, null, getLabelType(type, TYPE_IM), value, null, 0L);
			eEntry.isCloud = im.get(i).isCloud();
			eEntry.isExtraFlag = im.get(i).isExtraFlag();
			mImEntries.add(eEntry);
		}
		// 公司
		List<OrganizationKind> organization = rawContact.getOrganizations();
		for (int i = 0; i < organization.size(); i++) {
			String company = organization.get(i).getValue();
			String department = organization.get(i).getDepartment();
			String title = organization.get(i).getTitle();
			// The first organization, when it is not from the cloud, fills the fixed company and
			// job fields instead of becoming an entry, and its department is not shown. If it
			// carries the extra flag, both fields turn blue.
			if (i == 0 && !organization.get(i).isCloud) {
				if(organization.get(i).isExtraFlag){
					mOrgCompany.setTextColor(getResources().getColor(R.color.blue));
					mOrgJob.setTextColor(getResources().getColor(R.color.blue));
				}
				mOrgCompany.setText(company);
				mOrgJob.setText(title);
				continue;
			}
			EditEntry eEntry = EditEntry.newOrganizationEntry(this, null,
					getLabelType(organization.get(i).getType(), TYPE_ORG), company, null, null, 0L, department, title);
			eEntry.isCloud = organization.get(i).isCloud();
			eEntry.isExtraFlag = organization.get(i).isExtraFlag();
			mOrgEntries.add(eEntry);
		}
		// 日程
		List<EventKind> event = rawContact.getEvents();
		for (int i = 0; i < event.size(); i++) {
			int type = event.get(i).getType();
			String value = event.get(i).getValue();
			EditEntry eEntry = EditEntry.newEventEntry(this, null, getLabelType(type, TYPE_EVENT), value, null, 0L);
			eEntry.isCloud = event.get(i).isCloud();
			eEntry.isExtraFlag = event.get(i).isExtraFlag();
			mEventEntries.add(eEntry);
		}
		// 网址
		List<WebsiteKind> website = rawContact.getWebsites();
		for (int i = 0; i < website.size(); i++) {
			int type = website.get(i).getType();
			String value = website.get(i).getValue();
			EditEntry eEntry = EditEntry.newWebEntry(this, null, getLabelType(type, TYPE_WEB), value, null, 0L);
			eEntry.isCloud = website.get(i).isCloud();
			eEntry.isExtraFlag = website.get(i).isExtraFlag();
			mWebEntries.add(eEntry);
		}
		// 备注
		List<NoteKind> note = rawContact.getNotes();
		String getNote = "";
		// Notes are concatenated with no separator between them.
		for (int i = 0; i < note.size(); i++) {
			getNote += note.get(i).getValue();
		}
		// 不是名片联系人时才显示备注
		if (note.size() > 0 && !TextUtils.isEmpty(getNote) && !"vcard_contact".equals(getIntent().getStringExtra("type"))) {
			mNoteView.setText(getNote);
		}

		// Photo and nicknames are loaded only for a contact with a non-zero id.
		if (rawContact.getContactId() != 0) {
			// 头像
			if (headPhoto != null) {
				setPhotoBitmap(BitmapFactory.decodeByteArray(headPhoto, 0, headPhoto.length));
			} else {
				final long contactId = rawContact.getContactId();
				MainActivity.mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						final Bitmap bmap = mAccessor.loadContactOriginalPhoto(contactId, EditContactActivity.this);
						Log.e("rcs", "bitmap+" + contactId + " " + (bmap == null));
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									if (null != bmap)
										setPhotoBitmap(bmap);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				});
			}
			// 昵称
			List<String> Nickname = new ArrayList<String>();
			// Nicknames are matched on raw_contact_id using the value from getContactId.
			Cursor cusror = mResolver.query(ContactsContract.Data.CONTENT_URI, new String[] { "data1" },
					"mimetype='vnd.android.cursor.item/nickname' and raw_contact_id=?",
					new String[] { String.valueOf(rawContact.getContactId()) }, null);
			while (cusror != null && cusror.moveToNext()) {
				String nickname = cusror.getString(0);
				Nickname.add(nickname);
			}
			ApplicationUtils.closeCursor(cusror);
			for (int i = 0; i < Nickname.size(); i++) {
				EditEntry eEntry = EditEntry.newNicknameEntry(this, null, 0, Nickname.get(i), null, 0L);
				mNicknameEntries.add(eEntry);
			}
		} else {
            // 加入检测逻辑
            if (phone.size() > 0) {
                boolean flag = false;
                for (int i = 0; i < phone.size(); i++) {
                    String strPhone = PhoneNumUtilsEx.getMinMatchNumber(phone.get(i).getValue());
                    if (strPhone != null) {
                        if (strPhone.length() == 11 && ((PhoneKind) phone.get(i)).getType() == 2) {
                            flag = true;
                            break;
                        }
                    }
                }

                // 没有11位手机号时，再查找任意11位号码
                if (!flag) {
                    flag = false;
                    for (int i = 0; i < phone.size(); i++) {
                        String strPhone = PhoneNumUtilsEx.getMinMatchNumber(phone.get(i).getValue());
                        if (strPhone != null) {
                            if (strPhone.length() == 11) {
                                flag = true;
                                break;
                            }
                        }
                    }
                }
            }

        }
	
		LogUtils.e("EditContactActivity", this.hashCode() + "buildEntriesForEdit->mContactChanged:" + mContactChanged);
		// Saved state is applied after the stored data, so its values overwrite fields and its
		// entries are added behind those built above.
		if (savedInstanceState != null) {
			addFromExtras(savedInstanceState, null, null);
		}
		// Listeners are attached last, so the setText calls made while filling the form do not
		// reach this watcher. addFromExtras sets mContactChanged itself.
		mGiveNameView.addTextChangedListener(this);
		mOrgJob.addTextChangedListener(this);
		mFamilyNameView.addTextChangedListener(this);
		mOrgCompany.addTextChangedListener(this);
		mNoteView.addTextChangedListener(this);
	}

	private AspEditText mGiveNameView;
	private AspEditText mFamilyNameView;
	private EditText mPhoneticNameView;
	private AspEditText mNoteView;
	private AspEditText mOrgCompany;
	private AspEditText mOrgJob;
	/**
	 * Each array lists raw type codes in label order, and getLabelType turns a code into its index
	 * here.
	 */
	public static final int[] TYPE_PHONES = new int[] { 2, 1, 3, 7, 4 };
	public static final int[] TYPE_EMAIL = new int[] { 4 };
	public static final int[] TYPE_POSTAL = new int[] { 1, 2 };
	public static final int[] TYPE_IM = new int[] { 4, 0, 1, 2, 3, 5, 6, 7 };
	public static final int[] TYPE_ORG = new int[] { 1, 2 };
	public static final int[] TYPE_WEB = new int[] { 1, 4, 5, 7 };
	public static final int[] TYPE_EVENT = new int[] { 3, 1, 2 };
	private static final String AspEditText = null;
	ContentResolver mResolver;
	private byte[] headPhoto;
	private int mRawContactId = 0;
	private boolean mContactChanged = false;
	private ContactAccessor mAccessor;

	/**
	 * 得到标签类型在数组中的下标，找不到时电话返回3，其它返回最后一个
	 */
	public static int getLabelType(int tag, int[] kindtype) {
		// The result is the tag's position in the table, not the tag itself, so reordering a TYPE_
		// array changes which label every stored value maps to.
		for (int i = 0; i < kindtype.length; i++) {
			if (tag == kindtype[i]) {
				return i;
			}
		}

		// A tag missing from the table falls back to index 3 for phones, which is type 7 in
		// TYPE_PHONES, and to the last index for every other kind. For example, phone type 2 gives
		// 0, an unknown phone type 9 gives 3, and with TYPE_EMAIL any tag gives 0.
		if (kindtype == TYPE_PHONES) {
			return 3;
		} else {
			return kindtype.length - 1;
		}
	}

	private void addFromExtras(Bundle extras, Uri phone, Uri email) {
		// Any exception stops the remaining extras from being read. Values already applied stay.
		try {
			LogUtils.e("extras:*******", "" + extras);
			CharSequence name = extras.getCharSequence(Insert.NAME);
			if (name != null && !TextUtils.isEmpty(name)) {
				LogUtils.e("name:*******", "" + name);
				mGiveNameView.setText(name);
				mContactChanged = true;
			}
			CharSequence phoneticName = extras.getCharSequence(Insert.PHONETIC_NAME);
			if (!TextUtils.isEmpty(phoneticName)) {
				mPhoneticNameView.setText(phoneticName);
				mContactChanged = true;
			}
			CharSequence postalAddress = extras.getCharSequence(Insert.POSTAL);
			int type = extras.getInt(Insert.POSTAL_TYPE, -1);
			// An address given without a type is stored with type 1.
			if (!TextUtils.isEmpty(postalAddress) && type == -1) {
				type = 1;
			}
			if (type != -1) {
				EditEntry eEntry = EditEntry.newPostalEntry(this, null, type, postalAddress.toString(), email, 0L,null);
				eEntry.isPrimary = extras.getBoolean(Insert.POSTAL_ISPRIMARY);
				mPostalEntries.add(eEntry);
				mContactChanged = true;
			}

			addEmailFromExtras(extras, email, Insert.EMAIL, Insert.EMAIL_TYPE, Insert.EMAIL_ISPRIMARY);
			addEmailFromExtras(extras, email, Insert.SECONDARY_EMAIL, Insert.SECONDARY_EMAIL_TYPE, null);
			addEmailFromExtras(extras, email, Insert.TERTIARY_EMAIL, Insert.TERTIARY_EMAIL_TYPE, null);
			addPhoneFromExtras(extras, phone, Insert.PHONE, Insert.PHONE_TYPE, Insert.PHONE_ISPRIMARY);
			addPhoneFromExtras(extras, phone, Insert.SECONDARY_PHONE, Insert.SECONDARY_PHONE_TYPE, null);
			addPhoneFromExtras(extras, phone, Insert.TERTIARY_PHONE, Insert.TERTIARY_PHONE_TYPE, null);
			CharSequence handle = extras.getCharSequence(Intents.Insert.IM_HANDLE);
			CharSequence protocolString = extras.getCharSequence(Intents.Insert.IM_PROTOCOL);
			if (handle != null && protocolString != null) {
				// decodeImProtocol yields a Number for a known protocol, which is used as an index
				// into the IM labels. Otherwise it yields the custom protocol text, which is
				// stored with type -1.
				Object protocol = Contacts.ContactMethods.decodeImProtocol(protocolString.toString());
				EditEntry eImentry = null;
				if (protocol instanceof Number) {
					int intProtocol = ((Number) protocol).intValue();
					String kind = getLabelsForKind(this, "vnd.android.cursor.item/im")[intProtocol];
					eImentry = EditEntry.newImEntry(this, kind, intProtocol, handle.toString(), email, 0L);
				} else {
					eImentry = EditEntry.newImEntry(this, protocol.toString(), -1, handle.toString(), email, 0L);
				}
				eImentry.isPrimary = extras.getBoolean(Intents.Insert.IM_ISPRIMARY);
				mImEntries.add(eImentry);
				mContactChanged = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addEmailFromExtras(Bundle extras, Uri email, String extraString, String extraType,
			String extraIsPrimary) {
		CharSequence data = extras.getCharSequence(extraString);
		String typeString = null;
		int type = -1;
		if (!(extras.get(extraType) instanceof String)) {
			type = extras.getInt(extraType, -1);
		} else {
			typeString = extras.getString(extraType);
			type = 0;
		}

		// With an address but no type, the email type defaults to 1.
		if (!TextUtils.isEmpty(data) && type == -1) {
			type = 1;
		}

		if (type != -1) {
			EditEntry otherStringEntry = EditEntry.newEmailEntry(this, typeString, type, data.toString(), email, 0L);
			otherStringEntry.isPrimary = (extraIsPrimary == null ? false : extras.getBoolean(extraIsPrimary));
			EditEntry mEditEntry = null;
			// Only the last blank email is remembered. It is moved behind the new entry so the
			// list still ends with a blank row.
			for (int i = 0; i < mEmailEntries.size(); i++) {
				String phone = mEmailEntries.get(i).getData();
				if (TextUtils.isEmpty(mEmailEntries.get(i).getData())) {
					mEditEntry = mEmailEntries.get(i);
				}
			}
			mEmailEntries.add(otherStringEntry);
			// 空条目移到最后
			if (mEditEntry != null) {
				mEmailEntries.remove(mEditEntry);
				mEmailEntries.add(mEditEntry);
			}
			mContactChanged = true;
			if (otherStringEntry.isPrimary) {
			}
		}
	}

	private void addPhoneFromExtras(Bundle extras, Uri phone, String extraString, String extraType,
			String extraIsPrimary) {
		CharSequence data = extras.getCharSequence(extraString);
		LogUtils.e("phoneNumber:*******", "" + data);
		String typeString = null;
		int type = -1;
		// A String type is a custom label: it goes into typeString and the type becomes 0.
		if (extras.get(extraType) instanceof String) {
			typeString = extras.getString(extraType);
			type = 0;
		} else {
			type = extras.getInt(extraType, -1);
		}

		// With a number but no type in the extras, the phone type defaults to 2.
		if (!TextUtils.isEmpty(data) && type == -1) {
			type = 2;
		}
		if (type != -1) {
			String realData = data.toString();
			// 去除空格
			if (!TextUtils.isEmpty(realData)) {
				realData = realData.replace(" ", "");
			}
			// These placeholder values become an empty number instead of being kept as text.
			if (realData.equals("-1") || realData.equals("-2") || realData.equals("未知号码")) {
				realData = "";
			}
			if (!TextUtils.isEmpty(realData)) {
				// 最长保留20位
				if (realData.length() > 20) {
					realData = realData.substring(0, 20);
				}
			}
			// The entry always gets label index 0. The computed type only decides whether an entry
			// is added at all.
			EditEntry otherStringEntry = EditEntry.newPhoneEntry(this, typeString, 0, realData, false, phone,
					0L);
			otherStringEntry.isPrimary = (extraIsPrimary == null ? false : extras.getBoolean(extraIsPrimary));
			EditEntry mEditEntry = null;
			// Only the last blank entry is remembered. After the new entry is appended, that blank
			// is moved behind it so a blank row stays at the end. Earlier blanks keep their place.
			for (int i = 0; i < mPhoneEntries.size(); i++) {
				Log.e("rcs", " data:" + mPhoneEntries.get(i).getData());
				if (TextUtils.isEmpty(mPhoneEntries.get(i).getData())) {
					mEditEntry = mPhoneEntries.get(i);
				}
			}
			mPhoneEntries.add(otherStringEntry);
			// 空条目移到最后
			if (mEditEntry != null) {
				mPhoneEntries.remove(mEditEntry);
				mPhoneEntries.add(mEditEntry);
			}
			mContactChanged = true;
			phoneNum = realData;
		}
	}

	private void buildViews() {
		LinearLayout parent = mLayout;
		parent.removeAllViews();
		// Sections are added in this order, so events appear above company. The integer is passed
		// as the section's kind code.
		buildViewsForSection(parent, mPhoneEntries, R.string.editPhoneNumber, 0,
				R.drawable.asp_ic_contact_left_phone);
		buildViewsForSection(parent, mEmailEntries, R.string.editEmail, 1,
				R.drawable.asp_ic_contact_left_email);
		buildViewsForSection(parent, mPostalEntries, R.string.editAddress, 3,
				R.drawable.asp_ic_contact_left_address);
		buildViewsForSection(parent, mEventEntries, R.string.editEvent, 5,
				R.drawable.asp_ic_contact_left_event);
		buildViewsForSection(parent, mOrgEntries, R.string.editCompany, 4,
				R.drawable.asp_ic_contact_left_company);
		buildViewsForSection(parent, mNicknameEntries, R.string.editNickname, 6,
				R.drawable.asp_ic_contact_left_address);
	}
}
