/*
 * Shows a titled list of strings as rows in a dialog and reports which row was tapped. Title and
 * rows are bound once in onCreate, from the list and title given to the constructor. Taps on the
 * top or bottom padding layouts dismiss the dialog. A row tap calls the listener with the row's
 * tag index and then dismisses.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravio.rcs.business.R;

import java.util.List;

public class MyVcardListDialog extends BaseDialog implements View.OnClickListener,
	View.OnTouchListener{

    /** 条目内容数据  */
    private List<String> mList;
    /** 条目名称布局 */
    private LinearLayout itemLayout;
    /** 条目顶部间隔布局 */
    private LinearLayout topPaddingLayout;
    /** 条目底部间隔布局*/
    private LinearLayout bottomPaddingLayout;
    private Context mContext;
    /** 点击事件  */
    private MyVcardItemClickListener mListener;
    /** 标题  */
    private TextView mTextView;
    private String mTitle;
    private View bottom_line;
    
    /** 
    * 对话框顶部和底部间距布局监听事件.
    */
    private View.OnClickListener mPaddingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
    
	public MyVcardListDialog(Context context, List<String> list,String title) {
        super(context);
        mContext = context;
        mList = list;
        mTitle = title;
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asp_vcard_number_list);
		getWindow().getAttributes().alpha = 1f;
		initView();
		bindItemView();
	}
	
	/**
	 * 初始化布局
	 */
	private void initView() {
	    mTextView = (TextView)findViewById(R.id.vcard_list_dialog_title);
	    mTextView.setText(mTitle);
	    itemLayout = (LinearLayout)findViewById(R.id.vcard_number_list_layout);
	    topPaddingLayout = (LinearLayout)findViewById(R.id.top_padding_layout);
	    bottomPaddingLayout = (LinearLayout)findViewById(R.id.botton_padding_layout);
	    topPaddingLayout.setOnClickListener(mPaddingClickListener);
        bottomPaddingLayout.setOnClickListener(mPaddingClickListener);
	}
	
	/**
	 * 绑定内容布局
	 */
	private void bindItemView() {
	    // Removes any children the container already holds before adding one row per entry.
	    if(itemLayout.getChildCount() > 0) {
            itemLayout.removeAllViews();
        }
	    //设置列表条目
	    if(mList != null && mList.size() > 0) {
	        for(int i = 0; i < mList.size(); i++) {
	            View v = LayoutInflater.from(mContext).inflate(R.layout.asp_mylistdialog_list_item, itemLayout,false);
	            v.setTag(i);
	            v.setOnClickListener(this);
	            v.setOnTouchListener(this);
	            TextView mTextView = (TextView)v.findViewById(R.id.my_list_dialog_text);
	            mTextView.setText(mList.get(i));
	            itemLayout.addView(v);
	            bottom_line = v.findViewById(R.id.bottom_line);
	            // Bottom lines show on every row but the last, e.g. on rows 0 and 1 of three.
	            if(i!=mList.size()-1){
	            	bottom_line.setVisibility(View.VISIBLE);
	            }
	        }
	    }
	}
	
	public void setListener(MyVcardItemClickListener listener){
	    mListener = listener;
	}

	public interface MyVcardItemClickListener{
	    void OnItemClick(View v, int position);
	}
	@Override
	public void onClick(View v) {
		if(mListener != null) {
			mListener.OnItemClick(v, (Integer)v.getTag());
		}
		dismiss();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Row 0 has no row above and is left alone. For later rows, the DOWN and UP branches set
		// the lines first, then the final isPressed check sets them again on every action. So
		// while the row is pressed, the previous row's bottom line hides and this row's top line
		// shows. Returning false keeps click handling.
		int position =(Integer) v.getTag();
		if(position>0){
			View lv = itemLayout.getChildAt(position-1).findViewById(R.id.bottom_line);
			View tv = v.findViewById(R.id.top_line);
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				lv.setVisibility(View.INVISIBLE);
				tv.setVisibility(View.VISIBLE);
			}else if(event.getAction() == MotionEvent.ACTION_UP){
				lv.setVisibility(View.VISIBLE);
				tv.setVisibility(View.INVISIBLE);
			}
			
			if(!v.isPressed()){
				lv.setVisibility(View.VISIBLE);
				tv.setVisibility(View.INVISIBLE);
			}else{
				lv.setVisibility(View.INVISIBLE);
				tv.setVisibility(View.VISIBLE);
			}
		}
		return false;
	}
	
}
