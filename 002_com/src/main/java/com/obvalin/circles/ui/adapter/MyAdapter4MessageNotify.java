/*
 * Binds MsgNotifyModel records to notification rows showing an avatar, a nickname, a relative
 * time, the notification content and a detail line chosen by the record's type. Both text lines
 * pass through EmotionParserV5 so it can add smiley spans to the text before it is shown. The
 * adapter is also the click listener for the avatar and the title: getView stores the model in
 * their tags, and onClick reads it back, then reports the event and opens the sender's personal
 * page when contactid is set.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.MsgNotifyModel;
import com.obvalin.circles.ui.view.expression.EmotionParserV5;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class MyAdapter4MessageNotify extends BaseAdapter implements View.OnClickListener{

	private Context context;
	private List<MsgNotifyModel> datas;
	
	 /**
	  * Shared fetcher instance used for the rounded avatar loads.
	  */
	 protected ImageFetcher mImageFetcher; 
	 
	public MyAdapter4MessageNotify(Context context,List<MsgNotifyModel> datas){
		this.context = context;
		this.datas = datas;
		mImageFetcher = ImageFetcher.getFetcherInstance(context);
	}
	
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Caches a row's five views; getView refreshes them on every bind.
	 */
	static class ViewHolder{
		/**
		 * 头像
		 */
		ImageView ivIcon;
		/**
		 * 标题
		 */
		TextView tvTitle;
		
		/**
		 *  时间
		 */
		TextView tvTimer;
		
		/**
		 * 右边的摘要
		 */
		TextView tvBrief;
		
		/**
		 * 左边的细节
		 */
		TextView tvPartContent;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MsgNotifyModel notifyModel = datas.get(position);
		
        ViewHolder holder = null;
		if(convertView == null){
			convertView = View.inflate(
					context,
					R.layout.message_notify_layout_item,
					null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// These lookups repeat on each bind, recycled rows included.
		holder.ivIcon = (ImageView) convertView.findViewById(R.id.msgnotify_iv_icon);
		holder.tvTitle=(TextView) convertView.findViewById(R.id.msgnotify_tv_title);
		holder.tvTimer=(TextView) convertView.findViewById(R.id.msgnotify_tv_timer);
		holder.tvBrief=(TextView)convertView.findViewById(R.id.msgnotify_tv_brief);
		holder.tvPartContent = (TextView)convertView.findViewById(R.id.msgnotify_tv_part_detail);
		
		//图片
		DisplayImageOptions defaultOptions=mImageFetcher.getRoundedOptions(R.drawable.circle_contact_default_photo);
		mImageFetcher.loadImage(notifyModel.portrait, holder.ivIcon,
        		defaultOptions, null);
		// This cid tag is overwritten a few lines later with the whole model, which is what
		// onClick reads.
		holder.ivIcon.setTag(notifyModel.cid);
		//姓名
		holder.tvTitle.setText(notifyModel.nickname);
		holder.tvTitle.setTag(notifyModel.cid);
		//时间
		holder.tvTimer.setText(UIUtils.getTimeAgo(notifyModel.createtime.longValue(),context));
		holder.tvTimer.setTag(notifyModel.cid);
		//右边内容
		holder.tvBrief.setText(notifyModel.content);
        // 处理表情
        SpannableString spStr1 = new SpannableString(holder.tvBrief.getText().toString());
        // The spannable built from the plain text is set back on the view after addSmiley so that
        // any spans it added are displayed.
        final EmotionParserV5 emotionParser1 = EmotionParserV5.getInstance(context);
        emotionParser1.addSmiley(spStr1, holder.tvBrief,2);
        holder.tvBrief.setText(spStr1);
        //左侧细节内容
		holder.tvPartContent.setTag(notifyModel.cid);
		
		// onClick casts this model tag, so both clickable views get it on every bind.
		holder.ivIcon.setTag(notifyModel);
		holder.tvTitle.setTag(notifyModel);
		// The adapter itself is the listener, and one instance serves every row.
		holder.ivIcon.setOnClickListener(this);
		holder.tvTitle.setOnClickListener(this);

		//=============================================关键逻辑在这里 begin==========================================================
		// 根据type来取parentcontent
		holder.tvPartContent.setText(this.changeByType(notifyModel));
		 // 处理表情
        SpannableString spStr2 = new SpannableString(holder.tvPartContent.getText().toString());
        final EmotionParserV5 emotionParser2 = EmotionParserV5.getInstance(context);
        emotionParser2.addSmiley(spStr2, holder.tvPartContent,2);
        holder.tvPartContent.setText(spStr2);
		//=============================================关键逻辑在这里 end============================================================
		
		return convertView;
	}
	
	  /**
	   * 根据type生成左侧的细节内容
	   * @param model
	   * @return
	   */
	private String changeByType(MsgNotifyModel model){
		// Builds the detail line from parentcontent. Type 2, and type 1 with opertype 2, add a
		// localized label and " : " before it. For example, type 2 with parentcontent "hi" gives
		// the response_my_comment string followed by " : hi".
		StringBuffer sb = new StringBuffer();
		String s = null;
		switch (model.type) {
		case 1 :
			// Type 1 with an opertype other than 1 or 2 yields an empty detail line.
			s = "";
			if(model.opertype == 1){
				s = model.parentcontent;
			}else if(model.opertype == 2){  //转播 --圈转播
				sb.append(context.getString(R.string.response_my_broadcast));      
				sb.append(" : " + model.parentcontent);
				s = sb.toString();
			}
			break;
		case 2 :
			sb.append(context.getString(R.string.response_my_comment));
			sb.append(" : " + model.parentcontent);
			s = sb.toString();
			break;
		// Types 3, 5 and 6 and any other value use parentcontent as is; appending a null
		// parentcontent gives the text "null".
		case 3:
			sb.append(model.parentcontent);
			s = sb.toString();
			break;
		case 5:
			sb.append(model.parentcontent);
			s = sb.toString();
			break;
		case 6:
			sb.append(model.parentcontent);
			s = sb.toString();
			break;
		default:
			sb.append(model.parentcontent);
			s = sb.toString();
			break;
		}
		return s;
	}

	 @Override
	    public void onClick(View v) {
	        // Both the avatar and the title route here; clicks from any other view id are ignored.
	        int id = v.getId();
	        if (R.id.msgnotify_iv_icon == id || R.id.msgnotify_tv_title == id) {
	                /**
	                 * 头像
	                 */
	            	MsgNotifyModel model = (MsgNotifyModel) v.getTag();
	                // Nothing happens when contactid is null or empty. Otherwise the click is
	                // reported and contactid is parsed as a long, which throws
	                // NumberFormatException for non-numeric text.
	                if (model.contactid != null && !"".equals(model.contactid))
	                {
	                	BehaviorUtils.reportWrapper(context, "CIRCLE_MESSAGE_CLICK_PORTRAIT");
	                    UIUtils.startPersonalPageActivity(context,Long.valueOf(model.contactid).longValue(), model.portrait,model.nickname);
	                }
	        }
	  }
}
