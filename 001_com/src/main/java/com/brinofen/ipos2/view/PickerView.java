package com.brinofen.ipos2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of a list of texts (months, years, provinces, cities); the pick is told to the
 * {@link onSelectListener}.
 */
public class PickerView extends ListView {
	private final List<String> mData = new ArrayList<String>();
	private onSelectListener mListener;

	public interface onSelectListener {
		void onSelect(String text);
	}

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChoiceMode(CHOICE_MODE_SINGLE);
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mListener != null) {
					// The position indexes the copy made in setData, which is also the adapter's
					// list.
					mListener.onSelect(mData.get(position));
				}
			}
		});
	}

	/**
	 * The given list is copied, so later changes to it are not shown.
	 */
	public void setData(List<String> data) {
		mData.clear();
		mData.addAll(data);
		setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, mData));
		if (!mData.isEmpty()) {
			// The first item shows as checked, but the listener is told only on a click.
			setItemChecked(0, true);
		}
	}

	public void setOnSelectListener(onSelectListener listener) {
		mListener = listener;
	}
}
