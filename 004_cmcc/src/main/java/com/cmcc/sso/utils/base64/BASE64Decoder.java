package com.cmcc.sso.utils.base64;

import com.cmcc.sso.utils.Base64Utils;

import java.io.IOException;

public class BASE64Decoder {

	/**
	 * The unchecked IllegalArgumentException from malformed input becomes the checked IOException
	 * this method declares.
	 */
	public byte[] decodeBuffer(String str) throws IOException {
		try {
			return Base64Utils.decode(str);
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}
}
