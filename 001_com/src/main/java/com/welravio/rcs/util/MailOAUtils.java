/*
 * Helper routines for mail OA records held by the Conversations provider. They mark messages seen
 * or read, clear conversation unread counts, look up one column of the first message matching a
 * sender number or address, rewrite a display-mode flag in XML text, and can insert a randomly
 * filled message. The update methods share one pattern: the required flags are always written,
 * access_no or send_address only when non-empty, and box_type only when it is not -1, so -1 leaves
 * box_type unchanged. setXmlValue parses XML text and sets one element to 0 in the parsed tree.
 */
package com.welravio.rcs.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.welravio.rcs.business.model.MailOA;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.business.provider.Conversations;

import java.io.StringReader;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 邮件类的工具类
 *
 */
public class MailOAUtils {

	public static final String TAG = "MailOAUtils";
	
	/**
	 * 去掉UUID的sip协议头
	 * 
	 * @param str
	 * @return
	 */
	private static String formatPA_UUID(String str) {
		// When "sip:" is present, the first four characters are dropped, e.g. "sip:abc" becomes
		// "abc".
		return str.contains("sip:") ? str.substring(4) : str;
	}
	/**
	 * 显示修改为文本显示
	 * @param str
	 * @return
	 */
	public static String replaceDisplayMode(String str){
		String replace = "<DisplayMode>0</DisplayMode>";
		// Null or empty input, or text without the DisplayMode 0 element, comes back unchanged.
		// Otherwise every occurrence is switched, e.g. "<a><DisplayMode>0</DisplayMode></a>"
		// becomes "<a><DisplayMode>1</DisplayMode></a>".
		if(!TextUtils.isEmpty(str) && str.contains(replace)){
			String content = str.replace("<DisplayMode>0</DisplayMode>", "<DisplayMode>1</DisplayMode>");
			return content;
		}
		return str;
	}
	
	/**
	 * 获取当前Uri的id
	 * @param uri
	 * @return
	 */
	public static int getIdFromUri(Uri uri) {
		assert(uri != null);
		// The last path segment is parsed as a long and narrowed to int by the cast.
		return (int)ContentUris.parseId(uri);
	}

