/*
 * Builds a TableLayout grid of catalog entries. Each cell shows a logo loaded through Universal
 * Image Loader, plus a name and a remark, with thin half-transparent lines between cells and rows.
 * Cells fill rows of columns cells, the last row is padded with invisible cells, and each cell's
 * view id holds its list index. On a tap, the cell first checks that the number store holds data.
 * If it does, it logs the choice and opens NumSvcPageActivity with the catalog's name and id;
 * otherwise it shows a loading toast.
 */
package com.zentezo.yellowpage.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zentezo.yellowpage.entity.CatalogEntity;
import com.zentezo.yellowpage.main.NumSvcPageActivity;
import com.zentezo.yellowpage.main.R;
import com.zentezo.yellowpage.stat.LogUploader;
import com.zentezo.yellowpage.storage.NumberDao;
import com.zentezo.yellowpage.utils.ApplicationUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * NewApi lint is suppressed for calls such as View.setAlpha(float), which needs API 11.
 */
@SuppressLint("NewApi")
public class SvcTableLayout  {
	Context mContext;
	private int textColor = Color.rgb(227, 227, 227);
	private int textSize = 18;
	private int lineColor = Color.parseColor("#dbdbdb");
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	Intent intent;
	/**
	 * Replaced by the tapped catalog's name before each launch.
	 */
	String title="服务";

	public SvcTableLayout(Context context) {
		mContext = context;
		// Each new instance initialises the shared ImageLoader singleton with the library's
		// default configuration.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		// Loading, failed and empty-URI states all show the default catalog icon, and images are
		// cached in memory and on disk.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnFail(R.drawable.asp_yp_catalog_default_icon);
		builder.showImageForEmptyUri(R.drawable.asp_yp_catalog_default_icon);
		builder.showImageOnLoading(R.drawable.asp_yp_catalog_default_icon);
		builder.imageScaleType(ImageScaleType.EXACTLY);
		builder.cacheInMemory(true).cacheOnDisc(true);
		options = builder.build();
	}

