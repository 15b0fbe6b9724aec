/*
 * Loads the device's phone contacts from the Android contacts provider and the SIM card into
 * shared static maps and alphabetical bucket lists, and writes contacts back through batched
 * provider operations. getInstance acquires the provider clients. loadPhoneContacts clears the
 * shared state, reads settings and the SIM count, then runs five passes in order: raw contact IDs,
 * phone rows from the Data table, raw contacts without phones, SIM records, and a merge of SIM
 * records whose numbers are not already present. Each pass checks for thread interruption and
 * stops the chain by returning false. Readers receive copies of the maps through the static
 * getters, while the bucket array is handed out directly. The insert, update and delete methods
 * first check contact permissions, then build ContentProviderOperation batches keyed by raw
 * contact and Data row IDs.
 */
package com.cmcc.cmrcs.android.data.contact.data;

import static com.cmcc.cmrcs.android.data.contact.util.PureContactUtil.checkThreadIsInterrupted;
import static com.cmcc.cmrcs.android.data.contact.util.PureContactUtil.makeContactNameStandard;
import static com.cmcc.cmrcs.android.data.contact.util.PureContactUtil.makePhoneNumberStandard;
import static com.ixvono.business.contact.model.PureContact.DEFAULT_NAME;
import static com.ixvono.core.util.TimeManager.currentTimeMillis;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.contact.util.PureContactUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.StrangerEnterpriseUtil;
import com.cmic.module_base.R;
import com.github.promeg.pinyinhelper.Pinyin;
import com.ixvono.business.contact.model.ConpoundContact;
import com.ixvono.business.contact.model.DetailContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.fendarel.constvalue.LocalManageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton whose loaded results live in static fields. Every load therefore overwrites what any
 * earlier load produced, and the maps are replaced wholesale by reset rather than edited in place.
 */
public class PureContactAccessor {
    /**
     * Label given to contacts whose name starts with something other than a Chinese character or a
     * Latin letter, and to any contact whose bucket index falls outside the letter range.
     */
    public static final String LABEL_OTHER = "#";
    /**
     * Label put on the extra copy of a starred contact that putContactIntoBucket places in the top
     * bucket.
     */
    static final String LABEL_STAR = "\u2606";
    /**
     * Index of the bucket that holds copies of starred contacts. It is the last slot of the
     * 29-slot array.
     */
    static final int BUCKET_TOP_STARRED = 28;
    /**
     * Bucket for "#" contacts. Letters map to 1 through 26 ('A' is 1, 'Z' is 26), so 27 is the
     * first slot after the letters.
     */
    static final int BUCKET_OTHER = 27;
    /**
     * 29 slots, indices 0 to 28. Index 0 is never filled, because putContactIntoBucket moves any
     * bucket of 0 or less into BUCKET_OTHER.
     */
    static final int BUCKET_SIZE = 28 + 1;
    private static final String TAG = PureContactAccessor.class.getSimpleName();
    /**
     * Guards swaps and writes of mPhoneID_Contact, so that getPhoneID_Contact never copies a map
     * halfway through a put or a reset.
     */
    private static final Object mPhoneID_ContactLock = new Object();
    /**
     * Guards mPhoneNumber_Contact in the same way for getPhoneNumber_Contact. Two separate locks
     * let the two maps be copied independently.
     */
    private static final Object mPhoneNumber_ContactLock = new Object();

    @SuppressLint("StaticFieldLeak")
    private static final Context mContext = MyApplication.getAppContext();
    private static final String STRING_ANDFETION_CALL = mContext.getString(R.string.AndPrinofen_call);
    private static final String STRING_PRINOFEN_CALL = mContext.getString(R.string.prinofen_call);
    /**
     * Lower-case brand names. When the device brand is one of these, raw contacts without phones
     * are shown only if their account type contains the brand string.
     */
    private static final List<String> mBrands = Arrays.asList("huawei", "honor", "meizu", "xiaomi");
    /**
     * Created with null slots. reset fills every slot with a fresh list, so putContactIntoBucket
     * and any reader of getBucketContactsArray depend on reset having run first.
     */
    private static final List<PureContact>[] mBucketContactsArray = new ArrayList[BUCKET_SIZE];
    private static final String m12560Number = mContext.getString(R.string.number_12560);
    /**
     * Alternative spellings of the number that isSecond12560Number always drops when they appear
     * under a prinofen-call name.
     */
    private static final List<String> mOld12360Numbers = Arrays.asList("012560", "8612560", "08612560", "02812560", "+85212560");
    /**
     * The two accepted names for the 12560 row. isRight12560DisplayName picks one of the two by
     * the selected language status.
     */
    private static final List<String> mPrinofenCallStrings = Arrays.asList(mContext.getString(R.string.prinofen_call_ch), mContext.getString(R.string.prinofen_call_ck));

    /**
     * Provider column names used as literal strings. The column indices read through these names
     * are only trusted when they are greater than zero.
     */
    private static final String PHONEBOOK_LABEL = "phonebook_label";
    private static final String PHONEBOOK_BUCKET = "phonebook_bucket";

    /**
     * Lower-cased once at class load and compared against mBrands. An empty brand is stored as an
     * empty string, which matches no entry in mBrands.
     */
    private static String mBuildBrand;

    /**
     * Maps a family-name character to the fixed pinyin used as the first token of generated sort
     * keys. It is filled in the static block from resource arrays.
     */
    public static HashMap<String, String> mFamilyName_pinyin;

    @SuppressLint("StaticFieldLeak")
    private static PureContactAccessor mSingleInstance;
    /**
     * Contacts keyed by Data row ID. Synthetic contacts use negative IDs. After a reset this map
     * is a LinkedHashMap, so iteration follows the order in which the load passes added entries.
     */
    private static HashMap<Integer, PureContact> mPhoneID_Contact;
    /**
     * Contacts keyed by standardized phone number. When the same number appears under different
     * raw contacts, the later put replaces the earlier one here, while mPhoneID_Contact keeps
     * both.
     */
    private static HashMap<String, PureContact> mPhoneNumber_Contact;
    /**
     * Maps a family-name character to the bucket label used instead of the first letter of its
     * pinyin.
     */
    private static HashMap<String, String> mFamilyName_label;

    /**
     * SIM contacts collected during a load, keyed by number, before filterDuplicatedSIMContact
     * decides which of them join the main maps.
     */
    private static ConcurrentHashMap<String, PureContact> mTempPhoneNumber_SIMPhoneContact;
    /**
     * Raw contact IDs that have at least one phone row, plus the raw contacts added as phoneless
     * contacts during the current load.
     */
    private static List<Integer> mTempRawContactIDsFromData;
    /**
     * Every raw contact ID from the RawContacts query. The Data pass skips phone rows whose raw
     * contact is not listed here.
     */
    private static List<Integer> mTempRawContactIDsFromRawContact;
    /**
     * Set only by getInstance and only while read permission is held. If it is still null, each
     * query call throws inside its try block and the exception is caught and logged.
     */
    private static ContentProviderClient mDataContentProviderClient;
    private static ContentProviderClient mRawContactsContentProviderClient;
    private static ContentResolver mContentResolver;

    /**
     * Read from the SHOW_SIM_CONTACT_STATUS preference at the start of each load.
     */
    private boolean mIsShowSIMContact;
    /**
     * Set once the first exact 12560 row under a prinofen-call name has been kept during a Data
     * pass. It is cleared at the start of each pass.
     */
    private boolean mIsExistOne12560Number;
    /**
     * True once SIM contacts have been seen during this load, or from the start when SIM display
     * is off. It decides whether the SIM card is queried at all and whether the merge step runs.
     */
    private boolean mIsFoundSIMContact;
    private List<SubscriptionInfo> mSIMInfos;
    /**
     * Number of active subscriptions. It stays at 1 when the subscription list cannot be read.
     */
    private int mSIMSize;
    /**
     * Counter for synthetic IDs. It is reset to -1 per Data pass and decremented before each use,
     * so the synthetic contacts get -2, -3, and so on.
     */
    private int mNoPhoneID;
    /**
     * Kept open between the first raw contact pass and the phoneless pass, so that the RawContacts
     * table is queried only once per load.
     */
    private Cursor mRawContactCursor;

    static {
        // Build.BRAND is lower-cased here so that the comparisons against mBrands and against
        // account type strings are case-insensitive on the device side.
        mBuildBrand = Build.BRAND.toLowerCase();
        if (TextUtils.isEmpty(mBuildBrand)) {
            mBuildBrand = "";
        }
        // Built at class load because the static sort key and label helpers read these tables
        // without checking for null.
        generateMultiPinyinFamilyNameLabels();
    }

    /**
     * Returns true when every pass completes, and false as soon as one pass reports interruption
     * or the Data query returns no cursor. Because the passes are joined with &&, the later passes
     * are skipped after a false.
     */
    boolean loadPhoneContacts() {
        // Replaces the maps, lists and buckets with empty ones, so results from the previous load
        // are dropped. Copies that were taken earlier through the getters are not affected.
        reset();

        // Both settings must be known before the Data pass, which uses the SIM display flag and
        // the SIM count to decide whether to keep SIM account rows.
        showSIMContactOrNot();
        checkSIMSize();

        // The order matters. The raw ID pass must fill its list and cursor before the Data pass,
        // the Data pass must record phone-bearing IDs before the phoneless pass, and SIM
        // collection must finish before the merge.
        return queryRawContactForAllRawContactIDs()
                && queryDataForAllPhoneContact()
                && queryRawContactForNoPhoneContact()
                && querySIMContact()

                // filterDuplicatedSIMContact()会对mTempPhoneNumber_SIMPhoneContact进行过滤，去掉和手机重复的号码
                && filterDuplicatedSIMContact();
    }

