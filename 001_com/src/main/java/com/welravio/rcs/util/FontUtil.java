/*
 * Maps between font names, numeric font type codes and Typeface objects loaded from TTF files
 * under external storage, and parses and builds simple tagged message bodies. A font message has
 * the form <font faceex="...">text</font>: getFontXML builds it, isFontMsg detects it, and
 * getFontTypeAndTextMsg splits it back into face name and text through getFontMsgBody and
 * getNodeValue. getKeyWordContentMap reads attribute values from a keyword message into one static
 * map that each call clears and refills. isFontPahtExist, isFontFilesExist and isFilePerfect check
 * that the font directory and the four TTF files are present with accepted byte lengths.
 */
package com.welravio.rcs.util;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

public class FontUtil {
	/**
	 * These lowercase names serve twice: getNodeValue looks each one up as an attribute of the
	 * form name="value", and getKeyWordContentMap uses the same string as the map key.
	 */
	public static final String NODE_KEYWORD = "word";
	public static final String NODE_KEYWORD_ID = "id";
	public static final String NODE_KEYWORD_CONTENT_TEXT = "text";
	public static final String NODE_KEYWORD_OPERATION_ACTIONTYPE = "actiontype";
	public static final String NODE_KEYWORD_OPERATION_FUNCTIONID = "functionid";
	public static final String NODE_KEYWORD_OPERATION_HERF = "herf";
	public static final String NODE_KEYWORD_OPERATION_HERF_SIZE = "herf_size";
	public static final String NODE_KEYWORD_OPERATION_HERF_TITLE = "herf_title";
	public static final String NODE_KEYWORD_OPERATION_TEXT = "operation_text";
	public static final String KEYWORD_DISPLAYTYPE = "displaytype";
	public static final String KEYWORD_TIPS = "tips";

	/**
	 * Only the keyword start and end markers are tested, through plain contains checks in
	 * getKeyWordContentMap.
	 */
	public static final String NODE_KEYWORD_START = "<keyword";
	public static final String NODE_KEYWORD_END = "</keyword>";

	public static final String NODE_KEYWORD_CONTENT_START = "<content";
	public static final String NODE_KEYWORD_CONTENT_END = "</content>";

	public static final String NODE_KEYWORD_OPERATION_START = "<operation";
	public static final String NODE_KEYWORD_OPERATION_END = "</operation>";

	/**
	 * Numeric font type codes, where code n selects TTFNAME[n - 1]; 0 from getFontTypeByName, like
	 * any other value, falls back to Typeface.DEFAULT in getMsgFonts and getCurrentTypeface.
	 */
	public static final int BAOB2312F = 0x1;
	public static final int XUEJ2312F = 0x2;
	public static final int XXK2312F = 0x3;
	public static final int KT2312F = 0x4;

	public final static String BaoBFont = "bbfont";
	public final static String XJFont = "xjfont";
	public final static String XXKFont = "xxkfont";
	public final static String KTFont = "ktfont";
	public static Typeface FontBaobei;
	public static Typeface FontXueJun;
	public static Typeface FontXiXingXai;
	public static Typeface FontKai;

	/**
	 * Relative to the external storage directory; getMsgFonts, isFontFilesExist and
	 * isFontPahtExist all build the storage path + "/" + this + "/" + file name.
	 */
	public static String DIR_PUBLLIC_FONTS = "data/Prinofen/Fonts";
	public static String[] TTFNAME = { "HYBaoBTJF.ttf", "HYXueJTJF.ttf",
			"HYXiXKJF.ttf", "HYKaiTJF.ttf" };
	/**
	 * getFontTypeAndTextMsg passes this so that getFontMsgBody strips its length from the end of a
	 * font message.
	 */
	public static String LABLESTRING = "</font>";
	public static boolean ttfEnable = false;
	public static boolean ttfReday = false;
	/**
	 * Accepted font file sizes in bytes, compared with File.length() by isFilePerfect.
	 */
	public static long BaoBei = 2679283;
	public static long XueJun = 3357658;
	public static long XiXingKai = 3150033;
	public static long KaiTi = 3191922;
	/**
	 * One static map reused by every getKeyWordContentMap call, so a map already returned is
	 * cleared and overwritten by the next call, and concurrent callers share it.
	 */
	private static HashMap<String, String> keyWordContent = new HashMap<String, String>();

