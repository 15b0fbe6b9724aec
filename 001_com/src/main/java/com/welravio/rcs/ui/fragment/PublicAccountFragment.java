/*
 * Inflates the contacts_dial_fragment layout and holds a ContactChooseController passed at
 * construction. initData does nothing.
 */
package com.welravio.rcs.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.control.ContactChooseController;

public class PublicAccountFragment extends BaseFragment {
	/**
	 * Null when the no-argument constructor is used.
	 */
	public ContactChooseController mController;
	public PublicAccountFragment() {
	}

	public PublicAccountFragment(ContactChooseController controller) {
		mController = controller;
	}

	@Override
	public void initData() {

	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching to container. The view is returned for the caller to place.
		View view = inflater.inflate(R.layout.contacts_dial_fragment, container, false);
		return view;
	}
}
