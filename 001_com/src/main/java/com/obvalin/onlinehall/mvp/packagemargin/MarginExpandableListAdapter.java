/*
 * Turns a remaining-balance response into an expandable Android list: each group row summarises
 * one resource (calls, SMS, MMS, data or WLAN) with a total, a remaining amount, a progress bar
 * and a used percentage, and each child row shows one plan's total and remaining amounts. The
 * constructor picks the groups from the response by its page type, once. getGroupView hands each
 * group to setFirstMarginViewHolder, which dispatches on the resource code, and for WLAN on the
 * unit, to one of the set*Item methods. getChildView formats a plan's amounts by its unit code. A
 * tap on a group's arrow is passed to the ArrowClickListener set through setArrowClickListener.
 */
package com.obvalin.onlinehall.mvp.packagemargin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.onlinehall.Constants;
import com.obvalin.onlinehall.R;
import com.obvalin.onlinehall.base.ArrowClickListener;
import com.obvalin.onlinehall.http.response.bean.LoginThreeResponse;
import com.obvalin.onlinehall.http.response.bean.LoginThreeResponse.ReMainBean;
import com.obvalin.onlinehall.utils.TextUtil;
import com.obvalin.onlinehall.view.OnlineHallListView;
import com.obvalin.onlinehall.view.RoundCornerProgressBar;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Group rows and child rows use different holder types, and each holder is stored as the row's tag
 * so that a recycled row skips the findViewById lookups.
 */
public class MarginExpandableListAdapter extends BaseExpandableListAdapter {

    private final String TAG = "Online_Hall_MarginExpandableListAdapter";

    /**
     * Beans that back the groups. The constructor fills it, and it stays null when the page type
     * matches neither of the two constants it checks.
     */
    private List<ReMainBean> list;
    private Context context;
    /**
     * Kept after construction because getGroupCount reads its page type on every call.
     */
    private LoginThreeResponse response;

    private LayoutInflater inflater;
    /**
     * Only the arrow click handler in setFirstMarginViewHolder reads this. It has to be set before
     * the user taps an arrow.
     */
    private ArrowClickListener mArrowClickListener;


    public MarginExpandableListAdapter(Context context, LoginThreeResponse response) {
        this.context = context;
        this.response = response;
        // For the package-margin page the response's own list is used as is, so every resource
        // type becomes a group.
        if (response.show_page_type == Constants.PACKAGE_MARGIN) {
            list = response.resourcesReMain;
        } else if (response.show_page_type == (Constants.REMAIN_FLOW)) {
            // For the remaining-flow page a new list is built that holds only the beans whose
            // resourcesCode is "04". A response with codes 01, 04 and 05 yields a single group.
            list = new ArrayList<ReMainBean>();
            for (int i = 0; i < response.resourcesReMain.size(); i++) {
                // Calling equals on resourcesCode needs every bean in the response to carry a
                // non-null code.
                if (response.resourcesReMain.get(i).resourcesCode.equals("04")) {
                    list.add(response.resourcesReMain.get(i));
                }
            }
        }
        // The inflater is created once here and reused by getGroupView and getChildView for every
        // row.
        inflater = LayoutInflater.from(context);
    }

    public void setArrowClickListener(ArrowClickListener arrowClickListener) {
        this.mArrowClickListener = arrowClickListener;
    }


