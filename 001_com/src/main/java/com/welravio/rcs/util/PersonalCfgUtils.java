/*
 * Converts the user's personal settings between local Android storage and XML request bodies, in
 * both directions. initPersonalCfg gathers values from the "switchstate" and "rcs_sp" preference
 * files, the contact-sync settings and the conversation provider into a PersonalCfg.
 * personalCfgSerialize turns that PersonalCfg into an s-cab-upp UTF-8 byte array, while
 * diffPersonalCfgSerlizer instead builds a small diff-read request around the stored Etag.
 * updateLocalPersonalCfg runs the other way, writing a PersonalCfg's on/off values back into
 * preferences, sync settings and per-conversation silence. Two static SharedPreferences handles,
 * mSharedPreferences and sp_isSpeaker, are opened lazily on first use and then shared by the
 * readers and by updateLocalPersonalCfg.
 */
package com.welravio.rcs.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Xml;
import android.widget.Toast;

import cn.com.prinofen.zxing.util.LogF;

import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;
import com.chinamobile.rcs.contacts.config.SyncSP;
import com.chinamobile.rcs.contacts.donotdistrube.utils.DonotDisturbeSetting;
import com.ixvono.business.model.GroupMessageDnd;
import com.ixvono.business.model.Message1V1Dnd;
import com.welravio.rcs.business.model.PersonalCfg;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.ui.activity.setting.SetNotifyQuietlyTimeActivity;
import com.example.native_friend_apk_service.util.NetworkStatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.xmlpull.v1.XmlSerializer;

/**
 * Static-only helper; apart from the constants, its state lives in the static preference handles
 * declared further down.
 */
public class PersonalCfgUtils {
	private static final String TAG="PersonalCfgUtils";
	/**
	 * Full upload body: builds a fresh PersonalCfg from local state and serializes it, yielding
	 * null if serialization fails.
	 */
	public static byte[] getPersonalCfgByte(Context context){
		return PersonalCfgUtils.personalCfgSerialize(PersonalCfgUtils.initPersonalCfg(context));
	}
	
