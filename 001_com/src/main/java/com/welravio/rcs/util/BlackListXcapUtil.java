/*
 * Keeps the account's call-block list and its intercept on/off flag in step between local storage
 * and a server document named black-list.xml, sending every request through
 * XCAPRequestUtils.doXCAPRequest with a different integer code per operation. A single instance
 * built from the application context fixes the mobile number and the "APP/<versionCode>" string
 * once. syncBlacklist downloads only when no etag is stored for the account. A 404 reply to the
 * download uploads the whole local list with the switch state; a 200 reply stores the etag and
 * writes the parsed numbers and flag locally. Add, remove, flag-change, delete and diff requests
 * ignore their replies.
 */
package com.welravio.rcs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.model.BlackWhite;
import com.chinamobile.rcs.contacts.donotdistrube.utils.DonotDisturbeSetting;
import com.welravio.rcs.business.http.XCAPRequestUtils;
import com.welravio.rcs.business.http.XCAPResponse;
import com.welravio.rcs.core.account.AccountManager2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.ResponseBody;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 黑名单
 */
public class BlackListXcapUtil {
	
	private Context mContext;
	private static BlackListXcapUtil mInstance = null;
	private String terminalAndVersions = "";
	/**
	 * Read once in the constructor, and the instance is never replaced, so every preferences name
	 * and request uses the number that was current at the first getInstance call.
	 */
	private String mobileNo = "";
    private static final String TAG = "BalckListUtil";
	
    private final String KBlacklistFileName = "black-list.xml";
    
	private BlackListXcapUtil(Context context) {
		this.mContext = context.getApplicationContext();
		terminalAndVersions = "APP/" + AndroidUtil.getVersionCode(mContext);
		mobileNo = AccountManager2.getInstance().getMobileNo(mContext);
	}