	public static void updateSeen(Context context, String address, String accessNo, int boxType) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("seen", 1);
		if (!TextUtils.isEmpty(accessNo)) {
			values.put("access_no", accessNo);
		}
		if (boxType != -1) {
			values.put("box_type", boxType);
		}
		String selection = "address=?";
		// The formatted selection reads "address=? AND seen<>1", so rows already seen are skipped
		// and read is left as it is.
		selection += String.format(" AND %s<>1", "seen");
		resolver.update(Conversations.MailOA.CONTENT_URI, values, selection, new String[] { String.valueOf(address) });
	}
	
	/**
	 * 设为已读
	 * @param context
	 * @param address
	 */
	public static void updateSeenRead(Context context, String address, String accessNo, int boxType) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("seen", 1);
		// Unlike updateSeen, this also sets read, in the same pass over the unseen rows of the
		// address.
		values.put("read", 1);
		if (!TextUtils.isEmpty(accessNo)) {
			values.put("access_no", accessNo);
		}
		if (boxType != -1) {
			values.put("box_type", boxType);
		}
		String selection = "address=?";
		selection += String.format(" AND %s<>1", "seen");
		resolver.update(Conversations.MailOA.CONTENT_URI, values, selection, new String[] { String.valueOf(address) });
	}

	/**
	 * 将该地址中type为1的消息设为已读
	 * @param context
	 * @param address
	 */
	public static void updateSeenReadByText(Context context, String address, String accessNo, int boxType) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("seen", 1);
		values.put("read", 1);
		if (!TextUtils.isEmpty(accessNo)) {
			values.put("access_no", accessNo);
		}
		if (boxType != -1) {
			values.put("box_type", boxType);
		}
		String selection = "address=?";
		selection += String.format(" AND %s<>1", "seen");
		// Adds "type='1'" to the clause as a quoted literal, so only type 1 rows among the unseen
		// ones of the address change.
		selection += " AND " + String.format("%s='%s'",  "type", 1);
		resolver.update(Conversations.MailOA.CONTENT_URI, values, selection, new String[] { String.valueOf(address) });
	}
	
	/**
	 * 只标为已读
	 * @param context
	 * @param id
	 */
	public static void updateRead(Context context, long id, String accessNo, int boxType) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("read", 1);
		if (!TextUtils.isEmpty(accessNo)) {
			values.put("access_no", accessNo);
		}
		if (boxType != -1) {
			values.put("box_type", boxType);
		}
		// The id is formatted straight into the clause, e.g. "_id='42'" for id 42, with no bound
		// arguments; seen is left untouched.
		String selection = String.format("_id='%s'", id);
		resolver.update(Conversations.MailOA.CONTENT_URI, values, selection, null);
	}
	/**
	 * 将该会话的未读数清零
	 * @param context
	 * @param address
	 */
	public static void updateUnreadCount(Context context, String address, String sendAddress, int boxType) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("unread_count", 0);
		if (!TextUtils.isEmpty(sendAddress)) {
			values.put("send_address", sendAddress);
		}
		if (boxType != -1) {
			values.put("box_type", boxType);
		}
		// Clears only the conversation row of the given address; send_address and box_type follow
		// the shared optional rules.
		String selection = "address=?";
		resolver.update(Conversations.MailOAConversation.CONTENT_URI, values, selection, new String[] { String.valueOf(address) });
	}
	/**
	 * 所有会话未读数清零
	 * @param context
	 */
	public static void updateMailOAConversation(Context context){
		if (context == null)
			return ;
		ContentValues values = new ContentValues();
		values.put("unread_count", 0);
		ContentResolver cr = context.getContentResolver();
		// A null selection puts no row filter into the call.
		cr.update(Conversations.MailOAConversation.CONTENT_URI, values, null, null);
	}

	/**
	 * 根据发件人号码在OA会话里面查询accessNo
	 * @param context
	 * @param fromNumber
	 * @return
	 */
	public static String getAccessOnByNumber(Context context, String fromNumber){
		String accessNo = null;
		if(context != null){
			ContentResolver contentResolver = context.getContentResolver();
			Cursor cursor = contentResolver.query(Conversations.MailOA.CONTENT_URI,
					new String[] { "access_no" },
					"from_number=?",
					new String[] { String.valueOf(fromNumber) }, null);
			if(cursor != null){
				try {
					if(cursor.moveToFirst()){
						accessNo = cursor.getString(cursor.getColumnIndex("access_no"));
					}
				} finally{
					cursor.close();
				}
			}
		}
		
		return accessNo;
	}
	/**
	 * 根据发件人号码在OA会话里面查询fromAddress
	 * @param context
	 * @param fromNumber
	 * @return
	 */
	public static String getAddressByNumber(Context context, String fromNumber){
		String address = null;
		if(context != null){
			ContentResolver contentResolver = context.getContentResolver();
			Cursor cursor = contentResolver.query(Conversations.MailOA.CONTENT_URI,
					new String[] { "from_address" },
					"from_number=?",
					new String[] { String.valueOf(fromNumber) }, null);
			if(cursor != null){
				try {
					if(cursor.moveToFirst()){
						// As above, only the first matching row is read, here its from_address.
						address = cursor.getString(cursor.getColumnIndex("from_address"));
					}
				} finally{
					cursor.close();
				}
			}
		}
		
		return address;
	}
	/**
	 * 根据地址在OA会话里面查询fromNumber
	 * @param context
	 * @param address
	 * @return
	 */
	public static String getNumberByAddress(Context context, String address){
		String fromNumber = null;
		if(context != null){
			ContentResolver contentResolver = context.getContentResolver();
			Cursor cursor = contentResolver.query(Conversations.MailOA.CONTENT_URI,
					new String[] { "from_number" },
					"address=?",
					new String[] { String.valueOf(address) }, null);
			if(cursor != null){
				try {
					if(cursor.moveToFirst()){
						// This lookup runs the other way, from address to from_number, with the
						// same first-row rule.
						fromNumber = cursor.getString(cursor.getColumnIndex("from_number"));
					}
				} finally{
					cursor.close();
				}
			}
		}
		
		return fromNumber;
	}
	/**
	 * 测试代码 随机生成一条OA消息插入本地
	 */
	public static void temp(Context context) {
		MailOA mailOA = new MailOA();
		String[] back = {"13800000000@mail.example", "13811111111", "15500000001", "15500000002"};
		Random random = new Random();
		// One of four fixed addresses is picked at random and used as address and sender number.
		// One random id below 100000000 fills both message id and mail id before MessageUtils
		// stores it.
		int n = random.nextInt(4);
		mailOA.setAddress(back[n]);
		String msgId = ("" + random.nextInt(100000000));
		mailOA.setMsgId(msgId);
		mailOA.setMailId(msgId);
		mailOA.setFromNumber(back[n]);
		mailOA.setSeen(0);
		mailOA.setRead(0);
		mailOA.setStatus(2);
		mailOA.setDate(System.currentTimeMillis());
		mailOA.setType(1);
		mailOA.setBody(" ");
		mailOA.setMailTitle("");
		mailOA.setMailSummary("");
		mailOA.setFromAddress("xxxxxl@139.com");
		mailOA.setSendTime(System.currentTimeMillis());
		mailOA.setAttachedCount("");
		mailOA.setAttachedNameString("");
		MessageUtils.insertMailOA(context, mailOA);
	}
	/**
	 * 将xml中指定标签的第一个元素的值设为0
	 */
	public static void setXmlValue(String tagName, String value) {
		Long st = System.currentTimeMillis();

		StringReader read = null;
		InputSource source = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Entity references are kept as nodes rather than expanded during parsing.
		factory.setExpandEntityReferences(false);

			try {
				read = new StringReader(value);
				// 创建一个InputSource对象
				source = new InputSource(read);
				// 创建DocumentBuilder对象
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document doc = builder.parse(source);
				Element rootElement = doc.getDocumentElement();
				// getElementsByTagName on the root searches its descendants in document order, so
				// only the first match below the root is changed; the root itself is never
				// matched.
				NodeList list = rootElement.getElementsByTagName(tagName);
				int len = list.getLength();
				LogF.d(TAG, "len = " + len);
				if (len > 0) {
					Element e = (Element) list.item(0);
					LogF.d(TAG, "键名: " + e.getNodeName() + "|键值: "
							+ e.getFirstChild().getNodeValue() + "|传入值: "
							+ "0");

					// The element's text becomes "0" whatever it held before, e.g. <Flag>5</Flag>
					// turns into <Flag>0</Flag> in the parsed tree.
					e.setTextContent("0");
					LogF.d(TAG, "设置之后,value: " + e.getFirstChild().getNodeValue());
				}
				
				LogF.d(TAG, "DOM方式耗时："+(System.currentTimeMillis() - st));
			} catch (Exception e) {
				LogF.e(TAG, e.toString());
			}
	}

	/**
	 * 获取指定地址（address）最后一条未读消息
	 * @param context
	 * @param numAddress
	 * @return
	 */
	public static Message getLastMessage(Context context, String numAddress) {
		Message msg = null;
		if (context == null || StringUtil.isEmpty(numAddress)) {
			return msg;
		}
		ContentResolver contentResolver = context.getContentResolver();

		String selection = "address=?";
		selection = selection + " AND seen=0";

		Cursor cursor = contentResolver.query(Conversations.MailOA.CONTENT_URI,
				new String[] { "address", "timestamp" },
				selection, new String[] { numAddress }, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					String address = cursor.getString(0);
					long time = cursor.getLong(1);

					// Only address and timestamp are filled. Null is returned for a null context,
					// an empty address or no unseen row.
					msg = new Message();
					msg.setAddress(address);
					msg.setTimestamp(time);
				}
			} finally {
				cursor.close();
			}
		}
		return msg;
	}
}
