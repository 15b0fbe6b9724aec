package cn.com.prinofen.fxpay.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FxUtil {

	/** The URL with the parameter {@code name=value} (URL-encoded) added to its query. */
	public static String assembleUrl(String url, String name, String value) {
		try {
			// Uses & when the URL already has a query. Only the value is encoded: ("a?x=1", "b",
			// "c d") gives "a?x=1&b=c+d".
			return url + (url.contains("?") ? "&" : "?") + name + "=" + URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}
}
