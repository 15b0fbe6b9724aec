/*
 * Fragment with no data setup whose getContentView returns null, so it supplies no view of its
 * own.
 */
package com.welravio.rcs.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ContactsAddNumFragment extends BaseFragment{

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void initData() {

	}

}
