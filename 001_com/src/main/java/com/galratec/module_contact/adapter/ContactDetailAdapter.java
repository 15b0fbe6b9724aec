/*
 * Lists a contact's detail entries in two row kinds chosen by each item's type. Type 1 uses an
 * assistant layout that is clickable as a whole row; other types show a title and value, with
 * click and long click on the value. The static getData builds items by pairing a string array of
 * titles with values by index and dropping empty values. The click listeners are optional and read
 * at click time, so they may be set after binding.
 */
package com.galratec.module_contact.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.bean.ContactInfoItem;
import com.cmcc.cmrcs.android.ui.interfaces.OnRecyclerItemClickListener;
import com.cmcc.cmrcs.android.ui.interfaces.OnRecyclerLongClickListener;
import com.galratec.module_contact.R;
import com.ixvono.common.utils.FontUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Constant false, so the test in getData reduces to dropping empty values.
     */
    private static final Boolean flag = false;
    /**
     * Starts empty; setData replaces it with the caller's list, not a copy.
     */
    private List<ContactInfoItem> mData = new ArrayList<>();
    /**
     * Base sizes in sp for textSizeChang: despite the names, the property text uses 16 and the
     * value uses 18.
     */
    private final int TEXT_ZISE_TWELVE = 16;
    private final int TEXT_ZISE_EIGHTTEEN = 18;
    private OnRecyclerItemClickListener<ContactInfoItem> itemClickListener;
    private OnRecyclerLongClickListener<ContactInfoItem> longClickListener;


    public ContactDetailAdapter(Context context) {
        mContext = context;
    }

    /**
     * Pairs titles and values index by index, up to the shorter array. With five titles and data
     * {"a", "", "c"}, the length is 3 and the list holds (title 0, "a") and (title 2, "c").
     */
    public static List<ContactInfoItem> getData(Context context, String[] data) {
        String[] titles = context.getResources().getStringArray(R.array.contacts_detail);
        List<ContactInfoItem> list = new ArrayList<>();
        int length = Math.min(data.length, titles.length);
        for (int i = 0; i < length; i++) {
            if (flag || !TextUtils.isEmpty(data[i])) {
                ContactInfoItem date = new ContactInfoItem(titles[i], data[i]);
                list.add(date);
            }
        }
        return list;
    }


    public void setData(List<ContactInfoItem> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions or null data fall back to type 0.
        if (position >= 0 && mData != null && position < mData.size()) {
            return mData.get(position).getType();
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only type 1 gets the assistant layout; 0 and every other type use the detail row.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_detail_info_assistant, parent, false);
            holder = new ViewHolderAssistant(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_detail_info, parent, false);
            holder = new ViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ContactInfoItem date = mData.get(position);
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The title goes in the property view. When it starts with the fixed telephone or
            // other phone label, the whole value is colored blue.
            String value = date.title;
            SpannableString valueS = new SpannableString(date.value);
            viewHolder.mProperty.setText(value);
            if (!TextUtils.isEmpty(value) && (value.startsWith(mContext.getString(R.string.fixed_telephone)) || value.startsWith(mContext.getString(R.string.other_phone)))) {
                valueS.setSpan(new ForegroundColorSpan(Color.parseColor("#157CF8")), 0, valueS.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);/*文字颜色改变*/
            }
            viewHolder.mValue.setText(valueS);
            // Each bind replaces the listeners, capturing this row's item and its bind-time
            // position.
            viewHolder.mValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, date, position);
                    }
                }
            });
            viewHolder.mValue.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        longClickListener.onLongClick(v, date, position);
                    }
                    // Returning true consumes the long press even when no listener is set, so no
                    // click follows it.
                    return true;
                }
            });

        }

        // Assistant rows show only the title, and the click is taken on the row container.
        if (holder instanceof ViewHolderAssistant) {
            ViewHolderAssistant viewHolderAssistant = (ViewHolderAssistant) holder;
            String value = date.title;
            viewHolderAssistant.mValue.setText(value);
            viewHolderAssistant.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, date, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public static class ViewHolderAssistant extends RecyclerView.ViewHolder {
        TextView mValue;
        View mView;


        public ViewHolderAssistant(View v) {
            super(v);
            mValue = itemView.findViewById(R.id.tv);
            mView = itemView.findViewById(R.id.rl);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mProperty;
        TextView mValue;

        public ViewHolder(View v) {
            super(v);
            mProperty = itemView.findViewById(R.id.property);
            mValue = itemView.findViewById(R.id.value);

        }
    }

    /**
     * Multiplies each base size by FontUtil.getFontScale(); for example, a scale of 1.5 gives 24
     * and 27 sp.
     */
    private void textSizeChang(ViewHolder holder) {
        holder.mProperty.setTextSize(TEXT_ZISE_TWELVE * FontUtil.getFontScale());
        holder.mValue.setTextSize(TEXT_ZISE_EIGHTTEEN * FontUtil.getFontScale());
    }

    public void setItemClickListener(OnRecyclerItemClickListener<ContactInfoItem> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLongClickListener(OnRecyclerLongClickListener<ContactInfoItem> longClickListener) {
        this.longClickListener = longClickListener;
    }


}
