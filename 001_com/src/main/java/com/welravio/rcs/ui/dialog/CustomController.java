/*
 * Holds the settings of a custom dialog and binds them onto one inflated layout. Settings arrive
 * through the setters, usually copied in by AlertParams.apply, and nothing is drawn until
 * setupContent runs. That method shows, fills or hides the icon, title, buttons, content area and
 * the multi- and single-choice lists. Button and list clicks report through DialogInterface
 * listeners, with the owning dialog passed as the source. Two private adapters keep the selection
 * state of the choice lists.
 */
package com.welravio.rcs.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welravio.rcs.R;

import java.util.HashSet;

public class CustomController {
	private final Context context;
	/**
	 * The owning dialog, which is passed to every listener and dismissed by the buttons.
	 */
	private final DialogInterface dialog;
	/**
	 * Inflated once in the constructor without a parent; setupContent fills it, and the owner then
	 * uses it as window content.
	 */
	public View dialogView;

	private String title;
	private String message;
	private String positiveText;
	private String negativeText;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;
	private DialogInterface.OnKeyListener keyListener;
	private DialogInterface.OnCancelListener cancelListener;
	private int iconId;
	private boolean cancelable;

	private DialogInterface.OnMultiChoiceClickListener multiListener;
	private CharSequence[] multiItems;
	private boolean[] multiChecked;

	private DialogInterface.OnClickListener singleListener;
	private CharSequence[] singleItems;
	/**
	 * Index of the initially selected single-choice row; a value that matches no row leaves every
	 * row unselected.
	 */
	private int checkedItem;

	private View contentView;
	/**
	 * When true, the message and the custom view are both shown; when false, a message takes the
	 * place of the custom view.
	 */
	private boolean contentAppend = false;
	/**
	 * When true, each button click also dismisses the dialog.
	 */
	private boolean autoDismiss = true;

	public CustomController(Context context, DialogInterface dialogInterface) {
		this.context = context;
		this.dialog = dialogInterface;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialogView = inflater.inflate(R.layout.custom_dialog, null);
	}

	/**
	 * Returns null for any constant other than positive or negative, for example BUTTON_NEUTRAL.
	 */
	public Button getButton(int whichButton) {
		Button button = null;
		if (whichButton == DialogInterface.BUTTON_POSITIVE) {
			button = (Button) dialogView.findViewById(R.id.positiveButton);
		} else if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
			button = (Button) dialogView.findViewById(R.id.negativeButton);
		}
		return button;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 设置title
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 设置content的view
	 * 
	 * @param view
	 */
	public void setContentView(View view) {
		contentView = view;
	}

