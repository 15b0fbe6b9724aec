/*
 * Keeps the user's personal settings document and service switch list in step with a server
 * through XCAPRequestUtils requests, and mirrors the results into local SharedPreferences. Fetches
 * parse the returned XML with XmlPullParser or Jsoup. A full personal document is handed to
 * PersonalCfgUtils.updateLocalPersonalCfg, and the service list's "139邮箱" switch is stored as a
 * boolean. Updates build small XML fragments plus a node selector that starts with "/~~", and call
 * back to the UI with a success flag and a code. One shared instance holds the first Context it
 * was given, and static preference handles and a static change listener are shared across calls.
 */
package com.welravio.rcs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import com.chinamobile.rcs.contacts.config.SyncSP;
import com.welravio.rcs.business.http.XCAPRequestUtils;
import com.welravio.rcs.business.http.XCAPResponse;
import com.ixvono.business.model.GroupMessageDnd;
import com.ixvono.business.model.Message1V1Dnd;
import com.welravio.rcs.business.model.PersonalCfg;
import com.welravio.rcs.business.model.ServiceCfg;
import com.cmcc.cmrcs.android.ui.utils.ServiceCfgUtils;
import com.welravio.rcs.business.provider.Conversations;
import com.example.native_friend_apk_service.util.NetworkStatus;
import com.obvalin.redpaper.utils.LogF;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ManagePersonalCfg {

	private static final String TAG = "ManagePersonalCfg";
	/**
	 * Single shared instance, created lazily by getInstance and never replaced afterwards.
	 */
	private static ManagePersonalCfg managePersonalCfg = null;
	private Context mContext;
	private String terminalAndVersions = "";
	private String PersonalCfgFileName = "S-CAB-UP.xml";
	private String ServiceCfgFileName = "service-list.xml";

	/**
	 * Handle to the "switchstate" preferences, set in init and also lazily recreated in
	 * saveServiceCfg and getServiceDataList before they read or write the mail switch.
	 */
	public static SharedPreferences mSharedPreferences = null;
	public static SharedPreferences sp_isSpeaker = null;
	public static SharedPreferences sp_contactBackUpSetting = null;// 通讯录自动备份设置
	
	/**
	 * Non-null only between listenPersonalCfgChange and disListenPersonalCfgChange, and
	 * parseResponseBody uses that to tell whether listening is active.
	 */
	private static PersonalCfgSPChangeListener onSharedPreferenceChangeListener = null;
	
	/**
	 * Negative codes passed to UiCallback.onResult when no HTTP status exists, so they cannot
	 * clash with real response codes.
	 */
	public static final int NetworkError = -1;
	public static final int NetworkTimeout = -2;

	private ManagePersonalCfg(Context context) {
		mContext = context;
		init();
	}

	/**
	 * Only the Context from the first call is kept; later calls return the same instance and
	 * ignore their argument.
	 */
	public static ManagePersonalCfg getInstance(Context context) {
		if (null == managePersonalCfg)
			managePersonalCfg = new ManagePersonalCfg(context);
		return managePersonalCfg;
	}

	private void init() {
		mSharedPreferences = mContext.getSharedPreferences("switchstate",Context.MODE_MULTI_PROCESS);
		// Sent with every request below, e.g. version code 100 gives "APP/100".
		terminalAndVersions = "APP/" + AndroidUtil.getVersionCode(mContext);
	}
	
	/**
	 *  开始监听个人配置信息改变
	 */
	public void listenPersonalCfgChange() {
		LogF.d(TAG, "开始监听个人配置信息改变！");
		// The listener and both preference handles are created only when null, so repeated calls
		// reuse the same listener object instead of adding new ones.
		if(onSharedPreferenceChangeListener==null){
			onSharedPreferenceChangeListener = new PersonalCfgSPChangeListener(mContext);
		}
		//监听拨号应用键盘的声音震动设置
		if(sp_isSpeaker == null){
			sp_isSpeaker = mContext.getSharedPreferences("rcs_sp",Context.MODE_MULTI_PROCESS);
		}
		// The same listener watches both preference files, "rcs_sp" and the one from SyncSP.getSP.
		sp_isSpeaker.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
		
		//通讯录自动备份设置
		if(sp_contactBackUpSetting == null){
			sp_contactBackUpSetting = SyncSP.getSP(mContext);
		}
		sp_contactBackUpSetting.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
	}
	/**
	 *  取消监听个人配置信息改变
	 */
	public void disListenPersonalCfgChange() {
		LogF.d(TAG, "取消监听个人配置信息改变！");
		// Only acts if a listener exists, so calling this twice, or before
		// listenPersonalCfgChange, does nothing.
		if(onSharedPreferenceChangeListener!=null){
			
			if(sp_isSpeaker != null) {
				sp_isSpeaker.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
				// Clearing the handles makes the next listenPersonalCfgChange fetch them again
				// before registering.
				sp_isSpeaker = null;
			}
			if(sp_contactBackUpSetting != null) {
				sp_contactBackUpSetting.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
				sp_contactBackUpSetting = null;
			}
			onSharedPreferenceChangeListener = null;
		}
	}

	/**
	 * 添加 个人配置信息
	 * 
	 * @param contents
	 */
	public void putPersonalCfg(byte[] contents) {
		// Uploads a whole personal document; on status 201 the returned ETag is saved under key
		// "Etag", and any other status is only logged.
		XCAPRequestUtils.doXCAPRequest(mContext, PersonalCfgFileName, 2, contents, null, terminalAndVersions, new XCAPRequestUtils.OnXCAPResponse() {
					@Override
					public void onXCAPResponse(XCAPResponse response) {
						switch (response.getCode()) {
						case 201:
							String eTag = response.getEtag();
							SharedPreferences.Editor editor = mContext.getSharedPreferences("ETAG_VALUE", Context.MODE_PRIVATE).edit();
							editor.putString("Etag", eTag);
							editor.commit();
							break;
						default:
							LogF.e(TAG, "服务器内部错误");
							break;
						}
					}

					@Override
					public void onXCAPFailure(Call call, IOException e) {
						
					}
				});
	}

	/**
	 * 拉取 个人差异配置
	 * 
	 * @param contents
	 */
	public void putDiffPersonalCfg(byte[] contents) {
		// Sends the given bytes and, on status 200, passes the body to pullXmlDiffPersonalCfg; 304
		// and 500 are only logged.
		XCAPRequestUtils.doXCAPRequest(mContext, PersonalCfgFileName, 13, contents, null, terminalAndVersions, new XCAPRequestUtils.OnXCAPResponse() {
					@Override
					public void onXCAPResponse(XCAPResponse response) {
						LogF.d(TAG, "个人差异获取结果=" + response.toString());
						if (response == null) {
							LogF.e(TAG, " 没有返回");
							return;
						}
						switch (response.getCode()) {
						case 200:
							// 解析 返回的 xml
							pullXmlDiffPersonalCfg(response);
							break;
						case 304:
							LogF.e(TAG, "文档没有变化");
							break;
						case 500:
							LogF.e(TAG, "服务器内部错误");
							break;
						default:
							break;
						}
					}
					@Override
					public void onXCAPFailure(Call call, IOException e) {
						
					}
				});
	}
	
	/**
	 * 解析 个人差异配置
	 * 
	 * @param response
	 */
	private void pullXmlDiffPersonalCfg(XCAPResponse response) {
		// 解析 Xml
		try {
			ResponseBody body = response.getBody();
			long contentLength = body.contentLength();
			// OkHttp reports -1 when the length is unknown, so only a body declared as zero bytes
			// is skipped here; a body of unknown length is still parsed.
			if (contentLength == 0) {
				LogF.e(TAG, " 为null ！！");
				return;
			}
			InputStream inputStream = body.byteStream();
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(inputStream, "utf-8");

			// Walks the pull events, remembering the last setting tag seen in nodeName so that the
			// following TEXT event goes to the right setter on the current PersonalCfg.
			int rcsQri = parser.getEventType();
			String nodeName = null;
			PersonalCfg sfPersonalCfgData = null;
			List<PersonalCfg> sfDataList = null;// 个人配置列表
			while (rcsQri != XmlPullParser.END_DOCUMENT) {
				switch (rcsQri) {
				case XmlPullParser.START_DOCUMENT:
					sfDataList = new ArrayList<PersonalCfg>();
					break;
				case XmlPullParser.START_TAG:
					if ("xd:document".equals(parser.getName())) {
						String string0 = parser.getAttributeValue(0);
						String string1 = parser.getAttributeValue(1);
						String string2 = parser.getAttributeValue(2);
					} else if ("xd:replace".equals(parser.getName())) {// 替换标签
						// Each xd:replace element starts a fresh PersonalCfg, which collects the
						// settings found inside it until its end tag.
						sfPersonalCfgData = new PersonalCfg();
					} else if ("sel".equals(parser.getName())) { // 被替换的标签
					} else if ("dial-keypad-tone".equals(parser.getName())) {
						nodeName = "dial-keypad-tone";
					} else if ("auto-backup-flag".equals(parser.getName())) {
						nodeName = "auto-backup-flag";
					} else {
						nodeName = null;
					}
					break;
				case XmlPullParser.END_TAG:
					// On the closing xd:replace the finished object goes into the list, and the
					// slot is cleared for the next replace block.
					if ("xd:replace".equals(parser.getName())) {
						sfDataList.add(sfPersonalCfgData); // 添加配置对象
						sfPersonalCfgData = null; // 将配置对象置空，来进行下一次获取
					}
					// Cleared on every end tag so that whitespace text between elements is not
					// taken as a setting value.
					nodeName = null;
					break;
				case XmlPullParser.TEXT:
					if (nodeName != null) {
						if ("dial-keypad-tone".equals(nodeName)) {
							sfPersonalCfgData.setDial_keypad_tone(parser.getText());
						} else if ("auto-backup-flag".equals(nodeName)) {
							sfPersonalCfgData.setAuto_backup_flag(parser.getText());
						}
					}
					break;
				}// end_swith
				rcsQri = parser.next();
			}// end while

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 修改个人配置表里的一项 群消息免打扰
	 * 
	 * @param conId
	 * @param name
	 * @param isMessageDnd
	 * @param callback
	 */
	public void updateGroupMessageDnd(String conId, String name, String isMessageDnd, final UiCallback callback) {
		// Nothing is sent and the callback is never invoked when no group id is found for conId.
		String groupId = getGroupId(conId);
		if(!TextUtils.isEmpty(groupId)){
			
			final String xml = buildGroupMessageDndXml(groupId, name, isMessageDnd);
			// For group id "g1" the selector ends in group[@group-id="g1"], so only that group's
			// entry is replaced.
			updateConfigWithUiCallback(xml.getBytes(), "/~~/s-cab-upp/person-settings/app/messages/group-message-dnd/group" + String.format("[@group-id=\"%s\"]", groupId), callback);
		}
	}
	
	/**
	 *  更新个人配置表，带有UI回调
	 * @param xml
	 * @param  selector 需要更新的节点路径
	 * @param callback 回调接口
	 */
	private void updateConfigWithUiCallback(byte[] xml,String selector, final UiCallback callback){
		// Every update made through this method uses request type 4 against the personal document.
		final int status = 4;
		XCAPRequestUtils.doXCAPRequest(mContext, PersonalCfgFileName, status,xml, selector, terminalAndVersions, new XCAPRequestUtils.OnXCAPResponse() {

					@Override
					public void onXCAPResponse(XCAPResponse response) {
						// Status 200 stores the new ETag and reports success; every other status
						// reports failure with the raw code, so callers can tell server errors
						// apart.
						int code = response.getCode();
						switch (code) {
						case 200:
							// 如果返回值正常 保存服务器新生成的 ETag 值
							String eTag = response.getEtag();
							SharedPreferences.Editor editor = mContext.getSharedPreferences("ETAG_VAlUE",Context.MODE_PRIVATE).edit();
							editor.putString("Etag", eTag);
							editor.commit();
							
							if(callback!=null){
								callback.onResult(true, code);
							}
							break;
						default:
							LogF.e(TAG, "服务器内部错误");
							if(callback!=null){
								callback.onResult(false, code);
							}
							break;
						}
					}
					@Override
					public void onXCAPFailure(Call call, IOException e) {
						// Transport failures become NetworkTimeout (-2) for a socket timeout and
						// NetworkError (-1) otherwise.
						int code = NetworkError;
						if(e instanceof SocketTimeoutException) code = NetworkTimeout;
						if(callback!=null){
							callback.onResult(false, code);
						}
					}
				});
	}
	
	/**
	 *  更新个人配置一项（如：通知栏显示方式；悄然接收的时间），带有UI回调
	 * @param selectorTag 需要更新的节点
	 * @param value	更新的值
	 * @param callback	回调接口
	 */
	public void updatePersonalCfgWithUiCallback(String selectorTag,String value ,UiCallback callback){
		// For selectorTag "time" and value "1" the body is "<time>1</time>", sent to the
		// my-message-dnd time node.
		String xml = String.format("<%s>%s</%s>",  selectorTag,  value,  selectorTag);
		String selector = getSelectorByNodeName(selectorTag);
		updateConfigWithUiCallback(xml.getBytes(), selector, callback);
	}

	/**
	 * Only "displaymsg-indetailed" and "time" map to a path; any other name yields an empty
	 * selector.
	 */
	private String getSelectorByNodeName(String nodeName){
		String selector = "";
		if(nodeName.equals("displaymsg-indetailed")){//通知栏显示方式
			selector = "/~~/s-cab-upp/person-settings/app/ios/notification-bar/displaymsg-indetailed";
		}else if(nodeName.equals("time")){//悄然接收的时间
			selector = "/~~/s-cab-upp/person-settings/app/messages/my-message-dnd/time";
		}
		return selector;
	}
	
	/**
	 * flag 是否是静音消息 1 或 0 ，on 或 off
	 * 
	 * @param flag 1 或 on
	 * 
	 */
	private String buildGroupMessageDndXml(String groupId, String name, String flag) {
		// Group id "g1", name "n" and flag "1" give <group
		// group-id="g1"><group-name>n</group-name><flag>1</flag></group>; the values go in as
		// given.
		StringBuffer sb = new StringBuffer();
		sb.append("<group group-id=\"" + groupId + "\">")
				.append("<group-name>").append(name).append("</group-name>")
				.append("<flag>").append(flag).append("</flag>")
				.append("</group>");
		return sb.toString();
	}

	/**
	 * 查询群聊conId 的群聊Id
	 * 
	 * @param conId
	 * @return
	 */
	private String getGroupId(String conId) {
		// Returns the identify column of the first group conversation whose address equals conId,
		// or null when conId is empty, no row matches, or the query throws; the cursor is always
		// closed in finally.
		String return_string = null;
		if (!TextUtils.isEmpty(conId)) {
			Cursor c = null;
			try {
				c = mContext.getContentResolver().query(Conversations.GroupConversation.CONTENT_URI, new String[] { "identify" }, "address=?", new String[] { conId }, null);
				if (c != null) {
					// 给位置移到第一条数据
					if (c.moveToFirst()) {
						int coulumnIndex = c.getColumnIndex("identify");
						return_string = c.getString(coulumnIndex);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return return_string;
	}

	/**
	 * 修改个人配置 一对一消息免打扰
	 * 
	 * @param conId
	 * @param flag
	 * @param callback
	 */
	public void update1V1MessageDnd(String conId, String flag, final UiCallback callback) {
		// Numbers that RcsNumberUtils accepts as phone numbers get "tel:+86" before their
		// normalized form; any other id just gets "tel:" in front.
		if(RcsNumberUtils.isPhoneNum(conId)){
			conId = "tel:+86"+NetworkStatus.normalizeNumber(conId);
		}else{
			conId = "tel:"+conId;
		}
		
		final String xml = build1V1MessageDndXml(conId, flag);
		// The same contact id is used both in the body and in the selector predicate, e.g.
		// contact[@contact-id="tel:x"], so the server replaces exactly that contact entry.
		updateConfigWithUiCallback(xml.getBytes(), "/~~/s-cab-upp/person-settings/app/messages/v1-message-dnd/contact"+ String.format("[@contact-id=\"%s\"]", conId), callback);
	}
	
	/**
	 * 勿扰模式 flag 是否是静音消息, 1 或 0 ，on 或 off
	 * @param flag 1 或 on
	 */
	private String build1V1MessageDndXml(String conId, String flag) {
		// Contact id "tel:x" and flag "1" give <contact
		// contact-id="tel:x"><flag>1</flag></contact>.
		StringBuffer sb = new StringBuffer();
		sb.append("<contact contact-id=\"" + conId + "\">")
				.append("<flag>").append(flag).append("</flag>")
				.append("</contact>");
		return sb.toString();
	}
	
	/**
	 * 悄然接收，暂存到云
	 * 设置我对其它人的消息免打扰
	 * @param flag
	 * @param time
	 */
	public void updateNoticeQuietly(String flag, String time,final UiCallback callback){
		// Replaces the whole my-message-dnd node, setting flag and time together in one request.
		updateConfigWithUiCallback(
				String.format("<my-message-dnd><flag>%s</flag><time>%s</time></my-message-dnd>", flag, time).getBytes(),
				"/~~/s-cab-upp/person-settings/app/messages/my-message-dnd", 
				callback);
		
	}
	
	
    /**
     * 修改个人配置表里的一项
     * 
     * @param nodeName
     * @param content
     */
    public void updatePersonalCfg(String nodeName, String content) {
    	// Wraps content in an element named after the node, e.g. ("archive", "1") gives
    	// "<archive>1</archive>", then the byte overload works out where that node sits.
    	String nodeContent = "<" + nodeName + ">" + content + "</" + nodeName + ">";
    	updatePersonalCfg(nodeName, nodeContent.getBytes());
    }

    /**
     * 修改个人配置表里的一项
     * 
     * @param optionName 为修改项的节点名称
     * @param content    为修改的根节点内容，需要指定的xml格式 
     */
	public void updatePersonalCfg(final String optionName, final byte[] content) {
		// The selector is taken from the local document built by PersonalCfgUtils, so the node
		// must exist there for a full path to be found.
		PersonalCfg personalCfg = PersonalCfgUtils.initPersonalCfg(mContext);

		byte[] personalCfgSerlizer = PersonalCfgUtils.personalCfgSerialize(personalCfg);
		ByteArrayInputStream bais = new ByteArrayInputStream(
				personalCfgSerlizer);
		try {
			StringBuffer path = new StringBuffer("/~~");
			// Jsoup's HTML parser wraps the XML in html and body elements, which is why the path
			// is built upward only until body is reached.
			Document document = Jsoup.parse(bais, "utf-8", "");
			Element body = document.body();
			
			LogF.d(TAG, " ~~~~~~~~~~ document.body() : " + document.body().nodeName());
			Elements elements = body.getAllElements();
			
			LogF.d(TAG, " ~~~~~~~~~~ elements.size : " + elements.size());
			
			Element targetNode = null;
			// The loop does not stop at the first match, so when several elements share optionName
			// the last one in document order is used.
			for (int i = 0; i < elements.size(); i++) {
				LogF.d(TAG, " ~~~~~~~~~~ nodeName : " + i + " -- " + elements.get(i).nodeName());
				if(optionName.equals(elements.get(i).nodeName())){
					targetNode = elements.get(i);
				}
			}
			if(targetNode!=null){
				// 从目标节点向上拼出带属性的节点路径
				while(targetNode != body){
					List<Attribute> dataset = targetNode.attributes().asList();
					LogF.d(TAG, " ~~~~~~~~~~ dataset.size : " + dataset.size());
					String attrString = "";
					for (Attribute attr : dataset) {
						String key = attr.getKey();
						String value = attr.getValue();
						
						// Namespace declarations are left out of the selector; every other
						// attribute becomes a predicate, e.g. group-id="g1" adds [@group-id="g1"].
						if("xmlns".equals(key)||"xmlns:sf".equals(key)||"xmlns:xsi".equals(key)){}
						else{
							attrString += "[@" + key + "=\"" +  value + "\"]";
						}
						LogF.d(TAG, " ~~~~~~~~~~ attrString : " + attrString);
					}
					path.insert("/~~".length(), "/" + targetNode.nodeName() + attrString);
					targetNode = targetNode.parent();
					LogF.d(TAG, " ~~~~~~~~~~ targetNode.nodeName : " + targetNode.nodeName());
				}
				
			}
			// When no element matched, the selector stays just "/~~".
			final String selector = path.toString();
			LogF.d(TAG, " ~~~~~~~~~~ content : " + content.length);
			XCAPRequestUtils.doXCAPRequest(mContext, PersonalCfgFileName, 4, content, selector, terminalAndVersions, new XCAPRequestUtils.OnXCAPResponse() {
						@Override
						public void onXCAPResponse(XCAPResponse response) {
							switch (response.getCode()) {
							case 200:
								// 如果返回值正常 保存服务器新生成的 ETag 值
								String eTag = response.getEtag();
								SharedPreferences.Editor editor = mContext.getSharedPreferences("ETAG_VAlUE",Context.MODE_PRIVATE).edit();
								editor.putString("Etag", eTag);
								editor.commit();
								break;
							default:
								LogF.e(TAG, "服务器内部错误");
								break;
							}
						}

						@Override
						public void onXCAPFailure(Call call, IOException e) {
							
						}
					});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询个人配置
	 */
	public void getPersonalCfg() {
		// Fetches the personal document: 200 parses it into local settings, and 404 uploads the
		// local document built by PersonalCfgUtils, so the first fetch for a new account creates
		// the server copy.
		XCAPRequestUtils.doXCAPRequest(mContext, PersonalCfgFileName, 3, null, null, terminalAndVersions, new XCAPRequestUtils.OnXCAPResponse() {
					@Override
					public void onXCAPResponse(XCAPResponse response) {
						switch (response.getCode()) {
						case 200:
							parseResponseBody(response); // 查询成功
							break;
						case 404:
							// 如果 文件不存在
							byte[] personalCfgByte = PersonalCfgUtils.getPersonalCfgByte(mContext);
							putPersonalCfg(personalCfgByte);
							break;
						default:
							LogF.d(TAG, "response.getCode() : "+response.getCode());
							break;
						}
					}

					@Override
					public void onXCAPFailure(Call call, IOException e) {
						
					}
				});
	}

	

	/**
	 * 更新本地 个人配置xml
	 * 
	 * @param response
	 */
	private void parseResponseBody(XCAPResponse response) {
		try {
			ResponseBody body = response.getBody();
			// As in the diff parser, only a declared zero length stops parsing; -1 (unknown) goes
			// on.
			long contentLength = body.contentLength();
			if (contentLength == 0) {
				LogF.e(TAG, " 个人配置信息 为null ！！");
				return;
			}
			InputStream inputStream = body.byteStream();
			PersonalCfg personalCfg = new PersonalCfg();
			Document document = Jsoup.parse(inputStream, "utf-8", "");
			// Jsoup's Elements.text() joins the text of every matching tag with spaces, so a tag
			// that appears more than once yields one combined string.
			personalCfg.setArchive(document.getElementsByTag("archive").text());
			personalCfg.setAuto_backup_flag(document.getElementsByTag("auto-backup-flag").text());
			personalCfg.setAuto_backup_freq(document.getElementsByTag("auto-backup-freq").text());
			personalCfg.setAuto_backup_only_wifi(document.getElementsByTag("auto-backup-only-wifi").text());
			personalCfg.setDial_keypad_tone(document.getElementsByTag("dial-keypad-tone").text());
			personalCfg.setDial_keypad_vibration(document.getElementsByTag("dial-keypad-vibration").text());
			personalCfg.setDisplaymsg_indetailed(document.getElementsByTag("displaymsg-indetailed").text());// 通知栏显示方式
			// Only a flag directly under my-message-dnd is kept, so the group and contact flags
			// elsewhere in the document are not mistaken for it; if several qualify the last one
			// wins.
			Elements flags = document.getElementsByTag("flag");
			for (Element flag : flags) {
				Element parent = flag.parent();
				if("my-message-dnd".equals(parent.nodeName())){
					personalCfg.setFlag(flag.text());
				}
			}
			
			// "time" is matched anywhere in the document, not only under my-message-dnd.
			personalCfg.setTime(document.getElementsByTag("time").text());//悄然接收 暂存云--时间
			personalCfg.setTele_receiver(document.getElementsByTag("tele-receiver").text());
			personalCfg.setVia_vibration(document.getElementsByTag("via-vibration").text());
			personalCfg.setVia_voice(document.getElementsByTag("via-voice").text());

			// Each group element becomes one GroupMessageDnd, taking its id from the group-id
			// attribute and name and flag from direct children only.
			Elements group = document.getElementsByTag("group");
			ArrayList<GroupMessageDnd> groupMessageDndList = new ArrayList<GroupMessageDnd>();
			for (Element element : group) {
				GroupMessageDnd groupMessageDnd = new GroupMessageDnd();
				groupMessageDnd.setGroup_id(element.attr("group-id"));
				Elements children = element.children();
				for (Element childe : children) {
					String tageName = childe.nodeName();
					if ("group-name".equals(tageName)) {
						groupMessageDnd.setGroup_name(childe.text());
					}
					if ("flag".equals(tageName)) {
						groupMessageDnd.setFlag(childe.text());
					}
				}
				groupMessageDndList.add(groupMessageDnd);
			}
			personalCfg.setGroup_message_dnd(groupMessageDndList);

			// Each contact element becomes one Message1V1Dnd with its contact-id attribute and the
			// flag from a direct child.
			Elements contact = document.getElementsByTag("contact");
			ArrayList<Message1V1Dnd> message1v1DndDataList = new ArrayList<Message1V1Dnd>();
			for (Element element : contact) {
				Message1V1Dnd message1v1DndData = new Message1V1Dnd();
				message1v1DndData.setContact_id(element.attr("contact-id"));
				Elements children = element.children();
				for (Element childe : children) {
					String tageName = childe.nodeName();
					if ("flag".equals(tageName)) {
						message1v1DndData.setFlag(childe.text());
					}
				}
				message1v1DndDataList.add(message1v1DndData);
			}
			personalCfg.setMessage_1v1_dnd(message1v1DndDataList);
			
			LogF.d(TAG, "Personal :　" + personalCfg.toString());
			// While listening, the listener is removed for the duration of the local update, so
			// preference changes made by that update are not reported to it, and then registered
			// again.
			if(onSharedPreferenceChangeListener!=null){
				disListenPersonalCfgChange();
				PersonalCfgUtils.updateLocalPersonalCfg(personalCfg, mContext);
				listenPersonalCfgChange();
			}else{
				PersonalCfgUtils.updateLocalPersonalCfg(personalCfg, mContext);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除 个人配置信息
	 */
	public void deletePersonalCfg() {
		// Sends the delete request for the personal document; the response and any failure are
		// ignored.
		XCAPRequestUtils.doXCAPRequest(mContext, PersonalCfgFileName, 5, null, null, terminalAndVersions, new XCAPRequestUtils.OnXCAPResponse() {
					@Override
					public void onXCAPResponse(XCAPResponse response) {
					}

					@Override
					public void onXCAPFailure(Call call, IOException e) {
						
					}
				});
	}

	/**
	 * 查询 所有业务状态配置
	 */
	public void getAllServiceCfg() {
		// Fetches the service list; 200 and 201 both parse it and store the mail switch, while 404
		// is left without action.
		XCAPRequestUtils.doXCAPRequest(mContext, ServiceCfgFileName,14, null, null, terminalAndVersions, new XCAPRequestUtils.OnXCAPResponse() {
					@Override
					public void onXCAPResponse(XCAPResponse response) {
						switch (response.getCode()) {
						case 200:
						case 201:
							// parseServiceCfg returns null when the body is declared empty, and
							// that is logged as "null".
							List<ServiceCfg> serviceCfgList = parseServiceCfg(response);
							LogF.e(TAG, String.valueOf(serviceCfgList));
							// 根据解析出来的数据 保存 邮箱的状态
							saveServiceCfg(serviceCfgList);
							break;
						case 404:

							break;
						default:
							LogF.e(TAG, "服务器内部错误");
							break;
						}
					}

					@Override
					public void onXCAPFailure(Call call, IOException e) {
						
					}
				});
	}

	/**
	 * 解析业务配置文档
	 * 
	 * @param response
	 */
	private List<ServiceCfg> parseServiceCfg(XCAPResponse response) {
		// Returns null when the body is declared empty; otherwise the list is created at
		// START_DOCUMENT and holds every service completed before parsing ended, even if an
		// exception stops it early.
		List<ServiceCfg> sfDataList = null;
		try {
			ResponseBody body = response.getBody();
			long contentLength = body.contentLength();
			if (contentLength == 0) {
				LogF.e(TAG, "订阅信息 为null ！！");
				return sfDataList;
			}

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(body.byteStream(), "UTF-8");
			int eventType = xmlPullParser.getEventType();
			ServiceCfg item = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					sfDataList = new ArrayList<ServiceCfg>();
					break;
				case XmlPullParser.START_TAG:
					// A service element's first attribute is taken as its index, whatever that
					// attribute's name is.
					if (xmlPullParser.getName().equals("service")) {
						String index = xmlPullParser.getAttributeValue(0);
						item = new ServiceCfg();
						item.setIndex(index);
					}

					// nextText reads the element's text and moves the parser to its end tag, so
					// the END_TAG branch then sees name, id or flag, not service.
					if (xmlPullParser.getName().equals("name")&&item != null) {
						item.setName(xmlPullParser.nextText());
					}

					if (xmlPullParser.getName().equals("id")&&item != null) {
						item.setId(xmlPullParser.nextText());
					}
					if (xmlPullParser.getName().equals("flag")&&item != null) {
						item.setFlag(xmlPullParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:

					// A service is added only at its own closing tag, so a service element that
					// never closes is not in the list.
					if (xmlPullParser.getName().equals("service")&&item != null) {
						if(sfDataList != null){
							sfDataList.add(item);
						}
						item = null;
					}
					
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogF.d(TAG, e.toString());
		}
		return sfDataList;
	}

	/**
	 * 根据解析出来的数据 保存 邮箱的状态
	 * 
	 * @param serviceCfgList
	 */
	public void saveServiceCfg(List<ServiceCfg> serviceCfgList) {
		// 查询名字为139邮箱的数据
		if (serviceCfgList != null) {
			for (ServiceCfg serviceCfg : serviceCfgList) {
				// Only the entry named exactly "139邮箱" is used; if several appear, the last one
				// processed decides the stored value.
				if (serviceCfg != null && serviceCfg.getName().equals("139邮箱")) { // 查询到
					String flag = serviceCfg.getFlag();
					if(mSharedPreferences == null)
						mSharedPreferences = mContext.getSharedPreferences("switchstate",Context.MODE_MULTI_PROCESS);
					// Only "on" counts as enabled; any other flag value stores false.
					boolean flagBoolean = (flag.equals("on")?true:false);
					mSharedPreferences.edit().putBoolean("cb_notification_mail_assistant",flagBoolean).commit();
					LogF.d(TAG, "139 flag = " + flagBoolean);
				}
			}
		}
	}

	/**
	 * 修改单项业务开关
	 * 
	 * @param index
	 *            : ServiceCfg索引
	 * @param flag
	 *            ： on(开启)/off(关闭)
	 */
	public void getChangeServiceCfg(int index, String flag, final MailCallBack callback) {
		byte[] getServiceCfgSerlizer = ServiceCfgUtils.getServiceCfgSerlizer(flag);
		// Brackets and quotes are percent-encoded, so index 1 gives
		// service%5B@index=%221%22%5D/flag, i.e. service[@index="1"]/flag in the service list.
		String serviceUrl = ServiceCfgFileName + "/~~/s-cab-upp/service-list/service%5B@index=%22" + index + "%22%5D/flag";

		XCAPRequestUtils.doXCAPRequest(mContext, serviceUrl,15, getServiceCfgSerlizer, null, terminalAndVersions, new XCAPRequestUtils.OnXCAPResponse() {
					@Override
					public void onXCAPResponse(XCAPResponse response) {
						int code = response.getCode();
						// The callback gets every HTTP code before it is sorted, and failures
						// without a response are reported as 500, so callback must not be null.
						callback.onFinish(code);
						switch (code) {
						case 200:
						case 201:
							LogF.e(TAG, "修改成功");
							break;
						case 404:
							break;
						default:
							LogF.e(TAG, "服务器内部错误");
							break;
						}
					}
					@Override
					public void onXCAPFailure(Call call, IOException e) {
						callback.onFinish(500);
					}
				});

	}

	/**
	 * 上传业务配置
	 */
	public void putServiceCfg() {
		// Uploads the list built from the locally stored mail switch; no status changes anything
		// locally.
		byte[] getPutServiceCfgSerlizer = ServiceCfgUtils.getPutServiceCfgSerlizer(mContext, getServiceDataList());

		XCAPRequestUtils.doXCAPRequest(mContext, ServiceCfgFileName, 16, getPutServiceCfgSerlizer, null, terminalAndVersions, new XCAPRequestUtils.OnXCAPResponse() {
					@Override
					public void onXCAPResponse(XCAPResponse response) {
						switch (response.getCode()) {
						case 200:
						case 201:
						case 404:
							break;
						default:
							LogF.e(TAG, "服务器内部错误");
							break;
						}
					}
					@Override
					public void onXCAPFailure(Call call, IOException e) {
						
					}

				});
	}

	/**
	 * Reverse of saveServiceCfg: reads the cb_notification_mail_assistant boolean, false if it is
	 * unset, and turns it into one "139邮箱" entry with index "1" and flag "on" or "off".
	 */
	private List<ServiceCfg> getServiceDataList() {
		List<ServiceCfg> list = new ArrayList<ServiceCfg>();
		if(mSharedPreferences == null)
			mSharedPreferences = mContext.getSharedPreferences("switchstate",Context.MODE_MULTI_PROCESS);
		boolean b = mSharedPreferences.getBoolean("cb_notification_mail_assistant",false);
		String flag = (b ? "on" : "off");
		ServiceCfg serviceCfg = new ServiceCfg();
		serviceCfg.setIndex("1");
		serviceCfg.setName("139邮箱");
		serviceCfg.setFlag(flag);
		list.add(serviceCfg);
		return list;
	}

	/**
	 * Receives the HTTP status of a service switch change, or 500 when the request failed without
	 * a response.
	 */
	public interface MailCallBack{
		void onFinish(int responseCode);
	}
	
	/**
	 * IM UI回调接口
	 */
	public interface UiCallback{
		/**
		 * 回调 
		 * @param isSuccess  true=SUCCESS
		 * @param respCode
		 */
		void onResult(boolean isSuccess, int respCode);
	}
	
}
