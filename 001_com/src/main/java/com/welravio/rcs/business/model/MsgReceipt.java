/*
 * Maps one delivery or read receipt to the MsgReceipt table. Each row is keyed by the message id
 * and by the row id in the mms table, and holds one value for the bubble state and one for the
 * receipt kind.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.DbTable;

@DbTable(name = MsgReceipt.TABLE_NAME)
public class MsgReceipt extends BaseModel {
	public static final String TABLE_NAME = "MsgReceipt";
	
	/**消息已读回执*/
	public static final int MSG_RECEIPT_ONE=1;
	
	/**消息已送达回执*/
	public static final int MSG_RECEIPT_TWO=2;
	
	/**标识消息已送达*/
	public static final int SHOW_SEND_ONE=1;
	
	/**标识消息已读*/
	public static final int SHOW_SEND_TWO=2;
	
	/**消息id，接收方收到的存储方成功消息的id，必须的*/
	@DbColumn(name="msg_id")
	protected String msgId="";
	
	/**开源数据库中msg在mms表里对应的id*/
	@DbColumn(name="raw_id")
	protected long raw_id=0L;
	
	/**用来标记界面消息气泡是哪个状态 1表示对方已送达；2表示对方已读*/
	@DbColumn(name="show_send")
	protected int  show_send = 0;
	
	/**消息回执,MSG_RECEIPT_ONE
	表示消息已读回执；
	MSG_RECEIPT_TWO
	表示消息已送达回执*/
	@DbColumn(name="message_receipts")
	protected int  message_receipts = 0;   

	public long getRaw_id() {
		return raw_id;
	}

	public void setRaw_id(long raw_id) {
		this.raw_id = raw_id;
	}

	/**
	 * Holds SHOW_SEND_ONE for delivered or SHOW_SEND_TWO for read, and 0 until set.
	 */
	public int getShow_send() {
		return show_send;
	}

	public void setShow_send(int show_send) {
		this.show_send = show_send;
	}
	
	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	/**
	 * Holds MSG_RECEIPT_ONE for read or MSG_RECEIPT_TWO for delivered, the reverse of what 1 and 2
	 * mean in show_send.
	 */
	public int getMessage_receipts() {
		return message_receipts;
	}

	public void setMessage_receipts(int message_receipts) {
		this.message_receipts = message_receipts;
	}
	
}
