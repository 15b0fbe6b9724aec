/*
 * Reads and writes the device contacts database through the platform contacts provider, turning
 * raw-contact rows and their data rows into SimpleContact, PhoneKind, EmailKind and group objects.
 * Loaders first query raw contacts with the SIM selection from the sync-side accessor, then join
 * each raw id to its name, phone and starred-time data rows with further queries. Writers create,
 * update and delete raw contacts and group memberships, mostly through batched provider
 * operations. Every method catches its own exceptions, logs them and returns whatever it built so
 * far (an empty collection, null, -1 or 0), so callers never see provider failures. Cursors are
 * always released through the inherited closeCursor in finally blocks.
 */
package com.chinamobile.rcs.contacts.data;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.StructuredNameKind;
import com.chinamobile.rcs.contacts.EditContactActivity;
import com.chinamobile.rcs.contacts.config.GlobalConfig;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.DetailContact;
import com.chinamobile.rcs.contacts.model.GroupKind;
import com.ixvono.business.contact.model.PinYin;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactAccessorSdk5 extends ContactAccessor{
	
	/**
	 * Log tag for every message written by this class.
	 */
	private String TAG = ContactAccessorSdk5.class.getSimpleName();
/**
 * Projection used when DISPLAY_NAME_PRIMARY is missing: the raw id plus DATA1, which holds the
 * display name on StructuredName rows.
 */
private static final String[] DATA_PROJECTION = new String[]{ContactsContract.Data.RAW_CONTACT_ID, ContactsContract.Data.DATA1}; 
/**
 * Projection used to read DATA13 of a starred contact's data row; its value is stored as the
 * starred time without interpretation.
 */
private static final String[] DATA_PRO = new String[]{ContactsContract.Data.RAW_CONTACT_ID, ContactsContract.Data.DATA13}; 

/**
 * The inherited contactUri points at the aggregated contacts table, while the queries here run
 * against raw contacts and data rows.
 */
public ContactAccessorSdk5()
{
	contactUri = ContactsContract.Contacts.CONTENT_URI;
}
	
	/**
	 * Builds a map from raw contact id to its VERSION column, which the provider increments
	 * whenever the raw contact or its data changes, so two tables taken at different times can be
	 * compared to find edited contacts. An empty cursor makes the first getInt throw; the catch
	 * logs it and an empty table is returned.
	 */
	@Override
	public Hashtable<Integer, Integer> loadRawIdVersionTable() {
		Hashtable<Integer, Integer> rawIdVersionTable = new Hashtable<Integer, Integer>();

		Cursor c = null;
		try {
			// The same SIM selection and arguments are used by loadContactList and
			// getRawContactIds, so all three see the same set of raw contacts.
			String[] SELECTION_ARGS = com.chinamobile.icloud.im.sync.data.ContactAccessor.getSimSelectionArgs();
		    String SELECTION = com.chinamobile.icloud.im.sync.data.ContactAccessor.getSelectionSIM(false, SELECTION_ARGS);
		    c = mContext.getContentResolver().query(RawContacts.CONTENT_URI, 
					null, SELECTION, SELECTION_ARGS, RawContacts.CONTACT_ID + " DESC");
		    int idIdx = c.getColumnIndex(RawContacts._ID);
			int versionIdx = c.getColumnIndex(RawContacts.VERSION);
			if (c != null) {
				c.moveToFirst();
				do {
					int rowId = c.getInt(idIdx);
					int version = c.getInt(versionIdx);
					rawIdVersionTable.put(rowId, version);
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			LogUtils.e(TAG, "loadRawIdVersionTable e:" + e.getMessage());
		} finally{
			closeCursor(c);
		}

		return rawIdVersionTable;
	}

	/**
	 * Loads every selected raw contact into a table keyed by raw id, in two passes. The first pass
	 * reads the raw contact rows and fills id, starred flag, name, account type and pinyin; the
	 * second pass reads every phone data row once and attaches each number to the contact with the
	 * same raw id. An exception in the first pass keeps the contacts already put and the phone
	 * pass still runs.
	 */
	@Override
	public Hashtable<Integer, SimpleContact> loadContactList() {
		Hashtable<Integer, SimpleContact> contactList = new Hashtable<Integer, SimpleContact>();
		String[] SELECTION_ARGS = com.chinamobile.icloud.im.sync.data.ContactAccessor.getSimSelectionArgs();
	    String SELECTION = com.chinamobile.icloud.im.sync.data.ContactAccessor.getSelectionSIM(false, SELECTION_ARGS);
		String[] SELECT_PROJECTION = new String[] { RawContacts._ID,
				RawContacts.DISPLAY_NAME_PRIMARY, RawContacts.TIMES_CONTACTED 
		};
		
		// The concatenated arguments only feed the three log lines below.
		String tmp = "";
		for(int i=0;i<SELECTION_ARGS.length;i++){
			tmp += " ; " + SELECTION_ARGS[i];
		}
		LogUtils.e(TAG, "RawContacts.CONTENT_URI: " + RawContacts.CONTENT_URI.toString());
		LogUtils.e(TAG, "SELECTION_ARGS: " + tmp);
		LogUtils.e(TAG, "SELECTION: " + SELECTION);
		
	      Cursor c = null;
	      try{
	    	  c = mContext.getContentResolver().query(RawContacts.CONTENT_URI, 
						null, SELECTION, SELECTION_ARGS, RawContacts.CONTACT_ID + " DESC");
	      if (c != null) 
	      {
	    	  LogUtils.e(TAG, "RawContacts.CONTENT_URI cursor  "+c.getCount());
	    	  c.moveToFirst();
	    	  int idIdx = c.getColumnIndex(RawContacts._ID);
	    	  int cidIdx = c.getColumnIndex(RawContacts.CONTACT_ID);
	    	  int dNamePrimaryIdx = c.getColumnIndex(RawContacts.DISPLAY_NAME_PRIMARY);
	    	  int accountTypeIdx = c.getColumnIndex(RawContacts.ACCOUNT_TYPE);
	    	  int starredIndex = c.getColumnIndex(RawContacts.STARRED);
	    	  
	    	  // The account-type set is fetched once before the loop and reused for every row by
	    	  // getMeansureAccount.
	    	  Set<String> typesNotAgreement = getContactAccountTypes(mContext, false);
	    	  
	    	  // The cursor is ordered by CONTACT_ID descending, but the result is a Hashtable
	    	  // keyed by raw id, so that order is not kept.
	    	  do {
	    		  long contactId = c.getInt(cidIdx);
	    		  String accountType = c.getString(accountTypeIdx);
	    		  SimpleContact simpleContact = new SimpleContact();
				simpleContact.setId((int) contactId);
				simpleContact.setRawId(c.getInt(idIdx));
				simpleContact.setStarred(c.getInt(starredIndex));
	    		  
				String name = null;
	    		    // getColumnIndex returns -1 when the provider has no DISPLAY_NAME_PRIMARY
	    		    // column; the name then comes from the first StructuredName data row of the
	    		    // raw contact.
	    		    if(dNamePrimaryIdx==-1){
	    		    	Cursor cursor = null;
	    		    	try{
	    		    		cursor = mContext.getContentResolver().query(android.provider.ContactsContract.Data.CONTENT_URI, 
	        				        DATA_PROJECTION,  "raw_contact_id=? AND mimetype=?",  
	        				        new String[]{String.valueOf(simpleContact.getRawId()), StructuredName.CONTENT_ITEM_TYPE}, null);  
	    		    		if(cursor!=null){
	    		    		 if(cursor.moveToFirst()) 
	    		    		 {
	    		    			 name = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
	    		    		 }
	    				}
	        				
	    		    	}catch(Exception e){
	    		    		LogUtils.e(TAG, "149行 try "+e.getMessage());
	    		    	}finally{
	    		    		closeCursor(cursor);
	        			}
	    		    }else{
	    		    	name = c.getString(dNamePrimaryIdx);
	    		    }
	    			
	    			// An empty or null name becomes a fixed placeholder, so getName never returns
	    			// empty and PinYin.buildPinYin always gets text.
	    			if(!TextUtils.isEmpty(name)){
	    				simpleContact.setName(name);
	    			}else{
	    				simpleContact.setName("未命名");
	    			}
	    			
	    			// Starred time is read only for starred contacts: DATA13 of the first data row
	    			// the provider returns for the raw id, whatever its mimetype, since no sort
	    			// order or mimetype filter is given.
	    			if(simpleContact.getStarred() == 1){
	    				Cursor cursor = null;
	    				try{
	    					cursor = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI, 
	    	    			        DATA_PRO, ContactsContract.Data.RAW_CONTACT_ID + "=?",
	    	    			        new String[]{String.valueOf(simpleContact.getRawId())}, null);
	    					if(cursor != null)
	    					{
	    						if(cursor.moveToFirst()){
	    							simpleContact.setStarredTime(cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.DATA13)));
	    						}
	    					}
	    				}catch(Exception e){
		        			LogUtils.e(TAG, "170行  try  "+e.getMessage());
		        			
		        		}finally{
		        			
		        			closeCursor(cursor);
		        			
		        		}
	    			}
	    			
	    			// getMeansureAccount maps the raw ACCOUNT_TYPE to the value stored on the
	    			// contact, using the set fetched before the loop.
	    			simpleContact.setAccountType(getMeansureAccount(mContext, accountType, typesNotAgreement));
	    			simpleContact.setPinyin(PinYin.buildPinYin(simpleContact.getName()));
	    			// Keyed by raw id, so the phone pass below can look each contact up directly
	    			// from a data row's RAW_CONTACT_ID.
	    			contactList.put((int) simpleContact.getRawId(), simpleContact);
				} while (c.moveToNext());
			}
	      }catch(Exception e){
	    	  LogUtils.e(TAG, "185 line catch:"+e.getMessage());
	    	  
	      }finally{
	    	  closeCursor(c);
	      }

		  // t2 and t3 time only the phone pass, not the raw-contact pass above.
		  long t2 = SystemClock.uptimeMillis();
		  //获取电话号码
	 Cursor pCur = null;
		try 
		{
		  // One query over all phone rows on the device replaces a query per contact; rows whose
		  // raw id is not in contactList (for example excluded by the SIM selection) are dropped
		  // below.
		  pCur = mContext.getContentResolver().query(
			      ContactsContract.Data.CONTENT_URI, // 联系人的URI
			      null, // 返回所有数据项
			      "mimetype='vnd.android.cursor.item/phone_v2'", // ...但那条数据的mimetype是电话
			      null, // 没有selection arguments
			      "_id asc"); // 按主键升序排列
		
		  if (pCur != null) {

			    int colRawContact = pCur
			        .getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID);
			    int colContactInfo = pCur
			        .getColumnIndex(ContactsContract.Data.DATA1);
			    int colContactInfoType = pCur
			        .getColumnIndex(ContactsContract.Data.DATA2);
			    int colIsMajor = pCur
			    		.getColumnIndex(ContactsContract.Data.DATA10);
			    
			    while (pCur.moveToNext()) {
			      // 取得联系人ID
			      int rawContactId= pCur.getInt(colRawContact);
			      String number = pCur.getString(colContactInfo);
			      int phoneContactType =pCur.getInt(colContactInfoType);
			      int isMajor =pCur.getInt(colIsMajor);
			      // A null lookup means the phone row belongs to a raw contact that was not
			      // loaded, so the row is skipped.
			      SimpleContact simpleContact2 = contactList.get(rawContactId);
	  			if (simpleContact2 != null && !TextUtils.isEmpty(number)) 
	  			{
	  				PhoneKind phoneKind = new PhoneKind();
	  				phoneKind.setValue(PhoneNumUtilsEx.numberFilter(number));
	  				phoneKind.setType(phoneContactType);
	  				// DATA10 equal to 1 marks the major number, which goes to the front of the
	  				// address list; others are appended in _id order.
	  				if(isMajor==1){
	  					simpleContact2.addAddress(0,phoneKind);
					}else{
						simpleContact2.addAddress(phoneKind);
					}
	  				phoneKind.setMajor(isMajor==1);
	  				// The contact's single number becomes the first phone seen, unless a later row
	  				// is major. Example: rows A (not major), B (major), C (not major) give number
	  				// A, then B, and C is skipped because number is set and C is not major.
	  				if(!TextUtils.isEmpty(simpleContact2.getNumber())&&isMajor!=1){
	  					continue;
	  				}
	  				simpleContact2.setNumber(phoneKind.getValue());
	  			}
			    }
			  }
		} catch (Exception e) {
			LogUtils.e(TAG, "android.provider.ContactsContract.Data.CONTENT_URI  "+e.getMessage());
		}
		finally 
		{
			closeCursor(pCur);
		}
		
		long t3 = SystemClock.uptimeMillis();
		LogUtils.e(TAG, "load contacts address time: " + ((t3 - t2)) + " ms");
				
		return contactList;
	}
	
	/**
	 * Same row mapping as loadContactList, restricted to starred raw contacts and returned as a
	 * list in CONTACT_ID descending order. Phones are read with one query per contact instead of
	 * one shared pass, and no starred time is set.
	 */
	@Override
	public List<BaseContact> loadStarContactList()
	{
		List<BaseContact> contactList = new ArrayList<BaseContact>();
		String[] SELECTION_ARGS = com.chinamobile.icloud.im.sync.data.ContactAccessor.getSimSelectionArgs();
		// The starred filter compares against a literal 1, so SELECTION_ARGS only covers the SIM
		// selection.
		String SELECTION = com.chinamobile.icloud.im.sync.data.ContactAccessor.getSelectionSIM(false, SELECTION_ARGS) + " and " + RawContacts.STARRED + "=1";
		Cursor c = null;
		try
		{
			// The starred filter is appended to the SIM selection, so only rows matching both are
			// returned.
			c = mContext.getContentResolver().query(RawContacts.CONTENT_URI, null, SELECTION,
					SELECTION_ARGS, RawContacts.CONTACT_ID + " DESC");
			if (c != null) 
	        {
	      	  LogUtils.e(TAG, "loadStarContactList cursor  "+c.getCount());
	      	  c.moveToFirst();
	      	  int idIdx = c.getColumnIndex(RawContacts._ID);
	      	  int cidIdx = c.getColumnIndex(RawContacts.CONTACT_ID);
	      	  int dNamePrimaryIdx = c.getColumnIndex(RawContacts.DISPLAY_NAME_PRIMARY);
	      	  int accountTypeIdx = c.getColumnIndex(RawContacts.ACCOUNT_TYPE);
	      	  int starredIndex = c.getColumnIndex(RawContacts.STARRED);
	      	  
	      	  Set<String> typesNotAgreement = getContactAccountTypes(mContext, false);
	      	  
	      	  do 
	      	  {
	      		  long contactId = c.getInt(cidIdx);
	      		  String accountType = c.getString(accountTypeIdx);
	      		  SimpleContact simpleContact = new SimpleContact();
				  simpleContact.setId((int) contactId);
				  simpleContact.setRawId(c.getInt(idIdx));
				  simpleContact.setStarred(c.getInt(starredIndex));
				  
	      		  String name = null;
	      		    if(dNamePrimaryIdx==-1){
	      		    	Cursor cursor = null;
	      		    	try{
	      		    		cursor = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI, 
	          				        DATA_PROJECTION,  "raw_contact_id=? AND mimetype=?",  
	          				        new String[]{String.valueOf(simpleContact.getRawId()), StructuredName.CONTENT_ITEM_TYPE}, null);  
	      		    		if(cursor!=null){
	      		    		 if(cursor.moveToFirst()) 
	      		    		 {
	      		    			 name = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
	      		    		 }
	      				}
	          				
	      		    	}catch(Exception e){
	      		    		LogUtils.e(TAG, "load star contact c1 err:"+e.getMessage());
	      		    	}finally{
	      		    		closeCursor(cursor);
	          			}
	      		    }else{
	      		    	name = c.getString(dNamePrimaryIdx);
	      		    }
	      			
	      			if(!TextUtils.isEmpty(name)){
	      				simpleContact.setName(name);
	      			}else{
	      				simpleContact.setName("未命名");
	      			}
	      			
	      			simpleContact.setAccountType(getMeansureAccount(mContext, accountType, typesNotAgreement));
	      			simpleContact.setPinyin(PinYin.buildPinYin(simpleContact.getName()));
	      			
	      			// Per-contact phone query: only phone_v2 rows of this raw id, in _id order, so
	      			// the major-first and first-number rules match loadContactList.
	      			Cursor pCur = null;
	      			try {
	      				pCur = mContext.getContentResolver().query(
	      						ContactsContract.Data.CONTENT_URI,
	      						null,
	      						ContactsContract.Data.MIMETYPE + "=? AND " + android.provider.ContactsContract.Data.RAW_CONTACT_ID + "=? ",
	      						new String[] { "vnd.android.cursor.item/phone_v2",String.valueOf(simpleContact.getRawId()) }, "_id asc");
	      				
	      				if(pCur != null){
	      					int colContactInfo = pCur
	      					        .getColumnIndex(ContactsContract.Data.DATA1);
	      					    int colContactInfoType = pCur
	      					        .getColumnIndex(ContactsContract.Data.DATA2);
	      					    int colIsMajor = pCur
	      					    		.getColumnIndex(ContactsContract.Data.DATA10);
	      				    while (pCur.moveToNext()) {
	      		      		      String number = pCur.getString(colContactInfo);
	      		      		      int phoneContactType =pCur.getInt(colContactInfoType);
	      		      		      int isMajor =pCur.getInt(colIsMajor);
	      		      		      if (simpleContact != null && !TextUtils.isEmpty(number)) 
	      		      		      {
	      		      		    	PhoneKind phoneKind = new PhoneKind();
	      		      		    	phoneKind.setValue(PhoneNumUtilsEx.numberFilter(number));
	      		      		    	phoneKind.setType(phoneContactType);
	      		      		    	if(isMajor==1){
	      		      		    		simpleContact.addAddress(0,phoneKind);
	      		      		    	}else{
	      		      		    		simpleContact.addAddress(phoneKind);
	      		      		    	}
	      		      		    	phoneKind.setMajor(isMajor==1);
	      		      		    	// Keeps the first number seen unless a later row is major,
	      		      		    	// exactly as in loadContactList.
	      		      		    	if(!TextUtils.isEmpty(simpleContact.getNumber())&&isMajor!=1){
	      		      		    		continue;
	      		      		    	}
	      		      		    	simpleContact.setNumber(phoneKind.getValue());
	      		      		      }
	      				    }
	      				}
	      		  
	      			} catch (Exception e) 
	      			{
	      				LogUtils.e(TAG, "load star contacts err c2:"+e.getMessage());
	      			} finally 
	      			{
	      				closeCursor(pCur);
	      			}
	      			// The contact is added even when its phone query failed, so it may carry no
	      			// numbers.
	      			contactList.add(simpleContact);
	      			 
					} while (c.moveToNext());
				}
	        }catch(Exception e)
	        {
	        	LogUtils.e(TAG, "load star contacts err c:"+e.getMessage());
	        }finally
	        {
	        	closeCursor(c);
	        }
		return contactList;
	}

	/**
	 * Returns one raw contact by id with name, structured name, account type, phones, pinyin and
	 * starred flag, or null when the id matches no row or the lookup fails before the object is
	 * created.
	 */
	@Override
	public SimpleContact getSimpleContact(int rawId) {
		SimpleContact simpleContact = null;
		Cursor c = null;
		

		try {
			// The deleted=0 argument excludes raw contacts the provider has only marked as
			// deleted.
			String[] selectionArgs = new String[]{String.valueOf(rawId), "0"};
			c = mContext.getContentResolver().query(RawContacts.CONTENT_URI,
					null, RawContacts._ID + "=? AND deleted=?", selectionArgs, null);
			if (c != null && c.moveToFirst()) 
			{
				simpleContact = new SimpleContact();
				
				int SIDIdx = c.getColumnIndex(RawContacts.CONTACT_ID);
				int SRIdx = c.getColumnIndex(RawContacts._ID);
				int DNIdx = c.getColumnIndex(RawContacts.DISPLAY_NAME_PRIMARY);
				int AIdx = c.getColumnIndex(RawContacts.ACCOUNT_TYPE);
				int starredIdx = c.getColumnIndex(RawContacts.STARRED);
				// With a DISPLAY_NAME_PRIMARY column present, the structured name is still read
				// from the StructuredName data row so that given, family, prefix, middle, suffix
				// and phonetic parts are filled too.
				if(DNIdx!=-1){
					Cursor cursor = null;
					try{
						StructuredNameKind structuredNameKind=new StructuredNameKind();
		        		cursor = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
		        			        null,ContactsContract.Data.RAW_CONTACT_ID + "=?" + " AND " + ContactsContract.CommonDataKinds.StructuredName.MIMETYPE + "=?",
		        			        new String[]{String.valueOf(rawId), 
		        			        StructuredName.CONTENT_ITEM_TYPE}, null);  
		        		String name=null;
		        		// The query already filters on the StructuredName mimetype, so each row
		        		// passes the equals check; with several rows, the last one's fields win.
		        		if(cursor!=null&&cursor.moveToFirst()){
		        			int columnIndex1 = cursor.getColumnIndex(ContactsContract.Data.DATA1);
		        	    	int columnIndex2 = cursor.getColumnIndex(ContactsContract.Data.DATA2);
		        	    	int columnMimeType = cursor.getColumnIndex(ContactsContract.Data.MIMETYPE);
		        	    	String itemData1Value = null;
		        	    	do{
		        	    		String typeTemp = cursor.getString(columnMimeType);
		        	    		itemData1Value= cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
		        	    		if (typeTemp.equals(StructuredName.CONTENT_ITEM_TYPE))
		                        {
		        	    			structuredNameKind.setDisplayName(cursor.getString(columnIndex1));
		        	    			structuredNameKind.setGivenName(cursor.getString(columnIndex2));
		        	    			structuredNameKind.setFamilyName(cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA3)));
		        	    			structuredNameKind.setPrefix(cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA4)));                  
		        	    			structuredNameKind.setMiddleName(cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA5)));
		        	    			structuredNameKind.setSuffix(cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA6)));                            
		        	    			structuredNameKind.setPhoneticGivenName(cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA7)));                           
		        	    			structuredNameKind.setPhoneticMiddleName(cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA8)));                          
		        	    			structuredNameKind.setPhoneticFamilyName(cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA9)));                         
		                        }
		        	    	}while(cursor.moveToNext());
		        			// The name is DATA1 of the last StructuredName row read; when there
		        			// are none, the raw contact's display name is used and copied into the
		        			// structured name.
		        			name=itemData1Value;
		        		}else{
		        			name = c.getString(DNIdx);
		        			structuredNameKind.setDisplayName(name);
		        		}
	        			
	        			if(!TextUtils.isEmpty(name)){
	        				simpleContact.setName(name);
	        			}else{
	        				simpleContact.setName("未命名");
	        			}
	        			simpleContact.setStructuredNameKind(structuredNameKind);
		        	}catch(Exception e){
		        		Log.e(TAG, "getSimpleContact 315 line catch:"+e.getMessage());
		        		
		        	}finally{
		        		
		        		closeCursor(cursor);
		        		
		        	}
				}else{
					if(!TextUtils.isEmpty(c.getString(DNIdx))){
						simpleContact.setName(c.getString(DNIdx));
					}else{
						simpleContact.setName("未命名");
					}
				}
				// ACCOUNT_TYPE is checked against the SIM selection arguments; when
				// GlobalConfig.NOT_AGREEMENT is true every contact is reported as a mobile
				// contact.
				String accountName = c.getString(AIdx);
				if(GlobalConfig.NOT_AGREEMENT==false&&isSimAccountType(accountName)){
					simpleContact.setAccountType("ACCOUNT_SIM_CONTACT");
				}else{
					simpleContact.setAccountType("ACCOUNT_MOBILE_CONTACT");
				}
				
				simpleContact.setId(c.getInt(SIDIdx));
				simpleContact.setRawId(rawId);
				// Phones come from getContactPhones, so the major number is first.
				simpleContact.setAddressList(getContactPhones(rawId));
				simpleContact.setPinyin(PinYin.buildPinYin(simpleContact.getName()));
				simpleContact.setStarred(c.getInt(starredIdx));
				
			}
		} catch (Exception e) {
			Log.e(TAG, "343 line catch:"+e.getMessage());
		} finally{
			
			closeCursor(c);
			
		}

		return simpleContact;
	}
	
	/**
	 * Returns true when any non-null SIM selection argument contains the given account type as a
	 * substring. A null type makes contains throw; the empty catch swallows it and false is
	 * returned.
	 */
	private boolean isSimAccountType(String type){
		boolean isSimAccountType = false;
		String[] selectionArgs = com.chinamobile.icloud.im.sync.data.ContactAccessor.getSimSelectionArgs();
	    try{
	    	for(int i=0;i<selectionArgs.length;i++)
	    	{
	    		if(selectionArgs[i]!=null&&selectionArgs[i].contains(type))
	    		{
	    			isSimAccountType = true;
	    			break;
	    		}
	    	}
	    }catch(Exception e)
	    {
	    	
	    }
		return isSimAccountType;
	}

	/**
	 * Returns the phone rows of one raw contact, with numbers passed through
	 * PhoneNumUtilsEx.numberFilter. A major row is inserted at index 0, so with majors M1 then M2
	 * and a plain P the list becomes M2, M1, P.
	 */
	@Override
	public List<PhoneKind> getContactPhones(long rawId) {
		Cursor c = null;
		List<PhoneKind> phoneList = new ArrayList<PhoneKind>();
		try {
			String[] phones = new String[] { ContactsContract.Data._ID, 
					ContactsContract.Data.DATA1,ContactsContract.Data.DATA2, 
					ContactsContract.Data.DATA10
					};
			String[] args = new String[] { String.valueOf(rawId) };
			// The phone mimetype is inlined as a literal, so only the raw id is a bound argument.
			String where = ContactsContract.Data.RAW_CONTACT_ID + "=? and "
					+ ContactsContract.Data.MIMETYPE + "='" + Phone.CONTENT_ITEM_TYPE + "'";
			 c = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI, phones, where, args, null);
			while (c != null && c.moveToNext()) {
				 PhoneKind phoneKind = new PhoneKind();
				 phoneKind.setMajor(c.getInt(c.getColumnIndexOrThrow(ContactsContract.Data.DATA10))==1);
				 phoneKind.setValue(PhoneNumUtilsEx.numberFilter(c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))));
				 phoneKind.setType(c.getInt(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE)));
				 if (phoneKind.isMajor())
				 {
					 phoneList.add(0,phoneKind);
				 }
				 else
				 {
					 phoneList.add(phoneKind);
				 }
			}
		} catch (Exception e) {
			Log.e(TAG, "getContactPhones catch:"+e.getMessage());
		} finally{
			closeCursor(c);
		}
		
		return phoneList;
	}

	/**
	 * Returns the emails of one raw contact from the Email content URI, skipping any whose value
	 * isContainValue finds already in the list, so repeated addresses appear once with the type of
	 * the first row.
	 */
	@Override
	public List<EmailKind> getContactEmails(int rawId) {
		Cursor c = null;
		List<EmailKind> emailList = new ArrayList<EmailKind>();
		try {
			String[] phones = new String[] { ContactsContract.Data.DATA1, ContactsContract.Data.DATA2};
			String[] args = new String[] { String.valueOf(rawId) };
			String where = ContactsContract.Data.RAW_CONTACT_ID + "=?";
			 c = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, phones, where, args, null);
			while (c != null && c.moveToNext()) {
				 EmailKind emailKind = new EmailKind();
				 emailKind.setValue(c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.DATA)));
				 emailKind.setType(c.getInt(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.TYPE)));
				 if(!isContainValue(emailKind.getValue(), emailList)){
					 emailList.add(emailKind);
				 }
			}
		} catch (Exception e) {
			Log.e(TAG, "getContactEmails e:"+e.getMessage());
		} finally{
			closeCursor(c);
		}
		return emailList;
	}

	/**
	 * Deletes raw contacts in chunks of 50 ids with one "_id in(...)" delete per chunk and returns
	 * the summed row counts. The ids are removed from the end of the caller's list, which is empty
	 * afterwards. Example: 120 ids give deletes of 50, 50 and 20; an empty list runs no delete and
	 * returns 0.
	 */
	@Override
	public int deleteContacts(List<Integer> rawIds) {
		int deleteResult = 0;
		StringBuffer sb = new StringBuffer();
			try {
					int i = 0;
					while (rawIds.size() != 0) 
					{
						i++;
						// Popping from the end avoids shifting the ArrayList, so chunks hold ids
						// in reverse list order.
						int rawId = rawIds.remove(rawIds.size() - 1);
						String rawIdString = rawId + ",";
						sb.append(rawIdString);
						if(i == 50)
						{
							// The substring drops the trailing comma left by the last appended id,
							// e.g. "7,3," becomes "7,3".
							int result = mContext.getContentResolver().delete(RawContacts.CONTENT_URI, RawContacts._ID + " in("+ (sb.toString().substring(0, sb.length() - 1)) +")", null);
							sb.setLength(0);
							LogUtils.e(TAG, "applyBatch ---> has deleted count:"+deleteResult);
							deleteResult += result;
							i = 0;
						}
						else if(rawIds.size() == 0)
						{
							// The final partial chunk is sent once the list is empty; if the total
							// is a multiple of 50 the i == 50 branch has already sent it.
							int result = mContext.getContentResolver().delete(RawContacts.CONTENT_URI, RawContacts._ID + " in("+ (sb.toString().substring(0, sb.length() - 1)) +")", null);
							sb.setLength(0);
							deleteResult += result;
							LogUtils.e(TAG, "applyBatch ---> has deleted result:"+result);
						}
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		return deleteResult;
	
	}

	/**
	 * Decodes the BLOB in DATA15 of the first photo row for the raw contact, ordered by DATA2.
	 * round only affects the result when crop is true. Any exception yields null.
	 */
	@Override
	public Bitmap loadContactPhoto(final long rawContactId, final boolean round, boolean crop, boolean isBig) {
		Cursor c = null;
		Bitmap photo = null;
		try {
			String where = ContactsContract.Data.MIMETYPE + " ='"
					+ Photo.CONTENT_ITEM_TYPE + "' and "
					+ Photo.RAW_CONTACT_ID + " = " 
					+ rawContactId;
			 // The raw contact id is a long concatenated into the selection, so no selection
			 // arguments are passed.
			 c = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, where, null, ContactsContract.Data.DATA2);
			if (c != null && c.moveToFirst()) {
				int photoIndex = c.getColumnIndex(ContactsContract.Data.DATA15);
				byte[] photoBytes = c.getBlob(photoIndex);
				if (photoBytes != null) {
					photo = BitmapFactory.decodeByteArray(photoBytes, 0,photoBytes.length);
				}
			}
			
			// Cropping runs even when no photo row or BLOB was found, in which case photo is still
			// null when passed to getCroppedBitmap.
			if(crop){
				photo = ApplicationUtils.getCroppedBitmap(photo, round);
			}
		} catch (Exception e) {
			Log.e(TAG, "loadContactPhoto catch:"+e.getMessage());
			photo = null;
		} finally{
			closeCursor(c);
		}
		return photo;
	}

	/**
	 * Returns the raw contact ids of every membership row pointing at the group, sorted by display
	 * name with localized collation.
	 */
	@Override
	public List<Integer> getGroupMembers(int groupId) {
		Cursor c = null;
		List<Integer> memberList = new ArrayList<Integer>();
		try {
			String where = ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID + "=" + groupId
					+ " AND "
					+ ContactsContract.CommonDataKinds.GroupMembership.MIMETYPE + "='"
					+ ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "'";
			String[] groupIds = new String[] { ContactsContract.CommonDataKinds.GroupMembership.CONTACT_ID, ContactsContract.Data.RAW_CONTACT_ID};
			 c = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI, groupIds, where, null, "display_name COLLATE LOCALIZED ASC");
			while (c != null && c.moveToNext()) {
				// The value read is RAW_CONTACT_ID, not the CONTACT_ID also in the projection, so
				// the list holds raw ids.
				int contactId = c.getInt(c.getColumnIndexOrThrow(ContactsContract.Data.RAW_CONTACT_ID));
				memberList.add(contactId);
			}
			LogUtils.e(TAG, "getGroupMembers size:" + memberList.size());
		} catch (Exception e) {
			LogUtils.e(TAG, "getGroupMembers catch:"+e.getMessage());
		} finally{
			closeCursor(c);
		}
		
		return memberList;
	}

	/**
	 * Inserts a visible group and returns its row id parsed from the returned URI, or 0 when the
	 * insert returns null or throws.
	 */
	@Override
	public int createNewGroup(String groupName) {
		ContentValues values = new ContentValues();
		String manufacturer = ApplicationUtils.getMobileManufacturer();
		// For two manufacturer names the group is bound to a fixed account name and type; on other
		// devices only the title is set and the account columns are left to the provider.
		if(manufacturer.contains("HTC"))
		{
			values.put(ContactsContract.Groups.TITLE, groupName);
			values.put(ContactsContract.Groups.ACCOUNT_NAME, "pcsc");
			values.put(ContactsContract.Groups.ACCOUNT_TYPE, "com.htc.android.pcsc");
		}
		else if(manufacturer.contains("LG")) 
		{
			values.put(ContactsContract.Groups.TITLE, groupName);
			values.put(ContactsContract.Groups.ACCOUNT_NAME, "LG PC Suite");
			values.put(ContactsContract.Groups.ACCOUNT_TYPE, "com.mobileleader.sync");
		}
		else
		{
			values.put(ContactsContract.Groups.TITLE, groupName);
		}	
		values.put(ContactsContract.Groups.GROUP_VISIBLE, 1);
		try {
			Uri groupUri = mContext.getContentResolver().insert(ContactsContract.Groups.CONTENT_URI, values);
			if (groupUri != null) {
				int groupId = (int) ContentUris.parseId(groupUri);
				return groupId;
			}
		} catch (Exception e) {
			
		}
		
		return 0;
		
	}

	@Override
	public Map<Integer, Boolean> isExistContactsInGroup(int groupId, List<Integer> rawIds) {
		return null;
	}

	/**
	 * Removes the given raw contacts from a group with one delete operation per id, batched 400 at
	 * a time through applyBatch; the remainder is sent when the copy runs empty. An empty list
	 * sends nothing and returns 0.
	 */
	@Override
	public int deleteContactsFromGroup(int groupId, List<Integer> rawIds) {
		// Works on a copy, so the caller's list keeps its ids while the copy is drained from the
		// end.
		List<Integer> list = new ArrayList<Integer>(rawIds);
		
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		
		int count = 0;
		
		try {
			int i = 0;
			while(list.size()!=0){
				i++;
				int id = list.remove(list.size()-1);
				
				String[] wherArgs = new String[]{String.valueOf(groupId),String.valueOf(id)};
				ops.add(ContentProviderOperation
		               .newDelete(android.provider.ContactsContract.Data.CONTENT_URI)
		               .withSelection(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID
		               + "=? and " + GroupMembership.MIMETYPE +
		               " = '" +GroupMembership.CONTENT_ITEM_TYPE+"'"+" AND "+ ContactsContract.Data.RAW_CONTACT_ID + " = ? ", 
		               wherArgs)
		               .build());
				// A full batch is cleared after it is applied so the next 400 operations start
				// from an empty list.
				if (i == 400) 
				{
					ContentProviderResult[] rs = mContext.getContentResolver().applyBatch(
							ContactsContract.AUTHORITY, ops);
					ops.clear();
					count = rs.length;
					i = 0;
				} else if (list.size() == 0) {
					ContentProviderResult[] rs = mContext.getContentResolver().applyBatch(
							ContactsContract.AUTHORITY, ops);
					count = rs.length;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			ops.clear();
		}
		
		return count;
	}

	/**
	 * Looks up a group id by exact title using the resolver passed in, not mContext; returns the
	 * first match or -1 when no group has that title or the query fails.
	 */
	@Override
	public long queryGroupId(ContentResolver cr, String mGroupName) {
		String[] group_proj = new String[] { ContactsContract.Groups._ID};
		Cursor group_cur = null;
		int groupId = -1;
		try {
			String where = ContactsContract.Groups.TITLE+"=?";
			String[] whereValue = new String[] { mGroupName };
			group_cur = cr.query(ContactsContract.Groups.CONTENT_URI, group_proj, where, whereValue, null);
			if (group_cur != null && group_cur.moveToFirst()) 
			{
				groupId = group_cur.getInt(group_cur.getColumnIndex(ContactsContract.Groups._ID));
			}
		} catch (Exception e) {
			Log.e(TAG, "queryGroupId catch:"+e.getMessage());
		} finally{
			closeCursor(group_cur);
		}
		
		LogUtils.e("group_id", ""+groupId);
		
		return groupId;
	}

	/**
	 * Collects the groups a raw contact belongs to by reading DATA1 (the group row id) of its
	 * membership rows and resolving each through getSimpleGroupList.
	 */
	@Override
	public GroupList getContactInGroups(int rawId) {
		Cursor cursor = null;
		GroupList groups = new GroupList();
		try {
			String[] rawIdArray = new String[] { String.valueOf(rawId) };
			String where = ContactsContract.Data.RAW_CONTACT_ID + "=? AND "
					+ ContactsContract.CommonDataKinds.GroupMembership.MIMETYPE
					+ "='"
					+ ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE
					+ "'";
			String[] projection = new String[] { ContactsContract.CommonDataKinds.GroupMembership.DATA1 };
			cursor = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, where,
					rawIdArray, null);
			
			// The full group list is loaded once before the loop and searched by id for each
			// membership row.
			GroupList list = getSimpleGroupList();
			while (cursor != null && cursor.moveToNext()) 
			{
				int id = cursor.getInt(cursor.getColumnIndex("data1"));
				   GroupKind groupEntity = list.getById(id);
				   // Ids missing from the group list are skipped, and a group already added is not
				   // added again.
				   if(groupEntity != null && !groups.isContainGroup(id))
				   {
					   groups.add(groupEntity);
				   }
			}

		} catch (Exception e) {
			Log.e(TAG, "getContactInGroups catch:"+e.getMessage());
		} finally{
			closeCursor(cursor);
		}
		return groups;
	}

	/**
	 * Returns raw contact ids under the same SIM selection as loadContactList, in provider order.
	 * Throwable is caught here, so errors as well as exceptions produce a partial or empty list.
	 */
	@Override
	public List<Integer> getRawContactIds() {
		String[] SELECTION_ARGS = com.chinamobile.icloud.im.sync.data.ContactAccessor.getSimSelectionArgs();
		List<Integer> rawIds = new ArrayList<Integer>();
		Cursor cursor = null;
		try {
			
			String[] projection = new String[] { ContactsContract.RawContacts._ID };
			String SELECTION = com.chinamobile.icloud.im.sync.data.ContactAccessor.getSelectionSIM(false, SELECTION_ARGS);
			cursor = mContext.getContentResolver().query(RawContacts.CONTENT_URI,
					projection, SELECTION, SELECTION_ARGS, null);
			if(cursor != null)
			{
				int rawContactIndex = cursor.getColumnIndex(RawContacts._ID);
				while(cursor.moveToNext())
				{
					int rawContactId = cursor.getInt(rawContactIndex);
					rawIds.add(rawContactId);
				}
			}
			
		} catch (Throwable e) {
			Log.e(TAG, "getRawContactIds:"+e.getMessage());
		} finally{
			closeCursor(cursor);
		}
		return rawIds;
	}

	/**
	 * Event.DATA is returned as the stored string without parsing or formatting.
	 */
	@Override
	public String getContactBrithday(int rawContactId) {
		Cursor cursor = null;
		String brithdayTime = null;
		try {
			
			String[] rawIdArray = new String[] { String.valueOf(rawContactId) };
			// The id is matched against RAW_CONTACT_ID, and only the first birthday event row is
			// returned. The result is null when there is none.
			String where = ContactsContract.Data.RAW_CONTACT_ID + "=?" + " and " + 
					ContactsContract.Data.MIMETYPE+"='"+ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE+"'" + " and " + 
					ContactsContract.CommonDataKinds.Event.TYPE + "="+ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY;
			String[] projection = new String[] { ContactsContract.CommonDataKinds.Event.DATA };
			cursor = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, where,
					rawIdArray, null);
			
			if (cursor != null && cursor.moveToFirst()) 
			{
				brithdayTime = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.DATA));
			}

		} catch (Exception e) {
			Log.e(TAG, "getContactBrithday catch:"+e.getMessage());
		} finally{
			closeCursor(cursor);
		}
		
		return brithdayTime;
		
	}

	/**
	 * Builds an ACTION_EDIT intent for the app's own EditContactActivity, carrying the raw contact
	 * URI, e.g. rawId 42 gives .../raw_contacts/42.
	 */
	@Override
	public Intent getEditContactIntent(int rawId) {
		Uri mSelectedContactQueryUri = ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawId);
		Intent intent = new Intent(mContext, EditContactActivity.class);
		intent.setAction(Intent.ACTION_EDIT);
		intent.setData(mSelectedContactQueryUri);
		
		return intent;
	}

	/**
	 * Fills a DetailContact from getSimpleContact, which returns null when the raw id is unknown
	 * or deleted.
	 */
	@Override
	public DetailContact getDetailContact(int rawId) {               
		DetailContact detailContact = new DetailContact();
		detailContact.fillFromSimpleContact(getSimpleContact(rawId));
		return detailContact;
	}

	/**
	 * Inserts a device-local raw contact (null account type and name) with one display name and
	 * its phone numbers in a single batch. The returned URIs follow operation order: index 0 is
	 * the new raw contact, index 1 its name row, then one per phone. Returns null when the batch
	 * throws.
	 */
	@Override
	public List<Uri> insertContact(SimpleContact simpleContact) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		// Index 0 in ops; the name and phone inserts use it as a back reference, so each gets the
		// raw contact id generated by the first insert in the same batch.
		int rawContactInsertIndex = ops.size();
		ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
				.withValue(RawContacts.ACCOUNT_TYPE, null).withValue(RawContacts.ACCOUNT_NAME, null).build());
		// 插入联系人名字信息
		ops.add(ContentProviderOperation.newInsert(android.provider.ContactsContract.Data.CONTENT_URI)
		.withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, rawContactInsertIndex)
		.withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)   
		.withValue(StructuredName.DISPLAY_NAME, simpleContact.getStructuredNameKind().getDisplayName())
		.build());
		
		// 增加电话号码
		for (PhoneKind phone : simpleContact.getAddressList()) {
			// Every number is stored with TYPE_MOBILE, whatever type the PhoneKind carries. The
			// structured name and address list must be non-null, since these operations are built
			// outside the try.
			ops.add(ContentProviderOperation.newInsert(android.provider.ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(Phone.RAW_CONTACT_ID, rawContactInsertIndex)
							.withValue(ContactsContract.Data.MIMETYPE,Phone.CONTENT_ITEM_TYPE)
							.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone.getNumber())
							.withValue(ContactsContract.CommonDataKinds.Phone.TYPE,ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
		}
		
		try {
			ContentProviderResult [] contentProviderResult = mContext.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			List<Uri> createdContactUri = null;
			if(contentProviderResult!=null){
				createdContactUri = new ArrayList<Uri>();
				// One URI is collected per operation result, in the same order as ops.
				for (ContentProviderResult result : contentProviderResult) {
					createdContactUri.add(result.uri);
				}
			}
			return createdContactUri;
		} catch(Exception e){
			LogUtils.e(TAG, "insertContact exception:"+e.getMessage());
			e.printStackTrace();
		}

		
		return null;
		
	}

	/**
	 * Replaces the name and phone rows of an existing raw contact in one batch; a failure is
	 * logged and not reported to the caller.
	 */
	@Override
	public void updateBuildInContact(SimpleContact simpleContact) {
		Log.e(TAG, "updateBuildInContact rawId:"+simpleContact.getRawId());
		// Operation order matters: the delete of every StructuredName and Phone row for the raw id
		// comes first, so the inserts that follow leave exactly one name row and one row per phone
		// in the address list.
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		
		// 修改联系人名字信息
		ops.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
	               .withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? AND (" + ContactsContract.Data.MIMETYPE + "=? OR " + ContactsContract.Data.MIMETYPE + "=?)", 
	            		   new String[]{String.valueOf(simpleContact.getRawId()), StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE})
	               .build());
		// The raw id is written directly rather than by back reference, because the raw contact
		// already exists.
		ops.add(ContentProviderOperation.newInsert(android.provider.ContactsContract.Data.CONTENT_URI)
		.withValue(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, simpleContact.getRawId())
		.withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)   
		.withValue(StructuredName.DISPLAY_NAME, simpleContact.getStructuredNameKind().getDisplayName())
		.build());
		
		// 增加电话号码
		for (PhoneKind phone : simpleContact.getAddressList()) {
			// As in insertContact, every number is saved as TYPE_MOBILE.
			ops.add(ContentProviderOperation.newInsert(android.provider.ContactsContract.Data.CONTENT_URI)
							.withValue(ContactsContract.Data.RAW_CONTACT_ID, simpleContact.getRawId())
							.withValue(ContactsContract.Data.MIMETYPE,Phone.CONTENT_ITEM_TYPE)
							.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone.getNumber())
							.withValue(ContactsContract.CommonDataKinds.Phone.TYPE,ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
		}
		
		try {
			mContext.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
		} catch(Exception e){
			LogUtils.e(TAG, "updateBuildInContact exception:"+e.getMessage());
			e.printStackTrace();
		}
		
	}
}