	/**
	 * 设置positive按键的内容和处理
	 * 
	 * @param text
	 * @param listener
	 */
	public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
	}

	/**
	 * 设置自动关闭
	 * 
	 * @param autodismiss
	 */
	public void setAutoDismiss(boolean autodismiss) {
		this.autoDismiss = autodismiss;
	}

	/**
	 * 设置negative按键的内容和处理
	 * 
	 * @param text
	 * @param listener
	 */
	public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
	}

	/**
	 * 设置cancel的处理
	 * 
	 * @param listener
	 */
	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		cancelListener = listener;
	}

	/**
	 * 设置key的处理
	 * 
	 * @param listener
	 */
	public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
		keyListener = listener;
	}

	public DialogInterface.OnKeyListener getOnKeyListener() {
		return keyListener;
	}

	/**
	 * 设置是否可以cancel
	 * 
	 * @param cancelable
	 */
	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	/**
	 * 显示多选项内容
	 * 
	 * @param items
	 * @param checked
	 * @param listener
	 */
	public void setMultiChoiceItems(CharSequence[] items, boolean[] checked,
			DialogInterface.OnMultiChoiceClickListener listener) {
		multiItems = items;
		multiChecked = checked;
		multiListener = listener;
	}

	/**
	 * 设置单选项内容
	 * 
	 * @param items
	 * @param checked
	 * @param listener
	 */
	public void setSingleChoiceItems(CharSequence[] items, int checked,
			DialogInterface.OnClickListener listener) {
		singleItems = items;
		checkedItem = checked;
		singleListener = listener;
	}

	public boolean isContentAppend() {
		return contentAppend;
	}

	/**
	 * 设置是否设置的内容是否添加
	 * 
	 * @param contentAppend
	 */
	public void setContentAppend(boolean contentAppend) {
		this.contentAppend = contentAppend;
	}

	/**
	 * 设置整个框的内容
	 */
	public void setupContent() {
		// Zero means no icon, so the icon view is hidden.
		if (iconId != 0) {
			ImageView imageView = (ImageView) dialogView.findViewById(R.id.dialog_icon);
			imageView.setBackgroundResource(iconId);
		} else {
			dialogView.findViewById(R.id.dialog_icon).setVisibility(View.GONE);
		}

		if (title != null) {
			TextView titleView = (TextView) dialogView.findViewById(R.id.title);
			titleView.setText(title);
		} else {
			LinearLayout layout_title = (LinearLayout) dialogView.findViewById(R.id.title_layout);
			layout_title.setVisibility(View.GONE);
		}

		// A positive text without a listener shows the button but attaches no click handler, so
		// pressing it neither calls anything nor dismisses.
		if (positiveText != null) {
			Button positiveButton = (Button) dialogView.findViewById(R.id.positiveButton);
			positiveButton.setText(positiveText);
			if (positiveListener != null) {
				((Button) dialogView.findViewById(R.id.positiveButton))
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Here the listener runs before the optional dismiss, whereas the
								// negative button below dismisses first.
								positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
								if (autoDismiss) {
									dialog.dismiss();
								}
							}
						});

			}
		} else {
			dialogView.findViewById(R.id.positiveButton).setVisibility(View.GONE);
		}

		if (negativeText != null) {
			Button negativeButton = (Button) dialogView.findViewById(R.id.negativeButton);
			// The negative handler is attached even without a listener, so with autoDismiss the
			// button still closes the dialog.
			negativeButton.setText(negativeText);
			((Button) dialogView.findViewById(R.id.negativeButton))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (autoDismiss) {
								dialog.dismiss();
							}
							if (negativeListener != null) {
								negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
							}
						}
					});
		} else {
			dialogView.findViewById(R.id.negativeButton).setVisibility(View.GONE);
		}

		// The button row hides only when there is no positive listener and no negative text, so a
		// negative button with text but no listener keeps the row visible.
		if (positiveListener == null && negativeText == null) {
			LinearLayout layout_btn = (LinearLayout) dialogView.findViewById(R.id.btn_layout);
			layout_btn.setVisibility(View.GONE);
		}

		// Append mode keeps the content area's existing children and adds the custom view after
		// them, alongside any message.
		if (isContentAppend()) {
			if (message != null) {
				TextView messageView = (TextView) dialogView.findViewById(R.id.message);
				messageView.setText(message);
			}
			if (contentView != null) {
				// The view must be detached first because a view that still has a parent cannot be
				// added to another ViewGroup.
				detachView(contentView);
				((LinearLayout) dialogView.findViewById(R.id.content)).addView(contentView,
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		} else {
			// Without append mode the message wins: the custom view is used only when the message
			// is null, and it replaces the area's existing children.
			if (message != null) {
				TextView messageView = (TextView) dialogView.findViewById(R.id.message);
				messageView.setText(message);
			} else if (contentView != null) {
				((LinearLayout) dialogView.findViewById(R.id.content)).removeAllViews();
				detachView(contentView);
				((LinearLayout) dialogView.findViewById(R.id.content)).addView(contentView,
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}

		// With neither a message nor a custom view, the whole content area is hidden.
		if (message == null && contentView == null) {
			((LinearLayout) dialogView.findViewById(R.id.content)).setVisibility(View.GONE);
		}

		final LinearLayout layout_multi = (LinearLayout) dialogView.findViewById(R.id.mulitItems);
		if (multiItems != null) {
			ListView listView = (ListView) layout_multi.findViewById(R.id.mulit_list);
			// The adapter copies the initially checked indexes into its own set. Each click
			// toggles one row, and the listener receives the new state: clicking a checked row 2
			// reports (dialog, 2, false).
			final MulitAdapter adapter = new MulitAdapter(context, multiItems, multiChecked);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ListView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
					adapter.setCheck(index);
					multiListener.onClick(dialog, index, adapter.getCheck().contains(index));
				}
			});
		} else {
			layout_multi.setVisibility(View.GONE);
		}

		final LinearLayout layout_single = (LinearLayout) dialogView.findViewById(R.id.singleItems);
		if (singleItems != null) {
			ListView listView = (ListView) layout_single.findViewById(R.id.single_list);
			final SingleAdapter adapter = new SingleAdapter(context, singleItems, checkedItem);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ListView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
					// The new selection is redrawn before the listener runs; no dismiss happens
					// here, so the dialog stays open.
					adapter.setCheckItem(index);
					singleListener.onClick(dialog, index);
				}
			});
		} else {
			layout_single.setVisibility(View.GONE);
		}
	}

	/**
	 * 将view从原来的父布局中移除，以便重新添加
	 */
	private void detachView(View view) {
		// Removing the view from its old parent lets the same view be added again when
		// setupContent runs more than once.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
	}

	/**
	 * 定义dialog的构建参数内容
	 * 
	 */
	public static class AlertParams {
		/**
		 * These params collect builder settings before any controller exists, and apply copies
		 * them in; cancelable starts true here, while the controller field starts false.
		 */
		public final Context context;

		public String title;
		public String message;
		public String positiveText;
		public String negativeText;
		public DialogInterface.OnClickListener positiveListener;
		public DialogInterface.OnClickListener negativeListener;
		public DialogInterface.OnKeyListener keyListener;
		public DialogInterface.OnCancelListener cancelListener;
		public int iconId;
		public boolean cancelable;

		public boolean contentAppend = false;
		public boolean autoDismiss = true;

		public DialogInterface.OnMultiChoiceClickListener multiListener;
		public CharSequence[] multiItems;
		public boolean[] multiChecked;

		public DialogInterface.OnClickListener singleListener;
		public CharSequence[] singleItems;
		public int checkedItem;

		public View contentView;

		public AlertParams(Context context) {
			this.context = context;
			cancelable = true;
		}

		/**
		 * Icon, title, view, message, button texts and lists are copied only when set, so a button
		 * listener given without its text is dropped. The cancel and key listeners, cancelable,
		 * append and auto-dismiss are always copied, nulls included.
		 */
		public void apply(CustomController dialog) {
			if (iconId != 0) {
				dialog.setIconId(iconId);
			}

			if (title != null) {
				dialog.setTitle(title);
			}

			if (contentView != null) {
				dialog.setContentView(contentView);
			}

			if (message != null) {
				dialog.setMessage(message);
			}

			if (positiveText != null) {
				dialog.setPositiveButton(positiveText, positiveListener);
			}

			if (negativeText != null) {
				dialog.setNegativeButton(negativeText, negativeListener);
			}

			if (multiItems != null) {
				dialog.setMultiChoiceItems(multiItems, multiChecked, multiListener);
			}

			if (singleItems != null) {
				dialog.setSingleChoiceItems(singleItems, checkedItem, singleListener);
			}

			if (dialog != null) {
				dialog.setOnCancelListener(cancelListener);
			}

			if (dialog != null) {
				dialog.setOnKeyListener(keyListener);
			}

			if (dialog != null) {
				dialog.setCancelable(cancelable);
			}

			dialog.setContentAppend(contentAppend);
			dialog.setAutoDismiss(autoDismiss);

		}
	}

	// -----------------单选列表--------------------
	private class SingleAdapter extends BaseAdapter {
		/**
		 * Only the row whose position equals checkItem shows its radio button checked.
		 */
		private Context mContext;
		private LayoutInflater inflater;
		private CharSequence[] singleItems;
		private int checkItem;

		public SingleAdapter(Context context, CharSequence[] items, int checked) {
			super();
			this.mContext = context;
			this.singleItems = items;
			this.checkItem = checked;
			inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return singleItems.length;
		}

		@Override
		public Object getItem(int pos) {
			return singleItems[pos];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Redraws the visible rows so the old selection clears and the new one appears.
		 */
		public void setCheckItem(int checked) {
			checkItem = checked;
			notifyDataSetChanged();
		}

		@Override
		public View getView(final int pos, View convertView, ViewGroup parent) {
			View view = convertView;
			// Recycled rows are reused, and text and check state are reset on every call because
			// such a row may have shown another position.
			if (convertView == null) {
				view = inflater.inflate(R.layout.custom_dialog_singleitem, null);
			}
			((TextView) view.findViewById(R.id.single_text)).setText(singleItems[pos]);
			((RadioButton) view.findViewById(R.id.single_check)).setChecked(pos == checkItem);
			return view;
		}
	}

	// -----------------多选列表--------------------
	private class MulitAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater inflater;
		private CharSequence[] mulitItems;
		private boolean[] checkItems;
		/**
		 * Positions of the rows currently checked; it starts from the checked array and then
		 * changes only through setCheck.
		 */
		private HashSet<Integer> mCheck = new HashSet<Integer>();

		public MulitAdapter(Context context, CharSequence[] items, boolean[] checked) {
			super();
			this.mContext = context;
			this.mulitItems = items;
			this.checkItems = checked;
			for (int i = 0; i < checked.length; i++)
				if (checked[i])
					mCheck.add(i);
			inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Toggles pos; the int is boxed, so remove deletes the value pos rather than an element at
		 * an index.
		 */
		public void setCheck(int pos) {
			if (mCheck.contains(pos))
				mCheck.remove(pos);
			else
				mCheck.add(pos);
			notifyDataSetChanged();
		}

		public HashSet<Integer> getCheck() {
			return mCheck;
		}

		@Override
		public int getCount() {
			return mulitItems.length;
		}

		@Override
		public Object getItem(int pos) {
			return mulitItems[pos];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int pos, View convertView, ViewGroup parent) {
			View view = convertView;
			if (convertView == null) {
				view = inflater.inflate(R.layout.custom_dialog_mulititem, null);
				((TextView) view.findViewById(R.id.mulit_text)).setText(mulitItems[pos]);
				((ImageView) view.findViewById(R.id.mulit_check)).setImageResource(checkItems[pos] ? R.drawable.common_checkbox_selected
						: R.drawable.common_checkbox_normal);
			} else {
				((TextView) view.findViewById(R.id.mulit_text)).setText(mulitItems[pos]);
				((ImageView) view.findViewById(R.id.mulit_check)).setImageResource(mCheck.contains(pos) ? R.drawable.common_checkbox_selected
						: R.drawable.common_checkbox_normal);
			}

			return view;
		}
	}

}
