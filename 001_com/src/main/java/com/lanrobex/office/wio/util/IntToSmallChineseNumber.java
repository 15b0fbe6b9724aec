package com.lanrobex.office.wio.util;

/**
 * Convertor class from Int to Small Chinese number
 * 
 * 
 */
public class IntToSmallChineseNumber {

	/**
	 * This function converts a int into Small Chinese number.
	 */
	public static String toChinese(int intInput) {
		// Handles 0 to 99999 only; numbers of six or more digits fall through and give an empty
		// string, and negative numbers are not handled.
		String result = "";
		String strInput = "";
		if (intInput == 0) {
			result = "零";
			return result;
		}
		strInput = String.valueOf(intInput);
		if (strInput.length() == 1) {
			result += getCh(intInput);
		} else if (strInput.length() == 2) { // 单位：十
			// Numbers 10 to 19 drop the leading "one", so 15 gives 十五 rather than 一十五.
			if (strInput.substring(0, 1).equals("1"))
				result += "十";
			else
				result += getCh(intInput / 10) + "十";
			result += toChinese(intInput % 10);

		} else if (strInput.length() == 3) { // 单位：百
			result += toChinese(intInput / 100);
			result += "百";
			String nextInput = String.valueOf(intInput % 100);
			// A zero inside the number needs 零, so 105 gives 一百零五. For 100 the recursive call on 0
			// adds 零 too, and the trailing-zero step below removes it.
			if (nextInput.length() < 2) {
				result += "零";
			}
			result += toChinese(intInput % 100);

		} else if (strInput.length() == 4) { // 单位：千
			result += getCh(intInput / 1000);
			result += "千";
			String nextInput = String.valueOf(intInput % 1000);
			if (nextInput.length() < 3) {
				result += "零";
			}
			result += toChinese(intInput % 1000);
		} else if (strInput.length() == 5) { // 单位：万
			result += getCh(intInput / 10000);
			result += "萬";
			String nextInput = String.valueOf(intInput % 10000);
			if (nextInput.length() < 4) {
				result += "零";
			}
			result += toChinese(intInput % 10000);
		}
		// Recursion on a zero remainder leaves trailing 零; all trailing ones are removed, so 20
		// gives 二十.
		while (result.endsWith("零")) {
			int index = result.lastIndexOf("零");
			result = result.substring(0, index);
		}
		return result;
	}

	/**
	 * Converts a digit into Chinese character.
	 * 将一个阿拉伯数字转换成中文使用的小写汉字。
	 */
	private static String getCh(int digit) {
		// Digit 0 or out-of-range values give an empty string.
		String ch = "";
		switch (digit) {
		case 1:
			ch = "一";
			break;
		case 2:
			ch = "二";
			break;
		case 3:
			ch = "三";
			break;
		case 4:
			ch = "四";
			break;
		case 5:
			ch = "五";
			break;
		case 6:
			ch = "六";
			break;
		case 7:
			ch = "七";
			break;
		case 8:
			ch = "八";
			break;
		case 9:
			ch = "九";
			break;
		}
		return ch;
	}

}
