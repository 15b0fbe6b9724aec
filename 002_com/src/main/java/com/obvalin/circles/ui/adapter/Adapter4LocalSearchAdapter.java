/*
 * Adapts a list of Friend search results into list rows that show a name, a rounded avatar and one
 * action area chosen by each friend's status code. getView inflates or reuses a row, caches its
 * child views in a ViewHolder, and sets every action view's visibility for the row's status. The
 * circle selector and the add/invite button both carry their Friend as a view tag and share this
 * adapter as their click listener. onClick passes the click on to the OnClickEventDealFunc set
 * through setClickEventDealFunc, and ignores clicks until one is set.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>本地搜索结果列表适配器</p>
 */
public class Adapter4LocalSearchAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * The constructor replaces this default with the caller's list, so the adapter works on that
     * same list object.
     */
    protected List<Friend> mList = new ArrayList<Friend>();
    private Context mContext;
    private ImageFetcher mImageFetcher;
    /** 是否隐藏选择朋友圈 */
    private boolean isHidenSelectCircle = false;
    /** 回调方法： 点击方法 */
    private BaseContactNewAdapter.OnClickEventDealFunc clickEventDealFunc;

    /**
     * <p> 设置列表数据 </p>
     */
    public Adapter4LocalSearchAdapter(Context context, boolean isHidenSelectCircle, List<Friend> mList) {
        this.mContext = context;
        this.mList = mList;
        this.isHidenSelectCircle = isHidenSelectCircle;
        // The fetcher is obtained once here and reused for every row's avatar load in getView.
        mImageFetcher = ImageFetcher.getFetcherInstance(mContext);
    }

    /**
     * <p> 更新列表数据 </p>
     *
     * @param mList 列表数据
     */
    public void updateData(List<Friend> mList) {
        // Clears and refills the held list in place instead of swapping the reference, then asks
        // attached views to redraw.
        this.mList.clear();
        this.mList.addAll(mList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows rather than failing here.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable once updateData reorders or
        // replaces entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // children are looked up once.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.activity_contacts_search_local_or_server_layout, null);
            holder = new ViewHolder();
            holder.separatorLinearlayout = (LinearLayout) convertView.findViewById(R.id.contact_separator);
            holder.separatorText = (TextView) convertView.findViewById(R.id.contact_separatorTextView);
            // 构造好友名称和头像信息:
            holder.tvPerName = (TextView) convertView.findViewById(R.id.tv_friend_name);
            holder.imAvatar = (ImageView) convertView.findViewById(R.id.iv_friend_avatar);
            holder.tvAddOrInviteOrTobeAddFunc = (TextView) convertView.findViewById(R.id.tv_btn_function);
            holder.ctBelongsCircles = (CheckedTextView) convertView.findViewById(R.id.ctv_circle_belongs);
            holder.viewDivider = convertView.findViewById(R.id.view_divider_line);
            holder.tvToBeVerify = (TextView) convertView.findViewById(R.id.tv_to_be_verify);
            holder.view4Loading = convertView.findViewById(R.id.ll_progress_loading);

            // Storing the holder on the row lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The display name is the local name when it is non-empty, otherwise the nickname; for
        // example an empty local name with nickname "Ann" shows "Ann".
        Friend friend = (Friend)getItem(position);
        // 按照：备注名 > 好友原始昵称
        String searchFriendName = !TextUtils.isEmpty(friend.localname) ? friend.localname : friend.nickname;

        /* 设置姓名和头像 */
        holder.tvPerName.setText(searchFriendName);
        DisplayImageOptions options = mImageFetcher.getRoundedOptions(R.drawable.circle_contact_default_photo);
        mImageFetcher.loadImage(friend.portraituri, holder.imAvatar, options, null);

        /* 刷新界面，对当前的状态进行  操作 ing.... */
        holder.ctBelongsCircles.setTag(friend);
        // The Friend tag set just above is what onClick reads to learn which row was tapped, since
        // one listener serves every row.
        holder.ctBelongsCircles.setOnClickListener(this);
        holder.tvAddOrInviteOrTobeAddFunc.setTag(friend);
        holder.tvAddOrInviteOrTobeAddFunc.setOnClickListener(this);
        // Each branch sets the visibility of all four status views, because a recycled row may
        // still show the views from its previous friend.
        if (1 == friend.status) {
            // 已经是好友关系
            holder.ctBelongsCircles.setVisibility(View.GONE);

            // An empty circle name falls back to the "no circles chosen" string resource.
            String belongs = TextUtils.isEmpty(friend.belongCircleName)
                    ? mContext.getString(R.string.activity_contacts_news_no_choice_circles) : friend.belongCircleName;
            holder.ctBelongsCircles.setText(belongs);
            holder.tvAddOrInviteOrTobeAddFunc.setVisibility(View.GONE);
            holder.tvToBeVerify.setVisibility(View.GONE);
            holder.view4Loading.setVisibility(View.GONE); // hid loading
        } else if (2 == friend.status) {
            // 已经发起验证,等待确定
            holder.ctBelongsCircles.setVisibility(View.GONE);
            holder.tvAddOrInviteOrTobeAddFunc.setVisibility(View.GONE);
            // Status 2 shows only the waiting-for-verification label, with no button.
            holder.tvToBeVerify.setVisibility(View.VISIBLE);
            holder.view4Loading.setVisibility(View.GONE);// hidd loading
        } else if (3 == friend.status
                || 99 == friend.status) {
            // 未发起好友验证信息
            holder.ctBelongsCircles.setVisibility(View.GONE);
            // Statuses 3 and 99 both show the button labelled add friend, matching the add branch
            // in onClick.
            holder.tvAddOrInviteOrTobeAddFunc.setVisibility(View.VISIBLE);
            holder.tvToBeVerify.setVisibility(View.GONE);
            holder.tvAddOrInviteOrTobeAddFunc.setText(R.string.activity_contacts_add_friend);
            holder.view4Loading.setVisibility(View.GONE); // hidd loading
        } else if (4 == friend.status) {
            holder.ctBelongsCircles.setVisibility(View.GONE);
            holder.tvAddOrInviteOrTobeAddFunc.setVisibility(View.VISIBLE);
            holder.tvToBeVerify.setVisibility(View.GONE);
            // Status 4 reuses the same button but labels it invite.
            holder.tvAddOrInviteOrTobeAddFunc.setText(R.string.activity_contacts_invite);
            holder.view4Loading.setVisibility(View.GONE);// hidd loading
        } else {
            // Any other status code hides all actions and shows the loading indicator.
            holder.ctBelongsCircles.setVisibility(View.GONE);
            holder.tvAddOrInviteOrTobeAddFunc.setVisibility(View.GONE);
            holder.tvToBeVerify.setVisibility(View.GONE);
            holder.view4Loading.setVisibility(View.VISIBLE);// show loading
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The view id tells which of the two tagged views was tapped, and the Friend comes from
        // that view's tag.
        int viewId = v.getId();
        if (R.id.ctv_circle_belongs == viewId) {
            if (clickEventDealFunc != null) {
                Friend data = (Friend)v.getTag();
                clickEventDealFunc.onClick4SelectGroup(data, v);
            }
        } else if (R.id.tv_btn_function == viewId) {
            if (clickEventDealFunc != null) {
                Friend data = (Friend)v.getTag();
                // Statuses 99 and 3 lead to the add-friend callback; otherwise the button is
                // visible only for status 4, so the invite callback is taken.
                if (99 == data.status
                        || 3 == data.status) {
                    clickEventDealFunc.onClick4AddFriend(data, v);
                } else {
                    clickEventDealFunc.onClick4InvitePerson(data, v);
                }
            }
        }
    }

    /**
     * Until this is called, taps on the selector and the button do nothing.
     */
    public void setClickEventDealFunc(BaseContactNewAdapter.OnClickEventDealFunc clickEventDealFunc) {
        this.clickEventDealFunc = clickEventDealFunc;
    }

    /**
     * Caches one row's child views so that getView does not look them up again on each bind.
     */
    static class ViewHolder {
        public LinearLayout separatorLinearlayout;
        public TextView separatorText;

        /** 姓名 */
        public TextView tvPerName;
        /** 头像、或头像占位符 */
        public ImageView imAvatar;

        /** true为已选中、false为未选中 */
        public CheckedTextView ctBelongsCircles; // 如果好友关系则为选择分组列表
        /** 添加好友、邀请好友、待验证、或待添加 按钮  */
        public TextView tvAddOrInviteOrTobeAddFunc;
        /** 待验证的状态  */
        public TextView tvToBeVerify;
        /** 列表间隔线  */
        public View viewDivider;
        /** viewProgress loading  */
        public View view4Loading;
    }
}
