/*
 * Fixed point in time for ink data, built from either epoch milliseconds or a Date. Both getters
 * read the single Date kept in representTime.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.util.Key;

import java.util.Date;

import javax.annotation.Nonnull;

public class InkTimeStamp extends InkTimestampBase {
	private static final long serialVersionUID = 6507496739948011107L;
	
	private Date stringTime;
	private Long millisecondsTime;
	private Date representTime;

	public InkTimeStamp(@Nonnull Key id, long time) {
		super(id);
		millisecondsTime = time;
		// Example: 1500 gives a Date 1.5 s after the epoch, so getTimeMilliseconds returns 1500.
		representTime= new Date(time);
	}

	public InkTimeStamp(@Nonnull Key id, java.util.Date time) {
		super(id);
		stringTime = time;
		// Keeps the caller's Date object itself, so changing that object later changes what both
		// getters return.
		representTime = time;
	}

	@Override
	public Date getTime() {
		return representTime;
	}

	@Override
	public long getTimeMilliseconds() {
		return representTime.getTime();
	}
}
