/*
 * Reads the province_city.xml asset with Android's XmlPullParser into id-to-name maps, and each
 * method expects different tag names. getProv reads province elements with pid and pname children.
 * getCity uses pname to pick the province, then reads city elements with id and name children.
 * Both build a ProCityBean per element and store it in the field map when the element closes. The
 * maps are created only at the document-start event, so a failure before parsing begins returns
 * the previous call's map, or null on the first call.
 */
package com.brinofen.ipos2.sys;

import android.content.Context;
import android.util.Xml;

import com.brinofen.ipos2.util.Global;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class PullCityXml {
	private InputStream in;
	Map<String, String> proMap;
	Map<String, String> cityMap;
	ProCityBean pb;
	List<ProCityBean> pList = null;
	String provId;
	String provName;
	/**
	 * Persists across getCity calls and starts true, so city elements that come before any pname
	 * are collected.
	 */
	private boolean pullFlag=true;
	private Context context;
	public PullCityXml(Context context) {
		super();
		this.context = context;
	}

	public Map<String, String> getProv(){
		try {
			Global.debug("getProv");
			in=context.getResources().getAssets().open("province_city.xml");
			Global.debug("getProv1");
			InputStreamReader reader = new InputStreamReader(in,"utf-8");
			Global.debug("getProv2");
			XmlPullParser pullParser = Xml.newPullParser();
			Global.debug("getProv3");
			pullParser.setInput(reader);
			Global.debug("parser:"+pullParser);
			int eventType = pullParser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT) {
				switch(eventType) {
				case XmlPullParser.START_DOCUMENT:
					proMap = new HashMap<String, String>();
					pList = new ArrayList<ProCityBean>();
					break;

				case XmlPullParser.START_TAG:
					Global.debug("paname:"+pullParser.getName());
					if(pullParser.getName().equals("province")) {
						Global.debug("province:");
						pb = new ProCityBean();
					} else if(pullParser.getName().equals("pid")) {
						
							// Moves from the start tag to its text so that getText returns the
							// value; the loop's own next() then reaches the end tag. Example: for
							// <pid>11</pid>, the id becomes 11.
							pullParser.next();
							pb.setId(pullParser.getText());
						Global.debug("pid:"+pullParser.getText());
					} else if(pullParser.getName().equals("pname")) {
						
							pullParser.next();
							pb.setName(pullParser.getText());
						Global.debug("pname:"+pullParser.getText());
					} 
					Global.debug("paname:"+pullParser.getName());
					break;

				case XmlPullParser.END_TAG:
					if(pullParser.getName().equals("province")) {
						Global.debug("id:"+pb.getId()+"name:"+pb.getName());
						// A repeated province id keeps the later name.
						proMap.put(pb.getId(), pb.getName());
						pb=null;
					} 
					break;
				}
				eventType = pullParser.next();
			}

		} catch (Exception e) {
			// Errors are not logged; whatever map was built so far is returned.
			e.getStackTrace();
		}
		Global.debug("proMap:"+proMap);
		return proMap;



	}
	
	public Map<String, String> getCity(String provinceName){
		try {
			in=context.getResources().getAssets().open("province_city.xml");
			InputStreamReader reader = new InputStreamReader(in,"utf-8");
			XmlPullParser pullParser = Xml.newPullParser();
			pullParser.setInput(reader);
			int eventType = pullParser.getEventType();
			
			while(eventType != XmlPullParser.END_DOCUMENT) {
				switch(eventType) {
				case XmlPullParser.START_DOCUMENT:
					cityMap = new HashMap<String, String>();
					pList = new ArrayList<ProCityBean>();
					break;

				case XmlPullParser.START_TAG:
					if(pullParser.getName().equals("pname")) {
						
							pullParser.next();
							// Each pname resets the flag, so only cities after the matching
							// province name and before the next pname are kept. Example: with
							// provinces A then B and provinceName B, only B's cities reach the
							// map.
							if(provinceName!="" && provinceName.equals(pullParser.getText())){
								pullFlag=true;
							}else{
								pullFlag=false;
							}
					}else if(pullParser.getName().equals("city")){
						pb = new ProCityBean();
						Global.debug("city:");
					}else if(pullParser.getName().equals("id")){
						// Cities outside the matching province still get a bean, but their id and
						// name are skipped and the bean is never stored.
						if(pullFlag){
							pullParser.next();
							pb.setId(pullParser.getText());
							Global.debug("cityid:"+pb.getName());
						}
					}else if(pullParser.getName().equals("name")){
						if(pullFlag){
							pullParser.next();
							pb.setName(pullParser.getText());
							Global.debug("cityname:"+pb.getName());
						}
					}
					break;

				case XmlPullParser.END_TAG:
					if(pullParser.getName().equals("city")){
						if(pullFlag){
							Global.debug("cityMapid:"+pb.getId()+"name:"+pb.getName());
							cityMap.put(pb.getId(), pb.getName());
							pb=null;
						}
					}
					break;
				}
				eventType = pullParser.next();
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
		
		return cityMap;

	}
}
