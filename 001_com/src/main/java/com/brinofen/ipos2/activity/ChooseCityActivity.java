/*
 * Province and city picker with two wheels that returns the chosen names and their ids to the
 * caller. initData loads a province id-to-name map from LoadCityXml, sorts the ids, fills the
 * province wheel in that order, then calls updateCities. Changing the province rebuilds the city
 * wheel from loadXml.getCity. Changing the city updates cityName and finds cityStr by a reverse
 * search of cityMap. OK returns all four values with CHOOSECITYSUCCESS, while cancel finishes with
 * no result set here.
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.LoadCityXml;
import com.brinofen.ipos2.util.Resource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.a.StringWheelAdapter;
import kankan.wheel.widget.OnWheelChangeListener;

public class ChooseCityActivity extends BaseActivity {
	
	/**
	 * Created in initData; updateCities depends on it, so that method must not run before
	 * initData.
	 */
	private LoadCityXml loadXml;//读取xml
	
	private WheelView mViewProvince;//省控件
	private WheelView mViewCity;//市控件
	
	
	private Button chooseCity_ok;//选中后按钮
	private Button chooseCity_cancle;//取消按钮
	
	private String[] mProvinceDatas;
	private String[] cities;
	private String provName;
	
	private String cityName;
	private String provStr;//获取省节点id
	private String cityStr;//获取市节点id
	
	/**
	 * provList and cityList hold names in sorted-id order, so a wheel index maps straight to a
	 * name.
	 */
	private List<String> provList;//省list
	private List<String> cityList;//市list
	private Map<String,String> provMap = new HashMap<String,String>();//省map
	private Map<String,String> cityMap = new HashMap<String,String>();//市map
	
	/**
	 * 0 hides the matching wheel; any other value shows it.
	 */
	private int provFlag;//显示标志 0或非0
	private int cityFlag;
	
	@Override
	protected void findViews() {
		
		setContentView(Resource.getResourceByName(mLayoutClass, "activity_dialog_selectprocity"));
		
		mViewProvince = (WheelView) findViewById(Resource.getResourceByName(mIdClass, "id_province"));
		mViewCity = (WheelView) findViewById(Resource.getResourceByName(mIdClass, "id_city"));
		
		chooseCity_ok = (Button) findViewById(Resource.getResourceByName(mIdClass, "dialogCity_ok_button"));
		chooseCity_cancle = (Button) findViewById(Resource.getResourceByName(mIdClass, "dialogCity_cancel_button"));
		
		
	}
	

	@Override
	protected void addAction() {
		
		chooseCity_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent();
				intent.putExtra("provStr", provStr);
				intent.putExtra("cityStr", cityStr);
				intent.putExtra("provName", provName);
				intent.putExtra("cityName", cityName);
				
				setResult(BaseActivity.CHOOSECITYSUCCESS, intent);
				finish();
			}
		});
		
		chooseCity_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		mViewProvince.addChangingListener(new OnWheelChangeListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCities();
            }
        });
		
		mViewCity.addChangingListener(new OnWheelChangeListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            	int num=mViewCity.getCurrentItem();
           	 	// cityList must already be built by updateCities for this index lookup. The loop
           	 	// below checks every entry, so with duplicate names the last match wins.
           	 	cityName = cityList.get(num);
           	 	Iterator iter = cityMap.entrySet().iterator();
				while (iter.hasNext()) {
					Entry entry = (Entry) iter.next();
					Object key = entry.getKey();
					Object val = cityMap.get(key);
					if(cityName.equals(val)){
						cityStr = (String) key;
					}
				}
            }
        });
		
	}
	private void updateCities() {
		int pCurrent = mViewProvince.getCurrentItem();
        // The province name is resolved back to its id by a full scan of provMap; the last match
        // wins on duplicate names.
        provName=provList.get(pCurrent);
        Iterator itp = provMap.entrySet().iterator();
		while (itp.hasNext()) {
			Entry entryp = (Entry) itp.next();
			Object keyp = entryp.getKey();
			Object valp = provMap.get(keyp);
			if(provName.equals(valp)){
				provStr = (String) keyp;
			}
		}
		
		cityList = new ArrayList<String>();
		cityMap = loadXml.getCity(provName);
		
		if(cityMap!=null&&cityMap.size()>0){
			mViewCity.setEnabled(true);
			Object[] ckey = cityMap.keySet().toArray();//key值转换成list
			// Keys are sorted in String natural order, which is lexicographic, so for example "9"
			// sorts after "10".
			Arrays.sort(ckey);
			List<Object> clist = new ArrayList<Object>();
			for(int i=0;i<ckey.length;i++){
				clist.add(ckey[i]);
			}
			
			cities = new String[clist.size()];
			for (int k = 0; k < clist.size(); k++) {
				cityList.add(cityMap.get(clist.get(k)));
				cities[k]= cityMap.get(clist.get(k));
			}
		}else{
			// With no cities, the wheel shows one blank entry and is disabled; the blank name
			// matches no entry, so cityStr keeps its earlier value.
			cities=new String[]{""};
			mViewCity.setEnabled(false);
		}
			mViewCity.setViewAdapter(new StringWheelAdapter<String>(this, cities));
	        // Each province change resets the city selection to the first entry.
	        mViewCity.setCurrentItem(0);
	        cityName = cities[mViewCity.getCurrentItem()];
	        
	        //通过和名称获取市id
			Iterator it = cityMap.entrySet().iterator();
			while (it.hasNext()) {
				Entry entry = (Entry) it.next();
				Object key = entry.getKey();
				Object val = cityMap.get(key);
				if(cityName.equals(val)){
					cityStr = (String) key;
				}
			}
	        
	}
	

	@Override
	protected void initData() { 
		
		//显示设置 0 不显示   非0 显示
		provFlag=getIntent().getExtras().getInt("provFlag");
		cityFlag=getIntent().getExtras().getInt("cityFlag");
		if(provFlag==0){
			mViewProvince.setVisibility(View.GONE);
		}else{
			mViewProvince.setVisibility(View.VISIBLE);
		}
		if(cityFlag==0){
			mViewCity.setVisibility(View.GONE);
		}else{
			mViewCity.setVisibility(View.VISIBLE);
		}
		
		loadXml = new LoadCityXml(ChooseCityActivity.this);
		provList=new ArrayList<String>();
		//取省，市行政区域数据
		provMap = loadXml.getProv();
		// When provMap is empty, no adapter is set and updateCities never runs, so OK returns null
		// names and ids.
		mProvinceDatas=new String[provMap.size()];
		
		if(provMap.size()>0){
			Object[] key = provMap.keySet().toArray();//key值转换成list
			Arrays.sort(key);
			List<Object> list = new ArrayList<Object>();
			for(int i=0;i<key.length;i++){
				list.add(key[i]);
			}
			for (int j = 0; j < list.size(); j++) {
				provList.add(provMap.get(list.get(j)));
				mProvinceDatas[j]= provList.get(j);
			}
			 // 设置可见条目数量
			mViewProvince.setViewAdapter(new StringWheelAdapter<String>(this, mProvinceDatas));
	        // Both wheels show seven rows.
	        mViewProvince.setVisibleItems(7);
	        mViewCity.setVisibleItems(7);
	        updateCities();
		}
	}
}
