/*
 * Feeds TicketsSelectActivity's list with one row per Tickets entry. Each row is inflated from
 * tickets_select_item and keeps a TicketItemHolder in its tag for reuse. The list is assigned from
 * outside with setTicketsList and held by reference. Setting it does not notify the list view, so
 * the caller must trigger a refresh.
 */
package com.brinofen.ipos2.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brinofen.ipos2.activity.TicketsSelectActivity;
import com.brinofen.ipos2.beans.Tickets;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Resource;

import java.util.List;

public class TicketListAdapter extends BaseAdapter {
	private TicketsSelectActivity activity;
	private LayoutInflater layoutInflater;
	private List<Tickets> ticketsList;

	public TicketListAdapter(TicketsSelectActivity activity) {
		this.activity = activity;
		layoutInflater = LayoutInflater.from(this.activity);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give 0 rows, so getView is only called once a list
		// holds entries.
		return ((null == ticketsList || ticketsList.size() <= 0) ? 0
				: ticketsList.size());
	}

	@Override
	public Object getItem(int position) {
		return ((null == ticketsList || ticketsList.size() <= 0) ? null
				: ticketsList.get(position));
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TicketItemHolder ticketItemHolder = null;
		// Only a newly inflated row gets a new holder. Recycled rows reuse the holder from their
		// tag, so view lookup and listener setup happen once per row view.
		if (convertView == null) {
			convertView = layoutInflater.inflate(Resource.getResourceByName(
					BaseActivity.mLayoutClass, "tickets_select_item"), null);
			ticketItemHolder = new TicketItemHolder(activity, this, convertView);
			convertView.setTag(ticketItemHolder);
		} else {
			ticketItemHolder = (TicketItemHolder) convertView.getTag();
		}
		ticketItemHolder.setHolderView(ticketsList.get(position));
		return convertView;
	}

	public List<Tickets> getTicketsList() {
		return ticketsList;
	}

	public void setTicketsList(List<Tickets> ticketsList) {
		this.ticketsList = ticketsList;
	}
}
