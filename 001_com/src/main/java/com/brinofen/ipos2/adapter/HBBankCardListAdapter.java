/*
 * Lists KJRecItem bank cards followed by one extra row with its own layout. Each card row is
 * inflated fresh on every getView call and filled with the bank name, a card-type label, a masked
 * number ending in the card's last digits, a logo found by the lowercased bank code, and a
 * background chosen from three fixed groups of bank names. refulshData swaps in a new list and
 * calls notifyDataSetChanged so the view redraws. getItem returns null and getItemId returns 0 for
 * every row, so a row maps to a card only by its position in the list.
 */
package com.brinofen.ipos2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.util.Resource;

import java.util.ArrayList;

public class HBBankCardListAdapter extends BaseAdapter{
	private  Context context;
	
	private ArrayList<KJRecItem> kjlist;
	private LayoutInflater layoutInflater;
	
	public HBBankCardListAdapter (Context context,ArrayList<KJRecItem> kjlist){
		this.context = context;
		this.kjlist = kjlist;
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * The list must not be null; an empty list still gives one row. For example, 3 cards give 4
	 * rows: positions 0 to 2 are cards and position 3 is the extra row.
	 */
	@Override
	public int getCount() {
		// one extra row after the cards
		return kjlist.size()+1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void refulshData(ArrayList<KJRecItem> kjlist) {
		this.kjlist = kjlist;
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A position equal to the card count is the extra row; with 3 cards, that is position 3.
		if(position == kjlist.size()){
			// convertView is never reused, so a recycled view of the other layout can never be
			// filled as the wrong kind of row.
			convertView = layoutInflater.inflate(Resource.getLayoutByName(context.getApplicationContext(), "item_bankcard_list_3"), null);
		}else{		
				convertView = layoutInflater.inflate(Resource.getLayoutByName(context.getApplicationContext(), "item_bankcard_list_1"), null);
				// 获取控件
				TextView name = (TextView) convertView.findViewById(Resource.getIdByName(context.getApplicationContext(), "bankcard_name"));
				TextView type = (TextView) convertView.findViewById(Resource.getIdByName(context.getApplicationContext(), "bankcard_type"));
				TextView num   = (TextView) convertView.findViewById(Resource.getIdByName(context.getApplicationContext(), "bankcard_num"));
				ImageView img = (ImageView) convertView.findViewById(Resource.getIdByName(context.getApplicationContext(), "bankcard_img"));
				// 设置数据
				if(kjlist.get(position) != null){
					String bannkname = kjlist.get(position).getBANKNAME();
					name.setText(bannkname);
					// Here only "0" shows the debit-card label and every other value shows the
					// credit-card label.
					if(kjlist.get(position).getCRDTYPE().equals("0")){
						type.setText("储蓄卡");
					}else{
						type.setText("信用卡");
					}
					// For example, if the last digits are "1234", the row shows "**** **** ****
					// 1234".
					num.setText("**** **** **** "+kjlist.get(position).getBNKNOLAST());
					// The image is set only when the lookup does not return -1; otherwise the
					// layout's default image stays. The lookup runs a second time on the next
					// line.
					if(Resource.getDrawableByName(context.getApplicationContext(), kjlist.get(position).BNKNO.toLowerCase()) != -1){
						img.setImageResource(Resource.getDrawableByName(context.getApplicationContext(), kjlist.get(position).BNKNO.toLowerCase()));
					}
					RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(Resource.getIdByName(context.getApplicationContext(), "bank_re"));
					// Bank names are matched by exact string equality; names in this group get the
					// bankcard_bg_2 background.
					if(bannkname.equals("中国邮政银行") || bannkname.equals("中国农业银行") || bannkname.equals("民生银行") || bannkname.equals("江西银行") || bannkname.equals("农村信用合作社") || bannkname.equals("江苏江朗农村商业银行") || bannkname.equals("重庆银行")){
						relativeLayout.setBackgroundResource(Resource.getDrawableByName(context.getApplicationContext(), "bankcard_bg_2"));
					}else if(bannkname.equals("东营市银行") || bannkname.equals("江苏省农村信用合作社") || bannkname.equals("平安银行") || bannkname.equals("青海银行") || bannkname.equals("日照银行") || bannkname.equals("驻马店银行") || bannkname.equals("光大银行") || bannkname.equals("包商银行") || bannkname.equals("哈尔滨银行") ){
						relativeLayout.setBackgroundResource(Resource.getDrawableByName(context.getApplicationContext(), "bankcard_bg_4"));
					}else if(bannkname.equals("厦门银行") || bannkname.equals("渤海银行") || bannkname.equals("汉口银行") || bannkname.equals("建设银行") || bannkname.equals("江苏银行") || bannkname.equals("交通银行") || bannkname.equals("兰州银行") || bannkname.equals("浦发银行") || bannkname.equals("齐鲁银行") || bannkname.equals("河北银行") || bannkname.equals("乌鲁木齐银行") || bannkname.equals("广州顺德农商银行") ){
						relativeLayout.setBackgroundResource(Resource.getDrawableByName(context.getApplicationContext(), "bankcard_bg_3"));
					}
						
					
				}
		}
		return convertView;
	}
	
}
