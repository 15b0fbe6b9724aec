/*
 * Builds a grid of selectable city cells inside a TableLayout and reports taps through a callback.
 * getTableLayout walks the list and opens a new horizontal row every columns items, with a 2-pixel
 * rule between rows. For each cell, setItemLayout adds a weighted cell plus a vertical rule after
 * every cell except the last in its row. A short final row is padded with invisible cells so every
 * row splits its width the same way. Text color and size are read when the cells are built, so set
 * them before calling getTableLayout, and set the callback before a visible cell can be tapped.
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

import com.zentezo.yellowpage.entity.CityEntity;
import com.zentezo.yellowpage.main.R;
import com.zentezo.yellowpage.utils.ApplicationUtils;

import java.util.ArrayList;

public class CityTableLayout {
	//字体颜色
	private int textColor;
	//字体大小
    private int textSize;
    //边框颜色
    private int lineColor;
    //上下文
	private Context mContext;
    //接口监听
	ICityName getCityName;

    /**
     * @function 城市选择表格布局
     * @param mContext 上下文
     */
	@SuppressWarnings("deprecation")
	public CityTableLayout(Context mContext) {
		this.textColor = Color.rgb(227, 227, 227);
		this.textSize = 15;
		this.lineColor = Color.rgb(227, 227, 227);
		this.mContext = mContext;
	}

	/**
	 * 获取表格单行布局
	 */
	private LinearLayout getRowLayout(TableLayout tableLayout) {
		LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		tableLayout.addView(linearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return linearLayout;
	}

	/**
	 * 设置内部横向分割
	 */
	private void setHorizontalSplit(LinearLayout linearLayout) {
		ImageView imageView = new ImageView(mContext);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);//分割线高度：2像素
		imageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.asp_yp_divider_line));
		linearLayout.addView(imageView, layoutParams);
	}

	/**
	 * 设置表格元素布局
	 */
	private void setItemLayout(final int index, final int columns, final LinearLayout linearLayout,
			final ArrayList<CityEntity> list, int visable) {
		//item布局
		final LinearLayout itemLayout = new LinearLayout(mContext);
		//item布局参数
		ViewGroup.LayoutParams ItemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 100); 
		itemLayout.setOrientation(LinearLayout.VERTICAL);
		// The cell's id holds its list index. The click listener reads it back to pick the city
		// whose name and id go to the callback.
		itemLayout.setId(index);
		itemLayout.setBackgroundResource(R.xml.asp_yp_iab_more_click_selector);
		//item布局监听
		itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//选中城市的回调
				getCityName.setCityName(list.get(itemLayout.getId()).getName(),list.get(itemLayout.getId()).getCityId());
			}
		});
		//城市名称
		TextView text = new TextView(mContext);
		text.setLines(2);
		text.setPadding(0, 12, 0, 12);
		text.setTextColor(textColor);
		text.setTextSize(textSize);
		text.setGravity(Gravity.CENTER);
		//设置文字	
		if (visable == 0) {
			text.setText(ApplicationUtils.CityNameFormat(list.get(index).getName()));
		}
		itemLayout.addView(text);
		linearLayout.addView(itemLayout, ItemLayoutParams);
		//设置分割线
		if (index % columns != (columns - 1)) {
			//分割线
			ImageView imageView = new ImageView(mContext);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(2,ViewGroup.LayoutParams.MATCH_PARENT);
			imageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.asp_yp_divider_vertical_line));
			linearLayout.addView(imageView, layoutParams);
			imageView.setVisibility(visable);
		}
		itemLayout.setVisibility(visable);
	}

	/**
	 * 获取表格布局
	 * @param list 城市集合
	 * @param columns 列
	 * @return
	 */
	public TableLayout getTableLayout(ArrayList<CityEntity> list, int columns) {
		// 表格布局
		TableLayout table = new TableLayout(mContext);
		LinearLayout linearLayoutInit = null;

		for (int i = 0; i < list.size(); i++) {
			if (i % columns == 0) {
				//不为首行时，添加分割线
				if (i != 0) {
					setHorizontalSplit(table);
				}
				linearLayoutInit = getRowLayout(table);
			}
			setItemLayout(i, columns, linearLayoutInit, list, View.VISIBLE);
		}

		// This is the count of cells in the last row. For example, 7 cities in 3 columns leave 1,
		// so 2 invisible fillers are appended. columns must be positive, because a zero here
		// throws ArithmeticException.
		int tmp = list.size() % columns;

		// 末行不满时用不可见元素补齐
		if (tmp != 0) {
			for (int i = 0; i < columns - tmp; i++) {
				setItemLayout((columns - 1) + i, columns, linearLayoutInit, list, View.INVISIBLE);
			}
		}
		return table;
	}
	
	//接口监听
	public interface ICityName {
		void setCityName(String name, int city);
	}

	/**
	 * 设置选中城市回调接口
	 * @param getCityName
	 */
	public void setGetCityName(ICityName getCityName) {
		this.getCityName = getCityName;
	}

	/**
	 * 设置边框颜色
	 * @param lineColor
	 */
	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}
	
	/**
	 * 设置字体颜色
	 * @param textColor
	 */
	@SuppressWarnings("deprecation")
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
	
	/**
	 * 设置字体大小
	 * @param textSize
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

}
