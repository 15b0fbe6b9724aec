/*
 * Renders one square cell of an album picture grid and keeps at most one picture selected through
 * state shared in the PhotoUntils singleton. A click toggles the checkbox, updates the cached
 * list's checked flags and the selected index, then reports the position to the listener.
 * setImageDrawable shows a placeholder, then loads the file with Glide, and the checkbox state
 * drives a gray tint.
 */
package com.chinamobile.rcs.contacts.photoselector;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.rcsglide.Glide;
import com.ixvono.business.contact.photoselector.AlbumPicture;
import com.welravio.rcs.business.R;

import java.util.Random;

public class PhotoItem extends LinearLayout implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {


	private Context mContext;
	private ImageView ivPhoto;
	private RelativeLayout pictrueLayout;
	private RelativeLayout cameraLayout;
	private CheckBox cb;
	private AlbumPicture photo;
	private boolean isCheckAll;
	/**
	 * Index into the PhotoUntils lists, set through setOnclickListener and read on every click.
	 */
	private int position;

	private onItemClickListener itemClickListener;

	public PhotoItem(Context context) {
		super(context);
		this.mContext = context;
		this.setOnClickListener(this);
		// The context is cast to Activity, so only an Activity context works here.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// Three cells per row minus 12 px; on a 1080 px wide screen each cell is 360 - 12 = 348 px
		// square.
		int size = screenWidth / 3 - 4 * 3;
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(size,
				size);
		View view = LayoutInflater.from(context).inflate(
				R.layout.asp_select_album_picture_item, this, true);
		view.setLayoutParams(params);
		pictrueLayout = (RelativeLayout) findViewById(R.id.picture_layout);

		ivPhoto = (ImageView) findViewById(R.id.album_picture);
		cb = (CheckBox) findViewById(R.id.album_checkbox);
		cb.setOnCheckedChangeListener(this);
	}

	public View getCheckBox() {
		return cb;
	}

	public void setChecked(boolean isChecked) {
		cb.setChecked(isChecked);
	}

	public boolean getChecked() {
		return cb.isChecked();
	}

	/**
	 * Hides the picture layout when the camera entry is shown.
	 * 
	 * @param showCamera
	 */
	public void setShowCamera(boolean showCamera) {
		pictrueLayout.setVisibility(showCamera ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * 加载图片和背景
	 * 
	 * @param photo
	 */
	public void setImageDrawable(final AlbumPicture photo) {
		this.photo = photo;
		ivPhoto.setImageResource(R.drawable.asp_select_default_picture);
		// The Handler uses the calling thread's looper; loads start after a random 0 to 9 ms.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// If the cell was rebound to another photo during the delay, the stale load is
				// skipped.
				if (PhotoItem.this.photo != photo) {
					return;
				}
				Glide.with(mContext).load("file://" + photo.getOriginalPath())
						.into(ivPhoto);
			}

		}, new Random().nextInt(10));
	}

	public void setOnclickListener(onItemClickListener listener, int position) {
		this.itemClickListener = listener;
		this.position = position;
	}

	public interface onItemClickListener {
		void onItemClick(int position);

	}

	@Override
	public void onClick(View v) {

		if (cb.isChecked()) {
			cb.setChecked(false);
			PhotoUntils.getIntence().getCachePhotoList().get(position)
					.setChecked(false);
		} else {
			// Clears the whole photo list first so only one entry stays checked; example: with
			// index 2 checked, tapping 5 unchecks cached entry 2, sets the index to 5 and checks
			// entry 5.
			for (int i = 0; i < PhotoUntils.getIntence().getPotoList().size(); i++) {
				PhotoUntils.getIntence().getPotoList().get(i).setChecked(false);
			}
			if (PhotoUntils.getIntence().getIndex() == -1) {
				PhotoUntils.getIntence().setIndex(position);
			} else {
				if (PhotoUntils.getIntence().getIndex() != position) {
					int index = PhotoUntils.getIntence().getIndex();
					if (PhotoUntils.getIntence().getCachePhotoList().get(index)
							.isChecked()) {
						PhotoUntils.getIntence().getCachePhotoList().get(index)
								.setChecked(false);
					}
					PhotoUntils.getIntence().setIndex(position);
				}
			}
			PhotoUntils.getIntence().getCachePhotoList().get(position)
					.setChecked(true);
			// Checking the box fires onCheckedChanged, which applies the tint.
			cb.setChecked(true);
		}
		if (itemClickListener != null) {
			itemClickListener.onItemClick(position);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Multiplying by gray darkens the checked picture; unchecking removes the filter.
			ivPhoto.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
		} else {
			ivPhoto.clearColorFilter();
		}
	}

}
