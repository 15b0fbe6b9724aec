/*
 * Feeds a ListView with expression packs, showing each row's title, subtitle, corner badge,
 * thumbnail and a download area. The download area's label, visibility and clickability come from
 * three sources: the installed-package map read from the user's shop path, the download pool held
 * by PackDetailLogic, and the buy records passed to setData. setData filters and deduplicates the
 * incoming list, and every refresh re-reads the installed packages so rows reflect packs installed
 * since the last refresh. Each inflated row keeps one ViewHolder and one OnClick listener in its
 * tags, and getView rebinds that listener to the row's current idname and pool entry, so a tap
 * acts on the pack the row shows now.
 */
package cn.com.fennetec.shop.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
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
import cn.com.fennetec.shop.bean.ExpressionInfoBean;
import cn.com.fennetec.shop.logic.ExpressionListLogic;
import cn.com.fennetec.shop.logic.PackDetailLogic;
import cn.com.fennetec.shop.parse.EmPackagef;
import cn.com.fennetec.shop.parse.EmPkgsInfo;
import cn.com.fennetec.shop.utils.em.AndroidUtil;
import cn.com.fennetec.shop.view.AlertDialogF;
import cn.com.fennetec.shop.view.LineProgressBar;

import com.welravio.rcs.util.YoushuUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

public class ExpressionListAdapter extends BaseAdapter {
	private final Context mContext;
	/**
	 * Filtered, deduplicated copy built by setData; stays null until setData gets a non-null list,
	 * so getCount reports 0 before that.
	 */
	private List<ExpressionInfoBean> models;
	private ImageLoader mImageLoader;
	private PackDetailLogic mPackDetailLogic;
	private EmPkgsInfo mEmPkgsInfo;
	/**
	 * Installed packages keyed by idname; getView treats a key being present as already
	 * downloaded, ahead of price or download-pool state.
	 */
	private Map<String, EmPackagef> mPackage;
	private EmShopApp  app;
	private ListView listview;
	/**
	 * 购买记录
	 */
	List<ExpressionBuyRecordBean> mBuys;
	public ExpressionListAdapter(Context mContext , ListView listview) {
		this.mContext = mContext;
		this.listview = listview;
		mImageLoader = ImageLoader.getInstance();
		mPackDetailLogic = PackDetailLogic.getInstance();
	}

	/**
	 * Parses installed package info, drops every entry whose bundletype is 1, removes duplicates
	 * and stores the buy records. A null list leaves models and mBuys unchanged but still
	 * refreshes the view.
	 */
	public void setData(List<ExpressionInfoBean> exp,List<ExpressionBuyRecordBean> buyRecord) {
		try {
            mEmPkgsInfo = new EmPkgsInfo(ExpressionListLogic.getInstance().getEmShopUserPath());
            mPackage = mEmPkgsInfo.getmPackage();
        } catch (ParserConfigurationException e1) {
            e1.printStackTrace();
        }
		if(exp != null){
			int size = exp.size();
			// Walks backward so each removal shifts only indices already visited; with three items
			// and index 1 removed, index 0 is still checked next.
			for(int i = size-1 ; i >= 0 ; i--){
				if(exp.get(i).getBundletype() == 1){
					// Removes from the caller's own list, not a copy.
					exp.remove(i);
				}
			}
			// LinkedHashSet drops duplicates by the bean's equals/hashCode and keeps the first
			// occurrence in its original order.
			models = new ArrayList<ExpressionInfoBean>(new LinkedHashSet<ExpressionInfoBean>(exp));
			mBuys = buyRecord;
			Log.d("EmFragmentsf", "setData-mBuys = " + mBuys);
		}
		
		// Goes through the overridden no-argument refresh, which parses the package info a second
		// time.
		notifyDataSetChanged();
	}
	
	/**
	 * Linear scan of the buy records by idname, stopping at the first match; getView consults it
	 * only for pricing id 4.
	 */
	private boolean hasBuy(String idName){
		Log.d("EmFragmentsf", "当前idname = " + idName);
		Log.d("EmFragmentsf", "mBuys = " + mBuys);
		for(ExpressionBuyRecordBean bean : mBuys){
			if(bean.getIdname().equals(idName)){
				Log.d("EmFragment", "ExpressionListAdapter hasBuy true " +idName );
				return true;
			}
		}
		
		return false;
		
	}
	
