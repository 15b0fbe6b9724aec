/*
 * Turns a map into a JSONObject, working down through nested values. parseAndWrapValue decides
 * each value: JSON values, boxed primitives and strings stay as they are. Collections, arrays and
 * maps recurse through the helpers below. Other java.* objects become their toString text, and
 * anything else becomes null. A failure in one entry is logged and the remaining entries are still
 * converted.
 */
package com.calnenix.mobile.analytics;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WTCoreMapToJsonHelper
{
	protected static JSONObject mapToJson(Map<String, Object> map) 
	{
		JSONObject jsonObject = new JSONObject();
		
		// A null or empty map gives an empty object, never null.
		if (map == null || map.size() == 0) return jsonObject;
		
		Set<String> keysSet = map.keySet();
		Iterator<String> iterator = keysSet.iterator();
		String key;
		Object value;
		
		while (iterator.hasNext()) {
			key = iterator.next();		
			value = map.get(key);
			
			value = parseAndWrapValue(value);
			
			try{
				// In org.json, putting a null value removes the key, so null or unsupported values
				// are left out of the output; a JSONException, such as for a NaN or infinite
				// double, only skips this key.
				jsonObject.put(key, value);
			}
			catch(JSONException e)
			{
				WTCoreLog.e("Error putting KV to JSONObject key:" + key, e);
			}
		}
		
		return jsonObject;
	}
	
	@SuppressWarnings("unchecked")
	private static Object parseAndWrapValue(Object value)
	{		
		if (value == null)
		{
			value = null;
		}
		else if (value instanceof JSONArray || value instanceof JSONObject)
		{
			// JSON values are kept as they are
		}
		else
		{
			try{
				if (value instanceof Collection)
				{
					value = collectionToJsonArray((Collection)value);
				}
				else if (value.getClass().isArray())
				{
					value = arrayToJsonArray(value);
				}
				else if (value instanceof Map)
				{
					// If a nested map has keys that are not strings, the cast fails while
					// mapToJson iterates them; the catch below then sets the whole nested value to
					// null.
					value = mapToJson((Map<String, Object>)value);				
				}
				else if (value instanceof Boolean ||
						value instanceof Byte || value instanceof Character ||
						value instanceof Double || value instanceof Float ||
						value instanceof Integer || value instanceof Long ||
						value instanceof Short || value instanceof String)
				{
					//boxed primitives and strings are kept as they are
				}
				else if (value.getClass().getPackage().getName().startsWith("java."))
				{
					// For example, a java.util.Date or a java.math.BigDecimal is stored as its
					// toString text.
					value = value.toString();
				}
				else
				{
					value = null;
				}
			}
			catch(Exception e)
			{
				WTCoreLog.e("Error when parseAndWrapValue",e);
				// A failure anywhere in the nested conversion sets only this value to null, so the
				// caller keeps going.
				value = null;			
			}
		}	
		
		return value;
	}
	
	@SuppressWarnings("unchecked")
	private static JSONArray collectionToJsonArray(Collection collection)
	{
		JSONArray jsonArray = new JSONArray();
		
		if (collection == null) return jsonArray;
		
		Object item;
		Iterator iterator = collection.iterator();
		while(iterator.hasNext())
		{
			item = iterator.next();
			item = parseAndWrapValue(item);
			
			// Null items stay as null elements, so array positions match the source order.
			jsonArray.put(item);
		}
		
		return jsonArray;
	}
	
	private static JSONArray arrayToJsonArray(Object array)
	{			
		JSONArray jsonArray = null;
		
		if (array.getClass().isArray())
		{
			int length = Array.getLength(array);
			jsonArray = new JSONArray();
			
			Object value;
			for(int i = 0; i < length; i++)
			{
				// Array.get boxes primitive elements, so an int[] {1, 2} yields Integer values
				// that pass the boxed-primitive check unchanged.
				value = Array.get(array, i);
				value = parseAndWrapValue(value);
				jsonArray.put(value);
			}
		}
		
		return jsonArray;
	}
}
