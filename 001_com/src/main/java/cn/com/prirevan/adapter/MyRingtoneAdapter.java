/*
 * Lists ringtones with their name and singer, and opens a detail screen when one is tapped. source
 * decides how a row looks: 1 shows the icon, 2 hides both the singer and the icon. Every getView
 * call installs a new item click listener on the ListView. The listener turns the clicked list
 * position into an index into mList by subtracting the header views. It then starts
 * RingtoneInfoActivity with that ringtone's id, name and singer, plus fixed order and active
 * flags, and reports an event.
 */
package cn.com.prirevan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prirevan.R;
import cn.com.prirevan.activity.RingtoneInfoActivity;
import cn.com.prirevan.bean.resp.RingtoneInfo;

import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.util.List;

public class MyRingtoneAdapter extends BaseAdapter{
    private static final String TAG = "online.SectionedBaseAdapter";

    private Context mContext;
    private List<RingtoneInfo> mList;
    /**
     * The ListView is kept so that getView can register the item click listener and the listener
     * can read the header count.
     */
    private ListView listView;
    /**
     * 1 or 2 selects which row views are visible and the isActive extra. Other values change
     * neither.
     */
    private int source;

    public MyRingtoneAdapter(Context context, ListView listView,List<RingtoneInfo> list, int source){
        this.mContext = context;
        this.mList = list;
        this.listView = listView;
        this.source = source;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RingtoneViewHolder holder = null;
        // Rows are inflated only when no recycled view is passed in. The holder is kept in the
        // view's tag for reuse.
        if (convertView == null){

            holder = new RingtoneViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ringtone_list_item,null);

            holder.nameText = (TextView) convertView.findViewById(R.id.ringtone_name);
            holder.singerText = (TextView) convertView.findViewById(R.id.ringtone_singer);
            holder.iconView = (ImageView) convertView.findViewById(R.id.busi_icon);

            convertView.setTag(holder);
        }else{
            holder = (RingtoneViewHolder) convertView.getTag();
        }
        // mList is not null here, because getView runs only for positions below getCount.
        holder.nameText.setText(mList.get(position).getName());
        holder.singerText.setText(mList.get(position).getSinger());

        // Visibility is set on every bind because recycled rows keep whatever was set last.
        if (source == 1){
            //暂时不显示歌手
            holder.singerText.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.VISIBLE);
        }else if (source == 2){
            holder.singerText.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.GONE);
        }

        // Each bind replaces the ListView's single item click listener with an equal one, so the
        // listener set last handles every tap.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                int relPosition = 0;
                // Positions from the ListView include header rows. With one header, a tap on
                // position 3 opens mList.get(2).
                relPosition= position - listView.getHeaderViewsCount();
                boolean isActive = false;

                if (source ==1 ){
                    // source 1 sends isActive true; source 2 and any other value leave it false.
                    isActive = true;
                } else if (source == 2){
                    isActive = false;
                }
                Intent intent = new Intent(mContext, RingtoneInfoActivity.class);
                // NEW_TASK lets startActivity work when mContext is not an Activity, for example
                // an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ringtoneId", mList.get(relPosition).getRingtoneId());
                intent.putExtra("name", mList.get(relPosition).getName());
                intent.putExtra("singer", mList.get(relPosition).getSinger());
                intent.putExtra("isOrder", true);
                intent.putExtra("isActive", isActive);

                mContext.startActivity(intent);

                YoushuUtil.onEventVersionNewScan(mContext,"bus00000041");
            }
        });


        return convertView;
    }

    public static class RingtoneViewHolder{
        public TextView nameText,singerText;
        public ImageView iconView;
    }
}
