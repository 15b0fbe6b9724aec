/*
 * Shows a dimmed, centered action list under an optional heading, where one row can get a separate
 * color and ignore taps. The constructor keeps the list and adapter in fields so that addHeadView
 * can later rebuild the list with a header on top. A row tap dismisses the dialog. When the tapped
 * row has a non-empty label, the tap passes that label, the list position and the constructor's
 * address to the listener.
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
import android.widget.ListView;
import android.widget.TextView;

import com.welravio.rcs.core.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MessageOprationDialog extends Dialog {
	private MessageOprationClickListener mOnOprationItemClickListener;
	private int mEnablePosition = -1;
	/**
	 * Kept so that addHeadView can detach and reattach the adapter after construction.
	 */
	private ListView listView;
	private OprationAdapter adapter;

	public MessageOprationDialog(Context context, String textView,
			final CharSequence[] items, final String address) {
		super(context, R.style.dialog_style);

		setContentView(R.layout.ui_dialog_opration_message);

		TextView tv = (TextView) findViewById(R.id.textview_message);
		if (!TextUtils.isEmpty(textView)) {
			tv.setText(textView);
		}

		listView = (ListView) findViewById(R.id.lv_opration_list);
		setCanceledOnTouchOutside(true);

		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = 1.0f;
		params.dimAmount = 0.7f;
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setAttributes(params);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		adapter = new OprationAdapter(context, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {
				dismiss();
				if (mOnOprationItemClickListener != null) {
					// The label comes from the tapped row's own text view rather than from items.
					// A header without that view, or a row with empty text, therefore reaches no
					// callback.
					TextView tv = (TextView) view.findViewById(R.id.tv_view);
					String message = null;
					if (tv != null) {
						message = tv.getText().toString();
					}
					if (!TextUtils.isEmpty(message)) {
						// arg2 counts header rows too: with one header added, tapping the first
						// item passes 1.
						mOnOprationItemClickListener.onClick(message, arg2,
								address);
					}
				}
			}
		});
	}

	public void addHeadView(View headView) {
		// The adapter is detached first because ListView on older platform versions rejects
		// addHeaderView once an adapter is set. Reattaching it places the items under the new
		// header.
		listView.setAdapter(null);
		listView.addHeaderView(headView);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	class OprationAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private CharSequence[] mItems;
		private Context mContext;

		public OprationAdapter(Context context, CharSequence[] items) {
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
			// Only the row set through setItemEnable is unclickable, and the default -1 matches no
			// row. The position here is the adapter's own index and does not count header rows.
			if (mEnablePosition != position) {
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
			MessageItemViewHolder holder = null;
			if (convertView == null) {
				holder = new MessageItemViewHolder();
				convertView = inflater.inflate(R.layout.message_opration_list_item,
						null);
				holder.text = (TextView) convertView.findViewById(R.id.tv_view);
				holder.divider = convertView
						.findViewById(R.id.common_listview_divider);
				convertView.setTag(holder);
			} else {
				holder = (MessageItemViewHolder) convertView.getTag();
			}
			holder.text.setText(mItems[position]);

			// The row set through setItemEnable is drawn in the separate color resource and all
			// other rows in the standard one; both colors are resolved on every bind.
			if (mEnablePosition == position) {
				holder.text.setTextColor(mContext.getResources().getColor(
						R.color.color_dialog_opration_enable));
			} else {
				holder.text.setTextColor(mContext.getResources().getColor(
						R.color.color_dialog_opration));
			}

			// Only the last row's divider is hidden, and its space is kept; with five items, row 4
			// has none.
			if (position == mItems.length - 1) {
				holder.divider.setVisibility(View.INVISIBLE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}

			return convertView;
		}
	}

	/**
	 * Sets a view's over-scroll mode to never through reflection, reading OVER_SCROLL_NEVER from
	 * the view's own class. Every exception is printed and swallowed, so a view that is not an
	 * AbsListView is left as it was.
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

	public MessageOprationClickListener getMessageItemClickListener() {
		return mOnOprationItemClickListener;
	}

	public void setOnMessageItemClickListener(
			MessageOprationClickListener onMessageItemClickListener) {
		mOnOprationItemClickListener = onMessageItemClickListener;
	}

	/**
	 * Read when rows are bound and tapped. No redraw is requested here, so rows already drawn
	 * change color only when the list binds them again.
	 */
	public void setItemEnable(int position) {
		mEnablePosition = position;
	}

	/**
	 * This dialog never touches the public fields; a caller may fill them on its own instance. The
	 * third onClick argument receives the constructor's address.
	 */
	public abstract static class MessageOprationClickListener {
		public int boxType;
		public String threadId;
		public String address;
		/** The ringtone's state ("using", "notuse") where the list's rows are ringtones. */
		public String ringtoneStatus;

		public abstract void onClick(String name, int position, String number);
	}

	class MessageItemViewHolder {
		TextView text;
		public View divider;
	}
}
