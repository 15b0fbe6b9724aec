package com.lanrobex.sdk.view.poi.hssf.record;

/** A BIFF8 record: its id (sid), and its bytes with the four-byte header when written. */
public abstract class Record implements Cloneable {

	public abstract short getSid();

	/** The size written: header and data. */
	public abstract int getRecordSize();

	/** Writes the record at offset into data; gives the number of bytes written. */
	public abstract int serialize(int offset, byte[] data);

	public byte[] serialize() {
		// Sized by getRecordSize(), so that must match what serialize(int, byte[]) writes.
		byte[] data = new byte[getRecordSize()];
		serialize(0, data);
		return data;
	}

	@Override
	public Record clone() {
		try {
			// A shallow copy: array and object fields are shared with the original.
			return (Record) super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen, since Record implements Cloneable.
			throw new IllegalStateException(e);
		}
	}
}
