/*
 * Adapts a list of Friend rows to a pinned-header contact list, where each row shows an
 * initial-letter separator when it opens a section, a divider that is hidden before the next
 * section, a name, a rounded avatar and a status-specific widget. Section starts come from
 * comparing ContactsSectionIndexer positions with adapter positions, so the list and the indexer
 * must describe the same order; updateData replaces both together. The pinned-header methods
 * subtract the list view's header count to map list positions onto mList. Taps on the circle label
 * and the action button are passed, with the row's Friend, to an optional OnClickEventDealFunc.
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
import com.obvalin.circles.ui.view.ContactsSectionIndexer;
import com.obvalin.circles.ui.view.PinnedHeaderListView;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 联系人适配器
 */
public class BaseContactNewAdapter extends BaseAdapter implements View.OnClickListener, PinnedHeaderListView.PinnedHeaderListAdapter{

    /**
     * Both the constructor and updateData store the caller's list reference rather than a copy, so
     * changes the caller makes later show up here after notifyDataSetChanged.
     */
    protected ArrayList<Friend> mList = new ArrayList<Friend>();
    /**
     * This class only ever sets it to -1. When it holds a real position, getPinnedHeaderState
     * returns 0 for that position instead of computing a state.
     */
    private int mLocationPosition = -1;

    private Context mContext;

    private PinnedHeaderListView mContactListView;
    private ContactsSectionIndexer mIndexer;

    private ImageFetcher mImageFetcher;

    public BaseContactNewAdapter(Context context, ArrayList<Friend> list, PinnedHeaderListView mContactListView,ContactsSectionIndexer indexer){
        this.mContext = context;
        this.mList = list;
        this.mContactListView = mContactListView;
        this.mIndexer = indexer;
        mImageFetcher = ImageFetcher.getFetcherInstance(mContext);
    }

    /**
     * The list and the indexer are swapped before the refresh so that getView never pairs new rows
     * with the old section bounds.
     */
    public void updateData(ArrayList<Friend> list, ContactsSectionIndexer indexer) {
        this.mList = list;
        this.mIndexer = indexer;
        notifyDataSetChanged();
    }

