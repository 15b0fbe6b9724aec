/*
 * Fills list rows with the remaining resources of an account, and each row can be expanded to show
 * details. The constructor takes the entry list out of a ResourcesReMainALL. getView turns each
 * entry's unit code into a label: codes "03" to "05" also rescale the value in steps of 1024 and
 * format it. getView then builds a detail text from the entry's ResInfo plans, picks an icon and
 * extra text by resource code, and draws a usage progress bar. Tapping a row flips the entry's own
 * show flag, redraws the list and reports an event. getView reads that flag again on every bind,
 * so the expanded state is kept on the data and not on the recycled row views.
 */
package cn.com.prirevan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.prirevan.R;
import cn.com.prirevan.bean.resp.ResInfo;
import cn.com.prirevan.bean.resp.ResMainInfo;
import cn.com.prirevan.bean.resp.ResourcesReMainALL;

import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.util.List;
import java.util.Locale;

public class MarginAdapter extends BaseAdapter{

    private static final String TAG = "online.MarginAdapter";
    /**
     * Icons for resource codes 1 to 5, where code n uses index n-1. Their order must match the
     * order of mResExt.
     */
    private int[] mIcon = {R.drawable.online_talk_margin,R.drawable.online_sms_margin,R.drawable.online_mms_margin,
            R.drawable.online_gprs_margin,R.drawable.online_wlan_margin};
    /**
     * Extra text that the caller supplies. It is appended to the details and indexed like mIcon,
     * so for codes 1 to 5 getView reads indices 0 to 4.
     */
    private String[] mResExt;

    private Context mContext;
    /**
     * Stays null when the constructor is given a null container. getCount then reports 0 rows.
     */
    private List<ResMainInfo> mList;
    /**
     * Only the inner list of the container is kept. resExt is stored as it is passed in.
     */
    public MarginAdapter(Context context,ResourcesReMainALL list,String[] resExt){
        this.mContext = context;
        if (list != null){
            this.mList = list.getResourcesReMain();
        }else {
            LogF.d(TAG,"list is null!");
        }
        this.mResExt = resExt;
    }

