/*
 * Lazily caches the addresses of conversation threads whose slient_date column is above zero, and
 * answers whether a phone number is in that cached set.
 */
package com.welravio.rcs.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.welravio.rcs.business.provider.Conversations;

import java.util.HashSet;

public class NotifyUtils {
	private static HashSet<String> disableNotifyCache = new HashSet<String>();
	private static boolean hasInited = false;
	
	public static boolean isDisableNotify(Context context, String phoneNumber){
		// The cache is filled once, on the first lookup.
		if(!hasInited){
			init(context);
		}
		return disableNotifyCache.contains(phoneNumber);
	}
	
	private static void init(Context context){
		if(context != null){
			ContentResolver contentResolver = context.getContentResolver();
			
			Cursor cursor = contentResolver.query(Conversations.CommonThreads.CONTENT_URI, new String[]{"address"},
					"slient_date>0",
					null, null);
			if(cursor != null){
				try{
					while(cursor.moveToNext()){
						disableNotifyCache.add(cursor.getString(0));
					}
					// The flag is set only after a non-null cursor is read. A null context or a
					// null cursor leaves it false, so the query runs again on the next lookup.
					hasInited = true;
				}finally{
					cursor.close();
				}				
			}
		}
		
	}
}
