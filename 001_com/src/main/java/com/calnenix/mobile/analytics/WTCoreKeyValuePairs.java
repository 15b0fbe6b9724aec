package com.calnenix.mobile.analytics;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Map of key value pairs, looked up by the string form of the key. 
 * A key that is already present is not overwritten.
 *
 */
public class WTCoreKeyValuePairs extends HashMap<String, Object> {
	
	/**
	 * Keys are compared by their string form. A null key is ignored and returns null. A key that
	 * already exists keeps its first value, and that value is returned.
	 */
	@Override
	public Object put(String key, Object value) {
	
		if (key == null) {
			return null;
		} else if (containsKey(key)) {
			return get(key); 
		}
		
		//only attempt to do this operation if all 3 strings are present
		
		if (value != null &&
				value.toString().contains("_WT.control") &&
				value.toString().contains("_WT.user") &&
				value.toString().contains("_WT.mode"))
		{
			JSONObject cookie;
			try {
				cookie = new JSONObject((String) value);
				return super.put(key, cookie);
			} catch (JSONException e) {
				WTCoreLog.e("Unable to convert cookie into object: ", e);
				// if I can't convert then this should flow through as a normal string.
				// don't return
			}
		}
		
		return super.put(key, value);
	}

	@Override
	public boolean containsKey(Object key) {
		return key != null && super.containsKey(key.toString());
	}

	@Override
	public Object get(Object key) {
		return key == null ? null : super.get(key.toString());	
	}
	
	
	
	/**
	 * Returns one random lowercase hex digit from 0 to f.
	 */
	public static String grand() {
		String[] arr = {"0","1","2","3","4","5","6","7","8","9","a","b","c","d","e","f"};
		int i = (int) Double.parseDouble(String.valueOf(Math.random() * 16));
		return arr[i];
	}
	
	@Override
	public void putAll(Map<? extends String, ? extends Object> map) {
		if( map == null ){
			return;
		}
		
		for(Map.Entry<? extends String, ?> entry : map.entrySet()) {
			// The match is case-insensitive and can fall anywhere in the key, so "userMobile"
			// matches too.
			Pattern regkey = Pattern.compile("(?i)mob");
			Pattern regval = Pattern.compile("^1\\d{10}$");
            String key = entry.getKey();
            Object val = entry.getValue();
            // 11-digit mobile numbers under "mob" keys are masked: random hex digits are mixed in
            // and the result is stored as four shuffled hex-decoded groups
            if(regkey.matcher(key).find() && val != null && regval.matcher(val.toString()).find()) {
            	String org = val.toString();
            	// Eleven digits plus five random hex digits give 16 characters, split as
            	// 2+2r+3+2r+3+1r+3. Each 4-character group is parsed as hex into 0 to 65535, and
            	// the output order is group 3, 4, 1, 2.
            	String cmv =  org.substring(0,2) + grand() + grand() + org.substring(2,5) + grand() + grand() + org.substring(5,8) + grand() + org.substring(8,11);
            	Integer m1 = Integer.valueOf(cmv.substring(0,4), 16);
            	Integer m2 = Integer.valueOf(cmv.substring(4,8), 16);
            	Integer m3 = Integer.valueOf(cmv.substring(8,12), 16);
            	Integer m4 = Integer.valueOf(cmv.substring(12,16), 16);
            	val = m3 + "-" + m4 + "-" + m1 + "-" + m2;
            }
            // The call goes through put, so keys already present are not overwritten by putAll
            // either.
            put(key, val);
        }
	}
	
	protected void addQueryString(String queryString) {
		try {
			String decodedQuery = URLDecoder.decode(queryString == null ? "" : queryString, "UTF-8");
			
			// Only text after the first '?' is kept, and only when '?' is not the first character.
			// The whole string is decoded before it is split, so an encoded '&' or '=' inside a
			// value becomes a separator.
			if (decodedQuery.indexOf("?") > 0 ){
				decodedQuery = decodedQuery.substring(decodedQuery.indexOf("?") + 1);
			}
			
			String[] pairs = decodedQuery.split("&");
			for (String p : pairs) {
				if (p != null && !WTCoreUtils.isEmpty(p)) {
					String ps[] = p.split("=");
					
					// Pairs with an empty side, or with more than one '=', are dropped.
					if (ps.length == 2 && ps[0].length() > 0 && 0 < ps[1].length()) {
						put(ps[0], ps[1]);
					}
				}
			}
		} catch(Exception e) {
			WTCoreLog.e("Unable to parse query string: " + queryString, e);
		}
	}
	
	@Override
	public Object remove(Object key) {
		return super.remove(key.toString());
	}
	
	/**
	 * Creates a query string of all name-value pairs to attach to end of base url.
	 * Example output: param1Name=param1Value&amp;param2Name=param2Value
	 * Does NOT include anything before the first param.
	 * @return String the query portion of the uri 
	 */
	protected String asQueryString()
	{
		StringBuilder sb = new StringBuilder();
		
		for (Map.Entry<String, Object> param : entrySet())
		{
			// Values are checked by their string form, so any value type is accepted here.
			if (WTCoreUtils.isEmpty(param.getKey()) || WTCoreUtils.isEmpty(param.getValue() == null ? null : param.getValue().toString())) continue;
			
			try
			{
				sb.append("&");
				sb.append(URLEncoder.encode(param.getKey(), "UTF-8"));
				sb.append("=");
				sb.append(URLEncoder.encode(param.getValue().toString(), "UTF-8"));
			}
			catch (Exception e)
			{
				WTCoreLog.e("Error when URLEncoder.encode in asQueryString param:" + param.toString(),
						e);
			}
		}

		//removes '&' at the beginning if sb is not empty.  
		return sb.length() > 0 ? sb.deleteCharAt(0).toString() : "";
	}
}
