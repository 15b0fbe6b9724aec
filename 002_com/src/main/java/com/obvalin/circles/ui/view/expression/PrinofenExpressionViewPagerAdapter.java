/*
 * Splits a list of up to 259 expression strings into ViewPager pages of 28 grid cells and turns
 * taps on those cells into expression or delete callbacks. setResourceArray must run first: it
 * copies the input into a fixed 259-slot array and builds the page lists that getCount and
 * instantiateItem read. Each page holds 27 expressions plus one trailing blank cell that acts as
 * the delete button when mDeleteButtonVisiable is set. A click is mapped back to an index in the
 * flat array using the page number last stored through setmCourrentPage, not the position the page
 * was built for.
 */
package com.obvalin.circles.ui.view.expression;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obvalin.circles.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情包适配器
 * 
 */
public class PrinofenExpressionViewPagerAdapter extends PagerAdapter{

    /**
     * Fixed capacity of 259 entries; input beyond that is dropped, and slots the input does not
     * reach keep their earlier value (null at first) yet are still paged.
     */
    private String[] mResourceArray = new String[259];
    /**
     * Each inner list is one page of exactly mPageSize strings; setResourceArray appends to it and
     * never clears it, so a second call adds pages after the first set.
     */
    private final List<List<String>> mAllPageExpressionList = new ArrayList<List<String>>();
    private boolean mDeleteButtonVisiable;

    /**
     * Overwritten by every instantiateItem call, so it only reflects the page built last.
     */
    private List<String> mCurrentPagerExpressionList;
    private final int NONE_DYNAMIC_EMOTION_PAGE_SIZE = 28;
    private final int NONE_DYNAMIC_EMOTION_COLUMN = 7;
    private final int DYNAMIC_EMOTION_PAGE_SIZE = 10;
    private final int DYNAMIC_EMOTION_COLUMN = 5;
    /**
     * Set to 28 in the constructor and not changed here; the click index math and the paging both
     * depend on it.
     */
    private int mPageSize;
    private PrinofenExpressionClickListener mPrinofenExpressionClickListener;
    private final Activity mContext;
    /**
     * Page index used to turn a cell position into an array index; the owner must update it as the
     * pager moves or taps map to the wrong page.
     */
    public int mCourrentPage = 0;

    public PrinofenExpressionViewPagerAdapter(Activity activity){
        mContext = activity;
        mPageSize = NONE_DYNAMIC_EMOTION_PAGE_SIZE;
    }
    
    public void setPrinofenExpressionClick(final PrinofenExpressionClickListener prinofenExpressionClick){
        mPrinofenExpressionClickListener = prinofenExpressionClick;
    }
    
    public PrinofenExpressionClickListener getPrinofenExpressionClick(){
        return mPrinofenExpressionClickListener;
    }
    
    public void setmCourrentPage(final int courrentPage){
        mCourrentPage = courrentPage;
    }
    
    public int getmCourrentPage(){
        return mCourrentPage;
    }
    
    @Override
    public int getCount(){
        return mAllPageExpressionList.size();
    }

    @Override
    public Object instantiateItem(final View container, final int position){

        final View contentView = mContext.getLayoutInflater().inflate(R.layout.item_viewpager_fetionexpression, null);
        GridView gridView;
        final PrinofenExpressionGridViewAdapter expressionGridViewAdapter = new PrinofenExpressionGridViewAdapter(mContext);
        gridView = (GridView)contentView.findViewById(R.id.expression_gridview_default);
        // Seven columns over 28 cells gives four rows per page.
        gridView.setNumColumns(NONE_DYNAMIC_EMOTION_COLUMN);

        mCurrentPagerExpressionList = mAllPageExpressionList.get(position);
        expressionGridViewAdapter.setData(mCurrentPagerExpressionList);
        expressionGridViewAdapter.setDeleteButtonVisiable(mDeleteButtonVisiable);

        gridView.setAdapter(expressionGridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int gridPostion, final long id){
                // Cell 27 is the padding blank added after each 27 expressions, so it only acts as
                // delete when the button is shown; the listener must already be set or this
                // dereferences null.
                if((mPageSize - 1) == gridPostion && mDeleteButtonVisiable){
                    mPrinofenExpressionClickListener.clickDeleteButton();
                }else{
                    // Each page holds 27 real entries, so e.g. page 2, cell 5 gives 2*27+5 = 59;
                    // indexes at or past 259 (blank cells on the last page) are ignored.
                    if(getmCourrentPage() * (mPageSize - 1) + gridPostion < mResourceArray.length){
                        mPrinofenExpressionClickListener.clickPrinofenExpression(getmCourrentPage() * (mPageSize - 1) + gridPostion);
                    }
                }
            }
        });
        ((ViewPager)container).addView(contentView, 0);
        return contentView;
    }

    @Override
    public void destroyItem(final View container, final int position, final Object object){
        ((ViewPager)container).removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object){
        return view == ((View)object);
    }

    @Override
    public void finishUpdate(final View container){
    }

    @Override
    public void restoreState(final Parcelable state, final ClassLoader loader){
    }

    @Override
    public Parcelable saveState(){
        // Nothing is saved, so page state is not kept across a pager state restore.
        return null;
    }

    @Override
    public void startUpdate(final View container){
    }
    
    /**
     * 表情点击监听对象
     */
    public interface PrinofenExpressionClickListener{
        void clickPrinofenExpression(final int position);
        void clickDeleteButton();
    }
    
    public String[] getData(){
        return mResourceArray ;
    }

    public void setResourceArray(final String[] resourceArray){
        if(resourceArray != null){
            for(int i = 0; i < resourceArray.length; i++){
                if(i < 259){
                    mResourceArray[i] = resourceArray[i];
                }
            }
        }
        
        List<String> expressionList;
        expressionList = new ArrayList<String>();
        // Null or empty input still yields one page of 28 blanks so the pager is never empty.
        if(resourceArray == null || resourceArray.length <= 0){
            for(int i = 0; i < mPageSize; i++){
                expressionList.add("");
            }
            mAllPageExpressionList.add(expressionList);
            return;
        }
        // Walks all 259 slots, not just the input length: with 259 entries this produces 9 full
        // pages of 27+1 blank, then the last 16 padded with 12 blanks, 10 pages in all.
        for(int i = 0; i < mResourceArray.length; i++){
            expressionList.add(mResourceArray[i]);
            if(expressionList.size() == mPageSize - 1){
                expressionList.add("");
                mAllPageExpressionList.add(expressionList);
                expressionList = new ArrayList<String>();
            }
            // The final partial page is padded to 28 and added; since 259 is not a multiple of 27
            // this never adds an empty page.
            if(i == mResourceArray.length - 1){
                final int needInitialNum = mPageSize - expressionList.size();
                for(int j = 0; j < needInitialNum; j++){
                    expressionList.add("");
                }
                mAllPageExpressionList.add(expressionList);
            }
        }
    }

    public boolean getDeleteButtonVisiable(){
        return mDeleteButtonVisiable;
    }

    public void setDeleteButtonVisiable(final boolean deleteButtonVisiable){
        mDeleteButtonVisiable = deleteButtonVisiable;
    }
}
