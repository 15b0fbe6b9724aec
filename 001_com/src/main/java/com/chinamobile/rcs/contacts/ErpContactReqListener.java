/*
 * Callback base for enterprise contact requests: subclasses must handle failure and may override
 * the empty success hooks.
 */
package com.chinamobile.rcs.contacts;

import com.chinamobile.rcs.contacts.model.EnterpriseContact;

import java.util.List;

public abstract class ErpContactReqListener {
	public List<EnterpriseContact> erpResult=null;
	public  void onSuccess(List<EnterpriseContact> erpContacts){};
	public void onErpIdsSuccess(List<String> ids){};
	public abstract void onFail(String errorCode, String reason);
}
