/*
 * Shows a list of labels with check boxes and hands the checked row indexes to a listener when OK
 * is pressed. The constructor copies the initially checked indexes into mCheckedArray, and row
 * clicks toggle entries in that list. In single-check mode a click clears the list before adding,
 * so at most one index remains. Each click posts message 0 to mHandler, which refreshes the
 * adapter so the check boxes redraw from mCheckedArray.
 */
package com.welravio.rcs.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.welravio.rcs.core.R;

import java.util.ArrayList;

public class SingleOrMultCheckDialog extends Dialog {

	private Context mContext;
	private String[] mCheckArray;
	/**
	 * Holds row positions, not labels, in the order they were checked.
	 */
	private ArrayList<Integer> mCheckedArray;
	private boolean mIsSingleCheck;
	private Button mBtnOk, mBtnCancle;
	private CheckItemAdapter mAdapter;
	private ListView mListView;
	private OnCheckResultListener listener;
	private View mTitleLayout;
	private TextView mTitle;

	public interface OnCheckResultListener {
		void onConfirm(ArrayList<Integer> checkResult);

		void onCancel();
	}

	public SingleOrMultCheckDialog(Context context, String title,
			String[] checkArray, ArrayList<Integer> checkedArray,
			boolean isSingleCheck) {
		super(context, R.style.dialog_style);
		this.mContext = context;
		this.mCheckArray = checkArray;
		mCheckedArray = new ArrayList<Integer>();
		// Copying keeps later changes by the caller out of the dialog's selection. A null
		// checkedArray throws here.
		mCheckedArray.addAll(checkedArray);
		this.mIsSingleCheck = isSingleCheck;
		initView(title);
	}

	private void initView(String title) {
		setContentView(R.layout.ui_dialog_check);
		mTitleLayout = findViewById(R.id.layout_title);
		// An empty title hides the title bar; showTitle can bring it back later.
		if (TextUtils.isEmpty(title)) {
			mTitleLayout.setVisibility(View.GONE);
		}
		mTitle = (TextView) findViewById(R.id.title);
		mTitle.setText(title);
		mListView = (ListView) findViewById(R.id.lv_checklist);
		mAdapter = new CheckItemAdapter();
		mListView.setAdapter(mAdapter);
		mBtnOk = (Button) findViewById(R.id.btn_ok);
		mBtnCancle = (Button) findViewById(R.id.btn_cancel);

		mBtnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, OK does nothing and the dialog stays open. The same
				// applies to Cancel below.
				if (listener != null) {
					// The listener receives the dialog's own list, not a copy.
					listener.onConfirm(mCheckedArray);
					dismiss();
				}
			}
		});

		mBtnCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCancel();
					dismiss();
				}
			}
		});
	}

	private class CheckItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null label array yields an empty list.
			return mCheckArray == null ? 0 : mCheckArray.length;
		}

		@Override
		public Object getItem(int position) {
			return mCheckArray == null ? null : mCheckArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder2 holder2 = null;
			// A row is inflated only when there is no recycled view to reuse. Its child views are
			// cached in a ViewHolder2 stored as the view's tag.
			if (convertView == null) {
				convertView = ((LayoutInflater)mContext.
						getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.item_ui_dialog_check, parent, false);
				holder2 = new ViewHolder2();
				holder2.textView = (TextView) convertView.findViewById(R.id.textView1);
				holder2.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
				holder2.divider = convertView.findViewById(R.id.line);
				convertView.setTag(holder2);
			} else {
				holder2 = (ViewHolder2) convertView.getTag();
			}
			holder2.textView.setText(mCheckArray[position]);
			// The check state is set in both branches because a recycled row may still show
			// another row's state.
			if (mCheckedArray != null
					&& mCheckedArray.contains(position)) {
				holder2.checkBox.setChecked(true);
			} else {
				holder2.checkBox.setChecked(false);
			}
			// Only the last row hides its divider. For example, with 3 labels, position 2 has no
			// line below it.
			if (position == mCheckArray.length - 1) {
				holder2.divider.setVisibility(View.GONE);
			} else {
				holder2.divider.setVisibility(View.VISIBLE);
			}
			// A fresh listener is attached on every bind so that position matches the row now
			// shown in this recycled view.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mCheckedArray == null) {
						mCheckedArray = new ArrayList<Integer>();
					}
					// For example, starting from [1] in single mode, clicking row 3 gives [3], and
					// clicking row 3 again gives []. In multi mode, clicking row 3 from [1] gives
					// [1, 3].
					if (mCheckedArray.contains(position)) {
						// Integer.valueOf selects remove(Object), which removes the value rather
						// than the element at that index.
						mCheckedArray.remove(Integer.valueOf(position));
					} else {
						if (mIsSingleCheck) {
							mCheckedArray.clear();
						}
						mCheckedArray.add(position);
					}
					mHandler.sendEmptyMessage(0);
				}
			});
			return convertView;
		}

		private class ViewHolder2 {
			TextView textView;
			CheckBox checkBox;
			View divider;
		}

	}

	/**
	 * Overriding dispatchMessage handles message 0 on the handler's thread and ignores every other
	 * code.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (msg.what == 0) {
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	/**
	 * Changes only the text; a hidden title bar stays hidden until showTitle is called.
	 */
	public void setTitle(String title) {
		if (mTitle != null) {
			mTitle.setText(title);
		}
	}

	public void showTitle() {
		if (mTitleLayout != null
				&& mTitleLayout.getVisibility() != View.VISIBLE) {
			mTitleLayout.setVisibility(View.VISIBLE);
		}
	}

	public void setOnBtnClickListener(OnCheckResultListener l) {
		this.listener = l;
	}

}
