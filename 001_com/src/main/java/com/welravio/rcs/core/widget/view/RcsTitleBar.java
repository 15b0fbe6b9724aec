/*
 * Inflates rcs_title_layout into this RelativeLayout and keeps references to its title, selection
 * texts and two icons. The bar has two sets of content: a top bar of title, icon and more icon,
 * and a selection bar of cancel, title and select-all texts. The setters only change content;
 * whatever shows or hides either set is not done here. One click listener is routed to the four
 * tappable children.
 */
package com.welravio.rcs.core.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravio.rcs.core.R;

public class RcsTitleBar extends RelativeLayout {
    
    private TextView mTitle;
    private TextView mCancelSelect;
    private TextView mAllSelect;
    private TextView mTitleSelect;
    private ImageView mYellowOrFavority;
    private ImageView mMore;
    
    public RcsTitleBar(Context context) {
        super(context);
        // Attaches the inflated views as children of this bar, so the lookups below search that
        // layout.
        LayoutInflater.from(context).inflate(R.layout.rcs_title_layout, this);
            
        mTitle = (TextView) findViewById(R.id.title_tv);
        mCancelSelect = (TextView)findViewById(R.id.cancel_select);
        mAllSelect = (TextView) findViewById(R.id.all_select);
        mTitleSelect = (TextView) findViewById(R.id.title_select);
        mYellowOrFavority = (ImageView)findViewById(R.id.yelloworfavority);
        mMore = (ImageView) findViewById(R.id.more);


    }
    
    public RcsTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Same inflation and lookups as the one-argument constructor; a change to the layout ids
        // must be made in both.
        LayoutInflater.from(context).inflate(R.layout.rcs_title_layout, this);
        
        mTitle = (TextView) findViewById(R.id.title_tv);
        mCancelSelect = (TextView)findViewById(R.id.cancel_select);
        mAllSelect = (TextView) findViewById(R.id.all_select);
        mTitleSelect = (TextView) findViewById(R.id.title_select);
        mYellowOrFavority = (ImageView)findViewById(R.id.yelloworfavority);
        mMore = (ImageView) findViewById(R.id.more);
        
    }
    
    /**
     * Each argument is a resource id: a string for the title and drawables for the two icons.
     */
    public void setTopBarView(int titleRes, int yellowRes, int moreRes) {
       mTitle.setText(titleRes);
       mYellowOrFavority.setImageResource(yellowRes);
       mMore.setImageResource(moreRes);
        
    }
    
    public void setTopBarView(String title, int yellowRes, int moreRes) {
        mTitle.setText(title);
        mYellowOrFavority.setImageResource(yellowRes);
        mMore.setImageResource(moreRes);
    }
    
    public void setSelectView(int cancelRes, int titleRes, int allRes) {
        mCancelSelect.setText(cancelRes);
        mTitleSelect.setText(titleRes);
        mAllSelect.setText(allRes);
    }
    
    /**
     * Plain-string form of the resource-id overload above; both set the same three views.
     */
    public void setSelectView(String cancel, String title, String all) {
        mCancelSelect.setText(cancel);
        mTitleSelect.setText(title);
        mAllSelect.setText(all);
    }
    
    
    /**
     * The listener goes to the cancel, select-all, icon and more views but not to the bar itself
     * or the two titles. Each click reports the child that was tapped, so the listener can tell
     * them apart by view id.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        mCancelSelect.setOnClickListener(listener);
        mAllSelect.setOnClickListener(listener);
        mYellowOrFavority.setOnClickListener(listener);
        mMore.setOnClickListener(listener);
        
    }
    
    /*theme change */
    private void updateViewOnThemeChange() {
    }

}