	private void setHorizontalSplit(LinearLayout parentLL) {
		ImageView iv = new ImageView(mContext);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ApplicationUtils.dip2px(mContext, (float) 0.5));
		iv.setBackgroundColor(lineColor);
		iv.setAlpha((float) 0.5);
		parentLL.addView(iv, lp);
	}

	private void setItemLayout(int index, final int columns,
			LinearLayout parentLL, final ArrayList<CatalogEntity> list,
			int visable) {
		final LinearLayout itemLayout = new LinearLayout(mContext);
		ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 100);
		itemLayout.setOrientation(LinearLayout.HORIZONTAL);
		itemLayout.setGravity(Gravity.CENTER_VERTICAL);
		itemLayout.setId(index);
		itemLayout.setBackgroundResource(R.xml.asp_yp_iab_more_click_selector);
		itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The stored number count gates navigation: while it is zero or less, the user
				// sees a "data loading" toast instead.
				int count = NumberDao.getInstance(mContext).getCount();
				if (count <= 0) {
					CenterToast.getInstance(mContext).showSystemToast(
							"数据加载中...");
				} else {
					CatalogEntity catalogEntity = list.get(itemLayout.getId());
					title = catalogEntity.getName();
					String catalogId = catalogEntity.getCatalogId();
					// The tap is logged with page "firstpage", type "catalog" and the catalog id
					// before the activity starts.
					LogUploader.logEntry("firstpage", "catalog", catalogId);
					Bundle bundle = new Bundle();
					// NumSvcPageActivity receives the title, the page it came from and the catalog
					// id under these keys.
					bundle.putString("title", title);
					bundle.putString("lastPage", "firstpage");
					bundle.putString("catalogId", catalogId);
					intent = new Intent(mContext, NumSvcPageActivity.class);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			}
		});
		// ---------------------------Add Logo Image--------------------------------------------
		ImageView iv = new ImageView(mContext);
		// The logo is a 50dp square converted to pixels, with 10dp padding on the left and 7dp on
		// the right.
		int co = ApplicationUtils.dip2px(mContext, 50);
		ViewGroup.LayoutParams lp3 = new LinearLayout.LayoutParams(co, co);
		iv.setLayoutParams(lp3);

		// Only visible cells load this index's logo; padding cells may pass indexes past the list.
		if (visable == View.VISIBLE) {
			imageLoader.displayImage(list.get(index).getLogo(), iv, options);
		}
		iv.setPadding(ApplicationUtils.dip2px(mContext, 10), 0,
				ApplicationUtils.dip2px(mContext, 7), 0);

		itemLayout.addView(iv);

		// ----------------------------Add TextView---------------------------------------------
		LinearLayout itemLL = new LinearLayout(mContext);
		itemLL.setOrientation(LinearLayout.VERTICAL);

		TextView tv = new TextView(mContext);
		int padding_top = ApplicationUtils.dip2px(mContext, 13);
		int padding_center = ApplicationUtils.dip2px(mContext, 3);
		tv.setPadding(0, padding_top, 0, padding_center);

		// The name uses a fixed dark grey at 17sp, written through the textColor and textSize
		// fields. This replaces any value given to their setters, and after each cell the fields
		// hold the remark's grey and 12sp.
		textColor = Color.parseColor("#3c3c3c");
		tv.setTextColor(textColor);
		textSize = 17;
		tv.setTextSize(textSize);

		TextView tv2 = new TextView(mContext);
		// The remark's right padding is twice the 3dp gap, and its bottom padding matches the
		// name's 13dp top padding.
		tv2.setPadding(0, padding_center, padding_center + padding_center,
				padding_top);
		textColor = Color.parseColor("#939393");
		tv2.setTextColor(textColor);
		textSize = 12;
		tv2.setTextSize(textSize);
		// Padding cells leave both texts empty, so the list is never read at their indexes.
		if (visable == View.VISIBLE) {
			tv.setText(list.get(index).getName());
			tv2.setText(list.get(index).getRemark());
		}
		itemLL.addView(tv);
		itemLL.addView(tv2);
		itemLayout.addView(itemLL);
		parentLL.addView(itemLayout, lp);

		// The vertical divider is 0.5dp wide and 60dp tall, and is left out after the last cell of
		// a row.
		if ((index + 1) % columns != 0) {
			ImageView iv2 = new ImageView(mContext);
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
					ApplicationUtils.dip2px(mContext, (float) 0.5),
					ApplicationUtils.dip2px(mContext, 60));
			iv2.setBackgroundColor(lineColor);
			iv2.setAlpha((float) 0.5);
			parentLL.addView(iv2, lp2);
			iv2.setVisibility(visable);
		}
		itemLayout.setVisibility(visable);
	}

	// 生成整张TableLayout
	public TableLayout getTableLayout(ArrayList<CatalogEntity> list, int columns) {
		TableLayout tableLayout = new TableLayout(mContext);
		LinearLayout parentLL = null;
		for (int i = 0; i < list.size(); i++) {
			if (i % columns == 0) {
				if (i != 0) {
					setHorizontalSplit(tableLayout);
				}
				parentLL = getRowLayout(tableLayout);
			}
			setItemLayout(i, columns, parentLL, list, View.VISIBLE);
		}
		if (list.size() % columns != 0) {
			for (int i = 0; i < columns - list.size() % columns; i++) {
				// Padding ids start at columns - 1, e.g. 7 items in 3 columns adds two cells with
				// ids 2 and 3. The divider check then skips id 2 and adds a hidden divider after
				// id 3.
				setItemLayout(columns - 1 + i, columns, parentLL, list,
						View.INVISIBLE);
			}
		}
		return tableLayout;
	}

	private LinearLayout getRowLayout(TableLayout tableLayout) {
		LinearLayout parentLL = new LinearLayout(mContext);
		parentLL.setOrientation(LinearLayout.HORIZONTAL);
		// Rows centre their cells vertically, so the fixed-height dividers sit level with the cell
		// content.
		parentLL.setGravity(Gravity.CENTER_VERTICAL);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tableLayout.addView(parentLL, lp);
		return parentLL;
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
