/*
 * Coordinator layout behavior that places its child below an AppBarLayout. It declares the app bar
 * as a dependency, so the coordinator handles the app bar first. When the child is measured, it
 * measures the app bar and uses that height as the child's top margin.
 */
package com.galratec.module_contact.views;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import proguard.annotation.Keep;

/**
 * Title: ContactBehavior
 * Description:
 * 用来依赖AppBar设置topMargin。
 */

@Keep
public class ContactBehavior extends CoordinatorLayout.Behavior<View>
{
    @Keep
    public ContactBehavior(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Keep
    public ContactBehavior()
    {
        super();
    }

    /**
     * Declaring AppBarLayout as a dependency makes the coordinator handle it before this child and
     * lets onMeasureChild find it through getDependencies.
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency)
    {
        if (dependency instanceof AppBarLayout)
        {
            return true;
        }
        return false;
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec
            , int widthUsed, int parentHeightMeasureSpec, int heightUsed)
    {
        List<View> views = parent.getDependencies(child);
        View dependentView = null;
        for (View view : views)
        {
            if (view instanceof AppBarLayout)
            {
                dependentView = view;
                break;
            }
        }
        if (dependentView != null)
        {
            // The app bar is measured here with the same specs, so its height is current before it
            // is copied into the margin.
            parent.onMeasureChild(dependentView
                    , parentWidthMeasureSpec
                    , widthUsed
                    , parentHeightMeasureSpec
                    , heightUsed);
            int newHeight = dependentView.getMeasuredHeight();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)child.getLayoutParams();
            // When the app bar is not visible, the child's top margin keeps whatever value it
            // already had.
            if (dependentView.getVisibility() == View.VISIBLE)
            {
                lp.topMargin = newHeight;
            }
        }
        // Returning false leaves the actual measuring of the child to the coordinator, which then
        // sees the updated top margin.
        return false;
    }
}