	/**
	 * Takes package info the caller already parsed and calls super directly, so the no-argument
	 * override does not parse it again.
	 */
	public void notifyDataSetChanged(EmPkgsInfo pkgsInfo) {
        mEmPkgsInfo = pkgsInfo;
        mPackage = mEmPkgsInfo.getmPackage();
        super.notifyDataSetChanged();
    }
    @Override
    public void notifyDataSetChanged() {
        // Re-parses on each refresh; if the parser cannot be configured, the previously loaded
        // package info is kept and its map reused.
        try {
            mEmPkgsInfo = new EmPkgsInfo(ExpressionListLogic.getInstance().getEmShopUserPath());
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        mPackage = mEmPkgsInfo.getmPackage();
        super.notifyDataSetChanged();
    }
	@Override
	public int getCount() {
		return models != null ? models.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (models != null && models.size() > 0) ? models.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across setData calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		OnClick onClick = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// 将布局文件转化为view对象
			convertView = View.inflate(mContext, R.layout.emshop_list_item_em,
					null);
			holder.em_icon = (ImageView) convertView
					.findViewById(R.id.iv_em_icon);
			holder.em_new = (ImageView) convertView.findViewById(R.id.iv_em_new);
			holder.em_sound = (ImageView)convertView.findViewById(R.id.iv_em_sound);
			holder.em_title = (TextView) convertView.findViewById(R.id.tv_em_title);
			holder.em_content = (TextView) convertView.findViewById(R.id.tv_em_content);
			holder.em_download = (TextView) convertView.findViewById(R.id.tv_em_download);
			holder.em_downloaded = (TextView) convertView.findViewById(R.id.tv_em_downloaded);
			holder.em_download_layout = (LinearLayout) convertView.findViewById(R.id.em_download_layout);
			holder.em_progressbar = (ProgressBar) convertView.findViewById(R.id.tv_em_progressbar);
			holder.tv_em_progressbar = (LineProgressBar) convertView.findViewById(R.id.em_progressbar);
			holder.em_progress_layout = (LinearLayout) convertView.findViewById(R.id.fl_progress);
			holder.em_download_stop = (ImageView) convertView.findViewById(R.id.em_download_stop);
			holder.em_download_fail = (ImageView) convertView.findViewById(R.id.em_download_fail);
			// One listener per inflated row, stored under a keyed tag beside the holder's default
			// tag so both come back when the view is recycled.
			onClick = new OnClick();
			holder.em_download_layout.setOnClickListener(onClick);
			convertView.setTag(R.id.em_download_layout,onClick);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			onClick = (OnClick) convertView.getTag(R.id.em_download_layout);
			// 复用的视图恢复默认的文字颜色和按钮状态
			holder.em_download.setTextColor(Color.rgb(255, 255, 255));
			holder.em_download_stop.setVisibility(View.VISIBLE);
			holder.em_download_fail.setVisibility(View.GONE);
			
		}
		// The recycled listener must point at this row's holder before it is given the new idname
		// and pool entry.
		onClick.setViewHolder(holder);
		if(models != null && models.size() > 0 ){
			ExpressionInfoBean model = models.get(position);
			if(model != null){
				holder.em_download.setTag(model);
				String title = model.getTitle(),subtilte = model.getSubtitle(),thumb = model.getThumb(),idname = model.getIdname();
				int cornerid = model.getCornerid(),bundletype = model.getBundletype();;
				onClick.setIdName(idname);
				switch(cornerid){	//角标；0:无，1:new, 2:hot
						case 0:holder.em_new.setVisibility(View.GONE);break;
						case 1:holder.em_new.setVisibility(View.VISIBLE);holder.em_new.setBackgroundResource(R.drawable.emshop_new_icon);break;
						case 2:holder.em_new.setVisibility(View.VISIBLE);holder.em_new.setBackgroundResource(R.drawable.emshop_hot_icon);break;
				}
				holder.em_download_layout.setTag(idname);
				holder.em_sound.setVisibility((bundletype == 1 ? View.VISIBLE : View.GONE));
				holder.em_title.setText(title);
				holder.em_content.setText(subtilte);
				holder.em_download.setEnabled(true);
				// An installed pack shows only the downloaded label and cannot be clicked,
				// whatever its price or pool entry.
				if (mPackage.containsKey(idname)) {
					
					//已经下载过的表情包
					holder.em_content.setTag(true);
					holder.em_download.setVisibility(View.GONE);
					holder.em_downloaded.setVisibility(View.VISIBLE);
					holder.em_progressbar.setVisibility(View.GONE);
					holder.em_progress_layout.setVisibility(View.GONE);
					holder.em_download_layout.setClickable(false);
				} else {
					//未下载的表情包
					switch(model.getPricingid()){
						case 0:holder.em_download.setText("免费");break;
						case 1:holder.em_download.setText("红钻");break;
						case 2:holder.em_download.setText("会员");break;
						case 3:holder.em_download.setText("免费");break;
						case 4:
							if(hasBuy(model.getIdname())){
								holder.em_download.setText("下载");
							} else {
								holder.em_download.setTextColor(Color.rgb(77, 77, 77));
								// Price is divided by 100 as a float, so a price of 600 shows as
								// ¥6.0 in grey.
								holder.em_download.setText("¥"+model.getPrice()/100f);
							}
							break;
					}
					
					//查询下载池
					DownLoadInfoBean infoBean = mPackDetailLogic.getEmMap().get(idname);
					onClick.setDownloadBeam(infoBean);
					if (infoBean == null) {
						//没有在下载队列中
						holder.em_download.setVisibility(View.VISIBLE);
						holder.em_downloaded.setVisibility(View.GONE);
						holder.em_progressbar.setVisibility(View.GONE);
						holder.em_progress_layout.setVisibility(View.GONE);
						holder.em_download_layout.setClickable(true);
					} else {
						// State 0 shows the button again, state 1 shows only em_progressbar with
						// clicks off, and state 2 branches on the result code; other values change
						// nothing.
						switch (infoBean.getAUCstateCode()) {
							case 0:
								holder.em_download.setVisibility(View.VISIBLE);
								holder.em_downloaded.setVisibility(View.GONE);
								holder.em_progressbar.setVisibility(View.GONE);
								holder.em_progress_layout.setVisibility(View.GONE);
								holder.em_download_layout.setClickable(true);
								break;
							case 1:
								holder.em_download.setVisibility(View.GONE);
								holder.em_downloaded.setVisibility(View.GONE);
								holder.em_progressbar.setVisibility(View.VISIBLE);
								holder.em_progress_layout.setVisibility(View.GONE);
								holder.em_download_layout.setClickable(false);
								break;
							case 2:
								if(infoBean.getAUCresultCode() == 0){
									// A non-zero result code falls to the else branch, which
									// resets the row to the clickable free label.
									switch (infoBean.getDownloadState()) {
										case 0:
											holder.em_download.setVisibility(View.VISIBLE);
											holder.em_downloaded.setVisibility(View.GONE);
											holder.em_progressbar.setVisibility(View.GONE);
											holder.em_progress_layout.setVisibility(View.GONE);
											holder.em_download.setText(mContext.getString(R.string.free));
											holder.em_download_layout.setClickable(true);
											break;
										case 1:
											holder.em_download.setVisibility(View.VISIBLE);
											holder.em_downloaded.setVisibility(View.GONE);
											holder.em_progressbar.setVisibility(View.GONE);
											holder.em_progress_layout.setVisibility(View.GONE);
											holder.em_download.setText(mContext.getString(R.string.em_download_wait));
											holder.em_download_layout.setClickable(false);
											break;
										case 2:
										case 3:
											// 显示进度
											holder.em_download.setVisibility(View.GONE);
											holder.em_downloaded.setVisibility(View.GONE);
											holder.em_progressbar.setVisibility(View.GONE);
											holder.em_progress_layout.setVisibility(View.VISIBLE);
											// Only state 3 writes a progress value; state 2 shows
											// the line bar at whatever value it already holds.
											if (infoBean.getDownloadState() == 3) {
												holder.tv_em_progressbar.setProgress(infoBean.getDownloadprogress());
											}
											break;
										case 4:
											holder.em_download.setVisibility(View.GONE);
											holder.em_downloaded.setVisibility(View.VISIBLE);
											holder.em_progressbar.setVisibility(View.GONE);
											holder.em_progress_layout.setVisibility(View.GONE);
											holder.em_downloaded.setFocusable(false);
											holder.em_downloaded.setEnabled(false);
											holder.em_download_layout.setClickable(false);
											break;
										case 5:
											holder.em_download.setVisibility(View.GONE);
											holder.em_downloaded.setVisibility(View.GONE);
											holder.em_progressbar.setVisibility(View.GONE);
											holder.em_progress_layout.setVisibility(View.VISIBLE);
											// Showing the fail icon is what makes OnClick take the
											// retry path instead of asking for authorisation.
											holder.em_download_fail.setVisibility(View.VISIBLE);
											holder.em_download_stop.setVisibility(View.GONE);
											holder.tv_em_progressbar.setProgress(infoBean.getDownloadprogress());
											holder.em_download_layout.setClickable(true);
											break;
										default:
											break;
									}
								}else {
									holder.em_download.setVisibility(View.VISIBLE);
									holder.em_downloaded.setVisibility(View.GONE);
									holder.em_progressbar.setVisibility(View.GONE);
									holder.em_progress_layout.setVisibility(View.GONE);
									holder.em_download.setText(mContext.getString(R.string.free));
									holder.em_download_layout.setClickable(true);
								}
								break;
							default:
								break;
	
						}
					}
				}
				// The placeholder is set before the asynchronous load so a recycled row does not
				// briefly show the previous pack's thumbnail.
				holder.em_icon.setTag(position);
				holder.em_icon.setImageResource(R.drawable.emshop_em_icon_b);
				mImageLoader.displayImage(thumb, holder.em_icon, EmShopApp.getInstace().options);
				
			}
		}
		return convertView;
	}
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	class  ViewHolder{
		private ImageView em_icon,em_new,em_sound;
		private TextView em_title,em_content,em_download,em_downloaded;
		private LinearLayout em_download_layout,em_progress_layout;
		private ProgressBar em_progressbar;
		private LineProgressBar tv_em_progressbar;
		private ImageView em_download_stop,em_download_fail;
	}
	
