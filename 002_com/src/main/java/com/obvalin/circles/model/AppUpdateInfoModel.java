/*
 * Version update record: download url, isforce flag and md5 checksum.
 */
package com.obvalin.circles.model;

/**
 * <p>Title:AppUpdateInfoModel </p>
 * <p>描述:版本更新信息model </p>
 */
public class AppUpdateInfoModel extends BaseModel{
	public String url;
	public Integer isforce;
	public String md5;
}
