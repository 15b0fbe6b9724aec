/*
 * Shows a list of strings as stacked rows in a dialog, with an optional title. The layout is
 * inflated in onCreate, but bindItemView rebuilds rows and title on every onStart. So setTitle,
 * setShowTitle and setLimitTitle take effect the next time the dialog is shown. Each row's tag
 * holds its index: onClick passes it to the listener and then dismisses, and onTouch uses it to
 * find the previous row's divider.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravio.rcs.business.R;

import java.util.List;

public class MyListDialog extends BaseDialog implements View.OnClickListener,
	View.OnTouchListener{

    /** 条目内容数据  */
    private List<String> mList;
    /** 条目名称布局 */
    private LinearLayout itemLayout;
    private Context mContext;
    /** 点击事件  */
    private MyItemClickListener mListener;
    /** 标题  */
    private TextView txt_title;
    private String title;
    private View bottom_line;
    private View title_deliver_line;
    /** 标题是否显示 */
    private boolean isShowTitile = false;
    /** 标题字数是否限制 */
    private boolean isLimitTitle = false;
    
    
	public MyListDialog(Context context, List<String> list,String title) {
        super(context);
        this.mContext = context;
        this.mList = list;
        this.title = title;
    }
	
	/**
	 * Only stores the text; the view picks it up on the next onStart.
	 */
	public void setTitle(String title){
	    this.title = title;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asp_my_list_dialog);
		// Window alpha 1 keeps the dialog fully opaque.
		getWindow().getAttributes().alpha = 1f;
		itemLayout = (LinearLayout)findViewById(R.id.item_layout);
		txt_title = (TextView)findViewById(R.id.dialog_title);
		title_deliver_line = findViewById(R.id.title_deliver_line);
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    bindItemView();
	}
	
	private void bindItemView() {
	    //设置标题
	    if(isShowTitile) {
	        txt_title.setVisibility(View.VISIBLE);
	        title_deliver_line.setVisibility(View.VISIBLE);
	        if(!TextUtils.isEmpty(title)) {
	            // With the limit on, a title longer than 10 characters keeps its first 10 plus
	            // "...", so a 12-character title shows as 13 characters. An empty title leaves the
	            // layout's own text.
	            if(isLimitTitle) {
	                if(title.length() > 10) {
	                    txt_title.setText(title.substring(0, 10) + "...");
	                } else {
	                    txt_title.setText(title);
	                }
	            } else {
                    txt_title.setText(title);
                }
	        }
	    } else {
	        txt_title.setVisibility(View.GONE);
	        title_deliver_line.setVisibility(View.GONE);
	    }
	    //设置列表条目
	    if(itemLayout.getChildCount() >= 1) {
            itemLayout.removeAllViews();
        }
	    if(mList != null && mList.size() > 0) {
	        for(int i = 0; i < mList.size(); i++) {
	            View v = LayoutInflater.from(mContext).inflate(R.layout.asp_mylistdialog_list_item, itemLayout,false);
	            v.setTag(i);
	            v.setOnClickListener(this);
	            TextView mTextView = (TextView)v.findViewById(R.id.my_list_dialog_text);
	            mTextView.setText(mList.get(i));
	            bottom_line = v.findViewById(R.id.bottom_line);
	            v.setOnTouchListener(this);
	            itemLayout.addView(v);
	            // Every row but the last shows its bottom line; with 3 items, rows 0 and 1 get
	            // one.
	            if(i!=mList.size()-1){
	                bottom_line.setVisibility(View.VISIBLE);
	            }
	        }
	    }
	}
	
	public void requestFocus() {
		
	}
	
	
	public void setListener(MyItemClickListener listener){
	    this.mListener = listener;
	}

	public interface MyItemClickListener{
	    void OnItemClick(View v, int position);
	}
	@Override
	public void onClick(View v) {
		 
		if(mListener != null) {
		    mListener.OnItemClick(v, (Integer)v.getTag());
		}
		dismiss();
	}
	
	public void setShowTitle(boolean isShowTitle) {
	    this.isShowTitile = isShowTitle;
	}
	
	public void setLimitTitle(boolean isLimit) {
        this.isLimitTitle = isLimit;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Row 0 has no row above, so only rows from index 1 swap lines. While a row is pressed,
		// the previous row's bottom line hides and this row's top line shows; ACTION_UP, or a move
		// after the press ends, restores them. Returning false lets the click still reach onClick.
		int position =(Integer) v.getTag();
		if(position>0){
			View lv = itemLayout.getChildAt(position-1).findViewById(R.id.bottom_line);
			View tv = v.findViewById(R.id.top_line);
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				lv.setVisibility(View.INVISIBLE);
				tv.setVisibility(View.VISIBLE);
			} else if(event.getAction() == MotionEvent.ACTION_UP) {
				lv.setVisibility(View.VISIBLE);
				tv.setVisibility(View.INVISIBLE);
			} else if(event.getAction() == MotionEvent.ACTION_MOVE) {
				if(!v.isPressed()) {
					lv.setVisibility(View.VISIBLE);
					tv.setVisibility(View.INVISIBLE);
				}
			}
		}
		return false;
	}
	

    /**
     * True whenever the dialog is not showing.
     */
    public boolean isHidden() {
        return !isShowing();
    }
}
