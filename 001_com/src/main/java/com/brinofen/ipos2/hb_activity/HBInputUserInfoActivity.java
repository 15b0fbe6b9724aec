/*
 * Collects a customer name and ID number and enables the next button only while the name has
 * non-space text and the ID, with spaces removed, is 15 or 18 characters long. Each text watcher
 * updates its own flag and calls checkNext, which sets the button state from both flags. Tapping
 * next passes both values, spaces removed, to IdCardUploadActivity and closes this screen. The
 * listeners in addAction use the views looked up in findViews.
 */
package com.brinofen.ipos2.hb_activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brinofen.ipos2.activity.IdCardUploadActivity;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Resource;

public class HBInputUserInfoActivity extends BaseActivity {

	private EditText userName;
	private EditText userId;
	
	/**
	 * Written only by the text watchers; checkNext reads both flags together.
	 */
	private boolean ishaveUserName = false;
	private boolean ishaveUserId = false;
	
	private Button nextBtn;
	@Override
	protected void findViews() {
		setContentView(LayoutInflater.from(this).inflate(
				Resource.getLayoutByName(this, "activity_inputuserinfo"), null));
		userName = (EditText)findViewById(Resource.getIdByName(getApplicationContext(), "username"));
		userId = (EditText)findViewById(Resource.getIdByName(getApplicationContext(), "userid"));
		
		nextBtn = (Button) findViewById(Resource.getIdByName(getApplicationContext(), "inputuserinfo_next"));
	}

	@Override
	protected void addAction() {
		userName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Spaces are stripped first, so a field holding only spaces counts as empty.
				String a = s.toString().replace(" ", "");
				if(a.length()>0){
					ishaveUserName = true;
				}else {
					ishaveUserName = false;
				}
				checkNext();
			}
		});
		
		userId.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String a = s.toString().replace(" ", "");
				// Only the length is checked, not the characters, so a 16-character entry keeps
				// the button disabled while any 18 characters enable it.
				if(a.length()==15||a.length()==18){
					ishaveUserId = true;
				}else {
					ishaveUserId = false;
				}
				
				checkNext();
			}
		});
		
		nextBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Strips spaces the same way as the watchers, so the values passed on match what
				// was checked.
				String userNameStr = userName.getText().toString().replace(" ", "");
				String userIdStr = userId.getText().toString().replace(" ", "");
				Intent intent = new Intent(HBInputUserInfoActivity.this,IdCardUploadActivity.class);
				intent.putExtra("ext_CUS_NM", userNameStr);
				intent.putExtra("ext_ID_NO",userIdStr);
				startActivity(intent);
				// Closing here means going back from the upload screen does not return to this
				// form.
				finish();
				
			}
		});
	}

	@Override
	protected void initData() {
		// The button starts disabled until both watchers report valid input.
		nextBtn.setEnabled(false);
	}
	
	
	/**
	 * Enables next only when both flags are true, so clearing either field disables it again.
	 */
	private void checkNext(){
		if(ishaveUserId&&ishaveUserName){
			nextBtn.setEnabled(true);
		}else {
			nextBtn.setEnabled(false);
		}
		
	}

}
