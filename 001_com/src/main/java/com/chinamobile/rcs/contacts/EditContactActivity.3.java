package com.chinamobile.rcs.contacts;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.vcard.ReadVCardAndAddContacts;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.htm.MarkNumberInfo;
import com.chinamobile.rcs.contacts.htm.MarkNumberManager;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.MergerContactsUtil;
import com.chinamobile.rcs.contacts.view.AspEditText;
import com.chinamobile.rcs.contacts.view.widget.AspScrollProfileView;
import com.welravio.rcs.business.R;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class EditContactActivity extends ICloudActivity implements
        View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener,
        AspEditText.AspTextWatcher, AspScrollProfileView.OnScrollChangeListener {
    private static final String AspEditText = null;
    private Context mContext;
    private LayoutInflater mInflater;

    private AspEditText mGiveNameView;

    private AspEditText mFamilyNameView;

    private AspEditText mNoteView;

    private AspEditText mOrgCompany;

    private AspEditText mOrgJob;

    private ImageView mPhotoImageView;

    private ContactAccessor mAccessor;
    private com.chinamobile.icloud.im.sync.data.ContactAccessor mSyncAccessor;
    ContentResolver mResolver;

    // 0: repeat, 1: edit, 2: insert
    private int mState;
    private int mContactId = 0;
    private int mRawContactId = 0;
    /**
     * 当前需要编辑的RawContact联系人
     */
    private RawContact mRawContact = null;

    ArrayList<EditEntry> mPhoneEntries = new ArrayList<EditEntry>();
    ArrayList<EditEntry> mEmailEntries = new ArrayList<EditEntry>();
    ArrayList<EditEntry> mPostalEntries = new ArrayList<EditEntry>();
    ArrayList<EditEntry> mOrgEntries = new ArrayList<EditEntry>();
    ArrayList<EditEntry> mEventEntries = new ArrayList<EditEntry>();
    ArrayList<EditEntry> mNicknameEntries = new ArrayList<EditEntry>();
    ArrayList<EditEntry> mImEntries = new ArrayList<EditEntry>();
    ArrayList<EditEntry> mWebEntries = new ArrayList<EditEntry>();

    ArrayList<ArrayList<EditEntry>> mSections = new ArrayList<ArrayList<EditEntry>>();
    private int mDefaultHeadIconHeight = 0;
    private boolean isFromScanCode;// 是否来自二维码

    private Button deleContact;

    private SimpleContact contact;
    private boolean mContactChanged = false;
    private String fromConvNum;
    private String number = "";

    @SuppressLint("LongLogTag")
    private void initData(Bundle savedInstanceState) {
        Log.e("EditContactActicity", "initDatainitDatainitDatainitDatainitDatainitDatainitData");
        mContext = this;
        mAccessor = ContactAccessor.getInstance();
        mSyncAccessor = com.chinamobile.icloud.im.sync.data.ContactAccessor.getInstance();
        setupSections();
        mResolver = getContentResolver();
        mState = 2;

        Intent intent = getIntent();
        fromConvNum = intent.getStringExtra("from_conversition_number");
        mInflater = getLayoutInflater();
        final String action = intent.getAction();
        mAnimationType = getIntent().getIntExtra(
                ACTIVITY_ANIMATION_TYPE_TAG, -1);

        // True only when a saved bundle holds the "state" key. The edit and insert branches then
        // do nothing, but SHOW_OR_CREATE_CONTACT is still handled.
        boolean isEditState = (savedInstanceState != null && savedInstanceState
                .containsKey("state"));
        if (Intent.ACTION_EDIT.equals(action) && !isEditState) {
            String key = null;
            try {
                key = intent.getStringExtra("repeat_key");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(!TextUtils.isEmpty(key)){
                int flag=intent.getIntExtra("flag", 0);
                // A flag of 45678 reads the merge data from MergerContactsUtil.mData1; any other
                // value, including the default 0 when the extra is absent, reads from phoneData.
                if(flag==45678){
                    mRawContact = ContactUtils.mergerRawContact(mResolver, MergerContactsUtil.mData1.get(key));
                }else{
                    mRawContact = ContactUtils.mergerRawContact(mResolver, MergerContactsUtil.phoneData.get(key));
                }
                mState = 0;
                // Repeat state: the merged raw contact is edited with no extras.
                buildEntriesForEdit(mRawContact, null);
                buildViews();
            }else{
                String type = intent.getStringExtra("type");
                if (!TextUtils.isEmpty(type) && type.equals("vcard_contact")) {
                    mState = 2;
                    mContactChanged = true;
                    isFromScanCode = true;
                    String vcardString = intent.getStringExtra("vcardString");
                    RawContact createdVcardStringToContact = ReadVCardAndAddContacts.createdVcardStringToContact(this, vcardString);
                    List<PhoneKind> phones = createdVcardStringToContact.getPhones();
                    // The leading "+86" is stripped, so "+8612345" is stored as "12345". Phone
                    // type 5 is rewritten to 4 before the entries are built.
                    for (int i = 0; i < phones.size(); i++) {
                        String phone = phones.get(i).getNumber();
                        String phoneNumber = phone.startsWith("+86") ? phone.substring(3) : phone;
                        phones.get(i).setNumber(phoneNumber);
                        if (phones.get(i).getType() == 5) {
                            phones.get(i).setType(4);
                        }
                    }
                    if (createdVcardStringToContact != null) {
                        // 对导入的vcard进行二次处理，如果只返回了“姓名”
                        if (TextUtils.isEmpty(createdVcardStringToContact.getStructuredName().getFamilyName()) &&
                                TextUtils.isEmpty(createdVcardStringToContact.getStructuredName().getGivenName())
                                && TextUtils.isEmpty(createdVcardStringToContact.getStructuredName().getDisplayName()) == false) {

                            // Runs only when the vCard gave a display name but no family or given
                            // name. The first character becomes the family name and the rest the
                            // given name: "ABC" gives family "A" and given "BC". A one-character
                            // name becomes the family name alone.
                            int nameLength = createdVcardStringToContact.getStructuredName().getDisplayName().length();
                            String nameDisplay = createdVcardStringToContact.getStructuredName().getDisplayName();

                            if (nameLength == 1) {
                                createdVcardStringToContact.getStructuredName().setFamilyName(nameDisplay);

                            } else if (nameLength > 1) {
                                createdVcardStringToContact.getStructuredName().setGivenName(nameDisplay.substring(1,
                                        nameLength));
                                createdVcardStringToContact.getStructuredName().setFamilyName(nameDisplay.substring(0, 1));

                            }


                        }
                        // Intent extras are passed so that fields from the sender can be added to
                        // the parsed vCard.
                        buildEntriesForEdit(createdVcardStringToContact, getIntent().getExtras());
                        buildViews();
                    }
                } else {
                    // getRawContatId returns -1 only when the intent carries no data URI; any
                    // other value, including 0 from an unmatched authority or type, enters the
                    // edit state.
                    mRawContactId = getRawContatId();
                    if (-1 != mRawContactId) {
                        mState = 1;
                        SimpleContact imContact = ContactsCache.getInstance()
                                .getContactList().getByRawId(mRawContactId);
                        if (null != imContact
                                && !TextUtils.isEmpty(imContact.getNumber())) {
                            GlidePhotoLoader
                                    .getInstance(EditContactActivity.this)
                                    .loadPhoto(mContext, mPhotoImageView,
                                            imContact.getNumber(), mRawContactId);
                        } else {
                            GlidePhotoLoader
                                    .getInstance(EditContactActivity.this)
                                    .loadPhoto(mContext, mPhotoImageView, "",
                                            mRawContactId);
                        }
                        // Records the intrinsic height of whatever drawable the image view holds
                        // right after the load call.
                        mDefaultHeadIconHeight = mPhotoImageView.getDrawable()
                                .getIntrinsicHeight();
                        Log.e("rcs", "mDefaultHeadIconHeight:" + mDefaultHeadIconHeight);
                        // Contact details are loaded asynchronously for the edit state, so the
                        // entry lists are still empty when the switch below runs.
                        new LoadContactInfoTask(mRawContactId).execute();
                    }else{
                        // With no raw contact id this falls back to insert, but entries are built
                        // only on a fresh start. The return skips the switch below, so the title,
                        // delete button and text listeners are not set up on this path.
                        if (savedInstanceState == null) {
                            buildEntriesForInsert(getIntent());
                            buildViews();
                            checkNameOrPhone();
                        }
                        mState = 2;
                        return;
                    }

                }
            }
        } else if ((Intent.ACTION_INSERT.equals(action) && !isEditState)
                || ContactsContract.Intents.SHOW_OR_CREATE_CONTACT
                .equals(action)) {

            if (null == savedInstanceState) {
                buildEntriesForInsert(getIntent());
                buildViews();
                checkNameOrPhone();// 检查输入
            } else {
                // The class loader must be set before reading the lists so the parcelled EditEntry
                // objects can be rebuilt. The saved "mNameView" text is restored into the
                // given-name view.
                savedInstanceState.setClassLoader(EditEntry.class
                        .getClassLoader());
                mPhoneEntries = savedInstanceState
                        .getParcelableArrayList("mPhoneEntries");
                mEmailEntries = savedInstanceState
                        .getParcelableArrayList("mEmailEntries");
                mPostalEntries = savedInstanceState
                        .getParcelableArrayList("mPostalEntries");
                mOrgEntries = savedInstanceState
                        .getParcelableArrayList("mOrgEntries");
                mNicknameEntries = savedInstanceState
                        .getParcelableArrayList("mNicknameEntries");
                mImEntries = savedInstanceState
                        .getParcelableArrayList("mImEntries");
                mWebEntries = savedInstanceState
                        .getParcelableArrayList("mWebEntries");
                String name = savedInstanceState.getString("mNameView");
                mGiveNameView.setText(name);
                buildViews();
            }
            // MarkNumberManager is initialised before getInstance is used. A mark whose source is
            // "huangye" and whose content is non-empty fills the family-name field.
            MarkNumberManager.init(this);
            MarkNumberInfo markNumberInfo = MarkNumberManager.getInstance(
                    mContext.getApplicationContext()).getMarkNumberInfo(phoneNum);
            if (markNumberInfo != null
                    && "huangye".equals(markNumberInfo.getSource())) {
                String bussinessName = markNumberInfo.getMarkContent();
                if (!TextUtils.isEmpty(bussinessName)) {
                    mFamilyNameView.setText(bussinessName);
                }
            }
            mState = 2;
        }

        switch (mState) {
            case 2:
                isInstall = true;
                isInstalled = true;
                setTitle("\u65b0\u5efa\u8054\u7cfb\u4eba");
                deleContact.setVisibility(View.GONE);
                findViewById(R.id.btn_contact_delete_line).setVisibility(View.GONE);

                checkNameOrPhone();// 检查输入
                // This local phoneNum comes from the "phone" extra and shadows the field of the
                // same name. The photo is loaded with contact id 0 because no contact exists yet.
                Bundle bundle = intent.getExtras();
                String phoneNum = null;
                if (bundle != null) {
                    phoneNum = bundle.getString("phone");
                }
                if (!TextUtils.isEmpty(phoneNum)) {
                    GlidePhotoLoader.getInstance(EditContactActivity.this)
                            .loadPhoto(mContext, mPhotoImageView, phoneNum, 0L);
                }
                checkAllEntry();
                mGiveNameView.addTextChangedListener(this);
                mOrgJob.addTextChangedListener(this);
                mFamilyNameView.addTextChangedListener(this);
                mOrgCompany.addTextChangedListener(this);
                mNoteView.addTextChangedListener(this);
                String type = intent.getStringExtra("type");
                // Section index 1 is mEmailEntries because of the order set in setupSections. With
                // exactly one email entry a second item is added with the last flag true, and an
                // empty list gets one item. vCard imports skip this and keep their parsed emails.
                if (TextUtils.isEmpty(type) || !type.equals("vcard_contact")) {
                    if (mEmailEntries.size() == 1) {
                        addSectionItem(1, false, true);
                    }
                    while (1 > mEmailEntries.size()) {
                        addSectionItem(1, false, false);
                    }
                } else {
                    LogUtils.e("EditContactActivity", "vcard_contact mEmailEntries" + mEmailEntries.size());
                }

                // Section index 0 is mPhoneEntries. As with emails, one entry gains a second item
                // with the last flag true, and an empty list gets one item.
                if (mPhoneEntries.size() == 1) {
                    addSectionItem(0, false, true);
                }
                while (1 > mPhoneEntries.size()) {
                    addSectionItem(0, false, false);
                }
                break;
            case 1:
                isInstall = false;
                isInstalled = false;
                setTitle("\u7f16\u8f91\u8054\u7cfb\u4eba");
                checkNameOrPhone();// 检查输入
                Log.e("rcs", "STATE_EDIT" + mPhoneEntries.size());
                break;
            case 0:
                isInstall = false;
                isInstalled = false;
                setTitle("\u7f16\u8f91\u8054\u7cfb\u4eba");
                mGiveNameView.addTextChangedListener(this);
                mOrgJob.addTextChangedListener(this);
                mFamilyNameView.addTextChangedListener(this);
                mOrgCompany.addTextChangedListener(this);
                mNoteView.addTextChangedListener(this);
                Log.e("rcs", "STATE_REPEAT");
                break;
        }
    }

    private void vcardCombineContact() {
        String vcardString = getIntent().getStringExtra("vcardString");
        RawContact vcardRawcontact = ReadVCardAndAddContacts.createdVcardStringToContact(mContext, vcardString);
        ArrayList<String> phoneNumList = getIntent().getStringArrayListExtra("phone");
        ArrayList<Integer> phoneTypeList = getIntent().getIntegerArrayListExtra("phonetype");
        List<PhoneKind> phones = new ArrayList<>();
        List<OrganizationKind> phOrganizationKindones = new ArrayList<>();

        // Name parts come straight from intent extras. A missing extra sets that part to null.
        // "piefix" is the key as the sender writes it.
        mRawContact.getStructuredName().setPrefix(getIntent().getStringExtra("piefix"));
        mRawContact.getStructuredName().setFamilyName(getIntent().getStringExtra("familyName"));
        mRawContact.getStructuredName().setGivenName(getIntent().getStringExtra("givenName"));
        mRawContact.getStructuredName().setSuffix(getIntent().getStringExtra("suffix"));
        mRawContact.getStructuredName().setMiddleName(getIntent().getStringExtra("middleName"));

        OrganizationKind organization = new OrganizationKind();
        organization.setCompany(getIntent().getStringExtra("selectCompany"));
        organization.setTitle(getIntent().getStringExtra("selectJob"));
        phOrganizationKindones.add(organization);
        mRawContact.setOrganizations(phOrganizationKindones);

        // Existing phones are cleared even when no numbers came in the intent, so the contact then
        // has no phones.
        mRawContact.getPhones().clear();

        // Empty numbers are skipped. phoneTypeList is read by the same index, so it must be at
        // least as long as phoneNumList.
        if (phoneNumList != null && phoneNumList.size() > 0) {
            for (int i = 0; i < phoneNumList.size(); i++) {
                if (!TextUtils.isEmpty(phoneNumList.get(i))) {
                    PhoneKind phone = new PhoneKind();
                    phone.setNumber(phoneNumList.get(i));
                    phone.setType(phoneTypeList.get(i));
                    phones.add(phone);
                }
            }
            mRawContact.setPhones(phones);
        }
        // The vCard contact and the edited mRawContact are merged last, after the name,
        // organization and phones have been set. mRawContact must be non-null here.
        ContactUtils.combineContact(vcardRawcontact, mRawContact);
    }

    private void vcardAutoCheckNumberCombineContact() {

        String vcardString = getIntent().getStringExtra("vcardString");
        RawContact vcardRawcontact = ReadVCardAndAddContacts.createdVcardStringToContact(mContext, vcardString);

        // The name is copied only if the vCard has a family or given name. Both parts are then
        // overwritten, so one of them may become empty.
        if (!TextUtils.isEmpty(vcardRawcontact.getStructuredName().getFamilyName())
                || !TextUtils.isEmpty(vcardRawcontact.getStructuredName().getGivenName())) {

            mRawContact.getStructuredName().setFamilyName(vcardRawcontact.getStructuredName().getFamilyName());
            mRawContact.getStructuredName().setGivenName(vcardRawcontact.getStructuredName().getGivenName());
        }

        if (vcardRawcontact.getPhones() != null && vcardRawcontact.getPhones().size() > 0) {
            List<PhoneKind> phones = new ArrayList<PhoneKind>();
            // Every vCard phone is marked major, and the same PhoneKind objects replace the
            // contact's phone list.
            for (int i = 0; i < vcardRawcontact.getPhones().size(); i++) {
                vcardRawcontact.getPhones().get(i).setMajor(true);
                phones.add(vcardRawcontact.getPhones().get(i));
            }

            mRawContact.setPhones(phones);
        }
        ContactUtils.combineContact(vcardRawcontact, mRawContact);

    }

    private int getRawContatId() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data == null) {
            return -1;
        }
        String authority = data.getAuthority();
        String type = intent.resolveType(mResolver);
        int rawContactId = 0;
        if (ContactsContract.AUTHORITY.equals(authority)) {
            if (Contacts.CONTENT_ITEM_TYPE.equals(type)) {
                long contactId = 0;
                // If the id cannot be parsed, contactId stays 0 and the lookup runs with 0. Ids
                // are cast to int, so values above Integer.MAX_VALUE wrap.
                try {
                    contactId = ContentUris.parseId(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // mContactId is set here as a side effect of resolving the raw contact id.
                mContactId = (int) contactId;
                rawContactId = mAccessor
                        .getRawContactIdFromContactId((int) contactId);
            } else if (RawContacts.CONTENT_ITEM_TYPE.equals(type)) {
                rawContactId = (int) ContentUris.parseId(data);
                mContactId = mAccessor
                        .getContactIdFromRawContactId(rawContactId);
            }
        } else if (ContactsContract.AUTHORITY.equals(authority)) {
            rawContactId = (int) ContentUris.parseId(data);
        }
        return rawContactId;
    }

    /**
     * The order of these adds fixes the section index used by addSectionItem: 0 is phones, 1
     * emails, 2 postal, 3 organizations, 4 events, 5 nicknames, 6 IM, 7 web. Reordering changes
     * which list every index refers to.
     */
    private void setupSections() {
        mSections.add(mPhoneEntries);
        mSections.add(mEmailEntries);
        mSections.add(mPostalEntries);
        mSections.add(mOrgEntries);
        mSections.add(mEventEntries);
        mSections.add(mNicknameEntries);
        mSections.add(mImEntries);
        mSections.add(mWebEntries);
    }

    private String phoneNum;

    private void buildEntriesForInsert(Intent intent) {
        // Build the entries
        int size = mSections.size();
        // All eight sections are cleared so that a rebuild starts with no leftover entries.
        for (int i = 0; i < size; i++) {
            ArrayList<EditEntry> section = mSections.get(i);
            section.clear();
        }

        Bundle bundle = intent.getExtras();
        Log.e("rcsdev", "insert-edit:intent" + intent + "---extras:" + (bundle == null ? "extras\u4e3a\u7a7a" : bundle + "") + "---getDataString:" + intent.getDataString());
        if (ContactsContract.Intents.SHOW_OR_CREATE_CONTACT.equals(intent.getAction()) && intent.getDataString() != null) {
            Log.e("rcsdev", "com.android.contacts.action.SHOW_OR_CREATE_CONTACT---dataString:" + intent.getDataString());
            String dataString = intent.getDataString();
            try {
                // The data URI is URL-decoded first. If decoding fails, the raw string is used as
                // it is.
                dataString = URLDecoder.decode(dataString, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtils.e("EditContactActivity", "for insert url tel: decode failed");
            }
            if (dataString.startsWith("tel:")) {
                // replace removes every "tel:" in the string, not just the prefix: "tel:%2B123"
                // decodes to "tel:+123" and becomes "+123".
                EditEntry entry = EditEntry.newPhoneEntry(this, "", 0, dataString.replace("tel:", ""), false, null, 0L);
                mPhoneEntries.add(entry);
            } else if (intent.getDataString().startsWith("mailto:")) {
                EditEntry entry = EditEntry.newPhoneEntry(this, "", 0, dataString.replace("mailto:", ""), false, null, 0L);
                mEmailEntries.add(entry);
            }
        } else {
            // When extras exist they take precedence, and the data URI is ignored.
            if (bundle != null) {
                addFromExtras(bundle, null, null);
            } else if (intent.getDataString() != null) {
                String dataString = intent.getDataString();
                try {
                    dataString = URLDecoder.decode(dataString, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    LogUtils.e("EditContactActivity", "for insert url tel: decode failed");
                }
                if (dataString.startsWith("tel:")) {
                    EditEntry entry = EditEntry.newPhoneEntry(this, "", 0, dataString.replace("tel:", ""), false, null, 0L);
                    mPhoneEntries.add(entry);
                } else if (intent.getDataString().startsWith("mailto:")) {
                    EditEntry entry = EditEntry.newPhoneEntry(this, "", 0, dataString.replace("mailto:", ""), false, null, 0L);
                    mEmailEntries.add(entry);
                }
            }
        }
    }

    /**
     * Static, so this value is shared by every instance of this activity.
     */
    private static boolean isInstalled;
    private boolean isInstall;

}
