/*
 * Mutable holder for six values (four ints, a name and a detail text), built either empty or in
 * one call that sets every field.
 */
package com.chinamobile.rcs.contacts.donotdistrube;

/**
 * 信息实体类
 * 
 */
public class NotifactionModel {
	private int m_mm_num;
	private int m_call_num;
	private int m_distrube;
	private int m_distrube_stytle;
	private String m_name;
	private String m_detail;

	public int getM_mm_num() {
		return m_mm_num;
	}

	public void setM_mm_num(int m_mm_num) {
		this.m_mm_num = m_mm_num;
	}

	public int getM_call_num() {
		return m_call_num;
	}

	public void setM_call_num(int m_call_num) {
		this.m_call_num = m_call_num;
	}

	public int getM_distrube() {
		return m_distrube;
	}

	public void setM_distrube(int m_distrube) {
		this.m_distrube = m_distrube;
	}

	public int getM_distrube_stytle() {
		return m_distrube_stytle;
	}

	public void setM_distrube_stytle(int m_distrube_stytle) {
		this.m_distrube_stytle = m_distrube_stytle;
	}

	public String getM_name() {
		return m_name;
	}

	public void setM_name(String m_name) {
		this.m_name = m_name;
	}

	public String getM_detail() {
		return m_detail;
	}

	public void setM_detail(String m_detail) {
		this.m_detail = m_detail;
	}

	/**
	 * Assigns all six fields in declaration order; the no-argument constructor instead leaves ints
	 * at 0 and strings null.
	 */
	public NotifactionModel(int m_mm_num, int m_call_num, int m_distrube, int m_distrube_stytle, String m_name,
			String m_detail) {
		super();
		this.m_mm_num = m_mm_num;
		this.m_call_num = m_call_num;
		this.m_distrube = m_distrube;
		this.m_distrube_stytle = m_distrube_stytle;
		this.m_name = m_name;
		this.m_detail = m_detail;
	}

	@Override
	public String toString() {
		// Lists every field under its field name for logging; null strings print as "null".
		return "NotifactionModel [m_mm_num=" + m_mm_num + ", m_call_num=" + m_call_num + ", m_distrube=" + m_distrube
				+ ", m_distrube_stytle=" + m_distrube_stytle + ", m_name=" + m_name + ", m_detail=" + m_detail + "]";
	}

	public NotifactionModel() {
	}

}
