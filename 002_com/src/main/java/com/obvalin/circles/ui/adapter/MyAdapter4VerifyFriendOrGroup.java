/*
 * Binds a list of verification entries into rows of two kinds: entries whose statu is above 6
 * become a single heading, and the rest become a full row with avatar, name, message and a status
 * indicator. getView picks the row kind. dealCommenView fills a cached ViewHolder, then one
 * changeTextViewState4 method decides which of the agree area, loading view and status text are
 * visible. Taps on the agree area reach this adapter's own onClick, avatar taps reach an inline
 * listener, and both pass the entry stored in the tapped view's tag to the OnSelectCircleListener
 * registered through setOnSelectCircleListener. In checkable mode the agree area is disabled and
 * the avatar is made not clickable.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.VerifyBeanModel;
import com.obvalin.circles.ui.view.CheckableLinearLayout;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class MyAdapter4VerifyFriendOrGroup extends BaseMultiChoiceAdapter<VerifyBeanModel> implements
        OnClickListener {
    private Context context;
    private ImageFetcher mImageFetcher;
    /**
     * Rounded display options with the default contact photo, built once and shared by every
     * avatar load.
     */
    private DisplayImageOptions mOptions;
    /**
     * Receives agree-area and avatar taps; it stays null until setOnSelectCircleListener is
     * called.
     */
    private OnSelectCircleListener listener;

    public interface OnSelectCircleListener {
        /**
         * add friend listener
         * 
         * @param object
         */
        void onClick4AddFriend(VerifyBeanModel object);

        /**
         * user avatar listener
         * 
         * @param object
         */
        void onClick4TapUserAvatar(VerifyBeanModel object);
    }

    /**
     * The ListView goes to the base class, while the image fetcher and avatar options are created
     * once here rather than per row.
     */
    public MyAdapter4VerifyFriendOrGroup(Context context, ListView listView) {
        super(listView);
        this.context = context;
        mImageFetcher = ImageFetcher.getFetcherInstance(context);
        mOptions = mImageFetcher.getRoundedOptions(R.drawable.circle_contact_default_photo);
    }

    @Override
    public int getCount() {
        // Heading rows and entry rows both come from mData, so both count toward the row total.
        return this.mData.size();
    }

    @Override
    public Object getItem(int postion) {
        return this.mData.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    @SuppressWarnings("unused")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View tView = convertView;
        // statu decides the row kind: for example statu 10 gives a heading row, while statu 3
        // gives an entry row showing the accepted text.
        final VerifyBeanModel object = mData.get(position);
        int state = object.statu;
        if (state > 6) {
            tView = dealTitleView(convertView, parent, object);
        } else {
            tView = dealCommenView(convertView, parent, object);
        }
        return tView;
    }

    private View dealTitleView(View convertView, ViewGroup parent, VerifyBeanModel object) {
        TextView mTitleView = null;
        // Heading rows are inflated fresh on each call and never get a tag, so if one comes back
        // as convertView, dealCommenView's null-tag check makes it inflate a new entry row instead
        // of casting the tag.
        mTitleView = (TextView) LayoutInflater.from(context).inflate(
                R.layout.list_item_title_view, parent, false);
        // statu 10 selects one heading text, and every other value above 6 selects the other.
        if (object.statu == 10) {
            mTitleView.setText(R.string.activity_verify_listitem_yanzhengxiaoxi);
        } else {
            mTitleView.setText(R.string.activity_verify_listitem_daiyanzhenghaoyou);
        }
        return mTitleView;
    }

    private View dealCommenView(View convertView, ViewGroup parent, VerifyBeanModel object) {
        ViewHolder holder = null;
        View tView = convertView;
        // A convertView without a ViewHolder tag, such as a recycled heading, cannot be reused as
        // an entry row.
        if (tView == null || tView.getTag() == null) {
            tView = LayoutInflater.from(context).inflate(R.layout.friend_group_verify_layout_item,
                    parent, false);
            holder = new ViewHolder();
            holder.mLayout = (CheckableLinearLayout) tView
                    .findViewById(R.id.item_circle_number_check_layout);
            holder.mUserAvatar = (ImageView) tView.findViewById(R.id.verify_iv_user_avatar);
            holder.mVerifyTitle = (TextView) tView.findViewById(R.id.verify_tv_user_name);
            holder.mVerifyBrief = (TextView) tView.findViewById(R.id.verify_tv_use_msg);
            holder.mToAgree = (LinearLayout) tView.findViewById(R.id.verify_ll_to_agree);
            holder.loading = (LinearLayout) tView.findViewById(R.id.verify_ll_loading);
            holder.mAccepted = (TextView) tView.findViewById(R.id.verify_tv_accepted);
            holder.mCheckStatus = (CheckBox) tView.findViewById(R.id.item_circle_number_checkbox);
            holder.ctrCircleBelongs = (CheckedTextView) tView.findViewById(R.id.ctv_circle_belongs);
            tView.setTag(holder);
        } else {
            holder = (ViewHolder) tView.getTag();
        }
        // The agree area carries the entry as its tag, so onClick can tell which entry was tapped
        // even after the row is recycled for another position.
        holder.mToAgree.setTag(object);
        holder.mLayout.setCheckable(this.getCheckable());
        // In checkable mode the checkbox is shown and the agree area is disabled. Otherwise the
        // adapter itself becomes the agree area's click listener.
        if (getCheckable()) {
            holder.mCheckStatus.setVisibility(View.VISIBLE);
            holder.mToAgree.setEnabled(false);
        } else {
            holder.mToAgree.setEnabled(true);
            holder.mCheckStatus.setVisibility(View.GONE);
            holder.mToAgree.setOnClickListener(this);
        }
        // A non-empty localname is shown in place of the nickname.
        if (!TextUtils.isEmpty(object.localname)) {
            holder.mVerifyTitle.setText(object.localname);
        } else {
            holder.mVerifyTitle.setText(object.nickname);
        }
        holder.mVerifyBrief.setText(object.desc);
        holder.mUserAvatar.setTag(object);
        // A null portrait and an empty portrait are both passed to the fetcher as a null image
        // address.
        if (null == object.portrait || "".equals(object.portrait)) {
            mImageFetcher.loadImage(null, holder.mUserAvatar, mOptions, null);
        } else {
            mImageFetcher.loadImage(object.portrait, holder.mUserAvatar, mOptions, null);
        }
        // The listener reads the entry from the avatar's tag, set just above, so it always reports
        // the row's current entry.
        holder.mUserAvatar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                VerifyBeanModel tag = (VerifyBeanModel) v.getTag();
                listener.onClick4TapUserAvatar(tag);
            }
        });
        // statu 1 to 6 each select one visibility layout for the agree area, loading view and
        // status text. Only statu 5 hides the brief text; the other layouts set it visible again,
        // which restores it on a recycled row.
        switch (object.statu) {
            case 1:
                changeTextViewState4ToAgree(holder);
                break;
            case 2:
                changeTextViewState4Loading(holder);
                break;
            case 3:
                changeTextViewState4Accepted(holder);
                break;
            case 5:
                changeTextViewState4TobeVerify(holder);
                break;
            case 4:
                changeTextViewState4TaAgree(holder);
                break;
            case 6:
                changeTextViewState4Ignore(holder);
                break;
            default:
                break;
        }
        // This runs after setOnClickListener, which makes the avatar clickable, so in checkable
        // mode the avatar is switched back to not clickable.
        if (getCheckable()) {
            holder.mUserAvatar.setClickable(false);
        } else {
            holder.mUserAvatar.setClickable(true);
        }
        return tView;
    }

    /**
     * statu 6: only the ignored text is shown among the three indicators.
     */
    private void changeTextViewState4Ignore(ViewHolder holder) {
        holder.mToAgree.setVisibility(View.INVISIBLE);
        holder.loading.setVisibility(View.INVISIBLE);
        holder.mAccepted.setText(R.string.to_be_ignore);
        holder.mAccepted.setVisibility(View.VISIBLE);
        holder.mVerifyBrief.setVisibility(View.VISIBLE);
    }

    private void changeTextViewState4ToAgree(ViewHolder holder) {
        holder.mToAgree.setVisibility(View.VISIBLE);
        holder.loading.setVisibility(View.INVISIBLE);
        holder.mAccepted.setVisibility(View.INVISIBLE);
        holder.mVerifyBrief.setVisibility(View.VISIBLE);
    }

    private void changeTextViewState4Loading(ViewHolder holder) {
        holder.mToAgree.setVisibility(View.INVISIBLE);
        holder.loading.setVisibility(View.VISIBLE);
        holder.mAccepted.setVisibility(View.INVISIBLE);
        holder.mVerifyBrief.setVisibility(View.VISIBLE);
    }

    private void changeTextViewState4Accepted(ViewHolder holder) {
        holder.mToAgree.setVisibility(View.INVISIBLE);
        holder.loading.setVisibility(View.INVISIBLE);
        holder.mAccepted.setText(R.string.have_accepted);
        holder.mAccepted.setVisibility(View.VISIBLE);
        holder.mVerifyBrief.setVisibility(View.VISIBLE);
    }

    /**
     * statu 4 hides all three indicators, leaving only the avatar, name and brief text.
     */
    private void changeTextViewState4TaAgree(ViewHolder holder) {
        holder.mToAgree.setVisibility(View.INVISIBLE);
        holder.loading.setVisibility(View.INVISIBLE);
        holder.mAccepted.setVisibility(View.INVISIBLE);
        holder.mVerifyBrief.setVisibility(View.VISIBLE);
    }

    /**
     * statu 5 shows the to-be-verified text and sets the brief to GONE, so the message no longer
     * takes up space in the row.
     */
    private void changeTextViewState4TobeVerify(ViewHolder holder) {
        holder.mToAgree.setVisibility(View.INVISIBLE);
        holder.loading.setVisibility(View.INVISIBLE);
        holder.mAccepted.setText(R.string.to_be_verified);
        holder.mAccepted.setVisibility(View.VISIBLE);
        holder.mVerifyBrief.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the agree area registers this adapter as its listener; the id and null checks keep
        // other views, or an unset listener, from triggering the callback.
        if (id == R.id.verify_ll_to_agree && listener != null) {
            VerifyBeanModel tag = (VerifyBeanModel) v.getTag();
            listener.onClick4AddFriend(tag);
        }
    }

    public void setOnSelectCircleListener(OnSelectCircleListener listener) {
        this.listener = listener;
    }

    /**
     * Child views of an entry row, stored as the row's tag so findViewById runs once per inflated
     * row.
     */
    static class ViewHolder {
        CheckableLinearLayout mLayout;
        ImageView mUserAvatar;
        TextView mVerifyTitle;
        TextView mVerifyBrief;
        LinearLayout mToAgree;
        LinearLayout loading;
        TextView mAccepted;
        CheckBox mCheckStatus;
        CheckedTextView ctrCircleBelongs;
    }
}
