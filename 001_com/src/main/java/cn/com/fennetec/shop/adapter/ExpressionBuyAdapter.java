/*
 * Lists purchased expression packs in pages of 10 rows, and shows for each row whether its pack
 * can be downloaded, is waiting, is in progress or has failed. Row state comes from
 * PackDetailLogic's shared map, looked up by idname. An authorization state code is read first,
 * then a result code, then a download state, and each combination sets which of the download text,
 * spinner and progress layout is visible and whether the row is clickable. Each cell owns one
 * reusable OnClick holding the row's holder, idname and download bean. A click either retries a
 * failed download through doDownLoadPack or checks storage and requests authorization through
 * getPackAuth.
 */
package cn.com.fennetec.shop.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.fennetec.shop.EmShopApp;
import cn.com.fennetec.shop.R;
import cn.com.fennetec.shop.bean.DownLoadInfoBean;
import cn.com.fennetec.shop.bean.ExpressionBuyRecordBean;
import cn.com.fennetec.shop.logic.PackDetailLogic;
import cn.com.fennetec.shop.utils.Utility;
import cn.com.fennetec.shop.utils.em.AndroidUtil;
import cn.com.fennetec.shop.view.AlertDialogF;
import cn.com.fennetec.shop.view.LineProgressBar;

import com.welravio.rcs.util.YoushuUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 已购表情包界面的adapter
 */
public class ExpressionBuyAdapter extends BaseAdapter {
	private Context mContext;
	private ImageLoader mImageLoader;
	private List<ExpressionBuyRecordBean> mBuyList;
	private ListView listView;
	private PackDetailLogic  mPackDetailLogic;
	private TextView mOtherNoExpression;
	
	//加载更多
    private int loadedCount = 10;
	/**
	 * This constructor leaves the ListView and the empty-state view null, so setData skips the
	 * empty-state toggle.
	 */
	public ExpressionBuyAdapter(Context context) {
		mContext = context;
		mImageLoader = ImageLoader.getInstance();
		mPackDetailLogic=PackDetailLogic.getInstance();
	}
	
	public ExpressionBuyAdapter(Context context,TextView nodata,ListView listView) {
		mContext = context;
		this.listView=listView;
		mImageLoader = ImageLoader.getInstance();
		mPackDetailLogic=PackDetailLogic.getInstance();
		mOtherNoExpression=nodata;
	}
	
	/**
	 * The empty-state view is toggled even for a null list, but a null list is otherwise ignored,
	 * so the previous rows stay in place.
	 */
	public void setData(List<ExpressionBuyRecordBean> buyList) {
		if(mOtherNoExpression!=null){
		if (buyList == null || buyList.size() == 0) {
			mOtherNoExpression.setVisibility(View.VISIBLE);
		} else {
			mOtherNoExpression.setVisibility(View.GONE);
		}
		}
		if (buyList != null) {
			mBuyList = buyList;
			notifyDataSetChanged();
			Utility.setListViewHeightBasedOnChildren(listView);
		}
	}
	
	//加载更多
	public void loadMore() {
		// With 25 purchases, successive calls raise loadedCount from 10 to 20 and then to 30.
		// getCount then returns min(25, 30) = 25, and later calls do nothing because 25 is not
		// greater than 30.
		if(getTotalCount() > loadedCount) {
			Log.d("EmShop", "loadMore");
            loadedCount += 10;
            notifyDataSetChanged();
			Utility.setListViewHeightBasedOnChildren(listView);
		}
	}
	
	//判断是否有更多数据可用于加载
	public boolean hasMore() {
		
		// This is true while fewer rows are shown than the list holds; with 25 entries it is true
		// at 10 and 20, and false from 30.
		boolean flag = getTotalCount() > loadedCount;
		return flag;
	}
	
	/**
	 * Counts every purchase regardless of paging, unlike getCount.
	 */
	public int getTotalCount(){
		return mBuyList != null ? mBuyList.size() : 0;
	}
	
	@Override
	public int getCount() {
		//由于分页加载，在loadedCount未设置的情况下getCount默认为10
		return Math.min(getTotalCount(), loadedCount);
	}

	@Override
	public Object getItem(int position) {
		return mBuyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		OnClick onclick=null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.emshop_buy_recode_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_em_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_em_name);
			holder.date = (TextView) convertView.findViewById(R.id.tv_em_date);
			holder.em_download = (TextView) convertView.findViewById(R.id.em_download);
			holder.mSound = (ImageView) convertView.findViewById(R.id.iv_em_sound);
			
