/*
 * Shows a contact's detail fields as label and value pairs, with text sizes scaled by the system
 * font scale. getData builds the items by pairing a resource array of labels with a parallel array
 * of values, dropping empty values. setData installs the result. Clicks and long clicks on a value
 * are forwarded, with the item and its position, to listeners that may be unset.
 */
package com.galratec.module_call.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.bean.ContactInfoItem;
import com.cmcc.cmrcs.android.ui.interfaces.OnRecyclerItemClickListener;
import com.cmcc.cmrcs.android.ui.interfaces.OnRecyclerLongClickListener;
import com.galratec.module_call.R;
import com.ixvono.common.utils.FontUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactDetailAdapter extends RecyclerView.Adapter<ContactDetailAdapter.ViewHolder> {

    /**
     * Constant false, so getData keeps only non-empty values.
     */
    private static final Boolean flag = false;
    private List<ContactInfoItem> mData = new ArrayList<>();

    private OnRecyclerItemClickListener<ContactInfoItem> itemClickListener;
    private OnRecyclerLongClickListener<ContactInfoItem> longClickListener;
    /**
     * Base text sizes, multiplied by the font scale before use. At scale 1.0, labels get 16 and
     * values 18, whatever the names say.
     */
    private final int TEXT_ZISE_TWELVE = 16;
    private final int TEXT_ZISE_EIGHTTEEN = 18;

    public static class ViewHolder extends RecyclerView.ViewHolder{

        TextView mProperty;
        TextView mValue;

        public ViewHolder(View v){
            super(v);
            mProperty = (TextView)itemView.findViewById(R.id.property);
            mValue = (TextView)itemView.findViewById(R.id.value);
        }
    }

    private Context mContext;

    public ContactDetailAdapter(Context context){
        mContext = context;
    }

    /**
     * Pairs labels and values by index, up to the shorter array; for example, 5 labels and 3
     * values give at most 3 items. An empty value at index i drops that field together with its
     * label.
     */
    public static List<ContactInfoItem> getData(Context context, String[] data){
        final String[] array1 = context.getResources().getStringArray(R.array.contacts_detail);
        List<ContactInfoItem> list = new ArrayList<>();
        for(int i=0;i<Math.min(data.length,array1.length);i++){
            if (flag || !TextUtils.isEmpty(data[i])){
                ContactInfoItem date = new ContactInfoItem(array1[i],data[i]);
                list.add(date);

            }
        }
        return list;
    }

    /**
     * Replaces the list reference without notifying; call notifyDataSetChanged afterwards to show
     * it.
     */
    public void setData(List<ContactInfoItem> data){
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_detail_info, parent,false);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final ContactInfoItem date = mData.get(position);
        holder.mProperty.setText(date.title);
        holder.mValue.setText(date.value);
        // Only the value text is clickable, not the label.
        holder.mValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    itemClickListener.onItemClick(v,date,position);
                }
            }
        });

        holder.mValue.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null){
                    longClickListener.onLongClick(v,date,position);
                }
                // Returns true even with no listener set, so the long press is consumed and no
                // ordinary click follows it.
                return true;
            }
        });
        // Sizes are reapplied on every bind, so recycled rows follow the current font scale.
        textSizeChang(holder);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private void textSizeChang(ViewHolder holder){
        //按系统字体缩放比例设置文字大小
        holder.mProperty.setTextSize(TEXT_ZISE_TWELVE * FontUtil.getFontScale());
        holder.mValue.setTextSize(TEXT_ZISE_EIGHTTEEN * FontUtil.getFontScale());
    }

    public void setItemClickListener(OnRecyclerItemClickListener<ContactInfoItem> listener){
        itemClickListener = listener;
    }

    public void setLongClickListener(OnRecyclerLongClickListener<ContactInfoItem> listener){
        longClickListener = listener;
    }
}
