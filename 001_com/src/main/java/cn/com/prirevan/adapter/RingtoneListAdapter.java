/*
 * Backs a ListView with a list of RingtoneInfo, showing each row's name and singer with the icon
 * hidden. Every getView call also installs the list's click and long-click listeners. A click
 * opens RingtoneInfoActivity with the row's id, name, singer and tab id. It derives order and
 * active flags from the host RingtoneActivity's ringtone map. A long press is passed to the
 * fragment callback.
 */
package cn.com.prirevan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prirevan.R;
import cn.com.prirevan.activity.RingtoneActivity;
import cn.com.prirevan.activity.RingtoneInfoActivity;
import cn.com.prirevan.bean.resp.RingtoneInfo;
import cn.com.prirevan.fragment.RingtoneListFragment;

import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.util.HashMap;
import java.util.List;

public class RingtoneListAdapter extends BaseAdapter {
	
	private static final String TAG = "online.RingtoneListAdapter";

	private Context mContext;
	private List<RingtoneInfo> mList;
	private ListView listView;

	private RingtoneListFragment callback;

	public RingtoneListAdapter(Context context, ListView listview, List<RingtoneInfo> mList, RingtoneListFragment callback) {
		this.mContext = context;
		this.mList = mList;
		this.listView = listview;
		this.callback = callback;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows instead of failing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the list size is logged and yields null rather than throwing.
		if (mList != null && mList.size() > position)
			return mList.get(position);
		else
			LogF.d(TAG, "mList is null or size < position:" + position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
		// Recycled rows carry their ViewHolder2 in the view tag, so findViewById runs only when a
		// row is first inflated.
		if (convertView == null) {
			holder = new ViewHolder2();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ringtone_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.ringtone_name);
			holder.singerView = (TextView) convertView.findViewById(R.id.ringtone_singer);
			holder.iconView = (ImageView) convertView.findViewById(R.id.busi_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		// Unlike getItem, this indexes mList directly, so it relies on the ListView asking only
		// for positions below getCount.
		holder.nameView.setText(mList.get(position).getName());
		holder.singerView.setText(mList.get(position).getSinger());
		holder.iconView.setVisibility(View.GONE);

		// Each call replaces the previous listener. The inner position parameter shadows
		// getView's, so the clicked row, not the row being bound, is read at click time.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(mContext, RingtoneInfoActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// Tabs "0" and "1" log different analytics events. Any other tab id logs nothing
				// but still opens the detail screen.
				if ("0".equals(callback.mTabId)) {
					YoushuUtil.onEventVersionNewScan(mContext, "bus00000027");
				} else if ("1".equals(callback.mTabId)) {
					YoushuUtil.onEventVersionNewScan(mContext, "bus00000034");
				}

				i.putExtra("fragment_Id", callback.mTabId);
				i.putExtra("ringtoneId", mList.get(position).getRingtoneId());
				i.putExtra("name", mList.get(position).getName());
				i.putExtra("singer", mList.get(position).getSinger());

				// The cast requires the Context passed to the constructor to be a
				// RingtoneActivity. Any other Context type throws here before the null check is
				// reached.
				RingtoneActivity activity = (RingtoneActivity) mContext;
				if (activity != null) {
					HashMap<String, String> map = activity.getMyRingtoneMap();
					if (map != null) {

						// The map value for the ringtone id sets the flags. An absent or empty
						// value gives isOrder false and isActive false. "0" gives true and false.
						// Any other value, e.g. "5", gives true and true.
						String oriId = map.get(mList.get(position).getRingtoneId());
						if (TextUtils.isEmpty(oriId)) {
							i.putExtra("isOrder", false);
							i.putExtra("isActive", false);
						} else {
							if ("0".equals(oriId)) {// has order, but no set
								i.putExtra("isOrder", true);
								i.putExtra("isActive", false);
							} else {// belong to me and set
								i.putExtra("isOrder", true);
								i.putExtra("isActive", true);
							}
						}
						// The detail screen opens only when the map exists. A null map just logs.
						mContext.startActivity(i);
					} else {
						LogF.d(TAG, "map is null!");
					}
				} else {
					LogF.d(TAG, "activity is null!");
				}

			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning true consumes the long press, so onItemClick does not fire for the
				// same gesture.
				callback.onItemLongClick(mList.get(position).getName(), mList.get(position).getRingtoneId());
				return true;
			}
		});
		return convertView;
	}

	public static class ViewHolder2 {
		public TextView nameView;
		public TextView singerView;
		public ImageView iconView;
	}
}