			holder.em_download_layout = (LinearLayout) convertView.findViewById(R.id.em_download_layout);
			holder.em_progressbar = (ProgressBar) convertView.findViewById(R.id.tv_em_progressbar);
			holder.em_progress_layout=(LinearLayout) convertView.findViewById(R.id.fl_progress);
			holder.tv_em_progressbar =(LineProgressBar) convertView.findViewById(R.id.em_progressbar);
			holder.em_download_stop=(ImageView) convertView.findViewById(R.id.em_download_stop);
			holder.em_download_fail=(ImageView) convertView.findViewById(R.id.em_download_fail);
			// The click listener is created once per inflated row and stored under a keyed tag, so
			// recycled rows reuse it and getView only refreshes its holder, idname and bean.
			onclick =new OnClick();
			holder.em_download_layout.setOnClickListener(onclick);
			
			convertView.setTag(R.id.em_download_layout, onclick);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			onclick=(OnClick) convertView.getTag(R.id.em_download_layout);
			 // On reuse, the stop icon is shown again and the failure icon hidden, because state 5
			 // below flips both and a recycled row would otherwise keep the failure look. OnClick
			 // also uses that icon to decide whether to retry.
			 holder.em_download_stop.setVisibility(View.VISIBLE);
		     holder.em_download_fail.setVisibility(View.GONE);
		}
		
		if (mBuyList != null && mBuyList.size() > 0) {
			ExpressionBuyRecordBean expressionBuyRecordBean = mBuyList.get(position);
			if (expressionBuyRecordBean != null) {
				//设置name
				holder.name.setText(expressionBuyRecordBean.getTitle());
				//设置date
				String optime = expressionBuyRecordBean.getOptime();
				if (optime != null) {
					// Dots in the purchase time are turned into dashes, e.g. "a.b.c" becomes
					// "a-b-c".
					holder.date.setText("购买时间："+optime.replace(".", "-"));
				} else {
					holder.date.setText("购买时间："+optime);
				}
				//设置em_download
				String permission = expressionBuyRecordBean.getPermission();
				if (permission == null) {
					holder.em_download.setText(mContext.getString(R.string.download1));
				} else {
					holder.em_download.setText(permission);
				}
				//设置icon
				String thumb = expressionBuyRecordBean.getThumb();
				if (thumb != null) {
					mImageLoader.displayImage(thumb, holder.icon,EmShopApp.getInstace().options);
				}
				//sound
				int bundletype=expressionBuyRecordBean.getBundletype();
				holder.mSound.setVisibility(bundletype==1?View.VISIBLE:View.GONE);
				onclick.setHolder(holder);
				String idname = mBuyList.get(position).getIdname();
				onclick.setIdName(idname);
				holder.em_download_layout.setTag(idname);
				// A pack with no entry in the shared map is treated as not yet requested and
				// offered for download.
				DownLoadInfoBean downbean = mPackDetailLogic.getEmMap().get(idname);
				onclick.setDownloadBeam(downbean);
				if(downbean==null){//显示 在这里应该显示下载
					holder.em_download.setVisibility(View.VISIBLE);
					holder.em_progressbar.setVisibility(View.GONE);
					holder.em_progress_layout.setVisibility(View.GONE);
					holder.em_download_layout.setClickable(true);
				} else {
					// The branches are picked only from the codes stored in the bean; the meaning
					// of each number is not defined in this adapter, so each case is read by the
					// UI it produces.
					switch (downbean.getAUCstateCode()) {
					case 0:
						holder.em_download.setVisibility(View.VISIBLE);
						holder.em_progressbar.setVisibility(View.GONE);
						holder.em_progress_layout.setVisibility(View.GONE);
						holder.em_download.setText(mContext.getString(R.string.download1));
						holder.em_download_layout.setClickable(true);
						break;
					// This is the same spinner, no-click layout that OnClick sets right before
					// calling getPackAuth.
					case 1:
						holder.em_download.setVisibility(View.GONE);
						holder.em_progressbar.setVisibility(View.VISIBLE);
						holder.em_progress_layout.setVisibility(View.GONE);
						holder.em_download_layout.setClickable(false);
						break;
					case 2:
						// A non-zero result code falls to the else branch, which offers the
						// download again as in state 0.
						if (downbean.getAUCresultCode() == 0) {
							switch (downbean.getDownloadState()) {
							case 0://隐藏点击才下载
								holder.em_download.setVisibility(View.VISIBLE);
								holder.em_progressbar.setVisibility(View.GONE);
								holder.em_progress_layout.setVisibility(View.GONE);
								holder.em_download_layout.setClickable(true);
								break;
							case 1:
								holder.em_download.setVisibility(View.VISIBLE);
								holder.em_progressbar.setVisibility(View.GONE);
								holder.em_progress_layout.setVisibility(View.GONE);
								// This shows the waiting label and blocks clicks until the state
								// changes and the row is rebound.
								holder.em_download.setText(mContext.getString(R.string.em_download_wait));
								holder.em_download_layout.setClickable(false);
								break;
							case 2:
							// States 2 and 3 show the progress layout and make the row unclickable.
							case 3:
								holder.em_download.setVisibility(View.GONE);
								holder.em_progressbar.setVisibility(View.GONE);
								holder.em_progress_layout.setVisibility(View.VISIBLE);
								holder.em_download_layout.setClickable(false);
								break;
							case 4:
								holder.em_download.setVisibility(View.GONE);
								holder.em_progressbar.setVisibility(View.GONE);
								holder.em_progress_layout.setVisibility(View.VISIBLE);
								holder.em_download_layout.setClickable(false); 
								break;
							case 5:	
								holder.em_download.setVisibility(View.GONE);
								holder.em_progressbar.setVisibility(View.GONE);
								holder.em_progress_layout.setVisibility(View.VISIBLE);
								// Only this state shows the failure icon, restores the last
								// progress value and makes the row clickable again, which routes
								// the next click to the retry path.
								holder.em_download_fail.setVisibility(View.VISIBLE);
								holder.em_download_stop.setVisibility(View.GONE);
								holder.tv_em_progressbar.setProgress(downbean.getDownloadprogress());
								holder.em_download_layout.setClickable(true);
							// State 5 has no break and falls into default, which only breaks.
							default:
								break;
							}
						} else {//应该显示的是下载
							holder.em_download.setVisibility(View.VISIBLE);
							holder.em_progressbar.setVisibility(View.GONE);
							holder.em_progress_layout.setVisibility(View.GONE);
							holder.em_download.setText(mContext.getString(R.string.download1));
							holder.em_download_layout.setClickable(true);
						}
						break;
					default:
						break;
					}
					
				}
				}
			}
			
		return convertView;
	}

	/**
	 * One instance per cell view; its fields are overwritten on every bind, so they always
	 * describe the row the cell shows now.
	 */
	class OnClick implements View.OnClickListener{
		private ViewHolder holder;
		private String idname;
		private DownLoadInfoBean downloadBeam;
		
		public  void setHolder(ViewHolder v) {
			holder=v;
		}
		public  void setIdName(String id) {
			idname=id;
		}
		
		public  void setDownloadBeam(DownLoadInfoBean d) {
			downloadBeam=d;
		}
		
		
		@Override
		public void onClick(View v) {
			if(holder!=null&&idname!=null){
			// The branch is chosen from the failure icon's visibility, which getView sets only in
			// download state 5, together with a bean for the retry.
			if (holder.em_download_fail.getVisibility()==View.VISIBLE&&downloadBeam!=null) {//下载失败
				mPackDetailLogic.doDownLoadPack(downloadBeam);
			}else{
				// Without ready external storage, the user gets a dialog and no request is sent.
				if(!AndroidUtil.isSdcardReady()){
					AlertDialogF mDialog=new AlertDialogF.Builder(mContext)
                    .setTitle(R.string.public_dialog_title)
                    .setMessage(R.string.download_sdcard_error, true)
                    .setNeutralButton(R.string.dialog_iknow, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick( DialogInterface dialog, int which) {
                          dialog.dismiss();
                        }
                    })
                    .create();
					mDialog.show();
					return;
				}
				// The spinner is shown and clicks are blocked before the authorization request, so
				// repeated taps cannot start it twice.
				holder.em_download.setVisibility(View.GONE);
				holder.em_progressbar.setVisibility(View.VISIBLE);
				holder.em_progress_layout.setVisibility(View.GONE);
				holder.em_download_layout.setClickable(false);
				mPackDetailLogic.getPackAuth(mContext,idname);
				YoushuUtil.onEventVersionNew(mContext, "exp", "000052");
			}
			}
		}
		
	}
	
	/**
	 * The fields are private but can be read by the enclosing adapter and OnClick, since Java lets
	 * an outer class reach a nested class's private members.
	 */
	private static class ViewHolder {
		public ImageView icon;
		public TextView name, date;
		public TextView em_download;
		public ImageView mSound;
		
		private LinearLayout em_download_layout;
		private ProgressBar em_progressbar;
		private LinearLayout em_progress_layout;
		private LineProgressBar tv_em_progressbar;
		private ImageView em_download_stop;
		private ImageView em_download_fail;
	}

}