	/**
	 * Loads a new Typeface from the TTF file on each call instead of using the cached fields;
	 * codes 1 to 4 map to TTFNAME[0] to TTFNAME[3], and anything else gives Typeface.DEFAULT.
	 */
	public static Typeface getMsgFonts(int num) {
		Typeface typeface = Typeface.DEFAULT;// 默认字体
		switch (num) {
		case BAOB2312F:
			typeface = Typeface.createFromFile(new File(Environment
					.getExternalStorageDirectory().getPath()
					+ "/"
					+ DIR_PUBLLIC_FONTS + "/" + TTFNAME[0]));
			break;
		case XUEJ2312F:
			typeface = Typeface.createFromFile(new File(Environment
					.getExternalStorageDirectory().getPath()
					+ "/"
					+ DIR_PUBLLIC_FONTS + "/" + TTFNAME[1]));
			break;
		case XXK2312F:
			typeface = Typeface.createFromFile(new File(Environment
					.getExternalStorageDirectory().getPath()
					+ "/"
					+ DIR_PUBLLIC_FONTS + "/" + TTFNAME[2]));
			break;
		case KT2312F:
			typeface = Typeface.createFromFile(new File(Environment
					.getExternalStorageDirectory().getPath()
					+ "/"
					+ DIR_PUBLLIC_FONTS + "/" + TTFNAME[3]));
			break;
		default:
			typeface = Typeface.DEFAULT;
		}
		return typeface;
	}

	/**
	 * Returns the cached Typeface for the code without reading any file; a field that is still
	 * null and an unknown code both yield Typeface.DEFAULT, so the result is never null.
	 */
	public static Typeface getCurrentTypeface(int i) {
		Typeface currentTypeface = null;
		switch (i) {
		case BAOB2312F:
			currentTypeface = FontBaobei;
			break;
		case XUEJ2312F:
			currentTypeface = FontXueJun;
			break;
		case XXK2312F:
			currentTypeface = FontXiXingXai;
			break;
		case KT2312F:
			currentTypeface = FontKai;
			break;
		default:
			currentTypeface = Typeface.DEFAULT;
			break;
		}
		if (currentTypeface == null) {
			currentTypeface = Typeface.DEFAULT;
		}
		return currentTypeface;
	}

	/**
	 * Reverse of getFontNameByNum: "ktfont" gives 4, "bbfont" gives 1, and any unmatched name
	 * gives 0; the initial -1 is always overwritten.
	 */
	public static int getFontTypeByName(String str) {
		int type = -1;
		if (BaoBFont.equals(str)) {
			type = BAOB2312F;
		} else if (str.equals(KTFont)) {
			type = KT2312F;
		} else if (str.equals(XJFont)) {
			type = XUEJ2312F;
		} else if (str.equals(XXKFont)) {
			type = XXK2312F;
		} else {
			type = 0;
		}
		return type;
	}

	/**
	 * Unknown codes return the empty string rather than null.
	 */
	public static String getFontNameByNum(int i) {
		String str = "";
		switch (i) {
		case BAOB2312F:
			str = BaoBFont;
			break;
		case XUEJ2312F:
			str = XJFont;
			break;
		case XXK2312F:
			str = XXKFont;
			break;
		case KT2312F:
			str = KTFont;
			break;

		default:
			break;
		}
		return str;
	}

