/*
 * Runs the global search over the local conversation content providers, with one public method per
 * result kind: public accounts, group chats, matching messages, and built-in functions plus OA
 * accounts. Each method takes the context and keyword, queries through the ContentResolver, copies
 * cursor rows into model objects and closes the cursor in a finally block. LIKE patterns are built
 * through sqliteEscape with '/' as the ESCAPE character, so the user's text is matched literally
 * as a substring. Empty keywords give an empty list; every method except searchMessage also
 * returns empty for keywords over 100 characters.
 */
package com.cmcc.cmrcs.android.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.cmic.module_base.R;
import com.ixvono.business.model.ConvSearch;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.OAList;
import com.ixvono.business.model.PlatformInfo;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.PlatformInterceptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GlobalSearch {
	
	/**
	 * 搜索公众号及订阅号
	 */
	public ArrayList<PlatformInfo> searchPlatform(Context context,CharSequence keyWord){
		ArrayList<PlatformInfo> platformInfos = new ArrayList<PlatformInfo>();
		// Empty keywords and keywords longer than 100 characters skip the query and return the
		// empty list.
		if(TextUtils.isEmpty(keyWord) || keyWord.length() > 100){
			return platformInfos;
		}
		// The string from PlatformInterceptor.appendWhere() is concatenated directly in front of
		// this condition. The condition also requires a subscribeStatus other than 0.
		String selection = PlatformInterceptor.appendWhere() + "name like ? escape ? and subscribeStatus != 0 ";
		
		// The two arguments bind, in order, the %-wrapped escaped keyword and the '/' escape
		// character.
		String[] selectionArgs1 = new String[] { "%" + sqliteEscape(keyWord) + "%" ,"/" };
		
		String[] projection1={"address", "name", "logo", "pa_uuid"};
	    ContentResolver cr = context.getContentResolver();
	    Cursor cursor = cr.query(Conversations.PlatformInfo.CONTENT_URI, projection1, selection, selectionArgs1, null);
		if(cursor != null){
			try {
				int t = cursor.getCount();
				// The loop is bounded by getCount and also stops if moveToNext fails, so it never
				// reads past the last row.
				for (int i = 0; i < t; i++) {
					if(!cursor.moveToNext()) break;
					PlatformInfo groupInfo = new PlatformInfo();
					groupInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
					groupInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
					groupInfo.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
					groupInfo.setPa_uuid(cursor.getString(cursor.getColumnIndex("pa_uuid")));
					platformInfos.add(groupInfo);
				}
			} finally{
				cursor.close();
			}
		}
		return platformInfos;
	}
	
	/**
	 * Prefixes each LIKE-special or bracket character with '/', which the queries declare as their
	 * ESCAPE character. For example, "a_b%" becomes "a/_b/%".
	 */
	public static String sqliteEscape(CharSequence keyWord){
		if(TextUtils.isEmpty(keyWord) && !(keyWord instanceof String)){
			return "";
		}
		String keyword = keyWord.toString();
		// The '/' itself must be doubled first; otherwise the slashes added by the later
		// replacements would be doubled again.
		keyword = keyword.replace("/", "//");
		keyword = keyword.replace("[", "/[");
		keyword = keyword.replace("]", "/]");
		keyword = keyword.replace("%", "/%");
		keyword = keyword.replace("&", "/&");
		keyword = keyword.replace("_", "/_");
		keyword = keyword.replace("(", "/(");
		keyword = keyword.replace(")", "/)");
		return keyword;
	}

	/**
	 * 搜索聊天组
	 */
	public ArrayList<GroupInfo> searchGroupChat(Context context,CharSequence keyWord){
		ArrayList<GroupInfo> groupSearchList = new ArrayList<GroupInfo>();
		if(TextUtils.isEmpty(keyWord) || keyWord.length() > 100){
			return groupSearchList;
		}
		// Matches only rows whose status is '2', comparing the keyword against the group name with
		// spaces removed, so "My Group" matches the keyword "yG".
		String selection = "status=? AND  replace(person,' ','')  like ? escape ? ";
		
		String[] selectionArgs1 = new String[] {"2", "%" + sqliteEscape(keyWord) + "%" ,"/" };
		
		// The subquery pulls the group's last conversation date as d, which the sort order uses to
		// list recently active groups first and then sorts by name.
		String[] projection1={"identify", "address", "owner", "person","date","type","member_count","type","(select date from Conversation where address=GroupInfo.address) as d"};
		String sortOrder1="d desc,person asc";
	    ContentResolver cr = context.getContentResolver();
	    Cursor cursor = cr.query(Conversations.GroupInfo.CONTENT_URI, projection1, selection, selectionArgs1, sortOrder1);
		if(cursor != null){
			try {
				int t = cursor.getCount();
				for (int i = 0; i < t; i++) {
					if(!cursor.moveToNext()) break;
					GroupInfo groupInfo = new GroupInfo();
					// Columns are read by position, so indexes 0, 1, 3 and 6 must stay in step
					// with the order of projection1.
					groupInfo.setIdentify(cursor.getString(0));
					groupInfo.setAddress(cursor.getString(1));
					groupInfo.setPerson(cursor.getString(3));
					groupInfo.setMemberCount(cursor.getInt(6));
					groupInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));
					groupSearchList.add(groupInfo);
				}
			} finally{
				cursor.close();
			}
		}
		return groupSearchList;
	}

	/**
	 * 模糊搜索过滤短信、多媒体消息、OA公众号、群聊消息
	 */
	public ArrayList<ConvSearch> searchMessage(Context context,String content) {
		ArrayList<ConvSearch> convSearchList = new ArrayList<ConvSearch>();
		if(TextUtils.isEmpty(content))
			return convSearchList;
		
		/***point to point, oa,messages***/
		String selection = "body like ? ESCAPE ? AND ( type<>3 AND type>0 AND type<10 OR type=210 OR type=321 OR type=322 OR type=147456) group by address";
		String[] selectionArgs=new String[] {"%" + sqliteEscape(content) + "%" ,"/"};
		// The td subquery takes the conversation's pin time from ConvFlag; it is copied into
		// ConvSearch.top_date.
		String[] projection={"address","count(address)","date","body", "send_address", "box_type","(select top_date from ConvFlag where address=Message.address) as td","person"};
		String sortOrder="date"+" desc";
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(Conversations.Message.CONTENT_URI, projection, selection, selectionArgs, sortOrder);
        if(cursor!=null&&cursor.getCount()>0){
        	try {
        		int t = cursor.getCount();
                for(int i=0; i<t; i++){
                	if(!cursor.moveToNext()) break;
                	String addr = cursor.getString(0);
                	Cursor tmpCursor = cr.query(Conversations.Conv.CONTENT_URI, new String[]{"thread_id"}, Conversations.buildWhereAddress(addr), null, null);
                	if(tmpCursor != null){
                		try{
                			if(tmpCursor.moveToFirst()){
                				tmpCursor.getString(0);
                			}
                		}finally{
                			tmpCursor.close();
                		}
                	}
                	int count_sms = 0;
                	long date_sms = 0;
                	String body_sms = "";
                	int count = cursor.getInt(1);
                	long date = cursor.getLong(2);
                	String body = cursor.getString(3);
                	String sendAddr = cursor.getString(4);
                	int boxType = cursor.getInt(5);
                	long top_date = cursor.getLong(6);
                	String person = cursor.getString(cursor.getColumnIndex("person"));
                	// date_sms stays 0 here, so this branch never replaces the grouped row's date
                	// and body.
                	if(date_sms > date){
                		date = date_sms;
                		body = body_sms;
                	}
                	// OA 消息(1024)保留原有的 box_type
                	if (boxType!=1024) {
                		boxType = 1;
                		if("@pc".equals(addr)){
                			boxType = 256;
            			}
                	}
                	ConvSearch cs = new ConvSearch(14, addr, body, boxType, count + count_sms, date);
                	cs.sendAddress = sendAddr;
                	cs.top_date = top_date;
                	cs.person = person;
                	convSearchList.add(cs);
                }
        	} finally{
        		cursor.close();
        	}
        }
		/////群聊消息
		
		String[] projection1={"address","count(address) as ca","date","body","send_address","(select top_date from ConvFlag where address=GroupChat.address) as td","(select type from GroupInfo where address=GroupChat.address) as tp","(select person from Conversation where address=GroupChat.address) as name"};
		// The group-chat table is queried with the same selection, arguments and sort as the
		// message query, so the same type filter and group-by-address apply.
		cursor = cr.query(Conversations.Group.CONTENT_URI, projection1, selection, selectionArgs, sortOrder);
		if(cursor!=null){
			try {
				int t = cursor.getCount();
		        for(int i=0; i<t; i++){
		        	if(!cursor.moveToNext()) break;
		        	String addr = cursor.getString(cursor.getColumnIndex("address"));
		        	int count = cursor.getInt(cursor.getColumnIndex("ca"));
		        	long date = cursor.getLong(cursor.getColumnIndex("date"));
		        	String body = cursor.getString(cursor.getColumnIndex("body"));
		        	long top_date = cursor.getLong(cursor.getColumnIndex("td"));
		        	int groupType = cursor.getInt(cursor.getColumnIndex("tp"));
		        	String groupName = cursor.getString(cursor.getColumnIndex("name"));
		        	// Group-chat hits get box type 8 and also carry the group's type and
		        	// conversation name from the subqueries.
		        	ConvSearch cs=new ConvSearch(14, addr, body, 8, count, date,groupType,groupName);
		        	cs.top_date = top_date;
	        		synchronized(convSearchList){
	        			convSearchList.add(cs);
	        		}
		        }
			} finally{
				cursor.close();
			}
		}
		
        // The merged message and group results are re-sorted by date, newest first, because each
        // query was sorted only within itself.
        Collections.sort(convSearchList,new Comparator() {
        	@Override
        	public int compare(Object arg0, Object arg1) {
        		ConvSearch cs1 = (ConvSearch)arg0;
        		ConvSearch cs2 = (ConvSearch)arg1;
        		return cs1.date < cs2.date ? 1 : cs2.date == cs1.date ? 0 : -1;
        	}
		});
        return convSearchList;
	}

	/**
	 * 搜索我的电脑、邮件助手及OA公众号
	 */
	public ArrayList<OAList> searchFunction(Context context,CharSequence keyWord) {
		ArrayList<OAList> functionList = new ArrayList<OAList>();
		if(TextUtils.isEmpty(keyWord) || keyWord.length() > 100){
			return functionList;
		}
		// The "my computer" entry is added when its localized name contains the keyword; it uses
		// address "@pc" and type 256, as searchMessage does.
		if(context.getString(R.string.my_computer).contains(keyWord)){
			OAList myComputerOAList = new OAList();
			myComputerOAList.setAddress("@pc");
			myComputerOAList.setName(context.getString(R.string.my_computer));
			myComputerOAList.setPerson(context.getString(R.string.my_computer));
			myComputerOAList.setType(256);
			functionList.add(myComputerOAList);
		}
		ContentResolver cr = context.getContentResolver();
		// The mail assistant entry is offered only when its localized name contains the keyword
		// and at least one conversation has box_type 4096.
		if(context.getString(R.string.email_control_helper).contains(keyWord)){
			String selection139 = "box_type = ?";
			String[] projection139 = { "_id", "type", "status", "box_type", "body", "send_address", "address", "person"};
			Cursor cursor139 = cr.query(
					Conversations.Conversation.CONTENT_URI, projection139,
					selection139,
					new String[] { String.valueOf(4096) },
					null);
			if (cursor139 != null) {
				try {
					if (cursor139.getCount() > 0) {
						OAList lm = new OAList();
						lm.setAddress("MailAssistant");
						lm.setName(context.getString(R.string.email_control_helper));
						lm.setPerson(context.getString(R.string.email_control_helper));
						lm.setType(4096);
						functionList.add(lm);
					}
				} finally {
					cursor139.close();
				}
			}
		}
		String selection = "name like ? escape ?";
		String[] selectionArgs1 = new String[] { "%" + sqliteEscape(keyWord) + "%" ,"/" };
		String[] projection1={"address", "send_address", "name", "logo"};
		Cursor cursor = cr.query(Conversations.OAList.CONTENT_URI, projection1, selection, selectionArgs1, null);
		if(cursor != null){
			try {
				int t = cursor.getCount();
				for (int i = 0; i < t; i++) {
					if(!cursor.moveToNext()) break;
					OAList groupInfo = new OAList();
					String address = cursor.getString(cursor.getColumnIndex("address"));
					groupInfo.setAddress(address);
					groupInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
					groupInfo.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
					groupInfo.setSendAddress(cursor.getString(cursor.getColumnIndex("send_address")));
					String selection_x = "address = ?";
					String[] projectionx = { "_id", "type", "status", "box_type", "body", "send_address", "address", "person" };
					// Each matched OA account is looked up in Conversation by its address; an
					// account with no conversation row is not added to the result.
					Cursor cursor_139 = cr.query(Conversations.Conversation.CONTENT_URI, projectionx, selection_x, new String[] { address }, null);
					if (cursor_139 != null) {
						try {
							while (cursor_139.moveToNext()) {
								// The same OAList object is updated on every row, so it ends with
								// the box_type of the last row read. Whether contains skips it
								// depends on OAList.equals.
								groupInfo.setType(cursor_139.getInt(cursor_139.getColumnIndex("box_type")));
								if (!functionList.contains(groupInfo))
									functionList.add(groupInfo);
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							cursor_139.close();
						}
					}
				}
			}catch (IllegalStateException e) {
				return functionList;
			} finally{
				cursor.close();
			}
        }
		return functionList;
	}
	
}
