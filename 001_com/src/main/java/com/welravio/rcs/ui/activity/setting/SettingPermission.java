/*
 * Shows a list of permission guidance rows whose titles and descriptions come from string-array
 * resources chosen by the device manufacturer and a ROM version read from system properties.
 * initData first loads the universal arrays, then for a matching manufacturer and version swaps in
 * a device-specific pair and sets isAdaptation, and setBeans turns the pair into PermissionBean
 * rows for the adapter. initView expects initData to have run first, because it reads isAdaptation
 * to pick the notice text and attaches the adapter built there. Each of the three property readers
 * also overwrites mPhoneVersion as a side effect, and the last value written is what the adapter
 * receives.
 */
package com.welravio.rcs.ui.activity.setting;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.model.PermissionBean;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.cmcc.cmrcs.android.ui.dialogs.PermissionNavigationListener;
import com.welravio.rcs.ui.adapter.PermissionAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SettingPermission extends BaseActivity implements View.OnClickListener{
    /**
     * True only when a device-specific resource pair replaced the universal one; it picks the
     * notice text in initView and switches off the preset percentages in setBeans.
     */
    private boolean isAdaptation = false;
	private ListView mListView;
	//手机描述
	private String mPhoneVersion = "universal";
	/**
	 * Static, so shared by every instance; initData reassigns both arrays before they are used.
	 * They are read by the same index, so each info array must have at least as many entries as
	 * its title array.
	 */
	private static String[] PM_TITLE ;
	private static String[] PM_INFO ;
	private PermissionAdapter adapter;
	private List<PermissionBean> beans;
	private ImageButton btnBack;
	private TextView tvTitle;
	private TextView tvNotice;
	@Override
	public void initData(Bundle extras) {
		RcsApplication.setTransparentStatusBar(this);
		// A new list on each initData call, so rows are never appended twice to an old list.
		beans = new ArrayList<PermissionBean>();
		String mBuildModel = Build.MANUFACTURER;
		PM_TITLE = getResources().getStringArray(R.array.universal_permission);
		PM_INFO = getResources().getStringArray(R.array.universal_permission_info);
		if(mBuildModel.equalsIgnoreCase("HUAWEI")){
    //huawei
    if(getEMUI("ro.build.version.emui").substring(10, 11).equals("5") || getEMUI("ro.build.version.emui").substring(10, 11).equals("4")){
        isAdaptation = true;
        PM_TITLE = getResources().getStringArray(R.array.huawei_permission);
        PM_INFO = getResources().getStringArray(R.array.huawei_permission_info);
    }
}else if(mBuildModel.equalsIgnoreCase("SAMSUNG")){
    //samsung
    if(getUSAMSUNG().equalsIgnoreCase("U2")){
        isAdaptation = true;
        PM_TITLE = getResources().getStringArray(R.array.samsung_permission);
        PM_INFO = getResources().getStringArray(R.array.samsung_permission_info);
    }
}else if(mBuildModel.equalsIgnoreCase("XIAOMI")){
    //xiaomi
    if(getEMUI("ro.miui.ui.version.name").equals("V7")){
        isAdaptation = true;
        PM_TITLE = getResources().getStringArray(R.array.xiaomi1_permission);
        PM_INFO = getResources().getStringArray(R.array.xiaomi1_permission_info);
    }else if(getEMUI("ro.miui.ui.version.name").equals("V8")){
        isAdaptation = true;
        PM_TITLE = getResources().getStringArray(R.array.xiaomi_permission);
        PM_INFO = getResources().getStringArray(R.array.xiaomi_permission_info);
    }
}else if(mBuildModel.equalsIgnoreCase("VIVO")){
    //vivo
    if(getSystemProperty("ro.vivo.os.version").equals("2.5")){
        isAdaptation = true;
        PM_TITLE = getResources().getStringArray(R.array.vivo_permission);
        PM_INFO = getResources().getStringArray(R.array.vivo_permission_info);
    }
}else if(mBuildModel.equalsIgnoreCase("OPPO")){
            String mPhoneOppo = getSystemProperty("ro.build.version.opporom");
            if(mPhoneOppo.startsWith("V3.0")){
                // Replaces the full line stored by getSystemProperty with the fixed prefix, so a
                // value such as V3.0.1 reaches the adapter as V3.0.
                mPhoneVersion ="V3.0";
                isAdaptation = true;
                PM_TITLE = getResources().getStringArray(R.array.oppo_permission);
                PM_INFO = getResources().getStringArray(R.array.oppo_permission_info);
    }
		}

		setBeans(PM_TITLE, PM_INFO);
		adapter = new PermissionAdapter(getApplicationContext(), SettingPermission.this, beans);
		// mPhoneVersion stays universal only when the manufacturer matched no branch and so no
		// property reader ran.
		adapter.setmEMUI(mPhoneVersion);
	}
	@Override
	public int getContentViewId() {
		return R.layout.activity_setting_permission;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		RcsApplication.setTransparentStatusBar(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
    btnBack = (ImageButton) findViewById(R.id.btn_action_bar_base_back);
    tvTitle = (TextView) findViewById(R.id.textview_action_bar_title);
    tvNotice = (TextView) findViewById(R.id.tv_permission);
    mListView = (ListView) findViewById(R.id.listview_setting_permission);
    // Light grey divider, 3 pixels high.
    mListView.setDivider(new ColorDrawable(0xFFE6E6E6));
    mListView.setDividerHeight(3);
    btnBack.setOnClickListener(this);
    tvTitle.setText(getResources().getString(R.string.setting_permission));
    if(isAdaptation){
        tvNotice.setText(getResources().getString(R.string.my_setting_notices));
    }else{
        tvNotice.setText(getResources().getString(R.string.my_setting_notices_no));
    }
    mListView.setAdapter(adapter);
	}

	@Override
	public void registerObserver() {
			
	}


	@Override
	public void onReceiverNotify(int type, Object data, int fromId) {
		
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_action_bar_base_back:
            finish();
            break;
			
		default:
			break;
		}
		
	}
	/**
	 * Builds one PermissionBean per title, pairing title[i] with info[i] in order.
	 */
	private void setBeans(String[] title, String[] info) {
		for (int i = 0; i < title.length; i++) {
			PermissionBean bean = new PermissionBean();
			bean.setTitle(title[i]);
			bean.setInfo(info[i]);
			if(!isAdaptation){
                // universal list: these items are marked as fully granted
                switch (i) {
                case 0:
                case 1:
                case 3:
                case 4:
                case 7:
                    bean.setPercent(100.00);
                    break;
                default:
                    break;
                }
            }
            beans.add(bean);
		}
	}


/**
 * Calls android.os.SystemProperties.get(String) through reflection; any failure prints the stack
 * trace and leaves null. For the EMUI key, mPhoneVersion becomes the single character at index 10,
 * and falls back to universal when the value is null or shorter than 11 characters. For any other
 * key, mPhoneVersion becomes the raw value.
 */
public  String getEMUI(String key){
    String mEMUI = null;
    try {
        Class<?> sysClass = Class.forName("android.os.SystemProperties");
        Method getMethod = sysClass.getDeclaredMethod("get", String.class);
        mEMUI = (String) getMethod.invoke(sysClass, key);
    } catch (Exception e) {
        e.printStackTrace();
    }
    if(key.equals("ro.build.version.emui")){
        try{
            mPhoneVersion = mEMUI.substring(10, 11);
        }catch (Exception e){
            mPhoneVersion = "universal";
        }
    }else{
        mPhoneVersion = mEMUI;
    }
    return mEMUI;
}
/**
 * Reads gsm.version.baseband through reflection, with "no message" as the default when the
 * property is unset. It then keeps substring(7, 9), which is characters 7 and 8, as both
 * mPhoneVersion and the return value.
 */
public String getUSAMSUNG(){
    String key = "gsm.version.baseband";
    String samsung = null;
    try { 
        Class<?> c = Class.forName("android.os.SystemProperties"); 
        Object in = c.newInstance(); 
        Method get = c.getMethod("get", String.class, String.class); 
        samsung = (String)get.invoke(in, key, "no message"); 
    }catch (Exception e)
    { 
        e.printStackTrace(); 
    } 
    mPhoneVersion = samsung.substring(7, 9);
    return mPhoneVersion;
}
/**
 * Runs the getprop shell command and returns only the first line of its output, or null if it
 * printed nothing. An IOException while starting or reading returns null and leaves mPhoneVersion
 * unchanged.
 */
public String getSystemProperty(String propName) {
    String line;
    BufferedReader input = null;
    try {
        java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
        input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
        line = input.readLine();
        input.close();
    } catch (IOException ex) {
        return null;
    } finally {
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    mPhoneVersion = line;
    return line;
}

@Override
protected void onResume() {
    super.onResume();
    // Closes the permission dialog held by the PermissionNavigationListener singleton each time
    // this screen comes to the foreground.
    PermissionNavigationListener.getInstance().closePermissionDialog();
}
@Override
protected void onStop() {
    super.onStop();
}
}
