package cn.com.prinofen.nfa;

/** Names from the friends server come XML-escaped: this gives them back as text. */
public class XmlDecodeUtil {
	public static String decode(String text) {
		if (text == null) {
			return null;
		}
		// &amp; is replaced last, so "&amp;lt;" becomes "&lt;", not "<".
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
				.replace("&amp;", "&");
	}
}
