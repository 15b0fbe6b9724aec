/*
 * Shows contacts in a grid and, unless isHidden is set, keeps a synthetic add cell as the last
 * element of the caller's list. That cell is a RelationModel whose portraituri holds the add
 * drawable's resource id as a string. isHaveAddButton recognises it by that value, and
 * setAddButton and removeAddButton append or drop it. addList and deleteList change the same list
 * the caller passed in, and getView styles the add cell apart from real contacts.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.RelationModel;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 联系人 Adapter
 */
public class SettingRelationAdapter extends BaseAdapter
{

	private Context mContext;
	/** 联系人列表数据 **/
	private ArrayList<RelationModel> mList;
	/** 是否要做编辑状态使用 **/
	private boolean isHidden = false;
	/** 判断是否是今天 可见 还是 不可见 **/
	private boolean isSelectRange = false;
	private ImageFetcher mImageFetcher;
	/**
	 * Both constructors append the add cell at once when isHidden is false, so the caller's list
	 * grows by one.
	 */
	public SettingRelationAdapter(Context context, ArrayList<RelationModel> list, boolean isHidden)
	{
		this.mContext = context;
		this.mList = list;
		this.isHidden = isHidden;
		mImageFetcher = ImageFetcher.getFetcherInstance(mContext);
		setAddButton();
	}

	public SettingRelationAdapter(Context context, ArrayList<RelationModel> list, boolean isHidden,
			boolean isSelectRange)
	{
		this.mContext = context;
		this.mList = list;
		this.isHidden = isHidden;
		this.isSelectRange = isSelectRange;
		mImageFetcher = ImageFetcher.getFetcherInstance(mContext);
		setAddButton();
	}

	/**
	 * 设置 添加 的 加号, 方法是 动态添加到 list size-1 的位置
	 */
	public void setAddButton()
	{
		// Appends only if the last element is not already the add cell, so repeated calls keep a
		// single one.
		if (!isHidden && !isHaveAddButton())
		{
			mList.add(addModel());
			notifyDataSetChanged();
		}
	}
	/**
	 * 删除 Add Button
	 */
	public void removeAddButton(){
		// Removes the last element only when it is the add cell; in hidden mode neither this
		// method nor setAddButton changes the list.
		if(!isHidden && isHaveAddButton()){
			mList.remove(mList.size()-1);
			notifyDataSetChanged();
		}
	}
	/**
	 * 是否包含 add 键 包含 返回 true 不包含 返回 false
	 * @return
	 */
	private boolean isHaveAddButton(){
		boolean flag =false;
		// An empty list has no add cell.
		if(mList.size()==0){
			flag =false;
		}else{
			RelationModel tempModel = mList.get(mList.size()-1);
			if( tempModel.portraituri!=null && tempModel.portraituri.equals(String.valueOf(R.drawable.visible_icon_add_selector))){
				flag = true;
			}
		}
		return flag;
	}
	/**
	 * 添加 模型类
	 * 
	 * @return
	 */
	private RelationModel addModel(){
		RelationModel model = new RelationModel();
		// The resource id stored as text is the marker that isHaveAddButton and getView compare
		// against.
		model.portraituri = String.valueOf(R.drawable.visible_icon_add_selector);
		model.nickname = mContext.getString(R.string.contacts_add);
		return model;
	}
	/**
	 * 设置 全部 为  未选中 的 状态
	 */
	public void setCancleSelectButton()
	{
		// Clears isSelect on every element, the add cell included, without notifying the view.
		Iterator<RelationModel> iterator = mList.iterator();
		while (iterator.hasNext())
		{
			iterator.next().isSelect = false;
		}
	}
	/**
	 * 删除 集合中 的 数据的 Item
	 * @param list
	 */
	public void deleteList(ArrayList<RelationModel> list)
	{
		for(RelationModel entity : list){
			// Removes one match per entity by equals; an entity that is not present is ignored.
			mList.remove(entity);
		}
		notifyDataSetChanged();
	}
	/**
	 * 添加 到 mList
	 * 
	 * @param list
	 */
	public void addList(ArrayList<RelationModel> list)
	{
		// Example: [A, B, +] with addList([C]) becomes [A, B], then [A, B, C], then [A, B, C, +],
		// so the add cell stays last.
		removeAddButton();
		mList.addAll(list);
		setAddButton();
	}
	private void addTest()
	{
		for (int i = 0; i < 10; i++)
		{
			mList.add(addModelT(i));
		}
	}

	private RelationModel addModelT(int i)
	{
		RelationModel model = new RelationModel();
		model.nickname = "火云" + i;
		return model;
	}
	@Override
	public int getCount()
	{
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_setting_relation_gridview, null);
			holder.mHeadImg = (ImageView) convertView.findViewById(R.id.relation_portrait_img);
			holder.mSelectImg = (ImageView) convertView.findViewById(R.id.relation_select_img);
			holder.mUsername = (TextView) convertView.findViewById(R.id.relation_username);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		RelationModel model = (RelationModel) getItem(position);
		DisplayImageOptions imgOptions = mImageFetcher.getRoundedOptions(R.drawable.circle_contact_default_photo);
		if (model.portraituri != null
				&& model.portraituri.equals(String.valueOf(R.drawable.visible_icon_add_selector)))
		{
			// The add cell is loaded with no URI and its drawable as placeholder, and its name is
			// drawn in grey.
			mImageFetcher.loadImage(null,
					holder.mHeadImg,
					R.drawable.visible_icon_add_selector,
					null);
			holder.mUsername.setTextColor(0xffb1b1b1);
		}
		else
		{
			holder.mUsername.setTextColor(mContext.getResources().getColor(
					R.color.broadcast_content_color));
			mImageFetcher.loadImage(model.portraituri,
					holder.mHeadImg,
					imgOptions,
					null);
		}
		holder.mHeadImg.setTag(model);
		// A non-empty localName is shown in place of the nickname.
		if (!TextUtils.isEmpty(model.localName))
		{
			holder.mUsername.setText(model.localName);
		}
		else
		{
			holder.mUsername.setText(model.nickname);
		}
		if (model.isSelect)
		{
			holder.mSelectImg.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.mSelectImg.setVisibility(View.GONE);
		}
		// A light blue background marks the selected-range mode; otherwise rows stay white.
		convertView.setBackgroundColor(isSelectRange ? 0xffeefbff : 0xffffffff);
		return convertView;
	}

	static class ViewHolder
	{
		ImageView mHeadImg;
		ImageView mSelectImg;
		TextView  mUsername;
	}

}
