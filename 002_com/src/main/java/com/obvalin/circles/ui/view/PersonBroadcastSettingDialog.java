/*
 * Shows a centered popup menu of actions on one broadcast over a dimmed background, and reports
 * the tapped item's view id to a registered MenuItemOnClickListener. onCreate inflates the layout,
 * fills in the author's name and chooses which items appear. The current user's own broadcasts get
 * a delete item, plus a delete-flow item when broadtype is 6. Other users' broadcasts get the
 * follow, ignore and block toggles. Each toggle's label switches to its cancel wording when the
 * matching flag on the broadcast is 1.
 */
package com.obvalin.circles.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.Broadcast;
import com.obvalin.circles.utils.Account;

public class PersonBroadcastSettingDialog extends AlertDialog implements View.OnClickListener{

	private MenuItemOnClickListener _listener;
	private TextView tvUserName;
	private TextView tvAttentionTa;
	private TextView tvNoWatchTa;
	private TextView tvRefuseTa;
	private TextView tvReportTa;
	private TextView tvDelete;
	private TextView tvDeleteFlow;
	private View tvAttentionTaUnderLine;
	private View tvNoWatchTaUnderLine;
	private View tvRefuseTaUnderLine;
	/**
	 * The broadcast the menu acts on. Only the three-argument constructor sets it, and onCreate
	 * reads it.
	 */
	private Broadcast news;
	private Context context;
	private int indentity;
	
	public PersonBroadcastSettingDialog(Context context, Broadcast news,int indentity) {
		super(context);
		this.news = news;
		this.context = context;
		this.indentity = indentity;
	}
	
	public PersonBroadcastSettingDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Receives the clicked view's resource id, which callers compare against the menu item ids in
	 * the layout.
	 */
	public interface MenuItemOnClickListener {
		public void menuItemOnClick(int menuItemId);
	}
	
	public void setMenuItemOnClickListener(MenuItemOnClickListener listener) {
		_listener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_popmenu_broadcastd_menu);
		
		// Stretches the dialog to the full window width while its height wraps the menu content.
		getWindow().setLayout(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		getWindow().setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lay = getWindow().getAttributes();
		// Sets the behind-dim amount to half strength.
		lay.dimAmount = 0.5f;
		getWindow().setAttributes(lay);
		
		tvAttentionTaUnderLine = findViewById(R.id.menu_attention_id_under_line);
		tvNoWatchTaUnderLine = findViewById(R.id.menu_ignore_id_under_line);
		tvRefuseTaUnderLine = findViewById(R.id.menu_shield_id_under_line);
		
		tvUserName = (TextView) findViewById(R.id.beside_dialog_popupmenu_broadcast_menu_user_name);
		tvUserName.setText(news.username);
		
		tvAttentionTa = (TextView) findViewById(R.id.beside_dialog_popupmenu_broadcast_menu_attention_id);
		tvAttentionTa.setOnClickListener(this);
		
		tvNoWatchTa = (TextView) findViewById(R.id.beside_dialog_popupmenu_broadcast_menu_shield_id);
		tvNoWatchTa.setOnClickListener(this);
		
		tvRefuseTa = (TextView) findViewById(R.id.beside_dialog_popupmenu_broadcast_menu_black_id);
		tvRefuseTa.setOnClickListener(this);
		
		tvReportTa = (TextView) findViewById(R.id.broadcast_detail_popmenu_report_id);
		tvReportTa.setOnClickListener(this);
		
		tvDelete = (TextView) findViewById(R.id.beside_dialog_popupmenu_broadcast_menu_del_id);
		tvDelete.setOnClickListener(this);
		// Cancel only dismisses the dialog and never reaches the listener.
		findViewById(R.id.broadcast_detail_popmenu_cancle_id).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		
		// Ownership is decided by comparing the broadcast's author id with the logged-in user id
		// from Account.
		if (news.userid == Account.getUserId()) {
			//自己不能分享，不能屏蔽，不能举报
			tvAttentionTa.setVisibility(View.GONE);
			tvNoWatchTa.setVisibility(View.GONE);
			tvRefuseTa.setVisibility(View.GONE);
			tvReportTa.setVisibility(View.GONE);
			tvDelete.setVisibility(View.VISIBLE);
			
			if (news.broadtype == 6) {
				//自己是节点的创建者，可以删除节点
				tvDeleteFlow = (TextView)findViewById(R.id.beside_dialog_popupmenu_broadcast_menu_del_flow);
				tvDeleteFlow.setVisibility(View.VISIBLE);
				tvDeleteFlow.setOnClickListener(this);
			}
		}else {
			tvDelete.setVisibility(View.GONE);
		}

		// Re-applies visibility for other users' broadcasts. The report item is not touched here
		// and keeps its layout visibility.
		if(news.userid != Account.getUserId()){
			tvAttentionTa.setVisibility(View.VISIBLE);
			tvNoWatchTa.setVisibility(View.VISIBLE);
			tvRefuseTa.setVisibility(View.VISIBLE);
			tvDelete.setVisibility(View.GONE);
		}
		
		
		// Labels are set whether or not the item is visible. A flag of 1 picks the cancel wording,
		// and any other value picks the plain action.
		int string1 = news.isattention == 1 ? R.string.broadcast_menu_attention_cancle : R.string.broadcast_menu_attention;
		tvAttentionTa.setText(string1);
		
		int string2 = news.isshield == 1 ? R.string.broadcast_menu_ignore_cancle : R.string.broadcast_menu_ignore;
		tvNoWatchTa.setText(string2);
		
		int string3 = news.isblack == 1 ? R.string.broadcast_menu_shield_cancle : R.string.broadcast_menu_shield;
		tvRefuseTa.setText(string3);
		
		
		// Each underline copies its item's visibility, so a hidden item leaves no separator
		// behind. This must run after all the visibility choices above.
		tvAttentionTaUnderLine.setVisibility(tvAttentionTa.getVisibility());
		tvNoWatchTaUnderLine.setVisibility(tvNoWatchTa.getVisibility());
		tvRefuseTaUnderLine.setVisibility(tvRefuseTa.getVisibility());
	}

	/**
	 * Without a listener, taps do nothing and the dialog stays open. With one, the id is delivered
	 * first and then the dialog is dismissed.
	 */
	@Override
	public void onClick(View v) {
		if (_listener != null) {
			int itemId = v.getId();
			_listener.menuItemOnClick(itemId);
			dismiss();
		}
		
	}

	
}
