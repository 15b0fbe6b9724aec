/*
 * Shows the downloaded expression packs, leaving out any entry whose bundletype is 1, and switches
 * each row between a rank handle and an action button depending on drag mode. setData filters the
 * list, shows or hides the empty-state text, refreshes and then resizes the host ListView. A row's
 * button asks EmPkgMangerLogic to delete the pack locally. Only when that succeeds does the
 * adapter mark the pack as not downloaded in PackDetailLogic's shared map, log the event, tell the
 * OnRemoveListener and drop the row.
 */
package cn.com.fennetec.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.fennetec.shop.EmShopApp;
import cn.com.fennetec.shop.R;
import cn.com.fennetec.shop.bean.ExpressionInfoBean;
import cn.com.fennetec.shop.logic.EmPkgMangerLogic;
import cn.com.fennetec.shop.logic.PackDetailLogic;
import cn.com.fennetec.shop.utils.Utility;

import com.welravio.rcs.util.YoushuUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

/**
 *
 * 类说明：已下载的包DragList适配器<br>
 */
public class DragListAdapter extends BaseAdapter {

	private static final String TAG = "DragListAdapter";
	public boolean isHidden;

	/* 仓库源文件list */
	private List<ExpressionInfoBean> list;
	private Context context;
	private ImageLoader mImageLoader;
	/**
	 * getView reads this to choose the row layout. Writing the public field directly skips the
	 * notifyDataSetChanged that setDragAndDropEnabled performs, so rows already on screen keep
	 * their old layout.
	 */
	public boolean dragAndDropEnabled;
	private TextView mRank;
	private TextView mNoExpression;
	private ListView listView;
	private PackDetailLogic  mPackDetailLogic;

	/**
	 * The rank view is disabled and the empty-state text shown when the last row is removed. The
	 * ListView is re-measured after every data change, because its height is set from its
	 * children.
	 */
	public DragListAdapter(Context context, TextView rank,TextView noExpression,ListView listView) {
		this.context = context;
		this.mRank = rank;
		this.mNoExpression = noExpression;
		this.listView=listView;
		mImageLoader = ImageLoader.getInstance();
		mPackDetailLogic=PackDetailLogic.getInstance();
	}

	private OnRemoveListener mOnRemoveListener;

	public void setOnRemoveListener(OnRemoveListener onRemoveListener) {
		mOnRemoveListener = onRemoveListener;
	}

	/**
	 * The caller's list is filtered in place and then kept by reference, so the caller sees the
	 * removals and later row removals too; a null list is stored and counts as empty.
	 */
	public void setData(List<ExpressionInfoBean> list) {
		if (list != null) {
		// The loop walks backwards so a removal does not shift entries still to be checked; for
		// types [0, 1, 1], i=2 and i=1 are removed and [0] remains, whereas a forward loop would
		// skip the second 1.
		for (int i = list.size()-1; i >= 0; i--) {
			if(list.get(i).getBundletype()==1){
				list.remove(i);
			}
		}
		}
		this.list = list;
		if(mNoExpression!=null){
		if (list == null || list.size() == 0) {
			mNoExpression.setVisibility(View.VISIBLE);
		} else {
			mNoExpression.setVisibility(View.GONE);
		}
		}
		// The adapter is refreshed before the height is recalculated, so the measurement sees the
		// new row count.
		notifyDataSetChanged();
		Utility.setListViewHeightBasedOnChildren(listView);
	}

	/**
	 * Sets whether drag-and-drop is enabled.
	 */
	public void setDragAndDropEnabled(boolean dragAndDropEnabled) {
		this.dragAndDropEnabled = dragAndDropEnabled;
		notifyDataSetChanged();
	}

	public boolean isDragAndDropEnabled() {
		return dragAndDropEnabled;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.emshop_drag_list_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_em_icon);
			holder.title = (TextView) convertView.findViewById(R.id.tv_em_title);
			holder.sound = (ImageView) convertView.findViewById(R.id.iv_em_sound);
			holder.content = (TextView) convertView.findViewById(R.id.tv_em_content);
			holder.btn = (Button) convertView.findViewById(R.id.btn_em);
			holder.rank = (ImageView) convertView.findViewById(R.id.iv_em);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ExpressionInfoBean info = list.get(position);
		// The label says "移除" for installed packs and uses the download string otherwise, but the
		// click handler below always tries a local removal.
		holder.btn.setText(info.isInstall()?"移除":context.getString(R.string.download1));
		holder.sound.setVisibility(info.getBundletype()==1?View.VISIBLE:View.GONE);
		if (dragAndDropEnabled) {
			holder.rank.setVisibility(View.VISIBLE);
			holder.btn.setVisibility(View.GONE);
		} else {
			holder.rank.setVisibility(View.GONE);
			holder.btn.setVisibility(View.VISIBLE);
		}
		String thumb = info.getThumb();

		if (info.getIcon() !=null) {
			String uriLocalImgExp = ImageDownloader.Scheme.FILE.wrap(info.getIcon());
			mImageLoader.displayImage(uriLocalImgExp, holder.icon,EmShopApp.getInstace().options);
		} else if (thumb != null) {
			mImageLoader.displayImage(thumb, holder.icon,EmShopApp.getInstace().options);
		}
		if(info.getTitle()!=null){
			holder.title.setText(info.getTitle());
		}
		if(info.getSubtitle()!=null){
			holder.content.setText(info.getSubtitle());
		}
		// A new listener is created on every bind, so it captures this row's info and position
		// rather than those of an earlier row that used the same view.
		holder.btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Nothing changes in the UI or the shared map unless the local removal reports
				// success.
				if (info!=null && EmPkgMangerLogic.getInstance().removeLocalEmPkgs(info.getIdname())) {
					String iDname = info.getIdname();
					mPackDetailLogic.getDownloadedsMap().put(iDname, false);
					YoushuUtil.onEventVersionNew(v.getContext(), "exp", "000049");
					if (mOnRemoveListener != null) {
						mOnRemoveListener.onRemove(iDname);
					}
					//从list中移除自己
					if(position>=0&&position<list.size()){
						list.remove(position);
					}
					if (list.size() == 0) {
						mRank.setEnabled(false);
						mNoExpression.setVisibility(View.VISIBLE);
					}
					// Refreshing rebinds every visible row, which gives the remaining buttons
					// their new positions.
					notifyDataSetChanged();
					Utility.setListViewHeightBasedOnChildren(listView);
				}
			}
		});
	
		holder.content.setTag(position);
		
		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	/**
	 * Called with the removed pack's idname after a successful local removal and before the row
	 * leaves the list.
	 */
	public static interface OnRemoveListener {
		public void onRemove(String idname);
	}

	private static class ViewHolder {

		public ImageView icon;
		public TextView title, content;
		public Button btn;
		public ImageView rank;
		public ImageView sound;
	}

}
