/*
 * Hosts MainFragment under a custom action bar whose title and back-arrow visibility come from
 * StytleConfig. On a fresh start onCreate puts a new fragment into R.id.fragment_container. On
 * recreation the fragment manager restores the fragment itself, and onCreate clears the back stack
 * instead.
 */
package com.zentezo.yellowpage.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.zentezo.yellowpage.config.StytleConfig;
import com.zentezo.yellowpage.view.CustomActionBar;

public class MainActivity extends CustomActionBarActivity {

	private MainFragment mainFragment;
	private CustomActionBar mCustomActionBar;
	 FragmentManager fragmentManager;
     FragmentTransaction fragmentTransaction;

	private void initCustomActionBar() {
		mCustomActionBar = getCustomActionBar();
		// 设置Acbar标题
		mCustomActionBar.setTextTitle(StytleConfig.barTitle);
		// 设置AcBar返回事件
		mCustomActionBar.setBackListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}
	private void initView() {
		 ImageView view=(ImageView) findViewById(R.id.iv_back);
	      
	    // INVISIBLE rather than GONE keeps the arrow's space in the layout.
	    if(StytleConfig.isMainHasBack){
	    	view.setVisibility(View.VISIBLE);
	    }else{

	    	view.setVisibility(View.INVISIBLE);
	    }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// mainFragment is set only when onCreate creates it, so after recreation from saved state
		// it is null and results are not forwarded here.
		if (mainFragment != null) {
			mainFragment.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asp_yp_fragment_main);
		initCustomActionBar();
		initView();
		    fragmentManager = getSupportFragmentManager();
               // The fragment manager restores the fragment from saved state, so no new one is
               // added here. Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every
               // back-stack entry.
               if(savedInstanceState!=null){
                    fragmentManager.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);

               } else{
                      fragmentTransaction = fragmentManager.beginTransaction();
                     mainFragment = new MainFragment();
                      // replace removes any fragment already in the container before adding this
                      // one.
                      fragmentTransaction.replace(R.id.fragment_container,mainFragment);
                     fragmentTransaction.commit();
                    }
	}

}
