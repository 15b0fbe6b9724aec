/*
 * Reuses the contact-selection adapter with a different row layout for search results. Both
 * constructors pass everything to ContactSelectionListAdapter, and only newView differs.
 */
package com.chinamobile.rcs.contacts.contactSelection.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chinamobile.rcs.contacts.contactSelection.view.ContactSelectiontListView;
import com.welravio.rcs.R;

import java.util.ArrayList;

public class SelectionContactSearchAdapter extends ContactSelectionListAdapter{

	public SelectionContactSearchAdapter(Context context,
			ContactSelectiontListView contactListView) {
		super(context, contactListView);
	}
	
	public SelectionContactSearchAdapter(Context context,
			ContactSelectiontListView contactListView,boolean isShowMuchNumber,boolean isShowtThreeTabs,boolean isShowHead,
			boolean isCallMeet,ArrayList<String> portrait_members) {
		super(context, contactListView, isShowMuchNumber, isShowtThreeTabs,isShowHead,isCallMeet,portrait_members);
		
	}

	@Override
	public View newView(int position, ViewGroup parent) {
		// Inflates the search row layout. The inherited bindView binds it only if its root is a
		// ContactSelectionListItem; otherwise rows stay unbound.
		View view = mFactory.inflate(R.layout.asp_contact_selection_search_item, parent, false);
		return view;
	}

}