	/**
	 * Splits a font message into {faceex value, inner text}. The text comes from the original
	 * body, so its case is kept, while the face is read from the lowercased body. For <font
	 * faceex="xjfont">Hi</font> the result is {"xjfont", "Hi"}; if either part is empty or
	 * missing, both slots stay null.
	 */
	public static String[] getFontTypeAndTextMsg(String msgBody) {
		String[] fontInfo = new String[2];
		if (!TextUtils.isEmpty(msgBody)) {
			String text = "";
			String facex = "";
			text = getFontMsgBody(msgBody, LABLESTRING);
			facex = getNodeValue(msgBody.toLowerCase(), "faceex");
			if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(facex)) {
				fontInfo[0] = facex;
				fontInfo[1] = text;
			}
		}
		return fontInfo;
	}

	/**
	 * Fills the shared map with one value per attribute name, but only when the body contains both
	 * <keyword and </keyword>; otherwise the map comes back empty. Values are read from the
	 * lowercased body, so they are returned lowercased, and an absent attribute is stored as null.
	 */
	public static HashMap<String, String> getKeyWordContentMap(String msgBody) {
		if (keyWordContent.size() > 0) {
			keyWordContent.clear();
		}
		if (!TextUtils.isEmpty(msgBody) && msgBody.contains(NODE_KEYWORD_START)
				&& msgBody.contains(NODE_KEYWORD_END)) {
			String id = "";
			String txt = "";
			String displayType = "";
			String tips = "";
			String text = "";
			String actiontype = "";
			String functionid = "";
			String herf = "";
			String size = "";
			String title = "";
			String opText = "";
			id = getNodeValue(msgBody.toLowerCase(), NODE_KEYWORD_ID);
			txt = getNodeValue(msgBody.toLowerCase(), NODE_KEYWORD);
			displayType = getNodeValue(msgBody.toLowerCase(), KEYWORD_DISPLAYTYPE);
			tips = getNodeValue(msgBody.toLowerCase(), KEYWORD_TIPS);
			text = getNodeValue(msgBody.toLowerCase(), NODE_KEYWORD_CONTENT_TEXT);
			actiontype = getNodeValue(msgBody.toLowerCase(),
					NODE_KEYWORD_OPERATION_ACTIONTYPE);
			functionid = getNodeValue(msgBody.toLowerCase(),
					NODE_KEYWORD_OPERATION_FUNCTIONID);
			herf = getNodeValue(msgBody.toLowerCase(),
					NODE_KEYWORD_OPERATION_HERF);
			size = getNodeValue(msgBody.toLowerCase(),
					NODE_KEYWORD_OPERATION_HERF_SIZE);
			title = getNodeValue(msgBody.toLowerCase(),
					NODE_KEYWORD_OPERATION_HERF_TITLE);
			opText = getNodeValue(msgBody.toLowerCase(),
					NODE_KEYWORD_OPERATION_TEXT);
			keyWordContent.put(NODE_KEYWORD_ID, id);
			keyWordContent.put(NODE_KEYWORD, txt);
			keyWordContent.put(KEYWORD_DISPLAYTYPE, displayType);
			keyWordContent.put(KEYWORD_TIPS, tips);
			keyWordContent.put(NODE_KEYWORD_CONTENT_TEXT, text);
			keyWordContent.put(NODE_KEYWORD_OPERATION_ACTIONTYPE, actiontype);
			keyWordContent.put(NODE_KEYWORD_OPERATION_FUNCTIONID, functionid);
			keyWordContent.put(NODE_KEYWORD_OPERATION_HERF, herf);
			keyWordContent.put(NODE_KEYWORD_OPERATION_HERF_SIZE, size);
			keyWordContent.put(NODE_KEYWORD_OPERATION_HERF_TITLE, title);
			keyWordContent.put(NODE_KEYWORD_OPERATION_TEXT, opText);
		}

		return keyWordContent;
	}

	/**
	 * The check ignores case: the body must begin with <font and contain </font> somewhere, so
	 * leading spaces make it fail.
	 */
	public static boolean isFontMsg(String msgBody) {
		boolean isFontMsg = false;
		if (!TextUtils.isEmpty(msgBody)) {
			msgBody = msgBody.toLowerCase();
			if (msgBody.startsWith("<font") && msgBody.contains("</font>")) {
				isFontMsg = true;
			}
		}
		return isFontMsg;
	}

	/**
	 * Returns the text between the first '>' and the last lablesString.length() characters, which
	 * assumes the body ends with that closing tag. Example: <font faceex="a">Hi</font> has '>' at
	 * index 16 and length 26, giving substring(17, 19) = "Hi". Bodies not starting with <font are
	 * returned unchanged, and if the indices cross, the exception is swallowed and the original
	 * body is returned.
	 */
	@SuppressLint("DefaultLocale")
	public static String getFontMsgBody(String msgBody, String lablesString) {
		try {
			if (!TextUtils.isEmpty(msgBody)
					&& msgBody.toLowerCase().startsWith("<font")) {
				int subLenth1 = msgBody.indexOf(">");
				int subLenth2 = lablesString.length();
				msgBody = msgBody.substring(subLenth1 + 1, msgBody.length()
						- subLenth2);
			}
		} catch (Exception e) {
		}
		return msgBody;
	}

	/**
	 * Returns the text between name=" and the next quote, or null when the key or the closing
	 * quote is absent. Except for operation_text, the first occurrence wins; the search is
	 * case-sensitive, which is why callers pass a lowercased body.
	 */
	private static String getNodeValue(String msgBody, String node) {
		String value = null;
		int i = 0, j = 0;
		String key = "";
		// operation_text has no attribute of its own: it is the last text=" in the body, while the
		// plain text key takes the first. With text="a" ... text="b", text gives a and
		// operation_text gives b.
		if ("operation_text".equals(node)) {
			key = "text" + "=\"";
			i = msgBody.lastIndexOf(key);
			j = msgBody.indexOf("\"", i + key.length());
		} else {
			key = node + "=\"";
			i = msgBody.indexOf(key);
			j = msgBody.indexOf("\"", i + key.length());
		}

		// When the key is missing, i is -1, so this check rejects the result even if a stray quote
		// was found.
		if (i != -1 && j != -1 && i < j) {
			value = msgBody.substring(i + key.length(), j);
		}
		return value;
	}

	/**
	 * Inverse of getFontTypeAndTextMsg: ("xjfont", "Hi") gives <font faceex="xjfont">Hi</font>.
	 */
	public static String getFontXML(String facex, String text) {
		StringBuffer sb = new StringBuffer();
		sb.append("<font ").append("faceex=\"").append(facex).append("\">")
				.append(text).append("</font>");
		return sb.toString();
	}

	/**
	 * Returns true only when every TTFNAME file exists with an accepted size; the loop stops at
	 * the first file that fails.
	 */
	public static boolean isFontFilesExist() {
		boolean isExist = true;
		for (int i = 0; i < TTFNAME.length && isExist; i++) {
			File fontFile = new File(
					Environment.getExternalStorageDirectory().getPath()
							+ "/"
							+ DIR_PUBLLIC_FONTS + "/" + TTFNAME[i]);
			// A file passes if its length equals any of the four accepted sizes, not only the one
			// listed for its own name.
			if (!fontFile.exists() || !isFilePerfect(fontFile.length())) {
				isExist = false;
			}
		}
		return isExist;
	}

	/**
	 * Creates the font directory, with any missing parents, when it is absent; returns false only
	 * if that creation fails.
	 */
	public static boolean isFontPahtExist() {
		File fontPaht = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/" + DIR_PUBLLIC_FONTS);
		if (!fontPaht.exists()) {
			return fontPaht.mkdirs();
		}
		return true;
	}

	public static boolean isFilePerfect(long len) {
		if (len == BaoBei || len == XueJun || len == XiXingKai || len == KaiTi) {
			return true;
		}
		return false;
	}
}
