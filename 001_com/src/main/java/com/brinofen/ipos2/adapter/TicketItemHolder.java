/*
 * Binds one row of the ticket selection list to a Tickets bean and toggles that ticket in the
 * selection held by IPOSApplication. The constructor looks up the row's views once and puts a
 * click listener on the whole row. setHolderView must then be called for each ticket the row
 * shows, so the listener acts on the current one. After every click the owning activity is asked
 * to refresh through updateUI.
 */
package com.brinofen.ipos2.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.activity.TicketsSelectActivity;
import com.brinofen.ipos2.beans.Tickets;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ValidateUtil;

public class TicketItemHolder {
	private TicketListAdapter adapter;
	private TicketsSelectActivity context;
	/**
	 * The ticket shown right now. Holders are reused across rows, so each setHolderView replaces
	 * it, and the listener reads it at click time instead of keeping the first ticket.
	 */
	private Tickets ticket;
	private LinearLayout linearLayoutContent;
	private CheckBox checkboxTicket;
	private TextView textViewTicketAmt;
	private TextView textViewTicketInfo;
	private TextView textViewTime;

	/**
	 * The context is the concrete selection activity because the click listener calls its updateUI
	 * after each change.
	 */
	public TicketItemHolder(TicketsSelectActivity context,
			TicketListAdapter adapter, View convertView) {
		this.context = context;
		this.adapter = adapter;
		// 初始化view控件
		linearLayoutContent = (LinearLayout) convertView
				.findViewById(Resource.getResourceByName(
						BaseActivity.mIdClass, "linearLayoutContent"));
		// Ids are resolved by name through Resource, so these names must match the ids in the
		// tickets_select_item layout that TicketListAdapter inflates.
		checkboxTicket = (CheckBox) convertView.findViewById(Resource
				.getResourceByName(BaseActivity.mIdClass, "ticket_sel_item_check"));
		textViewTicketAmt = (TextView) convertView.findViewById(Resource
				.getResourceByName(BaseActivity.mIdClass, "ticket_sel_item_name"));
		textViewTicketInfo = (TextView) convertView.findViewById(Resource
				.getResourceByName(BaseActivity.mIdClass, "ticket_sel_item_info"));
		textViewTime = (TextView) convertView.findViewById(Resource
				.getResourceByName(BaseActivity.mIdClass, "ticket_sel_item_vialday"));

		// Clicks anywhere on the row drive selection. The money limit is checked against the total
		// selected before this ticket is added, so the last ticket can push the total past
		// ticketCanUse: with a limit of 1000 and 800 already selected, a 500 ticket is still
		// accepted, giving 1300.
		linearLayoutContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 改变选中
				if (checkboxTicket.isChecked()) {
					// Unselecting is never limited. The checkbox is not changed here; it shows the
					// new state when the row is bound again through setHolderView.
					IPOSApplication.setTicketSelected(ticket, false);
				} else {

					// A ticket is added only while the selected total is below ticketCanUse and
					// the selected count is below ticketCanUseCount; a count limit of -1 means
					// no count limit. The count check uses <, so at most ticketCanUseCount
					// can be selected.
					if (IPOSApplication.getSelctedTicketsMoney() < IPOSApplication.STORE_BEAN.ticketCanUse
							&& (IPOSApplication.getTicketListSelected() == null
									|| IPOSApplication.getTicketListSelected()
											.size() < IPOSApplication.STORE_BEAN.ticketCanUseCount || IPOSApplication.STORE_BEAN.ticketCanUseCount == -1))
						IPOSApplication.setTicketSelected(ticket, true);
					else {
						Global.debug("devuser 电子劵不能再选");
						// The ticket is refused, so the box is kept unchecked.
						checkboxTicket.setChecked(false);
					}
				}

				// This runs after every click, including refused ones, so the activity's view
				// always follows the latest selection attempt.
				context.updateUI();
			}
		});
		// 选中状态只由整行点击切换
		checkboxTicket.setClickable(false);
	}

	/**
	 * The check state comes from IPOSApplication.isTicketSelected and not from the view, so a
	 * reused row does not keep the previous ticket's check mark.
	 */
	public void setHolderView(Tickets ticket) {
		this.ticket = ticket;
		if (IPOSApplication.isTicketSelected(ticket)) {
			checkboxTicket.setChecked(true);
		} else {
			checkboxTicket.setChecked(false);
		}
		// The amount goes through Long.valueOf and is formatted in yuan by
		// ValidateUtil.getMoneyAsYuan, with 元 appended.
		textViewTicketAmt.setText(ValidateUtil.getMoneyAsYuan(Long
				.valueOf(ticket.getMoney())) + "元");
		textViewTicketInfo.setText(ticket.getName());
		textViewTime.setText("剩余有效期：" + ticket.getLastDays() + "天");
	}
}
