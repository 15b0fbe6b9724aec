/*
 * Lays out call video as one big view (holderBigContainer) plus a strip of square tiles
 * (holderContainer1), each backed by a RenderHolder. Holders move between the free list
 * unUsedRemoteRenders and connetedRemoteRenders, which is keyed by mobile; positionRenders tracks
 * the strip holders and selectedRender the big one. setVideoView puts the first stream in the big
 * view and later ones in the strip, and touchRender swaps a tapped tile with the big view.
 * removeVideoView returns a holder to the free list and promotes another member when the big
 * view's member leaves. initViews must run first, because it sets the context, containers and tile
 * size the rest rely on.
 */
package com.prinofen.calllib.apad;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bridgeminds.blink.engine.view.BlinkVideoView;
import com.obvalin.base.xmlobject.MultiCallMember;
import com.prinofen.calllib.bean.RFFloatWindowMemberStatus;
import com.prinofen.calllib.blink.ContainerLayout;
import com.prinofen.calllib.manager.VideoViewManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RFaPadVideoViewManager extends VideoViewManager {

	@Override
	public void initViews(Context con, boolean isObser, List<MultiCallMember> exists) {
		
		context = con;
		getSize();
		// Tiles are square and sized from the screen width. With screenWidth 1280 and dip2px
		// returning 40, each side is (1280 - 40 - 56) / 8 = 148 pixels, plus an 8-pixel right
		// margin.
		remoteLayoutParams = new LinearLayout.LayoutParams((screenWidth - dip2px(context, 20) - 56)/8, (screenWidth - dip2px(context, 20) - 56)/8);
		remoteLayoutParams.setMargins(0, 0, 8, 0);
		
		// Views are found by resource name through getIdentifier. The context must be an Activity,
		// or these casts throw ClassCastException.
		holderContainer1 = (LinearLayout) ((Activity)context).findViewById(context.getResources().getIdentifier("call_reder_container1", "id",context.getPackageName()));
		holderBigContainer = (ContainerLayout) ((Activity)context).findViewById(context.getResources().getIdentifier("call_render_big_container","id",context.getPackageName()));
		
		isObserver = isObser;
		
		remoteRenderLayout1 = (RelativeLayout) ((Activity)context).findViewById(context.getResources().getIdentifier("remote_video_layout", "id",context.getPackageName()));
	
		remoteRenderLayout2 = (RelativeLayout) ((Activity)context).findViewById(context.getResources().getIdentifier("remote_video_layout2", "id",context.getPackageName()));
	
		remoteRenderLayout3 = (RelativeLayout) ((Activity)context).findViewById(context.getResources().getIdentifier("remote_video_layout3", "id",context.getPackageName()));
	
		remoteRenderLayout4 = (RelativeLayout) ((Activity)context).findViewById(context.getResources().getIdentifier("remote_video_layout4", "id",context.getPackageName()));
	
		remoteRenderLayout5 = (RelativeLayout) ((Activity)context).findViewById(context.getResources().getIdentifier("remote_video_layout5", "id",context.getPackageName()));
	
		remoteRenderLayout6 = (RelativeLayout) ((Activity)context).findViewById(context.getResources().getIdentifier("remote_video_layout6", "id",context.getPackageName()));
	
		remoteRenderLayout7 = (RelativeLayout) ((Activity)context).findViewById(context.getResources().getIdentifier("remote_video_layout7", "id",context.getPackageName()));
	
		remoteRenderLayout8 = (RelativeLayout) ((Activity)context).findViewById(context.getResources().getIdentifier("remote_video_layout8", "id",context.getPackageName()));
		
		initRemoteRendersList();
		
		// Float status and both containers are emptied so that a repeated call starts with no
		// tiles.
		mFloatViewStatus.clear(); //float list . 
		
		holderContainer1.removeAllViews();
		holderBigContainer.removeAllViews();

	}

	/**
	 * Swaps the tapped strip holder with the big view. The old big holder takes the tapped one's
	 * slot in positionRenders and its child index in the strip, and regains a click listener and
	 * overlay z-order; the tapped one gets hideListener and none. Tapping the current big view
	 * does nothing.
	 */
	@Override
	public synchronized void touchRender(RenderHolder selectedRender) {
		if(selectedRender != this.selectedRender){
			int index1 = positionRenders.indexOf(selectedRender);// the select view
			RenderHolder temp1 = this.selectedRender;

			temp1.blinkVideoView.setOnClickListener(new RemoteRenderClickListener(temp1)); 
			positionRenders.set(index1, this.selectedRender);
			this.selectedRender = selectedRender;  //focus on the video view.
			this.selectedRender.blinkVideoView.setOnClickListener(hideListener);
			
			// The strip index is read before removal so the old big view can be reinserted at the
			// same spot.
			int index  = holderContainer1.indexOfChild(this.selectedRender.containerLayout);
			holderContainer1.removeView(this.selectedRender.containerLayout);  //exchange the view.
			holderBigContainer.removeView(temp1.containerLayout); 				
			holderBigContainer.addView(this.selectedRender,screenWidth);  //full view
			this.selectedRender.blinkVideoView.setZOrderMediaOverlay(false);

			holderContainer1.addView(temp1.containerLayout,index,remoteLayoutParams);
			temp1.blinkVideoView.setZOrderMediaOverlay(true); 
		}
	}

	/**
	 * Only the branch for later streams updates mFloatViewStatus; the first stream, shown in the
	 * big view, gets no float entry here.
	 */
	@Override
	public void setVideoView(String mobile, BlinkVideoView videoview, long type) {
		
		if(connetedRemoteRenders.size() != 0){  //the first one not here
			// Only a new member needs a free holder; a known member's new stream replaces its view
			// even when all holders are used.
			if(unUsedRemoteRenders.size()!=0 && connetedRemoteRenders != null
					&& !connetedRemoteRenders.containsKey(mobile)){
				RenderHolder holder = unUsedRemoteRenders.get(0);
				holder.blinkVideoView = videoview ;
				holder.init(type);
				holder.blinkVideoView.setOnClickListener(new RemoteRenderClickListener(holder));
				connetedRemoteRenders.put(mobile, holder);
				positionRenders.add(holder);
				unUsedRemoteRenders.remove(0);
				holder.blinkVideoView.setZOrderMediaOverlay(true);
				holderContainer1.addView(holder.containerLayout ,0,remoteLayoutParams);
			}else if(connetedRemoteRenders != null
					&& connetedRemoteRenders.containsKey(mobile)){
				RenderHolder holder = connetedRemoteRenders.get(mobile);
				holder.release();
				holder.blinkVideoView = videoview ;
				holder.init();
				if(holder == selectedRender){
					holder.blinkVideoView.setOnClickListener(hideListener);
					holder.blinkVideoView.setZOrderMediaOverlay(false);
				}else{
					holder.blinkVideoView.setOnClickListener(new RemoteRenderClickListener(holder));
					holder.blinkVideoView.setZOrderMediaOverlay(true);
				}
			}
			//control the float window.
			Iterator<RFFloatWindowMemberStatus> iter = mFloatViewStatus.iterator();
			RFFloatWindowMemberStatus isFind = null;
			while (iter.hasNext()) {
				RFFloatWindowMemberStatus t = iter.next();
				if (t.getMobile().equals(mobile)) {
					isFind = t;
					break;
				}
			}
			if (isFind != null) { // contains
				isFind.setConnect(true);
				isFind.setTalkType(type);
			} else { // not exist
				RFFloatWindowMemberStatus info = new RFFloatWindowMemberStatus();
				info.setMobile(mobile);
				info.setConnect(true);
				info.setTalkType(type);
				// A new float entry takes its name from displayName, which is null for a mobile
				// never named.
				info.setName(displayName.get(mobile));
				mFloatViewStatus.add(info);
			}
		}else{  //the first who made the call , set it to big view render;
			// With no one connected yet, this stream becomes selectedRender in the big view, with
			// hideListener and no overlay z-order, and is not added to positionRenders.
			RenderHolder holder = unUsedRemoteRenders.get(0);
			holder.blinkVideoView = videoview ;
			holder.init(type);
			holder.blinkVideoView.setOnClickListener(hideListener);
			connetedRemoteRenders.put(mobile, holder);
			unUsedRemoteRenders.remove(0);
			holder.blinkVideoView.setZOrderMediaOverlay(false);
			selectedRender = holder;
			holderBigContainer.addView(holder,screenWidth);
		}
	}

	/**
	 * Puts each holder's tile at index 0 of the strip, so the last holder in the list ends up
	 * first. The maps and positionRenders are left as they are.
	 */
	@Override
	public void initFloatWindowView(ArrayList<RenderHolder> holders) {
		for(int i = 0; i < holders.size(); i++){
			holderContainer1.addView(holders.get(i).containerLayout, 0, remoteLayoutParams);
		}
	}

	/**
	 * Does nothing for a mobile that is not connected. The freed holder goes back to the free list
	 * before the layout changes, inserted before the first free holder with a larger targetZindex,
	 * or at index 0 when none is larger.
	 */
	@Override
	public void removeVideoView(String mobile){
		if(connetedRemoteRenders.containsKey(mobile)){
			connetedRemoteRenders.get(mobile).release();
			
			RenderHolder holder = connetedRemoteRenders.remove(mobile);
			
			int mindex = -1;
			for(int i = 0; i<unUsedRemoteRenders.size(); i++){
				RenderHolder hook = unUsedRemoteRenders.get(i);
				if(holder.targetZindex < hook.targetZindex){
					mindex = i;
					break;
				}
			}
			if(mindex == -1){
				mindex = 0;
			}
			
			unUsedRemoteRenders.add(mindex, holder);
			
			//remove from layout.
			if(selectedRender == holder){   //current is full view display.
				// If the big view's member left, the first connected member the iterator yields
				// moves from the strip into the big view and out of positionRenders. If none is
				// left, the big view is simply emptied. refreshViews then redraws.
				if(connetedRemoteRenders.size() != 0){
					Iterator<Map.Entry<String, RenderHolder>> entryset = connetedRemoteRenders.entrySet().iterator();
					
					if(entryset.hasNext()){
						RenderHolder mholder = entryset.next().getValue();
						holderContainer1.removeView(mholder.containerLayout);
						holderBigContainer.addView(mholder,screenWidth);
						selectedRender = mholder;
						mholder.blinkVideoView.setOnClickListener(hideListener);
						positionRenders.remove(mholder);
					}
				}
				holderBigContainer.removeView(holder.containerLayout);
			}else{
				holderContainer1.removeView(holder.containerLayout);
				positionRenders.remove(holder);
			}
			selectedRender.blinkVideoView.setZOrderMediaOverlay(false);
			refreshViews();
			
			// The float entry is dropped only here, after a connected member was removed; an
			// unknown mobile leaves the list untouched.
			Iterator<RFFloatWindowMemberStatus> iter = mFloatViewStatus.iterator();   //remove from the float view.
			RFFloatWindowMemberStatus isFind = null;
			while (iter.hasNext()) {
				RFFloatWindowMemberStatus t = iter.next();
				if (t.getMobile().equals(mobile)) {
					isFind = t;
					break;
				}
			}
			if (isFind != null) { // contains
				mFloatViewStatus.remove(isFind);
			}
		}
	}
	
}
