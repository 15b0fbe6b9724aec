/*
 * Shows the members picked for a new group as grid cells, each with a name and a photo. The
 * adapter is the click listener for every cell. Tapping the delete icon removes that member from
 * the list and redraws the grid, and tapping the photo opens the contact detail screen for that
 * member's number. The member list is the one passed in, changed in place, and getMembersList
 * returns that same list.
 */
package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.ContactDetailNoCallLogActivity;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.welravio.rcs.R;
import com.welravio.rcs.util.BitmapUtils;
import com.welravio.rcs.util.bitmap.BitmapDisplayConfig;
import com.welravio.rcs.util.bitmap.callback.BitmapLoadCallBack;
import com.welravio.rcs.util.bitmap.callback.BitmapLoadFrom;
import com.welravio.rcs.util.mesage.RcsMsgUtil;
import com.welravio.rcs.util.mesage.RcsPhotoData;

import java.util.ArrayList;

public class CreateGroupGridViewAdapter extends BaseAdapter implements
		View.OnClickListener {

	private LayoutInflater inflater;

	private ArrayList<BaseContact> members;

	private Context mContext;

	public CreateGroupGridViewAdapter(Context context,
			ArrayList<BaseContact> members) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		this.members = members;
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CreateGroupViewHolder holder = null;
		if (null == convertView) {
			holder = new CreateGroupViewHolder();
			convertView = inflater.inflate(R.layout.group_create_item, null);
			holder.photoImage = (ImageView) convertView
					.findViewById(R.id.iv_photo);
			holder.memberNameText = (TextView) convertView
					.findViewById(R.id.tv_members_name);
			holder.photoDeleteImage = (ImageView) convertView
					.findViewById(R.id.iv_photo_delete);
			convertView.setTag(holder);
		} else {
			holder = (CreateGroupViewHolder) convertView.getTag();
		}
		// recycled views must carry the position they are currently bound to
		holder.photoDeleteImage.setTag(R.id.group_member_delete_id, position);
		holder.photoImage.setTag(R.id.group_member_delete_id, position);
		BaseContact baseContact = members.get(position);
		if (null != baseContact) {
			holder.memberNameText.setText(baseContact.getName());
			// Both views share this adapter as listener; onClick tells them apart by view id and
			// finds the member through the position tag.
			holder.photoDeleteImage.setOnClickListener(this);
			holder.photoImage.setOnClickListener(this);
			RcsMsgUtil.loadPhoto(new RcsPhotoData.Builder(holder.photoImage, baseContact.getNumber()).build());
		}
		return convertView;
	}

	/**
	 * Displays a number's photo through BitmapUtils, setting the loaded bitmap on success and the
	 * default conversation icon on failure.
	 */
	private void loadPhoto(View view, String numberData) {
		BitmapUtils.getInstance().display(view,
				numberData, new BitmapLoadCallBack<View>() {

					@Override
					public void onLoadCompleted(View container,
							String uri, Bitmap bitmap,
							BitmapDisplayConfig config,
							BitmapLoadFrom from) {
						((ImageView) container).setImageBitmap(bitmap);
					}

					@Override
					public void onLoadFailed(View container,
							String uri, Drawable drawable) {
						((ImageView) container)
								.setImageResource(R.drawable.conversation_default_icon);
					}
				});

	}

	class CreateGroupViewHolder {
		public ImageView photoImage;
		public TextView memberNameText;
		public ImageView photoDeleteImage;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_photo_delete) {
			// The tag holds the position stored at the last bind; after a removal,
			// notifyDataSetChanged rebinds the cells so their tags match the shifted list.
			int position = (Integer) v.getTag(R.id.group_member_delete_id);
			// The Integer tag is unboxed to int, so this removes by index rather than by object.
			members.remove(position);
			notifyDataSetChanged();
		} else if (v.getId() == R.id.iv_photo) {
			int position = (Integer) v.getTag(R.id.group_member_delete_id);
			mContext.startActivity(ContactDetailNoCallLogActivity.createIntent(
					mContext, members.get(position).getNumber()));
		}
	}

	/**
	 * Returns the adapter's own list, including any removals made through the delete icon.
	 */
	public ArrayList<BaseContact> getMembersList() {
		return members;
	}

}