    @Override
    public int getGroupCount() {
        // When the page type is 2, exactly one group is reported, whatever the list holds.
        if (response.show_page_type == 2) {
            return 1;
        }
        // Otherwise there is one group per bean, and none when the constructor left the list null.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (list == null) {
            return 0;
        }
        // A group's children are the entries of its planResInfo list. A null bean or a null plan
        // list gives zero children, so the list never asks for child views under that group.
        if (list.get(groupPosition) == null
                || list.get(groupPosition).planResInfo == null) {
            return 0;
        }
        return list.get(groupPosition).planResInfo.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (list == null) {
            return null;
        }
        // Returns the bean itself; the list is not copied.
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (list == null) {
            return null;
        }
        if (list.get(groupPosition) == null
                || list.get(groupPosition).planResInfo == null) {
            return null;
        }
        // Same null handling as getChildrenCount, except that the result is null instead of 0.
        return list.get(groupPosition).planResInfo.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is the position, so an id stays stable only while the list is not
        // reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the child's position within its own group only, so two groups can report
        // the same child id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Tells the list to trust the position-based ids from getGroupId and getChildId.
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FirstMarginViewHolder holder;
        // The framework passes back a previously returned row, which may be null. A new row is
        // inflated only when none is given; otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.online_hall_item_margin, null);
            holder = new FirstMarginViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FirstMarginViewHolder) convertView.getTag();
        }
        // Every field is rebound on every call, including reused rows, so that no values from the
        // previous position remain.
        setFirstMarginViewHolder(groupPosition, isExpanded, holder);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder mChildViewHolder;
        if (convertView == null) {
            // Child rows are inflated against the parent with attachToRoot false, so their layout
            // parameters are resolved while the framework still adds the row itself.
            convertView = inflater.inflate(R.layout.online_hall_item_second_recycler_layout, parent, false);
            mChildViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(mChildViewHolder);
        } else {
            mChildViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // No null checks here. The list only asks for children that getChildrenCount counted, and
        // that count is 0 whenever the bean or its plan list is null.
        ReMainBean.PlanBean planBean = list.get(groupPosition).planResInfo.get(childPosition);
        mChildViewHolder.mPlanNameTv.setText(planBean.planName);
        // These two values start as the unformatted templates. Each unit branch below overwrites
        // both before putting them into the views.
        String totalPackage = context.getResources().getString(R.string.total_package);
        String resPackage = context.getResources().getString(R.string.res_package);
        // Unit "03": both amounts are parsed as kilobyte-scaled numbers and shown in the largest
        // of G, M or K that the value exceeds. The thresholds are strict, so exactly 1024 stays in
        // K.
        if (planBean.unit.equals("03")) {
            String totalPackageStr = context.getResources().getString(R.string.total_package);
            String resPackageStr = context.getResources().getString(R.string.res_package);
            double total = Double.parseDouble(planBean.totalRes);
            double res = Double.parseDouble(planBean.remainRes);
            // Example: totalRes "2097152" is more than 1024*1024, so 2097152/1024/1024 = 2 is
            // formatted as "2.00" and followed by the G unit string. totalRes "1536" gives
            // 1536/1024 = 1.5, shown as "1.50" with the M unit.
            if (total > 1024 * 1024) {
                String strGb = getFormatDouble(total / 1024 / 1024) + context.getString(R.string.online_hall_str_flow_unit_g);
                totalPackage = String.format(totalPackageStr, strGb);
            } else if (total > 1024) {
                String strMb = getFormatDouble(total / 1024) + context.getString(R.string.online_hall_str_flow_unit_m);
                totalPackage = String.format(totalPackageStr, strMb);
            } else {
                String strKb = getFormatDouble(total) + context.getString(R.string.online_hall_str_flow_unit_k);
                totalPackage = String.format(totalPackageStr, strKb);
            }
            mChildViewHolder.mTotalPackageTv.setText(totalPackage);

            // The remaining amount comes straight from remainRes. The group rows, by contrast,
            // work out their remaining amount as total minus usedRes.
            if (res > 1024 * 1024) {
                String strGb = getFormatDouble(res / 1024 / 1024) + context.getString(R.string.online_hall_str_flow_unit_g);
                resPackage = String.format(resPackageStr, strGb);
            } else if (res > 1024) {
                String strMb = getFormatDouble(res / 1024) + context.getString(R.string.online_hall_str_flow_unit_m);
                resPackage = String.format(resPackageStr, strMb);
            } else {
                String strKb = getFormatDouble(res) + context.getString(R.string.online_hall_str_flow_unit_k);
                resPackage = String.format(resPackageStr, strKb);
            }
            mChildViewHolder.mResPackageTv.setText(resPackage);

        } else if (planBean.unit.equals("04")) {
            String totalPackageStr = context.getResources().getString(R.string.total_package);
            String resPackageStr = context.getResources().getString(R.string.res_package);
            double total = Double.parseDouble(planBean.totalRes);
            double res = Double.parseDouble(planBean.remainRes);
            if (total > 1024) {
                String strGb = getFormatDouble(total / 1024) + context.getString(R.string.online_hall_str_flow_unit_g);
                totalPackage = String.format(totalPackageStr, strGb);
            } else {
                String strMb = getFormatDouble(total) + context.getString(R.string.online_hall_str_flow_unit_m);
                totalPackage = String.format(totalPackageStr, strMb);
            }
            mChildViewHolder.mTotalPackageTv.setText(totalPackage);
            if (res > 1024) {
                String strGb = getFormatDouble(res / 1024) + context.getString(R.string.online_hall_str_flow_unit_g);
                resPackage = String.format(resPackageStr, strGb);
            } else {
                String strMb = getFormatDouble(res) + context.getString(R.string.online_hall_str_flow_unit_m);
                resPackage = String.format(resPackageStr, strMb);
            }
            mChildViewHolder.mResPackageTv.setText(resPackage);
        } else if (planBean.unit.equals("05")) {
            String totalPackageStr = context.getResources().getString(R.string.total_package);
            String resPackageStr = context.getResources().getString(R.string.res_package);
            double total = Double.parseDouble(planBean.totalRes);
            double res = Double.parseDouble(planBean.remainRes);
            if (total > 1024) {
                String strTb = getFormatDouble(total / 1024) + context.getString(R.string.online_hall_str_flow_unit_t);
                totalPackage = String.format(totalPackageStr, strTb);
            } else {
                String strGb = getFormatDouble(total) + context.getString(R.string.online_hall_str_flow_unit_g);
                totalPackage = String.format(totalPackageStr, strGb);
            }
            mChildViewHolder.mTotalPackageTv.setText(totalPackage);
            if (res > 1024) {
                String strTb = getFormatDouble(res / 1024) + context.getString(R.string.online_hall_str_flow_unit_t);
                resPackage = String.format(resPackageStr, strTb);
            } else {
                String strGb = getFormatDouble(res) + context.getString(R.string.online_hall_str_flow_unit_g);
                resPackage = String.format(resPackageStr, strGb);
            }
            mChildViewHolder.mResPackageTv.setText(resPackage);

        } else if (planBean.unit.equals("01")) {
            String totalPackageStr = context.getResources().getString(R.string.total_package_vc);
            String resPackageStr = context.getResources().getString(R.string.res_package_vc);
            totalPackage = String.format(totalPackageStr, planBean.totalRes + "分钟");
            mChildViewHolder.mTotalPackageTv.setText(totalPackage);
            resPackage = String.format(resPackageStr, planBean.remainRes + "分钟");
            mChildViewHolder.mResPackageTv.setText(resPackage);
        } else if (planBean.unit.equals("02")) {

            // Unit "02" follows the same raw-string path as "01", with its own templates and
            // another literal suffix. Any other unit leaves the two amount views as they were.
            String totalPackageStr = context.getResources().getString(R.string.total_package_article);
            String resPackageStr = context.getResources().getString(R.string.res_package_article);
            totalPackage = String.format(totalPackageStr, planBean.totalRes + "条");
            mChildViewHolder.mTotalPackageTv.setText(totalPackage);
            resPackage = String.format(resPackageStr, planBean.remainRes + "条");
            mChildViewHolder.mResPackageTv.setText(resPackage);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected, so taps on them produce no child-click selection.
        return false;
    }

    /**
     * Caches the three text views of a child row. Built once for each inflated row in
     * getChildView.
     */
    private class ChildViewHolder {
        public TextView mPlanNameTv;
        public TextView mTotalPackageTv;
        public TextView mResPackageTv;

        public ChildViewHolder(View view) {
            mPlanNameTv = (TextView) view.findViewById(R.id.plan_name);
            mTotalPackageTv = (TextView) view.findViewById(R.id.total_package);
            mResPackageTv = (TextView) view.findViewById(R.id.res_package);
        }
    }

    /**
     * Caches the group row's views. It has no lookup for mExpandableListView, so that field stays
     * null.
     */
    class FirstMarginViewHolder {
        public TextView mTotalResourceTv;
        public TextView mSurplusTv;
        public ImageView mResouceIv;
        public TextView mSurplusNumTv;
        public RoundCornerProgressBar mRoundProgressbar;
        public TextView mUsedProportionTv;
        public LinearLayout mLayoutArrow;
        public ImageView mExpandableArrowIv;
        public OnlineHallListView mExpandableListView;

        public FirstMarginViewHolder(View view) {
            mTotalResourceTv = (TextView) view.findViewById(R.id.total_resource);
            mSurplusTv = (TextView) view.findViewById(R.id.surplus_text);
            mResouceIv = (ImageView) view.findViewById(R.id.resource_iv);
            mSurplusNumTv = (TextView) view.findViewById(R.id.surplus_num_text);
            mRoundProgressbar = (RoundCornerProgressBar) view.findViewById(R.id.round_corner_progressbar);
            mUsedProportionTv = (TextView) view.findViewById(R.id.used_proportion);
            mLayoutArrow = (LinearLayout) view.findViewById(R.id.expandable_layout_arrow);
            mExpandableArrowIv = (ImageView) view.findViewById(R.id.expandable_arrow);
        }
    }

    /**
     * Binds one group row. The resource content is chosen first, then the arrow icon and click
     * handler, which depend only on the position and the expanded state.
     */
    private void setFirstMarginViewHolder(final int groupPosition, final boolean isExpanded, FirstMarginViewHolder holder) {
        // One percent formatter is created per bind and passed to whichever set*Item method runs.
        // Each of those methods caps its integer digits at 3 before formatting.
        NumberFormat numberFormat = NumberFormat.getPercentInstance();
        ReMainBean bean = list.get(groupPosition);
        // Codes "01"–"04" choose the call, SMS, MMS or data layout, and each of those checks the
        // unit itself. A code outside "01"–"05" sets no resource content, so a reused row keeps
        // its previous texts.
        if (bean.resourcesCode.equals("01")) {
            setResVcItem(numberFormat, bean, holder);
        } else if (bean.resourcesCode.equals("02")) {
            setResSmsItem(numberFormat, bean, holder);
        } else if (bean.resourcesCode.equals("03")) {
            setResMmsItem(numberFormat, bean, holder);
        } else if (bean.resourcesCode.equals("04")) {
            setResFlowItem(numberFormat, bean, holder);
        } else if (bean.resourcesCode.equals("05")) {
            // Only WLAN ("05") chooses its method by unit here. Units "01" to "06" map to the
            // minute, count, KB, MB, GB and TB variants.
            if (bean.unit.equals("01")) {
                setWlanItemForVC(numberFormat, bean, holder);
            } else if (bean.unit.equals("02")) {
                setWlanItemForSM(numberFormat, bean, holder);
            } else if (bean.unit.equals("03")) {
                setWlanItemForKB(numberFormat, bean, holder);
            } else if (bean.unit.equals("04")) {
                setWlanItemForMB(numberFormat, bean, holder);
            } else if (bean.unit.equals("05")) {
                setWlanItemForGB(numberFormat, bean, holder);
            } else if (bean.unit.equals("06")) {
                setWlanItemForTB(numberFormat, bean, holder);
            }
        }

        // The arrow drawable mirrors the expanded flag passed for this bind, so it switches only
        // after the list rebinds the row.
        if (isExpanded) {
            holder.mExpandableArrowIv.setImageDrawable(context.getResources().getDrawable(R.drawable.online_hall_pack_up));
        } else {
            holder.mExpandableArrowIv.setImageDrawable(context.getResources().getDrawable(R.drawable.online_hall_arraw));
        }
        // A new listener replaces the old one on each bind. It captures groupPosition and
        // isExpanded from this call, so a recycled row reports its current position and the state
        // from its latest bind.
        holder.mLayoutArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mArrowClickListener.OnClickListener(groupPosition, isExpanded);
            }
        });
    }

    /**
     * Call-time group row. The number views, bar and percentage are filled only when the unit is
     * "01"; the label and icon at the end are set for any unit.
     */
    private void setResVcItem(NumberFormat numberFormat, ReMainBean bean, FirstMarginViewHolder holder) {
        String totalPhone = context.getResources().getString(R.string.total_phone);
        String surplus = context.getResources().getString(R.string.surplus_time);
        String usedStr = context.getResources().getString(R.string.used_online_hall);
        if (bean.unit.equals("01")) {
            // Despite its name, beanRemain holds the used amount parsed from usedRes. The
            // remaining amount shown is total minus that.
            long beanRemain = Long.valueOf(bean.usedRes);
            long total = Long.valueOf(bean.totalRes);
            String s = String.format(totalPhone, bean.totalRes);
            // Example: totalRes "120" and usedRes "30" put "90" into the surplus template.
            String s2 = String.format(surplus, (total - beanRemain) + "");
            // The offsets and size given to TextUtil.setTwoColor are fixed positions in the
            // formatted text, so rewording the string resource changes which characters they
            // cover.
            holder.mTotalResourceTv.setText(TextUtil.setTwoColor(s,
                    13,
                    s.length() - 3,
                    context.getResources().getColor(R.color.home_text_color),
                    (int) context.getResources().getDimension(R.dimen.sp20)));

            holder.mSurplusNumTv.setText(TextUtil.setTwoColor(s2,
                    0,
                    s2.length() - 2,
                    context.getResources().getColor(R.color.home_text_color),
                    (int) context.getResources().getDimension(R.dimen.sp20)));
            // The bar gets the raw totals, so its fill is used over total in the same units as the
            // response.
            holder.mRoundProgressbar.setMax(Long.valueOf(bean.totalRes));
            holder.mRoundProgressbar.setProgress(Long.valueOf(bean.usedRes));
            // A cap of 3 integer digits is the most a value up to 100% needs. With 30 used of 120,
            // 0.25 is formatted as a percentage, such as "25%", before it goes into the used
            // template.
            numberFormat.setMaximumIntegerDigits(3);
            String usedRemainStr = numberFormat.format((float) beanRemain / (float) total);
            holder.mUsedProportionTv.setText(String.format(usedStr, usedRemainStr));
        }
        holder.mSurplusTv.setText(context.getString(R.string.surplus_m));
        holder.mResouceIv.setImageDrawable(context.getResources().getDrawable(R.drawable.online_hall_residual_maturity));
    }

    /**
     * SMS group row, filled only for unit "02" and built the same way as the call row: the
     * remaining amount is total minus used, and the percentage is used over total.
     */
    private void setResSmsItem(NumberFormat numberFormat, ReMainBean bean, FirstMarginViewHolder holder) {
        String totalPhone = context.getResources().getString(R.string.total_sms);
        String surplus = context.getResources().getString(R.string.surplus_article);
        String usedStr = context.getResources().getString(R.string.used_online_hall);
        // The number views, bar and percentage are set only when the unit is "02"; the label and
        // icon below are set for every unit.
        if (bean.unit.equals("02")) {
            long beanRemain = Long.valueOf(bean.usedRes);
            long total = Long.valueOf(bean.totalRes);
            String s = String.format(totalPhone, bean.totalRes);
            String s2 = String.format(surplus, (total - beanRemain) + "");
            holder.mTotalResourceTv.setText(TextUtil.setTwoColor(s,
                    10,
                    s.length() - 2,
                    context.getResources().getColor(R.color.home_text_color),
                    (int) context.getResources().getDimension(R.dimen.sp20)));
            holder.mSurplusNumTv.setText(TextUtil.setTwoColor(s2,
                    0,
                    s2.length() - 2,
                    context.getResources().getColor(R.color.home_text_color),
                    (int) context.getResources().getDimension(R.dimen.sp20)));
            holder.mRoundProgressbar.setMax(Long.valueOf(bean.totalRes));
            holder.mRoundProgressbar.setProgress(Long.valueOf(bean.usedRes));
            numberFormat.setMaximumIntegerDigits(3);
            String usedRemainStr = numberFormat.format((float) beanRemain / (float) total);
            holder.mUsedProportionTv.setText(String.format(usedStr, usedRemainStr));
        }
        holder.mSurplusTv.setText(context.getString(R.string.surplus_sms));
        holder.mResouceIv.setImageDrawable(context.getResources().getDrawable(R.drawable.online_hall_sms));
    }

    /**
     * MMS group row. It checks the same unit "02" as SMS and uses the same surplus template, and
     * differs only in the total template, the span start, the label and the icon.
     */
    private void setResMmsItem(NumberFormat numberFormat, ReMainBean bean, FirstMarginViewHolder holder) {
        String totalPhone = context.getResources().getString(R.string.total_mms);
        String surplus = context.getResources().getString(R.string.surplus_article);
        String usedStr = context.getResources().getString(R.string.used_online_hall);
        if (bean.unit.equals("02")) {
            long beanRemain = Long.valueOf(bean.usedRes);
            long total = Long.valueOf(bean.totalRes);
            String s = String.format(totalPhone, bean.totalRes);
            String s2 = String.format(surplus, (total - beanRemain) + "");
            holder.mTotalResourceTv.setText(TextUtil.setTwoColor(s,
                    11,
                    s.length() - 2,
                    context.getResources().getColor(R.color.home_text_color),
                    (int) context.getResources().getDimension(R.dimen.sp20)));
            holder.mSurplusNumTv.setText(TextUtil.setTwoColor(s2,
                    0,
                    s2.length() - 2,
                    context.getResources().getColor(R.color.home_text_color),
                    (int) context.getResources().getDimension(R.dimen.sp20)));
            holder.mRoundProgressbar.setMax(Long.valueOf(bean.totalRes));
            holder.mRoundProgressbar.setProgress(Long.valueOf(bean.usedRes));
            numberFormat.setMaximumIntegerDigits(3);
            String usedRemainStr = numberFormat.format((float) beanRemain / (float) total);
            holder.mUsedProportionTv.setText(String.format(usedStr, usedRemainStr));
        }
        holder.mSurplusTv.setText(context.getString(R.string.surplus_mms));
        holder.mResouceIv.setImageDrawable(context.getResources().getDrawable(R.drawable.online_hall_mms));
    }

    /**
     * Data group row. Units "03", "04" and "05" hold kilobyte, megabyte and gigabyte values, and
     * each is shown in a larger unit once it passes 1024 of a step. Other units set only the label
     * and icon.
     */
    private void setResFlowItem(NumberFormat numberFormat, ReMainBean bean, FirstMarginViewHolder holder) {
        String total_flow_mb = context.getResources().getString(R.string.total_flow_mb);
        String surplus_mb = context.getResources().getString(R.string.surplus_mb);
        String usedStr = context.getResources().getString(R.string.used_online_hall);
        if (bean.unit.equals("03")) {
            double total = Double.parseDouble(bean.totalRes);
            double res = Double.parseDouble(bean.usedRes);
            // The remaining amount is derived as total minus usedRes and is scaled on its own. The
            // total and the remainder can therefore end up in different units, such as a total in
            // G and a remainder in M.
            double remain = total - res;
            // Example in KB: total 3145728 becomes 3145728/1024/1024 = 3, shown "3.00" through the
            // GB template, and total 2048 becomes "2.00" through the MB template.
            if (total > 1024 * 1024) {
                String s = String.format(context.getResources().getString(R.string.total_flow_gb), getFormatDouble(total / 1024 / 1024));
                holder.mTotalResourceTv.setText(TextUtil.setTwoColor(s,
                        13,
                        s.length() - 2,
                        context.getResources().getColor(R.color.home_text_color),
                        (int) context.getResources().getDimension(R.dimen.sp20)));
            } else if (total > 1024) {
                String s = String.format(context.getResources().getString(R.string.total_flow_mb), getFormatDouble(total / 1024));
                holder.mTotalResourceTv.setText(TextUtil.setTwoColor(s,
                        13,
                        s.length() - 2,
                        context.getResources().getColor(R.color.home_text_color),
                        (int) context.getResources().getDimension(R.dimen.sp20)));
            } else {
                String s = String.format(context.getResources().getString(R.string.total_flow_kb), getFormatDouble(total));
                holder.mTotalResourceTv.setText(TextUtil.setTwoColor(s,
                        13,
                        s.length() - 3,
                        context.getResources().getColor(R.color.home_text_color),
                        (int) context.getResources().getDimension(R.dimen.sp20)));
            }

            // The remainder is divided in place, so after this block it holds the scaled figure
            // and not the raw kilobytes.
            if (remain > 1024 * 1024) {
                remain = remain / 1024 / 1024;
                String s2 = String.format(context.getResources().getString(R.string.surplus_gb), getFormatDouble(remain));
                holder.mSurplusNumTv.setText(TextUtil.setTwoColor(s2,
                        0,
                        s2.length() - 1,
                        context.getResources().getColor(R.color.home_text_color),
                        (int) context.getResources().getDimension(R.dimen.sp20)));
            } else if (remain > 1024) {
                remain = remain / 1024;
                String s2 = String.format(context.getResources().getString(R.string.surplus_mb), getFormatDouble(remain));
                holder.mSurplusNumTv.setText(TextUtil.setTwoColor(s2,
                        0,
                        s2.length() - 1,
                        context.getResources().getColor(R.color.home_text_color),
                        (int) context.getResources().getDimension(R.dimen.sp20)));
            } else {
                String s2 = String.format(context.getResources().getString(R.string.surplus_kb), getFormatDouble(remain));
                holder.mSurplusNumTv.setText(TextUtil.setTwoColor(s2,
                        0,
                        s2.length() - 2,
                        context.getResources().getColor(R.color.home_text_color),
                        (int) context.getResources().getDimension(R.dimen.sp20)));
            }
            // The bar and the percentage use the unscaled parsed values, so the display unit
            // chosen above does not change the ratio.
            holder.mRoundProgressbar.setMax(Long.valueOf(bean.totalRes));
            holder.mRoundProgressbar.setProgress(Long.valueOf(bean.usedRes));
            numberFormat.setMaximumIntegerDigits(3);
            // Here the ratio is computed in double. For example, 1048576 used of 4194304 gives
            // 0.25, which is shown as a quarter in percent.
            String usedRemainStr = numberFormat.format(res / total);
            holder.mUsedProportionTv.setText(String.format(usedStr, usedRemainStr));
        } else if (bean.unit.equals("04")) {
            double total = Double.parseDouble(bean.totalRes);
            double res = Double.parseDouble(bean.usedRes);
            double remain = total - res;
            if (total > 1024) {
                String s = String.format(context.getResources().getString(R.string.total_flow_gb), getFormatDouble(total / 1024));
                holder.mTotalResourceTv.setText(TextUtil.setTwoColor(s,
                        13,
                        s.length() - 1,
                        context.getResources().getColor(R.color.home_text_color),
                        (int) context.getResources().getDimension(R.dimen.sp20)));
            } else {
                // The MB template here comes from the string read at the top of the method, which
                // is the same resource as in the KB branch.
                String s = String.format(total_flow_mb, getFormatDouble(total));
                holder.mTotalResourceTv.setText(TextUtil.setTwoColor(s,
                        13,
                        s.length() - 1,
                        context.getResources().getColor(R.color.home_text_color),
                        (int) context.getResources().getDimension(R.dimen.sp20)));
            }

            if (remain > 1024) {
                remain = remain / 1024;
                String s2 = String.format(context.getResources().getString(R.string.surplus_gb), getFormatDouble(remain));
                holder.mSurplusNumTv.setText(TextUtil.setTwoColor(s2,
                        0,
                        s2.length() - 1,
                        context.getResources().getColor(R.color.home_text_color),
                        (int) context.getResources().getDimension(R.dimen.sp20)));
            } else {
                String s2 = String.format(surplus_mb, getFormatDouble(remain));
                holder.mSurplusNumTv.setText(TextUtil.setTwoColor(s2,
                        0,
                        s2.length() - 1,
                        context.getResources().getColor(R.color.home_text_color),
                        (int) context.getResources().getDimension(R.dimen.sp20)));
            }
            holder.mRoundProgressbar.setMax(Long.valueOf(bean.totalRes));
            holder.mRoundProgressbar.setProgress(Long.valueOf(bean.usedRes));
            numberFormat.setMaximumIntegerDigits(3);
            String usedRemainStr = numberFormat.format(res / total);
            holder.mUsedProportionTv.setText(String.format(usedStr, usedRemainStr));
        } else if (bean.unit.equals("05")) {
            double total = Double.parseDouble(bean.totalRes);
            double res = Double.parseDouble(bean.usedRes);
            double remain = total - res;
            if (total > 1024) {
                String s = String.format(context.getResources().getString(R.string.total_flow_tb), getFormatDouble(total / 1024));
                holder.mTotalResourceTv.setText(TextUtil.setTwoColor(s,
                        13,
                        s.length() - 1,
                        context.getResources().getColor(R.color.home_text_color),
                        (int) context.getResources().getDimension(R.dimen.sp20)));
            } else {
                String s = String.format(context.getResources().getString(R.string.total_flow_gb), getFormatDouble(total));
                holder.mTotalResourceTv.setText(TextUtil.setTwoColor(s,
                        13,
                        s.length() - 1,
                        context.getResources().getColor(R.color.home_text_color),
                        (int) context.getResources().getDimension(R.dimen.sp20)));
            }

            if (remain > 1024) {
                remain = remain / 1024;
                String s2 = String.format(context.getResources().getString(R.string.surplus_tb), getFormatDouble(remain));
                holder.mSurplusNumTv.setText(TextUtil.setTwoColor(s2,
                        0,
                        s2.length() - 1,
                        context.getResources().getColor(R.color.home_text_color),
                        (int) context.getResources().getDimension(R.dimen.sp20)));
            } else {
                String s2 = String.format(context.getResources().getString(R.string.surplus_gb), getFormatDouble(remain));
                holder.mSurplusNumTv.setText(TextUtil.setTwoColor(s2,
                        0,
                        s2.length() - 1,
                        context.getResources().getColor(R.color.home_text_color),
                        (int) context.getResources().getDimension(R.dimen.sp20)));
            }
            holder.mRoundProgressbar.setMax(Long.valueOf(bean.totalRes));
            holder.mRoundProgressbar.setProgress(Long.valueOf(bean.usedRes));
            numberFormat.setMaximumIntegerDigits(3);
            String usedRemainStr = numberFormat.format(res / total);
            holder.mUsedProportionTv.setText(String.format(usedStr, usedRemainStr));
        }
        // The label and data icon are set whatever the unit, even when none of the branches above
        // ran.
        holder.mSurplusTv.setText(context.getString(R.string.surplus_flow));
        holder.mResouceIv.setImageDrawable(context.getResources().getDrawable(R.drawable.online_hall_flow));
    }

    /**
     * WLAN row for KB values. It uses the same three-step scaling as the KB branch of
     * setResFlowItem but with the WLAN total templates; the remainder templates are shared with
     * data.
     */
    private void setWlanItemForKB(NumberFormat numberFormat, ReMainBean bean, FirstMarginViewHolder holder) {
        String total_flow_wlan_kb = context.getResources().getString(R.string.total_flow_wlan_kb);
        String surplus_mb = context.getResources().getString(R.string.surplus_mb);
        String usedStr = context.getResources().getString(R.string.used_online_hall);
        double total = Double.parseDouble(bean.totalRes);
        double res = Double.parseDouble(bean.usedRes);
        // The remainder is total minus used, recomputed from the parsed strings, and is then
        // scaled separately from the total.
        double remain = total - res;
        // Example: total 1572864 KB is over 1024*1024, so 1.5 is shown as "1.50" through the WLAN
        // GB template.
        if (total > 1024 * 1024) {
            String s = String.format(context.getResources().getString(R.string.total_flow_wlan_gb), getFormatDouble(total / 1024 / 1024));
            holder.mTotalResourceTv.setText(TextUtil.setTwoColor(s,
                    13,
                    s.length() - 2,
                    context.getResources().getColor(R.color.home_text_color),
                    (int) context.getResources().getDimension(R.dimen.sp20)));
        } else if (total > 1024) {
            String s = String.format(context.getResources().getString(R.string.total_flow_wlan_mb), getFormatDouble(total / 1024));
            holder.mTotalResourceTv.setText(TextUtil.setTwoColor(s,
                    13,
                    s.length() - 2,
                    context.getResources().getColor(R.color.home_text_color),
                    (int) context.getResources().getDimension(R.dimen.sp20)));
        } else {
            String s = String.format(total_flow_wlan_kb, getFormatDouble(total));
            holder.mTotalResourceTv.setText(TextUtil.setTwoColor(s,
                    13,
                    s.length() - 3,
                    context.getResources().getColor(R.color.home_text_color),
                    (int) context.getResources().getDimension(R.dimen.sp20)));
        }

        // Strictly greater-than comparisons again. A remainder of exactly 1048576 KB is divided
        // only once and shown as "1024.00" through the MB template.
        if (remain > 1024 * 1024) {
            remain = remain / 1024 / 1024;
            String s2 = String.format(context.getResources().getString(R.string.surplus_gb), getFormatDouble(remain));
            holder.mSurplusNumTv.setText(TextUtil.setTwoColor(s2,
                    0,
                    s2.length() - 1,
                    context.getResources().getColor(R.color.home_text_color),
                    (int) context.getResources().getDimension(R.dimen.sp20)));
        } else if (remain > 1024) {
            remain = remain / 1024;
            String s2 = String.format(context.getResources().getString(R.string.surplus_mb), getFormatDouble(remain));
            holder.mSurplusNumTv.setText(TextUtil.setTwoColor(s2,
                    0,
                    s2.length() - 1,
                    context.getResources().getColor(R.color.home_text_color),
                    (int) context.getResources().getDimension(R.dimen.sp20)));
        } else {
            String s2 = String.format(context.getResources().getString(R.string.surplus_kb), getFormatDouble(remain));
            holder.mSurplusNumTv.setText(TextUtil.setTwoColor(s2,
                    0,
                    s2.length() - 2,
                    context.getResources().getColor(R.color.home_text_color),
                    (int) context.getResources().getDimension(R.dimen.sp20)));
        }
        // The bar and percentage use unscaled values, as in the data rows.
        holder.mRoundProgressbar.setMax(Long.valueOf(bean.totalRes));
        holder.mRoundProgressbar.setProgress(Long.valueOf(bean.usedRes));
        numberFormat.setMaximumIntegerDigits(3);
        String usedRemainStr = numberFormat.format(res / total);
        holder.mUsedProportionTv.setText(String.format(usedStr, usedRemainStr));

        holder.mSurplusTv.setText(context.getString(R.string.surplus_flow_wlan));
        holder.mResouceIv.setImageDrawable(context.getResources().getDrawable(R.drawable.online_hall_wlan));
    }

    /**
     * WLAN row for MB values: one division by 1024 moves totals and remainders above 1024 into GB.
     */
    private void setWlanItemForMB(NumberFormat numberFormat, ReMainBean bean, FirstMarginViewHolder holder) {
        String total_flow_wlan_mb = context.getResources().getString(R.string.total_flow_wlan_mb);
        String surplus_mb = context.getResources().getString(R.string.surplus_mb);
        String usedStr = context.getResources().getString(R.string.used_online_hall);
        double total = Double.parseDouble(bean.totalRes);
        double res = Double.parseDouble(bean.usedRes);
        double remain = total - res;
        // Example: total 2560 MB gives 2.5, shown as "2.50" through the WLAN GB template.
        if (total > 1024) {
            String s = String.format(context.getResources().getString(R.string.total_flow_wlan_gb), getFormatDouble(total / 1024));
            holder.mTotalResourceTv.setText(TextUtil.setTwoColor(s,
                    13,
                    s.length() - 2,
                    context.getResources().getColor(R.color.home_text_color),
                    (int) context.getResources().getDimension(R.dimen.sp20)));
        } else {
            String s = String.format(context.getResources().getString(R.string.total_flow_wlan_mb), getFormatDouble(total));
            holder.mTotalResourceTv.setText(TextUtil.setTwoColor(s,
                    13,
                    s.length() - 2,
                    context.getResources().getColor(R.color.home_text_color),
                    (int) context.getResources().getDimension(R.dimen.sp20)));
        }

        // The remainder is scaled on its own. With a total of 2560 and 2048 used, 512 stays in MB.
        if (remain > 1024) {
            remain = remain / 1024;
            String s2 = String.format(context.getResources().getString(R.string.surplus_gb), getFormatDouble(remain));
            holder.mSurplusNumTv.setText(TextUtil.setTwoColor(s2,
                    0,
                    s2.length() - 1,
                    context.getResources().getColor(R.color.home_text_color),
                    (int) context.getResources().getDimension(R.dimen.sp20)));
        } else {
            String s2 = String.format(context.getResources().getString(R.string.surplus_mb), getFormatDouble(remain));
            holder.mSurplusNumTv.setText(TextUtil.setTwoColor(s2,
                    0,
                    s2.length() - 1,
                    context.getResources().getColor(R.color.home_text_color),
                    (int) context.getResources().getDimension(R.dimen.sp20)));
        }
        holder.mRoundProgressbar.setMax(Long.valueOf(bean.totalRes));
        holder.mRoundProgressbar.setProgress(Long.valueOf(bean.usedRes));
        numberFormat.setMaximumIntegerDigits(3);
        String usedRemainStr = numberFormat.format(res / total);
        holder.mUsedProportionTv.setText(String.format(usedStr, usedRemainStr));

        holder.mSurplusTv.setText(context.getString(R.string.surplus_flow_wlan));
        holder.mResouceIv.setImageDrawable(context.getResources().getDrawable(R.drawable.online_hall_wlan));
    }

    /**
     * WLAN row for GB values. Unlike the other flow rows it parses whole numbers with Long.valueOf
     * and formats them through TextUtil.formatFloat, not getFormatDouble.
     */
    private void setWlanItemForGB(NumberFormat numberFormat, ReMainBean bean, FirstMarginViewHolder holder) {
        String total_flow_wlan_mb = context.getResources().getString(R.string.total_flow_wlan_mb);
        String surplus_mb = context.getResources().getString(R.string.surplus_mb);
        String usedStr = context.getResources().getString(R.string.used_online_hall);
        // Because these are longs, the remainder is exact integer arithmetic, so 3000 total and
        // 1000 used leave exactly 2000.
        long total = Long.valueOf(bean.totalRes);
        long res = Long.valueOf(bean.usedRes);
        long remain = total - res;
        if (total > 1024) {
            // Dividing by 1024.0 forces floating-point division. 1536 gives 1.5, where integer
            // division by 1024 would give 1.
            String s = String.format(context.getResources().getString(R.string.total_flow_wlan_tb), TextUtil.formatFloat(total / 1024.0));
            holder.mTotalResourceTv.setText(TextUtil.setTwoColor(s,
                    13,
                    s.length() - 2,
                    context.getResources().getColor(R.color.home_text_color),
                    (int) context.getResources().getDimension(R.dimen.sp20)));
        } else {
            String s = String.format(context.getResources().getString(R.string.total_flow_wlan_gb), TextUtil.formatFloat(total));
            holder.mTotalResourceTv.setText(TextUtil.setTwoColor(s,
                    13,
                    s.length() - 2,
                    context.getResources().getColor(R.color.home_text_color),
                    (int) context.getResources().getDimension(R.dimen.sp20)));
        }

        // Example: a remainder of 2000 is over 1024, so 2000/1024.0 ≈ 1.95 is passed to the TB
        // remainder template.
        if (remain > 1024) {
            String s2 = String.format(context.getResources().getString(R.string.surplus_tb), TextUtil.formatFloat(remain / 1024.0));
            holder.mSurplusNumTv.setText(TextUtil.setTwoColor(s2,
                    0,
                    s2.length() - 1,
                    context.getResources().getColor(R.color.home_text_color),
                    (int) context.getResources().getDimension(R.dimen.sp20)));
        } else {
            String s2 = String.format(context.getResources().getString(R.string.surplus_gb), TextUtil.formatFloat(remain));
            holder.mSurplusNumTv.setText(TextUtil.setTwoColor(s2,
                    0,
                    s2.length() - 1,
                    context.getResources().getColor(R.color.home_text_color),
                    (int) context.getResources().getDimension(R.dimen.sp20)));
        }
        holder.mRoundProgressbar.setMax(Long.valueOf(bean.totalRes));
        holder.mRoundProgressbar.setProgress(Long.valueOf(bean.usedRes));
        numberFormat.setMaximumIntegerDigits(3);
        // Both longs are cast to float before dividing. Integer division would turn any partial
        // use into 0.
        String usedRemainStr = numberFormat.format((float) res / (float) total);
        holder.mUsedProportionTv.setText(String.format(usedStr, usedRemainStr));

        holder.mSurplusTv.setText(context.getString(R.string.surplus_flow_wlan));
        holder.mResouceIv.setImageDrawable(context.getResources().getDrawable(R.drawable.online_hall_wlan));
    }

    /**
     * WLAN row for TB values: the largest unit, so no scaling is done and the amounts go into the
     * TB templates as they are.
     */
    private void setWlanItemForTB(NumberFormat numberFormat, ReMainBean bean, FirstMarginViewHolder holder) {
        String total_flow_wlan_mb = context.getResources().getString(R.string.total_flow_wlan_mb);
        String surplus_mb = context.getResources().getString(R.string.surplus_mb);
        String usedStr = context.getResources().getString(R.string.used_online_hall);
        double total = Double.parseDouble(bean.totalRes);
        double res = Double.parseDouble(bean.usedRes);
        // Example: totalRes "2.5" is shown as "2.50" through the WLAN TB template.
        String s = String.format(context.getResources().getString(R.string.total_flow_wlan_tb), getFormatDouble(total));
        holder.mTotalResourceTv.setText(TextUtil.setTwoColor(s,
                13,
                s.length() - 2,
                context.getResources().getColor(R.color.home_text_color),
                (int) context.getResources().getDimension(R.dimen.sp20)));
        // The remainder is computed inline as total minus used and formatted to two decimals, for
        // example 2.5 − 1 = "1.50".
        String s2 = String.format(context.getResources().getString(R.string.surplus_tb), getFormatDouble(total - res));
        holder.mSurplusNumTv.setText(TextUtil.setTwoColor(s2,
                0,
                s2.length() - 1,
                context.getResources().getColor(R.color.home_text_color),
                (int) context.getResources().getDimension(R.dimen.sp20)));

        holder.mRoundProgressbar.setMax(Long.valueOf(bean.totalRes));
        holder.mRoundProgressbar.setProgress(Long.valueOf(bean.usedRes));
        numberFormat.setMaximumIntegerDigits(3);
        String usedRemainStr = numberFormat.format(res / total);
        holder.mUsedProportionTv.setText(String.format(usedStr, usedRemainStr));
        holder.mSurplusTv.setText(context.getString(R.string.surplus_flow_wlan));
        holder.mResouceIv.setImageDrawable(context.getResources().getDrawable(R.drawable.online_hall_wlan));
    }

    /**
     * WLAN row whose unit is minutes. Counts are parsed as whole numbers and shown as plain
     * integers without scaling, and the remainder uses the call-time template.
     */
    private void setWlanItemForVC(NumberFormat numberFormat, ReMainBean bean, FirstMarginViewHolder holder) {
        String total_flow_wlan_vc = context.getResources().getString(R.string.total_flow_wlan_vc);
        String surplus_mb = context.getResources().getString(R.string.surplus_time);
        String usedStr = context.getResources().getString(R.string.used_online_hall);
        long total = Long.valueOf(bean.totalRes);
        long res = Long.valueOf(bean.usedRes);
        // String.valueOf prints the long without grouping or decimals, so 1200 appears as "1200".
        String s = String.format(total_flow_wlan_vc, String.valueOf(total));
        holder.mTotalResourceTv.setText(TextUtil.setTwoColor(s,
                13,
                s.length() - 3,
                context.getResources().getColor(R.color.home_text_color),
                (int) context.getResources().getDimension(R.dimen.sp20)));
        String s2 = String.format(surplus_mb, String.valueOf(total - res));
        holder.mSurplusNumTv.setText(TextUtil.setTwoColor(s2,
                0,
                s2.length() - 2,
                context.getResources().getColor(R.color.home_text_color),
                (int) context.getResources().getDimension(R.dimen.sp20)));
        holder.mRoundProgressbar.setMax(Long.valueOf(bean.totalRes));
        holder.mRoundProgressbar.setProgress(Long.valueOf(bean.usedRes));
        numberFormat.setMaximumIntegerDigits(3);
        // The float ratio gives, for example, 300 used of 1200 as 0.25, shown as a quarter in
        // percent.
        String usedRemainStr = numberFormat.format((float) res / (float) total);
        holder.mUsedProportionTv.setText(String.format(usedStr, usedRemainStr));
        holder.mSurplusTv.setText(context.getString(R.string.surplus_flow_wlan));
        // This WLAN variant uses the call-time icon instead of the WLAN icon, while keeping the
        // WLAN label.
        holder.mResouceIv.setImageDrawable(context.getResources().getDrawable(R.drawable.online_hall_residual_maturity));
    }

    /**
     * WLAN row whose unit is a message count. Whole numbers are shown without scaling through the
     * count-based remainder template, with the SMS icon.
     */
    private void setWlanItemForSM(NumberFormat numberFormat, ReMainBean bean, FirstMarginViewHolder holder) {
        String total_flow_wlan_sm = context.getResources().getString(R.string.total_flow_wlan_sm);
        String surplus_article = context.getResources().getString(R.string.surplus_article);
        String usedStr = context.getResources().getString(R.string.used_online_hall);
        long total = Long.valueOf(bean.totalRes);
        long res = Long.valueOf(bean.usedRes);
        // Example: totalRes "50" and usedRes "20" put "50" in the total and "30" in the remainder.
        String s = String.format(total_flow_wlan_sm, String.valueOf(total));
        holder.mTotalResourceTv.setText(TextUtil.setTwoColor(s,
                13,
                s.length() - 2,
                context.getResources().getColor(R.color.home_text_color),
                (int) context.getResources().getDimension(R.dimen.sp20)));
        String s2 = String.format(surplus_article, String.valueOf(total - res));
        holder.mSurplusNumTv.setText(TextUtil.setTwoColor(s2,
                0,
                s2.length() - 2,
                context.getResources().getColor(R.color.home_text_color),
                (int) context.getResources().getDimension(R.dimen.sp20)));
        holder.mRoundProgressbar.setMax(Long.valueOf(bean.totalRes));
        holder.mRoundProgressbar.setProgress(Long.valueOf(bean.usedRes));
        numberFormat.setMaximumIntegerDigits(3);
        String usedRemainStr = numberFormat.format((float) res / (float) total);
        holder.mUsedProportionTv.setText(String.format(usedStr, usedRemainStr));
        holder.mSurplusTv.setText(context.getString(R.string.surplus_flow_wlan));
        holder.mResouceIv.setImageDrawable(context.getResources().getDrawable(R.drawable.online_hall_sms));
    }

    // 格式化小数
    private String getFormatDouble(double s) {
        // A new DecimalFormat is built on each call, and the pattern always prints two decimals,
        // so 2 becomes "2.00" and 0.5 becomes "0.50".
        DecimalFormat df = new DecimalFormat("0.00");
        // HALF_UP rounds ties away from zero, where DecimalFormat's default rounds ties to the
        // even neighbour.
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(s);
    }

}
