/*
 * Converts Chinese text to pinyin for contact sorting, keypad-digit matching and spoken readings,
 * through one shared instance loaded from app resources. Construction reads a string array of
 * readings, a binary asset that holds a two-byte index into that array for each character from '一'
 * to '龥', and a text asset of characters with several readings. The multi-reading map overrides
 * every other lookup in getPinyin(char) and parseNameToSortKey. parseNameToSortKey otherwise asks
 * PinyinHelper, fills PinyinUnit objects into the caller's PinYin and derives a sort key from
 * them, while getPinyinVoice and getPinyinsString use only the binary table.
 */
package com.chinamobile.rcs.contacts.utils;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.rcs.contacts.App;
import com.ixvono.business.contact.model.PinYin;
import com.chinamobile.rcs.contacts.model.PinyinBaseUnit;
import com.chinamobile.rcs.contacts.model.PinyinUnit;
import com.welravio.rcs.business.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import net.sourceforge.pinyin4j.lite.PinyinHelper;

public class PinyinUtils {
	public static char[][] sT9Map;
	// 拼音对应表
	private String[] pinyin = null;
	/**
	 * Raw bytes of pinyin.dat, two per character counted from '一'; getPinyin(char) and
	 * getPinyinVoice turn each pair into an index into pinyin.
	 */
	private byte[] mBuffer = null;
	/**
	 * Maps a one-character string to all its readings joined with "_", filled by
	 * initMultipleWords.
	 */
	private HashMap<String, String> mMultiHash = new HashMap<String, String>();
	private static PinyinUtils instance;

	/**
	 * Lazily builds the instance from the application context on first use; the lock keeps two
	 * first callers from both loading the assets.
	 */
	public synchronized static PinyinUtils getInstance() {
		if (instance == null) {
			init(App.getAppContext());
		}
		return instance;
	}

	/**
	 * Replaces any existing instance, so calling it again reloads all three resources.
	 */
	public static void init(Context context) {
		instance = new PinyinUtils(context);
	}

