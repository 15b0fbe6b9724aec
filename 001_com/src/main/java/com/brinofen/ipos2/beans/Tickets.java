/*
 * Carries a ticket's id, name, whole-number money value and a yyyyMMdd expiry string, and works
 * out from that string how many whole days are left. The object can be passed between Android
 * components as a Parcelable or serialized. The parcel stores id, name, money and lasttime in that
 * order, and the reading side must use the same order. lastDays is not written to the parcel;
 * createFromParcel rebuilds it by passing lasttime through setLasttime, so it is measured against
 * the time of reading.
 */
package com.brinofen.ipos2.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinofen.ipos2.util.Global;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Tickets implements Parcelable, Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private int lastDays;
	private String lasttime;
	private int money;
	private String name;

	public static final Parcelable.Creator<Tickets> CREATOR = new Creator<Tickets>() {
		@Override
		public Tickets createFromParcel(Parcel parcel) {
			Tickets object = new Tickets();
			object.id = parcel.readString();
			object.name = parcel.readString();
			object.money = parcel.readInt();
			object.setLasttime(parcel.readString());

			return object;
		}

		@Override
		public Tickets[] newArray(int size) {
			return new Tickets[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeString(id);
		parcel.writeString(name);
		parcel.writeInt(money);
		parcel.writeString(lasttime);
	}

	public String getLasttime() {
		return lasttime;
	}

	/**
	 * Parses the value as local midnight of that date and divides the gap to the current time by
	 * one day, truncating toward zero. A date 36 hours ahead gives 1, and today's date read at
	 * 10:00 gives 0. If parsing throws, lastDays keeps its earlier value.
	 */
	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;

		try {
			SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
			Date date = fmt.parse(lasttime);
			Date now = new Date();

			long days = (date.getTime() - now.getTime()) / (24L * 60L * 60L * 1000L);
			lastDays = (int)days;
		} catch (Exception e) {
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getMoney() {
		return money;
	}

	/**
	 * A null or non-numeric string leaves money at its previous value; a parse failure is passed
	 * to Global.error.
	 */
	public void setMoney(String money) {
		if (money != null) {
			try {
				this.money = Integer.parseInt(money);
			} catch (Exception e) {
				Global.error("Tickets.setMoney() cause Exception ", e);
			}
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getLastDays() {
		return lastDays;
	}

	@Override
	public String toString() {
		return "Tickets [id=" + id + ", lastDays=" + lastDays + ", lasttime=" + lasttime + ", money=" + money + ", name=" + name + "]";
	}

}
