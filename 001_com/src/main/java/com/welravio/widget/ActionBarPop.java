/*
 * A popup menu built from parallel arrays of icon resources and titles. Each title becomes a row
 * 50dp tall, tagged with its index, with a 1dp divider between rows. A click dismisses the popup
 * and passes the row index to ItemClickListener. Rows are built only inside the constructors,
 * through initView and bindItemView, so calling the setters afterwards does not rebuild the rows
 * that are shown.
 */
package com.welravio.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prinofen.nfa.R;

import com.chinamobile.rcs.contacts.utils.ApplicationUtils;

public class ActionBarPop extends PopupWindow implements View.OnClickListener{
	private String TAG = "ActionBarPop";
	
	private Context mContext;
	private LinearLayout itemLayout;
	/**
	 * When displayIconFlag is true, this array is read at the same index as titles, so it needs at
	 * least as many entries as titles.
	 */
	private int[] icos;
    private String[] titles;
    private ItemClickListener onActionBarPopItemClick;
    private boolean displayIconFlag = true;
    
	public interface ItemClickListener{
		void onItemClick(int pop_item_id);
	}
	
	public int[] getIcos() {
		return icos;
	}

	public void setIcos(int[] icos) {
		this.icos = icos;
	}

	public String[] getTitles() {
		return titles;
	}

	public void setTitles(String[] titles) {
		this.titles = titles;
	}

	public ItemClickListener getOnActionBarPopItemClick() {
		return onActionBarPopItemClick;
	}

	public void setOnActionBarPopItemClick(
			ItemClickListener onActionBarPopItemClick) {
		this.onActionBarPopItemClick = onActionBarPopItemClick;
	}

	public boolean isDisplayIconFlag() {
		return displayIconFlag;
	}

	public void setDisplayIconFlag(boolean displayIconFlag) {
		this.displayIconFlag = displayIconFlag;
	}

	/**
	 * With this constructor titles is null, so the popup starts with no rows.
	 */
	public ActionBarPop(Context contxt){
		this.mContext = contxt;
		initView();
	}
	
	public ActionBarPop(Context contxt, int[] icos, String[] titles){
		this.mContext = contxt;
		this.icos = icos;
		this.titles = titles;
		initView();
	}
	
	private void initView() {
		// A focusable popup with a background drawable and outside touches enabled can be
		// dismissed by tapping outside it.
		this.setFocusable(true);
		this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.main_actionbar_popwindow_floor));
		this.setOutsideTouchable(true);
		View view = LinearLayout.inflate(mContext, com.welravio.rcs.R.layout.actionbar_main_pop, null);
		itemLayout = (LinearLayout)view.findViewById(R.id.itemLayout);
		this.setContentView(view);
		this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		bindItemView();
	}

	private void bindItemView() { // 绑定item点击事件
		if(itemLayout.getChildCount() > 0){
			itemLayout.removeAllViews();
		}
		if(titles != null && titles.length>0){
			for(int i=0; i<titles.length; i++){
				// Inflating with attachToRoot false gives the row layout parameters for itemLayout
				// without adding it yet. addView then adds it with an explicit 50dp height.
				RelativeLayout itemView = (RelativeLayout)LayoutInflater.from(mContext).inflate(com.welravio.rcs.R.layout.actionbar_main_pop_item, itemLayout, false);
				itemView.setTag(i);
				itemView.setOnClickListener(this);
				ImageView imageView = (ImageView)itemView.findViewById(R.id.iconIV);
				TextView textView = (TextView)itemView.findViewById(R.id.pop_navi_text);
				textView.setText(titles[i]);
				// The icon's visibility is set only when the flag is on; otherwise it keeps the
				// default from the layout.
				if(displayIconFlag){
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageResource(icos[i]);
				}
				itemView.setBackgroundResource(R.drawable.asp_pop_item_bg_state);
				itemLayout.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ApplicationUtils.dip2px(mContext, 50f)));
				// A divider goes after every row except the last. For example, three titles give
				// three rows plus two dividers, five children in all.
				if(i!= titles.length-1) {
					View line = new View(mContext);
					line.setBackgroundResource(R.drawable.asp_list_line);
					itemLayout.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ApplicationUtils.dip2px(mContext, 1f)));
				}
			}
		}

		// This replaces the WRAP_CONTENT width that initView set just before it with a fixed
		// 161dp.
		this.setWidth(ApplicationUtils.dip2px(mContext, 161f));
	}

	@Override
	public void onClick(View v) {
		ActionBarPop.this.dismiss();
		// The tag is the row index set in bindItemView. The popup is dismissed before the listener
		// runs.
		int flag = (Integer)v.getTag();
		if(onActionBarPopItemClick != null){
			onActionBarPopItemClick.onItemClick(flag);
		}
	}
	
}
