/*
 * Adapts a copied list of members into checkbox rows with a name, falling back to the mobile
 * number, and a portrait fetched through the listener registered on RFMultiCallManger. Checked
 * members are collected in one list shared across all rows; each checkbox click adds or removes
 * its member and reports the new size to the select listener. Callers read the selection through
 * getCheckList, which hands out that same list rather than a copy, so it reflects any later
 * clicks.
 */
package com.prinofen.calllib.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.base.xmlobject.MultiCallMember;
import com.prinofen.calllib.listener.IMultiCallListener;
import com.prinofen.calllib.listener.IPortraitPathListener;
import com.prinofen.calllib.listener.RFKichCallMemberSelectListener;
import com.prinofen.calllib.manager.RFMultiCallManger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RFMultiCallKichItemAdapter extends BaseAdapter {
	
	private static final String TAG = "RF_" + RFMultiCallKichItemAdapter.class.getSimpleName();
	private List<MultiCallMember> list = new ArrayList<MultiCallMember>();
	RFKichCallMemberSelectListener deleteListener;
	private LayoutInflater mLayoutInflater;
	
	private Context mContext;

	public RFMultiCallKichItemAdapter(final Context context, List<MultiCallMember> memberList, RFKichCallMemberSelectListener l) {
		list.addAll(memberList);
		this.mContext = context;
		this.deleteListener = l;
		mLayoutInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Order follows click order, not list order; contains and remove match members using
	 * MultiCallMember equals.
	 */
	private List<MultiCallMember> checkList = new ArrayList<MultiCallMember>();
	
	public List<MultiCallMember> getCheckList() {
		return checkList;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		if (null == view) {
			// Inflated only when no recycled row is offered; the holder is stored as the tag so
			// reused rows skip the id lookups.
			view = mLayoutInflater.inflate(mContext.getResources().getIdentifier("rf_call_kich_member_itme", "layout", mContext.getPackageName()), null);
			ViewHolder holder = new ViewHolder(view);
			view.setTag(holder);
		}
		
		initViews(((MultiCallMember) getItem(position)), (ViewHolder) view.getTag());
		return view;
	}

	public void initViews(final MultiCallMember member, final ViewHolder holder) {
		
		if(!TextUtils.isEmpty(member.getName())) {
			holder.multiCallName.setText(member.getName());
		}else {
			holder.multiCallName.setText(member.getMobile());
		}
		
		// The tag is reset on every bind so the click handler reads the member this row currently
		// shows, not the one it was first built for.
		holder.multiCallCheck.setTag(member);
		// recycled rows must reflect this member's selection, not the previous one's
		holder.multiCallCheck.setChecked(checkList.contains(member));
		
		// Portrait loading is skipped when no listener is registered; when a path arrives the
		// image is set from that file, and a failure leaves the image as it was.
		IMultiCallListener listener = RFMultiCallManger.getInstance().getMultiCallListener();
		if(listener != null) {
			listener.getPortraitPath(member.getMobile(),holder.multiCallPortrait,new IPortraitPathListener() {
				
				@Override
				public void getPortraitPathSuccess(String filePath) {
					File file = new File(filePath);
					if(file != null) {
						holder.multiCallPortrait.setImageURI(Uri.fromFile(file));
					}
				}
				
				@Override
				public void getPortraitPathFailed() {
					
				}
			});
		}
		
		holder.multiCallCheck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e(TAG," multiCallCheck onClick ");
				final MultiCallMember bean = (MultiCallMember) v.getTag();
				CheckBox checkBox = (CheckBox) v;
				// isChecked already holds the new state when onClick runs, so a tick adds the
				// member and an untick removes it; for example, ticking two rows and then
				// unticking one reports 2 and then 1.
				if(checkBox.isChecked()) {
					checkList.add(bean);
				}else {
					checkList.remove(bean);
				}
				
				deleteListener.setDeleteBtnStatus(checkList.size());
			}
		});
	}

	public class ViewHolder {

		private CheckBox multiCallCheck;
		private ImageView multiCallPortrait;
		private TextView multiCallName;
		private ImageView multiCallKich;
		
		public ViewHolder(View view) {
			this.multiCallCheck = (CheckBox) view.findViewById(mContext.getResources().getIdentifier("rf_call_kich_member_check", "id", mContext.getPackageName()));
			this.multiCallPortrait = (ImageView) view.findViewById(mContext.getResources().getIdentifier("rf_call_kich_member_portrait", "id", mContext.getPackageName()));
			this.multiCallName = (TextView) view.findViewById(mContext.getResources().getIdentifier("rf_call_kich_member_name", "id", mContext.getPackageName()));
			this.multiCallKich = (ImageView) view.findViewById(mContext.getResources().getIdentifier("rf_call_kich_member_btn", "id", mContext.getPackageName()));
		}
	}
}
