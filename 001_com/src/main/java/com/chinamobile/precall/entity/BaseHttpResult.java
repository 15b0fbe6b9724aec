package com.chinamobile.precall.entity;

/**
 * The envelope of the caller-show server's answers: a head with the response code ("0" is
 * success) and its description; subclasses add the data.
 */
public class BaseHttpResult {

	private Head head;

	public Head getHead() {
		return head;
	}

	/**
	 * A missing head counts as failure. The code must be exactly the string "0", so "00" and null
	 * fail.
	 */
	public boolean isSuccess() {
		return head != null && "0".equals(head.getRespCode());
	}

	public static class Head {
		private String respCode;
		private String respDesc;

		public String getRespCode() {
			return respCode;
		}

		public String getRespDesc() {
			return respDesc;
		}
	}
}