    @Override
    public int getCount() {
        // A missing list gives 0, so the ListView asks for no rows and getView is never called.
        if (mList != null){
            return mList.size();
        }
        LogF.d(TAG,"mList is null!");
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (mList != null){
            return mList.get(position);
        }
        LogF.d(TAG,"mList is null!");
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 当某个条目被点击的时候，让内部的细节内容显示出来
    */
    private void onClickItem(int position){
        // changeShow flips the entry's expanded flag. The redraw that follows rebinds every
        // visible row, and getView sets the arrow and detail visibility from isShowExtern.
        if (mList != null && mList.get(position) != null){
            mList.get(position).changeShow();
        }else {
            LogF.d(TAG,"mList is null!");
        }
        notifyDataSetChanged();

        /** 上报友数***/
        if (mList != null && mList.get(position) != null && mList.get(position).isShowExtern()){//展开了详细信息
            // The event is chosen by the state after the toggle. A row that is now expanded
            // reports bus00000021. Anything else, including a null entry, reports bus00000022.
            YoushuUtil.onEventVersionNewScan(mContext,"bus00000021");
        }else {//收起了详细信息
            YoushuUtil.onEventVersionNewScan(mContext,"bus00000022");
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MarginViewHolder holder = null ;

        // Standard view holder reuse: a row is inflated only when the ListView has no recycled
        // view to offer. Otherwise the holder saved in the tag is reused.
        if (convertView == null){
            holder = new MarginViewHolder();
            // The layout is inflated without a parent, so its root layout params are not applied
            // against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_margin_item,null);

            holder.itemLayout = convertView.findViewById(R.id.itemLayout_margin);
            holder.iconView = (ImageView) convertView.findViewById(R.id.margin_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.margin_name);
            holder.countText = (TextView) convertView.findViewById(R.id.sourse_count);
            holder.unitText = (TextView) convertView.findViewById(R.id.unit);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.margin_pb);
            holder.detailsArrow = (ImageView) convertView.findViewById(R.id.margin_details);
            holder.detailImage = (ImageView) convertView.findViewById(R.id.view_img);
            holder.detailImage1 = (ImageView) convertView.findViewById(R.id.view_img1);
            holder.detailsText = (TextView) convertView.findViewById(R.id.tv_details);
            holder.progressText = (TextView) convertView.findViewById(R.id.text_pb);

            // Storing the holder in the tag is what lets the else branch below get it back without
            // calling findViewById again.
            convertView.setTag(holder);
        }else {
            holder = (MarginViewHolder) convertView.getTag();
        }
        // mList is not null here, because getView runs only for positions below getCount, which is
        // 0 when mList is null.
        ResMainInfo info = mList.get(position);
        if (info == null){
            LogF.d(TAG,"该条info数据对象为空");
        }else {
            // res is the text shown as the remaining amount. Codes "01", "02" and unknown codes
            // show it unchanged; codes "03" to "05" replace it with a converted number. For those
            // codes the string must parse as a float.
            String res = info.getRemainRes();
            LogF.d(TAG,"总流量："+res);
            String unit  = info.getUnit();
            // 若unit是分钟01
            if ("01".equals(unit)){
                // A unit code the chain does not match is shown as the raw code text.
                unit = "分钟";
                // 若unit是条数02
            }else if ("02".equals(unit)){
                unit = "条";
                // 若unit是流量03
            }else if ("03".equals(unit)){
                /**
                 * 这里将对应unit== 03的流量进行单位转换
                 * eg：18395KB->17.96MB  1334.2KB->1.30MB
                 */
                Float allRes = Float.valueOf(res);
                // 既定unit=KB
                unit = "KB";
                // 若流量值 大于 1024，则转MB,
                if(allRes >= 1024){
                    // Worked example for KB: 18395 is at least 1024, so it becomes 17.964 MB. That
                    // is below 1024, so it stays MB and shows as "17.96". A second division
                    // happens only when the KB value is at least 1048576.
                    allRes = allRes/1024;
                    unit = "MB";
                    // 若流量值 大于 1024，则转GB
                    if (allRes >= 1024){
                        allRes = allRes/1024;
                        unit = "GB";
                    }
                }

                // 若此是整数，则
                if (allRes.floatValue()== allRes.intValue()){
                    // 转成int
                    res = String.valueOf(allRes.intValue());
                }else{
                    // This runs only for non-whole values. Locale.CHINA gives a dot as decimal
                    // separator, and %.2f rounds to two places. For example 1334.2 KB / 1024 =
                    // 1.3029, which shows as "1.30" MB. A whole result such as 2048 KB gives 2.0,
                    // and the branch above shows it as "2".
                    res = String.format(Locale.CHINA,"%.2f",allRes);
                }

                // 若unit==04,则为MB
            }else if ("04".equals(unit)){
                // eg:当流量值为1334.2M时，显示1.30GB
                Float allRes = Float.valueOf(res);
                // 既定unit=MB
                unit = "MB";
                // 若流量值大于1024，则转为GB
                if (allRes >= 1024){
                    // MB values scale only once. For example 2048 MB gives 2.0 GB, which shows as
                    // "2" next to GB.
                    allRes = allRes/1024;
                    unit = "GB";
                }

                // 若此是整数，则
                if (allRes.floatValue()== allRes.intValue()){
                    // 转成int
                    res = String.valueOf(allRes.intValue());
                }else{
                    res = String.format(Locale.CHINA,"%.2f",allRes);
                }
                // 若unit==05,则为GB
            }else if ("05".equals(unit)){
                // eg:当流量值为1334.2G时，显示1334.20GB
                Float allRes = Float.valueOf(res);
                // 若此是整数，则
                if (allRes.floatValue()== allRes.intValue()){
                    // 转成int
                    res = String.valueOf(allRes.intValue());
                }else{
                    // GB values are never divided; only the same integer-or-two-decimal formatting
                    // is applied.
                    res = String.format(Locale.CHINA,"%.2f",allRes);
                }
                // The label is set after formatting because the value needs no scaling.
                unit = "GB";
            }

            // desc collects one line per ResInfo plan, each ending in a newline. The last newline
            // is handled after the icon switch.
            String desc  = "";
            // getResInfos() is called again on every pass and must not return null.
            for ( int i = 0;i < info.getResInfos().size(); i++){
                ResInfo resInfo = info.getResInfos().get(i);
                // The used and total strings of each plan are converted on their own. They can end
                // up in different units, for example used 512 KB shows "512KB" while total 2048 KB
                // shows "2MB".
                String usedRes = resInfo.getUsedRes();
                String totalRes = resInfo.getTotalRes();
                String resUnit = resInfo.getUnit();
                String usedUnit = null;
                String totalUnit = null;
                // 若resUnit是分钟01
                if ("01".equals(resUnit)){
                    usedUnit = "分钟";
                    totalUnit = "分钟";
                    // 若resUnit是条数02
                }else if ("02".equals(resUnit)){
                    usedUnit = "条";
                    totalUnit = "条";
                    // 若resUnit是流量03
                }else if ("03".equals(resUnit)){
                    /**
                     * 这里将对应unit== 03的流量进行单位转换
                     * eg：18395KB->17.96MB  1334.2KB->1.30MB
                     */
                    Float allRes = Float.valueOf(usedRes);
                    // 既定unit=KB
                    usedUnit = "KB";
                    // 若流量值 大于 1024，则转MB,
                    if(allRes >= 1024){
                        // Same two-step KB scaling as for the remaining amount, applied here to
                        // the used value.
                        allRes = allRes/1024;
                        usedUnit = "MB";
                        // 若流量值 大于 1024，则转GB
                        if (allRes >= 1024){
                            allRes = allRes/1024;
                            usedUnit = "GB";
                        }
                    }
                    // 若此是整数，则
                    if (allRes.floatValue()== allRes.intValue()){
                        // 转成int
                        usedRes = String.valueOf(allRes.intValue());
                    }else{
                        usedRes = String.format(Locale.CHINA,"%.2f",allRes);
                    }

                    /** 第二条流量单位解析 **/
                    Float totalUse = Float.valueOf(totalRes);
                    // 既定unit=KB
                    totalUnit = "KB";
                    // 若流量值 大于 1024，则转MB,
                    if(totalUse >= 1024){
                        // The total is scaled separately from the used value. Its label can
                        // therefore differ from usedUnit.
                        totalUse = totalUse/1024;
                        totalUnit = "MB";
                        // 若流量值 大于 1024，则转GB
                        if (totalUse >= 1024){
                            totalUse = totalUse/1024;
                            totalUnit = "GB";
                        }
                    }
                    // 若此是整数，则
                    if (totalUse.floatValue()== totalUse.intValue()){
                        // 转成int
                        totalRes = String.valueOf(totalUse.intValue());
                    }else{
                        totalRes = String.format(Locale.CHINA,"%.2f",totalUse);
                    }

                    // 若resUnit==04,则为MB
                }else if ("04".equals(resUnit)){
                    // The used value is scaled once, from MB to GB. For example 1536 MB becomes
                    // 1.5, shown as "1.50" GB.
                    Float allRes = Float.valueOf(usedRes);
                    // 既定unit=MB
                    usedUnit = "MB";
                    // 若流量值大于1024，则转为GB
                    if (allRes >= 1024){
                        allRes = allRes/1024;
                        usedUnit = "GB";
                    }

                    // 若此是整数，则
                    if (allRes.floatValue()== allRes.intValue()){
                        // 转成int
                        usedRes = String.valueOf(allRes.intValue());
                    }else{
                        usedRes = String.format(Locale.CHINA,"%.2f",allRes);
                    }

                    /** 第二条流量单位解析 **/
                    Float totalUse = Float.valueOf(totalRes);
                    // 既定unit=MB
                    totalUnit = "MB";
                    // 若流量值大于1024，则转为GB
                    if (totalUse >= 1024){
                        totalUse = totalUse/1024;
                        totalUnit = "GB";
                    }

                    // 若此是整数，则
                    if (totalUse.floatValue()== totalUse.intValue()){
                        // 转成int
                        totalRes = String.valueOf(totalUse.intValue());
                    }else{
                        totalRes = String.format(Locale.CHINA,"%.2f",totalUse);
                    }

                    // 若resUnit==05,则为GB
                }else if ("05".equals(resUnit)){
                    // eg:当流量值为1334.2G时，显示1334.20GB
                    Float allRes = Float.valueOf(usedRes);
                    // 若此是整数，则
                    if (allRes.floatValue()== allRes.intValue()){
                        // 转成int
                        usedRes = String.valueOf(allRes.intValue());
                    }else{
                        usedRes = String.format(Locale.CHINA,"%.2f",allRes);
                    }
                    Float totalUse = Float.valueOf(totalRes);
                    // 若此是整数，则
                    if (totalUse.floatValue()== totalUse.intValue()){
                        totalRes = String.valueOf(totalUse.intValue());
                    }else{
                        totalRes = String.format(Locale.CHINA,"%.2f",totalUse);
                    }
                    // Both labels are set after formatting, because code "05" values are already
                    // in GB.
                    totalUnit = "GB";
                    usedUnit = "GB";
                }

                // Each plan produces one line: the trimmed plan name, then "已使用：", then used value
                // and unit, a slash, total value and unit. For example, a plan named "A" with used
                // 512 KB and total 2048 KB gives the line "A已使用：512KB/2MB".
                String mDesc = resInfo.getPlanName().trim() + "已使用："+ usedRes + usedUnit + "/" + totalRes + totalUnit + "\n";
                desc = desc + mDesc;
            }

            String name = info.getResourcesName();
            // A missing name or resource code makes getView return the row before any of its views
            // are set.
            if (name == null || info.getResourcesCode() == null || holder == null){
                return convertView;
            }

            // The code must be numeric. Values outside 1 to 5 leave the icon as the layout or
            // recycled row had it and keep ext empty.
            int code = Integer.parseInt(info.getResourcesCode());
            String ext = "";
            switch (code){
                case 1:
                    holder.iconView.setImageResource(mIcon[0]);
                    ext = mResExt[0];
                    break ;
                case 2:
                    holder.iconView.setImageResource(mIcon[1]);
                    ext = mResExt[1];
                    break ;
                case 3:
                    holder.iconView.setImageResource(mIcon[2]);
                    ext = mResExt[2];
                    break ;
                case 4:
                    holder.iconView.setImageResource(mIcon[3]);
                    ext = mResExt[3];
                    break ;
                case 5:
                    holder.iconView.setImageResource(mIcon[4]);
                    ext = mResExt[4];
                    break ;
            }

            // When extra text exists it follows straight after the last plan line's newline.
            // Otherwise that trailing newline is cut, so the details do not end with a blank line.
            if(!TextUtils.isEmpty(ext)){
                desc = desc + ext;
            }else if(desc.endsWith("\n")){
                // 去掉末尾的换行符
                desc = desc.substring(0,desc.length()-1);
            }
            // The name is shown with the text "资源" removed.
            holder.nameText.setText(name.replace("资源",""));
            holder.countText.setText(info.getRemainRes());
            // This second setText overrides the first, so the count view shows the converted res
            // and not the raw remaining value.
            holder.countText.setText(res);
            holder.unitText.setText(unit);
            // Progress uses the raw used and total strings, not the converted ones, so both must
            // parse as long. Multiplying by 100 before dividing keeps integer precision. For
            // example, used 300 and total 1000 give 30000 / 1000 = 30, and used 1 of 3 gives 33
            // after truncation.
            int progress = (int) ((Long.parseLong(info.getUsedRes())*100)/Long.parseLong(info.getTotalRes()));
            holder.progressBar.setProgress(progress);
            holder.progressText.setText("已使用"+progress+"%");
            holder.detailsText.setText(desc);

            // A new listener is set on every bind so that a recycled row toggles the entry at its
            // current position, not the one it was first created for.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem(position);
                }
            });

            // The row is redrawn from the entry's flag on every bind, which keeps recycled rows
            // consistent with the data.
            if (info.isShowExtern()){//应该展开每项的详细情况
                holder.detailsArrow.setImageResource(R.drawable.online_top);
                holder.detailsText.setVisibility(View.VISIBLE);
                holder.detailImage.setVisibility(View.VISIBLE);
                holder.detailImage1.setVisibility(View.VISIBLE);
            }else { //收起每项的详细情况
                holder.detailsArrow.setImageResource(R.drawable.online_right);
                holder.detailsText.setVisibility(View.GONE);
                holder.detailImage.setVisibility(View.GONE);
                holder.detailImage1.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * One holder per inflated row, caching every view that getView writes to.
     */
    private static class MarginViewHolder{
        public View itemLayout;//布局item
        public ImageView iconView;//套餐图标
        public TextView nameText;//套餐名称
        public ProgressBar progressBar;//进度条
        private TextView detailsText;//套餐说明
        private TextView countText;//资源总数
        private TextView unitText;//资源单位
        private ImageView detailsArrow;

        private ImageView detailImage,detailImage1;
        private TextView progressText;
    }
}
