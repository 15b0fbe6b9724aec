/*
 * Binds a list of card templates to grid rows, loading each card image with Glide and letting the
 * user tap one card to select it. Callers fill the list with addDataNoChanged or empty it with
 * cleanData, then call notifyDataSetChanged themselves. getView draws each row from its entity's
 * selected flag. A tap rewrites every flag so that one entry reads "Y", stores that card's id and
 * redraws. getSelectedCardId then reports the last tapped card.
 */
package com.chinamobile.precall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chinamobile.precall.R;
import com.chinamobile.precall.entity.HandupCardTemplateEntity;
import com.chinamobile.precall.view.EffectiveShapeView;

import java.util.ArrayList;
import java.util.List;

public class HandUpCardAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<HandupCardTemplateEntity> list = new ArrayList<HandupCardTemplateEntity>();

	private static final String SELECTED_YES = "Y";
	private static final String SELECTED_NO = "N";

	private int cardId;
	
	public HandUpCardAdapter(Context context) {
		// Only the application context is kept, so the adapter holds no reference to the Activity
		// that creates it; the Glide requests below are tied to this context too.
		this.context = context.getApplicationContext();
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Appends without notifying the view and keeps duplicates; the caller must call
	 * notifyDataSetChanged to show the change.
	 */
	public void addDataNoChanged(HandupCardTemplateEntity handupCardEntity) {
		list.add(handupCardEntity);
	}

	public void addDataNoChanged(List<HandupCardTemplateEntity> entities) {
		list.addAll(entities);
	}

	/**
	 * The stored card id is not reset, so getSelectedCardId keeps returning the last tapped card
	 * after a clear.
	 */
	public void cleanData() {
		list.clear();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate( R.layout.precall_contract_card_item, parent, false);
			holder.cardBg = (ImageView)convertView.findViewById(R.id.cardbg_img);
			holder.select_img = (ImageView)convertView.findViewById(R.id.select_img);
			holder.select_img_gou = (ImageView)convertView.findViewById(R.id.select_img_gou);
			holder.icon = (EffectiveShapeView)convertView.findViewById(R.id.icon);
			// The holder is stored under the view_tag key rather than the plain tag; the card
			// image inside the row uses the same key for its entity.
			convertView.setTag(R.id.view_tag, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.view_tag);
		}

		HandupCardTemplateEntity entity = list.get(position);
		// Only "Y" shows the tick; any other value, including null, hides it.
		if(TextUtils.equals(entity.getSelected(), SELECTED_YES)){
			holder.select_img.setImageResource(android.R.color.transparent);
			holder.select_img_gou.setVisibility(View.VISIBLE);
		}else{
			holder.select_img.setImageResource(android.R.color.transparent);
			holder.select_img_gou.setVisibility(View.GONE);
		}
		// The entity is re-attached on every bind, so a recycled row's click handler reads the
		// card the row now shows, not the one it was built for.
		holder.cardBg.setTag(R.id.view_tag, entity);
		RequestOptions options = new RequestOptions()
				.placeholder(R.drawable.precall_plug_in_loading)
				.error(R.drawable.precall_plug_in_loading);
		Glide.with(context).load(entity.getCardUrl()).apply(options).into(holder.cardBg);
		holder.cardBg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Object obj = v.getTag(R.id.view_tag);
				if (obj != null) {
					// Clearing every flag first leaves at most one entry at "Y" after a tap. For
					// example, with three cards where the second is selected, tapping the third
					// leaves N, N, Y and sets cardId to the third card's id.
					for (HandupCardTemplateEntity entity : list) {
						entity.setSelected(SELECTED_NO);
					}
					HandupCardTemplateEntity entity = (HandupCardTemplateEntity)obj;
					entity.setSelected(SELECTED_YES);
					cardId = entity.getCardId();
					notifyDataSetChanged();
				}
			}
		});

		return convertView;
	}

	/**
	 * Returns 0, the field default, until a card has been tapped.
	 */
	public int getSelectedCardId(){
		return cardId;
	}
	
	/**
	 * Caches the child views looked up once per inflated row, so recycled rows skip the lookups.
	 */
	private class ViewHolder {
		public TextView department;
		public TextView name;
		public TextView company;
		public TextView phone;
		public ImageView select_img;
		public ImageView select_img_gou;
		public EffectiveShapeView icon;
		public ImageView cardBg;
	}
	
	/**
	 * Loads the card image of the entity tagged on the layout as a bitmap and sets it as the
	 * layout's background; nothing happens when the tag is absent.
	 */
	private void loadPic(final RelativeLayout relativeLayout){
		Object object = relativeLayout.getTag(R.id.view_tag);
		if(object!=null){
			HandupCardTemplateEntity entity = (HandupCardTemplateEntity)object;
			SimpleTarget target = new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
					// setBackground exists only from API 16, so older versions use
					// setBackgroundDrawable.
					if (Build.VERSION.SDK_INT < 16) {
						relativeLayout.setBackgroundDrawable(new BitmapDrawable(resource));
					} else {
						relativeLayout.setBackground(new BitmapDrawable(resource));
					}
				}

			};
			Glide.with(context).load(entity.getCardUrl()).into(target);
		}

	}


}
