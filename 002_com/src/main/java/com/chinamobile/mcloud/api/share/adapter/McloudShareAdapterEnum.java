/*
 * Translates share enums between the SDK and wrapper layers by matching constants case by case:
 * node type from SDK to wrapper, and sort order in both directions. A null argument always gives
 * null, and any constant without a case also gives null.
 */
package com.chinamobile.mcloud.api.share.adapter;

import com.chinamobile.mcloud.api.share.McloudShareNode;
import com.huawei.mcs.api.share.McsShareNode;

public class McloudShareAdapterEnum {

	/**
	 * Only the three listed SDK types are mapped; any other constant falls to the default branch
	 * and yields null, so a new SDK type needs a new case here.
	 */
	public static McloudShareNode.Type shareType(McsShareNode.Type type) {
		McloudShareNode.Type ret = null;
		if (type != null) {
			switch (type) {
			case sharedFile:
				ret = McloudShareNode.Type.sharedFile;
				break;
			case sharedFolder:
				ret = McloudShareNode.Type.sharedFolder;
				break;
			case sharedGroup:
				ret = McloudShareNode.Type.sharedGroup;
				break;
			default:
				break;
			}
		}
		return ret;
	}

	/**
	 * Wrapper-to-SDK order: each of the six wrapper orders maps to the SDK constant of the same
	 * name.
	 */
	public static McsShareNode.Order shareOrder(McloudShareNode.Order order) {
		McsShareNode.Order ret = null;
		if (order != null) {
			switch (order) {
			case createTime:
				ret = McsShareNode.Order.createTime;
				break;
			case createTime_Reverse:
				ret = McsShareNode.Order.createTime_Reverse;
				break;
			case Downloads:
				ret = McsShareNode.Order.Downloads;
				break;
			case Downloads_Reverse:
				ret = McsShareNode.Order.Downloads_Reverse;
				break;
			case UpdateTime:
				ret = McsShareNode.Order.UpdateTime;
				break;
			case UpdateTime_Reverse:
				ret = McsShareNode.Order.UpdateTime_Reverse;
				break;
			default:
				break;
			}
		}
		return ret;
	}

	/**
	 * Mirror of the overload above, picked by argument type; when an order is added, both
	 * overloads need the new case to keep round trips intact.
	 */
	public static McloudShareNode.Order shareOrder(McsShareNode.Order order) {
		McloudShareNode.Order ret = null;
		if (order != null) {
			switch (order) {
			case createTime:
				ret = McloudShareNode.Order.createTime;
				break;
			case createTime_Reverse:
				ret = McloudShareNode.Order.createTime_Reverse;
				break;
			case Downloads:
				ret = McloudShareNode.Order.Downloads;
				break;
			case Downloads_Reverse:
				ret = McloudShareNode.Order.Downloads_Reverse;
				break;
			case UpdateTime:
				ret = McloudShareNode.Order.UpdateTime;
				break;
			case UpdateTime_Reverse:
				ret = McloudShareNode.Order.UpdateTime_Reverse;
				break;
			default:
				break;
			}
		}
		return ret;
	}
}
