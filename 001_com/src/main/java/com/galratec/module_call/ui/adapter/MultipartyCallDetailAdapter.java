/*
 * A RecyclerView adapter that shows each participant of a multiparty call as a row with an avatar
 * and a name, and passes row taps to an IMultipartyDetailListener. The adapter keeps the list
 * object handed to its constructor and reads from it on every bind. updateDataAndRefresh refills
 * that same object in place, so the caller's list changes along with the display.
 */
package com.galratec.module_call.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.galratec.module_call.R;
import com.galratec.module_call.contract.IMultipartyCallDetailContract;
import com.galratec.module_call.model.MultipartyCallModel;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.juphoonwrapper.SdkWrapperManager;

import java.util.List;

//这里所有参会人传递进来
public class MultipartyCallDetailAdapter extends RecyclerView.Adapter<MultipartyCallDetailAdapter.ViewHolder> {

    private static final String TAG = "MultipartyCallDetailAdapter";
    /**
     * Optional callback. A null value is allowed, and row taps are then ignored.
     */
    private IMultipartyDetailListener mMultipartyDetailListener;

    private Context mContext;
    private List<MultipartyCallModel> mMultipartyCallModelList;
    private IMultipartyCallDetailContract.IPresenter mPresenter;

    public MultipartyCallDetailAdapter(Context context, List<MultipartyCallModel> multipartyCallModelList,
                                       IMultipartyCallDetailContract.IPresenter presenter, IMultipartyDetailListener multipartyDetailListener) {
        this.mContext = context;
        this.mMultipartyCallModelList = multipartyCallModelList;
        this.mPresenter = presenter;
        this.mMultipartyDetailListener = multipartyDetailListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multiparty_call_detail, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position is captured as final so the click listener below can report it. The listener is
        // set again on every bind, so it reports the model and position from the most recent bind
        // of this row.
        final MultipartyCallModel model = mMultipartyCallModelList.get(position);

        LogF.e(TAG, "手机号码是 : " + model.getContactNumber());
        // The avatar is looked up by contact number rather than by name. Rows with the same number
        // therefore show the same photo.
        GlidePhotoLoader.getInstance(SdkWrapperManager.context).loadPhoto(MyApplication.getApplication(), holder.ivAvatar, model.getContactNumber());

        // The name is shown as stored, with no fallback. A null name leaves the row's text empty.
        String name = model.getContactName();

        holder.tvName.setText(name);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMultipartyDetailListener != null) {
                    mMultipartyDetailListener.onMemberAvatarClick(model, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMultipartyCallModelList.size();
    }

    public void updateDataAndRefresh(List<MultipartyCallModel> multipartyCallModelList) {
        // The held list is cleared before the new items are copied in. The argument must therefore
        // be a different list object, or it is emptied first and nothing is added back.
        mMultipartyCallModelList.clear();
        mMultipartyCallModelList.addAll(multipartyCallModelList);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivAvatar;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.ivAvatar);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
        }
    }

    /**
     * Implemented by the screen that owns the adapter to react to a tap on a participant row.
     */
    public interface IMultipartyDetailListener {
        void onMemberAvatarClick(MultipartyCallModel model, int position);
    }
}
