/*
 * Shows a CustomDialog built from the getAuthFail and getAuthManual strings, and has no layout of
 * its own. OK starts SmsLoginActivity in a new task, Cancel dismisses the dialog, and the dismiss
 * listener finishes the activity. Resume and pause are reported to YoushuUtil.
 */
package com.welravio.rcs.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.cmic.module_main.ui.activity.SmsLoginActivity;
import com.welravio.rcs.R;
import com.welravio.rcs.ui.dialog.CustomDialog;
import com.welravio.rcs.util.YoushuUtil;

public class RcsAuthManual extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	    CustomDialog.Builder mBuilder = new CustomDialog.Builder(this);	           
	    mBuilder.setTitle (R.string.getAuthFail)
	    	.setMessage(R.string.getAuthManual)
	    	.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int whichButton) {
	                     
	                        Intent intent = new Intent().setClass(RcsAuthManual.this, SmsLoginActivity.class);																	
	                        // The login screen is started in a new task.
	                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
	                  }
	            })
	        .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int whichButton) {
	                    	dialog.dismiss();
	                    }
	            }).create();
	    CustomDialog authDialog = mBuilder.create();
	    // The activity finishes whenever this dialog is dismissed, so its lifetime follows the
	    // dialog.
	    authDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				RcsAuthManual.this.finish();
			}
	    	
	    });
	    authDialog.show();
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the YoushuUtil pause call in onPause.
        YoushuUtil.onResumeVersionNew(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        YoushuUtil.onPauseVersionNew(this);
    }

}
