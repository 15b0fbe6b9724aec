/*
 * Shows a dimmed, centered list of action labels without a title, built from a plain string array.
 * Tapping a row dismisses the dialog and then calls the registered listener with that row's label
 * and index. With no listener set, a tap only closes the dialog.
 */
package com.welravio.rcs.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welravio.rcs.core.R;

public class MessageDetailOprationDialog extends Dialog{
	private MessageDetailOprationClickListener mOnOprationItemClickListener;
	
	public MessageDetailOprationDialog(Context context,final String[] items) {
		
		super(context,R.style.dialog_style);
		
		setContentView(R.layout.ui_dialog_opration_message_detail);
		
		ListView lv = (ListView)findViewById(R.id.lv_opration_list);
		setCanceledOnTouchOutside(true);
		
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = 1.0f;
		params.dimAmount = 0.7f;
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setAttributes(params);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		lv.setAdapter(new OprationAdapter(context,items));
		
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				dismiss();
				if(mOnOprationItemClickListener != null){
					// The adapter and this lookup share the same array, so the label passed on is
					// the text shown on the tapped row.
					mOnOprationItemClickListener.onClick(items[arg2].toString(),arg2);
				}
			}
		});
	}
	
	class OprationAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private CharSequence[] mItems;
		
		/**
		 * Stores the caller's array as is; a null array gives an empty list through getCount.
		 */
		public OprationAdapter(Context context,String[] items){
			this.inflater = LayoutInflater.from(context);
			mItems = items;
		}
		
		@Override
		public int getCount() {
			return  mItems == null ? 0 : mItems.length;
		}

		@Override
		public Object getItem(int arg0) {
			// Item objects and ids are not needed because the dialog's click listener resolves
			// taps by position.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			MessageDetailItemViewHolder holder = null;
			// Inflates a row only when the list has no recycled view to offer, and keeps its text
			// and divider views in a tag holder for reuse.
			if(convertView == null){
				holder = new MessageDetailItemViewHolder();
				convertView = inflater.inflate(R.layout.message_opration_list_item, null);
				holder.text = (TextView) convertView.findViewById(R.id.tv_view);
				holder.divider = convertView.findViewById(R.id.common_listview_divider);
				convertView.setTag(holder);
			}else{
				holder = (MessageDetailItemViewHolder)convertView.getTag();
			}
			holder.text.setText(mItems[position]);
			// Only the last row hides its divider, using INVISIBLE so the row keeps the divider's
			// space; with four items, row 3 has none.
			if(position == mItems.length - 1){
				holder.divider.setVisibility(View.INVISIBLE);
			}else{
				holder.divider.setVisibility(View.VISIBLE);
			}
			
			return convertView;
		}
	}
	

	public MessageDetailOprationClickListener getMessageItemClickListener() {
		return mOnOprationItemClickListener;
	}

	public void setOnMessageItemClickListener(
			MessageDetailOprationClickListener onMessageItemClickListener) {
		mOnOprationItemClickListener = onMessageItemClickListener;
	}

	public abstract static class MessageDetailOprationClickListener {
		public abstract void onClick(String name,int position);
	}
	
	class MessageDetailItemViewHolder{
		TextView text;
		public View divider;
	}
}