    /**
     * Never returns null. The empty fallback list is not stored, so anything added to it is lost.
     */
    public ArrayList<Friend> getDatas() {
        return mList != null ? mList : new ArrayList<Friend>();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView and getItem are never called for it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up once per inflated row and cached in the tag, so recycled rows
        // skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.activity_contacts_listview_item_layout, null);
            holder = new ViewHolder();
            holder.separatorLinearlayout = (LinearLayout) convertView.findViewById(R.id.contact_separator);
            holder.separatorText = (TextView) convertView.findViewById(R.id.contact_separatorTextView);
            holder.tvPerName = (TextView) convertView.findViewById(R.id.tv_friend_name);
            holder.imAvatar = (ImageView) convertView.findViewById(R.id.iv_friend_avatar);
            holder.tvAddOrInviteOrTobeAddFunc = (TextView) convertView.findViewById(R.id.tv_btn_function);
            holder.ctBelongsCircles = (CheckedTextView) convertView.findViewById(R.id.ctv_circle_belongs);
            holder.viewDivider = convertView.findViewById(R.id.view_divider_line);
            holder.tvToBeVerify = (TextView)convertView.findViewById(R.id.tv_to_be_verify);
            holder.view4Loading = convertView.findViewById(R.id.ll_progress_loading);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Friend per = (Friend) getItem(position);
        // A row opens a section when the first position of its section is the row itself. Example:
        // section A covers rows 0–2 and section B starts at 3; row 3 maps to B,
        // getPositionForSection(B) is 3, so the separator shows getAlpha(sortKey), for example
        // "B".
        int section = mIndexer.getSectionForPosition(position);
        if (mIndexer.getPositionForSection(section) == position) {
            holder.separatorLinearlayout.setVisibility(View.VISIBLE);
            String alpha = getAlpha(per.sortKey);
            holder.separatorText.setText(alpha);
        } else {
            holder.separatorLinearlayout.setVisibility(View.GONE);
            // The text is cleared because a recycled view may still carry another row's letter.
            holder.separatorText.setText(null);
        }
        //要检索下一位置是否属于同一字母类
        if(position + 1 < mList.size()){
            int nextPosition = position + 1;
            int nextSection = mIndexer.getSectionForPosition(nextPosition);
            //如果下一位置是新字母类的开头，则隐藏分割线
            if (mIndexer.getPositionForSection(nextSection) == nextPosition) {
                holder.viewDivider.setVisibility(View.INVISIBLE);
            } else{
                holder.viewDivider.setVisibility(View.VISIBLE);
            }
        }else if(position + 1 == mList.size()){
            holder.viewDivider.setVisibility(View.INVISIBLE);
        }
        // The local name wins whenever it is non-empty; otherwise the nickname is shown.
        if (!TextUtils.isEmpty(per.localname)) {
            holder.tvPerName.setText(per.localname);
        } else {
            holder.tvPerName.setText(per.nickname);
        }

        // The default contact drawable serves as the placeholder for the rounded avatar.
        DisplayImageOptions optionsTime = mImageFetcher.getRoundedOptions(R.drawable.circle_contact_default_photo);
        mImageFetcher.loadImage(per.portraituri, holder.imAvatar, optionsTime, null);

        // The Friend is stored in the view's tag so onClick can recover the tapped row without
        // knowing its position.
        holder.ctBelongsCircles.setTag(per);
        holder.ctBelongsCircles.setOnClickListener(this);

        holder.tvAddOrInviteOrTobeAddFunc.setTag(per);
        holder.tvAddOrInviteOrTobeAddFunc.setOnClickListener(this);

        // 1：显示所属圈子
        if(1 == per.status){
            // Every status branch sets the visibility of all the status widgets, so a recycled row
            // never keeps a widget from its previous status.
            holder.ctBelongsCircles.setVisibility(View.VISIBLE);

            // An empty circle name falls back to the "no circle chosen" string resource.
            String text = TextUtils.isEmpty(per.belongCircleName) ?  mContext.getString(R.string.activity_contacts_news_no_choice_circles) :
                per.belongCircleName;
            holder.ctBelongsCircles.setText(text);

            holder.tvAddOrInviteOrTobeAddFunc.setVisibility(View.GONE);

            holder.tvToBeVerify.setVisibility(View.GONE);
            holder.view4Loading.setVisibility(View.GONE);
        // 2：等待验证
        }else if(2 == per.status){
            holder.ctBelongsCircles.setVisibility(View.GONE);

            holder.tvAddOrInviteOrTobeAddFunc.setVisibility(View.GONE);

            holder.tvToBeVerify.setVisibility(View.VISIBLE);
            holder.tvToBeVerify.setText(R.string.activity_contacts_tobe_add);
            holder.view4Loading.setVisibility(View.GONE);
        // 3：可添加好友
        }else if(3 == per.status){
            holder.ctBelongsCircles.setVisibility(View.GONE);

            holder.tvAddOrInviteOrTobeAddFunc.setVisibility(View.VISIBLE);

            holder.tvToBeVerify.setVisibility(View.GONE);
            holder.tvAddOrInviteOrTobeAddFunc.setText(R.string.activity_contacts_add_friend);
            holder.view4Loading.setVisibility(View.GONE);
        // 4：可邀请
        }else if(4 == per.status) {
            holder.ctBelongsCircles.setVisibility(View.GONE);

            holder.tvAddOrInviteOrTobeAddFunc.setVisibility(View.VISIBLE);

            holder.tvToBeVerify.setVisibility(View.GONE);
            holder.tvAddOrInviteOrTobeAddFunc.setText(R.string.activity_contacts_invite);
            holder.view4Loading.setVisibility(View.GONE);
        }else {
            holder.ctBelongsCircles.setVisibility(View.GONE);
            holder.tvAddOrInviteOrTobeAddFunc.setVisibility(View.GONE);
            holder.tvToBeVerify.setVisibility(View.GONE);

            holder.view4Loading.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    @Override
    public int getPinnedHeaderState(int position) {
        // List positions include header views. Example: with 2 headers, list position 5 is mList
        // index 3. A negative result means a header row itself, which gets no pinned header.
        int realPosistion = position - mContactListView.getHeaderViewsCount();
        if (realPosistion < 0 || (mLocationPosition != -1 && mLocationPosition == realPosistion)) {
            // 0：不显示悬停头
            return 0;
        }
        mLocationPosition = -1;

        final int section = mIndexer.getSectionForPosition(realPosistion);
        // State 2 is returned when this row is the last one before the next section starts.
        // Example: B starts at 3, so row 2 gives nextSecPosition 3 and 2 == 3 - 1. A next position
        // of -1 is excluded and yields state 1.
        final int nextSecPosition = mIndexer.getPositionForSection(section + 1);
        if (nextSecPosition != -1 && realPosistion == nextSecPosition - 1) {
            // 2：悬停头被下一分组顶起
            return 2;
        }

        // 1：显示悬停头
        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // The holder is cached on the header view's tag and created the first time the header is
        // configured.
        PinnedHeaderHolder holder = (PinnedHeaderHolder) header.getTag();
        if (holder == null) {
            holder = new PinnedHeaderHolder();
            holder.titleView = (TextView) header.findViewById(R.id.header_text);
            header.setTag(holder);
        }
        position = position - mContactListView.getHeaderViewsCount();
        // An empty list leaves the previous title in place. Otherwise the title is the initial of
        // the row under the pinned header.
        if (position != -1 && mList.size() > 0) {
            String titleStr = getAlpha(mList.get(position).sortKey);
            holder.titleView.setText(titleStr);
        }

    }

    /**
     * 获取sortKey的首个字符，如果是英文字母就转为大写返回，否则返回#。
     */
    protected String getAlpha(String sortKeyStr) {
        // The result is the uppercased first non-blank character when it is an ASCII letter, and
        // "#" otherwise. Examples: " zoe" gives "Z", "7x" gives "#", and null or all-blank input
        // gives "#".
        String result = "#";
        if (sortKeyStr == null) {
            result = "#";
        } else {
            if (sortKeyStr.trim().length() == 0) {
                result = "#";
            } else {
                char headChar = sortKeyStr.trim().substring(0, 1).charAt(0);
                Pattern pattern = Pattern.compile("^[A-Za-z]+$");
                if (pattern.matcher(headChar + "").matches()) {
                    result = (headChar + "").toUpperCase();
                } else {
                    result = "#";
                }
            }
        }
        return result;
    }

    private class PinnedHeaderHolder {
        TextView titleView;
    }

    static class ViewHolder{
        public LinearLayout separatorLinearlayout;
        public TextView separatorText;

        public TextView tvPerName;
        public ImageView imAvatar;
        public TextView tvAddOrInviteOrTobeAddFunc;
        public CheckedTextView ctBelongsCircles;
        public View viewDivider;
        public TextView tvToBeVerify;

        public View view4Loading;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view. With no listener set, clicks do nothing.
        int ClickViewId = v.getId();
        if(R.id.ctv_circle_belongs == ClickViewId){
            if(clickEventDealFunc != null){

                Friend per = (Friend)v.getTag();
                clickEventDealFunc.onClick4SelectGroup(per,v);
            }
        }else if(R.id.tv_btn_function == ClickViewId){
            if(clickEventDealFunc != null){
                Friend per = (Friend)v.getTag();

                // getView shows this button only for status 3 or 4. Status 3 is routed to
                // add-friend and every other status to invite.
                if(3 == per.status){
                    clickEventDealFunc.onClick4AddFriend(per, v);
                }else{
                    clickEventDealFunc.onClick4InvitePerson(per, v);
                }

            }
        }
    }

    public void setClickEventDealFunc(OnClickEventDealFunc clickEventDealFunc) {
        this.clickEventDealFunc = clickEventDealFunc;
    }

    private OnClickEventDealFunc clickEventDealFunc;
    /**
     * Implemented by the host. Each callback receives the row's Friend and the tapped view.
     */
    public interface OnClickEventDealFunc{
        void onClick4AddFriend(Friend targetPer,View view);
        void onClick4InvitePerson(Friend targetPer,View view);
        void onClick4SelectGroup(Friend targetPer,View view);
    }
}
