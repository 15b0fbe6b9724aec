/*
 * Maps numeric message codes to fixed English strings; codes 102 and 103 share one text.
 */
package com.lanrobex.office.powerpoint.android;

import android.content.Context;

import com.lanrobex.office.powerpoint.IMessageProvider;

public class AndroidMessageProvider implements IMessageProvider {

	private Context context;

	public AndroidMessageProvider(Context context) {
		this.context = context;
	}

	@Override
	public String getMessage(int messageCode) {
		String ret = "";
		switch(messageCode) {
			case 101:
				ret = "File not exist.";
				break;
			case 102:
				ret = "Fail to open file.";
				break;
			case 103:
				ret = "Fail to open file.";
				break;
		}
		// Any code not in the switch yields an empty string, not null.
		return ret;
	}
	
}
