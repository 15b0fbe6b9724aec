/*
 * Adds Java externalization to an Android SparseArray. It writes the entry count, then each key
 * and value pair in index order, and reads the same layout back through put.
 */
package com.lanrobex.office.util;

import android.util.SparseArray;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * This class is the serializable version of SparseArray.
 */
public class SerializableSparseArray extends SparseArray implements Externalizable {

	public SerializableSparseArray() {
		super();
	}

	public SerializableSparseArray(int capacity) {
		super(capacity);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void readExternal(ObjectInput arg0) throws IOException,
			ClassNotFoundException {
		// The count tells how many key and value pairs follow, so both methods must keep this
		// exact order.
		int length = arg0.readInt();

		for (int i = 0; i < length; i++) {
			// put adds to any existing entries, and a repeated key keeps the last value read.
			this.put(arg0.readInt(), arg0.readObject());
		}
	}

	@Override
	public void writeExternal(ObjectOutput arg0) throws IOException {
		int length = this.size();
		arg0.writeInt(length);
		for (int i = 0; i < length; i++) {
			arg0.writeInt(this.keyAt(i));
			// Each value goes through writeObject, so every stored value must be serializable.
			arg0.writeObject(this.valueAt(i));
		}
	}
}
