/*
 * Carries the public accounts returned for a subscribe request; getNumber derives the count from
 * the list size instead of storing it.
 */
package com.oblenix.api.bean;

import java.util.ArrayList;
import java.util.List;

public class AddSubscribeResponse {

	List<PublicList> publicaccounts = new ArrayList<PublicList>();

	public List<PublicList> getPublicaccounts() {
		return publicaccounts;
	}

	public void setPublicaccounts(List<PublicList> publicaccounts) {
		this.publicaccounts = publicaccounts;
	}

	public int getNumber() {
		return publicaccounts.size();
	}

}