	/**
	 * Per-row click handler whose holder, idname and pool entry are replaced on every getView, so
	 * it always acts on the pack currently shown.
	 */
	class OnClick implements View.OnClickListener{
		
		private ViewHolder holder;
		private DownLoadInfoBean downloadBeam;
		private String idname;

		public void setViewHolder(ViewHolder holder){
			this.holder = holder;
		}
		
		public void setIdName(String idname){
			this.idname = idname;
		}
		
		public void setDownloadBeam(DownLoadInfoBean infoBean){
			this.downloadBeam = infoBean;
		}

		@Override
		public void onClick(View v) {
			if(holder != null){
		    	// Retry path: needs both the fail icon showing and a pool entry, and skips the
		    	// storage check below.
		    	if((holder.em_download_fail.getVisibility() == View.VISIBLE) && (downloadBeam != null)){
		    		mPackDetailLogic.doDownLoadPack(downloadBeam);
		    	} else {
		    		// Without ready external storage only a dismissible dialog is shown and the
		    		// row is left unchanged.
		    		if (!AndroidUtil.isSdcardReady()) {
		    			new AlertDialogF.Builder(mContext).setTitle(R.string.public_dialog_title)
			              	.setMessage(R.string.download_sdcard_error, true)
			              	.setNeutralButton(R.string.dialog_iknow, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
		    			return;
	    		}
		    	// Switches the row to its waiting look and turns off clicks before requesting
		    	// authorisation, so repeated taps cannot send a second request.
		    	holder.em_download.setVisibility(View.GONE);
				holder.em_progressbar.setVisibility(View.VISIBLE);
				holder.em_progress_layout.setVisibility(View.GONE);
				holder.em_download_layout.setClickable(false);
		    	mPackDetailLogic.getPackAuth(mContext, idname);
		    	// The label text is unchanged by the hiding above; the event fires only when it
		    	// reads exactly 免费, the label getView sets for pricing ids 0 and 3.
		    	if(holder.em_download.getText().toString().equals("免费")){
					YoushuUtil.onEventVersionNew(mContext, "exp", "000006");
				}
	    		}
			}
		}
	}
}
