/*
 * Tracks remote call members who have been invited but are not yet connected, next to the
 * connected ones the base manager holds, using one pool of reusable render holders.
 * addChairmanView and resumeFloatView take a holder from the front of unUsedRemoteRenders, file it
 * in outRemoteRenders and put it at the front of the first thumbnail row, or of the second once
 * the first holds four. setVideoView later moves a holder into connetedRemoteRenders with the live
 * video view, and removeVideoView hands it back to the pool. Each path also updates
 * mFloatViewStatus, looking up the entry by mobile before adding one.
 */
package com.prinofen.calllib.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bridgeminds.blink.engine.view.BlinkVideoView;
import com.obvalin.base.xmlobject.MultiCallMember;
import com.prinofen.calllib.bean.RFFloatWindowMemberStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OutingVideoViewManager extends VideoViewManager
{
	/**
	 * Maps a member's mobile id to the holder showing that member while the call is still
	 * outgoing; both add paths skip an id already in this map or in connetedRemoteRenders, and
	 * setVideoView moves the holder across on connect.
	 */
	public HashMap<String, RenderHolder> outRemoteRenders;

	public final int maxCount = 9;

	public OutingVideoViewManager()
	{
		outRemoteRenders = new HashMap<String, RenderHolder>();
	}

	public void initViews(Context context, boolean isVideo, List<MultiCallMember> members)
	{
		super.initViews(context, isVideo, members);
		if (members != null)
		{
			addChairmanView(members);
		}
	}

	public int getOutRemoteRendersSize()
	{
		if (outRemoteRenders != null)
		{
			return outRemoteRenders.size();
		}
		return 0;
	}

	/**
	 * Gives each new member a pooled holder showing the chairman-status text and portrait; members
	 * already in either map are skipped, so calling it again with the same list adds nothing.
	 */
	public void addChairmanView(List<MultiCallMember> members)
	{
		for (int i = 0; i < members.size(); i++)
		{
			String id = members.get(i).getMobile();
			if (connetedRemoteRenders.containsKey(id) || outRemoteRenders.containsKey(id))
			{
				continue;
			}

			String name = members.get(i).getName();
			if (TextUtils.isEmpty(name))
			{
				name = id;
			}
			// The name is stored before the pool check, so a member left without a holder still
			// has a display name; an empty name falls back to the mobile id.
			displayName.put(id, name);
			// Once the pool is empty the loop stops, so every remaining member gets no holder, no
			// name and no status entry.
			if (unUsedRemoteRenders.size() == 0)
			{
				break;
			}
			RenderHolder renderHolder = unUsedRemoteRenders.get(0);
			outRemoteRenders.put(members.get(i).getMobile(), renderHolder);
			unUsedRemoteRenders.remove(0);
			renderHolder.release();
			// The label is looked up by resource name at run time; Resources.getString throws
			// NotFoundException if the app package has no such string.
			renderHolder.initOutPut(id, name, context.getResources().getString(context.getResources().getIdentifier("rf_call_chair_man_status", "string", context.getPackageName())), members.get(i)
					.getPortraitPath());
			// The first row takes up to four holders: with three children the new one goes there,
			// with four it goes to the front of the second row.
			if (holderContainer1.getChildCount() < 4)
			{
				holderContainer1.addView(renderHolder.containerLayout, 0, remoteLayoutParams);
			}
			else
			{
				Log.e("wxm", "holderContainer2 = ");
				holderContainer2.addView(renderHolder.containerLayout, 0, remoteLayoutParams);
			}
			// removeVideoView reads positionRenders order to tell the rows apart, an index above 3
			// meaning the second row.
			positionRenders.add(renderHolder);
			RFFloatWindowMemberStatus status = null;
			Iterator iterator = this.mFloatViewStatus.iterator();
			while (iterator.hasNext())
			{
				RFFloatWindowMemberStatus item = (RFFloatWindowMemberStatus) iterator.next();
				if (item.getMobile().equals(id))
				{
					status = item;
					break;
				}
			}
			// An existing entry is reset to not connected with talk type 1 but keeps its portrait;
			// a new entry gets only mobile, name and portrait.
			if (status != null)
			{
				status.setName(name);
				status.setConnect(false);
				status.setTalkType(1L);
			}
			else
			{
				status = new RFFloatWindowMemberStatus();
				status.setMobile(id);
				status.setName(name);
				status.setProtrait(members.get(i).getPortraitPath());
				this.mFloatViewStatus.add(status);
			}
		}
	}

	/**
	 * Rebuilds an outgoing thumbnail from a float-window status by the same steps addChairmanView
	 * takes for one member, returning early if the id is already shown or, after storing the name,
	 * if the pool is empty.
	 */
	@Override
	public void resumeFloatView(RFFloatWindowMemberStatus status)
	{
		String id = status.getMobile();
		Log.e("wxm", "id = " + id);
		if ((connetedRemoteRenders.containsKey(id)) || (outRemoteRenders.containsKey(id)))
		{
			return;
		}
		displayName.put(id, status.getName());
		Log.e("wxm", "size = " + this.unUsedRemoteRenders.size());
		if (unUsedRemoteRenders.size() == 0)
		{
			return;
		}
		RenderHolder renderHolder = unUsedRemoteRenders.get(0);
		outRemoteRenders.put(status.getMobile(), renderHolder);
		unUsedRemoteRenders.remove(0);
		renderHolder.release();
		String name = status.getName();
		renderHolder.initOutPut(id, name, context.getResources().getString(
				context.getResources().getIdentifier("rf_call_chair_man_status", "string", context.getPackageName())), status.getMobile());
		int index = holderContainer1.getChildCount();
		Log.e("wxm", "index = " + index);
		if (holderContainer1.getChildCount() < 4)
		{
			holderContainer1.addView(renderHolder.containerLayout, 0, remoteLayoutParams);
		}
		else
		{
			Log.e("wxm", "holderContainer2 = ");
			holderContainer2.addView(renderHolder.containerLayout, 0, remoteLayoutParams);
		}
		positionRenders.add(renderHolder);

		RFFloatWindowMemberStatus floatingStatus = null;
		Iterator iterator = this.mFloatViewStatus.iterator();
		while (iterator.hasNext())
		{
			RFFloatWindowMemberStatus item = (RFFloatWindowMemberStatus) iterator.next();
			if (item.getMobile().equals(id))
			{
				floatingStatus = item;
				break;
			}
		}
		if (floatingStatus != null)
		{
			floatingStatus.setName(name);
			floatingStatus.setConnect(false);
			floatingStatus.setTalkType(1L);
		}
		else
		{
			floatingStatus = new RFFloatWindowMemberStatus();
			floatingStatus.setMobile(id);
			floatingStatus.setName(name);
			floatingStatus.setProtrait(status.getProtrait());
			this.mFloatViewStatus.add(floatingStatus);
		}
	}

	/**
	 * Lists the members now shown, connected ones first and then outgoing ones, each group in
	 * HashMap iteration order, leaving out the local user's own UID; a name is null when
	 * displayName has no entry for that mobile.
	 */
	public List<MultiCallMember> getExistAddMember()
	{
		List<MultiCallMember> existMember = new ArrayList<MultiCallMember>();
		Iterator<String> it = connetedRemoteRenders.keySet().iterator();
		while (it.hasNext())
		{
			String mobile = it.next();
			MultiCallMember member = new MultiCallMember();
			if (!mobile.equals(SDKManager.getInstance().getUID()))
			{
				member.setMobile(mobile);
				member.setName(displayName.get(mobile));
				existMember.add(member);
			}
		}
		it = outRemoteRenders.keySet().iterator();
		while (it.hasNext())
		{
			String mobile = it.next();
			MultiCallMember member = new MultiCallMember();
			if (!mobile.equals(SDKManager.getInstance().getUID()))
			{
				member.setMobile(mobile);
				member.setName(displayName.get(mobile));
				existMember.add(member);
			}
		}
		return existMember;
	}

	/**
	 * Frees one member's holder, outgoing or connected, returns it to the pool and closes the gap
	 * in the rows, then drops the member's float-window entry; an unknown id only touches
	 * mFloatViewStatus.
	 */
	public void removeVideoView(String id)
	{
		int index;
		int count;
		RenderHolder renderView;
		if (outRemoteRenders.containsKey(id))
		{
			outRemoteRenders.get(id).release();
			RenderHolder holder = outRemoteRenders.remove(id);
			// put the holder back before the first unused holder with a higher z-index, otherwise at the front
			int insertIndex = 0;
			for (int j = 0; j < unUsedRemoteRenders.size(); j++)
			{
				RenderHolder h = unUsedRemoteRenders.get(j);
				if (holder.targetZindex < h.targetZindex)
				{
					insertIndex = j;
					break;
				}
			}
			unUsedRemoteRenders.add(insertIndex, holder);
			index = this.positionRenders.indexOf(holder);
			// Indexes 0 to 3 of positionRenders are taken as the first row, so removing from it
			// pulls a second-row view up to refill it.
			if (index > 3)
			{
				this.holderContainer2.removeView(holder.containerLayout);
			}
			else
			{
				holderContainer1.removeView(holder.containerLayout);
				// move the last view of the second row to the front of the first row
				count = this.holderContainer2.getChildCount();
				if (count > 0)
				{
					View childAt = this.holderContainer2.getChildAt(count - 1);
					this.holderContainer2.removeView(childAt);
					holderContainer1.addView(childAt, 0);
				}
			}
			positionRenders.remove(holder);
		}
		else if (connetedRemoteRenders.containsKey(id))
		{
			connetedRemoteRenders.get(id).release();
			RenderHolder holder = connetedRemoteRenders.remove(id);
			// Worked example: with pool z-indexes 2, 5, 7 a holder of 4 is inserted at index 1,
			// giving 2, 4, 5, 7; a holder of 9 finds no larger value and goes to index 0.
			int insertIndex = 0;
			for (int j = 0; j < unUsedRemoteRenders.size(); j++)
			{
				RenderHolder h = unUsedRemoteRenders.get(j);
				if (holder.targetZindex < h.targetZindex)
				{
					insertIndex = j;
					break;
				}
			}
			unUsedRemoteRenders.add(insertIndex, holder);
			index = this.positionRenders.indexOf(holder);
			// When the removed member fills the big view, the first connected entry in HashMap
			// iteration order is promoted: taken out of its row, added to holderBigContainer and
			// made selectedRender with hideListener, before the old holder's layout leaves the big
			// container.
			if (this.selectedRender == holder)
			{
				if (connetedRemoteRenders.size() != 0)
				{
					Iterator<Map.Entry<String, RenderHolder>> iterator = connetedRemoteRenders.entrySet().iterator();
					if (iterator.hasNext())
					{
						Map.Entry<String, RenderHolder> entry = iterator.next();
						renderView = entry.getValue();
						index = this.positionRenders.indexOf(renderView);
						if (index > 3)
						{
							this.holderContainer2.removeView(renderView.containerLayout);
						}
						else
						{
							holderContainer1.removeView(renderView.containerLayout);
							count = this.holderContainer2.getChildCount();
							if (count > 0)
							{
								View childAt = this.holderContainer2.getChildAt(count - 1);
								this.holderContainer2.removeView(childAt);
								this.holderContainer1.addView(childAt, 0);
							}
						}
						this.holderBigContainer.addView(renderView, this.screenWidth);
						this.selectedRender = renderView;
						renderView.blinkVideoView.setOnClickListener(hideListener);
						this.positionRenders.remove(renderView);
					}

				}
				this.holderBigContainer.removeView(holder.containerLayout);
			}
			else
			{
				if (index > 3)
				{
					this.holderContainer2.removeView(holder.containerLayout);
				}
				else
				{
					holderContainer1.removeView(holder.containerLayout);
					count = this.holderContainer2.getChildCount();
					if (count > 0)
					{
						View childAt = this.holderContainer2.getChildAt(count - 1);
						this.holderContainer2.removeView(childAt);
						this.holderContainer1.addView(childAt, 0);
					}
				}
				this.positionRenders.remove(holder);
			}
			// selectedRender is dereferenced after either branch, so it must be set by this point;
			// refreshViews then redraws the layout.
			this.selectedRender.blinkVideoView.setZOrderMediaOverlay(false);
			refreshViews();
		}
		// The loop breaks right after the remove, so the iterator is never advanced after the list
		// changed, which for a standard java.util list would throw
		// ConcurrentModificationException.
		Iterator iterator = this.mFloatViewStatus.iterator();
		while (iterator.hasNext())
		{
			RFFloatWindowMemberStatus item = (RFFloatWindowMemberStatus) iterator.next();
			if (item.getMobile().equals(id))
			{
				mFloatViewStatus.remove(item);
				break;
			}
		}

	}

	/**
	 * Attaches a live video view to a member. When no member is connected yet, a pooled holder
	 * goes straight into the big view as selectedRender; later members reuse their outgoing
	 * holder, take a new pooled thumbnail, or have their existing holder rebound.
	 */
	public void setVideoView(String id, BlinkVideoView blinkVideoView, long talkType)
	{
		RenderHolder renderHolder = null;

		if (connetedRemoteRenders.size() != 0)
		{
			if (outRemoteRenders.containsKey(id))
			{
				// The outgoing holder is not removed from its row or from positionRenders, so the
				// member keeps the same slot and only the map it is filed under changes.
				renderHolder = outRemoteRenders.get(id);
				outRemoteRenders.remove(id);
				renderHolder.release();
				renderHolder.blinkVideoView = blinkVideoView;
				renderHolder.init(talkType);
				renderHolder.blinkVideoView.setOnClickListener(new VideoViewManager.RemoteRenderClickListener(renderHolder));
				renderHolder.blinkVideoView.setZOrderMediaOverlay(true);
				connetedRemoteRenders.put(id, renderHolder);
			}
			else if ((connetedRemoteRenders != null) && ((unUsedRemoteRenders.size() != 0) || connetedRemoteRenders.containsKey(id)))
			{

				// A new member with no outgoing holder gets the front pooled holder, placed in the
				// rows as in addChairmanView; if the pool is empty and the id is unknown neither
				// branch runs and only the float status changes.
				if (!connetedRemoteRenders.containsKey(id))
				{
					renderHolder = unUsedRemoteRenders.get(0);
					renderHolder.blinkVideoView = blinkVideoView;
					renderHolder.init(talkType);
					renderHolder.blinkVideoView.setOnClickListener(new VideoViewManager.RemoteRenderClickListener(renderHolder));
					connetedRemoteRenders.put(id, renderHolder);
					positionRenders.add(renderHolder);
					unUsedRemoteRenders.remove(0);

					renderHolder.blinkVideoView.setZOrderMediaOverlay(true);

					if (holderContainer1.getChildCount() < 4)
					{
						holderContainer1.addView(renderHolder.containerLayout, 0, remoteLayoutParams);
					}
					else
					{
						holderContainer2.addView(renderHolder.containerLayout, 0, remoteLayoutParams);
					}
				}
				else
				{
					// For a member already connected, the holder is rebound to the new view, and
					// its click listener and overlay flag depend on whether it fills the big view.
					renderHolder = connetedRemoteRenders.get(id);
					renderHolder.release();
					renderHolder.blinkVideoView = blinkVideoView;
					renderHolder.init();
					if (renderHolder == selectedRender)
					{
						renderHolder.blinkVideoView.setOnClickListener(hideListener);
						renderHolder.blinkVideoView.setZOrderMediaOverlay(false);
					}
					else
					{
						renderHolder.blinkVideoView.setOnClickListener(new VideoViewManager.RemoteRenderClickListener(renderHolder));
						renderHolder.blinkVideoView.setZOrderMediaOverlay(true);
					}
				}
			}

			RFFloatWindowMemberStatus status = null;
			Iterator iterator = this.mFloatViewStatus.iterator();
			while (iterator.hasNext())
			{
				RFFloatWindowMemberStatus item = (RFFloatWindowMemberStatus) iterator.next();
				if (item.getMobile().equals(id))
				{
					status = item;
					break;
				}
			}
			// Marks the member connected with the given talk type, creating an entry named from
			// displayName if none exists.
			if (status != null)
			{
				status.setConnect(true);
				status.setTalkType(talkType);
			}
			else
			{
				status = new RFFloatWindowMemberStatus();
				status.setMobile(id);
				status.setConnect(true);
				status.setTalkType(talkType);
				status.setName(displayName.get(id));
				mFloatViewStatus.add(status);
			}
		}
		else	
		{
			// The big view gets hideListener and overlay off, unlike thumbnails, which get a
			// RemoteRenderClickListener and overlay on; this branch adds no float status entry.
			renderHolder = this.unUsedRemoteRenders.get(0);
			renderHolder.blinkVideoView = blinkVideoView;
			renderHolder.init(talkType);
			renderHolder.blinkVideoView.setOnClickListener(hideListener);
			connetedRemoteRenders.put(id, renderHolder);
			unUsedRemoteRenders.remove(0);
			renderHolder.blinkVideoView.setZOrderMediaOverlay(false);
			selectedRender = renderHolder;
			holderBigContainer.addView(selectedRender, screenWidth);
		}
	}
}
