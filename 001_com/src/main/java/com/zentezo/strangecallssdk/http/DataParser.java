/*
 * Turns the JSON replies of the server calls into beans, lists or success flags. Every parser
 * looks for a "result" member first. When it is absent, the "error" object's code and message are
 * logged and the failure value is returned: null for bean and list results, false for flags.
 * Exceptions are caught and printed, so callers get that same failure value instead of an
 * exception. parseStartUpdate hands each list entry to parseMarkListData, the one private helper.
 */
package com.zentezo.strangecallssdk.http;

import android.text.TextUtils;

import com.zentezo.strangecallssdk.bean.MarkNumber;
import com.zentezo.strangecallssdk.bean.PhonesBean;
import com.zentezo.strangecallssdk.bean.UpdateCacheBean;
import com.zentezo.strangecallssdk.bean.UsefulNumberBean;
import com.zentezo.strangecallssdk.data.Constant;
import com.zentezo.strangecallssdk.utils.StrangeLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口返回数据解析类
 */
public class DataParser {

	/**
	 * 解析返回的json
	 * 
	 * @param obj
	 * @return null表示解析失败
	 */
	public static MarkNumber parseNetMarkData(JSONObject obj) {
		try {
			MarkNumber bean;
			// obj must not be null; a null reply throws inside the try and ends as a null return.
			JSONObject deResobj = obj.optJSONObject("result");
			if (deResobj != null) {
				StrangeLog.e("whj", "查询云端标记成功：" + deResobj.toString()); 
				bean = new MarkNumber();
				bean.number = deResobj.optString("phone", "");
				bean.markContent = deResobj.optString("mark", "");
				String markSource = deResobj.optString("source", "");
				bean.markSource = markSource;
				bean.markTotal = deResobj.optInt("markNum", 0);
				bean.logo = deResobj.optString("logo", "");
				// A source equal to SOURCE_CLIENT makes the entry a user mark; any other source,
				// including an empty one, makes it a net mark.
				if(markSource.equals(MarkNumber.SOURCE_CLIENT))
					bean.type = MarkNumber.USER_MARK;
				else
					bean.type = MarkNumber.NET_MARK;
				
				bean.slogan = deResobj.optString("slogan", "");
				
				JSONObject aim = deResobj.optJSONObject("aim");
				if(aim != null){
					StrangeLog.e("whj", "来电目的" +aim.toString());
					bean.aimType = aim.optString("type", "");
					bean.aimContent = aim.optString("content", "");
					bean.aimContentType = aim.optString("contentType", "jpg");
				}else{
					StrangeLog.e("whj", "无来电目的" );
					bean.aimType = "";
					bean.aimContent = "";
					bean.aimContentType = "jpg";
				}
				// Fields missing from the reply default to empty strings and a mark count of 0.
				return bean;
			} else {
				JSONObject error = obj.optJSONObject("error");
				if (error != null) {
					String errorCode = error.optString("code", "");
					String errorMsg = error.optString("message", "");
					StrangeLog.e("whj", "查询云端标记失败：错误码-" + errorCode
							+ "错误信息-" + errorMsg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * 解析批量查询返回的json
	 * 
	 * @param obj
	 * @return null表示解析失败
	 */
	public static List<MarkNumber> parseBatchNetMarkData(JSONObject obj) {
		List<MarkNumber>beans;
		try {
			beans = new ArrayList<MarkNumber>();
			MarkNumber bean;
			JSONObject objRes = obj.optJSONObject("result");
			if (objRes != null) {
				StrangeLog.i("whj", "批量查询云端标记成功：" + obj.toString()); 
						
				JSONArray jsonArray= objRes.optJSONArray("phoneList");
				for(int i = 0; i < jsonArray.length(); i++) { 
					JSONObject deResobj = jsonArray.getJSONObject(i);
					bean = new MarkNumber();
					bean.number = deResobj.optString("phone", "");
					bean.markContent = deResobj.optString("mark", "");
					String markSource = deResobj.optString("source", "");
					bean.markSource = markSource;
					bean.markTotal = deResobj.optInt("markNum", 0);
					bean.logo = deResobj.optString("logo", "");
					
					if(markSource.equals(MarkNumber.SOURCE_CLIENT))
						bean.type = MarkNumber.USER_MARK;
					else
						bean.type = MarkNumber.NET_MARK;
					
					beans.add(bean);
				}
			} else {
				JSONObject error = obj.optJSONObject("error");
				if (error != null) {
					String errorCode = error.optString("code", "");
					String errorMsg = error.optString("message", "");
					StrangeLog.e("whj", "批量查询云端标记失败：错误码-" + errorCode
							+ "错误信息-" + errorMsg);
				}
			}
			// Unlike the single lookup, a reply without "result" returns an empty list here, not
			// null. Null comes only from an exception, for example a result lacking "phoneList" or
			// a list element that is not an object, and it discards the whole batch.
			return beans;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * @param obj
	 * @return 是否标记号码成功.
	 */
	public static boolean parseMarkNumber(JSONObject obj) {
		boolean ret = false;
		try {
			// -1 stands for a missing result and leads to the error log. 1 is success, and any
			// other number gives false without logging. optInt also accepts the string "1".
			int re = obj.optInt("result", -1);
			if (re != -1) {
				if (re == 1) {
					ret = true;
				}
			} else {
				JSONObject error = obj.optJSONObject("error");
				if (error != null) {
					String errorCode = error.optString("code", "");
					String errorMsg = error.optString("message", "");
					StrangeLog.e("DataParser", "标记号码失败：错误码-"
							+ errorCode + "错误信息-" + errorMsg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * @param obj
	 * @return 是否需要更新
	 */
	public static boolean parseIsNeedUpdate(JSONObject obj) {
		boolean ret = false;
		try {
			JSONObject deResobj = obj.optJSONObject("result");
			if (deResobj != null) {
				// Read as a string, so 1 and "1" both mean an update is waiting; "0" only logs,
				// and any other value returns false silently.
				String isNeedUpdate = deResobj.optString("isNeedUpdate", "");
				if ("1".equals(isNeedUpdate)) {
					ret = true;
				} else if ("0".equals(isNeedUpdate)) {
					StrangeLog.e("DataParser", "无离线包可更新");
				}
			} else {
				JSONObject error = obj.optJSONObject("error");
				if (error != null) {
					String errorCode = error.optString("code", "");
					String errorMsg = error.optString("message", "");
					StrangeLog.e("DataParser", "检查是否需要更新失败：错误码-"
							+ errorCode + "错误信息-" + errorMsg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * @param obj
	 * @return 号码库更新数据，null表示解析失败
	 */
	public static UpdateCacheBean parseStartUpdate(JSONObject obj) {
		UpdateCacheBean bean;
		try {
			JSONObject deResobj = obj.optJSONObject("result");
			if (deResobj != null) {
				bean = new UpdateCacheBean();
				bean.version_id = deResobj.optString("versionId", "");
				bean.Total = deResobj.optString("total", "");
				JSONArray array = deResobj.optJSONArray("markList");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						// Each element is turned into text and reparsed by parseMarkListData. An
						// element that is empty or not a valid JSON object adds a null to mList
						// instead of stopping the loop.
						bean.mList.add(parseMarkListData(array.getString(i)));
					}
				}
				return bean;
			} else {
				JSONObject error = obj.optJSONObject("error");
				if (error != null) {
					String errorCode = error.optString("code", "");
					String errorMsg = error.optString("message", "");
					StrangeLog.e("DataParser", "解析更新本地库数据失败：错误码-"
							+ errorCode + "错误信息-" + errorMsg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Entries from the update list always count as net marks with an empty logo, whatever their
	 * source.
	 */
	private static MarkNumber parseMarkListData(String obj) {
		MarkNumber bean = null;
		if (TextUtils.isEmpty(obj))
			return null;
		try {
			JSONObject jsonO = new JSONObject(obj);
			bean = new MarkNumber();
			bean.number = jsonO.optString("phone", "");
			bean.markContent = jsonO.optString("mark", "");
			bean.markSource = jsonO.optString("source", "");
			bean.markTotal = jsonO.optInt("markNum", 0);
			bean.type = MarkNumber.NET_MARK;
			bean.logo = "";
			return bean;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @param obj
	 * @return 是否清除标记号码成功.
	 */
	public static boolean parseCancelMarkData(JSONObject obj) {
		boolean ret = false;
		try {
			JSONObject deResobj = obj.optJSONObject("result");
			if (deResobj != null) {
				// Success needs a nested result of 1 inside the outer result object, unlike
				// parseMarkNumber, which reads it at the top level.
				int re = deResobj.optInt("result", -1);
				if (re == 1) {
					ret = true;
				}
			} else {
				JSONObject error = obj.optJSONObject("error");
				if (error != null) {
					String errorCode = error.optString("code", "");
					String errorMsg = error.optString("message", "");
					StrangeLog.e("DataParser", "检查是否需要更新失败：错误码-"
							+ errorCode + "错误信息-" + errorMsg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Accepts result as a number or a string and treats only "1" as success; a null reply gives
	 * false. parseRegisterData applies the same rule.
	 */
	public static boolean parseUserActionData(JSONObject obj) {
		boolean ret = false;
		if (obj != null) {
			String result = obj.optString("result", "");
			if (!TextUtils.isEmpty(result)) {
				if ("1".equals(result)) {
					ret = true;
				}
			} else {
				JSONObject errorObj = obj.optJSONObject("error");
				if (errorObj != null) {
					StrangeLog.e("parseUserActionData", errorObj.toString());
				}
			}
		}
		return ret;
	}

	public static boolean parseRegisterData(JSONObject obj) {
		boolean ret = false;
		if (obj != null) {
			String result = obj.optString("result", "");
			if (!TextUtils.isEmpty(result)) {
				if ("1".equals(result)) {
					ret = true;
				}
			} else {
				JSONObject errorObj = obj.optJSONObject("error");
				if (errorObj != null) {
					StrangeLog.e("parseRegisterData", errorObj.toString());
				}
			}
		}
		return ret;
	}
	
	/**
	 * 对json数据进行解析转化为号码列表
	 * 
	 * @param indexObj
	 * @param deleteNoNum 是否剔除没有号码的条目
	 * @return null表示解析失败
	 */
	public static List<UsefulNumberBean> parseNumbersList(JSONObject indexObj, boolean deleteNoNum) {
		List<UsefulNumberBean> lists = new ArrayList<UsefulNumberBean>();
		JSONObject resultObj;
		try {
			// getJSONObject and getJSONArray throw when "result" or "pages" is missing, which
			// makes the method return null; optional fields are guarded by isNull instead.
			resultObj = indexObj.getJSONObject("result");
			// Set when an entry has no numbers array, an empty one, or any phone without a
			// non-empty number. It lives outside the loop but is reset whenever an entry is
			// dropped, so with deleteNoNum true each entry is judged on its own. With deleteNoNum
			// false the flag has no effect.
			boolean isNoNum = false;
			// totalCount is only logged in debug builds; the list length comes from pages.
			if (!resultObj.isNull("totalCount")) {
				int totalCounts = resultObj.getInt("totalCount"); // 总条数;
				if (Constant.IS_DEBUG) {
					StrangeLog.i("parseNumbersList", "totalCount:"
							+ totalCounts);
				}
			}
			JSONArray numbersArray = resultObj.getJSONArray("pages");
			for (int i = 0; i < numbersArray.length(); i++) {
				UsefulNumberBean entity = new UsefulNumberBean();
	
				JSONObject obj = numbersArray.getJSONObject(i);
				if (!obj.isNull("pageId")) { // 主键ID
					entity.setPageId(obj.getString("pageId"));
				}
				if (!obj.isNull("catalogIds")) {
					String catalogString = obj.getString("catalogIds").trim();
					// Drops the first and last characters, the brackets, and removes quotes. For
					// example ["a","b"] becomes a and b. A value shorter than 2 characters is
					// treated as empty.
					String temp = catalogString.length() < 2 ? "" : catalogString.substring(1, catalogString.length() - 1).replaceAll("\"", "");
					// String.split on an empty string gives one empty element, so "[]" yields an
					// array holding "" and not an empty array.
					String[] catalogIds = temp.split(",");
					entity.setCatalogIds(catalogIds);
				}
				if (!obj.isNull("name")) { // 名称
					entity.setName(obj.getString("name"));
				}
				if (!obj.isNull("numbers")) {
					JSONArray phonesArray = obj.getJSONArray("numbers");
					ArrayList<PhonesBean> phonesList = new ArrayList<PhonesBean>();
					int length = phonesArray.length();
					if (length > 0) {
						for (int k = 0; k < length; k++) {
							PhonesBean phonesBean = new PhonesBean();
							JSONObject phonesObject = phonesArray.getJSONObject(k);
							if (!phonesObject.isNull("number")) {
								String number = phonesObject.getString("number");
								if (TextUtils.isEmpty(number)) {
									isNoNum = true;
								} else {
									phonesBean.setPhone(number);	
								}
							} else {
								isNoNum = true;
							}
							
							if (!phonesObject.isNull("desc")) {
								phonesBean.setDesc(phonesObject.getString("desc"));
							}
							if (!phonesObject.isNull("sourse")) {
								phonesBean.setSourse(phonesObject.getString("sourse"));
							}
							if (!phonesObject.isNull("type")) {
								phonesBean.setType(phonesObject.getString("type"));
							}
							if (!phonesObject.isNull("ranking")) {
								phonesBean.setRanking(phonesObject.getString("ranking"));
							}
							if (!phonesObject.isNull("tag")) {
								phonesBean.setTag(phonesObject.getString("tag"));
							}
							// A phone lacking a number is still added, with no phone value, when
							// the entry is kept.
							phonesList.add(phonesBean);
						}
						entity.setPhones(phonesList);
					} else {
						isNoNum = true;
					}
				} else {
					isNoNum = true;
				}
				if (!obj.isNull("logo")) {
					entity.setLogo(obj.getString("logo"));
				}
				if (!obj.isNull("banner")) {
					entity.setBanner(obj.getString("banner"));
				}
				if (!obj.isNull("address")) {
					entity.setAddress(obj.getString("address"));
				}
				if (!obj.isNull("website")) {
					entity.setWebsite(obj.getString("website"));
				}
				if (!obj.isNull("weibo")) {
					entity.setWeibo(obj.getString("weibo"));
				}
				if (!obj.isNull("link")) {
					JSONObject linkObj = obj.getJSONObject("link");
					// type is required once link is present; a link without it throws, and the
					// whole list comes back null.
					entity.setType(linkObj.getString("type"));
					if (!linkObj.isNull("path")) {
						entity.setPath(linkObj.getString("path"));
					}
					if (!linkObj.isNull("data")) {
						entity.setData(linkObj.getString("data"));
					}
				}
				if (!obj.isNull("dataFrom")) {
					// dataFrom, distance and telephone are trimmed; the other text fields are
					// stored as received.
					String dataFrom = obj.getString("dataFrom").trim();
					entity.setDataFrom(dataFrom);
				}
				if (!obj.isNull("distance")) {
					String distance = obj.getString("distance").trim();
					entity.setDistance(distance);
				}
				if (!obj.isNull("telephone")) {
					String telephone = obj.getString("telephone").trim();
					entity.setTelephone(telephone);
				}
				// Example: numbers [{"number":"123"},{"desc":"x"}] sets the flag on the second
				// phone. With deleteNoNum true the entry is dropped; with false it is kept with
				// two PhonesBean items. Entries whose name equals the fixed literal below are left
				// out either way.
				if (deleteNoNum && isNoNum) {
					isNoNum = false;
				} else {
					if(!"珠海移动".equals(entity.getName())) {
						lists.add(entity);
					}
				}
			}
		} catch (JSONException e) {
			if (Constant.IS_DEBUG) {
				StrangeLog.i("parseNumbersList", "numbers parse fail:" + e);
			}
			lists = null;
			e.printStackTrace();
		}
		return lists;
	}
}
