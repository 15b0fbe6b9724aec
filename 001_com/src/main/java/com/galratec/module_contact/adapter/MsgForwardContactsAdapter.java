/*
 * Binds a list of conversations for a selection screen, setting each row's display name, avatar,
 * badge and selection state. Names come from NickNameUtils and are written back into each
 * Conversation. When the resolved name is only the number, an asynchronous stranger lookup may
 * replace it later. Which rows are disabled, preselected or checked is read from the shared
 * SelectedContactsData singleton and an optional IContactSelect, so the adapter keeps no selection
 * state of its own. The header text view is shown only on the first row.
 */
package com.galratec.module_contact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.cmcc.cmrcs.android.data.contact.util.ContactPandorasBoxUtil;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.utils.NickNameUtils;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.utils.StrangerEnterpriseUtil;
import com.galratec.module_contact.R;
import com.galratec.module_contact.interfaces.IContactSelect;
import com.galratec.module_contact.interfaces.ISearchAdapter;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.model.Conversation;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.List;

public class MsgForwardContactsAdapter extends RecyclerView.Adapter<MsgForwardContactsAdapter.ViewHolder> implements ISearchAdapter {

    /**
     * Set through setMultiSelect. In this adapter it only decides whether box types 512 and 1024
     * load a photo; checkbox visibility follows SelectedContactsData instead.
     */
    private boolean isMultiSelect=false;//是否为分享多选模式
    private MyItemClickListener mItemClickListener;
    private static final String TAG = "MsgForwardAdapter";
    private Context mContext;
    /**
     * The caller's list, used as passed in; getItemCount treats null as empty.
     */
    private List<Conversation> contactList;
    private IContactSelect mIContactSelect;


