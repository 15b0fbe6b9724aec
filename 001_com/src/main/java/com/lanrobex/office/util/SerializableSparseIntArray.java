/*
 * Externalizes an Android SparseIntArray as an entry count followed by int key and value pairs in
 * index order, and reads that layout back with put.
 */
package com.lanrobex.office.util;

import android.util.SparseIntArray;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * This class is the serializable version of SparseIntArray.
 */
public class SerializableSparseIntArray extends SparseIntArray implements Externalizable {

	public SerializableSparseIntArray() {
		super();
	}

	public SerializableSparseIntArray(int capacity) {
		super(capacity);
	}

	@Override
	public void readExternal(ObjectInput arg0) throws IOException,
			ClassNotFoundException {
		int length = arg0.readInt();

		for (int i = 0; i < length; i++) {
			// Reads the key first and then the value, mirroring writeExternal; put merges these
			// into any entries already present.
			this.put(arg0.readInt(), arg0.readInt());
		}
	}

	@Override
	public void writeExternal(ObjectOutput arg0) throws IOException {
		int length = this.size();
		arg0.writeInt(length);
		for (int i = 0; i < length; i++) {
			arg0.writeInt(this.keyAt(i));
			arg0.writeInt(this.valueAt(i));
		}
	}
}
