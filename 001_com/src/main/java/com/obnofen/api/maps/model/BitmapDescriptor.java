/*
 * Wraps one Bitmap together with an int id drawn from KBitmap.mallocId, and carries both through a
 * Parcel. The constructor and setBitmap are package-private, so descriptors are created inside
 * this package and filled afterwards. Width and height read as 0 whenever no bitmap is held,
 * including after recycle.
 */
package com.obnofen.api.maps.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.obnofen.internal.mapcore.KBitmap;

public class BitmapDescriptor implements Parcelable, Cloneable {
	/**
	 * Allocated at field initialisation for every instance. A clone therefore gets a new id, and
	 * the instance made by CREATOR has its allocated id overwritten by the parcelled one.
	 */
	private int m_id = KBitmap.mallocId();
	protected Bitmap m_bitmap = null;

	BitmapDescriptor() {
	}

	public Bitmap getBitmap() {
		return m_bitmap;
	}

	void setBitmap(Bitmap bitmap) {
		m_bitmap = bitmap;
	}

	/**
	 * 获取图片宽度
	 * 
	 * @return
	 */
	public int getWidth() {
		return m_bitmap != null ? m_bitmap.getWidth() : 0;
	}

	/**
	 * 获取图片高度
	 * 
	 * @return
	 */
	public int getHeight() {
		return m_bitmap != null ? m_bitmap.getHeight() : 0;
	}

	/**
	 * 回收图像
	 */
	public void recycle() {
		if (m_bitmap != null) {
			m_bitmap.recycle();
			m_bitmap = null;
		}
	}

	@Override
	public BitmapDescriptor clone() {
		BitmapDescriptor newValue = new BitmapDescriptor();
		Bitmap.Config config = m_bitmap.getConfig();
		// The copy is immutable, and a bitmap without a config falls back to ARGB_8888.
		newValue.m_bitmap = m_bitmap.copy(config != null ? config : Bitmap.Config.ARGB_8888, false);
		return newValue;
	}

	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof BitmapDescriptor) {
			// Two descriptors whose bitmaps are both null are never equal.
			return m_bitmap != null && m_bitmap.equals(((BitmapDescriptor) o).m_bitmap);
		}
		return false;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		// The write order, id then bitmap, must match readFromParcel.
		parcel.writeInt(m_id);
		parcel.writeParcelable(m_bitmap, flag);
	}

	public static final Parcelable.Creator<BitmapDescriptor> CREATOR = new Parcelable.Creator<BitmapDescriptor>() {

		@Override
		public BitmapDescriptor createFromParcel(Parcel source) {
			BitmapDescriptor descriptor = new BitmapDescriptor();
			descriptor.readFromParcel(source);
			return descriptor;
		}

		@Override
		public BitmapDescriptor[] newArray(int size) {
			return new BitmapDescriptor[size];
		}
	};

	private void readFromParcel(Parcel parcel) {
		m_id = parcel.readInt();
		m_bitmap = parcel.readParcelable(Bitmap.class.getClassLoader());
	}
}