    public MsgForwardContactsAdapter(Context context, List<Conversation> list) {
        mContext = context;
        contactList = list;
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.chat_recently);
    }

    @Override
    public String getBottom() {
        return mContext.getString(R.string.chat_recently);
    }


    /**
     * Always returns null; getItemData returns the conversation at a position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    public Conversation getItemData(int position) {
        return contactList.get(position);
    }

    public void setItemClickListener(MyItemClickListener mMyItemClickListener) {
        mItemClickListener = mMyItemClickListener;
    }

    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    @Override
    public MsgForwardContactsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_forward_contacts, parent, false);
        ViewHolder holder = new ViewHolder(view, mItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both branches set visibility because holders are recycled between position 0 and the
        // other positions.
        if (position != 0) {
            holder.tvRecentText.setVisibility(View.GONE);
        } else {
            holder.tvRecentText.setVisibility(View.VISIBLE);
        }

        Conversation conv = contactList.get(position);
        String number = conv.getAddress();
        String name=NickNameUtils.getPersonForForward(mContext,number,conv.getBoxType());
        // The resolved name is stored on the conversation, so later calls to getPerson return it.
        conv.setPerson(name);
        Log.d(TAG, "number :" + number + ",name:" + name + ",type:"+conv.getBoxType());

        // Box types are grouped by the avatar loader they need: 256 uses the PC message loader, 8
        // uses the group loader or a default image when the address is empty, and the rest use the
        // regular photo loader.
        switch (conv.getBoxType()) {
            case 1:
            case 513:
            case 1025:
                Log.e(TAG,"2===========TYPE_BOX_MESSAGE:"+name);
                holder.tvName.setText(name);
                GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.ivPhoto, number);
                break;
            case 256:
                Log.e(TAG,"1=========== PC:"+name);
                holder.tvName.setText(name);
                GlidePhotoLoader.getInstance(mContext).loadPcMsgPhoto(holder.ivPhoto, number, true);
                break;
            case 8:
                Log.e(TAG,"1===========groupname:"+name);
                holder.tvName.setText(name);
                if (!TextUtils.isEmpty(number)) {
                    GlidePhotoLoader.getInstance(mContext).loadGroupPhotoNew(holder.ivPhoto, null, number);
                } else {
                     holder.ivPhoto.setImageResource(R.drawable.cc_chat_group_default);
                }
                break;
            case 512:
            case 1024:
                Log.e(TAG,"2===========name:"+name);
                holder.tvName.setText(name);
                if (!isMultiSelect) {//多选模式不需要加载热聊头像
                    GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.ivPhoto, number);
                }
                break;

            default:
                holder.tvName.setText(name);
                GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.ivPhoto, number);
                break;
        }
        // These bit masks match the box types 512, 513, 1024 and 1025 from the switch above, and
        // this check takes priority over the group type checks.
        if ((conv.getBoxType() & 0x400) > 0 || (conv.getBoxType() & 0x200) > 0) {
            //公众号信息
            holder.ivCompanyIron.setImageResource(R.drawable.cc_chat_message);
            holder.ivCompanyIron.setVisibility(View.VISIBLE);
        } else if (conv.getGroupType() == 2) {
            //企业智能群
            holder.ivCompanyIron.setVisibility(View.VISIBLE);
            holder.groupPartyImg.setVisibility(View.GONE);
        } else if (conv.getGroupType() == 3) {

            //智能群（党建版）
            holder.ivCompanyIron.setVisibility(View.GONE);
            holder.groupPartyImg.setVisibility(View.VISIBLE);

        } else {
            holder.ivCompanyIron.setVisibility(View.GONE);
            holder.groupPartyImg.setVisibility(View.GONE);
        }

        // A row is greyed out when its number cannot be selected or is preselected. A preselected
        // number shows the checked-disabled box, and any other greyed-out row shows the plain
        // disabled box.
        if (!canSelect(number)||isOnlyRead(number)) {
            if (isOnlyRead(number)) {
                holder.checkBox.setButtonDrawable(R.drawable.hfx_chat_choice1_selected_disabled);
            } else {
                holder.checkBox.setButtonDrawable(R.drawable.hfx_chat_choice1_disabled);
            }
            holder.itemRl.setBackgroundColor(mContext.getResources().getColor(R.color.color_F5F6F7));
        }else{
            holder.checkBox.setButtonDrawable(R.drawable.cc_contacts_select_ic);
            holder.itemRl.setBackgroundResource(com.cmic.module_base.R.drawable.contact_item_selector);
        }
        // The checkbox appears only while SelectedContactsData is in multi mode, and its checked
        // state is read back from that store on every bind.
        if (SelectedContactsData.getInstance().isMulti()) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(isSelected(number));
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // When no name resolves, the name equals the number, so an asynchronous stranger lookup
        // may replace it. Its callback writes to this holder's TextView only while it still shows
        // this conversation.
        holder.tvName.setTag(conv);
        if(name.equals(number)){
            StrangerEnterpriseUtil.getStrangerPairInfo(mContext, number,
                    MainProxy.instance.getServiceInterface().getLoginUserName(), new GetStrangerNameListener(holder.tvName, conv));
        }
    }

    @Override
    public int getItemCount() {
        return contactList != null ? contactList.size() : 0;
    }

    /**
     * Looks up each row view once so onBindViewHolder can reuse them when the holder is recycled
     * for another position.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder  {
        private MyItemClickListener mListener;

        RelativeLayout itemRl;

        TextView tvRecentText;
        ImageView ivPhoto;
        ImageView ivSelect;
        TextView tvName;
        ImageView ivCompanyIron;//企业小标
        ImageView groupPartyImg;//党建小标
        CheckBox checkBox;

        public ViewHolder(View v, MyItemClickListener myItemClickListener) {
            super(v);
            itemRl = (RelativeLayout) itemView.findViewById(R.id.item_rl);
            tvRecentText = (TextView) itemView.findViewById(R.id.recent_text);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivCompanyIron=(ImageView) itemView.findViewById(R.id.iv_photo_type);
            groupPartyImg = (ImageView) itemView.findViewById(R.id.group_party);
            checkBox = (CheckBox) itemView.findViewById(R.id.contact_check);
            mListener = myItemClickListener;
        }
    }

    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }


    /**
     * A number in the default set counts as preselected, and its row is shown checked and
     * disabled.
     */
    private boolean isOnlyRead(String number){
        return SelectedContactsData.getInstance().isDefaultContain(number);
    }

    private boolean isSelected(String number){
        return SelectedContactsData.getInstance().isContain(number);
    }

    /**
     * Empty numbers are never selectable. With an IContactSelect set, the decision is passed to it
     * using PhoneUtils.getMinMatchNumber of the number; without one, every non-empty number is
     * selectable.
     */
    private boolean canSelect(String number){
        if(TextUtils.isEmpty(number)){
            return false;
        }
        if(mIContactSelect!=null){
            boolean canSelect = mIContactSelect.canSelectForAdapter(PhoneUtils.getMinMatchNumber(number));
            return canSelect;
        }
        return true;
    }

    public void setmIContactSelect(IContactSelect IContactSelect) {
        this.mIContactSelect = IContactSelect;
    }

    /**
     * Receives the stranger lookup result for one conversation and keeps both the TextView and the
     * conversation the lookup was started for.
     */
    private class GetStrangerNameListener implements ContactPandorasBoxUtil.OnOpenBoxesListener {
        public TextView mNameTv;
        public Conversation mConv;

        public GetStrangerNameListener(TextView textView, Conversation conv){
            mNameTv = textView;
            mConv = conv;
        }

        @Override
        public void onOpenBoxes(List<ContactPandorasBox> list) {
            // A null list is logged and ignored, and an empty list is ignored silently.
            if(null == list){
                LogF.e(TAG, "onOpenBoxes is null");
                return ;
            }
            int length = list.size();
            if(length == 0){
                return ;
            }
            ContactPandorasBox box = list.get(0);
            String company = box.getCompany();
            // Only the first result is used, and only when it has a non-empty company; otherwise
            // the displayed name stays the number.
            if(!TextUtils.isEmpty(company)){
                // The tag check compares references, so a holder rebound to another conversation
                // keeps its text. The original conversation still gets the new name, which shows
                // on its next bind.
                if (mNameTv.getTag() == mConv) {
                    mNameTv.setText(box.getName());
                }
                mConv.setPerson(box.getName());
            }
        }
    }
}
