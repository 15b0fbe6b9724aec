/*
 * Feeds a ListView with one row per GroupInfo, showing the group name, an avatar, an optional
 * alphabet header and a company flag. The constructor keeps the caller's list by reference, so
 * rows reflect that list whenever the view is redrawn. setLightWord stores a search word, and
 * getView highlights it in each name, either by a direct substring match or by matching it against
 * the group's comma-separated pinyin syllables. A click on a row is forwarded to the item click
 * listener already set on the ListView given at construction.
 */
package com.welravio.rcs.ui.adapter.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.ixvono.business.model.GroupInfo;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.mesage.RcsMsgUtil;

import java.util.ArrayList;

/**
 * 群组列表适配器
 */
public class GroupListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<GroupInfo> mList = new ArrayList<GroupInfo>();
    private LayoutInflater inflater;
    /**
     * When false, no alphabet header is ever shown, whatever letters the groups carry.
     */
    private boolean bIsLetter = false;
    /**
     * A single highlight span object, applied to the name of every row this adapter draws.
     */
    private ForegroundColorSpan redSpan = new ForegroundColorSpan(
            0xff11c584);
    /**
     * The row click handler calls this list's item click listener directly, so one must be set
     * before any row is clicked.
     */
    public ListView mListView;
    public GroupListAdapter(Context context, ArrayList<GroupInfo> list, boolean bISLetter,ListView list_home) {
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(mContext);
        bIsLetter = bISLetter;
        mListView = list_home;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private String sWord;

    /**
     * Null or empty turns highlighting off. The word only affects rows bound after this call,
     * because nothing here refreshes the list.
     */
    public void setLightWord(String s) {
        sWord = s;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GroupListViewHolder holder;
        // Inflates only when the ListView has no recycled view to offer. The holder is stored as
        // the view's tag so that later binds skip the findViewById lookups.
        if (convertView == null) {
            holder = new GroupListViewHolder();
            convertView = inflater.inflate(R.layout.group_list_item, null);
            holder.rootView = convertView
                    .findViewById(R.id.rl_group_item);
            holder.photoView = (ImageView) convertView
                    .findViewById(R.id.iv_group_photo);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_group_name);
            holder.wordView = (TextView) convertView
                    .findViewById(R.id.tv_group_word);
            holder.companyFlagView = (ImageView) convertView
                    .findViewById(R.id.conversation_company_group_imageview);
            convertView.setTag(holder);
        } else {
            holder = (GroupListViewHolder) convertView.getTag();
        }
        
        GroupInfo group = mList.get(position);
        if (group != null) {
            String name = group.getPerson();
            if (TextUtils.isEmpty(sWord)) {
                holder.nameView.setText(name);
            } else {
            	LogF.d("GroupListAdapter",name+">>>>>>person>>>>>>group.getPinyin2()>>>>>>>>>>>"+group.getPinyin2());
                // Direct match example: the word "bc" in the name "abcd" gives index 1 and end 3,
                // so characters b and c are coloured.
                int index = name.indexOf(sWord);
				int end =index + sWord.length();
				// With no direct match, index and end become syllable positions in the
				// comma-separated pinyin. The loop shortens a local copy of the word, so the
				// stored search word stays the same for the rows drawn after this one.
				if(index == -1){
					String rest = sWord;
					String[] t = group.getPinyin2().split(",");
					if(t!=null && t.length > 0){
						for(int i=0,len = t.length;i<len;i++){
							if(rest.length() > t[i].length()){
								if(rest.contains(t[i])){
									rest = rest.substring(t[i].length());
									if(index == -1){
										index = i;
									}
								}
							}else{
								if(t[i].contains(rest)){
									if(index == -1){
										index = i;
									}
									end= i+1;
									break;
								}
							}
						}
					}
				}
                // setSpan throws when end is past the name length. The catch only prints the name
                // and the pinyin, so the row keeps whatever text its view already had.
                try {
					if (index != -1) {
						SpannableStringBuilder place = new SpannableStringBuilder(name);
    		            place.setSpan(redSpan, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		            holder.nameView.setText(place);
					}else {
						holder.nameView.setText(name);
					}
				} catch (Exception e) {
					System.out.println(name+">>>>>>person>>>>>>group.getPinyin2()>>>>>>>>>>>"+group.getPinyin2());
				}
            }
            // Groups of type 2 get the fixed enterprise_default_photo drawable and the company
            // flag. Their id is stored on the photo view under glide_image_id. Other groups load
            // their avatar by address and hide the flag.
            if (2 == group.getType()) {
                holder.photoView.setImageResource(R.drawable.enterprise_default_photo);
                holder.photoView.setTag(R.id.glide_image_id, String.valueOf(group.getId()));
                holder.companyFlagView.setVisibility(View.VISIBLE);
            } else {
                RcsMsgUtil.getGroupAvatars(mContext, group.getAddress(),
                        holder.photoView);
                holder.companyFlagView.setVisibility(View.GONE);
            }
            // A letter header shows only on the first row carrying that letter, so the list must
            // be sorted by letter for each letter to get exactly one header. Example: letters A,
            // A, B put headers on rows 0 and 2.
            String word = mList.get(position).getLetter();
            int selection = getPositionForSection(word);
            if (selection == position && bIsLetter) {
                holder.wordView.setVisibility(View.VISIBLE);
                holder.wordView.setText(word);
            } else {
                holder.wordView.setVisibility(View.GONE);
            }
            // A new listener is set on every bind so that the captured position matches the row
            // shown in a recycled view. The parent and view arguments are passed as null, and the
            // id as -1.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mListView.getOnItemClickListener().onItemClick(null, null, position, -1);
				}
			});
        }
        return convertView;
    }

    static class GroupListViewHolder {
        public View rootView;
        public ImageView photoView;
        public TextView nameView;
        public TextView wordView;
        public ImageView companyFlagView;
    }

    /**
     * Linear scan that returns the first index whose letter equals word, or -1 when none does. It
     * calls equals on each group's letter, so every item must have a non-null letter.
     */
    public int getPositionForSection(String word) {
        final int count = mList.size();
        for (int i = 0; i < count; i++) {
            GroupInfo group = mList.get(i);
            if (group.getLetter().equals(word)) {
                return i;
            }
        }
        return -1;
    }
}
