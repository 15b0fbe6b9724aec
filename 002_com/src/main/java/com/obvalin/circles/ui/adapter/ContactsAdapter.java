/*
 * Shows the user's circles as rows with an info line (name and member count), up to six member
 * portraits, and a seventh image that acts as an add-member button. setMyCircles wraps each
 * CircleGroup in a DataModel; getView builds new rows in newView, fills them in bindView and keeps
 * the current position in the holder. onClick reads the holder tag on a row, or the CircleGroup
 * tag on the seventh image, and forwards the circle to the registered
 * OnContractsItemClickListener.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.CircleGroup;
import com.obvalin.circles.ui.view.SquareImageView;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends BaseAdapter implements View.OnClickListener {

    private Context                    mContext;
    /**
     * One wrapper per circle, in the order given to setMyCircles.
     */
    private ArrayList<DataModel>       mDataArrayList;
    private ImageFetcher               mImageFetcher;
    private DisplayImageOptions        mOptions;
    private DisplayImageOptions        mOptions2;
    private OnContractsItemClickListener mListener;


    public ContactsAdapter(Context context) {
        mContext = context;
        mDataArrayList = new ArrayList<DataModel>();
        mImageFetcher = ImageFetcher.getFetcherInstance(context);
        mOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.circle_contact_default_photo)
                .showImageOnFail(R.drawable.circle_contact_default_photo)
                .showImageOnLoading(R.drawable.circle_contact_default_photo).cacheInMemory(true).cacheOnDisk(true)
                .resetViewBeforeLoading(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
        // Used for portrait slots beyond the member count, so empty slots show a different
        // placeholder from members whose picture is missing.
        mOptions2 = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.fill_user_no_more_user_img_bg)
                .showImageOnFail(R.drawable.fill_user_no_more_user_img_bg)
                .showImageOnLoading(R.drawable.fill_user_no_more_user_img_bg).cacheInMemory(true).cacheOnDisk(true)
                .resetViewBeforeLoading(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
    }

    /**
     * Null or empty input keeps the existing rows; no notifyDataSetChanged call is made here.
     */
    public void setMyCircles(List<CircleGroup> circles) {
        if (circles != null && circles.size() > 0) {
            mDataArrayList.clear();
            for (CircleGroup cg : circles) {
                DataModel model = new DataModel(cg);
                mDataArrayList.add(model);
            }
        }
    }

    public ArrayList<DataModel> getAdapterDatas() {
        return mDataArrayList;
    }

    /**
     * Unwraps into a new list that holds the same CircleGroup objects.
     */
    public List<CircleGroup> getAdapterDatas4CircleGroup() {
        List<CircleGroup> tempList = new ArrayList<CircleGroup>();
        for (DataModel item : mDataArrayList) {
            tempList.add(item.circle);
        }
        return tempList;
    }

    /**
     * getItemViewType is not overridden, so BaseAdapter reports type 0 for every row and all rows
     * recycle as one type.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public int getCount() {
        return mDataArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a circle; the data has to be read through
        // getAdapterDatas.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = newView(holder, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Refreshed on every bind so a click on a recycled row resolves to the row now shown, not
        // the one it was built for.
        holder.position = position;
        bindView(holder, position);
        return convertView;
    }

    private View newView(ViewHolder holder, int position) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_layout_contacts_mycircles_list, null);
        // Slots 0 to 5 hold member portraits and slot 6 is the add-member image; bindView and
        // onClick both depend on that split.
        holder.circleMemberProtraits = new SquareImageView[7];
        holder.circleMemberProtraits[0] = (SquareImageView) convertView
                .findViewById(R.id.contacts_mycircles_list_item_members_protrait01);
        holder.circleMemberProtraits[1] = (SquareImageView) convertView
                .findViewById(R.id.contacts_mycircles_list_item_members_protrait02);
        holder.circleMemberProtraits[2] = (SquareImageView) convertView
                .findViewById(R.id.contacts_mycircles_list_item_members_protrait03);
        holder.circleMemberProtraits[3] = (SquareImageView) convertView
                .findViewById(R.id.contacts_mycircles_list_item_members_protrait04);
        holder.circleMemberProtraits[4] = (SquareImageView) convertView
                .findViewById(R.id.contacts_mycircles_list_item_members_protrait05);
        holder.circleMemberProtraits[5] = (SquareImageView) convertView
                .findViewById(R.id.contacts_mycircles_list_item_members_protrait06);
        holder.circleMemberProtraits[6] = (SquareImageView) convertView
                .findViewById(R.id.contacts_mycircles_list_item_members_protrait07);
        holder.circleInfoTextView = (TextView) convertView.findViewById(R.id.contacts_mycircles_list_item_circle_info);
        // onClick only acts on a row when its id equals R.id.contacts_mycircles_list_layout, so
        // that id has to be on the inflated root view.
        convertView.setOnClickListener(this);
        holder.circleMemberProtraits[6].setOnClickListener(this);
        return convertView;
    }

    private void bindView(ViewHolder holder, int position) {
        DataModel model = mDataArrayList.get(position);
        // The format string receives the circle name and then the member count.
        holder.circleInfoTextView.setText(mContext.getString(R.string.contacts_circle_info, model.circle.circlesname,
                model.circle.memberCount));
        CircleGroup circle = mDataArrayList.get(position).circle;
        // Member slots are capped at six. With memberCount 3 and two prots, slots 0 and 1 load
        // those URLs, slot 2 loads null and shows the default photo, and slots 3 to 5 get the
        // empty-slot placeholder. A memberCount of 9 fills all six slots.
        int count = model.circle.memberCount > 6 ? 6 : model.circle.memberCount;
        int index = 0;

        SquareImageView memberProtrait = null;
        while (index < count) {
            memberProtrait = holder.circleMemberProtraits[index];
            if (circle.prots == null || index >= circle.prots.length) {
                // A null URI makes the image loader show the options' empty-URI drawable, here the
                // default contact photo.
                mImageFetcher.loadImage(null, memberProtrait, mOptions, null);
            } else {
                mImageFetcher.loadImage(circle.prots[index], memberProtrait, mOptions, null);
            }
            index++;
        }

        // Remaining slots up to six are always reloaded so a recycled row never keeps the previous
        // circle's faces.
        while (index < 6) {
            memberProtrait = holder.circleMemberProtraits[index];
            mImageFetcher.loadImage(null, memberProtrait, mOptions2, null);
            index++;
        }
        // Tagged on every bind so the add button reports the circle now shown in its row.
        holder.circleMemberProtraits[6].setTag(circle);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.contacts_mycircles_list_layout) {
            if (mListener != null) {
                // The row view's tag is the ViewHolder set in getView, and its position indexes
                // the current data.
                ViewHolder holder = (ViewHolder) v.getTag();
                DataModel model = mDataArrayList.get(holder.position);
                mListener.onCircleItemClick(model.circle);
            }
        } else if (id == R.id.contacts_mycircles_list_item_members_protrait07) {
            if (mListener != null) {
                // The add button's tag is the CircleGroup set in bindView.
                CircleGroup circle = (CircleGroup) v.getTag();
                mListener.onAddCircleMemberClick(circle);
            }
        }
    }

    public void setOnContractsItemClickListener(OnContractsItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnContractsItemClickListener {
        void onCircleItemClick(CircleGroup item);

        void onAddCircleMemberClick(CircleGroup item);
    }

    private static class ViewHolder {
        /**
         * Row index from the latest bind, read back in onClick.
         */
        int          position;
        ImageView    friendProtraitImageView;
        TextView     friendNameTextView;
        TextView     friendRelationshipTextView;
        Button       addFriendButton;
        TextView     moreRecommendFriendsTextView;
        TextView     createCircleTextView;
        SquareImageView[] circleMemberProtraits;
        TextView     circleInfoTextView;
    }

    private class DataModel {
        CircleGroup circle;

        DataModel(CircleGroup circle) {
            this.circle = circle;
        }
    }
}
