/*
 * Builds, in code, a TableLayout grid of province names made of rows of equally weighted clickable
 * cells with divider images between them. The last row is padded with invisible cells so every row
 * has the same number of cells. Each cell's view id holds its list index. A tap uses that index to
 * pass the province's name and id to the ICityName callback, which must be set through
 * setGetCityName before any tap. Text color and size are read from fields as each cell is built,
 * so their setters affect only tables built afterwards.
 */
package com.zentezo.yellowpage.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zentezo.yellowpage.entity.ProvinceEntity;
import com.zentezo.yellowpage.main.R;

import java.util.ArrayList;

public class ProvinceTableLayout {
	/**
	 * Receives the tapped province's name and province id.
	 */
	CityTableLayout.ICityName getCityName;
	private Context mContext;
	private int textColor = Color.rgb(227, 227, 227);
	private int textSize = 18;
	private int lineColor = Color.rgb(227, 227, 227);

	public ProvinceTableLayout(Context context) {
		this.mContext = context;
	}

	private void setHorizontalSplit(LinearLayout parentLL) {
		ImageView iv = new ImageView(mContext);
		// A full-width divider 2px tall, placed between rows.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
		iv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.asp_yp_divider_line));
		parentLL.addView(iv, lp);
	}

	// 单元格及其右侧的垂直分隔线
	private void setItemLayout(int index, final int columns, LinearLayout parentLL,
			final ArrayList<ProvinceEntity> list, int visable) {
		final LinearLayout itemLayout = new LinearLayout(mContext);
		// Every cell has the same weight, so the cells share the row width equally.
		ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 100);
		itemLayout.setOrientation(LinearLayout.VERTICAL);
		// The id stores the list index so the click handler can find its entry.
		itemLayout.setId(index);
		itemLayout.setBackgroundResource(R.xml.asp_yp_iab_more_click_selector);
		itemLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getCityName.setCityName(list.get(itemLayout.getId()).getName(),
						list.get(itemLayout.getId()).getProvinceId());

			}
		});

		TextView tv = new TextView(mContext);
		tv.setPadding(0, 40, 0, 40);

		tv.setTextColor(textColor);
		tv.setTextSize(textSize);
		tv.setGravity(Gravity.CENTER);

		// Padding cells have indexes past the end of the list, so they borrow the text of an
		// existing entry to keep the same height.
		tv.setText(list.get(index % list.size()).getName());

		itemLayout.addView(tv);
		parentLL.addView(itemLayout, lp);

		// No vertical divider follows the last cell of a row, e.g. with 3 columns, indexes 2, 5
		// and 8 get none.
		if ((index + 1) % columns != 0) {
			ImageView iv = new ImageView(mContext);
			ViewGroup.LayoutParams lp2 = new ViewGroup.LayoutParams(2, ViewGroup.LayoutParams.MATCH_PARENT);
			iv.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.asp_yp_divider_vertical_line));
			parentLL.addView(iv, lp2);
			// Padding cells hide their divider but keep its space, so columns stay aligned.
			iv.setVisibility(visable);
		}
		itemLayout.setVisibility(visable);
	}

	// 生成整张TableLayout
	public TableLayout getTableLayout(ArrayList<ProvinceEntity> list, int columns) {
		TableLayout tableLayout = new TableLayout(mContext);
		LinearLayout parentLL = null;
		// An empty list yields a table with no rows and no padding.
		for (int i = 0; i < list.size(); i++) {
			// A new row starts every columns items, with a horizontal divider before every row
			// except the first.
			if (i % columns == 0) {
				if (i != 0) {
					setHorizontalSplit(tableLayout);
				}
				parentLL = getRowLayout(tableLayout);
			}
			setItemLayout(i, columns, parentLL, list, View.VISIBLE);
		}
		// Fills the last row with invisible cells, e.g. 7 items in 3 columns adds 2 cells with
		// indexes 7 and 8.
		if (list.size() % columns != 0) {
			for (int i = 0; i < columns - (list.size() % columns); i++) {
				// Because padding indexes continue past the list, the divider rule treats padding
				// cells like real cells in the same positions.
				setItemLayout(list.size() + i, columns, parentLL, list, View.INVISIBLE);
			}
		}
		return tableLayout;
	}

	private LinearLayout getRowLayout(TableLayout tableLayout) {
		LinearLayout parentLL = new LinearLayout(mContext);
		parentLL.setOrientation(LinearLayout.HORIZONTAL);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tableLayout.addView(parentLL, lp);
		return parentLL;
	}

	public void setGetCityName(CityTableLayout.ICityName getCityName) {
		this.getCityName = getCityName;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}
}
