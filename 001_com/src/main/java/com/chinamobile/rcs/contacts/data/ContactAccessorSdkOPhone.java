/*
 * Reads and edits the device address book, mixing the legacy Contacts.People provider with
 * ContactsContract tables. The full contact list is built in three passes: People rows supply id
 * and name, non-deleted RawContacts rows add the contact id and account type, and Phone rows
 * attach numbers. Single lookups (one contact, its phones, emails or groups) each run one query
 * and close their cursor in finally. Bulk edits queue ContentProviderOperations and flush them to
 * the provider in batches of about 400. The constructor sets contactUri, which the edit intent,
 * the single-contact lookup and the delete batch all build on.
 */
package com.chinamobile.rcs.contacts.data;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Contacts;
import android.provider.Contacts.People;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.DetailContact;
import com.chinamobile.rcs.contacts.model.GroupKind;
import com.ixvono.business.contact.model.PinYin;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The legacy android.provider.Contacts classes used throughout are deprecated APIs, and this
 * annotation silences those warnings for the whole class.
 */
@SuppressWarnings("deprecation")
public class ContactAccessorSdkOPhone extends ContactAccessor {
	private static final String TAG = "ContactAccessorSdkOPhone";

    public ContactAccessorSdkOPhone() {
        // Every id appended to contactUri later, in the edit intent, getSimpleContact and
        // deleteContacts, is therefore treated as a People row id.
        contactUri = People.CONTENT_URI;
    	
    }
    
    /**
     * Filters out raw contacts the provider has only flagged as deleted. The second pass of
     * loadContactList uses it.
     */
    private String SELECTION = "deleted=0";
    /**
     * Only _ID and DISPLAY_NAME are read, both in the list load and in getSimpleContact.
     */
    static final String[] SIMPLE_CONTACT_PROJECTION = new String[] {
        Contacts.People._ID,
        Contacts.People.DISPLAY_NAME
	};

