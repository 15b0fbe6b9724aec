/*
 * Backs a list of permission-setting rows: getView binds each PermissionBean's name and detail
 * and, for rows whose state is not 100, shows a settings icon whose look depends on flags stored
 * in the "permiss_set" preferences. Clicking that icon marks the matching flag as done, logs an
 * analytics event through YoushuUtil, then passes the row position to mSwitch. mSwitch turns the
 * device string set by setmEMUI plus the position into a device type and a screen kind.
 * goPermission builds and starts the Intent for that screen, and showDialog then shows step hints
 * for the same type and position. setmEMUI must be called before any click, since mSwitch calls
 * equalsIgnoreCase on that string.
 */
package com.welravio.rcs.ui.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.welravio.rcs.model.PermissionBean;
import com.cmcc.cmrcs.android.ui.dialogs.PermissionNavigationListener;
import com.welravio.rcs.util.YoushuUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;

import java.util.List;

/**
* 启动管理、隐私权限列表适配器
*/ 
public class PermissionAdapter extends BaseAdapter{
	
	/**
	 * Screen kinds passed as checkEMUI to goPermission; a kind that a device type's inner switch
	 * does not list leaves the Intent without a component.
	 */
	private static final int SLEF_STARTING = 1;//自启动
	private static final int PROTECT = 2;//保护
	private static final int SUSPENSION_BOX = 3;//悬浮框
	/**
	 * Opens the system app details page for this package in types 1 to 4, and a vendor
	 * permission-manager component in type 5.
	 */
	private static final int MAINAGER = 4;
	private static final int NOTIFICATION = 5;//通知栏
	/**
	 * Handled only in the type 4 branch of goPermission.
	 */
	private static final int CREATE_SHORTCUT = 6;//创建桌面快捷方式
	
	/**
	 * Device string compared case-insensitively in mSwitch and showDialog; any value other than
	 * the listed ones falls to type 0.
	 */
	private String mEMUI;
	private LayoutInflater inflater;
	private List<PermissionBean> beans;
	private Context mContext;
	private Activity mActivity;
	private PermissionNavigationListener listener;
	/**
	 * Holds the two done flags, read on each bind and written on click; absent flags read as
	 * false, so the warning shows until the icon is first clicked.
	 */
	private SharedPreferences peferences;
	public PermissionAdapter(Context context,Activity activity,List<PermissionBean> beans){
		this.mContext 	= context;
		this.mActivity	= activity;
		this.beans 	  	= beans;
		this.inflater 	= LayoutInflater.from(context.getApplicationContext());
		listener 		= PermissionNavigationListener.getInstance();
		peferences 		= context.getSharedPreferences("permiss_set", Context.MODE_MULTI_PROCESS);
	}
	
	public void setmEMUI(String mEMUI) {
		this.mEMUI = mEMUI;
	}
	
