/*
 * LinearLayout that inflates a given layout into itself for use as a list header. The
 * three-argument constructor also finds a container child by id, sets a selector background, and
 * makes setVisibility apply to that child as well.
 */
package com.welravio.rcs.ui.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welravio.rcs.R;

public class ListViewHeader extends LinearLayout{
	private View container;

	public ListViewHeader(Context context,int resId) {
		super(context);

		LayoutInflater.from(context)
		.inflate(resId, this);
	}

	public ListViewHeader(Context context, int resId,int containerId) {
		super(context);
		
		LayoutInflater.from(context)
		.inflate(resId, this);
		// Stays null if the id is absent from the inflated layout; setVisibility then skips it.
		container = findViewById(containerId);
		setBackgroundResource(R.drawable.list_item_selector);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// the single-layout constructor leaves container unset
		if (container != null) {
			container.setVisibility(visibility);
		}
	}
}
