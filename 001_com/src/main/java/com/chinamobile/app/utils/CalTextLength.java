/*
 * Measures text with ASCII characters counting 1 and all others counting 2, either as an EditText
 * input filter or by shortening a string with "...".
 */
package com.chinamobile.app.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class CalTextLength {

	public static InputFilter getFilter(final int maxLen) {
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				int len = 0;
				int dIndex = 0;
				while (len <= maxLen && dIndex < dest.length()) {
					char c = dest.charAt(dIndex++);
					if (c < 128) {
						len = len + 1;
					} else {
						len = len + 2;
					}
				}
				if (len > maxLen) {
					// Existing text alone already exceeds the limit, so only the part before the
					// character that crossed it is returned.
					return dest.subSequence(0, dIndex - 1);
				}
				int sIndex = 0;
				while (len <= maxLen && sIndex < source.length()) {
					char c = source.charAt(sIndex++);
					if (c < 128) {
						len = len + 1;
					} else {
						len = len + 2;
					}
				}
				if (len > maxLen) {
					sIndex--;
				}
				// With maxLen 4, dest "ab" and source "中文", 中 brings the length to 4 and 文 to 6,
				// so only "中" is accepted.
				return source.subSequence(0, sIndex);
			}
		}; 
		return filter;
	}
	
	public static String handleText(String str, int maxLen) {
		if(!TextUtils.isEmpty(str)){
			int len = 0;
			int index = 0;
	        for(int i=0;i<str.length();i++){
	            //每检测出一个英文字母，长度+1
	            if(str.charAt(i)<128){
	                len++;
	            }else{
	            	//每检测出一个中文字，长度+2
	                len=len+2;
	            }
	            // For "abcdef" with maxLen 4, index becomes 3 and the result is "abc...".
	            if (maxLen == len || (str.charAt(i)>=128 && maxLen + 1 == len)) {
	            	index = i;
				}
	        }
	        if (len > maxLen) {
				str = str.substring(0, index) + "...";
			}
		}
        return str;
	}
}
