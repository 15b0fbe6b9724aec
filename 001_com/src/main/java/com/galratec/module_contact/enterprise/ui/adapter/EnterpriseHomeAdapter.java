/*
 * Binds a RecyclerView list that mixes Enterprise, Department and Employee models, using one item
 * layout for all three. A view type per model class sets the row height at creation, and each type
 * then sets its own icon, title, trailing badge, phone text and divider when bound. Each bind
 * forwards row clicks with the model and position to an optional listener. A scale factor set by
 * the caller resizes the title and phone text from the sizes the layout first gave them.
 */
package com.galratec.module_contact.enterprise.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.interfaces.OnRecyclerItemClickListener;
import com.galratec.module_contact.R;
import com.galratec.module_contact.enterprise.sichuancloud.CloudEnterprisePresenter;
import com.galratec.module_contact.fragments.AbstractRecyclerAdapter;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Department;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.Enterprise;
import com.ixvono.common.utils.SystemUtil;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;

import java.util.List;

public class EnterpriseHomeAdapter extends AbstractRecyclerAdapter<EnterpriseHomeAdapter.ViewHolder> {
    public static final String TAG = "EnterpriseHomeAdapter";
    private Context mContext;
    private List<BaseModel> dataSet;
    private OnRecyclerItemClickListener  clickListener;
    /**
     * View types map model classes to row heights; any model that is not Enterprise or Department
     * becomes EMPLOYER_TYPE.
     */
    private final static int ENTERPRISE_TYPE = 1;
    private final static int DEPARTMENT_TYPE = 2;
    private final static int EMPLOYER_TYPE = 3;
    /**
     * Text size multiplier applied at bind time; 1 keeps the layout's sizes.
     */
    private float scale=1;
    public EnterpriseHomeAdapter(Context context, List<BaseModel> data){
        mContext = context;
        dataSet = data;
    }

    @Override
    public int getItemCount() {
        return dataSet!=null?dataSet.size():0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_enterprise_contact, parent, false);
        switch (viewType){
            case ENTERPRISE_TYPE:
            case EMPLOYER_TYPE://员工
                // Heights are set once per created holder, since RecyclerView reuses a holder only
                // for rows of the same view type.
                v.getLayoutParams().height = SystemUtil.dip2px(74);
                break;
            case DEPARTMENT_TYPE:
                v.getLayoutParams().height = SystemUtil.dip2px(56);
                break;
        }

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // Items that are neither Enterprise nor Department must be Employee, because
        // onBindViewHolder casts them for EMPLOYER_TYPE.
        BaseModel model = dataSet.get(position);
        int type;
        if(model instanceof Enterprise){//企业
            type = ENTERPRISE_TYPE;
        }else if(model instanceof Department){//组织
            type = DEPARTMENT_TYPE;
        }else{//员工
            type = EMPLOYER_TYPE;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BaseModel baseModel = dataSet.get(position);
        // A new listener is set on every bind, and it reports the model and position captured at
        // that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v,baseModel,position);
                }
            }
        });
        // Applied before content so each reused holder matches the current scale.
        holder.resetTextSize(scale);
        switch (getItemViewType(position)){
            case ENTERPRISE_TYPE:
                Enterprise enterPrise = (Enterprise)baseModel;
                holder.iconView.setImageResource(R.drawable.hfx_contacts_organization_classa);

                // The group name is used only when both pEnterpriseId and groupName are non-empty.
                // In every other case the enterprise name is shown with an optional auth icon.
                if (TextUtils.isEmpty(enterPrise.getpEnterpriseId()) || TextUtils.isEmpty(enterPrise.getGroupName())) {
                    holder.titleView.setText(enterPrise.name);
                    // An id of 0 means no icon, and the drawables are then cleared so a reused
                    // holder does not keep an earlier icon.
                    int iresId = EnterPriseProxy.instance.getUiInterface().getEnterpriseAuthIcon(mContext, enterPrise.enterpriseId);
                    if (iresId != 0) {
                        Drawable rightDraw = mContext.getApplicationContext().getResources().getDrawable(iresId);

                        // setCompoundDrawables needs explicit bounds, so the icon is forced to an
                        // 18dp square.
                        rightDraw.setBounds(0, 0,
                                SystemUtil.dip2px(18), SystemUtil.dip2px(18));
                        holder.titleView.setCompoundDrawables(null, null, rightDraw, null);
                    } else {
                        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                } else {
                    holder.titleView.setText(enterPrise.groupName);
                    holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                holder.phoneView.setVisibility(View.GONE);
                //判断是否隐藏分割线
                if(!CloudEnterprisePresenter.isSiChuanUser(MyApplication.getAppContext())){//判断是否是四川云企办的用户
                    holder.lineView.setVisibility(View.VISIBLE);
                }else{
                    holder.lineView.setVisibility(position < (getItemCount() - 1) ? View.VISIBLE : View.GONE);
                }

                break;
            case DEPARTMENT_TYPE:
                Department departMent = (Department)baseModel;
                holder.iconView.setImageResource(R.drawable.hfx_contacts_list_ic_next);
                holder.titleView.setText(departMent.name);
                holder.phoneView.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.GONE);

                // Any other departmentId clears the drawables so a reused holder shows no badge.
                if(TextUtils.isEmpty(departMent.departmentId) || departMent.departmentId.equals("0")){//全体部门时给个认证标识
                    int iresId = EnterPriseProxy.instance.getUiInterface().getEnterpriseAuthIcon(mContext, departMent.enterpriseId);
                    if (iresId != 0) {
                        Drawable rightDraw = mContext.getApplicationContext().getResources().getDrawable(iresId);

                        rightDraw.setBounds(0, 0,
                                SystemUtil.dip2px(18), SystemUtil.dip2px(18));
                        holder.titleView.setCompoundDrawables(null, null, rightDraw, null);
                    } else {
                        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }else{
                    holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                break;
            case EMPLOYER_TYPE:
                Employee employee = (Employee)baseModel;
                // The photo is looked up by regMobile, which is also shown as the phone text.
                GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, holder.iconView,employee.regMobile);
                holder.titleView.setText(employee.name);
                holder.phoneView.setVisibility(View.VISIBLE);
                holder.lineView.setVisibility(View.GONE);
                holder.phoneView.setText(employee.regMobile);
                break;
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iconView;
        TextView titleView;
        TextView phoneView;
        View lineView;
        /**
         * The base sizes are taken from the layout once, so scaling never compounds. Example: base
         * 42px at scale 1.2 gives 50.4px, and a later scale of 1 restores 42px.
         */
        private float oldScale =1;
        private float titleTextSize;
        private float phoneTextSize;
        public ViewHolder(View v){
            super(v);
            iconView = (ImageView)v.findViewById(R.id.img_icon);
            titleView = (TextView) v.findViewById(R.id.tv_title);
            phoneView = (TextView) v.findViewById(R.id.tv_number);
            lineView = v.findViewById(R.id.view_line);
            titleTextSize =titleView.getTextSize();
            phoneTextSize = phoneView.getTextSize();
        }
        public void resetTextSize(float scale){
            // Skips the resize when the scale has not changed since this holder was last bound.
            if(scale!=oldScale){
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize*scale);
                phoneView.setTextSize(TypedValue.COMPLEX_UNIT_PX, phoneTextSize*scale);
                oldScale = scale;
            }
        }
    }

    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }
    /**
     * A null listener is allowed, and clicks are then ignored.
     */
    public void setClickListener(OnRecyclerItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * Changes only the stored value; rows pick it up when they are next bound.
     */
    @Override
    public void setScale(float scale) {
        this.scale = scale;
    }
}
