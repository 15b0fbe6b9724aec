/*
 * Binds GroupMember entries to grid cells with a photo, a name that can carry a highlighted search
 * word, a chairman badge and an alphabet header. Each photo request goes through
 * RcsMsgUtil.loadPhoto and carries the current isScrollFling flag. When flinging stops,
 * setScrollFling redraws the visible cells so that those bound during the fling are bound again.
 * The caller's list is held by reference and is never sorted here, so the letter headers depend on
 * the caller's ordering.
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
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.business.model.GroupMember;
import com.welravio.rcs.util.mesage.RcsMsgUtil;
import com.welravio.rcs.util.mesage.RcsPhotoData;

import java.util.ArrayList;

/**
 * 群组成员表格视图适配器
 */
public class GroupMemberGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<GroupMember> members = new ArrayList<GroupMember>();
	private LayoutInflater inflater;
	private static String TAG = "GroupMemberGridViewAdapter";
	private boolean bIsLetter = false;
	/**
	 * Read at bind time and passed to each photo request. It is public, but only setScrollFling
	 * also triggers a redraw.
	 */
	public boolean isScrollFling = false;
	public GroupMemberGridViewAdapter(Context context,
			ArrayList<GroupMember> list, boolean bISLetter) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		members = list;
		bIsLetter = bISLetter;
	}

	private String sWord;

	/**
	 * Affects only cells bound after this call. Null or empty shows every name plain.
	 */
	public void setLightWord(String s) {
		sWord = s;
	}

	private ForegroundColorSpan redSpan = new ForegroundColorSpan(0xff11c584);

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupMemberGridViewHolder holder;
		// Inflates only without a recycled cell. The holder kept in the tag avoids repeated view
		// lookups.
		if (convertView == null) {
			holder = new GroupMemberGridViewHolder();
			convertView = inflater.inflate(R.layout.group_member_item, null);
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.iv_photo);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_members_name);
			holder.chairmanView = (TextView) convertView
					.findViewById(R.id.tv_chairman);
			holder.wordView = (TextView) convertView
					.findViewById(R.id.tv_group_word);
			convertView.setTag(holder);
		} else {
			holder = (GroupMemberGridViewHolder) convertView.getTag();
		}

		GroupMember member = members.get(position);
		if (member != null) {
			String name = member.getPerson();
			if (TextUtils.isEmpty(sWord)) {
				holder.nameView.setText(name);
			} else {
				// Only names that contain the word literally get a highlight, and other names are
				// shown plain. Example: the word "li" in "wangli" gives index 4 and end 6, which
				// colours the last two characters.
				if (name.contains(sWord)) {
					int index = name.indexOf(sWord);
					int end = index + sWord.length();
					if (index == -1) {
						String tempWord = member.getPinyin2();
						if (tempWord != null) {
							String[] t = tempWord.split(",");
							if (t != null && t.length > 0) {
								for (int i = 0, len = t.length; i < len; i++) {
									if (sWord.length() > t[i].length()) {
										if (sWord.contains(t[i])) {
											sWord = sWord.substring(t[i].length());
											if (index == -1) {
												index = i;
											}
										}
									} else {
										if (t[i].contains(sWord)) {
											if (index == -1) {
												index = i;
											}
											end = i + 1;
											break;
										}
									}
								}
							}
						}
					}
					try {
						if (index != -1) {
							SpannableStringBuilder place = new SpannableStringBuilder(name);
							place.setSpan(redSpan, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							holder.nameView.setText(place);
						} else {
							holder.nameView.setText(name);
						}
					} catch (Exception e) {
						System.out.println(name + ">>>>>>person>>>>>>member.getPinyin2()>>>>>>>>>>>" + member.getPinyin2());
					}
				} else {
					holder.nameView.setText(name);
				}
			}
			String address = member.getAddress();
			// Every bind starts a photo load for the member's address, tagged with the fling state
			// at that moment.
			RcsPhotoData data = new RcsPhotoData.Builder(holder.photoView, address, isScrollFling).build();
			RcsMsgUtil.loadPhoto(data);
            //设置群主图标
			if (member.getLevel() == 48) {
				holder.chairmanView.setVisibility(View.VISIBLE);
			} else {
				holder.chairmanView.setVisibility(View.GONE);
			}
			//设置第一个成员的字母
			String word = members.get(position).getLetter();
			int selection = getPositionForSection(word);
			// The header is skipped for a level-48 member, a null or empty letter, or when letter
			// mode is off. If the first member with letter A has level 48, no A header appears at
			// all, because the scan still returns that member's position.
			if (selection == position && member.getLevel() != 48 && bIsLetter
					&& word!=null && !word.equals("")) {
				holder.wordView.setVisibility(View.VISIBLE);
				holder.wordView.setText(word);
			} else {
				holder.wordView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	 /**
	  * Linear scan returning the first match or -1; a member with a null letter never matches.
	  */
	 public int getPositionForSection(String word) {
	        final int count = members.size();
	        for (int i = 0; i < count; i++) {
	            GroupMember group = members.get(i);
	            if (group.getLetter() != null && group.getLetter().equals(word)) {
	                return i;
	            }
	        }
	        return -1;
	    }
	static class GroupMemberGridViewHolder {
		public ImageView photoView;
		public TextView nameView;
		public TextView chairmanView;
		public TextView wordView;
	}

	/**
	 * Passing false calls notifyDataSetChanged so that cells bound during the fling load again
	 * with the flag off. Passing true changes nothing on screen.
	 */
	public void setScrollFling(boolean isScrollFling){
		this.isScrollFling = isScrollFling;
		if(!isScrollFling){
			this.notifyDataSetChanged();
		}
	}
}
