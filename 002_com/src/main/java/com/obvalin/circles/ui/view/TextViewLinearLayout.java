/*
 * Lays out one clickable TextView per entry of mDataSource, wrapping them into horizontal rows
 * stacked vertically. refreshItemLayout estimates each row's width by measuring the text plus
 * padding and right margin from a freshly inflated item layout. It starts a new row when the
 * running total from the row's first item reaches the given parent width. Each TextView is tagged
 * with its circlesid; onClick looks the entry up by that id and passes it to
 * TextViewItemOnClickListener. The context must be a BaseActivity, and mDataSource must be set
 * before refreshItemLayout.
 */
package com.obvalin.circles.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.ThemeManager;
import com.obvalin.circles.model.CirclesBroadcastRangeEntity;
import com.obvalin.circles.ui.activity.BaseActivity;

import java.util.List;

/**
 * A {@link LinearLayout} that contain some TextView that represent the 
 * special check box.
 *
 */
public class TextViewLinearLayout extends LinearLayout implements View.OnClickListener {
    
    /**
     * Set directly by callers; both layout and click lookup read it, so it must not change between
     * refreshItemLayout and clicks.
     */
    public List<CirclesBroadcastRangeEntity> mDataSource = null;
    
    private Context mContext;
    
    private TextViewItemOnClickListener mListener;
    
    private String TAG = TextViewLinearLayout.class.getSimpleName();
    
    private ThemeManager mTheme;
    
    private Drawable mTextBackground;
    
    private int mTextColor;

    public TextViewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        
        // Casts the context, so this view can only be inflated inside a BaseActivity; its theme
        // decides the item colours.
        mTheme = ((BaseActivity)context).mThemeManager;
        // With the default theme, the item's own layout background and colour are kept; otherwise
        // these themed values are applied at refresh time.
        if (!mTheme.isDefault) {
            mTextBackground = mTheme.getResourcesDrawable(R.drawable.resend_normal);
            mTextColor = mTheme.getThemeColor(mContext, R.color.broadcast_list_comment_name_color);
        }
    }

    /**
     * 对接口赋值
     * @param listener
     */
    public void setTextViewItemOnClickListener(TextViewItemOnClickListener listener) {
        mListener = listener;
    }
    
    /**
     * 这里内部计算方法是：
     * TextView的总长度 = getPaint().measureText(text)+paddingLeft+paddingRight+rightMargin
     * @param startIndex
     * @param lastIndex
     */
    private float getPreItemTotalLength(int startIndex, int lastIndex) {
        // Sums the estimated widths of items startIndex through lastIndex inclusive, inflating a
        // new item view for each one to read the layout's padding and margin.
        float preTotalLength = 0;
        for (int index = startIndex; index <= lastIndex; index++) {
            View childView = ((Activity)mContext).getLayoutInflater().
                    inflate(R.layout.circles_item_send_range_textview, null);
            final TextView textView = (TextView) childView
                    .findViewById(R.id.tv_custom_text_id);
            textView.setText(mDataSource.get(index).circlesname);
            float itemWidth = textView.getPaint().measureText(mDataSource.get(index).circlesname);
            int paddingLeft = textView.getPaddingLeft();
            int paddingRight = textView.getPaddingRight();
            LinearLayout.LayoutParams params =  (LayoutParams) textView.getLayoutParams();
            int rightMargin = params.rightMargin;
            // Each item's width is truncated to an int before being added to the total.
            int singerItemRealLength = (int) (itemWidth+paddingLeft+paddingRight+rightMargin);
            Log.i(TAG, String.format("-->> getPreItemTotalLength eachWidth.width=%s", singerItemRealLength));
            
            preTotalLength = preTotalLength+singerItemRealLength;
        }
        return preTotalLength;
    }
    
    /**
     * 由于LinearLayout没有自适应布局，所以采用预测方法计算每行放几个TextView
     * @param parentWidth
     */
    public void refreshItemLayout(int parentWidth) {
        // Drops all previous rows, so every call rebuilds the layout from mDataSource.
        removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 判断是否有子控件
        if (mDataSource != null && mDataSource.size() > 0) {
            CirclesBroadcastRangeEntity[] item = mDataSource
                    .toArray(new CirclesBroadcastRangeEntity[mDataSource.size()]);
            int startIndex = 0;
            
            LinearLayout groupLayout = null;
            boolean firstIn = false;
            for (int i = 0; i < item.length; i++) {
                View childView = ((Activity)mContext).getLayoutInflater().
                        inflate(R.layout.circles_item_send_range_textview, null);
                final TextView textView = (TextView) childView
                        .findViewById(R.id.tv_custom_text_id);
                // The tag holds circlesid, which onClick reads back as a Long to find the entry.
                textView.setTag(item[i].circlesid);
                textView.setText(item[i].circlesname);
                if (!mTheme.isDefault) {
                    textView.setTextColor(mTextColor);
                    textView.setBackground(mTextBackground);
                    textView.setPadding(12, 0, 12, 0);
                }

                textView.setOnClickListener(this);
                // The width of the current row if item i joined it, counted from the row's first
                // item.
                float preTotalItemLength = getPreItemTotalLength(startIndex, i);
                // For example, with parentWidth 300 and items 120 wide, items 0 and 1 total 120
                // and 240 and share a row. Item 2 brings the total to 360, so it starts a new row
                // and startIndex becomes 2.
                if (preTotalItemLength >= parentWidth) {
                    startIndex = i;
                    groupLayout = new LinearLayout(mContext);
                    groupLayout.setOrientation(HORIZONTAL);
                    groupLayout.addView(childView, lp);
                    addView(groupLayout, lp);
                    firstIn = true;
                } else {
                    // The first row is created lazily when the first item fits.
                    if (groupLayout == null) {
                        groupLayout = new LinearLayout(mContext);
                        groupLayout.setOrientation(HORIZONTAL);
                    }
                    groupLayout.addView(childView, lp);
                    // firstIn makes sure the first row is added to this layout only once; later
                    // rows are added when they are created.
                    if (!firstIn) {
                        firstIn = true;
                        addView(groupLayout, lp);
                    }

                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Assumes the tag set during refresh is a boxed long; it is unboxed and compared by value.
        long tag = (Long) ((TextView) v).getTag();
        if (mListener != null) {
            CirclesBroadcastRangeEntity tempObj = null;
            // Takes the first entry whose circlesid matches; if none matches, the listener is not
            // called.
            for (CirclesBroadcastRangeEntity object : mDataSource) {
                if (object.circlesid == tag) {
                    tempObj = object;
                    break;
                }
            }
            if (tempObj != null) {
                mListener.itemOnClick(tempObj);
            }
        }
    }
    
    public interface TextViewItemOnClickListener {
        void itemOnClick(CirclesBroadcastRangeEntity object);
    }

}
