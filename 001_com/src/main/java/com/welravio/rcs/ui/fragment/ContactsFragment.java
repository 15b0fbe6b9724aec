/*
 * Shows the contacts dial layout, inflating it without attaching it to the container and doing no
 * data setup in initData.
 */
package com.welravio.rcs.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.adapter.ContactsDialListAdapter;

public class ContactsFragment extends BaseFragment {
	private ListView mContactslistView;
	private ContactsDialListAdapter mListAdapter;

	@Override
	public void initData() {

	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.contacts_dial_fragment, container, false);

		return view;
	}
}