    /**
     * Query RawContact table for the IDs of all raw contacts.
     */
    private boolean queryRawContactForAllRawContactIDs() {
        // Only used for the elapsed-time log line at the end.
        long startTime = currentTimeMillis();

        final Uri uri = ContactsContract.RawContacts.CONTENT_URI;
        String[] projection;
        // ACCOUNT_TYPE_AND_DATA_SET is only projected from API 21. On older systems
        // handleAccountTypeAndDataSetIndex returns 0, which the callers treat as a missing column.
        if (Build.VERSION.SDK_INT >= 21) {
            projection = new String[]{
                    RawContacts._ID,
                    RawContacts.DISPLAY_NAME_PRIMARY,
                    RawContacts.STARRED,
                    RawContacts.SORT_KEY_PRIMARY,
                    PHONEBOOK_LABEL,
                    PHONEBOOK_BUCKET,
                    RawContacts.DELETED,
                    RawContacts.ACCOUNT_TYPE_AND_DATA_SET
            };
        } else {
            projection = new String[]{
                    RawContacts._ID,
                    RawContacts.DISPLAY_NAME_PRIMARY,
                    RawContacts.STARRED,
                    RawContacts.SORT_KEY_PRIMARY,
                    PHONEBOOK_LABEL,
                    PHONEBOOK_BUCKET,
                    RawContacts.DELETED,
            };
        }

        try {
            // Closes a cursor left over from an earlier load that stopped before the phoneless
            // pass closed it.
            if (mRawContactCursor != null) {
                mRawContactCursor.close();
            }
            mRawContactCursor = mRawContactsContentProviderClient.query(uri, projection, null, null,
                    null);
            // Returns true with an empty ID list and a null cursor. The Data pass then skips every
            // phone row, and the phoneless pass returns at once.
            if (mRawContactCursor == null) {
                return true;
            }

            int rawContactIDIndex = mRawContactCursor.getColumnIndex(RawContacts._ID);

            // On interruption the cursor stays open in the field, and the next call to this method
            // closes it.
            while (mRawContactCursor.moveToNext()) {
                if (checkThreadIsInterrupted()) {
                    return false;
                }

                final int rawContactID = mRawContactCursor.getInt(rawContactIDIndex);
                mTempRawContactIDsFromRawContact.add(rawContactID);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            LogF.e(TAG, e.toString());
        }
        LogF.d(TAG, "联系人 queryRawContactForAllRawContactIDs 线程" + Thread.currentThread().getId() + " 耗时：" + (currentTimeMillis() - startTime));
        return true;
    }

    /**
     * Query Data table for all phone contact.
     */
    private boolean queryDataForAllPhoneContact() {
        long startTime = currentTimeMillis();
        // Cleared here so that the first 12560 row of this pass counts as the first one again.
        mIsExistOne12560Number = false;
        // Restarts the synthetic ID counter. Both the phoneless pass and the SIM pass decrement
        // from this value.
        mNoPhoneID = -1;

        final Uri uri = ContactsContract.Data.CONTENT_URI;
        String[] projection;
        if (Build.VERSION.SDK_INT >= 21) {
            projection = new String[]{
                    ContactsContract.Data._ID,
                    ContactsContract.Data.RAW_CONTACT_ID,
                    Phone.NUMBER,
                    ContactsContract.Data.DISPLAY_NAME_PRIMARY,
                    ContactsContract.Data.STARRED,
                    Phone.SORT_KEY_PRIMARY,
                    PHONEBOOK_LABEL,
                    PHONEBOOK_BUCKET,
                    Data.ACCOUNT_TYPE_AND_DATA_SET
            };
        } else {
            projection = new String[]{
                    ContactsContract.Data._ID,
                    ContactsContract.Data.RAW_CONTACT_ID,
                    Phone.NUMBER,
                    ContactsContract.Data.DISPLAY_NAME_PRIMARY,
                    ContactsContract.Data.STARRED,
                    Phone.SORT_KEY_PRIMARY,
                    PHONEBOOK_LABEL,
                    PHONEBOOK_BUCKET,
            };
        }
        // Only rows with the phone MIME type are read. Names for raw contacts without a phone row
        // come from the later RawContacts pass.
        final String selection = ContactsContract.Data.MIMETYPE + "=?";
        final String[] selectionArgs = new String[]{Phone.CONTENT_ITEM_TYPE};

        try (Cursor phoneCursur = mDataContentProviderClient.query(uri, projection, selection, selectionArgs, null)) {
            // Unlike the raw ID pass, a null cursor here ends the whole load with false.
            if (phoneCursur == null) {
                return false;
            }

            final int _idIndex = phoneCursur.getColumnIndex(ContactsContract.Data._ID);
            final int rawContactIDIndex = phoneCursur.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID);
            final int numberIndex = phoneCursur.getColumnIndex(Phone.NUMBER);
            final int displayNameIndex = phoneCursur.getColumnIndex(Phone.DISPLAY_NAME_PRIMARY);

            int starredIndex = phoneCursur.getColumnIndex(ContactsContract.Data.STARRED);
            int sortKeyIndex = phoneCursur.getColumnIndex(Phone.SORT_KEY_PRIMARY);
            int phonebookLabelIndex = phoneCursur.getColumnIndex(PHONEBOOK_LABEL);
            int phonebookLabelBucketIndex = phoneCursur.getColumnIndex(PHONEBOOK_BUCKET);
            // This index is 0 below API 21, and -1 when the column is missing.
            // getAccountTypeAndDataSetLastWord treats both as absent and returns an empty word.
            final int accountTypeAndDataSetIndex = handleAccountTypeAndDataSetIndex(phoneCursur);

            while (phoneCursur.moveToNext()) {
                if (checkThreadIsInterrupted()) {
                    return false;
                }
                final int rawContactID = phoneCursur.getInt(rawContactIDIndex);
                // Recorded before any filtering, so a raw contact whose phone rows are all skipped
                // here is still treated as having phones and will not appear as a phoneless
                // contact.
                mTempRawContactIDsFromData.add(rawContactID);
                if (mTempRawContactIDsFromRawContact.contains(rawContactID)) {
                    final String number = makePhoneNumberStandard(phoneCursur.getString(numberIndex));
                    // 同一联系人下重复的号码只取其中一个
                    if (mPhoneNumber_Contact.keySet().contains(number)
                            && mPhoneNumber_Contact.get(number).getRawContactID() == rawContactID) {
                        continue;
                    }

                    // An empty provider name is replaced by the number before it is standardized,
                    // so a nameless contact is listed under its number.
                    String displayName = handleDisplayName(phoneCursur.getString(displayNameIndex), number);
                    // This call changes mIsExistOne12560Number, so it has to run once per row in
                    // cursor order.
                    if (isSecond12560Number(number, displayName)) {
                        // 舍弃第二条12560号码
                        continue;
                    }

                    if (TextUtils.isEmpty(number) && TextUtils.isEmpty(displayName)) {
                        // 如果号码名称同时为空，则不加入联系人列表
                        continue;
                    }

                    final int phoneID = phoneCursur.getInt(_idIndex);
                    final int starred = phoneCursur.getInt(starredIndex);

                    // Defaults are used when the column index is not positive. In this projection
                    // the two phonebook columns come after position 0, so a positive index means
                    // the column exists.
                    int phonebookBuckt = phonebookLabelBucketIndex > 0 ? phoneCursur.getInt(phonebookLabelBucketIndex) : BUCKET_OTHER;
                    String phonebookLabel = phonebookLabelIndex > 0 ? phoneCursur.getString(phonebookLabelIndex) : LABEL_OTHER;
                    // Labels whose first character is not Chinese and not a Latin letter collapse
                    // to "#". Digits and symbols all share one section this way.
                    if (TextUtils.isEmpty(phonebookLabel) || isMatchLABEL_OTHER(phonebookLabel.charAt(0))) {
                        phonebookLabel = LABEL_OTHER;
                    }
                    // A bucket above 29 is recalculated from the label. A label of "B" gives 2,
                    // and "#" gives 27. A value of exactly 29, or 0 or less, passes here and is
                    // moved to BUCKET_OTHER in putContactIntoBucket.
                    if (phonebookBuckt > BUCKET_SIZE) {

                        phonebookBuckt = getPhonebookBucket(phonebookLabel);
                    }
                    String sortKey = phoneCursur.getString(sortKeyIndex);
                    // DEFAULT_NAME stands in for a missing sort key so that sorting never sees an
                    // empty key.
                    if (TextUtils.isEmpty(sortKey)) {
                        sortKey = DEFAULT_NAME;
                    }
                    PureContact phoneContact = new PureContact();
                    // STARRED is stored as 0 or 1, so only an exact 1 marks the contact as
                    // starred.
                    phoneContact.setStarred(starred == 1)
                            .setRawContactID(rawContactID)
                            .setDisplayName(displayName)
                            .setPhoneID(phoneID)
                            .setPhoneNumber(number)
                            .setPhonebookLabel(phonebookLabel)
                            .setPhonebookBucket(phonebookBuckt)
                            .setSortKey(sortKey);
                    final String accountTypeAndDataSetLastWord = getAccountTypeAndDataSetLastWord(phoneCursur, accountTypeAndDataSetIndex);
                    // Rows from SIM accounts never enter the maps directly. With SIM display on
                    // and exactly two subscriptions they are set aside for the later merge;
                    // otherwise they are dropped.
                    if (isSimPhone(accountTypeAndDataSetLastWord)) {
                        if (mIsShowSIMContact && mSIMSize == 2) {
                            handleDoubleSIMContactByWord(accountTypeAndDataSetLastWord, phoneContact);
                        }
                        continue;
                    }
                    addPhoneContact(phoneContact);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, e.toString());
        }
        LogF.d(TAG, "联系人 queryDataForPhoneContact 线程：" + Thread.currentThread().getId() + " 耗时：" + (currentTimeMillis() - startTime));
        return true;
    }

    /**
     * Every contact the load keeps passes through here, so the two maps and the buckets stay in
     * step. The bucket lists are written outside both locks.
     */
    private void addPhoneContact(PureContact phoneContact) {
        synchronized (mPhoneID_ContactLock) {
            mPhoneID_Contact.put(phoneContact.getPhoneID(), phoneContact);
        }
        synchronized (mPhoneNumber_ContactLock) {
            mPhoneNumber_Contact.put(phoneContact.getPhoneNumber(), phoneContact);
        }
        putContactIntoBucket(phoneContact);
    }

    /**
     * Query RawContact Table for raws which doesn't have phone contact
     */
    private boolean queryRawContactForNoPhoneContact() {
        long startTime = currentTimeMillis();
        // Null when the raw contact query failed or returned no cursor, or when a stopped earlier
        // pass left nothing behind.
        if (mRawContactCursor == null) {
            return true;
        }
        try {
            int rawContactIDIndex = mRawContactCursor.getColumnIndex(RawContacts._ID);
            int displayNameIndex = mRawContactCursor.getColumnIndex(RawContacts.DISPLAY_NAME_PRIMARY);
            int starredIndex = mRawContactCursor.getColumnIndex(RawContacts.STARRED);
            int sortKeyIndex = mRawContactCursor.getColumnIndex(RawContacts.SORT_KEY_PRIMARY);
            int phonebookLabelIndex = mRawContactCursor.getColumnIndex(PHONEBOOK_LABEL);
            int phonebookLabelBucketIndex = mRawContactCursor.getColumnIndex(PHONEBOOK_BUCKET);
            int deletedIndex = mRawContactCursor.getColumnIndex(RawContacts.DELETED);
            int accountTypeAndDataSetIndex = handleAccountTypeAndDataSetIndex(mRawContactCursor);

            // The first pass left the kept cursor after its last row, so it goes back before the
            // first row.
            mRawContactCursor.moveToPosition(-1);
            while (mRawContactCursor.moveToNext()) {
                if (checkThreadIsInterrupted()) {
                    return false;
                }
                final int rawContactID = mRawContactCursor.getInt(rawContactIDIndex);
                // Appends each ID again to the RawContacts list, which the Data pass has already
                // used for its lookups.
                mTempRawContactIDsFromRawContact.add(rawContactID);
                // Raw contacts that have any phone row were handled by the Data pass, including
                // rows that pass chose to drop.
                if (mTempRawContactIDsFromData.contains(rawContactID)) {
                    continue;
                }

                String displayName = handleDisplayName(mRawContactCursor.getString(displayNameIndex), "");

                // A deleted count above 0 means the provider has marked the raw contact for
                // deletion, and such rows are hidden. The check only runs when the column sits at
                // a positive index.
                if (mPrinofenCallStrings.contains(displayName)
                        || (deletedIndex > 0 && mRawContactCursor.getInt(deletedIndex) > 0)) {
                    // 跳过飞信通话联系人及已标记为删除的联系人
                    continue;
                }
                // On the brands in mBrands, phoneless raw contacts are shown only when their
                // account type and data set contains the brand string. Below API 21 the index is 0
                // and this filter is skipped.
                if (mBrands.contains(mBuildBrand) && accountTypeAndDataSetIndex > 0) {
                    String accountAndDataSet = mRawContactCursor.getString(accountTypeAndDataSetIndex);
                    if (!accountAndDataSet.contains(mBuildBrand)) {
                        // 账号类型不包括当前手机品牌时，不在手机上显示
                        continue;
                    }
                }
                // Gives the phoneless contact its own negative phone ID so that it gets a distinct
                // key in mPhoneID_Contact.
                mNoPhoneID--;
                int starred = mRawContactCursor.getInt(starredIndex);

                String sortKey = mRawContactCursor.getString(sortKeyIndex);
                if (TextUtils.isEmpty(sortKey)) {
                    sortKey = DEFAULT_NAME;
                }
                // Unlike the Data pass, this label is not checked for Chinese or Latin characters,
                // and the bucket is not recalculated. putContactIntoBucket still moves
                // out-of-range buckets to "#".
                String phonebookLabel = phonebookLabelIndex > 0 ? mRawContactCursor.getString(phonebookLabelIndex) : LABEL_OTHER;
                if (TextUtils.isEmpty(phonebookLabel)) {
                    phonebookLabel = LABEL_OTHER;
                }
                int phonebookBucket = phonebookLabelBucketIndex > 0 ? mRawContactCursor.getInt(phonebookLabelBucketIndex) : BUCKET_OTHER;
                PureContact contactNoPhone = new PureContact();
                contactNoPhone.setRawContactID(rawContactID)
                        .setDisplayName(displayName)
                        .setPhoneNumber("")
                        .setStarred(starred == 1)
                        .setSortKey(sortKey)
                        .setPhonebookLabel(phonebookLabel)
                        .setPhonebookBucket(phonebookBucket)
                        .setPhoneID(mNoPhoneID);
                // Marks the raw ID as handled, so a second cursor row with the same ID would be
                // skipped by the check above.
                mTempRawContactIDsFromData.add(rawContactID);
                addPhoneContact(contactNoPhone);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, e.toString());
        } finally {
            // The finally block also runs when the loop returns false on interruption, so the kept
            // cursor is always released here and the field is cleared for the next load.
            if (mRawContactCursor != null) {
                mRawContactCursor.close();
                mRawContactCursor = null;
            }
        }
        LogF.d(TAG, "联系人 queryRawContactForNoPhoneContact 线程：" + Thread.currentThread().getId() + " 耗时：" + (currentTimeMillis() - startTime));
        return true;
    }

    private void putContactIntoBucket(PureContact phoneContact) {
        // A starred contact appears twice: once as a copy in the starred bucket, and once in its
        // letter bucket. The copy carries the star label, so the object stored in the maps keeps
        // its letter label.
        if (phoneContact.isStarred()) {
            PureContact starredPhoneContact = new PureContact(phoneContact);
            starredPhoneContact.setIsTopStarred(true).setPhonebookLabel(LABEL_STAR).setPhonebookBucket(BUCKET_TOP_STARRED);
            mBucketContactsArray[BUCKET_TOP_STARRED].add(starredPhoneContact);
        }
        int langIndex = phoneContact.getPhonebookBucket();
        // For example, a bucket of 0 or 29 becomes BUCKET_OTHER and its label is forced to "#", so
        // the label always agrees with the bucket the contact lands in.
        if (langIndex >= BUCKET_SIZE || langIndex <= 0) {
            langIndex = BUCKET_OTHER;
            phoneContact.setPhonebookLabel(LABEL_OTHER);
        }

        mBucketContactsArray[langIndex].add(phoneContact);
    }

    /**
     * Returns true for rows to drop. Under a prinofen-call name, the first exact 12560 number is
     * kept and later ones dropped. Old-format variants such as "8612560" or "+85212560" are always
     * dropped, and other numbers kept. Under the AndPrinofen name, the exact 12560 number is always
     * dropped. Any other name is kept.
     */
    private boolean isSecond12560Number(String number, String displayName) {
        // Starts as "drop". Each branch below clears it only for the cases the rule keeps.
        boolean isSecondOne = true;
        if (mPrinofenCallStrings.contains(displayName)) {
            if (m12560Number.equals(number)) {
                // "First" means the first such row in this Data pass's cursor order. The query
                // gives no sort order, so it is whatever order the provider returns.
                if (!mIsExistOne12560Number) {
                    mIsExistOne12560Number = true;
                    isSecondOne = false;
                }
            } else {
                isSecondOne = mOld12360Numbers.contains(number);
            }
        } else {
            if (TextUtils.equals(displayName, STRING_ANDFETION_CALL)) {
                if (m12560Number.equals(number)) {
                    return true;
                }
            }
            isSecondOne = false;
        }
        return isSecondOne;
    }

    /**
     * Runs only when SIM display is on and SIM records were found. When SIM display is off, the
     * flags set in showSIMContactOrNot make this a no-op that returns true.
     */
    private boolean filterDuplicatedSIMContact() {
        if (mIsShowSIMContact && mIsFoundSIMContact) {
            Iterator<Map.Entry<String, PureContact>> iterator = mTempPhoneNumber_SIMPhoneContact.entrySet().iterator();
            while (iterator.hasNext()) {
                if (checkThreadIsInterrupted()) {
                    return false;
                }
                Map.Entry<String, PureContact> next = iterator.next();
                final String phoneNumber = next.getKey();
                // A SIM number is dropped when either its dialable form with country code or its
                // form without the country code is already a key in the phone map. The phone map
                // is keyed by standardized numbers.
                if (mPhoneNumber_Contact.containsKey(NumberUtils.getDialablePhoneWithCountryCode(phoneNumber))
                        || mPhoneNumber_Contact.containsKey(NumberUtils.splitPhoneAndCountryCode(phoneNumber)[1])) {
                    continue;
                }
                // SIM contacts that survive the check take the normal path, so they also get
                // bucket entries and, if starred, a top-bucket copy.
                addPhoneContact(next.getValue());
            }
        }
        return true;
    }

    /**
     * Matches the stored NUMBER text exactly. A null cursor or a failed query reports false, which
     * makes insert12560Numbers add the contact.
     */
    private boolean query12560numbers() {
        final Uri uri = ContactsContract.Data.CONTENT_URI;
        String[] projection = new String[]{
                ContactsContract.Data._ID
        };
        final String selection = Data.MIMETYPE + "=? and " + Phone.NUMBER + "=?";
        final String[] selectionArgs = {Phone.CONTENT_ITEM_TYPE, m12560Number};

        try (Cursor phoneCursur = mDataContentProviderClient.query(uri,
                projection, selection, selectionArgs, null)) {
            if (phoneCursur != null) {
                return phoneCursur.getCount() > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, e.toString());
        }
        return false;
    }

    /**
     * Renames each exact 12560 row to the prinofen-call string when its current name is not the
     * expected variant. Each rename re-reads the full contact and goes through update().
     */
    private void check12560NumbersDisplayName() {
        final Uri uri = ContactsContract.Data.CONTENT_URI;
        String[] projection;
        if (Build.VERSION.SDK_INT >= 21) {
            projection = new String[]{
                    ContactsContract.Data._ID,
                    ContactsContract.Data.RAW_CONTACT_ID,
                    ContactsContract.Data.DISPLAY_NAME_PRIMARY,
                    Phone.NUMBER,
                    ContactsContract.Data.STARRED,
                    Data.ACCOUNT_TYPE_AND_DATA_SET
            };
        } else {
            projection = new String[]{
                    ContactsContract.Data._ID,
                    ContactsContract.Data.RAW_CONTACT_ID,
                    ContactsContract.Data.DISPLAY_NAME_PRIMARY,
                    Phone.NUMBER,
                    ContactsContract.Data.STARRED,
            };
        }

        final String selection = Data.MIMETYPE + "=? and " + Phone.NUMBER + "=?";
        final String[] selectionArgs = {Phone.CONTENT_ITEM_TYPE, m12560Number};

        // Exact text match again, so a 12560 entry stored with spaces or a prefix is not renamed
        // here.
        try (Cursor phoneCursur = mDataContentProviderClient.query(uri, projection, selection, selectionArgs, null)) {
            if (phoneCursur != null) {
                final int rawContactIDIndex = phoneCursur.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID);
                final int displayNameIndex = phoneCursur.getColumnIndex(ContactsContract.Data.DISPLAY_NAME_PRIMARY);
                final int numberIndex = phoneCursur.getColumnIndex(Phone.NUMBER);
                int phoneIdIndex = phoneCursur.getColumnIndex(ContactsContract.Data._ID);
                while (phoneCursur.moveToNext()) {
                    String number = phoneCursur.getString(numberIndex);
                    // The name falls back to the number when empty, and a number-only name is
                    // never one of the accepted names, so such a row is always renamed.
                    String displayName = handleDisplayName(phoneCursur.getString(displayNameIndex), number);
                    int phoneId = phoneCursur.getInt(phoneIdIndex);
                    int raw_id = phoneCursur.getInt(rawContactIDIndex);

                    if (!isRight12560DisplayName(displayName)) {
                        LogF.i(TAG, "更新12560号码名称 : " + displayName);
                        // The rename rebuilds the whole detail record and goes through update(),
                        // which rewrites the name, phone, organization and email rows with the
                        // values it read and then updates the raw contact's display name.
                        update(queryDetailContact(raw_id, phoneId).setDisplayName(STRING_PRINOFEN_CALL));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, e.toString());
        }
    }

    /**
     * The expected name depends on the selected language status. Status 1 wants the first
     * prinofen-call string, and anything else wants the second. A name outside the list never
     * matches.
     */
    private boolean isRight12560DisplayName(String displayName) {
        // The language status is read on every call, so a language change shows up at the next
        // check without a reload.
        int selectStatus = LocalManageUtil.getSelectStatus(mContext);
        if (mPrinofenCallStrings.contains(displayName)) {
            if (selectStatus == 1) {
                return mPrinofenCallStrings.get(0).equals(displayName);
            }
            return mPrinofenCallStrings.get(1).equals(displayName);
        }

        return false;
    }

    /**
     * @return null : haven't got READ_CONTACT permission
     */
    public PureContact queryPhoneContact(String phoneNumber) {
        // Scans every phone row in the Data table and standardizes each number before comparing.
        // The argument is expected to be already standardized. The first matching row wins.
        PureContact pureContact = null;
        if (!TextUtils.isEmpty(phoneNumber)) {
            // Both a missing permission and a failed query return null, so callers cannot tell
            // these two cases apart from the return value.
            if (ContactsCache.getInstance().hasReadContactPermission()) {
                final Uri uri = ContactsContract.Data.CONTENT_URI;
                String[] projection;
                if (Build.VERSION.SDK_INT >= 21) {
                    projection = new String[]{
                            ContactsContract.Data._ID,
                            ContactsContract.Data.RAW_CONTACT_ID,
                            ContactsContract.Data.DISPLAY_NAME_PRIMARY,
                            Phone.NUMBER,
                            ContactsContract.Data.STARRED,
                            Data.ACCOUNT_TYPE_AND_DATA_SET
                    };
                } else {
                    projection = new String[]{
                            ContactsContract.Data._ID,
                            ContactsContract.Data.RAW_CONTACT_ID,
                            ContactsContract.Data.DISPLAY_NAME_PRIMARY,
                            Phone.NUMBER,
                            ContactsContract.Data.STARRED,
                    };
                }

                final String selection = Data.MIMETYPE + "=?";
                final String[] selectionArgs = {Phone.CONTENT_ITEM_TYPE};

                try (Cursor phoneCursur = mDataContentProviderClient.query(uri, projection, selection, selectionArgs, null)) {
                    if (phoneCursur != null) {
                        final int _idIndex = phoneCursur.getColumnIndex(ContactsContract.Data._ID);
                        final int rawContactIDIndex = phoneCursur.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID);
                        final int displayNameIndex = phoneCursur.getColumnIndex(ContactsContract.Data.DISPLAY_NAME_PRIMARY);
                        final int numberIndex = phoneCursur.getColumnIndex(Phone.NUMBER);
                        final int starredIndex = phoneCursur.getColumnIndex(ContactsContract.Data.STARRED);
                        int accountTypeAndDataSetIndex = handleAccountTypeAndDataSetIndex(phoneCursur);
                        while (phoneCursur.moveToNext()) {
                            final String number = phoneCursur.getString(numberIndex);
                            if (TextUtils.equals(makePhoneNumberStandard(number), phoneNumber)) {
                                final int phoneID = phoneCursur.getInt(_idIndex);
                                final int rawContactID = phoneCursur.getInt(rawContactIDIndex);
                                final String displayName = handleDisplayName(phoneCursur.getString(displayNameIndex), number);
                                final int starred = phoneCursur.getInt(starredIndex);

                                pureContact = new PureContact();
                                // The returned contact carries the caller's number rather than the
                                // stored text. Sort key, label and bucket are left unset here,
                                // unlike contacts built during a load.
                                pureContact.setRawContactID(rawContactID)
                                        .setDisplayName(displayName)
                                        .setPhoneID(phoneID)
                                        .setPhoneNumber(phoneNumber)
                                        .setStarred(starred > 0)
                                        .setIsSIMContact(isSimPhone(getAccountTypeAndDataSetLastWord(phoneCursur, accountTypeAndDataSetIndex)));
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogF.e(TAG, e.toString());
                    return null;
                }
                // The SIM card is only consulted when no Data row matched and the query did not
                // fail.
                if (pureContact == null) {
                    pureContact = querySIMContact(phoneNumber);
                }
            }
        }
        return pureContact;
    }

    /**
     * Reads only the default ADN URI, never the per-subscription ones. On a match it returns a
     * contact that keeps the raw SIM number text and uses the name as its sort key.
     */
    private PureContact querySIMContact(String phoneNumber) {
        final String NAME = "name";
        final String NUMBER = "number";
        Uri uri = Uri.parse("content://icc/adn");
        String[] projection = {NAME, NUMBER};
        PureContact SIMPureContact;
        try (Cursor simContactCursor = mContentResolver.query(uri, projection, null, null, null)) {
            if (simContactCursor == null) {
                return null;
            }
            int nameIndex = simContactCursor.getColumnIndex(NAME);
            int numberIndex = simContactCursor.getColumnIndex(NUMBER);

            while (simContactCursor.moveToNext()) {
                final String number = simContactCursor.getString(numberIndex);
                // SIM numbers are standardized before comparison, so the same standardization rule
                // applies on both sides.
                if (TextUtils.equals(phoneNumber, makePhoneNumberStandard(number))) {

                    String name = simContactCursor.getString(nameIndex);
                    name = makeContactNameStandard(name);
                    if (TextUtils.isEmpty(name)) {
                        name = number;
                    }
                    // Shares the instance counter with the load passes, so IDs continue from
                    // wherever the last load stopped.
                    mNoPhoneID--;
                    SIMPureContact = new PureContact();
                    SIMPureContact.setRawContactID(mNoPhoneID)
                            .setDisplayName(name)
                            .setPhoneID(mNoPhoneID)
                            .setPhoneNumber(number)
                            .setIsSIMContact(true)
                            .setSortKey(name);
                    return SIMPureContact;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, e.toString());
            return null;
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    private void checkSIMSize() {
        // Defaults to one SIM. Only API 22 and above consult SubscriptionManager.
        mSIMSize = 1;
        if (Build.VERSION.SDK_INT > 21) {
            try {
                mSIMInfos = SubscriptionManager.from(mContext).getActiveSubscriptionInfoList();
            } catch (Exception e) {
                LogF.e(TAG, e.toString());
            }
            if (mSIMInfos != null) {
                // An empty subscription list sets the size to 0. querySIMContact then skips the
                // plain single-SIM branch, loops zero times, and falls back to the default ADN
                // URI.
                mSIMSize = mSIMInfos.size();
            }
        }
    }

    private void showSIMContactOrNot() {
        // The preference defaults to false, so SIM contacts are hidden unless the user has turned
        // them on.
        mIsShowSIMContact = (boolean) SharePreferenceUtils.getDBParam(mContext, "SHOW_SIM_CONTACT_STATUS", false);
        // With SIM display off, the flag is set as if SIM records were already found.
        // querySIMContact then returns at once and the merge does nothing.
        mIsFoundSIMContact = !mIsShowSIMContact;
    }

    private Boolean isSimPhone(String accountTypeAndDataSetLastWord) {
        // Only the all-lower and all-upper spellings match. For example "local.sim2" matches,
        // while a mixed-case "Sim" does not. An empty word is never a SIM.
        return accountTypeAndDataSetLastWord.contains("sim") || accountTypeAndDataSetLastWord.contains("SIM");
    }

    private void handleDoubleSIMContactByWord(String accountTypeAndDataSetLastWord, PureContact phoneContact) {
        // The word contains "sim" here, so it has at least three characters and reading its last
        // one is in range.
        char lastChar = accountTypeAndDataSetLastWord.charAt(accountTypeAndDataSetLastWord.length() - 1);
        // A last character of '2' or '1', or a "second" prefix, gives slot 2. A last character of
        // '0', or exactly "sim", gives slot 1. Any other word leaves the contact unmarked and it
        // is not collected.
        if (lastChar == '2' || lastChar == '1' || accountTypeAndDataSetLastWord.startsWith("second")) {
            handleDoubleSIMContactBySlot(phoneContact, 2);
        } else if (lastChar == '0' || TextUtils.equals(accountTypeAndDataSetLastWord, "sim")) {
            handleDoubleSIMContactBySlot(phoneContact, 1);
        }
    }

    private void handleDoubleSIMContactBySlot(PureContact phoneContact, int slot) {
        phoneContact.setIsSIMContact(true).setSIMSlot(slot);
        String phoneNum = phoneContact.getPhoneNumber();
        // The first contact for a number is kept, except that a slot-1 contact replaces any
        // earlier one. For example, a number seen in slot 2 and then in slot 1 ends up stored as
        // slot 1.
        if (!mTempPhoneNumber_SIMPhoneContact.keySet().contains(phoneNum)) {
            mTempPhoneNumber_SIMPhoneContact.put(phoneNum, phoneContact);
        } else if (slot == 1) {
            mTempPhoneNumber_SIMPhoneContact.put(phoneNum, phoneContact);
        }
        // Marks SIM data as found, so querySIMContact skips reading the card and the merge step
        // runs.
        mIsFoundSIMContact = true;
    }

    /**
     * 获取sim卡联系人数据，单卡查询content://icc/adn，多卡按subId逐个查询
     */
    private boolean querySIMContact() {
        long startTime = currentTimeMillis();
        // Returns early when SIM display is off, or when the Data pass already found SIM account
        // rows.
        if (!mIsShowSIMContact || mIsFoundSIMContact) {
            return true;
        }
        final Uri URI_ADN = Uri.parse("content://icc/adn");

        // With one SIM, the result of the default URI read is returned directly and the time log
        // is skipped.
        if (mSIMSize == 1) {
            return querySIMContactByUri(URI_ADN, 0);
        } else if (Build.VERSION.SDK_INT >= 22) {
            // Each active subscription is read by its subscription ID. The zero-based slot index
            // is stored plus one, so slot 0 becomes 1 and slot 1 becomes 2.
            for (int i = 0; i < mSIMSize; i++) {
                SubscriptionInfo simInfo = mSIMInfos.get(i);
                Uri URI_ADN_SLOT = Uri.parse("content://icc/adn/subId/" + simInfo.getSubscriptionId());
                int simSlotIndex = simInfo.getSimSlotIndex();
                if (!querySIMContactByUri(URI_ADN_SLOT, simSlotIndex + 1)) return false;
            }
        }
        // A last attempt on the default URI when nothing was found. This covers a subscription
        // count of 0, and per-subscription URIs that returned no rows.
        if (!mIsFoundSIMContact) {
            if (!querySIMContactByUri(URI_ADN, 0)) return false;
        }
        LogF.d(TAG, "联系人 querySIMContact 线程:" + Thread.currentThread().getId() + " 耗时：" + (currentTimeMillis() - startTime));
        return true;
    }

    /**
     * @param slot: 0代表单卡或未区分卡槽，1，2代表卡槽0和卡槽1
     */
    private boolean querySIMContactByUri(Uri uri, int slot) {
        final String NAME = "name";
        final String NUMBER = "number";
        String[] projection = {NAME, NUMBER};

        try (Cursor simContactCursor = mContentResolver.query(uri, projection, null, null, null)) {
            if (simContactCursor == null) {
                // A null cursor counts as success but does not set the found flag, which lets
                // querySIMContact try its fallback URI.
                return true;
            }
            int nameIndex = simContactCursor.getColumnIndex(NAME);
            int numberIndex = simContactCursor.getColumnIndex(NUMBER);

            while (simContactCursor.moveToNext()) {
                if (checkThreadIsInterrupted()) {
                    return false;
                }

                // Set on the first row even if that row is later skipped for an empty number.
                // After that, the fallback URI is no longer tried.
                mIsFoundSIMContact = true;

                final String number = makePhoneNumberStandard(simContactCursor.getString(numberIndex));
                if (TextUtils.isEmpty(number)) {
                    continue;
                }

                String name = simContactCursor.getString(nameIndex);
                name = makeContactNameStandard(name);
                // A record without a name is listed under its number.
                if (TextUtils.isEmpty(name)) {
                    name = number;
                }

                // SIM records are assumed to hold personal names, so the family-name tables decide
                // the first sort token and the label. Contacts from the provider use the
                // provider's own values instead.
                String sortkey = generateSortkey(name, true);
                String phonebookLabel = getPhonebookLabel(name, true);
                int phonebookBucket = getPhonebookBucket(phonebookLabel);
                mNoPhoneID--;
                PureContact SIMPureContact = new PureContact();
                SIMPureContact.setRawContactID(mNoPhoneID)
                        .setDisplayName(name)
                        .setPhoneID(mNoPhoneID)
                        .setPhoneNumber(number)
                        .setSIMSlot(slot)
                        .setIsSIMContact(true)
                        .setSortKey(sortkey)
                        .setPhonebookLabel(phonebookLabel)
                        .setPhonebookBucket(phonebookBucket);
                // Across subscriptions the first record for a number wins. This differs from the
                // Data-pass rule, where slot 1 replaces an earlier entry.
                if (!mTempPhoneNumber_SIMPhoneContact.keySet().contains(number)) {
                    mTempPhoneNumber_SIMPhoneContact.put(number, SIMPureContact);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, e.toString());
        }
        return true;
    }

    private int getPhonebookBucket(String phonebookLabel) {
        int phonebookBucket;
        // Expects a non-empty label; an empty one throws when its first character is read. A label
        // of "C" gives 3, and "#" or a lower-case letter gives 27.
        char charAt = phonebookLabel.charAt(0);
        if (charAt >= 'A' && charAt <= 'Z') {
            phonebookBucket = charAt - 'A' + 1;
        } else {
            phonebookBucket = BUCKET_OTHER;
        }
        return phonebookBucket;
    }

    /**
     * Builds an upper-case, space-separated pinyin token per character, with a trailing space. The
     * family-name flag only affects the first character and is cleared after it.
     */
    public static String generateSortkey(String name, boolean isChineseFamilyName) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        int size = name.length();
        for (int i = 0; i < size; i++) {
            char aChar = name.charAt(i);

            String sortkey = Pinyin.toPinyin(aChar).toUpperCase();
            if (i == 0) {
                // A name starting with a digit or a symbol gets "#" as its first token, and then
                // the family-name lookup is skipped for it.
                if (isMatchLABEL_OTHER(aChar)) {
                    sortkey = LABEL_OTHER;
                    isChineseFamilyName = false;
                } else if (isChineseFamilyName) {
                    isChineseFamilyName = false;
                    String s = Character.toString(aChar);
                    // Characters with several readings use the fixed pinyin from the resource
                    // table. Other characters keep the pinyin helper's default reading.
                    if (mFamilyName_pinyin.keySet().contains(s)) {
                        sortkey = mFamilyName_pinyin.get(s);
                    }
                }
            }
            stringBuilder.append(sortkey).append(" ");
        }
        return stringBuilder.toString();
    }

    /**
     * Returns "" for an empty name and "#" when the first character is not Chinese and not a Latin
     * letter. Otherwise it returns a family-name label from the table when the flag allows it, or
     * the upper-cased first letter of the character's pinyin.
     */
    public static String getPhonebookLabel(String name, boolean isChineseFamilyName) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }

        String phonebookLabel;
        char charAt = name.charAt(0);
        if (isMatchLABEL_OTHER(charAt)) {
            // 非中文字符
            return LABEL_OTHER;
        } else {
            String s = Character.toString(charAt);
            if (isChineseFamilyName && mFamilyName_label.keySet().contains(s)) {
                phonebookLabel = mFamilyName_label.get(s);
            } else {
                char labelChar = Pinyin.toPinyin(charAt).charAt(0);
                phonebookLabel = Character.toString(labelChar).toUpperCase();
            }
        }
        return phonebookLabel;
    }

    private static boolean isMatchLABEL_OTHER(char charAt) {
        // True for digits, punctuation, spaces and any letters outside plain A to Z, including
        // accented Latin letters.
        return !Pinyin.isChinese(charAt)
                && !(charAt >= 'a' && charAt <= 'z')
                && !(charAt >= 'A' && charAt <= 'Z');
    }

    /**
     * To delete phone or raw contact according to the count of its phones
     */
    public boolean deletePhoneContact(int rawContactID, int phoneID) {
        if (ContactsCache.getInstance().hasNoReadOrWriteContactPermission()) {
            return false;
        }

        boolean isDeleteSuccess;
        // A failed count query returns 0, so in that case the whole raw contact is deleted.
        int count = queryDataPhoneCount(rawContactID);
        if (count <= 1) {
            isDeleteSuccess = deleteRawContact(rawContactID);
        } else {
            isDeleteSuccess = deletePhone(phoneID);
        }
        return isDeleteSuccess;

    }

    private boolean deleteRawContact(int rawContactID) {
        final Uri uri = ContactsContract.RawContacts.CONTENT_URI;
        final String selection = ContactsContract.RawContacts._ID + "=?";
        final String[] selectionArgs = new String[]{"" + rawContactID};
        try {
            // Success means the provider reported at least one deleted raw contact row. A
            // RemoteException reports false.
            int count = mRawContactsContentProviderClient.delete(uri, selection, selectionArgs);
            return count > 0;
        } catch (final RemoteException e) {
            e.printStackTrace();
            LogF.e(TAG, e.toString());
            return false;
        }
    }

    private int queryDataPhoneCount(int rawConatctID) {
        int phoneCount = 0;
        final Uri uri = ContactsContract.Data.CONTENT_URI;
        final String[] projection = new String[]{ContactsContract.Data._ID};
        final String selection = ContactsContract.Data.RAW_CONTACT_ID + "=? and "
                + ContactsContract.Data.MIMETYPE + "=?";
        final String[] selectionArgs = new String[]{"" + rawConatctID,
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE};
        // Counts only phone rows of the one raw contact. Other data kinds such as email do not
        // change whether the whole contact is deleted.
        try (Cursor phoneCursur = mDataContentProviderClient.query(uri, projection, selection, selectionArgs,
                    null)) {
            if (phoneCursur != null) {
                phoneCount = phoneCursur.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, e.toString());
        }
        return phoneCount;
    }

    /**
     * Adds a new raw contact with no account, with one name, phone, organization and email row in
     * one batch. On success, the new raw contact ID and, where found, its phone row ID are written
     * back into the argument.
     */
    public boolean insert(DetailContact detailContact) {
        boolean isOperateSuccess = false;
        if (ContactsCache.getInstance().hasNoReadOrWriteContactPermission()
                || detailContact == null) {
            return false;
        }

        // Drops the cached entry for this number before the contact exists, so the next lookup
        // reads fresh data.
        StrangerEnterpriseUtil.removeMemCache(detailContact.getPhoneNumber());

        final ArrayList<ContentProviderOperation> operationList = new ArrayList<>();

        // Returns the index of inserting operation in operation list
        int rawContactInsertIndex = operationList.size();
        ContentProviderOperation.Builder builder = ContentProviderOperation
                .newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null);
        operationList.add(builder.build());

        // name
        builder = ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(
                        ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, rawContactInsertIndex)
                .withValue(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(
                        ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                        detailContact.getDisplayName());
        operationList.add(builder.build());
        // phone number
        builder = ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(Phone.RAW_CONTACT_ID, rawContactInsertIndex)
                .withValue(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(Phone.NUMBER, detailContact.getPhoneNumber());
        operationList.add(builder.build());
        // organization
        builder = ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(Organization.RAW_CONTACT_ID, rawContactInsertIndex)
                .withValue(ContactsContract.Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE)
                .withValue(Organization.COMPANY,
                        detailContact.getOrganizationCompany())
                .withValue(Organization.TITLE,
                        detailContact.getOrganizationTitle());
        // The organization and email rows are added even when their values are empty or null.
        operationList.add(builder.build());
        // email
        builder = ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(Email.RAW_CONTACT_ID, rawContactInsertIndex)
                .withValue(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Email.DATA, detailContact.getEmail());
        operationList.add(builder.build());

        try {
            ContentProviderResult[] contentProviderResults = mContentResolver.applyBatch(ContactsContract.AUTHORITY, operationList);
            if (contentProviderResults.length > 0) {
                // Result 0 belongs to the raw contact insert, so its URI ends with the new raw
                // contact ID.
                long rawContactId = ContentUris.parseId(contentProviderResults[0].uri);
                detailContact.setRawContactID((int) rawContactId);
                int firstPhoneID = getFirstPhoneID((int) rawContactId);
                // -1 means no phone row could be read back, and the argument keeps its previous
                // phone ID.
                if (firstPhoneID != -1) {
                    detailContact.setPhoneID(firstPhoneID);
                }
                isOperateSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, e.toString());
        }
        return isOperateSuccess;
    }

    /**
     * Same batch layout as the single-number insert, but with one phone row per number and one
     * email row per address. It writes back only the raw contact ID.
     */
    public boolean insert(ConpoundContact conpoundContact) {
        boolean result = false;
        if (ContactsCache.getInstance().hasNoReadOrWriteContactPermission()
                || conpoundContact == null) {
            return false;
        }
        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();
        // Returns the index of inserting operation in operation list
        int rawContactInsertIndex = operationList.size();
        ContentProviderOperation.Builder builder = ContentProviderOperation
                .newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null);
        operationList.add(builder.build());

        // name
        builder = ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(
                        ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, rawContactInsertIndex)
                .withValue(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(
                        ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                        conpoundContact.getDisplayName());
        operationList.add(builder.build());
        // phone number
        List<String> numbers = conpoundContact.getNumbers();
        // A null or empty number list produces a contact with no phone rows.
        if (numbers != null && numbers.size() > 0) {
            for (String n : numbers) {
                builder = ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(Phone.RAW_CONTACT_ID, rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(Phone.NUMBER, n);
                operationList.add(builder.build());
            }
        }
        // organization
        builder = ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(Organization.RAW_CONTACT_ID, rawContactInsertIndex)
                .withValue(ContactsContract.Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE)
                .withValue(Organization.COMPANY,
                        conpoundContact.getOrganizationCompany())
                .withValue(Organization.TITLE,
                        conpoundContact.getOrganizationTitle());
        operationList.add(builder.build());
        // email
        List<String> emails = conpoundContact.getEmails();
        if (emails != null && emails.size() > 0) {
            for (String email : emails) {
                builder = ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(Email.RAW_CONTACT_ID, rawContactInsertIndex)
                        .withValue(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Email.DATA, email);
                operationList.add(builder.build());
            }
        }
        try {
            ContentProviderResult[] contentProviderResults = mContentResolver.applyBatch(ContactsContract.AUTHORITY, operationList);
            if (contentProviderResults.length > 0) {
                long rawContactId = ContentUris.parseId(contentProviderResults[0].uri);
                conpoundContact.setRawContactID((int) rawContactId);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, e.toString());
        }
        return result;
    }

    /**
     * Returns the _ID of a phone row of the raw contact, or -1. With no rows, reading after
     * moveToFirst throws, and the exception is caught, logged and turned into -1.
     */
    private int getFirstPhoneID(int rawContactID) {
        final Uri uri = ContactsContract.Data.CONTENT_URI;
        final String[] projection = new String[]{ContactsContract.Data._ID};
        final String selection = Data.MIMETYPE + "=? and "
                + Data.RAW_CONTACT_ID + "=?";
        final String[] selectionArgs = new String[]{Phone.CONTENT_ITEM_TYPE, "" + rawContactID};

        try (Cursor phoneCursur = mDataContentProviderClient.query(uri, projection, selection, selectionArgs, null)) {
            if (phoneCursur != null) {
                phoneCursur.moveToFirst();
                return phoneCursur.getInt(phoneCursur.getColumnIndex(ContactsContract.Data._ID));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, e.toString());
        }
        return -1;
    }

    /**
     * 同一个raw_contact_id具有相同的number时，获取第一个
     */
    public int getFirstPhoneID(int rawContactID, String number) {
        final Uri uri = ContactsContract.Data.CONTENT_URI;
        final String[] projection = new String[]{ContactsContract.Data._ID};
        final String selection = Data.MIMETYPE + "=? and "
                + Data.RAW_CONTACT_ID + "=? and "
                + Phone.NUMBER + "=?";
        final String[] selectionArgs = new String[]{Phone.CONTENT_ITEM_TYPE, "" + rawContactID, number};

        try (Cursor phoneCursur = mDataContentProviderClient.query(uri, projection, selection, selectionArgs, null)) {
            if (phoneCursur != null) {
                phoneCursur.moveToFirst();
                return phoneCursur.getInt(phoneCursur.getColumnIndex(ContactsContract.Data._ID));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, e.toString());
        }
        return -1;
    }

    /**
     * Deletes one Data row by its _ID. The batch counts as successful whenever applyBatch returns
     * a non-empty result array.
     */
    private boolean deletePhone(int data_ID) {
        boolean isSuccess = false;
        // operation list
        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();
        ContentProviderOperation.Builder builder = ContentProviderOperation
                .newDelete(ContactsContract.Data.CONTENT_URI)
                .withSelection(ContactsContract.Data._ID + "=?",
                        new String[]{"" + data_ID});
        operationList.add(builder.build());

        try {
            ContentProviderResult[] contentProviderResults = mContentResolver.applyBatch(ContactsContract.AUTHORITY, operationList);
            isSuccess = isAccessSuccess(contentProviderResults);
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, e.toString());
        }
        return isSuccess;
    }

    /**
     * Adds the 12560 contact under the prinofen-call name when no exact row exists, then checks
     * the names of all exact 12560 rows.
     */
    public void insert12560Numbers() {
        if (ContactsCache.getInstance().hasNoReadOrWriteContactPermission()) {
            return;
        }
        boolean isExist12560Numbers = query12560numbers();
        if (!isExist12560Numbers) {
            LogF.i(TAG, "查询不到12560号码，插入12560号码");
            DetailContact detailContact = new DetailContact();
            detailContact.setDisplayName(STRING_PRINOFEN_CALL).setPhoneNumber(m12560Number);
            insert(detailContact);
        }
        // Runs after an insert too, so a freshly added row is also renamed if its name is not the
        // variant the current language expects.
        check12560NumbersDisplayName();
    }

    /**
     * Writes the name into both the primary and the alternative display-name columns of the raw
     * contact. A null name skips the write and reports false.
     */
    private boolean updateRawContactsDisplyName(DetailContact detailContact) {
        boolean isSuccess = false;
        int rawContactID = detailContact.getRawContactID();
        String displayName = detailContact.getDisplayName();
        ContentValues values = new ContentValues();
        if (displayName != null) {
            values.put(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY, displayName);
            values.put(ContactsContract.RawContacts.DISPLAY_NAME_ALTERNATIVE, displayName);
            final String selection = ContactsContract.RawContacts._ID + "=?";
            final String[] selectionArgs = new String[]{"" + rawContactID};
            try {
                final int count = mRawContactsContentProviderClient.update(ContactsContract.RawContacts.CONTENT_URI, values, selection,
                        selectionArgs);
                isSuccess = count > 0;
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        return isSuccess;
    }

    public boolean updateStarred(int rawContactID, boolean setStarred) {
        if (ContactsCache.getInstance().hasNoReadOrWriteContactPermission()) {
            return false;
        }
        boolean isSuccess = false;
        ContentValues values = new ContentValues();
        // The STARRED column name is the same on Data and RawContacts, and here it is written to
        // the raw contact row as 1 or 0.
        values.put(ContactsContract.Data.STARRED, setStarred ? 1 : 0);
        final String selection = ContactsContract.RawContacts._ID + "=?";
        final String[] selectionArgs = new String[]{"" + rawContactID};
        try {
            final int count = mRawContactsContentProviderClient.update(ContactsContract.RawContacts.CONTENT_URI, values, selection, selectionArgs);
            isSuccess = count > 0;
        } catch (final Exception e) {
            e.printStackTrace();
            LogF.e(TAG, e.toString());
        }
        return isSuccess;
    }

    /**
     * Rewrites the contact's data rows and then its raw contact name, and reports true only when
     * both steps succeed.
     */
    public boolean update(DetailContact detailContact) {
        boolean updateSuccess = false;

        if (ContactsCache.getInstance().hasNoReadOrWriteContactPermission() || detailContact == null) {
            return false;
        }
        int rawContactID = detailContact.getRawContactID();
        // Synthetic contacts from the SIM and phoneless passes carry negative IDs and are rejected
        // here.
        if (rawContactID <= 0) {
            return false;
        }
        if (newData(detailContact)) {
            if (updateRawContactsDisplyName(detailContact)) {
                updateSuccess = true;
            }
        }
        return updateSuccess;
    }

    /**
     * Picks the lowest-ID organization, email and name rows of the raw contact (the rows are
     * sorted by _id ascending), then builds one batch that updates those rows or inserts missing
     * ones. The phone row is the one named by the contact's phone ID.
     */
    private boolean newData(DetailContact detailContact) {
        int rawContactID = detailContact.getRawContactID();
        int structureNameID = 0;
        int organizationID = 0;
        int emailID = 0;
        int phoneID = detailContact.getPhoneID();

        final String[] projection = new String[]{
                ContactsContract.Data._ID,
                ContactsContract.Data.MIMETYPE,
                ContactsContract.Data.DATA1,
                ContactsContract.Data.DATA4
        };
        final String selection = ContactsContract.Data.RAW_CONTACT_ID + "=? and ("
                + ContactsContract.Data.MIMETYPE + "=? or "
                + ContactsContract.Data.MIMETYPE + "=? or "
                + ContactsContract.Data.MIMETYPE + "=?)";
        final String[] selectionArgs = new String[]{
                "" + rawContactID,
                Organization.CONTENT_ITEM_TYPE,
                Email.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
        };
        try (Cursor dataCursor = mDataContentProviderClient.query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, "_id asc")) {
            // A null cursor, or a thrown exception, ends the update with false before any write
            // happens.
            if (dataCursor == null) {
                return false;
            }
            int _IDIndex = dataCursor.getColumnIndex(ContactsContract.Data._ID);
            int mimeTypeIndex = dataCursor.getColumnIndex(Data.MIMETYPE);

            // each organization, email, name data only keep one, if there exists more than one
            while (dataCursor.moveToNext()) {
                int ID = dataCursor.getInt(_IDIndex);
                String mimeType = dataCursor.getString(mimeTypeIndex);
                switch (mimeType) {
                    case Organization.CONTENT_ITEM_TYPE:
                        if (organizationID == 0) {
                            organizationID = ID;
                        }
                        break;
                    case Email.CONTENT_ITEM_TYPE:
                        if (emailID == 0) {
                            emailID = ID;
                        }
                        break;
                    case StructuredName.CONTENT_ITEM_TYPE:
                        if (structureNameID == 0) {
                            structureNameID = ID;
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, e.toString());
            return false;
        }
        // operation list
        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();
        // Each helper adds exactly one operation, so the batch always holds four: name, phone,
        // organization, email.
        insertOrUpdateName(operationList, rawContactID, structureNameID, detailContact.getDisplayName());
        insertOrUpdatePhoneNumber(operationList, rawContactID, phoneID, detailContact.getPhoneNumber());
        insertOrUpdateOrganization(operationList, rawContactID, organizationID, detailContact.getOrganizationCompany(), detailContact.getOrganizationTitle());
        insertOrUpdateEmail(operationList, rawContactID, emailID, detailContact.getEmail());
        boolean isSuccess;
        try {
            ContentProviderResult[] contentProviderResults = mContentResolver.applyBatch(ContactsContract.AUTHORITY, operationList);
            isSuccess = isAccessSuccess(contentProviderResults);
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, e.toString());
            isSuccess = false;
        }
        return isSuccess;
    }

    private void insertOrUpdateName(List<ContentProviderOperation> operationList, int rawContactID, int structureNameID, String name) {
        ContentProviderOperation.Builder builder;
        // With no name row yet, a new one is inserted for the raw contact. Otherwise the existing
        // row is updated by its _ID, even with an empty name.
        if (structureNameID <= 0) {
            // insert name
            builder = ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(Phone.RAW_CONTACT_ID, rawContactID)
                    .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE).
                            withValue(StructuredName.DISPLAY_NAME, name);
            operationList.add(builder.build());
        } else {

            // update name
            builder = ContentProviderOperation
                    .newUpdate(ContactsContract.Data.CONTENT_URI)
                    .withSelection(ContactsContract.Data._ID + "=?",
                            new String[]{"" + structureNameID})
                    .withValue(StructuredName.DISPLAY_NAME, name);
            operationList.add(builder.build());
        }
    }

    private void insertOrUpdateEmail(List<ContentProviderOperation> operationList, int rawContactID, int emailID, String email) {
        ContentProviderOperation.Builder builder;
        // With no email row yet, one is inserted even when the email is empty. An existing row is
        // deleted when the new email is empty, and updated otherwise.
        if (emailID <= 0) {
            // insert email
            builder = ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(Email.RAW_CONTACT_ID, rawContactID)
                    .withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE).
                            withValue(Email.DATA, email);
            operationList.add(builder.build());
        } else {
            if (TextUtils.isEmpty(email)) {
                builder = ContentProviderOperation
                        .newDelete(ContactsContract.Data.CONTENT_URI)
                        .withSelection(ContactsContract.Data._ID + "=?",
                                new String[]{"" + emailID});
                operationList.add(builder.build());
            } else {
                // update email
                builder = ContentProviderOperation
                        .newUpdate(ContactsContract.Data.CONTENT_URI)
                        .withSelection(ContactsContract.Data._ID + "=?",
                                new String[]{"" + emailID})
                        .withValue(Email.DATA, email);
                operationList.add(builder.build());
            }

        }
    }

    private void insertOrUpdateOrganization(List<ContentProviderOperation> operationList, int rawContactID, int organizationID, String company, String title) {
        ContentProviderOperation.Builder builder;
        // Inserts a new organization row when none exists, otherwise updates company and title
        // together. Empty values are written as they are, not deleted.
        if (organizationID <= 0) {
            // insert organization
            builder = ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(Organization.RAW_CONTACT_ID, rawContactID)
                    .withValue(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE)
                    .withValue(Organization.COMPANY, company)
                    .withValue(Organization.TITLE, title);
            operationList.add(builder.build());
        } else {
            // update organization
            builder = ContentProviderOperation
                    .newUpdate(ContactsContract.Data.CONTENT_URI)
                    .withSelection(ContactsContract.Data._ID + "=?",
                            new String[]{"" + organizationID})
                    .withValue(Organization.COMPANY, company)
                    .withValue(Organization.TITLE, title);
            operationList.add(builder.build());
        }
    }

    private void insertOrUpdatePhoneNumber(List<ContentProviderOperation> operationList, int rawContactID, int phoneID, String phoneNumber) {
        ContentProviderOperation.Builder builder;
        // A phone ID of 0 or less inserts a new phone row instead of updating one. A contact that
        // had no phone thus gains one when it is updated with a number.
        if (phoneID <= 0) {
            // insert phone
            builder = ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(Phone.RAW_CONTACT_ID, rawContactID)
                    .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                    .withValue(Phone.NUMBER, phoneNumber);
            operationList.add(builder.build());
        } else {
            // update phone
            builder = ContentProviderOperation
                    .newUpdate(ContactsContract.Data.CONTENT_URI)
                    .withSelection(ContactsContract.Data._ID + "=?",
                            new String[]{"" + phoneID})
                    .withValue(Phone.NUMBER, phoneNumber);
            operationList.add(builder.build());
        }
    }

    /**
     * @return null : havn't got READ_CONTACT permission
     */
    public DetailContact queryDetailContact(int rawContactID, int phoneID) {
        if (!ContactsCache.getInstance().hasReadContactPermission()) {
            return null;
        }
        final String[] projection = new String[]{
                ContactsContract.Data._ID,
                ContactsContract.Data.MIMETYPE,
                ContactsContract.Data.DATA1,
                ContactsContract.Data.DATA4,
        };
        final String selection = ContactsContract.Data.RAW_CONTACT_ID + "=? and ("
                + ContactsContract.Data.MIMETYPE + "=? or "
                + ContactsContract.Data.MIMETYPE + "=? or "
                + ContactsContract.Data.MIMETYPE + "=? or "
                + ContactsContract.Data.MIMETYPE + "=?)";
        final String[] selectionArgs = new String[]{
                "" + rawContactID,
                StructuredName.CONTENT_ITEM_TYPE,
                Phone.CONTENT_ITEM_TYPE,
                Organization.CONTENT_ITEM_TYPE,
                Email.CONTENT_ITEM_TYPE
        };
        DetailContact detailContact = null;
        try (Cursor dataCursor = mDataContentProviderClient.query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, "_id asc")) {
            if (dataCursor != null) {
                int IDIndex = dataCursor.getColumnIndex(ContactsContract.Data._ID);
                int data1Index = dataCursor.getColumnIndex(ContactsContract.Data.DATA1);
                // DATA1 holds the display name, the number, the email address and the company for
                // the four kinds. DATA4 holds the organization title.
                int data4Index = dataCursor.getColumnIndex(ContactsContract.Data.DATA4);
                int mimeTypeIndex = dataCursor.getColumnIndex(Data.MIMETYPE);

                while (dataCursor.moveToNext()) {
                    if (detailContact == null) {
                        detailContact = new DetailContact();
                        detailContact.setRawContactID(rawContactID).setPhoneID(phoneID);
                    }

                    String data1 = dataCursor.getString(data1Index);
                    String mimeType = dataCursor.getString(mimeTypeIndex);
                    switch (mimeType) {
                        case Organization.CONTENT_ITEM_TYPE:
                            // The first organization with a company, and the first non-empty
                            // email, are kept. Later rows of those kinds are ignored.
                            if (TextUtils.isEmpty(detailContact.getOrganizationCompany())) {
                                String data4 = dataCursor.getString(data4Index);
                                detailContact.setOrganizationCompany(data1).setOrganizationTitle(data4);
                            }
                            break;
                        case Email.CONTENT_ITEM_TYPE:
                            if (TextUtils.isEmpty(detailContact.getEmail())) {
                                detailContact.setEmail(data1);
                            }
                            break;
                        case StructuredName.CONTENT_ITEM_TYPE:
                            // Name rows overwrite one another, so with ascending IDs the
                            // highest-ID name row decides the name.
                            detailContact.setDisplayName(data1);
                            break;
                        case Phone.CONTENT_ITEM_TYPE:
                            int ID = dataCursor.getInt(IDIndex);
                            // Only the phone row matching the requested ID supplies the number.
                            // Otherwise the number stays unset and the name fallback below has no
                            // number to use.
                            if (ID == phoneID) {
                                detailContact.setPhoneNumber(data1);
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, e.toString());
        }
        if (detailContact != null) {
            detailContact.setDisplayName(handleDisplayName(detailContact.getDisplayName(), detailContact.getPhoneNumber()));
        }
        return detailContact;
    }

    /**
     * Reads the same data as queryDetailContact for many raw contacts in one query. phoneIDs is
     * read at the same positions as rawContactIDs, so it must be at least as long. Returns null
     * without permission or for a null or empty ID list.
     */
    public List<DetailContact> queryDetailContacts(List<Integer> rawContactIDs, List<Integer> phoneIDs) {
        if (!ContactsCache.getInstance().hasReadContactPermission() || rawContactIDs == null || rawContactIDs.size() == 0) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        //应为linkHashMap，查询出来的DetailContacts中的元素顺序有意义
        LinkedHashMap<Integer, DetailContact> integerDetailContactHashMap = new LinkedHashMap<>();
        DetailContact detailContact;
        for (int i = 0, size = rawContactIDs.size(); i < size; i++) {
            Integer rawContactID = rawContactIDs.get(i);
            detailContact = new DetailContact();
            detailContact.setRawContactID(rawContactID).setPhoneID(phoneIDs.get(i));
            // A raw ID given twice keeps its first position in the map but takes the later phone
            // ID, so the result has one entry for it.
            integerDetailContactHashMap.put(rawContactID, detailContact);
            stringBuilder.append(rawContactID).append(",");
        }
        // Removes the trailing comma. For IDs 5 and 9 the list becomes "5,9".
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        String[] projection = new String[]{
                ContactsContract.Data._ID,
                ContactsContract.Data.RAW_CONTACT_ID,
                ContactsContract.Data.MIMETYPE,
                ContactsContract.Data.DATA1,
                ContactsContract.Data.DATA4,
        };
        // The IDs and MIME types are formatted straight into the selection, so no selection
        // arguments are passed to the query.
        String selection = String.format("raw_contact_id in (%s) " +
                " and (mimetype='%s' or mimetype='%s' or mimetype='%s' or mimetype='%s' )", stringBuilder,
                StructuredName.CONTENT_ITEM_TYPE,
                Phone.CONTENT_ITEM_TYPE,
                Organization.CONTENT_ITEM_TYPE,
                Email.CONTENT_ITEM_TYPE);

        try (Cursor dataCursor = mDataContentProviderClient.query(ContactsContract.Data.CONTENT_URI, projection, selection, null, "_id asc")) {
            if (dataCursor != null) {
                int IDIndex = dataCursor.getColumnIndex(ContactsContract.Data._ID);
                int rawContactIDIndex = dataCursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID);
                int data1Index = dataCursor.getColumnIndex(ContactsContract.Data.DATA1);
                int data4Index = dataCursor.getColumnIndex(ContactsContract.Data.DATA4);
                int mimeTypeIndex = dataCursor.getColumnIndex(Data.MIMETYPE);

                while (dataCursor.moveToNext()) {
                    // Every returned row belongs to one of the requested IDs, so this lookup finds
                    // an entry.
                    detailContact = integerDetailContactHashMap.get(dataCursor.getInt(rawContactIDIndex));
                    String data1 = dataCursor.getString(data1Index);
                    String mimeType = dataCursor.getString(mimeTypeIndex);
                    switch (mimeType) {
                        case Organization.CONTENT_ITEM_TYPE:
                            if (TextUtils.isEmpty(detailContact.getOrganizationCompany())) {
                                String data4 = dataCursor.getString(data4Index);
                                detailContact.setOrganizationCompany(data1).setOrganizationTitle(data4);
                            }
                            break;
                        case Email.CONTENT_ITEM_TYPE:
                            if (TextUtils.isEmpty(detailContact.getEmail())) {
                                detailContact.setEmail(data1);
                            }
                            break;
                        case StructuredName.CONTENT_ITEM_TYPE:
                            detailContact.setDisplayName(data1);
                            break;
                        case Phone.CONTENT_ITEM_TYPE:
                            int ID = dataCursor.getInt(IDIndex);
                            if (ID == detailContact.getPhoneID()) {
                                detailContact.setPhoneNumber(data1);
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, e.toString());
        }
        // Entries with no data rows are still returned. Their name falls back to their number, or
        // to an empty string standardized by the util.
        for (DetailContact d : integerDetailContactHashMap.values()) {
            d.setDisplayName(handleDisplayName(d.getDisplayName(), d.getPhoneNumber()));
        }
        // The LinkedHashMap keeps the caller's order, so position i of the result matches position
        // i of the input IDs, except where IDs repeat.
        return new ArrayList<>(integerDetailContactHashMap.values());
    }

    private boolean isAccessSuccess(ContentProviderResult[] contentProviderResults) {
        // Checks only that a non-empty result array came back. The row counts inside the results
        // are not examined.
        return contentProviderResults != null && Arrays.asList(contentProviderResults).size() > 0;
    }

    /**
     * Public, so a reset also clears what getPhoneNumber_Contact and getPhoneID_Contact will copy
     * next. The bucket array object itself is kept, and only its slots are replaced.
     */
    public void reset() {
        for (int i = 0; i < BUCKET_SIZE; i++) {
            // Anyone holding the array from getBucketContactsArray sees the new empty lists in
            // place of the old ones.
            mBucketContactsArray[i] = new ArrayList<>();
        }
        synchronized (mPhoneID_ContactLock) {
            mPhoneID_Contact = new LinkedHashMap<>();
        }
        synchronized (mPhoneNumber_ContactLock) {
            mPhoneNumber_Contact = new HashMap<>();
        }
        mTempRawContactIDsFromData = new ArrayList<>();
        mTempRawContactIDsFromRawContact = new ArrayList<>();
        mTempPhoneNumber_SIMPhoneContact = new ConcurrentHashMap<>();
    }

    private PureContactAccessor() {
    }

    /**
     * This method will check READ_CONTACT permission
     */
    public static PureContactAccessor getInstance() {
        if (ContactsCache.getInstance().hasReadContactPermission()) {
            Application application = MyApplication.getApplication();
            if (mContentResolver == null) {
                mContentResolver = application.getContentResolver();
            }
            if (mDataContentProviderClient == null) {
                mDataContentProviderClient = application.getContentResolver()
                        .acquireContentProviderClient(ContactsContract.Data.CONTENT_URI);
            }
            if (mRawContactsContentProviderClient == null) {
                mRawContactsContentProviderClient = application.getContentResolver()
                        .acquireContentProviderClient(RawContacts.CONTENT_URI);
            }
        }

        if (mSingleInstance == null) {
            // Double-checked creation, so concurrent first calls make only one instance.
            synchronized (PureContactAccessor.class) {
                if (mSingleInstance == null) {
                    mSingleInstance = new PureContactAccessor();
                }
            }
        }
        return mSingleInstance;
    }

    /**
     * Reads three parallel resource arrays, matched by index. The label and pinyin arrays must be
     * at least as long as the family-name array, or this static initialization throws.
     */
    private static void generateMultiPinyinFamilyNameLabels() {
        String[] familyNames = mContext.getResources().getStringArray(R.array.MultiPinyinFamilyName);
        String[] familyNameLabels = mContext.getResources().getStringArray(R.array.FamilyNameMultiPinyinLabel);
        String[] familyNamePinyins = mContext.getResources().getStringArray(R.array.FamilyNameMultiPinyin);
        mFamilyName_label = new HashMap<>();
        for (int i = 0, size = familyNames.length; i < size; i++) {
            mFamilyName_label.put(familyNames[i], familyNameLabels[i]);
        }

        mFamilyName_pinyin = new HashMap<>();
        for (int i = 0, size = familyNames.length; i < size; i++) {
            mFamilyName_pinyin.put(familyNames[i], familyNamePinyins[i]);
        }
    }

    private String handleDisplayName(String displayName, String phoneNumber) {
        // A null number is treated as empty, so a contact with no name and no number passes an
        // empty string to the standardizer.
        String name = phoneNumber == null ? "" : phoneNumber;
        if (TextUtils.isEmpty(displayName))
            displayName = name;
        displayName = PureContactUtil.makeContactNameStandard(displayName);
        return displayName;
    }

    /**
     * Returns the text after the last dot of the account type and data set, for example "sim2"
     * from "local.sim2". A value without a dot is returned whole; a value that ends in a dot, or a
     * missing column, gives "".
     */
    private String getAccountTypeAndDataSetLastWord(Cursor mRawContactCursor, int accountTypeAndDataSetIndex) {
        String accountAndDataSet = "";
        if (accountTypeAndDataSetIndex > 0) {
            accountAndDataSet = mRawContactCursor.getString(accountTypeAndDataSetIndex);
        }
        if (TextUtils.isEmpty(accountAndDataSet)) {
            return "";
        }
        int i = accountAndDataSet.lastIndexOf(".");
        int length = accountAndDataSet.length();

        return i + 1 >= length ? "" : accountAndDataSet.substring(i + 1, length);
    }

    private int handleAccountTypeAndDataSetIndex(Cursor mRawContactCursor) {
        // Returns 0 below API 21 and -1 when the column is not in the cursor. Callers treat any
        // value of 0 or less as "no account column".
        int accountTypeAndDataSetIndex = 0;
        if (Build.VERSION.SDK_INT >= 21) {
            accountTypeAndDataSetIndex = mRawContactCursor.getColumnIndex(RawContacts.ACCOUNT_TYPE_AND_DATA_SET);
        }
        return accountTypeAndDataSetIndex;
    }

    /**
     * Returns a copy made under the lock, so callers can iterate it while another load replaces
     * the maps.
     */
    static HashMap<String, PureContact> getPhoneNumber_Contact() {
        synchronized (mPhoneNumber_ContactLock) {
            return new HashMap<>(mPhoneNumber_Contact);
        }
    }

    static HashMap<Integer, PureContact> getPhoneID_Contact() {
        synchronized (mPhoneID_ContactLock) {
            return new HashMap<>(mPhoneID_Contact);
        }
    }

    /**
     * Hands out the live array without copying, so a running load or a reset changes what callers
     * see.
     */
    static List<PureContact>[] getBucketContactsArray() {
        return mBucketContactsArray;
    }

}
