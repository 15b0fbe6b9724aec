/*
 * Carries one request and its reply between Android components as a Parcelable: a type from the
 * REQ_ constants, a tile level, a page index, a rectangle, a url and a content buffer. Equality
 * and hashing use keys chosen by type, so equal requests land in the same bucket of hash-based
 * collections. writeToParcel and the private Parcel constructor must handle fields in the same
 * order, and m_body is not carried across.
 */
package com.obnofen.internal.mapcore;

import android.os.Parcel;
import android.os.Parcelable;

public class KHttpData implements Parcelable {
	public static final int REQ_EMPTY = 0;

	public static final int REQ_VERSION = 1;

	public static final int REQ_MAPBASE = 2;

	public static final int REQ_PCLBASE = 3;

	public static final int REQ_PCLDATA = 4;

	public static final int REQ_PCLMLT = 5;
	
	public static final int REQ_POLYGON = 6;
	
	public static final int REQ_LANDMARK = 7;
	
	public static final int REQ_TILE = 8;//8表示瓦片的动态下载
	
	public static final int REQ_OVERLAY_TILE = 9;//9表示覆盖物瓦片的动态下载
	
	public static final Parcelable.Creator<KHttpData> CREATOR = new Parcelable.Creator<KHttpData>() {  
         public KHttpData createFromParcel(Parcel in) {  
             return new KHttpData(in);  
         }  

         public KHttpData[] newArray(int size) {  
             return new KHttpData[size];  
         }  
     };  

	public int m_data_type; // 数据类型

	public byte[] m_body; // HTTP BODY缓冲区

	public byte[] m_data; // 内容缓冲区

	public int m_idata_size; // 内容大小
	
	public short m_iDivIndex;	//分页序号
	
	public int m_iLevel;	//瓦片级别

	public String m_str_url; // 请求的url

	public KRect m_Rect; // 请求数据经纬度范围或通用ID

	public KHttpData() {
		m_data_type = REQ_EMPTY;
		m_Rect = new KRect();
	}

	/**
	 * Hashes on the same fields that equals compares for the request type: the url for tile and
	 * multi-data, the rectangle for polygon data and overlay tiles, and the type otherwise.
	 */
	public int hashCode() {
		if (m_data_type == REQ_TILE || m_data_type == REQ_PCLMLT) {
			return m_str_url == null ? 0 : m_str_url.hashCode();
		}
		if (m_data_type == REQ_PCLDATA || m_data_type == REQ_OVERLAY_TILE) {
			return m_Rect.hashCode();
		}
		return m_data_type;
	}

	/**
	 * Requests of different types never match. REQ_PCLDATA needs rectangle, level and page index
	 * to agree; REQ_TILE and REQ_PCLMLT compare the url alone; REQ_OVERLAY_TILE compares rectangle
	 * and level; any other type matches on type alone.
	 */
	public boolean equals(Object _obj) {
		if ((_obj == null) || !(_obj instanceof KHttpData)) {
			return false;
		}
		KHttpData obj = (KHttpData) _obj;
		if (this.m_data_type != obj.m_data_type) {
			return false;
		}
		if (m_data_type == REQ_PCLDATA){
			return (this.m_Rect.equals(obj.m_Rect) && m_iLevel == obj.m_iLevel && m_iDivIndex == obj.m_iDivIndex);
		} else if(m_data_type == REQ_TILE){
			return this.m_str_url.equals(obj.m_str_url);
		}else if(m_data_type == REQ_PCLMLT){
			return this.m_str_url.equals(obj.m_str_url);
		}else if(m_data_type == REQ_OVERLAY_TILE) {
			return (this.m_Rect.equals(obj.m_Rect) && m_iLevel == obj.m_iLevel);
		}
		return true;
	}

	/**
	 * Reports 0 when there is no content buffer, otherwise the stored size, which is not checked
	 * against the buffer's length.
	 */
	int getSize() {
		if (m_data == null)
			return 0;
		return m_idata_size;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Lg.e("devlog", "KHttpData writeToParcel start");
		// This field order is the order the Parcel constructor reads: type, level, page index,
		// rectangle, url, size, content.
		dest.writeInt(m_data_type);
		dest.writeInt(m_iLevel);
		dest.writeInt(m_iDivIndex);
		dest.writeValue(m_Rect);
		dest.writeString(m_str_url);
		dest.writeInt(m_idata_size);
		dest.writeByteArray(m_data);
		Lg.e("devlog", "KHttpData writeToParcel end");
	}

	
	private KHttpData(Parcel in){
		Lg.e( "devlog", "KHttpData start" );
		m_data_type = in.readInt();
		m_iLevel = in.readInt();
		// The page index travels as an int and is narrowed back to short here.
		m_iDivIndex = (short) in.readInt();
		m_Rect = (KRect) in.readValue(KRect.class.getClassLoader());
		m_str_url = in.readString();
		m_idata_size = in.readInt();
		m_data = in.createByteArray();
		Lg.e( "devlog", "KHttpData end" );
	}
	
	/**
	 * Drops the buffers, rectangle and url. hashCode and equals dereference m_Rect for the
	 * rectangle-keyed types, so m_Rect must be set again before those calls.
	 */
	public void release() {
		m_body = null;
		m_data = null;
		m_Rect = null;
		m_str_url = null;
	}

	


}
