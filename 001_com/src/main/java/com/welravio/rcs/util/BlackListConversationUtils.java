package com.welravio.rcs.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.welravio.rcs.business.model.Conversation;
import com.welravio.rcs.business.provider.Conversations;

import java.util.List;

public class BlackListConversationUtils {
    private static final String TAG = "ConversationUtils";

    private static final int MAX_TEXT_SIZE = 100;

    private static ContentValues emptyUnreadCount;

    public static final String addressPrinofen = "@12520";

    public static final String addressPc = "@pc";

    public static final String addressMail = "@10658139";

    public static final String addressNotify = "@106";

    public static final String addressSysMsg = "SysMsg";

    public static final String address139 = "10658139";

    public static final String address10086 = "10086";

    public static final String address10000 = "10000";

    public static final String address106 = "106";

    public static final String address10010 = "10010";
    public static final String address9 = "9";

    public static final String whereMail = "substr(address,1,8)='" + address139 + "' AND (addr_ext_flag<1 OR addr_ext_flag is null)";

    public static final String whereNotify = "substr(address,1,3)='" + address106 + "' AND substr(address,1,8)<>'" + address139
            + "' AND (addr_ext_flag<1 OR addr_ext_flag is null)";

    private static String sqlInsert = "insert or replace into Conversation (address,addr_ext_flag,send_address,body,person,type,box_type,status,date,timestamp,unread_count) ";

    private static String sConvFromMessage = sqlInsert
            + "select address,(address like '%%;%%'),null as send_address, substr(m.body,1,100), m.person,m.type,1 as box_type,m.status,m.date,m.timestamp,"
            + "(select count(address) from Message where (seen==0 OR seen is null) AND %s ) as unread_count from Message m %s order by date desc limit 1;";

    // ----------------------------------------

    public static void insert(Context context, Conversation obj) {
        if (context != null) {
            ContentValues values = BeanUtils.fillContentValues(obj);

            if ((obj.unReadCountExt == 1) && (obj.unReadCount == -1)) {
                values.put("unread_count", -1);
            }

            context.getContentResolver().insert(Conversations.ConversationUris.CONTENT_URI, values);
        }
    }


