/*
 * Models the activity center reply: resp_msg holds an AcivityInfoList whose activityList has one
 * ActivityInfo per entry, each with a name, image address, link and comment.
 */
package com.obvalin.redpaper.bean;

import java.io.Serializable;
import java.util.List;

public class Response4ActivityCenterInfo extends BaseResponseBean {



	private static final long serialVersionUID = 1L;


	public AcivityInfoList resp_msg;

	/**
	 * Non-static inner class, so an instance can only be created with an enclosing
	 * Response4ActivityCenterInfo.
	 */
	public class AcivityInfoList {
		public List<ActivityInfo> activityList;

		@Override
		public String toString() {
			return "AcivityInfoList [activityList=" + activityList + "]";
		}
	}

	public class ActivityInfo implements Serializable {

		private static final long serialVersionUID = 1L;


		public String name;

		/** 普通图片的地址 */
		public String picUrl;

		/** 点击图片后打开的网址 */
		public String activityUrl;

		public String comment;

		@Override
		public String toString() {
			return "ActivityInfo [name=" + name + ", picUrl=" + picUrl + ", activityUrl=" + activityUrl + ", comment=" + comment + "]";
		}


	}

	@Override
	public String toString() {
		// Prints resp_msg through its own toString, or null when it is absent.
		return "Response4ActivityCenterInfo [resp_msg=" + resp_msg + "]";
	}

}
