/*
 * Inflates the contact details screen, binds its email, group, address and birthday fields, and
 * appends three phone number rows to the number container.
 */
package com.welravio.rcs.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravio.rcs.R;

public class ContactDetailsFragment extends BaseFragment{
	private View mView;
	private View mNumView;
	private TextView mNumType;
	private TextView mPhoneNum;
	private ImageView mVedio;
	private ImageView mMessage;
	private LinearLayout mNumLL;
	private TextView mEmail;
	private TextView mGroup;
	private TextView mAddress;
	private TextView mBirthday;
	
	@Override
	public void initData() {
		
	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.contact_details, container, false);
		// Must run before the loop, because it sets mNumLL, the container the rows are added to.
		setView();
		
		for(int i = 0;i<3;i++){
			// Inflated with attachToRoot false and then added by hand to mNumLL below, not to
			// container.
			mNumView = inflater.inflate(R.layout.phone_num_item, container, false);
			// Each pass overwrites these fields, so after the loop they point only at the views of
			// the third row.
			mVedio = (ImageView) mNumView.findViewById(R.id.iv_vedio);
			mMessage = (ImageView) mNumView.findViewById(R.id.iv_message);
			mPhoneNum = (TextView) mNumView.findViewById(R.id.tv_num);
			
			mNumLL.addView(mNumView);
		}
		
		return mView;
	}
	
	private void setView(){
		mNumLL = (LinearLayout) mView.findViewById(R.id.ll_contact_num);
		mEmail = (TextView) mView.findViewById(R.id.tv_email);
		mGroup = (TextView) mView.findViewById(R.id.tv_group);
		mAddress = (TextView) mView.findViewById(R.id.tv_address);
		mBirthday = (TextView) mView.findViewById(R.id.tv_birthday);
	}
	

}
