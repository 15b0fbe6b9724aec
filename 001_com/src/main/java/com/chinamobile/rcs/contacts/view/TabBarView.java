/*
 * Inflates the tab bar layout into this LinearLayout when it is constructed. After each pass that
 * draws its children, it notifies an optional observer, so outside code can react once the bar has
 * been painted.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welravio.rcs.business.R;

public class TabBarView extends LinearLayout implements View.OnClickListener {
    
    private BarDrawObserver barDrawObserver;
    
    /**
     * Called after every dispatchDraw of the bar. Only one observer is held, and setting a new one
     * replaces the old.
     */
    public interface BarDrawObserver {
        public void onDrawNotify();
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the will-not-draw flag that ViewGroups set by default, so the framework does not
        // skip this view's own drawing step.
        setWillNotDraw(false);
        initialize();
    }

    private void initialize() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as the root attaches the inflated children directly to the bar.
        inflater.inflate(R.layout.asp_tab_bar_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        
    }


    @Override
    public void onClick(View v) {
        
        
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        
        // Children are drawn first, so the observer is only called once the whole bar is on the
        // canvas.
        super.dispatchDraw(canvas);
        
        // 回调
        if ( null != barDrawObserver){
            barDrawObserver.onDrawNotify();
        }
    }

    public void setBarDrawObserver(BarDrawObserver barDrawObserver) {
        this.barDrawObserver = barDrawObserver;
    }

    public BarDrawObserver getBarDrawObserver() {
        return barDrawObserver;
    }
    
    
}
