/*
 * Fills rows of a multi-choice list of suggested contacts, each with a round avatar, nickname, a
 * line built from the contact's person name, and an add button. Row data comes from mData and the
 * checkable state from BaseMultiChoiceAdapter. Each view is tagged with its friend or phone number
 * so the shared click logic reads the row it is bound to now, then reports to an optional
 * onClickAddBtnListener. When the list is in checkable mode, the checkbox is shown and the add
 * button and avatar stop reacting.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.ui.view.CheckableLinearLayout;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class SeekNewFaceAdapter extends BaseMultiChoiceAdapter<Friend> {

    private Context context;
    private DisplayImageOptions mOptions;

    public SeekNewFaceAdapter(Context context, ListView lv) {
        super(lv);
        this.context = context;
        mImageFetcher = ImageFetcher.getFetcherInstance(context);
        // Avatar options: the default photo stands in while loading, on failure and for an empty
        // uri; the view is reset before each load so recycled rows do not flash an old face, and
        // RoundedBitmapDisplayer(80) rounds the corners with a radius of 80.
        mOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.circle_contact_default_photo)
                .showImageOnFail(R.drawable.circle_contact_default_photo)
                .showImageOnLoading(R.drawable.circle_contact_default_photo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(80))
                .build();
    }

    /**
     * Declared after the constructor but assigned inside it, so it is ready before any getView
     * call.
     */
    private ImageFetcher mImageFetcher;

    @Override
    public int getCount() {
        // Unlike the timeline adapter there is no null guard; mData must be set by the base class.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Friend friend = mData.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_4_seek_new_face, null);
            holder = new ViewHolder();
            holder.mLayout = (CheckableLinearLayout) convertView
                    .findViewById(R.id.item_circle_number_check_layout);
            holder.llFather = (LinearLayout) convertView.findViewById(R.id.ll_father);
            holder.avatar = (ImageView) convertView
                    .findViewById(R.id.contacts_list_headview_user_photo_imageview01);
            holder.userName = (TextView) convertView
                    .findViewById(R.id.contacts_list_headview_user_name_textview01);
            holder.biref = (TextView) convertView
                    .findViewById(R.id.contacts_list_headview_user_info_textview01);
            holder.btnAdd2Friend = (Button) convertView
                    .findViewById(R.id.contacts_list_headview_add_button01);
            holder.mCheckStatus = (CheckBox) convertView
                    .findViewById(R.id.item_circle_number_checkbox);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.userName.setText(friend.nickname);
        holder.biref.setVisibility(View.VISIBLE);
        // A null person name becomes an empty string so the formatted prefix never shows the text
        // "null".
        holder.biref.setText(context.getString(R.string.recommend_friend_contact_prefix,
                friend.personName == null ? "" : friend.personName));

        // The button carries the phone number and the avatar carries the Friend; the listeners
        // below read these tags instead of capturing the position.
        holder.btnAdd2Friend.setTag(friend.phoneNum);
        holder.avatar.setTag(friend);

        // download image
        if (friend.portraituri != null && !"".equals(friend.portraituri)) {
            mImageFetcher.loadImage(friend.portraituri, holder.avatar, mOptions, null);
        } else {
            mImageFetcher.loadImage(null, holder.avatar, mOptions, null);
        }
        holder.avatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Friend friend = (Friend) v.getTag();
                // With no listener set, avatar and add clicks do nothing.
                if (handlerListener != null) {
                    handlerListener.onUserPhotoClick(friend);
                }
            }
        });
        holder.llFather.setTag(friend);
        holder.btnAdd2Friend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String num = (String) v.getTag();
                if (handlerListener != null) {
                    handlerListener.handleAdd2Friend(num);
                }
            }
        });
        // Set on every bind because the mode can change between draws and rows are recycled.
        holder.mLayout.setCheckable(getCheckable());

        // In checkable mode a row tap should toggle selection, so the add button is disabled and
        // the avatar stops taking clicks; leaving the mode restores both.
        if (getCheckable()) {
            holder.mCheckStatus.setVisibility(View.VISIBLE);
            holder.btnAdd2Friend.setEnabled(false);
            holder.avatar.setClickable(false);
        } else {
            holder.mCheckStatus.setVisibility(View.GONE);
            holder.btnAdd2Friend.setEnabled(true);
            holder.avatar.setClickable(true);
        }
        return convertView;
    }

    private onClickAddBtnListener handlerListener;

    public void setHandlerListener(onClickAddBtnListener handlerListener) {
        this.handlerListener = handlerListener;
    }

    public static class ViewHolder {
        public LinearLayout llFather;
        public ImageView avatar;
        public TextView userName;
        public TextView biref;
        public CheckableLinearLayout mLayout;
        public Button btnAdd2Friend;
        public CheckBox mCheckStatus;
    }

    /**
     * Callbacks for the add button, which passes the stored phone number, and for an avatar tap,
     * which passes the Friend.
     */
    public interface onClickAddBtnListener {
        void handleAdd2Friend(String phoneNumStr);
        void onUserPhotoClick(Friend friend);
    }

}
