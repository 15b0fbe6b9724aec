/*
 * Lists the friends of a circle on top of BaseMultiChoiceAdapter, which supplies the mData list
 * and the checkable mode used here. getView binds each friend's display name, circle name and
 * portrait, and shows or hides the checkbox according to getCheckable. The row position is written
 * into the tags of the portrait, name and circle-name views, so onClick can map a tap back to its
 * Friend and pass it to whichever listener is registered. deleteData drops friends by user id and
 * then redraws the list.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.ui.view.CheckableLinearLayout;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Iterator;

public class CircleMembersAdapter extends BaseMultiChoiceAdapter<Friend> implements View.OnClickListener {
    private   Context                mContext;
    private   ImageFetcher           mFetcher;
    private   DisplayImageOptions    options;
    private   String                 mCircleGroupName;

    private   OnSelectCircleGroupListener listener;
    private   OnPortraitOrNameClickListener portraitListener;

    public CircleMembersAdapter(Context context, ListView listview, String circleName) {
        super(listview);
        this.mContext = context;
        mCircleGroupName = circleName;
        mFetcher = ImageFetcher.getFetcherInstance(context);
        // One options object is fetched at construction and reused for every portrait load, with
        // the default contact photo as its drawable.
        options = mFetcher.getRoundedOptions(R.drawable.circle_contact_default_photo);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    public void setCircleGroupName(String mCircleGroupName) {
        this.mCircleGroupName = mCircleGroupName;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the friend's user id rather than the position, so it stays with the friend
        // when rows move.
        return mData.get(position).userid;
    }

    /**
     * Removes the first equal entry and reports whether one was found; the list is not redrawn
     * here.
     */
    public boolean remove(Friend item) {
        return mData.remove(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_circle_numbers_item, null);
            holder.mLayout = (CheckableLinearLayout) convertView.findViewById(R.id.item_circle_number_check_layout);
            holder.mPortrait = (ImageView) convertView.findViewById(R.id.item_circle_number_portrait);
            holder.mCheckStatus = (CheckBox) convertView.findViewById(R.id.item_circle_number_checkbox_new);
            holder.mName = (TextView) convertView.findViewById(R.id.item_circle_number_name);
            holder.mCircleName = (CheckedTextView) convertView.findViewById(R.id.item_circle_number_circle_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // These properties are reset on every bind because a recycled row keeps whatever state its
        // previous use left.
        holder.mPortrait.setClickable(false);
        holder.mName.setClickable(false);
        holder.mLayout.setCheckable(this.getCheckable());
        holder.mCircleName.setOnClickListener(this);
        // In check mode the checkbox shows and the circle name stops taking clicks, so a tap
        // cannot open circle selection; otherwise the checkbox is hidden and the name is
        // clickable.
        if (this.getCheckable()) {
            holder.mCheckStatus.setVisibility(View.VISIBLE);
            holder.mCircleName.setClickable(false);
        } else {
            holder.mCheckStatus.setVisibility(View.GONE);
            holder.mCircleName.setClickable(true);
        }

        Friend item = mData.get(position);
        if (item != null) {
            // A null or empty local name falls back to the nickname.
            if (!TextUtils.isEmpty(item.localname)) {
                holder.mName.setText(item.localname);
            } else {
                holder.mName.setText(item.nickname);
            }
            holder.mCircleName.setText(item.belongCircleName);
            mFetcher.loadImage(item.portraituri, holder.mPortrait, options, null);
        }

        /** setTag */
        holder.mPortrait.setTag(position);
        // Tags must be rewritten on each bind; onClick casts them to Integer and indexes mData, so
        // a stale tag on a recycled view would select the wrong friend.
        holder.mName.setTag(position);
        holder.mCircleName.setTag(position);
        return convertView;
    }

    static class ViewHolder {
        CheckableLinearLayout mLayout;
        ImageView             mPortrait;
        CheckBox              mCheckStatus;
        TextView              mName;
        CheckedTextView       mCircleName;
    }

    public interface OnSelectCircleGroupListener {
        void selectCircleGroup(Friend item);
    }
    
    public interface OnPortraitOrNameClickListener{
        void onPortraitOrNameClick(Friend item);
    }

    /**
     * Dispatches on the clicked view's id; with no listener registered for that kind of view, the
     * tap does nothing. The position comes from the tag set in getView.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_circle_number_circle_name) {
            if (listener != null) {
                int position = (Integer) v.getTag();
                listener.selectCircleGroup(mData.get(position));
            }
        }else if(id == R.id.item_circle_number_portrait || id == R.id.item_circle_number_name){
            if(portraitListener != null){
                int position = (Integer) v.getTag();
                Friend item = mData.get(position);
                portraitListener.onPortraitOrNameClick(item);
            }
        }
    }
    
    public void setOnSelectCircleListener(OnSelectCircleGroupListener listener){
        this.listener = listener;
    }
    
    public void setOnPortraitOrNameClickListener(OnPortraitOrNameClickListener listener){
        this.portraitListener = listener;
    }
    
    /**
     * itemids must not be null; an empty array returns early without a redraw. Each friend is
     * compared with every id, so for user ids 1, 2, 3 and itemids {2, 5} only friends 1 and 3
     * remain.
     */
    public void deleteData( long[] itemids){
        if(itemids.length == 0)return;
        for (Iterator it = mData.iterator(); it.hasNext();) {
            Friend fri = (Friend) it.next();
            for (long id : itemids) {
                if (fri.userid == id) {
                    it.remove();
                }
            }
        }
        notifyDataSetChanged();
    }
}
