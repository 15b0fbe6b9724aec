/*
 * Extends the parent video view manager with waiting tiles for members who have been invited but
 * whose stream has not arrived yet. Such a member takes a RenderHolder from the shared free list
 * (unUsedRemoteRenders), is kept in outRemoteRenders, and gets a status tile in the small strip
 * (holderContainer1). When the member's video arrives, setVideoView moves that same holder into
 * connetedRemoteRenders, or makes it the big view if nobody is connected yet. removeVideoView
 * returns a holder from either map to the free list. Every path also keeps mFloatViewStatus, the
 * per-member float-window status list, in step. initViews must run before the other methods,
 * because through the parent it locates the containers and clears them.
 */
package com.prinofen.calllib.apad;

import android.content.Context;
import android.text.TextUtils;

import com.bridgeminds.blink.engine.view.BlinkVideoView;
import com.obvalin.base.xmlobject.MultiCallMember;
import com.prinofen.calllib.bean.RFFloatWindowMemberStatus;
import com.prinofen.calllib.manager.SDKManager;
import com.prinofen.calllib.manager.VideoViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RFaPadOutingVideoViewManager extends RFaPadVideoViewManager {

	public final int maxCount = 9;
	
	/**
	 * Waiting members keyed by mobile. The methods here move a holder from this map to
	 * connetedRemoteRenders rather than keep it in both, and they check both maps before adding a
	 * member.
	 */
	public HashMap<String, RenderHolder> outRemoteRenders = new HashMap<String, RenderHolder>();

	@Override
	public void initViews(Context con, boolean isObser, List<MultiCallMember> exists) {
		super.initViews(con,  isObser, exists);
		
		// Tiles are added only after super.initViews, because the parent empties both containers
		// and the float status list. A null list just leaves the strip with no waiting tiles.
		if(exists != null){
			addChairmanView(exists);
		}
		
	}
	

	/**
	 * Number of members still waiting, or 0 when the map is null.
	 */
	public int getOutRemoteRendersSize(){
		if(outRemoteRenders != null)
			return outRemoteRenders.size();
		else
			return 0;
		
	}

	 /**
     * Adds a waiting view for each member that is neither connected nor already waiting.
     */
    @Override
	public void addChairmanView(List<MultiCallMember> members){
    	for(int i =0 ;  i < members.size() ;i++){
    		// Members already shown as connected or waiting are skipped, so a repeated call with
    		// the same list adds no duplicate tiles.
    		if ((connetedRemoteRenders.containsKey(members.get(i).getMobile()))|| 
    				outRemoteRenders.containsKey(members.get(i).getMobile())) {
    				// contains
    			continue;
    		}
    		
			String temp = members.get(i).getName();
			if (TextUtils.isEmpty(temp)) {
				temp = members.get(i).getMobile();
			}
			// The name is recorded before the free-holder check, so a member reached when no
			// holder is free still gets a displayName entry.
			displayName.put(members.get(i).getMobile(), temp);
			// With no free holder the whole loop ends, not just this member. For example, with 2
			// free holders and 4 new members, the first two get tiles, the third only a name, and
			// the fourth nothing.
			if(unUsedRemoteRenders.size() == 0 ){
				return;
			}else{
				RenderHolder holder = unUsedRemoteRenders.get(0);  
				
				outRemoteRenders.put(members.get(i).getMobile(), holder);
				
				// release() clears whatever the holder showed last before initOutPut fills it. The
				// status text is looked up by resource name at runtime.
				holder.release();
				unUsedRemoteRenders.remove(0);	
				holder.initOutPut(members.get(i).getMobile(), temp,context.getResources().getString(context.getResources().getIdentifier("rf_call_chair_man_status", "string", context.getPackageName())),members.get(i).getPortraitPath());
				// Index 0 puts the newest tile at the start of the strip. Adding it to
				// positionRenders lets touchRender later swap it with the big view.
				holderContainer1.addView(holder.containerLayout ,0,remoteLayoutParams);
				positionRenders.add(holder);
				//float view
				Iterator<RFFloatWindowMemberStatus> iter = mFloatViewStatus.iterator();
				RFFloatWindowMemberStatus isFind = null;
				while (iter.hasNext()) {
					RFFloatWindowMemberStatus t = iter.next();
					if (t.getMobile().equals(members.get(i).getMobile())) {
						isFind = t;
						break;
					}
				}
				// An existing float entry is reset to not connected with talk type 1. A new entry
				// sets only mobile, name and portrait.
				if (isFind != null) { // contains
					isFind.setName(temp);
					isFind.setConnect(false);
					isFind.setTalkType(1L);
				} else { // not exist
					RFFloatWindowMemberStatus info = new RFFloatWindowMemberStatus();
					info.setMobile(members.get(i).getMobile());
					info.setName(temp);
					info.setProtrait(members.get(i).getPortraitPath());
					mFloatViewStatus.add(info);
				}
			}
        	
    		
    	}
    }

	/**
	 * Restores one waiting tile from a saved float-window entry, following the same steps as
	 * addChairmanView for a single member. It skips a member already shown and records the name
	 * with the mobile as fallback. When no holder is free it stops after recording the name.
	 */
	@Override
	public void resumeFloatView(RFFloatWindowMemberStatus rfFloatWindowMemberStatus) {
    			
		String temp = rfFloatWindowMemberStatus.getMobile();
		if ((connetedRemoteRenders.containsKey(rfFloatWindowMemberStatus.getMobile()))||outRemoteRenders.containsKey(rfFloatWindowMemberStatus.getMobile()) ){
			  // contains
			return;
		}
		String name = rfFloatWindowMemberStatus.getName();
		if (TextUtils.isEmpty(name)) {
			name = rfFloatWindowMemberStatus.getMobile();
		}
		displayName.put(rfFloatWindowMemberStatus.getMobile(), name);
		if(unUsedRemoteRenders.size() == 0 ){
			return;
		}else{
			RenderHolder holder = unUsedRemoteRenders.get(0);  
			outRemoteRenders.put(rfFloatWindowMemberStatus.getMobile(), holder);
			holder.release();
			unUsedRemoteRenders.remove(0);	
			holder.initOutPut(temp, name,context.getResources().getString(context.getResources().getIdentifier("rf_call_chair_man_status", "string", context.getPackageName())),rfFloatWindowMemberStatus.getProtrait());
			holderContainer1.addView(holder.containerLayout ,0,remoteLayoutParams);
			positionRenders.add(holder);
			
			Iterator<RFFloatWindowMemberStatus> iter = mFloatViewStatus.iterator();
			RFFloatWindowMemberStatus isFind = null;
			while (iter.hasNext()) {
				RFFloatWindowMemberStatus t = iter.next();
				if (t.getMobile().equals(temp)) {
					isFind = t;
					break;
				}
			}
			if (isFind != null) { // contains
				isFind.setName(name);
				isFind.setConnect(false);
				isFind.setTalkType(1L);
			} else { // not exist
				RFFloatWindowMemberStatus info = new RFFloatWindowMemberStatus();
				info.setMobile(temp);
				info.setName(name);
				info.setProtrait(rfFloatWindowMemberStatus.getProtrait());
				info.setName(displayName.get(rfFloatWindowMemberStatus.getMobile()));
				mFloatViewStatus.add(info);
			}
		}
    	
	}
	
	/**
	 * Builds a fresh list, connected members first and then waiting ones, each with only mobile
	 * and name set. The own UID from SDKManager is left out of both groups. Names come from
	 * displayName and are null for a mobile never recorded there. Order among waiting members
	 * follows HashMap iteration, which is unspecified.
	 */
	public List<MultiCallMember> getExistAddMember(){
		
		List<MultiCallMember> existMemeber = new ArrayList<MultiCallMember>();  
		
		Iterator<Map.Entry<String, RenderHolder>> iter = connetedRemoteRenders.entrySet().iterator();
			
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry)iter.next();
			MultiCallMember member = new MultiCallMember();
			//key is the uid .
			if(!((String)entry.getKey()).equals(SDKManager.getInstance().getUID())){
	
				member.setMobile((String)entry.getKey());
				member.setName(displayName.get((String)entry.getKey()));
				existMemeber.add(member);
			}
		}

		Iterator<Map.Entry<String, RenderHolder>> out_iter = outRemoteRenders.entrySet().iterator();
		
		while (out_iter.hasNext()) {
			Map.Entry entry1 = (Map.Entry)out_iter.next();
			MultiCallMember member1 = new MultiCallMember();
			//key is the uid .//we don't add ourself;
			if(!((String)entry1.getKey()).equals(SDKManager.getInstance().getUID())){
	
				member1.setMobile((String)entry1.getKey());
				member1.setName(displayName.get((String)entry1.getKey()));
				existMemeber.add(member1);
			}
		}
		

		return existMemeber;
	}

	
	/**
	 * Frees the member's holder from whichever map has it, checking waiting members first. The
	 * float-window entry is removed in every case, even when the mobile is in neither map.
	 */
	@Override
	public void removeVideoView(String mobile){
		
		if(outRemoteRenders.containsKey(mobile)){
			
			outRemoteRenders.get(mobile).release();
			
			RenderHolder holder = outRemoteRenders.remove(mobile);
			
			// The freed holder is inserted before the first free holder with a larger
			// targetZindex, or at index 0 when none is larger. For example, free holders 3,5 plus
			// a freed 4 give 3,4,5, while a freed 6 gives 6,3,5.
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
			
			// A waiting tile is only ever added to the strip here, so only the strip and
			// positionRenders are updated and no refresh runs.
			holderContainer1.removeView(holder.containerLayout);
			positionRenders.remove(holder);
			
		}else if(connetedRemoteRenders.containsKey(mobile)){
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
				// When the big view's member leaves, the first connected member the iterator
				// yields moves out of the strip into the big view and out of positionRenders. With
				// nobody left, the big view is just emptied.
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
		}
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
	
	
	/**
	 * 
	 * @param mobile member whose video arrived
	 * @param videoview
	 * @param type
	 */
	@Override
	public void setVideoView(String mobile, BlinkVideoView videoview, long type) {
				
		if(connetedRemoteRenders.size() != 0){  //the first one not here
			// A waiting member's holder is reused in place. Its tile stays in the strip and in
			// positionRenders; only its video view, click listener and map change.
			if(outRemoteRenders.containsKey(mobile)){
				
				RenderHolder holder = outRemoteRenders.get(mobile);
				outRemoteRenders.remove(mobile);
				holder.release();
				holder.blinkVideoView = videoview ;
				holder.init(type);
				holder.blinkVideoView.setOnClickListener(new RemoteRenderClickListener(holder));
				holder.blinkVideoView.setZOrderMediaOverlay(true);
				connetedRemoteRenders.put(mobile, holder);
				// positionRenders already got this holder when the waiting tile was created.
				
			}else if(connetedRemoteRenders != null && (unUsedRemoteRenders.size()!=0 || connetedRemoteRenders.containsKey(mobile))){
				// A new member takes the first free holder and a new tile at the strip front. A
				// new member arriving with no free holder gets no tile, though its float entry
				// below is still marked connected.
				if(!connetedRemoteRenders.containsKey(mobile)){
					RenderHolder holder = unUsedRemoteRenders.get(0);
					holder.blinkVideoView = videoview ;
					holder.init(type);
					holder.blinkVideoView.setOnClickListener(new RemoteRenderClickListener(holder));
					connetedRemoteRenders.put(mobile, holder);
					positionRenders.add(holder);
					unUsedRemoteRenders.remove(0);
					holder.blinkVideoView.setZOrderMediaOverlay(true);
					holderContainer1.addView(holder.containerLayout ,0,remoteLayoutParams);
				}
				else{
					
					RenderHolder holder = connetedRemoteRenders.get(mobile);
					holder.release();
					holder.blinkVideoView = videoview ;
					holder.init();
					// The big-view holder keeps hideListener and no overlay z-order so it stays
					// full view. The others get a listener that swaps them in through touchRender.
					if(holder == selectedRender){
						holder.blinkVideoView.setOnClickListener(hideListener);
						holder.blinkVideoView.setZOrderMediaOverlay(false);
					}else{
						holder.blinkVideoView.setOnClickListener(new RemoteRenderClickListener(holder));
						holder.blinkVideoView.setZOrderMediaOverlay(true);
					}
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
				// Unlike the parent, a new float entry here is created without a name.
				RFFloatWindowMemberStatus info = new RFFloatWindowMemberStatus();
				info.setMobile(mobile);
				info.setConnect(true);
				info.setTalkType(type);
				mFloatViewStatus.add(info);
			}
			
		}else{  //the first who made the call , set it to big view render;
			
			// Reuses the member's waiting tile if any; otherwise assumes at least one free holder,
			// and an empty list throws here.
			RenderHolder holder;
			// The first stream becomes the big view. A waiting tile for that member is first taken
			// out of the strip and positionRenders, since the big view is not part of the strip.
			// This branch leaves mFloatViewStatus unchanged.
			if(outRemoteRenders.containsKey(mobile)){
				holder = outRemoteRenders.remove(mobile);
				holder.release();
				holderContainer1.removeView(holder.containerLayout);
				positionRenders.remove(holder);
			}else{
				holder = unUsedRemoteRenders.get(0);
				unUsedRemoteRenders.remove(0);
			}
			holder.blinkVideoView = videoview ;
			holder.init(type);
			holder.blinkVideoView.setOnClickListener(hideListener);
			connetedRemoteRenders.put(mobile, holder);
			holder.blinkVideoView.setZOrderMediaOverlay(false);
			selectedRender = holder;
			holderBigContainer.addView(holder,screenWidth);
			
		}

	}


}