	/**
	 * Returns the diff-read request bytes, or null when the stored Etag is not an integer or
	 * writing the XML fails.
	 */
	public static byte[] getDiffPersonalCfgByte(Context context){
		return PersonalCfgUtils.diffPersonalCfgSerlizer(context);
	}
	/**
	 * Fills the group and one-to-one do-not-disturb lists of cfg from the conversation and group
	 * tables. Each conversation address is first looked up among the group rows. Matches become
	 * GroupMessageDnd entries and are removed from the map, so whatever remains is emitted as
	 * Message1V1Dnd. If the group query returns null, neither list is set; any exception is logged
	 * and leaves cfg partly filled.
	 */
	public static void setGroupAnd1V1MessageDnd(PersonalCfg cfg, Context context) {
		
		// Maps each conversation address to its slient_date; when addresses repeat, the last row's
		// value wins.
		HashMap<String, Integer> slientAddressMap = getSlientAddressMap(context);
		LogF.d(TAG, "slientAddressList.size()"+slientAddressMap.size());
		Cursor c = null;
		try {
			c = context.getContentResolver().query(Conversations.Group.CONTENT_URI, new String[]{"identify", "person", "address"},
					null, null, null);
			if(c != null) {
				ArrayList<GroupMessageDnd> mGroupMessageDndList = new ArrayList<GroupMessageDnd>();
				ArrayList<Message1V1Dnd> mMessage1V1DndList = new ArrayList<Message1V1Dnd>();
				while(c.moveToNext()) {
					String string = c.getString(c.getColumnIndex("address"));
					LogF.d(TAG, "address"+string);
					// Only groups that also have a conversation row are reported.
					if(slientAddressMap.containsKey(string)) {
						GroupMessageDnd mGroupMessageDnd = new GroupMessageDnd();
						mGroupMessageDnd.setGroup_id(c.getString(c.getColumnIndex("identify")));
						mGroupMessageDnd.setGroup_name(c.getString(c.getColumnIndex("person")));
						int intValue = slientAddressMap.get(string);
						// A slient_date of -1 or 0 means not silenced, so it maps to "off"; any
						// other value, e.g. 5 or -2, maps to "on".
						if(intValue == -1 || intValue == 0){
							mGroupMessageDnd.setFlag("off");
						}else{
							mGroupMessageDnd.setFlag("on");
						}
						// Removing the matched address here is what keeps it out of the one-to-one
						// list built below.
						slientAddressMap.remove(c.getString(c.getColumnIndex("address")));
						mGroupMessageDndList.add(mGroupMessageDnd);
					}
				}
				cfg.setGroup_message_dnd(mGroupMessageDndList);
				
				// addresses not matched to a group are one-to-one chats
				if(slientAddressMap.size()>0){
					Set<String> keySet = slientAddressMap.keySet();
					// Entries come out in HashMap iteration order, not in conversation order.
					for(String key : keySet) {
						Message1V1Dnd mMessage1V1Dnd = new Message1V1Dnd();
						// Null or empty addresses are skipped, so they produce no contact entry.
						if(!TextUtils.isEmpty(key)){
							// Phone numbers are normalised by NetworkStatus.getRealNumber and
							// given a "tel:+86" prefix; other keys get only "tel:".
							// updateLocalPersonalCfg strips these same prefixes when applying a
							// downloaded config.
							if (RcsNumberUtils.isPhoneNum(key)) {
								String realNumber = NetworkStatus.getRealNumber(key);
								mMessage1V1Dnd.setContact_id("tel:+86"+realNumber);
							} else {
								mMessage1V1Dnd.setContact_id("tel:" + key);
							}
							int intValue = slientAddressMap.get(key);
							if(intValue == -1 || intValue == 0){
								mMessage1V1Dnd.setFlag("off");
							}else{
								mMessage1V1Dnd.setFlag("on");
							}
							mMessage1V1DndList.add(mMessage1V1Dnd);
						}
					}
				}
				// Set even when empty, so a cfg with no silent one-to-one chats carries an empty
				// list, which personalCfgSerialize then leaves out.
				cfg.setMessage_1v1_dnd(mMessage1V1DndList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(c != null) {
				c.close();
			}
		}
	}
	
	/**
	 * Walks every conversation row. For each row with a positive slient_date whose slient_status
	 * is not already 1, it issues a provider update setting slient_status to 1 and logs the
	 * updated row count. Exceptions are logged, and the cursor is closed in every case.
	 */
	private static void initSlientStatus(Context context){
		Cursor c = null;
		try {
			c = context.getContentResolver().query(Conversations.Conversation.CONTENT_URI, new String[]{"slient_date", "slient_status"},
					null, null, null);
			if(c != null) {
				while(c.moveToNext()) {
					int intSlientDate = c.getInt(c.getColumnIndex("slient_date"));
					int intSlientStatus = c.getInt(c.getColumnIndex("slient_status"));
					if(intSlientDate > 0){
						if(intSlientStatus != 1) {
							ContentValues values = new ContentValues();
							values.put("slient_status", Integer.valueOf(1));
							int update = context.getContentResolver().update(Conversations.Conversation.CONTENT_URI, values, "slient_date", new String[]{""+intSlientDate});
							LogF.d(TAG, " 更新行数为：  " + update);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(c != null) {
				c.close();
			}
		}
	}
	
	/**
	 * Reads slient_date and address from every conversation row. Returns an empty map, never null,
	 * when the query returns null or throws.
	 */
	private static HashMap<String, Integer> getSlientAddressMap(Context context) {
		HashMap<String, Integer> slientAddressMap = new HashMap<String, Integer>();
		Cursor c = null;
		try {
			c = context.getContentResolver().query(Conversations.Conversation.CONTENT_URI, new String[]{"slient_date", "address"},
					null, null, null);
			if(c != null) {
				while(c.moveToNext()) {
					int intSlientDate = c.getInt(c.getColumnIndex("slient_date"));
					String strAddress = c.getString(c.getColumnIndex("address"));
					LogF.d(TAG, "slient_date : " + intSlientDate);
					LogF.d(TAG, "address : " + strAddress);
					slientAddressMap.put(strAddress, intSlientDate);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(c != null) {
				c.close();
			}
		}
		
		return slientAddressMap;
	}
	
	/**
	 * Writes pc as an s-cab-upp document under person-settings/app, with calling, contacts/backup,
	 * messages and ios sections in that fixed order. The group and one-to-one DND blocks are
	 * written only when their list is non-null and non-empty. Returns the UTF-8 bytes, or null if
	 * the serializer throws IllegalArgumentException, IllegalStateException or IOException.
	 */
	public static byte[] personalCfgSerialize(PersonalCfg pc) {
		LogF.d(TAG,  pc.toString());
		XmlSerializer xmlSerializer = Xml.newSerializer();
		byte[] b = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			// The encoding passed to setOutput is the one the bytes are actually written in;
			// startDocument only declares it in the XML header.
			xmlSerializer.setOutput(bos, "UTF-8");
			xmlSerializer.startDocument("utf-8", false);
			xmlSerializer.startTag(null, "s-cab-upp");
			// Namespace declarations are written as ordinary attributes with a null namespace, so
			// the serializer does no prefix handling of its own.
			xmlSerializer.attribute(null, "xmlns", "urn:oma:xml:s-cab:user-prefs");
			xmlSerializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
			xmlSerializer.attribute(null, "xmlns:sf", "urn:ietf:params:xml:ns:simple-filter");
			xmlSerializer.startTag(null, "person-settings");
				xmlSerializer.startTag(null, "app");
					xmlSerializer.startTag(null, "calling");
						xmlSerializer.startTag(null, "dial-keypad-tone");
						xmlSerializer.text(pc.getDial_keypad_tone());
						xmlSerializer.endTag(null, "dial-keypad-tone");
						xmlSerializer.startTag(null, "dial-keypad-vibration");
						xmlSerializer.text(pc.getDial_keypad_vibration());
						xmlSerializer.endTag(null, "dial-keypad-vibration");
					xmlSerializer.endTag(null, "calling");
					xmlSerializer.startTag(null, "contacts");
						xmlSerializer.startTag(null, "backup");
							xmlSerializer.startTag(null, "auto-backup-flag");
							xmlSerializer.text(pc.getAuto_backup_flag());
							xmlSerializer.endTag(null, "auto-backup-flag");
							xmlSerializer.startTag(null, "auto-backup-freq");
							xmlSerializer.text(pc.getAuto_backup_freq());
							xmlSerializer.endTag(null, "auto-backup-freq");
							xmlSerializer.startTag(null, "auto-backup-only-wifi");
							xmlSerializer.text(pc.getAuto_backup_only_wifi());
							xmlSerializer.endTag(null, "auto-backup-only-wifi");
						xmlSerializer.endTag(null, "backup");
					xmlSerializer.endTag(null, "contacts");
					xmlSerializer.startTag(null, "messages");
						xmlSerializer.startTag(null, "my-message-dnd");
							xmlSerializer.startTag(null, "flag");
							xmlSerializer.text(pc.getFlag());
							xmlSerializer.endTag(null, "flag");
							xmlSerializer.startTag(null, "time");
							xmlSerializer.text(pc.getTime());
							xmlSerializer.endTag(null, "time");
						xmlSerializer.endTag(null, "my-message-dnd");
						ArrayList<GroupMessageDnd> sr_groupMessageDnd =pc.getGroup_message_dnd();
						if(sr_groupMessageDnd!=null&&sr_groupMessageDnd.size()>0){
							xmlSerializer.startTag(null, "group-message-dnd");
							for(GroupMessageDnd gD:sr_groupMessageDnd){
								xmlSerializer.startTag(null, "group");
								// The group id goes in an attribute, and the name and flag go in
								// child elements, e.g. group with group-id, then group-name, then
								// flag "on".
								xmlSerializer.attribute(null, "group-id", gD.getGroup_id());
									xmlSerializer.startTag(null, "group-name");
									xmlSerializer.text(gD.getGroup_name());
									xmlSerializer.endTag(null, "group-name");
									xmlSerializer.startTag(null, "flag");
									xmlSerializer.text(gD.getFlag());
									xmlSerializer.endTag(null, "flag");
								xmlSerializer.endTag(null, "group");
							}
							xmlSerializer.endTag(null, "group-message-dnd");
						}
						ArrayList<Message1V1Dnd> sr_message1V1Dnd =pc.getMessage_1v1_dnd();
						if(sr_message1V1Dnd!=null&&sr_message1V1Dnd.size()>0){
							xmlSerializer.startTag(null, "v1-message-dnd");
							for(Message1V1Dnd gD:sr_message1V1Dnd){
								xmlSerializer.startTag(null, "contact");
								// A contact carries only its id attribute and a flag child; it has
								// no name element, unlike a group.
								xmlSerializer.attribute(null, "contact-id", gD.getContact_id());
								xmlSerializer.startTag(null, "flag");
								xmlSerializer.text(gD.getFlag());
								xmlSerializer.endTag(null, "flag");
								xmlSerializer.endTag(null, "contact");
							}
							xmlSerializer.endTag(null, "v1-message-dnd");
						}
						xmlSerializer.startTag(null, "notification");
							xmlSerializer.startTag(null, "archive");
							xmlSerializer.text(pc.getArchive());
							xmlSerializer.endTag(null, "archive");
							
						xmlSerializer.endTag(null, "notification");
						xmlSerializer.startTag(null, "playing-mode");
							xmlSerializer.startTag(null, "tele-receiver");
							xmlSerializer.text(pc.getTele_receiver());
							xmlSerializer.endTag(null, "tele-receiver");
						xmlSerializer.endTag(null, "playing-mode");
						xmlSerializer.startTag(null, "reminder");
							xmlSerializer.startTag(null, "via-voice");
							xmlSerializer.text(pc.getVia_voice());
							xmlSerializer.endTag(null, "via-voice");
							xmlSerializer.startTag(null, "via-vibration");
							xmlSerializer.text(pc.getVia_vibration());
							xmlSerializer.endTag(null, "via-vibration");
						xmlSerializer.endTag(null, "reminder");
					xmlSerializer.endTag(null, "messages");
					xmlSerializer.startTag(null, "ios");
						xmlSerializer.startTag(null, "notification-bar");
							xmlSerializer.startTag(null, "displaymsg-indetailed");
							xmlSerializer.text(pc.getDisplaymsg_indetailed());
							xmlSerializer.endTag(null, "displaymsg-indetailed");
						xmlSerializer.endTag(null, "notification-bar");
					xmlSerializer.endTag(null, "ios");
				xmlSerializer.endTag(null, "app");
			xmlSerializer.endTag(null, "person-settings");
			xmlSerializer.endTag(null, "s-cab-upp");
			xmlSerializer.endDocument();
			// The bytes are taken only after endDocument, which closes any open tags and flushes
			// the serializer into bos.
			b = bos.toByteArray();
			bos.close();
		} catch (IllegalArgumentException e) {

			e.printStackTrace();
		} catch (IllegalStateException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return b;
	}

	
	/**
	 * Builds an xdcp-document whose request/diff-read/etag element carries the Etag stored under
	 * "Etag" in the ETAG_VALUE preferences. When no Etag has been stored, the default "-1" is
	 * sent.
	 */
	public static byte[] diffPersonalCfgSerlizer(Context context){
        XmlSerializer xmlSerializer = Xml.newSerializer();
        byte[]b=null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
        try {
        	String etag_value = context.getSharedPreferences("ETAG_VALUE", Context.MODE_PRIVATE).getString("Etag", "-1");
        	LogF.d(TAG, "Etag : " + etag_value);
        	// A non-numeric stored value throws NumberFormatException, a subclass of
        	// IllegalArgumentException, so it lands in the first catch and the method returns
        	// null. Parsing and re-printing also normalises the text, e.g. "007" is sent as "7".
        	int intEtag = Integer.parseInt(etag_value);
			xmlSerializer.setOutput(bos, "UTF-8");  
			xmlSerializer.startDocument("utf-8", false);  
			xmlSerializer.startTag(null, "xdcp-document");
			xmlSerializer.attribute(null, "xmlns", "urn:oma:xml:xdm:xdcp-document");
			xmlSerializer.startTag(null, "request");
				xmlSerializer.startTag(null, "diff-read");
					xmlSerializer.startTag(null, "etag");
					xmlSerializer.text(intEtag+"");
					xmlSerializer.endTag(null, "etag");
				xmlSerializer.endTag(null, "diff-read");
			xmlSerializer.endTag(null, "request");
			xmlSerializer.endTag(null, "xdcp-document");
			xmlSerializer.endDocument();
			
			b=bos.toByteArray();  
	        bos.close(); 
	        LogF.d("PersonalCfgUtils", "个人配置差异信息上传body="+b.toString());
		} catch (IllegalArgumentException e) {
			
			e.printStackTrace();
		} catch (IllegalStateException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		}  
		return b;
	}
	
	/**
	 * Builds a PersonalCfg from current local state: calling, contact backup, message and
	 * playing-mode settings first, then the group and one-to-one DND lists from the provider.
	 * Fields whose source yields nothing recognised, such as an unknown sync status, keep
	 * PersonalCfg's own defaults.
	 */
	public static PersonalCfg initPersonalCfg(Context context) {
		
		PersonalCfg mPersonalCfg = new PersonalCfg();
		
		initCallingCfg(mPersonalCfg, context);
		
		initContentBackupCfg(mPersonalCfg, context);
		
		initMessagesCfg(mPersonalCfg, context);
		
		initPlayingModeCfg(mPersonalCfg, context);
		setGroupAnd1V1MessageDnd(mPersonalCfg, context);
		
		LogF.d("PersonalCfgUtils", "~~~~~~~~ PersonalCfg : " + mPersonalCfg.toString());

		return mPersonalCfg;
	}

	/**
	 * Element names of the calling section, as written by personalCfgSerialize.
	 */
	public static final String DIAL_KEYPAD_TONE = "dial-keypad-tone";
	public static final String DIAL_KEYPAD_VIBRATION = "dial-keypad-vibration";

	/**
	 * Boolean key in the "switchstate" preferences for the keypad tone switch; it is read with a
	 * default of true.
	 */
	public static final String SP_KEY_DIAL_KEYPAD_TONE = "cb_voice";

	public static final String SP_KEY_DIAL_KEYPAD_VIBRATION = "cb_vibrate";
	
	/**
	 * Handle to the "switchstate" preferences. It is opened lazily by whichever of initCallingCfg,
	 * initMessagesCfg or updateLocalPersonalCfg runs first, then reused. MODE_MULTI_PROCESS is
	 * requested so values written by other processes can be re-read.
	 */
	public static SharedPreferences mSharedPreferences = null;

	/**
	 * Maps the keypad tone and vibration switches to "on" or "off"; both default to on when their
	 * keys were never written.
	 */
	private static void initCallingCfg(PersonalCfg mPersonalCfg, Context context) {
		if(mSharedPreferences == null) {
			mSharedPreferences = context.getSharedPreferences("switchstate", Context.MODE_MULTI_PROCESS);
		}
		boolean cb_voice = mSharedPreferences.getBoolean(SP_KEY_DIAL_KEYPAD_TONE, true);
		

		LogF.d(TAG, "获取当前按键拨号音开关状态 : " + cb_voice);

		if (cb_voice) {
			mPersonalCfg.setDial_keypad_tone("on");
		} else {
			mPersonalCfg.setDial_keypad_tone("off");
		}

		boolean cb_vibrate = mSharedPreferences.getBoolean(SP_KEY_DIAL_KEYPAD_VIBRATION, true);
		

		LogF.d(TAG, "获取当前按键拨号震动开关状态 : " + cb_vibrate);

		if (cb_vibrate) {
			mPersonalCfg.setDial_keypad_vibration("on");
		} else {
			mPersonalCfg.setDial_keypad_vibration("off");
		}
	}

	/**
	 * Applies a PersonalCfg to local state. Each setting changes only when its value is exactly
	 * "on" or "off"; null or any other text leaves the local value untouched, and the
	 * constant-first equals keeps a null from throwing. Each write is committed synchronously
	 * before the next one is made. Does nothing for a null cfg.
	 */
	public static void updateLocalPersonalCfg(PersonalCfg personalCfg, Context ctx) {
		if (personalCfg != null) {
			if(mSharedPreferences == null) {
				mSharedPreferences = ctx.getSharedPreferences("switchstate", Context.MODE_MULTI_PROCESS);
			}
			String dial_keypad_tone = personalCfg.getDial_keypad_tone();
			LogF
					.d(TAG, "个人配置更新本地按键拨号音开关状态 ："
							+ dial_keypad_tone);
			if ("on".equals(dial_keypad_tone)) {
				mSharedPreferences.edit().putBoolean(SP_KEY_DIAL_KEYPAD_TONE, true).commit(); 
			} else if ("off".equals(dial_keypad_tone)) {
				mSharedPreferences.edit().putBoolean(SP_KEY_DIAL_KEYPAD_TONE, false).commit(); 
			}

			String dial_keypad_vibration = personalCfg
					.getDial_keypad_vibration();
			LogF.d(TAG, "更新本地按键拨号震动开关状态 ："
					+ dial_keypad_vibration);
			if ("on".equals(dial_keypad_vibration)) {
				mSharedPreferences.edit().putBoolean(SP_KEY_DIAL_KEYPAD_VIBRATION, true).commit(); 
			} else if ("off".equals(dial_keypad_vibration)) {
				mSharedPreferences.edit().putBoolean(SP_KEY_DIAL_KEYPAD_VIBRATION, false).commit(); 
			}
			String archive = personalCfg.getArchive();
			LogF.d(TAG, "更新本地通知类归档开关状态 : " + archive);
			if ("on".equals(archive)) {
				mSharedPreferences.edit().putBoolean(SP_KEY_ARCHIVE, true).commit(); 
			} else if ("off".equals(archive)) {
				mSharedPreferences.edit().putBoolean(SP_KEY_ARCHIVE, false).commit(); 
			}
			// Tells the conversation cache that the archive key changed so it re-reads it; this
			// runs whether or not an archive value was actually written.
			ConvCache.get().onSharedPreferenceChanged(mSharedPreferences, SP_KEY_ARCHIVE);
			
			String displaymsg_indetailed = personalCfg.getDisplaymsg_indetailed();
			LogF.d(TAG, "更新本地通知栏显示消息详情开关状态  : " + displaymsg_indetailed);
			if ("on".equals(displaymsg_indetailed)) {
				mSharedPreferences.edit().putBoolean(SP_KEY_DISPLAYMSG_INDETAILED, true).commit(); 
			} else if ("off".equals(displaymsg_indetailed)) {
				mSharedPreferences.edit().putBoolean(SP_KEY_DISPLAYMSG_INDETAILED, false).commit(); 
			}
			
			String flag = personalCfg.getFlag();
			LogF.d(TAG, "更新本地消息免打扰开关状态 : " + flag);
			// Only "on" carries a time window: the time is read as start-end, each half as
			// hour:minute, e.g. "22:30-07:00" stores start 22 and 30, end 7 and 0. "off" clears
			// only the flag and keeps the stored hours.
			if ("on".equals(flag)) {
				mSharedPreferences.edit().putBoolean(SP_KEY_MY_MESSAGE_DND_FLAG, true).commit(); 
				String time = personalCfg.getTime();
				String[] time_array = time.split("-");
				String startTime = time_array[0];
				String endTime = time_array[1];
				
				String[] start_split = startTime.split(":");
				String[] end_split = endTime.split(":");
				
				// A non-numeric part throws NumberFormatException, which is logged; any values
				// committed before that part stay written.
				try {
					LogF.d("PersonalCfgUtils", "更新本地消息免打扰时间  ： Integer.parseInt(startHourAndMinute[0]) : " + Integer.parseInt(start_split[0]));
					mSharedPreferences.edit().putInt(SP_KEY_TIME_START_HOUR, Integer.parseInt(start_split[0])).commit(); 
					LogF.d("PersonalCfgUtils", "更新本地消息免打扰时间  ：Integer.parseInt(startHourAndMinute[1]) : " + Integer.parseInt(start_split[1]));
					mSharedPreferences.edit().putInt(SP_KEY_TIME_START_MINUTE, Integer.parseInt(start_split[1])).commit();
					
					LogF.d("PersonalCfgUtils", "更新本地消息免打扰时间  ：Integer.parseInt(endHourAndMinute[0]) : " + Integer.parseInt(end_split[0]));
					mSharedPreferences.edit().putInt(SP_KEY_TIME_END_HOUR, Integer.parseInt(end_split[0])).commit();
					LogF.d("PersonalCfgUtils", "更新本地消息免打扰时间  ：Integer.parseInt(endHourAndMinute[1]) : " + Integer.parseInt(end_split[1]));
					mSharedPreferences.edit().putInt(SP_KEY_TIME_END_MINUTE, Integer.parseInt(end_split[1])).commit();
					
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else if ("off".equals(flag)) {
				mSharedPreferences.edit().putBoolean(SP_KEY_MY_MESSAGE_DND_FLAG, false).commit(); 
			}
			
			String via_voice = personalCfg.getVia_voice();
			LogF.d(TAG, "更新本地声音提醒开关状态 : " + via_voice);
			if ("on".equals(via_voice)) {
				mSharedPreferences.edit().putBoolean(SP_KEY_VIA_VOICE, true).commit(); 
			} else if ("off".equals(via_voice)) {
				mSharedPreferences.edit().putBoolean(SP_KEY_VIA_VOICE, false).commit(); 
			}

			String via_vibration = personalCfg.getVia_vibration();
			LogF.d(TAG, "更新本地震动提醒开关状态 : " + via_vibration);
			if ("on".equals(via_vibration)) {
				mSharedPreferences.edit().putBoolean(SP_KEY_VIA_VIBRATION, true).commit(); 
			} else if ("off".equals(via_vibration)) {
				mSharedPreferences.edit().putBoolean(SP_KEY_VIA_VIBRATION, false).commit(); 
			}
			
			String auto_backup_freq = personalCfg.getAuto_backup_freq();
			LogF.d(TAG, "更新本地联系人备份频率 : " + auto_backup_freq);
			// The inverse of initContentBackupCfg: "on" maps to 0, "day" to 1, "week" to 2, "off"
			// to 3 and "month" to 4. Only the frequency is read here; auto_backup_flag is not
			// consulted.
			if ("on".equals(auto_backup_freq)) {
				SyncSP.saveContactSyncStatus(ctx, 0);
			} else if ("day".equals(auto_backup_freq)) {
				SyncSP.saveContactSyncStatus(ctx, 1);
			} else if ("week".equals(auto_backup_freq)) {
				SyncSP.saveContactSyncStatus(ctx, 2);
			} else if ("off".equals(auto_backup_freq)) {
				SyncSP.saveContactSyncStatus(ctx, 3);
			} else if ("month".equals(auto_backup_freq)) {
				SyncSP.saveContactSyncStatus(ctx, 4);
			}
				
			String auto_backup_only_wifi = personalCfg.getAuto_backup_only_wifi();
			LogF.d(TAG, "更新本地仅在Wifi下备份开关状态 : " + auto_backup_only_wifi);
			if ("on".equals(auto_backup_only_wifi)) {
				ContactSyncManager.setOnlySyncEnableViaWifi(ctx, true);
			} else if ("off".equals(auto_backup_only_wifi)) {
				ContactSyncManager.setOnlySyncEnableViaWifi(ctx, false);
			}
			
			// Opened lazily on the same pattern as mSharedPreferences, since initPlayingModeCfg
			// may never have run in this process.
			if(sp_isSpeaker == null) {
				sp_isSpeaker = ctx.getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS);
			}
			String tele_receiver = personalCfg.getTele_receiver();
			LogF.d(TAG, "更新本地听筒模式开关状态 : " + tele_receiver);
			// The stored key records speaker mode, the opposite of receiver mode, so "on" writes
			// false and "off" writes true.
			if ("on".equals(tele_receiver)) {
				sp_isSpeaker.edit().putBoolean(SP_KEY_TELE_RECEIVER, false).commit();
			} else if ("off".equals(tele_receiver)) {
				sp_isSpeaker.edit().putBoolean(SP_KEY_TELE_RECEIVER, true).commit();
			}
			

			
			ArrayList<GroupMessageDnd> group_message_dnd = personalCfg
					.getGroup_message_dnd();
			// Each group id is resolved to its local address through the group table, because
			// silence is set per conversation address. Groups not found locally, or found with an
			// empty address, are skipped.
			if (group_message_dnd != null && group_message_dnd.size() > 0) {
				LogF.d(TAG, "group_message_dnd.size() : "
						+ group_message_dnd.size());
				for (GroupMessageDnd mGroupMessageDnd : group_message_dnd) {

					String group_id = mGroupMessageDnd.getGroup_id();
					Cursor groupInfoCursor = null;
					try {
						groupInfoCursor = ctx.getContentResolver().query(
								Conversations.Group.CONTENT_URI, 
								new String[] { "address" }, "identify=?",
								new String[] { group_id }, null);
						LogF.d(TAG, "group_id : " + group_id
								+ " groupInfoCursor : " + groupInfoCursor);
						if (groupInfoCursor != null
								&& groupInfoCursor.moveToFirst()) {
							String string = groupInfoCursor
									.getString(groupInfoCursor
											.getColumnIndex("address"));
							LogF.d(TAG, "group_id : " + group_id
									+ "  ==  address1 : " + string);
							if (!TextUtils.isEmpty(string)) {
								LogF.d(TAG, "group_id : " + group_id
										+ "  ==  address2 : " + string);
								// getFlag() is called inside the try, so a null flag throws and is
								// caught, skipping just this group.
								ConversationUtils.setSlient(ctx, string,
										mGroupMessageDnd.getFlag().equals("on"));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (groupInfoCursor != null) {
							groupInfoCursor.close();
						}
					}

				}
			}

			ArrayList<Message1V1Dnd> message_1v1_dnd = personalCfg
					.getMessage_1v1_dnd();
			LogF.d(TAG, "message_1v1_dnd : " + message_1v1_dnd);
			if (message_1v1_dnd != null && message_1v1_dnd.size() > 0) {
				LogF.d(TAG, "message_1v1_dnd.size() : "
						+ message_1v1_dnd.size());
				for (Message1V1Dnd mMessage1V1Dnd : message_1v1_dnd) {
					String contact_id = mMessage1V1Dnd.getContact_id();
					// Strips the prefixes added by setGroupAnd1V1MessageDnd so that a bare number
					// remains. The "tel:+86" check runs first; otherwise removing only "tel:"
					// would leave "+86" in front of the number.
					if (contact_id != null) {
						if (contact_id.startsWith("tel:+86"))
							contact_id = contact_id.replace("tel:+86", "");
						if (contact_id.startsWith("tel:"))
							contact_id = contact_id.replace("tel:", "");
					}
					ConversationUtils.setSlient(ctx, contact_id,
							mMessage1V1Dnd.getFlag().equals("on"));

				}
			}

		}

	}

	/**
	 * Element names of the contacts/backup section of the upload document.
	 */
	public static final String AUTO_BACKUP_FLAG = "auto-backup-flag";
	public static final String AUTO_BACKUP_FREQ = "auto-backup-freq";
	public static final String AUTO_BACKUP_ONLY_WIFI = "auto-backup-only-wifi";

	/**
	 * Preference key names for the contact auto-backup status and the Wi-Fi-only backup switch.
	 */
	public static final String SP_KEY_AUTO_BACKUP = "current_sync_status_ext";

	public static final String SP_KEY_WIFI_AUTOBACKUP_STATUS = "wifi_autobackup_status";

	/**
	 * Translates the stored contact sync status into flag and frequency: 0 gives on/on, 1 on/day,
	 * 2 on/week, 3 off/off and 4 on/month; any other status leaves both fields unset. The
	 * Wi-Fi-only switch is then set from ContactSyncManager whatever the status.
	 */
	private static void initContentBackupCfg(PersonalCfg mPersonalCfg, Context context) {
		int contactSyncStatus = SyncSP.getContactSyncStatus(context);
		LogF.d(TAG, "获取当前联系人同步频率 contactSyncStatus : " + contactSyncStatus);
	    switch (contactSyncStatus) {
			case 0:
				mPersonalCfg.setAuto_backup_flag("on");
				mPersonalCfg.setAuto_backup_freq("on");
				break;
			case 1:
				mPersonalCfg.setAuto_backup_flag("on");
				mPersonalCfg.setAuto_backup_freq("day");
				break;
			case 2:
				mPersonalCfg.setAuto_backup_flag("on");
				mPersonalCfg.setAuto_backup_freq("week");
				break;
			case 3:
				mPersonalCfg.setAuto_backup_flag("off");
				mPersonalCfg.setAuto_backup_freq("off");
				break;
			case 4:
				mPersonalCfg.setAuto_backup_flag("on");
				mPersonalCfg.setAuto_backup_freq("month");
		
			default:
				break;
		}
	    
		boolean syncEnableViaWifi = ContactSyncManager
				.getOnlySyncEnableViaWifi(context);
		LogF.d(TAG,
				"获取当前是否仅在Wifi下同步联系人开关状态   syncEnableViaWifi : " + syncEnableViaWifi);

		if (syncEnableViaWifi) {
			mPersonalCfg.setAuto_backup_only_wifi("on");
		} else {
			mPersonalCfg.setAuto_backup_only_wifi("off");
		}
		
	}

	/**
	 * Element names used inside the messages and ios sections of the upload document.
	 */
	public static final String MY_MESSAGE_DND = "my-message-dnd";
	public static final String MY_MESSAGE_DND_FLAG = "flag";
	public static final String MY_MESSAGE_DND_TIME = "time";
	public static final String GROUP_MESSAGE_DND_GROUP = "group";
	public static final String GROUP_MESSAGE_DND_GROUP_FLAG = "flag";
	public static final String GROUP_MESSAGE_DND_GROUP_NAME = "group-name";
	public static final String V1_MESSAGE_DND_CONTACT = "contact";
	public static final String V1_MESSAGE_DND_CONTACT_FLAG = "flag";
	public static final String ARCHIVE = "archive";
	public static final String DISPLAYMSG_INDETAILED = "displaymsg-indetailed";
	public static final String VIA_VOICE = "via-voice";
	public static final String VIA_VIBRATION = "via-vibration";

	/**
	 * Keys in the "switchstate" preferences that back the message settings above.
	 */
	public static final String SP_KEY_ARCHIVE = "cb_merge_notify";

	public static final String SP_KEY_DISPLAYMSG_INDETAILED = "cb_notification_style";

	public static final String SP_KEY_MY_MESSAGE_DND_FLAG = "cb_notification_quietly";

	/**
	 * Integer keys that hold the DND window as separate hour and minute values, written by
	 * updateLocalPersonalCfg.
	 */
	public static final String SP_KEY_TIME_START_HOUR = "time_start_hour_key";
	public static final String SP_KEY_TIME_START_MINUTE = "time_start_minute_key";
	public static final String SP_KEY_TIME_END_HOUR = "time_end_hour_key";
	public static final String SP_KEY_TIME_END_MINUTE = "time_end_minute_key";

	public static final String SP_KEY_VIA_VOICE = "cb_notification_with_sound";

	public static final String SP_KEY_VIA_VIBRATION = "cb_notification_with_vibration";

	public static final String SP_KEY_NOTIFICATION_MAIL_ASSISTANT = "cb_notification_mail_assistant";

	public static final String SP_KEY_SHOW_SMSMMS = "cb_show_smsmms_notify";

	/**
	 * Reads the archive, detailed-notification, DND, sound and vibration switches. All default to
	 * on except DND, which defaults to off.
	 */
	private static void initMessagesCfg(PersonalCfg mPersonalCfg, Context context) {
		if(mSharedPreferences == null) {
			mSharedPreferences = context.getSharedPreferences("switchstate", Context.MODE_MULTI_PROCESS);
		}
		boolean cb_merge_notify = mSharedPreferences.getBoolean(SP_KEY_ARCHIVE, true);
		

		LogF.d(TAG, "获取当前通知类归档开关状态  : " + cb_merge_notify);

		if (cb_merge_notify) {
			mPersonalCfg.setArchive("on");
		} else {
			mPersonalCfg.setArchive("off");
		}

		boolean cb_notification_style = mSharedPreferences.getBoolean(SP_KEY_DISPLAYMSG_INDETAILED, true);
		

		LogF.d(TAG, "获取当前通知栏显示消息详情开关状态 : " + cb_notification_style);

		if (cb_notification_style) {
			mPersonalCfg.setDisplaymsg_indetailed("on");
		} else {
			mPersonalCfg.setDisplaymsg_indetailed("off");
		}

		boolean cb_notification_quietly = mSharedPreferences.getBoolean(SP_KEY_MY_MESSAGE_DND_FLAG, false);
		

		LogF.d(TAG, "获取当前消息免打扰设置和免打扰时间段 : " + cb_notification_quietly);

		// The time window is sent only while DND is on; otherwise time is the empty string, so the
		// time element is written empty.
		if (cb_notification_quietly) {
			mPersonalCfg.setFlag("on");
			mPersonalCfg.setTime(SetNotifyQuietlyTimeActivity.getSettedTimeString(context));
		} else {
			mPersonalCfg.setFlag("off");
			mPersonalCfg.setTime("");
		}

		boolean cb_notification_with_sound = mSharedPreferences.getBoolean(SP_KEY_VIA_VOICE, true);
		

		LogF.d(TAG, "获取当前声音提醒开关状态 : " + cb_notification_with_sound);

		if (cb_notification_with_sound) {
			mPersonalCfg.setVia_voice("on");
		} else {
			mPersonalCfg.setVia_voice("off");
		}

		boolean cb_notification_with_vibration = mSharedPreferences.getBoolean(SP_KEY_VIA_VIBRATION, true);
		

		LogF.d(TAG, "获取当前震动提醒开关状态 : " + cb_notification_with_vibration);

		if (cb_notification_with_vibration) {
			mPersonalCfg.setVia_vibration("on");
		} else {
			mPersonalCfg.setVia_vibration("off");
		}

	}

	/**
	 * Element name for receiver mode, and its key in the "rcs_sp" preferences, which stores
	 * speaker mode rather than receiver mode.
	 */
	public static final String TELE_RECEIVER = "tele-receiver";

	public static final String SP_KEY_TELE_RECEIVER = "isSpeaker";
	
	/**
	 * Lazily opened handle to "rcs_sp", shared by initPlayingModeCfg and updateLocalPersonalCfg.
	 */
	public static SharedPreferences sp_isSpeaker = null;

	/**
	 * Defaults to speaker mode, so a key that was never written reports receiver mode as "off".
	 */
	private static void initPlayingModeCfg(PersonalCfg mPersonalCfg, Context context) {
		if(sp_isSpeaker == null) {
			sp_isSpeaker = context.getSharedPreferences("rcs_sp",
					Context.MODE_MULTI_PROCESS);
		}
		boolean isSpeaker = sp_isSpeaker.getBoolean(SP_KEY_TELE_RECEIVER, true);
		

		LogF.d(TAG, "获取当前听筒模式开关状态 : " + isSpeaker);

		// receiver mode is the opposite of speaker mode
		if (isSpeaker) {
			mPersonalCfg.setTele_receiver("off");
		} else {
			mPersonalCfg.setTele_receiver("on");
		}

	}

	/**
	 * Key name for the intercept switch state; the value used below is read through
	 * DonotDisturbeSetting instead.
	 */
	public static final String SP_KEY_DISTURBING_BLOCK_FLAG = "intercept_switch_state";
	
	public static SharedPreferences sp_interceptSwitchState = null;

	/**
	 * Maps the intercept switch reported by DonotDisturbeSetting to an "on" or "off"
	 * disturbing-block flag on the cfg.
	 */
	private static void initDisturbingBlockCfg(PersonalCfg mPersonalCfg, Context context) {
		boolean interceptSwitchState =
		 DonotDisturbeSetting.DisturbeSP.getInterceptSwitchState(context);

		LogF.d(TAG, "获取当前骚扰拦截开关状态  : " + interceptSwitchState);

		if (interceptSwitchState) {
			mPersonalCfg.setDisturbing_block_flag("on");
		} else {
			mPersonalCfg.setDisturbing_block_flag("off");
		}
	}

	/**
	 * Shows a short Chinese toast for HTTP status 200, 401, 403, 404 or 500; any other code shows
	 * nothing. Must run on a thread with a Looper, as Toast requires.
	 */
	public static void showHint(int resultCode, Context cx) {
		switch (resultCode) {
		case 200:
			Toast.makeText(cx, "请求成功！", Toast.LENGTH_SHORT).show();
			break;
		case 404:
			Toast.makeText(cx, "找不到服务器！", Toast.LENGTH_SHORT).show();
			break;
		case 401:
			Toast.makeText(cx, "没有申请权限！", Toast.LENGTH_SHORT).show();
			break;
		case 403:
			Toast.makeText(cx, "禁止访问！", Toast.LENGTH_SHORT).show();
			break;
		case 500:
			Toast.makeText(cx, "服务器内部错误！", Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
	/**
	 * Preference keys for the lock-screen, full-screen and important-notice notification switches.
	 */
	public static final String SP_NOTIFICATION_WITH_LOCKSCREEN_TAG="cb_notification_with_lockscreen_tag";
	public static final String SP_NOTIFICATION_WITH_FULLSCREEN_TAG="cb_notification_with_fullscreen_tag";
	public static final String SP_NOTIFICATION_WITH_IMPORT_NOTICE_TAG="cb_notification_with_import_notice_tag";
}