	/**
	 * An IOException is only printed, so a failed asset read leaves the later tables empty or
	 * partly filled instead of failing construction.
	 */
	private PinyinUtils(Context context) {
		pinyin = context.getResources().getStringArray(R.array.pinyin);
		try {
			initalize(context);
			initMultipleWords(context);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 转换文本的排序依据为拼音
	 * 
	 * @param pinYin
	 *            保存转换结果
	 * @param str
	 *            文本
	 */
	public String parseNameToSortKey(PinYin pinYin, String str) {
		// Characters are read from the lowercased copy, so ASCII letters reach the units and the
		// sort key in lower case.
		String orgin = str.toLowerCase();
		int origin_len = str.length();

		// originstring record the charactor that isn't chinese character
		StringBuffer originstring_buffer = new StringBuffer();
		// is_orgin is true while not inside a run of non-chinese characters
		boolean is_orgin = true;

		PinyinUnit pinyinUnit = null;
		int record_star_pinyin_posiiton = -1;
		for (int i = 0; i < origin_len; i++) {
			char c = orgin.charAt(i);
			String sm = String.valueOf(c);
			List<String> pinyinList = null;
			String arr[] = null;
			// A multi-reading entry wins over PinyinHelper; "le_yue" splits into the two readings
			// "le" and "yue". The readings are looked up for every character, but only Hanzi use
			// them.
			String mpinyin = mMultiHash.get(sm);
			// 是否为多音字
			if (!TextUtils.isEmpty(mpinyin)) {
				String[] multiPinyins = mpinyin.split("_");
				pinyinList = Arrays.asList(multiPinyins);
			} else {
				pinyinList = PinyinHelper.getInstance().getPinyins(sm);
			}

			arr = pinyinList
					.toArray(new String[pinyinList.size()]);

			// Consecutive non-Hanzi characters collect into one run that becomes a single unit;
			// the run's start index is kept for that unit.
			if (!PinyinHelper.isHanzi(c)) {
				if (is_orgin) {
					pinyinUnit = new PinyinUnit();
					is_orgin = false;
					originstring_buffer.delete(0,
							originstring_buffer.length());
					record_star_pinyin_posiiton = i;
				}
				originstring_buffer.append(c);
			} else {
				// add char that isn't in pinyin
				if (is_orgin == false) {
					// A Hanzi ends any open run, so the run is stored first as a non-pinyin unit
					// whose only "reading" is its own text, keeping units in text order.
					String originStr = originstring_buffer.toString();
					String tempPinYinStr = originstring_buffer.toString();
					String[] tempPinYin = {tempPinYinStr};

					addPinyinUnit(pinYin.getmPinyinUnits(), pinyinUnit,
							false, originStr, tempPinYin, record_star_pinyin_posiiton);
					originstring_buffer.delete(0,
							originstring_buffer.length());
					is_orgin = true;
				}
				// Each Hanzi gets its own unit carrying all of its readings and its index in the
				// string.
				pinyinUnit = new PinyinUnit();
				String originStr = "" + c;

				addPinyinUnit(pinYin.getmPinyinUnits(), pinyinUnit, true, originStr,
						arr, i);
				record_star_pinyin_posiiton = i;
			}
		}

		// Flushes a run that reaches the end of the string, which would otherwise be lost.
		if (is_orgin == false) {
			// add char that isn't in pinyin
			String orign_str = originstring_buffer.toString();
			String temPinYinStr = originstring_buffer.toString();
			String[] tempPinYin = {temPinYinStr};

			addPinyinUnit(pinYin.getmPinyinUnits(), pinyinUnit, false,
					orign_str, tempPinYin, record_star_pinyin_posiiton);
			originstring_buffer.delete(0, originstring_buffer.length());
		}

		// Units are appended to the caller's list, so a PinYin that already holds units adds them
		// to the key too. Example: "ab" followed by a Hanzi H whose first reading is p gives "ab p
		// H ".
		return getSortKey(pinYin.getmPinyinUnits());
	}

	/**
	 * 向PinyinUnit中增加一个新的元素
	 * 
	 * @param units
	 * @param unit
	 * @param ispinyin
	 * @param orign_char
	 * @param pinyin_array
	 * 
	 */
	private void addPinyinUnit(List<PinyinUnit> units,
			PinyinUnit unit,
			boolean ispinyin,
			String orign_char,
			String pinyin_array[],
			int position) {
		// Any null argument makes this a silent no-op and the unit is not added.
		if ((units == null) || (unit == null) || (orign_char == null)
				|| (pinyin_array == null)) {
			return;
		}

		initPinyinUnit(unit, ispinyin, orign_char, pinyin_array, position);
		units.add(unit);
	}

	/**
	 * 向PinyinUnit中增加一个新的元素
	 * 
	 * @param unit
	 * @param ispinyin
	 * @param orign_char
	 * @param pinyin_array
	 * @param position
	 * 
	 * 
	 */
	private void initPinyinUnit(PinyinUnit unit,
			boolean ispinyin,
			String orign_char,
			String pinyin_array[],
			int position) {
		int strings_count = 0;

		if ((unit == null) || (orign_char == null) || (pinyin_array == null)) {
			return;
		}

		strings_count = pinyin_array.length;
		unit.setPinyin(ispinyin);
		unit.setStartPosition(position);
		// 是拼音
		if (ispinyin && strings_count > 1) {
			// With several readings, the first is always kept at index 0 and later ones are added
			// only if not already present, so ["le","yue","le"] becomes ["le","yue"] and
			// getSortKey still sees the first reading.
			PinyinBaseUnit first_unit = new PinyinBaseUnit();
			initPinyinBaseUnit(first_unit, orign_char, pinyin_array[0]);
			unit.getPinyinBaseUnitIndex().add(first_unit);

			for (int i = 1; i < strings_count; i++) {
				int length = unit.getPinyinBaseUnitIndex().size();

				int j = 0;
				while ((j < length)
						&& ((unit.getPinyinBaseUnitIndex().get(j)).getPinyin()
								.equals(pinyin_array[i]) == false)) {
					j++;
				}

				if (j == length) {
					PinyinBaseUnit unit_pinyin = new PinyinBaseUnit();
					initPinyinBaseUnit(unit_pinyin, orign_char,
							pinyin_array[i]);
					unit.getPinyinBaseUnitIndex().add(unit_pinyin);
				}
			}
		}
		// 不是拼音
		else {
			// Non-pinyin units and Hanzi with a single reading copy the array as given, without
			// the duplicate check.
			for (int i = 0; i < strings_count; i++) {
				PinyinBaseUnit unit_pinyin = new PinyinBaseUnit();
				initPinyinBaseUnit(unit_pinyin, orign_char, pinyin_array[i]);
				unit.getPinyinBaseUnitIndex().add(unit_pinyin);
			}
		}
	}

	/**
	 * 初始化单个拼音项
	 * 
	 * @param unit
	 * @param orign_char
	 * @param pinyin
	 * 
	 */
	private void initPinyinBaseUnit(PinyinBaseUnit unit,
			String orign_char,
			String pinyin) {
		if ((unit == null) || (orign_char == null) || (pinyin == null)) {
			return;
		}
		// Stores fresh String copies rather than the caller's references.
		unit.setOriginalString(new String(orign_char));
		unit.setPinyin(new String(pinyin));
	}

	/**
	 * 从units中获取sort_key
	 * 
	 * @param units
	 * @return
	 */
	private String getSortKey(List<PinyinUnit> unitList) {
		// Each Hanzi unit contributes its first reading and the character itself, and each other
		// unit contributes its original text, all separated by spaces.
		StringBuffer sortkey = new StringBuffer();
		sortkey.delete(0, sortkey.length());
		do {
			if ((unitList == null) || (unitList == null)
					|| (unitList.size() <= 0)) {
				break;
			}

			for (PinyinUnit unit : unitList) {
				if (unit.isPinyin()) {
					sortkey.append(unit.getPinyinBaseUnitIndex().get(0).getPinyin()).append(" ");
					sortkey.append(unit.getPinyinBaseUnitIndex().get(0).getOriginalString()).append(" ");
				} else {
					sortkey.append(unit.getPinyinBaseUnitIndex().get(0).getOriginalString()).append(" ");
				}
			}

			String sort_key = sortkey.toString();

			// Keys not starting with a Latin letter get a '#' prefix, e.g. "12 " becomes "#12 ",
			// so digit and symbol names are grouped under '#'.
			if (!(((sort_key.charAt(0) >= 'a') && (sort_key.charAt(0) <= 'z')) || ((sort_key
					.charAt(0) >= 'A') && (sort_key.charAt(0) <= 'Z')))) {
				sort_key = '#' + sort_key;
			}

			return sort_key;
		} while (false);

		// Reached only for a null or empty unit list.
		return null;
	}

	/**
	 * 取出对应的拼音
	 * 
	 * @param ch
	 * @return
	 */
	public String getPinyin(char ch) {

		// '_' is swapped for character 0x3041 before any lookup.
		if (ch == '_') {
			ch = (char) 0x3041;
		}
		// A multi-reading hit returns the whole "_"-joined string, e.g. "le_yue", not one reading.
		String arr = mMultiHash.get(String.valueOf(ch));
		if (null == arr) {
			// Characters 0 to 255 are returned as their own lowercased text.
			if (ch >= 0 && ch <= 255) {
				return String.valueOf(ch).toLowerCase();
			}

			String pinyin = null;
			// 取出该汉字全拼编码
			if (ch >= '一' && ch <= '龥') {
				// 得到的索引值
				int index = (ch - '一') * 2;
				// 向右补8个0
				int shangshu = mBuffer[index] * 256;
				// The two bytes rebuild the index as high byte times 256 plus the unsigned low
				// byte, the three steps on the low byte giving the same value as (b & 0xFF).
				// Example: bytes 0x01 and 0x85 give 256 + 128 + 5 = 389.
				int yushu = mBuffer[index + 1] & 0x80;
				yushu = yushu >> 7;
				yushu *= 128;
				index = yushu + shangshu + (mBuffer[index + 1] & 127);
				pinyin = this.pinyin[index];
			} else {
				pinyin = String.valueOf(ch);
			}
			return String.valueOf(pinyin).toLowerCase();
		} else {
			return arr;
		}
	}

	/**
	 * 汉字转成ASCII码
	 * 
	 * @param name
	 * @return
	 */
	public ArrayList<String> getPinyins(String name) {
		// Spaces are skipped and each other character becomes one list entry; null or empty input
		// gives an empty list.
		ArrayList<String> list = new ArrayList<String>();
		if (!TextUtils.isEmpty(name)) {
			char[] chs = name.toCharArray();

			for (int i = 0; i < chs.length; i++) {
				if (chs[i] == ' ') {
					continue;
				}
				list.add(getPinyin(chs[i]));
			}
		}
		return list;
	}


	/**
	 * 汉字转成ASCII码
	 * 
	 * @param name
	 * @return
	 */
	public String getPinyin(String name) {
		// Joins the per-character readings with no separator.
		ArrayList<String> list = getPinyins(name);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			sb.append(list.get(i));
		}
		return sb.toString();
	}

	// A B C 2
	// D E F 3
	// G H I 4
	// J K L 5
	// M N O 6
	// P Q R S 7
	// T U V 8
	// W X Y Z 9
	public String PinyinToInteger(String Pinyin) {
		// Maps each Latin letter to its phone keypad digit and copies other characters unchanged,
		// so "Li3" becomes "543".
		char[] letters = Pinyin.toCharArray();

		// 设置格式对象
		StringBuilder sb = new StringBuilder();

		// 进行转换
		for (int i = 0, len = letters.length; i < len; i++) {
			char letter = letters[i];
			if (('A' <= letter && letter <= 'C')
					|| ('a' <= letter && letter <= 'c'))
				sb.append(2);
			else if (('D' <= letter && letter <= 'F')
					|| ('d' <= letter && letter <= 'f'))
				sb.append(3);
			else if (('G' <= letter && letter <= 'I')
					|| ('g' <= letter && letter <= 'i'))
				sb.append(4);
			else if (('J' <= letter && letter <= 'L')
					|| ('j' <= letter && letter <= 'l'))
				sb.append(5);
			else if (('M' <= letter && letter <= 'O')
					|| ('m' <= letter && letter <= 'o'))
				sb.append(6);
			else if (('P' <= letter && letter <= 'S')
					|| ('p' <= letter && letter <= 's'))
				sb.append(7);
			else if (('T' <= letter && letter <= 'V')
					|| ('t' <= letter && letter <= 'v'))
				sb.append(8);
			else if (('W' <= letter && letter <= 'Z')
					|| ('w' <= letter && letter <= 'z'))
				sb.append(9);
			else
				sb.append(letters[i]);
		}
		return sb.toString();
	}

	/**
	 * 读取拼音编码表 每个汉字用两个字节表示其在拼音数组中的索引
	 * 
	 * @throws IOException
	 */
	public void initalize(Context context) throws IOException {
		// The whole asset is read into one array sized from available().
		InputStream fin = context.getAssets().open("pinyin.dat");
		mBuffer = new byte[fin.available()];
		fin.read(mBuffer);
		fin.close();
	}

	/**
	 * 初始化多音字
	 * 
	 * @param context
	 * @throws IOException
	 */
	public void initMultipleWords(Context context) throws IOException {
		// Each line is a character followed by its readings, separated by spaces.
		InputStream fie = context.getAssets().open("duopinyin.txt");
		BufferedReader reader = new BufferedReader(new InputStreamReader(fie));
		String line = null;
		while ((line = reader.readLine()) != null) {
			String chineseStr = "";
			String pinyinStr = "";
			int i = 0;
			StringTokenizer forToken = new StringTokenizer(line, " ");
			while (forToken.hasMoreTokens()) {
				if (i == 0) {
					chineseStr = forToken.nextElement().toString();
				} else {
					// Readings after the first token are joined with "_". A line with only one
					// token stores nothing, and a later line for the same character replaces an
					// earlier one.
					pinyinStr += forToken.nextElement().toString() + "_";

					// After the last token the trailing "_" is cut, so "乐 le yue" is stored as "乐"
					// → "le_yue".
					if (!forToken.hasMoreElements()) {
						if (pinyinStr.endsWith("_")) {
							pinyinStr = pinyinStr.substring(0,
									pinyinStr.length() - 1);
						}
						mMultiHash.put(chineseStr, pinyinStr);
					}
				}
				i++;
			}
		}
		reader.close();
		fie.close();
	}

	/**
	 * 汉字转成ASCII码 并用","分割为后续播放读出拼音做准备
	 * 
	 * @param name
	 * @return
	 */
	public String getPinyinsString(String name) {
		// Null, empty and all-space names give "" rather than failing on the trailing-comma cut
		// below.
		if (TextUtils.isEmpty(name) || name.trim().length() == 0) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		char[] chs = name.toCharArray();
		for (int i = 0; i < chs.length; i++) {
			if (chs[i] == ' ') {
				continue;
			}
			sb.append(getPinyinVoice(chs[i]) + ",");
		}
		// Removes the comma after the last reading, so "a b" yields "a,b".
		String string = sb.substring(0, sb.length() - 1);
		return string.toString();
	}

	/**
	 * 取出对应的拼音
	 * 
	 * @param ch
	 * @return
	 */
	public String getPinyinVoice(char ch) {
		// 首先排除非汉字
		if (ch >= 0 && ch <= 255) {
			// Unlike getPinyin(char), there is no '_' remap or multi-reading lookup here, so each
			// character gets one table reading.
			return String.valueOf(ch).toLowerCase();
		}

		String pinyin = null;
		// 取出该汉字全拼编码
		if (ch >= '一' && ch <= '龥') {
			// 得到的索引值
			int index = (ch - '一') * 2;
			// 向右补8个0
			int shangshu = mBuffer[index] * 256;
			int yushu = mBuffer[index + 1] & 0x80;
			yushu = yushu >> 7;
			yushu *= 128;

			index = yushu + shangshu + (mBuffer[index + 1] & 127);
			pinyin = this.pinyin[index];
		} else {
			pinyin = String.valueOf(ch);
		}
		return String.valueOf(pinyin).toLowerCase();
	}
}