	@Override
	public int getCount() {
		return beans.size();
	}
	
	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change if the list is reordered or items are
		// removed.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		final ViewHolder2 holder;
		// Child views are looked up and cached in a ViewHolder2 tag only for a new row; recycled
		// rows reuse the tag, so visibility, images and the listener are reassigned on every bind.
		if (convertView == null){
			holder = new ViewHolder2();
			convertView = inflater.inflate(R.layout.adapter_permission, null);	
			holder.addressName = (TextView) convertView.findViewById(R.id.tv_address_name);
			holder.addressDetail = (TextView) convertView.findViewById(R.id.tv_address_detailed);
			holder.chooseIcon = (ImageView) convertView.findViewById(R.id.ic_ischoose);
			holder.warningIcon = (ImageView) convertView.findViewById(R.id.ic_warning);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder2)convertView.getTag();
		}
		final PermissionBean bean = beans.get(position);
		if (bean !=null){
			holder.addressName.setText(bean.getName());
			holder.addressDetail.setText(bean.getDetail());
			
			// State 100 marks a row with no settings action, and both icons are hidden. Any other
			// state shows the settings icon, reset to the normal image first so that only the two
			// flagged names below can turn it red.
			if (bean.getState() !=100){
				holder.chooseIcon.setVisibility(View.VISIBLE);
				holder.chooseIcon.setImageResource(R.drawable.btn_setting_normal);
				// Rows are matched by display name, so these literals must equal what getName
				// returns for the self-start and background-run entries, and they pair with the
				// keys permission_self_starting and permission_background_run.
				if (bean.getName().equals("自启动权限")){
					if (!peferences.getBoolean("permission_self_starting", false)){
						holder.warningIcon.setVisibility(View.VISIBLE);
						holder.chooseIcon.setImageResource(R.drawable.btn_setting_red_ic);
					}else{
						holder.warningIcon.setVisibility(View.GONE);
						holder.chooseIcon.setImageResource(R.drawable.btn_setting_normal);
					}
				}else if (bean.getName().equals("后台运行权限")){
					if (!peferences.getBoolean("permission_background_run", false)){
						holder.warningIcon.setVisibility(View.VISIBLE);
						holder.chooseIcon.setImageResource(R.drawable.btn_setting_red_ic);
					}else{
						holder.warningIcon.setVisibility(View.GONE);
						holder.chooseIcon.setImageResource(R.drawable.btn_setting_normal);
					}
				}
			}
			else{
				holder.chooseIcon.setVisibility(View.GONE);
				holder.warningIcon.setVisibility(View.GONE);
			}
			
			// A new listener is set on every bind so the captured bean, holder and position match
			// the current row. The flag is committed before navigation, so the next bind shows the
			// normal icon even if the launch fails.
			holder.chooseIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bean.getName().equals("自启动权限")){
						peferences.edit().putBoolean("permission_self_starting", true).commit();
						holder.warningIcon.setVisibility(View.GONE);
						holder.chooseIcon.setImageResource(R.drawable.btn_setting_normal);
					}else if (bean.getName().equals("后台运行权限")){
						peferences.edit().putBoolean("permission_background_run", true).commit();
						holder.warningIcon.setVisibility(View.GONE);
						holder.chooseIcon.setImageResource(R.drawable.btn_setting_normal);
					}
					// Logging runs before navigation, so the event is sent whether or not the jump
					// succeeds.
					addMaiDian(bean.getName());
					mSwitch(position);
				}
			});
		}
		return convertView;
	}
	
	/**
	 * Maps the device string and row position to a device type (1 for "5" or "4", 2 for "U2", 3
	 * for "V8" or "V7", 4 for "2.5", 5 for "V3.0", otherwise 0) and a screen kind. Positions
	 * outside a string's cases do nothing. Example: "V8" with position 3 calls goPermission(3,
	 * NOTIFICATION, 3).
	 */
	private void mSwitch(int position) {
		if (mEMUI.equalsIgnoreCase("5")||mEMUI.equalsIgnoreCase("4")){
			switch (position) {
			case 0:
				goPermission(1,SLEF_STARTING,position);
				break;
			case 1:
				goPermission(1,PROTECT,position);
				break;
			case 2:
				goPermission(1,MAINAGER,position);
				break;
			case 3:
				goPermission(1,SUSPENSION_BOX,position);
				break;
			case 4:
				goPermission(1,MAINAGER,position);
				break;
			default:
				break;
			}
		}else if (mEMUI.equalsIgnoreCase("U2")){
			switch (position) {
			case 0:
				goPermission(2,SLEF_STARTING,position);
				break;
			case 1:
				goPermission(2,MAINAGER,position);
				break;
			default:
				break;
			}
		}else if (mEMUI.equalsIgnoreCase("V8")){
			switch (position) {
			case 0:
				goPermission(3,SLEF_STARTING,position);
				break;
			
			case 1:
				goPermission(3,PROTECT,position);
				break;
			case 2:
			case 4:
			case 5:
			case 6:
			case 7:
				goPermission(3,MAINAGER,position);
				break;
			case 3:
				goPermission(3,NOTIFICATION,position);
				break;
			default:
				break;
			}
		}else if (mEMUI.equalsIgnoreCase("V7")){
			switch (position) {
			case 0:
				goPermission(3,SLEF_STARTING,position);
				break;
			
			case 1:
				goPermission(3,PROTECT,position);
				break;
			case 2:
			case 4:
			case 5:
			case 6:
				goPermission(3,MAINAGER,position);
				break;
			case 3:
				goPermission(3,NOTIFICATION,position);
				break;
			default:
				break;
			}
		}else if (mEMUI.equalsIgnoreCase("2.5")){
			switch (position) {
			case 0:
			case 3:
				goPermission(4,SLEF_STARTING,position);
				break;
			case 1:
			case 4:
			case 5:
				goPermission(4,PROTECT,position);
				break;
			case 2:
				goPermission(4,MAINAGER,position);
				break;
			case 6:
				goPermission(4,SLEF_STARTING,position);
				break;
			default:
				break;
			}
		}else if(mEMUI.equalsIgnoreCase("V3.0")){
			switch (position) {
			case 0:
				goPermission(5,SLEF_STARTING,position);
				break;
			case 1:
				goPermission(5,PROTECT,position);
				break;
			case 2:
			case 5:
			case 6:
				goPermission(5,MAINAGER,position);
				break;
			case 3:
				goPermission(5,NOTIFICATION,position);
				break;
			case 4:
				goPermission(5,SUSPENSION_BOX,position);
				break;
			default:
				break;
			}
		}else {
			// Unknown strings pass type 0 and MAINAGER; the type 0 branch of goPermission ignores
			// the kind and decides by position only.
			goPermission(0,MAINAGER,position);
		}
	}
	
	/**
	 * EMUIType 区分机型：
	 * 0、其它  1、华为  2、三星  3、小米  4、vivo  5、OPPO
	 */
	private void goPermission(int EMUIType, int checkEMUI,int position) {
		// Each vendor branch starts from an Intent with FLAG_ACTIVITY_NEW_TASK, which lets
		// startActivity work from a non-Activity Context. It then either sets a ComponentName for
		// a vendor screen or replaces the Intent with ACTION_APPLICATION_DETAILS_SETTINGS for this
		// package. showDialog runs only after startActivity returns; if anything in the try block
		// throws, a long failure toast is shown instead.
		switch (EMUIType) {
		case 1:
			try{
				ComponentName cm = null;
				// The base Intent carries an action string here; when cm is set, the explicit
				// component decides which screen opens.
				Intent intent  = new Intent("com.welravio.rcs");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				switch (checkEMUI) {
				case SLEF_STARTING:
					cm = new ComponentName("com.huawei.systemmanager",
							"com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
					break;
				case PROTECT:
					cm = new ComponentName("com.huawei.systemmanager",
							"com.huawei.systemmanager.optimize.process.ProtectActivity");
					break;
				case SUSPENSION_BOX:
					cm = new ComponentName("com.huawei.systemmanager",
					"com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
					break;
				case MAINAGER:
					// MAINAGER replaces the Intent object, so the flag has to be set again on the
					// new one; cm stays null, so no component is applied.
					Uri packageURI = Uri.parse("package:"+mContext.getPackageName());   
						intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI);  
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					break;
				default:
					break;
				}
				if (cm != null){
					intent.setComponent(cm);
				}
				mContext.startActivity(intent);
				showDialog(EMUIType,position);
			}catch(Exception e){
				Toast.makeText(mContext, "跳转失败", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			break;
		case 2:
			try{
				ComponentName cm = null;
				Intent intent  = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				switch (checkEMUI) {
				case SLEF_STARTING:
					cm = new ComponentName("com.samsung.android.sm",
							"com.samsung.android.sm.ui.dashboard.SmartManagerDashBoardActivity");
					break;
				case MAINAGER:
					Uri packageURI = Uri.parse("package:"+mContext.getPackageName());   
					intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI);  
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				default:
					break;
				}
				if (cm != null){
					intent.setComponent(cm);
				}
				mContext.startActivity(intent);
				showDialog(EMUIType,position);
			}catch(Exception e){
				Toast.makeText(mContext, "跳转失败", Toast.LENGTH_LONG).show();
			}
			break;
		case 3:
			try{
				ComponentName cm = null;
				Intent intent  = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				switch (checkEMUI) {
				case SLEF_STARTING:
					cm = new ComponentName("com.miui.securitycenter", 
							"com.miui.permcenter.autostart.AutoStartManagementActivity");
					break;
				// Notification and power screens receive this package name and the app label as
				// extras, under key names that differ from branch to branch.
				case NOTIFICATION:
					cm = new ComponentName("com.android.settings",
							"com.android.settings.Settings$NotificationFilterActivity");
					intent.putExtra("packageName", "com.welravio.rcs");
					intent.putExtra("appName",mContext.getResources().getString(R.string.app_name));
					break;
				case PROTECT:
					cm = new ComponentName("com.miui.powerkeeper",
							"com.miui.powerkeeper.ui.HiddenAppsConfigActivity");
					intent.putExtra("package_name", "com.welravio.rcs");
					intent.putExtra("package_label",mContext.getResources().getString(R.string.app_name));
					break;
				case MAINAGER:
					Uri packageURI = Uri.parse("package:"+mContext.getPackageName());   
					intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI);  
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					break;
				default:
					break;
				}
				if (cm != null){
					intent.setComponent(cm);
				}
				mContext.startActivity(intent);
				showDialog(EMUIType,position);
			}catch(Exception e){
				Toast.makeText(mContext, "跳转失败", Toast.LENGTH_LONG).show();
			}
			break;
		case 4:
			try{
				ComponentName cm = null;
				Intent intent  = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				switch (checkEMUI) {
				case SLEF_STARTING:
					cm = new ComponentName("com.iqoo.secure",
							"com.iqoo.secure.MainActivity");
					break;
				case PROTECT:
					cm = new ComponentName("com.iqoo.secure",
							"com.iqoo.secure.safeguard.SoftPermissionDetailActivity");
					intent.putExtra("packagename", "com.welravio.rcs");
					intent.putExtra("title",mContext.getResources().getString(R.string.app_name));
					break;
				case MAINAGER:
					Uri packageURI = Uri.parse("package:"+mContext.getPackageName());   
					intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI);  
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					break;
				case NOTIFICATION:
					cm = new ComponentName("com.android.settings",
							"com.android.settings.Settings$NotificationFilterActivity");
					intent.putExtra("packagename", "com.welravio.rcs");
					intent.putExtra("title",mContext.getResources().getString(R.string.app_name));
					break;
				case CREATE_SHORTCUT:
					cm = new ComponentName("com.iqoo.secure",
							"com.bbk.launcher2.installshortcut.PurviewActivity");
					intent.putExtra("packagename", "com.welravio.rcs");
					intent.putExtra("title",mContext.getResources().getString(R.string.app_name));
					break;
				default:
					break;
				}
				if (cm != null){
					intent.setComponent(cm);
				}
				mContext.startActivity(intent);
				showDialog(EMUIType,position);
			}catch(Exception e){
				Toast.makeText(mContext, "跳转失败", Toast.LENGTH_LONG).show();
			}
			break;
		case 5:
			try{
				ComponentName cm = null;
				Intent intent  = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (checkEMUI == SLEF_STARTING){
					cm = new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
				}else if (checkEMUI == PROTECT){
					cm = new ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerAppsBgSetting");
					intent.putExtra("packageName", "com.welravio.rcs");
					intent.putExtra("title",mContext.getResources().getString(R.string.app_name));
				}else if (checkEMUI == SUSPENSION_BOX){
					cm = new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity");
				}else if (checkEMUI == MAINAGER){
					// For this type MAINAGER targets a vendor permission screen rather than the
					// system app details page.
					cm = new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.PermissionManagerActivity");
				}else if (checkEMUI == NOTIFICATION){
					cm = new ComponentName("com.coloros.notificationmanager", "com.coloros.notificationmanager.AppDetailPreferenceActivity");
					intent.putExtra("pkg_name", "com.welravio.rcs");//The Package Name of your app
			        intent.putExtra("app_name", mContext.getResources().getString(R.string.app_name));//外部应用名称
			        intent.putExtra("class_name", "com.welravio.rcs.ui.activity.setting.SettingPermission");//外部应用activity全路径
				}
				
				if (cm != null){
					intent.setComponent(cm);
				}
				mContext.startActivity(intent);
				showDialog(EMUIType,position);
			}catch(Exception e){
				Toast.makeText(mContext, "跳转失败", Toast.LENGTH_LONG).show();
			}
			break;
		// Only positions 2, 5 and 6 open the app details page and then show the hint; every other
		// position shows a short unsupported toast and no hint.
		case 0:
			switch (position) {
			case 2:
			case 5:
			case 6:
				Uri packageURI = Uri.parse("package:"+mContext.getPackageName());   
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI); 
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
				showDialog(EMUIType,position);
				break;
			default:
				Toast.makeText(mContext, "暂不支持", Toast.LENGTH_SHORT).show();
				break;
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Sends one analytics event under category "set" for each known row name; a name outside this
	 * list sends nothing.
	 */
	private void addMaiDian(String setting) {
		if(setting.equals("自启动权限")){
			YoushuUtil.onEventVersionNew(mContext, "set", "000338");
		}else if(setting.equals("后台运行权限")){
			YoushuUtil.onEventVersionNew(mContext, "set", "000339");
		}else if(setting.equals("短信/通讯录/电话权限")){
			YoushuUtil.onEventVersionNew(mContext, "set", "000340");
		}else if(setting.equals("通知权限")){
			YoushuUtil.onEventVersionNew(mContext, "set", "000341");
		}else if(setting.equals("悬浮窗权限")){
			YoushuUtil.onEventVersionNew(mContext, "set", "000342");
		}else if(setting.equals("录音/摄像头权限")){
			YoushuUtil.onEventVersionNew(mContext, "set", "000343");
		}else if(setting.equals("存储/位置权限")){
			YoushuUtil.onEventVersionNew(mContext, "set", "000344");
		}else if(setting.equals("创建桌面快捷方式权限")){
			YoushuUtil.onEventVersionNew(mContext, "set", "000345");
		}
	}
	
	/**
	 * 0、其它  1、华为  2、三星  3、小米  4、vivo  5、OPPO
	 */
	private void showDialog(int checkEMUI,int position) {
		// Chooses hint text by device type and position, following the layouts used in mSwitch; a
		// position without a case shows nothing. Example: type 1 with position 1 tells the user to
		// turn the switch on when the string is "4", and to turn it off otherwise.
		switch (checkEMUI) {
		case 0:
			listener.showPermissionDialog(mContext, "点击【权限】打开和飞信所有权限");
			break;
		case 1:
			switch (position) {
			case 0:
			case 3:
				listener.showPermissionDialog(mContext, "1、找到【和飞信】\n2、打开对应开关");
				break;
			case 1:
				if (mEMUI.equalsIgnoreCase("4")){
					listener.showPermissionDialog(mContext, "1、找到【和飞信】\n2、打开对应开关");
				}else
					listener.showPermissionDialog(mContext, "1、找到【和飞信】\n2、关闭对应开关");
				break;
			case 2:
				listener.showPermissionDialog(mContext, "1、点击进入【通知】\n2、打开【允许通知】开关");
				break;
			case 4:
				listener.showPermissionDialog(mContext, "1、点击【权限】\n2、点击【设置单项权限】\n3、打开【信任此应用】开关");
				break;
			default:
				break;
			}
			break;
		case 2:
			switch (position) {
			case 0:
				listener.showPermissionDialog(mContext, "1、点击【内存】\n2、点击【自启动应用程序】\n3、找到【和飞信】，打开对应开关");
				break;
			case 1:
				listener.showPermissionDialog(mContext, "1、点击进入【通知】\n2、打开【允许通知】开关");
				break;
			default:
				break;
			}
			break;
		case 3:
			switch (position) {
			case 0:
				// Type 3 shows its hints as BaseToast on mActivity, while the other types use
				// listener.showDialog on mContext.
				BaseToast.makeText(mActivity, "1、找到【和飞信】\n2、打开对应开关", Toast.LENGTH_LONG).show();
				break;
			case 1:
				// For type 3 the text at position 1 depends on whether the string is "V7".
				if(mEMUI.equalsIgnoreCase("V7")){
					BaseToast.makeText(mActivity, "1、点击【自定义配置】选项\n2、选择【保持联网】和【保持定位可用】"
							, Toast.LENGTH_LONG).show();
				}else{
					BaseToast.makeText(mActivity, "点击【无限制】选项", Toast.LENGTH_LONG).show();
				}
				break;
			case 2:
				BaseToast.makeText(mActivity, "点击【权限管理】允许和飞信所有权限", Toast.LENGTH_LONG).show();
				break;
			case 3:
				BaseToast.makeText(mActivity, "打开【允许通知】开关", Toast.LENGTH_LONG).show();
				break;
			case 4:
			case 5:
			case 6:
			case 7:
				BaseToast.makeText(mActivity, "点击【权限管理】允许和飞信所有权限", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
			break;
		case 4:
			switch (position) {
			case 0:
				listener.showPermissionDialog(mContext, "1、点击进入【软件管理】\n2、点击进入【自启动管理】\n3、找到【和飞信】打开对应开关");
				break;
			case 1:
			case 4:
			case 5:
				listener.showPermissionDialog(mContext, "打开【信任该软件】开关");
				break;
			case 2:
				listener.showPermissionDialog(mContext, "打开【允许通知】开关");
				break;
			case 3:
				listener.showPermissionDialog(mContext, "1、点击进入【软件管理】\n2、点击进入【悬浮窗管理】\n3、找到【和飞信】打开对应开关");
				break;
			case 6:
				listener.showPermissionDialog(mContext, "1、点击进入【软件管理】\n2、点击进入【桌面快捷方式管理】\n3、找到【和飞信】打开对应开关");
				break;
			default:
				break;
			}
			break;
		case 5:
			switch (position) {
			case 0:
				listener.showPermissionDialog(mContext, "1、找到【和飞信】\n2、打开对应开关");
				break;
			case 1:
				listener.showPermissionDialog(mContext, "关闭【后台冻结】和【检测到异常时自动优化】开关");
				break;
			case 2:
			case 5:
			case 6:
				listener.showPermissionDialog(mContext, "1、找到【和飞信】点击进入\n2、打开【我信任该应用】开关");
				break;
			case 3:
				listener.showPermissionDialog(mContext, "打开【允许通知】开关");
				break;
			case 4:
				listener.showPermissionDialog(mContext, "打开【和飞信】开关");
				break;
			default:
				break;
			}
			break;
		}
	}

	/**
	 * Caches the four child views of one row; stored as that row view's tag.
	 */
	class ViewHolder2{
		TextView addressName;
		TextView addressDetail;
		ImageView chooseIcon;
		ImageView warningIcon;
	}
}
