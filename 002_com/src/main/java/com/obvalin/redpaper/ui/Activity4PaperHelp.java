/*
 * Shows a help screen whose eight text views get their layout text rewritten so that full-width
 * characters become half-width. ToDBC does the conversion one character at a time.
 */
package com.obvalin.redpaper.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.obvalin.redpaper.R;

/**
 * 红包说明界面
 * 
 */
public class Activity4PaperHelp extends BaseActivity {

	private TextView rule1,rule2,rule3,rule4,rule5,rule6,prompt1,prompt2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_layout_red);
		actionBarTitle.setText(R.string.activity_paper_help);
		initView();
	}

	private void initView() {
		rule1 = (TextView) findViewById(R.id.rule1);
		rule2 = (TextView) findViewById(R.id.rule2);
		rule3 = (TextView) findViewById(R.id.rule3);
		rule4 = (TextView) findViewById(R.id.rule4);
		rule5 = (TextView) findViewById(R.id.rule5);
		rule6 = (TextView) findViewById(R.id.rule6);
		prompt1 = (TextView) findViewById(R.id.prompt1);
		prompt2 = (TextView) findViewById(R.id.prompt2);

		// Each view's current text is read from the layout, converted, and written back.
		rule1.setText(ToDBC(rule1.getText().toString()));
		rule2.setText(ToDBC(rule2.getText().toString()));
		rule3.setText(ToDBC(rule3.getText().toString()));
		rule4.setText(ToDBC(rule4.getText().toString()));
		rule5.setText(ToDBC(rule5.getText().toString()));
		rule6.setText(ToDBC(rule6.getText().toString()));
		prompt1.setText(ToDBC(prompt1.getText().toString()));
		prompt2.setText(ToDBC(prompt2.getText().toString()));
	}

	/**
	 * 全角转半角的函数(DBC case)<br/>
	 * 
	 * <pre>
	 * 全角空格为12288，半角空格为32
	 * 其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
	 * </pre>
	 */
	private String ToDBC(String input) {
		// Works on a char array copy, so the input string is unchanged and an empty input returns
		// an empty string.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// A full-width space (12288) becomes an ordinary space (32).
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			// Full-width characters 65281 to 65374 shift down by 65248; for example, 65281 becomes
			// 33, which is "!". Any other character is kept as is.
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}
	
	
	
}
