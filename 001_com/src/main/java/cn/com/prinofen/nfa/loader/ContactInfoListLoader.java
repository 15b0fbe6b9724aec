/*
 * Loads the signed-in user's contacts from the contact view content provider on a background
 * thread and hands them to the loader framework. loadInBackground first reads the system contact
 * numbers into phoneNumbers. It then queries the rows owned by the user's mobile, ordered by
 * group, and keeps only rows that pass the filter, which calls compareSysContacts against that
 * list. deliverResult caches the list in mInfos, onStartLoading replays the cache and registers a
 * content observer that forces a reload on change, and onReset drops both.
 */
package cn.com.prinofen.nfa.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.text.TextUtils;

import com.example.native_friend_apk_service.action.contact.ContactManager;
import com.example.native_friend_apk_service.model.ContactInfo;
import com.example.native_friend_apk_service.provider.DatabaseContract;
import com.example.native_friend_apk_service.util.NetworkStatus;
import com.example.native_friend_apk_service.util.RegexUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactInfoListLoader extends AsyncTaskLoader<ArrayList<ContactInfo>> {
	
	/**
	 * loadInBackground reads cursor columns by index 0 to 7 in exactly this order, so any
	 * reordering or insertion here must be matched there.
	 */
	public static final String[] PROJECTION_GROUP = {
        "group_id",
        "group_name",
        "user_id",
        "mobile_no",
        "local_name",
        "nickname",
        "open_mobile",
        "version"
    };

	/**
	 * Refilled at the start of every loadInBackground and read by compareSysContacts, so that
	 * method only has data during or after a load.
	 */
	private List<String> phoneNumbers;
	private Context mContext;
	private ArrayList<ContactInfo> mInfos;
	private String mCurSelection;
	private int mGroupId;
	private Loader<ArrayList<ContactInfo>>.ForceLoadContentObserver mContentObserver;
	public ContactInfoListLoader( Context context ){
		super(context);
		mContext = context;
		
	}
	
	
	
	@Override
	public ArrayList<ContactInfo> loadInBackground() {
		phoneNumbers = ContactManager.getSysContacts(mContext);
		ArrayList<ContactInfo> list = new ArrayList<ContactInfo>();
		// With no user mobile the query is skipped and an empty list is returned.
		final String userMobile = ContactManager.getInstance().getUserMobile();
		if( !TextUtils.isEmpty( userMobile ) ){
            Cursor cursor = null;
            try {
                cursor = getContext().getContentResolver().query(
                        DatabaseContract.ContactView.CONTENT_URI,
                        PROJECTION_GROUP,
                        "owner_user_mobile=?",
                        new String[]{userMobile}, "group_id");
                if(cursor != null && cursor.moveToFirst()) {
                    do {
                        final int gId = cursor.getInt(0);
                        final String name = cursor.getString(1);
                        final int cId = cursor.getInt(2);
                        final String userMobile1 = cursor.getString(3);
                        final String localName = cursor.getString(4);
                        final String nickName = cursor.getString(5);
                        final boolean isVip = cursor.getInt(6) == 1;
                        String mUserMobile = String.valueOf(userMobile1);
                        final String version = cursor.getString(7);
                        // Keep contacts that are not valid mobile numbers or not in the system contacts
                        if( mUserMobile == null || TextUtils.isEmpty(mUserMobile)
                        		|| !RegexUtils.matches( "^[1][3-8]+\\d{9}$" , NetworkStatus.normalizeMobile( mUserMobile ) )
                    		   || !compareSysContacts( mUserMobile )){
                            list.add(new ContactInfo(cId, userMobile1, localName, nickName, isVip, gId, name,version));
                        }
                    } while (cursor.moveToNext());
                }
            }catch( Exception e ){
            	e.printStackTrace();
            	// Any failure while reading rows discards the rows already collected, so the
            	// caller gets an empty list rather than a partial one.
            	list.clear();
            }
            finally{
                if(cursor != null) {
                    cursor.close();
                }
            }
        }
		
		return list;
	}
	
	/**
	 * Returns true when user_mobile equals an entry of phoneNumbers exactly. The loop stops at the
	 * first match, so the count is only ever 0 or 1. The caller passes the raw stored string, not
	 * the normalised one.
	 */
	private boolean compareSysContacts( String user_mobile ){
		final boolean isCompart;
		int compartCount = 0;
		for( int i=0; i< phoneNumbers.size( ); i++ ){
			if( user_mobile.equals(phoneNumbers.get( i ) 	) ){
				compartCount++;
				break;
			}
		}
		if( compartCount != 0 ){
			isCompart = true;
		}else{
			isCompart = false;
		}
		return isCompart;
	}
	
	
	public static final String SELECTION = "owner_user_mobile=? AND contact_list_id=? ";
	
	/**
	 * Puts VIP contacts first (is_vip DESC), then orders by first_char_type, then by the first
	 * character of sort_key and finally by the full sort_key.
	 */
	public static final String SORT_ORDER = "is_vip DESC,"
        + "first_char_type," + "substr(sort_key,1,1)," + "sort_key";

	// Interface Loader

	@Override
	public void deliverResult(ArrayList<ContactInfo> listData) {
		// The result is cached even while the loader is stopped, so onStartLoading can hand it
		// over on the next start.
		mInfos = listData;
		if (isStarted()) {
			// If the Loader is currently started, we can immediately
			// deliver its results.
			super.deliverResult(listData);
        }
		
	}
	@Override
	protected void onStartLoading() {
		// The cached list is delivered first so the UI has data at once; a forced load may still
		// follow below, and an empty cache triggers one on every start.
		if (mInfos != null) {
			deliverResult(mInfos);
		}
		if ( mContentObserver == null) {
			mContentObserver = new ForceLoadContentObserver(); 
			// Registered once and kept until onReset; a change to the view URI or any URI beneath
			// it marks the content changed and starts a new load.
			getContext().getContentResolver().registerContentObserver(DatabaseContract.ContactView.CONTENT_URI, true, mContentObserver);
		}
		
		// Has something interesting in the configuration changed since we
        // last loaded?
		
		if (takeContentChanged() || mInfos == null  || mInfos.isEmpty()) {
			// If the data has changed since the last time it was loaded
			// or is not currently available, start a load.
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		// Attempt to cancel the current load task if possible.
		cancelLoad();
	}

	@Override
	protected void onReset() {
		 
        // Ensure the loader is stopped
        onStopLoading();

        // At this point we can release the resources associated
        // with 'mInfos'.
        if (mInfos != null) {
            
        	mInfos = null;
            
        }

        // The Loader is being reset, so we should stop monitoring for changes
        if (mContentObserver != null) {
        	// Pairs with the registration in onStartLoading; the next start registers a fresh
        	// observer.
        	getContext().getContentResolver().unregisterContentObserver(mContentObserver);
        	mContentObserver = null;
        }
        
	}

	
	 
}
