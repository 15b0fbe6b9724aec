package com.cmcc.cmrcs.android.ui.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ixvono.business.model.Employee;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JSON helpers over Gson and org.json: objects to JSON and back, and single values by key.
 */
public class GsonUtil {

    private static GsonUtil instance;
    private final Gson gson = new Gson();

    /**
     * Gson instances are thread-safe, so one shared instance serves every caller.
     */
    public static synchronized GsonUtil getInstance() {
        if (instance == null) {
            instance = new GsonUtil();
        }
        return instance;
    }

    /** A null object gives "{}". */
    public String toJson(Object object) {
        return object == null ? "{}" : gson.toJson(object);
    }

    /** Complex map keys are written as key/value pairs. */
    public String mapToJson(Object object) {
        // A new Gson is built on each call. With complex keys, a map whose keys are objects is
        // written as [[key, value], ...] rather than keyed by each key's toString().
        return new GsonBuilder().enableComplexMapKeySerialization().create().toJson(object);
    }

    /** The value under the key as text; null when the JSON is malformed or has no such key. */
    public String getValue(String jsonStr, String key) {
        try {
            // getString turns numbers and booleans into text, so {"n":5} gives "5". A null jsonStr
            // also ends as null.
            return new JSONObject(jsonStr).getString(key);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    /** The value under the key as a number; 0 when it is missing or not a number. */
    public int getIntValue(String jsonStr, String key) {
        try {
            // Numeric strings count and fractions are cut off: {"n":"7"} gives 7, and {"n":3.9}
            // gives 3.
            return new JSONObject(jsonStr).getInt(key);
        } catch (JSONException | NullPointerException e) {
            return 0;
        }
    }

    /** The "phone" field of each element of a JSON array (missing ones as ""). */
    public ArrayList<String> getList(String jsonStr) {
        ArrayList<String> list = new ArrayList<>();
        // Null or empty input gives an empty list.
        if (TextUtils.isEmpty(jsonStr)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(jsonStr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                // Elements that are not objects still add "", so the result has one entry per
                // array element, position for position.
                list.add(obj == null ? "" : obj.optString("phone", ""));
            }
        } catch (JSONException e) {
            // not an array: empty
        }
        return list;
    }

    /**
     * Gson reads every JSON number into an Object slot as a Double, so {"n":5} gives 5.0.
     */
    public Map<String, Object> json2Map(String gsonString) {
        return gson.fromJson(gsonString, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    public <T> T json2Bean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }

    public <T> T json2List(String gsonString, Type type) {
        return gson.fromJson(gsonString, type);
    }

    /** Each element of a JSON array read as a cls. */
    public <T> ArrayList<T> json2ArrayList(String json, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        // This throws on malformed or non-array JSON, unlike the org.json helpers here, which
        // return empty results.
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }

    /** Employees from a JSON array of {id, phone, name, email, company, enterpriseId, department, position}. */
    public List<Employee> BeanToEmployee(String string) {
        List<Employee> list = new ArrayList<>();
        if (string == null) {
            return list;
        }
        try {
            // Malformed input fails here, before any element is read, so the result is empty.
            JSONArray array = new JSONArray(string);
            for (int i = 0; i < array.length(); i++) {
                // Elements that are not objects are skipped, so the result may be shorter than the
                // array. Missing keys become "".
                JSONObject object = array.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                Employee employee = new Employee();
                employee.contactId = object.optString("id", "");
                employee.regMobile = object.optString("phone", "");
                employee.name = object.optString("name", "");
                employee.enterpriseName = object.optString("company", "");
                employee.enterpriseId = object.optString("enterpriseId", "");
                list.add(employee);
            }
        } catch (JSONException e) {
            // not an array: empty
        }
        return list;
    }
}
