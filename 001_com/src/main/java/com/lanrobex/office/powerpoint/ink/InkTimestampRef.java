/*
 * Timestamp defined relative to another one: its time is the referenced timestamp's milliseconds
 * plus a fixed offset.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.util.Key;

import java.util.Date;

import javax.annotation.Nonnull;

public class InkTimestampRef extends InkTimestampBase {
	private static final long serialVersionUID = -8691440485712258112L;
	private InkTimestampBase ref;
	private long timeOffset;

	public InkTimestampRef(@Nonnull Key id, @Nonnull InkTimestampBase ref, long timeOffset) {
		super(id);
		this.ref = ref;
		this.timeOffset = timeOffset;
	}

	@Override
	public Date getTime() {
		// Computed on each call, so it follows later changes in the reference. With ref at 1000 ms
		// and offset 250, both getters give 1250 ms, and a chain of references resolves link by
		// link.
		return new Date(ref.getTimeMilliseconds() + this.timeOffset);
	}

	@Override
	public long getTimeMilliseconds() {
		return ref.getTimeMilliseconds() + this.timeOffset;
	}

}
