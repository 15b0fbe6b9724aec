/*
 * Title bar view that inflates one of two title layouts into itself and styles it from the static
 * StytleConfig values read at construction. Later changes to that config do not reach a bar that
 * already exists. Callers can then attach a back-button click handler and replace the title text.
 */
package com.zentezo.yellowpage.view;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentezo.yellowpage.config.StytleConfig;
import com.zentezo.yellowpage.main.R;

public class CustomActionBar extends RelativeLayout {

	private Context context;
	private LayoutInflater inflater;
	private ViewGroup parentView;
	private ImageView backView;
	private TextView titleTextView;
	StateListDrawable stateListDrawable;
	
	public CustomActionBar(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		inflater = LayoutInflater.from(context);
		// titleLoc 0 selects the centered-title layout, and any other value selects the other
		// layout. Both layouts must contain the ids looked up below.
		if(StytleConfig.titleLoc == 0) {
			inflater.inflate(R.layout.asp_yp_title_center_bar_layout_item, this);
		} else {
			inflater.inflate(R.layout.asp_yp_title_bar_layout_item, this);
		}
		parentView = (ViewGroup)findViewById(R.id.layout_title_content_layout);
		parentView.setBackgroundColor(StytleConfig.barColor);
		backView = (ImageView)findViewById(R.id.iv_back);
		titleTextView = (TextView)findViewById(R.id.tv_title);
		titleTextView.setText(StytleConfig.barTitle);
		//标题字体大小，颜色
		titleTextView.setTextSize(StytleConfig.barTextSize);
		titleTextView.setTextColor(StytleConfig.barTextColor);
	}
	
	public void setBackListener(OnClickListener listener) {
		// The setters do nothing when their view was not found in the inflated layout.
		if(backView != null) {
			backView.setOnClickListener(listener);
		}
	}
	
	public void setTextTitle(String title) {
		if(titleTextView != null) {
			titleTextView.setText(title);
		}
		
	}
}
