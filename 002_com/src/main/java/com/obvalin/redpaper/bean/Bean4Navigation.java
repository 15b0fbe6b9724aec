/*
 * Gathers start-up settings as public fields: lists of skins, gears and entrance entries, several
 * integer switches, two URLs, and a flag for updating the phone number with its prompt text.
 * Bean4Msisdn holds it in the field nv, so it arrives inside the login token reply.
 */
package com.obvalin.redpaper.bean;

import java.io.Serializable;
import java.util.List;

public class Bean4Navigation implements Serializable {
	public String ret;
	public List<Bean4RedbagSkin> reslist;
	public List<Bean4GearInfo> gears;
	public List<BeanEntranceInfo> entranceList;
	public int gmchn;
	public int gmchs1;
	public int gmchs2;
	public String H5Url;
	public String urlString;


	/**
	 * 手机号更新标识
	 * 0 不需要更新 1 需要更新
	 */
	public int iud;

	/**
	 * 手机号更新提示
	 */
	public String um;
	/**
	 * codeck初始页 0 跳转到1；1 跳转到2；2 立即生效
	 */
	public int gmn;

	/**
	 * 亲情号码
	 */
	public int gms1;

	/**
	 * 上次登录账号
	 */
	public int gms2;

	@Override
	public String toString() {
		return "Bean4Navigation [iud=" + iud + "um=" + um + "gmn=" + gmn
				+ "gms1=" + gms1 + "gms2=" + gms2 + "]";
	}

}
