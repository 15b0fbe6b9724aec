/*
 * Fills a list of template notes from three comma-separated strings (names, texts and colors),
 * where entry i of each string forms row i. The row count comes from the names only. Texts and
 * colors are split with limit -1 so trailing empty entries are kept: "x," gives ["x", ""]. getView
 * inflates a fresh row on every call without reusing convertView and colors the text through
 * TemplateColorUtils.
 */
package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.util.TemplateColorUtils;

public class TemplateNotesAdapter extends BaseAdapter {

	private Context mContext;
	private String[] mName;
	private String[] mColor;
	private String[] mText;

	public TemplateNotesAdapter(Context context, String nameList, String textList, String colorList) {
		this.mContext = context;
		// Names are split without a limit, so "a,b," yields two rows. The text and color strings
		// need at least as many entries as there are names, or getView indexes past their ends.
		this.mName = nameList.split(",");
		this.mColor = colorList.split(",", -1);
		this.mText = textList.split(",", -1);
	}

	@Override
	public int getCount() {
		if (mName != null && mName.length != 0) {
			return mName.length;
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {

		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.item_template_note, null);

		TextView template_name = (TextView) view.findViewById(R.id.item_template_name);
		TextView template_text = (TextView) view.findViewById(R.id.item_template_value_text);

		template_name.setText(mName[i]);
		template_text.setText(mText[i]);
		template_text.setTextColor(TemplateColorUtils.getTemplateColor(mContext, mColor[i]));

		return view;
	}

}
