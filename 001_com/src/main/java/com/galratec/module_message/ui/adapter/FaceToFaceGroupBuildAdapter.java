/*
 * Shows people gathered for face-to-face group creation as an avatar grid, keyed by phone number.
 * addData() is the only writer. It appends unseen numbers with their supplied names or removes
 * numbers, and it notifies the view either way. Each bind resolves a display name in order. The
 * logged-in user's profile name comes first, then the contact cache for other numbers, then the
 * supplied name, and finally the number masked with stars. It then starts the avatar photo load
 * for that number.
 */
package com.galratec.module_message.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.galratec.module_message.R;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 面对面建群中按头像显示的adapter
 */

public class FaceToFaceGroupBuildAdapter extends RecyclerView.Adapter<FaceToFaceGroupBuildAdapter.ViewHolder> {
    /**
     * Log tag used for every message from this adapter.
     */
    private String TAG = "FaceToFaceGroupBuildAdapter";
    /**
     * Gives the row order and item count. Each number appears once because addData() skips numbers
     * already present.
     */
    private ArrayList<String> dataPhon;
    /**
     * Maps each number to the name supplied with it in addData().
     */
    private HashMap<String, String> datas;
    private Context mContext;
    private ScheduledExecutorService mExecutor;
    private String loginUser;

    public FaceToFaceGroupBuildAdapter(Context context) {
        this.dataPhon = new ArrayList<>();
        this.datas = new LinkedHashMap<>();
        mContext = context;
        // The login user name is read once, so a later change of login is not seen by this
        // adapter.
        loginUser = MainProxy.instance.getServiceInterface().getLoginUserName();
    }


    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_facetoface_groupbulid_layout, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        if (position >= 0 && position < dataPhon.size()) {
            String phon = dataPhon.get(position);
            LogF.d(TAG, "phon = " + phon);
            String name = "";
            // A suffix match, so the own number is recognized even when it carries a country-code
            // prefix.
            if (phon.endsWith(loginUser)) {
                name = AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(mContext);
                if (TextUtils.isEmpty(name)) {
                    name = datas.get(phon);
                    if (TextUtils.isEmpty(name)) {
                        name = NumberUtils.toHideAsStar(phon);
                    }
                }
            } else {
                // A cached contact with an empty name is shown masked and never falls back to the
                // supplied name.
                SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumber(phon);
                if (simpleContact != null) {
                    name = simpleContact.getName();
                    if (TextUtils.isEmpty(name)) {
                        LogF.d(TAG, "simpleContact name is null");
                        name = NumberUtils.toHideAsStar(phon);
                    }
                } else {
                    name = datas.get(phon);
                    if (TextUtils.isEmpty(name)) {
                        name = NumberUtils.toHideAsStar(phon);
                    }
                }
            }
            LogF.d(TAG, "name = " + name);
            viewHolder.mTvName.setText(name);
            // The avatar view is tagged with the dialable form of the number, including the
            // country code, before the photo load starts.
            viewHolder.mImgHead.setTag(com.cmic.module_base.R.id.glide_image_id,
                    NumberUtils.getDialablePhoneWithCountryCode(phon));
            buidHand(phon, viewHolder);

        }

    }

    private void buidHand(String phon, final ViewHolder holder) {
        // The photo is loaded into the avatar view by phone number.
        GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.mImgHead, phon);
    }

    @Override
    public int getItemCount() {
        return dataPhon.size();
    }


    /**
     * Synchronized on the adapter, so concurrent add and remove calls do not interleave their list
     * and map edits.
     */
    public synchronized void addData(ArrayList<String> memberPhons, ArrayList<String> memberNames, boolean isAdd) {
        if (isAdd) {
            // The add is ignored entirely, with no refresh, when either list is null or their
            // sizes differ; names pair with numbers by index.
            if (memberPhons != null && memberNames != null && memberPhons.size() == memberNames.size()) {
                for (int i = 0; i < memberPhons.size(); i++) {
                    LogF.i(TAG, "addData memberPhon " + memberPhons.get(i));
                    // For a duplicate number, the first name supplied is kept.
                    if (dataPhon.contains(memberPhons.get(i))) {
                        LogF.d(TAG, "addData contains memberPhon " + memberPhons.get(i));
                    } else {
                        dataPhon.add(memberPhons.get(i));
                        datas.put(memberPhons.get(i), memberNames.get(i));
                    }
                }
                notifyDataSetChanged();
            }
        } else {
            if (memberPhons != null) {
                for (int i = 0; i < memberPhons.size(); i++) {
                    // Numbers not present are skipped silently, and a null list is ignored without
                    // a refresh.
                    dataPhon.remove(memberPhons.get(i));
                    datas.remove(memberPhons.get(i));
                }
                notifyDataSetChanged();
            }
        }


    }

    /**
     * Holds the name text and avatar image views for one grid cell.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        ImageView mImgHead;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgHead = (ImageView) itemView.findViewById(R.id.iv_avatar);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
