package com.cmcc.sso.utils.base64;

import com.cmcc.sso.utils.Base64Utils;

public class BASE64Encoder {

	/**
	 * The output is one line with no line breaks, because Base64Utils encodes with NO_WRAP.
	 */
	public String encode(byte[] data) {
		return Base64Utils.encode(data);
	}
}
