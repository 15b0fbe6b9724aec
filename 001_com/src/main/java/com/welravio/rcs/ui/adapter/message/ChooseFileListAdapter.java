/*
 * Shows a list of titled icons whose row views are built in code rather than inflated. Each row is
 * an IconifiedTextView, a horizontal layout holding an ImageView and a TextView. getView creates a
 * row from the item when no view is recycled and otherwise rewrites the recycled view's text and
 * icon. Items are ListItem values that carry a title, an icon and a selectable flag, and they
 * order by title.
 */
package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ChooseFileListAdapter extends BaseAdapter{
	
	private List<ListItem> mItems;
	private Context mContext = null;	
	public ChooseFileListAdapter(Context context){
		mContext = context;
		mItems = new ArrayList<ListItem>();
	}
	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh after adding. setListItems
	 * instead swaps the whole list and refreshes itself.
	 */
	public void addItem(ListItem it){
		mItems.add(it);
	}
	public void setListItems(List<ListItem> items){
		mItems = items;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mItems.size();
	}
	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}
	
	public boolean areAllItemsSelectable(){
		return false;
	}
	
	public boolean isSelectable(int position){
		// selectable is private to ListItem and only ever set to true at its declaration, so this
		// is true for every valid position.
		return mItems.get(position).isSelectable2();
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconifiedTextView btv;
		if(convertView==null){
			//新建列表项视图
			btv = new IconifiedTextView(mContext,mItems.get(position));
		}else{
			//已有便直接选用
			btv = (IconifiedTextView)convertView;
			// The cast above holds because getView only ever returns IconifiedTextView rows, so
			// any recycled view is one of them.
			btv.setText(mItems.get(position).getTitle());
			btv.setIcon(mItems.get(position).getIcon());
		}
		
		return btv;
	}
	
	public static class IconifiedTextView extends LinearLayout{
    	
    	public IconifiedTextView(Context context,ListItem aItem){
    		super(context);
    		this.setOrientation(HORIZONTAL);
    		//设置ListItem的ImageView
    		mIcon = new ImageView(context);
    		mIcon.setImageDrawable(aItem.getIcon());
    		// setPadding takes raw pixels, so these gaps do not scale with screen density.
    		mIcon.setPadding(8,12,6,12);
    		this.addView(mIcon,new LinearLayout.LayoutParams(
    				ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));	
    		//设置ListItem的TextView
    		mText = new TextView(context);
    		mText.setText(aItem.getTitle());
    		mText.setPadding(8, 6,6,10);
    		// The single-argument setTextSize uses scaled pixels, so 26 follows the user's
    		// font-size setting.
    		mText.setTextSize(26);
    		this.addView(mText,new LinearLayout.LayoutParams(
    				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    	}
    	public void setText(String words){
    		mText.setText(words);
    	}
    	public void setIcon(Drawable bullet){
    		mIcon.setImageDrawable(bullet);
    	}
    	private TextView mText = null;
    	private ImageView mIcon = null;
    }
	//have ImageView and TextView 
	public static class ListItem implements Comparable{
		@Override
		public int compareTo(Object another) {
			// Comparable is raw here, so comparing against anything other than a ListItem throws
			// ClassCastException at this cast.
			return compareTitle((ListItem) another);
		}
		public ListItem(String newTitle,Drawable newIcon){
			this.icon = newIcon;
			this.title = newTitle;
		}
		public boolean isSelectable2(){
			return selectable; 
		}
		public String getTitle(){
			return title;
		}
		
		public Drawable getIcon(){
			return icon;
		}
		/**
		 * Uses plain String.compareTo, which orders by UTF-16 code unit and is case-sensitive, so
		 * "Zip" sorts before "apple". A null title on this item throws IllegalArgumentException,
		 * and a null title on the other item makes String.compareTo throw NullPointerException.
		 */
		public int compareTitle(ListItem another){
			if(this.title ==null)
				throw new IllegalArgumentException();
			return this.title.compareTo(another.getTitle());
		}
		private String title = "";
		private Drawable icon = null;
		private boolean selectable = true;
	}
}
