/*
 * Parses server JSON responses into bean objects and writes them into the local stores. A caller
 * passes the raw response string to one of the parserReportJson overloads, which all end in the
 * five-argument form. On result "1" that form hands the parsed object to parseResult, which saves
 * templates, yellow pages with their numbers, ads with their conditions and defined ads, and
 * applies deletions. It then optionally fills the caller's JSONObject with a total and template
 * ids, and the caller's map with id-to-templateId pairs. The per-type parse methods copy only keys
 * that are present, and parseArray picks among them by class.
 */
package com.chinamobile.engine;

import android.content.Context;

import com.chinamobile.bean.AdInfo;
import com.chinamobile.bean.Condition;
import com.chinamobile.bean.DefinedAd;
import com.chinamobile.bean.Link;
import com.chinamobile.bean.NumberInfo;
import com.chinamobile.bean.TemplateInfo;
import com.chinamobile.bean.YellowPage;
import com.chinamobile.bean.YellowPageService;
import com.chinamobile.data.AdStore;
import com.chinamobile.data.ConditionStore;
import com.chinamobile.data.DefinedAdStore;
import com.chinamobile.data.NumberStore;
import com.chinamobile.data.TemplateStore;
import com.chinamobile.data.YellowPageStore;
import com.chinamobile.util.DateUtils2;
import com.chinamobile.util.PrefUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPaser {
	/**
	 * Compared against the "result" field in parserReportJson; any other value, or a missing
	 * field, makes that method return null.
	 */
	private static final String RESULT_OK = "1";
	private static final String RESULT_ERROR = "0";
	/**
	 * Lazily created shared instance; it is public and non-final, so it can also be read or
	 * replaced directly.
	 */
	public static JsonPaser mJsonPaser = null;

	private JsonPaser() {
	};

	/**
	 * Being synchronized means concurrent first calls create only one instance.
	 */
	public static synchronized JsonPaser getInstance() {
		if (mJsonPaser == null) {
			mJsonPaser = new JsonPaser();
		}
		return mJsonPaser;
	}

	/**
	 * Returns null for null input; otherwise each field is set only when its key exists, so absent
	 * keys leave the TemplateInfo default. updateTime is always stamped with the current time,
	 * whatever the JSON holds.
	 */
	public TemplateInfo parseTemplate(JSONObject object) {
		if (object == null) {
			return null;
		}

		TemplateInfo templateInfo = new TemplateInfo();
		if (object.has("id")) {
			templateInfo.id = object.optString("id");
		}
		if (object.has("name")) {
			// Keeps only the segment between the first and second underscores: "a_bank_x" gives
			// sRest "bank_x" and then "bank". A name with a single underscore, such as "a_b", is
			// kept whole.
			String sName = object.optString("name");
			if (sName.indexOf("_") != -1) {
				String sRest = sName.substring(sName.indexOf("_") + 1);
				if (sRest.indexOf("_") != -1) {
					sName = sRest.substring(0, sRest.indexOf("_"));
				}
			}
			templateInfo.name = sName;
		}
		if (object.has("port")) {
			templateInfo.port = object.optString("port");
		}
		if (object.has("example")) {
			templateInfo.example = object.optString("example");
		}
		if (object.has("templateContent")) {
			templateInfo.templateContent = object.optString("templateContent");
			// contentStart and contentEnd are the first and last three characters, set only when
			// the content has at least three: "abcdef" gives "abc" and "def", and "abc" gives
			// "abc" for both. Shorter content leaves them unset.
			if (templateInfo.templateContent.length() > 2) {
				templateInfo.contentStart = templateInfo.templateContent.substring(0, 3);
				templateInfo.contentEnd = templateInfo.templateContent.substring(templateInfo.templateContent.length() - 3, templateInfo.templateContent.length());
			}
		}
		if (object.has("yellowpageId")) {
			templateInfo.yellowpageId = object.optString("yellowpageId");
		}
		if (object.has("yellowpageServiceId")) {
			templateInfo.yellowpageServiceId = object.optString("yellowpageServiceId");
		}
		if (object.has("latestOperateTime")) {
			templateInfo.latestOperateTime = object.optString("latestOperateTime");
		}
		if (object.has("extend1")) {
			templateInfo.extend1 = object.optString("extend1");
		}
		if (object.has("extend2")) {
			templateInfo.extend2 = object.optString("extend2");
		}
		if (object.has("keyvaluejson")) {
			templateInfo.keyValueJson = object.optString("keyvaluejson");
		}
		if (object.has("type")) {
			templateInfo.type = object.optString("type");
		}
		if (object.has("adId")) {
			// Ids are joined with a trailing comma, e.g. ["1","2"] gives "1,2,". If "adId" is
			// present but not an array, optJSONArray returns null and no ids are joined.
			StringBuffer strBuffer = new StringBuffer();
			JSONArray jArray = object.optJSONArray("adId");
			for (int i = 0; jArray != null && i < jArray.length(); i++) {
				strBuffer.append(jArray.optString(i) + ",");
			}
			templateInfo.adIds = strBuffer.toString();
		}
		if (object.has("style")) {
			templateInfo.style = object.optString("style");
		}

		// Records when the template was parsed, not a server time.
		templateInfo.updateTime = DateUtils2.formatDate(new Date());

		return templateInfo;
	}

	/**
	 * Returns null for null input; nested numbers go through parseArray, and link goes through
	 * parseLink.
	 */
	public YellowPage parseYellowpage(JSONObject object) {
		if (object == null) {
			return null;
		}

		YellowPage yellowPage = new YellowPage();

		if (object.has("pageId")) {
			yellowPage.pageId = object.optString("pageId");
		}
		if (object.has("catalogIds")) {
			// An empty array, or a value that is not an array, yields null rather than an empty
			// list.
			yellowPage.catalogIds = parseStingArray(object.optJSONArray("catalogIds"));
		}
		if (object.has("name")) {
			yellowPage.name = object.optString("name");
		}
		if (object.has("numbers")) {
			yellowPage.numbers = parseArray(NumberInfo.class, object.optJSONArray("numbers"));
		}
		if (object.has("logo")) {
			yellowPage.logo = object.optString("logo");
		}
		if (object.has("groupon")) {
			yellowPage.groupon = object.optString("groupon");
		}
		if (object.has("coupon")) {
			yellowPage.coupon = object.optString("coupon");
		}
		if (object.has("banner")) {
			yellowPage.banner = object.optString("banner");
		}
		if (object.has("address")) {
			yellowPage.address = object.optString("address");
		}
		if (object.has("website")) {
			yellowPage.website = object.optString("website");
		}
		if (object.has("weibo")) {
			yellowPage.weibo = object.optString("weibo");
		}
		if (object.has("latitude")) {
			yellowPage.latitude = object.optString("latitude");
		}
		if (object.has("longitude")) {
			yellowPage.longitude = object.optString("longitude");
		}
		if (object.has("link")) {
			// If "link" is not an object, optJSONObject gives null and parseLink returns null.
			yellowPage.link = parseLink(object.optJSONObject("link"));
		}

		return yellowPage;
	}

	public YellowPageService parseYellowPageService(JSONObject object) {

		if (null == object) {
			return null;
		}

		YellowPageService result = new YellowPageService();

		if (object.has("serviceId")) {
			result.serviceId = object.optString("serviceId");
		}

		if (object.has("name")) {
			result.name = object.optString("name");
		}

		if (object.has("subName")) {
			result.subName = object.optString("subName");
		}
		if (object.has("logo")) {
			result.logo = object.optString("logo");
		}
		if (object.has("desc")) {
			result.desc = object.optString("desc");
		}
		if (object.has("link")) {
			result.link = parseLink(object.optJSONObject("link"));
		}
		return result;
	}

	/**
	 * Returns null for a null or empty array; each element is read with optString, so non-string
	 * elements are stored as their text form.
	 */
	private List<String> parseStingArray(JSONArray jArray) {
		if (jArray == null || jArray.length() == 0) {
			return null;
		}
		List<String> rList = new ArrayList<String>(jArray.length());
		for (int i = 0; i < jArray.length(); i++) {
			rList.add(jArray.optString(i));
		}

		return rList;
	}

	/**
	 * A null or empty array returns null. Elements that are not objects, and classes with no
	 * matching branch, produce null and are skipped, so the list can be shorter than the array or
	 * empty.
	 */
	public <T> List<T> parseArray(Class<T> objectClass, JSONArray jArray) {
		if (jArray == null || jArray.length() == 0) {
			return null;
		}

		List<T> rList = new ArrayList<T>(jArray.length());

		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject = jArray.optJSONObject(i);
			Object obj = null;
			if (objectClass == YellowPageService.class) {
				obj = parseYellowPageService(jObject);
			} else if (objectClass == YellowPage.class) {
				obj = parseYellowpage(jObject);
			} else if (objectClass == TemplateInfo.class) {
				obj = parseTemplate(jObject);
			} else if (objectClass == NumberInfo.class) {
				obj = parseNumber(jObject);
			} else if (objectClass == Condition.class) {
				obj = parserCondition(jObject);
			}

			if (obj != null) {
				// The unchecked cast holds because the branch above chose the parser that matches
				// objectClass.
				rList.add((T) obj);
			}
		}

		return rList;
	}

	/**
	 * pageId is not filled here; parseResult copies it from the owning yellow page before saving.
	 */
	public NumberInfo parseNumber(JSONObject object) {
		if (object == null) {
			return null;
		}

		NumberInfo number = new NumberInfo();

		if (object.has("number")) {
			number.number = object.optString("number");
		}

		if (object.has("desc")) {
			number.desc = object.optString("desc");
		}

		if (object.has("source")) {
			number.source = object.optString("source");
		}

		if (object.has("type")) {
			number.type = object.optString("type");
		}

		if (object.has("ranking")) {
			number.ranking = object.optString("ranking");
		}

		if (object.has("tag")) {
			number.tag = object.optString("tag");
		}
		return number;
	}

	public Link parseLink(JSONObject object) {
		if (object == null) {
			return null;
		}
		Link result = new Link();
		if (object.has("type")) {
			result.type = object.optString("type");
		}
		if (object.has("path")) {
			result.path = object.optString("path");
		}
		if (object.has("data")) {
			result.data = object.optString("data");
		}

		return result;
	}

	/**
	 * The key read for channel is spelled "chanel". Conditions are parsed as a list through
	 * parseArray, which gives null when the array is missing or empty.
	 */
	public AdInfo parseAds(JSONObject object) {
		if (object == null) {
			return null;
		}
		AdInfo adInfo = new AdInfo();

		if (object.has("createTime")) {
			adInfo.createTime = object.optString("createTime");
		}
		if (object.has("chanel")) {
			adInfo.channel = object.optString("chanel");
		}
		if (object.has("status")) {
			adInfo.status = object.optString("status");
		}
		if (object.has("location")) {
			adInfo.location = object.optString("location");
		}
		if (object.has("expiresTime")) {
			adInfo.expiresTime = object.optString("expiresTime");
		}
		if (object.has("pushTime")) {
			adInfo.pushTime = object.optString("pushTime");
		}
		if (object.has("carrieroperator")) {
			adInfo.carrierOperator = object.optString("carrieroperator");
		}
		if (object.has("adId")) {
			adInfo.adId = object.optString("adId");
		}
		if (object.has("priority")) {
			adInfo.priority = object.optString("priority");
		}
		if (object.has("activeTime")) {
			adInfo.activeTime = object.optString("activeTime");
		}
		if(object.has("modifyTime")){
		    adInfo.modifyTime = object.optString("modifyTime");
		}
		if (object.has("adName")) {
			adInfo.adName = object.optString("adName");
		}
		if (object.has("attribution")) {
			adInfo.attribution = object.optString("attribution");
		}
		if (object.has("condition")) {
			adInfo.conditions = parseArray(Condition.class, object.optJSONArray("condition"));
		}
		if (object.has("serviceIds")) {
			adInfo.serviceIds = object.optString("serviceIds");
		}
		if (object.has("activityIds")) {
			String activityIds = object.optString("activityIds");
			// optString returns the text "null" for a JSON null, and that value is stored as "[]"
			// instead; the same rule applies to definedAdIds below.
			adInfo.activityIds = activityIds.equals("null") ? "[]" : activityIds;
		}
		if (object.has("definedAdIds")) {
			String definedAdIds = object.optString("definedAdIds");
			adInfo.definedAdIds = definedAdIds.equals("null") ? "[]" : definedAdIds;
		}
		return adInfo;
	}

	/**
	 * Copies operation, adId, name and value when present; returns null for null input.
	 */
	public Condition parserCondition(JSONObject object) {
		if (object == null) {
			return null;
		}
		Condition result = new Condition();

		if (object.has("operation")) {
			result.operation = object.optString("operation");
		}
		if (object.has("adId")) {
			result.adId = object.optString("adId");
		}
		if (object.has("name")) {
			result.name = object.optString("name");
		}
		if (object.has("value")) {
			result.value = object.optString("value");
		}
		return result;
	}

	/**
	 * 解析下载模板返回的结果json数据
	 * 
	 * @param useMatchTotal
	 *            是否使用matchTotal字段
	 */
	public String parserReportJson(Context context, String strJson, boolean useMatchTotal) {
		// Delegates with no id map and no output object, so only the stores are updated.
		return this.parserReportJson(context, strJson, useMatchTotal, null);
	}

	public String parserReportJson(Context context, String strJson, boolean useMatchTotal, Map<String, String> map) {
		return this.parserReportJson(context, strJson, useMatchTotal, map, null);
	}

	/**
	 * Returns "success" on result "1", the server errorMsg on result "0", and null for a null
	 * string, any other result or a JSONException. Stores are written by parseResult before jo and
	 * map are filled, so a later JSONException still leaves saved data in place but returns null.
	 */
	public String parserReportJson(Context context, String strJson, boolean useMatchTotal, Map<String, String> map, JSONObject jo) {
		int total = 0;
		try {
			if (strJson != null) {
				JSONObject jSONObject = new org.json.JSONObject(strJson);
				if (RESULT_OK.equals(jSONObject.optString("result"))) {
					jSONObject.optString("requestId");

					// useMatchTotal only selects which counter key parseResult checks; the "total"
					// put into jo below is always read from "total".
					List<String> templateIdsList = parseResult(context, jSONObject, useMatchTotal);
					if (jo != null) {

						if (null != jSONObject && jSONObject.has("total")) {
							try {
								// getInt throws when "total" is not numeric; the catch leaves
								// total at 0, so "templatenum" becomes 0.
								total = jSONObject.getInt("total");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// jo receives the count and the ids of templates saved in this call.
						jo.put("templatenum", total);
						jo.put("templateIds", templateIdsList);
					}
					if (map != null && null != jSONObject && jSONObject.has("smsTemplate")) {
						JSONArray json = jSONObject.getJSONArray("smsTemplate");
						for (int i = 0; i < json.length(); i++) {
							JSONObject jsonObject = (JSONObject) json.get(i);
							// 模版id不为null时，记录本地id与模版id的对应关系
							if (jsonObject.has("templateId") && !jsonObject.getString("templateId").equals("null")
									&& jsonObject.has("id")) {
								String templateId = jsonObject.getString("templateId");
								map.put(String.valueOf(jsonObject.getString("id")), templateId);
							}
						}
					}
					return "success";
				} else if (RESULT_ERROR.equals(jSONObject.optString("result"))) {
					// Returns null if "error" is absent, because optJSONObject returns null.
					return jSONObject.optJSONObject("error") == null ? null : jSONObject.optJSONObject("error").optString("errorMsg");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 解析服务器返回的json并入库
	 * 
	 * @param useMatchTotal
	 *            是否使用matchTotal字段
	 */
	private List<String> parseResult(Context context, JSONObject jSONObject, boolean useMatchTotal) {
		// The branch depends on whether the counter key ("matchTotal" or "total") is present. With
		// it, templates are saved only for a non-zero count and delIds are applied only without
		// matchTotal. Without it, templates are saved whenever present, delIds are always applied,
		// expired ads are removed and latestOperateTime is saved. Each section has its own try, so
		// a bad element stops only the rest of that section, and items saved earlier stay stored.
		List<String> templateIds = new ArrayList<String>();
		if (jSONObject != null) {
			// 1.解析返回的json通用的部分
			String strTotalName = useMatchTotal ? "matchTotal"
					: "total";

			if (jSONObject.has(strTotalName)) {
				// 2.判断有无模版
				int total = jSONObject.optInt(strTotalName);
				// 3.模版存在则进行解析并入库
				if (total != 0 && jSONObject.has("portTemplates")) {
					try {
						JSONArray arraysPort = jSONObject.getJSONArray("portTemplates");
						for (int i = 0; i < arraysPort.length(); i++) {
							// getJSONObject throws on a non-object element, which ends this loop;
							// templates already saved and their ids remain.
							TemplateInfo itemInfo = this.parseTemplate(arraysPort.getJSONObject(i));
							TemplateStore.getInstance(context).saveTemplate(itemInfo);
							templateIds.add(itemInfo.getTemplateId());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (jSONObject.has("yellowpages")) {
					try {
						JSONArray arraysYellowpage = jSONObject.getJSONArray("yellowpages");
						for (int i = 0; i < arraysYellowpage.length(); i++) {
							YellowPage itemYellowPage = this.parseYellowpage(arraysYellowpage.getJSONObject(i));
							// The page is saved before its numbers, and each number is given the
							// page's pageId first.
							YellowPageStore.getInstance(context).saveYellowPage(context, itemYellowPage);
							if (itemYellowPage != null && itemYellowPage.numbers != null) {
								for (NumberInfo number : itemYellowPage.numbers) {
									number.pageId = itemYellowPage.pageId;
									NumberStore.getInstance(context).saveNumber(number, itemYellowPage);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (jSONObject.has("ads")) {
					try {
						JSONArray arraysAd = jSONObject.getJSONArray("ads");
						for (int i = 0; i < arraysAd.length(); i++) {
							AdInfo itemAdInfo = this.parseAds(arraysAd.getJSONObject(i));
							// Conditions are stored only for an ad not yet in AdStore; an ad that
							// is sent again is saved again through saveAd but its conditions are
							// not added a second time.
							boolean isAdExits = AdStore.getInstance(context).containsAd(itemAdInfo.adId);
							if (!isAdExits && itemAdInfo != null && itemAdInfo.conditions != null) {
								for (Condition condition : itemAdInfo.conditions) {
									ConditionStore.getInstance(context).saveCondition(condition);
								}
							}
							AdStore.getInstance(context).saveAd(itemAdInfo);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (jSONObject.has("definedAds")) {
					try {
						// optJSONArray gives null when "definedAds" is not an array; the length()
						// call then throws and the catch ends the section.
						JSONArray definedAds = jSONObject.optJSONArray("definedAds");
						for (int i = 0; i < definedAds.length(); i++) {
							DefinedAd definedAd = parseDefinedAds(definedAds.getJSONObject(i));
							DefinedAdStore.getInstance(context).saveDefinedAd(definedAd);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// 解析并删除模版,不使用matchTotal时才删除
				if (!useMatchTotal && jSONObject.has("delIds")) {
					try {
						JSONArray arrayDelArray = jSONObject.getJSONArray("delIds");
						TemplateStore.getInstance(context).deleteTemplates(arrayDelArray);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				// The counter key is absent here, so templates are saved with no count check.
				if (jSONObject.has("portTemplates")) {
					try {
						JSONArray arraysPort = jSONObject.getJSONArray("portTemplates");
						for (int i = 0; i < arraysPort.length(); i++) {
							TemplateInfo itemInfo = this.parseTemplate(arraysPort.getJSONObject(i));
							TemplateStore.getInstance(context).saveTemplate(itemInfo);
							templateIds.add(itemInfo.getTemplateId());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (jSONObject.has("yellowpages")) {
					try {
						JSONArray arraysYellowpage = jSONObject.getJSONArray("yellowpages");
						for (int i = 0; i < arraysYellowpage.length(); i++) {
							YellowPage itemYellowPage = this.parseYellowpage(arraysYellowpage.getJSONObject(i));
							YellowPageStore.getInstance(context).saveYellowPage(context, itemYellowPage);
							if (itemYellowPage != null && itemYellowPage.numbers != null) {
								for (NumberInfo number : itemYellowPage.numbers) {
									number.pageId = itemYellowPage.pageId;
									NumberStore.getInstance(context).saveNumber(number, itemYellowPage);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (jSONObject.has("ads")) {
					try {
						JSONArray arraysAd = jSONObject.getJSONArray("ads");
						for (int i = 0; i < arraysAd.length(); i++) {
							AdInfo itemAdInfo = this.parseAds(arraysAd.getJSONObject(i));
							boolean isAdExits = AdStore.getInstance(context).containsAd(itemAdInfo.adId);
							if (!isAdExits && itemAdInfo != null && itemAdInfo.conditions != null) {
								for (Condition condition : itemAdInfo.conditions) {
									ConditionStore.getInstance(context).saveCondition(condition);
								}
							}
							AdStore.getInstance(context).saveAd(itemAdInfo);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// 解析并删除模版
				if (jSONObject.has("delIds")) {
					try {
						JSONArray arrayDelArray = jSONObject.getJSONArray("delIds");
						TemplateStore.getInstance(context).deleteTemplates(arrayDelArray);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (jSONObject.has("definedAds")) {
					try {
						JSONArray definedAds = jSONObject.optJSONArray("definedAds");
						for (int i = 0; i < definedAds.length(); i++) {
							DefinedAd definedAd = parseDefinedAds(definedAds.getJSONObject(i));
							DefinedAdStore.getInstance(context).saveDefinedAd(definedAd);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// 删除过期的广告
				if (jSONObject.has("expiresAdIds")) {
					try {
						JSONArray adArrayDelArray = jSONObject.getJSONArray("expiresAdIds");
						AdStore.getInstance(context).deleteAds(adArrayDelArray);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// The operate time is saved to preferences only in this branch.
				if (jSONObject.has("latestOperateTime")) {
					PrefUtil.saveLatestOperateTime(context, jSONObject.optString("latestOperateTime"));
				}

			}
		}
		return templateIds;
	}

	/**
	 * Returns null for null input; the other fields are copied as they are, and only imageUrl and
	 * imageIntr get the "null" replacement.
	 */
	public DefinedAd parseDefinedAds(JSONObject object) {
		if (object == null) {
			return null;
		}
		DefinedAd ad = new DefinedAd();
		if (object.has("definedAdId")) {
			ad.definedAdId = object.optString("definedAdId");
		}
		if (object.has("definedAdName")) {
			ad.definedAdName = object.optString("definedAdName");
		}
		if (object.has("definedAdUrl")) {
			ad.definedAdUrl = object.optString("definedAdUrl");
		}
		if (object.has("definedAdVersion")) {
			ad.definedAdVersion = object.optString("definedAdVersion");
		}
		if (object.has("openStyle")) {
			ad.openStyle = object.optString("openStyle");
		}
		if (object.has("packageName")) {
			ad.packageName = object.optString("packageName");
		}
		if (object.has("downLoadLink")) {
			ad.downLoadLink = object.optString("downLoadLink");
		}
		if (object.has("adParams")) {
			ad.adParams = object.optString("adParams");
		}
		// 服务器返回字符串"null"时置为空串
		if (object.has("imageUrl")) {
			ad.imageUrl = object.optString("imageUrl");
			ad.imageUrl = ad.imageUrl.equals("null") ? "" : ad.imageUrl;
		}
		if (object.has("imageIntr")) {
			ad.imageIntr = object.optString("imageIntr");
			ad.imageIntr = ad.imageIntr.equals("null") ? "" : ad.imageIntr;
		}
		return ad;
	}

}
