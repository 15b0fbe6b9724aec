/*
 * Cleans phone strings and checks their shape, keeping no state. getDialablePhone cuts a
 * ';transport=' suffix and keeps only allowed characters. getPhoneCountryCode runs that same
 * cleanup, then matches the digits after '+' or '00' against the values from CountryCode.
 * getDialablePhoneWithCountry combines the two and adds '+86' when no code is found. The other
 * methods are separate checks by character set or regular expression, plus two helpers that
 * shorten a name to a GBK byte budget.
 */
package com.welravio.rcs.util;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * get Dialable Phone,get PhoneCountryCode,is DialNumber
 */
public class RcsNumberUtils {
    /**
     * Example: '138 0000 0000' cleans to '13800000000', which has no '+' or '00' prefix, so it
     * comes back as '+8613800000000'.
     */
    public static String getDialablePhoneWithCountry(String phone) {
        String number = getDialablePhone(phone);
        if (TextUtils.isEmpty(getPhoneCountryCode(number))) {
            number = "+86" + number;
        }
        return number;
    }

    public static String getDialablePhone(String phone) {
        // Everything from ';transport=' on is dropped first, because its letters and '=' would
        // otherwise pass the filter below; a null phone throws here.
        if (phone.contains(";transport=")) {
            phone = phone.substring(0, phone.indexOf(";transport="));
        }
        StringBuilder number = new StringBuilder();
        // Spaces, '-' and brackets are dropped while letters, ':' and '@' stay, so '+86 (138)
        // 0000-0000' becomes '+8613800000000'.
        for (int i = 0; i < phone.length(); i++) {
            char c = phone.charAt(i);
            if (isDialableChar(c)) {
                number.append(c);
            }
        }
        return number.toString();
    }
    
    public static String getPhoneCountryCode(String phone) {
    	phone = getDialablePhone(phone);
    	String number = "";
        if (phone.startsWith("+")) {
        	number = phone.substring(1);
        } else if (phone.startsWith("00")) {
        	number = phone.substring(2);        	
        } else {
        	return "";
        }
        
        String countryCode = "";
        HashMap<String, String> countryCodePhoneMap = CountryCode.getCountryCodePhoneMap();
        
        // The first map value that prefixes the digits wins. HashMap iteration order is
        // unspecified, so when two codes both prefix the number, which one is returned is not
        // fixed.
        Iterator<String> iterator = countryCodePhoneMap.keySet().iterator();
        while(iterator.hasNext()){
            String key = iterator.next();
            if (number.startsWith(countryCodePhoneMap.get(key))) {
            	countryCode = countryCodePhoneMap.get(key);
            	break;
            }
        }
    	return countryCode;
    }

    public static Boolean isDialNumber(String phone) {
        // Null or empty gives false; otherwise every char must be a digit, '+', '*' or '#'.
        boolean allNumbers = !TextUtils.isEmpty(phone);
        if (allNumbers) {
            for (char c : phone.toCharArray()) {
                if (!isDialNumber(c)) {
                    allNumbers = false;
                    break;
                }
            }
        }
        return allNumbers;
    }

    private static Boolean isDialableChar(char ch) {
        if (ch == ';' || ch == ',' || ch == '!' || ch == '\'' || ch == '=' || ch == '&'
                || ch == ':'
                || ch == '@' || ch == '.' || ch == '+' || ch == '*' || ch == '#'
                || (ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
            return true;
        }
        return false;
    }

    private static Boolean isDialNumber(char ch) {
        if (ch == '+' || ch == '*' || ch == '#' || (ch >= '0' && ch <= '9')) {
            return true;
        }
        return false;
    }

    public static String getSubChart(String name) throws IOException {
		// Example: ten characters of two GBK bytes each make 20 bytes; the running total reaches
		// 16 at index 7, so the first seven characters (14 bytes) are kept and '...' is added.
		if (name.getBytes("GBK").length > 15) {
			String[] all = name.split("");
			int length = 0;
			int i = 0;
			for (; i < all.length; i++) {

				length += all[i].getBytes("GBK").length;
				if (length > 15) {
					break;
				}
			}
			// limit never exceeded: cut everything
			if (i >= all.length) {
				i = 0;
			}
			name = name.substring(0, i) + "...";
		}
		return name;
	}
    
    public static String getSubChart13(String name) throws IOException {
		// Same cut as getSubChart with a 12-byte limit: 'abcdefghijklm' (13 bytes) breaks at index
		// 12 and becomes 'abcdefghijkl...'.
		if (name.getBytes("GBK").length > 12) {
			String[] all = name.split("");
			int length = 0;
			int i = 0;
			for (; i < all.length; i++) {

				length += all[i].getBytes("GBK").length;
				if (length > 12) {
					break;
				}
			}
			// limit never exceeded: cut everything
			if (i >= all.length) {
				i = 0;
			}
			name = name.substring(0, i) + "...";
		}
		return name;
	}

    public static boolean isPhoneNum(String number) {
        // Only the first pattern allows a leading '0' or '+' and '86'. The other two need a bare
        // 11-digit number starting with one of the listed prefixes, so '13300000000' matches the
        // third.
        if (number != null && number.length() >= 11
                && (number.matches("^(0|\\+)?(86)?(13[4-9]|14[7]|15[012789]|17[78]|18[23478])"
                        + "[0-9]{8}$")
                        || number.matches(
                        "^[1]{1}(([3]{1}[0-2]{1})|([5]{1}[56]{1})|([78]{1}[56]{1}))" +
                                "[0-9]{8}$")
                        || number.matches(
                        "^[1]{1}(([3]{1}[3]{1})|([5]{1}[3]{1})|([8]{1}[09]{1}))" +
                        "[0-9]{8}$"))) {
            return true;
        }
        return false;
    }
    
    public static boolean isPhoneNumInternational(String number) {
    	if (number == null) return false;
        // One optional '0' or '+' must be followed by at least one digit, so '' and a lone '+'
        // give false.
        return number.matches("^(0|\\+)?[0-9]+$");
    }
    
    public static boolean isPhoneStarAndJing(String number) {
        // matches needs the whole string to fit, so false comes back only for a single ASCII
        // letter; null and longer strings give true.
        if (number != null && number.matches("[a-zA-Z]")) {
            return false;
        }
        return true;
    }

    
    public static boolean isPhoneNumChar(String st) {
        // Returns false when any ASCII letter appears anywhere; a null argument throws from
        // matcher.
        Pattern pattern = Pattern.compile(".*[a-zA-Z]+.*");
        Matcher matcher = pattern.matcher(st);
        if (matcher.matches()) {
            return false;
        } else
            return true;
    }
    
    // strips the "+86" prefix from a 14-character number, other numbers are returned unchanged
    public static String getPhoneNum(String number) {
		if(number.length() == 3){
			return number;
		}
		if (number.length() == 11) {
			return number;
		} 
		if (!(number.length() == 14 && number.startsWith("+86"))) {
			return number;
		}
		// Keeps the eleven characters after '+86', so '+8613800000000' gives '13800000000'.
		String phone = number.substring(3, 14);
		return phone;
	}
}