	/**
	 * The context is used only on the first call; later calls return the existing instance and
	 * ignore their argument.
	 */
	public static BlackListXcapUtil getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new BlackListXcapUtil(context);
		}
		return mInstance;
	}

	/**
	 * 首次执行同步黑名单（本地和服务器端同步）
	 */
	public void syncBlacklist() {
		// With no mobile number there is no per-account preferences file to check, so nothing is
		// synced.
		if (!TextUtils.isEmpty(mobileNo)) {
			// Each account gets its own file, "<mobileNo>_blacklist".
			SharedPreferences preferences = mContext.getSharedPreferences(
					mobileNo + "_blacklist", Context.MODE_PRIVATE);
			String etag = preferences.getString("etag", "");
			// The default "" stands for no stored etag. Once any download or upload has saved an
			// etag, later calls do nothing.
			if (etag.length() == 0) {
				// 没有etag,执行同步,否则不执行
				getBlacklist();
			}
		}
	}

	/**
	 * 上传本地的黑名单数据
	 */
	public void uploadBlacklistData() {
		// Uses the same 0 that saveBlacklist passes to addBlackList, so numbers written by a
		// download are the ones read back here. A null result leaves the list empty.
		List<BlackWhite> blacklists = BlackWhiteListDBManager.queryBlackWhiteList(0);
		List<String> phoneNums = new ArrayList<String>();
		if (blacklists != null) {
			for (BlackWhite blackWhiteList : blacklists) {
				phoneNums.add(blackWhiteList.getPhone());
			}
		}
		boolean interceptSwitchState = DonotDisturbeSetting.DisturbeSP
				.getInterceptSwitchState(mContext);
		// An empty local list makes uploadBlackFile return early, so the switch state is not sent
		// either.
		uploadBlackFile(phoneNums, interceptSwitchState);
	}

	/**
	 * 保存etag到SharedPreferences
	 * @param tag
	 *            etag
	 */
	private void saveEtag(String tag) {
		// 每个账号保存一份
		String spName = mobileNo + "_blacklist";
		SharedPreferences preferences = mContext.getSharedPreferences(spName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("etag", tag);
		// commit writes synchronously, so a syncBlacklist call made after this returns sees the
		// new etag. The file name matches the one syncBlacklist reads.
		editor.commit();
	}

	/**
	 * 上传黑名单
	 *
	 * @param phone
	 *            电话号码
	 * @param isInterceptOn
	 *            是否打开阻断（true：是，false:否）
	 */
	public void uploadBlackFile(String phone, boolean isInterceptOn) {
		// Null or empty input sends nothing. Otherwise the uploaded document holds only this one
		// number.
		if (phone != null && phone.length() != 0) {
			List<String> phoneNums = new ArrayList<String>();
			phoneNums.add(phone);
			uploadBlackFile(phoneNums, isInterceptOn);
		}
	}

	/**
	 * 上传黑名单
	 *
	 * @param phoneNums
	 *            电话号码List
	 * @param isInterceptOn
	 *            是否打开阻断（true：是，false:否）
	 */
	public void uploadBlackFile(List<String> phoneNums, boolean isInterceptOn) {
		if (phoneNums == null || phoneNums.size() == 0) {
			return;
		}

		// 序列化XML
		byte[] bytes = blackListSerialize(phoneNums, isInterceptOn);

		// 请求XCAP
		XCAPRequestUtils.doXCAPRequest( mContext, KBlacklistFileName, 6,
						bytes, null, terminalAndVersions,
						new XCAPRequestUtils.OnXCAPResponse() {
							@Override
							public void onXCAPResponse(XCAPResponse response) {
								int code = response.getCode();
								// Only 200 and 201 store the returned etag. Other codes and
								// failures leave the stored etag unchanged, so syncBlacklist still
								// downloads if none was stored.
								if (code == 200
										|| code == 201) {// 0K
									String etag = response.getEtag();
									saveEtag(etag);
								}
							}

							@Override
							public void onXCAPFailure(Call call, IOException exception) {
							}
						});
	}

	/**
	 * 序列化XML
	 *
	 * @param phoneNums
	 *            电话号码List
	 * @param isInterceptOn
	 *            "on" ->开启阻断来电 "off" ->关闭阻断来电
	 * @return 序列化后的XML字节，失败时为null
	 */
	private byte[] blackListSerialize(List<String> phoneNums,
									  boolean isInterceptOn) {
		byte[] resultArr = null;
		if (phoneNums == null || phoneNums.size() == 0) {
			return resultArr;
		}
		XmlSerializer xmlSerializer = Xml.newSerializer();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			xmlSerializer.setOutput(out, "UTF-8");
			xmlSerializer.startDocument("utf-8", false);
			// For ["123"] with isInterceptOn true, the body is <s-cab-upp
			// ...><disturbing-block><flag>on</flag><black-list><black>123</black></black-list></disturbing-block></s-cab-upp>.
			xmlSerializer.startTag(null, "s-cab-upp");
			// The namespace declarations are written as ordinary attributes with a null namespace,
			// so the serializer emits them exactly as given.
			xmlSerializer.attribute(null, "xmlns",
					"urn:oma:xml:s-cab:user-prefs");
			xmlSerializer.attribute(null, "xmlns:xsi",
					"http://www.w3.org/2001/XMLSchema-instance");
			xmlSerializer.attribute(null, "xmlns:sf",
					"urn:ietf:params:xml:ns:simple-filter");
			xmlSerializer.startTag(null, "disturbing-block");
			xmlSerializer.startTag(null, "flag");
			if (isInterceptOn) {
				xmlSerializer.text("on");
			} else {
				xmlSerializer.text("off");
			}
			xmlSerializer.endTag(null, "flag");
			xmlSerializer.startTag(null, "black-list");
			if (phoneNums != null && phoneNums.size() > 0) {
				for (String phoneNum : phoneNums) {
					xmlSerializer.startTag(null, "black");
					xmlSerializer.text(phoneNum);
					xmlSerializer.endTag(null, "black");
				}
			}
			xmlSerializer.endTag(null, "black-list");
			xmlSerializer.endTag(null, "disturbing-block");
			xmlSerializer.endTag(null, "s-cab-upp");
			xmlSerializer.endDocument();
			xmlSerializer.flush();
			Log.d(TAG, "上传黑名单xml" + out.toString());
			// The bytes are taken after flush, because flush pushes any buffered serializer output
			// into out.
			resultArr = out.toByteArray();
			out.close();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resultArr;
	}

	/**
	 * 增加号码到黑名单
	 * @param phoneNum
	 *            电话号码
	 */
	public void addBlockNumber(String phoneNum) {
		if (phoneNum != null && phoneNum.length() != 0) {
			List<String> phonNums = new ArrayList<String>();
			phonNums.add(phoneNum);
			addBlockNumber(phonNums);
		}
	}

	/**
	 * 增加号码到黑名单
	 * @param phonNums
	 *            电话号码List
	 */
	public void addBlockNumber(List<String> phonNums) {
		if (phonNums == null || phonNums.size() == 0) {
			return;
		}

		// Numbers are appended as-is, so they must not contain XML markup characters. For
		// ["123","456"] the body is <black-list><black>123</black><black>456</black></black-list>,
		// sent with the path of the black-list element.
		StringBuilder builder = new StringBuilder();
		builder.append("<black-list>");
		for (String phoneNum : phonNums) {
			builder.append("<black>").append(phoneNum).append("</black>");
		}
		builder.append("</black-list>");
    	byte[] bytes = builder.toString().getBytes();
		XCAPRequestUtils.doXCAPRequest(mContext, KBlacklistFileName,
				9, bytes, "/~~/s-cab-upp/disturbing-block/black-list",
				terminalAndVersions, new XCAPRequestUtils.OnXCAPResponse() {
					@Override
					public void onXCAPResponse(XCAPResponse response) {
					}

					@Override
					public void onXCAPFailure(Call call, IOException exception) {
					}
				});
	}

	/**
	 * 从黑名单中删除号码
	 * @param phoneNum
	 *            电话号码
	 */
	public void removeBlockNumber(String phoneNum) {
		if (phoneNum != null && phoneNum.length() != 0) {
			List<String> phonNums = new ArrayList<String>();
			phonNums.add(phoneNum);
			removeBlockNumber(phonNums);
		}
	}

	/**
	 * 从黑名单中删除号码
	 * @param phonNums
	 *            电话号码List
	 */
	public void removeBlockNumber(List<String> phonNums) {
		if (phonNums == null || phonNums.size() == 0) {
			return;
		}

		// Builds the same fragment as addBlockNumber; only the request code differs (10 instead of
		// 9). Local storage is not touched here.
		StringBuilder builder = new StringBuilder();
		builder.append("<black-list>");
		for (String phoneNum : phonNums) {
			builder.append("<black>").append(phoneNum).append("</black>");
		}
		builder.append("</black-list>");
    	byte[] bytes = builder.toString().getBytes();
		XCAPRequestUtils.doXCAPRequest(mContext, KBlacklistFileName,
				10, bytes, "/~~/s-cab-upp/disturbing-block/black-list",
				terminalAndVersions, new XCAPRequestUtils.OnXCAPResponse() {
					@Override
					public void onXCAPResponse(XCAPResponse response) {
					}

					@Override
					public void onXCAPFailure(Call call, IOException exception) {
					}
				});
	}

	/**
	 * 修改阻断来电
	 */
	public void modifyBlockSetting(boolean isOn) {
		// true gives "<flag>on</flag>" and false gives "<flag>off</flag>", sent to the flag
		// element's path. The locally saved switch state is not changed.
		String flag = String.format("<flag>%s</flag>", isOn?"on":"off");
		byte[] bytes = flag.getBytes();
		XCAPRequestUtils.doXCAPRequest(mContext, KBlacklistFileName,
				11, bytes, "/~~/s-cab-upp/disturbing-block/flag",
				terminalAndVersions, new XCAPRequestUtils.OnXCAPResponse() {
					@Override
					public void onXCAPResponse(XCAPResponse response) {
					}

					@Override
					public void onXCAPFailure(Call call, IOException exception) {
					}
				});
		
	}
	
	
	/**
	 * 删除服务器端黑名单
	 */
	public void deleteBlacklist(){
		// Sends no body and no path. The stored etag is kept, so syncBlacklist will not download
		// again afterwards.
		XCAPRequestUtils.doXCAPRequest(mContext, KBlacklistFileName,
				8, null,
				null, terminalAndVersions, new XCAPRequestUtils.OnXCAPResponse() {
					@Override
					public void onXCAPResponse(XCAPResponse response) {
						response.getCode();
					}

					@Override
					public void onXCAPFailure(Call call, IOException exception) {
					}
				});
	}
	
	/**
	 * 下载黑名单
	 */
    public void getBlacklist() {
        XCAPRequestUtils.doXCAPRequest(mContext, KBlacklistFileName, 7, null, null, terminalAndVersions, new XCAPRequestUtils.OnXCAPResponse() {
            @Override
            public void onXCAPResponse(XCAPResponse response) {
                int code = response.getCode();
                // A 404 means the server has no document yet, so the local list and switch are
                // uploaded. A 200 stores the etag before parsing, so the etag stays saved even if
                // parsing fails. Other codes change nothing.
                if (code == 404) {
                    BlackListXcapUtil.this.uploadBlacklistData();
                    return;
                } else if (code == 200) {
                    String tag = response.getEtag();
                    BlackListXcapUtil.this.saveEtag(tag);
                    ResponseBody body = response.getBody();
                    BlackListXcapUtil.this.parseBlacklist(body);
                    return;
                } else {
                    return;
                }
            }

            @Override
            public void onXCAPFailure(Call call, IOException exception) {
            }
        });
    }

	/**
	 * 解析黑名单XML
	 *
	 * @param body
	 *            服务器返回的黑名单XML
	 */
	private void parseBlacklist(ResponseBody body) {
		XmlPullParser xmlPullParser;
		InputStream is;
		List<String> blacklist = new ArrayList<String>();
		String flag = null;
		try {
			// OkHttp reports -1 when the length is unknown, so that case is still parsed; only a
			// known length of zero is skipped. The return below also skips saveBlacklist.
			if (body.contentLength() != 0) {
				is = body.byteStream();
				xmlPullParser = Xml.newPullParser();
				xmlPullParser.setInput(is, "UTF-8");
				int type = xmlPullParser.getEventType();
				while (type != XmlPullParser.END_DOCUMENT) {
					switch (type) {
					case XmlPullParser.START_TAG:
						String tag = xmlPullParser.getName();
						// Elements are matched by name alone, whatever their namespace. If flag
						// appears more than once, the last one wins. nextText moves to the end
						// tag, and next() below moves past it.
						if (tag.equals("flag")) {
							flag = xmlPullParser.nextText();
						} else if (tag.equals("black")) {
							String phone = xmlPullParser.nextText();
							blacklist.add(phone);
						}
					}
					type = xmlPullParser.next();
				}
			}else{
                cn.com.prinofen.zxing.util.LogF.e(TAG," 黑名单数据为空 ！！");
                return;
            }

		} catch (Exception e) {
			String msg = e.getMessage();
		}
		saveBlacklist(blacklist, flag);
	}

	/**
	 * 保存黑名单到本地数据库
	 * 
	 * @param blacklist
	 *            黑名单号码List
     * @param flag
     *            阻断来电开关（"on"/"off"）
	 */
	private void saveBlacklist(List<String> blacklist, String flag) {
		if (blacklist != null) {
			for (String phone : blacklist) {
				// Each number is passed both as the first and third argument, with 0 as the type
				// the upload query reads.
				BlackWhiteListDBManager.addBlackList(phone, 0, phone);
			}
		}
		
		if ( flag != null) {
			boolean interceptSwitchState;
			// The match ignores case. Any value other than on or off, or a missing flag, leaves
			// the saved switch state as it was.
			if (flag.equalsIgnoreCase("on")) {
				interceptSwitchState = true;
			}else if(flag.equalsIgnoreCase("off")){
				interceptSwitchState = false;
			}else {
				return;
			}
			DonotDisturbeSetting.DisturbeSP.saveInterceptSwitchState(mContext,
					interceptSwitchState);
		}
	}

	/**
	 * 黑名单差异对比接口
	 *
	 * @param tag
	 *            etag
	 */
	public void blackListDifferenceContrast(String tag) {
		// A null or empty etag sends nothing. The reply is ignored.
		if (tag != null && tag.length() != 0) {
			byte[] bytes = blackListDifferenceContrastSerialize(tag);
			XCAPRequestUtils.doXCAPRequest(mContext, KBlacklistFileName,
					12, bytes, null,
					terminalAndVersions, new XCAPRequestUtils.OnXCAPResponse() {
						@Override
						public void onXCAPResponse(XCAPResponse response) {
						}

						@Override
						public void onXCAPFailure(Call call, IOException exception) {
						}
					});
		}
	}

	/**
	 * 差异对比序列化方法
	 *
	 * @param tag
	 *            etag
	 * @return 序列化后的XML字节，失败时为null
	 */
	private byte[] blackListDifferenceContrastSerialize(String tag) {
		byte[] resultArr = null;
		if (tag == null || tag.length() == 0) {
			return resultArr;
		}
		XmlSerializer xmlSerializer = Xml.newSerializer();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			xmlSerializer.setOutput(out, "UTF-8");
			xmlSerializer.startDocument("utf-8", false);
			// For etag "abc" the body is <xdcp-document
			// xmlns="urn:oma:xml:xdm:xdcp-document"><request><diff-read><etag>abc</etag></diff-read></request></xdcp-document>.
			xmlSerializer.startTag(null, "xdcp-document");
			xmlSerializer.attribute(null, "xmlns",
					"urn:oma:xml:xdm:xdcp-document");
			xmlSerializer.startTag(null, "request");
			xmlSerializer.startTag(null, "diff-read");
			xmlSerializer.startTag(null, "etag");
			xmlSerializer.text(tag);
			xmlSerializer.endTag(null, "etag");
			xmlSerializer.endTag(null, "diff-read");
			xmlSerializer.endTag(null, "request");
			xmlSerializer.endTag(null, "xdcp-document");
			xmlSerializer.endDocument();
			xmlSerializer.flush();
			Log.d(TAG, "黑名单差异比对xml" + out.toString());
			resultArr = out.toByteArray();
			out.close();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resultArr;
	}
}
