/*
 * Picks the single enterprise to open directly from search results: only a list with exactly one
 * element that is an Enterprise returns that element. A null list, an empty list, a longer list or
 * a non-enterprise element all give null.
 */
package com.galratec.module_contact.util;

import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Enterprise;

import java.util.List;

public class ErpUtil
{
	public static BaseModel needAutoJump(List<BaseModel> searchList){
		if(searchList==null||searchList.size()>1){
			return null;
		}
		int firmCount=0;
		BaseModel baseModel=null;
		for(BaseModel model:searchList){
			if(model instanceof Enterprise){
				firmCount++;
				baseModel=model;
			}
		}
		if(firmCount!=1){
			return null;
		}
		return baseModel;
	}
}
