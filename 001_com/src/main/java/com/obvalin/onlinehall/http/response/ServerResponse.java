/*
 * Wraps a server reply in three parts: a data section with a key and a typed message body, an info
 * section with a status code, message and transaction id, and a signature section. The Body type
 * given to ServerResponse passes down through RespData into RespMsg.body. Every part is a public
 * mutable field that starts null, and toString nests each part's own toString.
 */
package com.obvalin.onlinehall.http.response;

import java.io.Serializable;

public class ServerResponse<Body> implements Serializable{
	/**
	 * A non-static inner class, so creating one directly needs an enclosing instance, e.g.
	 * response.new RespData<T>().
	 */
	public class RespData<Body>{
		public class RespMsg<Body>{
			public Body body;

			@Override
			public String toString() {
				return "RespMsg{" +
						"body=" + body +
						'}';
			}
		}
		public String resp_key;
		public RespMsg<Body> resp_msg;

		@Override
		public String toString() {
			return "RespData{" +
					"resp_key='" + resp_key + '\'' +
					", resp_msg=" + resp_msg +
					'}';
		}
	}

	public RespData<Body> respData;

	public class RespInfo{
		/**
		 * Status codes kept as Strings, so a check against code must use equals rather than ==.
		 */
		public final static String SUCCESS = "10000";
		public final static String FAIL = "90000";

		public String code;
		public String message;
		public String transactionId;

		@Override
		public String toString() {
			return "RespInfo{" +
					"code='" + code + '\'' +
					", message='" + message + '\'' +
					", transactionId='" + transactionId + '\'' +
					'}';
		}
	}

	public RespInfo respInfo;

	public class Sign{
		public boolean isSigned = false;
		public String sign;

		@Override
		public String toString() {
			return "Sign{" +
					"isSigned=" + isSigned +
					", sign='" + sign + '\'' +
					'}';
		}
	}

	public Sign sign;

	@Override
	public String toString() {
		return "ServerResponse{" +
				"respData=" + respData +
				", respInfo=" + respInfo +
				", sign=" + sign +
				'}';
	}
}