    public static int delete(Context context, int boxType, String addr, String messageId, boolean showNotice) {
        int result = 0;
        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();

            String whereAddr = null;

        	if( !StringUtil.isEmpty( addr ) )
        	{
        	    // groups and public accounts (0x8) are matched by the exact address
        	    if( NumberUtils.isGroup( addr ) || (boxType&8)>0 )
        		{
        			whereAddr = String.format( "address='%s'", addr );
        		}
        		else
        		{
        			whereAddr = Conversations.addressWhere(NumberUtils.getPhone( addr ));
        		}
        	}

            // delete message
        	if((boxType & 1) >0
        	||  boxType == 1024 || boxType == 512
        	)
        	{
        		result |= contentResolver.delete( Conversations.MessageTable.CONTENT_URI, whereAddr, null );
        	}

        	if( showNotice )
            {
            	result |= contentResolver.update( Conversations.ConversationUris.CONTENT_URI, Conversations.ConversationList.EMPTY_CONTENT, StringUtil.isEmpty( addr )?null:whereAddr, null );
            }
            else
            {
            	result |= contentResolver.delete( Conversations.ConversationUris.CONTENT_URI, StringUtil.isEmpty( addr )?null:whereAddr, null );
            }

            cn.com.prinofen.zxing.util.LogF.d( "ConversationUtils", "delete: result="+result+",addr="+addr+",boxType="+boxType );
        }
        return result;
    }


    public static int deleteMulit( Context context, int boxType, List<String> whereAddr, List<String> whereTid, boolean showNotice )
    {
        int result = 0;

        if( context != null )
        {
        	int size = 18*whereAddr.size();
        	StringBuilder builder = new StringBuilder( size );

        	int count = 0;

			ContentResolver contentResolver = context.getContentResolver();

	        // delete group messages
	        if((boxType&0x10)>0)
	        {
	        	result |= contentResolver.delete( Conversations.GroupMessages.CONTENT_URI, null, null );
	        }

			// delete prinofen
			if( (boxType & 0x20)>0 )
			{
				result |= contentResolver.delete( Conversations.PrinofenChats.CONTENT_URI, null , null );
				result |= contentResolver.delete( Conversations.PrinofenMessages.CONTENT_URI, null, null );
			}


	        for( String tid : whereTid )
	        {
	        	if( !StringUtil.isEmpty( tid ) )
	        	{
	        		// delete mms and its message by thread_id
					result |= contentResolver.delete(Uri.withAppendedPath(Conversations.SmsMms.THREAD_URI, tid), null, null);

					builder.append(" OR ").append( "thread_id" ).append('=').append( tid );

					if( ++count == MAX_TEXT_SIZE )
					{
						count = 0;

						String where = builder.delete( 0, 4 ).toString();
						builder.setLength( 0 );

						// delete all sms by thread_id
						result |= contentResolver.delete( Conversations.SmsMms.SMS_URI, where, null );

						// delete mms body by thread_id
						contentResolver.delete( Conversations.SmsMms.MMS_PART_URI, where, null );
					}
	        	}
	        }

	        // --- 上面是短彩信 ---

	        // 批量删除sms
	        if( count > 0 )
	        {
	        	count = 0;
	        	String where = builder.delete( 0, 4 ).toString();
	        	builder.setLength( 0 );
	        	result |= contentResolver.delete( Conversations.SmsMms.SMS_URI, where, null );
	        	contentResolver.delete( Conversations.SmsMms.MMS_PART_URI, where, null );
	        }

	        for( String addr : whereAddr )
	        {
	        	builder.append(" OR ").append("address").append("='").append(addr).append("'");

	        	if( ++count == MAX_TEXT_SIZE )
	        	{
	        		count = 0;

	        		String where = builder.delete( 0, 4 ).toString();
	        		builder.setLength( 0 );

	        		// delete all chat with the ADDRESS
					result |= contentResolver.delete( Conversations.ChatMessages.CONTENT_URI, where, null );

					if( (boxType & 8)>0 )
					{
						// delete all public number chat with the ADDRESS
						result |= contentResolver.delete( Conversations.PublicMessages.CONTENT_URI, where, null );
					}

					if( showNotice )
					{
						result |= contentResolver.update( Conversations.ConversationList.CONTENT_URI, Conversations.ConversationList.EMPTY_CONTENT, where, null );
					}
					else{
						result |= contentResolver.delete( Conversations.ConversationList.CONTENT_URI, where, null );
					}
	        	}
	        }

	        if( count > 0 )
	        {
	        	String where = builder.delete( 0, 4 ).toString();

	        	result |= contentResolver.delete( Conversations.ChatMessages.CONTENT_URI, where, null );

				if( (boxType & 8)>0 )
				{
					// delete all public number chat with the ADDRESS
					result |= contentResolver.delete( Conversations.PublicMessages.CONTENT_URI, where, null );
				}

				if( showNotice )
				{
					result |= contentResolver.update( Conversations.ConversationList.CONTENT_URI, Conversations.ConversationList.EMPTY_CONTENT, where, null );
				}
				else{
					result |= contentResolver.delete( Conversations.ConversationList.CONTENT_URI, where, null );
				}
	        }

	        cn.com.prinofen.zxing.util.LogF.w( TAG, String.format( "deleteMulit result=%s,boxType=%s,whereAddr:%s,whereTID:%s", result,boxType,whereAddr,whereTid ) );
        }

        return result;
    }


	public static boolean setNotify(Context context, String addr, boolean disable) {
        if (TextUtils.isEmpty(addr)) {
            throw new RuntimeException("!!NullPoint:address when setNotify");
        }

        boolean result;
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("notify_date", disable ? System.currentTimeMillis() - 2 : -1L);
        result = contentResolver.update(Conversations.ConversationSettings.CONTENT_URI, values, "address=?", new String[] { addr }) > 0;
        if (!result) {
            values.put("address", addr);
            result = contentResolver.insert(Conversations.ConversationSettings.CONTENT_URI, values) != null;
        }

        cn.com.prinofen.zxing.util.LogF.w("ConversationUtils", "setNotify result=" + result + ",addr=" + addr + ",notify=" + disable);
        return result;
    }

    public static boolean setTop(Context context, String addr, boolean top) {
        if (TextUtils.isEmpty(addr)) {
            throw new RuntimeException("!!NullPoint:address when setTop");
        }

        boolean result;
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("top_date", top ? System.currentTimeMillis() : -1L);
        result = contentResolver.update(Conversations.ConversationSettings.CONTENT_URI, values, "address=?", new String[] { addr }) > 0;
        if (!result) {
            values.put("address", addr);
            result = contentResolver.insert(Conversations.ConversationSettings.CONTENT_URI, values) != null;
        }

        cn.com.prinofen.zxing.util.LogF.w("ConversationUtils", "setTop result=" + result + ",addr=" + addr + ",top=" + top);
        return result;
    }

    public static boolean isTop(Context context, String addr) {
        final Cursor cursor = context.getContentResolver().query(Conversations.ConversationSettings.CONTENT_URI, new String[] { "top_date" },
                Conversations.addressWhere(addr), null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0) > 0;
                }
            } finally {
                cursor.close();
            }
        }
        return false;
    }

    public static boolean setSlient(Context context, String addr, boolean slient) {
        if (TextUtils.isEmpty(addr)) {
            throw new RuntimeException("!!NullPoint:address when setSlient");
        }

        boolean result;
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("slient_date", slient ? System.currentTimeMillis() : -1L);
        result = contentResolver.update(Conversations.ConversationSettings.CONTENT_URI, values, "address=?", new String[] { addr }) > 0;
        if (!result) {
            values.put("address", addr);
            result = contentResolver.insert(Conversations.ConversationSettings.CONTENT_URI, values) != null;
        }

        cn.com.prinofen.zxing.util.LogF.w("ConversationUtils", "setSlient result=" + result + ",addr=" + addr + ",slient=" + slient);
        return result;
    }

    public static boolean isSlient(Context context, String addr) {
        final Cursor cursor = context.getContentResolver().query(Conversations.ConversationSettings.CONTENT_URI, new String[] { "slient_date" },
                Conversations.addressWhere(addr), null, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0) > 0;
                }
            } finally {
                cursor.close();
            }
        }
        return false;
    }

    public static void emptyContent(Context context, int boxType, String addr) {
        if (context != null) {
            String where = null;
            if (!StringUtil.isEmpty(addr)) {
                if (NumberUtils.isGroup(addr) || (boxType & 8) > 0)
                    where = String.format("address='%s'", addr);
                else
                    where = Conversations.addressWhere(NumberUtils.getPhone(addr));
            }

            cn.com.prinofen.zxing.util.LogF.w("ConversationUtils", "emptyContent:addr=" + addr + ",boxType=" + boxType);

            ContentResolver contentResolver = context.getContentResolver();
            if ((boxType & 0x200) > 0) {
                ContentValues values = new ContentValues(Conversations.ConversationList.EMPTY_CONTENT);
                values.put("box_type", 1);

                contentResolver.update(Conversations.ConversationList.CONTENT_URI, values, where, null);
            } else {
                contentResolver.update(Conversations.ConversationList.CONTENT_URI, Conversations.ConversationList.EMPTY_CONTENT, where, null);
            }
        }
    }

    public static void updateUnreadCount(Context context, String addr) {
        boolean empty = StringUtil.isEmpty(addr);

        ContentResolver contentResolver = context.getContentResolver();
        if (emptyUnreadCount == null) {
            emptyUnreadCount = new ContentValues();
            emptyUnreadCount.put("unread_count", 0);
        }

        contentResolver.update(Conversations.ConversationList.CONTENT_URI, emptyUnreadCount,
                empty ? null : "address=? AND unread_count<>0", empty ? null : new String[] { addr });
        ContentValues notifitionValues = null;
        if (!TextUtils.isEmpty(addr)) {
            if (NumberUtils.isMobileNO(addr)) {
                notifitionValues = new ContentValues();
                notifitionValues.put("read", 1);
                contentResolver.update(Conversations.Notifications.CONTENT_URI, notifitionValues, "address=" + addr, null);
            }
        } else {
            notifitionValues = new ContentValues();
            notifitionValues.put("read", 1);
            contentResolver.update(Conversations.Notifications.CONTENT_URI, notifitionValues, "read=0", null);
        }
    }

    public static void update(Context context, String addr, ContentValues values) {
        if (!StringUtil.isEmpty(addr) && values != null) {
            context.getContentResolver().update(Conversations.ConversationList.CONTENT_URI, values, "address=?", new String[] { addr });
        }
    }

    public static void updateSeen(Context context, int boxType, String addr) {
        updateSeen(context, boxType, addr, null);
    }

    public static void updateSeen(Context context, int boxType, String addr, String threadId) {
        if (context != null) {
            Log.d("ConvCache", "updateSeen,boxType=" + boxType + ",addr=" + addr + ",threadId=" + threadId);

            boolean isClearAll = StringUtil.isEmpty(addr);

            String whereAddr139 = Conversations.addressWhere(NumberUtils.getPhone(addr)) + String.format(" AND %s<>1", "seen");

            String whereAddr = String.format("address='%s' AND %s<>1", addr, "seen");

            ContentResolver contentResolver = context.getContentResolver();

            ContentValues values = new ContentValues();
            values.put("seen", 1);

            // update public account messages
            if ((boxType & 8) > 0) {
                contentResolver.update(Conversations.PublicMessages.CONTENT_URI, values, isClearAll ? null : whereAddr, null);
            }
            // update group messages
            if ((boxType & 0x10) > 0) {
                contentResolver.update(Conversations.GroupMessages.CONTENT_URI, values, isClearAll ? null : whereAddr, null);
            }
            // update prinofen messages
            if ((boxType & 0x20) > 0) {
                contentResolver.update(Conversations.PrinofenMessages.CONTENT_URI, values, isClearAll ? null : "address like '%" + addr + "%'", null);
            }

            // for sms and mms
            if ((boxType & 1) > 0 || boxType == 1024 || boxType == 512) {
                contentResolver.update(Conversations.ChatMessages.CONTENT_URI, values, isClearAll ? null : whereAddr139, null);
                values.put("read", 1);
                if (!StringUtil.isEmpty(threadId) && !threadId.startsWith("-")) {
                    String where = String.format("thread_id=%s AND (read<>1 OR read is null OR seen<>1 OR seen is null)", threadId);
                    contentResolver.update(Conversations.SmsMms.SMS_URI, values, where, null);
                    contentResolver.update(Conversations.SmsMms.MMS_PART_URI, values, where, null);
                } else if (isClearAll) {
                    values.clear();
                    values.put("read", 1);
                    String where = "read<>1 OR read is null";
                    contentResolver.update(Conversations.SmsMms.SMS_URI, values, where, null);
                    contentResolver.update(Conversations.SmsMms.MMS_PART_URI, values, where, null);
                }
            }
        }
    }

    public static long getPrinofenConvInfo(Context context, String address) {
        if (context == null || TextUtils.isEmpty(address))
            return -1;
        String where = "address=?";
        Cursor cursor = context.getContentResolver().query(Conversations.ConversationList.CONTENT_URI, new String[] { "timestamp" }, where, new String[] { address }, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        return -1;
    }
}
