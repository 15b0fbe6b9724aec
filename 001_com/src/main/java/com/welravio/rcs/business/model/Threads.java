/*
 * Maps a row of the Threads table whose address is marked @NotNull and @Unique, linking that
 * address to a conversation ID, a thread ID, a type and an address flag.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.DbTable;
import com.welravio.rcs.business.db.orm.annotation.NotNull;
import com.welravio.rcs.business.db.orm.annotation.Unique;

@DbTable(name = Threads.TABLE_NAME)
public class Threads {
	public final static String TABLE_NAME = "Threads";

	@DbColumn(name = "address")
	@NotNull
	@Unique
	public String address = "";

	@DbColumn(name = "conversation_id")
	public String convId = "";

	@DbColumn(name = "thread_id")
	public String threadId = "";

	@DbColumn(name = "type")
	public int type = -1;
	
	@DbColumn(name = "addr_ext_flag")
	protected int addressFlag = -1;

	/**
	 * There is no no-argument constructor, so each instance comes from one of these two. This
	 * four-argument form leaves addressFlag at its default of -1.
	 */
	public Threads(String address, String threadId, String convId, int type) {
		this.address = address;
		this.threadId = threadId;
		this.convId = convId;
		this.type = type;
	}

	public Threads(String address, String threadId, String convId, int type, int addressFlag) {
		this.address = address;
		this.threadId = threadId;
		this.convId = convId;
		this.type = type;
		this.addressFlag = addressFlag;
	}

	@Override
	public String toString() {
		// The text shows address, threadId and convId only, leaving out type and addressFlag.
		return String.format("Thread [address=%s,threadId=%s,convId=%s]", address, threadId, convId);
	}
}
