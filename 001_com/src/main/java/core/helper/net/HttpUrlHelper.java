/*
 * Builds request URLs by appending a key=value query string to a domain, and builds a Cookie
 * header map. The public builders put func (plus sid or caller parameters) into a map and hand it
 * to getUrlWithQueryString. That method joins the entries through getParamString without encoding
 * them, while getUrlWithQueryStringEncode URL-encodes each key and value instead.
 */
package core.helper.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * @see URL穿的一些方法
 *
 *  
 * 
 */
public class HttpUrlHelper {
	public static final String CONTENT_TYPE_XML = "application/xml; charset=utf-8";

	public static String getUrlWithFunc(String domain, String func) {
		HashMap<String, String> valueMap = new HashMap<String, String>();
		valueMap.put("func", func);
		return getUrlWithQueryString(false, domain, valueMap);
	}
	
	/**
	 * A LinkedHashMap keeps func before sid, giving for example "d?func=f&sid=1".
	 */
	public static String getUrlWithFuncSid(String domain, String func, String sid) {
		LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
		valueMap.put("func", func);
		valueMap.put("sid", sid);
		
		return getUrlWithQueryString(false, domain, valueMap);
	}

	/**
	 * Caller entries follow func; a "func" key in params replaces the value but keeps the first
	 * position.
	 */
	public static String getUrlWithFuncAndValue(String domain, String func,
			Map<String, String> params) {
		LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
		valueMap.put("func", func);
		valueMap.putAll(params);

		return getUrlWithQueryString(false, domain, valueMap);
	}

	public static String getUrlWithQueryString(String domain,
			Map<String, String> params) {

		return getUrlWithQueryString(false, domain, params);
	}

	private static String getUrlWithQueryString(boolean blnEncode,
			String domain, Map<String, String> params) {

		String url = domain;

		// domain
		if (blnEncode) {
			url = url.replace(" ", "%20");
		}

		// query string
		if (params != null) {
			String queryString = getParamString(params).trim();
			// An empty map yields an empty string, so the domain is returned unchanged.
			if (!queryString.equals("") && !queryString.equals("?")) {
				// A domain that already has a query, such as "s?func=x", gets "&" instead of a
				// second "?".
				url += domain.contains("?") ? "&" : "?";
				url += queryString;
			}
		}

		return url;
	}

	public static String getUrlWithQueryStringEncode(String domain,
			Map<String, String> params) {
		String url = "";

		// query string
		if (params != null) {
			// The raw string is built only to check for emptiness; the text actually appended is
			// encoded separately below.
			String queryString = getParamString(params).trim();
			if (!queryString.equals("") && !queryString.equals("?")) {
				url += domain.contains("?") ? "&" : "?";
				try {
					StringBuilder encoded = new StringBuilder();
					for (Map.Entry<String, String> param : params.entrySet()) {
						if (encoded.length() > 0) {
							encoded.append("&");
						}
						// URLEncoder turns ":" into "%3A" and spaces into "+", so "user:login"
						// becomes "user%3Alogin"; null keys or values become "null".
						encoded.append(URLEncoder.encode(String.valueOf(param.getKey()), "utf-8"));
						encoded.append("=");
						encoded.append(URLEncoder.encode(String.valueOf(param.getValue()), "utf-8"));
					}
					url += encoded.toString();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		url = domain + url;
		return url;
	}

	private static String getParamString(Map<String, String> params) {

		StringBuilder queryString = new StringBuilder();

		if (params != null) {
			Set<Map.Entry<String, String>> paramSet = params.entrySet();

			for (Map.Entry<String, String> param : paramSet) {
				if (queryString.length() > 0) {
					queryString.append("&");
				}
				queryString.append(param.getKey());
				queryString.append("=");
				queryString.append(param.getValue());
			}
		}
		return queryString.toString();
	}

	/**
	 * The argument is placed unchanged as the value of a single Cookie header entry.
	 */
	public static Map<String, String> getRmKeyHead(String rmkey) {
		HashMap<String, String> rmKeyHead = new HashMap<String, String>();
		rmKeyHead.put("Cookie", rmkey);
		return rmKeyHead;
	}

}