    @Override
    public Hashtable<Integer, Integer> loadRawIdVersionTable() {
        // Maps raw contact _ID to its VERSION column, so a caller can compare two snapshots and
        // spot raw contacts whose rows changed.
        Hashtable<Integer, Integer> versionTable = new Hashtable<Integer, Integer>();
        Cursor cursor = null;
        try {
            // Query all raw contacts in the device.
        	String[] args = com.chinamobile.icloud.im.sync.data.ContactAccessor.getSimSelectionArgs();
        	// The selection and its args come from the sync layer's SIM helpers. They are passed
        	// as a pair, so the placeholders in the selection line up with args.
        	String selection = com.chinamobile.icloud.im.sync.data.ContactAccessor.getSelectionSIM(false, args);
            // The DESC sort only sets cursor order. The Hashtable result does not keep it.
            cursor = mContext.getContentResolver().query(RawContacts.CONTENT_URI, null,
            		selection,args, "contact_id DESC");

            if (cursor != null) {
                int idIndex = cursor.getColumnIndex(RawContacts._ID);
                int versionIndex = cursor.getColumnIndex(RawContacts.VERSION);
                while (cursor.moveToNext()) {
                    versionTable.put(cursor.getInt(idIndex), cursor.getInt(versionIndex));
                }
            }
        } catch (Throwable t) {
            LogUtils.e(TAG, "loadRawIdVersionTable catch:" + t.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return versionTable;
    }

    @Override
    public Hashtable<Integer, SimpleContact> loadContactList() {
        long startTime = SystemClock.uptimeMillis();
    	// Keyed by People _ID. The later passes look entries up by raw contact ids and fill in or
    	// overwrite fields on the same objects.
    	Hashtable<Integer, SimpleContact> contacts = new Hashtable<Integer, SimpleContact>();
        // 联系人ID/名称
        Cursor contactCursor = mContext.getContentResolver().query(People.CONTENT_URI,
                SIMPLE_CONTACT_PROJECTION, null, null, "display_name COLLATE LOCALIZED ASC");
        final String[] projection = new String[] { People._ID, People.DISPLAY_NAME,
                People.TIMES_CONTACTED};

        if (contactCursor != null) {
            // 遍历所有联系人
            int idColumn = contactCursor.getColumnIndex(People._ID);
            int displayNameColumn = contactCursor.getColumnIndex(People.DISPLAY_NAME);
            if (contactCursor.moveToFirst()) {
                do {
                    String displayName = contactCursor.getString(displayNameColumn);
                    int contactId = contactCursor.getInt(idColumn);

                    SimpleContact contact = new SimpleContact();
                    if (!TextUtils.isEmpty(displayName)) {
                        contact.setName(displayName);
                    } else {
                        // 显示为默认字符串
                        contact.setName("未命名");
                    }
                    contact.setId(contactId);
                    // Until the RawContacts pass below runs, id and rawId both hold the People id.
                    contact.setRawId(contactId);
                    contact.setPinyin(PinYin.buildPinYin(displayName));
                    contacts.put(contactId, contact);
                } while (contactCursor.moveToNext());
            }
            contactCursor.close();
        }
        Cursor l_cursor = mContext.getContentResolver().query(RawContacts.CONTENT_URI, null, SELECTION, null, null);
        if(l_cursor != null){
            String colname[] = l_cursor.getColumnNames();
            for(int i=0; i<colname.length; i++){
                LogUtils.e(TAG, "colname: "+colname[i]);
            }
            int idColumn = l_cursor.getColumnIndex(RawContacts._ID);
            int contactIdColumn = l_cursor.getColumnIndex(RawContacts.CONTACT_ID);
            int accountTypeIndex = l_cursor.getColumnIndex(RawContacts.ACCOUNT_TYPE);
            // The set of known account types is loaded once, outside the loop, and reused for
            // every row when getMeansureAccount maps the raw account type.
            Set<String> accountTypes = getContactAccountTypes(mContext, false);
            while(l_cursor.moveToNext()){
                int contactId = l_cursor.getInt(idColumn);
                String accountType = l_cursor.getString(accountTypeIndex);
                // This looks up the People map by raw contact _ID. A raw contact whose id is not a
                // People id loaded above is skipped.
                SimpleContact sc = contacts.get(contactId);
                if (sc == null) {
                    continue;
                }
                // This replaces the People id set earlier with the raw contact's CONTACT_ID. The
                // map key stays the People id.
                sc.setId(l_cursor.getInt(contactIdColumn));
                sc.setAccountType(getMeansureAccount(mContext, accountType, accountTypes));
                LogUtils.e(TAG, "name:" + sc.getName() + " | accountType:" + accountType);
            }
            closeCursor(l_cursor);
        }
        long endTime = SystemClock.uptimeMillis();
        LogUtils.e(TAG, "load contact list time: " + (endTime-startTime) + " ms");
        startTime = SystemClock.uptimeMillis();
        // Contact address
        Cursor phonesCursor = mContext.getContentResolver().query(
                CommonDataKinds.Phone.CONTENT_URI,null, null, null,
                Phone.TYPE);
        // initT9Map runs after the name and account passes and before numbers are attached.
        initT9Map();
        
        if (phonesCursor != null) {
            // 遍历所有联系人号码
            int contactIdColumn = phonesCursor.getColumnIndex(Phone.RAW_CONTACT_ID);
            int addressColumn = phonesCursor.getColumnIndex(Phone.NUMBER);
            int typeColumn = phonesCursor.getColumnIndex(Phone.TYPE);
            int isSuperPrimaryColumn = phonesCursor.getColumnIndex(Phone.IS_SUPER_PRIMARY);
            // Rows arrive sorted by Phone.TYPE ascending, and each match calls setNumber. The
            // number kept last is therefore the matching row with the highest type value. For
            // example, with types 1 and 2, the type-2 number ends up set.
            while (phonesCursor.moveToNext()) {
                int contactId = phonesCursor.getInt(contactIdColumn);
                String address = phonesCursor.getString(addressColumn);
                int type = phonesCursor.getInt(typeColumn);
                SimpleContact contact = contacts.get(contactId);
                if (contact != null && !TextUtils.isEmpty(address)) {
                	PhoneKind pk = new PhoneKind();
                	// The list entry stores the filtered number, while setNumber below gets the
                	// raw string as read from the cursor.
                	pk.setValue(PhoneNumUtilsEx.numberFilter(address));
                    pk.setType(type);
                    contact.addAddress(pk);
                    contact.setNumber(address);
                }
            }
           closeCursor(phonesCursor);
        }
        endTime = SystemClock.uptimeMillis();
        LogUtils.e(TAG, "contacts address load time: " + (endTime-startTime) + " ms");
        
		return contacts;
    }


    /**
     * Returns null, not an empty list, so callers must handle null.
     */
    @Override
    public List<BaseContact> loadStarContactList() {
    	return null;
    }

    /**
     * Returns null and does not use the resolver.
     */
    public ArrayList<SimpleContact> loadContacts(ContentResolver contentResolver) {
    	return null;
    }

    @Override
    public Intent getEditContactIntent(int contactId) {
        // Builds the People item URI for contactId, so the id must be a People id.
        Uri uri = ContentUris.withAppendedId(contactUri, contactId);
        return new Intent(Intent.ACTION_EDIT, uri);
    }

    @Override
    public SimpleContact getSimpleContact(int contactId) {
        SimpleContact contact = null;
        Cursor cursor = null;
        try {

            cursor = mContext.getContentResolver().query(
            		ContentUris.withAppendedId(contactUri, contactId), 
            		SIMPLE_CONTACT_PROJECTION, null, null, "display_name COLLATE LOCALIZED ASC");
            // contact stays null when the cursor is null or has no row, and the caller receives
            // that null.
            if (cursor != null && cursor.moveToFirst()) {
                contact = new SimpleContact();
                int idColumn = cursor.getColumnIndex(Contacts.People._ID);

                int nameColumn = cursor.getColumnIndex(Contacts.People.DISPLAY_NAME);
                contact.setId(contactId);
                contact.setRawId(contactId);
                // The account type is a fixed string here, unlike loadContactList, which derives
                // it per raw contact.
                contact.setAccountType("ACCOUNT_MOBILE_CONTACT");
                // The People id is passed as a raw contact id to getContactPhones, which matches
                // it against Phone.RAW_CONTACT_ID.
                contact.setAddressList(getContactPhones(contactId));
                if (!TextUtils.isEmpty(cursor.getString(nameColumn))) {
                    contact.setName(cursor.getString(nameColumn));
                } else {
                    // 显示为默认字符串
                    contact.setName("未命名");
                }
                // Unlike the list load, pinyin is built from the name after the placeholder is
                // applied, so an unnamed contact gets the pinyin of the placeholder.
                contact.setPinyin(PinYin.buildPinYin(contact.getName()));
            }
        } catch (Exception e) {
        	LogUtils.e(TAG, "getSimpleContact catch:" + e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return contact;
    }

    @Override
    public List<PhoneKind> getContactPhones(long rawContactId) {
        // The result is null only if an exception is thrown before the list is created. Otherwise
        // an empty list means no matching rows.
        List<PhoneKind> phones = null;
        Cursor phonesCursor = null;
        try {

    		final String[] projection = { CommonDataKinds.Phone.NUMBER,
    				CommonDataKinds.Phone.TYPE };
    		String selection = CommonDataKinds.Phone.RAW_CONTACT_ID
    				+ "=?";
    		String[] selectionArgs = { String.valueOf(rawContactId) };
    		phonesCursor = mContext.getContentResolver().query(
                    CommonDataKinds.Phone.CONTENT_URI, projection, selection,
                    selectionArgs, null);

            phones = new ArrayList<PhoneKind>();
            PhoneKind phone = null;
            while (phonesCursor != null && phonesCursor.moveToNext()) {
                phone = new PhoneKind();
                String number = phonesCursor
                        .getString(phonesCursor
                                .getColumnIndexOrThrow(CommonDataKinds.Phone.NUMBER));
                phone.setValue(PhoneNumUtilsEx.numberFilter(number));
                phone.setType(phonesCursor.getInt(phonesCursor
                        .getColumnIndexOrThrow(CommonDataKinds.Phone.TYPE)));
                // Duplicates are checked on the filtered value. Two raw numbers that filter to the
                // same string keep only the first row and its type.
                if (!isContainValue(phone.getValue(), phones)) {
                	phones.add(phone);	
                }
            }
        } catch (Exception e) {
        	LogUtils.e(TAG, "getContactPhones catch:" + e.getMessage());
        } finally {
            closeCursor(phonesCursor);
        }
        return phones;
    }

    @Override
    public List<EmailKind> getContactEmails(int rawContactId) {
        List<EmailKind> emails = null;
        Cursor emailsCursor = null;
        try {

    		final String[] projection = { CommonDataKinds.Email.DATA,
    				CommonDataKinds.Email.TYPE };
    		String selection = CommonDataKinds.Email.RAW_CONTACT_ID
    				+ "=?";
    		String[] selectionArgs = { String.valueOf(rawContactId) };
    		emailsCursor = mContext.getContentResolver().query(
                    CommonDataKinds.Email.CONTENT_URI, projection, selection,
                    selectionArgs, null);

            emails =  new ArrayList<EmailKind>();
            EmailKind email = null;
            while (emailsCursor != null && emailsCursor.moveToNext()) {
                email = new EmailKind();
                String address = emailsCursor
                        .getString(emailsCursor
                                .getColumnIndexOrThrow(CommonDataKinds.Email.DATA));
                email.setValue(address);
                email.setType(emailsCursor.getInt(emailsCursor
                        .getColumnIndexOrThrow(CommonDataKinds.Email.TYPE)));
                if (!isContainValue(email.getValue(), emails)) {
                	emails.add(email);	
                }
            }
        } catch (Exception e) {
        	Log.e(TAG, "getContactEmails catch:" + e.getMessage());
        } finally {
            closeCursor(emailsCursor);
        }
        return emails;
    }


    @Override
    public int deleteContacts(List<Integer> rawContactIds) {
        int res = 0;
        ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
        int batchNum = 0;// 当前批次
        try {
			// For 401 ids, the 400th removal makes batchNum 400 and flushes 400 deletes. The last
			// id then starts a new batch of 1, which is flushed because the list is empty.
			while (rawContactIds.size() != 0) {
				batchNum++;

	            int rawContactId = rawContactIds.remove(rawContactIds.size() - 1);
	        	operationList.add(
	                  ContentProviderOperation.newDelete(ContentUris.withAppendedId(contactUri, rawContactId).buildUpon()
	                   .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
	                   .build()).build());
                if (batchNum == 400) {
                    mContext.getContentResolver().applyBatch(
                            ContactsContract.AUTHORITY, operationList);
                    operationList.clear();
                    batchNum = 0;
                } else {
                    if (rawContactIds.size() == 0) { // 判断当前是否已经处理完联系人列表中的所有联系人
                        mContext.getContentResolver().applyBatch(
                        		ContactsContract.AUTHORITY, operationList);
                    }
                }
                // res counts operations queued so far, not rows the provider reports deleted. If
                // applyBatch throws, the count includes operations that were never applied.
                res++;
			}

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally clear drops any queued but unapplied operations after an exception, so
            // none carry over to another call.
            operationList.clear();
        }
		return res;
    }

    @Override
    public GroupList getContactInGroups(int rawContactId) {
        Cursor cursor = null;
        // The result starts empty, so a failed query still yields a non-null, possibly empty,
        // list.
        GroupList groups = new GroupList();
        String[] selectionArgs = { String.valueOf(rawContactId) };
        try {
            // 查询联系人所在的分组，selection 末尾拼接 GROUP BY 去除重复分组
            cursor = mContext.getContentResolver().query(Data.CONTENT_URI,
                    new String[] { CommonDataKinds.GroupMembership.GROUP_ROW_ID },
                    Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "='"
                            + CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "' ) GROUP BY ("
                            + CommonDataKinds.GroupMembership.GROUP_ROW_ID,
                    selectionArgs, null);
            // Group rows are resolved against the full group list. A membership whose group id is
            // not found there is skipped.
            GroupList allGroups = getSimpleGroupList();
            while (cursor.moveToNext()) {
                GroupKind group = allGroups.getById(cursor.getInt(
                        cursor.getColumnIndex(CommonDataKinds.GroupMembership.GROUP_ROW_ID)));
                if (group != null) {
                    groups.add(group);
                }
            }
        } catch (Exception e) {
            // If the cursor is null, moveToNext throws. The catch then returns the groups gathered
            // so far, and finally still closes the cursor.
            return groups;
        } finally {
            closeCursor(cursor);
        }
        return groups;
    }

    @Override
    public List<Integer> getGroupMembers(int groupId) {
        List<Integer> contactIds = null;
        Cursor cursor = null;
        try {
            // 查询对应组的成员
            String selection = CommonDataKinds.GroupMembership.GROUP_ROW_ID + "="
                    + groupId + " AND " + Data.MIMETYPE + "='"
                    + CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "'";
            String sortOrder = "display_name COLLATE LOCALIZED ASC";
            // CONTACT_ID is projected, but only RAW_CONTACT_ID is read, so the list holds raw
            // contact ids.
            String[] projection = { Data.CONTACT_ID, Data.RAW_CONTACT_ID};
            cursor = mContext.getContentResolver().query(Data.CONTENT_URI, projection, selection,
                    null, sortOrder);
            // The list is created only after the query succeeds. If the query throws, null is
            // returned.
            contactIds = new ArrayList<Integer>();
            while (cursor != null && cursor.moveToNext()) {
                int contactId = cursor.getInt(cursor.getColumnIndexOrThrow(Data.RAW_CONTACT_ID));
                Integer id_int = new Integer(contactId);
                contactIds.add(id_int);
            }
        } catch (Exception e) {
            Log.e(TAG, "getGroupMembers catch:" + e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return contactIds;
    }
    

    @Override
    public int createNewGroup(String title) {
    	int result = -1;
        final ContentValues values = new ContentValues();
        values.put(ContactsContract.Groups.TITLE, title);
        // Inserts a group with only a title, and returns the row id parsed from the returned URI,
        // truncated to int.
        Uri newURI = mContext.getContentResolver().insert(ContactsContract.Groups.CONTENT_URI, values);
        result = (int) ContentUris.parseId(newURI);
        return result;
    }


	@Override
	public Map<Integer, Boolean> isExistContactsInGroup(int groupid,
			List<Integer> contactids) {
		// Returns null for any input.
		return null;
	}

	@Override
	public long queryGroupId(ContentResolver contentResolver,
			String groupName) {
		// Returns 0 for any name.
		return 0;
	}

    @Override
    public int deleteContactsFromGroup(int groupId, List<Integer> contactIds) {
    	// Works on a copy, so the caller's list is left unchanged, unlike deleteContacts.
    	List<Integer> l_contactIds = new ArrayList<Integer>(contactIds);
        int res = 0;
        ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();

        int batchNum = 0;// 当前批次
        try {
            while (l_contactIds.size() != 0) {
                batchNum++;

                int contactId = l_contactIds.remove(l_contactIds.size() - 1);
                // Each delete matches one membership row by group id, mimetype and raw contact id.
                // A contact not in the group makes that operation a no-op, but it is still counted
                // in res.
                String selection = CommonDataKinds.GroupMembership.GROUP_ROW_ID + "=? and "
                        + Data.MIMETYPE + "='" + CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE
                        + "' AND " + Data.RAW_CONTACT_ID + " = ? ";
                String[] args = { String.valueOf(groupId),  String.valueOf(contactId) };
                operationList.add(ContentProviderOperation.newDelete(Data.CONTENT_URI)
                        .withSelection(selection, args)
                        .build());
                // Batching follows deleteContacts: flush at 400, or when the copy runs out.
                if (batchNum == 400) {
                    mContext.getContentResolver().applyBatch(
                            ContactsContract.AUTHORITY, operationList);
                    operationList.clear();
                    batchNum = 0;
                } else {
                    if (l_contactIds.size() == 0) { // 判断当前是否已经处理完联系人列表中的所有联系人
                        mContext.getContentResolver().applyBatch(
                        		ContactsContract.AUTHORITY, operationList);
                    }
                }
                res++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            operationList.clear();
        }
        return res;
    
    }

	@Override
	public int addContactsIntoGroup(int groupId, List<Integer> contactIds) {
		int res = 0;
        ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
        
        List<Integer> l_contactIds = new ArrayList<Integer>(contactIds);

        int batchNum = 0;// 当前批次
        try {
            // The counter moves only in the else branch, and only when ids remain. It therefore
            // reaches 400 one item later than in the delete methods: the first flush carries 401
            // inserts, and later full flushes carry 400.
            while (l_contactIds.size() != 0) {

                int contactId = l_contactIds.remove(l_contactIds.size() - 1);
                ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
                ContentValues values = new ContentValues();
        		// Each insert creates a GroupMembership data row that links the raw contact id to
        		// the group's row id. Nothing checks whether the membership already exists.
        		values.put(Data.MIMETYPE, CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
        		values.put(Data.RAW_CONTACT_ID, contactId);
        		values.put(CommonDataKinds.GroupMembership.GROUP_ROW_ID, groupId);
                builder.withValues(values);

                operationList.add(builder.build());
                if (batchNum == 400) {
                    mContext.getContentResolver().applyBatch(
                            ContactsContract.AUTHORITY, operationList);
                    operationList.clear();
                    batchNum = 0;
                } else {
                    if (l_contactIds.size() == 0) { // 判断当前是否已经处理完联系人列表中的所有联系人
                        mContext.getContentResolver().applyBatch(
                        		ContactsContract.AUTHORITY, operationList);
                    } else {
                        batchNum++;
                    }
                }
                // res counts queued inserts, including any not yet applied when an exception stops
                // the loop.
                res++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            operationList.clear();
        }
		return res;
	}
    


    @Override
    public List<Integer> getRawContactIds() {
        List<Integer> result = new ArrayList<Integer>();
        Cursor cursor = null;
        try {
            String[] projection =  {People._ID};// 联系人ID

            // These ids come from the People table, so despite the method name they are People _ID
            // values.
            cursor = mContext.getContentResolver().query(People.CONTENT_URI, projection, null, null, null);

            if(cursor != null){
                int idx = cursor.getColumnIndex(People._ID);
                while(cursor.moveToNext()){
                    result.add(Integer.valueOf(cursor.getInt(idx)));
                }
            }
        } catch (Exception e) {
        	Log.e(TAG, "getRawContactIds catch:" + e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

	@Override
	public String getContactBrithday(int rawContactId) {
		// Returns null for any id.
		return null;
	}


	@Override
	public DetailContact getDetailContact(int contactId) {
		// Returns null, so no detailed contact is produced by this accessor.
		return null;
	}

}
