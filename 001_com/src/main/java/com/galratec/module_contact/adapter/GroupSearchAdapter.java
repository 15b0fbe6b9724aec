/*
 * Turns a list of GroupInfo search results into rows showing a group avatar, a type marker, the
 * group name with the search keyword highlighted, and the member count. Highlighting first tries a
 * direct match that ignores case. If that fails it tries a match that also ignores spaces, then
 * maps the match back onto character positions in the displayed name. Callers set the keyword and
 * the list, then refresh, and taps pass through to the listener set through
 * setOnItemClickListener. getItem returns an empty GroupInfo for positions past the end instead of
 * failing.
 */
package com.galratec.module_contact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.utils.SearchUtil;
import com.galratec.module_contact.R;
import com.galratec.module_contact.interfaces.ISearchAdapter;
import com.ixvono.business.model.GroupInfo;

import java.util.ArrayList;

public class GroupSearchAdapter extends RecyclerView.Adapter<GroupSearchAdapter.ViewHolder> implements ISearchAdapter {

    private Context mContext;
    private ArrayList<GroupInfo> mList;
    private String mKeyWord;

    public GroupSearchAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
    }

    @Override
    public GroupSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_group_search_news_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GroupSearchAdapter.ViewHolder holder, int position) {
        // Goes through getItem, which returns an empty GroupInfo if the position is past the end
        // of the list.
        GroupInfo item = getItem(position);
        bindImage(holder, item);
        bindName(holder, item);
        bindMemberCount(holder, item);
    }

    /**
     * Type 2 shows only mEp_flag, type 3 shows only mGroupParty, and every other type hides both,
     * so recycled rows never keep a stale marker.
     */
    private void bindImage(ViewHolder holder, GroupInfo item) {
        GlidePhotoLoader.getInstance(mContext).loadGroupPhotoNew(holder.mImgHead, null, item.getAddress());
        if (item.getType() == 2) {
            holder.mEp_flag.setVisibility(View.VISIBLE);
            holder.mGroupParty.setVisibility(View.GONE);
        } else if (item.getType() == 3) {
            holder.mEp_flag.setVisibility(View.GONE);
            holder.mGroupParty.setVisibility(View.VISIBLE);
        } else {
            holder.mEp_flag.setVisibility(View.GONE);
            holder.mGroupParty.setVisibility(View.GONE);
        }
    }

    private void bindName(ViewHolder holder, GroupInfo item) {
        String name = item.getPerson();
        if (!TextUtils.isEmpty(mKeyWord) && !TextUtils.isEmpty(name)) {
            int start = name.toLowerCase().indexOf(mKeyWord.toLowerCase());
            if (start < 0) {
                // match ignoring spaces, then map the match back onto the original name
                String newName = name.toLowerCase().replaceAll(" ", "");
                String newKeyWord = mKeyWord.toLowerCase().replaceAll(" ", "");
                // After spaces are removed, startIndex counts how many non-space characters come
                // before the match, and length is how many it covers.
                int startIndex = newName.indexOf(newKeyWord);
                if (startIndex < 0) {
                    holder.mTvConvName.setText(name);
                    return;
                }
                int length = newKeyWord.length();
                int startResult = -1;
                // Walks the original name, counting down only on non-space characters. The first
                // one past the match start sets startResult, and once all matched characters are
                // used up, length becomes the span in the original name, including any spaces
                // inside it. Trace: name "Ab Cd", keyword "bc" gives startIndex 1 and length 2;
                // i=1 sets startResult 1, i=3 takes length to 0, and i=4 sets length to 4-1=3, so
                // "b C" is highlighted.
                for (int i = 0; i < name.length(); i++) {
                    if (!" ".equals("" + name.charAt(i))) {
                        startIndex--;
                        if (startIndex < 0) {
                            if (startResult < 0) {
                                startResult = i;
                            }
                            length--;
                            if (length < 0) {
                                length = i - startResult;
                                break;
                            }
                        }
                    }
                }
                // When the match ends at the last character, the loop finishes without the break
                // and length is exactly 0, so the span runs to the end. Example: name "A b" with
                // keyword "ab" gives startResult 0 and length 3.
                if (length == 0) {
                    length = name.length() - startResult;
                }
                SpannableString spannableString = new SpannableString(name);
                SearchUtil.sethighlightSearchKeyWord(mContext, spannableString, startResult, startResult + length);
                holder.mTvConvName.setText(spannableString);

            } else {
                holder.mTvConvName.setText(
                        SearchUtil.highlightSearchKeyWord(mContext, start, name, mKeyWord.length()));
            }
        } else {
            holder.mTvConvName.setText(name);
        }
    }

    /**
     * The count appears in brackets, such as "(12)", only when it is positive; zero or negative
     * clears the text so a recycled row shows nothing.
     */
    private void bindMemberCount(ViewHolder holder, GroupInfo item) {
        int count = item.getMemberCount();
        if (count > 0) {
            holder.mTvMemberCount.setText("(" + count + ")");
        } else {
            holder.mTvMemberCount.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the list by reference and does not notify, so the caller must refresh.
     */
    public void setDataList(ArrayList<GroupInfo> list) {
        mList = list;
    }

    public void notifyDataSetChanged(ArrayList<GroupInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.group_chat);
    }

    @Override
    public String getBottom() {
        return mContext.getString(R.string.more_groupchat);
    }

    @Override
    public GroupInfo getItem(int position) {
        // Guards against a null list and positions past the end by returning a new empty
        // GroupInfo, so bind code never receives null.
        return mList != null && mList.size() > position ? mList.get(position) : new GroupInfo();
    }

    public void setKeyWord(String keyWord) {
        this.mKeyWord = keyWord;
    }

    public String getKeyWord() {
        return mKeyWord;
    }

    /**
     * A tap anywhere on the row reaches the outer adapter's listener; getAdapterPosition can be
     * RecyclerView.NO_POSITION while the row is being removed.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView mImgHead;

        TextView mTvConvName;
        TextView mTvMemberCount;
        ImageView mEp_flag;
        ImageView mGroupParty;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgHead = itemView.findViewById(R.id.svd_head);
            mTvConvName = itemView.findViewById(R.id.tv_conv_name);
            mTvMemberCount = itemView.findViewById(R.id.tv_member_count);
            mEp_flag = itemView.findViewById(R.id.svd_head_EP_type);
            mGroupParty = itemView.findViewById(R.id.group_party);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * item点击事件的监听接口
     */
    public interface OnItemClickListener {
        /**
         * 实现item点击事件监听
         */
        public void onItemClick(View view, int position);
    }

    /**
     * Optional; while it is null, taps on rows are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * 接口监听事件
     */
    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
