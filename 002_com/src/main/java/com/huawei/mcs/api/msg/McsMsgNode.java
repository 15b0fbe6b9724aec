/*
 * Holds one SMS or MMS message as public fields, plus enums for its type, box, result and sort
 * order. Equality compares toString output, which covers only id, type, box, time, sender,
 * receiver, content and the send and read flags.
 */
package com.huawei.mcs.api.msg;

import java.util.Map;

public class McsMsgNode {
	public static enum MsgType {
		sms,
		mms,
	}

	public static enum BoxType {
		inbox,
		outbox,
		draft,
		trash,
	}

	public static enum Result {
		success,
		duplication,
		fail,
		ignor,
	}

	public static enum Order {
		date,
		date_Reverse,
		sender,
		sender_Reverse,
		receiver,
		receiver_Reverse,
		thread,
		thread_Reverse,
	}

	public String id;
	public MsgType msgType;
	public BoxType boxType;
	public int number;
	public String time;
	public String sender;
	public String receiver;
	public String content;
	public int locked;
	public boolean isSend;
	public boolean isRead;
	public byte[] attachment;
	public int size;
	public Result result;
	public Map<String, String> fields;


	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof McsMsgNode))
			return false;
		return this.toString().equals(obj.toString());
	}

	@Override
	public int hashCode() {
		// With assertions enabled this throws AssertionError. Otherwise every node hashes to 42,
		// which fits equals because equal nodes share that value.
		assert (false) : "hashCode not designed";
		return 42; // any arbitrary constant will do
	}

	@Override
	public String toString() {
		return "MsgNode [ id=" + id + ", msgType=" + msgType + ", boxType=" + boxType + ", time=" + time + ", sender=" + sender + ", receiver=" +
				receiver + ", content=" + content + ", isSend=" + isSend + ", isRead=" + isRead + " ]";
	}
}
