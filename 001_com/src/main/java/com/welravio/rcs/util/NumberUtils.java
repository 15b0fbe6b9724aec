package com.welravio.rcs.util;

import java.util.regex.Pattern;

/**
 * The older client's number helpers: the number forms of the running program
 * ({@link com.chinamobile.app.yuliao_core.util.NumberUtils}) and the older client's own.
 */
public class NumberUtils extends com.chinamobile.app.yuliao_core.util.NumberUtils {

	/** Prefix of a call through an and-more-number sub number: "12583", the sub number's order, the number. */
	private static final String HE_DUO_HAO_PREFIX = "12583";

	private static final Pattern FORMATTED_NUMBER = Pattern.compile("\\+?\\d+");

	/** The number without the sub-number prefix ("12583" and the order digit) it was dialled with. */
	public static String cropNumberByHeDuoHao(String number) {
		if (number != null && number.length() > HE_DUO_HAO_PREFIX.length() + 1
				&& number.startsWith(HE_DUO_HAO_PREFIX)) {
			return number.substring(HE_DUO_HAO_PREFIX.length() + 1);
		}
		return number;
	}

	/** Whether the number (with or without its country code) is a mainland mobile number. */
	public static boolean isMobileNO(String number) {
		return isChinaPhoneNumber(getPhone(number));
	}

	/** Whether a shown name is a number (as formatPerson shows one) rather than a name. */
	public static boolean isFormatPerson(String person) {
		return person != null && FORMATTED_NUMBER.matcher(person).matches();
	}
}
