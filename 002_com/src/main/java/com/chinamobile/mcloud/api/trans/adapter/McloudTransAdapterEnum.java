/*
 * Translates transfer enums between the wrapper and SDK layers in both directions, for the
 * operation kind and the transfer type, by matching constants of the same name case by case. A
 * null argument always gives null, and the overload used is picked by the argument's type.
 */
package com.chinamobile.mcloud.api.trans.adapter;

import com.chinamobile.mcloud.api.trans.McloudTransNode;
import com.huawei.mcs.api.trans.McsTransNode;

public class McloudTransAdapterEnum {

	/**
	 * Wrapper-to-SDK operation kind; each of the four constants has a case, so only a null
	 * argument yields null.
	 */
	public static McsTransNode.Oper transOper(McloudTransNode.Oper oper) {
		McsTransNode.Oper ret = null;
		if(oper != null) {
			switch (oper) {
			case NEW:
				ret = McsTransNode.Oper.NEW;
				break;
			case OVER_WRITE:
				ret = McsTransNode.Oper.OVER_WRITE;
				break;
			case RESUME:
				ret = McsTransNode.Oper.RESUME;
				break;
			case GET_INFO:
				ret = McsTransNode.Oper.GET_INFO;
				break;
			default:
				break;
			}
		}
		return ret;
	}
	
	/**
	 * SDK-to-wrapper operation kind; an SDK constant with no case here falls to the default branch
	 * and yields null.
	 */
	public static McloudTransNode.Oper transOper(McsTransNode.Oper oper) {
		McloudTransNode.Oper ret = null;
		if(oper != null) {
			switch (oper) {
			case NEW:
				ret = McloudTransNode.Oper.NEW;
				break;
			case OVER_WRITE:
				ret = McloudTransNode.Oper.OVER_WRITE;
				break;
			case RESUME:
				ret = McloudTransNode.Oper.RESUME;
				break;
			case GET_INFO:
				ret = McloudTransNode.Oper.GET_INFO;
				break;
			default:
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Wrapper-to-SDK transfer type covering all seven wrapper constants.
	 */
	public static McsTransNode.Type transType(McloudTransNode.Type type) {
		McsTransNode.Type ret = null;
		if(type != null) {
			switch (type) {
			case upload:
				ret = McsTransNode.Type.upload;
				break;
			case download:
				ret = McsTransNode.Type.download;
				break;
			case downloadThumbnail:
				ret = McsTransNode.Type.downloadThumbnail;
				break;
			case downloadURL:
				ret = McsTransNode.Type.downloadURL;
				break;
			case backup:
				ret = McsTransNode.Type.backup;
				break;
			case restore:
				ret = McsTransNode.Type.restore;
				break;
			case shoot:
				ret = McsTransNode.Type.shoot;
				break;
			default:
				break;
			}
		}
		return ret;
	}
	
	/**
	 * SDK-to-wrapper transfer type, used by the McloudTransNode constructor; an unlisted SDK type
	 * becomes null in the node's type field.
	 */
	public static McloudTransNode.Type transType(McsTransNode.Type type) {
		McloudTransNode.Type ret = null;
		if(type != null) {
			switch (type) {
			case upload:
				ret = McloudTransNode.Type.upload;
				break;
			case download:
				ret = McloudTransNode.Type.download;
				break;
			case downloadThumbnail:
				ret = McloudTransNode.Type.downloadThumbnail;
				break;
			case downloadURL:
				ret = McloudTransNode.Type.downloadURL;
				break;
			case backup:
				ret = McloudTransNode.Type.backup;
				break;
			case restore:
				ret = McloudTransNode.Type.restore;
				break;
			case shoot:
				ret = McloudTransNode.Type.shoot;
				break;
			default:
				break;
			}
		}
		return ret;
	}
}
