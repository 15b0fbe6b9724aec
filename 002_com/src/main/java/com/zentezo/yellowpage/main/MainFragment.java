/*
 * Drives the yellow-page home screen. It checks storage, phone-state and location permissions at
 * startup, loads catalog, quick-service and nearby-service lists from the local database, and
 * fills an ad carousel, two paged service grids and a catalog table. When the database is empty it
 * forces a pull-to-refresh, whose listener calls getData. That seeds local data if needed and
 * posts message 1014 to mHandler, which fetches ads and index data on App.mExecutor (or reads
 * bundled files offline), rereads the lists from the DAOs and posts 1015 or 1022 back. A one-shot
 * location broadcast may offer a city switch, and the chosen city is kept in shared preferences.
 */
package com.zentezo.yellowpage.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.yellowpage.adapter.CatalogListAdapter;
import com.zentezo.yellowpage.config.YellowPageSharePreferences;
import com.zentezo.yellowpage.entity.ADsEntity;
import com.zentezo.yellowpage.entity.CatalogEntity;
import com.zentezo.yellowpage.entity.ServiceEntity;
import com.zentezo.yellowpage.location.LocationUtils;
import com.zentezo.yellowpage.network.YellowPageApi;
import com.zentezo.yellowpage.parser.JsonResponseParser;
import com.zentezo.yellowpage.pullableview.PullToRefreshLayout;
import com.zentezo.yellowpage.pullableview.PullableScrollView;
import com.zentezo.yellowpage.stat.LogUploader;
import com.zentezo.yellowpage.storage.CatalogDao;
import com.zentezo.yellowpage.storage.CityDao;
import com.zentezo.yellowpage.storage.FileHelper;
import com.zentezo.yellowpage.storage.NumberDao;
import com.zentezo.yellowpage.storage.ServiceDao;
import com.zentezo.yellowpage.utils.ApplicationUtils;
import com.zentezo.yellowpage.utils.InitLocalData;
import com.zentezo.yellowpage.utils.TelephonyUtils;
import com.zentezo.yellowpage.view.AutoImageCycleView;
import com.zentezo.yellowpage.view.CenterToast;
import com.zentezo.yellowpage.view.GridCycleView;
import com.zentezo.yellowpage.view.SvcTableLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MainFragment extends Fragment implements OnClickListener {
	/**
	 * Sent as the lastPage extra to started activities and used as the page tag in every
	 * LogUploader call.
	 */
	public static final String CURRENT_PAGE = "firstpage";
	/**
	 * Request codes passed to requestPermissions; getPermissionDoNext branches on them when the
	 * result comes back.
	 */
	public static final int LOC_PERMISSION_REQUEST = 100;
	public static final int WRITESD_PHONE_PERMISSION_REQUEST = 101;
	public static final int PHONE_PERMISSION_REQUEST = 102;
	
	Context mContext;
	View mParentView;
	PullToRefreshLayout pullToRefreshView;
	private PullableScrollView mScrollView;
	YellowPageSharePreferences yPSharePreferences;
	AutoImageCycleView mAdView;
	
	TextView cityNameView;
	/**
	 * Defaults that are replaced from shared preferences in initVar and onResume.
	 */
	String cityName = "广州";
	private String provinceName = "广东省";
	/**
	 * Fallback id sent to the index API whenever CityDao finds no id for cityName.
	 */
	String cityId = "115";
	
	ArrayList<ADsEntity> adsList;
	/**
	 * Lists written on the executor thread in the 1014 handler and read by updateView or
	 * delayInitView after 1015 arrives.
	 */
	ArrayList<CatalogEntity> catalogList = new ArrayList<CatalogEntity>();
	ArrayList<ServiceEntity> quickList;
	ArrayList<ServiceEntity> nearList;
	
	private GridCycleView quickSvcView;
	private GridCycleView nearSvcView;
	private LinearLayout allSvcLinearLayout;
	private RelativeLayout searchLayout;
	private LinearLayout locationView;
	Intent intent;
	private TableLayout allSvcTableLayout;
	private CatalogListAdapter allSvcAdapter;
	private GridView allSvcView;
	private ImageView moreImageView;
	private LinearLayout quickmoreView;
	private LinearLayout nearmoreView;
	/**
	 * Row count passed to SvcTableLayout.getTableLayout for the catalog table.
	 */
	private int serviceRows = 2;
	/**
	 * Set when the database was empty at startup, so the next 1015 message builds the views with
	 * delayInitView instead of only refreshing them.
	 */
	boolean isInitAll = false;
	
	/**
	 * receives the location result broadcast
	 */
	BroadcastReceiver locationBroadcastReceiver;
	private SvcTableLayout svcTableLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// The activity must already be attached here, because initVar reads preferences and the
		// window metrics through it.
		this.mContext = this.getActivity();
		initVar();
	}
	
	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		mParentView = inflater.inflate(R.layout.asp_yp_main_layout, container, false);
		initView(mParentView);
		
		return mParentView;
	}
	
	@Override
	public void onResume() 
	{
		// Reread on every resume because the city may have been changed by the switch dialog or
		// ChooseCityActivity while the fragment was away.
		cityName = yPSharePreferences.cityGetfromSPs();
		cityNameView.setText(cityName);
		cityNameView.requestFocus();
		super.onResume();
		if(mAdView != null)
			mAdView.startAutoScroll();
	}
	
	public void startADsAutoScroll()
	{
		if(this.mAdView != null)
			mAdView.startAutoScroll();
	}
	
	public void stopADsAutoScroll()
	{
		if(this.mAdView != null)
			mAdView.stopAutoScroll();
	}
	
	@Override
	public void onPause() 
	{
		if(mAdView != null)
			mAdView.stopAutoScroll();
		super.onPause();
	} 
	

	/**
	 * Startup data path. With numbers already stored it reads all three lists and builds the views
	 * at once. Otherwise it starts an automatic refresh, which reaches getData through
	 * MainPullToRefreshListener, and sets isInitAll so the resulting 1015 message builds the
	 * views.
	 */
	private void initDBDatas(){
		doSaveUsingLog();
		
		//db is empty,then init db data
		if(NumberDao.getInstance(mContext).getCount()>0){
			catalogList = CatalogDao.getInstance(mContext).getCatalogList("0");
			quickList = ServiceDao.getInstance(mContext).getServicesByShowType("1");
			nearList = ServiceDao.getInstance(mContext).getServicesByType("near");
			delayInitView(mParentView);
		}else{ 
			pullToRefreshView.autoRefresh();
			isInitAll=true;
		}
	}
	
	/**
	 * Handles both permission requests. An empty grantResults array gives only a toast. The
	 * storage/phone request reads indices 0 and 1, matching the two permissions asked for in
	 * requireSDandPhonePermission.
	 */
	private void getPermissionDoNext(int requestCode,String[] permissions,int[] grantResults){
		if(grantResults.length<=0){
			Toast.makeText(mContext, "未获取到SD卡或手机状态权限，请手动开启~", Toast.LENGTH_LONG).show();;
		}
		else{
			if(requestCode == WRITESD_PHONE_PERMISSION_REQUEST ){
				if(grantResults[0] == PackageManager.PERMISSION_GRANTED 
						&& grantResults[1] == PackageManager.PERMISSION_GRANTED){
					initDBDatas();
					requireLocPermission();
				}else{
					// Either of the two denied: opens this app's system settings page so the user
					// can grant them by hand.
					Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					Uri uri = Uri.parse("package:" + mContext.getPackageName());
					intent.setData(uri);
					startActivity(intent);
					Toast.makeText(mContext, "请手动开启应用需要的权限~", Toast.LENGTH_LONG).show();
				}
			}else if(requestCode == LOC_PERMISSION_REQUEST){
				if(grantResults[0] == PackageManager.PERMISSION_GRANTED ){
					startLocationService();
					getLocationReceiver();
				}else{
					Toast.makeText(mContext, "未获取到定位权限，请手动开启定位权限~", Toast.LENGTH_LONG).show();;
				}
			}
		}
	}
	
	/**
	 * Expects cityName to hold the located city, as set by the location receiver just before the
	 * call. It swaps in the displayed name and asks to switch only when the two differ. Example:
	 * located "A" while showing "B" opens the dialog; located "B" does nothing.
	 */
	final void getCityFromLoc(){
		final String locCityName = cityName;
		cityName = cityNameView.getText().toString();
		if(!TextUtils.isEmpty(locCityName) && !cityName.equals(locCityName)){
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
			dialogBuilder.setMessage("GPS定位到您当前在" + locCityName + ",一键切换吗？");
			dialogBuilder.setNegativeButton("取消", null);
			dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					cityName = ApplicationUtils.CityNameFormat(locCityName);
				cityNameView.setText(cityName);
				yPSharePreferences.citySave2SPs(cityName);
				// The province saved is the located one from preferences, keeping it paired with
				// the located city.
				yPSharePreferences.provinceSave2SPs(yPSharePreferences.locprovinceGetfromSPs());
				}
			});
			dialogBuilder.show();
		}
	}
	
	final void douploadlogs(){
		App.mExecutor.execute(new Runnable() {
			
			@Override
			public void run() {
				LogUploader.getInstance(mContext).upload();
			}
		});
	}
	

	/**
	 * Refreshes views that delayInitView has already bound. A null adsList leaves the carousel
	 * untouched, while an empty one hides it. Quick services show 8 entries when there are more
	 * than 7, and nearby services show 5 when there are more than 4. The catalog table is rebuilt
	 * from scratch each time.
	 */
	final void updateView(View parentView){
		try{
			if(adsList != null ){
				if(adsList.size()>0){
					mAdView.setImageResources(adsList);
					mAdView.setVisibility(View.VISIBLE);
				}else
					mAdView.setVisibility(View.GONE);
			}
			if(quickList != null && quickList.size() > 0){
				if(quickList.size()>7){
					quickSvcView.setDatas(formatSvcShowData(quickList, 4*2));
				}else{
					quickSvcView.setDatas(formatSvcShowData(quickList, quickList.size()));
				}
			}
			if(nearList != null && nearList.size() > 0){
				if(nearList.size()>4){
					nearSvcView.setDatas(formatSvcShowData(nearList, 5));
				}else{
					nearSvcView.setDatas(formatSvcShowData(nearList, nearList.size()));
				}
			}
			
			allSvcLinearLayout.removeAllViews();
			svcTableLayout = new SvcTableLayout(mContext);
			svcTableLayout.setTextSize(15);
			svcTableLayout.setTextColor(Color.parseColor("#3c3c3c"));
			svcTableLayout.setLineColor(Color.parseColor("#dbdbdb"));				
			allSvcTableLayout = svcTableLayout.getTableLayout(catalogList,serviceRows);
			allSvcLinearLayout.addView(allSvcTableLayout);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * First full build of the content. It makes the scroll view visible (initView hides it until
	 * data exists), binds the carousel, the grids and the catalog container, and wires the two
	 * "more" rows. Any exception is printed and the rest of the build is skipped.
	 */
	final void delayInitView(View parentView){
		try{
			if(mScrollView.getVisibility()==View.GONE || mScrollView.getVisibility()==View.INVISIBLE){
				mScrollView.setVisibility(View.VISIBLE);
			}
			mAdView =(AutoImageCycleView) parentView.findViewById(R.id.slideShowView_ads);
			// Uses only the cached ads file here; adsList stays as it was when the file is empty
			// or contains "error".
			initLocalADs();
			if(adsList != null && adsList.size() > 0){
				mAdView.setImageResources(adsList);
				mAdView.setVisibility(View.VISIBLE);
			}
			quickSvcView = (GridCycleView) parentView.findViewById(R.id.slideShowView_svcs);
			quickSvcView.getRootView().setBackgroundColor(Color.parseColor("#ffffff"));
			if(quickList != null && quickList.size() > 0){
				if(quickList.size()>7){
					quickSvcView.setDatas(formatSvcShowData(quickList, 8));
				}else{
					quickSvcView.setDatas(formatSvcShowData(quickList, quickList.size()));
				}
			}
			nearSvcView = (GridCycleView) parentView.findViewById(R.id.slideShowView_near_svcs);
			nearSvcView.getRootView().setBackgroundColor(Color.parseColor("#ffffff"));
			if(nearList!= null && nearList.size() > 0){
				if(nearList.size()>4){
					nearSvcView.setDatas(formatSvcShowData(nearList, 5));
				}else{
					nearSvcView.setDatas(formatSvcShowData(nearList, nearList.size()));
				}
			}
			allSvcLinearLayout = (LinearLayout)parentView.findViewById(R.id.ll_all_svc);
			allSvcLinearLayout.removeAllViews();
			svcTableLayout = new SvcTableLayout(mContext);
			svcTableLayout.setTextSize(15);
			svcTableLayout.setTextColor(Color.parseColor("#3c3c3c"));
			svcTableLayout.setLineColor(Color.parseColor("#dbdbdb"));				
			allSvcTableLayout = svcTableLayout.getTableLayout(catalogList,serviceRows);
			allSvcLinearLayout.addView(allSvcTableLayout);
			
			quickmoreView = (LinearLayout)parentView.findViewById(R.id.ll_quick_more_ll);
			// Press dims the row's first two children, and release restores them and opens
			// MoreSvcTableActivity with serviceType quick. Returning false leaves the event
			// unconsumed.
			quickmoreView.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						setClickState((ViewGroup)v, true);
					}else if (event.getAction() == MotionEvent.ACTION_UP) {
						setClickState((ViewGroup)v, false);
						intent  = new Intent(mContext, MoreSvcTableActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("lastPage", CURRENT_PAGE);
						bundle.putString("serviceType", "quick");
						intent.putExtras(bundle);
						startActivity(intent);
					}
					return false;
				}
			});
			nearmoreView = (LinearLayout)parentView.findViewById(R.id.ll_near_more_ll);
			nearmoreView.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						setClickState((ViewGroup)v, true);
					}else if (event.getAction() == MotionEvent.ACTION_UP) {
						setClickState((ViewGroup)v, false);
						intent  = new Intent(mContext, MoreSvcTableActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("lastPage", CURRENT_PAGE);
						bundle.putString("serviceType", "near");
						intent.putExtras(bundle);
						startActivity(intent);
					}
					return false;
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 获得手机定位权限。权限不为空直接开启定位服务获得定位点并获得城市名称；权限为空请求获取定位权限-》获得定位点并获得城市名称。
	 */
	final void requireLocPermission(){
		// When the permission is held, the location service is started and a one-shot receiver is
		// registered for its result. Otherwise the request result arrives in
		// onRequestPermissionsResult with LOC_PERMISSION_REQUEST.
		if(hasGetPermission(Manifest.permission.ACCESS_COARSE_LOCATION)){
			startLocationService();
			getLocationReceiver();
		}else{
			try{
				requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}
				,LOC_PERMISSION_REQUEST);
			}catch(Exception e){
				
			}
		}
	}
	
	/**
	 * 获得写存储权限和手机状态权限。权限均不为空直接请求定位权限；权限部分为空便去请求权限，请求成功后执行定位权限流程。
	 */
	private void requireSDandPhonePermission(){
		// Both permissions are needed before the database is read; the location step is chained
		// only after that succeeds, here or in getPermissionDoNext.
		boolean sdwritePermission = hasGetPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		boolean readPhonePermission = hasGetPermission(Manifest.permission.READ_PHONE_STATE);
		
		if(sdwritePermission && readPhonePermission){
			initDBDatas();
			requireLocPermission();
		}else{
			try{
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_PHONE_STATE},WRITESD_PHONE_PERMISSION_REQUEST);
			}catch(Exception e){
				
			}
		}
	}
	
	/**
	 * Any exception from the check is treated as granted, so the calling flows carry on.
	 */
	final boolean hasGetPermission(String permission){
		try{
			if(ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED){
				return true;
			}
		}catch(Exception e){
			return true;
		}
		return false;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		getPermissionDoNext(requestCode, permissions, grantResults);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{	
		// resultCode 1002 carries the city and province picked in ChooseCityActivity, which was
		// started with request code 1000. The request code itself is not checked.
		if(resultCode == 1002){
			cityName = data.getStringExtra("cityName");
			provinceName = data.getStringExtra("provinceName");
			cityName = ApplicationUtils.CityNameFormat(cityName);
			cityNameView.setText(cityName);
			yPSharePreferences.citySave2SPs(cityName);
			yPSharePreferences.provinceSave2SPs(provinceName);
			LogUploader.logCitySwitch(CURRENT_PAGE, provinceName, cityName);
		}
	}
	
	
	/**
	 * Preferences must be assigned before getScreenWAndH, which writes the screen size into them.
	 */
	private void initVar()
	{
		this.yPSharePreferences = YellowPageSharePreferences.getInstance(mContext);
		this.cityName = yPSharePreferences.cityGetfromSPs();
		getScreenWAndH();
	}
	
	/**
	 * Stores the display size in pixels in shared preferences for code that reads it later.
	 */
	private void getScreenWAndH() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		yPSharePreferences.widthSave2SPs(width);
		yPSharePreferences.heightSave2SPs(height);
	}

	private void initView(View rootView)
	{
		pullToRefreshView = (PullToRefreshLayout)rootView.findViewById(R.id.refresh_root);
		pullToRefreshView.setOnRefreshListener(new MainPullToRefreshListener(this));
		pullToRefreshView.setEnablePullUp(false);
		mScrollView = (PullableScrollView)rootView.findViewById(R.id.sv_layout);
		searchLayout = (RelativeLayout) rootView.findViewById(R.id.rl_main_search_click);
		searchLayout.setOnClickListener(this);
		locationView = (LinearLayout)rootView.findViewById(R.id.layout_city_press);
		locationView.setOnClickListener(this);
		cityNameView = (TextView)rootView.findViewById(R.id.tv_city_name);
		cityNameView.setText(cityName);
		mScrollView.setVisibility(View.GONE);
		
		// Runtime permissions exist only from Android M; on older versions they are granted at
		// install, so loading and location start directly.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			requireSDandPhonePermission();
		}else{
			initDBDatas();
			startLocationService();
			getLocationReceiver();
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		if(v.getId()==R.id.rl_main_search_click){
			intent  = new Intent(mContext, SearchActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("city",cityName);
			bundle.putString("lastPage", CURRENT_PAGE);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		if(v.getId()==R.id.layout_city_press){
			intent  = new Intent(mContext, ChooseCityActivity.class);
			// The selection returns through onActivityResult.
			startActivityForResult(intent, 1000);
		}
	}


	/**
	 * init with all local data
	 */
	private void initLocal(){
		// Stamps the offline-data time before seeding, so updateOffLineData waits a week from this
		// first load.
		yPSharePreferences.lastUpdateDataTimeSave2SP(System.currentTimeMillis());
		App.mExecutor.execute(new Runnable() {
			
			@Override
			public void run() {
				// Seeds provinces, cities and numbers on the executor thread, then posts 1014 to
				// fetch or load the index data.
				InitLocalData initLocalData = new InitLocalData(mContext);
						initLocalData.initProvinceAndCitys();
						initLocalData.initNumbers();
						mHandler.sendEmptyMessage(1014);
			}
		});
	}
	
	/**
	 * Loads the index JSON from the stored file, falling back to the copy bundled in assets. The
	 * parsers then consume it, and the 1014 handler rereads the DAOs afterwards. A failed asset
	 * read leaves the string empty.
	 */
	final void initLocalIndexData(){
		String indexJsonString = "";
		StringBuilder builder = new StringBuilder();
		indexJsonString = FileHelper.getInstance(mContext).readFile("asp_yp_index.txt");
		if(indexJsonString == null || "".equals(indexJsonString)){
			// fall back to the bundled index file in assets
			try{
				InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open("asp_yp_index.txt"));
				BufferedReader bufReader = new BufferedReader(inputReader);
				String line ="";
				
				// Lines are joined without separators, which is harmless for JSON text.
				while((line=bufReader.readLine())!=null){
					 builder.append(line);
				}
				indexJsonString = builder.toString();
			}catch(Exception e){
			}
		}
		JsonResponseParser jsonResponseParser = new JsonResponseParser();
		jsonResponseParser.parseCatalogs(indexJsonString);
		jsonResponseParser.parseServices(indexJsonString);
	}
	
	/**
	 * Only replaces adsList when the cached text is non-empty and has no "error"; otherwise the
	 * previous value, possibly null, is kept.
	 */
	final void initLocalADs(){
		String adsJsonString = "";
		adsJsonString = FileHelper.getInstance(mContext).readFile("ads.txt");
		if(!TextUtils.isEmpty(adsJsonString)&&!adsJsonString.contains("error")){
			JsonResponseParser jsonResponseParser = new JsonResponseParser();
			adsList = jsonResponseParser.parseAds(adsJsonString);
		}
	}
	
	private void doRegisterDevice()
	{
		// The flag is saved only after a successful registration, so every later getData call with
		// a network retries until one succeeds.
		if(!yPSharePreferences.hasRegisterDevice2YPFromSPs())
		{
			App.mExecutor.execute(new Runnable() {
				@Override
				public void run() {
					final YellowPageApi yellowPageApi = new YellowPageApi();
					if(yellowPageApi.registerDevice(mContext))
					{
						yPSharePreferences.hasRegisterDevice2YPSave2SPs(true);
					}
				}
			});
		}
	}

	/**
	 * Both branches differ only in device registration, which needs a network. Stored numbers go
	 * straight to the 1014 fetch; an empty table is seeded first by initLocal, which posts 1014
	 * itself.
	 */
	final void getData(){
		final int count = NumberDao.getInstance(mContext).getCount();
		if(TelephonyUtils.isNetWorkEnabled()){
			doRegisterDevice();
			if(count>0){
				mHandler.sendEmptyMessage(1014);
			}else{
				initLocal();
			}
		}else{
			if(count>0){
				mHandler.sendEmptyMessage(1014);
			}else{
				initLocal();
			}
		}
	}

	final void updateOffLineData(){
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
		// 7*24*3600*1000 = 604,800,000 ms, one week, which still fits in an int. The timestamp
		// moves only when initNumbers reports success, so a failed update is retried on the next
		// 1015.
		if(System.currentTimeMillis()>=(yPSharePreferences.lastUpdateDataTimeFromSPs()+7*24*3600*1000)){
			App.mExecutor.execute(new Runnable() {
				
				@Override
				public void run() {
					String tmpCityId = CityDao.getInstance(mContext).getCityIdByName(cityName);
					if(!TextUtils.isEmpty(tmpCityId)){
						cityId = tmpCityId;
					}
					YellowPageApi yellowPageApi =new YellowPageApi();
					yellowPageApi.getIndex("1", cityId);
					InitLocalData initLocalData = new InitLocalData(mContext);
					if(initLocalData.initNumbers())
						yPSharePreferences.lastUpdateDataTimeSave2SP(System.currentTimeMillis());
				}
			});
		}
	}
	
	/**
	 * linesize % linesize is always 0 for a positive linesize, so rest is 0 and size is 1. The
	 * result is one row holding the first linesize entries; for example, linesize 8 yields a
	 * single list of items 0 to 7. linesize must be positive and no larger than the list.
	 */
	private ArrayList<ArrayList<ServiceEntity>> formatSvcShowData(ArrayList<ServiceEntity> serviceEntities,int linesize){
		ArrayList<ArrayList<ServiceEntity>> newListArrayList = new ArrayList<ArrayList<ServiceEntity>>();
		int rest = linesize%linesize;
		int size = linesize/linesize+(rest>0?1:0);
		for(int i = 0; i<size;i++){
			ArrayList<ServiceEntity> tempEntities = new ArrayList<ServiceEntity>();
			if(rest>0 && i==size-1){
				for(int j = 0; j<rest;j++){
					tempEntities.add(serviceEntities.get(i*linesize+j));
				}
			}else{
				for(int j = 0; j<linesize;j++){
					tempEntities.add(serviceEntities.get(i*linesize+j));
				}
			}
			newListArrayList.add(tempEntities);
		}
		return newListArrayList;
	}
	
	public void getLocationReceiver(){
		// Handles a single location result: the receiver unregisters itself at the end of
		// onReceive, so each location attempt needs a fresh call.
		locationBroadcastReceiver= new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
					LogUploader.logLocate(CURRENT_PAGE);
					boolean issuccess = intent.getBooleanExtra("isSuccess",false);
					if(issuccess){
						// 定位到地区
						cityName = yPSharePreferences.loccityGetfromSPs();
						cityName = ApplicationUtils.CityNameFormat(cityName);
						getCityFromLoc();
					}else{
						CenterToast.getInstance(mContext).showToast("定位失败，请检查GPS功能是否正常开启!");
					}
					mContext.unregisterReceiver(locationBroadcastReceiver);
			}
		};
		IntentFilter filter = new IntentFilter("android.aspire.location.GET_LOCATION");
		mContext.registerReceiver(locationBroadcastReceiver, filter);
	}
	
	public void startLocationService(){
		LocationUtils.getInstance(mContext).start();
	}
	
	/**
	 * 统计日志
	 */
	private void doSaveUsingLog(){
		LogUploader.logLoaded(CURRENT_PAGE, null, null, null);
	}
	
	/**
	 * 1022: loading failed, 1015: data ready, 1014: load index data, 1013: reload local ads
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) 
		{
			if(msg.what == 1022){
				if(pullToRefreshView != null)
					pullToRefreshView.refreshFinish(1);
			}else if(msg.what == 1015){

				if(pullToRefreshView != null)
					pullToRefreshView.refreshFinish(0);
				if(isInitAll){
					delayInitView(mParentView);
					isInitAll = false;
				}else{
					updateView(mParentView);
				}
				// After each successful load, logs are uploaded and the weekly offline update is
				// considered.
				douploadlogs();
				updateOffLineData();
			}else if(msg.what == 1014){
				App.mExecutor.execute(new Runnable() {
					
					@Override
					public void run() {
						YellowPageApi yellowPageApi = new YellowPageApi();
						JsonResponseParser jsonResponseParser = new JsonResponseParser();
						if(TelephonyUtils.isNetWorkEnabled()){
							// Ads are fetched before the index; failing ads keep the previous
							// adsList and do not stop the index fetch.
							String adsJsonString = yellowPageApi.getAds("2");
							if(!TextUtils.isEmpty(adsJsonString) && !adsJsonString.contains("error")){
								adsList = JsonResponseParser.parseAds(adsJsonString);
							}
							String tmpCityId = CityDao.getInstance(mContext).getCityIdByName(cityName);
							if(!TextUtils.isEmpty(tmpCityId)){
								cityId = tmpCityId;
							}
							// The index is handed to the parser and the lists are then reread from
							// the DAOs, so the views always show the database state. 1015 is
							// posted before the index timestamp is saved.
							String indexJsonString = yellowPageApi.getIndex("0", cityId);
							if(!TextUtils.isEmpty(indexJsonString) && !indexJsonString.contains("error")){
								jsonResponseParser.parseServices(indexJsonString);
								jsonResponseParser.parseCatalogs(indexJsonString);
								catalogList = CatalogDao.getInstance(mContext).getCatalogList("0");
								quickList = ServiceDao.getInstance(mContext).getServicesByShowType("1");
								nearList = ServiceDao.getInstance(mContext).getServicesByType("near");
								mHandler.sendEmptyMessage(1015);
								yPSharePreferences.indexDataLastTimeSave2SP(System.currentTimeMillis());
							}else{
								mHandler.sendEmptyMessage(1022);
							}
						}else{
							// offline: use the db data, or the local index file when the db is empty
							catalogList = CatalogDao.getInstance(mContext).getCatalogList("0");
							// Offline with catalogs already stored, nothing new is loaded and the
							// refresh ends as failed.
							if(catalogList != null && catalogList.size() > 0){
								mHandler.sendEmptyMessage(1022);
							}else{
								initLocalIndexData();
								catalogList = CatalogDao.getInstance(mContext).getCatalogList("0");
								quickList = ServiceDao.getInstance(mContext).getServicesByShowType("1");
								nearList = ServiceDao.getInstance(mContext).getServicesByType("near");
								mHandler.sendEmptyMessage(1015);
							}
						}
					}
				});
			}else if(msg.what == 1013){
				// Expects mAdView to have been bound by delayInitView already.
				initLocalADs();
				if(adsList != null && adsList.size() > 0)
					mAdView.setImageResources(adsList);
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * True when a day has passed since the last index save (24*3600*1000 = 86,400,000 ms) or when
	 * the stored index file is empty or missing.
	 */
	public boolean isNeedUpdateIndex(){
		String indexJsonString = "";
		indexJsonString = FileHelper.getInstance(App.getAppContext()).readFile("asp_yp_index.txt");
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
		long lastupdateTime = YellowPageSharePreferences.getInstance(App.getAppContext()).indexDataLastTimeFromSPs();
		if((System.currentTimeMillis()>=lastupdateTime + 24*3600*1000)|| TextUtils.isEmpty(indexJsonString)){
			return true;
		}
		return false;
	}
	
	
	@SuppressLint("NewApi")
	protected void setClickState(ViewGroup vg,boolean isPress) {
		// Needs at least two children, since both the first and second are faded; smaller groups
		// are left unchanged.
		if(vg==null || vg.getChildCount()<2){
			return;
		}
		if(isPress){
			vg.getChildAt(0).setAlpha(0.5f);
			vg.getChildAt(1).setAlpha(0.5f);
		}
		else{
			vg.getChildAt(0).setAlpha(0.9f);
			vg.getChildAt(1).setAlpha(0.9f);
		}
	}
	
}
