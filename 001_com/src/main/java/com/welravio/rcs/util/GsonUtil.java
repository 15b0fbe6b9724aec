/*
 * Converts between JSON text and Java objects through one shared, configured Gson, and parses
 * contact, employee and phone-list payloads by hand with org.json. The holder class creates that
 * Gson on the first getInstance call. mapToJson and parseBean build their own unconfigured Gson
 * instead. The org.json methods catch JSONException, print it and return a default value or the
 * list built so far.
 */
package com.welravio.rcs.util;

import android.text.TextUtils;

import com.chinamobile.rcs.contacts.model.BaseContact;
import com.ixvono.business.model.Employee;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtil {

	private static final String TAG = "GsonUtil";
	private Gson gson;
	private static class gsonUtilHolder {
		private static GsonUtil instance = new GsonUtil();
	}
	private GsonUtil() {
		// excludeFieldsWithoutExposeAnnotation filters reading as well as writing, so json2Bean
		// leaves fields without @Expose at their defaults; Date fields use the given pattern in
		// both directions.
		gson = new GsonBuilder()
				// 只序列化带 @Expose 注解的属性
				.excludeFieldsWithoutExposeAnnotation()
				.setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	}
	public static GsonUtil getInstance() {
		return gsonUtilHolder.instance;
	}

	/**
	 * 转成json
	 */
	public String toJson(Object object) {
		String gsonString = null;
		if (object == null) {
			// A null object gives "{}" instead of Gson's "null", so json2Map of the result is an
			// empty map.
			gsonString = "{}";
		} else {
			gsonString = gson.toJson(object);
		}
		return gsonString;
	}
	/**
	 * map2json
	 */
	public String mapToJson(Object object) {
		// Builds a fresh Gson on every call, without the @Expose filter or the date pattern; map
		// keys that are objects are written as [key, value] pair arrays rather than through
		// toString.
		return new GsonBuilder().enableComplexMapKeySerialization()
				.create().toJson(object);
	}
	/**
	 * 获取json的key对应的值
	 */
	public String getValue(String jsonStr, String key) {
		String result = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// getString turns a number or boolean into its text; a missing key or unparsable input
			// throws JSONException, which leaves the result null.
			result = jsonObject.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	public Long getLongValue(String jsonStr, String key) {
		Long result = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			result = jsonObject.getLong(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	public List<String> getList(String jsonStr, String key) {
		List<String> lists = new ArrayList<String>();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// For {"k":[{"phone":"1"},{}]} and key "k" the result is ["1", ""]; a missing key
			// gives an empty list, never null.
			JSONArray result = jsonObject.getJSONArray(key);
			for (int i = 0; i < result.length(); i++) {
				JSONObject obj = (JSONObject) result.opt(i);
				String phone = obj.optString("phone", "");
				lists.add(phone);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lists;
	}
	public ArrayList<String> getList(String jsonStr) {
		ArrayList<String> lists = new ArrayList<String>();
		// Input that StringUtil.isEmpty accepts skips parsing; otherwise the text must be a
		// top-level JSON array of objects.
		if(!StringUtil.isEmpty(jsonStr)){
			try {
				JSONArray result = new JSONArray(jsonStr);
				for (int i = 0; i < result.length(); i++) {
					JSONObject obj = (JSONObject) result.opt(i);
					String phone = obj.optString("phone", "");
					lists.add(phone);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lists;
	}

	/**
	 * 获取json的key对应的值
	 */
	public int getIntValue(String jsonStr, String key) {
		int result = 0;
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			result = jsonObject.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public Boolean getBooleanValue(String jsonStr, String key) {
		Boolean result = false;
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			result = jsonObject.getBoolean(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * json转成map
	 */
	public Map<String, Object> json2Map(String gsonString) {
		Map<String, Object> map = null;
		if (gson != null) {
			// Gson fills Object values with its default types, so {"n":1} maps n to the Double
			// 1.0.
			Type type = new TypeToken<Map<String, Object>>() {}.getType();
			map = gson.fromJson(gsonString, type);
		}
		return map == null ? null : map;
	}

	/**
	 * json转成bean
	 */
	public <T> T json2Bean(String gsonString, Class<T> cls) {
		T t = null;
		if (gson != null) {
			t = gson.fromJson(gsonString, cls);
		}
		return t;
	}

	/**
	 * json转成list
	 */
	public <T> T json2List(String gsonString, Type type) {
		T t = null;
		if (gson != null) {
			t = gson.fromJson(gsonString, type);
		}
		return t;
	}

	/**
	 * obj to map
	 */
	public Map<String, Object> Obj2Map(Object obj) {
		Map<String, Object> result = null;
		if (obj != null) {
			// Round-trips through JSON, so only @Expose fields appear and numbers come back as
			// Double; a null obj returns null, not an empty map.
			result = json2Map(toJson(obj));
		}
		return result;
	}

	/**
	 * 多方通话 解析
	 */
	public List<String> BeanToPhoneList(String string) {
		LogF.d("多方通话转换json", string);
		List<String> lists = new ArrayList<String>();

		try {
			JSONObject jsonObject = new JSONObject(string);
			// The result is positional: index 0 is backId, index 1 is backFunc, and phones start
			// at index 2. For {"backId":"7","backFunc":"f","contactListArray":[{"phone":"10"}]} it
			// is ["7","f","10"]; unparsable text gives an empty list, so check the size before
			// reading those slots.
			String backId = jsonObject.optString("backId", "");
			String backFunc = jsonObject.optString("backFunc", "");
			lists.add(backId);
			lists.add(backFunc);

			// optJSONArray returns null when the key is absent, in which case no phones are
			// added.
			JSONArray list = jsonObject.optJSONArray("contactListArray");
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject obj = list.optJSONObject(i);
				String phone = obj.optString("phone", "");
				lists.add(phone);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogF.d("多方通话转换lists", lists.toString());
		return lists;
	}
	/**
	 * json转成Employee 
	 */
	public List<Employee> BeanToEmployee(String string){
		List<Employee> lists=new ArrayList<Employee>();
		// Null or unparsable text gives an empty list; missing fields become "".
		if(string!=null){
			try {
				JSONArray array= new JSONArray(string);
				for(int i=0;i<array.length();i++){
					Employee employee=new Employee();
					JSONObject object=array.optJSONObject(i);
					employee.setContactId(object.optString("id",""));
					employee.setRegMobile(object.optString("phone",""));
					employee.setName(object.optString("name",""));
					// Email and position are each wrapped as a one-element list, which holds ""
					// when the field is absent.
					List<String> eList=new ArrayList<String>(); 
					eList.add(object.optString("email",""));
					employee.setEmail(eList);
					employee.setEnterpriseName(object.optString("company", ""));
					employee.setEnterpriseId(object.optString("enterpriseId", ""));
					employee.setDepartments(object.optString("department", ""));
					List<String> posilist=new ArrayList<String>(); 
					posilist.add(object.optString("position", ""));
					employee.setPosition(posilist);
					employee.setAddress(object.optString("address",""));
					employee.setBirthday(object.optString("birthday", ""));
					lists.add(employee);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lists;
	}
	/**
	 * 解析json为联系人列表
	 */
	public List<BaseContact> bean2BaseContact(String obj) {
		LogF.d(TAG, "beanToBaseContact() obj:" + obj);
		List<BaseContact> contacts = null;
		// Null or empty input returns null, while unparsable input returns an empty list.
		if (!TextUtils.isEmpty(obj)) {
			contacts = new ArrayList<BaseContact>();
			try {
				JSONArray array = new JSONArray(obj);
				for (int i = 0; i < array.length(); i++) {
					BaseContact contact = new BaseContact();
					JSONObject object = array.optJSONObject(i);
					contact.setContactId(object.optString("id", ""));
					contact.setNumber(object.optString("phone", ""));
					contact.setName(object.optString("name", ""));
					if(TextUtils.isEmpty(contact.getName())){
						contact.setName(contact.getNumber());
					}
					contact.setPosition(object.optString("position", ""));
					// Entries without a phone are dropped: [{"name":"A"},{"phone":"10"}] yields
					// one contact whose number and name are both "10".
					if(!TextUtils.isEmpty(contact.getNumber())){
						contacts.add(contact);						
					}else{
						LogF.d(TAG, "beanToBaseContact() : 手机号为空contact:" + contact.getName());
					}
				}
			} catch (JSONException e) {
				LogF.d(TAG, "beanToBaseContact() e:" + e.toString());
				e.printStackTrace();
			}
		}
		return contacts;
	}

	public List<Forwarding> parseBean(String groupmemberlist) {
		// A plain Gson is used here, not the configured field, so Forwarding fields are read
		// whether or not they carry @Expose.
		Gson gson = new Gson();
		return gson.fromJson(groupmemberlist,new TypeToken<List<Forwarding>>(){}.getType());
	}
}
