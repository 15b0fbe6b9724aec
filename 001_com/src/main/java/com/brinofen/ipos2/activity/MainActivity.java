/*
 * Shows the activity_bank_list layout on creation, resolving its id by name through BaseActivity's
 * layout class.
 */
package com.brinofen.ipos2.activity;

import android.app.Activity;
import android.os.Bundle;

import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Resource;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Resource.getResourceByName(BaseActivity.mLayoutClass,
				"activity_bank_list"));
	}
}
