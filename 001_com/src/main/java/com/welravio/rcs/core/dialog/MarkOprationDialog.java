/*
 * Lets the user pick one label from a list to mark an address, with a check mark beside the label
 * that matches the current mark. The constructor maps the existing mark text to a row index,
 * builds the dimmed, centered window and binds the inner adapter. A row tap dismisses the dialog
 * and hands the label, its index and the constructor's address to the registered listener.
 * setItemEnable can make one row ignore taps.
 */
package com.welravio.rcs.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welravio.rcs.core.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MarkOprationDialog extends Dialog{
	private MarkOprationClickListener mOnOprationMarkItemClickListener;
	/**
	 * Row index that isEnabled reports as not clickable; the default of -1 matches no row, so all
	 * rows start enabled.
	 */
	private int mEnablePosition = -1;
	private String markContent = "";
	/**
	 * Row that gets the check mark; it stays -1, showing no check mark, when the mark is empty or
	 * matches none of the five fixed strings.
	 */
	private int selectPostion = -1;
	
	public MarkOprationDialog(Context context,String title,final CharSequence[] items,
			final String address,String markContent) {
		
		super(context,R.style.dialog_style);
		
		setContentView(R.layout.ui_dialog_opration_message);
		
		this.markContent = markContent;
		
		TextView tv = (TextView)findViewById(R.id.textview_message);
		if(!TextUtils.isEmpty(title)){
			tv.setText(title);
		}
		
		ListView lv = (ListView)findViewById(R.id.lv_opration_list);
		setCanceledOnTouchOutside(true);
		
		// preselect the item matching the existing mark
		if(!TextUtils.isEmpty(markContent)){
			// Matching is exact text equality, and the resulting index is applied to items as
			// given. The check therefore lands on the matching label only when items lists these
			// five strings in this order; for example, a mark equal to the third string checks row
			// 2.
			if(markContent.equals("诈骗")){
				selectPostion = 0;
			}else if(markContent.equals("推销")){
				selectPostion = 1;
			}else if(markContent.equals("中介")){
				selectPostion = 2;
			}else if(markContent.equals("快递")){
				selectPostion = 3;
			}else if(markContent.equals("送餐")){
				selectPostion = 4;
			}
		}
		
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
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {
				dismiss();
				// The label passed on is read from items at the tapped index, not from the row
				// view.
				if(mOnOprationMarkItemClickListener != null){
					mOnOprationMarkItemClickListener.onClick(items[arg2]
							.toString(), arg2, address);
				}
			}
		});
	}
	
	class OprationAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private CharSequence[] mItems;
		private Context mContext;
		
		public OprationAdapter(Context context,CharSequence[] items){
			this.inflater = LayoutInflater.from(context);
			mItems = items;
			this.mContext = context;
		}
		
		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}
		
		@Override
		public boolean isEnabled(int position) {
			// Returns false only for the row set through setItemEnable, so the list ignores taps
			// on that row and no callback fires for it.
			if(mEnablePosition != position){
				return true;
			}
			return false;
		}
		
		@Override
		public int getCount() {
			return mItems == null ? 0 : mItems.length;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			MarkItemViewHolder holder = null;
			// A row is inflated only when no recycled view is offered; the holder caches the child
			// views so rebinding skips the lookups.
			if (convertView == null) {
				holder = new MarkItemViewHolder();
				convertView = inflater.inflate(R.layout.mark_opration_list_item,
						null);
				holder.text = (TextView) convertView.findViewById(R.id.tv_view);
				holder.divider = convertView
						.findViewById(R.id.common_listview_divider);
				holder.checkedMark = (ImageView) convertView
						.findViewById(R.id.checked_mark);
				convertView.setTag(holder);
			} else {
				holder = (MarkItemViewHolder) convertView.getTag();
			}
			holder.text.setText(mItems[position]);
			
			if(position == selectPostion){
				holder.checkedMark.setVisibility(View.VISIBLE);
			}else{
				holder.checkedMark.setVisibility(View.GONE);
			}
			
			// The last row hides its divider with INVISIBLE, so the divider's space is kept; with
			// three items, row 2 is the one without a divider.
			if(position == mItems.length - 1){
				holder.divider.setVisibility(View.INVISIBLE);
			}else{
				holder.divider.setVisibility(View.VISIBLE);
			}

			return convertView;
		}
	}

	/**
	 * Switches a view's over-scroll mode to never by looking up setOverScrollMode and the
	 * OVER_SCROLL_NEVER constant through reflection. Any failure, such as a view that is not an
	 * AbsListView, is printed and swallowed, and the view is left unchanged.
	 */
	public static void disableScrollMode(View mView) {
		try {
			Method method = AbsListView.class.getMethod("setOverScrollMode",
					int.class);
			Field field = mView.getClass().getField("OVER_SCROLL_NEVER");
			method.invoke(mView, ((Integer) field.get(mView)).intValue());
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public MarkOprationClickListener getMessageItemClickListener() {
		return mOnOprationMarkItemClickListener;
	}

	public void setOnMessageItemClickListener(
			MarkOprationClickListener onMessageItemClickListener) {
		mOnOprationMarkItemClickListener = onMessageItemClickListener;
	}
	
	/**
	 * Taps on that row stop reaching the listener; the row's look is not changed by this.
	 */
	public void setItemEnable(int position){
		mEnablePosition = position;
	}

	/**
	 * Callback for a chosen label. This dialog never reads or sets the public fields; a caller may
	 * fill them on its own listener instance.
	 */
	public abstract static class MarkOprationClickListener {
		public int boxType;
		public String threadId;
		public String address;
		public abstract void onClick(String name,int position, String address);
	}
	
	class MarkItemViewHolder {
		TextView text;
		public View divider;
		ImageView checkedMark;
	}
}
