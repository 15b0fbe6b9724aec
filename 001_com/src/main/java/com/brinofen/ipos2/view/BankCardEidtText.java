package com.brinofen.ipos2.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class BankCardEidtText extends EditText {

	TextWatcher textWatcher = new TextWatcher() {

		int beforeTextLength = 0;
		int onTextLength = 0;
		boolean isChanged = false;

		int location = 0;// 记录光标的位置
		private char[] tempChar;
		private StringBuffer buffer = new StringBuffer();// 记录修改后的字符串
		int konggeNumberB = 0; // 记录空格的数目
		int konggeNumberBCopy = 0; // 临时记录

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			konggeNumberBCopy = 0;
			for (int i = 0; i < s.length(); i++) {
				if (s.charAt(i) == ' ') {
					konggeNumberBCopy++;
				}
			}

			onTextLength = s.length(); // 改变后text的长度
			// buffer holds the post-change text. It is cleared in beforeTextChanged, so it only
			// ever reflects the latest edit.
			buffer.append(s.toString()); // 记录输入的字符

			// When a space was deleted, the digit before it at 3, 8, 13 or 18 is removed instead,
			// so backspace over a separator also deletes the digit. The cursor moves back one.
			if (konggeNumberBCopy < konggeNumberB) { // 如果空格数减少，说明删除的位置为空格
				if (start == 4) {
					buffer.deleteCharAt(start - 1);
					Selection.setSelection(getText(), start - 1);
				} else if (start == 9) {
					buffer.deleteCharAt(start - 1);
					Selection.setSelection(getText(), start - 1);
				} else if (start == 14) {
					buffer.deleteCharAt(start - 1);
					Selection.setSelection(getText(), start - 1);
				} else if (start == 19) {
					buffer.deleteCharAt(start - 1);
					Selection.setSelection(getText(), start - 1);
				}
			}

			// Reformatting runs only for texts longer than 3 characters whose length changed.
			// isChanged toggles off on the nested change triggered by setText, which stops the
			// recursion.
			if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) { // 判断text长度是否改变
				isChanged = true; // 改变
			} else {
				isChanged = false; // 不改变
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			beforeTextLength = s.length(); // 修改前text的长度
			if (buffer.length() > 0) { // 清除之前的记录，用来记录修改后的
				buffer.delete(0, buffer.length());
			}

			konggeNumberB = 0; // 计算空格的数目
			for (int i = 0; i < s.length(); i++) {
				if (s.charAt(i) == ' ') {
					konggeNumberB++;
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (isChanged) {
				location = BankCardEidtText.this.getSelectionEnd(); // 记录光标的位置
				int index = 0;
				while (index < buffer.length()) {
					if (buffer.charAt(index) == ' ') { // 清除空格
						buffer.deleteCharAt(index);
					} else {
						index++;
					}
				}

				index = 0;
				int konggeNumberC = 0; // 空格数目
				// The loop re-inserts a space at 4, 9, 14 and 19 as the buffer grows, giving
				// groups of four, for example "1234 5678 9012".
				while (index < buffer.length()) {
					if (index == 4 || index == 9 || index == 14
							|| index == 19) { // 在4，9，14，19位置添加空格
						buffer.insert(index, ' ');
						konggeNumberC++;
					}
					index++;
				}

				// The cursor moves forward by the number of spaces added relative to before the
				// edit, then is clamped to the text length.
				if (konggeNumberC > konggeNumberB) {
					location += (konggeNumberC - konggeNumberB);
				}

				tempChar = new char[buffer.length()];
				buffer.getChars(0, buffer.length(), tempChar, 0); // 将buffer的字符放入数组中
				String str = buffer.toString();
				if (location > str.length()) {
					location = str.length();
				} else if (location < 0) {
					location = 0;
				}

				// setText re-enters this watcher, and the isChanged toggle keeps that nested pass
				// from reformatting again.
				setText(str);
				Selection.setSelection(getText(), location);
				isChanged = false;
			}
		}
	};

	public BankCardEidtText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addTextChangedListener(textWatcher);
	}

	public BankCardEidtText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(textWatcher);
	}

	public BankCardEidtText(Context context) {
		super(context);
		addTextChangedListener(textWatcher);
	}

	/**
	 * 获取去掉空格后的卡号
	 */
	public String getBankCardNo() {
		Editable text = this.getText();
		if (text == null) {
			return null;
		} else {
			// Splitting on single spaces and concatenating removes every space.
			String cardNo = text.toString().trim();
			String[] split = cardNo.split(" ");
			String ccCardNo = "";
			for (int i = 0; i < split.length; i++) {
				ccCardNo += split[i];
			}
			return ccCardNo;
		}
	}

}
